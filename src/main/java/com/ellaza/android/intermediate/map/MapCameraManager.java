/*
 * Controls the map camera and reports its changes to listeners. Camera setters and doAnimations go
 * through runChange, which runs a change now, defers it to one idle slot, or drops it, depending
 * on the touch, fling, animation and ending flags. Renderer and gesture code call the
 * package-private hooks (move, zoom, heading, elevation, viewPort, touchDown, beforeTouchUp,
 * touchUp, flingAnimation, animationEnd), which turn that state into START, ING and END events.
 * endChange sends the END events and clears the changing flag, and runDelay then runs any deferred
 * change. Five reused event-info objects carry this shared state and read the live flags when
 * asked.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;
import com.fenmerex.navi.msg.MsgID;

/**
 * Process-wide singleton: the only constructor is private and is called once, from InstanceHolder,
 * so all callers share one set of listeners, flags and cached renderer values.
 */
public class MapCameraManager {

	/**
	 * Listener lists are weak, so a listener that is no longer strongly referenced elsewhere may
	 * stop receiving events without being removed.
	 */
	private WeakGenericListeners<MapTouchEventInfo> mapTouchListeners = new WeakGenericListeners<MapTouchEventInfo>();

	private WeakGenericListeners<MapMoveEventInfo> moveListeners = new WeakGenericListeners<MapMoveEventInfo>();
	private WeakGenericListeners<MapZoomEventInfo> zoomListeners = new WeakGenericListeners<MapZoomEventInfo>();
	private WeakGenericListeners<MapHeadingEventInfo> headingListeners = new WeakGenericListeners<MapHeadingEventInfo>();
	private WeakGenericListeners<MapElevationEventInfo> elevationListeners = new WeakGenericListeners<MapElevationEventInfo>();
	private WeakGenericListeners<MapViewPortEventInfo> viewPortListeners = new WeakGenericListeners<MapViewPortEventInfo>();


	/**
	 * False from touchDown until beforeTouchUp; while false, runChange drops camera requests
	 * unless they are made inside an animation's START callback or during the up phase.
	 */
	private boolean canChange = true;

	/**
	 * touch, fling and animation describe what is moving the camera now; the event-info subclasses
	 * at the bottom expose them to listeners.
	 */
	private boolean touch = false;
	private boolean fling = false;
	private boolean animation = false;
	/**
	 * Source given to changes whose own source is null, so changes made during an animation are
	 * tagged with the animation's source.
	 */
	private IMapCameraChangeSource animationSource = null;
	/**
	 * True only while doAnimations runs the listener's START callback, so setters called from that
	 * callback run directly instead of cancelling the animation being built.
	 */
	private boolean animationSetting = false;


	/**
	 * Listener from the last doAnimations call; it receives END once, in animationEnd, and is then
	 * cleared.
	 */
	private Listener.GenericListener<MapAnimationEventInfo> mapAnimationListener = null;

	/**
	 * uping is true between beforeTouchUp and touchUp; ending is true while endChange is sending
	 * END events. Both make runChange defer requests instead of running them.
	 */
	private boolean changing = false;
	private boolean uping;
	private boolean ending;

	/**
	 * Single deferred change, run and cleared by runDelay; while it is set, setRunAtIdle ignores
	 * later requests.
	 */
	private Runnable runAtIdle = null;

	/**
	 * Global screen position of the map view, filled by updateMapViewRect and used to turn screen
	 * rectangles into view coordinates.
	 */
	private Rect mapViewRect = new Rect();

	/**
	 * Event objects are reused across sequences; their event field moves from END to START to ING
	 * and back to END.
	 */
	private MapMoveEventInfo moveEventInfo = new MyMapMoveEventInfo();
	private MapZoomEventInfo zoomEventInfo = new MyMapZoomEventInfo();

	private MapHeadingEventInfo headingEventInfo = new MyMapHeadingEventInfo();
	private MapElevationEventInfo elevationEventInfo = new MyMapElevationEventInfo();
	private MapViewPortEventInfo viewPortEventInfo = new MyMapViewPortEventInfo();


	/**
	 * Static alias of the singleton, used by the static helper checkNdsPoint; reading it forces
	 * InstanceHolder to initialise.
	 */
	private static final MapCameraManager mapCameraManager = MapCameraManager.getInstance();


	private MapRenderer mapRenderer;

	/**
	 * Lazy caches of renderer values, created on first get; viewShift() and viewPort() refresh
	 * them only after they exist.
	 */
	private Vector2DF mapViewShiftVector;
	private Rect mapViewPortRect;


	/**
	 * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
	 * initialisation makes that thread-safe.
	 */
	private static final class InstanceHolder {
		private static final MapCameraManager INSTANCE = new MapCameraManager();
	}

	public static MapCameraManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Registers this manager as the animation helper's callback. The helper's start and end hooks
	 * then drive the same animation flag and END handling that renderer animations use.
	 */
	private MapCameraManager() {
		// 监听动画
		MyAnimationHelper.getInstance().setOnAnimation(new MyAnimationHelper.OnAnimation() {

			@Override
			public void onZooming(float zoomLevel) {
				// Zoom steps are skipped while a finger is down, so a custom zoom animation cannot
				// fight a gesture.
				if (touch) {
					return;
				}
				// Goes through MapManager rather than calling this class directly.
				MapManager.getInstance().setZoomLevel(zoomLevel);
			}

			@Override
			public void onHeading(float heading) {
				MapManager.getInstance().setHeading(heading);
			}

			@Override
			public void onAnimationStart() {
				// 地图缩放动画开启标志设置
				setAnimation(true);
			}

			@Override
			public void onAnimationEnd() {
				// A null interrupt source marks the END as a normal finish rather than an
				// interruption.
				animationEnd(null);
			}
		});
	}

	public void addMapTouchListener(Listener.GenericListener<MapTouchEventInfo> listener){
		mapTouchListeners.add(listener);
	}
	/**
	 * 添加回调
	 * @param listener
	 */
	public void addMoveListener(Listener.GenericListener<MapMoveEventInfo> listener){
		moveListeners.add(listener);
	}

	public void addZoomListener(Listener.GenericListener<MapZoomEventInfo> listener){
		zoomListeners.add(listener);
	}
	public void addRotationListener(Listener.GenericListener<MapHeadingEventInfo> listener){
		headingListeners.add(listener);
	}
	public void addElevationListener(Listener.GenericListener<MapElevationEventInfo> listener){
		elevationListeners.add(listener);
	}
	public void addViewPortListener(Listener.GenericListener<MapViewPortEventInfo> listener){
		viewPortListeners.add(listener);
	}


	/**
	 * 获取地图放大级别，不超过最大放大级别
	 *
	 * @return
	 */
	public float getZoomLevel() {
		// The renderer value is clamped to getMaxZoomLevel: for example, a renderer level of 18.3
		// is returned as 17, while 12.5 is returned unchanged.
		float zoomLevel = mapRenderer.getZoomLevel();
		if(Log.isLoggable(LogTag.ENGINE_MAP, 3)){
			Log.i(LogTag.ENGINE_MAP, " -->> " +
					", zoomLevel = " + zoomLevel);
		}
		if(zoomLevel >= getMaxZoomLevel()){
			return getMaxZoomLevel();
		}
		return zoomLevel;
	}

	/**
	 * 设置地图放大级别
	 *
	 * @param zoomLevel
	 */
	public void setZoomLevel(final float zoomLevel) {
		setZoomLevel(zoomLevel, null);
	}


	/**
	 * 设置地图放大级别
	 *
	 * @param zoomLevel
	 * @param source
	 */
	public void setZoomLevel(final float zoomLevel, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", zoomLevel = " + zoomLevel +
					", getZoomLevel = " + getZoomLevel() +
					", source = " + source);
		}
		// Compared against the renderer's level, so a request equal to the current level sends no
		// events and does not interrupt a running animation or fling.
		if(zoomLevel == mapRenderer.getZoomLevel()){
			return;
		}
		// The runnable resolves a null source to animationSource when it runs, not when it is
		// queued, so a deferred change picks up whatever animation source is current at that
		// moment.
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				zoomEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.setZoomLevel(zoomLevel);
				// While an animation is running this sends nothing; the END then comes from
				// animationEnd when the animation stops.
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);
	}

	/**
	 *  地图放大上限
	 * @return
	 */
	public float getMaxZoomLevel() {
		// Fixed upper bound; it does not ask the renderer, unlike getMinZoomLevel.
		return 17;
	}

	/**
	 * 地图最小放大级别
	 *
	 * @return
	 */
	public float getMinZoomLevel() {
		// The renderer range is a vector whose x holds the lower bound.
		return mapRenderer.getZoomLevelRange().x;
	}

	/**
	 * 获取当前中心点
	 *
	 * @return Position
	 */
	public Point getWorldCenter() {
		Point point = mapRenderer.getWorldCenter();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> " +
					", worldCenter = " + point);
		}
		return point;
	}

	/**
	 * 设置中心点
	 *
	 * @param center
	 */
	public void setWorldCenter(Point center) {
		setWorldCenter(center, null);
	}

	/**
	 * 设置地图边界区域
	 * @param rect
	 */
	public void setBoundArea(Rect rect) {
		mapRenderer.setBoundArea(rect);
	}

	/**
	 * 设置中心点
	 *
	 * @param center
	 */
	public void setWorldCenter(NdsPoint center) {
		setWorldCenter(center, null);
	}

	/**
	 * 获取当前中心点，返回ndspoint
	 *
	 * @return NdsPoint
	 */
	public NdsPoint getWorldCenterNds() {
		NdsPoint ndsPoint = mapRenderer.getWorldCenterNds();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> " +
					", worldCenterNds = " + ndsPoint);
		}
		return ndsPoint;
	}

	/**
	 * 设置中心点
	 *
	 * @param center
	 * @param source
	 */
	public void setWorldCenter(final Point center, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", center = " + center +
					", source = " + source +
					", animationSource = " + animationSource
			);
		}
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				if(Log.isLoggable(LogTag.ENGINE_MAP, 1)){
					Log.v(LogTag.ENGINE_MAP, " -->> " +
							", source = " + source +
							", animationSource = " + animationSource +
							", animation = " + animation

					);
				}
				moveEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.setWorldCenter(center);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);
	}

	/**
	 * 设置ndscenter
	 *
	 * @param center
	 * @param source
	 */
	public void setWorldCenter(final NdsPoint center, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", center = " + center +
					", source = " + source
					+ ", animationSource = " + animationSource
			);
		}
		if (Log.isLoggable(LogTag.TRUCK, 2)) {
			Log.is(LogTag.TRUCK, " -->> " +
					", center = " + center +
					", source = " + source
					+ ", animationSource = " + animationSource
			);
		}
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				moveEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.setWorldCenterNds(center);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);

	}

	/**
	 * Returns true when point differs from the current NDS center, by equals; it is false when
	 * they are equal.
	 */
	private static boolean checkNdsPoint(NdsPoint point) {
		NdsPoint ndsPoint = mapCameraManager.getWorldCenterNds();

		if (ndsPoint.equals(point)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 适应区域到地图
	 *
	 * @param rectangle
	 */
	public void fitWorldArea(final Rect rectangle) {
		fitWorldArea(rectangle, null);
	}

	/**
	 * 适应区域到地图
	 *
	 * @param mapArea
	 * @param source
	 */
	public void fitWorldArea(final Rect mapArea, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", mapArea = " + mapArea+
					", source = " + source
			);
		}
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				moveEventInfo.setSource(mapCameraChangeSource);
				zoomEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.fitWorldArea(mapArea);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);

	}

	/**
	 * 适应区域到屏幕指定区域
	 *
	 * @param area 要显示地区
	 *
	 */
	public void fitWorldAreaToRect(Rect area, Rect newRect) {
		fitWorldAreaToRect(area, newRect, null);
	}

	/**
	 * 适应区域到屏幕指定区域
	 *
	 * @param mapArea 要显示地区
	 *
	 */
	public void fitWorldAreaToRect(final Rect mapArea, Rect screenRect, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", mapArea = " + mapArea +
					", screenRect = " + screenRect +
					", source = " + source
			);
		}
		// Converts screen coordinates to map-view coordinates by subtracting the view's top-left
		// corner. This changes the caller's Rect in place, even if runChange later drops the
		// request. Example: with the view at left 0, top 100, a screen rect starting at (10,150)
		// becomes (10,50).
		screenRect.offset(-mapViewRect.left, -mapViewRect.top);
		final Rect newScreenRect = screenRect;
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				moveEventInfo.setSource(mapCameraChangeSource);
				zoomEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.fitWorldAreaToRect(mapArea, newScreenRect);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);

	}

	/**
	 * 获取地图角度
	 * 值的范围是 0~360
	 *
	 * @return
	 */
	public float getHeading() {
		float heading = mapRenderer.getHeading();
		// Shifts negative headings into range: -90 gives 270 and 450 gives 90. Java's float %
		// keeps the sign, so inputs below -360 (for example -400, which gives -40) stay negative.
		heading = (heading + 360) % 360;
		if(Log.isLoggable(LogTag.ENGINE_MAP, 2)){
			Log.d(LogTag.ENGINE_MAP, " -->> "
					+ ", heading = " +heading);
		}
		return heading;
	}

	/**
	 * 设置地图角度
	 *
	 * @param heading
	 */
	public void setHeading(final float heading) {
		setHeading(heading, null);

	}

	/**
	 * 设置地图角度
	 *
	 * @param heading
	 * @param source
	 */
	public void setHeading(final float heading, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", heading = " + heading +
					", source = " + source
			);
		}
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				headingEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.setHeading(heading);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);

	}

	/**
	 * 获取地图俯仰角度
	 *
	 * @return
	 */
	public float getElevation() {
		float elevation = mapRenderer.getElevation();
		if(Log.isLoggable(LogTag.ENGINE_MAP, 2)){
			Log.d(LogTag.ENGINE_MAP, " -->> "
					+ ", elevation = " +elevation);
		}
		return elevation;
	}

	/**
	 * 设置地图俯仰角度
	 *
	 * @param elevation
	 */
	public void setElevation(final float elevation) {
		setElevation(elevation, null);
	}

	/**
	 * 设置地图俯仰角度
	 *
	 * @param elevation
	 */
	public void setElevation(final float elevation, final IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", elevation = " + elevation+
					", source = " + source
			);
		}
		runChange(new Runnable() {
			@Override
			public void run() {
				IMapCameraChangeSource mapCameraChangeSource = source;
				if(mapCameraChangeSource == null){
					mapCameraChangeSource = animationSource;
				}
				elevationEventInfo.setSource(mapCameraChangeSource);
				mapRenderer.setElevation(elevation);
				immediatelyEndChange(mapCameraChangeSource);
			}
		}, source);
	}

	/**
	 * 记录mapView在屏幕的坐标信息
	 *
	 * @param mapView
	 */
	void updateMapViewRect(MMapView mapView) {
		// Fills the shared mapViewRect in place; getMapViewRect returns that same object, so
		// callers see later updates.
		mapView.getGlobalVisibleRect(mapViewRect);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.i(LogTag.ENGINE_MAP, " -->> " +
					", mapViewRect = " + mapViewRect);
		}
	}

	public Rect getMapViewRect() {
		return mapViewRect;
	}

	/**doAnimations回调函数
	 * @param listener
	 */
	public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> listener) {
		doAnimations(listener, null);
	}

	/**doAnimations回调函数， IMapCameraChangeSource
	 * @param listener
	 * @param animationSource
	 */
	public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> listener, IMapCameraChangeSource animationSource) {
		// 300 is the default duration handed to commitAnimations.
		doAnimations(listener, animationSource, 300);
	}

	/**doAnimations回调函数， IMapCameraChangeSource  animationLong 动画时间
	 * @param listener
	 * @param animationSource
	 */
	private void doAnimations(final Listener.GenericListener<MapAnimationEventInfo> listener, final IMapCameraChangeSource animationSource, final int animationLong) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " +
					", listener = " + listener +
					", source = " + animationSource
			);
		}
		// Order matters. beginAnimations opens the batch, the flag and source are set, and the
		// START callback makes its camera changes. animationSetting routes those changes straight
		// to the renderer, and the animation flag stops them from sending END at once. The
		// listener is then stored for END, the source is cleared, and commitAnimations starts the
		// batch.
		runChange(new Runnable() {
			@Override
			public void run() {
				mapRenderer.beginAnimations();

				// 地图缩放动画开启标志设置
				setAnimation(true);
				MapCameraManager.this.animationSource = animationSource;

				final MapAnimationEventInfo mapAnimationEventInfo = new MapAnimationEventInfo();
				mapAnimationEventInfo.setEvent(MapAnimationEventType.START);
				animationSetting = true;
				// Changes made here with a null source are tagged with the animationSource
				// argument.
				listener.onEvent(mapAnimationEventInfo);
				animationSetting = false;

				// 添加地图动画回调函数
				mapAnimationListener = listener;

				MapCameraManager.this.animationSource = null;
				// 提交动画
				mapRenderer.commitAnimations(animationLong, 0);
			}
		}, animationSource);

	}

	/**
	 * 地图缩放动画
	 *
	 * @param isEnable
	 * @param animationSource
	 * @param durT
	 */
	public void doMyZoomAnimations(float st,float et,boolean isEnable, IMapCameraChangeSource animationSource, int durT){
		// Dropped while a touch has the camera. animationSource is not cleared here, so it stays
		// the fallback source until something else replaces it.
		if(!isCanChange()){
			return;
		}
		MapCameraManager.this.animationSource = animationSource;
		MyAnimationHelper.AnimationParam zoomAnimationParam = new MyAnimationHelper.AnimationParam();
		zoomAnimationParam.isEnable = isEnable;
		zoomAnimationParam.durT = durT;
		zoomAnimationParam.start = st;
		zoomAnimationParam.end = et;
		MyAnimationHelper.getInstance().setZoomParm(zoomAnimationParam);
		// Zoom steps come back through the onZooming callback registered in the constructor; start
		// and end set and clear the animation flag there.
		MyAnimationHelper.getInstance().startAnimation();
	}
	/**
	 * 地图角度动画
	 * @param st
	 * @param et
	 * @param isEnable
	 * @param animationSource
	 * @param durT
	 */
	public void doMyHeadingAnimations(float st,float et,boolean isEnable, IMapCameraChangeSource animationSource, int durT){
		// Same flow as doMyZoomAnimations, but the steps arrive through onHeading, which applies
		// them even during touch.
		if(!isCanChange()){
			return;
		}
		MapCameraManager.this.animationSource = animationSource;
		MyAnimationHelper.AnimationParam headingAnimationParam = new MyAnimationHelper.AnimationParam();
		headingAnimationParam.isEnable = isEnable;
		headingAnimationParam.durT = durT;
		headingAnimationParam.start = st;
		headingAnimationParam.end = et;
		MyAnimationHelper.getInstance().setHeadingParm(headingAnimationParam);
		MyAnimationHelper.getInstance().startAnimation();
	}

	/**
	 * 获取引擎和界面地图的偏移
	 *
	 * @return
	 */
	public Vector2DF getViewShift() {
		// Returns the cached vector itself, so a caller that changes it also changes the cache
		// used by setViewShift.
		Vector2DF vector2df = mapViewShiftVector;
		if (vector2df == null) {
			vector2df = new Vector2DF();
			vector2df.set(mapRenderer.getViewShiftXY());
			mapViewShiftVector = vector2df;
		}

		return vector2df;
	}

	/**
	 * 设置引擎和界面地图的偏移
	 *
	 * @param offsetX
	 * @param offsetY
	 */
	public void setViewShift(float offsetX, float offsetY) {
		// Maps 0..1 inputs onto the renderer's -1..1 range: 0 becomes -1, 0.5 becomes 0, and 1
		// becomes 1.
		offsetX = offsetX*2 - 1;
		offsetY = offsetY*2 - 1;
		// Called before the comparison so that mapViewShiftVector is created and the set below can
		// update it.
		Vector2DF vector2df = getViewShift();
		if (vector2df.x != offsetX || vector2df.y != offsetY) {
			if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
				Log.i(LogTag.ENGINE_MAP, " -->> " +
						", x = " + offsetX +
						", y = " + offsetY
				);
			}
			final float newOffsetX = offsetX;
			final float newOffsetY = offsetY;
			mapRenderer.setViewShiftXY(newOffsetX, newOffsetY);
			// The cache is updated along with the renderer so the next call skips an equal
			// request. This goes straight to the renderer and sends no events.
			mapViewShiftVector.set(newOffsetX, newOffsetY);
		}
	}

	/**获取屏幕屏幕大小和位置
	 * @return
	 */
	public Rect getViewPort() {
		Rect rect = mapViewPortRect;
		if (rect == null) {
			rect = new Rect();
			rect.set(mapRenderer.getViewport());
			mapViewPortRect = rect;
		}

		return rect;
	}

	/**设置屏幕屏幕大小和位置
	 * @param area
	 */
	public void setViewPort(final Rect area) {
		Rect rect = getViewPort();
		// Updates only on a real change in any edge. It sends no event itself; viewport events
		// come from viewPort() when the renderer reports a change.
		if (rect.left != area.left || rect.top != area.top
				|| rect.right != area.right || rect.bottom != area.bottom) {
			mapRenderer.setViewport(area);
			mapViewPortRect.set(area);
			if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
				Log.i(LogTag.ENGINE_MAP, " -->> " + rect
				);
			}

		}
	}

	/**
	 * @return the isAnimation
	 */
	public boolean isAnimation() {
		return animation;
	}

	/**
	 * 动画是否开启标志设置
	 *
	 * @param animation
	 */
	private void setAnimation(boolean animation) {
		if(Log.isLoggable(LogTag.MAP, 1)){
			Log.vs(LogTag.MAP, " -->> " +
					", this.animation = " + this.animation +
					", animation = " + animation);
		}
		this.animation = animation;
	}


	private void immediatelyEndChange(IMapCameraChangeSource source) {
		// When no animation is running, the END events go out now and a deferred change runs.
		// During an animation both wait for animationEnd.
		if (!isAnimation()) {
			endChange(source);
			runDelay();
		}
	}

	/**
	 * 开始改变之前会先停止动画和甩动, 然后再设置改变参数
	 *
	 * @param runnable
	 * @param interruptSource 打断以前操作的source
	 */
	private void runChange(final Runnable runnable, final IMapCameraChangeSource interruptSource) {
		// Decides what happens to a change. Inside a START callback it runs now. During the up
		// phase it is deferred, and ends any fling first. While END events are being sent, it is
		// deferred. When changes are allowed, any running animation and fling are stopped, their
		// END events are sent with interruptSource, and then it runs. Otherwise (during a touch)
		// it is dropped.
		if (animationSetting) {
			runnable.run();
		} else if (uping) {
			setRunAtIdle(new Runnable() {
				@Override
				public void run() {
					flingEnd(interruptSource);
					runnable.run();
				}
			});
		} else if (ending && canChange) {
			setRunAtIdle(runnable);
		} else if (canChange) {
			// The renderer animation is cancelled before animationEnd so the END events report a
			// camera that has already stopped.
			if(mapRenderer.isInAnimation()){
				mapRenderer.cancelAnimations();
			}
			flingEnd(interruptSource);
			animationEnd(interruptSource);
			runnable.run();
		}
	}
	/**
	 * Stops both kinds of animation and any fling, and sends END with a null interrupt source.
	 * Unlike runChange, it also stops helper animations.
	 */
	public void cancelAnimation(){
		// 动画取消
		MyAnimationHelper.getInstance().cancelAnimation();
		if(mapRenderer.isInAnimation()){
			mapRenderer.cancelAnimations();
		}
		flingEnd(null);
		animationEnd(null);
	}

	/**
	 * 在更改完成后执行  只允许存在一个
	 *
	 * @param runnable
	 */
	private void setRunAtIdle(Runnable runnable) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> ");
		}
		// Only the first deferred change is kept; later ones are logged and lost until runDelay
		// clears the slot.
		if (runAtIdle != null) {
			if (Log.isLoggable(LogTag.ENGINE_MAP, 5)) {
				Log.es(LogTag.ENGINE_MAP, " too many runAtIdle -->> ");
			}
			return;
		}
		runAtIdle = runnable;
	}

	public void setMapRenderer(MapRenderer mapRenderer) {
		this.mapRenderer = mapRenderer;
	}

	public boolean isCanChange() {
		return canChange;
	}

	public void setCanChange(boolean canChange) {
		this.canChange = canChange;
	}

	/**
	 * 执行并清除runAtIdle中预置的Runnable
	 *
	 */
	private void runDelay() {
		// The slot is cleared before running, so the runnable can queue a new deferred change
		// without it being rejected.
		Runnable mruRun = runAtIdle;
		runAtIdle = null;
		if (mruRun != null) {
			mruRun.run();
		}
	}

	private void flingEnd(IMapCameraChangeSource interruptSource) {
		// END is sent while fling is still true, so listeners see isFling() as true on the final
		// event; the flag is cleared afterwards.
		if (fling) {
			endChange(interruptSource);
			fling = false;
			runDelay();
		}
	}

	/**
	 * 改变结束
	 *
	 * @param interruptSource
	 */
	private void endChange(IMapCameraChangeSource interruptSource) {
		// ending makes runChange defer camera changes that END listeners request, and runDelay
		// runs them once this returns.
		ending = true;
		// The same pattern is used for each of the five event objects: an object not already at
		// END gets the interrupt source and an END event, which is sent once; reset then prepares
		// it for the next START.
		if (moveEventInfo.getEvent() != MapScheduleEventType.END) {
			moveEventInfo.setInterruptSource(interruptSource);
			moveEventInfo.setEvent(MapScheduleEventType.END);
			if (Log.isLoggable(LogTag.MAP, 1)) {
				Log.v(LogTag.MAP, " -->> " +
						", moveEventInfo = " + moveEventInfo);
			}
			moveListeners.conveyEvent(moveEventInfo);
		}
		if (moveEventInfo.getEvent() == MapScheduleEventType.END) {
			moveEventInfo.reset();
		}
		if (zoomEventInfo.getEvent() != MapScheduleEventType.END) {
			zoomEventInfo.setInterruptSource(interruptSource);
			zoomEventInfo.setEvent(MapScheduleEventType.END);
			if (Log.isLoggable(LogTag.MAP, 1)) {
				Log.v(LogTag.MAP, " -->> " +
						", zoomEventInfo = " + zoomEventInfo);
			}
			zoomListeners.conveyEvent(zoomEventInfo);
		}
		if (zoomEventInfo.getEvent() == MapScheduleEventType.END) {
			zoomEventInfo.reset();
		}
		if (headingEventInfo.getEvent() != MapScheduleEventType.END) {
			headingEventInfo.setInterruptSource(interruptSource);
			headingEventInfo.setEvent(MapScheduleEventType.END);
			if (Log.isLoggable(LogTag.MAP, 1)) {
				Log.v(LogTag.MAP, " -->> " +
						", headingEventInfo = " + headingEventInfo);
			}
			headingListeners.conveyEvent(headingEventInfo);
		}
		if (headingEventInfo.getEvent() == MapScheduleEventType.END) {
			headingEventInfo.reset();
		}
		if (elevationEventInfo.getEvent() != MapScheduleEventType.END) {
			elevationEventInfo.setInterruptSource(interruptSource);
			elevationEventInfo.setEvent(MapScheduleEventType.END);
			if (Log.isLoggable(LogTag.MAP, 1)) {
				Log.v(LogTag.MAP, " -->> " +
						", elevationEventInfo = " + elevationEventInfo);
			}
			elevationListeners.conveyEvent(elevationEventInfo);
		}
		if (elevationEventInfo.getEvent() == MapScheduleEventType.END) {
			elevationEventInfo.reset();
		}
		if (viewPortEventInfo.getEvent() != MapScheduleEventType.END) {
			viewPortEventInfo.setInterruptSource(interruptSource);
			viewPortEventInfo.setEvent(MapScheduleEventType.END);
			if (Log.isLoggable(LogTag.MAP, 1)) {
				Log.v(LogTag.MAP, " -->> " +
						", viewPortEventInfo = " + viewPortEventInfo);
			}
			viewPortListeners.conveyEvent(viewPortEventInfo);
		}
		if (viewPortEventInfo.getEvent() == MapScheduleEventType.END) {
			viewPortEventInfo.reset();
		}
		ending = false;
		// Marks the camera as idle.
		setChanging(false);
	}

	/**
	 * 触摸开始
	 *
	 * @param oldPoint
	 */
	void touchDown(Point oldPoint) {
		// A new event object is sent for each touch, with the point copied in, unlike the reused
		// camera event objects.
		final MapTouchEventInfo mapTouchEventInfo = new MapTouchEventInfo();
		mapTouchEventInfo.setEvent(MapTouchEventType.DOWN);
		mapTouchEventInfo.pt.x = oldPoint.x;
		mapTouchEventInfo.pt.y = oldPoint.y;
		mapTouchListeners.conveyEvent(mapTouchEventInfo);
		// From here until beforeTouchUp, programmatic camera changes are dropped.
		canChange = false;
		if(mapRenderer.isInAnimation()){
			mapRenderer.cancelAnimations();
		}
		// Animation and fling END events carry TOUCH_DOWN as the interrupt source. touch is set
		// only afterwards, so those END events still report isTouch() as false.
		animationEnd(MapCameraChangeSource.TOUCH_DOWN);
		flingEnd(MapCameraChangeSource.TOUCH_DOWN);
		touch = true;
	}

	void beforeTouchUp() {
		// Allows changes again, but uping makes runChange defer them until touchUp.
		canChange = true;
		uping = true;
	}

	void touchUp() {
		uping = false;
		touch = false;
		// When a fling follows the touch, END is left to flingEnd, and the fling's moves continue
		// as ING events with isFling() true.
		if (!fling) {
			endChange(null);
		}
		// Runs a change deferred during the up phase, or one queued by END listeners.
		runDelay();
	}

	/**
	 * 移动
	 */
	void move() {
		// END marks an idle camera, so the first move after it starts a sequence with START and
		// sets changing; later moves send ING until endChange sends END.
		if (moveEventInfo.getEvent() == MapScheduleEventType.END) {
			setChanging(true);
			moveEventInfo.setEvent(MapScheduleEventType.START);
		} else {
			moveEventInfo.setEvent(MapScheduleEventType.ING);
		}
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.v(LogTag.MAP, " -->> " +
					", moveEventInfo = " + moveEventInfo);
		}
		moveListeners.conveyEvent(moveEventInfo);
		moveEventInfo.recovery();
		// 100022 tells of a move by the user (a finger's drag and its fling), not the code's own
		// camera moves.
		if (touch || fling) {
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_man_move_change);
		}
	}

	/**
	 * 缩放
	 */
	void zoom() {
		if (zoomEventInfo.getEvent() == MapScheduleEventType.END) {
			setChanging(true);
			zoomEventInfo.setEvent(MapScheduleEventType.START);
		} else {
			zoomEventInfo.setEvent(MapScheduleEventType.ING);
		}
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.v(LogTag.MAP, " -->> " +
					", zoomEventInfo = " + zoomEventInfo);
		}
		zoomListeners.conveyEvent(zoomEventInfo);
		zoomEventInfo.recovery();
	}

	/**
	 * 旋转
	 */
	void heading() {
		if (headingEventInfo.getEvent() == MapScheduleEventType.END) {
			setChanging(true);
			headingEventInfo.setEvent(MapScheduleEventType.START);
		} else {
			headingEventInfo.setEvent(MapScheduleEventType.ING);
		}
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.v(LogTag.MAP, " -->> " +
					", headingEventInfo = " + headingEventInfo);
		}
		headingListeners.conveyEvent(headingEventInfo);
		headingEventInfo.recovery();
	}

	/**
	 * 倾斜
	 */
	void elevation() {
		if (elevationEventInfo.getEvent() == MapScheduleEventType.END) {
			setChanging(true);
			elevationEventInfo.setEvent(MapScheduleEventType.START);
		} else {
			elevationEventInfo.setEvent(MapScheduleEventType.ING);
		}
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.v(LogTag.MAP, " -->> " +
					", elevationEventInfo = " + elevationEventInfo);
		}
		elevationListeners.conveyEvent(elevationEventInfo);
		elevationEventInfo.recovery();
	}

	/**
	 * 视图偏移
	 */
	void viewShift() {
		// Refreshes only a cache that getViewShift already created; no listener event is sent for
		// view shifts.
		if (mapViewShiftVector != null) {
			mapViewShiftVector.set(mapRenderer.getViewShiftXY());
		}
	}

	/**
	 * 视图裁剪
	 */
	void viewPort() {
		// The cached viewport is updated before listeners are notified, so getViewPort from a
		// listener returns the new rect.
		if (mapViewPortRect != null) {
			mapViewPortRect.set(mapRenderer.getViewport());
		}

		if (viewPortEventInfo.getEvent() == MapScheduleEventType.END) {
			setChanging(true);
			viewPortEventInfo.setEvent(MapScheduleEventType.START);
		} else {
			viewPortEventInfo.setEvent(MapScheduleEventType.ING);
		}
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.v(LogTag.MAP, " -->> " +
					", viewPortEventInfo = " + viewPortEventInfo);
		}
		viewPortListeners.conveyEvent(viewPortEventInfo);

		viewPortEventInfo.recovery();
	}

	/**
	 *
	 * @param flingAnimation
	 */
	void flingAnimation(boolean flingAnimation) {
		// true starts a fling; false ends it, which sends END and runs a deferred change.
		if (flingAnimation) {
			fling = true;
		} else {
			flingEnd(null);
		}
	}

	/**
	 * 动画结束
	 */
	void animationEnd(IMapCameraChangeSource interruptSource) {
		// endChange runs while animation is still true, so the END events report isAnimation() as
		// true. The flag is then cleared and the doAnimations listener receives END exactly once.
		if (animation) {
			endChange(interruptSource);
			setAnimation(false);
			final MapAnimationEventInfo mapAnimationEventInfo = new MapAnimationEventInfo();
			mapAnimationEventInfo.setEvent(MapAnimationEventType.END);
			if (mapAnimationListener != null) {
				mapAnimationListener.onEvent(mapAnimationEventInfo);
				mapAnimationListener = null;
			}
			runDelay();
		}
	}

	/**
	 * 判断地图位置是否改变
	 *
	 * @return the isChanging
	 */
	private boolean isChanging() {
		if(Log.isLoggable(LogTag.MAP, 1)){
			Log.v(LogTag.MAP, " -->> " +
					", changing = " + changing);
		}
		return changing;
	}

	private void setChanging(boolean changing) {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> " +
					", isChanging() = " + isChanging() +
					", changing = " + changing);
		}
		this.changing = changing;
	}

	/**
	 * Throws instead of dropping the request when called while a touch holds the camera.
	 */
	private void checkCanChange() {
		if (!canChange) {
			if (Log.isLoggable(LogTag.ENGINE_MAP, 5)) {
				Log.es(LogTag.ENGINE_MAP, " not allow change camera in touch -->> ");
			}
			throw new RuntimeException("not allow change camera in touch");
		}
	}

	void gestureStart() {
	}

	void gestureEnd(boolean end) {
	}

	/**
	 * Reports the manager's live flags each time it is queried, not values captured when the event
	 * was sent. The four classes below work the same way for the other event types.
	 */
	private class MyMapMoveEventInfo extends MapMoveEventInfo{

		@Override
		public boolean isTouch() {
			return touch;
		}

		@Override
		public boolean isFling() {
			return fling;
		}

		@Override
		public boolean isAnimation() {
			return animation;
		}
	}

	private class MyMapZoomEventInfo extends MapZoomEventInfo{

		@Override
		public boolean isTouch() {
			return touch;
		}

		@Override
		public boolean isFling() {
			return fling;
		}

		@Override
		public boolean isAnimation() {
			return animation;
		}
	}

	private class MyMapHeadingEventInfo extends MapHeadingEventInfo {

		@Override
		public boolean isTouch() {
			return touch;
		}

		@Override
		public boolean isFling() {
			return fling;
		}

		@Override
		public boolean isAnimation() {
			return animation;
		}

	}

	private class MyMapElevationEventInfo extends MapElevationEventInfo{

		@Override
		public boolean isTouch() {
			return touch;
		}

		@Override
		public boolean isFling() {
			return fling;
		}

		@Override
		public boolean isAnimation() {
			return animation;
		}

	}
	private class MyMapViewPortEventInfo extends MapViewPortEventInfo{

		@Override
		public boolean isTouch() {
			return touch;
		}

		@Override
		public boolean isFling() {
			return fling;
		}

		@Override
		public boolean isAnimation() {
			return animation;
		}

	}

}
