/*
 * Receives JPush callbacks for the app. Opening a notification relaunches the app with the
 * notification's extras and passes the same launch intent to ZHJPushManager, which parses the
 * extras. Tag-operation results go to the manager first, so it can schedule its retry.
 * Notification-button clicks are matched on an extra string, and these, like most other callbacks,
 * only log.
 */
package com.welvivik.transportation.utils.ZHJPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.AppUtils;

public class ZHJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "ZHJPushMessageReceiver";

    public ZHJPushMessageReceiver() {
        super();
    }

    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        processCustomMessage(context, customMessage);
    }

    // 自定义消息暂不处理
    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.i(TAG, "[onNotifyMessageOpened] " + message);
        // This JSON string is what ZHJPushManager parses into ZHJPushInfo, so it is stored under
        // KEY_DATA, the key the manager reads.
        String notificationExtras = message.notificationExtras;
        Log.i("ZHJPushMessageReceiver", "[onNotifyMessageOpened] notificationExtras = " + notificationExtras);
        //启动本应用
        String packageName = AppUtils.getAppPackageName();
        Bundle bundle = new Bundle();
        bundle.putString(ZHJPushManager.KEY_DATA, notificationExtras);
        openAPP(context, packageName, bundle);
    }

    /**
     * 打开指定包名
     *
     * @param context     上下文
     * @param packageName 包名
     * @param data        携带bundle对象
     */
    private void openAPP(Context context, String packageName, @NonNull Bundle data) {
        try {
            // getLaunchIntentForPackage gives null when the package has no launch activity; then
            // nothing is started and no push info is set.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (null == intent) {
                Log.e(TAG, "openAPP  intent == null");
                return;
            }

            // The bundle is nested under KEY_BUNDLE because setJPushInfoIntent looks it up with
            // getBundleExtra on exactly that key.
            intent.putExtra(ZHJPushManager.KEY_BUNDLE, data);
            context.startActivity(intent);
            // The intent that was just started is parsed here as well, so getPushInfo has the
            // extras without the launched activity having to pass its intent on.
            ZHJPushManager.getInstance().setJPushInfoIntent(intent);

        } catch (Exception e) {
            Log.e(TAG, "openAPP  e" + e.toString());
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registerID) {
        Log.e(TAG, "[onRegister] " + registerID);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The manager's retry check runs before the base class handles the result.
        ZHJPushManager.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
