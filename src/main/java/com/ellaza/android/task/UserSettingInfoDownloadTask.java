/*
 * Pulls the signed-in user's navigation and schedule settings from the server and applies whatever
 * differs from the local values. excute starts two independent requests, phone settings and
 * schedule settings. Each one either records changed items in SettingHelper and later applies
 * them, or, when the server holds nothing, uploads the local copy instead. The change flags are
 * shared state between the two callbacks. The apply methods read them through getIfChange before
 * SettingHelper.addItems runs again, so the apply methods must be called before addItems.
 */
package com.ellaza.android.task;

import android.text.TextUtils;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.SettingHelper;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;

/**
 * 用户设置信息下载
 *
 */

public class UserSettingInfoDownloadTask extends BaseTask{
    /**
     * Returns immediately for a non-user account, so guests never send either request. Exceptions
     * thrown while the requests are being set up are caught and dropped.
     */
    @Override
    public void excute() {
        try {
            if(!UserCommondata.getG_instance().isG_user()){
                return;
            }
            // Runs before any response arrives, so the item set that checkItemChange compares
            // against is ready first.
            SettingHelper.getInstance().addItems();
            NaviSettingPresenter naviSettingPresenter = new NaviSettingPresenter();
            naviSettingPresenter.getNaviSetting(NaviSettingPresenter.NAVI_TYPE_PHONE, new CommonPresenterListener() {

                @Override
                public void onComplete(Object o) {
                    // The response object is cast to UserNaviSettingModel without a check, so the
                    // presenter must pass that type.
                    UserNaviSettingModel.NaviSettingBean naviSettingBean = ((UserNaviSettingModel) o).getNaviSetting();
                    // A missing bean and an update time of 0 are both treated as no stored
                    // settings on the server. For example, updateTime 0 skips every
                    // checkItemChange call and uploads the local preferences instead.
                    if(naviSettingBean !=null&&naviSettingBean.getUpdateTime()!=0){
                        // Each call pairs a local preference with the server value so that
                        // SettingHelper can mark the items that differ. Only marked items are
                        // reapplied by setSystemParam.
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_SCREEN_POWER, naviSettingBean.isScreenPower());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_ROTATE_MAP, naviSettingBean.isRotateMap());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_AUTO_DOWNLOAD, naviSettingBean.isAutoDownload());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_TMC, naviSettingBean.isAvoidTMC());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_HIGHWAY, naviSettingBean.isAvoidHighway());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_TOLL, naviSettingBean.isAvoidToll());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_HIGHWAY_STATE, naviSettingBean.isHighwayState());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_SHORTWAY_STATE, naviSettingBean.isShortwayState());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_SAIL, naviSettingBean.isAvoidSail());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_OVER_WEIGHT, naviSettingBean.getOverWeight());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ADAS, naviSettingBean.isAdas());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_TRUCK_LIMIT, naviSettingBean.isTruckLimit());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_GUIDANCE, naviSettingBean.getGuidance());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY, naviSettingBean.isElectronRoadPlay());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD, naviSettingBean.isElectronOtherBroad());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR, naviSettingBean.isOnlineRoute());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR, naviSettingBean.isOnlineSearch());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_CAR_LOGO, naviSettingBean.getCarIcon());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Map_NIGHT_MODE, naviSettingBean.getNightMode());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_COLOR_MODE, naviSettingBean.getColorMode());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_INTEREST, naviSettingBean.getInterest());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_FAVOURITE, naviSettingBean.isFavorite());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_SMALL_MAP, naviSettingBean.isSmallMap());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_AUTO_MAGNIFY, naviSettingBean.isAutoMagnify());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_VOICE_SETTING, naviSettingBean.getNaviVoice());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_FONT_SIZE, naviSettingBean.getMapFontSize());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.TRUCK_DEFAULT, naviSettingBean.getSelectCar());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.COMMON_NAVI, naviSettingBean.isCommonNavi());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_ZOOM_SHOW_ENABLE, naviSettingBean.isZoomShowEnable());
                        // The selected car hash is handed to CarsUtils directly, as well as being
                        // recorded against TRUCK_DEFAULT above.
                        CarsUtils.getInstance().setDefaultHash(naviSettingBean.getSelectCar());
                        // The apply step is posted to the shared handler rather than run inside
                        // the callback. It runs both apply methods, including the schedule one,
                        // and then calls addItems last.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                            setSystemParam();
                            setScheduleSystemParam();
                            SettingHelper.getInstance().addItems();
                            }
                        });
                    }else{
                        // No server copy exists, so the current local preferences are pushed up
                        // through the upload task.
                        UserSettingInfoUploadTask userSettingInfoUploadTask = new UserSettingInfoUploadTask();
                        userSettingInfoUploadTask.excute();
                    }

                }

                // A failed request leaves local settings untouched and is not retried here.
                @Override
                public void onFail(Object o) {

                }
            });
            //日程同步
            NaviSettingPresenter naviScheduleSettingPresenter = new NaviSettingPresenter();
            // The second request uses the schedule type and runs independently of the first, so
            // the two responses may arrive in either order.
            naviScheduleSettingPresenter.getNaviSetting(NaviSettingPresenter.NAVI_TYPE_SCHEDULE, new CommonPresenterListener() {
                @Override
                public void onComplete(Object o) {
                    // Only the track setting part of the response is read here. The navigation
                    // part is handled by the phone request.
                    UserNaviSettingModel.TrackSettingBean scheduleSettingBean = ((UserNaviSettingModel) o).getTrackSetting();
                    if(scheduleSettingBean !=null&&scheduleSettingBean.getUpdateTime()!=0){
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT, scheduleSettingBean.isAutoSynchronousFootPrint());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_SYNCHRONOUS_TRACK, scheduleSettingBean.isAutoSynchronousTrack());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.SAVE_TO_LOCAL, scheduleSettingBean.isSaveToLocal());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION, scheduleSettingBean.isAutoRecordFirstClickLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_OPEN_LOCATION, scheduleSettingBean.isAutoRecordOpenLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_END_LOCATION, scheduleSettingBean.isAutoRecordEndLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_TRACK, scheduleSettingBean.isAutoRecordTrack());
                        // Applies the phone and schedule flags before addItems clears them, as
                        // in the phone branch, whichever response came first.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setSystemParam();
                                setScheduleSystemParam();
                                SettingHelper.getInstance().addItems();
                            }
                        });

                    }else{
                        // With no schedule settings on the server, the local schedule preferences
                        // are uploaded by their own task.
                        UserScheduleSettingInfoUploadTask userScheduleSettingInfoUploadTask = new UserScheduleSettingInfoUploadTask();
                        userScheduleSettingInfoUploadTask.excute();
                    }

                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Applies each changed phone setting to the running subsystems, reading the new value back
     * from its FDUserPreference. It does nothing until NativeEnv reports it is initialised.
     */
    private void setSystemParam(){
        if(!NativeEnv.isInited()){
            return;
        }


        // The screen light is opened or closed on the main activity, according to the new boolean.
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.System_SCREEN_POWER)){//屏幕常亮
            if(FDUserPreference.System_SCREEN_POWER.get()){
                SettingsUtil.openScreenLight(GlobalUtil.getMainActivity());
            }else{
                SettingsUtil.closeScreenLight(GlobalUtil.getMainActivity());
            }
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.System_ROTATE_MAP)){
            MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, FDUserPreference.System_ROTATE_MAP.get());
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ADAS)){


            // Passes the stored ADAS boolean directly to Adas.
            Adas.setAdasFunctionState(FDUserPreference.Navi_ADAS.get());

        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_TRUCK_LIMIT)){
            MapManager.getInstance().OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_GUIDANCE)){
            NaviManager.getInstance().setGuidancdMode(FDUserPreference.Navi_GUIDANCE.get());
        }
        // Only turning camera broadcast on also enables voice. Turning it off leaves the voice
        // state as it was.
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY)){
            boolean NeedCamera = FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get();
            ElectronEyeController.InstanceHolder.electronController.setCameraType(NeedCamera);
            if(NeedCamera){
                ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
            }
        }
        // The same rule applies here: voice is enabled only when the other-warning filter becomes
        // true.
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD)){
            boolean otherFilterWarning = FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get();
            ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(otherFilterWarning);
            if(otherFilterWarning){
                ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
            }
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR)){   // 优先在线离线算路
            // The route mode is reset before the map's data preference is set, both driven by the
            // online-route change.
            NaviManager.getInstance().resetRouteMode();    //重置算路模式
            MapManager.getInstance().setDataPreference();
        }
        SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR);
        // Runs on every call, whether or not the car logo preference changed.
        CarLogoUtils.getInstance().initCarLogo();
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Map_NIGHT_MODE)){   //白天／夜间模式
            // The mode is read from DayNightChangeManager, not from the preference, and is then
            // both saved and applied to the map.
            int nightMode = DayNightChangeManager.getInstance().getNightMode();
            DayNightChangeManager.getInstance().saveNightMode(nightMode);
            DayNightChangeManager.getInstance().setMapNightMode(nightMode);
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_COLOR_MODE)){   //地图颜色

            // Only MAP_COLOR_BLUE selects the cold style sheet. Every other value falls back to
            // the default sheet. The main map and the small map always receive the same sheet.
            if( FDUserPreference.MAP_COLOR_MODE.get()== Configs.MAP_COLOR_BLUE ) {
                MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
                SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
            }else{
                MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
                SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
            }
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_INTEREST)){  //大头针显示
            // An empty interest string skips selectPoi, leaving the current selection as it is.
            if(!TextUtils.isEmpty(FDUserPreference.MAP_INTEREST.get())){
                MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
            }
        }

        if(SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_VOICE_SETTING)){
            TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_FONT_SIZE)){
            MapManager.getInstance().updateMapFontSizeStyle();
        }
        // Runs on every call, independent of any change flag.
        TruckInformationSettingController.getInstance().changeVehicleInfo();
    }

    /**
     * Applies changed schedule sync flags to TripPlanManage natively. Like setSystemParam, it does
     * nothing before NativeEnv is initialised.
     */
    private void setScheduleSystemParam(){
        //行程同步
        if(!NativeEnv.isInited()){
            return;
        }
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT)){
            TripPlanManage.nativeSetAutoUpLoadDestData(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.get());
        }
        // One track flag drives two native switches, trip plan upload and trail upload, with the
        // same value.
        if(SettingHelper.getInstance().getIfChange(FDUserPreference.AUTO_SYNCHRONOUS_TRACK)){
            TripPlanManage.nativeSetAutoUpLoadTripPlanData(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
            TripPlanManage.nativeSetAutoUpLoadTrail(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
        }
    }
}
