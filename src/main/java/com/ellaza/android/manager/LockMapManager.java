/*
 * Holds the single current map-follow mode and drives the map camera to match it. setMode records
 * the previous mode and whether the centre-lock flag changes, applies the new mode's camera
 * targets through the private update, then notifies the weak mode listeners; the transition fields
 * are set only for the length of that call. The public update is fed the latest position, bearing
 * and recommended zoom and pushes whatever the current mode asks for to the renderer or camera
 * animations. A touch-down on the map turns off auto-locking and returns to UNLOCK.
 */
package com.ellaza.android.manager;

import com.fenmerex.navi.util.myinterface.OnLockChangeListener;
import com.ellaza.android.intermediate.map.IMapCameraChangeSource;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.mapdal.NdsPoint;

public class LockMapManager {
	/**
	 * The holder's class is initialised, and the instance created, only on the first getInstance
	 * call, and the JVM runs that initialisation once even under concurrent calls.
	 */
	public static class InstanceHolder {
		private static final LockMapManager INSTANCE = new LockMapManager();
	}

	/**
	 * Java runs field initialisers before the constructor body, so mapCameraManager and
	 * mapTouchListener are already set here.
	 */
	private LockMapManager() {
		mapCameraManager.addMapTouchListener(mapTouchListener);
	}

	public static LockMapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	private MapBarLocationManager locationManager = MapBarLocationManager.getInstance();
	private Listener.GenericListener<MapTouchEventInfo> mapTouchListener = new MapTouchListener();

	/**
	 * Stays true until a map touch-down or setAutoLockAtFirstLocation clears it; initLockMapMode
	 * locks the map only while it is true.
	 */
	private boolean autoLockAtFirstLocation = true;
	/**
	 * Transition state read by updateMode, valid only while setMode is running.
	 */
	private LockMapMode changingOldMode = null;
	private boolean changingMode = false;
	private boolean changingLock = false;

	public LockMapMode getMode() {
		return mode;
	}

	private LockMapMode mode = LockMapMode.UNLOCK;

	private WeakSimpleListeners<LockMapMode> modeListeners = new WeakSimpleListeners<LockMapMode>();

	private NdsPoint myPoint = new NdsPoint();
	private float bearing;
	/**
	 * -1 means no recommended zoom; the LockMapMode zoom rules skip auto-magnify while it is -1.
	 */
	private float recommendZoomLevel = -1;

	/**
	 * Synchronized so concurrent mode switches cannot interleave their transition fields; setting
	 * the current mode again does nothing, and no listener fires.
	 */
	public synchronized void setMode(LockMapMode _mode) {
		if (mode != _mode) {
			// Only unlocking is allowed while the camera cannot be changed
			if (_mode != LockMapMode.UNLOCK && !mapCameraManager.isCanChange()) {
				return;
			}

			// Fires before the mode field changes and only once the camera check has passed.
			if (onLockChangeListener != null) {
				onLockChangeListener.onLockChange();
			}

			if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
				Log.ds(LogTag.LOCK_MAP, " -->> " + ",mode=" + _mode);
			}

			// For example, UNLOCK to LOCK flips lockWorldCenter from false to true, so this is
			// true and updateMode uses FOLLOWING_START; LOCK to HEAD_UP_3D keeps it true on both
			// sides, so it is false.
			setChangingLock(mode.isLockWorldCenter() != _mode.isLockWorldCenter());
			setChangingMode(true);
			setChangingOldMode(mode);
			mode = _mode;

			updateMode();

			conveyLockEvent(mode);

			// Reset after listeners run so no transition state leaks into the next call.
			setChangingOldMode(null);
			setChangingMode(false);
			setChangingLock(false);
		}
	}

	private void updateMode() {
		final LockMapMode mode = getMode();
		// Falls back to the current mode when called outside a transition, which makes every rule
		// gated on a mode change answer false.
		final LockMapMode oldMode = (getChangingOldMode() != null) ? getChangingOldMode() : mode;
		final IMapCameraChangeSource source = (isChangingLock() && getMode().isLockWorldCenter()) ? MapChangeSource.FOLLOWING_START
				: MapChangeSource.FOLLOWING;

		if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
			Log.d(LogTag.LOCK_MAP, " -->> " + ", mode = " + mode + ", oldMode = " + oldMode + ", source = " + source);
		}

		update(mode, oldMode, source);
	}

	/**
	 * Each need* call passes the current mode as the old mode, so rules that apply only on entry
	 * are skipped and only per-position ones such as centre, bearing or auto-magnify take effect.
	 */
	public void update(NdsPoint myPoint, float bearing, float recommendZoomLevel) {
		setMyPoint(myPoint);
		setBearing(bearing);
		setRecommendZoomLevel(recommendZoomLevel);

		if (mode.needChangeWorldCenter(getMode(), getMyPoint())) {
			MapManager.getInstance().getMapRenderer().setWorldCenterNds(getMyPoint());
		}
		if (mode.needChangeElevation(getMode())) {
			// The getter returns the target that needChangeElevation stored just before, so the
			// check must come first.
			MapManager.getInstance().getMapRenderer().setElevation(LockMapMode.getElevation());
		}
		if (mode.needChangeZoomLevel(getMode(), recommendZoomLevel)) {
			// Animates from the renderer's current zoom to the target stored by
			// needChangeZoomLevel.
			mapCameraManager.doMyZoomAnimations(MapManager.getInstance().getZoomLevel(), LockMapMode.getZoomLevel(),
					true, MapChangeSource.FOLLOWING, 800);
		}
		if (mode.needChangeHeading(getMode(), getBearing())) {
			mapCameraManager.doMyHeadingAnimations(MapManager.getInstance().getHeading(), LockMapMode.getHeading(),
					true, MapChangeSource.FOLLOWING, 200);
		}
	}

	/**
	 * All four checks run before any camera change, so each decision compares against the camera
	 * as it was before this transition.
	 */
	private void update(LockMapMode mode, LockMapMode oldMode, IMapCameraChangeSource source) {
		boolean needWorldCenter = mode.needChangeWorldCenter(oldMode, getMyPoint());
		boolean needZoomLevel = mode.needChangeZoomLevel(oldMode, getRecommendZoomLevel());
		boolean needHeading = mode.needChangeHeading(oldMode, getBearing());
		boolean needElevation = mode.needChangeElevation(oldMode);
		if (needWorldCenter) {
			mapCameraManager.setWorldCenter(LockMapMode.getWorldCenter(), source);
		}
		if (needHeading) {
			mapCameraManager.setHeading(LockMapMode.getHeading(), source);
		}

		if (needElevation) {
			mapCameraManager.setElevation(LockMapMode.getElevation(), source);
		}

		if (needZoomLevel) {
			mapCameraManager.setZoomLevel(LockMapMode.getZoomLevel(), source);
		}
	}

	/**
	 * @return the oldMode
	 */
	private LockMapMode getChangingOldMode() {
		return changingOldMode;
	}

	/**
	 * @param oldMode
	 *            the oldMode to set
	 */
	private void setChangingOldMode(LockMapMode oldMode) {
		this.changingOldMode = oldMode;
	}

	/**
	 * @return the changing
	 */
	@SuppressWarnings("unused")
	private boolean isChangingMode() {
		return changingMode;
	}

	/**
	 * @param changing
	 *            the changing to set
	 */
	private void setChangingMode(boolean changing) {
		this.changingMode = changing;

	}

	/**
	 * @return the changeLock
	 */
	private boolean isChangingLock() {
		return changingLock;
	}

	/**
	 * @param changeLock
	 *            the changeLock to set
	 */
	private void setChangingLock(boolean changeLock) {
		this.changingLock = changeLock;
	}

	private NdsPoint getMyPoint() {
		return myPoint;
	}

	private void setMyPoint(NdsPoint myPoint) {
		this.myPoint = myPoint;
	}

	private float getBearing() {
		return bearing;
	}

	private void setBearing(float bearing) {
		this.bearing = bearing;
	}

	private float getRecommendZoomLevel() {
		return recommendZoomLevel;
	}

	private void setRecommendZoomLevel(float recommendZoomLevel) {
		// A -1 argument keeps the last valid recommendation instead of erasing it.
		if (-1 != recommendZoomLevel) {
			this.recommendZoomLevel = recommendZoomLevel;
		}
	}

	private void conveyLockEvent(LockMapMode modeLocked2d) {
		if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
			Log.d(LogTag.LOCK_MAP, " -->> conveyLockEvent:");
		}

		modeListeners.conveyEvent(modeLocked2d);
	}

	private boolean getIsLock() {
		return autoLockAtFirstLocation;
	}

	/**
	 * Returns the value just stored, which always equals the argument.
	 */
	public boolean setAutoLockAtFirstLocation(boolean autoLock) {
		if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
			Log.is(LogTag.LOCK_MAP, " -->> " + ", autoLock = " + autoLock);
		}
		autoLockAtFirstLocation = autoLock;
		return autoLockAtFirstLocation;
	}

	public void addLockCarListeners(Listener.SimpleListener<LockMapMode> simpleListener) {
		modeListeners.add(simpleListener);
	}

	private class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {

		@Override
		public void onEvent(MapTouchEventInfo eventObject) {
			// Only DOWN events unlock; other touch event types are ignored.
			if (eventObject.getEvent() == MapTouchEventType.DOWN) {
				setAutoLockAtFirstLocation(false);
				setMode(LockMapMode.UNLOCK);
			}
		}
	}

	public void initLockMapMode() {
		if (autoLockAtFirstLocation) {
			// Applies the 13.01 default zoom only when no positive zoom is stored in preferences.
			if (PreferencesConfig.MAP_ZOOM_VIEWER_INFO.get() <= 0) {
				mapCameraManager.setZoomLevel(13.01f, MapChangeSource.INIT);
			}
			setMode(LockMapMode.LOCK);
		}
	}

	/**
	 * A single optional listener, replaced by each setter call and skipped while null.
	 */
	private OnLockChangeListener onLockChangeListener;

	/**
	 * 设置OnLockChangeListener值
	 * 
	 * @param onLockChangeListener
	 */
	public void setOnLockChangeListener(OnLockChangeListener onLockChangeListener) {
		this.onLockChangeListener = onLockChangeListener;
	}
}
