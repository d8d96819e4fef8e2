/*
 * Builds, for the route being navigated, a list of restriction points and tells callers whether
 * that list changed since the last check. hasChangeData refreshes newRestrictionList from the
 * route through obtainRestrictionData, compares it with restrictionList and copies it over when
 * they differ. A caller should therefore call hasChangeData before reading getRestrictionList. The
 * single shared instance comes from getInstance.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.List;

/**
 * UI辅助类。<br>
 */
public class RestrictionOverlayDataHelper {

	/**
	 * Last list handed out by getRestrictionList; only hasChangeData replaces its contents.
	 */
	private List<CameraInfo> restrictionList = new ArrayList<CameraInfo>();
	/**
	 * Working list that obtainRestrictionData clears and refills on every call, then compared with
	 * restrictionList.
	 */
	private List<CameraInfo> newRestrictionList = new ArrayList<CameraInfo>();

	private NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();
	private NaviManager naviManager = NaviManager.getInstance();

	public static RestrictionOverlayDataHelper getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		public static final RestrictionOverlayDataHelper INSTANCE = new RestrictionOverlayDataHelper();
	}
	
	public boolean hasChangeData() {
		
		//判断是否是导航状态：
		if(!NaviStatus.NAVIGATING.isActive()) {
			// Outside navigation the stored list is left as it is and no change is reported.
			return false;
		}
		
		obtainRestrictionData();
		
		if(!restrictionList.isEmpty()){//之前有数据
			if(newRestrictionList.isEmpty()){//清除
				restrictionList.clear();
				return true;
			}else{//数据比较
				// The size check plus compareData ignores order: old [A, B] and new [B, A] count
				// as unchanged, so the method falls through to return false.
				if(restrictionList.size() != newRestrictionList.size() || 
						!compareData()){//如果两次的数据不一致,则更新数据。
					restrictionList.clear();
					restrictionList.addAll(newRestrictionList);
					return true;
				}
			}
		}else{//之前没有数据
			if(!newRestrictionList.isEmpty()){//添加
				restrictionList.clear();
				restrictionList.addAll(newRestrictionList);
				return true;
			}
		}
		return false;
	}

	private boolean compareData() {
		int listSize = restrictionList.size();
		for(int i = 0;i < listSize; i++) {
			CameraInfo restrictionInfo = restrictionList.get(i);
			boolean exist = false;
			for(int j = 0;j < newRestrictionList.size(); j++) {
				CameraInfo newRestrictionInfo = newRestrictionList.get(j);
				if(compareCameraInfo(restrictionInfo, newRestrictionInfo)){
					exist = true;
					break;
				}
			}
			
			if(!exist){
				return false;
			}
		}
		return true;
	}

	private boolean compareCameraInfo(CameraInfo oldRestrictonInfo,
			CameraInfo newInfo) {
		// Two entries match when they are the same object, or when they share a non-null point and
		// an equal type; two distinct entries with null points never match.
		if(oldRestrictonInfo == newInfo) {
			return true;
		}
		
		if(oldRestrictonInfo == null || newInfo == null) {
			return false;
		}
		
		if(oldRestrictonInfo.getPoint() != null && oldRestrictonInfo.getPoint().equals(newInfo.getPoint()) && oldRestrictonInfo.getType() == newInfo.getType()) {
			return true;
		}else{
			return false;
		}
	}

	public List<CameraInfo> getRestrictionList(){
		if(restrictionList == null) {
			restrictionList = new ArrayList<CameraInfo>();
		}
		if(Log.isLoggable(LogTag.ELECTRONIC, 3)) {
			Log.d(LogTag.ELECTRONIC, " -->> , this = " + this + ", restrictionList = " + restrictionList + "  size=" +  restrictionList.size());
			
		}
		// Returns the field itself, so later hasChangeData calls change the list the caller
		// already holds.
		return restrictionList;
	}

	private List<CameraInfo> obtainRestrictionData(){
		
		if(newRestrictionList == null) {
			newRestrictionList = new ArrayList<CameraInfo>();
		}
		newRestrictionList.clear();
		
		RouteInfo routeInfo = naviRouteManager.getRouteInfo();
		
		if(routeInfo == null){
			if(Log.isLoggable(LogTag.NAVI, 3)) {
				Log.i(LogTag.NAVI, " -->> , this = " + this + ", routeInfo = " + routeInfo);
			}
			// With no route info the list stays empty, which hasChangeData treats as clearing any
			// earlier points.
			return newRestrictionList;
		}
		RouteBase route = routeInfo.getRouteBase();
		
		if(route != null) {
			int[] pointsIndex = route.getRestrictionSegmentIndex(500);
			
			if(Log.isLoggable(LogTag.ELECTRONIC, 2)) {
				Log.d(LogTag.ELECTRONIC, Thread.currentThread().getId() + " pointsIndex-->> " + pointsIndex.length);
				
			}
			
			for(int curIndex:pointsIndex){
				int segmentStartDistance = route.getSegmentStartDistance(curIndex);
				int remainderDistance = naviManager.getNaviSession().getNaviData().travelledDistance;
				// The third argument is the segment's start distance minus the distance travelled,
				// i.e. how far ahead it begins: a segment starting at 3200 m with 2500 m travelled
				// gives 700.
				CameraInfo cameraInfo = new CameraInfo(null, route.getSegmentFirstPoint(curIndex), segmentStartDistance - remainderDistance, 1000);
				newRestrictionList.add(cameraInfo);
			}
		}
		
		return newRestrictionList;
	}
	
	
}
