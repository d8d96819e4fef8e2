/*
 * Talks to a WeChat device-binding service and parses its push messages. request posts the device
 * id, an operation and a product tag. Its callback parses the reply through initWechatInfoBean
 * into the shared mBean field, saves the first bound user (or null) to WechatPreferences and
 * reports a ResultStatus. getQRCodeUrl reads the QR code from that same mBean, so it returns null
 * until a successful query reply has been parsed. parseWechatMessage works on its own, turning a
 * pushed JSON string into a WechatReceiveBean.
 */
package com.ellaza.android.manager;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.wechat.WechatInfoBean;
import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.bean.wechat.WechatUserInfoBean;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.WechatPreferences;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信管理类
 */
public class WechatManager {

    /**
     * Replaced by a new, empty bean before each parse, so a parse that throws partway leaves
     * partial data with no device info.
     */
    private WechatInfoBean mBean;

    /**
     * request reports a non-200 HTTP status as RESULT_SERVICE_ERROR and any problem in the body as
     * RESULT_DATA_ERROR.
     */
    public static enum ResultStatus {
        /**
         * 请求成功
         */
        RESULT_OK,
        /**
         * 服务端请求失败
         */
        RESULT_SERVICE_ERROR, 
        /**
         * 返回数据错误
         */
        RESULT_DATA_ERROR, 
        /**
         * 网络请求失败
         */
        RESULT_NET_ERROR;
    }
    /**
     * 返回管理类单例
     * @return 管理类单例
     */
    public static WechatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * 请求设备的微信信息并解析返回的JSON
     * @param operate 操作类型，如 query/unbind
     */
    public void request(final String operate, final Listener.SimpleListener<ResultStatus> listener) {
        HttpHandler handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        handler.setRequest("http://wechat-api.example/weixin/deviceconnect/getDeviceInfo",
                HttpHandler.HttpRequestType.POST);
        handler.setCache(HttpHandler.CacheType.NOCACHE);
        handler.setGzip(false);
        // The device id sent to the server is the stored TOKENKEY preference value.
        handler.addParamete("deviceid", PreferencesConfig.TOKENKEY.get());
        handler.addParamete("operate", operate);
        handler.addParamete("product", Configs.ANDROID_TRINITY); 
        handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] outData) {
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    if (outData == null) {
                        listener.onEvent(ResultStatus.RESULT_DATA_ERROR);
                        return;
                    }
                    try {
                        initWechatInfoBean(outData);
                        if (mBean == null) {
                            listener.onEvent(ResultStatus.RESULT_DATA_ERROR);
                            return;
                        }
                        // The status inside the JSON is checked separately from the HTTP code; a
                        // value other than 200 shows the server's message to the user and reports
                        // a data error.
                        if (mBean.getStatus() != HttpURLConnection.HTTP_OK) {
                            ToastUtil.showToast(mBean.getMessage());
                            listener.onEvent(ResultStatus.RESULT_DATA_ERROR);
                            return;
                        }
                        // A reply with no deviceInfo clears the saved user, because
                        // initWechatInfoBean fills deviceInfo only for a successful query. For an
                        // unbind this is the normal success path and reports RESULT_OK, while any
                        // other type reports a data error.
                        if (mBean.getDeviceInfo() == null || mBean.getDeviceInfo().getUserInfos() == null) {
                            WechatPreferences.saveInfo(null);
                            if ("unbind".equals(mBean.getType())) {
                                listener.onEvent(ResultStatus.RESULT_OK);
                            } else {
                                listener.onEvent(ResultStatus.RESULT_DATA_ERROR);
                            }
                            return;
                        }
                        ArrayList<WechatUserInfoBean> mUserInfos = mBean.getDeviceInfo().getUserInfos();
                        // Only the first bound user is saved; an empty list clears the saved user.
                        // For example, two entries in userInfos save the first entry only.
                        if (mUserInfos.size() > 0) {
                            // 保存用户信息
                            WechatPreferences.saveInfo(mUserInfos.get(0));
                        } else {
                            WechatPreferences.saveInfo(null);
                        }
                        listener.onEvent(ResultStatus.RESULT_OK);
                    } catch (Exception e) {
                        listener.onEvent(ResultStatus.RESULT_DATA_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    listener.onEvent(ResultStatus.RESULT_SERVICE_ERROR);
                }
            }
        });
        
        handler.execute();
    }
    
    private void initWechatInfoBean(byte[] outData) throws JSONException {
        mBean = new WechatInfoBean();
        JSONObject root = new JSONObject(new String(outData));
        // getString and getInt throw when a key is missing, so type, status and message are
        // required in every reply.
        mBean.setType(root.getString("type"));
        mBean.setStatus(root.getInt("status"));
        mBean.setMessage(root.getString("message"));
        if("query".equals(mBean.getType()) && mBean.getStatus() == HttpURLConnection.HTTP_OK) {// 查询设备信息
            // deviceInfo and userInfos are read as strings and parsed again, which accepts them
            // whether they arrive as nested JSON or as JSON text.
            JSONObject root_query = new JSONObject (root.getString("deviceInfo"));
            WechatInfoBean.QueryInfo mQueryInfo = new WechatInfoBean.QueryInfo();// 设备信息
            ArrayList<WechatUserInfoBean> mUserInfos = new ArrayList<WechatUserInfoBean>();// 用户信息
            
            mQueryInfo.setQrcode(root_query.getString("qrcode"));
            JSONArray array_userInfo = new JSONArray(root_query.getString("userInfos"));
            // Every entry must have userID, userImage and nickName; a single missing key makes the
            // whole parse fail.
            for (int i = 0; i < array_userInfo.length(); i++) {
                JSONObject root_userInfo = array_userInfo.getJSONObject(i);
                WechatUserInfoBean mUserInfo = new WechatUserInfoBean();
                mUserInfo.setUserID(root_userInfo.getString("userID"));
                mUserInfo.setUserImage(root_userInfo.getString("userImage"));
                mUserInfo.setNickName(root_userInfo.getString("nickName"));
                mUserInfos.add(mUserInfo);
            }
            mQueryInfo.setUserInfos(mUserInfos);
            mBean.setDeviceInfo(mQueryInfo);
        }
    }
    
    /**
     * 获取微信推送的json数据，并解析封装在bean对象中
     */
    public WechatReceiveBean parseWechatMessage(String json) throws JSONException {
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->> , this = " + this + ", message = " + json);
        }
        JSONObject root = new JSONObject(json);
        WechatReceiveBean mWechatReceiveBean = new WechatReceiveBean();// 微信接收bean
        mWechatReceiveBean.setType(root.getString("type"));
        JSONObject subRoot = new JSONObject(root.getString("locationInfo"));
        WechatReceiveBean.LocationBean locationBean = new WechatReceiveBean.LocationBean();
        String lat = subRoot.getString("lat");
        String lon = subRoot.getString("lon");
        // An empty lat or lon becomes 0, while a non-numeric one throws NumberFormatException
        // rather than JSONException. Example: lat "" and lon "116.3" give 0 and 116.3.
        locationBean.setLat(StringUtil.isEmpty(lat) ? 0 : Double.parseDouble(lat));
        locationBean.setLon(StringUtil.isEmpty(lon) ? 0 : Double.parseDouble(lon));
        // name and scale are optional and stay unset when absent; the three bindInfo fields below
        // are required.
        if(subRoot.has("name")) {
            locationBean.setName(subRoot.getString("name"));
        }
        if(subRoot.has("scale")) {
            locationBean.setScale(subRoot.getString("scale"));
        }
        
        subRoot = new JSONObject(root.getString("bindInfo"));
        WechatUserInfoBean bindInfo = new WechatUserInfoBean();
        bindInfo.setUserID(subRoot.getString("userID"));
        bindInfo.setNickName(subRoot.getString("nickName"));
        bindInfo.setUserImage(subRoot.getString("userImage"));

        mWechatReceiveBean.setLocationInfo(locationBean);
        mWechatReceiveBean.setBindInfo(bindInfo);
        mWechatReceiveBean.setBindInfo(bindInfo);
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->> , this = " + this + ",json解析成功 ");
        }
        return mWechatReceiveBean;
    }
    
    /**
     * 获取二维码链接
     */
    public String getQRCodeUrl() {
        // Returns null before any reply has been parsed, or when the last reply was not a
        // successful query.
        if (mBean == null) {
            return null;
        }
        if (mBean.getDeviceInfo() == null) {
            return null;
        }
        return mBean.getDeviceInfo().getQrcode();
    }

    private static class InstanceHolder {
        private static final WechatManager INSTANCE = new WechatManager();
    }

    private WechatManager() {}

}
