// Stand-in for the JPush push SDK (cn.jpush.android, not on Maven Central). There is no push
// service here: init gives the device a registration id kept in the app's preferences, setTags keeps
// the tags and reports the result, and what arrives (from a test) comes as a broadcast with action
// ACTION_RECEIVE_MESSAGE, a TYPE_* in EXTRA_TYPE and the extras below, which
// JPushMessageReceiver.onReceive hands to the app's callbacks.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    /** The one action the SDK's broadcasts carry; EXTRA_TYPE tells which callback they are for. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "cn.jpush.android.TYPE";

    public static final String TYPE_REGISTRATION_ID = "registration";
    public static final String TYPE_MESSAGE_RECEIVED = "message";
    public static final String TYPE_NOTIFICATION_RECEIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";
    public static final String TYPE_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String TYPE_NOTIFICATION_CLICK_ACTION = "notification_click_action";
    public static final String TYPE_CONNECTION_CHANGE = "connection";
    public static final String TYPE_TAG_RESULT = "tag_result";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The stand-in writes no SDK log, so there is nothing to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** The id init gave this device, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** Keeps the tags and broadcasts the result (error code 0) to the app's receiver. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, TYPE_TAG_RESULT)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ERROR_CODE, 0)
                .putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(tags));
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
