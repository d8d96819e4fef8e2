/*
 * Holds one planned route: a route handle (RouteBase), optional start, via and end POIs, and
 * display data that callers fill in through setters, such as length, time, bounds, section lists
 * and line paths. When no RoutePoisInfo was given, the POI getters derive start, vias and end from
 * the route plan's ordered destinations. getRoutePlan refreshes a cached plan from the handle on
 * each call, and the derived getters and equalsStartToEnd go through it. The nested
 * RouteSectionInfo models one guidance row in an expandable list and turns restriction type codes
 * into a bit mask that selects icons.
 */
package com.ellaza.android.manager.bean;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.welvivik.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.TmcSections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteInfo implements java.io.Serializable {

	/**
	 * Flag that callers set once the detail fields are filled in; this class only stores and
	 * returns it.
	 */
	private boolean isDetailLoad=false;
	
	private RouteBase routeBase;
	private RoutePoisInfo routePoisInfo;
	private RoutePlan routePlan;
	private Rect rect;
	private int length;
	private String description;
	private int estimateTime;
	private int trafficLightNumber;
	private int heavyDistance;
	
	
	public boolean isDetailLoad() {
		return isDetailLoad;
	}

	public void setDetailLoad(boolean isDetailLoad) {
		this.isDetailLoad = isDetailLoad;
	}

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public RoutePoisInfo getRoutePoisInfo() {
		return routePoisInfo;
	}

	/**
	 * routePoisInfo may be null, in which case the POI getters fall back to the route plan. getId
	 * and getTmcBarPixelInfo read routeBase directly, so they need it to be non-null.
	 */
	public RouteInfo(RoutePoisInfo routePoisInfo, RouteBase routeBase) {
		super();
		this.routePoisInfo = routePoisInfo;
		this.routeBase = routeBase;
	}

	public long getId() {
		// The id is whatever RouteBase.getRouteBase returns; equalsStartToEnd treats equal ids as
		// the same route.
		return routeBase.getRouteBase();
	}

	public RoutePlan getRoutePlan() {
		// Re-reads the plan whenever a handle exists; with a null handle the last cached plan,
		// which may itself be null, is returned.
		if (routeBase != null) {
			routePlan = routeBase.getPlan();
		}
		return routePlan;
	}

	@NonNull
	public Poi getStartPoi() {
		// Without POI info, destination 0 of the plan is taken as the start.
		return routePoisInfo != null ? routePoisInfo.getStartPoi() :
			Poi.valueOf(getRoutePlan().getDestination(0));
	}

	@NonNull
	public Poi getEndPoi() {
		// The end is the last destination, at index getDestinationNum() - 1; with 3 destinations
		// that is index 2.
		return routePoisInfo != null ? routePoisInfo.getEndPoi() :
			Poi.valueOf(getRoutePlan().getDestination(getRoutePlan().getDestinationNum() - 1));
	}

	@NonNull
	public ArrayList<Poi> getViaPois() {
		if (routePoisInfo != null) {
			return routePoisInfo.getViaPois();
		} else {
			// Vias are the destinations between start and end: with 4 destinations count is 2 and
			// the loop reads indices 1 and 2.
			int count = getRoutePlan().getDestinationNum() - 2;
			ArrayList<Poi> viaPois = new ArrayList<Poi>(count);
			for (int i = 0; i < count; i++) {
				viaPois.add(Poi.valueOf(getRoutePlan().getDestination(i + 1)));
			}
			return viaPois;
		}
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getEstimateTime() {
		return estimateTime;
	}

	public void setEstimateTime(int estimateTime) {
		this.estimateTime = estimateTime;
	}

	/**
	 * The fields from here on are display data set by callers; this class never computes them.
	 */
	private ArrayList<Point> segmentOFirstPoint;
	private int sectionNum;
	private ArrayList<RouteSectionInfo> routeSectionInfos;
	private ArrayList<RouteSectionInfo> routeSecondSectionInfos;
	private int lat;
	private int lon;
	private int zoomLevel;
	private ArrayList<Point[]> linePath;

	public ArrayList<Point> getSegmentOFirstPoint() {
		return segmentOFirstPoint;
	}

	public void setSegmentOFirstPoint(ArrayList<Point> segmentOFirstPoint) {
		this.segmentOFirstPoint = segmentOFirstPoint;
	}

	public int getSectionNum() {
		return sectionNum;
	}

	public void setSectionNum(int sectionNum) {
		this.sectionNum = sectionNum;
	}

	public ArrayList<RouteSectionInfo>  getRouteSectionInfos() {
		return routeSectionInfos;
	}

	public void setRouteSectionInfos(ArrayList<RouteSectionInfo> routeSectionInfos) {
		this.routeSectionInfos = routeSectionInfos;
	}

	public ArrayList<RouteSectionInfo> getRouteSecondSectionInfos() {
		return routeSecondSectionInfos;
	}
	
	public void setRouteSecondSectionInfos(ArrayList<RouteSectionInfo> routeSecondSectionInfos) {
		this.routeSecondSectionInfos = routeSecondSectionInfos;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public ArrayList<Point[]> getLinePath() {
		return linePath;
	}

	public void setLinePath(ArrayList<Point[]> linePath) {
		this.linePath = linePath;
	}

	public int getTrafficLightNumber() {
		return trafficLightNumber;
	}

	public void setTrafficLightNumber(int trafficLightNumber) {
		this.trafficLightNumber = trafficLightNumber;
	}

	public int getToolCharge() {
		return toolCharge;
	}

	public void setToolCharge(int toolCharge) {
		this.toolCharge = toolCharge;
	}

	public int getHeavyDistance() {
		return heavyDistance;
	}

	public void setHeavyDistance(int heavyDistance) {
		this.heavyDistance = heavyDistance;
	}

	@Override
	public String toString() {
		// The routePlan field is read before the POI getters run, so it shows the plan as last
		// cached. The POI getters then need either POI info or a readable route plan.
		return  "RouteInfo{id=" + getId() +
				", routeBase=" + routeBase + 
				", routePlan=" + routePlan +
				", rect=" + rect +
				", length=" + length + 
				", description='" + description + '\'' + 
				", estimateTime=" + estimateTime +
				", trafficLightNumber=" + trafficLightNumber + 
				", heavyDistance=" + heavyDistance + 
				", startPoi=" + getStartPoi() + 
				", endPoi=" + getEndPoi() + 
				", viaPois=" + getViaPois() + '}';
	}

	/** 过路费  单位分*/
	private int toolCharge;

	/**
	 * 比较两个路线的起点终点是否相同
	 * @param routeInfo
	 * @param isBasePos
	 * @return
	 */
	public boolean equalsStartToEnd(RouteInfo routeInfo, boolean isBasePos) {
		// Equal ids give true at once. Otherwise both plans must have the same destination count,
		// and every destination, vias included, must match its counterpart at the same index.
		// isBasePos true compares pos and false compares displayPos. The first mismatch breaks out
		// with false, and differing counts leave the result false.
		boolean result = false;
		if (getId() == routeInfo.getId()) {
			result = true;
		} else {
			int thisNum = getRoutePlan().getDestinationNum();
			int otherNum = routeInfo.getRoutePlan().getDestinationNum();
			if (thisNum == otherNum) {
				result = true;
				for (int i = 0; i < otherNum; i++) {
					if (isBasePos) {
						if (!getRoutePlan().getDestination(i).pos.equals(routeInfo.getRoutePlan().getDestination(i).pos)) {
							result = false;
							break;						
						}
					} else {
						if (!getRoutePlan().getDestination(i).displayPos.equals(routeInfo.getRoutePlan().getDestination(i).displayPos)) {
							result = false;
							break;						
						}
					}
				}		
			}			
		}
		// The outcome is logged only when the ROUTE tag is loggable at level 3.
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , result = " + result);
		}
		return result;
	}

	/**
	 * @param mapScale 地图比例尺
	 * @return
	 */
	public TmcSections getTmcBarPixelInfo(int mapScale) {
		// Returns the traffic sections that the route handle gives for this map scale.
		return routeBase.getTmcSections(mapScale);
	}	

	/**
	 * One row of the route detail list. getItemType and getLevel both return itemType, so one
	 * value picks both the row layout and the expansion level in the expandable-list adapter base
	 * classes.
	 */
	public static class RouteSectionInfo extends AbstractExpandableItem<RouteSectionInfo> implements MultiItemEntity, Serializable{
			
		private int action;
		private String info;
		private int distance;
		private Point actPoint;
		private int index;
		private int itemType;
		
		/**
		 * Range of route segment indices this row covers, as set by callers.
		 */
		private int startSegIndex;
		private int endSegIndex;

		public int getStartSegIndex() {
			return startSegIndex;
		}

		public void setStartSegIndex(int startSegIndex) {
			this.startSegIndex = startSegIndex;
		}

		public int getEndSegIndex() {
			return endSegIndex;
		}

		public void setEndSegIndex(int endSegIndex) {
			this.endSegIndex = endSegIndex;
		}
		
		/**
		 * Each flag is a distinct power of two, so several can be combined with OR in
		 * restrictionType and tested with AND.
		 */
		private final int NONE = 0;

		private final int HEAVY = 1;
		private final int AXIS = 2;
		private final int TRUCK = 4;
		private final int WIDTH = 8;
		private final int HEIGHT = 16;

		private final int RESTRICTION = 32;
		/**
		 * Bit mask of the flags above; 0, equal to NONE, means no restriction icon.
		 */
		private int restrictionType = 0;
		
		// 将限行类型编号映射为限行标志位
		public void addRestrictionType(int type){
			// Codes 1 and 2 both map to TRUCK, while code 13 and any unknown code map to
			// RESTRICTION. Because flags are ORed, repeating a code changes nothing: adding 1,
			// then 3, then 1 again gives 4 | 16 = 20.
			if (type == 6){
				restrictionType = restrictionType | AXIS;
			}else if (type == 1){
				restrictionType = restrictionType | TRUCK;
			}else if (type == 2){
				restrictionType = restrictionType | TRUCK;
			}else if (type == 3){
				restrictionType = restrictionType | HEIGHT;
			}else if (type == 5){
				restrictionType = restrictionType | HEAVY;
			}else if (type == 4){
				restrictionType = restrictionType | WIDTH;
			}else if (type == 13){
				restrictionType = restrictionType | RESTRICTION;
			}else{
				//可能存在除上述7种所列限行之外的 
				restrictionType = restrictionType | RESTRICTION;
			}
		}
		
		public void clearRestrictionType(){
			// Resets the mask so that later addRestrictionType calls start with no flags.
			restrictionType = NONE;
		}
		
		public final List<Drawable> getRestrictionDrawables(Resources resources ,boolean isNight){
			// An empty mask returns null rather than an empty list, so callers must check for
			// null.
			if (restrictionType == NONE){
				return null;
			}
			
			// Icons are added in the fixed order HEAVY, AXIS, TRUCK, WIDTH, HEIGHT, RESTRICTION,
			// so a mask of 20 yields the truck icon and then the height icon. isNight picks the _h
			// resources and otherwise the _p ones.
			List<Drawable> drawables = new ArrayList<Drawable>(1);
			
			if ((restrictionType & HEAVY) == HEAVY){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_truck_heavy_traffic_restriction_small_h:R.drawable.fdnavi_truck_heavy_traffic_restriction_small_p));
			}
			
			if ((restrictionType & AXIS) == AXIS){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_truck_axis_traffic_restriction_small_h:R.drawable.fdnavi_truck_axis_traffic_restriction_small_p));
			}
			
			if ((restrictionType & TRUCK) == TRUCK){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_truck_traffic_restriction_small_h:R.drawable.fdnavi_truck_traffic_restriction_small_p));
			}
			
			if ((restrictionType & WIDTH) == WIDTH){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_truck_width_traffic_restriction_small_h:R.drawable.fdnavi_truck_width_traffic_restriction_small_p));
			}
			
			if ((restrictionType & HEIGHT) == HEIGHT){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_truck_height_traffic_restriction_small_h:R.drawable.fdnavi_truck_height_traffic_restriction_small_p));
			}
			
			if ((restrictionType & RESTRICTION) == RESTRICTION){
				drawables.add(resources.getDrawable(isNight?R.drawable.fdnavi_traffic_restriction_small_h:R.drawable.fdnavi_traffic_restriction_small_p));
			}
			
			return drawables;
		}
		
		private int trafficNum = 0;

		public RouteSectionInfo(int action, String info) {
			super();
			this.action = action;
			this.info = info;
		}

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public Point getActPoint() {
			return actPoint;
		}

		public void setActPoint(Point actPoint) {
			this.actPoint = actPoint;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getTrafficNum() {
			return trafficNum;
		}

		public void setTrafficNum(int trafficNum) {
			this.trafficNum = trafficNum;
		}

		@Override
		public String toString() {
			return "RouteSectionInfo [action=" + action + ", info=" + info + ", distance=" + distance + ", trafficNum=" + trafficNum + ", actPoint=" + actPoint + "]";
		}

		public void setItemType(int itemType) {
			this.itemType = itemType;
		}

		@Override
		public int getItemType() {
			return itemType;
		}

		@Override
		public int getLevel() {
			return itemType;
		}


	}

}
