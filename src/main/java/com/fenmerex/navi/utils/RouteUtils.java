/*
 * Plans routes for navigation. Entry methods fill the shared RoutePoisInfo held by
 * NaviRouteManager with a start, via points and an end, check each destination with
 * RoutePlan.verify, and then start the calculation through RouteHelper. Each entry method sets the
 * private field isQuiteNavi before routing. The inner RouteUtilsListener reads it when a
 * calculation starts, succeeds or fails, and then does one of four things: stays on the current
 * page, opens the guide map page, starts guidance without changing page, or applies an external
 * route index first. Verify failures go to the single RouteVerifyListener, if one is set. Other
 * helpers handle restriction-zone dialogs, route reversal, map browsing and listing the cities a
 * route passes through.
 */
package com.fenmerex.navi.utils;

import android.content.DialogInterface;
import android.graphics.Point;

import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.fenmerex.sdk.SDKMessenger;
import com.ellaza.android.bean.OutNaviBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.VehicleInfo;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteUtils implements DialogInterface.OnDismissListener {
    /**
     * 路径计算结束后，点击导航或者模拟导航标识
     */
    public final static int Route_Method = 0;

    /**
     * On success the listener starts navigation and opens GuideMapPage; quiteToThisPoint and
     * recoveryNavi use this mode.
     */
    public final static int Route_Guid = 1;

    /**
     * On success the listener starts navigation but opens no page; quiteToThisPointNoGoPage uses
     * this mode.
     */
    public final static int Route_None = 2;

    /**
     * On success the listener first selects the route index kept in the external navigation bean,
     * then starts navigation and opens GuideMapPage; quiteToThisPointCLT uses this mode.
     */
    public final static int Route_CLT = 3;

    /**
     * Acts on calculation callbacks according to the outer isQuiteNavi. It puts the field back to
     * Route_Method after each handled success or failure, so the next calculation gets the quiet
     * default unless its caller sets another mode.
     */
    public class RouteUtilsListener implements RouteResultListener {

        /**
         * 路径规划结束监听器
         */
        public RouteUtilsListener() {// 构造函数
            super();
        }

        /*
         * (非 Javadoc) <p>Title: onStart</p> <p>Description:开始算路触发</p>
		 * 
		 * @see com.ellaza.android.listener.RouteResultListener#onStart()
		 */
        @Override
        public void onStart() {
            // In Route_Method mode the caller keeps its own page, so no loading dialog opens. In
            // other modes the returned id is kept in loadingId, so onSucess or onFail can dismiss
            // that same dialog.
            if (isQuiteNavi != Route_Method) {
                // 是否给个进度框
                if (isQuiteNavi == Route_CLT) {// 算路正在规划中...
                    loadingId = Loading.showWithCancelListener(mCancleListener, R.string.fdnavi_routing);
                } else if (NaviManager.getInstance().isAutoRecoveryNavi()) {// 路径恢复中...
                    loadingId = Loading.showWithCancelListener(mCancleListener,
                            R.string.fdnavi_fd_map_route_recovery_planing);
                } else {
                    // Only this branch matches the loading dialog's dark mode to the current skin
                    // before showing it.
                    Loading.setIsDarkMode(NaviSkinManager.getInstance().isNightMode());
                    loadingId = Loading.showWithCancelListener(mCancleListener, R.string.fdnavi_routing);
                }
            }
        }

        /*
         * (非 Javadoc) <p>Title: onSucess</p> <p>Description:算路成功触发</p>
		 * 
		 * @see com.ellaza.android.listener.RouteResultListener#onSucess()
		 */
        @Override
        public void onSucess() {
            // Cleared first on every success, whatever the mode, so the recovery text in onStart
            // applies only to the calculation that recoveryNavi started.
            NaviManager.getInstance().setAutoRecoveryNavi(false);
            if (isQuiteNavi == Route_Guid) {
                Loading.dismiss(loadingId);

                // Reset before navigation starts, so a later calculation does not open guidance
                // again unless its caller asks for it.
                isQuiteNavi = Route_Method;
                NaviStatusController.InstanceHolder.naviStatusController.startNavi();
                GuideMapPage page = new GuideMapPage();
                // isExpRoute and trailid come from setExpRoute and setTrailid before routing. They
                // reach the guide page as page type 3 and the trial id, then are cleared, so only
                // this one guidance run carries them.
                if (isExpRoute) {
                    showNotExpTip();
                    page.getPageData().setPageType(3);
                    page.getPageData().setTrialID(trailid);
                    isExpRoute = false;
                    trailid = 0;
                }
                PageManager.go(page);
            } else if (isQuiteNavi == Route_CLT) {
                Loading.dismiss(loadingId);
                isQuiteNavi = Route_Method;
                // The bean's index is applied only when the result has more routes than that
                // index. For example, three routes and index 2 selects the third route. Afterwards
                // the bean index goes back to 0, so a later request starts from the first route.
                RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
                if (routInfo != null && routInfo.length > OutNaviController.InstanceHolder.outNaviController.getOutNaviBean().getRouteIndex()) {

                    NaviStatusController.InstanceHolder.naviStatusController.selectedRoute(
                            OutNaviController.InstanceHolder.outNaviController.getOutNaviBean().getRouteIndex());
                    OutNaviController.InstanceHolder.outNaviController.getOutNaviBean().setRouteIndex(0);
                }
                NaviStatusController.InstanceHolder.naviStatusController.startNavi();
                GuideMapPage page = new GuideMapPage();

                PageManager.go(page);
            } else if (isQuiteNavi == Route_None) {
                Loading.dismiss(loadingId);
                isQuiteNavi = Route_Method;
                NaviStatusController.InstanceHolder.naviStatusController.startNavi();
            }
        }

        /*
         * (非 Javadoc) <p>Title: onFail</p> <p>Description:算路失败触发</p>
		 * 
		 * @see com.ellaza.android.listener.RouteResultListener#onFail(int)
		 */
        @Override
        public void onFail(int errorCode) {
            // The loading dialog and the failure toast exist only for modes other than
            // Route_Method, matching onStart; a Route_Method caller gets no feedback from this
            // callback.
            if (isQuiteNavi != Route_Method) {
                Loading.dismiss(loadingId);
                isQuiteNavi = Route_Method;
                // Error code 1 gets the no-data message; every other code gets the general failure
                // text.
                if (errorCode == 1) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_fail_nodata));
                } else {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_fail));
                }
            }
            // Cleared after every failure, including those in Route_Method mode.
            NaviManager.getInstance().setAutoRecoveryNavi(false);
        }

    }

    /**
     * Created by a field initializer, which Java runs before the constructor body, so it is
     * non-null when the constructor registers it with RouteHelper.
     */
    private RouteUtilsListener routeUtilsListener = new RouteUtilsListener();

    /**
     * Every entry method writes this before it routes, and routeUtilsListener reads it. Several
     * methods put it back to Route_Method when verification fails, because no calculation follows.
     */
    private int isQuiteNavi = 0; // 规划结束后的处理方式(Route_Method/Route_Guid/Route_None/Route_CLT)

    /**
     * isExpRoute and trailid are read and then reset by onSucess, in Route_Guid mode only.
     */
    private boolean isExpRoute = false;

    private int trailid = 0;

    /**
     * Only one listener is held. Each setRouteVerifyListener call replaces the previous one, and
     * null turns off verify-failure reports.
     */
    private RouteVerifyListener routeVerifyListener;

    /**
     * Holds the last dialog created by showRouteTipDialog or passed to setDialog.
     */
    RouteCaculateTipDialog dialog;

    /**
     * Id of the loading dialog opened in onStart, needed to dismiss exactly that dialog.
     */
    private int loadingId;

    /**
     * Each instance registers its own result listener with RouteHelper; getInstance returns the
     * instance held by InstanceHolder.
     */
    public RouteUtils() {
        // 注册算路结果监听
        RouteHelper.getInstance().addRouteResultListener(routeUtilsListener);
    }

    public void setExpRoute(boolean isExpRoute) {
        this.isExpRoute = isExpRoute;
    }

    public void setTrailid(int trailid) {
        this.trailid = trailid;
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the shared
     * instance and its listener registration are created lazily and only once.
     */
    public static final class InstanceHolder {
        public final static RouteUtils routeUtils = new RouteUtils();
    }

    /**
     * 获取实例
     */
    public static RouteUtils getInstance() {
        return InstanceHolder.routeUtils;
    }

    /**
     * 到这里去,需要计算路径。
     * 
     * @param end
     *            :终点。
     */
    public void toThisPoint(Poi end) {
        // Starts no calculation and leaves isQuiteNavi untouched; it only hands the end point to
        // RouteMethodPage and opens it.
        RouteMethodPage page = new RouteMethodPage();
        page.getPageData().setEndPoi(end);
        PageManager.go(page);
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "三路径算路");
    }

    /**
     * Routes straight to the given end point, and on success opens guidance because the mode is
     * Route_Guid. Unlike beginRoute, a verify failure is shown as a toast by ToastText, and the
     * verify listener is not called.
     */
    public void quiteToThisPoint(Poi end) {
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        this.isQuiteNavi = Route_Guid;
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        pois.setEndPoi(end);
        pois.setAutoNaviMode(1);

        // A missing or unavailable start is replaced by the last known location, so a plan begun
        // without a start still has one.
        if (pois.getStartPoi() == null || !pois.getStartPoi().isAvailable()) {
            pois.setStartPoi(LocationController.getInstance().getLastPoi());
        }
        RoutePlan routePlan = pois.getRoutePlan();
        int errorCode = 0;
        // Checks destinations from index 0 upward and stops at the first non-zero code, so only
        // the first problem is reported. With no destinations the loop is skipped and errorCode
        // stays 0.
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }
        if (errorCode != 0) {
            // No calculation follows, so the mode is put back and a later success callback will
            // not open guidance.
            this.isQuiteNavi = Route_Method;
            ToastText(errorCode);
        } else {
            route();
            UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "地图算路");
        }
    }

    /**
     * Maps the RoutePlanErr_ codes 1 to 11 to their failure strings and shows the result as a
     * toast.
     */
    private void ToastText(int errorCode) {
        String errorText = "";
        if (errorCode == RoutePlanErr_incomplete) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_1);
        } else if (errorCode == RoutePlanErr_noRoadAroundStartPoint) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_2);
        } else if (errorCode == RoutePlanErr_noRoadAroundEndPoint) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_3);
        } else if (errorCode == RoutePlanErr_noRoadAroundViaPoint) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_4);
        } else if (errorCode == RoutePlanErr_startEndTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_5);
        } else if (errorCode == RoutePlanErr_startViaTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_6);
        } else if (errorCode == RoutePlanErr_endStartTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_7);
        } else if (errorCode == RoutePlanErr_endViaTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_8);
        } else if (errorCode == RoutePlanErr_viaStartTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_9);
        } else if (errorCode == RoutePlanErr_viaEndTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_10);
        } else if (errorCode == RoutePlanErr_viaViaTooNear) {
            errorText = GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_method_fail_11);
        }
        ToastUtil.showToast(errorText);
    }

    /**
     * 按点列表直接算路,成功后进入导航。
     * 
     * @param poiList
     *            :起点、途经点、终点列表。
     * @param preference
     *            :算路偏好。
     */
    public void quiteToThisPointCLT(ArrayList<Poi> poiList, OutNaviBean.OutNaviPreference preference) {
        // Route_CLT is set before the list is routed, so onStart shows the routing text and
        // onSucess applies the external route index.
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        this.isQuiteNavi = Route_CLT;
        beginRouteByListCLT(poiList, 1, preference);
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "地图算路");
    }

    /**
     * Uses beginRoute with auto-navi mode 1; on success navigation starts while the current page
     * stays.
     */
    public void quiteToThisPointNoGoPage(Poi end) {
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        this.isQuiteNavi = Route_None;
        beginRoute(end, 1);
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "地图算路");
    }

    /**
     * In Route_Method mode the result callbacks show no loading dialog, no toast and no page
     * change for this calculation.
     */
    public void addEndRoute(Poi end) {
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        this.isQuiteNavi = Route_Method;
        beginRoute(end, 1);
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "地图算路");
    }

    /**
     * type is one of the Route_ constants; the current plan is routed again without any verify
     * step.
     */
    public void reRoute(int type) {
        this.isQuiteNavi = type;
        route();
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "重算路");
    }

    /**
     * Restores guidance for the stored plan in Route_Guid mode.
     */
    public void recoveryNavi() {
        // These flags are set before routing. The auto-recovery flag makes onStart show the
        // recovery text, and onSucess or onFail clears it.
        RecordTrackController.InstanceHolder.recordTrackController.setRecover(true);
        NaviManager.getInstance().setAutoNavi(true);
        NaviManager.getInstance().setAutoRecoveryNavi(true); // 自动恢复算路标识位
        isQuiteNavi = Route_Guid;
        // The start moves to the last location only after a first location fix; otherwise the
        // stored start is kept.
        if (LocationController.getInstance().isFirstLocationSuccess()) {
            NaviRouteManager.getInstance().getRoutePoisInfo()
                    .setStartPoi(LocationController.getInstance().getLastPoi());
        }
        // Calls RouteHelper.route directly instead of the private route(), so the departure-time
        // filling done there does not apply.
        RouteHelper.getInstance().route();
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "恢复上次路径");
    }

    /**
     * Zeroes the departure time along with the plan; route() treats a year of 0 as leaving now.
     */
    public void cleanRouteInfo() {
        NaviRouteManager routeManager = NaviRouteManager.getInstance();
        routeManager.getRoutePoisInfo().cleanPlan();
        routeManager.getRoutePoisInfo().setDepartureTime(0, 0, 0, 0, 0);
    }

    /**
     * 根据终点和导航模式进行算路
     * 
     * @param end
     *            终点
     * @param naviMode
     *            导航模式
     */
    public void beginRoute(Poi end, int naviMode) {
        // Sets the end and auto-navi mode on the shared plan, fills a missing start from the last
        // location, verifies every destination and routes. On failure the mode falls back to
        // Route_Method and the code goes to the verify listener, if one is set.
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        pois.setEndPoi(end);
        pois.setAutoNaviMode(naviMode);

        if (pois.getStartPoi() == null || !pois.getStartPoi().isAvailable()) {
            pois.setStartPoi(LocationController.getInstance().getLastPoi());
        }

        RoutePlan routePlan = pois.getRoutePlan();
        int errorCode = 0;
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }

        if (errorCode != 0) {
            // 算路条件出错
            isQuiteNavi = Route_Method;
            if (routeVerifyListener != null) {
                routeVerifyListener.onVerifyFail(errorCode);
            }
        } else {
            route();
        }
    }

    /**
     * 路径组装后进行算路
     * 
     */
    public void beginRoute() {
        // Routes whatever plan is already assembled in RoutePoisInfo and leaves isQuiteNavi as the
        // caller set it.
        NaviRouteManager routeManager = NaviRouteManager.getInstance();
        RoutePoisInfo poisInfo = routeManager.getRoutePoisInfo();
        int errorCode = 0;
        RoutePlan routePlan = poisInfo.getRoutePlan();
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }
        // A missing end replaces whatever code the loop produced with RoutePlanErr_incomplete,
        // which is 1.
        if (routeManager.getRoutePoisInfo().getEndPoi() == null) {
            errorCode = RoutePlanErr_incomplete; // 没有终点
        }
        // 没有错条件,就算路,有错误条件,就取错误条件的错误码反回
        if (errorCode != 0) {
            // 算路条件出错
            if (routeVerifyListener != null) {
                routeVerifyListener.onVerifyFail(errorCode);
            }
        } else {

            route();
        }
    }

    /**
     * 从列表中得到 起点、终点、途经点然后算路
     * 
     * @param points
     *            点的列表
     * @param naviMode
     *            导航模式
     */
    public void beginRouteByList(ArrayList<Poi> points, int naviMode) {
        // Expects the five-slot layout that reversal builds: start at index 0, via slots at 1 to
        // 3, end at 4. Lists shorter than five do nothing.
        if (points != null && points.size() >= 5) {
            RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
            // A null end returns before the shared plan is touched.
            if (points.get(4) == null) {
                return;
            }
            pois.setEndPoi(Poi.clonePOI(points.get(4)));
            pois.setAutoNaviMode(naviMode);

            ArrayList<Poi> viaPois = new ArrayList<Poi>();
            // Null via slots are skipped, so [S, A, null, B, E] yields the vias A then B.
            for (int i = 1; i < points.size() - 1; i++) {
                if (points.get(i) != null) {
                    viaPois.add(Poi.clonePOI(points.get(i)));
                }
            }
            pois.setViaPois(viaPois);

            // A null start returns after the end and vias are already written to the shared plan,
            // leaving the previous start in place.
            if (points.get(0) == null) {
                return;
            }
            pois.setStartPoi(Poi.clonePOI(points.get(0)));

            RoutePlan routePlan = pois.getRoutePlan();
            int errorCode = 0;
            for (int i = 0; i < routePlan.getDestinationNum(); i++) {
                errorCode = routePlan.verify(i);
                if (errorCode != 0) {
                    break;
                }
            }
            if (errorCode != 0) {
                // 算路条件出错
                if (routeVerifyListener != null) {
                    routeVerifyListener.onVerifyFail(errorCode);
                    return;
                }
            }
            route();
        }
    }

    /**
     * 算路
     * 
     * @param points
     * @param naviMode
     * @param preference
     */
    public void beginRouteByListCLT(ArrayList<Poi> points, int naviMode, OutNaviBean.OutNaviPreference preference) {
        // Uses the same slot layout and checks as beginRouteByList. It also applies the external
        // route preferences and sets the home, company or traffic route flag before calculating.
        if (points != null && points.size() >= 5) {

            RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
            if (points.get(4) == null) {
                return;
            }

            pois.setEndPoi(Poi.clonePOI(points.get(4)));
            pois.setAutoNaviMode(naviMode);

            ArrayList<Poi> viaPois = new ArrayList<Poi>();
            for (int i = 1; i < points.size() - 1; i++) {
                if (points.get(i) != null) {
                    viaPois.add(Poi.clonePOI(points.get(i)));
                }
            }
            pois.setViaPois(viaPois);

            if (points.get(0) == null) {
                return;
            }
            pois.setStartPoi(Poi.clonePOI(points.get(0)));

            int errorCode = 0;
            RoutePlan routePlan = pois.getRoutePlan();
            for (int i = 0; i < routePlan.getDestinationNum(); i++) {
                errorCode = routePlan.verify(i);
                if (errorCode != 0) {
                    break;
                }
            }
            if (errorCode != 0) {
                // 算路条件出错
                if (routeVerifyListener != null) {
                    isQuiteNavi = Route_Method;
                    routeVerifyListener.onVerifyFail(errorCode);
                    return;
                }
            }
            // 设置算路偏好
            if (preference != null) {
                // Preferences are applied after verification and only when given; with null, the
                // avoid and rule flags keep their earlier values on the shared plan.
                pois.avoidHighway(preference.isAvoidHighway());// 避开高速路段
                pois.avoidSailing(preference.isAvoidSail());// 避开渡船
                pois.avoidToll(preference.isAvoidToll());// 避开收费路段
                pois.avoidCongestion(preference.isAvoidTmc());// 避开拥堵

                pois.setHighwayRule(preference.isHighwatState());
                pois.setShortwayRule(preference.isShortwayState());
            }
            pois.setHomeOrCompanyOrTmcRoute(true);
            route();
        }
    }

    /**
     * 设定出发时间并算路
     */
    public void setDepartTimeRoute(int year, int month, int day, int hour, int minute) {
        // 设置出发时间 给算路
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();

        RoutePlan routePlan = pois.getRoutePlan();
        // A non-zero year makes route() keep this time instead of substituting the current one.
        // The time stays on the plan afterwards until cleanRouteInfo zeroes it. When route() fills
        // the time itself, it passes months counted from 1.
        pois.setDepartureTime(year, month, day, hour, minute);
        int errorCode = 0;
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }
        if (errorCode != 0) {
            // 算路条件出错
            if (routeVerifyListener != null) {
                routeVerifyListener.onVerifyFail(errorCode);
                return;
            }
        }
        route();
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "三路径算路");
    }

    /**
     * 添加途经点
     * 
     * @param poi
     */
    public void addVia(Poi poi, int type) {
        // Appends a via point and recalculates. A null point, or one isExistPoint finds already
        // present (it has shown its own toast), does nothing. The list is capped at three vias.
        if (poi == null) {
            return;
        }
        if (isExistPoint(poi)) {
            return;
        }
        this.isQuiteNavi = type;
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        // Non-null vias are copied into a new list, which then replaces the plan's via list
        // through setViaPois.
        ArrayList<Poi> viaPois = new ArrayList<Poi>();
        for (int i = 0; i < pois.getViaPois().size(); i++) {
            if (pois.getViaPois().get(i) != null) {
                viaPois.add(Poi.clonePOI(pois.getViaPois().get(i)));
            }

        }

        // Three vias already present means no change and no calculation; for example, with vias A,
        // B and C any new point returns here.
        if (viaPois.size() >= 3) {
            // 最多3个途经点
            return;
        }

        viaPois.add(poi);
        pois.setViaPois(viaPois);
        pois.setAutoNaviMode(1);

        int errorCode = 0;
        RoutePlan routePlan = pois.getRoutePlan();
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }
        if (errorCode != 0) {
            if (routeVerifyListener != null) {
                isQuiteNavi = Route_Method;
                routeVerifyListener.onVerifyFail(errorCode);
                return;
            }
        }
        route();
    }

    /**
     * 删除途经点
     * 
     * @param poi
     */
    public void delVia(Poi poi, int type) {
        // Removes the via whose longitude and latitude equal those of poi and recalculates; with
        // no vias nothing happens.
        this.isQuiteNavi = type;
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        ArrayList<Poi> viaPois = new ArrayList<Poi>();
        for (int i = 0; i < pois.getViaPois().size(); i++) {
            if (pois.getViaPois().get(i) != null) {
                viaPois.add(Poi.clonePOI(pois.getViaPois().get(i)));
            }

        }

        if (viaPois.size() <= 0) {
            // 没有可删除的途经点
            return;
        }

        // delvia tests for exact coordinate equality, while isExistPoint uses a distance
        // threshold.
        delvia(viaPois, poi);

        pois.setViaPois(viaPois);
        pois.setAutoNaviMode(1);

        int errorCode = 0;
        RoutePlan routePlan = pois.getRoutePlan();
        for (int i = 0; i < routePlan.getDestinationNum(); i++) {
            errorCode = routePlan.verify(i);
            if (errorCode != 0) {
                break;
            }
        }
        if (errorCode != 0) {
            if (routeVerifyListener != null) {
                isQuiteNavi = Route_Method;
                routeVerifyListener.onVerifyFail(errorCode);
                return;
            }
        }
        route();
    }

    /**
     * 设置或取消途经点 如果是已经选取过则是取消途经点，如果没有选取则加入途经点
     * 
     * @param poi
     */
    public void autoSetVia(Poi poi, int type) {
        // Toggles poi by comparing generateKey values. A via with the same key is removed;
        // otherwise the point is added. The analytics event is sent only on the add path.
        ArrayList<Poi> viaPois = NaviRouteManager.getInstance().getRoutePoisInfo().getViaPois();
        for (int i = 0; i < viaPois.size(); i++) {
            if (viaPois.get(i).generateKey().equals(poi.generateKey())) {
                delVia(poi, type);
                return;
            }
        }
        addVia(poi, type);
        UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "地图算路");
    }

    /**
     * 返回当前是否已满，即途径点已经达到最大值3
     * 
     * @return
     */
    public boolean isViaFull() {
        // Counts every entry of the via list; three matches the cap that addVia enforces.
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        if (pois.getViaPois().size() >= 3) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前已经添加途经点数目
     */
    public int getViaNum() {
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        return pois.getViaPois().size();
    }

    /**
     * 从途经点列表中删除与给定点经纬度相同的点
     * 
     * @param viaPois
     * @param via
     */
    private void delvia(ArrayList<Poi> viaPois, Poi via) {
        // Compares coordinates with ==, so only points with identical longitude and latitude
        // match; null entries and a null via are ignored.
        for (int i = 0; i < viaPois.size(); i++) {
            Poi v = viaPois.get(i);
            if (v != null && via != null) {
                if (v.getLon() == via.getLon() && v.getLat() == via.getLat()) {
                    viaPois.remove(i);
                }
            }
        }
    }

    /**
     * 取消路线,退出导航相关状态并清除地图元素
     */
    public void cancelRoute() {
        // All three cancel variants cancel the route manager and leave navigation states; this one
        // also clears the map with trash().
        NaviRouteManager routeManager = NaviRouteManager.getInstance();
        routeManager.cancel();
        NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
        MapController.InstanceHolder.mapController.trash();
    }

    /**
     * 取消路线,退出导航相关状态
     */
    public void cancelRouteToPlan() {
        // Same as cancelRoute, but with no map call afterwards.
        NaviRouteManager routeManager = NaviRouteManager.getInstance();
        routeManager.cancel();
        NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
    }

    /**
     * 取消路线,退出导航相关状态并返回地图
     */
    public void cancelRouteToMap() {
        // Same as cancelRoute, but the map call is trashToMap() instead of trash().
        NaviRouteManager routeManager = NaviRouteManager.getInstance();
        routeManager.cancel();
        NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
        MapController.InstanceHolder.mapController.trashToMap();
    }

    /**
     * 检查四个点的合法性，如给正确的提示
     * 
     * @param start
     *            起点
     * @param end
     *            终点
     * @param viaPois
     *            途经点
     * @return
     */
    private boolean check(Poi start, Poi end, ArrayList<Poi> viaPois) {
        // Turns the PoiErrorType from checkPoi into a toast; ERRAO_ALL and ERRAO_END_AND_START
        // share one text. The toast sits inside a try, so a failure to show it still returns
        // false.
        PoiErrorType errorType = checkPoi(start, end, viaPois);
        if (errorType != PoiErrorType.NO_ERROR) {
            String toast = "";
            if (errorType == PoiErrorType.ERRAO_ALL) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_start_and_end);
            } else if (errorType == PoiErrorType.ERROR_END) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_end);
            } else if (errorType == PoiErrorType.ERROR_START) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_start);
            } else if (errorType == PoiErrorType.ERROR_MIDWAY) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_midway);
            } else if (errorType == PoiErrorType.ERRAO_END_AND_MID) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_end_midway);
            } else if (errorType == PoiErrorType.ERRAO_START_AND_MID) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_start_midway);
            } else if (errorType == PoiErrorType.ERRAO_END_AND_START) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_start_and_end);
            } else if (errorType == PoiErrorType.ERROR_UNKNOWS) {
                toast = ResourcesUtils.getString(R.string.fdnavi_error_pio_unknows);
            }
            try {
                ToastUtil.showToast(toast);
            } catch (Exception e) {
            }
            return false;
        }
        return true;
    }

    /**
     * 根据起点，终点，途经点，判断哪个有问题 目前起点，终点 是强制有效，途经点仅在用户填写后才算有效
     * 
     * @param start
     *            起点
     * @param end
     *            终点
     * @param viaPois
     *            途经点
     * @return
     */
    private PoiErrorType checkPoi(Poi start, Poi end, ArrayList<Poi> viaPois) {
        int count; // 有效点的统计
        int flag; // 无效点对应因子的乘积: 起点2, 途经点3, 终点5
        // Each valid point stores both lat→lon and lon→lat, so identical coordinates collapse onto
        // the same keys and the final map size reflects how many distinct points were seen.
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        if (isPoi(start)) {
            map.put(start.getLat(), start.getLon());
            map.put(start.getLon(), start.getLat());
            count = 1;
            flag = 1;
        } else {
            count = 0;
            flag = 2;
        }
        // A null via counts as not entered and is neither valid nor an error; a non-null via that
        // fails isPoi multiplies flag by 3.
        if (viaPois.size() >= 1 && isPoi(viaPois.get(0))) {
            map.put(viaPois.get(0).getLat(), viaPois.get(0).getLon());
            map.put(viaPois.get(0).getLon(), viaPois.get(0).getLat());
            count++;
        } else if (viaPois.size() >= 1 && viaPois.get(0) != null) {
            flag *= 3;
        }
        if (viaPois.size() >= 2 && isPoi(viaPois.get(1))) {
            map.put(viaPois.get(1).getLat(), viaPois.get(1).getLon());
            map.put(viaPois.get(1).getLon(), viaPois.get(1).getLat());
            count++;
        } else if (viaPois.size() >= 2 && viaPois.get(1) != null) {
            flag *= 3;
        }
        if (viaPois.size() >= 3 && isPoi(viaPois.get(2))) {
            map.put(viaPois.get(2).getLat(), viaPois.get(2).getLon());
            map.put(viaPois.get(2).getLon(), viaPois.get(2).getLat());
            count++;
        } else if (viaPois.size() >= 3 && viaPois.get(2) != null) {
            flag *= 3;
        }
        if (isPoi(end)) {
            map.put(end.getLat(), end.getLon());
            map.put(end.getLon(), end.getLat());
            count++;
        } else {
            flag *= 5;
        }
        // Combined factors are tested first: 30 = 2·3·5 for all three kinds, 15 for end and via,
        // 10 for end and start, 6 for start and via. Several bad vias repeat the factor 3. For
        // example, a bad start plus two bad vias gives 2·3·3 = 18, which is not divisible by 30,
        // 15 or 10 but is by 6, so the result is ERRAO_START_AND_MID.
        if (flag % 30 == 0) {
            return PoiErrorType.ERRAO_ALL;
        } else if (flag % 15 == 0) {
            return PoiErrorType.ERRAO_END_AND_MID;
        } else if (flag % 10 == 0) {
            return PoiErrorType.ERRAO_END_AND_START;
        } else if (flag % 6 == 0) {
            return PoiErrorType.ERRAO_START_AND_MID;
        } else if (flag % 2 == 0) {
            return PoiErrorType.ERROR_START;
        } else if (flag % 3 == 0) {
            return PoiErrorType.ERROR_MIDWAY;
        } else if (flag % 5 == 0) {
            return PoiErrorType.ERROR_END;
        } else if (count > 1 && map.size() > 2) {
            return PoiErrorType.NO_ERROR;
        } else {
            return PoiErrorType.ERROR_UNKNOWS;
        }
    }

    /**
     * These are the codes that ToastText compares against the result of RoutePlan.verify; they
     * reach onVerifyFail unchanged.
     */
    public static final int RoutePlanErr_incomplete = 1; /* 至少有起始点和终点信息不完备 */

    public static final int RoutePlanErr_noRoadAroundStartPoint = 2; /* 起始点附近无道路 */

    public static final int RoutePlanErr_noRoadAroundEndPoint = 3; /* 终点附近无道路 */

    public static final int RoutePlanErr_noRoadAroundViaPoint = 4; /* 途经点附近无道路 */

    public static final int RoutePlanErr_startEndTooNear = 5; /* 起点到终点距离太近 */

    public static final int RoutePlanErr_startViaTooNear = 6; /* 起点到途经点距离太近 */

    public static final int RoutePlanErr_endStartTooNear = 7; /* 终点到起点距离太近 */

    public static final int RoutePlanErr_endViaTooNear = 8; /* 终点到途经点距离太近 */

    public static final int RoutePlanErr_viaStartTooNear = 9; /* 途经点到起点距离太近 */

    public static final int RoutePlanErr_viaEndTooNear = 10;/* 途经点到终点距离太近 */

    public static final int RoutePlanErr_viaViaTooNear = 11;/* 途经点到途经点距离太近 */

    public static final int RoutePlanErr_none = 0; /* 规划无错误 */

    /**
     * 起点终点类型枚举
     * 
     */
    public static enum PoiErrorType {
        /* 起始点错 */
        ERROR_START,
        /* 终点错 */
        ERROR_END,
        /* 途经点错 */
        ERROR_MIDWAY,
        /* 起始点 和 途经点错 */
        ERRAO_START_AND_MID,
        /* 终点 和 途经点错 */
        ERRAO_END_AND_MID,
        /* 终点 和 起始点错 */
        ERRAO_END_AND_START,
        /* 终点 , 起始点 和 途经点错 */
        ERRAO_ALL,
        /* 位置错误 */
        ERROR_UNKNOWS,
        /* 无错 */
        NO_ERROR
    };

    /**
     * A point is valid only if both coordinates are positive and getFitName differs from ""; null
     * is invalid.
     */
    public boolean isPoi(Poi poi) {
        if (poi == null) {
            return false;
        }
        return (poi.getLat() > 0 && poi.getLon() > 0 && !"".equals(poi.getFitName()));
    }

    public RouteVerifyListener getRouteVerifyListener() {
        return this.routeVerifyListener;
    }

    /**
     * 设置算路条件出错的监听器. <i>Tip:各区域的入口如果设置了监听器,在退出运用该区域时要清除.<i>
     * 
     * @param listener
     */
    public void setRouteVerifyListener(RouteVerifyListener listener) {
        this.routeVerifyListener = listener;
    }

    /**
     * 规划路径的验证条件 监听器.
     */
    public interface RouteVerifyListener {

        /**
         * 规划路径的验证条件出错时调用.
         * 
         * @param errorCode
         */
        void onVerifyFail(int errorCode);
    }

    /**
     * Checks the start, then each via, then the end. It stops at the first point with equal
     * coordinates, or less than 100 away by GISUtils.calculateDistance, shows the toast for that
     * slot and returns true.
     */
    public boolean isExistPoint(Poi poi) {
        if (poi == null) {
            return false;
        }
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        if (pois == null) {
            return false;
        }
        Poi temp;
        temp = pois.getStartPoi();
        if (temp != null) {
            int distance = GISUtils.calculateDistance(temp.getPoint(), poi.getPoint());
            // 如果当前poi关联的点对象和如何添加的点一致则进行提示，或者添加起始点和当前待添加点距离很近也进行提示
            if (temp.isLatLonEquals(poi) || distance < 100) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_start);
                return true;

            }
        }
        // 首先要拿到检查点列表，然后逐个循环，如果相同则提示点已经存在
        ArrayList<Poi> viaPois = pois.getViaPois();
        if (viaPois != null) {
            for (int i = 0; i < viaPois.size(); i++) {
                temp = viaPois.get(i);
                if (temp != null) {
                    int distance = GISUtils.calculateDistance(temp.getPoint(), poi.getPoint());
                    // 如果当前poi关联的点对象和如何添加的点一致则进行提示，或者添加起始点和当前待添加点距离很近也进行提示
                    if (temp.isLatLonEquals(poi) || distance < 100) {
                        ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_via);
                        return true;
                    }
                }
            }

        }
        temp = pois.getEndPoi();
        if (temp != null) {
            int distance = GISUtils.calculateDistance(temp.getPoint(), poi.getPoint());
            // 如果当前poi关联的点对象和如何添加的点一致则进行提示，或者添加起始点和当前待添加点距离很近也进行提示
            if (temp.isLatLonEquals(poi) || distance < 100) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_end);
                return true;
            }
        }
        return false;
    }

    private void route() {
        RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
        // A year of 0 means no departure time is set, so the current time is used. Calendar.MONTH
        // is zero-based, hence the +1; for example, March reads 2 and is passed as 3. The request
        // copies the time, which is then cleared again, so a later route departs at its own now.
        boolean departNow = pois.getYear() == 0;
        if (departNow) {

            Calendar currentTime = Calendar.getInstance();
            pois.setDepartureTime(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH) + 1,
                    currentTime.get(Calendar.DATE), currentTime.get(Calendar.HOUR_OF_DAY),
                    currentTime.get(Calendar.MINUTE));
        }
        // Starts the calculation on the plan as filled; routeUtilsListener, registered with
        // RouteHelper, reacts to the outcome according to isQuiteNavi.
        RouteHelper.getInstance().navigationRoute(null);
        if (departNow) {
            pois.setDepartureTime(0, 0, 0, 0, 0);
        }
    }

    /**
     * Posts a long toast 500 ms later through the global handler, only when the guide type is not
     * the truck type.
     */
    private void showToast() {
        if (HmiCommondata.getG_instance().getGuidType() != GuideType.GUIDE_TRUCK) {
            GlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(R.string.fdnavi_fd_onekeynavi_incarmode);
                }
            }, 500);
        }
    }

    /**
     * Attached to every loading dialog opened in onStart; cancelling the dialog cancels the
     * calculation through NaviRouteManager.
     */
    private class CancelListener implements Loading.OnLoadingCancelListener {
        @Override
        public void onCancel() {
            NaviRouteManager.getInstance().cancel();
        }
    }

    /**
     * Initialized before the constructor body runs, like routeUtilsListener, so onStart always has
     * it to pass.
     */
    private Loading.OnLoadingCancelListener mCancleListener = new CancelListener();

    /**
     * 判断用户选择的点是否在限行区域当中
     * 
     * @param type
     *            0:起点 1:途经点1 2:途径点2 3:途径点3 4:终点 -1:途径途经点不全不做判断
     * @param point
     *            用户选择点的 GPS点
     * @param ptInRegulationDialogListen
     *            弹出框的监听
     * 
     */
    public void ptInRegulation(int type, Point point,
            final ptInRegulationDialogListen ptInRegulationDialogListen) {
        // Tests the point against restrictions for the current vehicle and a new DateTime. A
        // result of 1 means the point is in a restricted area, and the user is asked first. Any
        // other result goes straight to the caller's confirm action.
        VehicleInfo info = TruckInformationSettingController.getInstance().getVehicleInfo();
        DateTime dateTime = new DateTime();
        int result = RestrictionController.getInstance().isPtEnterRegulation(point, info, dateTime);
        if (result == 1) {
            // The caller's listener is wrapped, so a null caller listener is tolerated when the
            // dialog is confirmed.
            RouteUtils.getInstance().ptInRegulationDialog(type, new ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    if (ptInRegulationDialogListen != null) {
                        ptInRegulationDialogListen.onConfirmClick();
                    }
                }
            });
        } else {
            if (ptInRegulationDialogListen != null) {
                ptInRegulationDialogListen.onConfirmClick();
            }
        }
    }

    /**
     * 用户输入的 poi 在限行区域
     * 
     * @param type
     *            0:起点 1:途经点1 2:途径点2 3:途径点3 4:终点
     * @param ptInRegulationDialogListen
     * 
     */
    public void ptInRegulationDialog(int type, final ptInRegulationDialogListen ptInRegulationDialogListen) {
        final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setTitle("");
        String msg = "";
        customDialog.setDarkMode(NaviSkinManager.getInstance().isNightMode());
        if (type == -1) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_poi_in_restriction);
        } else if (type == 0) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_start_in_restriction);
        } else if (type == 1) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_via1_in_restriction);
        } else if (type == 2) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_via2_in_restriction);
        } else if (type == 3) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_via3_in_restriction);
        } else if (type == 4) {
            msg = ResourcesUtils.getString(R.string.fdnavi_fd_route_end_in_restriction);
        }

        customDialog.setMessage(msg);
        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        // Confirm runs the listener before dismissing, while cancel only dismisses, so the
        // caller's action never runs. ptInRegulation always passes a non-null wrapper here.
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ptInRegulationDialogListen.onConfirmClick();
                customDialog.dismiss();
            }
        });
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    public interface ptInRegulationDialogListen {
        /**
         * 点击确定
         */
        void onConfirmClick();
    }

    /**
     * Shows a toast after an experience route has been requested, based on the flags of the
     * calculated routes.
     */
    private void showNotExpTip() {
        RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
        if (routeInfos == null) {
            return;
        }
        boolean isNoNet = false;
        boolean expRouteIsFirst = false;
        // Stops at the first route flagged custom (no toast) or of type 1 (no-network toast). For
        // example, [type 0, type 1] gives the no-network text, and a list with neither gives the
        // not-experience text. A null route or route base returns with no toast.
        for (int i = 0; i < routeInfos.length; i++)
            if (routeInfos[i] == null || routeInfos[i].getRouteBase() == null) {
                return;
            } else if (routeInfos[i].getRouteBase().getRouteCustomFlag() == 1) {
                expRouteIsFirst = true;
                break;
            } else if (routeInfos[i].getRouteBase().getType() == 1) {
                isNoNet = true;
                break;
            }
        if (isNoNet) {
            ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp_nonet);
        } else if (!expRouteIsFirst) {
            ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp);
        }
    }

    /**
     * The listener is attached after show(), and the dialog is kept in the field for getDialog.
     */
    public void showRouteTipDialog(RouteCaculateTipDialog.OnConfirmListener listener) {
        dialog = new RouteCaculateTipDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnConfirmListener(listener);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Recalculates the current route after the vehicle info changes. Nothing happens when there is
     * no current plan, when the simulation page is on top, or when isFromVehicle is false.
     */
    public void rerouteByVehicleInfo(boolean isFromVehicle) {
        RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        if (currentRouteInfo == null || currentRouteInfo.getRoutePlan() == null) {
            return;
        }
        if (PageManager.getTarget() instanceof SimulationMapPage) {
            return;
        }
        // 车辆信息更新时进行重算路
        if (isFromVehicle) {
            RoutePlan rp = currentRouteInfo.getRoutePlan();
            String destStr = "";
            VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
            DateTime dateTime = new DateTime();
            // Index 0 is the start and is skipped. Each later destination is tested against
            // restrictions for the new vehicle info, and formatRestrictionStr joins the labels of
            // the restricted ones.
            for (int i = 1; i < rp.getDestinationNum(); i++) {
                PoiFavorite destination = rp.getDestination(i);
                int result = RestrictionController.getInstance().isPtEnterRegulation(destination.pos,
                        vehicleInfo, dateTime);
                if (result == 1) {
                    destStr = formatRestrictionStr(destStr, i, rp.getDestinationNum());
                }
            }

            // With no restricted destination, the top page picks the mode, and any other page
            // hands the reroute to SDKMessenger.
            if (destStr.equals("")) {
                BasePage page = PageManager.getTarget();
                if (page instanceof RouteMethodPage) {
                    reRoute(Route_Method);
                } else if (page instanceof GuideMapPage) {
                    reRoute(Route_Guid);
                } else {
                    SDKMessenger.getInstance().routeMethod30Reroute(page);
                }
            } else {
                String messageContent = destStr + "在限行区域内，请确认是否继续算路？";
                final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle("");
                customDialog.setMessage(messageContent);
                customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                // After confirmation only RouteMethodPage and GuideMapPage reroute; on other pages
                // the dialog just closes.
                customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BasePage page = PageManager.getTarget();
                        if (page instanceof RouteMethodPage) {
                            reRoute(Route_Method);
                        } else if (page instanceof GuideMapPage) {
                            reRoute(Route_Guid);
                        }
                        customDialog.dismiss();
                    }
                });
                customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }
        }
    }

    /**
     * Labels destination i out of destinationNum, where index 0 is the start and the last index is
     * the end. For example, with 4 destinations and i = 1 and i = 3 restricted, the result is the
     * via 1 label, a comma, then the destination label. Counts other than 2 to 5 add no label.
     */
    private String formatRestrictionStr(String destStr, int i, int destinationNum) {
        if (!destStr.equals("")) {
            destStr = destStr + ",";
        }
        if (destinationNum == 5) {
            if (i == 1) {
                destStr = destStr + "途经点1";
            } else if (i == 2) {
                destStr = destStr + "途经点2";
            } else if (i == 3) {
                destStr = destStr + "途经点3";
            } else {
                destStr = destStr + "目的地";
            }
        } else if (destinationNum == 4) {
            if (i == 1) {
                destStr = destStr + "途经点1";
            } else if (i == 2) {
                destStr = destStr + "途经点2";
            } else {
                destStr = destStr + "目的地";
            }

        } else if (destinationNum == 3) {
            if (i == 1) {
                destStr = destStr + "途经点1";
            } else {
                destStr = destStr + "目的地";
            }

        } else if (destinationNum == 2) {
            destStr = destStr + "目的地";
        }
        return destStr;
    }

    public RouteCaculateTipDialog getDialog() {
        return dialog;
    }

    public void setDialog(RouteCaculateTipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 获取算路结果城市列表
     * 
     * @param routeBase
     * @param cityMapList
     * @param indexMapList
     * @return
     */
    public Point[] getCityListOnRoute(RouteBase routeBase, LinkedHashMap<Integer, PoiCity> cityMapList,
            LinkedHashMap<Integer, Integer> indexMapList) {
        // Segment 0 is compared with segment 10, so a route whose start city continues past its
        // first ten segments records that city at index 10.
        final int SEGMENT_INTERVAL = 10;
        List<Point> cityList = new ArrayList<Point>();
        // Returns null if any argument is null. Only cityMapList is cleared, and both maps are
        // keyed by admin code.
        if (routeBase == null || cityMapList == null || indexMapList == null) {
            return null;
        }
        cityMapList.clear();
        int length = routeBase.getSegmentNumber();
        for (int i = 0; i < length; i++) {
            Point point = routeBase.getSegmentFirstPoint(i);
            try {
                PoiCity city = CityManager.getInstance().getCityObjByPoint(point);
                if (city != null) {
                    if (i == 0 && (i + SEGMENT_INTERVAL) < length) {// 首段与其后第SEGMENT_INTERVAL段同城时,改用该段的点
                        Point nextPoint = routeBase.getSegmentFirstPoint(i + SEGMENT_INTERVAL);
                        PoiCity nextCity = CityManager.getInstance().getCityObjByPoint(nextPoint);
                        // For example, 25 segments with segments 0 and 10 in city A store A with
                        // index 10; segments 1 to 9 in A are then skipped as already present.
                        if (city.getId() == nextCity.getId()) {
                            // The returned list gets the point the city object held before
                            // setPoint replaces it with the segment point stored in the map entry.
                            cityList.add(nextCity.getPoint());
                            nextCity.setPoint(nextPoint);
                            cityMapList.put(nextCity.getAdminCode(), nextCity);
                            indexMapList.put(nextCity.getAdminCode(), i + SEGMENT_INTERVAL);
                            continue;
                        }
                    }
                    // Duplicates are detected by city id, not admin code, by walking the map in
                    // insertion order.
                    boolean isExist = false;
                    Set<Map.Entry<Integer, PoiCity>> set = cityMapList.entrySet();
                    for (Iterator<Map.Entry<Integer, PoiCity>> it = set.iterator(); it.hasNext();) {
                        Map.Entry<Integer, PoiCity> entry = it.next();
                        PoiCity poiCity = entry.getValue();
                        if (poiCity.getId() == city.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        cityList.add(city.getPoint());
                        city.setPoint(point);
                        cityMapList.put(city.getAdminCode(), city);
                        indexMapList.put(city.getAdminCode(), i);
                    }
                }
            } catch (CityManager.CityNoExistException e) {
                e.printStackTrace();
            }
        }
        // Points appear in the order their cities first occur along the route.
        Point[] pointArr = new Point[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            pointArr[i] = cityList.get(i);
        }
        return pointArr;
    }

    /**
     * Same walk without the segment-10 rule or index map; a null route gives an empty map.
     * setPoint runs on every looked-up city, but only the first object per city id is stored.
     */
    public LinkedHashMap<Integer, PoiCity> getCityListOnRoute(RouteBase routeBase) {
        LinkedHashMap<Integer, PoiCity> cityMapList = new LinkedHashMap<Integer, PoiCity>();
        if (routeBase == null) {
            return cityMapList;
        }
        int length = routeBase.getSegmentNumber();
        for (int i = 0; i < length; i++) {
            Point point = routeBase.getSegmentFirstPoint(i);
            try {
                PoiCity city = CityManager.getInstance().getCityObjByPoint(point);
                if (city != null) {
                    boolean isExist = false;
                    Set<Map.Entry<Integer, PoiCity>> set = cityMapList.entrySet();
                    for (Iterator<Map.Entry<Integer, PoiCity>> it = set.iterator(); it.hasNext();) {
                        Map.Entry<Integer, PoiCity> entry = it.next();
                        PoiCity poiCity = entry.getValue();
                        if (poiCity.getId() == city.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                    city.setPoint(point);
                    if (!isExist) {
                        cityMapList.put(city.getAdminCode(), city);
                    }
                }
            } catch (CityManager.CityNoExistException e) {
                e.printStackTrace();
            }
        }
        return cityMapList;
    }

    /**
     * LinkedHashMap keeps insertion order, so the points come out in route order; a null map gives
     * null.
     */
    public Point[] cityList2Points(LinkedHashMap<Integer, PoiCity> cityMapList) {
        if (cityMapList == null) {
            return null;
        }
        Point[] pointArr = new Point[cityMapList.size()];
        int i = 0;
        Set<Map.Entry<Integer, PoiCity>> set = cityMapList.entrySet();
        for (Iterator<Map.Entry<Integer, PoiCity>> it = set.iterator(); it.hasNext(); i++) {
            Map.Entry<Integer, PoiCity> entry = it.next();
            PoiCity poiCity = entry.getValue();
            pointArr[i] = poiCity.getPoint();
        }
        return pointArr;
    }

    /**
     * 反转路径
     */
    public void reversal(RoutePoisInfo pl, boolean goNavi) {
        try {
            // Builds the five-slot list backwards: the end, then the vias reversed and padded with
            // nulls to three, then the start. For example, start S, vias [A, B] and end E give [E,
            // B, A, null, S].
            ArrayList<Poi> poiList = new ArrayList<Poi>();
            poiList.add(pl.getEndPoi());
            // A copy of the list returned by getViaPois is reversed and padded with nulls, so the
            // route info keeps its own via points as they were.
            ArrayList<Poi> viaPois = new ArrayList<Poi>(pl.getViaPois());
            Collections.reverse(viaPois);
            while (viaPois.size() < 3) {
                viaPois.add(null);
            }
            poiList.addAll(viaPois);
            poiList.add(pl.getStartPoi());
            // With goNavi the list is routed at once through beginRouteByList with auto-navi mode
            // 1; otherwise RouteMethodPage opens with it. Any exception is caught and ignored.
            if (goNavi) {
                RouteUtils.getInstance().beginRouteByList(poiList, 1);
            } else {
                RouteMethodPage page = new RouteMethodPage();
                page.getPageData().setPoiList(poiList);
                PageManager.go(page);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 反转路径
     * 
     */
    public void reversal(Poi startPoi, Poi viaPoi1, Poi viaPoi2, Poi viaPoi3, Poi endPoi, boolean goNavi) {
        try {
            // Packs the five slots in the order given, so any reversal comes from the order the
            // caller passes them in; null via slots are skipped later by beginRouteByList.
            ArrayList<Poi> poiList = new ArrayList<Poi>();
            poiList.add(startPoi);
            poiList.add(viaPoi1);
            poiList.add(viaPoi2);
            poiList.add(viaPoi3);
            poiList.add(endPoi);
            if (goNavi) {
                RouteUtils.getInstance().beginRouteByList(poiList, 1);
            } else {
                RouteMethodPage page = new RouteMethodPage();
                page.getPageData().setPoiList(poiList);
                PageManager.go(page);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 进入地图浏览页面 无中心点
     */
    public void goBrowseMap() {
        PageManager.go(new BrowseMapPage());
    }

    /**
     * 进入地图浏览页面 定位到一个目标点
     * 
     * @param poi
     */
    public void goBrowseMap(Poi poi) {
        // The poi travels in the page bundle under the key "poi".
        BrowseMapPage page = new BrowseMapPage();
        page.getPageData().getBundle().putSerializable("poi", poi);
        PageManager.go(page);
    }

    /**
     * 算路
     * 
     * @param points
     */
    public void beginRouteByList_LSPS(ArrayList<Poi> points, int naviMode) {
        // LSPS:List start point(第一个poi), end point(list中的最后一个)
        if (points != null && points.size() >= 2) {
            // Takes the first item as start, the last as end and everything between as vias, so
            // [S, A, B, E] routes from S to E through A and B. At least two items are needed; the
            // null checks and verify handling follow beginRouteByList.
            RoutePoisInfo pois = NaviRouteManager.getInstance().getRoutePoisInfo();
            if (points.get(points.size() - 1) == null) {
                return;
            }
            pois.setEndPoi(Poi.clonePOI(points.get(points.size() - 1)));
            pois.setAutoNaviMode(naviMode);

            ArrayList<Poi> viaPois = new ArrayList<Poi>();
            for (int i = 1; i < points.size() - 1; i++) {
                if (points.get(i) != null) {
                    viaPois.add(Poi.clonePOI(points.get(i)));
                }
            }
            pois.setViaPois(viaPois);

            if (points.get(0) == null) {
                return;
            }
            pois.setStartPoi(Poi.clonePOI(points.get(0)));

            RoutePlan routePlan = pois.getRoutePlan();
            int errorCode = 0;
            for (int i = 0; i < routePlan.getDestinationNum(); i++) {
                errorCode = routePlan.verify(i);
                if (errorCode != 0) {
                    break;
                }
            }
            if (errorCode != 0) {
                // 算路条件出错
                if (routeVerifyListener != null) {
                    routeVerifyListener.onVerifyFail(errorCode);
                    return;
                }
            }
            route();
        }
    }
}
