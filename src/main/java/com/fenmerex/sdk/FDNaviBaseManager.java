/*
 * Public SDK entry point that forwards calls to FDInitManager and FDNaviController. init stores
 * the API credentials and an optional user id in FDNaviDataManager and then hands off to
 * FDInitManager. login, logout and isLogin act only once initialization has completed. The page,
 * search, settings, geocoding, listener and city-lookup methods forward directly to
 * FDNaviController with no initialization check here.
 */
package com.fenmerex.sdk;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.fenmerex.fdnavimanager.bean.FDCityPoi;
import com.fenmerex.fdnavimanager.bean.FDDestinationInfo;
import com.fenmerex.fdnavimanager.bean.FDNaviCompositeOption;
import com.fenmerex.fdnavimanager.bean.FDSearchPoiOption;
import com.fenmerex.fdnavimanager.bean.FDSettingsOption;
import com.fenmerex.fdnavimanager.interfaces.FDNaviInverseGeocodeListener;
import com.fenmerex.fdnavimanager.interfaces.NaviInitListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLocationListener;
import com.fenmerex.fdnavimanager.interfaces.NaviLoginListener;
import com.fenmerex.fdnavimanager.interfaces.NaviOperationListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class FDNaviBaseManager {
    /**
     * The API key and secret are written before delegating, so even a call that FDInitManager then
     * rejects (for example with error 5 on a repeat init) overwrites the stored values.
     */
    public void init(Context context, String accountId, String accountSecret, String apiKey, String apiSecret, NaviInitListener naviInitListener) {

        FDNaviDataManager.getInstance().getFdProjectParameter().setApiKey(apiKey);
        FDNaviDataManager.getInstance().getFdProjectParameter().setApiSecret(apiSecret);
        FDInitManager.getInstance().init(context, accountId, accountSecret,naviInitListener);
    }

    /**
     * The user id is stored first; if it is null, the init path later replaces it with an empty
     * string.
     */
    public void init(Context context, String accountId, String accountSecret, String apiKey, String apiSecret,String userId, NaviInitListener naviInitListener) {

        FDNaviDataManager.getInstance().setUserId(userId);

        init(context,accountId,accountSecret,apiKey,apiSecret,naviInitListener);
    }

    /**
     * 是否初始化
     * @return
     */
    public boolean isInited(){
       return FDInitManager.getInstance().bInitComplete();
    }

    /**
     * 当前Context是否为空
     *
     * @return
     */
    public boolean isContextEmpty() {
        // Stays true until an accepted init call reaches the point where the global context is
        // set; calls rejected with error 1 or 5 never set it.
        return GlobalUtil.getContext() == null;
    }

    /**
     * Before initialization completes the call is ignored and the listener is never invoked, so
     * callers get no success or failure callback.
     */
    public void login(String userId, NaviLoginListener naviLoginListener){
        if(FDInitManager.getInstance().bInitComplete())
            FDNaviController.getInstance().login(userId,naviLoginListener);
    }

    public void logout(){
        if(FDInitManager.getInstance().bInitComplete())
            FDNaviController.getInstance().logout();;
    }

    /**
     * Reports false whenever initialization has not completed, whatever the stored login state is.
     */
    public boolean isLogin(){
        if(FDInitManager.getInstance().bInitComplete())
           return FDNaviController.getInstance().isLogin();;
        return false;
    }

    /**
     * Unlike login, this and the following forwarding methods do not check bInitComplete.
     */
    public void goNaviPage(Context context){
        FDNaviController.getInstance().goNaviPage(context);
    }


    public void goNaviPage(Context context, boolean hasBg){
        FDNaviController.getInstance().goNaviPage(context,hasBg);
    }

    public void presentRoutePlanViewWithOptions(Context context,FDNaviCompositeOption fdNaviCompositeOption,boolean simWithGps,boolean aGPSToFile){
        FDNaviController.getInstance().presentRoutePlanViewWithOptions(context,fdNaviCompositeOption,simWithGps,aGPSToFile);
    }
    public void presentRoutePlanViewWithOptions(Context context,FDNaviCompositeOption fdNaviCompositeOption){
        FDNaviController.getInstance().presentRoutePlanViewWithOptions(context,fdNaviCompositeOption);
    }
    public void quickNavi(Context context, FDDestinationInfo startPoi){
        FDNaviController.getInstance().quickNavi(context,startPoi);
    }
    public void presentSearchViewWithOptions(Context context, FDSearchPoiOption fdSearchPoiOption){
        FDNaviController.getInstance().presentSearchViewWithOptions(context,fdSearchPoiOption);
    }
    public void presentSettingsViewWithOptions(Context context, FDSettingsOption fdSettingsOption){
        FDNaviController.getInstance().presentSettingsViewWithOptions(context,fdSettingsOption);
    }
    public void restoreDefaults(Context context){
        FDNaviController.getInstance().restoreDefaults(context);
    }
    public void cleanCache(Context context){
        FDNaviController.getInstance().cleanCache(context);
    }


    /**
     * The map coordinates are passed through unchanged; the result is delivered through the
     * listener.
     */
    public void inverseGeocode(int mapX, int mapY, FDNaviInverseGeocodeListener listener) {
        FDNaviController.getInstance().inverseGeocode(mapX,mapY,listener);
    }

    public void setOperationListener(NaviOperationListener listener) {

        FDNaviController.getInstance().setNaviOperationListener(listener);
    }

    public void setNaviLocationListener(NaviLocationListener listener) {

        FDNaviController.getInstance().setNaviLocationListener(listener);
    }

    public String getCityNameByPoint(Point lotLat){
        return FDNaviController.getInstance().getCityNameByPoint(lotLat);
    }
    /**
     * May return null when no city is found for the point, as the annotation allows.
     */
    @Nullable
    public FDCityPoi getCityPoiFromPoint(Point lotLat){
        return FDNaviController.getInstance().getCityFromPoint(lotLat);
    }
    @Nullable
    public FDCityPoi getCityPoiFromPointLevel3(Point lotLat) {
        return FDNaviController.getInstance().getCityFromPointLevel3(lotLat);
    }

}
