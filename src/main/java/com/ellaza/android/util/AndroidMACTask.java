/*
 * Starts at most one of two background MAC tasks per process, choosing by whether main-thread MAC
 * init succeeded. Both tasks are static AsyncTask instances, so each can execute only once. The
 * status checks in checkDeviceMac keep execute from being called on a task that is running or
 * finished, which AsyncTask rejects.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.ellaza.android.mapbarmap.util.StringUtil;

/**
 * 开机初始化MAC的任务，{@linkplain #checkDeviceMac(boolean, Context)}方法每次启动后只执行一次
 * 
 */
public class AndroidMACTask {
	/**
	 * Set on the first checkDeviceMac call, so every later call returns at once.
	 */
	private static boolean mInit;
	private static AsyncTask<Void, Void, Boolean> mInitMacTask = new AsyncTask<Void, Void, Boolean>() {
		@Override
		protected Boolean doInBackground(Void... params) {
			// The && short-circuits, so isReaderMac is consulted only after background init
			// succeeds.
			return AndroidUtil.initMACdoInBackground() && AndroidUtil.isReaderMac();
		}		

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			/*
			 * 第一次获取到正确的MAC.
			 */
			if (result) {
				updateAuthState();
			}
		}
		
	};
	private static AsyncTask<Void, Void, Boolean> mReaderMacFromDeviceTask = new AsyncTask<Void, Void, Boolean>() {

		@Override
		protected Boolean doInBackground(Void... params) {
			String macFromDeviceInBackground = AndroidUtil.getMacFromDeviceInBackground();
			// The device MAC is saved before the comparison, so it is stored even when the task
			// result is false.
			AndroidUtil.saveMacInfo(macFromDeviceInBackground);
			//-----------------------判读当前MAC帐号和本次获得MAC帐号不同------------------
			return AndroidUtil.isReaderMac() && !StringUtil.isEquals(AndroidUtil.getMAC(), macFromDeviceInBackground);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			result.booleanValue();
		}

	
	};
	
	private static void updateAuthState() {
	}
	
	public static void checkDeviceMac(final boolean init,
			final Context context) {
		if (mInit) {
			return;
		}
		mInit = true;
		// With init false the init task runs. Otherwise the device-read task runs, but only when
		// isReaderMACCache is true.
		if (!init && mInitMacTask != null
				&& mInitMacTask.getStatus() != AsyncTask.Status.RUNNING
				&& mInitMacTask.getStatus() != AsyncTask.Status.FINISHED) {
			mInitMacTask.execute(new Void[] {});
		} else if(AndroidUtil.isReaderMACCache() && mReaderMacFromDeviceTask != null
				&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.RUNNING
				&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.FINISHED) {
			mReaderMacFromDeviceTask.execute(new Void[]{});
		}
	}
	
	
}
