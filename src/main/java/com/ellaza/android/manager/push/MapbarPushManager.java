/*
 * Routes push-service events for the app. init reads test switches and the push-enabled
 * preference, starts registration with the IXinTui manager, and schedules a PUSH_INFO gateway
 * request for 15 seconds later. The bind callbacks for the Baidu id/channel and for the token
 * store any new value and reschedule that request, waiting when the other service is enabled but
 * not yet bound. onMessage sorts pushed JSON by its "type" and either tells the registered
 * listener or saves WeChat data itself. Notification clicks fill shared state (target page, route
 * start/end POIs, car info), which startupActivity passes to MainActivity and then resets.
 */
package com.ellaza.android.manager.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ellaza.android.Configs;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.controller.WechatController;
import com.ellaza.android.listener.UriType;
import com.ellaza.android.manager.GatewayManager;
import com.ellaza.android.manager.WechatManager;
import com.ellaza.android.manager.data.NotifyManager;
import com.ellaza.android.manager.push.ixintui.IXinTuiPushManager;
import com.ellaza.android.mapbarmap.core.config.TestHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.WechatPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.feature_webview_lib.util.IntentWrapper;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CityAuthorityBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送管理类
 */
public class MapbarPushManager {
    /**
     * START_KEY, END_KEY and PAGE_KEY are read from a notification's extra JSON and reused as
     * Intent extra names for MainActivity; TMC_RSS is the page value that turns on route parsing.
     */
    public static final String LAT_KEY = "lat";
    public static final String LON_KEY = "lon";
    public static final String NAME_KEY = "name";
    public static final String END_KEY = "end";
    public static final String START_KEY = "start";
    public static final String PAGE_KEY = "page";
    public static final String TMC_RSS = "tmcrss";
    /**
     * Set by onMessage before parsing, so a non-empty message that later fails to parse is still
     * kept here and returned by getWechatMessage.
     */
    private String wechatMessage;
    // 用来记录 当 TMCRSS 收到跳转时起终点相关的信息
    private static final int POI_ARG_SIZE = 3;
    /**
     * Positions in a comma-separated "name,lon,lat" string: longitude is index 1 and latitude is
     * index 2, so "Home,116397,39908" gives lon 116397 and lat 39908.
     */
    private static final int INDEX_NAME = 0;
    private static final int INDEX_LAT = 2;
    private static final int INDEX_LON = 1;

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static MapbarPushManager instance;
    /**
     * Set by transferTMCRssData and replaced only by a later tmcrss notification that carries
     * start or end; startupActivity passes them on but does not clear them.
     */
    private Poi sStart;
    private Poi sEnd;

    public static boolean isMessageBox;

    public static MapbarPushManager getInstance() {
        if (instance == null) {
            instance = new MapbarPushManager();
        }
        return instance;
    }

    /**
     * IXinTui 推送
     */
    // 是否已经初始化
    private boolean bIXinTuiInited = false;

    public boolean isIXinTuiInited() {
        return bIXinTuiInited;
    }

    public void setIXinTuiInited(boolean bIXinTuiInited) {
        this.bIXinTuiInited = bIXinTuiInited;
    }

    /**
     * IXinTui key
     */
    public static String IXINTUI_APP_KEY = "YOUR_IXINTUI_APP_KEY";
    /**
     * 小米key
     */
    public static String IXINTUI_XIAOMI_ID = "xiaomi_app_id";
    public static String IXINTUI_XIAOMI_KEY = "xiaomi_app_key";
    /**
     * 魅族key
     */
    public static String IXINTUI_MEIZU_ID = "meizu_app_id";
    public static String IXINTUI_MEIZU_KEY = "meizu_app_key";

    /**
     * These defaults are overwritten by init from TestHelper values; only the exact string "true"
     * turns a service on.
     */
    private boolean bEnableBaidu = false;
    private boolean bEnableIXinTui = true;

    /**
     * Set by onBindBaiduId and onBindToken respectively; each callback reads the other flag to
     * decide whether to delay the gateway request.
     */
    private boolean bBaiduInited = false;
    private boolean bTokenInited = false;

    /**
     * Loaded from SP_BIND_SUCC in init and set to false whenever a bind callback sees a changed id
     * or token.
     */
    private boolean bCheck = true;

    public void init(Context context) {
        // An absent test value falls back to "false" for Baidu and "true" for IXinTui, so by
        // default only IXinTui is enabled.
        bEnableBaidu = "true".equals(TestHelper.getInstance().getTestValue(UriType.ENABLE_BAIDU_PUSH, "false"));
        bEnableIXinTui = "true".equals(TestHelper.getInstance().getTestValue(UriType.ENABLE_IXINTUI_PUSH, "true"));
        bCheck = PreferencesConfig.SP_BIND_SUCC.get();
        // Schedules the gateway request even if no bind callback ever arrives; the bind callbacks
        // remove and reschedule this same what=0 message, so at most one such request is pending.
        mHandler.sendEmptyMessageDelayed(0, 15000);

        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, " -->>" + "百度推送初始化 ");
        }
        // With the push switch off, the delayed gateway request above is still queued but no
        // service is registered.
        boolean isOpen = PreferencesConfig.BD_PUSH_SWTCH.get();
        if (isOpen) {
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, " -->> =----startWork-----");
            }
            if (bEnableBaidu) {
                if (Log.isLoggable(LogTag.PUSH, 3)) {
                    // The Baidu key from test config, falling back to BAIDU_APP_KEY, is only read
                    // so it can be logged at debug level.
                    String test = TestHelper.getInstance().getTestValue(UriType.BAIDU_APP_KEY,
                        BAIDU_APP_KEY);
                    Log.d(LogTag.PUSH, " -->> 百度appkey=" + test);
                }

            }

            // IXinTui registers only when both the push switch preference and the IXinTui test
            // flag are on.
            if (bEnableIXinTui)
                IXinTuiPushManager.getInstance().register(context);

        }

    }

    /**
     * The enable flags come from init, so init should run first; before it, bEnableIXinTui is true
     * by default.
     */
    public void resumePush(Context context) {
        if (bEnableBaidu) {

        }
        if (bEnableIXinTui)
            IXinTuiPushManager.getInstance().resumePush(context);
    }

    public void suspendPush(Context context) {
        if (bEnableBaidu) {

        }
        if (bEnableIXinTui)
            IXinTuiPushManager.getInstance().suspendPush(context);
    }

    /**
     * 百度key
     */
    public static String BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY";

    /**
     * Joins both ids, e.g. "123-456", and compares the result with the stored CHANNEL_ID_KEY, so
     * only a changed binding triggers a new gateway request.
     */
    public void onBindBaiduId(Context context, String baiduId, String channelId) {
        String key = baiduId + "-" + channelId;
        if (!PreferencesConfig.CHANNEL_ID_KEY.get().equals(key)) {
            bCheck = false;
            PreferencesConfig.CHANNEL_ID_KEY.set(key);
            // Drops any pending request so that only the one scheduled below runs.
            mHandler.removeMessages(0);
            // If IXinTui is enabled but its token has not arrived yet, the request waits 15
            // seconds so the token can arrive first; otherwise it is sent at once.
            if (bEnableIXinTui && !bTokenInited) {
                mHandler.sendEmptyMessageDelayed(0, 15000);
            } else {
                mHandler.sendEmptyMessage(0);
            }

        }
        // Marked bound even when the key is unchanged, so a later onBindToken sends at once
        // instead of waiting.
        bBaiduInited = true;
    }

    /**
     * A no-argument Handler uses the Looper of the thread that builds this manager. Each message,
     * whatever its what value, sends one PUSH_INFO gateway request with a null payload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Log.isLoggable(LogTag.PUSH, 2)) {
                Log.d(LogTag.PUSH, " -->>" + " 开始执行GateWay");
            }
            GatewayManager.GatewayRequest request =
                new GatewayManager.GatewayRequest(GatewayManager.GATEWAY_TYPE.PUSH_INFO,
                    null);
            GatewayManager.getInstance().sendGatewayRequest(request);
        }
    };

    public void onBindToken(Context mContext, String token) {
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.d(LogTag.PUSH, " -->> token=" + token);
        }
        // IXinTui is marked initialized on every token callback, even when the token is unchanged.
        IXinTuiPushManager.getInstance().setInited(true);
        // Only a token that differs from the stored TOKENKEY is saved and triggers a gateway
        // request.
        if (!PreferencesConfig.TOKENKEY.get().equals(token)) {
            bCheck = false;
            PreferencesConfig.TOKENKEY.set(token);

            mHandler.removeMessages(0);
            // This mirrors onBindBaiduId: the request waits only while Baidu is enabled and still
            // unbound.
            if (bEnableBaidu && !bBaiduInited) {
                mHandler.sendEmptyMessageDelayed(0, 15000);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
        bTokenInited = true;
    }

    /**
     *
     * @param context 用于发送通知
     * @param message 接收到的推送消息
     */
    public void onMessage(Context context, String message, String customContentString) {
        try {
            // Empty input returns before wechatMessage is updated, so the previous message is
            // kept.
            if (StringUtil.isEmpty(message)) {
                return;
            }
            wechatMessage = message;
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, " -->> , this = " + this + ", message = " + message);
            }

            // A parse failure lands in the JSONException handler below, after wechatMessage has
            // already been replaced.
            JSONObject json = new JSONObject(message);
            // A message without "type" keeps "", matches no branch, and is ignored.
            String actionValue = "";
            if (json.has("type")) {
                actionValue = json.getString("type");
            }

            // An "ad" message saves its non-null "id" as EXPIRE_KEY.
            if ("ad".equals(actionValue)) {

                String value = "";
                if (json.has("id")) {
                    value = json.getString("id");
                }
                if (!StringUtil.isNull(value)) {
                    PreferencesConfig.EXPIRE_KEY.set(value);
                }
            } else if ("statistical".equals(actionValue)) {
                String name = "";
                if (json.has("eventname")) {
                    name = json.getString("eventname");
                }
                if (!StringUtil.isNull(name)) {
                }
            } else if ("unbind".equals(actionValue)) {
                // With a listener registered, the listener handles the unbind; without one, the
                // saved bind info is cleared.
                if (listener != null) {
                    listener.onEvent(WechatController.ReceiveType.WECHAT_UNBIND);
                } else {
                    WechatPreferences.saveInfo(null);
                }
            } else if ("bind".equals(actionValue)) {
                // Without a listener, the bind info parsed from the raw message is saved so it is
                // present when the WeChat screen next opens.
                if (listener != null) {// 进入过微信,直接通知微信UI更新
                    listener.onEvent(WechatController.ReceiveType.WECHAT_BIND);
                } else {
                    // 需要转成实体bean来处理
                    WechatReceiveBean bean = WechatManager.getInstance().parseWechatMessage(message);
                    if (bean != null) {
                        // 保存绑定信息
                        WechatPreferences.saveInfo(bean.getBindInfo());
                    }
                }
            } else if ("location".equals(actionValue)) {
                // Without a listener, the location is saved and a notification titled with its
                // name is posted. With a listener, only the event is raised; the raw text stays
                // available through getWechatMessage.
                if (listener == null) {
                    // 处理广播微信消息
                    WechatReceiveBean bean = WechatManager.getInstance().parseWechatMessage(message);
                    if (bean != null && bean.getLocationInfo() != null) {// 保存位置广播信息
                        WechatPreferences.setWechatMessage(bean.getLocationInfo());
                        // 收到广播后,弹出来一个通知显示给用户
                        WechatReceiveBean.LocationBean value = bean.getLocationInfo();
                        NotifyManager.getInstance().sendWechatNotification(context, message,
                            value.getName());
                        if (Log.isLoggable(LogTag.PUSH, 3)) {
                            Log.i(LogTag.PUSH, " -->> , this = " + this + "," + "发送广播成功");
                        }
                    }
                } else {
                    if (Log.isLoggable(LogTag.PUSH, 3)) {
                        Log.i(LogTag.PUSH, " -->> , this = " + this + "," + "微信服务已初始化 ");
                    }
                    listener.onEvent(WechatController.ReceiveType.WECHAT_LOCATION);
                }
            }

        } catch (JSONException e) {
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, " -->> , this = " + this + ", e.getMessage() = "
                    + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    public void onBDNotifactionClick(Context context, String title, String description,
        String customContentString) {
        // Launch is the default; only an explicit "appStart": false in the extra stops it.
        boolean startApp = true;
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (customJson.has("appStart")) {
                    startApp = customJson.getBoolean("appStart");
                }
                if (customJson.has(PAGE_KEY)) {

                    // sPage must be set before transferTMCRssData, which checks it. If the extra
                    // has no page, sPage keeps its earlier value.
                    sPage = customJson.getString(PAGE_KEY);
                }
                transferTMCRssData(customJson);

                // Car info is parsed only when "carkey" is present and replaces any earlier bean.
                if (customJson.has("carkey"))
                    // 解析对象放到静态字段中
                    initCarInfoBean(customJson);
            } catch (Exception e) {
                // Any failure, including NumberFormatException from coordinates, stops the
                // remaining parsing, but the launch below still uses whatever was already set.
                e.printStackTrace();
            }
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, " -->> ,startApp=" + startApp + ",sPage=" + sPage
                    + ",carInfoBean=" + carInfoBean + ",extra="
                    + customContentString);
            }
        } else {
            if (Log.isLoggable(LogTag.PUSH, 3)) {
                Log.i(LogTag.PUSH, "extra 为空 >>> "
                    + "TextUtils.isEmpty(extra)");
            }
        }
        if (startApp) {
            startupActivity(context);
        }
    }



    /**
     * 根据推送数据构建车辆信息
     */
    private void initCarInfoBean(JSONObject json) throws JSONException {
        // The static bean is replaced before its fields are read. classno and engineno may be
        // absent (null); carkey, city and cityhanzi are read with getString and throw
        // JSONException when missing.
        carInfoBean = new CarInfoBean();
        String carkey = json.getString("carkey");
        // The plate number and the authority address are both derived from carkey by CarInfoBean
        // helpers.
        carInfoBean.setCarNum(CarInfoBean.getCarNo(carkey));
        carInfoBean.setClassno(json.optString("classno", null));
        carInfoBean.setEngineno(json.optString("engineno", null));
        CityAuthorityBean mCity = new CityAuthorityBean();
        mCity.setAddr(CarInfoBean.getAdds(carkey));
        mCity.setCityCode(json.getString("city"));
        mCity.setCityName(json.getString("cityhanzi"));
        carInfoBean.setCityAuthorityBean(mCity);
    }


    /**
     * 推送消息传递的车辆信息
     */
    public static CarInfoBean carInfoBean;

    /**
     * 跳转页面, page在MainActivity中使用
     */
    private String sPage = null;

    /**
     * 处理推送中自定义的数据　如果 page 的值为 TMCRSS 时才进行data的转移
     * 
     * @param json
     * @throws JSONException
     */
    private void transferTMCRssData(JSONObject json) throws JSONException {
        if (Log.isLoggable(LogTag.PUSH, 3)) {
            Log.i(LogTag.PUSH, "transferTMCRssData 需要转移的 json 数据>>>" + json);
        }

        // The check ignores case, so "TMCRSS" also matches.
        if (sPage != null && sPage.equalsIgnoreCase(TMC_RSS)) {

            // 如果有"起点"相关的信息存在则处理
            if (json.has(START_KEY)) {

                // The new Poi replaces the old one before the format check, so a malformed value
                // leaves an empty Poi in place.
                sStart = new Poi();
                String strStartInfo = json.getString(START_KEY);

                if (Log.isLoggable(LogTag.PUSH, 3)) {
                    Log.i(LogTag.PUSH, "起点相关的info" + strStartInfo);
                }

                // Only exactly three parts are accepted; a name containing a comma gives four
                // parts and the values are skipped.
                String[] tmpStartInfo = strStartInfo.split(",");

                if (tmpStartInfo.length == POI_ARG_SIZE) {
                    sStart.setName(tmpStartInfo[INDEX_NAME]);
                    // Coordinates must be integers: "116.39" throws NumberFormatException, which
                    // onBDNotifactionClick catches. Navigation and display coordinates get the
                    // same values.
                    sStart.setNaviLon(Integer.parseInt(tmpStartInfo[INDEX_LON]));
                    sStart.setLon(Integer.parseInt(tmpStartInfo[INDEX_LON]));
                    sStart.setNaviLat(Integer.parseInt(tmpStartInfo[INDEX_LAT]));
                    sStart.setLat(Integer.parseInt(tmpStartInfo[INDEX_LAT]));
                }
            }

            // 如果有"终点"相关的信息存在则处理
            if (json.has(END_KEY)) {

                sEnd = new Poi();
                String strEndInfo = json.getString(END_KEY);

                if (Log.isLoggable(LogTag.PUSH, 3)) {
                    Log.i(LogTag.PUSH, "终点相关的info" + strEndInfo);
                }


                String[] tmpEndInfo = strEndInfo.split(",");
                if (tmpEndInfo.length == POI_ARG_SIZE) {
                    sEnd.setName(tmpEndInfo[INDEX_NAME]);
                    sEnd.setNaviLon(Integer.parseInt(tmpEndInfo[INDEX_LON]));
                    sEnd.setLon(Integer.parseInt(tmpEndInfo[INDEX_LON]));
                    sEnd.setNaviLat(Integer.parseInt(tmpEndInfo[INDEX_LAT]));
                    sEnd.setLat(Integer.parseInt(tmpEndInfo[INDEX_LAT]));
                }
            }
        }
    }

    /**
     * 检查应用是否在运行
     * 
     * @param context
     * @return
     */
    private boolean isAppRunning(Context context) {
        boolean isAppRunning = false;
        // Holds the fully qualified name of this manager class, compared below with each task's
        // top activity.
        String MY_PKG_NAME = getClass().getName();
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 10 running tasks are examined.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A task counts only if its top activity is in com.ellaza.android,
                // Configs.isRunning is set, and that activity is not named after this class.
                String pgkName = list.get(i).topActivity.getClassName();

                if (Log.isLoggable(LogTag.PUSH, 2)) {
                    Log.d(LogTag.PUSH, " -->> " + pgkName);
                }
                // A task counts only if its top activity is in com.ellaza.android,
                // Configs.isRunning is set, and the top activity is not named after this class.
                if (pgkName.startsWith("com.ellaza.android") && Configs.isRunning
                    && !pgkName.equals(MY_PKG_NAME)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

    /**
     * 重置 page 值
     */
    private void resetPageValue() {

        sPage = "";
    }

    private void startupActivity(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an Activity, such
        // as a push receiver.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_DEFAULT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClass(context, MainActivity.class);
        //如果应用在运行
        if (isAppRunning(context)) {

            // Both the running and not-running branches build the same extras. An empty or
            // unrecognized page launches MainActivity plainly and leaves sPage unchanged.
            if (!TextUtils.isEmpty(sPage)) {

                // Page names are matched ignoring case; after use the page is reset to "" so a
                // later click without a page does not jump again.
                if (sPage.equalsIgnoreCase("ViolationQuery")) {
                    intent.putExtra(PAGE_KEY, sPage);
                    // 将page和bean传递到MainActivity

                    if (carInfoBean != null && carInfoBean.getCarNum() != null) {
                        // The car bean is attached only when it has a plate number, then cleared
                        // so it is not sent twice.
                        intent.putExtra("carInfoBean", carInfoBean);
                        if (Log.isLoggable(LogTag.PUSH, 2)) {
                            Log.d(LogTag.PUSH, " carBeanInfo-->> " + carInfoBean);
                        }
                        carInfoBean = null;
                    }
                    // 执行跳转完成 重置page
                    resetPageValue();

                } else if (sPage.equalsIgnoreCase("MessageBox")) {
                    intent.putExtra(PAGE_KEY, sPage);
                    resetPageValue();
                } else if (sPage.equalsIgnoreCase(TMC_RSS)) {
                    // 将page和bean传递到MainActivity
                    intent.putExtra(PAGE_KEY, sPage);
                    // sStart and sEnd are null if no tmcrss route was ever parsed.
                    intent.putExtra(START_KEY, sStart);
                    intent.putExtra(END_KEY, sEnd);
                    // 执行跳转完成 重置page
                    resetPageValue();
                }
            }
        } else {
            if (!TextUtils.isEmpty(sPage)) {
                if (sPage.equalsIgnoreCase("ViolationQuery")) {
                    intent.putExtra(PAGE_KEY, sPage);
                    // 将page和bean传递到MainActivity

                    if (carInfoBean != null && carInfoBean.getCarNum() != null) {
                        intent.putExtra("carInfoBean", carInfoBean);

                        if (Log.isLoggable(LogTag.PUSH, 2)) {
                            Log.d(LogTag.PUSH, " carBeanInfo-->> " + carInfoBean);
                        }
                        // 使用后清空
                        carInfoBean = null;
                    }
                    // 执行跳转完成 重置page
                    resetPageValue();
                } else if (sPage.equalsIgnoreCase("MessageBox")) {
                    intent.putExtra(PAGE_KEY, sPage);
                    // 执行跳转完成 重置page
                    resetPageValue();
                } else if (sPage.equalsIgnoreCase(TMC_RSS)) {
                    // 将page和bean传递到MainActivity
                    intent.putExtra(PAGE_KEY, sPage);
                    intent.putExtra(START_KEY, sStart);
                    intent.putExtra(END_KEY, sEnd);
                    // 执行跳转完成 重置page
                    resetPageValue();
                }

            }
        }

        // The Intent is launched through IntentWrapper.tryStartActivity.
        IntentWrapper intentWrapper = new IntentWrapper(context, intent);
        intentWrapper.tryStartActivity();
    }

    /**
     * IXinTui 推送通知点击
     */
    public void onIXinTuiNotifactionClick(Context context, String notificationJsonObjStr) {
        String title = "";
        String content = "";
        String customContentString = "";

        JSONObject notificationJsonObj = null;
        try {
            // Malformed JSON leaves title, content and extra as "", so the click still launches
            // the app with no new page data.
            notificationJsonObj = new JSONObject(notificationJsonObjStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (notificationJsonObj != null) {
            title = notificationJsonObj.optString("title", "");
            content = notificationJsonObj.optString("content", "");
            // The notification's "extra" field is what onBDNotifactionClick parses as its custom
            // content.
            customContentString = notificationJsonObj.optString("extra", "");
        }

        onBDNotifactionClick(context, title, content, customContentString);
    }

    /**
     * 替换tag
     */
    public void replaceTag(Context context, String oldTag, String newTag) {
        // The old tag is removed before the new one is added.
        delTag(context, oldTag);
        setTag(context, newTag);
    }

    /**
     * 删除tag
     */
    public void delTag(Context context, String tag) {
    }

    /**
     * 添加 tag
     */
    public void setTag(Context context, String tag) {
    }

    /**
     * Only one listener is kept: addListeners replaces any earlier one, and passing null makes
     * onMessage save WeChat data itself.
     */
    private Listener.SimpleListener listener;

    public void addListeners(Listener.SimpleListener listener) {
        this.listener = listener;
    }

    public String getWechatMessage() {
        return wechatMessage;
    }
}
