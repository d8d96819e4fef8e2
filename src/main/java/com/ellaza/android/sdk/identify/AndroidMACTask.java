/*
 * Runs one of two background jobs, at most once per process, to settle the device MAC value
 * through AndroidUtil and report changes to one static listener. checkDeviceMac chooses the job:
 * with bFromReader false the init task runs and may notify with maybeUnBind false; with
 * bFromReader true, and only when AndroidUtil.isReaderMACCache() holds, the device task reads a
 * fresh value, saves it, and notifies with maybeUnBind true only when it differs from the stored
 * one. The listener is read and called on the AsyncTask worker thread, so it must be set before
 * the job reaches that point.
 */
package com.ellaza.android.sdk.identify;

import android.content.Context;
import android.os.AsyncTask;

public class AndroidMACTask {

	/**
	 * Shared static instance, and an AsyncTask instance can be executed only once, which is why
	 * checkDeviceMac starts it only while it is still PENDING.
	 */
	private static AsyncTask<Void, Void, Void> mInitMacTask = new AsyncTask<Void, Void, Void>() {
		protected Void doInBackground(Void... params) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("----mInitMacTask-------");
			}
			boolean isReaderMac = AndroidUtil.initMACdoInBackground();
			// Both checks must pass: the init step returned true and AndroidUtil still reports a
			// reader MAC; the listener then gets the MAC source with maybeUnBind false.
			if (isReaderMac && AndroidUtil.isReaderMac()) {
				if (mMACChangeListener != null) {
					if (DebugManager.bDebug) {
						DebugManager.writeDebug("----onMACChanged62-------");
					}
					mMACChangeListener.onMACChanged(false, AndroidUtil.getMACSource());
				}
			}
			return null;
		}
	};

	private static AsyncTask<Void, Void, Void> mReaderMacFromDeviceTask = new AsyncTask<Void, Void, Void>() {
		protected Void doInBackground(Void... params) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("----mReaderMacFromDeviceTask-------");
			}
			String macInfoFromDevice = AndroidUtil.getMacFromDeviceInBackground();
			// Three cases: no reader MAC yet means save silently; the stored MAC equals the device
			// value means save silently; otherwise save and notify with maybeUnBind true and the
			// new device value.
			if (!AndroidUtil.isReaderMac()) {
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----Line85saveMacInfo-------");
				}
				AndroidUtil.saveMacInfo(macInfoFromDevice, false);
				return null;
			} else if (AndroidUtil.getMAC().equals(macInfoFromDevice)) {
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----Line92saveMacInfo-------");
				}
				AndroidUtil.saveMacInfo(macInfoFromDevice, false);
				return null;
			} else {
				AndroidUtil.saveMacInfo(macInfoFromDevice, false);
				if (mMACChangeListener != null) {
					if (DebugManager.bDebug) {
						DebugManager.writeDebug("----Line103onMACChanged-------");
					}
					mMACChangeListener.onMACChanged(true, macInfoFromDevice);
				}
			}
			return null;
		}
	};

	/**
	 * Single static slot; a new registration replaces the old one, and null turns notifications
	 * off.
	 */
	private static MACChangeListener mMACChangeListener;

	/**
	 * 注册 MAC监听
	 * @param macChangeListener
	 */
	public static void setMACChangeListener(MACChangeListener macChangeListener) {
		mMACChangeListener = macChangeListener;
	}

	/**
	 * One-shot latch set by the first checkDeviceMac call, whatever its arguments.
	 */
	private static boolean mInit = false;

	/**
	 * 检查设备mac地址，只执行一次；bFromReader 为 true 时仅在有缓存时从设备重新读取
	 * @param bFromReader
	 * @param context
	 */
	public static void checkDeviceMac(boolean bFromReader, Context context) {
		if (DebugManager.bDebug) {
			DebugManager.writeDebug("----checkDeviceMac-------");
		}
		if (mInit) {
			return;
		}
		// Set before either branch, so a first call with bFromReader true and no cache still uses
		// up the only run and later calls do nothing.
		mInit = true;
		if (!bFromReader) {
			if (mInitMacTask != null && mInitMacTask.getStatus() != AsyncTask.Status.RUNNING
					&& mInitMacTask.getStatus() != AsyncTask.Status.FINISHED) {
				mInitMacTask.execute();
			}
		} else {
			if (AndroidUtil.isReaderMACCache()) {
				if (mReaderMacFromDeviceTask != null && mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.RUNNING
						&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.FINISHED) {
					mReaderMacFromDeviceTask.execute();
				}
			}
		}
	}

	/**
	 * mac地址变化时的监听
	 */
	public interface MACChangeListener {

		public void onMACChanged(boolean maybeUnBind, String mac);
	}

	/**
	 * mac地址初始化完成时的监听
	 */
	public interface MACInitedListener {
		public void onMacInited(boolean isReaderMac, String mac);
	}
}
