/*
 * Keeps the device's current position, heading and accuracy radius, and pushes them to the
 * my-position overlay, the lock-map logic and the map cursor. Outside navigation the position
 * comes from location fixes. The heading comes from the GPS bearing at car speed and from the
 * orientation sensor otherwise. In navigation mode, or during GPS-log navigation, smoothed
 * navigation data replaces both. Every input path writes into the shared fields myPoint, bearing,
 * radius and recommendZoomLevel, then calls updateDate, which publishes them and clears the
 * one-shot zoom recommendation.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Point;
import android.location.Location;

import androidx.annotation.NonNull;

import com.ellaza.android.controller.GpsInfoController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.cursor.MapCursorHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.SpeedUtils;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

public class MyPositionHelper {
    /**
     * Kept as one instance so that the repeated add and remove calls on OrientationSensorManager
     * always refer to the same subscriber.
     */
    private final Listener.GenericListener<OrientationSensorEventInfo> sensorListener = new OrientationSensorListener();
    private final Listener.GenericListener<NaviSmoothDataInfo> naviSmoothListener = new NaviSmoothDataListerner();

    private LockMapManager lockMapManager = LockMapManager.getInstance();
    private MapBarLocationManager locationManager = MapBarLocationManager.getInstance();
    private MapManager mapManager = MapManager.getInstance();
    private NaviManager naviManager = NaviManager.getInstance();
    private OrientationSensorManager sensorManager = OrientationSensorManager.getInstance();
    private MyPositionOverlayManager myPositionOverlayManager = MyPositionOverlayManager.getInstance();
    private NdsPoint myPoint = new NdsPoint();
    private float bearing;
    private float radius;
    /**
     * A value of -1 means there is no zoom recommendation. Any other value is passed to the lock
     * map by exactly one updateDate call and is then reset.
     */
    private float recommendZoomLevel = -1;
    /**
     * While this is true, location fixes are ignored and the position is driven by navigation
     * smooth data.
     */
    private boolean naviMode = false;
    /**
     * 第一次定位
     */
    private boolean isFirstLocation = false;

    /**
     * On each location event the latest fix is applied, but only once the map is initialised and
     * navigation mode is off. Lock-map mode is initialised on the first event whether or not the
     * fix was applied.
     */
    private Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            if (Log.isLoggable(LogTag.MY_POSITION, 1)) {
                boolean naviMode = isNaviMode();
                boolean isInit = mapManager.isInited();
                boolean isInit2 = mapManager.isInited();
                Log.vs(LogTag.MY_POSITION, " -->> "//
                        + ", isNaviMode() = " + naviMode //
                        + ", mapManager.isInited() = " + isInit //
                        + ", mapManager.isInited() = " + isInit2);
            }
            if (mapManager.isInited() && !isNaviMode()) {
                Location location = locationManager.getLastLocation();
                setLocation(location);
            }

            // TODO 是否放在这里合适
            if (!isFirstLocation) {
                lockMapManager.initLockMapMode();
                isFirstLocation = true;
            }

        }
    };
    /**
     * On-route state used by confirmMyPosition with hysteresis. It starts as true, and isYaw
     * reports its negation.
     */
    private boolean isWalkingOnThePlanRoute = true;

    /**
     * The holder class creates the singleton on the first getInstance call, and JVM class
     * initialisation guarantees a single instance.
     */
    private static final class InstanceHolder {
        private static final MyPositionHelper INSTANCE = new MyPositionHelper();
    }

    private MyPositionHelper() {
        //注册定位监听和导航平滑数据监听
        locationManager.addLocationListener(locationListener);
        naviManager.addNaviSmoothListener(naviSmoothListener);
    }

    public static MyPositionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing in navigation mode. The fix is converted in place into the existing myPoint
     * object, and its accuracy becomes the circle radius. Below car speed the bearing field keeps
     * its previous value until an orientation sensor event overwrites it.
     */
    protected void setLocation(@NonNull Location loc) {
        if (!isNaviMode()) {
            GISUtils.locationToPoint(loc, myPoint);
            if (Log.isLoggable(LogTag.MY_POSITION, 1)) {
                final String myPointStr = myPoint.toString();
                Log.vs(LogTag.MY_POSITION, " -->> "//
                        + ", myPoint = " + myPointStr //
                );
            }
            radius = loc.getAccuracy();
            if (SpeedUtils.isCarSpeed(loc)) {//定位返回车速
                bearing = loc.getBearing();
                // Removing the listener stops the sensor if no other subscriber remains, because
                // the GPS bearing is used at car speed.
                sensorManager.removeListener(sensorListener);
            } else {
                sensorManager.addListener(sensorListener);
            }
            updateDate();
        }
    }

    /**
     * The zoom level applies only to the update triggered here, because updateDate resets it to -1
     * afterwards.
     */
    public void adjustZoomLevel(float zoomLevel) {
        recommendZoomLevel = zoomLevel;
        updateDate();
    }

    public void updateMyPostion() {
        updateDate();
    }

    /**
     * Publishes the shared state in a fixed order: overlay point, bearing and radius, then a
     * main-map and small-map redraw, the lock-map update, and finally the cursor. It ends by
     * clearing the zoom recommendation so a later update does not reuse it.
     */
    private void updateDate() {
        // Coordinates of (0, 0) are treated as "no position yet", so the last known location is
        // converted into myPoint before publishing.
        if (myPoint.x == 0 && myPoint.y == 0) {
            Location location = locationManager.getLastLocation();
            GISUtils.locationToPoint(location, myPoint);
        }
        myPositionOverlayManager.setMyPoint(myPoint);
        myPositionOverlayManager.setBearing(bearing);
        myPositionOverlayManager.setRadius(radius);
        myPositionOverlayManager.updateMap(false, false);
        myPositionOverlayManager.updateSmallMap();
        lockMapManager.update(myPoint, bearing, recommendZoomLevel);
        //更新光标点
        MapCursorHelper.InstanceHolder.mapCursorHelper.updateMyPoint(myPoint);
        reset();
    }

    private void reset() {
        recommendZoomLevel = -1;
    }


    /**
     * Meant for when the map finishes loading. It applies the last fix only if location succeeded,
     * and setLocation still skips it in navigation mode.
     */
    public void initMyPositionForMapLoaded() {
        if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
            Log.i(LogTag.MY_POSITION, " -->> ");
        }
        if(locationManager.isLocationSuccess()){ //if(定位成功)
            setLocation(locationManager.getLastLocation());
        }
    }

    public boolean isNaviMode() {
        return naviMode;
    }

    /**
     * Returns early when the mode is unchanged so sensor registration is not toggled needlessly.
     * Entering navigation keeps the sensor only for walking navigation. Leaving it reapplies the
     * last successful fix so the marker returns to the GPS position.
     */
    public void setNaviMode(boolean naviMode) {
        if (isNaviMode() == naviMode) {
            return;
        }
        this.naviMode = naviMode;
        myPositionOverlayManager.setCarMode(naviMode);

        if (naviMode) {
            //注册方向变化监听
            if (NaviStatus.NAVI_WALK.isActive()) {//步行方向传感器打开
                sensorManager.addListener(sensorListener);
            } else {
                sensorManager.removeListener(sensorListener);
            }
        } else {
            Location loc = locationManager.getLastLocation();
            if(locationManager.isLocationSuccess()){ //if(定位成功)
                setLocation(loc);
            }
        }
    }

    /**
     * Acts only in navigation mode, so setNaviMode(true) must come first. It expects getLinePath()
     * to hold at least one segment. If that first segment has fewer than two points, the update
     * still runs, but with the previous point and bearing.
     */
    public void initPositionForNavi(RouteInfo routeInfo) {
        if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
            final boolean isNaviMode = isNaviMode();
            final String routeInfoStr = String.valueOf(routeInfo);
            Log.i(LogTag.MY_POSITION, " -->> "//
                    + ", isNaviMode() = " + isNaviMode //
                    + ", routeInfo = " + routeInfoStr //
            );
        }

        if (isNaviMode()) {
            Point[] firstRoutePoints = routeInfo.getLinePath().get(0);
            if (firstRoutePoints != null && firstRoutePoints.length > 1) {
                Point mapPoint = firstRoutePoints[0];
                // Here myPoint is replaced by a new object instead of being written in place as
                // setLocation does. The bearing is the angle from the first route point to the
                // second.
                myPoint = new NdsPoint(mapPoint);
                Point nextMapPoint = firstRoutePoints[1];
                bearing = (float) GISUtils.calculateAngel(mapPoint, nextMapPoint);
                if (NaviStatus.NAVI_WALK.isActive()) {//如果是步行导航
                    float angle = GISUtils.calAngle(mapPoint, nextMapPoint);
                    myPositionOverlayManager.setGreenDotHeading(angle);//设置绿色点方向
                }
            }
            updateDate();
        }
    }


    /**
     * Runs in navigation mode or GPS-log navigation, and ignores null data. The car heading is
     * truncated to an int and converted to a map angle by NaviCoreUtil.car2Map. The recommended
     * scale becomes the zoom level only when the auto-magnify preference is on.
     */
    protected void updateForNavi(NaviSmoothDataInfo naviSmoothDataInfo) {
        if (isNaviMode() || NaviStatus.GPS_LOG_NAVI.isActive()) {
            if (naviSmoothDataInfo == null) {
                return;
            }
            myPoint = naviSmoothDataInfo.getCarPoint();
            float car = naviSmoothDataInfo.getCarHeading();
            bearing = NaviCoreUtil.car2Map((int) car);
            int recommendMapScale = naviSmoothDataInfo.getRecommendMapScale();
            if (FDUserPreference.MAP_AUTO_MAGNIFY.get()) {
                recommendZoomLevel = recommendMapScale;
            }
            updateDate();
        }
    }

    /**
     * Reflects only the result of the most recent confirmMyPosition call.
     */
    public boolean isYaw(){
        return !isWalkingOnThePlanRoute;
    }

    /**
     * Chooses between the planned via point and the latest GPS fix, using their distance and the
     * GPS HDOP. During GPS-log navigation the via point is returned unchanged.
     */
    public NdsPoint confirmMyPosition(NdsPoint viaPoint){
        if(NaviStatus.GPS_LOG_NAVI.isActive()){
            return viaPoint;
        }
        // mGpsPoint is allocated lazily and reused across calls. A GPS target is a new point each
        // time, so a viaPoint returned earlier is never written over.
        if(mGpsPoint==null){
            mGpsPoint = new Point();
        }
        if(mTargetPoint==null){
            mTargetPoint = new NdsPoint();
        }
        MapBarLocationManager mapBarLocationManager=MapBarLocationManager.getInstance();
        Location loc=mapBarLocationManager.getLastLocation();
        GISUtils.locationToPoint(loc,mGpsPoint);
        int distance=GISUtils.calculateDistance(viaPoint.toPoint(),mGpsPoint);
        if(Log.isLoggable(LogTag.YAW, 3)) {
            Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "distance----->" + distance);
        }
        if(Log.isLoggable(LogTag.YAW, 3)) {
            Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "gpsHop----->" + GpsInfoController.getInstance().getGpsHdop());
        }
        // Example: at a distance of 5 the via point is returned and the state becomes on-route. At
        // 20 with an HDOP of 4 the state becomes off-route and a new point built from the GPS fix
        // is returned.
        if(distance>=0 && distance<=8){
            mTargetPoint=viaPoint;
            isWalkingOnThePlanRoute=true;
        }else if(distance>=15&&GpsInfoController.getInstance().getGpsHdop()<10){
            isWalkingOnThePlanRoute=false;
            mTargetPoint = new NdsPoint();
            GISUtils.locationToPoint(loc,mTargetPoint);
        }else if(distance>8&&distance<15){
            if(isWalkingOnThePlanRoute){
                mTargetPoint=viaPoint;
            }else {
                mTargetPoint = new NdsPoint();
                GISUtils.locationToPoint(loc,mTargetPoint);
            }
        }
        return mTargetPoint;
    }
    private Point mGpsPoint;
    private NdsPoint mTargetPoint;
    /**
     * Returns the angle from the current GPS position to viaPoint, as computed by
     * GISUtils.calAngle. A new Point is allocated on every call.
     */
    public float calYawAngle(Point viaPoint){
        MapBarLocationManager mapBarLocationManager=MapBarLocationManager.getInstance();
        Location loc=mapBarLocationManager.getLastLocation();
        Point loctionPoint=new Point();
        GISUtils.locationToPoint(loc,loctionPoint);
        float angle=GISUtils.calAngle(loctionPoint,viaPoint);
        float mapToGreenDotAngle=angle;
        if(Log.isLoggable(LogTag.YAW, 3)) {
            Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "angle--->" + angle+" mapToGreenDotAngle--->"+mapToGreenDotAngle);
        }
        return mapToGreenDotAngle;
    }
    /**
     * Overwrites myPoint from the last location regardless of navigation mode, then publishes it.
     */
    public void resetPos() {
        Location loc = locationManager.getLastLocation();
        GISUtils.locationToPoint(loc, myPoint);
        updateDate();
    }

    /**
     * 强制定位
     */
    public void setOrigin(Point pos) {
        NdsPoint np = new NdsPoint(pos);
        myPoint.x = np.x;
        myPoint.y = np.y;
        updateDate();
    }


    /**
     * naviSmoothListener.
     */
    private class NaviSmoothDataListerner implements Listener.GenericListener<NaviSmoothDataInfo> {

        @Override
        public void onEvent(NaviSmoothDataInfo naviSmoothDataInfo) {
            updateForNavi(naviSmoothDataInfo);
        }
    }

    /**
     * Ignored during GPS-log navigation. Outside navigation the sensor's map angle becomes the
     * bearing. In real walking navigation the angle goes to the overlay as the sensor bearing, and
     * the bearing field is left unchanged.
     */
    private class OrientationSensorListener implements Listener.GenericListener<OrientationSensorEventInfo> {

        @Override
        public void onEvent(OrientationSensorEventInfo orientationSensorEventInfo) {
            if (NaviStatus.GPS_LOG_NAVI.isActive()) {
                return;
            }
            if (!isNaviMode()) {
                bearing = orientationSensorEventInfo.getMapAngle();
                updateDate();
            } else if (isNaviMode() && NaviStatus.NAVI_WALK.isActive() &&
                    NaviStatus.REAL_NAVI.isActive()) {
                //步行实时跟随放大图标旋转（同步绿色方向）
                float mapAngle = orientationSensorEventInfo.getMapAngle();//行走方向传感器角度要考虑到地图方向
                myPositionOverlayManager.setSensorBearing(mapAngle);
                updateDate();
            }
        }
    }

}
