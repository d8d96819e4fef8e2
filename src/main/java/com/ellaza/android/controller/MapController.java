/*
 * Lets pages move, zoom, tilt and rotate the map, set the lock mode, clear route overlays and
 * switch layers. Camera changes go to one cached MapCameraManager, lock modes to LockMapManager,
 * and styles and layers to MapManager. The getters and the three-argument setMapCenter call these
 * managers directly. Every other public method builds an AspectJ JoinPoint from a static part
 * prepared in ajc$preClinit, packs the target, its arguments and that join point into a fresh
 * AjcClosure, and passes it to ControllerAspect.weave; the matching static ..._aroundBody method
 * holds the work, and the closure's run calls it. The only mutable state the controller owns is
 * the long-press move flag.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.MapState;
import com.ellaza.mapdal.PointD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 地图控制器: 页面通过它移动、缩放、旋转地图, 切换锁车方式和图层。
 * <p>
 * 相机的改变交给 {@link MapCameraManager}, 锁车方式交给 {@link LockMapManager}, 样式和图层交给
 * {@link MapManager}; 被织入的方法经 {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class MapController {

	/**
	 * One static join-point descriptor per woven public method, 22 in all; they stay null until
	 * the static initializer runs ajc$preClinit, and each wrapper passes its own descriptor to
	 * Factory.makeJP.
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

	/** 长按时地图是否被移动过; 为 true 时长按结束后不复位地图。 */
	private boolean bMoveWhileLongpress;

	/**
	 * Fetched once when the singleton is built, so every camera call in this class goes to that
	 * same manager instance.
	 */
	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * Holder idiom: the singleton is created the first time InstanceHolder is touched, and Java
	 * class initialization guarantees that happens once; the field is public, so callers can reach
	 * it without getInstance.
	 */
	public static final class InstanceHolder {
		public static final MapController mapController = new MapController();
	}

	static {
		// Runs during MapController's class initialization, which completes before the holder can
		// construct the instance, so no wrapper can see a null static part.
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// Each static part pairs the kind "method-execution" with a method signature built from a
		// modifier string, the name, the declaring type, the colon-separated parameter types and
		// names, an empty exception list and the return type.
		Factory factory = new Factory("MapController.java", MapController.class);
		String type = "com.ellaza.android.controller.MapController";
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setbMoveWhileLongpress", type, "boolean", "bMoveWhileLongpress", "", "void"), 88);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setMapBoundArea", type, "android.graphics.Rect", "rect", "", "void"), 96);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setElevation", type, "float", "elevation", "", "void"), 103);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAutoLockAtFirstLocation", type, "boolean", "autoLock", "", "void"), 110);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setHeading", type, "float", "heading", "", "void"), 117);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "fitWorldArea", type, "android.graphics.Rect", "area", "", "void"), 124);
		// For two parameters, types and names are listed colon-separated in call order; the order
		// has to match the order in which fitWorldAreaToRect passes area and screenRect to makeJP.
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "fitWorldAreaToRect", type, "android.graphics.Rect:android.graphics.Rect",
						"area:screenRect", "", "void"), 131);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "doAnimations", type,
						"com.ellaza.android.mapbarmap.util.listener.Listener$GenericListener", "listener", "", "void"), 138);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setMapState", type, "com.ellaza.map.MapState", "mapState", "", "void"), 145);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setMapZoomLevel", type, "float", "zoomLevel", "", "void"), 152);
		ajc$tjp_10 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableTraffic", type, "boolean", "enable", "", "void"), 159);
		ajc$tjp_11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setOffCenterRatio", type, "float:float", "ratioX:ratioY", "", "void"), 166);
		ajc$tjp_12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "disEnableCompass3D", type, "", "", "", "void"), 173);
		ajc$tjp_13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setMapCenter", type, "android.graphics.Point", "center", "", "void"), 180);
		ajc$tjp_14 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "lockMapMode", type, "com.ellaza.android.manager.LockMapMode", "mode", "",
						"void"), 187);
		// The two lockMapMode overloads get separate static parts, tjp_14 and tjp_15, told apart
		// only by their parameter lists.
		ajc$tjp_15 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "lockMapMode", type, "com.ellaza.android.manager.LockMapMode:boolean",
						"mode:keepAnnotationPanel", "", "void"), 194);
		ajc$tjp_16 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "highlightRoute", type, "", "", "", "void"), 204);
		ajc$tjp_17 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "compassSwitch", type, "", "", "", "void"), 212);
		ajc$tjp_18 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "trash", type, "", "", "", "void"), 223);
		ajc$tjp_19 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "trashToMap", type, "", "", "", "void"), 230);
		ajc$tjp_20 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "zoomIn", type, "boolean", "zoomIn", "", "void"), 238);
		ajc$tjp_21 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "OpenAllRegulationLayer", type, "boolean", "open", "", "void"), 255);
	}

	/**
	 * Private, so the holder's instance is the only one.
	 */
	private MapController() {
	}

	public static MapController getInstance() {
		return InstanceHolder.mapController;
	}

	// ---------------------------------------------------------------- 不织入的读取方法

	/** 地图中心点(1/100000 度)。 */
	public Point getMapCenter() {
		return mapCameraManager.getWorldCenter();
	}

	/** 当前放大级别, 不超过最大级别。 */
	public float getCurrentLevel() {
		return mapCameraManager.getZoomLevel();
	}

	/** 俯仰角: 90 为 2D, 越小越倾斜。 */
	public float getElevation() {
		return mapCameraManager.getElevation();
	}

	/**
	 * Screen-to-world conversion through MapManager; no join point is built, so ControllerAspect
	 * never sees this call.
	 */
	public PointD getScreen2WorldNds(PointF point) {
		return MapManager.getInstance().getScreen2WorldNds(point);
	}

	public boolean isbMoveWhileLongpress() {
		return bMoveWhileLongpress;
	}

	/**
	 * 把点移到屏幕区域的中心: 区域为 adjustedArea, 为 null 时用 area (屏幕坐标)。按当前级别和角度换算,
	 * 不织入, 可在动画 START 回调中调用。
	 */
	public void setMapCenter(Point point, Rect area, Rect adjustedArea) {
		// Falls back to area when adjustedArea is null; if both are null, the exactCenterX call
		// below throws NullPointerException.
		Rect target = adjustedArea != null ? adjustedArea : area;
		// Finds the world point that currently sits under the centre of the target rectangle.
		Point atTarget = MapManager.getInstance().getMapRenderer()
				.screen2World(new PointF(target.exactCenterX(), target.exactCenterY()));
		Point center = mapCameraManager.getWorldCenter();
		// Moves the camera by the gap between the wanted point and the point under the target, so
		// the wanted point lands there. Example: center (1000, 2000), atTarget (1100, 2050), point
		// (5000, 6000) gives a new center of (4900, 5950); the target stays (100, 50) from the
		// centre, so it now shows (5000, 6000). This holds only while the screen-to-world offset
		// does not change, i.e. at the same level and heading.
		mapCameraManager.setWorldCenter(new Point(point.x + center.x - atTarget.x, point.y + center.y - atTarget.y));
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void setbMoveWhileLongpress_aroundBody0(MapController ajc$this, boolean bMoveWhileLongpress,
			JoinPoint point) {
		// Plain field write; isbMoveWhileLongpress reads the field back directly, without a join
		// point.
		ajc$this.bMoveWhileLongpress = bMoveWhileLongpress;
	}

	/**
	 * The boolean is boxed twice, once for the join point's argument list and once for the closure
	 * state; AjcClosure1.run unboxes the state copy, so that is the value the body writes.
	 */
	public void setbMoveWhileLongpress(boolean bMoveWhileLongpress) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.booleanObject(bMoveWhileLongpress));
		ControllerAspect.weave(new AjcClosure1(new Object[] { this, Conversions.booleanObject(bMoveWhileLongpress), point }));
	}

	static final void setMapBoundArea_aroundBody2(MapController ajc$this, Rect rect, JoinPoint point) {
		// Passes the rectangle to the camera unchanged; no null or emptiness check is made here.
		ajc$this.mapCameraManager.setBoundArea(rect);
	}

	/** 限定地图可移动的世界范围。 */
	public void setMapBoundArea(Rect rect) {
		// Each wrapper has the same shape: the join point gets this as both this and target plus
		// the arguments, and the closure state holds the target, the same arguments and the join
		// point in that order.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, rect);
		ControllerAspect.weave(new AjcClosure3(new Object[] { this, rect, point }));
	}

	static final void setElevation_aroundBody4(MapController ajc$this, float elevation, JoinPoint point) {
		ajc$this.mapCameraManager.setElevation(elevation);
	}

	public void setElevation(float elevation) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.floatObject(elevation));
		ControllerAspect.weave(new AjcClosure5(new Object[] { this, Conversions.floatObject(elevation), point }));
	}

	static final void setAutoLockAtFirstLocation_aroundBody6(MapController ajc$this, boolean autoLock, JoinPoint point) {
		// Stored in the LockMapManager singleton rather than on the camera, so this flag lives
		// outside this controller.
		LockMapManager.getInstance().setAutoLockAtFirstLocation(autoLock);
	}

	/** 第一次定位成功时是否自动锁车。 */
	public void setAutoLockAtFirstLocation(boolean autoLock) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(autoLock));
		ControllerAspect.weave(new AjcClosure7(new Object[] { this, Conversions.booleanObject(autoLock), point }));
	}

	static final void setHeading_aroundBody8(MapController ajc$this, float heading, JoinPoint point) {
		// Heading goes to the camera as given; no wrapping into a range happens here.
		ajc$this.mapCameraManager.setHeading(heading);
	}

	public void setHeading(float heading) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, Conversions.floatObject(heading));
		ControllerAspect.weave(new AjcClosure9(new Object[] { this, Conversions.floatObject(heading), point }));
	}

	static final void fitWorldArea_aroundBody10(MapController ajc$this, Rect area, JoinPoint point) {
		ajc$this.mapCameraManager.fitWorldArea(area);
	}

	/** 让世界区域占满地图。 */
	public void fitWorldArea(Rect area) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, area);
		ControllerAspect.weave(new AjcClosure11(new Object[] { this, area, point }));
	}

	static final void fitWorldAreaToRect_aroundBody12(MapController ajc$this, Rect area, Rect screenRect,
			JoinPoint point) {
		// Unlike fitWorldArea, the caller chooses the screen rectangle the area has to fit inside,
		// so part of the screen can be left free.
		ajc$this.mapCameraManager.fitWorldAreaToRect(area, screenRect);
	}

	/** 让世界区域显示在屏幕区域 screenRect 内。 */
	public void fitWorldAreaToRect(Rect area, Rect screenRect) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, area, screenRect);
		ControllerAspect.weave(new AjcClosure13(new Object[] { this, area, screenRect, point }));
	}

	static final void doAnimations_aroundBody14(MapController ajc$this,
			Listener.GenericListener<MapAnimationEventInfo> listener, JoinPoint point) {
		ajc$this.mapCameraManager.doAnimations(listener);
	}

	/** 动画改变相机: 监听器在 START 时设置目标值。 */
	public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, listener);
		ControllerAspect.weave(new AjcClosure15(new Object[] { this, listener, point }));
	}

	static final void setMapState_aroundBody16(MapController ajc$this, MapState mapState, JoinPoint point) {
		// Applied through MapManager, not the camera manager, because map state is style-level
		// rather than camera-level.
		MapManager.getInstance().setMapState(mapState);
	}

	public void setMapState(MapState mapState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, mapState);
		ControllerAspect.weave(new AjcClosure17(new Object[] { this, mapState, point }));
	}

	static final void setMapZoomLevel_aroundBody18(MapController ajc$this, float zoomLevel, JoinPoint point) {
		// No clamping here; zoomIn clamps to the camera's minimum and maximum before calling this
		// same camera setter.
		ajc$this.mapCameraManager.setZoomLevel(zoomLevel);
	}

	public void setMapZoomLevel(float zoomLevel) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, Conversions.floatObject(zoomLevel));
		ControllerAspect.weave(new AjcClosure19(new Object[] { this, Conversions.floatObject(zoomLevel), point }));
	}

	static final void enableTraffic_aroundBody20(MapController ajc$this, boolean enable, JoinPoint point) {
		MapManager.getInstance().enableTraffic(enable);
	}

	/** 开关路况。 */
	public void enableTraffic(boolean enable) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, Conversions.booleanObject(enable));
		ControllerAspect.weave(new AjcClosure21(new Object[] { this, Conversions.booleanObject(enable), point }));
	}

	static final void setOffCenterRatio_aroundBody22(MapController ajc$this, float ratioX, float ratioY,
			JoinPoint point) {
		// The two ratios reach the camera's setViewShift unchanged, X first, so the order of the
		// public parameters is the order the camera receives.
		ajc$this.mapCameraManager.setViewShift(ratioX, ratioY);
	}

	/** 地图中心在屏幕上的位置, 0..1 的比例; 0.5, 0.5 为屏幕中心。 */
	public void setOffCenterRatio(float ratioX, float ratioY) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, Conversions.floatObject(ratioX),
				Conversions.floatObject(ratioY));
		ControllerAspect.weave(new AjcClosure23(new Object[] { this, Conversions.floatObject(ratioX),
				Conversions.floatObject(ratioY), point }));
	}

	static final void disEnableCompass3D_aroundBody24(MapController ajc$this, JoinPoint point) {
		// Turns the 3D compass off whatever its current state; compassSwitch uses the same
		// MapManager call for its off branch.
		MapManager.getInstance().disEnableCompass3D();
	}

	public void disEnableCompass3D() {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this);
		ControllerAspect.weave(new AjcClosure25(new Object[] { this, point }));
	}

	static final void setMapCenter_aroundBody26(MapController ajc$this, Point center, JoinPoint point) {
		// Sets the camera centre exactly; the three-argument overload instead computes a centre
		// that puts a point under a screen rectangle's centre.
		ajc$this.mapCameraManager.setWorldCenter(center);
	}

	/** 设置地图中心点(1/100000 度)。 */
	public void setMapCenter(Point center) {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, center);
		ControllerAspect.weave(new AjcClosure27(new Object[] { this, center, point }));
	}

	static final void lockMapMode_aroundBody28(MapController ajc$this, LockMapMode mode, JoinPoint point) {
		// Only the mode changes; the annotation panel stays as it is, unlike the two-argument
		// overload.
		LockMapManager.getInstance().setMode(mode);
	}

	/** 切换锁车方式。 */
	public void lockMapMode(LockMapMode mode) {
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, mode);
		ControllerAspect.weave(new AjcClosure29(new Object[] { this, mode, point }));
	}

	static final void lockMapMode_aroundBody30(MapController ajc$this, LockMapMode mode, boolean keepAnnotationPanel,
			JoinPoint point) {
		// The mode is applied before the panel is hidden, so the panel closes after the map has
		// already switched.
		LockMapManager.getInstance().setMode(mode);
		if (!keepAnnotationPanel) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}

	/** 切换锁车方式; keepAnnotationPanel 为 false 时同时收起标注面板。 */
	public void lockMapMode(LockMapMode mode, boolean keepAnnotationPanel) {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, mode, Conversions.booleanObject(keepAnnotationPanel));
		ControllerAspect.weave(new AjcClosure31(new Object[] { this, mode, Conversions.booleanObject(keepAnnotationPanel),
				point }));
	}

	static final void highlightRoute_aroundBody32(MapController ajc$this, JoinPoint point) {
		// 解锁为 2D 并停止追踪, 之后适应的路线区域不会被跟车拉回。
		LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);
		// This goes through NaviStatusController's public goUnLockMode, which builds its own join
		// point and is woven again inside this one; it commits UNTRACK_NAVI only if that status is
		// not already active.
		NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
	}

	/** 路线全览: 地图不再跟车。 */
	public void highlightRoute() {
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this);
		ControllerAspect.weave(new AjcClosure33(new Object[] { this, point }));
	}

	static final void compassSwitch_aroundBody34(MapController ajc$this, JoinPoint point) {
		MapManager mapManager = MapManager.getInstance();
		// Reads the current 3D compass state and inverts it, so two calls in a row return the map
		// to how it started.
		if (mapManager.isEnableCompass3D()) {
			mapManager.disEnableCompass3D();
		} else {
			mapManager.enableCompass3D();
		}
	}

	/** 罗盘模式开关。 */
	public void compassSwitch() {
		JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
		ControllerAspect.weave(new AjcClosure35(new Object[] { this, point }));
	}

	static final void trash_aroundBody36(MapController ajc$this, JoinPoint point) {
		// Route overlays are cleared first, then the start and end markers; trashToMap repeats
		// exactly this pair.
		RouteOverlayManager.getInstance().clearMap();
		StartToEndOverlayManager.getInstance().clearMap();
	}

	/** 清除地图上的路线和起终点。 */
	public void trash() {
		JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this);
		ControllerAspect.weave(new AjcClosure37(new Object[] { this, point }));
	}

	static final void trashToMap_aroundBody38(MapController ajc$this, JoinPoint point) {
		// Calls the trash body directly instead of the public trash, so the cleanup runs inside
		// this join point with no second pass through ControllerAspect; the map then locks on the
		// vehicle.
		trash_aroundBody36(ajc$this, point);
		LockMapManager.getInstance().setMode(LockMapMode.LOCK);
	}

	/** 清除路线和起终点, 地图回到车位。 */
	public void trashToMap() {
		JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this);
		ControllerAspect.weave(new AjcClosure39(new Object[] { this, point }));
	}

	static final void zoomIn_aroundBody40(MapController ajc$this, boolean zoomIn, JoinPoint point) {
		MapCameraManager camera = ajc$this.mapCameraManager;
		// 以整数级别步进: 12.7 放大到 13, 缩小到 11; 不超出级别范围。
		float level = (int) camera.getZoomLevel() + (zoomIn ? 1 : -1);
		level = Math.max(camera.getMinZoomLevel(), Math.min(camera.getMaxZoomLevel(), level));
		// The clamped value goes to the same camera setter used by setMapZoomLevel.
		camera.setZoomLevel(level);
	}

	/** 放大(true)或缩小(false)一级。 */
	public void zoomIn(boolean zoomIn) {
		JoinPoint point = Factory.makeJP(ajc$tjp_20, this, this, Conversions.booleanObject(zoomIn));
		ControllerAspect.weave(new AjcClosure41(new Object[] { this, Conversions.booleanObject(zoomIn), point }));
	}

	static final void OpenAllRegulationLayer_aroundBody42(MapController ajc$this, boolean open, JoinPoint point) {
		// One call switches every restriction layer together; single layers cannot be picked here.
		MapManager.getInstance().OpenAllRegulationLayer(open);
	}

	/** 显示或隐藏全部限行图层。 */
	public void OpenAllRegulationLayer(boolean open) {
		JoinPoint point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.booleanObject(open));
		ControllerAspect.weave(new AjcClosure43(new Object[] { this, Conversions.booleanObject(open), point }));
	}

	/**
	 * Closure for setbMoveWhileLongpress. The constructor stores its array as the state, and run
	 * unpacks that state to call the static body.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		/**
		 * The array given here becomes this.state; its slot order must match the casts in run, or
		 * run throws ClassCastException.
		 */
		public AjcClosure1(Object[] args) {
			super(args);
		}

		/**
		 * Replays the call from the captured state, not from args: target, boxed boolean, then join
		 * point, in that slot order.
		 */
		public Object run(Object[] args) {
			Object[] state = this.state;
			MapController.setbMoveWhileLongpress_aroundBody0(
				(MapController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
			// Each woven method returns void, so run returns null as its result.
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// The target is always state[0]; the Rect and the join point follow in slots 1 and 2.
			MapController.setMapBoundArea_aroundBody2(
				(MapController) state[0], (Rect) state[1],
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// The elevation is stored boxed in state[1] and is unboxed to float for the body call.
			MapController.setElevation_aroundBody4(
				(MapController) state[0], Conversions.floatValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure7 extends AroundClosure {
		public AjcClosure7(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Unboxes the boolean from state[1]; the join point in state[2] is handed through
			// unchanged.
			MapController.setAutoLockAtFirstLocation_aroundBody6(
				(MapController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure9 extends AroundClosure {
		public AjcClosure9(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Unboxes the heading from state[1]; run returns null whatever the body does.
			MapController.setHeading_aroundBody8(
				(MapController) state[0], Conversions.floatValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Slot order is fixed as target, Rect, join point; a slot holding the wrong type throws
			// ClassCastException here.
			MapController.fitWorldArea_aroundBody10(
				(MapController) state[0], (Rect) state[1],
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Two Rect slots follow the target; swapping state[1] and state[2] would still cast but
			// pass them reversed.
			MapController.fitWorldAreaToRect_aroundBody12(
				(MapController) state[0], (Rect) state[1],
				(Rect) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// state[1] must hold a Listener.GenericListener; any other type fails the cast before
			// the body runs.
			MapController.doAnimations_aroundBody14(
				(MapController) state[0],
				(Listener.GenericListener) state[1],
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure17 extends AroundClosure {
		public AjcClosure17(Object[] args) {
			// Closure for setMapState; as for all closures, the state array is fixed at
			// construction.
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Arguments come from this.state, so the args passed to run are never read.
			MapController.setMapState_aroundBody16(
				(MapController) state[0],
				(MapState) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure19 extends AroundClosure {
		public AjcClosure19(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Conversions.floatValue unboxes state[1], since the zoom level is stored boxed in the
			// state array.
			MapController.setMapZoomLevel_aroundBody18(
				(MapController) state[0], Conversions.floatValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure21 extends AroundClosure {
		public AjcClosure21(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// The boolean is stored boxed in state[1] and is unboxed before the body call.
			MapController.enableTraffic_aroundBody20(
				(MapController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure23 extends AroundClosure {
		public AjcClosure23(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Two boxed floats sit in slots 1 and 2, so the join point moves to slot 3.
			MapController.setOffCenterRatio_aroundBody22(
				(MapController) state[0], Conversions.floatValue(state[1]),
				Conversions.floatValue(state[2]), (JoinPoint) state[3]);
			return null;
		}
	}

	private static final class AjcClosure25 extends AroundClosure {
		public AjcClosure25(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// With no arguments, the state holds only the target and the join point.
			MapController.disEnableCompass3D_aroundBody24(
				(MapController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure27 extends AroundClosure {
		public AjcClosure27(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// state[1] is cast to Point; the body receives the same object that the state array
			// holds.
			MapController.setMapCenter_aroundBody26(
				(MapController) state[0], (Point) state[1],
				(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure29 extends AroundClosure {
		public AjcClosure29(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Calls the single-argument lockMapMode body; closure 31 covers the overload with an
			// extra boolean.
			MapController.lockMapMode_aroundBody28(
				(MapController) state[0],
				(LockMapMode) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure31 extends AroundClosure {
		public AjcClosure31(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Overload of lockMapMode with a boolean: the slots are target, mode, boxed boolean and
			// join point, so the join point sits at state[3].
			MapController.lockMapMode_aroundBody30(
				(MapController) state[0],
				(LockMapMode) state[1], Conversions.booleanValue(state[2]),
				(JoinPoint) state[3]);
			return null;
		}
	}

	private static final class AjcClosure33 extends AroundClosure {
		public AjcClosure33(Object[] args) {
			// Closure for highlightRoute; its body sets the lock mode and then makes a second
			// woven call into NaviStatusController.
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Only the target and join point are captured; highlightRoute takes no arguments here.
			MapController.highlightRoute_aroundBody32(
				(MapController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure35 extends AroundClosure {
		public AjcClosure35(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// No arguments: state[0] is the target and state[1] the join point.
			MapController.compassSwitch_aroundBody34(
				(MapController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure37 extends AroundClosure {
		public AjcClosure37(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Only the target and join point are unpacked; args is ignored.
			MapController.trash_aroundBody36(
				(MapController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure39 extends AroundClosure {
		public AjcClosure39(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Same two-slot layout as the trash closure: the target, then the join point.
			MapController.trashToMap_aroundBody38(
				(MapController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Closure for zoomIn: the direction comes from the boolean captured when the wrapper built the
	 * state.
	 */
	private static final class AjcClosure41 extends AroundClosure {
		public AjcClosure41(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// state[1] must be a boxed Boolean; Conversions.booleanValue unboxes it for the zoomIn
			// body.
			MapController.zoomIn_aroundBody40(
				(MapController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Closure for OpenAllRegulationLayer; like every closure here, a new one is created for each
	 * call, so no state carries over between calls.
	 */
	private static final class AjcClosure43 extends AroundClosure {
		public AjcClosure43(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// The boxed boolean in state[1] is unboxed before the call, and run always returns null
			// afterwards.
			MapController.OpenAllRegulationLayer_aroundBody42(
				(MapController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
			return null;
		}
	}
}
