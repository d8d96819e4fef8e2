/*
 * Holds process-wide HMI state in one lazily created instance: screen and status-bar sizes, car
 * and origin positions, feature flags, the lock-map mode, the current route collection and two
 * shared executors. Several test flags are read again from the "test" SharedPreferences on every
 * call rather than cached. getGuidType derives the guide mode from the default truck's vehicle
 * type, setRouteUrl picks the route service base for a guide mode, and isExceedWeight checks the
 * truck setting against the default truck and truck policy limits. Setters that take a Point copy
 * its coordinates into the held object, and the getters return that same shared object.
 */
package com.fenmerex.navi.util.commondata;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.util.customtimer.SplashHidderTimer;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.VehicleInfo;
import com.wcl.notchfit.args.NotchProperty;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HmiCommondata {
    /**
     * Created on the first getG_instance call, without locking.
     */
    static HmiCommondata g_instance = null;

    /**
     * Fixed at false; isShentu only returns this value.
     */
    final public boolean isShentu = false;

    public static boolean isTaskEnd = false;

    public static long pt = 0;

    public String SEARCH_PROVIDER = "";
    public String ACCOUNT_KEY; // UserID
    public String API_KEY1;
    public String SIGN_KEY; // 密钥
    public String SIGN_VERSION; // 密钥版本
    /**
     * 配置系统出来的启动界面关闭时间（界面不可见，非destroy）
     */
    public SplashHidderTimer mSplashTimer = new SplashHidderTimer();

    /**
     * 是否读取GPS
     */
    public boolean bReadGps = false;

    public String mLogName = "";

    public boolean bShowCharge = true;// 是否支持充电站功能
    /**
     * Filled lazily from the last location by getmCarPos while x or y is still 0.
     */
    private Point mCarPos = new Point();
    /**
     * The status bar height is 0 until setmStatusHeight is called.
     */
    private int mStatusHeight = 0;//状态栏的高度
    public int getmStatusHeight() {
        return mStatusHeight;
    }

    public void setmStatusHeight(int mStatusHeight) {
        this.mStatusHeight = mStatusHeight;
    }

    public boolean USE_ACTIVE;//云景请求;
    public boolean USE_ACTIVE_PURE_LOCAL;//云景请求 纯本地;
    public boolean USE_DAYUPDATE;//地图每日更新;
    /* 纠错 */
    public boolean IS_HELP_ENABLE;
    private boolean isConsiderExp = true;//是否需要请求体验
    private boolean isExpSuccess = true;//体验成功失败标记

    public boolean isPoiShow() {
        return isPoiShow;
    }

    private boolean isSupportLand = false; // 是否支持横屏
    private boolean isInitLandscape = false; // 应用启动时是否是横屏状态
    private boolean isSupportSafeRoute=true;
    private  boolean isSafeRoute=false;
    private boolean isNeedCloseResInfo = true;
    private boolean isGuidAndSafe = false;
    private boolean isPoiShow = false;
    public boolean isSingleRoute = false; // 是否开启单设方案模式 true：就支持单设 false：支持多设
    public boolean isFromOutApp = false; // 标识是否来自外部


    /**
     * The held Point is never replaced; setOrginPoint copies into it, so callers of getOrginPoint
     * all see later updates.
     */
    private Point orginPoint = new Point(); //起点

    public Point getOrginPoint() {
        return orginPoint;
    }

    public void setOrginPoint(Point orginPoint) {
        this.orginPoint.x = orginPoint.x;
        this.orginPoint.y = orginPoint.y;
    }

    public RouteCollection getRouteCollection() {
        return routeCollection;
    }

    /**
     * Keeps a reference count on the held collection. Passing the same object returns early, so
     * its count is not released and then added back. A new collection gets addRef after the old
     * one is released, and null simply drops the current one.
     */
    public void setRouteCollection(RouteCollection routeCollection) {
        if (this.routeCollection == routeCollection) {
            return;
        }
        if (this.routeCollection != null) {
            this.routeCollection.release();
        }
        this.routeCollection = routeCollection;
        if (this.routeCollection != null) {
            this.routeCollection.addRef();
        }
    }
    /**
     * Assigning this public field directly skips the release/addRef pairing that
     * setRouteCollection performs.
     */
    public RouteCollection routeCollection;

    public LockMapMode  getLockMapMode() {
        return lockMapMode;
    }

    public void setLockMapMode(LockMapMode  lockMapMode) {
        this.lockMapMode = lockMapMode;
    }

    /**
     * Starts in LOCK mode until setLockMapMode changes it.
     */
    private LockMapMode lockMapMode = LockMapMode.LOCK;//锁车模式

    public boolean isGuidAndSafe() {
        return isGuidAndSafe;
    }

    public void setGuidAndSafe(boolean guidAndSafe) {
        isGuidAndSafe = guidAndSafe;
    }
    public boolean isNeedCloseResInfo() {
        return isNeedCloseResInfo;
    }

    public void setNeedCloseResInfo(boolean needCloseResInfo) {
        isNeedCloseResInfo = needCloseResInfo;
    }

    public boolean isSafeRoute() {
        return isSafeRoute;
    }

    public boolean isSupportSafeRoute() {
        return isSupportSafeRoute;
    }

    public void setSafeRoute(boolean safeRoute) {
        isSafeRoute = safeRoute;
    }

    public void setSupportSafeRoute(boolean supportSafeRoute) {
        isSupportSafeRoute = supportSafeRoute;
    }

    public boolean isSupportLand() {
        return isSupportLand;
    }

    public void setSupportLand(boolean supportLand) {
        isSupportLand = supportLand;
    }

    public boolean isInitLandscape() {
        return isInitLandscape;
    }

    public void setInitLandscape(boolean initLandscape) {
        isInitLandscape = initLandscape;
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static HmiCommondata getG_instance() {
        if (g_instance == null) {
            g_instance = new HmiCommondata();
        }

        return g_instance;
    }


    /**
     * Tasks sent to the single-thread executor run one at a time in submission order.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Despite its name, this is a fixed pool of 10 threads, so more than 10 concurrent tasks wait
     * in its queue.
     */
    ExecutorService cachedThreadPool = Executors.newFixedThreadPool(10);

    public boolean isExpSuccess() {
        return isExpSuccess;
    }

    public void setExpSuccess(boolean expSuccess) {
        isExpSuccess = expSuccess;
    }

    /**
     * Each test flag opens the private "test" preferences through GlobalUtil's context on every
     * call and defaults to false, so a changed preference takes effect on the next call.
     */
    public boolean isTestService() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("test_service", false);
    }

    public boolean isTruckRouteInner() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("route_inner", false);
    }

    public boolean isCarRouteInner() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("route_inner_car", false);
    }

    public boolean isGenRoute() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("route_gen", false);
    }

    public boolean isSetOrigin() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("set_origin", false);
    }

    public boolean isLonlatSearch() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("lonlat_search", false);
    }

    public boolean isBugly() {
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean("bugly", false);
    }

    public boolean isShentu() {
        return isShentu;
    }

    public boolean isConsiderExp() {
        return isConsiderExp;
    }

    public void setConsiderExp(boolean considerExp) {
        isConsiderExp = considerExp;
    }

    /**
     * With no default truck, this returns the truck mode. A car vehicle type gives the car mode
     * and a truck vehicle type gives the truck mode. Any other vehicle type value falls through to
     * the default mode.
     */
    public int getGuidType() {//0-默认单设 1-汽车 2-卡车
        Information oInfo = TruckListController.getInstance().getDefaultTruck();
        if(oInfo == null){
            return GuideType.GUIDE_TRUCK;
        }else {
            if(oInfo!=null&&oInfo.vechileType == VehicleType.type_car){
                return GuideType.GUIDE_CAR;
            }else if(oInfo!=null&&oInfo.vechileType == VehicleType.type_truck){
                return GuideType.GUIDE_TRUCK;
            }
        }
        return GuideType.GUIDE_DEFALUT;
    }

    /**
     * The truck mode uses the TYPE_ROUTE URL and passes the "route_fd" preference (default true).
     * The car and default modes use TYPE_ROUTE_CAR with false. Any other value leaves the
     * session's route base unchanged.
     */
    public void setRouteUrl(int routeType) {

        if (routeType == GuideType.GUIDE_TRUCK) {//动态配置的url地址
            SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("test", Activity.MODE_PRIVATE);
            boolean b = sharedPreferences.getBoolean("route_fd", true);
            boolean b1 = sharedPreferences.getBoolean("route_tca", true);
            NaviSession.getInstance().setRouteUrlBase(UrlHelper.getInstance().getUrl(UrlType.TYPE_ROUTE), b);
        } else if (routeType == GuideType.GUIDE_CAR || routeType == GuideType.GUIDE_DEFALUT) {
            NaviSession.getInstance().setRouteUrlBase(UrlHelper.getInstance().getUrl(UrlType.TYPE_ROUTE_CAR), false);
        }
    }

    /**
     * The stored position is refreshed from the last location only while x or y is 0 and location
     * has succeeded; once both are non-zero, it is returned as set. The returned Point is the
     * shared instance.
     */
    public Point getmCarPos() {
        if ((mCarPos.x == 0 || mCarPos.y == 0) && MapBarLocationManager.getInstance().isLocationSuccess()) {
            GISUtils.locationToPoint(MapBarLocationManager.getInstance().getLastLocation(), mCarPos);
        }
        return mCarPos;
    }

    /**
     * Copies the coordinates, so the caller's Point is never held.
     */
    public void setmCarPos(Point mCarPos) {
        this.mCarPos.x = mCarPos.x;
        this.mCarPos.y =mCarPos.y;
    }

    private NotchProperty notchProperty; // 刘海屏相关

    /**
     * Logs each retained datastore lock description with its index under the "offlinedata" tag; a
     * null result logs nothing.
     */
    public void getDataLock() {
        String[] state = DatastoreController2.getInstance().retainLockDescriptions();
        if (state != null) {
            for (int i = 0; i < state.length; i++) {
                Log.i("offlinedata", "datastore not release" + i + " " + state[i]);
            }
        }
    }

    /**
     * Both screen sizes are 0 until their setters are called.
     */
    private int mScreenWidth, mScreenHeight;// 屏幕分辨率

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    public RoutePlanWidget getRoutePlanWidget() {
        return routePlanWidget;
    }

    public void setRoutePlanWidget(RoutePlanWidget routePlanWidget) {
        this.routePlanWidget = routePlanWidget;
    }

    /**
     * Shared so other screens reach the same route plan widget; null until setRoutePlanWidget is
     * called.
     */
    private RoutePlanWidget routePlanWidget; // 方案界面,需要共享

    // 最后一次的网络连接情况
    private int lastNetConnect = -1;

    /**
     * The stored value is -1 until setLastNetConnect is called.
     */
    public int getLastNetConnect() {
        return lastNetConnect;
    }

    public void setLastNetConnect(int lastNetConnect) {
        this.lastNetConnect = lastNetConnect;
    }


    public NotchProperty getNotchProperty() {
        return notchProperty;
    }

    public void setNotchProperty(NotchProperty notchProperty) {
        this.notchProperty = notchProperty;
    }


    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }

    /**
     * Returns false when either the vehicle setting or the default truck is missing, or when
     * purpose is not 1. Otherwise it returns true if any of five checks fails: the entered weight,
     * the axle-load limit, width, length or height.
     */
    public boolean isExceedWeight() {
        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance()
                .getVehicleInfo();
        Information information = TruckListController.getInstance().getDefaultTruck();
        boolean exceedWeight = false;
        if (vehicleInfo == null || information == null) {
            return false;
        }
        if (vehicleInfo.purpose == 1) {
            boolean exceedMaxWeight = false;
            int setWeight = 0;
            try {
                // The main-car status uses the truck's own weight, and any other status uses the
                // train weight. Each is parsed as a decimal and multiplied by 1000, so "18.5"
                // becomes 18500.
                if (GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car).equals(information.vehicleStatus)) {
                    setWeight = (int) (Double.parseDouble(information.weight) * 1000);
                } else {
                    setWeight = (int) (Double.parseDouble(information.trainWeight) * 1000);
                }
            } catch (NumberFormatException e) {
            }
            // Flags the case where the configured vehicle weight is larger than the weight entered
            // for the default truck.
            if (setWeight < vehicleInfo.weight) {
                exceedMaxWeight = true;
            }
            boolean exceedAxleload = false;
            // A limit of -1 means no axle limit applies. Otherwise the limit is scaled by 1000, so
            // a limit of 49 is compared against 49000.
            int limitWeight = TruckPolicy.getInstance().getLimit(
                    vehicleInfo.axelCount);
            if (limitWeight != -1
                    && vehicleInfo.weight > limitWeight * 1000) {
                exceedAxleload = true;
            }

            // Dimensions are passed to the policy checks as strings built by concatenation with
            // "".
            boolean exceedWidth = TruckPolicy.getInstance().getLimitWidth(
                    "" + vehicleInfo.width);
            boolean exceedLength = TruckPolicy.getInstance().getLimitLength(
                    "" + vehicleInfo.length);
            boolean exceedHeight = TruckPolicy.getInstance().getLimitHeigth(
                    "" + vehicleInfo.height);
            if (exceedMaxWeight || exceedAxleload || exceedWidth || exceedHeight||exceedLength) {
                exceedWeight = true;
            }
        }
        return exceedWeight;
    }

    public boolean isSingleRoute() {
        return isSingleRoute;
    }

    public void setSingleRoute(boolean singleRoute) {
        isSingleRoute = singleRoute;
    }

    public boolean isFromOutApp() {
        return isFromOutApp;
    }

    public void setFromOutApp(boolean fromOutApp) {
        isFromOutApp = fromOutApp;
    }
}
