// Stand-in for MapRenderer of the maker's native map renderer (not obtainable). It renders nothing:
// it keeps the camera (centre, zoom, heading, elevation, viewport, view shift), computes the
// world-to-screen transform from it, and holds the overlays and annotations it is given. World
// points are in 1/100000 degrees; at zoom z one degree spans 256 * 2^z / 360 pixels times the
// dpi factor. Camera changes are reported to the owning MapView through the main looper.
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapRenderer {
	/** Camera change flags, as MapView.onCameraChanged receives them. */
	static final int CHANGE_MOVE = 0x1, CHANGE_HEADING = 0x4, CHANGE_ELEVATION = 0x8,
			CHANGE_VIEWPORT = 0x10, CHANGE_VIEWSHIFT = 0x20, CHANGE_ZOOM = 0x80;
	private static final float MIN_ZOOM = 0f, MAX_ZOOM = 20f;
	/** Metres per 1/100000 degree of latitude. */
	private static final double METRES_PER_UNIT = 1.11195;
	/** Length in pixels (at dpi factor 1) that getScale() gives in metres. */
	private static final double SCALE_BAR_PIXELS = 50;

	interface Listener {
		void onCameraChanged(int flags);

		void onAnimationEnded();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Listener mListener;
	private int mPendingFlags;
	private float mDpiFactor;
	private double mCenterX = 11640000, mCenterY = 3990000;
	private float mZoom = 12f;
	private float mHeading;
	private float mElevation = 90f;
	private final Rect mViewport = new Rect();
	private final Vector2DF mViewShift = new Vector2DF();
	private Rect mBoundArea;
	private boolean mInAnimation;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final List<Annotation> mAnnotations = new ArrayList<Annotation>();
	private String mStyleSheet;
	private String mStyleClass;
	private boolean mTmcEnabled;
	private int mDataPreference;
	private NdsPoint mCarPosition;
	private Object mRefreshAzimuth;
	private Object mRefreshCarOverlay;
	private MaskDrawer mMaskDrawer;
	private boolean mMaskDrawEnabled;
	private RouteOverlay[] mRouteExplorerLayer;
	/** What the renderer was told about layers and data sources it has no use for. */
	final Map<String, Object> mSettings = new HashMap<String, Object>();
	int mFrames;

	private final Runnable mDeliverChanges = new Runnable() {
		@Override
		public void run() {
			int flags = mPendingFlags;
			mPendingFlags = 0;
			if (flags != 0 && mListener != null) {
				mListener.onCameraChanged(flags);
			}
		}
	};

	private final Runnable mEndAnimation = new Runnable() {
		@Override
		public void run() {
			mInAnimation = false;
			if (mListener != null) {
				mListener.onAnimationEnded();
			}
		}
	};

	MapRenderer(float dpiFactor, Listener listener) {
		mDpiFactor = dpiFactor;
		mListener = listener;
	}

	private void changed(int flags) {
		if (mPendingFlags == 0) {
			mHandler.post(mDeliverChanges);
		}
		mPendingFlags |= flags;
	}

	// ---- transform ----

	private double pixelsPerUnit() {
		return 256.0 * Math.pow(2, mZoom) / 36000000.0 * mDpiFactor;
	}

	private double pivotX() {
		return mViewport.left + mViewport.width() * (mViewShift.x + 1) / 2.0;
	}

	private double pivotY() {
		return mViewport.top + mViewport.height() * (mViewShift.y + 1) / 2.0;
	}

	private PointF toScreen(double wx, double wy) {
		double s = pixelsPerUnit();
		double dx = (wx - mCenterX) * s, dy = -(wy - mCenterY) * s;
		double a = Math.toRadians(mHeading);
		return new PointF((float) (pivotX() + dx * Math.cos(a) - dy * Math.sin(a)),
				(float) (pivotY() + dx * Math.sin(a) + dy * Math.cos(a)));
	}

	/** World point {x, y} in 1/100000 degrees under the screen point. */
	private double[] toWorld(double sx, double sy) {
		double s = pixelsPerUnit();
		double rx = sx - pivotX(), ry = sy - pivotY();
		double a = Math.toRadians(mHeading);
		double dx = rx * Math.cos(a) + ry * Math.sin(a), dy = -rx * Math.sin(a) + ry * Math.cos(a);
		return new double[] { mCenterX + dx / s, mCenterY - dy / s };
	}

	public PointF world2screen(Point p) {
		return toScreen(p.x, p.y);
	}

	public PointF world2screenNds(NdsPoint p) {
		Point w = p.toPoint();
		return toScreen(w.x, w.y);
	}

	public Point screen2World(PointF p) {
		double[] w = toWorld(p.x, p.y);
		return new Point((int) Math.round(w[0]), (int) Math.round(w[1]));
	}

	public NdsPoint screen2WorldNds(PointF p) {
		return new NdsPoint(screen2World(p));
	}

	/** Metres to pixels at the current zoom. */
	public int meter2Pixel(int metres) {
		return (int) Math.round(metres / METRES_PER_UNIT * pixelsPerUnit());
	}

	/** Pixels to a length in world units (1/100000 degree) at the current zoom. */
	public float unitScreen2World(float pixels) {
		return (float) (pixels / pixelsPerUnit());
	}

	/** Metres spanned by 50 pixels at dpi factor 1. */
	public float getScale() {
		return (float) (SCALE_BAR_PIXELS * mDpiFactor * METRES_PER_UNIT / pixelsPerUnit());
	}

	public static float scale2ZoomLevel(float scale) {
		return (float) (Math.log(SCALE_BAR_PIXELS * METRES_PER_UNIT * 36000000.0 / (256.0 * scale))
				/ Math.log(2));
	}

	public float getDpiFactor() {
		return mDpiFactor;
	}

	public void setDpiFactor(float dpiFactor) {
		mDpiFactor = dpiFactor;
		changed(CHANGE_ZOOM);
	}

	// ---- camera ----

	public Point getWorldCenter() {
		return new Point((int) Math.round(mCenterX), (int) Math.round(mCenterY));
	}

	public NdsPoint getWorldCenterNds() {
		return new NdsPoint(getWorldCenter());
	}

	private void setCenter(double x, double y) {
		if (mBoundArea != null) {
			x = Math.max(mBoundArea.left, Math.min(mBoundArea.right, x));
			y = Math.max(mBoundArea.top, Math.min(mBoundArea.bottom, y));
		}
		if (x != mCenterX || y != mCenterY) {
			mCenterX = x;
			mCenterY = y;
			changed(CHANGE_MOVE);
		}
	}

	public void setWorldCenter(Point p) {
		setCenter(p.x, p.y);
	}

	public void setWorldCenterNds(NdsPoint p) {
		Point w = p.toPoint();
		setCenter(w.x, w.y);
	}

	/** Keeps the centre inside the area (1/100000 degrees, top = south). */
	public void setBoundArea(Rect area) {
		mBoundArea = area == null ? null : new Rect(area);
		setCenter(mCenterX, mCenterY);
	}

	public float getZoomLevel() {
		return mZoom;
	}

	public void setZoomLevel(float zoom) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		if (zoom != mZoom) {
			mZoom = zoom;
			changed(CHANGE_ZOOM);
		}
	}

	public Vector2DF getZoomLevelRange() {
		return new Vector2DF(MIN_ZOOM, MAX_ZOOM);
	}

	/** Zooms keeping the world point under the screen point in place. */
	void zoomAtScreenPoint(float zoom, Point screen) {
		double[] w = toWorld(screen.x, screen.y);
		setZoomLevel(zoom);
		double[] after = toWorld(screen.x, screen.y);
		setCenter(mCenterX + w[0] - after[0], mCenterY + w[1] - after[1]);
	}

	/** Moves the map by a drag of (dx, dy) pixels. */
	void scrollBy(float dx, float dy) {
		double[] from = toWorld(pivotX(), pivotY());
		double[] to = toWorld(pivotX() + dx, pivotY() + dy);
		setCenter(mCenterX + to[0] - from[0], mCenterY + to[1] - from[1]);
	}

	public float getHeading() {
		return mHeading;
	}

	public void setHeading(float heading) {
		heading = ((heading % 360) + 360) % 360;
		if (heading != mHeading) {
			mHeading = heading;
			changed(CHANGE_HEADING);
		}
	}

	public float getElevation() {
		return mElevation;
	}

	public void setElevation(float elevation) {
		if (elevation != mElevation) {
			mElevation = elevation;
			changed(CHANGE_ELEVATION);
		}
	}

	public Rect getViewport() {
		return new Rect(mViewport);
	}

	public void setViewport(Rect viewport) {
		setViewport(viewport, true);
	}

	public void setViewport(Rect viewport, boolean keepCenter) {
		if (!mViewport.equals(viewport)) {
			mViewport.set(viewport);
			changed(CHANGE_VIEWPORT);
		}
	}

	public Vector2DF getViewShiftXY() {
		return new Vector2DF(mViewShift.x, mViewShift.y);
	}

	/** Where the centre lies in the viewport, -1..1 from left/top to right/bottom. */
	public void setViewShiftXY(float x, float y) {
		if (x != mViewShift.x || y != mViewShift.y) {
			mViewShift.set(x, y);
			changed(CHANGE_VIEWSHIFT);
		}
	}

	/** Vertical view shift only. */
	public void setViewShift(float y) {
		setViewShiftXY(mViewShift.x, y);
	}

	public void fitWorldArea(Rect area) {
		fitWorldAreaToRect(area, mViewport);
	}

	/** Centres and zooms so that the world area fills the screen rect. */
	public void fitWorldAreaToRect(Rect area, Rect screen) {
		double w = Math.abs(area.width()), h = Math.abs(area.height());
		if ((w > 0 || h > 0) && screen.width() > 0 && screen.height() > 0) {
			double fit = Math.min(w > 0 ? screen.width() / w : Double.MAX_VALUE,
					h > 0 ? screen.height() / h : Double.MAX_VALUE);
			setZoomLevel((float) (Math.log(fit * 36000000.0 / (256.0 * mDpiFactor)) / Math.log(2)));
		}
		setCenter(area.exactCenterX(), area.exactCenterY());
		double[] c = toWorld(2 * pivotX() - screen.exactCenterX(), 2 * pivotY() - screen.exactCenterY());
		setCenter(c[0], c[1]);
	}

	/** The world area the viewport shows (1/100000 degrees, top = south). */
	public Rect getWorldRect() {
		double[][] corners = { toWorld(mViewport.left, mViewport.top), toWorld(mViewport.right, mViewport.top),
				toWorld(mViewport.left, mViewport.bottom), toWorld(mViewport.right, mViewport.bottom) };
		double l = Double.MAX_VALUE, t = Double.MAX_VALUE, r = -Double.MAX_VALUE, b = -Double.MAX_VALUE;
		for (double[] c : corners) {
			l = Math.min(l, c[0]);
			r = Math.max(r, c[0]);
			t = Math.min(t, c[1]);
			b = Math.max(b, c[1]);
		}
		return new Rect((int) Math.floor(l), (int) Math.floor(t), (int) Math.ceil(r), (int) Math.ceil(b));
	}

	public boolean isPointVisible(Point p) {
		PointF s = world2screen(p);
		return mViewport.contains((int) s.x, (int) s.y);
	}

	public boolean isRectVisible(Rect area) {
		return Rect.intersects(getWorldRect(), area);
	}

	public MapState getMapState() {
		return new MapState(getWorldCenter(), mZoom, mHeading, mElevation);
	}

	public void setMapState(MapState state) {
		setWorldCenter(state.worldCenter);
		setZoomLevel(state.zoomLevel);
		setHeading(state.heading);
		setElevation(state.elevation);
	}

	// ---- animations: camera changes apply at once; the animation ends after its duration ----

	public void beginAnimations() {
		mHandler.removeCallbacks(mEndAnimation);
		mInAnimation = true;
	}

	public void commitAnimations(int durationMs, int curve) {
		mHandler.postDelayed(mEndAnimation, durationMs);
	}

	public void cancelAnimations() {
		mHandler.removeCallbacks(mEndAnimation);
		mInAnimation = false;
	}

	public boolean isInAnimation() {
		return mInAnimation;
	}

	// ---- overlays and annotations ----

	public void addOverlay(Overlay overlay) {
		if (!mOverlays.contains(overlay)) {
			mOverlays.add(overlay);
		}
	}

	public void insertOverlayAtIndex(Overlay overlay, int index) {
		mOverlays.remove(overlay);
		mOverlays.add(Math.max(0, Math.min(index, mOverlays.size())), overlay);
	}

	public void removeOverlay(Overlay overlay) {
		mOverlays.remove(overlay);
	}

	public void bringOverlayToTop(Overlay overlay) {
		if (mOverlays.remove(overlay)) {
			mOverlays.add(overlay);
		}
	}

	public void addAnnotation(Annotation annotation) {
		if (!mAnnotations.contains(annotation)) {
			mAnnotations.add(annotation);
		}
	}

	public void removeAnnotation(Annotation annotation) {
		mAnnotations.remove(annotation);
	}

	/** The topmost shown, clickable mark whose position lies within the touch radius of the screen point. */
	Mark hitTest(float x, float y) {
		float radius = 24 * mDpiFactor;
		for (int i = mAnnotations.size() - 1; i >= 0; i--) {
			if (hits(mAnnotations.get(i), x, y, radius)) {
				return mAnnotations.get(i);
			}
		}
		for (int i = mOverlays.size() - 1; i >= 0; i--) {
			if (hits(mOverlays.get(i), x, y, radius)) {
				return mOverlays.get(i);
			}
		}
		return null;
	}

	private boolean hits(Mark m, float x, float y, float radius) {
		Point p = m.getPosition();
		if (p == null || m.isHidden() || !m.isClickable()) {
			return false;
		}
		PointF s = world2screen(p);
		return Math.hypot(s.x - x, s.y - y) <= radius;
	}

	public void setRouteExplorerLayer(RouteOverlay[] routes) {
		mRouteExplorerLayer = routes;
	}

	public void clearRouteExplorerLayer() {
		mRouteExplorerLayer = null;
	}

	// ---- style and drawing ----

	public void loadStyleSheet(String path) {
		mStyleSheet = path;
	}

	/** Accepted once a style sheet has been loaded. */
	public boolean setStyleClass(String styleClass) {
		if (mStyleSheet == null) {
			return false;
		}
		mStyleClass = styleClass;
		return true;
	}

	public void reload() {
		changed(CHANGE_VIEWPORT);
	}

	/** Counts the frame; the plain background is painted by the MapView. */
	public void draw() {
		mFrames++;
	}

	public void setMaskDrawer(MaskDrawer drawer) {
		mMaskDrawer = drawer;
	}

	public void enableMaskDraw(boolean enable) {
		mMaskDrawEnabled = enable;
	}

	// ---- car position and refreshers ----

	public void setCarNdsPosition(NdsPoint p) {
		mCarPosition = new NdsPoint(p.x, p.y);
	}

	public Object getRefreshAzimuthInterface() {
		return mRefreshAzimuth;
	}

	public void setRefreshAzimuthInterface(Object refresher) {
		mRefreshAzimuth = refresher;
	}

	public Object getRefreshCarOverlayInterface() {
		return mRefreshCarOverlay;
	}

	public void setRefreshCarOverlayInterface(Object refresher) {
		mRefreshCarOverlay = refresher;
	}

	// ---- layers and data sources ----

	public boolean isTmcEnabled() {
		return mTmcEnabled;
	}

	public void enableTmc(boolean enable) {
		mTmcEnabled = enable;
	}

	public void setDataPreference(int preference) {
		mDataPreference = preference;
	}

	public void enableBasicMap(boolean enable) {
		mSettings.put("basicMap", enable);
	}

	public void enableSatelliteLayer(boolean enable) {
		mSettings.put("satellite", enable);
	}

	public void initSatelliteLayer() {
		mSettings.put("satelliteLayer", true);
	}

	public void destroySatelliteLayer() {
		mSettings.put("satelliteLayer", false);
	}

	public void enableTrafficEventLayer(boolean enable) {
		mSettings.put("trafficEvents", enable);
	}

	public void enableCarSpeedLayer(boolean enable) {
		mSettings.put("carSpeed", enable);
	}

	public void enableEnrouteSignLayer(boolean enable) {
		mSettings.put("enrouteSigns", enable);
	}

	public void enableOptionalGesture(int gesture, boolean enable) {
		mSettings.put("gesture" + gesture, enable);
	}

	public void OpenAllRegulationLayer() {
		mSettings.put("regulation", true);
	}

	public void CloseAllRegulationLayer() {
		mSettings.put("regulation", false);
	}

	public void CheckSelect(boolean show) {
		mSettings.put("checkStations", show);
	}

	public void CreateRouteRestrictionIconLayer() {
		mSettings.put("routeRestrictionIcons", true);
	}

	public void createRestrictAreaRender() {
		mSettings.put("restrictAreas", true);
	}

	public void updateAvoidLayer() {
		mSettings.put("avoidLayerUpdates", (Integer) mSettings.getOrDefault("avoidLayerUpdates", 0) + 1);
	}

	public void setRouteRegulationIndex(int index) {
		mSettings.put("routeRegulationIndex", index);
	}

	public void clearRouteRegulation() {
		mSettings.remove("routeRegulationIndex");
	}

	public void addNearbyPoiLayer() {
		mSettings.put("nearbyPois", true);
	}

	public void removeNearbyPoiLayer() {
		mSettings.put("nearbyPois", false);
	}

	public void openSingleCityIcon() {
		mSettings.put("singleCityIcon", true);
	}

	public void closeSingleCityIcon() {
		mSettings.put("singleCityIcon", false);
	}

	public void OnSelectPoi(String id) {
		mSettings.put("selectedPoi", id);
	}

	/** The kind of vehicle the car icon stands for. */
	public void setCarType(int purpose) {
		mSettings.put("carType", purpose);
	}

	public void setSkyFactor(float factor) {
		mSettings.put("skyFactor", factor);
	}

	public void setTmcRefreshInterval(int seconds) {
		mSettings.put("tmcRefreshInterval", seconds);
	}

	public void setTrafficUrl(String url) {
		mSettings.put("trafficUrl", url);
	}

	public void setDataUrlPrefix(int urlType, String prefix) {
		mSettings.put("dataUrl" + urlType, prefix);
	}
}
