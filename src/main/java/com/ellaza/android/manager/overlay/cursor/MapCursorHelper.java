/*
 * Turns map camera and lock-mode changes into MapCursorEvent notifications, and holds the two
 * points the cursor UI needs. A single instance lives in InstanceHolder. Its constructor
 * subscribes to the camera's move and viewport events, which both convey UPDATE_CURSOR_POINT, and
 * to lock-mode changes, which convey UPDATE_OPERATION. Subscribers added through add receive these
 * events. They then read getCursorPoint, the live camera centre, and getMyPoint, a cached position
 * set by updateMyPoint or lazily taken from the last known location.
 */
package com.ellaza.android.manager.overlay.cursor;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapViewPortEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.mapdal.NdsPoint;

/**
 * 准星 helper 类.
 */
public class MapCursorHelper {
	public enum MapCursorEvent {
		/** 更新准星的点. */
		UPDATE_CURSOR_POINT,
		/** 更新我的位置点. */
		UPDATE_MY_POINT,
		/** 更新操作模式. */
		UPDATE_OPERATION,
		/** 更新地址 */
		UPDATE_ADDRESS,
		UPDATA_FORCE,
	}

	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	private LockMapManager lockMapManager = LockMapManager.getInstance();

	public static final class InstanceHolder {
		public static final MapCursorHelper mapCursorHelper = new MapCursorHelper();
	}

	private NdsPoint myPoint;

	private WeakSimpleListeners<MapCursorEvent> listeners;

	/**
	 * All field initializers, including the three listener fields declared below this constructor,
	 * run before this body, so the registrations here never pass null.
	 */
	private MapCursorHelper() {
		listeners = new WeakSimpleListeners<MapCursorHelper.MapCursorEvent>();
		lockMapManager.addLockCarListeners(lockCarListener);
		mapCameraManager.addMoveListener(moveListener);
		mapCameraManager.addViewPortListener(viewPortListener);
	}
	
	private Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo> () {
		@Override
		public void onEvent(MapMoveEventInfo eventInfo) {
			updateCursorPoint();
		};
	};
	
	private Listener.GenericListener<MapViewPortEventInfo> viewPortListener = new Listener.GenericListener<MapViewPortEventInfo>() {

		@Override
		public void onEvent(MapViewPortEventInfo eventInfo) {
			updateCursorPoint();
		}
	};

	public void add(Listener.SimpleListener<MapCursorEvent> listenter) {
		listeners.add(listenter);
	}

	public NdsPoint getCursorPoint() {
		return mapCameraManager.getWorldCenterNds();
	}

	/**
	 * Filled only once from the last known location; later location changes reach this cache only
	 * through updateMyPoint.
	 */
	public NdsPoint getMyPoint() {
		if (myPoint == null) {
			NdsPoint newMyPoint = new NdsPoint();
			GISUtils.locationToPoint(LocationController.getInstance().getLastLocation(), newMyPoint);
			myPoint = newMyPoint;
		}
		return myPoint;
	}

	public void updateCursorPoint() {
		listeners.conveyEvent(MapCursorEvent.UPDATE_CURSOR_POINT);
	}
	
	/**
	 * 无论在任何情况，更新界面
	 */
	public void forceUpdate() {
		listeners.conveyEvent(MapCursorEvent.UPDATA_FORCE);
	}

	/**
	 * Stores the given reference as is; passing null makes the next getMyPoint fall back to the
	 * last known location again.
	 */
	public void updateMyPoint(NdsPoint point) {
		myPoint = point;
		listeners.conveyEvent(MapCursorEvent.UPDATE_MY_POINT);
	}

	private Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		@Override
		public void onEvent(LockMapMode eventInfo) {
			// LOCK, HEAD_UP_2D, HEAD_UP_3D and UNLOCK each convey UPDATE_OPERATION; any other mode
			// conveys nothing.
			if (eventInfo == LockMapMode.LOCK || eventInfo == LockMapMode.HEAD_UP_2D || eventInfo == LockMapMode.HEAD_UP_3D) {
				listeners.conveyEvent(MapCursorEvent.UPDATE_OPERATION);
			} else if (eventInfo == LockMapMode.UNLOCK) {
				listeners.conveyEvent(MapCursorEvent.UPDATE_OPERATION);
			}
		}
	};

}
