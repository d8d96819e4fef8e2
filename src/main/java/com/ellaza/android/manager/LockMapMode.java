/*
 * Enumerates the map-follow modes; each constant decides, for each camera property, whether the
 * camera must change, given the mode it is entered from or the same mode when staying. The need*
 * methods both answer and record the target value in shared static fields, which LockMapManager
 * then reads through the package getters, so a getter is meaningful only right after its need*
 * call returned true. UNLOCK never changes anything, and UNLOCK_2D sets heading 0 and elevation 90
 * once on entry without following position. The locked modes recentre on every call, and the
 * head-up ones also turn to the bearing.
 */
package com.ellaza.android.manager;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.NdsPoint;

public enum LockMapMode {
	UNLOCK(false, false) {
		@Override
		boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter) {
			return false;
		}

		@Override
		boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel) {
			return false;
		}

		@Override
		boolean needChangeHeading(LockMapMode oldMode, float bearing) {
			return false;
		}

		@Override
		boolean needChangeElevation(LockMapMode oldMode) {
			return false;
		}

	},
	UNLOCK_2D(false, false) {
		@Override
		boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter) {
			return false;
		}

		@Override
		boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel) {
			return false;
		}

		@Override
		boolean needChangeHeading(LockMapMode oldMode, float bearing) {
			// The mode check short-circuits, so when staying in this mode setHeading is not called
			// and no target is stored.
			return this != oldMode && setHeading(0);
		}

		@Override
		boolean needChangeElevation(LockMapMode oldMode) {
			return this != oldMode && setElevation(90);
		}
	},
	LOCK(true, false) {

		@Override
		boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter) {
			// Recentres on every call, entering or staying, whenever the position differs from the
			// camera centre.
			return setWorldCenter(worldCenter);
		}

		@Override
		boolean needChangeHeading(LockMapMode oldMode, float bearing) {
			return this != oldMode && setHeading(0);
		}

		@Override
		boolean needChangeElevation(LockMapMode oldMode) {
			return this != oldMode && setElevation(90);
		}

		@Override
		boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel) {
			// For example, entering LOCK from UNLOCK targets 13.01; staying in LOCK while
			// TRACK_NAVI is active, the auto-magnify preference is on and the recommendation is 16
			// targets 16; in any other case nothing changes.
			return this != oldMode ? setZoomLevel(13.01f)
					: (NaviStatus.TRACK_NAVI.isActive() && -1 != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
							.get()) ? setZoomLevel(recommendZoomLevel) : false;
		}

	},
	HEAD_UP_3D(true, true) {
		@Override
		boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter) {
			return setWorldCenter(worldCenter);
		}

		@Override
		boolean needChangeHeading(LockMapMode oldMode, float bearing) {
			// Head-up modes follow the bearing on every call regardless of the previous mode.
			return setHeading(bearing);
		}

		@Override
		boolean needChangeElevation(LockMapMode oldMode) {
			// Uses elevation 0 on entry, where LOCK, HEAD_UP_2D and UNLOCK_2D use 90.
			return this != oldMode && setElevation(0);
		}

		@Override
		boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel) {
			// Same rule as LOCK except that the entry zoom is 15.01.
			return this != oldMode ? setZoomLevel(15.01f)
					: (NaviStatus.TRACK_NAVI.isActive() && -1 != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
							.get()) ? setZoomLevel(recommendZoomLevel) : false;
		}

	},

	HEAD_UP_2D(true, true) {
		@Override
		boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter) {
			return setWorldCenter(worldCenter);
		}

		@Override
		boolean needChangeHeading(LockMapMode oldMode, float bearing) {
			return setHeading(bearing);
		}

		@Override
		boolean needChangeElevation(LockMapMode oldMode) {
			return this != oldMode && setElevation(90);
		}

		@Override
		boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel) {

			return this != oldMode ? setZoomLevel(13.01f)
					: (NaviStatus.TRACK_NAVI.isActive() && -1 != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
							.get()) ? setZoomLevel(recommendZoomLevel) : false;
		}
	},
	;
	/**
	 * Shared by all constants, each holds the last target stored by its setter and keeps it when a
	 * later check finds no difference.
	 */
	private static float elevation;
	private static float heading;
	private static float zoomLevel;

	private static NdsPoint worldCenter;
	private static final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * lockWorldCenter is what LockMapManager compares to detect a transition into or out of
	 * position-following.
	 */
	private LockMapMode(boolean lockWorldCenter, boolean lockHeading) {
		this.lockWorldCenter = lockWorldCenter;
		this.lockHeading = lockHeading;
	}

	abstract boolean needChangeWorldCenter(LockMapMode oldMode, NdsPoint worldCenter);

	abstract boolean needChangeZoomLevel(LockMapMode oldMode, float recommendZoomLevel);

	abstract boolean needChangeHeading(LockMapMode oldMode, float bearing);

	abstract boolean needChangeElevation(LockMapMode oldMode);

	private boolean lockWorldCenter;
	private boolean lockHeading;

	static NdsPoint getWorldCenter() {
		return worldCenter;
	}

	// Each setter stores the target value and reports whether it differs from the current camera
	private static boolean setWorldCenter(NdsPoint worldCenter) {
		boolean update = false;
		// Uses NdsPoint equality, so an equal but distinct point counts as no change.
		if (!mapCameraManager.getWorldCenterNds().equals(worldCenter)) {
			LockMapMode.worldCenter = worldCenter;
			update = true;
		}
		return update;
	}

	static float getHeading() {
		return heading;
	}

	private static boolean setHeading(float heading) {
		boolean update = false;
		// An exact float comparison, so any difference, however small, counts as a change.
		if (mapCameraManager.getHeading() != heading) {
			LockMapMode.heading = heading;
			update = true;
		}
		return update;
	}

	static float getElevation() {
		return elevation;
	}

	private static boolean setElevation(float elevation) {
		boolean update = false;
		if (mapCameraManager.getElevation() != elevation) {
			LockMapMode.elevation = elevation;
			update = true;
		}
		return update;
	}

	static float getZoomLevel() {
		return zoomLevel;
	}

	private static boolean setZoomLevel(float zoomLevel) {
		boolean update = false;
		if (mapCameraManager.getZoomLevel() != zoomLevel) {
			LockMapMode.zoomLevel = zoomLevel;
			update = true;
		}
		return update;
	}

	public boolean isLockWorldCenter() {
		return lockWorldCenter;
	}

	public boolean isLockHeading() {
		return lockHeading;
	}
}
