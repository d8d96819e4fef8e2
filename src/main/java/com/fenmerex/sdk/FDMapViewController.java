/*
 * Gives an app one shared entry point to the map SDK. Through it the app places the shared map
 * view in its own layout, moves and zooms the camera, switches styles and layers, converts between
 * screen and map coordinates, draws markers with info popups, and receives click, long-press and
 * POI events as FDMapEventInfo objects. getInstance builds the object and caches the SDK manager
 * singletons and the map view held by ViewHolder. Most wrappers then check checkMapValid, which
 * needs that view and its renderer. addMapView stores the container that later holds the info
 * views. Markers and popups are tracked in marks, commonInfoView and infoViews until
 * clearMapOverlay removes them.
 */
package com.fenmerex.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.fdnavimanager.bean.FDMapEventInfo;
import com.fenmerex.fdnavimanager.bean.FDPoiCircle;
import com.fenmerex.fdnavimanager.interfaces.FDGenericListener;
import com.fenmerex.navi.util.popupview.CommonInfoView;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.manager.overlay.SDKLocationCircleOverlay;
import com.ellaza.android.manager.overlay.set.POIObjectCommonOverlay;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;

public class FDMapViewController {

    /**
     * The radius is in kilometres: GetDistance multiplies the central angle by it, and
     * calculateDistance2 turns the result into metres by multiplying by 1000.
     */
    private  final double EARTH_RADIUS = 6378.137;
    /**
     * checkMapValid inspects this view. It is taken from ViewHolder.mMapView on the first
     * getInstance call or set later through setFdMapView, and the lifecycle, heading, zoom and
     * bound-area wrappers read it.
     */
    private MMapView fdMapView;
    /**
     * -1 means no button zoom has happened yet.
     */
    private float mLevel = -1;
    /**
     * The manager fields are assigned only inside getInstance. An object built with the public
     * constructor keeps them null, so methods that use them without checkMapValid, such as
     * getNightMode, would throw NullPointerException.
     */
    MapCameraManager mapCameraManager;
    MapManager mapManager;//地图管理类
    /**
     * Holds the info popup from the latest addMapOverlay call that builds one. clearMapOverlay and
     * the clear=false overload move it into infoViews so it can still be detached after it is
     * replaced.
     */
    CommonInfoView commonInfoView;
    /**
     * This is the container passed to addMapView. addMapOverlay attaches info views here and
     * clearMapOverlay detaches them; both skip that step while it is null.
     */
    private ViewGroup mapViewLayout;
    /**
     * Holds the overlays that the addMapOverlay overloads register with OverlayManager.
     * clearMapOverlay removes each of them from OverlayManager, but the list itself is emptied
     * only where marks.clear() is called.
     */
    ArrayList<CommonMark> marks = new ArrayList<>();
    /**
     * Holds earlier popups that still have to be detached from mapViewLayout; the end of
     * clearMapOverlay empties it.
     */
    private ArrayList<CommonInfoView> infoViews = new ArrayList<>();
    SmallMapManager smallMapManager;//缩小的地图

    public FDMapViewController() {
    }

    /**
     * The shared instance is created on the first getInstance call and reused after that.
     */
    static FDMapViewController g_instance;

    /**
     * 获取单例, 首次调用时初始化各地图管理类.
     *
     * @return FdMapViewController
     */
    public static FDMapViewController getInstance() {
        // This runs on the first call only. It caches the SDK manager singletons and whatever view
        // ViewHolder holds at that moment; a view placed in ViewHolder later is picked up only
        // through setFdMapView.
        if (g_instance == null) {
            g_instance = new FDMapViewController();
            g_instance.mapCameraManager = MapCameraManager.getInstance();
            g_instance.mapManager = MapManager.getInstance();
            g_instance.smallMapManager = SmallMapManager.getInstance();
            g_instance.setFdMapView(ViewHolder.mMapView);
        }
        return g_instance;
    }
    public void setFdMapView(MMapView fdMapView) {
        this.fdMapView = fdMapView;
    }

    public MapCameraManager getMapCameraManager(){
        return  mapCameraManager;
    }

    public MapManager getMapManager(){
        return  mapManager;
    }


    public SmallMapManager getSmallMapManager(){
        return smallMapManager;
    }

    /**
     * 将地图SDK提供的MapView添加到自己app里面
     *
     * @param view 需要添加地图的ViewGroup
     */
    public void addMapView(final ViewGroup view) {
        // A null container is ignored, and mapViewLayout keeps its previous value.
        if (view == null) {
            return;
        }
        // An Android view can have only one parent, so the shared map view is detached from its
        // old parent first; addView would otherwise throw IllegalStateException.
        if (ViewHolder.mMapView != null) {
            ViewHolder.mMapView.setBackViewColor(ResourcesUtils.getColor(R.color.fdnavi_white));
            ViewGroup parent = (ViewGroup) ViewHolder.mMapView.getParent();
            if (parent != null) {
                parent.removeView(ViewHolder.mMapView);
            }
        }
        // When NaviManager reports a loaded GPS log, the navi status controller's trackOpen is
        // called before the view is attached again.
        if (NaviManager.getInstance().isLoadedGpsLog()) {
            NaviStatusController.InstanceHolder.naviStatusController.trackOpen();
        }
        if (ViewHolder.mMapView != null) {
            // RelativeLayout params are used whatever the container type.
            view.addView(ViewHolder.mMapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }


        // The container is stored even when ViewHolder.mMapView was null and nothing was added, so
        // later info views still go into it.
        mapViewLayout = view;
    }

    /**
     * 移除地图操作
     */
    public void removeMap(){
        // This only detaches the view. mapViewLayout still points at the old container, so later
        // addMapOverlay calls keep adding info views to it.
        if (ViewHolder.mMapView != null) {
            ViewHolder.mMapView.setBackViewColor(ResourcesUtils.getColor(R.color.fdnavi_white));
            ViewGroup parent = (ViewGroup) ViewHolder.mMapView.getParent();
            if (parent != null) {
                parent.removeView(ViewHolder.mMapView);
            }
        }
    }


    /**
     * 对{@link MMapView#onResume()}的简单封装.
     */
    public void onMapViewResume() {
        // Only a null view is checked here, while pause and destroy go through checkMapValid,
        // which also requires a renderer.
        if (fdMapView != null) {
            fdMapView.onResume();
        }
    }

    /**
     * 对{@link MMapView#onPause()}的简单封装.
     */
    public void onMapViewPause() {
        if (checkMapValid()) {
            fdMapView.onPause();
        }
    }

    /**
     * 对{@link MMapView#onDestroy()}的简单封装.
     */
    public void onMapViewDestroy() {
        if (checkMapValid()) {
            fdMapView.onDestroy();
        }
    }

    /**
     * 显示地图的背景蒙层
     */
    public void showMapViewBackground() {
        if (checkMapValid()) {
            fdMapView.setBackViewVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取最后一次的定位点
     */
    public Point getPosition() {
        // The position comes straight from the location controller, with no checkMapValid gate, so
        // it does not depend on a map view being set.
        return LocationController.InstanceHolder.locationController.getLastPos();
    }

    /**
     * @param point    需要让地图中心点移动到的点
     * @param animated true设置地图移动带动画，false移动地图不带动画
     */
    public void setMapCenter(final Point point, boolean animated) {
        if(point==null){
            return;
        }
        if (checkMapValid()) {
            // The lock mode is set to UNLOCK before the comparison, so it changes even when the
            // center already matches and the method returns early.
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
            // The current center is read in NDS form and converted to a Point before it is
            // compared with the argument. An equal point skips both the animated and the direct
            // move.
            Point oldPoint = mapCameraManager.getWorldCenterNds().toPoint();
            if (oldPoint.x == point.x && oldPoint.y == point.y) {
                return;
            }
            if (animated) {
                // In the animated path the new center is applied when the animation's START event
                // arrives. The END branch does nothing, and MapChangeSource.CLICK_ZOOM is passed
                // as the change source.
                mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                        if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                            mapCameraManager.setWorldCenter(point);

                        } else if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.END) {

                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);

            } else {
                mapCameraManager.setWorldCenter(point);
            }
        }

    }

    /**
     * @param point    需要让地图中心点移动到的点
     * @param animated true设置地图移动带动画，false移动地图不带动画
     */
    public void setMapCenterNds(final Point point, boolean animated) {
        if(point==null){
            return;
        }
        if (checkMapValid()) {
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
            // Here the argument's x and y are compared with the NDS center directly and wrapped
            // into an NdsPoint for setWorldCenter, so the point is treated as already being in NDS
            // coordinates, unlike in setMapCenter.
            NdsPoint ndsPoint = mapCameraManager.getWorldCenterNds();
            if (ndsPoint.x == point.x && ndsPoint.y == point.y) {
                return;
            }
            if (animated) {
                mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                        if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                            mapCameraManager.setWorldCenter(new NdsPoint(point.x, point.y));

                        } else if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.END) {

                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);

            } else {
                mapCameraManager.setWorldCenter(new NdsPoint(point.x, point.y));
            }
        }
    }

    /**
     * 对{@link MapRenderer#setBoundArea(Rect)}的封装.
     *
     * @param rect 地图有效显示区域
     */
    public void boundArea(Rect rect) {
        // A null rect is ignored, and the bound area stays as it was.
        if(rect==null){
            return;
        }
        if (checkMapValid()) {
            fdMapView.getMapRenderer().setBoundArea(rect);
        }
    }

    /**
     * 对{@link MapRenderer#setHeading(float)}的封装.
     *
     * @param dir 设置地图中心为原点，地图逆时针旋转的角度
     */
    public void setHeading(float dir) {
        if (checkMapValid()) {
            fdMapView.getMapRenderer().setHeading(dir); // 逆时针方向的角度

        }
    }

    /**
     * 对{@link MapRenderer#getHeading()}的封装.
     */
    public float getHeading() {
        if (checkMapValid()) {
            // The renderer is read again on each call rather than cached, so it follows the
            // current view.
            return fdMapView.getMapRenderer().getHeading(); // 逆时针方向的角度

        }
        else{
            // The fallback 0 for a missing view or renderer cannot be told apart from a real
            // heading of 0.
            return 0;
        }
    }



    /**
     * 对{@link MapRenderer#setViewShift(float)}的封装.
     *
     * @param shift 调整中心点
     */
    public void setViewShift(float shift) {
        if (checkMapValid()) {
            fdMapView.getMapRenderer().setViewShift(shift);
        }
    }


    /**
     * 对{@link MapManager#enableNightStyle(boolean)}的封装
     *
     * @param night true:夜间模式，false:日间模式
     */
    public void setNightMode(boolean night) {
        // The gate checks the view's renderer, although the style change itself goes through
        // mapManager.
        if (checkMapValid()) {
            mapManager.enableNightStyle(night);
        }

    }

    /**
     * 获取是否处于日夜模式
     *
     * @return true，处于夜间模式；false处于日间模式
     */
    public boolean getNightMode() {
       // There is no checkMapValid gate here, so the style flag is read from mapManager even when
       // no map view is set.
       return  mapManager.isNightStyle();
    }

    /**
     * 设置显示的缩放级别
     *
     * @param mapLevel 要设置的级别
     * @param  animated true设置地图的缩放带有动画，false 地图缩放没有动画
     */
    public void setZoomLevel(final float mapLevel, boolean animated) {
        if (checkMapValid()) {
            // The lock mode is switched to UNLOCK on both paths before the level changes.
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
            if (animated) {
                // In the animated path the level is handed to the camera manager when the START
                // event arrives.
                mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                        if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                            mapCameraManager.setZoomLevel(mapLevel);

                        } else if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.END) {

                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);

            } else {
                // Without animation the level goes straight to the renderer rather than through
                // the camera manager. Neither path updates mLevel.
                fdMapView.getMapRenderer().setZoomLevel(mapLevel);
            }

        }
    }

    /**
     * 返回地图当前的缩放级别
     *
     * @return 返回地图当前的缩放级别
     */
    public float getZoomLevel() {
        if (checkMapValid()) {
            // The result is 0.0 when the map is not valid.
            return  mapCameraManager.getZoomLevel();
        }
        return 0.0f;
    }

    /**
     * 点击放大地图
     */
    public void setZoomIn() {
        if (checkMapValid()) {
            // Both zoom buttons go through zoomIn, which truncates the current level and moves one
            // whole level within the camera's limits.
            zoomIn(true);
        }
    }

    /**
     * 点击缩小地图
     */
    public void setZoomOut() {
        if (checkMapValid()) {
            zoomIn(false);
        }
    }

    /**
     * 是否显示tmc数据
     *
     * @param enable true显示，false不显示
     */
    public void enableTmc(boolean enable) {
        if (checkMapValid()) {
            mapManager.enableTraffic(enable);
        }

    }

    /**
     * 查询当前是否显示tmc数据
     *
     * @return true显示，false不显示
     */
    public boolean isEnableTmc() {
        if (checkMapValid()) {
            // The result is false when there is no valid map, whatever the traffic setting is.
            return mapManager.isTraffic();
        }
        else{
            return false;
        }

    }

    /**
     * 设置漫游模式地图显示样式
     *
     * @param roamingMapStyle
     */
    public void setRoamingMapStyle(FDMapViewManager.FDRoamingMapStyle roamingMapStyle) {
        // Only the three listed styles do anything; null or any other value changes nothing. 2D
        // and 3D both use the COMMON style and differ only in elevation: 90 for 2D and 0 for 3D.
        if (roamingMapStyle == FDMapViewManager.FDRoamingMapStyle.ROAMING_STYLE_2D) {
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.COMMON) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
            }
            // Each setter runs only when the value differs, so repeating the same style makes no
            // calls to the managers.
            if (mapCameraManager.getElevation() != 90) {
                mapCameraManager.setElevation(90);
            }
        } else if (roamingMapStyle == FDMapViewManager.FDRoamingMapStyle.ROAMING_STYLE_3D) {
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.COMMON) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
            }
            if (mapCameraManager.getElevation() != 0) {
                mapCameraManager.setElevation(0);
            }
        } else if (roamingMapStyle == FDMapViewManager.FDRoamingMapStyle.ROAMING_STYLE_SATELLITE) {
            // Satellite changes only the style and keeps the elevation left by an earlier 2D or 3D
            // call. This method has no checkMapValid gate.
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO);
            }
        }
    }

    /**
     * 开启或关闭地图上所有禁令标志
     */
    public void openAllRegulationLayer(boolean open){

        if(checkMapValid()){
            mapManager.OpenAllRegulationLayer(open);
        }
    }
    /**
     * 重置地图上所有禁令标志
     */
    public void resetOpenAllRegulationLayer(){

        if(checkMapValid()){
            // The layer state is restored to the stored truck-limit preference rather than to a
            // fixed value.
            mapManager.OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
        }
    }


    /**
     * 对{@link MapRenderer#world2screen(Point)}的简单封装. 即根据实际坐标, 获取在设备屏幕上的坐标
     *
     * @param point 实际坐标
     * @return 在设备屏幕上的坐标
     */
    public PointF world2screen(Point point) {
        if (point == null) {
            // A null point and an invalid map both return (0,0), which cannot be told apart from a
            // point that really maps to the screen origin.
            return new PointF(0, 0);
        }
        if (checkMapValid()) {
            // The conversion uses mapManager's renderer, while the gate checks the renderer of
            // fdMapView.
            PointF pointF = mapManager.getMapRenderer().world2screen(point);
            return pointF;
        }
        return new PointF(0, 0);
    }

    /**
     * 对{@link MapRenderer#screen2World(PointF)} 的简单封装.即根据设备坐标, 获取实际的地图坐标
     *
     * @param point 设备坐标点
     * @return 实际的地图坐标点
     */
    public Point screen2World(PointF point) {
        if (point == null) {
            return new Point(0, 0);
        }
        if (checkMapValid()) {
            Point p = mapManager.getMapRenderer().screen2World(point);
            return p;
        }
        return new Point(0, 0);
    }

    /**
     * 对{@link MapRenderer#world2screenNds(NdsPoint)}的简单封装. 即根据实际坐标, 获取在设备屏幕上的坐标
     *
     * @param point 实际坐标
     * @return 在设备屏幕上的坐标
     */
    public PointF world2screenNds(Point point) {
        if (point == null) {
            return new PointF(0, 0);
        }
        if (checkMapValid()) {
            // The Point's x and y are wrapped as NDS coordinates before the conversion, so the
            // caller must pass NDS values here.
            NdsPoint nds = new NdsPoint(point);
            PointF pointF = mapManager.getMapRenderer().world2screenNds(nds);
            return pointF;
        }
        return new PointF(0, 0);
    }

    /**
     * 对{@link MapRenderer#screen2WorldNds(PointF)} 的简单封装.即根据设备坐标, 获取实际的地图坐标
     *
     * @param point 设备坐标点
     * @return 实际的地图坐标点
     */
    public Point screen2WorldNds(PointF point) {
        if (point == null) {
            return new Point(0, 0);
        }
        if (checkMapValid()) {
            // The renderer answers in NDS form, and toPoint converts that back to a Point for the
            // caller.
            NdsPoint p = mapManager.getMapRenderer().screen2WorldNds(point);
            return p.toPoint();
        }
        return new Point(0, 0);
    }

    /**
     * 对{@link MapRenderer#isPointVisible(Point)} 的简单封装.判断点对象是否在当前屏幕的可视范围内
     *
     * @param point 实际点坐标
     * @return 是否在当前屏幕的可视范围内
     */
    public boolean isPointVisible(Point point) {
        if(point==null){
            return false;
        }
        if (checkMapValid()) {
            // The result is false for a null point and for a missing map, as well as for a point
            // that is off screen.
            return mapManager.getMapRenderer().isPointVisible(point);
        }
        return false;
    }

    /**
     * 对{@link MapRenderer#isRectVisible(Rect)} 的简单封装.判断矩形在当前屏幕的可视区内
     *
     * @param rect 实际矩形坐标
     * @return 矩形的可视情况
     */
    public boolean isRectVisible(Rect rect) {
        if(rect==null){
            return false;
        }
        if (checkMapValid()) {
            return mapManager.getMapRenderer().isRectVisible(rect);
        }
        return false;


    }


    /**
     * 在地图上添加圆和图标
     *
     * @param point      点坐标
     * @param name       图标上显示的字符串
     * @param radius     圆半径
     * @param fillColor  填充颜色
     * @param borderColor 边框颜色
     */
    public void addMapOverlay(Context context, final Point point, String name, final float radius, String fillColor, String borderColor) {
        // All arguments are checked before anything is removed, so a bad argument leaves the
        // existing overlays in place. The color strings only need to be non-empty; their format is
        // not checked here.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException(
                    "context cannot be cast to Activity");
        }
        if (TextUtils.isEmpty(fillColor) || TextUtils.isEmpty(borderColor)) {
            throw new IllegalArgumentException("color is null");
        }
        // This overload does not call checkMapValid before clearing and adding. clearMapOverlay
        // removes the old marks from OverlayManager, and marks.clear() then drops the references
        // so they are not removed a second time.
        clearMapOverlay();
        marks.clear();
        if (name == null) {
            name = "";
        }
        // The marker is built from a new Poi that holds only the point, and the listener attached
        // below ignores its events.
        Poi poi = new Poi();
        poi.setPoint(point);
        POIObjectCommonOverlay overlay = new POIObjectCommonOverlay(poi);
        overlay.setIcon(1506, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        overlay.setListenter(new Listener.GenericListener<CommomMarkEventInfo>() {
                                 @Override
                                 public void onEvent(CommomMarkEventInfo points) {
                                 }
                             }
        );
        OverlayManager.getInstance().add(overlay);
        marks.add(overlay);
        // The circle is drawn only for a positive radius; 0 or a negative radius leaves just the
        // marker. It uses the same point and the caller's color strings.
        if (radius > 0) {
            FDPoiCircle fdPoiCircle = new FDPoiCircle();
            fdPoiCircle.setPoint(point);
            fdPoiCircle.setRadius(radius);
            fdPoiCircle.setFillColor(fillColor);
            fdPoiCircle.setBorderColor(borderColor);
            SDKLocationCircleOverlay overlay2 = new SDKLocationCircleOverlay(fdPoiCircle);
            OverlayManager.getInstance().add(overlay2);
            marks.add(overlay2);
        }

        // point must be non-null, because its x and y place the info view. A null point ends in a
        // NullPointerException after the marker is already registered.
        commonInfoView = new CommonInfoView(context, point.x, point.y, null);
        commonInfoView.setName(name);
        // The view is attached only when addMapView has stored a container. Without one, it is
        // still kept in commonInfoView and handled by the next clearMapOverlay.
        if (mapViewLayout != null) {
            mapViewLayout.addView(commonInfoView.getmView());
            MMapView mapView = mapManager.getMapView();
            if (mapView != null) {
                mapView.addPop(commonInfoView);
            }
        }
    }

    /**
     * 在地图上添加圆和图标(推荐使用)
     * @param context    上下文
     * @param point      点坐标
     * @param name       图标上显示的字符串
     * @param radius     圆半径
     * @param type       图标类型, 1与其他值使用不同的图标
     * @param fillColor  填充颜色
     * @param borderColor 边框颜色
     */
    public void addMapOverlay(Context context, final Point point, String name, final float radius,final int type, String fillColor, String borderColor){
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException(
                    "context cannot be cast to Activity");
        }
        if (TextUtils.isEmpty(fillColor) || TextUtils.isEmpty(borderColor)) {
            throw new IllegalArgumentException("color is null");
        }
        // Unlike the first overload, an invalid map makes this return after the argument checks,
        // with nothing cleared or added.
        if(!checkMapValid()){
            return;
        }
        clearMapOverlay();
        marks.clear();
        if (name == null) {
            name = "";
        }
        Poi poi = new Poi();
        poi.setPoint(point);
        POIObjectCommonOverlay overlay = new POIObjectCommonOverlay(poi);
        // type selects between two icons: 1 gets one of them and every other value gets the other.
        if(type==1){
            overlay.setIcon(10020, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        else{
            overlay.setIcon(10021, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        overlay.setListenter(new Listener.GenericListener<CommomMarkEventInfo>() {
                                 @Override
                                 public void onEvent(CommomMarkEventInfo points) {
                                 }
                             }
        );
        OverlayManager.getInstance().add(overlay);
        marks.add(overlay);
        if (radius > 0 ) {
            FDPoiCircle fdPoiCircle = new FDPoiCircle();
            fdPoiCircle.setPoint(point);
            fdPoiCircle.setRadius(radius);
            fdPoiCircle.setFillColor(fillColor);
            fdPoiCircle.setBorderColor(borderColor);
            SDKLocationCircleOverlay overlay2 = new SDKLocationCircleOverlay(fdPoiCircle);
            OverlayManager.getInstance().add(overlay2);
            marks.add(overlay2);
        }

        commonInfoView = new CommonInfoView(context, point.x, point.y, null);
        commonInfoView.setName(name);
        if (mapViewLayout != null) {
            mapViewLayout.addView(commonInfoView.getmView());
            MMapView mapView = mapManager.getMapView();
            if (mapView != null) {
                mapView.addPop(commonInfoView);
            }
        }


    }

    /**
     * 在地图上添加图标
     * @param context           上下文
     * @param point             要添加的点坐标
     * @param name              图标上要显示的字符串
     * @param redius            未使用
     * @param type              图标类型, 1与其他值使用不同的图标
     * @param fillColor         填充颜色(仅校验非空)
     * @param borderColor       边框颜色(仅校验非空)
     * @param clear             是否删除上次添加的图标
     */
    public void addMapOverlay(Context context, final Point point, String name, final float redius,final int type, String fillColor, String borderColor, boolean clear){
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException(
                    "context cannot be cast to Activity");
        }
        if (TextUtils.isEmpty(fillColor) || TextUtils.isEmpty(borderColor)) {
            throw new IllegalArgumentException("color is null");
        }
        if(!checkMapValid()){
            return;
        }
        // With clear set, everything earlier is removed as in the other overloads. Without it, the
        // old marks stay, and the current info view is queued in infoViews so a later
        // clearMapOverlay can still detach it after commonInfoView is replaced below.
        if(clear){
            clearMapOverlay();
            marks.clear();
        } else if (commonInfoView != null) {
            infoViews.add(commonInfoView);
        }
        if (name == null) {
            name = "";
        }
        Poi poi = new Poi();
        poi.setPoint(point);
        POIObjectCommonOverlay overlay = new POIObjectCommonOverlay(poi);
        if(type==1){
            overlay.setIcon(10020, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        else{
            overlay.setIcon(10021, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        overlay.setListenter(new Listener.GenericListener<CommomMarkEventInfo>() {
                                 @Override
                                 public void onEvent(CommomMarkEventInfo points) {
                                 }
                             }
        );
        // This overload adds no circle; only the marker goes into marks.
        OverlayManager.getInstance().add(overlay);
        marks.add(overlay);

        // For example, two calls with clear=false leave two markers in marks, the first popup in
        // infoViews and the second in commonInfoView, and a single clearMapOverlay then removes
        // all of them.
        commonInfoView = new CommonInfoView(context, point.x, point.y, null);
        commonInfoView.setName(name);
        if (mapViewLayout != null) {
            mapViewLayout.addView(commonInfoView.getmView());
            MMapView mapView = mapManager.getMapView();
            if (mapView != null) {
                mapView.addPop(commonInfoView);
            }
        }
    }

    /**
     * 在地图上添加图标
     * @param context           上下文
     * @param point             要添加的点坐标
     * @param type              图标类型, 1与其他值使用不同的图标
     */
    public void addMapOverlay(Context context, final Point point,final int type){
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException(
                    "context cannot be cast to Activity");
        }
        // This adds only a marker, with no map check, no clearing and no info view. Markers build
        // up in marks until a clearing overload or clearMapOverlay removes them.
        Poi poi = new Poi();
        poi.setPoint(point);
        POIObjectCommonOverlay overlay = new POIObjectCommonOverlay(poi);
        if(type==1){
            overlay.setIcon(10020, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        else{
            overlay.setIcon(10021, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
        overlay.setListenter(new Listener.GenericListener<CommomMarkEventInfo>() {
                                 @Override
                                 public void onEvent(CommomMarkEventInfo points) {
                                 }
                             }
        );
        OverlayManager.getInstance().add(overlay);
        marks.add(overlay);

    }


    /**
     * 清除添加在地图上的图标
     */
    public void clearMapOverlay() {
        // Every tracked mark is removed from OverlayManager. The list keeps its entries, so
        // callers that want it empty call marks.clear() afterwards.
        for (CommonMark mark : marks) {
            OverlayManager.getInstance().remove(mark);
        }

        // The current popup is queued with the older ones so the loop below handles them together;
        // commonInfoView itself is not reset.
        if (commonInfoView != null) {
            infoViews.add(commonInfoView);
        }
        // Each info view is removed only while it is still a child of the stored layout, so a
        // repeated call does nothing here.
        for (CommonInfoView infoView : infoViews) {
            if (mapViewLayout != null && infoView.getmView().getParent() == mapViewLayout) {
                mapViewLayout.removeView(infoView.getmView());
            }
        }
        infoViews.clear();
        // Last, the map view's popups are cleared too, when mapManager has a view.
        MMapView mapView = mapManager.getMapView();
        if (mapView != null) {
            mapView.clearPop();
        }
    }




    /**
     * 计算地图上两点之间的距离 单位米
     *
     * @param p1 点坐标
     * @param p2 点坐标
     * @return 距离
     */
    public int calculateDistance(Point p1, Point p2) {
      // This delegates to calculateDistance2, so a zero coordinate in either point gives 0.
      return  calculateDistance2(p1, p2);
    }

    private int calculateDistance2(Point p1, Point p2) {
        // A point whose x or y equals 0 is treated as unset, and the distance is then 0. A null
        // point throws NullPointerException when its fields are read.
        if (p1.x != 0 && p1.y != 0) {
            if (p2.x != 0 && p2.y != 0) {
                // Coordinates are integers in 1/100000 degree, with y as latitude and x as
                // longitude; for example, x=11640000 becomes 116.4. From (11640000, 3990000) to
                // (11640000, 3991000) is 0.01 degree of latitude, which GetDistance returns as
                // 1.1132 km.
                double distance = this.GetDistance((double) ((float) p1.y / 100000.0F), (double) ((float) p1.x / 100000.0F), (double) ((float) p2.y / 100000.0F), (double) ((float) p2.x / 100000.0F));
                // The int cast truncates toward zero, so 1.1132 km becomes 1113.2 and then 1113
                // metres.
                int dis = (int) (distance * 1000.0D);
                return dis;
            }
        }
        return 0;
    }

    private double rad(double d) {
        // Degrees are converted to radians, so 180 becomes π.
        return d * Math.PI / 180.0D;
    }

    private double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = this.rad(lat1);
        double radLat2 = this.rad(lat2);
        // This is the haversine formula. a and b are the latitude and longitude differences in
        // radians, r is sin²(a/2) + cos(lat1)·cos(lat2)·sin²(b/2), and the central angle is
        // 2·asin(√r).
        double a = radLat1 - radLat2;
        double b = this.rad(lng1) - this.rad(lng2);
        double s = Math.sin(a / 2.0D);
        double r = Math.pow(s, 2.0D);
        double s2 = Math.cos(radLat1) * Math.cos(radLat2);
        r += s2 * Math.pow(Math.sin(b / 2.0D), 2.0D);
        double s0 = Math.asin(Math.sqrt(r));
        // The arc length in kilometres is rounded to four decimals, or tenths of a metre:
        // Math.round is applied to the value times 10000, and a float division scales it back.
        return (double) ((float) Math.round(s0 * 2.0D * EARTH_RADIUS * 10000.0D) / 10000.0F);
    }

    /**
     * 点击地图的回调
     *
     * @param fdGenericListener 地图点击时的回调
     */
    public  void setMapClickListener(final FDGenericListener fdGenericListener) {
        // Each call wraps the caller's listener in a new adapter and passes it to
        // addMapClickListener. fdGenericListener must be non-null, because it is called without a
        // check.
        mapManager.addMapClickListener(new Listener.GenericListener<MapActionEventInfo>() {
            @Override
            public void onEvent(MapActionEventInfo mapActionEventInfo) {
                // Only clicks on empty map space reach the caller, carrying just the clicked
                // point; other clicks are dropped.
                if (mapActionEventInfo.isClickOnSpace()) {
                    FDMapEventInfo  fdMapEventInfo = new FDMapEventInfo();
                    fdMapEventInfo.setPoint(mapActionEventInfo.getPoint());
                    fdGenericListener.onEvent(fdMapEventInfo);

                }
            }
        });
    }

    public void setMapDoubleClickListener(FDGenericListener fdGenericListener){

    }


    /**
     * 长按地图
     *
     * @param fdGenericListener 长按 0-按下，1-弹起
     */
    public void setLongPressListener(final FDGenericListener fdGenericListener) {
        mapManager.addLongPressListener(new Listener.GenericListener<MapLongPressEventInfo>() {
            @Override
            public void onEvent(MapLongPressEventInfo mapLongPressEventInfo) {
                FDMapEventInfo  fdMapEventInfo = new FDMapEventInfo();
                fdMapEventInfo.setPoint(mapLongPressEventInfo.getPoint());
                // LONG_PRESS_DOWN maps to 0 and every other press type maps to 1.
                fdMapEventInfo.setLongPressType((mapLongPressEventInfo.getLongPressType()== MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN)?0:1);
                fdGenericListener.onEvent(fdMapEventInfo);


            }
        });
    }

    /**
     * 添加地图点选监听
     *
     * @param fdGenericListener
     */
    public void setPoiSelectedListener(final FDGenericListener fdGenericListener) {
        mapManager.addPoiSelectedListener(new Listener.GenericListener<POIEventInfo>() {
            @Override
            public void onEvent(POIEventInfo poiEventInfo) {
                // Only CLICK events are passed on, with the POI's point and name; other event
                // types are ignored.
                switch (poiEventInfo.getEvent()) {
                    case CLICK:
                        FDMapEventInfo  fdMapEventInfo = new FDMapEventInfo();
                        fdMapEventInfo.setPoint(poiEventInfo.getPoint());
                        fdMapEventInfo.setName(poiEventInfo.getName());
                        fdGenericListener.onEvent(fdMapEventInfo);
                        break;
                }
            }
        });
    }

    private void zoomIn(boolean zoomIn) {
        float nextZoomLevel;
        // 以地图当前级别为基准
        float currentLevel = mapCameraManager.getZoomLevel();
        // The base is the camera's current level, so changes made by setZoomLevel or a gesture
        // are taken into account.

        if (zoomIn) {
            // The current level is truncated before the step: from 12.6, zoom in goes to 13 and
            // zoom out to 11, and from 12.0 they also go to 13 and 11.
            nextZoomLevel = (int) currentLevel + 1;
        } else {
            nextZoomLevel = (int) currentLevel - 1;
        }
        // The result is clamped to the camera's limits. For example, if the maximum is 18 and the
        // current level is 18.0, zooming in clamps 19 back to 18.
        if (nextZoomLevel > mapCameraManager.getMaxZoomLevel()) {
            nextZoomLevel = mapCameraManager.getMaxZoomLevel();
        } else if (nextZoomLevel < mapCameraManager.getMinZoomLevel()) {
            nextZoomLevel = mapCameraManager.getMinZoomLevel();
        }


        // When clamping leaves the level unchanged, no animation starts and mLevel keeps its old
        // value.
        if (currentLevel != nextZoomLevel) {
            // The target is stored in the field that the callback reads at START. If another press
            // overwrites mLevel before that START arrives, the pending animation applies the newer
            // value.
            mLevel = nextZoomLevel;
            mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                    if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                        mapCameraManager.setZoomLevel(mLevel);
                    } else if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.END) {
                    }
                }
            }, MapChangeSource.CLICK_ZOOM);
        }

    }

    private boolean checkMapValid() {
        // Valid means a view is set and it reports a renderer. On failure an error is logged under
        // the tag "min", and each gated wrapper then does nothing or returns its fallback value.
        if (fdMapView == null || fdMapView.getMapRenderer() == null) {
            Log.e("min", "fdMapView == null");
            return false;
        }
        return true;
    }

    /**
     * 设置地图操作
     *
     * @param enable
     */
    public void setMapOperation(boolean enable){
        // enable goes straight to the annotation panel controller, with no map check.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(enable);
    }

    /**
     * 修改车标
     * @param icon
     */
    public void setCarLogo(Bitmap icon){
        // The bitmap goes straight to the position overlay manager, with no check here.
        MyPositionOverlayManager.getInstance().changeCarLogo(icon);
    }

    /**
     * 初始化车标
     */
    public void initCarLogo(){
        CarLogoUtils.getInstance().initCarLogo();
    }

    /**
     * 显示超速图层
     * @param enable
     */
    public void enableCarSpeedLayer(boolean enable){
        // Unlike most wrappers, this reads the renderer from mapManager without checkMapValid, so
        // it relies on mapManager already having a renderer.
        mapManager.getMapRenderer().enableCarSpeedLayer(enable);
    }
}
