/*
 * Keeps the start, end and via points of a route together with one reusable RoutePlan whose route
 * preference is a bit mask. The constructor seeds that mask from the user's stored navigation
 * preferences, and the avoid and rule setters toggle bits in it through setRouteParm. getRoutePlan
 * and getRoutePlanNoVia refill the plan's destinations from the stored points on every call.
 * saveRoutePlanInfo writes the navigation session's current plan to a file and some extra state to
 * NaviPreferences. loadRoutePlanInfo reads that file back and rebuilds the points from it.
 */
package com.ellaza.android.manager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.VehicleInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @see - 路线规划 其保存的路线信息
 */
public class RoutePoisInfo implements Serializable {
	/**
	 * The same file in the app's private files directory is written by saveRoutePlanInfo and read
	 * by loadRoutePlanInfo.
	 */
	private static final String saveFileName = "mapbarmap_saved_route.bin";
	private static final File dataDir = GlobalUtil.getContext().getFilesDir();
	public static final File saveFile = new File(dataDir, saveFileName);

	/**
	 * 
	 * @see - 路线规划
	 */
	RoutePlan routePlan = new RoutePlan();

	/**
	 * 
	 * @see - 路线规划起点
	 */
	private Poi startPoi = null;
	/**
	 * 
	 * @see - 路线规划终点
	 */
	private Poi endPoi = null;
	/**
	 * 
	 * @see - 路线规划途经点
	 */
	private ArrayList<Poi> viaPois = new ArrayList<Poi>();
	/**
	 * 
	 * @see - 自动导航模式标识
	 */
	private int autoNaviMode = 0;

	/**
	 * 
	 * @see - 路线管理器
	 */
	private NaviRouteManager naviRouteManager;
	/**
	 * 
	 * @see - 是否考虑体验店
	 */
	private boolean isConsiderExp = false;
	/**
	 * 
	 * @see - 体验店url
	 */
	private String expUrl = "";

	/**
	 * 
	 * @see - 一键TMC路线标识
	 */
	private boolean isHomeOrCompanyTmcRoute = false;

	/**
	 * 构造函数 <br>
	 * 初始化配置(Config)
	 * 
	 */
	public RoutePoisInfo() {
		naviRouteManager = NaviRouteManager.getInstance();
		// The congestion bit is only applied when a network connection exists at construction
		// time; otherwise the bit keeps whatever value the new RoutePlan starts with.
		if (NetStatusManager.getInstance().isConnected()) {
			avoidCongestion(FDUserPreference.Navi_AVOID_TMC.get());
		}
		initConfig();
		// Departure time starts at zero for every new instance; clonePoisInfo and setDepartureTime
		// overwrite it.
		year = 0;
		month = 0;
		day = 0;
		hour = 0;
		minute = 0;
	}

	public boolean isConsiderExp() {
		return isConsiderExp;
	}

	public void setConsiderExp(boolean isConsiderExp) {
		this.isConsiderExp = isConsiderExp;
	}

	public String getExpUrl() {
		return expUrl;
	}

	public void setExpUrl(String expUrl) {
		this.expUrl = expUrl;
	}

	/**
	 * 
	 * @see - 克隆一个对象
	 */
	public static RoutePoisInfo clonePoisInfo(RoutePoisInfo v) {
		// The copy builds its preference bits from the current user preferences through the
		// constructor, so v's routePlan bits and autoNaviMode are not carried over.
		RoutePoisInfo result = new RoutePoisInfo();
		// getStartPoi falls back to the current location, so the copy always has an explicit start
		// even when v had none.
		result.startPoi = Poi.clonePOI(v.getStartPoi());
		result.endPoi = Poi.clonePOI(v.getEndPoi() == null ? new Poi() : v.getEndPoi());
		for (Poi p : v.viaPois) {
			result.viaPois.add(Poi.clonePOI(p));
		}
		result.isHomeOrCompanyTmcRoute = v.isHomeOrCompanyTmcRoute;
		result.year = v.year;
		result.month = v.month;
		result.day = v.day;
		result.hour = v.hour;
		result.minute = v.minute;
		result.expUrl = v.expUrl;
		result.isConsiderExp = v.isConsiderExp;
		return result;
	}

	/**
	 * 
	 * @see - 导航行为设置
	 */
	private void initConfig() {
		// Order matters because later calls clear bits set by earlier ones. For example, with
		// avoid-highway and the highway rule both on, avoidHighway sets 0x0800, then
		// setHighwayRule clears 0x0800 and sets 0x02, so the highway rule wins.
		avoidHighway(FDUserPreference.Navi_AVOID_HIGHWAY.get());
		avoidSailing(FDUserPreference.Navi_AVOID_SAIL.get());
		avoidToll(FDUserPreference.Navi_AVOID_TOLL.get());
		setHighwayRule(FDUserPreference.Navi_HIGHWAY_STATE.get());
		setShortwayRule(FDUserPreference.Navi_SHORTWAY_STATE.get());
	}

	/* GET SET */
	/**
	 * 
	 * @see - 设置地点信息
	 */
	public void set(RoutePoisInfo routeinfo) {
		// The setters ignore null, so a null end in routeinfo leaves this object's end unchanged.
		setStartPoi(routeinfo.getStartPoi());
		setEndPoi(routeinfo.getEndPoi());
		setViaPois(routeinfo.getViaPois());
	}

	/**
	 * 
	 * @see - 清除路线规划
	 */
	public void cleanPlan() {
		// After this, getStartPoi falls back to the last known location and getEndPoi returns
		// null.
		viaPois.clear();
		startPoi = null;
		endPoi = null;
	}

	/**
	 * 获取起点，未设置时返回当前位置
	 */
	@NonNull
	public Poi getStartPoi() {
		if (startPoi == null) {
			return LocationController.getInstance().getLastPoi();
		}
		return startPoi;
	}

	public void setStartPoi(@Nullable Poi poi) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , startPoi = " + String.valueOf(poi));
		}
		// Null is ignored, so this setter cannot clear the start; cleanPlan does that. A clone is
		// stored so that later edits to the caller's object do not leak in.
		if (poi != null) {
			startPoi = Poi.clonePOI(poi);
		}
	}

	public Poi getEndPoi() {
		return endPoi;
	}

	public void setEndPoi(@Nullable Poi poi) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , endPoi = " + String.valueOf(poi));
		}
		if (poi != null) {
			endPoi = Poi.clonePOI(poi);
		}
	}

	@NonNull
	public ArrayList<Poi> getViaPois() {
		// Returns the live list, so changes made by callers affect the next getRoutePlan.
		return viaPois;
	}

	public void setViaPois(@Nullable ArrayList<Poi> viaPois) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , viaPois = " + String.valueOf(viaPois));
		}
		// Replaces the contents rather than the list object, so references returned earlier by
		// getViaPois stay valid.
		this.viaPois.clear();
		for (Poi poi : viaPois) {
			this.viaPois.add(Poi.clonePOI(poi));
		}
	}

	/**
	 * @see #autoNaviMode
	 */
	public int getAutoNaviMode() {
		return autoNaviMode;
	}

	/**
	 * @see #autoNaviMode
	 */
	public void setAutoNaviMode(int autoNaviMode) {
		this.autoNaviMode = autoNaviMode;
	}

	/**
	 * 
	 * @see - 获取路线规划
	 */
	public RoutePlan getRoutePlanNoVia() {
		// Builds the plan from start and end only. Any via points are left out of this plan.
		routePlan.clearDestinations();
		Poi newStartPoi = getStartPoi();
		// A start labelled with the localized "my location" string is swapped for the freshest fix
		// from the location manager.
		if (newStartPoi.getFitName().equals(GlobalUtil.getResources().getString(R.string.fdnavi_my_location))) {
			newStartPoi = MapBarLocationManager.getInstance().getLastPoi();
		}

		/* 设置路线规划起点 */
		newStartPoi.checkAndSupplement();
		routePlan.setStartPoint(newStartPoi.toPoiFavorite());

		/* 设置路线规划终点 */
		Poi endPoi = getEndPoi();
		// With no end point only the start is set, which leaves the plan with a single
		// destination.
		if (endPoi != null) {
			endPoi.checkAndSupplement();
			routePlan.setEndPoint(endPoi.toPoiFavorite());
		}

		return routePlan;
	}

	/**
	 * 
	 * @see - 获取路线规划
	 */
	public RoutePlan getRoutePlan() {
		// Same start and end handling as getRoutePlanNoVia, then adds the via points in list order
		// and the truck vehicle info.
		routePlan.clearDestinations();
		Poi newStartPoi = getStartPoi();
		if (newStartPoi.getFitName().equals(GlobalUtil.getResources().getString(R.string.fdnavi_my_location))) {
			newStartPoi = MapBarLocationManager.getInstance().getLastPoi();
		}

		/* 设置路线规划起点 */
		newStartPoi.checkAndSupplement();
		routePlan.setStartPoint(newStartPoi.toPoiFavorite());

		/* 设置路线规划终点 */
		Poi endPoi = getEndPoi();
		if (endPoi != null) {
			endPoi.checkAndSupplement();
			routePlan.setEndPoint(endPoi.toPoiFavorite());
		}
		/* 设置路线规划途经点 */
		for (Poi p : getViaPois()) {
			p.checkAndSupplement();
			routePlan.addWayPoint(p.toPoiFavorite());
		}

		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
		// When no vehicle info exists, setVehicleInfo is not called at all.
		if(vehicleInfo!=null){
			routePlan.setVehicleInfo(vehicleInfo);
		}
		return routePlan;
	}

	public void saveRoutePlanInfo() {
		// 保存最后一次导航路线和信息
		RoutePlan plan = null;
		// The plan saved is the one from the active navigation session, not this object's
		// routePlan. A session without a route surfaces as a NullPointerException, which is
		// treated like a null plan.
		try {
			plan = NaviSession.getInstance().getRoute().getPlan();
		} catch (NullPointerException e) {
		}
		if (plan == null) {
			// Without a plan, nothing is written: neither the file nor any of the preferences.
			return;
		}
		// The old file is removed before plan.save writes the new one.
		if (saveFile.exists()) {
			saveFile.delete();
		}
		plan.save(saveFile.getAbsolutePath());
		NaviPreferences.setLastNaviWalkMode(NaviStatus.NAVI_WALK.isActive());
		NaviPreferences.updateNaviTime();
		// The saved road name is the end point's display name. The route index is the one
		// currently selected in the route manager.
		NaviPreferences.setLastNaviRoadName(endPoi.getFitName());
		NaviPreferences.setLastNaviRouteIndex(naviRouteManager.getSelectedRouteIndex());
		/* -----------------------体验店导航运行状态存储---------------------- */
		NaviPreferences.setLastNaviIsExp(isConsiderExp);
		NaviPreferences.setLastNaviExpUrl(expUrl);
		/* -----------------------体验店导航代码结束---------------------- */

	}

	public boolean loadRoutePlanInfo() {
		// 读取上次保存的导航路线
		NaviStatusController.InstanceHolder.naviStatusController.setWalkMode(NaviPreferences.getLastNaviWalkMode());
		boolean isLoad = routePlan.load(saveFile.getAbsolutePath());
		if (!NaviStatus.NAVI_WALK.isActive()) {
			naviRouteManager.setCarSelectedRouteIndex(NaviPreferences.getLastNaviRouteIndex());
		}
		// The points are rebuilt from routePlan even if load returned false.
		getRoutePlanInfo(routePlan);
		/* -----------------------体验店导航运行状态读取---------------------- */
		isConsiderExp = NaviPreferences.getLastNaviIsExp();
		expUrl = NaviPreferences.getLastNaviExpUrl();
		// True only when the file loaded and holds at least a start and an end; a plan with one
		// destination returns false.
		return isLoad && routePlan.getDestinationNum() >= 2;
	}

	private void getRoutePlanInfo(RoutePlan routePlan) {
		viaPois.clear();
		// Destination 0 becomes the start, the last one becomes the end, and the rest become via
		// points. With 4 destinations: 0 is the start, 1 and 2 are via points, and 3 is the end.
		// With only 1 destination, just the start is set and any old end remains.
		for (int i = 0; i < routePlan.getDestinationNum(); i++) {
			if (i == 0) {
				setStartPoi(Poi.valueOf(routePlan.getDestination(i)));
			} else if (i == routePlan.getDestinationNum() - 1) {
				setEndPoi(Poi.valueOf(routePlan.getDestination(i)));
			} else {
				viaPois.add(Poi.valueOf(routePlan.getDestination(i)));
			}
		}
	}

	/**
	 * 
	 * @see - 避开交通拥挤
	 */
	public void avoidCongestion(boolean isAvoidCongestion) {
		// Toggles bit 0x1000000 of the route preference.
		setRouteParm(isAvoidCongestion, 0x1000000);
	}

	/**
	 * 
	 * @see - 设置路线偏好
	 */
	private void setRouteParm(boolean isAvoid, int value) {
		// Sets or clears only the given bits and leaves the others untouched. For example, 0x0802
		// with isAvoid false and value 0x02 becomes 0x0800.
		int routePreference = routePlan.getRoutePreference();
		if (isAvoid) {
			routePlan.setRoutePreference(routePreference | value);
		} else {
			routePlan.setRoutePreference(routePreference & ~value);
		}
	}

	/**
	 * 
	 * @see - 设置高速公路偏好
	 */
	public void setHighwayRule(boolean isUseHighWay) {
		// Turning the rule on clears bits 0x01, 0x100, 0x800 and 0x1000 before setting 0x02;
		// turning it off only clears 0x02.
		if (isUseHighWay) {
			setRouteParm(false, 0x01);
			setRouteParm(false, 0x100);
			setRouteParm(false, 0x800);
			setRouteParm(false, 0x1000);
			setRouteParm(false, 0x0800);
		}
		setRouteParm(isUseHighWay, 0x02);
	}

	/**
	 * 
	 * @see - 设置时间最短偏好
	 */
	public void setShortwayRule(boolean isTimeBest) {
		if (isTimeBest) {
			// Bits 0x01 and 0x02 are kept exclusive: setting 0x01 clears 0x02 first.
			setRouteParm(false, 0x02);
		}
		setRouteParm(isTimeBest, 0x01);
	}

	/**
	 * @see #isAvoidFlag(int)
	 */
	public boolean avoidHighway() {
		return isAvoidFlag(0x0800);
	}

	/**
	 * 
	 * @see - 避免高速公路
	 */
	public void avoidHighway(boolean isAvoidHighway) {
		if (isAvoidHighway) {
			// Avoiding highways clears the 0x02 rule bit before setting 0x0800.
			setRouteParm(false, 0x02);
		}
		setRouteParm(isAvoidHighway, 0x0800);
	}

	/**
	 * @see #isAvoidFlag(int)
	 */
	public boolean avoidSailing() {
		return isAvoidFlag(0x0200);
	}

	/**
	 * 
	 * @see - 避免渡轮
	 */
	public void avoidSailing(boolean isAvoidSailing) {
		setRouteParm(isAvoidSailing, 0x0200);
	}

	/**
	 * @see #isAvoidFlag(int)
	 */
	public boolean avoidToll() {
		return isAvoidFlag(0x0100);
	}

	/**
	 * 
	 * @see - 避免收费
	 */
	public void avoidToll(boolean avoidToll) {
		if (avoidToll) {
			// Avoiding tolls clears 0x02 before setting 0x0100, just as avoidHighway does.
			setRouteParm(false, 0x02);
		}
		setRouteParm(avoidToll, 0x0100);
	}

	/**
	 * 
	 * @see - 获取保存标识
	 * @return <i>若返回<code>true</code>的话证明，已标记进行忽略</i>
	 */
	public boolean isAvoidFlag(int routePreference) {
		// True only when every bit of the mask is set. For mask 0x0900, both 0x0800 and 0x0100
		// must be present.
		return ((routePlan.getRoutePreference() & routePreference) == routePreference);
	}

	/**
	 * @see #isHomeOrCompanyTmcRoute
	 */
	public boolean isHomeOrCompanyOrTmcRoute() {
		return isHomeOrCompanyTmcRoute;
	}

	/**
	 * @see #isHomeOrCompanyTmcRoute
	 */
	public void setHomeOrCompanyOrTmcRoute(boolean isHomeOrCompanyTmcRoute) {
		this.isHomeOrCompanyTmcRoute = isHomeOrCompanyTmcRoute;
	}

	@Override
	public String toString() {
		// The departure time and the fields used by saveRoutePlanInfo for exp state are not
		// included.
		return "RoutePoisInfo{" + "routePlan=" + routePlan + ", startPoi=" + startPoi + ", endPoi="
				+ endPoi + ", viaPois=" + viaPois + ", autoNaviMode=" + autoNaviMode + ", isHomeOrCompanyTmcRoute="
				+ isHomeOrCompanyTmcRoute + "}";
	}

	/** 出发年 */
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int hour = 0;
	private int minute = 0;

	/**
	 * Values are stored as given, without any range check.
	 */
	public void setDepartureTime(int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
