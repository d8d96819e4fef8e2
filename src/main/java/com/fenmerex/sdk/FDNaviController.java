/*
 * Shared navigation controller that adds vehicle setup to FDNaviBaseController. setVehicleInfo
 * first runs the base class's validity, token and init checks. A null vehicle then clears the
 * vehicle in FDLogic and TruckInformationSettingController. Otherwise the vehicle is converted, a
 * guide type and restriction URL are chosen, van mode is set, and the same VehicleInfo is stored
 * in all three holders.
 */
package com.fenmerex.sdk;

import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.navi.VehicleInfo;

public class FDNaviController extends FDNaviBaseController {
    static FDNaviController g_instance;
    public static FDNaviController getInstance(){
        if(g_instance == null){
            g_instance = new FDNaviController();
        }
        return g_instance;
    }

    public void setVehicleInfo(FDVehicleInfo fdtruckInfo) {
        // The checks short-circuit left to right, and any failure returns silently with no vehicle
        // data changed.
        if(!checkValid()|| !checkToken()||!checkInit()){
            return;
        }
        // Clearing the vehicle leaves the route URL, restriction state and van mode as they were
        // last set.
        if(fdtruckInfo == null){
            FDLogic.getInstance().setVehicleInfo(null);
            FDLogic.getInstance().setVehicleInfo1(null);
            TruckInformationSettingController.getInstance().setWHVehicleInfo(null);
            return;
        }
        VehicleInfo vehicleInfo = fdtruckInfo.toVehicleInfo();
        int routeType = GuideType.GUIDE_CAR;
        // Purpose 1 selects guide type 2 (GUIDE_TRUCK), restriction URL 14 and van mode on. Any other
        // purpose selects guide type 1 (GUIDE_CAR), URL 26 and van mode off.
        if (vehicleInfo.purpose == 1) {
            routeType = GuideType.GUIDE_TRUCK;
        }
        // The route URL is set from the chosen guide type before the restriction state and van
        // mode, so all three reflect the same purpose.
        HmiCommondata.getG_instance().setRouteUrl(routeType);
        if (routeType == GuideType.GUIDE_TRUCK) {
            FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper
                    .getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION));
            ElectronEyeController.InstanceHolder.electronController.setVanMode(true);
        } else {
            FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper
                    .getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
            ElectronEyeController.InstanceHolder.electronController.setVanMode(false);
        }
        // One VehicleInfo object is shared by both FDLogic slots and the settings controller, so a
        // change to it through one holder is seen by all three.
        FDLogic.getInstance().setVehicleInfo(vehicleInfo);
        FDLogic.getInstance().setVehicleInfo1(vehicleInfo);
        TruckInformationSettingController.getInstance().setWHVehicleInfo(vehicleInfo);

    }

}
