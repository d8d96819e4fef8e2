/*
 * Exposes the navigation SDK's entry points: authorization and login state, reverse geocoding,
 * location callbacks, city lookup, and opening specific map, route, search and settings screens.
 * Most public methods run the same guards first (checkValid, then often checkToken, then
 * checkInit) and do nothing if one fails. The page-opening methods store an FDPageListener whose
 * onPagego holds the real navigation, then call startActivity, which launches MainActivity only
 * when no instance exists yet. Inside onPagego the methods push BrowseMapPage first, then post the
 * target page 50 ms later, so the map sits under it. fdNaviEnterType records which entry opened
 * the current flow.
 */
package com.fenmerex.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenmerex.fdnavimanager.bean.FDCityPoi;
import com.fenmerex.fdnavimanager.bean.FDDestinationInfo;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.fenmerex.fdnavimanager.bean.FDLocationEventInfo;
import com.fenmerex.fdnavimanager.bean.FDNaviCompositeOption;
import com.fenmerex.fdnavimanager.bean.FDSearchPoiOption;
import com.fenmerex.fdnavimanager.bean.FDSettingsOption;
import com.fenmerex.fdnavimanager.interfaces.FDNaviInverseGeocodeListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLocationListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLoginListener;
import com.fenmerex.fdnavimanager.interfaces.NaviOperationListener;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.task.UserInfoTask;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;

/**
 * SDK的基础控制类,负责跳转登录,跳转地图页等功能.
 */
public class FDNaviBaseController {
    public static final int PAGE_INDEX_ORDER = 0;
    public static final int PAGE_INDEX_BILL = 1;

    /**
     * Of these states, checkAuth rejects calls only for FDAuthStates_DISENABLE; DEFAULT, ENABLE,
     * ENABLE_UNSTART and ERROR all let guarded methods run.
     */
    public enum FDAuthStates{
        FDAuthStates_DEFAULT,   //默认状态
        FDAuthStates_ENABLE,        //授权,已初始化
        FDAuthStates_ENABLE_UNSTART,        //授权,未初始化
        FDAuthStates_DISENABLE,        //未授权
        FDAuthStates_ERROR,        //授权出错
    }

    /**
     * The stored page listener is replaced by every page-opening method, so only the most recent
     * request's onPagego is held at any time.
     */
    public FDPageListener getFdPageListener() {
        return fdPageListener;
    }
    public void setFdPageListener(FDPageListener fdPageListener) {
        this.fdPageListener = fdPageListener;
    }
    public FDNaviEnterType getFdNaviEnterType() {
        return fdNaviEnterType;
    }
    public void setFdNaviEnterType(FDNaviEnterType fdNaviEnterType) {
        this.fdNaviEnterType = fdNaviEnterType;
    }
    public FDAuthStates getAuthStates() {
        return authStates;
    }
    public void setAuthStates(FDAuthStates authStates) {
        this.authStates = authStates;
    }

    //授权状态
    private FDAuthStates authStates = FDAuthStates.FDAuthStates_DEFAULT;
    //监听页面打开
    FDPageListener fdPageListener;
    /**
     * Starts as Map; each navigation path overwrites it just before pushing its page, so it
     * reflects the last entry path taken, not the first.
     */
    FDNaviEnterType fdNaviEnterType = FDNaviEnterType.FDNaviEnterType_Map;
    //域名
    public String hostUrl = "";

    /**
     * 返回至初始页面
     */
    public void backToOut(){
        // The back stack is cleared before the activity is finished, and the operation listener
        // hears about it afterwards; with no MainActivity and no listener this only clears the
        // stack.
        PageManager.clearBackStack();
        if(GlobalUtil.getMainActivity() != null){
            GlobalUtil.getMainActivity().finish();
        }
        if(naviOperationListener != null){
            naviOperationListener.onBackToMainPage();
        }
    }
    /**
     * 返回至主页特定页面
     * @param pageIndex 页面索引
     */
    public void backToOutPage(int pageIndex){
        // Same teardown order as backToOut, but the listener receives the caller's pageIndex
        // through onBackToPage instead of onBackToMainPage.
        PageManager.clearBackStack();
        if(GlobalUtil.getMainActivity() != null){
            GlobalUtil.getMainActivity().finish();
        }
        if(naviOperationListener != null){
            naviOperationListener.onBackToPage(pageIndex);
        }
    }
    /**
     * 用户登录
     *
     * @param userId   用户Id
     */
    public void login(String userId,NaviLoginListener listener) {
        // Unlike isLogin, login skips checkToken, so it can run before any token is set.
        if (!checkValid() || !checkInit()) {
            return;
        }
        String nickName = UserCommondata.getG_instance().getUserInfoModel().getNickName();
        // No login task is started when the stored nickname equals userId (a logged-out user has
        // no nickname).
        if (userId.equals(nickName)) {
            return;
        }
        //设置参数进行登录
        FDInitManager.getInstance().setmLoginListener(listener);
        FDNaviDataManager.getInstance().setUserId(userId);
        // Returns right after starting the task; success or failure reaches the caller only
        // through the listener registered above.
        new UserInfoTask().excute();
    }

    /**
     * 用户登录 :仅进行操作,后续登陆返回结果由listener进行回调.
     *
     * @param token   用户token
     */
    public void loginByToken(String token,NaviLoginListener naviLoginListener) {
        // No nickname shortcut here: every valid call stores the token and starts a new
        // UserInfoTask, even if the same token was sent before.
        if (!checkValid() || !checkInit()) {
            return;
        }
        //设置参数进行登录
        FDInitManager.getInstance().setmLoginListener(naviLoginListener);
        // Clears the other listener slot on FDInitManager so only naviLoginListener is left set on
        // that manager for this login.
        FDInitManager.getInstance().setmListener(null);
        FDNaviDataManager.getInstance().setToken(token);
        new UserInfoTask().excute();
    }

    /**
     * 用户注销
     */
    public void logout() {
        // Logout needs authorization and init but no token, so it still works after the token has
        // already been cleared.
        if (!checkValid() || !checkInit()) {
            return;
        }
        // Clears the user model, then empties both credentials; authStates is left as is. After
        // this, checkToken fails whenever the ProductChecker branch applies, so isLogin then
        // returns false.
        UserCommondata.getG_instance().setUserInfoModel(null);
        FDNaviDataManager.getInstance().setUserId("");
        FDNaviDataManager.getInstance().setToken("");
    }

    /**
     * 查询登录状态
     *
     * @return 是否已经登录
     */
    public boolean isLogin() {
        // Checks run in order valid, token, init; the first failing one ends the call, and only
        // checkAuth shows a toast while the other two log.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return false;
        }
        return UserCommondata.getG_instance().isG_user();
    }

    /**
     * 反向查询
     *
     * @param x                                经度
     * @param y                                纬度
     * @param fdNaviInverseGeocodeListener 回调
     */
    public void inverseGeocode(int x, int y, final FDNaviInverseGeocodeListener fdNaviInverseGeocodeListener) {
        // x is longitude and y latitude, matching the point passed to the helper below.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
        myInverseGeocodeHelper.setOnResultListener(new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {
                // A null result ends the callback silently, so the caller's listener is never
                // invoked for that query.
                if (result == null) {
                    return;
                }
                FDGenericEventInfo fdGenericEventInfo = new FDGenericEventInfo();
                // Province, city and area are filled only when the geocode object exists;
                // otherwise they keep their defaults while name and address may still be set from
                // the POI.
                if (result.getInverseGeocodeObject() != null) {
                    fdGenericEventInfo.province = result.getInverseGeocodeObject().getProvince();
                    fdGenericEventInfo.city = result.getInverseGeocodeObject().getCity();
                    fdGenericEventInfo.area = result.getInverseGeocodeObject().getArea();
                }
                // No callback is made without a POI either, even if province, city and area were
                // already filled above.
                Poi poi = result.toPOI();
                if (poi == null) {
                    return;
                }
                fdGenericEventInfo.name = poi.getName();
                fdGenericEventInfo.address = poi.getAddress();
                fdGenericEventInfo.lat = poi.getLat();
                fdGenericEventInfo.lon = poi.getLon();
                fdNaviInverseGeocodeListener.onInverseGeocode(fdGenericEventInfo);
            }
        });
        // The listener is attached before query is called so a result that arrives at once is not
        // missed.
        Point point = new Point(x, y);
        myInverseGeocodeHelper.query(point);
    }

    /**
     * 启动地图页
     */
    protected void startActivity(Context context) {
        // Every page-opening method ends here after storing its page listener.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        // If MainActivity already exists nothing is launched, so the stored FDPageListener is the
        // only thing this call leaves behind.
        MainActivity activity = MainActivity.getInstance();
        if(activity != null){
            //地图页已存在时不再重复启动
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转地图
     * @param context 用于启动地图页的context
     */
    public void goNaviPage(final Context context) {
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        // The listener sets the enter type to Map and opens the browse map when it runs, not when
        // goNaviPage is called.
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
                RouteUtils.getInstance().goBrowseMap();
            }
        });
        startActivity(context);
    }
    /**
     * 跳转地图,并标记是否由外部应用进入
     * @param context 用于启动地图页的context
     */
    public void goNaviPage(final Context context,boolean removeRootPage) {
        // Same flow as goNaviPage(Context), plus storing whether the caller came from an outside
        // app.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
                RouteUtils.getInstance().goBrowseMap();
            }
        });
        // The flag is written before startActivity, so it is already set when the map screen
        // starts.
        HmiCommondata.getG_instance().setFromOutApp(removeRootPage);
        startActivity(context);
    }

    /**
     * 启动导航子页面，此时由启动点跳转至规划页面
     * @param options 导航参数
     */
    public void presentRoutePlanViewWithOptions(final Context context, final FDNaviCompositeOption options) {
        // Same guards as the other page methods; a null context stops the call before the listener
        // is stored.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        // Builds a fixed five-slot list: index 0 start, 1 to 3 waypoints, 4 destination, with null
        // for empty slots.
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                PageManager.go(new BrowseMapPage());
                // The route page is posted 50 ms after BrowseMapPage is pushed, so the map page is
                // already on the stack beneath it.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Poi poi = null;
                        ArrayList<Poi> poiList = new ArrayList<>();
                        // With no options the list is the current location followed by four nulls,
                        // and the route manager opens for the user to pick points.
                        if(options == null){
                            poi = LocationController.InstanceHolder.locationController.getLastPoi();
                            poiList.add(poi);            //起点
                            poiList.add(null);            //途经点1
                            poiList.add(null);            //途经点2
                            poiList.add(null);            //途经点3
                            poiList.add(null);            //终点
                            setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_RouteManager);
                            RouteManagerPage routeManagerPage = new RouteManagerPage();
                            routeManagerPage.getPageData().setPoiList(poiList);
                            PageManager.go(routeManagerPage);
                            return;
                        }else{
                            FDDestinationInfo start = options.getStart();
                            // A supplied start is used only if it has a non-empty name and both
                            // coordinates above zero; x becomes longitude and y latitude. Any
                            // other case falls back to the last located POI.
                            if(start != null && !TextUtils.isEmpty(start.getName()) && start.getPos() != null && start.getPos().x > 0 && start.getPos().y > 0){
                                poi = new Poi();
                                poi.setName(start.getName());
                                poi.setLon(start.getPos().x);
                                poi.setLat(start.getPos().y);
                            }else{
                                poi = LocationController.InstanceHolder.locationController.getLastPoi();
                            }
                        }   //起点
                        poiList.add(poi);
                        //传入数据进入路线页面
                        ArrayList<FDDestinationInfo> dest = options.getDest();
                        // Only destinations with a name and positive coordinates are added, in
                        // their given order; invalid ones are dropped without any notice.
                        if(dest != null && dest.size() != 0){
                            FDDestinationInfo fdDestinationInfo = null;
                            for(int i =0;i< dest.size();i++){
                                fdDestinationInfo = dest.get(i);
                                if(fdDestinationInfo != null && !TextUtils.isEmpty(fdDestinationInfo.getName())
                                        && fdDestinationInfo.getPos() != null &&
                                        fdDestinationInfo.getPos().x > 0 && fdDestinationInfo.getPos().y > 0){
                                    Poi destPoi = new Poi();
                                    destPoi.setName(fdDestinationInfo.getName());
                                    destPoi.setLon(fdDestinationInfo.getPos().x);
                                    destPoi.setLat(fdDestinationInfo.getPos().y);
                                    poiList.add(destPoi);
                                }
                            }
                            // Nulls go in at index 1, pushing the added destinations toward the
                            // end. With a start and two valid destinations, [S, D1, D2] becomes
                            // [S, null, null, D1, D2], so the last destination fills slot 4 and
                            // earlier ones become waypoints. Lists already at five or more entries
                            // are left as they are.
                            while(poiList.size() < 5){
                                poiList.add(1,null);
                            }
                            setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Method);
                            RouteMethodPage routeMethodPage = new RouteMethodPage();
                            routeMethodPage.getPageData().setPoiList(poiList);
                            PageManager.go(routeMethodPage);
                            return;
                        }
                    // Reached when options exist but no destination is given; the start is padded
                    // to [S, null, null, null, null] and the route manager page opens instead of
                    // the method page.
                    while(poiList.size() < 5){
                        poiList.add(1,null);
                    }
                        setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_RouteManager);
                        RouteManagerPage routeManagerPage = new RouteManagerPage();
                        routeManagerPage.getPageData().setPoiList(poiList);
                        PageManager.go(routeManagerPage);
                    }
                },50);
            }
        });
        startActivity(context);
    }
    /**
     * 启动导航子页面，此时由启动点跳转至规划页面
     * @param options 导航参数
     * @param bFinish 当前页是否finish
     * @param bSingleRoute 是否单条路线
     */
    public void presentRoutePlanViewWithOptions(final Context context, final FDNaviCompositeOption options, final boolean bFinish, final boolean bSingleRoute) {
        // Same route flow as the two-argument version, with extra bundle flags on the method page
        // and saved navigation info cleared first.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }

        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                //先跳转到地图页,然后跳转到指定页面
                NaviPreferences.clearNaviInfo();
                // Saved navigation info is cleared before the map page is pushed, so the route
                // built below starts without earlier navigation state.
                BrowseMapPage page = new BrowseMapPage();
                // The map page gets the isContinuationGo flag in its bundle, which the
                // two-argument version does not set.
                page.getPageData().getBundle().putBoolean("isContinuationGo", true);
                PageManager.go(page);
                // As in the two-argument version, the 50 ms delay lets BrowseMapPage be pushed
                // before the route page goes on top.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Poi poi = null;
                        ArrayList<Poi> poiList = new ArrayList<>();
                        if(options == null){
                            poi = LocationController.InstanceHolder.locationController.getLastPoi();
                            poiList.add(poi);            //起点
                            poiList.add(null);            //途经点1
                            poiList.add(null);            //途经点2
                            poiList.add(null);            //途经点3
                            poiList.add(null);            //终点
                            setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_RouteManager);
                            RouteManagerPage routeManagerPage = new RouteManagerPage();
                            routeManagerPage.getPageData().setPoiList(poiList);
                            PageManager.go(routeManagerPage);
                            return;
                        }else{
                            FDDestinationInfo start = options.getStart();
                            if(start != null && !TextUtils.isEmpty(start.getName()) && start.getPos() != null && start.getPos().x > 0 && start.getPos().y > 0){
                                poi = new Poi();
                                poi.setName(start.getName());
                                poi.setLon(start.getPos().x);
                                poi.setLat(start.getPos().y);
                            }else{
                                poi = LocationController.InstanceHolder.locationController.getLastPoi();
                            }
                        }   //起点
                        poiList.add(poi);
                        //传入数据进入路线页面
                        ArrayList<FDDestinationInfo> dest = options.getDest();
                        if(dest != null && dest.size() != 0){
                            FDDestinationInfo fdDestinationInfo = null;
                            for(int i =0;i< dest.size();i++){
                                fdDestinationInfo = dest.get(i);
                                if(fdDestinationInfo != null && !TextUtils.isEmpty(fdDestinationInfo.getName())
                                        && fdDestinationInfo.getPos() != null &&
                                        fdDestinationInfo.getPos().x > 0 && fdDestinationInfo.getPos().y > 0){
                                    Poi destPoi = new Poi();
                                    destPoi.setName(fdDestinationInfo.getName());
                                    destPoi.setLon(fdDestinationInfo.getPos().x);
                                    destPoi.setLat(fdDestinationInfo.getPos().y);
                                    poiList.add(destPoi);
                                }
                            }
                            while(poiList.size() < 5){
                                poiList.add(1,null);
                            }
                            setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Method);
                            RouteMethodPage routeMethodPage = new RouteMethodPage();
                            // The bFinish and bSingleRoute keys are put only when true, so a false
                            // flag leaves the key absent; neither flag reaches the route manager
                            // path.
                            if(bFinish){
                                routeMethodPage.getPageData().getBundle().putBoolean("bFinish",true);
                            }
                            if(bSingleRoute){
                                routeMethodPage.getPageData().getBundle().putBoolean("bSingleRoute",bSingleRoute);
                            }
                            routeMethodPage.getPageData().setPoiList(poiList);
                            PageManager.go(routeMethodPage);
                            return;
                        }
                        // Options with no valid destination list end here, padding the start to
                        // five slots for the route manager page.
                        while(poiList.size() < 5){
                            poiList.add(1,null);
                        }
                        setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_RouteManager);
                        RouteManagerPage routeManagerPage = new RouteManagerPage();
                        routeManagerPage.getPageData().setPoiList(poiList);
                        PageManager.go(routeManagerPage);
                    }
                },50);

            }
        });
        startActivity(context);
    }

    /**
     * 快速导航，直接开始导航到destInfo所指向位置
     * @param destInfo 导航信息
     */
    public void quickNavi(final Context context, final FDDestinationInfo destInfo) {
        // quickNavi rejects a destination without a name, without a position, or with x or y not
        // above zero; for example pos (0, 30) returns without doing anything.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        if(destInfo == null || TextUtils.isEmpty(destInfo.getName()) || destInfo.getPos() == null || destInfo.getPos().x <=0 || destInfo.getPos().y <= 0){
            return;
        }
        // The POI is built once, before the listener, so the listener captures this fixed
        // destination.
        final Poi poi = new Poi();
        poi.setName(destInfo.getName());
        poi.setLat(destInfo.getPos().y);
        poi.setLon(destInfo.getPos().x);
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
                NaviPreferences.clearNaviInfo();
                RouteUtils.getInstance().goBrowseMap(poi);
            }
        });
        // The enter type is set to Map both here and inside the listener, so it already reads Map
        // before startActivity runs.
        setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Map);
        startActivity(context);
    }
    /**
     * 启动搜索页面
     * @param options 搜索参数
     */
    public void presentSearchViewWithOptions(final Context context, final FDSearchPoiOption options) {
        // Search flow: the map page is pushed first, then the chosen search page is posted on top
        // after 50 ms.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                //先跳转到地图页,然后跳转到指定页面
                PageManager.go(new BrowseMapPage());
                // The search page is posted 50 ms later so it is pushed after BrowseMapPage.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //跳转至对应页面
                        if(options == null){
                            // With no options the plain search page opens and fdNaviEnterType
                            // keeps its previous value.
                            PageManager.go(new SearchMainPage());
                            return;
                        }
                        // Only favorite and searchMain open pages here; any other view type leaves
                        // BrowseMapPage on top.
                        switch(options.getFdSearchPoiViewType()) {
                            case kFDSearchPoiViewType_favorite:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Favorite);
                                PageManager.go(new FavoritePage());
                                break;
                            case kFDSearchPoiViewType_searchMain:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_Search);
                                if (TextUtils.isEmpty(options.getKeyword())) {
                                    SearchMainPage searchMainPage = new SearchMainPage();
                                    Poi poi = new Poi();
                                    // Both branches give the search page the current map center as
                                    // its reference point, with x as longitude and y as latitude,
                                    // and a null result city.
                                    Point center = MapController.InstanceHolder.mapController.getMapCenter();
                                    poi.setLat(center.y);
                                    poi.setLon(center.x);
                                    searchMainPage.getPageData().setReturnPoiObj(poi);
                                    searchMainPage.getPageData().setResultCity(null);
                                    PageManager.go(searchMainPage);
                                    break;
                                } else {
                                    SearchMainPage searchMainPage = new SearchMainPage();
                                    Poi poi = new Poi();
                                    Point center = MapController.InstanceHolder.mapController.getMapCenter();
                                    poi.setLat(center.y);
                                    poi.setLon(center.x);
                                    searchMainPage.getPageData().setReturnPoiObj(poi);
                                    // The only difference from the empty-keyword branch: the
                                    // supplied keyword is prefilled in the search input.
                                    searchMainPage.getPageData().setInputKeyword(options.getKeyword());
                                    searchMainPage.getPageData().setResultCity(null);
                                    PageManager.go(searchMainPage);
                                    break;
                                }
                        }
                    }
                },50);

            }
        });
        startActivity(context);

    }

    /**
     * 启动设置子页
     * @param options 设置项
     */
    public void presentSettingsViewWithOptions(final Context context, final FDSettingsOption options) {
        // Settings flow: the map page is pushed first, then the settings page chosen by the option
        // type is posted after 50 ms.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        if(context == null){
            return;
        }
        setFdPageListener(new FDPageListener() {
            @Override
            public void onPagego() {
                //先跳转到地图页,然后跳转到指定页面
                PageManager.go(new BrowseMapPage());
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //跳转至对应参数页面
                        if(options == null){
                            // With no options the main settings page opens without changing
                            // fdNaviEnterType.
                            PageManager.go(new SettingMainPage());
                            return;
                        }
                        // Only settingsMain sets the SettingMain type; every other case listed
                        // sets SettingChild, and any unmatched type leaves only BrowseMapPage
                        // pushed.
                        switch(options.getFdSettingViewType()){
                            case kFDSettingViewType_settingsMain:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingMain);
                                PageManager.go(new SettingMainPage());
                                break;
                            case kFDSettingViewType_naviSettings:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new NavigationSettingPage());
                                break;
                            case kFDSettingViewType_mapSettings:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new MapSettingPage());
                                break;
                            case kFDSettingViewType_systemSettings:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new SystemSettingPage());
                                break;
                            case kFDSettingViewType_dataStore:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new OfflineDataPage());
                                break;
                            // A user camera count other than zero opens the management list; a
                            // count of zero opens the empty-state page instead.
                            case kFDSettingViewType_userCamare:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                if(ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() != 0){
                                    PageManager.go(new ElectronicEyeManagementPage());
                                }else{
                                    PageManager.go(new SettingElectronicEyeNullPage());
                                }
                                break;
                            case kFDSettingViewType_vehicleInfo:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new SettingVehicleManagementPage());
                                break;
                            case kFDSettingViewType_about:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new SettingAboutUsPage());
                                break;
                            case kFDSettingViewType_schedule:
                                setFdNaviEnterType(FDNaviEnterType.FDNaviEnterType_SettingChild);
                                PageManager.go(new ScheduleManagementPage());
                                break;
                        }
                    }
                },50);
            }
        });
        startActivity(context);
    }

    /**
     * 恢复默认
     */
    public void restoreDefaults(Context context) {
        // Restores defaults through NaviUtils, then shows a toast; a failed guard returns before
        // either step.
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        NaviUtils.restoreDefaults(context);
        ToastUtil.showToast(R.string.fdnavi_fd_kxz_restore);
    }

    /**
     * 清理缓存
     */
    public void cleanCache(Context context) {
        if (!checkValid() || !checkToken() || !checkInit()) {
            return;
        }
        // Uses the application context, so clearing the cache is not tied to the caller's
        // activity.
        FileCacheUtils.clearAllCache(context.getApplicationContext());
        ToastUtil.showToast(R.string.fdnavi_fd_kxz_clean);
    }

    /**
     * 设置BaseUrl,仅接受http或https地址
     * @param url 域名
     */
    public void setBaseUrl(String url) {
        // Empty or null input keeps the previous hostUrl.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(!url.contains("http://") && !url.contains("https://")){
            return;
        }
        hostUrl = url;
    }

    /**
     * 查看授权情况
     */
    protected boolean checkValid() {
        // Only wraps checkAuth, so it fails only when authStates is DISENABLE.
        if (!checkAuth()) {
            return false;
        }
        return true;
    }

    /**
     * 判断token是否存在
     */
    protected boolean checkToken(){
        // The token is required only when ProductChecker.isSDKKaXingZhe() is true; in every other
        // case this check passes with no token.
        if (ProductChecker.isSDKKaXingZhe()) {
            if (TextUtils.isEmpty(FDNaviDataManager.getInstance().getToken())) {
                Log.e("FDNavi", "未传入token");
                return false;
            }
        }
        return true;
    }

    /**
     * 查看初始化情况
     */
    protected boolean checkInit() {
        // Fails until FDInitManager reports init complete, so every guarded method silently does
        // nothing before then apart from the log line.
        if (!FDInitManager.getInstance().bInitComplete()) {
            Log.e("FDNavi", "sdk未初始化");
            return false;
        }
        return true;
    }

    /**
     * 查看授权情况
     */
    protected boolean checkAuth() {
        // The toast uses the work-thread variant, so the guard can be hit from background
        // callbacks as well as the UI thread.
        if (authStates == FDAuthStates.FDAuthStates_DISENABLE) {
            ToastUtil.showToastInWorkThread("sdk未授权");
            return false;
        }
        return true;
    }
    //操作监听器
    private NaviOperationListener naviOperationListener ;
    public void setNaviOperationListener(NaviOperationListener naviOperationListener) {
        this.naviOperationListener = naviOperationListener;
    }

    //定位监听器
    private NaviLocationListener naviLocationListener;
    /**
     * 设置位置监听类
     * @param naviLocationListener 位置监听
     */
    public void setNaviLocationListener(final NaviLocationListener naviLocationListener) {
        // A null listener is ignored and the existing one kept, so this method cannot be used to
        // remove a listener.
        if (naviLocationListener == null) {
            return;
        }
        this.naviLocationListener = naviLocationListener;
        // Sends one location event right away from the last known POI, before the ongoing listener
        // below is added.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (FDNaviBaseController.this.naviLocationListener == null) {
                    return;
                }
                // In this one-off path the GPS fix is read inside the callback, once the POI has
                // already arrived.
                Location gpsLocation = MapBarLocationManager.getInstance().getLastLocation();
                FDLocationEventInfo fdLocationEventInfo = handleLocationEventInfo(poi, gpsLocation);
                FDNaviBaseController.this.naviLocationListener.onLocationChanged(fdLocationEventInfo);
            }
        });
        //定位监听
        MapBarLocationManager.getInstance().addLocationListener(locationListener);
    }
    /**
     * Called by MapBarLocationManager on each location update; it rebuilds the event from the last
     * GPS fix and a fresh POI lookup.
     */
    private Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            // The GPS fix is taken when the update fires, before the POI lookup, so speed,
            // altitude and bearing come from that moment and not from when the POI arrives.
            final Location gpsLocation = MapBarLocationManager.getInstance().getLastLocation();
            LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poi) {
                    if (FDNaviBaseController.this.naviLocationListener != null) {
                        FDLocationEventInfo fdLocationEventInfo = handleLocationEventInfo(poi, gpsLocation);
                        FDNaviBaseController.this.naviLocationListener.onLocationChanged(fdLocationEventInfo);
                    }
                }
            });
        }
    };

    /**
     * 处理fdLocationEventInfo
     * @param poi poi
     * @param gpsLocation 位置信息
     */
    private FDLocationEventInfo handleLocationEventInfo(Poi poi, Location gpsLocation) {
        // Starts from an empty event; a null POI leaves position, name and address at their
        // defaults, and a null GPS fix leaves speed, altitude and direction at theirs.
        FDLocationEventInfo fdLocationEventInfo = new FDLocationEventInfo();
        if (poi != null) {
            fdLocationEventInfo.setLat(poi.getLat());
            fdLocationEventInfo.setLon(poi.getLon());
            fdLocationEventInfo.setName(poi.getName());
            fdLocationEventInfo.setAddress(poi.getAddress());
        }
        // Direction is taken from the fix's bearing.
        if (gpsLocation != null) {
            fdLocationEventInfo.setSpeed(gpsLocation.getSpeed());
            fdLocationEventInfo.setAltitude(gpsLocation.getAltitude());
            fdLocationEventInfo.setDir(gpsLocation.getBearing());
        }
        return fdLocationEventInfo;
    }

    /**
     * 根据坐标获取城市名称
     * @param point 坐标
     * @return 城市名称
     */
    public String getCityNameByPoint(Point point) {
        // Delegates straight to CityController with no auth or init guard, unlike the page
        // methods.
        return CityController.InstanceHolder.cityController.getCityNameFromPoint(point);
    }

    /**
     * 根据坐标获取城市的详细信息
     * @param point 坐标
     * @return 城市信息,未找到时为null
     */
    @Nullable
    public FDCityPoi getCityFromPoint(Point point) {
        // Copies id, admin code, name and point into the SDK type; null when CityController finds
        // no city.
        PoiCity poiCity = CityController.InstanceHolder.cityController.getCityFromPoint(point);
        if (poiCity == null) {
            return null;
        }
        FDCityPoi fdCityPoi = new FDCityPoi();
        fdCityPoi.setId(poiCity.getId());
        fdCityPoi.setAdminCode(poiCity.getAdminCode());
        fdCityPoi.setName(poiCity.getName());
        fdCityPoi.setPoint(poiCity.getPoint());
        return fdCityPoi;
    }

    @Nullable
    public FDCityPoi getCityFromPointLevel3(Point point) {
        // Same copy as getCityFromPoint, but the lookup uses
        // CityController.getCityFromPointLevel3; also unguarded, and null when nothing is found.
        PoiCity poiCity = CityController.InstanceHolder.cityController.getCityFromPointLevel3(point);
        if (poiCity == null) {
            return null;
        }
        FDCityPoi fdCityPoi = new FDCityPoi();
        fdCityPoi.setId(poiCity.getId());
        fdCityPoi.setAdminCode(poiCity.getAdminCode());
        fdCityPoi.setName(poiCity.getName());
        fdCityPoi.setPoint(poiCity.getPoint());
        return fdCityPoi;
    }
}
