/*
 * Keeps six singleton point-of-interest mark sets (favorites, history, illegal-info, home and
 * company, map results and parking), each created lazily by its own holder class. The inherited
 * machinery asks createMark for each new mark, and createMark checks which instance `this` is to
 * choose the icon, selected icon and z-level. The map-results set can also label each icon with a
 * running number, using the only and displayNum flags and the current set size. onEvent runs the
 * inherited event handling first, then centers the map on a clicked mark unless the illegal-info
 * popup is showing.
 */
package com.ellaza.android.manager.overlay.set;

import com.ellaza.android.controller.IllegalInfoController;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayPriority;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;

/**
 * 地图 Poi 管理。
 */
public class MapPoiOverlaySetManager extends PoiOverlaySetManager {

	/**
	 * The private constructor means only the holder classes below create instances, so the
	 * identity checks in createMark can tell every instance apart.
	 */
	private MapPoiOverlaySetManager() {
		// 单例模式 私有构造方法
	}
	
	public static MapPoiOverlaySetManager getFavoriteInstance() {
		return FavoriteInstanceHolder.INSTANCE_FAVORITE;
	}
	
	public static MapPoiOverlaySetManager getHistoryInstance() {
		return HistoryInstanceHolder.INSTANCE_HISTORY;
	}
	
	public static MapPoiOverlaySetManager getIllegalInstance() {
		return IllegalInstanceHolder.INSTANCE_ILLEGAL;
	}
	
	public static MapPoiOverlaySetManager getHomeCompanyInstance() {
		return Home_CompanyInstanceHolder.INSTANCE_HOME_COMPANY;
	}
	
	public static MapPoiOverlaySetManager getMapPoisInstance() {
		return MapPoisInstanceHolder.INSTANCE_MAP_POIS;
	}
	
	public static MapPoiOverlaySetManager getMapParkingInstance() {
		return ParkingInstanceHolder.INSTANCE_MAP_PARKING;
	}

	/**
	 * Holder idiom: the JVM initializes a nested class on its first use, so each instance is built
	 * on the first call to its getter, and class initialization makes this thread-safe.
	 */
	private static final class MapPoisInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_MAP_POIS = new MapPoiOverlaySetManager();
	}
	private static final class Home_CompanyInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_HOME_COMPANY = new MapPoiOverlaySetManager();
	}
	private static final class IllegalInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_ILLEGAL = new MapPoiOverlaySetManager();
	}
	private static final class HistoryInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_HISTORY = new MapPoiOverlaySetManager();
	}
	private static final class FavoriteInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_FAVORITE = new MapPoiOverlaySetManager();
	}
	private static final class ParkingInstanceHolder {
		private static final MapPoiOverlaySetManager INSTANCE_MAP_PARKING = new MapPoiOverlaySetManager();
	}
	
	@Override
	protected CommonMark<Poi> createMark(final Poi poi) {
		final POIObjectCommonOverlay compose = new POIObjectCommonOverlay(poi);
		// Instances are told apart by reference equality, not by a stored type field, so each
		// branch matches exactly one singleton.
		if (this == FavoriteInstanceHolder.INSTANCE_FAVORITE) {
			compose.setIcon(2008, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			compose.setSelectIcon(2008, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			compose.setzLevel(OverlayPriority.ANNOTATION_PRIORITY_FAVORITE);
			return compose;
		} else if (this == HistoryInstanceHolder.INSTANCE_HISTORY) {
			compose.setIcon(2007, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			compose.setSelectIcon(2013, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			compose.setzLevel(OverlayPriority.ANNOTATION_PRIORITY_HISTORY);
			return compose;
		} else if (this == MapPoisInstanceHolder.INSTANCE_MAP_POIS) {
			compose.setPois(true);
			// A number is drawn only when the set holds more than one POI and numbering is on.
			// size() counts marks already in the set, so with two present the new mark is labelled
			// "3"; labels run 1, 2, 3 only if each mark is added before the next one is created.
			if(!this.isOnly() && this.isDisplayNum()){
				compose.setIconText((size()+1)+"");
			}
			compose.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			compose.setzLevel(OverlayPriority.ANNOTATION_PRIORITY_POI);
			return compose;
		} else if (this == Home_CompanyInstanceHolder.INSTANCE_HOME_COMPANY) {
			// The company tag picks one icon; any poi without that tag, not only a home entry,
			// gets the other icon.
			if (poi.getPOITags().contains(POIType.COMPANY)) {
				compose.setIcon(2010, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
				compose.setSelectIcon(2010, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			} else {
				compose.setIcon(2009, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
				compose.setSelectIcon(2009, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			}
			compose.setzLevel(OverlayPriority.ANNOTATION_PRIORITY_OFTEN_ADDRESS);
			return compose;
		} else if (this == IllegalInstanceHolder.INSTANCE_ILLEGAL) {
			// The checks run in order and the first substring match wins; a type containing none
			// of the three strings gets only the z-level here, with no icon set.
			if (poi.getType().contains("BRIDGE_THREE_LIMIT")) {// 桥梁三限
				compose.setIcon(4000, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				compose.setSelectIcon(4004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			} else if (poi.getType().contains("HIGH_INCIDENCE_ILLEGAL")) {// 违章高发区
				compose.setIcon(4001, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				compose.setSelectIcon(4005, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			} else if (poi.getType().contains("ILLEGAL_PARKING")) {// 违停路段
				compose.setIcon(4002, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				compose.setSelectIcon(4006, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			}
			compose.setzLevel(27900);
			return compose;
		}else if(this == ParkingInstanceHolder.INSTANCE_MAP_PARKING){
			compose.setIcon(4003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			compose.setSelectIcon(4007, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			compose.setzLevel(OverlayPriority.ANNOTATION_PRIORITY_PARKING);
			return compose;
		} else {
			compose.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			return compose;
		}
	}
	
	@Override
	protected void onEvent(CommomMarkEventInfo eventObject) {
		// The superclass hook runs before the centering decision, so it sees every event type, not
		// just clicks.
		super.onEvent(eventObject);
		// 单击某 Poi 居中，如果地图上显示了违章信息弹出框，则不移动地图
		if (eventObject.getEvent() == MarkEventType.CLICK
				&& !IllegalInfoController.InstanceHolder.illegalInfoController
						.getIsIllegalInfoShown())

			eventObject.getCommonMark().moveCenter();
	}
}
