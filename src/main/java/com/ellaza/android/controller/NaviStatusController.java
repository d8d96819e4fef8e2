/*
 * Runs the navigation life cycle: walk or drive choice, the route-related state, starting real or
 * simulated navigation, tracking or untracking the vehicle, exiting (put off while in the
 * background), GPS log playback, and the lock modes kept in PreferencesConfig. Status changes are
 * not set inline; each is wrapped in a small Runnable task and passed to NaviStatus.commit, and
 * many of them are guarded by an isActive check so that an unchanged status is not committed
 * again. Every public mutator builds a JoinPoint and hands a NaviStatusController$AjcClosure to
 * ControllerAspect.weave, and the matching static ..._aroundBody method holds the work. The
 * singleton subscribes to NAVI_END in its constructor and keeps the refresh listeners, the
 * auto-exit flag and any pending background exit as shared state.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.GPSVoicePlayUtil;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 导航状态控制器: 开始、继续、退出导航和模拟导航, 追踪与不追踪, 步行, GPS 日志导航。
 * <p>
 * 状态保存在 {@link NaviStatus} 中, 每次改变经 {@link NaviStatus#commit(Runnable)} 提交; 提交后
 * {@link #naviStatusRefresh()} 通知 {@link OnRefresh} 监听器, 然后各状态发送自己的事件。
 */
@ControllerProxy
public class NaviStatusController {

	/**
	 * One static join-point descriptor per woven public method, 29 in all; they stay null until
	 * the static initializer runs ajc$preClinit.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_14 = null;
	private static JoinPoint.StaticPart ajc$tjp_15 = null;
	private static JoinPoint.StaticPart ajc$tjp_16 = null;
	private static JoinPoint.StaticPart ajc$tjp_17 = null;
	private static JoinPoint.StaticPart ajc$tjp_18 = null;
	private static JoinPoint.StaticPart ajc$tjp_19 = null;
	private static JoinPoint.StaticPart ajc$tjp_20 = null;
	private static JoinPoint.StaticPart ajc$tjp_21 = null;
	private static JoinPoint.StaticPart ajc$tjp_22 = null;
	private static JoinPoint.StaticPart ajc$tjp_23 = null;
	private static JoinPoint.StaticPart ajc$tjp_24 = null;
	private static JoinPoint.StaticPart ajc$tjp_25 = null;
	private static JoinPoint.StaticPart ajc$tjp_26 = null;
	private static JoinPoint.StaticPart ajc$tjp_27 = null;
	private static JoinPoint.StaticPart ajc$tjp_28 = null;

	/** 导航状态刷新的监听器。 */
	public interface OnRefresh {
		/** 状态提交后、状态事件发送前调用; 用 {@link NaviStatus#isChange()} 判断哪些状态改变了。 */
		void onNaviStatusRefresh();
	}

	/**
	 * Building the instance runs the constructor, so the NAVI_END subscription starts the first
	 * time anything touches this holder.
	 */
	public static final class InstanceHolder {
		public static final NaviStatusController naviStatusController = new NaviStatusController();
	}

	/**
	 * Kept free of duplicates by the contains check in addRefreshListener, and notified in
	 * registration order.
	 */
	private final List<OnRefresh> refreshListeners = new ArrayList<OnRefresh>();
	/** 最近一次退出导航是否为程序自动退出(而非用户退出)。 */
	boolean isAutoExitNavi;
	/** 在后台时请求的退出导航, 回到前台后执行。 */
	Listener.SuccinctListener backGroundListener;

	static {
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// The shared type strings keep the OnRefresh and LockMapMode signatures spelled once; each
		// static part pairs a method name with its parameter types and names in call order.
		Factory factory = new Factory("NaviStatusController.java", NaviStatusController.class);
		String type = "com.ellaza.android.controller.NaviStatusController";
		String onRefresh = "com.ellaza.android.controller.NaviStatusController$OnRefresh";
		String lockMapMode = "com.ellaza.android.manager.LockMapMode";
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "addRefreshListener", type, onRefresh, "listener", "", "void"), 110);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "removeRefreshListener", type, onRefresh, "listener", "", "void"), 118);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAutoExitNavi", type, "boolean", "isAutoExitNavi", "", "void"), 125);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setWalkMode", type, "boolean", "isWalkMode", "", "void"), 136);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "recoverLockMode", type, "", "", "", "void"), 145);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "goUnLockMode", type, "", "", "", "void"), 154);
		// Two parameters, so the types and names are colon-separated in the same order newRoute
		// passes them to makeJP.
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "newRoute", type, "boolean:com.ellaza.android.bean.NaviConfig",
						"isWalkMode:naviConfig", "", "void"), 163);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setNaviLockMapMode", type, lockMapMode, "mode", "", "void"), 181);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setElectroneyeLockMapMode", type, lockMapMode, "mode", "", "void"), 196);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "naviStatusRefresh", type, "", "", "", "void"), 205);
		ajc$tjp_10 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "adjustAnnotationOperation", type, "boolean", "operation", "", "void"), 214);
		ajc$tjp_11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "start", type, "boolean", "simulation", "", "void"), 222);
		ajc$tjp_12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "speakNaviBegin", type, "boolean", "simulation", "", "void"), 246);
		ajc$tjp_13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitNavi", type, "boolean", "isAuto", "", "void"), 255);
		ajc$tjp_14 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitNaviRun", type, "", "", "", "void"), 271);
		ajc$tjp_15 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitNaviWH", type, "boolean", "isAuto", "", "void"), 282);
		ajc$tjp_16 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitNaviRunWH", type, "", "", "", "void"), 291);
		ajc$tjp_17 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitApp", type, "", "", "", "void"), 302);
		ajc$tjp_18 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "continueNavi", type, "", "", "", "void"), 313);
		ajc$tjp_19 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "startNavi", type, "", "", "", "void"), 322);
		ajc$tjp_20 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "startSimulateNavi", type, "", "", "", "void"), 330);
		ajc$tjp_21 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setSimulationSpeed", type, "float", "speed", "", "void"), 338);
		ajc$tjp_22 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "pauseSimulation", type, "", "", "", "void"), 347);
		ajc$tjp_23 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "resumeSimulation", type, "", "", "", "void"), 355);
		ajc$tjp_24 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "quitNaviRelatedStatus", type, "", "", "", "void"), 363);
		ajc$tjp_25 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "selectedRoute", type, "int", "index", "", "void"), 372);
		ajc$tjp_26 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "resetRestriction", type, "", "", "", "void"), 380);
		ajc$tjp_27 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "trackOpen", type, "", "", "", "void"), 388);
		ajc$tjp_28 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", type, "", "", "", "void"), 398);
	}

	/** 引擎到达目的地(NAVI_END)时自动退出导航, 导航页面由状态刷新进入到达流程。 */
	private final Listener.GenericListener<NaviEventInfo> naviEndListener = new Listener.GenericListener<NaviEventInfo>() {
		@Override
		public void onEvent(NaviEventInfo info) {
			// A NAVI_END that arrives while NAVIGATING is off is ignored; otherwise exitNavi(true)
			// marks the exit as automatic, and it may itself be put off if the app is in the
			// background.
			if (info.getEvent() == NaviEventType.NAVI_END && NaviStatus.NAVIGATING.isActive()) {
				exitNavi(true);
			}
		}
	};

	private NaviStatusController() {
		// Registered here, and the singleton is built only once, so the listener is added only
		// once.
		NaviManager.getInstance().addNaviListener(naviEndListener);
	}

	public static NaviStatusController getInstance() {
		return InstanceHolder.naviStatusController;
	}

	// ---------------------------------------------------------------- 不织入的读取方法

	/** 导航(步行导航时为步行导航)的锁车方式。 */
	public LockMapMode getNaviLockMapMode() {
		// Walk navigation has its own stored mode; which preference is read depends on NAVI_WALK
		// at call time, and setNaviLockMapMode writes the same one.
		if (NaviStatus.NAVI_WALK.isActive()) {
			return PreferencesConfig.getWalkNaviLockMapMode();
		}
		return PreferencesConfig.getNaviLockMapMode();
	}

	/** 电子眼的锁车方式。 */
	public LockMapMode getElectroneyeLockMapMode() {
		return PreferencesConfig.getEDogLockMapMode();
	}

	public boolean isAutoExitNavi() {
		return isAutoExitNavi;
	}

	/** 导航或模拟导航页面是否在最前。 */
	public boolean isFrontNavi() {
		// Only the top of the back stack counts: a navigation page with another page above it is
		// not in front.
		BasePage current = BackStackManager.getInstance().getCurrent();
		return current instanceof GuideMapPage || current instanceof SimulationMapPage;
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void addRefreshListener_aroundBody0(NaviStatusController ajc$this, OnRefresh listener,
			JoinPoint point) {
		// The contains check means that adding the same listener twice still needs only one
		// removal.
		if (!ajc$this.refreshListeners.contains(listener)) {
			ajc$this.refreshListeners.add(listener);
		}
	}

	public void addRefreshListener(OnRefresh listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, listener);
		ControllerAspect.weave(new NaviStatusController$AjcClosure1(new Object[] { this, listener, point }));
	}

	static final void removeRefreshListener_aroundBody2(NaviStatusController ajc$this, OnRefresh listener,
			JoinPoint point) {
		// Removing a listener that is not registered leaves the list unchanged.
		ajc$this.refreshListeners.remove(listener);
	}

	public void removeRefreshListener(OnRefresh listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, listener);
		ControllerAspect.weave(new NaviStatusController$AjcClosure3(new Object[] { this, listener, point }));
	}

	static final void setAutoExitNavi_aroundBody4(NaviStatusController ajc$this, boolean isAutoExitNavi,
			JoinPoint point) {
		// Plain field write that skips the background check in exitNavi; the exit paths set the
		// same field just before they run.
		ajc$this.isAutoExitNavi = isAutoExitNavi;
	}

	public void setAutoExitNavi(boolean isAutoExitNavi) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(isAutoExitNavi));
		ControllerAspect.weave(new NaviStatusController$AjcClosure5(new Object[] { this, Conversions.booleanObject(isAutoExitNavi), point }));
	}

	static final void setWalkMode_aroundBody6(NaviStatusController ajc$this, boolean isWalkMode, JoinPoint point) {
		// Commits only when the requested mode differs from the current NAVI_WALK value, so a
		// repeated call causes no commit and no refresh.
		if (NaviStatus.NAVI_WALK.isActive() != isWalkMode) {
			NaviStatus.commit(new WalkModeTask(ajc$this, isWalkMode));
		}
	}

	/** 步行或驾车。 */
	public void setWalkMode(boolean isWalkMode) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(isWalkMode));
		ControllerAspect.weave(new NaviStatusController$AjcClosure7(new Object[] { this, Conversions.booleanObject(isWalkMode), point }));
	}

	static final void recoverLockMode_aroundBody8(NaviStatusController ajc$this, JoinPoint point) {
		// Already tracking means nothing to commit, so a repeated call sends no refresh.
		if (!NaviStatus.TRACK_NAVI.isActive()) {
			NaviStatus.commit(new RecoverTrackTask(ajc$this));
		}
	}

	/** 恢复追踪(地图跟车); 调用者先按 {@link #getNaviLockMapMode()} 锁车。 */
	public void recoverLockMode() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure9(new Object[] { this, point }));
	}

	static final void goUnLockMode_aroundBody10(NaviStatusController ajc$this, JoinPoint point) {
		// Skips the commit when UNTRACK_NAVI is already active, so repeated calls from the map
		// controller's highlightRoute stay quiet.
		if (!NaviStatus.UNTRACK_NAVI.isActive()) {
			NaviStatus.commit(new UntrackTask(ajc$this));
		}
	}

	/** 停止追踪(地图不再跟车)。 */
	public void goUnLockMode() {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure11(new Object[] { this, point }));
	}

	static final void newRoute_aroundBody12(NaviStatusController ajc$this, boolean isWalkMode, NaviConfig naviConfig,
			JoinPoint point) {
		// The public, woven setWalkMode runs first and may commit its own change, so a walk-mode
		// switch and NAVI_RELATED are committed as two separate steps, walk mode first.
		ajc$this.setWalkMode(isWalkMode);
		if (!NaviStatus.NAVI_RELATED.isActive()) {
			NaviStatus.commit(new NewRouteRelatedTask(ajc$this));
		}
		// Route planning is requested only after the status commits, so listeners already see the
		// related state; the config goes through unchanged, including null.
		RouteHelper.getInstance().navigationRoute(naviConfig);
	}

	/** 进入导航相关状态并算路; naviConfig 为 null 时用默认配置。 */
	public void newRoute(boolean isWalkMode, NaviConfig naviConfig) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, Conversions.booleanObject(isWalkMode), naviConfig);
		ControllerAspect.weave(new NaviStatusController$AjcClosure13(new Object[] { this, Conversions.booleanObject(isWalkMode),
				naviConfig, point }));
	}

	static final void setNaviLockMapMode_aroundBody14(NaviStatusController ajc$this, LockMapMode mode,
			JoinPoint point) {
		// The walk flag at call time picks which preference is written, matching the read in
		// getNaviLockMapMode.
		if (NaviStatus.NAVI_WALK.isActive()) {
			PreferencesConfig.setWalkNaviLockMapMode(mode);
		} else {
			PreferencesConfig.setNaviLockMapMode(mode);
		}
	}

	/** 保存导航(步行导航时为步行导航)的锁车方式。 */
	public void setNaviLockMapMode(LockMapMode mode) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, mode);
		ControllerAspect.weave(new NaviStatusController$AjcClosure15(new Object[] { this, mode, point }));
	}

	static final void setElectroneyeLockMapMode_aroundBody16(NaviStatusController ajc$this, LockMapMode mode,
			JoinPoint point) {
		// Only the stored preference changes; no status commit and no refresh follow.
		PreferencesConfig.setEDogLockMapMode(mode);
	}

	public void setElectroneyeLockMapMode(LockMapMode mode) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, mode);
		ControllerAspect.weave(new NaviStatusController$AjcClosure17(new Object[] { this, mode, point }));
	}

	static final void naviStatusRefresh_aroundBody18(NaviStatusController ajc$this, JoinPoint point) {
		// 复制一份, 监听器可在回调中移除自己。
		for (OnRefresh listener : new ArrayList<OnRefresh>(ajc$this.refreshListeners)) {
			// Listeners run in registration order on the copied list; one that throws stops the
			// rest from being called.
			listener.onNaviStatusRefresh();
		}
	}

	/** {@link NaviStatus#commit(Runnable)} 提交后调用, 通知监听器。 */
	public void naviStatusRefresh() {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure19(new Object[] { this, point }));
	}

	static final void adjustAnnotationOperation_aroundBody20(NaviStatusController ajc$this, boolean operation,
			JoinPoint point) {
		// Forwarded to the annotation panel controller's singleton; no navigation status changes.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(operation);
	}

	/** 点选地图时是否弹出标注面板。 */
	public void adjustAnnotationOperation(boolean operation) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, Conversions.booleanObject(operation));
		ControllerAspect.weave(new NaviStatusController$AjcClosure21(new Object[] { this, Conversions.booleanObject(operation), point }));
	}

	static final void start_aroundBody22(NaviStatusController ajc$this, boolean simulation, JoinPoint point) {
		// Order matters: the related state is raised first if needed, then the engine starts on
		// the selected route, then either simulation starts or the route plan is saved, and only
		// after that does StartNaviTask set NAVIGATING.
		if (!NaviStatus.NAVI_RELATED.isActive()) {
			NaviStatus.commit(new StartRelatedTask(ajc$this));
		}
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.startNavi(NaviRouteManager.getInstance().getRouteInfo().getRouteBase(), simulation);
		if (simulation) {
			// The speed comes from SIM_NAVI_SPEED, the same preference setSimulationSpeed writes,
			// so a speed chosen earlier applies from the start.
			naviManager.startSimulation(PreferencesConfig.SIM_NAVI_SPEED.get());
		} else {
			// 保存路线, 程序意外退出后可继续导航。
			NaviRouteManager.getInstance().getRoutePoisInfo().saveRoutePlanInfo();
		}
		// Not guarded, unlike the related-state commit above, so every start commits and refreshes
		// even when navigation was already running.
		NaviStatus.commit(new StartNaviTask(ajc$this, simulation));
		// 导航中按设置的日夜模式切换地图和页面。
		DayNightChangeManager.getInstance().setMapNightMode(DayNightChangeManager.getInstance().getNightMode());
	}

	/** 按选中的路线开始导航或模拟导航。 */
	public void start(boolean simulation) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.booleanObject(simulation));
		ControllerAspect.weave(new NaviStatusController$AjcClosure23(new Object[] { this, Conversions.booleanObject(simulation), point }));
	}

	static final void speakNaviBegin_aroundBody24(NaviStatusController ajc$this, boolean simulation, JoinPoint point) {
		// Plays one of two fixed prompts; the engine and the status are not touched.
		GPSVoicePlayUtil.playVoice(simulation ? "开始模拟导航" : "开始导航");
	}

	/** 播报导航开始。 */
	public void speakNaviBegin(boolean simulation) {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, Conversions.booleanObject(simulation));
		ControllerAspect.weave(new NaviStatusController$AjcClosure25(new Object[] { this, Conversions.booleanObject(simulation), point }));
	}

	static final void exitNavi_aroundBody26(NaviStatusController ajc$this, boolean isAuto, JoinPoint point) {
		// While in the background a new ExitOnForegroundListener carrying isAuto is stored in
		// backGroundListener, replacing any earlier reference, and registered with GlobalUtil; the
		// exit itself waits for that listener.
		if (GlobalUtil.isBackGround()) {
			// 后台时不退出, 等回到前台。
			ajc$this.backGroundListener = new ExitOnForegroundListener(ajc$this, isAuto);
			GlobalUtil.addBackGroundListener(ajc$this.backGroundListener);
		} else {
			// Set before exitNaviRun so that refresh listeners fired by the exit commit can read
			// isAutoExitNavi() and tell an automatic exit from a user exit.
			ajc$this.isAutoExitNavi = isAuto;
			ajc$this.exitNaviRun();
		}
	}

	/** 退出导航; isAuto 表示是程序自动退出。 */
	public void exitNavi(boolean isAuto) {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, Conversions.booleanObject(isAuto));
		ControllerAspect.weave(new NaviStatusController$AjcClosure27(new Object[] { this, Conversions.booleanObject(isAuto), point }));
	}

	static final void exitNaviRun_aroundBody28(NaviStatusController ajc$this, JoinPoint point) {
		// Steps run in order: stop any simulation, clear saved navigation info, commit
		// ExitNaviTask, then reapply the map night mode from the day-night setting.
		NaviManager.getInstance().endSimulation();
		NaviPreferences.clearNaviInfo();
		NaviStatus.commit(new ExitNaviTask(ajc$this));
		DayNightChangeManager.getInstance().setMapNightMode(DayNightChangeManager.getInstance().getNightMode());
	}

	/** 结束导航; 路线方式页面还在时保持导航相关状态。 */
	public void exitNaviRun() {
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure29(new Object[] { this, point }));
	}

	static final void exitNaviWH_aroundBody30(NaviStatusController ajc$this, boolean isAuto, JoinPoint point) {
		// Unlike exitNavi there is no background check, so this exit runs at once even while the
		// app is in the background.
		ajc$this.isAutoExitNavi = isAuto;
		ajc$this.exitNaviRunWH();
	}

	/** 退出导航, 同时退出导航相关状态。 */
	public void exitNaviWH(boolean isAuto) {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, Conversions.booleanObject(isAuto));
		ControllerAspect.weave(new NaviStatusController$AjcClosure31(new Object[] { this, Conversions.booleanObject(isAuto), point }));
	}

	static final void exitNaviRunWH_aroundBody32(NaviStatusController ajc$this, JoinPoint point) {
		// Differs from exitNaviRun in two ways: ExitNaviWholeTask clears NAVI_RELATED even while a
		// route page is open, and the night mode is not reapplied afterwards.
		NaviManager.getInstance().endSimulation();
		NaviPreferences.clearNaviInfo();
		NaviStatus.commit(new ExitNaviWholeTask(ajc$this));
	}

	public void exitNaviRunWH() {
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure33(new Object[] { this, point }));
	}

	static final void exitApp_aroundBody34(NaviStatusController ajc$this, JoinPoint point) {
		// Navigation is ended only while NAVIGATING; the main activity is finished in either case.
		if (NaviStatus.NAVIGATING.isActive()) {
			ajc$this.exitNaviRunWH();
		}
		PageManager.finishActivity(GlobalUtil.getMainActivity());
	}

	/** 退出导航并关闭程序。 */
	public void exitApp() {
		JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure35(new Object[] { this, point }));
	}

	static final void continueNavi_aroundBody36(NaviStatusController ajc$this, JoinPoint point) {
		// Same guard and same status as recoverLockMode, but committed through ContinueTrackTask.
		if (!NaviStatus.TRACK_NAVI.isActive()) {
			NaviStatus.commit(new ContinueTrackTask(ajc$this));
		}
	}

	/** 回到导航页面时继续追踪。 */
	public void continueNavi() {
		JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure37(new Object[] { this, point }));
	}

	static final void startNavi_aroundBody38(NaviStatusController ajc$this, JoinPoint point) {
		// Calls the public start rather than its body, so a second join point nests inside this
		// one.
		ajc$this.start(false);
	}

	public void startNavi() {
		JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure39(new Object[] { this, point }));
	}

	static final void startSimulateNavi_aroundBody40(NaviStatusController ajc$this, JoinPoint point) {
		// Same path as startNavi with simulation set, so simulation starts at the stored
		// SIM_NAVI_SPEED.
		ajc$this.start(true);
	}

	public void startSimulateNavi() {
		JoinPoint point = Factory.makeJP(ajc$tjp_20, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure41(new Object[] { this, point }));
	}

	static final void setSimulationSpeed_aroundBody42(NaviStatusController ajc$this, float speed, JoinPoint point) {
		// Saved first so the next simulation uses it; the running engine is told only while
		// SIMULATING is active, and real navigation is left alone.
		PreferencesConfig.SIM_NAVI_SPEED.set(speed);
		if (NaviStatus.SIMULATING.isActive()) {
			NaviManager.getInstance().setSimulationSpeed(speed);
		}
	}

	/** 模拟导航的速度, 保存后下次模拟导航也使用。 */
	public void setSimulationSpeed(float speed) {
		JoinPoint point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.floatObject(speed));
		ControllerAspect.weave(new NaviStatusController$AjcClosure43(new Object[] { this, Conversions.floatObject(speed), point }));
	}

	static final void pauseSimulation_aroundBody44(NaviStatusController ajc$this, JoinPoint point) {
		// No status commit, so SIMULATING stays on while paused and listeners are not refreshed.
		NaviManager.getInstance().pauseSimulation();
	}

	public void pauseSimulation() {
		JoinPoint point = Factory.makeJP(ajc$tjp_22, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure45(new Object[] { this, point }));
	}

	static final void resumeSimulation_aroundBody46(NaviStatusController ajc$this, JoinPoint point) {
		// Counterpart of pauseSimulation; also commits nothing.
		NaviManager.getInstance().resumeSimulation();
	}

	public void resumeSimulation() {
		JoinPoint point = Factory.makeJP(ajc$tjp_23, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure47(new Object[] { this, point }));
	}

	static final void quitNaviRelatedStatus_aroundBody48(NaviStatusController ajc$this, JoinPoint point) {
		// Committed only while NAVI_RELATED is active, so cancelling a route outside navigation
		// sends no refresh.
		if (NaviStatus.NAVI_RELATED.isActive()) {
			NaviStatus.commit(new QuitNaviRelatedTask(ajc$this));
		}
	}

	/** 退出导航相关状态(取消路线时)。 */
	public void quitNaviRelatedStatus() {
		JoinPoint point = Factory.makeJP(ajc$tjp_24, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure49(new Object[] { this, point }));
	}

	static final void selectedRoute_aroundBody50(NaviStatusController ajc$this, int index, JoinPoint point) {
		// The index goes to NaviRouteManager as given; no bounds check is made here.
		NaviRouteManager.getInstance().setCarSelectedRouteIndex(index);
	}

	/** 选择第 index 条路线。 */
	public void selectedRoute(int index) {
		JoinPoint point = Factory.makeJP(ajc$tjp_25, this, this, Conversions.intObject(index));
		ControllerAspect.weave(new NaviStatusController$AjcClosure51(new Object[] { this, Conversions.intObject(index), point }));
	}

	static final void resetRestriction_aroundBody52(NaviStatusController ajc$this, JoinPoint point) {
		// Clears restrictions through MapManager only; navigation status is untouched.
		MapManager.getInstance().clearRouteRegulation();
	}

	/** 清除地图上选中的路线限行。 */
	public void resetRestriction() {
		JoinPoint point = Factory.makeJP(ajc$tjp_26, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure53(new Object[] { this, point }));
	}

	static final void trackOpen_aroundBody54(NaviStatusController ajc$this, JoinPoint point) {
		// Status is committed before playback starts, and playback uses NaviManager's own GPS log
		// speed rather than SIM_NAVI_SPEED.
		NaviStatus.commit(new GpsLogNaviTask(ajc$this));
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.playGpsLog(naviManager.getGpsLogSpeed());
	}

	/** 播放已加载的 GPS 日志(轨迹)导航。 */
	public void trackOpen() {
		JoinPoint point = Factory.makeJP(ajc$tjp_27, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure55(new Object[] { this, point }));
	}

	static final void init_aroundBody56(NaviStatusController ajc$this, JoinPoint point) {
		// 没有自己的逻辑: 调用只为创建实例, 并让 ControllerAspect 执行。
	}

	/**
	 * Calling this only creates the instance and runs it through ControllerAspect, so the NAVI_END
	 * subscription is in place before navigation begins.
	 */
	public void init() {
		JoinPoint point = Factory.makeJP(ajc$tjp_28, this, this);
		ControllerAspect.weave(new NaviStatusController$AjcClosure57(new Object[] { this, point }));
	}

	/**
	 * Sets the walk-navigation status to the walk-mode value captured when this task was created.
	 */
	private static final class WalkModeTask implements Runnable {
		final NaviStatusController controller;
		final boolean isWalkMode;

		WalkModeTask(NaviStatusController controller, boolean isWalkMode) {
			super();
			this.controller = controller;
			this.isWalkMode = isWalkMode;
		}

		@Override
		public void run() {
			// Sets the flag to the captured value rather than toggling it, so the result does not
			// depend on when the commit runs.
			NaviStatus.NAVI_WALK.setActive(this.isWalkMode);
		}
	}

	/**
	 * Used by recoverLockMode; ContinueTrackTask has the same run body and is used by
	 * continueNavi.
	 */
	private static final class RecoverTrackTask implements Runnable {
		final NaviStatusController controller;

		RecoverTrackTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Turns TRACK_NAVI on and leaves UNTRACK_NAVI and every other status unchanged.
			NaviStatus.TRACK_NAVI.setActive(true);
		}
	}

	/**
	 * Used by goUnLockMode, which the map controller's highlightRoute also reaches.
	 */
	private static final class UntrackTask implements Runnable {
		final NaviStatusController controller;

		UntrackTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Turns UNTRACK_NAVI on; TRACK_NAVI is left as it was.
			NaviStatus.UNTRACK_NAVI.setActive(true);
		}
	}

	/**
	 * Created only by newRoute, and only when NAVI_RELATED is off; StartRelatedTask has the same
	 * effect for start.
	 */
	private static final class NewRouteRelatedTask implements Runnable {
		final NaviStatusController controller;

		NewRouteRelatedTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Raises only NAVI_RELATED; NAVIGATING and the mode flags keep their current values.
			NaviStatus.NAVI_RELATED.setActive(true);
		}
	}

	private static final class StartRelatedTask implements Runnable {
		final NaviStatusController controller;

		StartRelatedTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Raises only NAVI_RELATED and, unlike the start task, does not set NAVIGATING.
			NaviStatus.NAVI_RELATED.setActive(true);
		}
	}

	/**
	 * Created by start after the engine has been told to start, so the status follows the engine
	 * call.
	 */
	private static final class StartNaviTask implements Runnable {
		final NaviStatusController controller;
		final boolean simulation;

		StartNaviTask(NaviStatusController controller, boolean simulation) {
			super();
			this.controller = controller;
			this.simulation = simulation;
		}

		@Override
		public void run() {
			// Exactly one of REAL_NAVI and SIMULATING ends up on, chosen by the captured flag. With
			// simulation true, only SIMULATING is on.
			NaviStatus.REAL_NAVI.setActive(!this.simulation);
			NaviStatus.SIMULATING.setActive(this.simulation);
			NaviStatus.NAVIGATING.setActive(true);
		}
	}

	/**
	 * Keeps the isAuto value of the exitNavi call that was put off; on its event it repeats
	 * exitNavi's foreground branch.
	 */
	private static final class ExitOnForegroundListener implements Listener.SuccinctListener {
		final NaviStatusController controller;
		final boolean isAuto;

		ExitOnForegroundListener(NaviStatusController controller, boolean isAuto) {
			super();
			this.controller = controller;
			this.isAuto = isAuto;
		}

		@Override
		public void onEvent() {
			// Only exit navigation once the app is back in the foreground
			if (!GlobalUtil.isBackGround()) {
				// Set before exitNaviRun, as in exitNavi, so refresh listeners see the right
				// value.
				this.controller.isAutoExitNavi = this.isAuto;
				this.controller.exitNaviRun();
			}
			// Cleared in both branches. If the app is still in the background, the pending exit is
			// dropped rather than retried.
			this.controller.backGroundListener = null;
		}
	}

	/**
	 * Committed by exitNaviRun, which exitNavi and the foreground listener both reach.
	 */
	private static final class ExitNaviTask implements Runnable {
		final NaviStatusController controller;

		ExitNaviTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Clears the running flags first; NAVI_RELATED is decided afterwards from the page
			// stack.
			NaviStatus.REAL_NAVI.setActive(false);
			NaviStatus.SIMULATING.setActive(false);
			NaviStatus.NAVIGATING.setActive(false);
			// NAVI_RELATED stays on while a RouteMethodPage still exists. Otherwise all four flags end
			// up off, as in the full-exit task.
			if (!PageManager.isPageExistNoSkip(RouteMethodPage.class)) {
				NaviStatus.NAVI_RELATED.setActive(false);
			}
		}
	}

	/**
	 * Committed by exitNaviRunWH, reached from exitNaviWH and from exitApp while navigating.
	 */
	private static final class ExitNaviWholeTask implements Runnable {
		final NaviStatusController controller;

		ExitNaviWholeTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Ends navigation unconditionally: all four flags are cleared, including NAVI_RELATED,
			// even while a route page is open.
			NaviStatus.REAL_NAVI.setActive(false);
			NaviStatus.SIMULATING.setActive(false);
			NaviStatus.NAVIGATING.setActive(false);
			NaviStatus.NAVI_RELATED.setActive(false);
		}
	}

	/**
	 * Committed by continueNavi, only when TRACK_NAVI is off.
	 */
	private static final class ContinueTrackTask implements Runnable {
		final NaviStatusController controller;

		ContinueTrackTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		/**
		 * Turns TRACK_NAVI on; this task never turns any status off.
		 */
		@Override
		public void run() {
			NaviStatus.TRACK_NAVI.setActive(true);
		}
	}

	/**
	 * Committed only by quitNaviRelatedStatus, and only while NAVI_RELATED is active.
	 */
	private static final class QuitNaviRelatedTask implements Runnable {
		final NaviStatusController controller;

		QuitNaviRelatedTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Clears both NAVI_RELATED and NAVIGATING; REAL_NAVI, SIMULATING and the other statuses
			// keep their values.
			NaviStatus.NAVI_RELATED.setActive(false);
			NaviStatus.NAVIGATING.setActive(false);
		}
	}

	/**
	 * Committed by trackOpen on every call, with no isActive guard.
	 */
	private static final class GpsLogNaviTask implements Runnable {
		final NaviStatusController controller;

		GpsLogNaviTask(NaviStatusController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void run() {
			// Switches to GPS log playback: the three live navigation flags are cleared, then
			// GPS_LOG_NAVI is raised. NAVI_RELATED is left untouched.
			NaviStatus.REAL_NAVI.setActive(false);
			NaviStatus.SIMULATING.setActive(false);
			NaviStatus.NAVIGATING.setActive(false);
			NaviStatus.GPS_LOG_NAVI.setActive(true);
		}
	}
}
