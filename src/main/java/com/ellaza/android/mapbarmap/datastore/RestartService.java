/*
 * Relaunches the app's launch activity when started, then stops itself and returns
 * START_NOT_STICKY so the system does not start it again.
 */
package com.ellaza.android.mapbarmap.datastore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 重启应用：启动后打开应用的启动页面并结束自己。调用方在启动它之后退出进程，
 * 所以它要运行在自己的进程中。
 */
public class RestartService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			// NEW_TASK is required to start an activity from a service context.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(launch);
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
