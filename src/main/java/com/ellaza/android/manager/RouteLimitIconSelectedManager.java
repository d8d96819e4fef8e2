/*
 * Keeps at most one selected route-restriction icon on the map. addAnnotationToMap first removes
 * the current icon, then adds a new one if a big picture id is found. removeAnnotationFromMap
 * takes the icon off and clears the reference.
 */
package com.ellaza.android.manager;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

/**
 * 线路限行警示标 的图标管理器
 * 
 * 
 * 
 */
public class RouteLimitIconSelectedManager {

	private RouteLimitIconSelectedManager() {
	}

	public static RouteLimitIconSelectedManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static final class InstanceHolder {
		private static final RouteLimitIconSelectedManager INSTANCE = new RouteLimitIconSelectedManager();
	}

	private Annotation bigAnnotation = null;

	/**
	 * 添加icon到地图上去
	 * 
	 * @param restrictionInfo
	 *            注记信息
	 */
	public void addAnnotationToMap(SRestrictionInfo restrictionInfo) {
		// Removing first keeps only one icon on the map at a time.
		removeAnnotationFromMap();
		// 大图标的获取
		int bigResourceId = FDLogic.getInstance().GetInstallationBigPicID(0, restrictionInfo.restrictionIconType, HmiCommondata.getG_instance().isGuidAndSafe());
		// An id of 0 or less adds nothing, and bigAnnotation stays null after the removal above.
		if (bigResourceId > 0) {
			// 27700 为限行图标所在的图层
			bigAnnotation = new Annotation(27700, new Point(restrictionInfo.x, restrictionInfo.y), bigResourceId, new Vector2DF(0.5f, 0.9f));
			bigAnnotation.setSelected(true);
			MapManager.getInstance().addAnnotation(bigAnnotation);
		}
	}

	/**
	 * 删除icon在地图上的显示
	 */
	public void removeAnnotationFromMap() {
		if (bigAnnotation != null) {
			MapManager.getInstance().removeAnnotation(bigAnnotation);
			// Clearing the reference makes repeated calls do nothing.
			bigAnnotation = null;
		}

	}

}
