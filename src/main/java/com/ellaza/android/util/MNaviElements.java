/*
 * Translates integer maneuver codes from the navigation engine into drawable resource IDs, with
 * one lookup for the regular turn panel and one for the HUD. Both methods are stateless static
 * switches over the same code space: 0 to 55 for basic maneuvers, plus a sparse set from 1002 to
 * 1021 for special ones such as ferries and roundabout exits. Each unlisted code falls through to
 * a default drawable, so callers always get a usable resource ID and never an exception. A new
 * maneuver code needs a case in both methods if both views should show it.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.R;

/**
 * <p>Description:导航数据元素辅助类 </p>
 */


public class MNaviElements {

	/**
	 * <p>Description:将导航引擎图标ID转换为显示动作图标的资源ID </p>
	 * @param engineIconId 导航引擎给回的图标ID
	 * @return 本地的图片资源ID
	 */

	public static int engineIconId2ActionIconResourceId(
			int engineIconId) {
		// A switch jumps straight to the matching label, so listing 1021 ahead of the small codes
		// has no effect on the result.
		switch (engineIconId) {
		case 1021:

			return R.drawable.fdnavi_navi_turn_icons1021;
		// Code 0 and the default branch return the same start drawable, so the result alone does
		// not show whether the code was a real start maneuver or an unrecognized one.
		case 0:
			// 起点图标
			return R.drawable.fdnavi_navi_start;
		// Code 1 uses the route-end portrait drawable here, while the HUD method gives code 1 its
		// own numbered icon.
		case 1:
			// 终点图标
			return R.drawable.fdnavi_ic_route_end_portrait;
		case 2:
			// 左转
			return R.drawable.fdnavi_navi_turn_icons2;
		case 3:
			// 左前
			return R.drawable.fdnavi_navi_turn_icons3;
		case 4:
			// 左后
			return R.drawable.fdnavi_navi_turn_icons4;
		// Codes 5 and 53 share one label block and so show the same U-turn drawable; the HUD
		// method pairs them the same way.
		case 5:
		case 53:
			// 掉头
			return R.drawable.fdnavi_navi_turn_icons5;
		case 6:
			// 右转
			return R.drawable.fdnavi_navi_turn_icons6;
		case 7:
			// 右前
			return R.drawable.fdnavi_navi_turn_icons7;
		case 8:
			// 右后
			return R.drawable.fdnavi_navi_turn_icons8;
		case 9:
			// 直走
			return R.drawable.fdnavi_navi_turn_icons9;
		case 10:
			// 调整角度
			return R.drawable.fdnavi_navi_turn_icons10;
		case 11:
			// 直行
			return R.drawable.fdnavi_navi_turn_icons11;
		case 12:
			// 进入环岛
			return R.drawable.fdnavi_navi_turn_icons12;
		case 13:
			// 驶入环岛
			return R.drawable.fdnavi_navi_turn_icons13;
		case 14:
			// 驶出环岛
			return R.drawable.fdnavi_navi_turn_icons14;
		case 15:
			// service
			return R.drawable.fdnavi_navi_turn_icons15;
		case 16:
			// TollStation
			return R.drawable.fdnavi_navi_turn_icons16;
		case 17:
			// TrafficLights
			return R.drawable.fdnavi_navi_turn_icons17;
		case 18:
			// 主辅路左转
			return R.drawable.fdnavi_navi_turn_icons18;
		case 19:
			// 向左前
			return R.drawable.fdnavi_navi_turn_icons19;
		// From here to 55, each code maps to the turn icon with the same number, apart from 31
		// below.
		case 20:
			return R.drawable.fdnavi_navi_turn_icons20;
		case 21:
			return R.drawable.fdnavi_navi_turn_icons21;
		case 22:
			return R.drawable.fdnavi_navi_turn_icons22;
		case 23:
			return R.drawable.fdnavi_navi_turn_icons23;
		case 24:
			return R.drawable.fdnavi_navi_turn_icons24;
		case 25:
			return R.drawable.fdnavi_navi_turn_icons25;
		case 26:
			return R.drawable.fdnavi_navi_turn_icons26;
		case 27:
			return R.drawable.fdnavi_navi_turn_icons27;
		case 28:
			return R.drawable.fdnavi_navi_turn_icons28;
		case 29:
			return R.drawable.fdnavi_navi_turn_icons29;
		case 30:
			return R.drawable.fdnavi_navi_turn_icons30;
		// Code 31 breaks the numbered pattern and reuses the route-start portrait drawable instead
		// of a turn icon; the HUD method gives 31 its own numbered icon.
		case 31:
			return R.drawable.fdnavi_ic_route_start_portrait;
		case 32:
			return R.drawable.fdnavi_navi_turn_icons32;
		case 33:
			return R.drawable.fdnavi_navi_turn_icons33;
		case 34:
			return R.drawable.fdnavi_navi_turn_icons34;
		case 35:
			return R.drawable.fdnavi_navi_turn_icons35;
		case 36:
			return R.drawable.fdnavi_navi_turn_icons36;
		case 37:
			return R.drawable.fdnavi_navi_turn_icons37;
		case 38:
			return R.drawable.fdnavi_navi_turn_icons38;
		case 39:
			return R.drawable.fdnavi_navi_turn_icons39;
		case 40:
			return R.drawable.fdnavi_navi_turn_icons40;
		case 41:
			return R.drawable.fdnavi_navi_turn_icons41;
		case 42:
			return R.drawable.fdnavi_navi_turn_icons42;
		case 43:
			return R.drawable.fdnavi_navi_turn_icons43;
		case 44:
			return R.drawable.fdnavi_navi_turn_icons44;
		case 45:
			return R.drawable.fdnavi_navi_turn_icons45;
		case 46:
			return R.drawable.fdnavi_navi_turn_icons46;
		case 47:
			return R.drawable.fdnavi_navi_turn_icons47;
		case 48:
			return R.drawable.fdnavi_navi_turn_icons48;
		case 49:
			return R.drawable.fdnavi_navi_turn_icons49;
		case 50:
			return R.drawable.fdnavi_navi_turn_icons50;
		case 51:
			return R.drawable.fdnavi_navi_turn_icons51;
		case 52:
			return R.drawable.fdnavi_navi_turn_icons52;
		case 54:
			return R.drawable.fdnavi_navi_turn_icons54;
		case 55:
			return R.drawable.fdnavi_navi_turn_icons55;

		// The 1000-range codes are sparse: only 1002, 1004, 1007 and 1012 to 1021 have cases, and
		// any other value in that range drops to the default.
		case 1012:
			// 左后
			return R.drawable.fdnavi_navi_turn_icons1012;
		case 1013:
			// 左前
			return R.drawable.fdnavi_navi_turn_icons1013;
		case 1014:
			// 直走
			return R.drawable.fdnavi_navi_turn_icons1014;
		case 1015:
			// 右后
			return R.drawable.fdnavi_navi_turn_icons1015;
		case 1016:
			// 右前
			return R.drawable.fdnavi_navi_turn_icons1016;
		case 1017:
			return R.drawable.fdnavi_navi_turn_icons1017;
		case 1018:
			return R.drawable.fdnavi_navi_turn_icons1018;
		case 1019:
			return R.drawable.fdnavi_navi_turn_icons1019;
		case 1020:
			return R.drawable.fdnavi_navi_turn_icons1020;
		case 1004:// 直行
			return R.drawable.fdnavi_navi_turn_icons1004;

		case 1002:// 轮渡
			return R.drawable.fdnavi_navi_turn_icons1002;

		case 1007:// 调头
			return R.drawable.fdnavi_navi_turn_icons1007;

		// Any code not listed, negative values included, gets the start icon, the same result as
		// case 0.
		default:
			return R.drawable.fdnavi_navi_start;
		}
	}

	/**
	 * <p>Description:将导航引擎图标ID转换为HUD显示图标的资源ID </p>
	 * @param engineIconId 导航引擎给回的图标ID
	 * @return 本地的图片资源ID
	 */
	public static int engineIconId2HUDResourceId(
			int engineIconId) {
		// Follows the action-icon mapping but draws from the HUD icon set, where codes 0 and 1
		// have their own numbered icons instead of start and end markers.
		switch (engineIconId) {

		case 0:
			return R.drawable.fdnavi_turn_icons0;
		case 1:
			return R.drawable.fdnavi_turn_icons1;
		case 2:
			// 左转
			return R.drawable.fdnavi_turn_icons2;
		case 3:
			// 左前
			return R.drawable.fdnavi_turn_icons3;
		case 4:
			// 左后
			return R.drawable.fdnavi_turn_icons4;
		case 5:
		case 53:
			// 掉头
			return R.drawable.fdnavi_turn_icons5;
		case 6:
			// 右转
			return R.drawable.fdnavi_turn_icons6;
		case 7:
			// 右前
			return R.drawable.fdnavi_turn_icons7;
		case 8:
			// 右后
			return R.drawable.fdnavi_turn_icons8;
		case 9:
			// 直走
			return R.drawable.fdnavi_turn_icons9;
		case 10:
			// 调整角度
			return R.drawable.fdnavi_turn_icons10;
		case 11:
			// 直行
			return R.drawable.fdnavi_turn_icons11;

		case 12:
			// 进入环岛
			return R.drawable.fdnavi_turn_icons12;
		case 13:
			// 驶入环岛
			return R.drawable.fdnavi_turn_icons13;
		case 14:
			// 驶出环岛
			return R.drawable.fdnavi_turn_icons14;
		case 15:
			// service
			return R.drawable.fdnavi_turn_icons15;
		case 16:
			// TollStation
			return R.drawable.fdnavi_turn_icons16;
		case 17:
			// TrafficLights
			return R.drawable.fdnavi_turn_icons17;
		case 18:
			// 主辅路左转
			return R.drawable.fdnavi_turn_icons18;
		case 19:
			// 向左前
			return R.drawable.fdnavi_turn_icons19;
		case 20:
			return R.drawable.fdnavi_turn_icons20;
		case 21:
			return R.drawable.fdnavi_turn_icons21;
		case 22:
			return R.drawable.fdnavi_turn_icons22;
		case 23:
			return R.drawable.fdnavi_turn_icons23;
		case 24:
			return R.drawable.fdnavi_turn_icons24;
		case 25:
			return R.drawable.fdnavi_turn_icons25;
		case 26:
			return R.drawable.fdnavi_turn_icons26;
		case 27:
			return R.drawable.fdnavi_turn_icons27;
		case 28:
			return R.drawable.fdnavi_turn_icons28;
		case 29:
			return R.drawable.fdnavi_turn_icons29;
		case 30:
			return R.drawable.fdnavi_turn_icons30;
		case 31:
			return R.drawable.fdnavi_turn_icons31;
		case 32:
			return R.drawable.fdnavi_turn_icons32;
		case 33:
			return R.drawable.fdnavi_turn_icons33;
		case 34:
			return R.drawable.fdnavi_turn_icons34;
		case 35:
			return R.drawable.fdnavi_turn_icons35;
		case 36:
			return R.drawable.fdnavi_turn_icons36;
		case 37:
			return R.drawable.fdnavi_turn_icons37;
		case 38:
			return R.drawable.fdnavi_turn_icons38;
		case 39:
			return R.drawable.fdnavi_turn_icons39;
		case 40:
			return R.drawable.fdnavi_turn_icons40;

		case 41:
			return R.drawable.fdnavi_turn_icons41;
		case 42:
			return R.drawable.fdnavi_turn_icons42;
		// Codes 43 to 48 have no case in this method, so they reach the default and show icon 0 on
		// the HUD, although the action mapping gives each one its own icon.
		case 49:
			return R.drawable.fdnavi_turn_icons49;
		case 50:
			return R.drawable.fdnavi_turn_icons50;
		case 51:
			return R.drawable.fdnavi_turn_icons51;
		case 52:
			return R.drawable.fdnavi_turn_icons52;
		case 54:
			return R.drawable.fdnavi_turn_icons54;
		case 55:
			return R.drawable.fdnavi_turn_icons55;

		case 1012:
			// 左后
			return R.drawable.fdnavi_turn_icons1012;
		case 1013:
			// 左前
			return R.drawable.fdnavi_turn_icons1013;
		case 1014:
			// 直走
			return R.drawable.fdnavi_turn_icons1014;
		case 1015:
			// 右后
			return R.drawable.fdnavi_turn_icons1015;
		case 1016:
			// 右前
			return R.drawable.fdnavi_turn_icons1016;
		case 1017:
			// 通过环岛1个出口
			return R.drawable.fdnavi_turn_icons1017;
		case 1018:
			// 通过环岛2个出口
			return R.drawable.fdnavi_turn_icons1018;
		case 1019:
			// 通过环岛3个出口
			return R.drawable.fdnavi_turn_icons1019;
		case 1020:
			// 通过环岛4个出口
			return R.drawable.fdnavi_turn_icons1020;
		case 1021:
			// 通过环岛5个出口
			return R.drawable.fdnavi_turn_icons1021;
		// Codes 1004, 1002 and 1007 are handled the same way in both methods: each maps to the
		// icon of the same number in that method's set.
		case 1004:// 直行
			return R.drawable.fdnavi_turn_icons1004;

		case 1002:// 轮渡
			return R.drawable.fdnavi_turn_icons1002;
		case 1007:// 调头
			return R.drawable.fdnavi_turn_icons1007;
		// The fallback is icon 0, the same drawable as case 0, so an unknown code looks like the
		// first HUD icon instead of raising an error.
		default:
			return R.drawable.fdnavi_turn_icons0;
		}
	}

}
