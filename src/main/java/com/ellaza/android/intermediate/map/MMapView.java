/*
 * Extends the engine map view so that its render, gesture, selection and tile-loading callbacks
 * are forwarded to the singleton camera, map and small-map managers and to registered listeners.
 * The constructors add a full-size backing view over the map, and onSurfaceCreated wires the
 * renderers into the managers through initMap before reporting a first-init load event. Each
 * onDrawFrame draws the main map, the junction enlargement and the small map under the native sync
 * lock. It then queues the pop drawers and the hiding of the backing view. The bResume flag, set
 * by onResume and cleared by onPause, gates every frame and that hiding.
 */
package com.ellaza.android.intermediate.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.tripoverlay.TripOverlayHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.IllegalInfoController;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.POIEventType;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.RouteArrowOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapPoiDetail;
import com.ellaza.map.MapView;
import com.ellaza.map.MaskDrawer;
import com.ellaza.map.Overlay;
import com.ellaza.map.Real3d;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.map.Texture;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.ExpandView3;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 扩展主渲染view，登录控制一些不常用或与控制器或模块沟通的方法
 * 
 */
public class MMapView extends MapView {

	/** 地图绘制 */
	private static final int MAP_DRAW_OTHERS = 0;
	/**
	 * Receives gesture, touch and camera-change callbacks; init() assigns it again from the same
	 * getInstance() call.
	 */
	protected MapCameraManager mapCameraManager = MapCameraManager
			.getInstance();
	protected MapManager mapManager = MapManager
			.getInstance();
	protected SmallMapManager smallMapManager = SmallMapManager
			.getInstance();
	/**
	 * Notified in insertion order by onRouteExplorerLayerClicked, but only while
	 * ismEnableTouchEnroute is true.
	 */
	private ArrayList<OnExplorerLayerListener> explorerLayerListeners = new ArrayList<OnExplorerLayerListener>();
	/**
	 * 地图已经加载完毕
	 */
	private boolean firstTileLoaded = false;
	/**
	 * Set true in onSurfaceCreated, just before initMap runs.
	 */
	private boolean isLoad;
	/**
	 * When false, onRouteExplorerLayerClicked returns before notifying any explorer layer
	 * listener.
	 */
	private boolean ismEnableTouchEnroute = true;

	/**
	 * Day and night stencil textures, built in initMap; setSmallMapBackGround swaps the mask
	 * drawer between them.
	 */
	private Texture textureD;
	private Texture textureN;
	static final String SMALLMAP_BACK_DAY = "res/small_map_stencil.png";
	static final String SMALLMAP_BACK_NIGHT = "res/small_map_stencil_night.png";
	/**
	 * Null until initMap runs, which is why setSmallViewport and setSmallMapBackGround test it
	 * before use.
	 */
	private MaskDrawer mSmallMapViewMaskDrawer;

	/**
	 * getShowJunction treats these two flags as one condition: both must be true, together with
	 * mEnableRenderJunction, to report a showing junction without the expansion view.
	 */
	private boolean mIsOpenReal3d;
	private boolean mNeedDisplayReal3d;
	private boolean mEnableRenderMap = true;// 是否渲染地图
	private boolean mEnableRenderJunction = true;// 是否渲染 立体实景图
	/**
	 * setDrawJunctionRect sets both rectangles to the same bounds; they start empty (all zero), so
	 * nothing is rendered into them until then.
	 */
	private Rect mReal3dViewport = new Rect();// 实景图立体图的 大小
	private Rect mJunctionViewport = new Rect();// 路口放大图的大小
	/**
	 * Toggled by the ExpandView3 event handler and read by onDrawFrame and getShowJunction.
	 */
	private boolean isShowJunction;
	
	
	public void initReal3d(){
		
	}

	/**
	 * Traffic icon listeners, called in insertion order; null entries are skipped during dispatch.
	 */
	private List<OnTrafficeventListener> onTrafficeventListeners = new ArrayList<OnTrafficeventListener>();
	/**
	 * Single listener; setting a new one replaces the old, and a null value makes
	 * notifyJuntionListener do nothing.
	 */
	private OnJunctionListener junctionListener;

	public void setJunctionListener(OnJunctionListener junctionListener) {
		this.junctionListener = junctionListener;
	}

	public MMapView(Context context) {
		super(context, true, new Rect());
		// backView must exist before init(), because init() adds it as a child; it covers the map
		// until the first drawn frame hides it.
		backView = new View(context);
		backView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		backView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		init();
	}

	/**
	 * Inflation constructor; it builds the backing view and calls init() in the same order as the
	 * code-only constructor.
	 */
	public MMapView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		backView = new View(context);
		backView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		backView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		init();
	}

	/**
	 * Re-fetches the three managers and attaches the backing view; subclasses overriding this must
	 * keep the addView call or the covering view never appears.
	 */
	protected void init() {
		mapCameraManager = MapCameraManager.getInstance();
		mapManager = MapManager.getInstance();
		smallMapManager = SmallMapManager.getInstance();
		addView(backView);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The parent's surface setup runs first, so the renderers that initMap hands to the
		// managers are available.
		super.onSurfaceCreated(gl, config);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> , gl = " + gl + ", config = "
					+ config);
		}
		// Renderers are wired into the managers before FIRST_MAP_INIT is conveyed, so load
		// listeners see a configured map.
		isLoad = true;
		initMap();
		MapLoadedEventInfo eventInfo = new MapLoadedEventInfo();
		eventInfo.setEvent(MapLoadedEventType.FIRST_MAP_INIT);
		mapManager.conveyLoadEvent(eventInfo);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
	}

	public void initMap() {
		// DPI scale comes from the current view rectangle, so that rectangle should be set before
		// this runs; an 800x480 rect passes width 800 and height 480.
		CommonMark.initDpiScale(getMapWidth(), getMapHeight());

		// 关闭再概览模式显示
		setSmallViewVisiable(false);

		// Renderers are handed over before setMapView and style loading, which act through them.
		mapCameraManager.setMapRenderer(getMapRenderer());
		mapManager.setMapRenderer(getMapRenderer());
		smallMapManager.setMapRenderer(getSmallMapRenderer());

		smallMapManager.setMapView(this);

		textureD = new Texture(MMapView.SMALLMAP_BACK_DAY);
		textureN = new Texture(MMapView.SMALLMAP_BACK_NIGHT);

		// The mask starts with the day texture and the small renderer's current viewport;
		// setSmallViewport later keeps the rect in step.
		mSmallMapViewMaskDrawer = new MaskDrawer(textureD, 2);
		mSmallMapViewMaskDrawer.setRect(mSmallMapRenderer.getViewport());
		mSmallMapRenderer.setMaskDrawer(mSmallMapViewMaskDrawer);
		mSmallMapRenderer.enableMaskDraw(true);
		mSmallMapRenderer.setZoomLevel(5.0F);

		mapManager.setMapView(this);

		RouteOverlayStyleLoader styleLoader = new RouteOverlayStyleLoader(
				"map3d/route_style_sheet.json.png");
		mapManager.setRouteOverlayStyleLoader(styleLoader);
		// The blue colour mode selects the cold style sheet; any other mode selects the default
		// one. The main map and the small map always load the same sheet.
		if (FDUserPreference.MAP_COLOR_MODE.get() == Configs.MAP_COLOR_BLUE) {
			mapManager.loadStyleSheet("map3d/map_style_sheet_cold.json");
			smallMapManager.loadStyleSheet("map3d/map_style_sheet_cold.json");
		} else {
			mapManager.loadStyleSheet("map3d/map_style_sheet.json");
			smallMapManager.loadStyleSheet("map3d/map_style_sheet.json");
		}
		// setEnabled is posted to the shared handler, so it runs after the current work on that
		// handler's thread rather than inside this call.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				setEnabled(true);
			}
		});

	}

	/**
	 * Sets up the junction enlargement engine: URL base 0 gets the enlargement image address and
	 * base 1 a road-net address chosen by guide type. Guide types other than truck, car or default
	 * leave base 1 unset; the handler is registered last so events arrive only after
	 * configuration.
	 */
	public void initExpandView() {
		ExpandView3.init();
		ExpandView3.loadStyleSheet("map3d/expand_view.json");
		ExpandView3.setUrlBase(0, UrlHelper.getInstance().getUrl(UrlType.TYPE_EVIMAGE));
		int guidType = HmiCommondata.getG_instance().getGuidType();
		if (guidType == GuideType.GUIDE_TRUCK) {
			ExpandView3.setUrlBase(1, UrlHelper.getInstance().getUrl(UrlType.TYPE_ROAD_NET));
		} else if (guidType == GuideType.GUIDE_CAR || guidType == GuideType.GUIDE_DEFALUT) {
			ExpandView3.setUrlBase(1, UrlHelper.getInstance().getUrl(UrlType.TYPE_ROAD_NET_CAR));
		}
		ExpandView3.addEventHandler(handler);
	}

	/**
	 * 退出时，销毁路口放大图
	 */
	public void destroyJunction() {
		ExpandView3.cleanup();
	}

	public void destroyReal3d() {
		Real3d.getInstance().cleanup();
	}

	/**
	 * Does nothing without a listener; otherwise calls show when getShowJunction is true and
	 * dismiss when it is false, so the listener always receives the current state rather than the
	 * change.
	 */
	private void notifyJuntionListener() {
		if (junctionListener != null) {
			if (getShowJunction()) {
				junctionListener.show();
			} else {
				junctionListener.dismiss();
			}
		}
	}

	/**
	 * Event 1 sets isShowJunction and 3 clears it, each asking for a redraw; any other event code
	 * leaves the flag as it is but still re-notifies the junction listener.
	 */
	private ExpandView3.EventHandler handler = new ExpandView3.EventHandler() {
		@Override
		public void onExpandViewEvent(int eventType) {
			if (eventType == 1) {// 显示
				isShowJunction = true;
				onNeedsDisplay();
			} else if (eventType == 3) {// 隐藏
				isShowJunction = false;
				onNeedsDisplay();
			}
			notifyJuntionListener();
		}
	};

	@Override
	public void onCameraChanged(int changeType) {
		super.onCameraChanged(changeType);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> , changeType = " + changeType);
		}
		// Every camera change first triggers a refresh event, whatever bits are set.
		mapManager.conveyRefreshEvent();

		// Each bit is tested on its own, so one change can call several handlers in this fixed
		// order; changeType 0x81 (129) calls move() and then zoom(), and 0 calls none.
		if ((changeType & 8) == 8) {
			mapCameraManager.elevation();
		}

		if ((changeType & 4) == 4) {
			mapCameraManager.heading();
		}

		if ((changeType & 1) == 1) {
			mapCameraManager.move();
		}

		if ((changeType & 0x80) == 0x80) {
			mapCameraManager.zoom();
		}

		if ((changeType & 0x20) == 0x20) {
			mapCameraManager.viewShift();
		}

		if ((changeType & 0x10) == 0x10) {
			mapCameraManager.viewPort();
		}
		// While the illegal-info panel is shown, any camera change re-runs its delayed request.
		if (IllegalInfoController.InstanceHolder.illegalInfoController.getIsIllegalInfoShown()) {
			IllegalInfoController.InstanceHolder.illegalInfoController.runDelayedRequest();
		}
	}

	@Override
	public void onScrollStarted() {
		super.onScrollStarted();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> " + "");
		}
		// Gesture start, end, animation end and fling are passed straight to the camera manager
		// after the parent's handling.
		mapCameraManager.gestureStart();
	}

	@Override
	public void onScrollFinished(boolean toRestore) {
		super.onScrollFinished(toRestore);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> , isScroll = " + toRestore);
		}
		mapCameraManager.gestureEnd(toRestore);
	}

	@Override
	public void onCameraAnimationEnded() {
		super.onCameraAnimationEnded();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> " + "");
		}
		mapCameraManager.animationEnd(null);
	}

	@Override
	public void onGestureAnimationEvent(boolean toStart) {
		super.onGestureAnimationEvent(toStart);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> , start = " + toStart);
		}
		mapCameraManager.flingAnimation(toStart);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only plain ACTION_DOWN and ACTION_UP match; move and pointer down/up events go straight
		// to the parent. The down point uses the first pointer's coordinates, truncated to int.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mapCameraManager.touchDown(new Point((int) event.getX(0),
					(int) event.getY(0)));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// beforeTouchUp runs before the parent sees the release and touchUp after it,
			// bracketing the parent's own up handling.
			mapCameraManager.beforeTouchUp();
		}
		boolean result = super.onTouch(view, event);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> , view = " + view + ", event = "
					+ event + ", event.getActionIndex() = "
					+ event.getActionIndex() + ", result = " + result);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mapCameraManager.touchUp();
		}
		return result;
	}

	@Override
	public void onLongPressDown(Point p) {
		super.onLongPressDown(p);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , point = " + p);
		}
		// The event is built first, but while the illegal-info panel is shown it is dropped and no
		// long press reaches the map manager.
		MapLongPressEventInfo eventInfo = new MapLongPressEventInfo();
		eventInfo.setPoint(p);
		eventInfo.setLongPressType(MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN);
		if (IllegalInfoController.InstanceHolder.illegalInfoController.getIsIllegalInfoShown()) {
			return;
		}
		mapManager.conveyLongPressEvent(eventInfo);
	}

	@Override
	public void onLongPressUp(Point p) {
		super.onLongPressUp(p);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , point = " + p);
		}
		// Same suppression rule as the long-press down handler, with the UP type.
		MapLongPressEventInfo eventInfo = new MapLongPressEventInfo();
		eventInfo.setPoint(p);
		eventInfo.setLongPressType(MapLongPressEventInfo.LongPressType.LONG_PRESS_UP);
		if (IllegalInfoController.InstanceHolder.illegalInfoController.getIsIllegalInfoShown()) {
			return;
		}
		mapManager.conveyLongPressEvent(eventInfo);
	}

	@Override
	public void onDoubleClick(Point p) {
		super.onDoubleClick(p);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , point = " + p);
		}
		mapManager.doubleClickEvent(p);

	}

	@Override
	public void onSingleClick(Point p, boolean onFeature) {
		super.onSingleClick(p, onFeature);

		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , point = " + p
					+ ", isClickOnSpace = " + onFeature);
		}
		// onFeature is passed through unchanged to the map manager.
		mapManager.mapClickEvent(p, onFeature);
	}

	@Override
	public void onSingleClickMap(Point p) {
		super.onSingleClickMap(p);
		mapManager.mapClickEvent(p);
	}

	@Override
	public void onPoiClicked(MapPoiDetail poiDetail) {
		super.onPoiClicked(poiDetail);
		// Needs a non-null poiDetail; its name, map point, entry point (as navigation point) and
		// label type are copied into a CLICK event.
		POIEventInfo eventInfo = new POIEventInfo();
		eventInfo.setEvent(POIEventType.CLICK);
		eventInfo.setName(poiDetail.poiName);
		eventInfo.setPoint(poiDetail.mapPoint);
		eventInfo.setNaviPoint(poiDetail.entryPoint);
		eventInfo.setPoiLabelType(poiDetail.poiLabelType);
		mapManager.conveyPoiSelectedEvent(eventInfo);
	}

	@Override
	public void onPoiSelected(String name, Point point) {
		super.onPoiSelected(name, point);
	}

	@Override
	public void onPoiDeselected(String name, Point point) {
		super.onPoiDeselected(name, point);
	}

	@Override
	public void onAnnotationDeselected(Annotation annot) {
		super.onAnnotationDeselected(annot);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , annotation = " + annot);
		}
		// Conveys DESELECT and then, if the illegal-info panel is shown, hides it; the deselect
		// event is sent either way.
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.DESELECT);
		eventInfo.setMark(annot);
		mapManager.conveyMarkSelectedEvent(eventInfo);
		if (IllegalInfoController.InstanceHolder.illegalInfoController.getIsIllegalInfoShown()) {
			IllegalInfoController.InstanceHolder.illegalInfoController.hideIllegalPanel();
		}
	}

	@Override
	public void onAnnotationSelected(Annotation annot) {
		super.onAnnotationSelected(annot);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , annotation = " + annot);
		}
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.SELECT);
		eventInfo.setMark(annot);
		mapManager.conveyMarkSelectedEvent(eventInfo);
	}

	@Override
	public void onAnnotationClicked(Annotation annot, int area) {
		super.onAnnotationClicked(annot, area);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , annot = " + annot + ", area = "
					+ area);
		}
		// The area value from the engine is carried with the CLICK event; unlike overlay clicks,
		// annotation clicks are not suppressed by the illegal-info panel.
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.CLICK);
		eventInfo.setMark(annot);
		eventInfo.setArea(area);
		mapManager.conveyMarkSelectedEvent(eventInfo);
	}

	@Override
	public void onOverlayDeselected(Overlay overlay) {
		super.onOverlayDeselected(overlay);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay);
		}
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.DESELECT);
		// Overlays use the same MarkEventInfo path as annotations, so listeners must tell the two
		// mark kinds apart themselves.
		eventInfo.setMark(overlay);
		mapManager.conveyMarkSelectedEvent(eventInfo);
	}

	@Override
	public void onOverlaySelected(Overlay overlay, Point grabbedPoint) {
		super.onOverlaySelected(overlay, grabbedPoint);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay
					+ ", grabbedPoint = " + grabbedPoint);
		}
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.SELECT);
		eventInfo.setMark(overlay);
		// The grabbed point is carried only on overlay SELECT events.
		eventInfo.setGrabbedPoint(grabbedPoint);
		mapManager.conveyMarkSelectedEvent(eventInfo);
	}

	@Override
	public void onOverlayClicked(Overlay overlay, int area) {
		super.onOverlayClicked(overlay, area);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , overlay = " + overlay
					+ ", area = " + area);
		}
		MarkEventInfo eventInfo = new MarkEventInfo();
		eventInfo.setEvent(MarkEventType.CLICK);
		eventInfo.setMark(overlay);
		eventInfo.setArea(area);
		// While the illegal-info panel is shown the overlay click is dropped.
		if (IllegalInfoController.InstanceHolder.illegalInfoController.getIsIllegalInfoShown()) {
			return;
		}
		mapManager.conveyMarkSelectedEvent(eventInfo);
	}

	@Override
	public void onFocusChanged(int prevFocusedType, int currentFocusedType) {
		super.onFocusChanged(prevFocusedType, currentFocusedType);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , prevFocusedType = "
					+ prevFocusedType + ", currentFocusedType = "
					+ currentFocusedType);
		}
	}

	@Override
	public void onTileLoadingFinished() {
		super.onTileLoadingFinished();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> " + "");
		}
		// firstTileLoaded makes FIRST_TILE_LOAD go out once per view instance; later tile loads
		// only log.
		if (!firstTileLoaded) {
			firstTileLoaded = true;
			MapLoadedEventInfo eventInfo = new MapLoadedEventInfo();
			eventInfo.setEvent(MapLoadedEventType.FIRST_TILE_LOAD);
			mapManager.conveyLoadEvent(eventInfo);
		}
	}

	@Override
	public void onLayerTilesLoaded(int[] surfaces) {
		super.onLayerTilesLoaded(surfaces);
	}

	@Override
	public void onUserRasterDataUpdated(int fromSource) {
		super.onUserRasterDataUpdated(fromSource);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , fromSource = " + fromSource);
		}
	}

	@Override
	public void onOnlineDataVersionChecked(boolean hasNewVersion) {
		super.onOnlineDataVersionChecked(hasNewVersion);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , upgraded = " + hasNewVersion);
		}
	}

	@Override
	public Bitmap screenShot() {
		Bitmap bitmap = super.screenShot();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> " + "");
		}
		return bitmap;
	}

	@Override
	public void setSmallViewVisiable(boolean control) {
		super.setSmallViewVisiable(control);
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.ds(LogTag.ENGINE_MAP, " -->> , enable = " + control);
		}
	}

	@Override
	public void setSmallViewport(Rect noShadowRect) {
		super.setSmallViewport(noShadowRect);
		// Keeps the mask rectangle equal to the small viewport; before initMap only the viewport
		// changes, and initMap then reads it from the renderer.
		if (mSmallMapViewMaskDrawer != null) {
			mSmallMapViewMaskDrawer.setRect(noShadowRect);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The camera manager's view rect is refreshed only when the layout bounds actually
		// changed.
		if (changed) {
			mapCameraManager.updateMapViewRect(this);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " + "");
		}
		// Set after the parent resumes, so drawing restarts only once it is ready.
		bResume = true;
		android.util.Log.e("ztt", "maponResume");
	}
	/**
	 * Written by the lifecycle methods and read in onDrawFrame and in posted runnables; volatile
	 * makes each write visible to those readers.
	 */
	private volatile boolean bResume = false;
	@Override
	public void onPause(){
		
		// The backing view is shown before the parent pauses, so the map is covered whatever the
		// surface shows while paused.
		backView.setVisibility(View.VISIBLE);
		
		super.onPause();
		
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " + "");
		}
		
		// Clearing the flag stops frame drawing and keeps any queued hide runnable from removing
		// the backing view.
		bResume = false;
		
		android.util.Log.e("ztt", "maponPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " + "");
		}
	}

	public int getMapWidth() {

		// Width and height come from the view rectangle; a rect (10, 20, 810, 500) gives 800 by
		// 480.
		return getViewRect().right - getViewRect().left;
	}

	public int getMapHeight() {

		return getViewRect().bottom - getViewRect().top;
	}

	protected View backView ;// 地图首帧绘制前的遮挡背景

	@Override
	public void onDrawFrame(GL10 gl) {

		// Frames are skipped entirely while paused, including the pop drawing and backing-view
		// hiding below.
		if(!bResume)
		{
			return;
		}
		
		// Route arrow layer and trip overlay are refreshed each frame; the main map, junction and
		// small map are all drawn between lockSync and unlockSync.
		RouteArrowOverlayManager.getInstance().setLayer();
		drawBegin();
		NativeEnv.lockSync();
		TripOverlayHelper.getInstance().refeshTrip(getMapRenderer());

		// 如果主屏是布局会在小屏之下
		if (mMapRenderer != null && mEnableRenderMap)
			mMapRenderer.draw();
		// 路口放大图
		if (mEnableRenderJunction && isShowJunction && checkJunctionViewPortValid()) {
			// Rendered only when enabled, shown by the expansion engine and given a viewport with
			// positive width and height.
			ExpandView3.render(mJunctionViewport);
		}
		// 真实三维
		if (mEnableRenderJunction && mIsOpenReal3d && mNeedDisplayReal3d
				&& checkReal3dViewPortValid()) {
		}
		// The small map is drawn after the main map so it appears over it.
		if (mSmallMapRenderer != null && mSmallMapRendererVisiable) {
			mSmallMapRenderer.draw();
		}

		NativeEnv.unlockSync();
		drawEnd();
		// Pop drawing is queued to mapHandler instead of run here, so it happens on that handler's
		// thread after the frame ends.
		mapHandler.sendEmptyMessage(MAP_DRAW_OTHERS);
		
		// 地图绘制后隐藏遮挡背景
		try {
			// Posted every frame, but the check inside only acts on the first frame while the view
			// is visible and resumed; later runs find it already GONE.
			GlobalUtil.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					if(backView.getVisibility() == View.VISIBLE && bResume)
					{
						
						backView.setVisibility(View.GONE);
						android.util.Log.e("min", "removeView(backView);");
					}
				}
			});
			
		} catch (Exception e) {
			android.util.Log.e("min", "Exception "+e.getMessage());
		}
	}

	/**
	 * Requires positive width and height; (0, 0, 0, 300) has width 0 and disables junction
	 * rendering.
	 */
	private boolean checkJunctionViewPortValid() {
		return mJunctionViewport.right - mJunctionViewport.left > 0
				&& mJunctionViewport.bottom - mJunctionViewport.top > 0;
	}

	private boolean checkReal3dViewPortValid() {
		return mReal3dViewport.right - mReal3dViewport.left > 0
				&& mReal3dViewport.bottom - mReal3dViewport.top > 0;
	}

	/**
	 * Drawn in insertion order by drawOthers after each frame; duplicates are kept and drawn
	 * twice.
	 */
	private List<PopDrawer> mPops = new ArrayList<PopDrawer>();

	/**
	 * A no-argument Handler is bound to the Looper of the thread that constructs this view, so
	 * drawOthers runs on that thread.
	 */
	private Handler mapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MAP_DRAW_OTHERS:
				drawOthers();// 绘制其它组件；如地图切换时；由于地图中的其它组件的切换，表现可能不一致所以在地图绘制完成时做即时绘制；
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Callback drawn after each map frame through mapHandler.
	 */
	public interface PopDrawer {

		public void draw();
	}

	/**
	 * Iterates the live list, so the list should only change on the thread that runs this method.
	 */
	public void drawOthers() {
		for (PopDrawer pop : mPops) {
			pop.draw();
		}
	}

	public void addPop(PopDrawer pop) {
		mPops.add(pop);
	}

	public void clearPop() {
		mPops.clear();
	}

	/**
	 * 参数为路口、实景图绘制范围
	 */
	public void setDrawJunctionRect(int left, int top, int right, int bottom) {
		// Junction and 3D views share one rectangle; both validity checks read it.
		mJunctionViewport.set(left, top, right, bottom);
		mReal3dViewport.set(left, top, right, bottom);
	}

	/**
	 * Disabling makes getShowJunction false, so the listener is told to dismiss; enabling
	 * re-notifies with the current state.
	 */
	public void setEnableJunction(boolean bol) {
		mEnableRenderJunction = bol;
		notifyJuntionListener();
	}

	/**
	 * True only when rendering is enabled and either both 3D flags are set or the expansion view
	 * is showing.
	 */
	public boolean getShowJunction() {
		return mEnableRenderJunction
				&& ((mIsOpenReal3d && mNeedDisplayReal3d) || isShowJunction);
	}

	@Override
	public void onRouteExplorerLayerClicked(int layerId) {
		super.onRouteExplorerLayerClicked(layerId);
		// Returns after the parent's handling, so the engine still sees the click while listeners
		// do not.
		if (!ismEnableTouchEnroute) {
			return;
		}
		for (int i = 0; i < explorerLayerListeners.size(); i++) {
			OnExplorerLayerListener listener = explorerLayerListeners.get(i);
			listener.onClick(layerId);
		}
	}

	public void addExplorerLayerListener(OnExplorerLayerListener listener) {
		// Duplicates are allowed and each copy gets its own onClick; remove drops only the first
		// matching entry.
		explorerLayerListeners.add(listener);
	}

	public void removeExplorerLayerListener(OnExplorerLayerListener listener) {
		explorerLayerListeners.remove(listener);
	}

	public void setIsmEnableTouchEnroute(boolean bol) {
		ismEnableTouchEnroute = bol;
	}

	/**
	 * @param isNight
	 */
	public void setSmallMapBackGround(boolean isNight) {
		// Ignored before initMap creates the mask drawer; otherwise swaps the small-map stencil
		// between night and day textures.
		if (mSmallMapViewMaskDrawer == null) {
			return;
		}
		if (isNight) {
			mSmallMapViewMaskDrawer.setTexture(textureN);
		} else {
			mSmallMapViewMaskDrawer.setTexture(textureD);
		}
	}

	/*--- 路况接口 --*/
	@Override
	public void onTrafficEventIconClicked(int eventId, TrafficEventInfo eventInfo) {
		super.onTrafficEventIconClicked(eventId, eventInfo);
		// Null entries are skipped; every other listener gets the event id and info in insertion
		// order.
		for (int i = 0; i < onTrafficeventListeners.size(); i++) {
			if (onTrafficeventListeners.get(i) != null) {
				onTrafficeventListeners.get(i).onClick(eventId, eventInfo);
			}
		}
	}

	/**
	 * Duplicate listeners are called once per entry; delTrafficEventListener removes one entry at
	 * a time.
	 */
	public void addTrafficEventListener(OnTrafficeventListener listener) {
		onTrafficeventListeners.add(listener);
	}

	public void delTrafficEventListener(OnTrafficeventListener listener) {
		onTrafficeventListeners.remove(listener);
	}
	
	public void setBackViewColor(int color)
	{
		backView.setBackgroundColor(color);
	}
	
	/**
	 * Making the backing view VISIBLE while resumed lasts only until the next drawn frame, which
	 * posts a task that hides it again.
	 */
	public void setBackViewVisibility(int visibility)
	{
		backView.setVisibility(visibility);
	}
	
}
