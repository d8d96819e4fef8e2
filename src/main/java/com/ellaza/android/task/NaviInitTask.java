/*
 * Runs the navigation setup steps in one synchronous pass and then reports completion. It enables
 * navigation voice playback, gives the session its TMC URL, initialises the lane detector,
 * electronic-eye manager and cruise voice, and starts the native camera, truck, restriction and
 * voice speakers. It then picks the en-route restriction URL and van mode from the guide type.
 * After that it configures the TTS role, the search URL, the dynamic 4S file, car logos,
 * route-wander logic and new-function tips. The engine timer's exceptions are swallowed so that
 * complate is always reached.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.newfunctiontip.NewFunctionTip;
import com.fenmerex.navi.util.restrictsearch.RestrictSearchHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.PhysicalRestrictionSpeaker;
import com.ellaza.android.logic.RegulationRestrictionSpeaker;
import com.ellaza.android.logic.TruckInfoSpeaker;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.navi.LaneDetector;
import com.ellaza.navi.NaviSession;

/**
 * 负责初始化导航相关工具以及导航相关的配置信息。
 */
public class NaviInitTask extends BaseTask {

	@Override
	public void excute() {
		SettingPreferences.NAVI_VOICE_PLAY.set(true);
		// The en-route TMC URL comes from UrlHelper, so it depends on the service URL model
		// already being loaded.
		NaviSession.getInstance().setEnrouteTiUrlBase(UrlHelper.getInstance().getUrl(UrlType.TYPE_NAVI_TMC));
		// 初始化导航车道线相关工具。
		LaneDetector.getInstance().init();
		// 初始化 '欢迎使用导航功能' 播放初始设定.
		SettingPreferences.WELCOME_VOICE_PLAY.get();
		// 保存主地图初始状态下是否播放语音.
		UserSettingController.getInstance().setMainVoicePlayState(SettingPreferences.MAIN_MAP_VOICE_PLAY.get());
		// 全部语音设置状态为false
		NaviController.InstanceHolder.naviController.enableAllVoice(false);
		NaviController naviController = NaviController.InstanceHolder.naviController;
		// 初始化电子眼播报控制器
		ElectronicEyeManager.getInstance().init();
		// 初始化语音巡航播报状态
		NaviUtils.cruisePlayInit();
        // 初始化ADAS功能状态。
        Adas.setAdasFunctionState(FDUserPreference.Navi_ADAS.get());
        // 初始化限行信息的播报。
        FDLogic.getInstance().CreateRouteRestrictionGetter();
        // 创建路线限行图标图层。
        MapManager.getInstance().getMapRenderer().CreateRouteRestrictionIconLayer();
        CameraReporter.nativeInit();
        CameraReporter.nativeAddListener();
        TruckInfoSpeaker.nativeInit();
        FDLogic.getInstance().init();
		PhysicalRestrictionSpeaker.nativeInit();
		RegulationRestrictionSpeaker.nativeInit();
        VoiceSpeaker.nativeInit();
        // The guide type also sets the route URL, and it drives the branch below.
        int guidType = HmiCommondata.getG_instance().getGuidType();
        HmiCommondata.getG_instance().setRouteUrl(guidType);
        // Truck guidance uses the truck restriction URL and turns van mode on. Car guidance and
        // any unrecognised type both fall back to the car URL with van mode off.
        if (guidType == GuideType.GUIDE_TRUCK) {
            FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION));
            ElectronEyeController.InstanceHolder.electronController.setVanMode(true);
        } else if (guidType == GuideType.GUIDE_CAR) {
            FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
            ElectronEyeController.InstanceHolder.electronController.setVanMode(false);
        } else {
            FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
            ElectronEyeController.InstanceHolder.electronController.setVanMode(false);
        }

		// The callback is registered before the role is applied. When the engine reports that no
		// TTS voice exists, it writes 1 into the voice setting preference.
		TTSManager.setOnTTsNotExistCallback(new TTSManager.OnTTsNotExistCallback() {
			@Override
			public void callBack() {
				FDUserPreference.Navi_VOICE_SETTING.set(1);
			}
		});
		TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());
        SearchController.InstanceHolder.searchController.setmSearchUrl(UrlHelper.getInstance().getUrl(UrlType.TYPE_SEARCH));
        // 初始化动态4S文件
        Dynamic4SController.getInstance().initDynamic4sFile();
        CarLogoUtils.getInstance().initCarLogo();
		RestrictSearchHelper.getInstance();
		RouteWanderLogic.getInstance().init();
		initNewFunction();
		try {
		    NativeEnv.startEngTimer();
		} catch (Exception e) {
		}
		complate();
	}
	
	private void initNewFunction(){
		NewFunctionTip.getInstance().init("NAVIGATION_SETTING",PreferencesConfig.NEW_FUNCITION_SAFE_ROUTE);
	}

	/**
	 * Applies the saved interest-point selection now and again once the "cn" data package has
	 * finished downloading.
	 */
	private void initNearby() {
	    // 初始化地图兴趣点图标的显示。
        MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
        DatastoreController2.getInstance().setOnStatusChangeListener(new DatastoreController2.OnDatastoreItemStatusChangeListener() {
			
			private boolean isCnDownloaded = false;

			@Override
			public void onStatusChange() {
				LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem("cn");
				if (item == null) {
					return;
				}
				// This counts as finished only when the item is downloaded and its state is
				// FLAG_NONE.
				if (item.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
						&& item.getState() == EnumDownloadState.FLAG_NONE) {
					// isCnDownloaded lets the refresh be posted only on the first finished status.
					// The post runs it through the global handler instead of the caller's thread.
					if (!isCnDownloaded) {
						GlobalUtil.getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								// cn包下载完成，重新更新兴趣点图标。
								MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
							}
						});
					}
					isCnDownloaded = true;
				}
			}
			
			@Override
			public void onItemStatusChange() {
				
			}
			
			@Override
			public void onChange() {
			}
		});
    }
}
