/*
 * Singleton navigation controller that fronts the navigation, route and position-overlay managers.
 * Each public setter builds an AspectJ join point and hands a numbered closure to
 * ControllerAspect, and the matching static Body method does the real work once the advice
 * proceeds. The constructor registers listeners with the navigation manager. Their callbacks keep
 * shared state: the latest navigation data, the GPS connection flag and accumulated distance
 * counters, and they post a cycle event after each change. A delayed runnable plays a rate-limited
 * weak-GPS prompt after disconnects.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.listener.GPSStatus;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.electroniceye.UsuallyElectronicEyeHelper;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.scene.SystemManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.GPSVoicePlayUtil;
import com.ellaza.navi.NaviSession;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 导航控制器.<br>
 * 
 */
@ControllerProxy
public class NaviController {

	/**
	 * Static join point descriptors, one per advised method, filled in by preClinit; each public
	 * wrapper passes its own descriptor to Factory.makeJP.
	 */
	private static JoinPoint.StaticPart initSjp = null;
	private static JoinPoint.StaticPart clearNaviDataSjp = null;
	private static JoinPoint.StaticPart enableDesignVoidSjp = null;
	private static JoinPoint.StaticPart changeCarLogoSjp = null;
	private static JoinPoint.StaticPart changeCarLogoTemporarySjp = null;
	private static JoinPoint.StaticPart changeCarScaleFactorSjp = null;
	private static JoinPoint.StaticPart enableTMCSjp = null;
	private static JoinPoint.StaticPart disableTMCSjp = null;
	private static JoinPoint.StaticPart enableTMCVoiceSjp = null;
	private static JoinPoint.StaticPart enableGPSVoiceSjp = null;
	private static JoinPoint.StaticPart enableAllVoiceSjp = null;
	private static JoinPoint.StaticPart enableNaviWalkVoiceSjp = null;
	private static JoinPoint.StaticPart disableNaviWalkVoiceSjp = null;
	private static JoinPoint.StaticPart setVoicePlayModeSjp = null;

	static {
		// The descriptors above are assigned null at their declarations, and static initializers
		// run in text order, so this block must stay after them or those null assignments would
		// wipe out what preClinit sets.
		preClinit();
	}

	// 初始化各织入方法的静态连接点信息
	private static void preClinit() {
		// Each makeSJP call pairs a method-execution join point with a signature built from the
		// method name, declaring type, parameter types and names, and return type; these strings
		// must be kept in step whenever a method is renamed or its parameters change.
		Factory factory = new Factory("NaviController.java", NaviController.class);
		initSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", "com.ellaza.android.controller.NaviController", "", "", "", "void"),
				160);
		clearNaviDataSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "clearNaviData", "com.ellaza.android.controller.NaviController", "", "", "",
						"void"), 167);
		enableDesignVoidSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableDesignVoid", "com.ellaza.android.controller.NaviController",
						"int:boolean", "module:enable", "", "void"), 304);
		changeCarLogoSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeCarLogo", "com.ellaza.android.controller.NaviController",
						"java.lang.String", "carIcon", "", "void"), 332);
		changeCarLogoTemporarySjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeCarLogoTemporary", "com.ellaza.android.controller.NaviController",
						"java.lang.String", "carIcon", "", "void"), 341);
		changeCarScaleFactorSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeCarScaleFactor", "com.ellaza.android.controller.NaviController",
						"float", "scaleFactor", "", "void"), 348);
		enableTMCSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableTMC", "com.ellaza.android.controller.NaviController", "", "", "",
						"void"), 197);
		disableTMCSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "disableTMC", "com.ellaza.android.controller.NaviController", "", "", "",
						"void"), 206);
		enableTMCVoiceSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableTMCVoice", "com.ellaza.android.controller.NaviController", "boolean",
						"enable", "", "void"), 226);
		enableGPSVoiceSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableGPSVoice", "com.ellaza.android.controller.NaviController", "boolean",
						"enable", "", "void"), 236);
		enableAllVoiceSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableAllVoice", "com.ellaza.android.controller.NaviController", "boolean",
						"enable", "", "void"), 245);
		enableNaviWalkVoiceSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableNaviWalkVoice", "com.ellaza.android.controller.NaviController", "",
						"", "", "void"), 257);
		disableNaviWalkVoiceSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "disableNaviWalkVoice", "com.ellaza.android.controller.NaviController", "",
						"", "", "void"), 274);
		setVoicePlayModeSjp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setVoicePlayMode", "com.ellaza.android.controller.NaviController", "int",
						"type", "", "void"), 294);
	}

	/**
	 * Milliseconds timestamp of the last weak-GPS prompt; gpsRun compares the current time against
	 * it to play at most once per PLAY_PEROID.
	 */
	private long lastPlayTime = 0;
	/**
	 * 导航数据变更信息
	 */
	private NaviDataChangeEventInfo naviDataInfo;
	/**
	 * 是否连接了GPS
	 **/
	private boolean isGpsConnect;
	/**
	 * 导航数据监听器
	 **/
	private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
	/**
	 * 转弯监听器
	 **/
	private OnTurnListener mTurnListener = new OnTurnListener();
	/**
	 * 导航管理器
	 **/
	private NaviManager naviManager;
	private NaviRouteManager naviRouteManager;
	private MyPositionOverlayManager myPositionOverlayManager;
	/** 网络状态获取管理器 **/
	private NetStatusManager netStateManager;
	/** 网络状态相关信息 **/
	private NetStatusManager.NetStateInfo netStateInfo;

	// 导航进度
	private RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();
	/**
	 * Both listeners share one class; routeListener is registered for route events and
	 * routeListenerAuto for reroute events, and onEvent tells them apart by identity to decide
	 * which counters to reset.
	 */
	private RouteEventInfoListener routeListener = new RouteEventInfoListener();

	/**
	 * 静态内部类--单例
	 */
	public static final class InstanceHolder {
		/**
		 * Holder idiom: the instance is created when InstanceHolder is first accessed, and JVM
		 * class initialization ensures that happens once even across threads.
		 */
		public static final NaviController naviController = new NaviController();
	}

	public static NaviController getInstance() {
		return InstanceHolder.naviController;
	}

	/**
	 * Only InstanceHolder calls this. gpsChangeListerner and mSuccinctListener are field
	 * initializers declared lower down, and Java runs those before the constructor body, so they
	 * are already set when registered here.
	 */
	private NaviController() {
		naviManager = NaviManager.getInstance();
		naviRouteManager = NaviRouteManager.getInstance();
		myPositionOverlayManager = MyPositionOverlayManager.getInstance();
		netStateManager = NetStatusManager.getInstance();
		// The net state info is fetched once and held; isContinueNavi later asks it whether GPS is
		// available.
		netStateInfo = netStateManager.getNetStateInfo();
		// 添加导航数据监听
		naviManager.addNaviDataChangeListener(naviDataChangeListener);
		// 添加gps状态变化的监听
		naviManager.addGPSStatusChangeEventListener(gpsChangeListerner);
		// 添加转弯监听
		naviManager.addTurnListener(mTurnListener);
		// 添加导航进度监听
		naviManager.addRouteListener(routeListener);
		naviManager.addRerouteListener(routeListenerAuto);

		// 跟随模式的电子眼
		UsuallyElectronicEyeHelper.getInstance().addListener(mSuccinctListener);
	}

	/**
	 * Distance counters updated by NaviDataChangeListener: totalDis sums travelled distance across
	 * route segments, passedDis is the travelled value from the previous event, and totalRouteDis
	 * estimates the whole trip length.
	 */
	private int totalDis = 0;

	private int passedDis = 0;

	private int totalRouteDis = 0;

	/**
	 * True until the first GPS_CONNECTED event, so the connected prompt plays once per controller
	 * lifetime.
	 */
	private boolean isFirstLocation = true;

	/**
	 * Advised body of init; it is empty, so calling init only runs the aspect's advice.
	 */
	static final void initBody(NaviController controller, JoinPoint point) {
	}

	public void init() {
		try {
			// Every public setter has the same shape. It builds a join point from the static part,
			// this object as this and target, and the boxed arguments. It packs this, the
			// arguments and the join point into an array whose slot order the closure reads back.
			// Then ControllerAspect.weaveJoinPoint runs the advice, which reaches the body only by
			// proceeding through the closure.
			JoinPoint point = Factory.makeJP(initSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			// Any Throwable from the advice or body, checked or not, leaves unchanged through
			// rethrow.
			throw rethrow(t);
		}
	}

	/**
	 * Returns null before the first navigation data event and after clearNaviData.
	 */
	public NaviDataChangeEventInfo getNaviData() {
		return naviDataInfo;
	}

	static final void clearNaviDataBody(NaviController controller, JoinPoint point) {
		// Drops only the cached data; the next navigation data event fills it again, and the
		// distance counters are not touched.
		controller.naviDataInfo = null;
	}

	public void clearNaviData() {
		try {
			JoinPoint point = Factory.makeJP(clearNaviDataSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * 获取点路线的信息
	 * 
	 * @return 路线的信息
	 */
	public RouteInfo getCurrentRouteInfo() {
		return naviRouteManager.getRouteInfo();
	}

	public RouteInfo[] getRoutInfo() {
		return naviRouteManager.getRouteInfos();
	}

	/**
	 * 当前gps连接的状态.
	 */
	public boolean isGPSConnect() {
		// Set only by gpsChangeListerner on connect and disconnect events; false until the first
		// connect.
		return isGpsConnect;
	}


	// 启用TMC资讯
	static final void enableTMCBody(NaviController controller, JoinPoint point) {
		// Turns TMC on in the navigation manager, shows traffic on the map, then persists the
		// switch so getTMCState reports it afterwards.
		controller.naviManager.enableTMC();
		// 打开实时交通
		MapController.InstanceHolder.mapController.enableTraffic(true);
		LaysPanelPreferences.setTmcState(true);
	}

	public void enableTMC() {
		try {
			JoinPoint point = Factory.makeJP(enableTMCSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure5(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 禁用TMC资讯
	static final void disableTMCBody(NaviController controller, JoinPoint point) {
		// Mirrors enableTMCBody: the same three steps with the switch off.
		controller.naviManager.disableTMC();
		// 关闭实时交通
		MapController.InstanceHolder.mapController.enableTraffic(false);
		LaysPanelPreferences.setTmcState(false);
	}

	public void disableTMC() {
		try {
			JoinPoint point = Factory.makeJP(disableTMCSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure7(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * 获取TMC资讯的开关状态
	 */
	public boolean getTMCState() {
		// Reads the persisted switch written by enableTMC and disableTMC, not any live state of
		// the manager.
		return LaysPanelPreferences.getTmcState();
	}

	// 启动TMC资讯语音
	static final void enableTMCVoiceBody(NaviController controller, boolean enable, JoinPoint point) {
		// Switches one session voice module by a fixed module id, the same session call
		// enableDesignVoid makes with a caller-chosen id.
		NaviSession.getInstance().enableModule(64, enable);
	}

	public void enableTMCVoice(boolean enable) {
		try {
			JoinPoint point = Factory.makeJP(enableTMCVoiceSjp, this, this, Conversions.booleanObject(enable));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(enable), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure9(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// GPS语音开关，当前不做任何处理
	static final void enableGPSVoiceBody(NaviController controller, boolean enable, JoinPoint point) {
	}

	public void enableGPSVoice(boolean enable) {
		try {
			JoinPoint point = Factory.makeJP(enableGPSVoiceSjp, this, this, Conversions.booleanObject(enable));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(enable), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure11(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 启动所有语音
	static final void enableAllVoiceBody(NaviController controller, boolean enable, JoinPoint point) {
		// Switches all session sound; isAllVoiceEnable reads the same session flag back.
		NaviSession.getInstance().enableSound(enable);
	}

	public void enableAllVoice(boolean enable) {
		try {
			JoinPoint point = Factory.makeJP(enableAllVoiceSjp, this, this, Conversions.booleanObject(enable));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(enable), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure13(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 是否语音播报可用
	public boolean isAllVoiceEnable() {
		return NaviSession.getInstance().isSoundEnabled();
	}

	// 开启导航语音(启动语播之后，开启播报)
	static final void enableNaviWalkVoiceBody(NaviController controller, JoinPoint point) {
		// 如果语播不可用,则启动语播
		if (!controller.isAllVoiceEnable()) {
			// Goes through the public wrapper, so the advice runs again for this nested call
			// instead of invoking enableAllVoiceBody directly.
			controller.enableAllVoice(true);
		}
		// 如果导航播报不可用,则启动导航播报
		if (!controller.isNaviWalkVoiceEnabled()) {
			// Checked first so the manager is asked to enable walk voice only when it is currently
			// off.
			controller.naviManager.enableNaviWalkVoice();
		}
		// 关闭电子眼提示
		if (ElectronEyeController.InstanceHolder.electronController.isEyeIconShow()) {
			ElectronEyeController.InstanceHolder.electronController.setEyeIconShow(false);
		}
		// The eye icon is hidden only when shown, but electronic-eye voice is muted every time,
		// whatever the earlier checks found.
		ElectronEyeController.InstanceHolder.electronController.enableVoice(false);
	}

	public void enableNaviWalkVoice() {
		try {
			JoinPoint point = Factory.makeJP(enableNaviWalkVoiceSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure15(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 关闭导航语音播报
	static final void disableNaviWalkVoiceBody(NaviController controller, JoinPoint point) {
		// The private constructor allows only this one instance, so this is the same object as
		// controller; the call again passes through the advice before the manager disables walk
		// voice.
		InstanceHolder.naviController.enableAllVoice(false);
		controller.naviManager.disableNaviWalkVoice();
	}

	public void disableNaviWalkVoice() {
		try {
			JoinPoint point = Factory.makeJP(disableNaviWalkVoiceSjp, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure17(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 是否导航播报启用
	public boolean isNaviWalkVoiceEnabled() {
		return naviManager.isNaviWalkVoiceEnabled();
	}

	// 设置播报模式
	static final void setVoicePlayModeBody(NaviController controller, int type, JoinPoint point) {
		// The type goes through unchanged; which values are valid is up to NaviManager.
		controller.naviManager.setGuidancdMode(type);
	}

	public void setVoicePlayMode(int type) {
		try {
			JoinPoint point = Factory.makeJP(setVoicePlayModeSjp, this, this, Conversions.intObject(type));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.intObject(type), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure19(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 启用或禁用指定模块的语音
	static final void enableDesignVoidBody(NaviController controller, int module, boolean mode, JoinPoint point) {
		NaviSession.getInstance().enableModule(module, mode);
	}

	public void enableDesignVoid(int module, boolean mode) {
		try {
			// Arguments are boxed twice, once for the join point's argument list and once for the
			// closure array, where the closure unboxes slot 1 as int and slot 2 as boolean.
			JoinPoint point = Factory.makeJP(enableDesignVoidSjp, this, this, Conversions.intObject(module),
					Conversions.booleanObject(mode));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.intObject(module), Conversions.booleanObject(mode), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure21(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// 获取当前选中路线的索引
	public Integer getCurrentRouteIndex() {
		return naviRouteManager.getSelectedRouteIndex();
	}

	/**
	 * 得到导航引擎版本号
	 */
	public String getEngineVersion() {
		return naviManager.getEngineVersion();
	}

	/**
	 * 设置车标
	 * 
	 * @param carIcon
	 */
	static final void changeCarLogoBody(NaviController controller, String carIcon, JoinPoint point) {
		// Sets the icon permanently through the overlay manager; changeCarLogoTemporaryBody uses
		// the overlay's temporary setter instead.
		controller.myPositionOverlayManager.setCarIcon(carIcon);
	}

	public void changeCarLogo(String carIcon) {
		try {
			JoinPoint point = Factory.makeJP(changeCarLogoSjp, this, this, carIcon);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, carIcon, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure23(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * 临时设置车标
	 * 
	 * @param carIcon
	 */
	static final void changeCarLogoTemporaryBody(NaviController controller, String carIcon, JoinPoint point) {
		controller.myPositionOverlayManager.setCarIconTemporary(carIcon);
	}

	public void changeCarLogoTemporary(String carIcon) {
		try {
			JoinPoint point = Factory.makeJP(changeCarLogoTemporarySjp, this, this, carIcon);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, carIcon, point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure25(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	static final void changeCarScaleFactorBody(NaviController controller, float scaleFactor, JoinPoint point) {
		// The scale factor goes to the overlay manager without any range check here.
		controller.myPositionOverlayManager.setScaleFactor(scaleFactor);
	}

	public void changeCarScaleFactor(float scaleFactor) {
		try {
			JoinPoint point = Factory.makeJP(changeCarScaleFactorSjp, this, this, Conversions.floatObject(scaleFactor));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.floatObject(scaleFactor), point};
			aspect.weaveJoinPoint(new NaviController$AjcClosure27(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * 判断是否可以继续上一次的导航
	 */
	public boolean isContinueNavi() {
		boolean isNavi = false;
		// Three stages, each evaluated only if the earlier ones passed. First, the navigation-over
		// flag is set, the timeout check fails and the stored net info reports GPS. Next, the
		// saved route file exists. Last, loading the route plan from it succeeds, so the load is
		// attempted only when every earlier check holds.
		isNavi = NaviPreferences.isNaviOver() && !NaviPreferences.isTimeOut(0)
				&& netStateInfo.isGps();

		if (isNavi) {
			isNavi = RoutePoisInfo.saveFile.exists();
		}
		if (isNavi) {
			isNavi = NaviRouteManager.getInstance().getRoutePoisInfo()
					.loadRoutePlanInfo();
		}

		return isNavi;
	}

	/**
	 * Both totals stay 0 until a navigation data event arrives.
	 */
	public int getTotalDis() {
		return totalDis;
	}

	public int getRouteTotalDis() {
		return totalRouteDis;
	}

	// 将织入过程中的异常原样抛出，无需声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the unconstrained type parameter is unchecked, so the original Throwable is
		// thrown as is. At call sites T is inferred as RuntimeException, letting checked
		// exceptions pass without a throws clause; the return type exists only so callers can
		// write throw rethrow(t), and the method never returns.
		throw (T) thrown;
	}

	/**
	 * Caches each navigation data event and folds its travelled distance into the running totals.
	 */
	private class NaviDataChangeListener implements
			Listener.GenericListener<NaviDataChangeEventInfo> {

		@Override
		public void onEvent(NaviDataChangeEventInfo info) {
	           
			naviDataInfo = info;

			// Adds only the growth since the previous event. Example: with passedDis 500, a
			// travelled value of 800 adds 300, taking totalDis from 500 to 800. After
			// routeListenerAuto zeroes passedDis, a travelled value of 100 adds the full 100, so
			// earlier segments stay counted.
			int thisTotalDis = naviDataInfo.getTravelledDistance()
					- passedDis;

			passedDis = naviDataInfo.getTravelledDistance();

			totalDis += thisTotalDis;
			
			// A distance to end of 0 leaves the previous estimate in place. Example: totalDis 900
			// with 2100 still to go gives totalRouteDis 3000.
			if (naviDataInfo.getDistanceToEnd() != 0) {

				totalRouteDis = totalDis + naviDataInfo.getDistanceToEnd();

			}

			// Posted after all fields are updated, so handlers of the cycle event read the new
			// values through getNaviData and the getters.
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_data_change);
		}

	}



	/**
	 * 监听GPS连接状态
	 **/
	private Listener.SimpleListener<GPSStatus> gpsChangeListerner = new Listener.SimpleListener<GPSStatus>() {

		@Override
		public void onEvent(GPSStatus event) {
			if (Log.isLoggable(LogTag.TMC, 3)) {
				Log.i(LogTag.TMC, " -->> , event = " + event);
			}
			if (event == GPSStatus.GPS_CONNECTED) {
				// Cancels a pending weak-GPS prompt, so a reconnect within PLAY_DELAYED_TIME of a
				// disconnect plays nothing.
				GlobalUtil.getHandler().removeCallbacks(gpsRun);
				isGpsConnect = true;

				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_gps_status_change);

				// Only the first connect plays the satellite prompt; later reconnects just set the
				// flag and post the status event.
				if (isFirstLocation) {
					isFirstLocation = false;

					if (TextUtils
							.isEmpty(CityManager
									.getInstance()
									.getLocationRegionName(
											MapBarLocationManager
													.getInstance()
													.getLastPoi()
													.getPoint()))) {
						GPSVoicePlayUtil.playVoice("卫星已连接");
					} else {
						GPSVoicePlayUtil.playVoice("卫星已连接");
					}
				}

			} else if (event == GPSStatus.GPS_DISCONNECTED) {
				isGpsConnect = false;

				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_gps_status_change);
				GlobalUtil.getHandler().removeCallbacks(gpsRun);
				// Removing before posting keeps at most one pending prompt, so repeated
				// disconnects restart the 5-second wait instead of stacking runs.
				GlobalUtil.getHandler().postDelayed(gpsRun, PLAY_DELAYED_TIME);
			}
		}
	};

	/**
	 * GPS信号弱提示，30秒内最多播放一次
	 **/
	private Runnable gpsRun = new Runnable() {

		@Override
		public void run() {

			// No weak-GPS prompt while a simulation is active.
			if (NaviStatus.SIMULATING.isActive()) {
				return;
			}

			long gpsTime = System.currentTimeMillis();

			// Plays only when more than PLAY_PEROID milliseconds separate now from the last play;
			// Math.abs also lets it play if the clock moved back by more than that. Example: after
			// a play at 0 s, a run at 25 s is skipped and one at 31 s plays and resets
			// lastPlayTime.
			if (Math.abs(gpsTime - lastPlayTime) > PLAY_PEROID) {
				lastPlayTime = gpsTime;
				GPSVoicePlayUtil.playVoice(R.string.fdnavi_gps_low);
			}

		}

	};

	/**
	 * Milliseconds: the minimum gap between weak-GPS prompts, and below it the wait after a
	 * disconnect before gpsRun fires.
	 */
	private static final int PLAY_PEROID = 30000;// 30秒

	private static final int PLAY_DELAYED_TIME = 5000;// 5秒

	private class OnTurnListener implements Listener.SuccinctListener {
		@Override
		public void onEvent() {

			// Vibrates on a turn only during walk navigation; in other modes it only logs.
			if (NaviStatus.NAVI_WALK.isActive()) {

				SystemManager.Vibrator.InstanceHolder.VIBRATE_MGR.vibrate();

				if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
					Log.i(LogTag.WALK_NAVI, "现在是步行导航的转弯");

				}

			} else {
				if (Log.isLoggable(LogTag.WALK_NAVI, 3)) {
					Log.i(LogTag.WALK_NAVI, "现在是非步行导航的转弯");
				}

			}

		}

	}

	private class RouteEventInfoListener implements
			Listener.GenericListener<RouteEventInfo> {

		@Override
		public void onEvent(RouteEventInfo event) {
			
			if (event.getEvent() == RouteEventType.STARTED) {
				// A STARTED event from the route listener resets both counters, so a new trip
				// measures from zero; STARTED from the reroute listener changes nothing.
				if (this == routeListener) {
					// 清空
					totalDis = 0;
					passedDis = 0;
				}

			}

			if (event.getEvent() == RouteEventType.COMPLETE) {

				// COMPLETE from the reroute listener zeroes only passedDis, so the next data event
				// counts the new route's whole travelled value as growth while totalDis keeps the
				// distance already covered.
				if (this == routeListenerAuto) {

					passedDis = 0;

				}
			}
		}
	}

	// 跟随模式的电子眼提示
	private Listener.SuccinctListener mSuccinctListener = new Listener.SuccinctListener() {

		@Override
		public void onEvent() {
			// Forwards each change from UsuallyElectronicEyeHelper as a cycle event that carries
			// no data.
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_electronic_eye_info_change);
		}
	};

}
