/*
 * Starts a silent data download once both a location fix and a 20-second timer have come, and only
 * over Wi-Fi. The shared instance listens for the first fix, beginTimer schedules a one-shot task,
 * and whichever of the two comes second calls beginDownLoad. Each entry point passes a closure to
 * ControllerAspect, and the closure's run calls the matching static body. Without Wi-Fi, the body
 * registers a network listener that retries once Wi-Fi appears.
 */
package com.ellaza.android.manager.data;

import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.PreferencesConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 静默下载
 */

@ControllerProxy
public class SilentDownLoadHelper {
	/**
	 * These explicit null initializers run before the static block below, so the block must stay
	 * after them or its results would be reset to null.
	 */
	private static JoinPoint.StaticPart beginDownLoadPart = null;
	private static JoinPoint.StaticPart beginTimerPart = null;
	private static JoinPoint.StaticPart stopTimerPart = null;
	/**
	 * isLocation records that a fix has been seen, and isTimerReady that the delayed task has run.
	 * Both are read and written under the instance lock by the listener and by the timer thread.
	 */
	private boolean isLocation;
	private Timer timer;
	private TimerTask timerTask;
	boolean isTimerReady;
	private MapBarLocationManager mapBarLocationManager;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("SilentDownLoadHelper.java", SilentDownLoadHelper.class);
		beginDownLoadPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "beginDownLoad", "com.ellaza.android.manager.data.SilentDownLoadHelper", "",
						"", "", "void"), 70);
		beginTimerPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "beginTimer", "com.ellaza.android.manager.data.SilentDownLoadHelper", "", "",
						"", "void"), 84);
		stopTimerPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "stopTimer", "com.ellaza.android.manager.data.SilentDownLoadHelper", "", "",
						"", "void"), 99);
	}
	
	private SilentDownLoadHelper() {
		mapBarLocationManager = MapBarLocationManager.getInstance();
		mapBarLocationManager.addFirstLocationListener(firstLocationListener);
	}
	
	private static final class InstanceHolder {
		private static final SilentDownLoadHelper INSTANCE = new SilentDownLoadHelper();
	}
	
	/**
	 * The holder class loads on the first call, so the instance and its location registration are
	 * created once, lazily, under the class-initialization lock.
	 */
	public static SilentDownLoadHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			boolean start;
			// Example: if the timer ran first with no fix (isTimerReady true, isLocation false),
			// this fix starts the download. If the fix arrives first, start is false and the timer
			// task starts the download instead.
			synchronized (SilentDownLoadHelper.this) {
				start = isTimerReady && !isLocation;
				isLocation = true;
			}
			if (start) {
				beginDownLoad();
			}
		}
	};
	
	Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {

		@Override
		public void onEvent(NetStatusManager.NetEventInfo eventType) {
			// The identity check lets only the first Wi-Fi event act. The field is then nulled so
			// that later events are ignored.
			if (netstateChangedListener == this
					&& NetStatusManager.getInstance().getNetType()==NetStatusManager.NetType.WIFI) {
				beginDownLoad();
				netstateChangedListener = null;
			}
		}
		
	};

	// The public entry points run their bodies through ControllerAspect.
	final void beginDownLoad() {
		try {
			JoinPoint point = Factory.makeJP(beginDownLoadPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new BeginDownLoadClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	static final void beginDownLoadBody(SilentDownLoadHelper helper, JoinPoint point) {
		if(!NetStatusManager.getInstance().isWifiLinked()){
			/**
			 * 若当前无wifi，则添加wifi监听
			 */
			NetStatusManager.getInstance().addListener(helper.netstateChangedListener);
			return;
		}
		// With Wi-Fi, basic data always updates. Offline maps also update, but only while the
		// preference switch is on.
		DatastoreController2.getInstance().downloadAndUpdateBasicDataInWifi();
		if(PreferencesConfig.getSlSwitch()){
			DatastoreController2.getInstance().autoUpdateOfflineMap();
		}
	}
	
	public void beginTimer() {
		try {
			JoinPoint point = Factory.makeJP(beginTimerPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new BeginTimerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void beginTimerBody(final SilentDownLoadHelper helper, JoinPoint point) {
		// Cancelling first leaves at most one pending task, so a second beginTimer call restarts
		// the 20-second delay instead of adding a second download.
		helper.stopTimer();
		helper.timer = new Timer();
		helper.timerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread. A fix already reported by the location manager
				// counts even if the first-fix event was missed.
				boolean start = MapBarLocationManager.getInstance().isLocationSuccess();
				synchronized (helper) {
					helper.isTimerReady = true;
					start = start || helper.isLocation;
					helper.isLocation = start;
				}
				if (start) {
					helper.beginDownLoad();
				}
			}
		};
		helper.timer.schedule(helper.timerTask, 20000L);
	}
	
	public void stopTimer() {
		try {
			JoinPoint point = Factory.makeJP(stopTimerPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new StopTimerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void stopTimerBody(SilentDownLoadHelper helper, JoinPoint point) {
		if (helper.timerTask != null) {
			helper.timerTask.cancel();
			helper.timerTask = null;
		}
		if (helper.timer != null) {
			helper.timer.cancel();
			helper.timer = null;
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, so checked throwables pass through
		// unwrapped. The return type lets callers write throw.
		throw (T) thrown;
	}
}
