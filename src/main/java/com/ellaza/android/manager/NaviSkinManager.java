/*
 * Holds one process-wide day/night skin state for navigation and applies it as the main activity's
 * theme. Night is applied only while real navigation is active, and leaving it reverts night to
 * day. Real changes broadcast a skin-changed event, and the lookup methods resolve theme
 * attributes against the current theme.
 */
package com.ellaza.android.manager;

import android.util.TypedValue;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 *  管理导航模式下的皮肤
 */
public class NaviSkinManager {
	/**
	 * Compared before each change, so repeating the current type does nothing.
	 */
	private NaviSkinType naviSkinType = NaviSkinType.NaviSkinType_DAY;

	private NaviSkinManager(){
	}
	
	/**
	 * INSTANCE is created lazily on the first getInstance call, and class loading ensures there is
	 * only one.
	 */
	private static final class InstanceHolder {
		private static final NaviSkinManager INSTANCE = new NaviSkinManager();
	}

	public static NaviSkinManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public NaviSkinType getNaviSkinType() {
		return naviSkinType;
	}
	
	/**
	 * A night value counts only during real navigation.
	 */
	public boolean isNightMode(){
		return naviSkinType == NaviSkinType.NaviSkinType_NIGHT && NaviStatus.REAL_NAVI.isActive();
	}

	public void setNaviSkinType(NaviSkinType natvSkinType) {
		if (GlobalUtil.getMainActivity() == null) {
			return;
		}
		
		// Outside real navigation any requested type is ignored, and reverting night to day sends
		// no event.
		if(!NaviStatus.REAL_NAVI.isActive()){
			if (naviSkinType == NaviSkinType.NaviSkinType_NIGHT) {
				GlobalUtil.getMainActivity().setTheme(R.style.fdnavi_theme_normal);
				naviSkinType = NaviSkinType.NaviSkinType_DAY;
			}
			return;
		}
		if (naviSkinType == natvSkinType) {
			return;
		}
		naviSkinType = natvSkinType;

		if (natvSkinType == NaviSkinType.NaviSkinType_NIGHT && NaviStatus.REAL_NAVI.isActive()) {
			GlobalUtil.getMainActivity().setTheme(R.style.fdnavi_theme_normal_night);
		} else {
			GlobalUtil.getMainActivity().setTheme(R.style.fdnavi_theme_normal);
		}

		// Reached only when the type actually changed.
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_skin_mode_changed);
	}

	/**
	 * 获取当前主题下资源ID的引用 
	 * @param resId 尽量用android原始资源，以防自己的资源文件混入
	 * @return 资源ID
	 */
	public int getResourceId(int resId) {
		if (GlobalUtil.getMainActivity() == null) {
			// Returns a color value, not a resource ID, when there is no activity.
			return ResourcesUtils.getColor(R.color.fdnavi_transparent);
		}
		TypedValue t = new TypedValue();
		GlobalUtil.getMainActivity().getTheme().resolveAttribute(resId, t, true);
		return t.resourceId;
	}
	
	/**
	 * 获取当前主题下颜色值的引用，可以直接setTextColor等设置
	 * @param resId 尽量用android原始资源，以防自己的资源文件混入
	 * @return 颜色值
	 */
	public int getColorId(int resId) {
		if (GlobalUtil.getMainActivity() == null) {
			return ResourcesUtils.getColor(R.color.fdnavi_transparent);
		}
		TypedValue t = new TypedValue();
		GlobalUtil.getMainActivity().getTheme().resolveAttribute(resId, t, true);
		// Unlike getResourceId, this returns the resolved value itself, such as a packed color.
		return t.data;
	}
	
	/**
	 * 导航皮肤类型
	 */
	public enum NaviSkinType {
		/** 导航日模式 */
		NaviSkinType_DAY,
		/** 导航夜模式 */
		NaviSkinType_NIGHT
	}
}
