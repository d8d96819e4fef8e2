/*
 * Brings the map to its startup state after the engine is ready. It stores the weather service URL
 * and key, starts the navigation engine, and centres the camera on the last known location at the
 * saved zoom. It applies the traffic, sky, position, regulation, electronic-eye and rotation
 * settings and loads the home, company and normal favourites into PoiSearchHelper. Near the end it
 * runs MapManager.init(), reapplies the night mode and calls complate().
 */
package com.ellaza.android.task;

import android.graphics.Point;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.Weather;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.electroniceye.ElectronicEyeAnnotationManagerHelper;
import com.ellaza.android.manager.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.Vector;

public class MapBehindTask extends BaseTask {

	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	private final MapManager mapState = MapManager.getInstance();
	private final DayNightChangeManager dayNightChangeManager = DayNightChangeManager.getInstance();
	@Override
	public void excute() {
		// The weather key and URL both come from the weather entry in UrlHelper.
		ServiceUrlModel.DetailedBean.InfosBean infosBean = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_WEATHER);
		//天气服务URL和key的存储
		Weather.getInstance().setApiKey(infosBean.getApikey());
		Weather.getInstance().setUrl(infosBean.getUrl());
		NaviManager.getInstance().initNaviEngine();
		MapManager.getInstance().setDataPreference();
		//设置默认的地图状态，即：默认拖移到我当前（或最后一次）的位置
		Point point = new Point();
		// The last location is converted into a Point in place before it is used as the world
		// centre.
		GISUtils.locationToPoint(LocationController.getInstance().getLastLocation(), point);
		mapCameraManager.setWorldCenter(point, MapChangeSource.INIT);
		// 读取上次程序退出时地图所在的级别，如果没有找到记录，默认缩放至级别1.01
		int zoomLevel = PreferencesConfig.MAP_ZOOM_VIEWER_INFO.get();
		// The saved zoom is an int. Only values above 0 are used. 0 or less falls back to 1.01.
		// For example, a saved 12 gives zoom 12, and a saved 0 gives 1.01.
		if (zoomLevel > 0) {
			mapCameraManager.setZoomLevel(zoomLevel, MapChangeSource.INIT);
		} else {
			mapCameraManager.setZoomLevel(1.01f, MapChangeSource.INIT);
		}
		// Traffic is only switched on here, never off, depending on the saved TMC state.
		if (LaysPanelPreferences.getTmcState())
			mapState.enableTraffic(true);

		//设置天空背景	
		mapState.getMapRenderer().setSkyFactor(0.6F);
		//初始化定位图层,及在地图载入完成前定位到我的位置
		MyPositionHelper.getInstance().initMyPositionForMapLoaded();
		initFav();

		// The truck-limit preference decides whether the regulation layers opened below are all
		// enabled.
		boolean is = FDUserPreference.Navi_TRUCK_LIMIT.get();
		FDLogic.getInstance().setRestrictionBrowserState(UrlHelper.getInstance().getUrl(UrlType.TYPE_REGULATION));
		// The restrict-area renderer is created before OpenAllRegulationLayer is called.
		MapManager.getInstance().getMapRenderer().createRestrictAreaRender();
		MapManager.getInstance().OpenAllRegulationLayer(is);
		// These two calls only fetch the helper instances and discard them.
		ElectronicEyeAnnotationManagerHelper.getInstance();
		ElectronicEyeSignAnnotationManagerHelper.getInstence();
		//设置地图旋转
		MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, FDUserPreference.System_ROTATE_MAP.get());

		MapManager.getInstance().init();
		// Reapplies the current night mode so the map style matches it at startup.
		dayNightChangeManager.setNightMode(dayNightChangeManager.getNightMode());
		MapManager.getInstance().getMapRenderer().enableEnrouteSignLayer(true);
		complate();
	}

	/**
	 * Loads the category 1 favourites as normal favourites. It then looks up two common addresses,
	 * storing trench 2 as company and trench 1 as home. Each is added only if it is non-null and
	 * available, and it is tagged HOME or COMPANY before being passed to PoiSearchHelper.
	 */
	private void initFav() {
		FavoriteUtils.getInstance().init();
		//初始化poi
		Vector vector = FavoriteProviderUtil
				.queryDatasByCategory(
						GlobalUtil.getContext(),
						1);
		// The Vector is copied into an ArrayList because addNormalFav takes a list.
		ArrayList list = new ArrayList<>(vector);
		PoiSearchHelper.getInstance().addNormalFav(list);
		//常用地址
		Poi company = FavoriteProviderUtil.queryOftenAddressByTrench(
				GlobalUtil.getContext(), 2, true);
		Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(
				GlobalUtil.getContext(), 1, true);
		if (home != null && home.isAvailable()) {
			home.getPOITags().add(POIType.HOME);
			PoiSearchHelper.getInstance().addHomeFav(home);
		}
		if (company != null && company.isAvailable()) {
			company.getPOITags().add(POIType.COMPANY);
			PoiSearchHelper.getInstance().addCompanyFav(company);
		}

	}

}
