// Stand-in for NaviSession of the maker's native navigation engine (not obtainable): plans routes
// (straight legs, see RouteBase) and guides along the route taken, either following the GPS fixes
// GpsTracker passes on or, in simulation, driving the route at the simulation speed. Its events go
// to the handler through the main looper, with the engine's event codes: 1 planning started, 3
// planned (RouteCollection), 5 failed (RouterErrorInfo), 10 cancelled, 14 route taken, 20 guidance
// began, 16/17 simulation began/ended, 59 simulation paused, 8 guidance data (NaviSessionData),
// 57 car position (SmoothNaviData), 19 via point reached (its index), 7 destination reached,
// 15 car off the route, 25 route removed, 21/22 voice prompt began/ended. Voice prompts go to
// TTSManager.
package com.ellaza.navi;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.mapdal.TTSRoleDescription;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NaviSession implements GpsTracker.GPSEventHandler {
	public interface EventHandler {
		void onNaviSessionEvent(int event, Object data);
	}

	static final int EV_ROUTE_STARTED = 1, EV_ROUTE_COMPLETE = 3, EV_ROUTE_FAILED = 5, EV_DEST_ARRIVED = 7,
			EV_TRACKING = 8, EV_ROUTE_CANCELLED = 10, EV_ROUTE_TAKEN = 14, EV_NEED_REROUTE = 15,
			EV_SIM_BEGIN = 16, EV_SIM_END = 17, EV_WAY_POINT = 19, EV_NAVI_BEGIN = 20, EV_TTS_BEGIN = 21,
			EV_TTS_END = 22, EV_ROUTE_REMOVED = 25, EV_SMOOTH = 57, EV_SIM_PAUSED = 59;
	/** Distance from the route beyond which the car counts as off it, and within which a point counts as reached. */
	static final int OFF_ROUTE = 100, REACHED = 30;
	private static final int TICK_MS = 250;
	private static final NaviSession sInstance = new NaviSession();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EventHandler mEventHandler;
	private NaviSessionParams mParams;
	private int mModules;
	private boolean mVanGuide;
	private int mGuidanceMode;
	private int mDataPreference;
	private boolean mSoundEnabled = true;
	private String mRouteUrlBase;
	private String mEnrouteTiUrlBase;
	private TTSRoleDescription mRole;
	private Runnable mPendingRouting;

	private RouteBase mRoute;
	private boolean mGuiding;
	private int mTravelled;
	private int mNextWayPoint;
	private float mSpeed;
	private Point mCarPos;
	private NaviSessionData mData;

	private boolean mSimulating;
	private boolean mSimPaused;
	private float mSimSpeedFactor = 1;
	private final Runnable mSimTick = new Runnable() {
		@Override
		public void run() {
			if (!mSimulating || mSimPaused || mRoute == null) {
				return;
			}
			mSpeed = 60 * mSimSpeedFactor / 3.6f;
			advanceTo(mTravelled + Math.round(mSpeed * TICK_MS / 1000f), null);
			if (mSimulating && mGuiding) {
				mHandler.postDelayed(this, TICK_MS);
			}
		}
	};

	private final List<Point> mGpsLog = new ArrayList<Point>();
	private int mGpsFrame;
	private int mGpsLogSpeed = 1;
	private final Runnable mGpsTick = new Runnable() {
		@Override
		public void run() {
			if (mGpsFrame >= mGpsLog.size()) {
				return;
			}
			Location l = new Location("gpslog");
			Point p = mGpsLog.get(mGpsFrame++);
			l.setLongitude(p.x / 100000.0);
			l.setLatitude(p.y / 100000.0);
			GpsTracker.getInstance().onLocationChanged(l);
			mHandler.postDelayed(this, 1000 / Math.max(1, mGpsLogSpeed));
		}
	};

	public static NaviSession getInstance() {
		return sInstance;
	}

	private void post(final int event, final Object data) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mEventHandler != null) {
					mEventHandler.onNaviSessionEvent(event, data);
				}
			}
		});
	}

	public void init(Context context, EventHandler handler, NaviSessionParams params) {
		mEventHandler = handler;
		mParams = params;
		mModules = params.modules;
		GpsTracker.getInstance().registerGpsTrackerListener(this, null);
	}

	public void cleanup() {
		endGuidance();
		mEventHandler = null;
	}

	public void enableModule(int modules, boolean enable) {
		mModules = enable ? mModules | modules : mModules & ~modules;
	}

	public void enableVanGuide(boolean enable) {
		mVanGuide = enable;
	}

	public void setGuidanceMode(int mode) {
		mGuidanceMode = mode;
	}

	public int getDataPreference() {
		return mDataPreference;
	}

	public void setDataPreference(int preference) {
		mDataPreference = preference;
	}

	public void setRouteUrlBase(String url, boolean online) {
		mRouteUrlBase = url;
	}

	public void setEnrouteTiUrlBase(String url) {
		mEnrouteTiUrlBase = url;
	}

	public void enableSound(boolean enable) {
		mSoundEnabled = enable;
	}

	public boolean isSoundEnabled() {
		return mSoundEnabled;
	}

	// ---- voices ----

	/** The built-in voice. */
	public TTSRoleDescription[] TTSEnumRoles() {
		return new TTSRoleDescription[] { new TTSRoleDescription(1, "普通话") };
	}

	public void TTSSetRole(TTSRoleDescription role) {
		mRole = role;
	}

	public void TTSResetRole() {
		mRole = null;
	}

	private void speak(String text) {
		if (mSoundEnabled) {
			post(EV_TTS_BEGIN, null);
			TTSManager.speak(text);
			post(EV_TTS_END, null);
		}
	}

	// ---- planning ----

	/** Plans a route from the plan; the result comes as event 3 (or 5) through the main looper. */
	public void startRoute(RoutePlan plan, int routingMode) {
		cancelRouting();
		final RoutePlan p = plan.copy();
		post(EV_ROUTE_STARTED, null);
		mPendingRouting = new Runnable() {
			@Override
			public void run() {
				mPendingRouting = null;
				int err = 0;
				for (int i = 0; i < p.getDestinationNum() && err == 0; i++) {
					err = p.verify(i);
				}
				if (p.getDestinationNum() < 2) {
					err = 4;
				}
				if (err != 0) {
					// A plan with a missing point cannot be routed (4); points too near each other give 1.
					if (mEventHandler != null) {
						mEventHandler.onNaviSessionEvent(EV_ROUTE_FAILED, new RouterErrorInfo(err == 1 ? 4 : 1));
					}
					return;
				}
				RouteCollection routes = new RouteCollection(new RouteBase[] { new RouteBase(p) });
				if (mEventHandler != null) {
					mEventHandler.onNaviSessionEvent(EV_ROUTE_COMPLETE, routes);
				}
			}
		};
		mHandler.post(mPendingRouting);
	}

	public boolean isRouting() {
		return mPendingRouting != null;
	}

	public void cancelRouting() {
		if (mPendingRouting != null) {
			mHandler.removeCallbacks(mPendingRouting);
			mPendingRouting = null;
			post(EV_ROUTE_CANCELLED, null);
		}
	}

	// ---- guidance ----

	public RouteBase getRoute() {
		return mRoute;
	}

	public NaviSessionData getNaviData() {
		return mData;
	}

	/** Starts guidance along the route. */
	public void takeRoute(RouteBase route) {
		take(route);
		post(EV_NAVI_BEGIN, null);
		speak("开始导航，全程" + route.getLength() + "米");
	}

	/** Takes the route without beginning guidance (as before a simulation). */
	public void takeRouteQuietly(RouteBase route) {
		take(route);
	}

	private void take(RouteBase route) {
		mRoute = route;
		mGuiding = true;
		mTravelled = 0;
		mNextWayPoint = 1;
		mCarPos = route.getFirstShapePoint();
		mData = data();
		post(EV_ROUTE_TAKEN, null);
	}

	private void endGuidance() {
		mHandler.removeCallbacks(mSimTick);
		mHandler.removeCallbacks(mGpsTick);
		boolean simulating = mSimulating;
		mSimulating = false;
		mSimPaused = false;
		if (mRoute != null) {
			mRoute = null;
			mGuiding = false;
			post(EV_ROUTE_REMOVED, null);
		}
		if (simulating) {
			post(EV_SIM_END, null);
		}
	}

	public void startSimulation() {
		if (mRoute == null || mSimulating) {
			return;
		}
		mSimulating = true;
		mSimPaused = false;
		mGuiding = true;
		post(EV_SIM_BEGIN, null);
		mHandler.postDelayed(mSimTick, TICK_MS);
	}

	/** Speed of the simulated car, as a multiple of 60 km/h (the app keeps 1.0 as its default). */
	public void setSimulationSpeed(float factor) {
		mSimSpeedFactor = factor;
	}

	public boolean isInSimulation() {
		return mSimulating;
	}

	public void pauseSimulation() {
		if (mSimulating && !mSimPaused) {
			mSimPaused = true;
			mHandler.removeCallbacks(mSimTick);
			post(EV_SIM_PAUSED, null);
		}
	}

	public void resumeSimulation() {
		if (mSimulating && mSimPaused) {
			mSimPaused = false;
			mHandler.postDelayed(mSimTick, TICK_MS);
		}
	}

	public void endSimulation() {
		if (mSimulating) {
			mHandler.removeCallbacks(mSimTick);
			mSimulating = false;
			mSimPaused = false;
			post(EV_SIM_END, null);
		}
	}

	/** Follows the car from the fixes GpsTracker passes on while guiding a real (not simulated) drive. */
	@Override
	public void onGPSEvent(int event, Object data) {
		if (event != 2 || mRoute == null || !mGuiding || mSimulating) {
			return;
		}
		Location l = (Location) data;
		Point p = new Point((int) Math.round(l.getLongitude() * 100000), (int) Math.round(l.getLatitude() * 100000));
		mSpeed = l.hasSpeed() ? l.getSpeed() : 0;
		int[] onRoute = mRoute.project(p);
		if (onRoute[1] > OFF_ROUTE) {
			mCarPos = p;
			post(EV_NEED_REROUTE, null);
			return;
		}
		advanceTo(Math.max(mTravelled, onRoute[0]), p);
	}

	/** Moves the car to the travelled distance, reports the progress and the via points and destination passed. */
	private void advanceTo(int travelled, Point fix) {
		int length = mRoute.getLength();
		mTravelled = Math.min(travelled, length);
		mCarPos = fix != null ? fix : mRoute.pointAt(mTravelled);
		int lastVia = mRoute.getSegmentNumber() - 1;
		while (mNextWayPoint <= lastVia && mTravelled >= mRoute.getSegmentStartDistance(mNextWayPoint) - REACHED) {
			speak("已到达途经点" + mRoute.mNames[mNextWayPoint]);
			post(EV_WAY_POINT, mNextWayPoint - 1);
			mNextWayPoint++;
		}
		mData = data();
		post(EV_TRACKING, mData);
		SmoothNaviData smooth = new SmoothNaviData();
		smooth.carPos = new NdsPoint(mCarPos);
		smooth.carHeading = mData.carOri;
		smooth.mapScale = mData.suggestedMapScale;
		smooth.remainingTime = mRoute.calculateEstimatedTimeInDistanceRange(mTravelled, length);
		post(EV_SMOOTH, smooth);
		final NaviProgressData progress = new NaviProgressData();
		progress.remainingTime = smooth.remainingTime;
		progress.remainingDistance = length - mTravelled;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				NaviProgressMonitor.getInstance().report(progress);
			}
		});
		if (mTravelled >= length - REACHED) {
			mGuiding = false;
			mHandler.removeCallbacks(mSimTick);
			speak("已到达目的地" + mRoute.mNames[mRoute.mNames.length - 1]);
			post(EV_DEST_ARRIVED, null);
			if (mSimulating) {
				endSimulation();
			}
		}
	}

	private NaviSessionData data() {
		NaviSessionData d = new NaviSessionData();
		int seg = mRoute.segmentAt(mTravelled);
		int segEnd = mRoute.getSegmentStartDistance(seg + 1);
		d.carPos = new Point(mCarPos);
		d.carOri = ((90 - mRoute.headingOf(seg)) % 360 + 360) % 360;
		d.speed = mSpeed;
		d.routeLength = mRoute.getLength();
		d.travelledDistance = mTravelled;
		d.currentSegmentIndex = seg;
		// the next step of each leg, the last included, is the leg's own end, straight on (icon 11)
		d.hasTurn = true;
		d.turnIcon = 11;
		d.distanceToTurn = segEnd - mTravelled;
		d.curManeuverLength = segEnd - mRoute.getSegmentStartDistance(seg);
		d.turnIconDistance = d.distanceToTurn;
		d.turnIconProgress = d.curManeuverLength == 0 ? 100 : 100 * (d.curManeuverLength - d.distanceToTurn) / d.curManeuverLength;
		// a straight leg is no named road
		d.roadName = "未命名道路";
		d.nextRoadName = mRoute.mNames[seg + 1];
		// Suggested scale: show about the rest of the leg, at least 200 m.
		d.suggestedMapScale = Math.max(200, d.distanceToTurn) / 5f;
		return d;
	}

	// ---- GPS log replay: one fix per line, "x,y" in 1/100000 degrees ----

	public boolean GPSDebuggerLoad(String file) {
		mGpsLog.clear();
		mGpsFrame = 0;
		try (BufferedReader r = new BufferedReader(new FileReader(file))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] f = line.trim().split(",");
				if (f.length >= 2) {
					mGpsLog.add(new Point(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim())));
				}
			}
		} catch (Exception e) {
			mGpsLog.clear();
			return false;
		}
		return !mGpsLog.isEmpty();
	}

	public void GPSDebuggerPlay() {
		mHandler.removeCallbacks(mGpsTick);
		mHandler.post(mGpsTick);
	}

	public void GPSDebuggerPause() {
		mHandler.removeCallbacks(mGpsTick);
	}

	public void GPSDebuggerStop() {
		mHandler.removeCallbacks(mGpsTick);
		mGpsFrame = 0;
	}

	/** Fixes per second. */
	public void GPSDebuggerSetSpeed(int speed) {
		mGpsLogSpeed = speed;
	}

	public int GPSDebuggerGetFrameNumber() {
		return mGpsLog.size();
	}

	public void GPSDebuggerSetFrameByIndex(int index) {
		mGpsFrame = Math.max(0, Math.min(index, mGpsLog.size()));
	}
}
