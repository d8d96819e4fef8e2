/*
 * Connects pushed WeChat messages, WechatManager and the app's event cycle. init registers a
 * listener on MapbarPushManager. Each event fetches the current WeChat message from the push
 * manager, parses it and dispatches by ReceiveType. Bind and unbind store user info in
 * WechatPreferences and then post a MsgID through EventManager, while location goes to
 * handleLocationMessage. request and getQRCodeUrl delegate to the shared WechatManager, and
 * request turns its result status into a success or failure event.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.bean.wechat.WechatUserInfoBean;
import com.ellaza.android.manager.WechatManager;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.WechatPreferences;

import com.fenmerex.navi.msg.MsgID;
import org.json.JSONException;

public class WechatController {
    
    /**
     * Obtained once when the class initializes and shared by every call.
     */
    private static final WechatManager wechatManager = WechatManager.getInstance();
    
    private WechatController() {
    }
    
    /**
     * InstanceHolder builds the single instance on first access, and class initialization ensures
     * it is created once.
     */
    public static WechatController getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public void init() {
        MapbarPushManager.getInstance().addListeners(
                new Listener.SimpleListener<ReceiveType>() {

                    @Override
                    public void onEvent(ReceiveType msg) {
                        // The body comes from the push manager rather than the event, and it is
                        // parsed before the type is checked, so it is parsed for every type.
                        String wechatMessage = MapbarPushManager.getInstance().getWechatMessage();
                        WechatReceiveBean wechatReceiveBean = null;
                        try {
                            wechatReceiveBean = wechatManager.parseWechatMessage(wechatMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (msg == ReceiveType.WECHAT_UNBIND) {
                            // Unbind passes null as the user info to store.
                            handleBindAndUnBind(MsgID.fdnavi_wechat_receive_unbind, null);
                        } else if (msg == ReceiveType.WECHAT_BIND) {
                            if(wechatReceiveBean != null && wechatReceiveBean.getBindInfo() != null){
                                handleBindAndUnBind(MsgID.fdnavi_wechat_receive_bind, wechatReceiveBean.getBindInfo());
                            }
                        } else if (msg == ReceiveType.WECHAT_LOCATION) {
                            handleLocationMessage(wechatMessage, wechatReceiveBean, false);
                        }
                    }
                });
    }
    
    private void handleBindAndUnBind(int msgId, WechatUserInfoBean wechatUserInfoBean) {
        // Preferences are written before the event is posted to the cycle.
        WechatPreferences.saveInfo(wechatUserInfoBean);
        EventManager.getInstance().sendToCycle(msgId);
    }
    
    public void handleLocationMessage(String message,
            WechatReceiveBean wechatReceiveBean, boolean isFromAroundSearch) {
        // Proceeds only when a location is present; otherwise returns at once.
        if(wechatReceiveBean != null && wechatReceiveBean.getLocationInfo()!=null){
            WechatReceiveBean.LocationBean locationBean = wechatReceiveBean.getLocationInfo();
            Point point = new Point();
            GISUtils.locationToPoint(locationBean.getLon(), locationBean.getLat(), point);
       }else {
           return;
       }
    }
    /**
     * 向服务器发送请求
     */
    public void request(String messageId) {
        wechatManager.request(messageId, new Listener.SimpleListener<WechatManager.ResultStatus>() {

            @Override
            public void onEvent(WechatManager.ResultStatus event) {
                // OK maps to the success event and the three error statuses to the failure event;
                // any other status posts nothing.
                if (event == WechatManager.ResultStatus.RESULT_OK) {
                    EventManager.getInstance().sendToCycle(MsgID.fdnavi_wechat_request_success);
                } else if (event == WechatManager.ResultStatus.RESULT_DATA_ERROR
                        || event == WechatManager.ResultStatus.RESULT_NET_ERROR
                        || event == WechatManager.ResultStatus.RESULT_SERVICE_ERROR) {
                    EventManager.getInstance().sendToCycle(MsgID.fdnavi_wechat_request_failed);
                }
            }
        });
        
    }
    
    public String getQRCodeUrl() {
        return wechatManager.getQRCodeUrl();
    }

    public enum ReceiveType {
        WECHAT_UNBIND, // 解除绑定
        WECHAT_BIND, // 已绑定
        WECHAT_LOCATION // 收到微信的地址
    }
    
    private static class InstanceHolder {
        private static final WechatController INSTANCE = new WechatController();
    }
}
