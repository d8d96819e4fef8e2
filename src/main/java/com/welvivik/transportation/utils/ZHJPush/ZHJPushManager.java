/*
 * Sets up the JPush SDK, registers a fixed device tag and turns the JSON extras of an opened
 * notification into a ZHJPushInfo, all through one shared instance. initJPush must run first:
 * until it does, setJPushTags does nothing and getRegistrationID returns an empty string. If the
 * SDK reports error code 6021 for a tag operation, onTagOperatorResult posts a message to
 * delaySendHandler, which calls setJPushTags again 20 seconds later. setJPushInfoIntent reads the
 * JSON string under KEY_DATA inside the bundle stored under KEY_BUNDLE. It parses that string and
 * keeps the result for getPushInfo until clearPushInfo or a later intent replaces it.
 */
package com.welvivik.transportation.utils.ZHJPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedHashSet;
import java.util.Set;

public class ZHJPushManager {

    private final String TAG = "ZHJPushManager";

    public static final String KEY_DATA = "cn.jpush.android.EXTRA";
    public static final String KEY_BUNDLE = "KEY_PUSH_BUNDLE_NAME";

    public static final int DELAY_SET_TAGS_ACTION = 1;

    public static final int JPNotifyExType_unKnow = 0;
    public static final int JPNotifyExType_orderGrab = 1;
    public static final int JPNotifyExType_orderDetail = 2;

    private ZHJPushInfo mJPushInfo;
    private boolean mInit = false;

    public ZHJPushManager() {
    }

    /**
     * The holder class is only initialised on the first getInstance call, so the single instance
     * is created then, and the JVM's class initialisation guarantees it is created once.
     */
    public static class InstanceHolder {
        private final static ZHJPushManager INSTANCE = new ZHJPushManager();
    }

    public static ZHJPushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initJPush(Context context) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(false);
        mInit = true;
    }

    public void setJPushTags(Context context) {
        if (!mInit) {
            return;
        }
        // The set always holds the same single tag, and the literal 3 is passed as the sequence
        // argument to setTags.
        Set<String> tags = new LinkedHashSet<>();
        tags.add("TAG_FT_IOS");
        JPushInterface.setTags(context, 3, tags);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "onTagOperatorResult jPushMessage = " + jPushMessage);
        if (jPushMessage != null) {
            // Only error code 6021 schedules a retry; any other result is just logged.
            if (jPushMessage.getErrorCode() == 6021) {
                Message message = new Message();
                message.what = DELAY_SET_TAGS_ACTION;
                // The retry fires 20000 ms later and goes through setJPushTags, so it still needs
                // mInit to be true at that time.
                delaySendHandler.sendMessageDelayed(message, 20000);
            }
        }
    }

    public String getRegistrationID(Context context) {
        if (mInit) {
            return JPushInterface.getRegistrationID(context);
        }
        return "";
    }

    public void setJPushInfoIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
        if (null != bundle) {
            String data = bundle.getString(KEY_DATA);
            setJPushInfoContent(data);
        } else {
            Log.e(TAG, "setJPushInfoIntent bundle = null ");
        }
    }

    /**
     * @param content JSON extras of the push, parsed into ZHJPushInfo
     */
    private void setJPushInfoContent(String content) {
        // Missing or empty extras clear any earlier info, so an older push cannot still be
        // returned by getPushInfo.
        if (ZHStringHelper.isNullOrEmpty(content)) {
            clearPushInfo();
            return;
        }
        Gson gson = new Gson();
        try {
            mJPushInfo = gson.fromJson(content, ZHJPushInfo.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves no info rather than keeping the previous push.
            clearPushInfo();
            Log.e(TAG, "setJPushInfo e = " + e);
        }
        if (mJPushInfo != null) {
            Log.e(TAG, "mJPushInfo " + mJPushInfo.getType() + ", " + mJPushInfo.getOrderID());
        }
    }

    public ZHJPushInfo getPushInfo() {
        return mJPushInfo;
    }

    public void clearPushInfo() {
        mJPushInfo = null;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have a Looper.
     */
    private final Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_SET_TAGS_ACTION) {
                setJPushTags(ZHGlobalUtil.getContext());
            }
        }
    };

}
