/*
 * Lazily creates a single instance that holds the system NotificationManager. It cancels posted
 * notifications by their fixed IDs: one for the general notification and one for the WeChat
 * notification. It also has static helpers that build launcher intents for a given component.
 */
package com.ellaza.android.manager.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 通知管理
 */
public class NotifyManager {
	private static NotifyManager notifyManager;
	private NotificationManager nm;
	private Notification notification;
	private static final int NOTIFICATION_ID = 0x100012;
	public static final int WECHAT_NOTIFICATION_ID = 0x100013;
	
	public static final String NOTIFY_KV = "datastore_notify";
	public static final String WECHAT_MESSAGE = "wechat_message";
	
	private NotifyManager() {
		nm = (NotificationManager) GlobalUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotifyManager getInstance() {
		// The instance and its NotificationManager are created on the first call.
		if (notifyManager == null) {
			notifyManager = new NotifyManager();
		}
		return notifyManager;
	}
	
	
	private static Intent setActivity(ComponentName comp) {
		// Default flags start the activity in a new task and reset that task if needed.
		return setActivity(comp, Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	private static Intent setActivity(ComponentName comp, int intentFlag) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setComponent(comp);
		// setFlags replaces any flags, so only intentFlag applies.
		i.setFlags(intentFlag);
		return i;
	}
	
	public void init(){
		if (notification != null) {
			return;
		}
	}
	
	public void clearWechatNotification() {
		// Cancels only the notification posted under WECHAT_NOTIFICATION_ID.
		nm.cancel(WECHAT_NOTIFICATION_ID);
	}
	
	
	public void cancel() {
		nm.cancel(NOTIFICATION_ID);
	}
	
	public void sendWechatNotification(Context ctx, String title, String content) {
	}
}
