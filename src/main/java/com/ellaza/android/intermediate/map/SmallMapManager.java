/*
 * Drives the small map shown inside MMapView through a single instance. It keeps the show flag,
 * the last viewport, a pending stylesheet path and the day/night choice. It notifies
 * shown-listeners when visibility changes and when the first viewport is applied. setMapView and
 * setMapRenderer must come first, and the map must be shown before setViewportRect has any effect.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;

public class SmallMapManager {
	private MMapView mapView;
	private MapRenderer mapRenderer;
	private WeakSuccinctListeners shownlisteners;
	private String styleSheetPath;
	private boolean show;
	private Rect viewportRect;

	public static class InstanceHolder {
		/**
		 * Created when the holder class is first initialized, which happens on the first
		 * getInstance call.
		 */
		private final static SmallMapManager INSTANCE = new SmallMapManager();
	}

	private SmallMapManager() {
		shownlisteners = new WeakSuccinctListeners();
		show = false;
		viewportRect = null;
	}

	public static SmallMapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	protected void setMapView(MMapView mapView) {
		this.mapView = mapView;
	}

	public MapRenderer getMapRenderer() {
		// Reads the renderer from the map view rather than returning the mapRenderer field.
		return this.mapView.getSmallMapRenderer();
	}

	public void setMapRenderer(MapRenderer mapRenderer) {
		this.mapRenderer = mapRenderer;
		// The dpi factor is 0.32 times the original dpi; an original of 3.0 gives 0.96.
		this.mapRenderer.setDpiFactor(0.32f * GlobalUtil.getOriginalDpi());
	}

	public void addShownListener(Listener.SuccinctListener l) {
		shownlisteners.add(l);
	}

	public void loadStyleSheet(String styleSheetPath) {

		// The path is kept so setViewportRect can load it again when the first viewport is
		// applied.
		this.styleSheetPath = styleSheetPath;
		mapRenderer.loadStyleSheet(this.styleSheetPath);
	}

	public boolean isShow() {
		return show;
	}

	/**
	 *
	 * @return 显示状态是否改变
	 */
	public boolean setShow(boolean show) {
		boolean changed = false;
		// Listeners are told only on a real change, after the map view's visibility is updated;
		// the log below is written either way.
		if (isShow() != show) {
			changed = true;
			this.show = show;
			mapView.setSmallViewVisiable(show);
			shownlisteners.conveyEvent();
		}

		if (Log.isLoggable(LogTag.SMAP, 3)) {
			StringBuilder sb = new StringBuilder();
			sb.append(" -->> , ").append("isShow() = ").append(isShow()).append(", ").append("show = ").append(show)
					.append(", ").append("changed = ").append(changed);
			Log.is(LogTag.SMAP, sb.toString());
		}
		return changed;
	}

	/**
	 * 返回当前显示在屏幕上的小地图窗口
	 */
	public Rect getViewportRect() {
		return viewportRect;
	}

	/**
	 * 调用该方法后该卡片才开始显示
	 */
	public void setViewportRect(@NonNull Rect rect) {
		if (Log.isLoggable(LogTag.SMAP, 3)) {
			StringBuilder sb = new StringBuilder();
			sb.append(" -->> , ").append("isShow() = ").append(isShow()).append(", ").append("getViewportRect() = ")
					.append(getViewportRect()).append(", ").append("rect = ").append(rect);
			Log.is(LogTag.SMAP, sb.toString());
		}
		// 未显示时不更新小地图景框
		if (!isShow()) {
			// While hidden, the rect is neither applied nor stored.
			return;
		}
		// 未发生变化时，不更新小地图景框
		Rect oldRect = getViewportRect();
		Rect mapViewRect = MapCameraManager.getInstance().getMapViewRect();
		Rect newRect = new Rect(rect);
		newRect.offset(-mapViewRect.left, -mapViewRect.top);
		// An unchanged viewport skips the renderer call.
		if (newRect.equals(oldRect)) {
			return;
		}

		// A copy of the caller's Rect is stored, offset from screen to map-view coordinates. For
		// example, left 100 with a map view at left 20 is stored as 80.
		viewportRect = newRect;
		mapRenderer.setViewport(viewportRect, false);
		// viewportRect is never set back to null here, so this branch runs only for the first
		// viewport: it loads the pending stylesheet once, clears it, shows the view and notifies
		// listeners.
		if (oldRect == null) {
			if (styleSheetPath != null) {
				mapRenderer.loadStyleSheet(styleSheetPath);
				styleSheetPath = null;
			}
			mapView.setSmallViewVisiable(true);
			shownlisteners.conveyEvent();
		}
	}

	/**
	 * 置覆盖物于顶层
	 */
	public void bringOverlayToTop(CommonMark drawingmark) {
		if (getMapRenderer() == null) {
			return;
		}
		// Only marks that wrap an Overlay can be raised; others are ignored.
		if (!(drawingmark.getMark() instanceof Overlay)) {
			return;
		}
		mapRenderer.bringOverlayToTop((Overlay) drawingmark.getMark());
	}

	public void addOverlay(Overlay overlay) {
		if (getMapRenderer() == null) {
			return;
		}
		mapRenderer.addOverlay(overlay);
	}

	public void removeOverlay(Overlay v) {
		mapRenderer.removeOverlay(v);
	}

	public void addAnnotation(Annotation v) {
		mapRenderer.addAnnotation(v);
	}

	public void removeAnnotation(Annotation v) {
		mapRenderer.removeAnnotation(v);
	}

	public void fitWorldAreaToRect(Rect rect) {
		mapRenderer.fitWorldArea(rect);
	}

	public boolean updateMapStyle() {
		// Returns whether the renderer accepted the style class; the background call runs either
		// way.
		boolean valid = false;
		if (isNightStyle) {
			valid = mapRenderer.setStyleClass("small-map-night");
		} else {
			valid = mapRenderer.setStyleClass("small-map-day");
		}
		mapView.setSmallMapBackGround(true);
		return valid;
	}

	private boolean isNightStyle;

	public void enableNightStyle(boolean isNightStyle) {
		// The flag starts false, so enableNightStyle(false) before any switch to night changes
		// nothing.
		if (isNightStyle == this.isNightStyle) {
			return;
		}
		this.isNightStyle = isNightStyle;
		updateMapStyle();
	}
}
