/*
 * Keeps one set of route endpoint marks for a main map and one for a small map in step with the
 * latest RouteInfo passed in. updateMap and updateSmallMap store the route first, then either
 * register a new mark with OverlayManager or call update on the existing one to move it and unhide
 * it. The inner mark classes read their positions from the stored routeInfo or smallRouteInfo
 * field, so that field must be set before any mark is built or updated. clearMap and clearSmallMap
 * remove the marks and null both the marks and the stored route. Via marks are rebuilt on every
 * accepted main-map update, and their clicks are forwarded to listeners added through
 * addViaListener.
 */
package com.ellaza.android.manager.overlay;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Vector2DF;

import java.util.ArrayList;

/**
 * 管理大地图与小地图起点、途径点和终点标注的单例类。
 */
public class StartToEndOverlayManager {
	
	private StartNaviPointCommonOverlay startNaviPointOverlay;// 大地图路径起点标注。
	private EndNaviPointCommonOverlay endNaviOverlay;// 大地图路径终点标注。
	private StartPointCommonOverlay startOverlay;// 大地图起点标注。
	private EndPointCommonOverlay endOverlay;// 大地图终点标注。
	private SmallStartPointCommonOverlay smallStartOverlay;// 小地图起点。
	private SmallEndPointCommonAnnotation smallEndAnnotation;// 小地图终点。
	private OverlayManager overlayManager; // 标注管理类，负责标注的增加、删除。
	private RouteInfo routeInfo ;//主图路线起点、终点信息
	private ArrayList<ViaPointCommonAnnotation> viaAnnotations ;//途径点信息
	private RouteInfo smallRouteInfo;// 小地图显示的起终点信息
	
	/**
	 * Receives the click events forwarded from via marks; it is filled only through
	 * addViaListener.
	 */
	private WeakGenericListeners<CommomMarkEventInfo> listeners;
	/**
	 * One instance is shared by every via mark. Only CLICK events get through: the clicked mark is
	 * centred first, then the event goes to all registered listeners. Other event types are
	 * dropped.
	 */
	private Listener.GenericListener<CommomMarkEventInfo> viaMarkListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo arg) {
			if (arg.getEvent() == MarkEventType.CLICK) {
				arg.getCommonMark().moveCenter();
				listeners.conveyEvent(arg);
			}
		}
	};
	/**
	 * The holder idiom builds the singleton on the first getInstance call, and JVM class
	 * initialisation runs that construction once.
	 */
	public static class InstanceHolder {
		private static final StartToEndOverlayManager INSTANCE = new StartToEndOverlayManager();
	}
	/**
	 * 获取实例对象。
	 * @return 实例对象。
	 */
	public static StartToEndOverlayManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	/**
	 * Both routes start as null, so the first update call never stops at the equality check.
	 */
	private StartToEndOverlayManager() {
		overlayManager = OverlayManager.getInstance();
		routeInfo = null ;
		smallRouteInfo = null ;
		viaAnnotations = new ArrayList<StartToEndOverlayManager.ViaPointCommonAnnotation>();
		listeners = new WeakGenericListeners<CommomMarkEventInfo>();
	}
	
	public void addViaListener(Listener.GenericListener<CommomMarkEventInfo> listener) {
		listeners.add(listener);
	}

	/**
	 * 清除小地图所有标注点。
	 */
	public void clearSmallMap() {
		// Nulling each mark after removing it makes the next updateSmallMap build a new mark
		// rather than update one that is no longer registered.
		if (smallStartOverlay != null) {
			overlayManager.removeMarkForSmall(smallStartOverlay);
			smallStartOverlay = null;
		}

		if (smallEndAnnotation != null) {
			overlayManager.removeMarkForSmall(smallEndAnnotation);
			smallEndAnnotation = null;
		}
		
		// Resetting the stored route lets an identical route be drawn again after a clear.
		smallRouteInfo = null ;
	}
	
	/**
	 * 更新小地图的路线
	 * @param routeInfo 要更新的routeinfo
	 */
	public void updateSmallMap(RouteInfo routeInfo) {
		// The call passes true to equalsStartToEnd, while updateMap passes false. A route reported
		// equal leaves the current marks untouched.
		if(smallRouteInfo != null && smallRouteInfo.equalsStartToEnd(routeInfo, true))
		{
			return ;
		}
		
		// This is stored before the marks are created or updated, because their createMark and
		// update read smallRouteInfo.
		smallRouteInfo = routeInfo ;
		
		// The first call creates and registers the mark. Later calls only reposition it through
		// update.
		if (smallStartOverlay == null) {
			smallStartOverlay = new SmallStartPointCommonOverlay("小地图起点");
			overlayManager.addMarkForSmall(smallStartOverlay);
		} else {
			smallStartOverlay.update();
		}
		
		if (smallEndAnnotation == null) {
			smallEndAnnotation = new SmallEndPointCommonAnnotation("小地图终点");
			overlayManager.addMarkForSmall(smallEndAnnotation);
		} else {
			smallEndAnnotation.update();
		}
	}
	
	/**
	 * 清除大地图所有标注点
	 */
	public void clearMap()
	{
		if (startOverlay != null) {
			overlayManager.remove(startOverlay);
			startOverlay = null;
		}
		if (startNaviPointOverlay != null) {
			overlayManager.remove(startNaviPointOverlay);
			startNaviPointOverlay = null;
		}
		
		if (endNaviOverlay != null) {
			overlayManager.remove(endNaviOverlay);
			endNaviOverlay = null;
		}
		
		if (endOverlay != null) {
			overlayManager.remove(endOverlay);
			endOverlay = null;
		}
		
		// Each via mark is removed from the map before the list is emptied, so none stays drawn
		// without a reference.
		for (ViaPointCommonAnnotation viaAnno : viaAnnotations) {
			overlayManager.remove(viaAnno);
		}
		viaAnnotations.clear();
		routeInfo = null ;
	}
	/**
	 * 更新大地图的路线
	 * @param routeInfo 要更新的routeinfo
	 */
	public void updateMap(RouteInfo routeInfo) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE," -->> , routeInfo = "+routeInfo);
		}
		// A null route is ignored, and whatever marks are already shown stay in place.
		if (routeInfo == null) {
			return;
		}
		
		// A route equal to the stored one by equalsStartToEnd(…, false) returns early. In that
		// case the via marks are not rebuilt either.
		if(this.routeInfo != null && this.routeInfo.equalsStartToEnd(routeInfo,false))
		{
			return ;
		}
		
		// This must precede the mark updates below, since every main-map mark reads this.routeInfo
		// for its position.
		this.routeInfo = routeInfo ;
		if (startNaviPointOverlay == null) {
			startNaviPointOverlay = new StartNaviPointCommonOverlay("大地图路径起点");
			overlayManager.add(startNaviPointOverlay);
		} else {
			startNaviPointOverlay.update();
		}

		if (endNaviOverlay == null) {
			endNaviOverlay = new EndNaviPointCommonOverlay("大地图路径终点");
			overlayManager.add(endNaviOverlay);
		} else {
			endNaviOverlay.update();
		}

		if (startOverlay == null) {
			startOverlay = new StartPointCommonOverlay("大地图起点");
			overlayManager.add(startOverlay);
		} else {
			startOverlay.update();
		}

		if (endOverlay == null) {
			endOverlay = new EndPointCommonOverlay("大地图终点");
			overlayManager.add(endOverlay);
		} else {
			endOverlay.update();
		}
		//删除原有途径点
		for (ViaPointCommonAnnotation viaAnno : viaAnnotations) {
			overlayManager.remove(viaAnno);
		}
		viaAnnotations.clear();
	
		//设置途经点
		ArrayList<Poi> viaPois = routeInfo.getViaPois();
		ViaPointCommonAnnotation viaPointAnnotation ;
		// An empty via list adds no marks. With three vias and isFromOutApp false, the icon texts
		// are "1", "2", "3". With isFromOutApp true, the first via gets the special icon and empty
		// text, and the others keep their position numbers "2", "3".
		for (int i = 0; viaPois.size() > 0  && i<viaPois.size(); i++) {		
			//由外部应用发起时，第一个途经点使用特殊图标且不显示序号
			if(HmiCommondata.getG_instance().isFromOutApp && i==0){
				viaPointAnnotation = new ViaPointCommonAnnotation(viaPois.get(i),true);
			}else{
				viaPointAnnotation = new ViaPointCommonAnnotation(viaPois.get(i));
			}
			// The mark is built explicitly before its text and listener are set and before it is
			// handed to overlayManager.
			viaPointAnnotation.createMark();
			if(HmiCommondata.getG_instance().isFromOutApp && i==0){
				viaPointAnnotation.setIconText("");
			}else{
				viaPointAnnotation.setIconText(String.valueOf(i+1));
			}
			viaPointAnnotation.setListenter(viaMarkListener);
			viaAnnotations.add(viaPointAnnotation);
			overlayManager.add(viaPointAnnotation);
		}
	}
	
	/**
	 * 大地图途径点标注。
	 *
	 */
	private class ViaPointCommonAnnotation extends CommonMark<Poi> {
		/**
		 * When this is true, createMark swaps in a different icon id.
		 */
		private boolean isSpecial = false;
		public ViaPointCommonAnnotation(Poi poi) {
			super(poi);
		}
		
		public ViaPointCommonAnnotation(Poi v,boolean isSpecial) {
			super(v);
			this.isSpecial = isSpecial;
		}

		@Override
		public void createMark() {
			// The default icon is always constructed, then replaced when isSpecial is set. Both
			// versions sit at the origin Poi's point.
			Annotation mark = new Annotation(getzLevel(), getOrigin().getPoint(), 2004, ANNOTATION_DEFAULT_VECTOR_2DF);
			if(isSpecial){
				mark = new Annotation(getzLevel(), getOrigin().getPoint(), 10022, ANNOTATION_DEFAULT_VECTOR_2DF);
			}
			setMark(mark);
		}

		@Override
		public int getzLevel() {
			// This shares the 27600 level with the route start and end shape-point marks.
			return 27600;
		}
		
	}
	/**
	 * 小地图终点标注。
	 *
	 */
	private class SmallEndPointCommonAnnotation extends CommonMark<String>{

		public SmallEndPointCommonAnnotation(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			// The small-map end uses an image file scaled by DPI_SCALE times 0.55, placed at the
			// end Poi's navi point on layer 1.
			IconOverlay mark = new IconOverlay("res/loc/pic_route_smallmap_finish.png", true);
			mark.setScaleFactor(DPI_SCALE * 0.55f);
			mark.setPosition(smallRouteInfo.getEndPoi().getNaviPoint());
			mark.setLayer(1);
			setMark(mark);
		}
		
		@Override
		public void update() {
			super.update();
			// This moves the mark to the current small route's end and clears any hidden state.
			setPosition(smallRouteInfo.getEndPoi().getNaviPoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27300;
		}
	}

	/**
	 * 大地图路径终点标注。
	 *
	 */
	private class EndNaviPointCommonOverlay extends CommonMark<String>{

		public EndNaviPointCommonOverlay(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			// This is placed at the route geometry's last shape point, while EndPointCommonOverlay
			// uses the end Poi's point.
			Annotation mark = new Annotation(getzLevel(), routeInfo.getRouteBase().getLastShapePoint(), 2020, new Vector2DF(0.5f, 0.5f));
			mark.setSelected(true);
			setMark(mark);
		}
		
		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getRouteBase().getLastShapePoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}
	}

	/**
	 * 大地图终点标注。
	 *
	 */
	private class EndPointCommonOverlay extends CommonMark<String>{

		public EndPointCommonOverlay(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			Annotation mark = new Annotation(getzLevel(), routeInfo.getEndPoi().getPoint(), 2019, new Vector2DF(0.5f, 0.9f));
			// For routes started from an outside app, the end mark is rebuilt with a different
			// icon id.
			if(HmiCommondata.getG_instance().isFromOutApp){
				mark = new Annotation(getzLevel(), routeInfo.getEndPoi().getPoint(), 10023, new Vector2DF(0.5f, 0.9f));
			}
			mark.setSelected(true);
			setMark(mark);
		}
		
		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getEndPoi().getPoint());
			setHidden(false);
		}
		
		@Override
		public int getzLevel() {
			// Unlike the shape-point marks, the level comes from OverlayPriority rather than a
			// fixed number.
			return OverlayPriority.ANNOTATION_PRIORITY_POINT;
		}
	}

	/**
	 * 小地图起点标注。
	 *
	 */
	private class SmallStartPointCommonOverlay extends CommonMark<String>{

		public SmallStartPointCommonOverlay(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/pic_route_smallmap_start.png", true);
			mark.setScaleFactor(DPI_SCALE * 0.55f);
			// This reads smallRouteInfo, so updateSmallMap must have stored a route before the
			// mark is built.
			mark.setPosition(smallRouteInfo.getStartPoi().getNaviPoint());
			mark.setLayer(1);
			setMark(mark);
		}

		@Override
		public void update() {
			super.update();
			setPosition(smallRouteInfo.getStartPoi().getNaviPoint());
			setHidden(false);
		}
		
		@Override
		public int getzLevel() {
			return 27300;
		}
	}

	/**
	 * 大地图路径起点标注。
	 *
	 */
	protected class StartNaviPointCommonOverlay extends CommonMark<String>{

		public StartNaviPointCommonOverlay(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			// This is placed at the route geometry's first shape point rather than the start Poi's
			// point.
			Annotation mark = new Annotation(getzLevel(), routeInfo.getRouteBase().getFirstShapePoint(), 2021, new Vector2DF(0.5f, 0.5f));
			mark.setSelected(true);
			setMark(mark);
		}
		
		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getRouteBase().getFirstShapePoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}
	}

	/**
	 * 大地图起点标注。
	 *
	 */
	protected class StartPointCommonOverlay extends CommonMark<String>{

		public StartPointCommonOverlay(String v) {
			super(v);
		}

		@Override
		public void createMark() {
			Annotation mark = new Annotation(getzLevel(), routeInfo.getStartPoi().getPoint(), 2018, new Vector2DF(0.5f, 0.9f));
			// The alternate start icon needs both isFromOutApp and isSingleRoute, while the end
			// mark switches on isFromOutApp alone.
			if(HmiCommondata.getG_instance().isFromOutApp && HmiCommondata.getG_instance().isSingleRoute){
				mark = new Annotation(getzLevel(), routeInfo.getStartPoi().getPoint(), 10022, new Vector2DF(0.5f, 0.9f));
			}
			mark.setSelected(true);
			setMark(mark);
		}
		
		@Override
		public void update() {
			super.update();
			// This keeps the mark on the start Poi's point of the latest stored route and shows it
			// again.
			setPosition(routeInfo.getStartPoi().getPoint());
			setHidden(false);
		}
		
		@Override
		public int getzLevel() {
			return OverlayPriority.ANNOTATION_PRIORITY_POINT;
		}
	}
}
