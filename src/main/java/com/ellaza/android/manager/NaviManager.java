/*
 * Singleton that connects the navigation engine session, the pedestrian session, the route
 * explorer and the GPS tracker to the app's listener collections. Engine callbacks arrive as
 * numeric event ids in onNaviSessionEvent and onGPSEvent. They are turned into typed event
 * objects, passed to the matching listeners, and given side effects on the 3D driver, the arrow
 * overlay and the speed limit display. Routes reported by the explorer are mirrored in
 * routeBaseList so that switch and reroute events can carry list positions. initNaviEngine must
 * run first; startRoute then configures and requests a route, and startNavi takes a chosen route.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.fenmerex.navi.util.avoidmanager.AvoidUtil;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.GPSStatus;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.listener.RoadSwitchEvent;
import com.ellaza.android.listener.TMCUpdateEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteArrowOverlayManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.map.Real3dDataDriver;
import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.NaviCore;
import com.ellaza.navi.ArrowInfo;
import com.ellaza.navi.NaviProgressData;
import com.ellaza.navi.NaviProgressMonitor;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.NaviSessionParams;
import com.ellaza.navi.PedestrianSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.RouterErrorInfo;
import com.ellaza.navi.SmoothNaviData;
import com.ellaza.navi.SpeedingReporter;
import com.ellaza.navi.TmcSections;
import com.umeng.social.UMengAnalysis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 负责导航相关
 */
public class NaviManager implements NaviSession.EventHandler, PedestrianSession.EventHandler,
		GpsTracker.GPSEventHandler {
	
	/**
	 * Minimum gap in milliseconds between two forwarded tracking updates (event 8); updates that
	 * arrive sooner are not passed to listeners.
	 */
	static final int DELTA_TIME = 200;
	
	private static final int GUIDANCEMODECONCISE = 0; // 导航模式-精简

	private static final int GUIDANCEMODESTANDARD = 1; // 导航模式-标准

	public static final int GUIDANCEMODESAFE = 2; // 导航模式安全，边界标示

	static final String TAG = "NaviManager";
	
	private PedestrianSession mPedestrianSession;

	private RouteExplorer mRouteExplorer;
	
	private NaviSession naviSession;
	/**
	 * Time in epoch milliseconds of the last forwarded tracking update. It starts at 0, so the
	 * first update always passes the DELTA_TIME check.
	 */
	private long lastT = 0;
	/**
	 * Receives the plain route calculation events 1, 10, 3 and 5 from onNaviSessionEvent.
	 */
	private WeakGenericListeners<RouteEventInfo> routeListeners = new WeakGenericListeners<RouteEventInfo>();
	/**
	 * Receives the deviation reroute events 2, 11, 4 and 6 from onNaviSessionEvent.
	 */
	private WeakGenericListeners<RouteEventInfo> rerouteListeners = new WeakGenericListeners<RouteEventInfo>();
	/**
	 * Receives changes to routeBaseList from routeAdded, routeRemoved and routeSwitched.
	 */
	private WeakGenericListeners<RouteEventInfo> explorerListeners = new WeakGenericListeners<RouteEventInfo>();
	private WeakGenericListeners<NaviEventInfo> naviListeners = new WeakGenericListeners<NaviEventInfo>();
	private WeakGenericListeners<NaviDataChangeEventInfo> naviDataChangeListeners = new WeakGenericListeners<NaviDataChangeEventInfo>();
	private WeakGenericListeners<TMCUpdateEventInfo> tmcUpdateListeners = new WeakGenericListeners<TMCUpdateEventInfo>();
	private WeakSimpleListeners<GPSStatus> gpStatusChangelisteners = new WeakSimpleListeners<GPSStatus>();
	private WeakGenericListeners<RoadSwitchEvent> roadSwitchEventWeakGenericListeners = new WeakGenericListeners<RoadSwitchEvent>();
	private WeakSuccinctListeners mTurnListener = new WeakSuccinctListeners();
	
	/**
	 * Mirror of the routes the route explorer has reported. routeAdded appends, routeRemoved
	 * deletes, and routeSwitched and the reroute-complete branch look up positions in it.
	 */
	private ArrayList<RouteBase> routeBaseList = new ArrayList<RouteBase>();
	
	/**
	 * Set only inside initNaviEngine. Every GPS log playback method below returns early or returns
	 * 0 while it is false.
	 */
	private boolean loadedGpsLog = false;
	private int gpsLogSpeed = 0;
	
	/**
	 * True only while startNavi hands the route to the session; it is read only for logging on
	 * destination arrival.
	 */
	private boolean naviStarting = false;
	
	private boolean isAutoNavi = false; //是否是通过后台广播调起来的导航
	
	private boolean isAutoRecoveryNavi = false; //是否是通过后台广播调起来的导航,并且是进行自动回复

	/**
	 * Receives the same summary text that startRoute writes through write2File, and only when
	 * isGenRoute is set.
	 */
	private OnRouteInfoCallback onRouteInfoCallback;
	
	public void setOnRouteInfoCallback(OnRouteInfoCallback onRouteInfoCallback) {
		this.onRouteInfoCallback = onRouteInfoCallback;
	}

	private NaviManager() {
	}

	public static NaviManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	/**
	 * Arming flag for checkCorner, so a turn is signalled once per approach and not on every
	 * zero-distance update.
	 */
	private boolean shouldNotiTurn = true;
	public void addRouteListener(Listener.GenericListener<RouteEventInfo> listener) {
		routeListeners.add(listener);
	}

	public void addRerouteListener(Listener.GenericListener<RouteEventInfo> listener) {
		rerouteListeners.add(listener);
	}
	
	public void addExplorerListener(Listener.GenericListener<RouteEventInfo> listener) {
		explorerListeners.add(listener);
	}
	
	public void addNaviListener(Listener.GenericListener<NaviEventInfo> listener) {
		naviListeners.add(listener);
	}

	public void addNaviDataChangeListener(Listener.GenericListener<NaviDataChangeEventInfo> listener) {
		naviDataChangeListeners.add(listener);
	}
	private ReducerHelper reducerHelper = ReducerHelper.getInstance();
	
	/**
	 * Fed directly by event 57 in onNaviSessionEvent, once per engine event and without
	 * throttling.
	 */
	private WeakGenericListeners<NaviSmoothDataInfo> nasiSmoothListeners = new WeakGenericListeners<NaviSmoothDataInfo>();
	
	/**
	 * 添加平滑导航数据监听
	 */
	public void addNaviSmoothListener(Listener.GenericListener<NaviSmoothDataInfo> listener){
		nasiSmoothListeners.add(listener);
	}
	
	
	public void addRouteTMCUpdateListener(Listener.GenericListener<TMCUpdateEventInfo> listener) {
		tmcUpdateListeners.add(listener);
	}


	public void addTurnListener(Listener.SuccinctListener listener) {
		mTurnListener.add(listener);
	}

	public void addGPSStatusChangeEventListener(
			Listener.SimpleListener<GPSStatus> listener) {
		gpStatusChangelisteners.add(listener);
	}

	public void addRoadSwitchChangeEventListener(
			Listener.GenericListener<RoadSwitchEvent> listener) {
		roadSwitchEventWeakGenericListeners.add(listener);
	}

	public void removeRoadSwitchChangeEventListener(
			Listener.GenericListener<RoadSwitchEvent> listener) {
		roadSwitchEventWeakGenericListeners.remove(listener);
	}
	
	/**
	 * Must run before any method that uses naviSession, mPedestrianSession or mRouteExplorer, since
	 * they are assigned only from here. If init throws, the exception is printed and the rest of the
	 * setup still runs.
	 */
	public void initNaviEngine() {
		if(Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
			Log.i(LogTag.ENGINE_NAVI, " -->> " + ", this = " + this);
		}
		naviSession = NaviSession.getInstance();
		mPedestrianSession = new PedestrianSession();
		NaviSessionParams params = new NaviSessionParams();
		
		// 1023 sets bits 0 through 9; clearing 0x20 (bit 5) leaves 991. The same mask is passed to
		// init and then to enableModule.
		params.modules = 1023;
		params.modules &= ~0x20;
			
		params.needNavInfoId = true;
		params.debugGPSMode = HmiCommondata.getG_instance().bReadGps;
		params.autoReroute = true;
		params.enableOnlineJunctionView = true;
		// 关闭语音反馈
		params.voiceFeedback = false;
		try {
			// Registers this object as the engine's handler, so engine events come back through
			// onNaviSessionEvent.
			naviSession.init(GlobalUtil.getContext(), this, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		naviSession
				.enableModule(params.modules, true);
		naviSession.enableVanGuide(false);
		// 加载gps
		if (HmiCommondata.getG_instance().bReadGps) {
			// The stored result gates every later GPS log call. It stays false when bReadGps is
			// off.
			loadedGpsLog = loadGpsLog(HmiCommondata.getG_instance().mLogName);
			if (loadedGpsLog) {
				ToastUtil.showToast("gps log 加载成功");
			}
		}

		// 设置导航模式
		setGuidancdMode(FDUserPreference.Navi_GUIDANCE.get());
		// 设置算路数据模式
		resetRouteMode();
		// Registers this object so onGPSEvent receives connect, disconnect and road switch events.
		GpsTracker.getInstance().registerGpsTrackerListener(this, null);
		
		initRouteExplorer();
		
		// Keeps remainTime current; the value is attached to each forwarded tracking update.
		NaviProgressMonitor.getInstance().addListener(progressUpdatedListener);
	}

	/**
	 * Auto-refresh starts disabled. Event 20 turns it on and event 56 turns it off. mRouteExplorer
	 * is assigned only here, so the explorer listener and route removal methods below need this to
	 * have run first.
	 */
	public void initRouteExplorer() {
		// 启动路线搜索引擎
		mRouteExplorer = RouteExplorer.getInstance();
		mRouteExplorer.addListener(mRouteExplorerListener);
		mRouteExplorer.enable(true);
		mRouteExplorer.enableAutoRefresh(false);
	}

	/**
	 * 添加路线引擎接口配置监听
	 *
	 * @param listener
	 *            : 监听函数
	 */
	public void addRouteExplorerListener(RouteExplorer.RouteExplorerListener listener) {
		mRouteExplorer.addListener(listener);
	}
	
	/**
	 * 移除路线引擎接口配置监听
	 *
	 * @param listener 路线引擎事件监听器
	 */
	public void removeRouteExplorerListener(RouteExplorer.RouteExplorerListener listener) {
		mRouteExplorer.removeListener(listener);
	}
	
	/**
	 *  删除路线引擎多路线
	 */
	public void removeExplorerRoutes() {
		mRouteExplorer.removeRoutes();
	}

	/**
	 * Appends without a duplicate check and sends ROUTE_ADDED with the whole list, not just the
	 * new route.
	 */
	private void routeAdded(RouteBase route) {
		routeBaseList.add(route);
		RouteEventInfo info = new RouteEventInfo();
		info.setEvent(RouteEventType.ROUTE_ADDED);
		info.setRouteBase(routeBaseList);
		explorerListeners.conveyEvent(info);
	}

	/**
	 * Matches by reference identity of getRouteBase(), removes only the first match and skips null
	 * entries. ROUTE_REMOVED is sent even when nothing matched.
	 */
	private void routeRemoved(RouteBase route) {
		for(int i = 0; i < routeBaseList.size(); i++) {
			if(routeBaseList.get(i) != null){
				if(routeBaseList.get(i).getRouteBase() == route.getRouteBase()){
					routeBaseList.remove(i);
					break;
				}
			}
		}
		RouteEventInfo info = new RouteEventInfo();
		info.setEvent(RouteEventType.ROUTE_REMOVED);
		info.setRouteBase(routeBaseList);
		explorerListeners.conveyEvent(info);
	}

	/**
	 * values[0] is the previous route and values[1] the new one. SWITCH_COMPLETE is sent only when
	 * the new route is found in routeBaseList, with its index as reroutePos; for example, with
	 * list [A, B, C] and new route B, the position is 1.
	 */
	private void routeSwitched(RouteBase[] values) {
		// 模拟导航中，不采纳偏航后切换的多路线
		if(NaviStatus.SIMULATING.isActive()){
			return;
		}
		
		android.util.Log.i("NaviManager", "routeSwitched called!");
		if(routeBaseList.size() == 0){
			android.util.Log.i("NaviManager", "routeSwitched called! routeBaseList.size() == 0");
			return;
		}
		final RouteBase oldRoute = values[0];
		final RouteBase newRoute = values[1];

		RouteEventInfo info = new RouteEventInfo();
		info.setEvent(RouteEventType.SWITCH_COMPLETE);
		info.setRouteBase(routeBaseList);

		int i;
		int newRouteIdx = -1;
		for (i = 0; i < routeBaseList.size(); i++) {
			if (routeBaseList.get(i).getRouteBase() == newRoute.getRouteBase()) {
				newRouteIdx = i;
				info.setReroutePos(newRouteIdx);
				break;
			}
		}
		// If the new route is not in the list, the switch is dropped and no listener hears about
		// it.
		if (newRouteIdx == -1 || newRouteIdx >= routeBaseList.size()) {
			android.util.Log.i("NaviManager", "routeSwitched called! newRouteIdx == -1");
			return;
		}
		explorerListeners.conveyEvent(info);
		android.util.Log.i("NaviManager", "routeSwitched called end!");
	}

	public void enableNaviWalkVoice(){
		mPedestrianSession.enableVoice(true);
	}

	public void disableNaviWalkVoice(){
		mPedestrianSession.enableVoice(false);
	}

	public boolean isNaviWalkVoiceEnabled(){
		return mPedestrianSession.isVoiceEnabled();
	}

	/**
	 * 设置导航模式：精简、标准、安全边界标识
	 */
	public void setGuidancdMode(int naviGuide) {
		// 0 and 1 map to concise and standard. 2 and any other value, for example 5, fall back to
		// the safe mode (2), not to the standard value set first.
		int mode = GUIDANCEMODESTANDARD;
		switch (naviGuide) {
		case 0:
			mode = GUIDANCEMODECONCISE;
			break;
		case 1:
			mode = GUIDANCEMODESTANDARD;
			break;
		case 2:
			mode = GUIDANCEMODESAFE;
			break;
		default:
			mode = GUIDANCEMODESAFE;
			break;
		}
		naviSession.setGuidanceMode(mode);
	}
	
	public void cleanNaviEngine(){
		naviSession.cleanup();
	}
	
	/*
	 * 导航异步通知
	 */
	@Override
	public void onNaviSessionEvent(int event, Object data) {
		if(Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
			String eventString = eventIdToString(event);
			String dataString = String.valueOf(data);
			Log.i(LogTag.ENGINE_NAVI, " -->> " + " , event = " + eventString + ", data = " + dataString);
		}
		
		if (event == 1) {
			android.util.Log.e("ztt","NaviManager routeStarted");
			// 算路开始
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.STARTED);
			// Route calculation started; no data is used.
			routeListeners.conveyEvent(info);

		} else if (event == 10) {
			// 算路取消
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.CANCELLED);
			routeListeners.conveyEvent(info);
		} else if (event == 3) {
			// 算路完成，会返回路线集合
			android.util.Log.e("ztt","NaviManager routeComplete");
			// data holds the candidate routes for the finished calculation.
			RouteCollection routes = (RouteCollection) data;
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.COMPLETE);
			info.setRouteCollection(routes);
			routeListeners.conveyEvent(info);

		} else if (event == 5) {
			android.util.Log.e("ztt","NaviManager routeFailed");
			RouterErrorInfo errorInfo = (RouterErrorInfo) data;
			// 算路失败
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.FAILED);
			info.setRouterErrorInfo(errorInfo);
			routeListeners.conveyEvent(info);
		} else if (event == 2) {
			/*
			 * 偏离算路开始
			 */
			UDSEventManager.getInstance().addGuidReRoute();
			android.util.Log.e("NaviManager", "rerouteStarted called!");
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.STARTED);
			rerouteListeners.conveyEvent(info);
			UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE","重算路");
		} else if (event == 11) {
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.CANCELLED);
			// 偏离算路取消
			rerouteListeners.conveyEvent(info);
		} else if (event == 4) {
			android.util.Log.e("NaviManager", "rerouteComplete called!");
			RouteBase route = (RouteBase) data;
			// Defaults to 0, so if the rerouted route is not in routeBaseList, listeners receive
			// position 0 rather than an error.
			int newRouteIdx = 0;
			// 偏离算路完成
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.COMPLETE);
			info.setRouteBase(routeBaseList);
			for (int i = 0; i < routeBaseList.size(); i++) {
				if (routeBaseList.get(i).getRouteBase() == route.getRouteBase()) {
					newRouteIdx = i;
					break;
				}
			}
			info.setReroutePos(newRouteIdx);
			rerouteListeners.conveyEvent(info);
		} else if (event == 6) {
			RouterErrorInfo errorInfo = (RouterErrorInfo) data;
			RouteEventInfo info = new RouteEventInfo();
			info.setEvent(RouteEventType.FAILED);
			// 偏离算路失败
			info.setRouterErrorInfo(errorInfo);
			rerouteListeners.conveyEvent(info);
		} else if (event == 9) {
			// 偏离引擎正在内部算路
			
		} else if (event == 15) {
			/*
			 * 需要重新算路
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.NEED_REROUTE);
			naviListeners.conveyEvent(info);
		} else if (event == 14) {
			
			/*
			 * 引擎内部使用新路线导航
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.ROUTE_TAKE);
			// Sends the route the session is now using, the same route handle3D passes to the 3D
			// driver.
			info.setRouteBase(naviSession.getRoute());
			naviListeners.conveyEvent(info);
		} else if (event == 16) {
			/*
			 * 模拟导航开始
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.SIM_NAVI_BEGIN);
			naviListeners.conveyEvent(info);
			// Speeding reports are enabled for simulation when a simulation begins.
			SpeedingReporter.enableInSimulation(true);

		} else if (event == 17) {
			/*
			 * 模拟导航结束
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.SIM_NAVI_END);
			naviListeners.conveyEvent(info);
			// The speed limit display is closed at simulation end and at destination arrival;
			// startNavi initialises it again.
			ElectronicEyeManager.getInstance().closeRoadSpeedLimit();
		} else if (event == 20) {
			/*
			 * 正式导航开始，开启路线自动刷新
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.NAVI_BEGIN);
			naviListeners.conveyEvent(info);
			// The only place that turns auto-refresh on; event 56 and initRouteExplorer turn it
			// off.
			mRouteExplorer.enableAutoRefresh(true);
		} else if (event == 19) {
			/*
			 * 途经点到达
			 */
			NaviEventInfo info = new NaviEventInfo();
			// data must be a non-null Integer holding the waypoint index, since it is unboxed
			// directly.
			info.setWayPointIndex(((Integer)data).intValue());
			info.setEvent(NaviEventType.ARRIVED_WAY_POINT);
			naviListeners.conveyEvent(info);
		} else if (event == 7) {
			/*
			 * 到达目的地
			 */
			ElectronicEyeManager.getInstance().closeRoadSpeedLimit();
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.NAVI_END);
			naviListeners.conveyEvent(info);

			if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
				Log.is(LogTag.ENGINE_NAVI, "findBUG NaviSession.Event.destArrived ------naviStarting :" + naviStarting);
			}

		} else if(event == 25) {
			/*
			 * 删除导航路线
			 */
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.ROUTE_REMOVED);
			naviListeners.conveyEvent(info);
		} else if(event == 33) {
			TMCUpdateEventInfo info = new TMCUpdateEventInfo((RouteBase)data);
			tmcUpdateListeners.conveyEvent(info);
		} else if (event == 12) {
			
		} else if(event == 13) {
			
		} else if (event == 27) {
			// Event 27 stores the current maneuver arrow in the overlay manager; event 28 clears
			// it by passing null.
			RouteArrowOverlayManager.getInstance().setArrowInfo((ArrowInfo) data);
		} else if (event == 28) {
			RouteArrowOverlayManager.getInstance().setArrowInfo(null);
		} else if (event == 18) {
			
		} else if(event == 57){
			SmoothNaviData smoothData = (SmoothNaviData) data;
			NaviSmoothDataInfo naviData = new NaviSmoothDataInfo(smoothData);
			nasiSmoothListeners.conveyEvent(naviData);
			if(Log.isLoggable(LogTag.TRUCK, 2)){
				Log.d(LogTag.TRUCK, " -->> " + ", SmoothNaviData =  " + smoothData);
			}
		} else if (event == 8) {
			/*
			 * 导航引擎返回实时导航数据
			 */
			HmiCommondata instance = HmiCommondata.getG_instance();
			NaviSessionData naviSessionData = (NaviSessionData) data;
			// The car position is stored on every tracking event, before the throttle, so
			// HmiCommondata always holds the latest position even when listeners are skipped.
			instance.setmCarPos(naviSessionData.carPos);
			long now = System.currentTimeMillis();
			// Math.abs also lets a backward clock jump of over 200 ms pass. Example: lastT 10000
			// and now 10150 gives 150, so the update is skipped; now 10250 gives 250, so it is
			// forwarded and lastT becomes 10250.
			long deltaT = Math.abs(lastT - now);
			if (deltaT > DELTA_TIME) {
				
				// In GPS log replay mode, the replayed car position is also given to the location
				// manager as its last position.
				if (HmiCommondata.getG_instance().bReadGps) {
					MapBarLocationManager.getInstance().setLastPoi(
							naviSessionData.carPos);
				}
				
				// remainTime comes from the progress monitor listener and is 0 until its first
				// update.
				NaviDataChangeEventInfo naviInfo = new NaviDataChangeEventInfo((NaviSessionData)
                            data,remainTime);
				// Runs before the listeners are notified, so turn listeners fire before data
				// listeners for the same update.
				checkCorner(naviInfo.getTurnIconDistance());
				naviDataChangeListeners.conveyEvent(naviInfo);

				HighWayGuideManager.getInstance().updateData();
				// Updated only when an update is forwarded, so skipped updates do not push the
				// window forward.
				lastT = now;
			}
		} else if (event == 21) {
			if (Log.isLoggable(LogTag.WELINK, 3)) {
				Log.i(LogTag.WELINK, "导航播报开始");
			}
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.NAVI_TTS_BEGIN);
			naviListeners.conveyEvent(info);
		} else if (event == 22) {
			if (Log.isLoggable(LogTag.WELINK, 3)) {
				Log.i(LogTag.WELINK, "导航播报结束");
			}
			NaviEventInfo info = new NaviEventInfo();
			info.setEvent(NaviEventType.NAVI_TTS_END);
			naviListeners.conveyEvent(info);
		}else if (event == 56) {
			// Event 56 turns off route auto-refresh; handle3D also reports navigation ended for
			// it.
			mRouteExplorer.enableAutoRefresh(false);
		}

		// Runs for every event, so ids such as 14, 16, 17, 20 and 25 reach both the listeners and
		// the 3D driver.
		handle3D(event, data);
	}


	/**
	 * Remaining travel time from the progress monitor, copied into each NaviDataChangeEventInfo.
	 */
	private int remainTime = 0;

	private NaviProgressMonitor.NaviProgressUpdatedListener progressUpdatedListener = new NaviProgressMonitor.NaviProgressUpdatedListener() {

		@Override
		public void onDataUpdated(NaviProgressData data) {
			// Only the remaining time is kept; the traffic bar callback below does nothing.
			remainTime = data.remainingTime;
		}

		@Override
		public void onTiBarUpdated(TmcSections sections) {

		}
	};


	/**
	 * Other event codes are ignored. Add and remove use only values[0]; a switch uses both
	 * entries.
	 */
	private RouteExplorer.RouteExplorerListener mRouteExplorerListener = new RouteExplorer.RouteExplorerListener() {

		@Override
		public void onRouteChanged(int event, RouteBase[] values) {
			// 1: 新增路线，2: 删除路线，3: 切换路线完成
			if (event == 1) {
				routeAdded(values[0]);
			} else if (event == 2) {
				routeRemoved(values[0]);
			} else if (event == 3) {
				routeSwitched(values);
			}
		}

		@Override
		public void onRefreshStatusChanged(int status, Object arg1) {

		}
	};

	/**
	 * 16 and 20 both report navigation began; 17 and 56 both report it ended. 58 and 59 have no
	 * branch in onNaviSessionEvent and are handled only here.
	 */
	private void handle3D(int event, Object data) {
		if (event == 14) {
			Real3dDataDriver.getInstance().newRouteTakenWithBase(getNaviSession().getRoute());
		} else if (event == 16 || event == 20) {
			Real3dDataDriver.getInstance().naviBegan();
		} else if (event == 17 || event == 56) {
			Real3dDataDriver.getInstance().naviEnded();
		} else if (event == 59) {
			Real3dDataDriver.getInstance().simNaviPaused();
		} else if (event == 58) {
			Real3dDataDriver.getInstance().simNaviReset();
		} else if (event == 25) {
			Real3dDataDriver.getInstance().routeRemoved();
		}

	}

	@Override
	public void onPedestrianGuide(int event, String data) {
		if (event == 0) {
			if(Log.isLoggable(LogTag.WALK_NAVI, 3)){
				Log.i(LogTag.WALK_NAVI, "步行导航回调了,event: %s", event);
			}
		} else if (event == 1) {
			if(Log.isLoggable(LogTag.WALK_NAVI, 3)){
				Log.i(LogTag.WALK_NAVI, "步行导航回调了,event: %s, data: %s", event, data);
			}
		}

		
	}


	/**
	 * Edge-triggered on the turn icon distance. For distances 50, 0, 0, 30, 0 it fires at the
	 * first 0 and at the last 0. It sees only updates that pass the DELTA_TIME throttle.
	 */
	private void checkCorner(int iconDis){
			if(iconDis == 0){
				if (shouldNotiTurn ) {
					if (mTurnListener != null) {
						mTurnListener.conveyEvent();
					}
					shouldNotiTurn = false;
				}
			}else{
				shouldNotiTurn = true;
			}
		
	}

	public NaviSession getNaviSession() {
		return naviSession;
	}


	public void setSimulationSpeed(float speed) {
		naviSession.setSimulationSpeed(speed);
	}
	
	/**
	 * Does nothing if a simulation is already running. The speed is applied after the start, so it
	 * overrides whatever speed the session starts with.
	 */
	public void startSimulation(float speed){
		if(isSimulating()){
			return;
		}
		naviSession.startSimulation();
		setSimulationSpeed(speed);
	}
	
	public void endSimulation(){
		// Ending is skipped when the session reports no simulation in progress.
		if(!isSimulating()){
			return;
		}
		naviSession.endSimulation();
	}
	
	public boolean isSimulating(){
		return naviSession.isInSimulation();
	}

	public void pauseSimulation(){
		naviSession.pauseSimulation();
	}
	
	public void resumeSimulation(){
		naviSession.resumeSimulation();
	}
	private static final int PEROIR_TIME = 33;

	/**
	 * Data preference is set in stages. Home, company or traffic routes get 1, other routes get 3
	 * or 2 from resetRouteMode, then experience or safe routing overrides it to 3. Example: a home
	 * route with experience routing ends at 3. Walk mode uses the plan without via points.
	 */
	public void startRoute(RoutePoisInfo routePoisInfo) {

		if(Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.is(LogTag.ROUTE, " -->> " + ", routePoisInfo = " + routePoisInfo);
		}
        // 家、公司或路况路线：算路设置为仅在线模式
        if (routePoisInfo.isHomeOrCompanyOrTmcRoute()) {
            naviSession.setDataPreference(1);
        } else {
			resetRouteMode();
        }

		RoutePlan routePlan;

		if (NaviStatus.NAVI_WALK.isActive()) {
			routePlan = routePoisInfo.getRoutePlanNoVia();
		} else {
			routePlan = routePoisInfo.getRoutePlan();
		}

		// 0: 单路线，2: 多路线
		int routingMode = HmiCommondata.getG_instance().isSingleRoute ?
				0 : 2;
		// When safe routes are supported, the overweight percentage applies only if the
		// COMMON_NAVI preference is on; otherwise the stored percentage always applies. It stays 0
		// in the remaining case.
		int exceedWeight = 0;
		if (HmiCommondata.getG_instance().isSupportSafeRoute()) {
			if (FDUserPreference.COMMON_NAVI.get()) {
				exceedWeight = FDUserPreference.Navi_OVER_WEIGHT.get();
			}
		} else {
			exceedWeight = FDUserPreference.Navi_OVER_WEIGHT.get();
		}
		routePlan.setOverWeigthPercent(exceedWeight);
		routePlan.setAllowWalkToDestination(false);

		// 避开铁路等相关设置
		AvoidUtil.getInstance().addAvoidInfo();

		// The same flag sets strict routing in FDLogic and later forces data preference 3.
		boolean isSafeRoute = HmiCommondata.getG_instance().isSafeRoute();

		FDLogic.getInstance().SetStrictRouteMode(isSafeRoute);

		FDLogic.getInstance().SetOverLoad(
				HmiCommondata.getG_instance().isExceedWeight());

		HmiCommondata.getG_instance().setExpSuccess(true);

		boolean considerExp = routePoisInfo.isConsiderExp();
		String expUrl = routePoisInfo.getExpUrl();
		FDLogic.getInstance().SetExpRouteUrl(considerExp, expUrl);

		// Runs after the home or company branch, so it can replace the online-only preference set
		// there.
		if (considerExp || isSafeRoute) {
			naviSession.setDataPreference(3);
		}

		// The mode label is read back from the session, so it shows the final preference after
		// every override above.
		if (HmiCommondata.getG_instance().isGenRoute()) {
			String saveInfo = "起点:" + routePoisInfo.getStartPoi().getLon() + ","
					+ routePoisInfo.getStartPoi().getLat();

			if (routePoisInfo.getEndPoi() != null) {
				saveInfo += "\n终点:" + routePoisInfo.getEndPoi().getLon() + ","
						+ routePoisInfo.getEndPoi().getLat();
			} else {
				saveInfo += "\n终点:未知的终点";
			}

			saveInfo += "\n是否经验算路:" + considerExp;
			saveInfo += "\n是否安全算路:" + isSafeRoute;
			String mode;
			switch (naviSession.getDataPreference()) {
				case 0:
					mode = "仅离线";
					break;
				case 1:
					mode = "仅在线";
					break;
				case 2:
					mode = "离线优先";
					break;
				default:
					mode = "在线优先";
					break;
			}
			saveInfo += "\n算路模式:" + mode;
			saveInfo += "\n允许超重百分比:" + exceedWeight;
			saveInfo += "\n是否超重:" + HmiCommondata.getG_instance().isExceedWeight();

			write2File(saveInfo);
			if (onRouteInfoCallback != null) {
				onRouteInfoCallback.routeInfo(saveInfo);
			}
		}
		// The request is asynchronous; the outcome arrives as events 1, 3, 5 or 10 in
		// onNaviSessionEvent.
		naviSession.startRoute(routePlan, routingMode);

	}

	/**
	 * 写入到文件
	 * @param truck 要写入的内容
	 */
	private void write2File(String truck) {

		if (TextUtils.isEmpty(truck)) {
			return;
		}

		String qiDianPath = MapbarStorageUtil.getCurrentValidMapbarPath();
		File f = new File(qiDianPath + "/" + "last_route_info");
		FileWriter pw = null;
		try {
			pw = new FileWriter(f);
			pw.write(truck);
			pw.flush();
		} catch (IOException e) {
		} finally {
			if (pw != null) {
				try {
					pw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	
	/**
	 * Also called from initNaviEngine and from startRoute for routes that are not home, company or
	 * traffic routes.
	 */
	public void resetRouteMode(){
		if(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()) {
			// 在线优先
			naviSession.setDataPreference(3);
		} else {
			// 离线优先
			naviSession.setDataPreference(2);
		}
	}

	/**
	 * @param routeBase 路线
	 * @param simulation 是否安静模拟导航
	 */
	public void startNavi(final RouteBase routeBase, final boolean simulation) {
		naviStarting = true;
		if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
			Log.is(LogTag.ENGINE_NAVI, "findBUG startNavi(RouteBase routeBase, boolean simulation)   naviStarting = true");
		}
		if (simulation) {
			getNaviSession().takeRouteQuietly(routeBase);
		} else {
			getNaviSession().takeRoute(routeBase);
		}
		if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
			Log.is(LogTag.ENGINE_NAVI, "findBUG startNavi(RouteBase routeBase, boolean simulation)   naviStarting = false");
		}
		ElectronicEyeManager.getInstance().initRoadSpeedLimit();
		naviStarting = false;
	}

	public int getGpsState() {
		return GpsTracker.getInstance().getSwitchChoice();
	}
	
	public void setSwitchChoice(int arg) {
		GpsTracker.getInstance().setSwitchChoice(arg);
	}

	@Override
	public void onGPSEvent(int event, Object data) {
		if (event == 0) {
			gpStatusChangelisteners.conveyEvent(GPSStatus.GPS_CONNECTED);
		} else if (event == 1) {
			gpStatusChangelisteners.conveyEvent(GPSStatus.GPS_DISCONNECTED);
		} else if (event == 5) {
			RoadSwitchEvent info = new RoadSwitchEvent();
			info.switchStatus = 5;
			info.status = (Integer)data;
			roadSwitchEventWeakGenericListeners.conveyEvent(info);
		} else if (event == 6) {
			RoadSwitchEvent info = new RoadSwitchEvent();
			info.switchStatus = 6;
			info.status = (Integer)data;
			roadSwitchEventWeakGenericListeners.conveyEvent(info);
		}
	}

	public boolean isLoadedGpsLog() {
		return loadedGpsLog;
	}
	
	/**
	 * Returns the engine's result without storing it; only initNaviEngine records it in
	 * loadedGpsLog, so loading here does not enable playback methods.
	 */
	public boolean loadGpsLog(String gpsLogFile) {
		return naviSession.GPSDebuggerLoad(gpsLogFile);
	}
	
	/**
	 * The speed is applied before playback starts; setGpsLogSpeed has the same loaded check.
	 */
	public void playGpsLog(int speed) {
		if(!loadedGpsLog){
			return;
		}
		setGpsLogSpeed(speed);
		naviSession.GPSDebuggerPlay();
	}
	
	public void stopGpsLog() {
		if(!loadedGpsLog){
			return;
		}
		naviSession.GPSDebuggerStop();
	}
	
	public void pauseGpsLog() {
		if(!loadedGpsLog){
			return;
		}
		naviSession.GPSDebuggerPause();
	}

	public int getGpsLogSpeed() {
		return gpsLogSpeed;
	}

	/**
	 * The speed is not stored when no log is loaded, so getGpsLogSpeed keeps its old value.
	 */
	public void setGpsLogSpeed(int gpsLogSpeed) {
		if(!loadedGpsLog){
			return;
		}
		this.gpsLogSpeed = gpsLogSpeed;
		naviSession.GPSDebuggerSetSpeed(gpsLogSpeed);
	}
	
	/**
	 * Returns 0 when no log is loaded, so callers cannot tell this apart from an empty log.
	 */
	public int getGpsLogFrameCount() {
		if(!loadedGpsLog){
			return 0;
		}
		return naviSession.GPSDebuggerGetFrameNumber();
	}
	
	public void setGpsLogFrameIndex(int frameIndex) {
		if(!loadedGpsLog){
			return;
		}
		naviSession.GPSDebuggerSetFrameByIndex(frameIndex);
	}

	public String getEngineVersion(){
		if(Log.isLoggable(LogTag.ENGINE_NAVI, 3)){
			Log.i(LogTag.ENGINE_NAVI, " -->> " + "getEngineVersion");
		}
		return NaviCore.getVersion();
	}
	
	/** 
	 * 将事件id转换成可读字符串
	 */
	private String eventIdToString(int eventId)
	{
			if (eventId == 1) {
				return "routeStarted";
			} else if (eventId == 10) {
				return "routeCancelled";
			} else if (eventId == 3) {
				return "routeComplete";
			} else if (eventId == 5) {
				return "routeFailed";
			} else if (eventId == 2) {
				return "rerouteStarted";
			} else if (eventId == 11) {
				return "rerouteCancelled";
			} else if (eventId == 4) {
				return "rerouteComplete";
			} else if (eventId == 6) {
				return "rerouteFailed";
			} else if (eventId == 9) {
				return "routing";
			} else if (eventId == 15) {
				return "needsReroute";
			} else if (eventId == 7) {
				return "destArrived";
			} else if (eventId == 25) {
				return "routeRemoved";
			} else if(eventId == 33) {
				return "routeTmcUpdated";
			} else if(eventId == 12) {
				return "manualStartStateBegin";
			} else if(eventId == 13) {
				return "manualStartStateEnd";
			} else if (eventId == 14) {
				return "newRouteTaken";
			} else if (eventId == 16) {
				return "simNaviBegin";
			} else if (eventId == 17) {
				return "simNaviEnd";
			} else if (eventId == 18) {
				return "cameraAuthFailed";
			} else if (eventId == 19) {
				return "wayPointArrived";
			} else if (eventId == 20) {
				return "naviBegin";
			} else if (eventId == 27) {
				return "newArrow";
			} else if (eventId == 28) {
				return "deleteArrow";
			} else if(eventId == 8){
				return "tracking";
			} else if(eventId == 34){
				return "offlineRouteFaildInAutoMode";
			} else {
				return "eventId: " + eventId;
			}
	}

	/**
	 * 是否是通过后台广播调起来的导航
	 */
	public boolean isAutoNavi() {
		return isAutoNavi;
	}

	/**
	 * 设置 是否是通过后台广播调起来的导航
	 */
	public void setAutoNavi(boolean isAutoNavi) {
		this.isAutoNavi = isAutoNavi;
	}

	/**
	 * 是否是通过后台广播调起来的导航,并且是进行自动回复
	 */
	public boolean isAutoRecoveryNavi() {
		return isAutoRecoveryNavi;
	}

	/**
	 * 是否是通过后台广播调起来的导航,并且是进行自动回复
	 */
	public void setAutoRecoveryNavi(boolean isAutoRecoveryNavi) {
		this.isAutoRecoveryNavi = isAutoRecoveryNavi;
	}


	public void enableTMC(){
	}
	
	public void disableTMC(){
	}
	
	/**
	 * A self-rescheduling loop on the global handler. post starts it only when it is idle, and
	 * each tick consumes pending smooth tracking data.
	 */
	private static class ReducerHelper{
		
		private boolean isStart = false;
		
		private SmoothNaviData smoothTrackingData;
		
		/**
		 * 与postDelayed(long delayMillis)一样,只是当前方法是先判断当前是否已经在执行，如果未执行则执行，如果已执行，则不执行
		 * @param delayMillis ms
		 */
		public void post(final long delayMillis){
			
			if(!isStart){
				isStart = true;
				postDelayed(delayMillis);
			}
		}
		
		/**
		 * 取出待处理的轨迹数据，有数据时延迟后再次执行
		 * @param delayMillis ms
		 */
		public void postDelayed(final long delayMillis){
			
			if(Log.isLoggable(LogTag.NAVI, 3)) {
				Log.i(LogTag.NAVI, " -->> " + "smoothTrackingData = " + smoothTrackingData);
			}
			// Take-and-clear, so each pending item is consumed once. The loop stops and clears
			// isStart when no new data arrived since the last tick.
			final SmoothNaviData data = smoothTrackingData;
			smoothTrackingData = null;
			if(data == null){
				isStart = false;
				return;
			}
			isStart = true;
			final NaviSmoothDataInfo naviDataInfo = new NaviSmoothDataInfo(data);
			// The next tick is queued only when data was present, so the loop keeps running only
			// while data keeps arriving.
			GlobalUtil.getHandler().postDelayed(new Runnable(){

				@Override
				public void run() {
					postDelayed(delayMillis);
				}
				
			}, delayMillis);
		}
		
		public void addNaviSmoothListener(Listener.GenericListener<NaviSmoothDataInfo> listener){
		}
		
	    private static final class InstanceHolder{
	    	
	        private static final ReducerHelper INSTANCE = new ReducerHelper();
	        
	    }
		
	    public static ReducerHelper getInstance(){
	    	
	    	return InstanceHolder.INSTANCE;
	    }
	    
	}

	/**
	 * The NaviManager instance is created once, when this holder class is first initialised
	 * through getInstance.
	 */
	public static class InstanceHolder {
		private static final NaviManager INSTANCE = new NaviManager();
	}

	/**
	 * Receives the route summary text built in startRoute.
	 */
	public interface OnRouteInfoCallback{
		void routeInfo(String routeInfo);
	}
}
