/*
 * Wraps a native navigation library: Java callers reach native code through thin delegating
 * methods, and the native side calls back into the singleton on restriction-area taps, POI clicks,
 * facility loads, restriction updates and map annotation clicks. getInstance must build the object
 * and then register it through nativeSetLogic before any callback can reach it, and the static
 * initializer loads the library before any native method runs. The numOfTruck counters are the
 * shared state: the load and update callbacks fill them, the route listeners clear them when a
 * route starts, and getRestrictionNum and getRestrictionVisibility read them. Request signing
 * combines URL records from UrlHelper with SignManager and pushes the results into native code,
 * and a few native calls are bracketed by NativeEnv.lockSync/unlockSync.
 */
package com.ellaza.android.logic;

import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.onlineservice.model.ServiceUrlModel.DetailedBean;
import com.welvivik.onlineservice.model.ServiceUrlModel.DetailedBean.InfosBean;
import com.welvivik.onlineservice.model.ServiceUrlModel.DetailedBean.SignkeyInfos;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.PopViewManager.OnDismissListener;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.sign.SignManager;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager.RouteCommomOverlay;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.SWaterInRoute;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.navi.WaterInfoWithRoute;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 导航引擎与外部交互封装类
 */
public class FDLogic {
    /**
     * Lazily created singleton, and the instance that native callbacks act on once getInstance has
     * passed it to nativeSetLogic.
     */
    static FDLogic g_logic = null;

    /**
     * Registered with NaviManager as a route listener in the constructor; a STARTED event zeroes
     * every facility and restriction counter.
     */
    private RouteEventInfoListener routeListener = new RouteEventInfoListener();

    /**
     * A second instance of the same listener, registered for reroute events, so a reroute that
     * reports STARTED also clears the counters.
     */
    private RouteEventInfoListener routeListenerAuto = new RouteEventInfoListener();

    /**
     * Watches only the STARTED event type and ignores all others, resetting numOfTruck so counts
     * from a previous route are not shown for the new one.
     */
    private class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {

        @Override
        public void onEvent(RouteEventInfo event) {
            if (event.getEvent() == RouteEventType.STARTED) {
                cleanRestrictionNum();
            }
        }

    }

    /**
     * 单例
     */
    public static FDLogic getInstance() {
        // Registration follows construction, so the constructor's listener and signing setup is
        // done before native code can call back into this object.
        if (g_logic == null) {
            g_logic = new FDLogic();
            g_logic.nativeSetLogic(g_logic);
        }
        return g_logic;
    }

    /**
     * One counter per installation type, indexed by TruckInstallationType constants from 0 to
     * TRUCK_ALL - 1; it is built before the constructor body runs, so the listeners registered
     * there always find it allocated.
     */
    private int[] numOfTruck = new int[TruckInstallationType.TRUCK_ALL];

    static {
        // Runs once when the class is initialized, ahead of every native method declared below; if
        // the library is missing, class initialization fails.
        System.loadLibrary("sdk");
    }

    /**
     * Initializes the signer with the URL detail bean, sends the device IMEI to native code,
     * registers per-URL API key parameters, and then attaches both route listeners.
     */
    public FDLogic() {
        SignManager.getInstance().init(UrlHelper.getInstance().getDetailBean());
        setImei(FDNaviApiUtils.getImei());
        setHttpGlobalParam();
        NaviManager.getInstance().addRouteListener(routeListener);
        NaviManager.getInstance().addRerouteListener(routeListenerAuto);

    }

    /**
     * Shared by every instance; the static block below replaces the null with a fresh
     * AzimuthRefresher during class initialization.
     */
    public static AzimuthRefresher azimuthRef = null;

    static {
        azimuthRef = new AzimuthRefresher();
    }

    public static CarOverlayRefresher carRefresh = new CarOverlayRefresher();

    /**
     * This setter and the next four forward the car icon for each compass direction, and the car
     * position, to the shared azimuthRef.
     */
    public void setCarAzimuthEast(IconOverlay _icon) {
        azimuthRef.setCarAzimuthEast(_icon);
    }

    public void setCarAzimuthSouth(IconOverlay _icon) {
        azimuthRef.setCarAzimuthSouth(_icon);
    }

    public void setCarAzimuthWest(IconOverlay _icon) {
        azimuthRef.setCarAzimuthWest(_icon);
    }

    public void setCarAzimuthNorth(IconOverlay _icon) {
        azimuthRef.setCarAzimuthNorth(_icon);
    }

    public void setCarAzimuthPosition(NdsPoint _pt) {
        azimuthRef.setCarAzimuthPosition(_pt);
    }

    public String getinfoAtIndex(int i) {
        return nativeGetinfoAtIndex(i);
    }

    public int getinfoTotalNum() {
        return nativeGetinfoTotalNum();
    }

    public void showSelectedArea(int i) {
        nativeShowSelectedArea(i);
    }

    public SAllRestrictinfo getAllRestrictinfo() {
        return nativeGetAllRestrictinfo();
    }

    /**
     * 当前被点击的限行区域的位置
     */
    public Point getCurrentPoint() {
        // Asks the native side for a new restriction record on every call and returns only its pt
        // field, the position of the restriction area that was tapped last.
        return nativeGetAllRestrictinfo().pt;
    }

    public void refreshStrictArea() {
        nativeRefreshStrictArea();
    }

    public void recoverClickedStrictPic() {
        nativeRecoverClickedStrictPic();
    }

    /**
     * NATIVE 回调方法
     */
    @SuppressWarnings("unused")
    public void onTapCallback() {
        // Called from native code when a restriction area is tapped; it only passes the event on
        // to RestrictAreaHelper.
        RestrictAreaHelper.getInstance().conveyRestrictionClickEvent();
    }

    @SuppressWarnings("unused")
    public void onSpecificPoiClickCallBack(final PoiItem poiItem) {
        // Reads the viewer of the top back-stack page; the POI is shown only when that viewer is a
        // browse or guide map viewer, and any other viewer or null ignores the click.
        BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
        if (viewer != null && (viewer instanceof BrowseMapViewer)) {
            ((BrowseMapViewer) viewer).updatePoiInfoByInterest(poiItem);
            // 地图中心点挪动到poi位置，使用动画方式
            MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

                @Override
                public void onEvent(MapAnimationEventInfo event) {
                    if (event.getEvent() == MapAnimationEventType.START) {
                        MapController.InstanceHolder.mapController.setMapCenter(poiItem.entryPoint);
                    }
                }
            });
        } else if (viewer != null && (viewer instanceof GuideMapViewer)) {
            ((GuideMapViewer) viewer).updatePoiInfoByInterest(poiItem);
            // 地图中心点挪动到poi位置，使用动画方式
            MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

                @Override
                public void onEvent(MapAnimationEventInfo event) {
                    if (event.getEvent() == MapAnimationEventType.START) {
                        MapController.InstanceHolder.mapController.setMapCenter(poiItem.entryPoint);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void onWaterLoadCallback() {
        // Resets only the indices from TRUCK_WATER up to TRUCK_ALL - 1, so counters below
        // TRUCK_WATER keep their values across facility reloads.
        for (int i = TruckInstallationType.TRUCK_WATER; i < TruckInstallationType.TRUCK_ALL; i++) {
            this.numOfTruck[i] = 0;
        }
        // Fetches the facilities along the route from native code; a null list leaves the counters
        // at zero but still sends the success event.
        ArrayList<SWaterInRoute> list = WaterInfoWithRoute.nativeGetWaterInfo();
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                // Kind 0 goes to BUFFER, 1 to COOL, 3 to CHECK, 4 to PARKING and 5 to SERVICEAREA,
                // and other kinds are not counted; for example, kinds [0, 0, 5, 2] give BUFFER 2,
                // SERVICEAREA 1 and nothing for kind 2.
                int kind = list.get(i).getKind();
                if (kind == 0) {
                    this.numOfTruck[TruckInstallationType.TRUCK_BUFFER]++;
                } else if (kind == 1) {
                    this.numOfTruck[TruckInstallationType.TRUCK_COOL]++;
                } else if (kind == 5) {
                    this.numOfTruck[TruckInstallationType.TRUCK_SERVICEAREA]++;
                } else if (kind == 3) {
                    this.numOfTruck[TruckInstallationType.TRUCK_CHECK]++;
                } else if (kind == 4) {
                    this.numOfTruck[TruckInstallationType.TRUCK_PARKING]++;
                }
            }
        }
        // Tells listeners on the event cycle that the counts have changed;
        // update_route_restriction_data_success sends the same message ID.
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_restriction_data_success);
    }

    @SuppressWarnings("unused")
    public void onWaterTapCallback(int i) {
    }

    @SuppressWarnings("unused")
    public void onWaterTapCallback(int kind, int indexInPath, int indexInList) {
    }

    @SuppressWarnings("unused")
    public void onTokenCheckFail() {
    }

    /**
     * 驾车设置属性限行相关底层初始化.
     */
    public void CreateRouteRestrictionGetter() {
        // The native call is made while holding the NativeEnv sync lock, the same bracket used by
        // GetRouteRestrictionInfo, updateRouteRestriction and getVectorAnchor.
        NativeEnv.lockSync();
        nativeCreateRouteRestrictionGetter();
        NativeEnv.unlockSync();
    }

    /**
     * 为道路添加属性限行描边信息.
     * 
     * @param routeId 路线id
     * @param meshIndex mesh索引
     * @param indexStart 线路段起始索引
     * @param indexEnd 线路段终点索引
     */
    @SuppressWarnings("unused")
    public static void update_route_overlay_restriction(long routeId, int[] meshIndex, int[] indexStart, int[] indexEnd, int[] size) {
        // The overlay is chosen by the currently selected route index, not by routeId; routeId and
        // the segment arrays pass through unchanged, and nothing happens when that route has no
        // overlay.
        int index = NaviRouteManager.getInstance().getSelectedRouteIndex();
        RouteCommomOverlay commomOverlay = RouteOverlayManager.getInstance().getRouteCommonOverlay(index);
        if (commomOverlay != null && commomOverlay.getRouteOverlay() != null) {
            commomOverlay.getRouteOverlay().setRegulationSegRange(routeId, meshIndex, indexStart, indexEnd, size);
        }
    }

    /**
     * 限行数据更新成功回调，记录沿途限行数量并通知刷新.
     * 
     * @param id 未使用
     * @param num 沿途限行数量
     */
    @SuppressWarnings("unused")
    public static void update_route_restriction_data_success(int id, int num) {
        // Writes only the TRUCK_RESTRICTION slot, through the singleton, leaving the facility
        // counters set by onWaterLoadCallback as they are.
        FDLogic.getInstance().numOfTruck[TruckInstallationType.TRUCK_RESTRICTION] = num;
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_restriction_data_success);
    }

    @SuppressWarnings("unused")
    public static void update_route_restriction_data_failed() {
    }

    /**
     * 地图标注点击回调.</br> 展示限行信息或沿途设施信息.
     * 
     * @param index 索引
     * @param type 类型，0为限行
     */
    @SuppressWarnings("unused")
    public static void onMapAnnotationClickCallback(int index, int type) {
        // Type 0 handles a route restriction annotation; every other type is treated as a facility
        // looked up by index and type.
        switch (type) {
            case 0: {
                SRestrictionInfo resInfo = FDLogic.getInstance().GetRouteRestrictionInfo(index);
                if (resInfo == null) {
                    return;
                }
                // For item type 9, a panel list is built from description 0 only, so it holds at
                // most one entry, or none when that description is empty; the panel is shown
                // either way.
                if (resInfo.restrictionItemType == 9) {
                    ArrayList<SAllRestrictinfo> allRestrictinfos = new ArrayList<SAllRestrictinfo>();
                    String info = FDLogic.getInstance().getRouteRestrictionDescription(index, 0);
                    if (!StringUtil.isEmpty(info)) {
                        SAllRestrictinfo sRestrictinfo = new SAllRestrictinfo(info, resInfo.x, resInfo.y, 0, 0);
                        // The city comes from the restriction point with its province prefix
                        // removed; if it resolves to null, the entry keeps no city.
                        String city = CityManager.getInstance().getLocationRegionName(sRestrictinfo.pt);
                        city = CityManager.getInstance().getNameWithoutProvice(city);
                        if (city != null) {
                            sRestrictinfo.setCity(city);
                        }
                        allRestrictinfos.add(sRestrictinfo);
                    }
                    AnnotationPanelController.InstanceHolder.annotationPanelController.routeRestrictionShow(allRestrictinfos);
                } else {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
                }
                // Clearing the previous highlight before setting the new index leaves only one
                // restriction highlighted at a time.
                MapManager.getInstance().clearRouteRegulation();
                MapManager.getInstance().setRouteRegulationIndex(resInfo.index);
                PopViewManager.getInstance().showLimitInfo(resInfo);
                // Closing the limit popup removes the highlight again, so the route marking lasts
                // only as long as the popup is open.
                PopViewManager.getInstance().setOnLimitDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        MapManager.getInstance().clearRouteRegulation();
                    }
                });
                break;
            }
            default: {
                // Facilities that are missing or already passed get no popup.
                SWaterInRoute wrInfo = WaterInfoWithRoute.nativeGetWaterInfoByType(index, type);
                if (wrInfo == null || wrInfo.isbPassed()){
                    return;
                }
                PopViewManager.getInstance().showWaterInfo(wrInfo, index, type);
                break;
            }
        }
    }

    public void DrawRouteInstallation(int type) {
        // Besides the installation type, sends the current guide-and-safe flag from HmiCommondata,
        // which the native side takes as isGuid.
        nativeDrawRouteInstallation(type, HmiCommondata.getG_instance().isGuidAndSafe());
    }

    public void RemoveRouteRestrictionIcon() {
        nativeRemoveRouteRestrictionIcon();
    }

    public void SetRouteLimitDrawType(int type) {
        nativeSetRouteLimitDrawType(type);
    }

    public int GetInstallationBigPicID(int type, int id, boolean isOn) {
        return nativeGetInstallationBigPicID(type, id, isOn);
    }

    public void RemoveRouteRestriction() {
        nativeRemoveRouteRestriction();
    }

    /**
     * 移除底层限行信息获取器
     */
    public void RemoveRouteRestrictionGetter() {
        nativeRemoveRouteRestrictionGetter();
    }

    public void setVehicleInfo(VehicleInfo vInfo) {
        if (vInfo == null) {
            return;
        }
        // A null vehicle is ignored; the current map center x and y are sent as the last two
        // arguments, which the native declaration names lat and lon.
        Point mapCenterPoint = MapController.InstanceHolder.mapController.getMapCenter();
        nativeSetVehicleInfo(vInfo.height, vInfo.width, vInfo.length, vInfo.weight, vInfo.payload, vInfo.axelWeight, vInfo.axelCount, vInfo.purpose,
                vInfo.hasPassport, vInfo.seatNum, vInfo.truckLoadType, vInfo.truckType, vInfo.truckFunction, vInfo.energyType, vInfo.emissionStandard,
                vInfo.plateNumber, vInfo.plateColor, vInfo.isTemporaryPlate, mapCenterPoint.x, mapCenterPoint.y);
        // The renderer's car type is taken from the vehicle purpose, so the map car icon follows
        // the vehicle settings just sent.
        MapManager.getInstance().getMapRenderer().setCarType(vInfo.purpose);
    }

    public void setVehicleInfo1(VehicleInfo vInfo) {
        if (vInfo == null) {
            return;
        }
        Point mapCenterPoint = MapController.InstanceHolder.mapController.getMapCenter();
        // Same as setVehicleInfo except for the trailing true, which the native declaration names
        // isPreview.
        nativeSetVehicleInfo1(vInfo.height, vInfo.width, vInfo.length, vInfo.weight, vInfo.payload, vInfo.axelWeight, vInfo.axelCount, vInfo.purpose,
                vInfo.hasPassport, vInfo.seatNum, vInfo.truckLoadType, vInfo.truckType, vInfo.truckFunction, vInfo.energyType, vInfo.emissionStandard,
                vInfo.plateNumber, vInfo.plateColor, vInfo.isTemporaryPlate, mapCenterPoint.x, mapCenterPoint.y, true);
        MapManager.getInstance().getMapRenderer().setCarType(vInfo.purpose);
    }

    public SRestrictionInfo GetRouteRestrictionInfo(int index) {
        NativeEnv.lockSync();
        // Called under the native lock; the result may be null, and onMapAnnotationClickCallback
        // checks for that before using it.
        SRestrictionInfo restrictionInfo = nativeGetRouteRestrictionInfo(index);
        NativeEnv.unlockSync();
        return restrictionInfo;
    }

    public int getRestrictionNum(int type) {
        // type must be a TruckInstallationType index from 0 to TRUCK_ALL - 1, or Java throws
        // ArrayIndexOutOfBoundsException.
        return this.numOfTruck[type];
    }

    public void cleanRestrictionNum() {
        for (int i = 0; i < this.numOfTruck.length; i++) {
            this.numOfTruck[i] = 0;
        }
    }

    public boolean getRestrictionVisibility() {
        // In truck guidance any nonzero counter makes the panel visible; in other guide types only
        // service areas count, so counts of {PARKING: 2, SERVICEAREA: 0} give true for trucks and
        // false otherwise.
        if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            for (int i = 0; i < this.numOfTruck.length; i++) {
                if (this.numOfTruck[i] != 0) {
                    return true;
                }
            }
            return false;
        } else {
            return (this.numOfTruck[TruckInstallationType.TRUCK_SERVICEAREA] > 0) ? true : false;
        }
    }

    public void SetRestrictionIconSelected(int kind, int type, boolean state) {
        nativeSetRestrictionIconSelected(kind, type, state);
    }

    public void setRestrictionBrowserState(String state) {
        nativeSetRestrictionBrowserState(state);
    }

    public void setEnrouteRestrictionState(String state) {
        nativeSetEnrouteRestrictionState(state);
    }

    public void updateRouteRestriction(long routeId) {
        NativeEnv.lockSync();
        nativeUpdateRouteRestriction(routeId);
        NativeEnv.unlockSync();
    }

    public ArrayList<AnchorPoint> getVectorAnchor(int x, long y, String stringKey) {
        NativeEnv.lockSync();
        ArrayList<AnchorPoint> anchors = nativeGetVectorAnchor(x, y, stringKey);
        NativeEnv.unlockSync();
        return anchors;
    }

    public void setTravelInfo(int id) {
        nativeSetTravelInfo(id);
    }

    public void clearTravelInfo() {
        nativeClearTravelInfo();
    }

    public void fitTravelInfo(int left, int up, int right, int down, int margin) {
        nativeFitTravelInfo(left, up, right, down, margin);
    }

    public int trailID;

    public void drawTrackOverlay(int trailID) {
        // The last drawn trail ID is kept in a public field so other code can read which trail is
        // on the map.
        this.trailID = trailID;
        nativeDrawTrackOverlay(trailID);
    }

    public void drawTrackOverSpeed(int speed) {
        nativeDrawTrackOverSpeed(speed);
    }

    public void clearTrackOverSpeed() {
        nativeClearTrackOverSpeed();
    }

    public void fitTrackOverlay(int left, int up, int right, int down, int margin) {
        nativeFitTrackOverlay(left, up, right, down, margin);
    }

    public void setScreenWidthHeight(int width, int height) {
        nativeSetWidthAndWeigth(width, height);
    }

    public void setScreenDpi(int dpi) {
        nativeSetDPI(dpi);
    }

    public int getRouteRestrictionDescriptionNum(int index) {
        return nativeGetRouteRestrictionDescriptionNum(index);
    }

    public String getRouteRestrictionDescription(int index, int iteration) {
        return nativeGetRouteRestrictionDescription(index, iteration);
    }

    public void init() {
        // The weather switch is sent after native init, so the native side starts with the
        // WeatherController's current setting.
        nativeInit();
        setWeatherEnable(WeatherController.getInstance().isWeatherEnable());
    }

    private native void nativeInit();

    public boolean getInRegulation(int index) {
        return nativeGetIsCarInRegulation(index);
    }

    public void setAvoidLayerEnable(boolean enable) {
        nativeSetAvoidLayerEnable(enable);
    }

    public void addPreviewAvoid(int startX, int startY, int stopX, int stopY) {
        nativeAddPreviewAvoid(startX, startY, stopX, stopY);
    }

    public void removePreviewAvoid() {
        nativeRemovePreviewAvoid();
    }

    public void clearTrackOverlay() {
    	nativeClearTrackOverlay();
    }

    public boolean isMatchTW(int x, int y) {
        return nativeMatchTW(x, y);
    }
    
    public boolean isMatchArea(int x, int y) {
        return nativeMatchArea(x, y);
    }

    public void SetExpRouteUrl(boolean isHttps, String url) {
        nativeSetExpRouteUrl(isHttps, url);
    }
    
    public void SetStrictRouteMode(boolean isStrictRouteMode) {
        nativeSetStrictRouteMode(isStrictRouteMode);
    }

    public void SetOverLoad(boolean isOverLoad) {
        nativeSetIsOverLoad(isOverLoad);
    }

    public void drawExpOverlay(int type, int[] x, int[] y) {
        nativeDrawExpOverlay(type, x, y);
    }

    public void hideExpOverlay(boolean hide) {
        nativeHideExpOverlay(hide);
    }

    public void setEnRouteSearchUrl(String url) {
        nativeSetEnRouteSearchUrl(url);
    }

    public void setApiKey(String apikey) {
        nativeSetApiKey(apikey);
    }

    /**
     * 设置天气服务器
     */
    public void setWeatherUrl(String url) {
        nativeSetWeatherUrl(url);
    }

    /**
     * 设置天气是否可用
     */
    public void setWeatherEnable(boolean enable) {
        nativeSetWeatherEnable(enable);
    }

    /**
     * 获取sign
     * 
     * @param params 待加密后的字符串
     * @param urlType 请求url类型
     * @param signTimeStr sign时间
     * @return 返回加密后的结果
     */
    public String getJavaSign(String params, int urlType, String signTimeStr) {

        // Looks up the URL record for urlType and its sign key record; unlike getSign, the result
        // is only returned and nothing is sent to native code.
        InfosBean infosBean = UrlHelper.getInstance().getInfoBeanByUrlType(urlType);
        SignkeyInfos signBean = UrlHelper.getInstance().getSignKeyBySignType(infosBean.getSignKeyType());
        return SignManager.getInstance().getSignRlt(params, infosBean.getApikey(), signBean.getSignVersion(), FDNaviApiUtils.getImei(), signTimeStr,
                signBean.getSignAlias());
    }

    private void setHttpGlobalParam() {
        DetailedBean detailedBean = UrlHelper.getInstance().getDetailBean();
        if (detailedBean != null && detailedBean.getInfos() != null) {
            for (InfosBean infosBean : detailedBean.getInfos()) {
                if (!TextUtils.isEmpty(infosBean.getApikey())) {
                    // Registers a pattern with the URL wrapped in asterisks on both sides and the
                    // parameter "apiKey=" plus key plus extra string; for URL "a/b", key "k" and
                    // extra "&x=1" this gives "*a/b*" and "apiKey=k&x=1", and records with an
                    // empty key are skipped.
                    nativeSetHttpGlobalParam("*" + infosBean.getUrl() + "*", "apiKey=" + infosBean.getApikey() + infosBean.getExtraParamString());
                }
            }
        }
    }

    public boolean isNeedAddSign(String params) {
        InfosBean infosBean = UrlHelper.getInstance().getInfoBeanLikeUrl(params);
        // A request needs a signature only when its URL matches a record that has a non-empty sign
        // key type.
        if (infosBean != null && !TextUtils.isEmpty(infosBean.getSignKeyType())) {
            return true;
        }
        return false;
    }

    /**
     * 添加sign
     * 
     * @param params 待加密后的字符串
     */
    public void getSign(String params) {
        // A 14-digit local timestamp, created once so the time sent to native code and the time
        // inside the signature are the same.
        String curTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        nativeSetSignTime(curTime);
        // The URL record is found by matching the request string, the same lookup that
        // isNeedAddSign uses.
        InfosBean infosBean = UrlHelper.getInstance().getInfoBeanLikeUrl(params);
        SignkeyInfos signBean = UrlHelper.getInstance().getSignKeyBySignType(infosBean.getSignKeyType());

        String sign = SignManager.getInstance().getSignRlt(params, infosBean.getApikey(), signBean.getSignVersion(), FDNaviApiUtils.getImei(), curTime,
                signBean.getSignAlias());
        // The signature, sign version and API key are then pushed into native code, after the sign
        // time sent above.
        nativeSetSign(sign);
        setSignVersion(signBean.getSignVersion());
        setApiKey(infosBean.getApikey());
    }

    public void setImei(String imei) {
        nativeSetIMEI(imei);
    }

    public void setSignVersion(String version) {
        nativeSetSignVersion(version);
    }

    public static native void nativeDriveSynchronize(boolean flag);

    public static native void nativeMergedLocalData();

    /**
     * Stores the Java object that native code uses as the target of the callback methods above.
     */
    private native void nativeSetLogic(FDLogic logic);

    public static native boolean nativeCheckGuestData();

    private native void nativeCreateRouteRestrictionGetter();

    private native SRestrictionInfo nativeGetRouteRestrictionInfo(int index);

    /**
     * The argument order must match setVehicleInfo1's call, with the map center x and y going to
     * lat and lon.
     */
    private native void nativeSetVehicleInfo1(float height, float width, float length, int weight, int payload, int axelWeight, int axelCount,
            int purpose, boolean hasPassport, int seatNum, int truckLoadType, int truckType, int truckFunction, int energyType, int emissionStandard,
            String plateNumber, int plateColor, boolean isTemporaryPlate, int lat, int lon, boolean isPreview);

    private native void nativeSetVehicleInfo(float height, float width, float length, int weight, int payload, int axelWeight, int axelCount,
            int purpose, boolean hasPassport, int seatNum, int truckLoadType, int truckType, int truckFunction, int energyType, int emissionStandard,
            String plateNumber, int plateColor, boolean isTemporaryPlate, int lat, int lon);

    private native void nativeRemoveRouteRestrictionGetter();

    private native void nativeDrawRouteInstallation(int type, boolean isGuid);

    private native void nativeRemoveRouteRestrictionIcon();

    private native void nativeSetRouteLimitDrawType(int type);

    private native int nativeGetInstallationBigPicID(int installationType, int picType, boolean isSelected);

    private native void nativeRemoveRouteRestriction();

    private native boolean nativeGetIsCarInRegulation(int regulationID);

    private native void nativeSetDPI(int dpi);

    private native int nativeGetDPI();

    private native void nativeSetWidthAndWeigth(int width, int height);

    private native void nativeClearTrackOverSpeed();

    private native void nativeDrawTrackOverSpeed(int overType);

    private native void nativeClearTrackOverlay();

    private native void nativeDrawTrackOverlay(int trailID);

    private native void nativeFitTrackOverlay(int left, int up, int right, int down, int margin);

    /**
     * These three setters are static natives, so their public wrappers do not depend on instance
     * state.
     */
    private static native void nativeSetExpRouteUrl(boolean isHttps, String url);
    
    private static native void nativeSetStrictRouteMode(boolean isStrictRouteMode);

    private static native void nativeSetIsOverLoad(boolean isOverLoad);

    private native void nativeFitTravelInfo(int left, int up, int right, int down, int margin);

    private native void nativeClearTravelInfo();

    private native void nativeSetTravelInfo(int travelId);

    private native void nativeRemovePreviewAvoid();

    private native void nativeAddPreviewAvoid(int startX, int startY, int stopX, int stopY);

    private native String nativeGetRouteRestrictionDescription(int annotationID, int index);

    private native int nativeGetRouteRestrictionDescriptionNum(int annotationID);

    private native void nativeHideExpOverlay(boolean hide);

    private native void nativeDrawExpOverlay(int type, int[] x, int[] y);

    private native void nativeSetSignVersion(String version);

    private native void nativeSetApiKey(String apikey);

    private native void nativeSetHttpGlobalParam(String pattern, String param);

    private native void nativeSetWeatherUrl(String url);

    private native void nativeSetWeatherEnable(boolean enable);

    private native String nativeGetinfoAtIndex(int i);

    private native int nativeGetinfoTotalNum();

    private native void nativeShowSelectedArea(int i);

    private native void nativeSetSignTime(String curTime);

    private native void nativeSetSign(String sign);

    private native void nativeSetIMEI(String imei);

    private native SAllRestrictinfo nativeGetAllRestrictinfo();

    private native void nativeSetEnRouteSearchUrl(String url);

    private native void nativeSetAvoidLayerEnable(boolean enable);

    private native void nativeSetRestrictionIconSelected(int iconType, int id, boolean isSelected);

    private native void nativeRefreshStrictArea();

    private native void nativeRecoverClickedStrictPic();

    private native void nativeSetRestrictionBrowserState(String state);

    private native void nativeSetEnrouteRestrictionState(String state);

    private native void nativeUpdateRouteRestriction(long routeId);

    private native ArrayList<AnchorPoint> nativeGetVectorAnchor(int x, long y, String stringKey);

    private native boolean nativeMatchTW(int lon, int lat);
    
    private native boolean nativeMatchArea(int lon, int lat);
}
