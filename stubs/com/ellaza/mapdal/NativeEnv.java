// Stand-in for NativeEnv of the maker's native map engine (not obtainable): the engine's start-up,
// its settings (answered from what it was started with) and the lock that serialises engine calls.
// There is no licence server here: every authorisation is answered as refused.
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.ReentrantLock;

public class NativeEnv {
	/** Result code of a refused authorisation (the code the library names "license not authorized"). */
	static final int AUTH_REFUSED = 1020;

	public interface AuthCallback {
		void onSdkAuthComplete(int result);

		void onDataAuthComplete(int result);
	}

	private static final ReentrantLock sLock = new ReentrantLock();
	private static volatile NativeEnvParams sParams;

	public static void init(Context context, final NativeEnvParams params) {
		sParams = params;
		ResourceManager.sResources = context.getResources();
		if (params.authCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					params.authCallback.onSdkAuthComplete(AUTH_REFUSED);
					params.authCallback.onDataAuthComplete(AUTH_REFUSED);
				}
			});
		}
	}

	public static boolean isInited() {
		return sParams != null;
	}

	/** The data path the engine was started with, null before init. */
	static String getDataPath() {
		NativeEnvParams p = sParams;
		return p == null ? null : p.dataPath;
	}

	/** The screen density the engine was started with, 0 before init. */
	static int getDensityDpi() {
		NativeEnvParams p = sParams;
		return p == null ? 0 : p.densityDpi;
	}

	public static void lockSync() {
		sLock.lock();
	}

	public static void unlockSync() {
		sLock.unlock();
	}

	public static long getMainThreadId() {
		return Looper.getMainLooper().getThread().getId();
	}

	/** Nothing to start: the stand-in's timed work (simulation, downloads) runs on its own handlers. */
	public static void startEngTimer() {
	}

	/** No signed log-flag file is installed with the stand-in, so no external log configuration exists. */
	public static String checkLogFlag(byte[] key) {
		return null;
	}
}
