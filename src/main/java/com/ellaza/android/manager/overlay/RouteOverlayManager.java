/*
 * Keeps the route-planning overlays as singleton state: the planned route lines on the main map
 * and its route explorer layer, the current navigation route on the small map, one arrow per
 * turn-list section, and weather icons along the route. updateMap rebuilds the route lines only
 * when the route ids or the selected id change, dims the unselected ones and raises the selected
 * one. The arrows are created hidden by initSegmentMap or initSegmentMap2, and
 * updateSelectedSegmentArrow then shows one at a time. Weather icons are only queued by
 * addRouteWeather; they reach the map through checkCollision or showRouteWeather. Every route line
 * and weather icon gets the same internal listener, which passes each event on to the single
 * listener set by addListener.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;
import com.ellaza.navi.RoutePlan;

import java.util.ArrayList;

public class RouteOverlayManager {

	private OverlayManager overlayManager = OverlayManager.getInstance();
	private MapManager mapManager = MapManager.getInstance();
	private SmallMapManager mSmallmapManager = SmallMapManager.getInstance();

	/**
	 * One wrapper per route shown on the main map, in the order of the last list passed to
	 * updateMap, so indexes here match that list and getRouteCommonOverlay.
	 */
	private ArrayList<RouteCommomOverlay> routes = new ArrayList<RouteCommomOverlay>();
	/**
	 * Arrows in section order; an index here is the turn-list index used by
	 * updateSelectedSegmentArrow.
	 */
	private ArrayList<ArrowOverlay> arrowOverlays = new ArrayList<ArrowOverlay>();

	/**
	 * Id of the selected route from the last updateMap that got past its early checks; -1 before
	 * that, and clearMap does not reset it.
	 */
	private long mSelectRouteId = -1;

	private Listener.GenericListener<CommomMarkEventInfo> routeSelectedListener;

	/**
	 * The small map's route line; updateSmallMap compares its RouteBase with the session route by
	 * reference.
	 */
	private RouteOverlay routeSmall;
	
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and JVM class
	 * initialization makes that creation happen once.
	 */
	public static class InstanceHolder {
		private final static RouteOverlayManager INSTANCE = new RouteOverlayManager();
	}

	public static RouteOverlayManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private RouteOverlayManager() {
	}

	public void clearSmallMap() {
		if (routeSmall != null) {
			mSmallmapManager.removeOverlay(routeSmall);
			routeSmall = null;
		}
	}

	/**
	 * A null session route clears the small map. The same RouteBase object keeps the existing
	 * overlay. Any other route replaces it.
	 */
	public void updateSmallMap() {
		RouteBase route = NaviSession.getInstance().getRoute();
		if (route == null) {
			clearSmallMap();
			return;
		}
		if (routeSmall != null && route == routeSmall.getRouteBase()) {
			return;
		}
		clearSmallMap();
		routeSmall = new RouteOverlay(route);
		mSmallmapManager.addOverlay(routeSmall);
	}

	/**
	 * 清除所有路线
	 * 注意:地图层路线需要进行清除
	 */
	public void clearMap() {
		// updateMap fills both the renderer's explorer layer and the overlay wrappers, so both are
		// cleared here.
		mapManager.getMapRenderer().clearRouteExplorerLayer();
		if (routes.size() > 0) {
			for (RouteCommomOverlay routeCommomOverlay : routes) {
				overlayManager.remove(routeCommomOverlay);
			}
			routes.clear();
		}
	}

	/**
	 * 更新所有路线
	 * @param routeInfoList
	 *            路线数组
	 * @param selectIndex
	 *            选中路线
	 */
	public void updateMap(RouteInfo[] routeInfoList, int selectIndex) {
		// An empty or missing list, or a selectIndex at or past its end, removes all route lines
		// instead of drawing anything.
		if (routeInfoList == null || routeInfoList.length == 0 || selectIndex >= routeInfoList.length) {
			clearMap();
			return;
		}
		// Unchanged ids in unchanged order with the same selected id leave the current overlays
		// untouched.
		if(equalsRouteInfos(routeInfoList, selectIndex)){
			return ;
		}
		// Set before the loop because the loop picks the highlighted route by comparing each id
		// with this value.
		mSelectRouteId = routeInfoList[selectIndex].getId();
		
		clearMap();
		RouteInfo info = null;
		// Collects each wrapper's RouteOverlay in input order for the renderer's explorer layer.
		RouteOverlay[] array = new RouteOverlay[routeInfoList.length];
		
		for (int i = 0; i < routeInfoList.length; i++) {
			info = routeInfoList[i];
			RouteCommomOverlay routeCommomOverlay = new RouteCommomOverlay(info);
			routeCommomOverlay.setListenter(routeGenericListener);
			routeCommomOverlay.setCurrentIndex(i);
			routes.add(routeCommomOverlay);
			// The cast assumes the wrapper's overlay is the RouteOverlay built in
			// RouteCommomOverlay.createMark.
			array[i] = (RouteOverlay) routeCommomOverlay.getOverlay();
			
			// Chosen by id, not by position: with ids [7, 9, 12] and selectIndex 1, route 9 is
			// highlighted with the DEFAULT style, and 7 and 12 are dimmed.
			if (mSelectRouteId == info.getId()) {
				array[i].enableHighlighted(true);
				array[i].selectStyleClass("DEFAULT");
			} else {
				array[i].enableHighlighted(false);
				array[i].selectStyleClass("dimmed");
			}

			overlayManager.add(routeCommomOverlay);
		}
		mapManager.getMapRenderer().setRouteExplorerLayer(array);
		// Done after all routes are added, so the selected route is brought to the top above the
		// dimmed ones and gets the selected z-level.
		selectStyle(routes.get(selectIndex),true);
	}


	/**
	 * 根据所展示的路线绘制转向列表的箭头动画
	 * 
	 * @param selectedRouteInfo
	 */
	public void initSegmentMap(RouteInfo selectedRouteInfo) {
		// Removes the arrows from any earlier call, so indexes in arrowOverlays refer only to the
		// new route's sections.
		clearSegmentArrow();

		// 箭头显示方案
		RouteBase base = selectedRouteInfo.getRouteBase();

		ArrayList<Point> segFristPoints = selectedRouteInfo.getSegmentOFirstPoint();
		ArrayList<RouteInfo.RouteSectionInfo> routeSecondSectionInfos = selectedRouteInfo.getRouteSecondSectionInfos();

		base.getSegmentNumber();

		int totalNumber = segFristPoints.size();

		ArrayList<Point> arrowPoints = new ArrayList<Point>();

		// One arrow per section index below both the first-point count and the section count. A
		// section with start 3 and end 5 joins the fine points of segments 3 and 4, because end is
		// exclusive.
		for (int i = 0; i < totalNumber; i++) {
			if (routeSecondSectionInfos != null && routeSecondSectionInfos.size() > i) {
				RouteInfo.RouteSectionInfo routeSectionInfo = routeSecondSectionInfos.get(i);

				int start = routeSectionInfo.getStartSegIndex();
				int end = routeSectionInfo.getEndSegIndex();
				for (int j = start; j < end; j++) {
					Point[] points = base.getSegmentFinePoints(j);
					for (Point oldPoint : points) {
						arrowPoints.add(oldPoint);
					}
				}
				Point[] finalPoint = new Point[arrowPoints.size()];
				arrowPoints.toArray(finalPoint);
				ArrowOverlay arrowSegOver = new ArrowOverlay(finalPoint);
				initArrowOverlay(arrowSegOver);
				arrowOverlays.add(arrowSegOver);
				mapManager.addOverlay(arrowSegOver);
				// Emptied so the next arrow holds only its own section's points.
				arrowPoints.clear();
			}
		}
		
		// Every arrow starts hidden, so this shows just the first one, for the first turn-list
		// item.
		if (!arrowOverlays.isEmpty()) {
			arrowOverlays.get(0).setHidden(false);
		}
	}

	/**
	 * 根据所展示的路线绘制转向列表的箭头动画
	 * 
	 * @param selectedRouteInfo
	 */
	public void initSegmentMap2(RouteInfo selectedRouteInfo) {
		clearSegmentArrow();

		// 箭头显示方案
		RouteBase base = selectedRouteInfo.getRouteBase();

		new RouteDetailBrowser(base);

		ArrayList<Point> segFristPoints = selectedRouteInfo.getSegmentOFirstPoint();

		int segmentNumber = base.getSegmentNumber();

		int totalNumber = segFristPoints.size();

		ArrayList<Point> arrowPoints = new ArrayList<Point>();

		int index = 0;
		boolean reached = false;

		// Collects fine points segment by segment until it reaches the first point of the next
		// turn, which closes the current arrow. There are at most totalNumber - 1 arrows: first
		// points A, B, C give the arrows A→B and B→C.
		for (int i = 0; i < segmentNumber && index < totalNumber - 1; i++) {
			// 下一个转向的首点作为当前箭头的终点
			Point point = segFristPoints.get(index + 1);
			for (Point finePoint : base.getSegmentFinePoints(i)) {
				// && binds tighter than ||. A segment therefore stops on an exact coordinate
				// match, or at once on the last segment, which then adds none of its points.
				// Points after a match are skipped, and the next arrow starts at the following
				// segment.
				if (finePoint.x == point.x && finePoint.y == point.y || i == segmentNumber - 1) {
					reached = true;
					break;
				}
				arrowPoints.add(finePoint);
			}
			if (reached) {
				Point[] finalPoint = new Point[arrowPoints.size()];
				arrowPoints.toArray(finalPoint);
				ArrowOverlay arrowSegOver = new ArrowOverlay(finalPoint);
				initArrowOverlay(arrowSegOver);
				arrowOverlays.add(arrowSegOver);
				mapManager.addOverlay(arrowSegOver);
				arrowPoints.clear();
				// Moves on to the next turn's first point and resets reached so the next segment
				// starts collecting again.
				index++;
				reached = false;
			}
		}
		if (!arrowOverlays.isEmpty()) {
			arrowOverlays.get(0).setHidden(false);
		}
	}

	/**
	 * 初始化箭头的Overlay
	 * 
	 * @param arrowOverlay
	 */
	private void initArrowOverlay(ArrowOverlay arrowOverlay) {
		arrowOverlay.setLayer(0);
		arrowOverlay.setWidth(LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM19));
		arrowOverlay.setColor(LayoutUtils.getColorById(R.color.fdnavi_FC9));
		// Created hidden; the init methods and updateSelectedSegmentArrow decide which arrow is
		// visible.
		arrowOverlay.setHidden(true);
		arrowOverlay.setZLevel(1000000);
	}

	/**
	 * 添加箭头点需要清空
	 */
	public void clearSegmentArrow() {
		// Removed through mapManager, the same place the init methods added them, not through
		// overlayManager.
		for (ArrowOverlay arrowSegOver : arrowOverlays) {
			mapManager.removeOverlay(arrowSegOver);
		}
		arrowOverlays.clear();
	}

	/**
	 * 展示选中的转向的动画
	 * 
	 * @param selectedIndex
	 */
	public void updateSelectedSegmentArrow(int selectedIndex) {

		if (arrowOverlays == null || arrowOverlays.size() == 0) {
			return;
		}

		// An index past the last arrow hides the last arrow and shows none.
		if (selectedIndex >= arrowOverlays.size()) {// 有若干的index会越界
			arrowOverlays.get(arrowOverlays.size() - 1).setHidden(true);
			return;
		}
		// Arrow 0 is shown by default after init, so any other selection hides it first.
		if (selectedIndex != 0) {
			arrowOverlays.get(0).setHidden(true);
		}
		// Hides only the arrows next to the selection. With 4 arrows and selectedIndex 2, arrows 1
		// and 3 are hidden (arrow 0 already was) and arrow 2 is shown. With selectedIndex 3, only
		// arrow 2 is hidden.
		if (arrowOverlays.size() > 1) {

			if (selectedIndex == 0) {
				arrowOverlays.get(selectedIndex + 1).setHidden(true);
			} else if (selectedIndex == arrowOverlays.size() - 1) {// 选中最后一个时隐藏前一个
				arrowOverlays.get(selectedIndex - 1).setHidden(true);
			} else {
				arrowOverlays.get(selectedIndex - 1).setHidden(true);
				arrowOverlays.get(selectedIndex + 1).setHidden(true);
			}

		}
		arrowOverlays.get(selectedIndex).setHidden(false);
	}

	public RouteCommomOverlay getRouteCommonOverlay(int index) {
		// Returns null when no routes are shown or the index is outside 0..size-1.
		if (routes == null || routes.size() == 0) {
			return null;
		}
		if (index >= routes.size() || index < 0) {
			return null;
		}
		return routes.get(index);
	}

	private boolean equalsRouteInfos(RouteInfo[] infos, int selectIndex) {
		// True only when the list has the same ids in the same positions as the current wrappers
		// and the selected id equals mSelectRouteId. With current ids [7, 9] and selected id 9,
		// new [7, 9] selecting 9 gives true, but [9, 7] gives false.
		boolean flag = false;
		if (infos.length == routes.size()) {
			flag = true;
			int length = infos.length;
			for (int j = 0; j < length; j++) {
				long id = routes.get(j).getOrigin().getId();
				if (id != infos[j].getId()) {
					flag = false;
					break;
				}
			}
		}
		return flag && infos[selectIndex] != null && mSelectRouteId == infos[selectIndex].getId();
	}

	/**
	 * 更改选中路线的样式
	 * 
	 * @param commom
	 *            路线
	 * @param isSelect
	 *            是否选中
	 */
	private void selectStyle(RouteCommomOverlay commom,boolean isSelect) {
		RouteOverlay routeOverlay = commom.getRouteOverlay();
		if (isSelect) {
			// Brought to the top of the renderer so that, where routes overlap, the selected one
			// is drawn above the others.
			mapManager.getMapRenderer().bringOverlayToTop(routeOverlay);
			routeOverlay.selectStyleClass("DEFAULT");
			routeOverlay.setZLevel(OverlayPriority.OVERLAY_PRIORITY_ROUTE_SELECTED);
		} else {
			routeOverlay.selectStyleClass("dimmed");
			routeOverlay.setZLevel(OverlayPriority.OVERLAY_PRIORITY_ROUTE);
		}
	}
	
	/**
	 * Reads routeSelectedListener when each event arrives, so addListener and removeListener also
	 * apply to overlays already on the map.
	 */
	private Listener.GenericListener<CommomMarkEventInfo> routeGenericListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo eventType) {

			if (routeSelectedListener != null) {
				routeSelectedListener.onEvent(eventType);
			}
		}
	};

	/**
	 * There is one slot only: a second call replaces the earlier listener.
	 */
	public void addListener(Listener.GenericListener<CommomMarkEventInfo> routeSelectedListener) {
		this.routeSelectedListener = routeSelectedListener;
	}

	public void removeListener() {
		routeSelectedListener = null;
	}

	public void clearRouteWeather() {
		// Removes the icons from the map, forgets them, and hides any open popup view.
		for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
			OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
		}
		routeWeatherIconOverlays.clear();
		PopViewManager.getInstance().hide();
	}
	/**
	 * 隐藏所有的气象
	 */
	public void hiddenRouteWeathers() {
		// Takes the icons off the map but keeps them in the list with their bShow flags, so
		// checkCollision can put them back.
		for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
			OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
		}
	}
	/**
	 * 隐藏单个的气象
	 * @param tmpIC
	 */
	public void hiddenRouteWeather(RouteWeatherIconOverlay tmpIC) {
		// Matches by cityID, not by identity, so every icon of that city is flagged hidden;
		// checkCollision then skips them.
		for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
			if (routeWeatherIconOverlays.get(i).getOrigin().cityID == tmpIC.getOrigin().cityID) {
				routeWeatherIconOverlays.get(i).setbShow(false);
				OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
			}
		}
	}

	/**
	 * 显示单个气象
	 * @param ic
	 */
	public void showRouteWeather(RouteWeatherIconOverlay ic) {

		// Each match is removed first, then gets a fresh mark from its current weatherStatus and
		// bDay, is flagged shown, and is added again.
		for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
			if (routeWeatherIconOverlays.get(i).getOrigin().cityID == ic.getOrigin().cityID) {
				OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
				routeWeatherIconOverlays.get(i).createMark();
				routeWeatherIconOverlays.get(i).setbShow(true);
				OverlayManager.getInstance().add(routeWeatherIconOverlays.get(i));
			}
		}
	}

	/**
	 * Field initializers run when the instance is built, before any method, so the methods above
	 * can use this list even though it is declared here.
	 */
	private ArrayList<RouteWeatherIconOverlay> routeWeatherIconOverlays = new ArrayList<RouteWeatherIconOverlay>();

	public void addRouteWeather(WeatherHelper.SCity city, int time) {
		// The constructor already builds the icon from the forecast for time; the icon is only
		// stored here, not put on the map.
		RouteWeatherIconOverlay routeWeatherIconOverlay = new RouteWeatherIconOverlay(city, time);
		routeWeatherIconOverlay.setListenter(routeGenericListener);
		routeWeatherIconOverlays.add(routeWeatherIconOverlay);
	}

	public void checkCollision() {
		try {
			// Takes every icon off the map, then re-adds a thinned set in list order. The first
			// shown icon is always kept. A later icon is kept only if it is more than 0.8 × the
			// renderer scale from the last kept one. At scale 1000, an icon 700 away is skipped,
			// and one 900 away is kept and becomes the new reference.
			for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
				if (routeWeatherIconOverlays.get(i) != null) {
					OverlayManager.getInstance().remove(routeWeatherIconOverlays.get(i));
				}
			}
			RouteWeatherIconOverlay cur = null;
			for (int i = 0; i < routeWeatherIconOverlays.size(); i++) {
				// Icons with bShow false, such as those hidden through hiddenRouteWeather, are
				// skipped.
				if (routeWeatherIconOverlays.get(i) != null && routeWeatherIconOverlays.get(i).getOrigin() != null && routeWeatherIconOverlays.get(i).isbShow()) {
					if (cur == null) {
						cur = routeWeatherIconOverlays.get(i);
						routeWeatherIconOverlays.get(i).createMark();
						OverlayManager.getInstance().add(routeWeatherIconOverlays.get(i));
					} else {
						int distence = GISUtils.calculateDistance(routeWeatherIconOverlays.get(i).getOrigin().pt, cur.getOrigin().pt);
						float scale = mapManager.getMapView().getMapRenderer().getScale();
						mapManager.getMapView().getMapRenderer().getZoomLevel();
						if (distence > 0.8 * scale) {
							routeWeatherIconOverlays.get(i).createMark();
							OverlayManager.getInstance().add(routeWeatherIconOverlays.get(i));
							cur = routeWeatherIconOverlays.get(i);
							Log.e("weather", "天气: " + routeWeatherIconOverlays.get(i).getOrigin().info.cityname);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private class ExpandEndPointLineCommonOverlay extends CommonMark<String> {

		public ExpandEndPointLineCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			Point[] points = new Point[2];
			// Reads the first shown route, so routes must not be empty when this mark is built.
			RouteInfo routeInfo = routes.get(0).getOrigin();
			RouteBase rb = routeInfo.getRouteBase();
			points[0] = rb.getLastShapePoint();
			RoutePlan r = routeInfo.getRoutePlan();
			// Destinations are indexed from 0, so getDestinationNum() - 1 is the final
			// destination. The line joins it to the route's last shape point.
			points[1] = r.getDestination(r.getDestinationNum() - 1).displayPos;
			PolylineOverlay line = new PolylineOverlay(points, false);
			line.setColor(Color.parseColor("#FF42A596"));
			line.setStrokeStyle(5);
			line.setWidth(DPI_SCALE * 2);
			line.setLayer(0);
			setMark(line);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_EXPAND_LINE;
		}
	}

	private class ExpandStartPointLineCommonOverlay extends CommonMark<String> {

		public ExpandStartPointLineCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			Point[] points = new Point[2];
			RouteInfo routeInfo = routes.get(0).getOrigin();
			RouteBase rb = routeInfo.getRouteBase();
			points[0] = rb.getFirstShapePoint();
			RoutePlan r = routeInfo.getRoutePlan();
			// Joins the route's first shape point to the display position of destination 0.
			points[1] = r.getDestination(0).displayPos;
			PolylineOverlay line = new PolylineOverlay(points, false);
			line.setColor(Color.parseColor("#FF42A596"));
			line.setStrokeStyle(5);
			line.setWidth(DPI_SCALE * 2);
			line.setLayer(0);
			setMark(line);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_EXPAND_LINE;
		}
	}

	public class RouteWeatherIconOverlay extends CommonMark<WeatherHelper.SCity> {

		Annotation annotation;

		public RouteWeatherIconOverlay(WeatherHelper.SCity origin, int time) {
			super(origin);
			this.time = time;
			// With no forecast for this time, weatherStatus stays -1 and bDay stays true.
			SForecastH24Weather w = WeatherHelper.getSForecastH24Weather(time, this.getOrigin());
			if (w != null) {
				weatherStatus = w.weather;
				bDay = w.bDay;
			}
			// Built after weatherStatus and bDay are set, so the icon matches the forecast for
			// time.
			createMark();
		}

		@Override
		public void createMark() {
			int resIDBase = WeatherHelper.getWeatherIconEngine(weatherStatus, bDay);
			// The annotation uses the same value that getzLevel returns.
			annotation = new Annotation(28100, this.getOrigin().pt, resIDBase, new Vector2DF(0.9f, 0.9f));
			annotation.setIconText("", -1, -1, new Vector2DF(0.9f, 0.9f));
			annotation.setClickable(true);
			setMark(annotation);
		}

		@Override
		public int getzLevel() {
			return 28100;
		}

		/**
		 * Cleared by hiddenRouteWeather, set by showRouteWeather, and read by checkCollision.
		 */
		boolean bShow = true;

		public boolean isbShow() {
			return bShow;
		}

		public void setbShow(boolean bShow) {
			this.bShow = bShow;
		}

		public int weatherStatus = -1;
		public boolean bDay = true;
		int time;
	}

	public static class RouteCommomOverlay extends CommonMark<RouteInfo> {

		/**
		 * Position of this route in the list passed to updateMap.
		 */
		private int currentIndex = 0;

		public RouteCommomOverlay(RouteInfo routeInfo) {
			super(routeInfo);
		}

		@Override
		public void createMark() {
			RouteOverlay routeOverlay = new RouteOverlay(getOrigin().getRouteBase());
			// TMC colors on the route are enabled only when walking navigation is not active.
			boolean active = NaviStatus.NAVI_WALK.isActive();
			active = !active;
			getOrigin().getRouteBase().enableTmcColors(active);
			routeOverlay.setStyleLoader(MapManager.getInstance().getRouteOverlayStyleLoader());
			routeOverlay.setClickable(true);
			routeOverlay.setLayer(0);
			setMark(routeOverlay);
		}

		public void setCurrentIndex(int index) {
			currentIndex = index;
		}

		public int getCuurentIndex() {
			return currentIndex;
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_ROUTE;
		}
	}
}
