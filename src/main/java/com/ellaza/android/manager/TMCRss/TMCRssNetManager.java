/*
 * Sends subscription changes and lookups to the server as HTTP POST requests and reports each
 * outcome only through a listener. Every request method first checks connectivity, then builds a
 * UserHttpHandler with no cache and no gzip, attaches a response listener and executes it. The
 * listener parses the body as a JSON object and maps it to onSuccess or onFail, using the msg
 * field as the failure text when present. add treats an id in the response as success, while
 * delete, update and fetchRssList require stateCode to pass isStatusOk. The updatePushable,
 * updateTime and updatePois helpers send partial beans through update, and fetchRssList converts
 * the returned list through beanListNetParser and beanJsonParser.
 */
package com.ellaza.android.manager.TMCRss;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.TMCrss.HourMinutePeriodBean;
import com.ellaza.android.bean.TMCrss.PoiBean;
import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.UserHttpHandler;
import com.ellaza.android.network.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMCRssNetManager {
    private TMCRssNetManager() {}

    /**
     * No getInstance accessor exists here; callers read the single instance from this public
     * field, which the JVM creates once on first access.
     */
    public static class InstanceHolder {
        public static final TMCRssNetManager TMC_RSS_NET_MANAGER = new TMCRssNetManager();
    }


    /**
     * Read once, when the singleton is built, through GlobalUtil's context; every request method
     * passes this text to onFail when offline.
     */
    private final String NETWORK_ERROR = GlobalUtil.getContext().getString(R.string.fdnavi_network_error);
    private static final String BASE_URL = "http://api.example";

    private static final String URL_SELECT_RSS    = BASE_URL + "/push/find.json";
    private static final String URL_ADD_RSS       = BASE_URL + "/push/add.json";
    private static final String URL_UPDATE_RSS    = BASE_URL + "/push/update.json";
    private static final String URL_DELETE_RSS   = BASE_URL + "/push/delete.json";

    /**
     * KEY_JSON names the form parameter that carries the request body; the rest are field names in
     * the server's JSON, read by the response handlers, wrapIdToJson and beanJsonParser.
     */
    private static final String KEY_MSG = "msg";
    private static final String KEY_JSON               = "json";
    private static final String KEY_ID                 = "id";
    private static final String KEY_STATECODE          = "stateCode";
    private static final String KEY_LIST               = "list";
    private static final String KEY_POIS               = "pois";
    private static final String KEY_START              = "start";
    private static final String KEY_END                = "end";
    private static final String KEY_CUSTOM_DATA        = "customData";
    private static final String KEY_NAME               = "name";
    private static final String KEY_VISIABLELAT        = "visiableLat";
    private static final String KEY_VISIABLELON        = "visiableLon";
    private static final String KEY_NAVILAT            = "naviLat";
    private static final String KEY_NAVILON            = "naviLon";
    private static final String KEY_TIME               = "time";
    private static final String KEY_PERIOD             = "period";
    private static final String KEY_PUSHABLE           = "pushable";
    private static final String KEY_TAG_TYPE           = "tagType";

    private static final String STATUS_CODE_SUCCESS    = "0";


    public void add(@NonNull final TMCRssBean bean,
                    @NonNull final OnFinishedListener onFinishedListener) {

        // The offline check calls onFail synchronously before any request is built, so the
        // listener can run before add returns.
        if (!NetStatusManager.getInstance().isConnected()) {
            onFinishedListener.onFail(NETWORK_ERROR);
            return;
        }

        UserHttpHandler userHttpHandler = new UserHttpHandler(GlobalUtil.getContext());
        userHttpHandler.setRequest(URL_ADD_RSS, HttpHandler.HttpRequestType.POST);
        userHttpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        userHttpHandler.setGzip(false);
        // The whole bean travels as JSON text, produced by convertJsonNotNull, in a single form
        // parameter named json.
        userHttpHandler.addPostParamete(KEY_JSON, bean.convertJsonNotNull());

        userHttpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int status, String line, byte[] data) {
                // new String(byte[]) decodes with the platform default charset; a body that is not
                // a JSON object throws and ends in the parse-failure callback.
                String responseStr = new String(data);

                try {
                    JSONObject bodyJson = new JSONObject(responseStr);

                    // Success here is signalled by an "id" field, not by stateCode, and that
                    // server id goes to onSuccess. If the body has neither id nor msg, onFail
                    // still fires.
                    if (bodyJson.has(KEY_ID)) {
                        String id = bodyJson.getString(KEY_ID);
                        onFinishedListener.onSuccess(id);
                    } else if (bodyJson.has(KEY_MSG)) {
                        String msg = bodyJson.getString(KEY_MSG);
                        onFinishedListener.onFail(msg);
                    } else {
                        onFinishedListener.onFail("添加失败");
                    }
                } catch (JSONException e) {
                    // Parse errors never reach the caller as exceptions; the listener receives
                    // onFail with a fixed message instead.
                    if (Log.isLoggable(LogTag.TMCRSS, 4)) {
                        Log.w(LogTag.TMCRSS, "解析失败" + e.getMessage());
                    }
                    onFinishedListener.onFail("解析失败");
                }
            }
        });

        userHttpHandler.execute();
    }

    /**
     * Returns false when stateCode is absent or unreadable; otherwise getString coerces numbers to
     * text, so a stateCode of 0 or "0" passes and 1 or "00" fails.
     */
    private boolean isStatusOk(JSONObject bodyJson) {
         if (bodyJson.has(KEY_STATECODE)) {
            try {
                String state = bodyJson.getString(KEY_STATECODE);
                return STATUS_CODE_SUCCESS.equalsIgnoreCase(state);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private String wrapIdToJson(@NonNull String id) {
        // Builds a one-field JSON object by string concatenation, e.g. id abc gives {"id":"abc"};
        // the id is placed between the quotes as given.
        return String.valueOf(new StringBuilder().append("{").append("\"").append(KEY_ID).append("\"").append(":")
                .append("\"").append(id).append("\"").append("}"));
    }

    public void delete(@NonNull final String id, @NonNull final OnFinishedListener onFinishedListener) {

        if (!NetStatusManager.getInstance().isConnected()) {
            onFinishedListener.onFail(NETWORK_ERROR);
            return;
        }

        UserHttpHandler userHttpHandler = new UserHttpHandler(GlobalUtil.getContext());
        userHttpHandler.setRequest(URL_DELETE_RSS, HttpHandler.HttpRequestType.POST);
        userHttpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        userHttpHandler.setGzip(false);
        // Only the id is sent, wrapped by wrapIdToJson, not a whole bean.
        userHttpHandler.addPostParamete(KEY_JSON, wrapIdToJson(id));


        userHttpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int status, String line, byte[] data) {
                String responseStr = new String(data);

                try {
                    JSONObject bodyJson = new JSONObject(responseStr);

                    if (isStatusOk(bodyJson)) {
                        // The id passed back is the one this call was made with, since only
                        // stateCode is read from the response. A failed status without msg still
                        // reaches onFail.
                        onFinishedListener.onSuccess(id);
                    } else if (bodyJson.has(KEY_MSG)) {
                        String msg = bodyJson.getString(KEY_MSG);
                        onFinishedListener.onFail(msg);
                    } else {
                        onFinishedListener.onFail("删除失败");
                    }
                } catch (JSONException e) {
                    // Unlike add, the parse error is printed rather than logged under the TMCRSS
                    // tag, but the listener still gets onFail.
                    e.printStackTrace();
                    onFinishedListener.onFail("解析失败");
                }

            }
        });

        userHttpHandler.execute();
    }

    /**
     * 回调中，成功时返回的是更新后的 bean
     */
    public void update(@NonNull final TMCRssBean bean,
                       @NonNull final OnFinishedListenerVH<TMCRssBean, String> onFinishedListener) {

        if (!NetStatusManager.getInstance().isConnected()) {
            onFinishedListener.onFail(NETWORK_ERROR);
            return;
        }

        UserHttpHandler userHttpHandler = new UserHttpHandler(GlobalUtil.getContext());
        userHttpHandler.setRequest(URL_UPDATE_RSS, HttpHandler.HttpRequestType.POST);
        userHttpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        userHttpHandler.setGzip(false);
        // Sends whatever fields the bean holds; the updatePushable, updateTime and updatePois
        // helpers pass a bean that carries only the id and the fields they change.
        userHttpHandler.addPostParamete(KEY_JSON, bean.convertJsonNotNull());


        userHttpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int status, String line, byte[] data) {
                String responseStr = new String(data);
                if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                    Log.i(LogTag.TMCRSS, "更新订阅信息 >>> " + responseStr);
                }

                try {
                    JSONObject bodyJson = new JSONObject(responseStr);

                    if (isStatusOk(bodyJson)) {
                        // onSuccess receives the same bean object that was sent, not data from the
                        // response, so after a partial update it holds only the id and the changed
                        // fields; TMCRssLocalManager.update can fold such a bean into the stored
                        // one because transferValidValue copies only non-null fields.
                        onFinishedListener.onSuccess(bean);
                        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                            Log.i(LogTag.TMCRSS, "update netmgr bean>" + bean.toString());
                        }
                    } else if (bodyJson.has(KEY_MSG)) {
                        String msg = bodyJson.getString(KEY_MSG);
                        onFinishedListener.onFail(msg);
                    } else {
                        // Like add, delete and fetchRssList, update always calls back: a failed
                        // status without msg still reaches onFail.
                        onFinishedListener.onFail("更新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFinishedListener.onFail("解析失败");
                }
            }
        });

        userHttpHandler.execute();
    }

    public void updatePushable(@NonNull TMCRssBean bean, OnFinishedListenerVH<TMCRssBean, String> listener) {
        // Only id and pushable are copied from the argument; the other fields keep whatever the
        // new TMCRssBean starts with.
        TMCRssBean changes = new TMCRssBean();
        changes.setId(bean.getId());
        changes.setPushable(bean.getPushable());
        update(changes, listener);
    }

    public void updateTime(@NonNull TMCRssBean bean, OnFinishedListenerVH<TMCRssBean, String> listener) {
        TMCRssBean changes = new TMCRssBean();
        changes.setId(bean.getId());
        changes.setTime(bean.getTime());
        // pushable is cleared explicitly so the request carries only the time; a null pushable is
        // also skipped by transferValidValue when the result is merged locally.
        changes.setPushable(null);
        update(changes, listener);
    }

    public void updatePois(@NonNull TMCRssBean bean, OnFinishedListenerVH<TMCRssBean, String> listener) {
        TMCRssBean changes = new TMCRssBean();
        changes.setId(bean.getId());
        changes.setStart(bean.getStart());
        changes.setEnd(bean.getEnd());
        // Start and end are sent together, matching transferValidValue, which copies pois only
        // when both are non-null.
        changes.setPushable(null);
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "update updatePois bean>" + bean.toString());
        }
        update(changes, listener);
    }

    /***
     * 获取订阅列表
     * 回调中，成功时返回的是订阅列表
     */
    public void fetchRssList(final OnFinishedListenerVH<List<TMCRssBean>, String> onFinishedListener) {

        if (!NetStatusManager.getInstance().isConnected()) {
            onFinishedListener.onFail(NETWORK_ERROR);
            return;
        }

        UserHttpHandler userHttpHandler = new UserHttpHandler(GlobalUtil.getContext());
        // No form parameters are added; the request is a bare POST to the lookup endpoint.
        userHttpHandler.setRequest(URL_SELECT_RSS, HttpHandler.HttpRequestType.POST);
        userHttpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        userHttpHandler.setGzip(false);

        userHttpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int status, String line, byte[] data) {
                String responseStr = new String(data);
                if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                    Log.i(LogTag.TMCRSS, "fetchRssList>>>" + responseStr);
                }

                try {
                    JSONObject bodyJson = new JSONObject(responseStr);

                    if (isStatusOk(bodyJson)) {
                        // getJSONArray throws when list is missing or not an array, which lands in
                        // the catch and reports a parse failure even though stateCode passed.
                        JSONArray list = bodyJson.getJSONArray(KEY_LIST);
                        // The parser returns null for an empty array or a malformed element, so
                        // {"stateCode":"0","list":[]} reaches onSuccess as null, not as an empty
                        // list.
                        List<TMCRssBean> beanList = beanListNetParser(list);
                        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                            if (beanList != null) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    TMCRssBean bean = beanList.get(i);
                                    Log.i(LogTag.TMCRSS, "从网络获取的数据 bean >>>" + bean.toString());
                                }
                            }
                        }
                        onFinishedListener.onSuccess(beanList);
                    } else if (bodyJson.has(KEY_MSG)) {
                        String msg = bodyJson.getString(KEY_MSG);
                        onFinishedListener.onFail(msg);
                    } else {
                        onFinishedListener.onFail("获取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFinishedListener.onFail("解析失败");
                }
            }
        });

        userHttpHandler.execute();
    }

    @Nullable
    protected TMCRssBean beanJsonParser(@NonNull JSONObject beanJson) {
        TMCRssBean bean = new TMCRssBean();

        // optString returns "" for a missing key, so a missing id or pushable becomes the empty
        // string rather than null; a "" pushable is non-null and would be copied by a local merge.
        bean.setId(beanJson.optString(KEY_ID));
        bean.setPushable(beanJson.optString(KEY_PUSHABLE));

        // Start and end sit inside pois; if pois or either side is absent, that side stays unset
        // on the bean.
        JSONObject poisJson = beanJson.optJSONObject(KEY_POIS);
        JSONObject startJson = poisJson != null ? poisJson.optJSONObject(KEY_START) : null;
        if (startJson != null) {
            PoiBean startPoi = new PoiBean();
            startPoi.name = startJson.optString(KEY_NAME);
            startPoi.visiableLat = startJson.optString(KEY_VISIABLELAT);
            startPoi.visiableLon = startJson.optString(KEY_VISIABLELON);
            startPoi.naviLat = startJson.optString(KEY_NAVILAT);
            startPoi.naviLon = startJson.optString(KEY_NAVILON);

            // customData holds a JSON object nested as an escaped string; removing every backslash
            // turns {\"tagType\":\"x\"} into {"tagType":"x"} before parsing. If it is missing or
            // still not an object, the exception is only printed, tagType stays unset, and the poi
            // is still attached.
            String customData = startJson.optString(KEY_CUSTOM_DATA).replace("\\", "");
            try {
                JSONObject customDataJson = new JSONObject(customData);
                startPoi.setTagType(customDataJson.optString(KEY_TAG_TYPE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bean.setStart(startPoi);
        }

        JSONObject endJson = poisJson != null ? poisJson.optJSONObject(KEY_END) : null;
        if (endJson != null) {
            PoiBean endPoi = new PoiBean();
            endPoi.name = endJson.optString(KEY_NAME);
            endPoi.visiableLat = endJson.optString(KEY_VISIABLELAT);
            endPoi.visiableLon = endJson.optString(KEY_VISIABLELON);
            endPoi.naviLat = endJson.optString(KEY_NAVILAT);
            endPoi.naviLon = endJson.optString(KEY_NAVILON);

            String customData = endJson.optString(KEY_CUSTOM_DATA).replace("\\", "");
            try {
                JSONObject customDataJson = new JSONObject(customData);
                endPoi.setTagType(customDataJson.optString(KEY_TAG_TYPE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bean.setEnd(endPoi);
        }

        // The null fallback lets a missing key be told apart from an empty value; a time bean is
        // created when either part is non-empty, e.g. time present and period missing gives a bean
        // with only hourMinute set, and with both missing the bean's time is left untouched.
        String hourMinute = beanJson.optString(KEY_TIME, null);
        String period = beanJson.optString(KEY_PERIOD, null);
        HourMinutePeriodBean time = null;

        if(!TextUtils.isEmpty(hourMinute)){
            time = new HourMinutePeriodBean();
            time.setHourMinute(hourMinute);
        }
        if(!TextUtils.isEmpty(period)){
            if (time == null){
                time = new HourMinutePeriodBean();
            }
            time.setPeriod(period);
        }

        if (time != null) {
            bean.setTime(time);
        }

        return bean;
    }

    @Nullable
    protected List<TMCRssBean> beanListNetParser(JSONArray beanListJson) {
        // Both a null and an empty array yield null rather than an empty list.
        if (beanListJson == null) {
            return null;
        }

        int neededParseSize = beanListJson.length();
        if (neededParseSize == 0) {
            return null;
        }

        List<TMCRssBean> rssList = new ArrayList<>();

        for (int i = 0; i < neededParseSize; i++) {
            try {
                // getJSONObject throws for an element that is not an object, and the catch below
                // then discards the whole list, including beans already parsed.
                JSONObject beanJson = beanListJson.getJSONObject(i);
                if (beanJson != null) {
                    TMCRssBean bean = beanJsonParser(beanJson);
                    rssList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return rssList;
    }

    /**
     * onSuccess receives an id: the server-assigned one from add, or the id the call was made with
     * for delete.
     */
    public interface OnFinishedListener {
        void onSuccess(String id);

        void onFail(String errorMsg);
    }

    /**
     * 成功时回调实体对象，失败时回调 msg
     */
    public interface OnFinishedListenerVH<S,F> {
        /**
         * S is the success payload, TMCRssBean for update and a possibly null list for
         * fetchRssList; F is the failure message type, String in each use shown.
         */
        void onSuccess(@Nullable S bean);

        void onFail(F transferT);
    }

}
