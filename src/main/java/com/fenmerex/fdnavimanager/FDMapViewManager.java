package com.fenmerex.fdnavimanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.fenmerex.fdnavimanager.interfaces.FDGenericListener;
import com.fenmerex.sdk.FDMapViewController;

/**
 * 地图操作管理接口
 */
public class FDMapViewManager {
    /**
     * Shared instance, created on the first getInstance call and returned after that. The class
     * keeps no other state: every method forwards to FDMapViewController's shared instance, so
     * separate FDMapViewManager objects would act the same.
     */
    static FDMapViewManager g_instance;
    public static FDMapViewManager getInstance(){
        if (g_instance == null){
            g_instance = new FDMapViewManager();
        }
        return g_instance;
    }

    /**
     * 添加地图视图
     * @param view view容器
     */
    public void addMapView(ViewGroup view) {
        FDMapViewController.getInstance().addMapView(view);
    }

    /**
     * Forwards to the controller's removeMap, which has a different name from this method.
     */
    public void removeMapView() {
        FDMapViewController.getInstance().removeMap();
    }

    public void onMapViewResume() {
        FDMapViewController.getInstance().onMapViewResume();
    }

    public void onMapViewPause() {
        FDMapViewController.getInstance().onMapViewPause();
    }

    public void showMapViewBackground() {
        FDMapViewController.getInstance().showMapViewBackground();
    }

    /**
     * 获取地图的中心位置点
     *
     * @return 返回当前中心点
     */
    public Point getPosition() {
        // The returned Point is in navigation coordinates, the same space that world2screen and
        // calculateDistance take.
        return FDMapViewController.getInstance().getPosition();
    }

    /**
     * 设置地图中心点
     */
    public void setMapCenter(Point point, boolean isAnim) {
        // Moves the normal map. Centering the navigation overview goes through setMapCenterNds
        // instead.
        FDMapViewController.getInstance().setMapCenter(point, isAnim);
    }

    /**
     * 设置地图中心点，用于导航的地图，主要是全览模式
     */
    public void setMapCenterNds(Point point, boolean isAnim){
        FDMapViewController.getInstance().setMapCenterNds(point,isAnim);
    }

    /**
     * 框选区域放大
     */
    public void boundArea(Rect rect) {
        FDMapViewController.getInstance().boundArea(rect);
    }

    /**
     * 设置地图朝向
     * @param value 朝向角度度
     */
    public void setHeading(float value) {
        FDMapViewController.getInstance().setHeading(value);
    }

    /**
     * 获取地图朝向角度
     * @return 角度
     */
    public float getHeading() {
        return FDMapViewController.getInstance().getHeading();
    }

    /**
     *设置地图自车显示位置
     */
    public void setViewShift( float dbShift) {
        FDMapViewController.getInstance().setViewShift(dbShift);
    }

    /**
     * 设置地图模式 true为夜景，false为日景
     */
    public void setNightMode(boolean mode) {
        FDMapViewController.getInstance().setNightMode(mode);
    }

    /**
     * 获取地图模式 true为夜景，false为日景
     */
    public boolean getNightMode() {
        return FDMapViewController.getInstance().getNightMode();
    }

    /**
     *设置缩放级别
     */
    public void setZoomLevel( float level, boolean isAnim) {
        FDMapViewController.getInstance().setZoomLevel(level, isAnim);
    }

    /**
     * 获取比例缩放级别
     */
    public float getZoomLevel() {
        return FDMapViewController.getInstance().getZoomLevel();
    }

    /**
     * 地图缩放级别放大
     */
    public void setZoomIn() {
        FDMapViewController.getInstance().setZoomIn();
    }

    /**
     * 地图缩放级别缩小
     */
    public void setZoomOut() {
        FDMapViewController.getInstance().setZoomOut();
    }

    /**
     * 开/关交通流量
     */
    public void enableTmc(boolean value) {
        FDMapViewController.getInstance().enableTmc(value);
    }

    /**
     * 获取交通流量状态
     */
    public boolean isEnableTmc() {
        return FDMapViewController.getInstance().isEnableTmc();
    }

    /**地图点击事件*/
    public void setMapClickListener(FDGenericListener mClickListener){
        FDMapViewController.getInstance().setMapClickListener(mClickListener);
    }
    /**长按地图,包含长按停车场回调*/
    public void setLongPressListener(FDGenericListener mLongPressListener){
        FDMapViewController.getInstance().setLongPressListener(mLongPressListener);
    }
    /**点击poi*/
    public void setPoiSelectedListener(FDGenericListener mPoiSelectedListener){
        FDMapViewController.getInstance().setPoiSelectedListener(mPoiSelectedListener);
    }

    public void setRoamingMapStyle(FDRoamingMapStyle value){
        FDMapViewController.getInstance().setRoamingMapStyle(value);
    }

    public void openAllRegulationLayer(boolean value){
        FDMapViewController.getInstance().openAllRegulationLayer(value);
    }

    public void resetOpenAllRegulationLayer(){
        FDMapViewController.getInstance().resetOpenAllRegulationLayer();
    }

    /**
     * 导航坐标系转成地图像素
     */
    public PointF world2screen(Point point){
        // Point is in integer navigation coordinates and PointF is in screen pixels; screen2World
        // is the reverse. Keep each conversion pair on one map: do not mix a plain call with its
        // Nds counterpart.
        return FDMapViewController.getInstance().world2screen(point);
    }

    /**
     * 地图像素转成导航坐标系
     */
    public Point screen2World(PointF point){
        return FDMapViewController.getInstance().screen2World(point);
    }

    /**
     * 导航坐标系转成地图像素
     * 用于导航的地图，主要是全览模式
     */
    public PointF world2screenNds(Point point){
        // Does the same conversion as world2screen, but against the navigation and overview map.
        // Pair it with screen2WorldNds, not screen2World.
        return FDMapViewController.getInstance().world2screenNds(point);
    }

    /**
     * 地图像素转成导航坐标系
     * 用于导航的地图，主要是全览模式
     */
    public Point screen2WorldNds(PointF point){
        return FDMapViewController.getInstance().screen2WorldNds(point);
    }

    /**
     * 判断某个点是否在当前界面
     *
     * @param point 导航坐标
     * @return true：在当前界面
     */
    public boolean isPointVisible(Point point){
        return FDMapViewController.getInstance().isPointVisible(point);
    }

    /**
     * 判断某个矩形是否在当前界面
     *
     * @param rect 矩形
     * @return true 在当前界面
     */
    public boolean isRectVisible(Rect rect){
        return FDMapViewController.getInstance().isRectVisible(rect);
    }

    /**
     * 添加自定义图层
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     * @param textSize    绘制字体大小，抽稀、分担时无用
     * @param textColor   绘制文字及边框颜色
     * @param backColor   绘制分担时矩形框背景颜色，抽稀无用
     */
    public void addMapOverlay(Context context, Point coord, String poiId, float textSize, String textColor, String backColor){
        // The default overloads below repeat the same two color strings, so a change to the
        // default colors has to be made in all three.
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,textSize,textColor,backColor);
    }
    /**
     * 添加自定义图层
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     * @param textSize    绘制字体大小，抽稀、分担时无用
     * @param overlayType 添加图层的类型，见OverlayType
     * @param textColor 绘制文字及边框颜色
     * @param backColor 绘制分担时矩形框背景颜色，抽稀无用
     */
    public void addMapOverlay(Context context,Point coord,String poiId,float textSize,int overlayType, String textColor, String backColor){
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,textSize,overlayType,textColor,backColor);
    }

    /**
     * 添加自定义图层
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     * @param textSize    绘制字体大小，抽稀、分担时无用
     * @param overlayType 添加图层的类型，见OverlayType
     * @param textColor   绘制文字及边框颜色
     * @param backColor   绘制分担时矩形框背景颜色，抽稀无用
     * @param bReplace    是否清除所有已有的图层
     */
    public void addMapOverlay(Context context,Point coord,String poiId,float textSize,int overlayType, String textColor, String backColor,boolean bReplace){
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,textSize,overlayType,textColor,backColor,bReplace);
    }

    /**
     * 添加自定义图层，使用默认文字及背景颜色
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     * @param textSize    绘制字体大小，抽稀、分担时无用
     * @param overlayType 添加图层的类型，见OverlayType
     */
    public void addMapOverlay(Context context,Point coord,String poiId,float textSize,int overlayType){
        // Fills in the default text and background colors but keeps the caller's overlayType.
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,textSize,overlayType,"#403CA293","#88FFFFFF");
    }

    /**
     * 添加自定义图层，使用默认文字及背景颜色
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     * @param textSize    绘制字体大小，抽稀、分担时无用
     */
    public void addMapOverlay(Context context,Point coord,String poiId,float textSize){
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,textSize,"#403CA293","#88FFFFFF");
    }

    /**
     * 添加自定义图层，使用默认字体大小及颜色
     *
     * @param context     context
     * @param coord       导航坐标
     * @param poiId       POI ID
     */
    public void addMapOverlay(Context context,Point coord,String poiId){
        // Besides the shared default colors, this fixes textSize at 10000.0F, where the other
        // overloads take it from the caller.
        FDMapViewController.getInstance().addMapOverlay(context,coord,poiId,10000.0F,"#403CA293","#88FFFFFF");
    }

    /**
     * 添加自定义图层
     *
     * @param context         context
     * @param coord           导航坐标
     * @param overlayType     添加的图层的类型
     */
    public void addMapOverlay(Context context,Point coord,int overlayType){
        // Only the position and overlay type reach the controller; no poiId or colors are passed.
        FDMapViewController.getInstance().addMapOverlay(context,coord,overlayType);
    }

    /**
     * 清除所有图层
     */
    public void clearMapOverlay(){
        FDMapViewController.getInstance().clearMapOverlay();
    }

    /**
     * 计算两个点的距离
     *
     * @param PointFirst  导航坐标
     * @param PointSecond 导航坐标
     * @return 获取的距离
     */
    public int calculateDistance(Point PointFirst,Point PointSecond){
        // Both points must be in navigation coordinates. The result comes back as an int.
        return FDMapViewController.getInstance().calculateDistance(PointFirst,PointSecond);
    }

    /**地图视图是否可操作*/
    public void setMapOperation(boolean bOperation){
        FDMapViewController.getInstance().setMapOperation(bOperation);
    }
    /**设置车标、定位点logo*/
    public void setCarLogo(Bitmap bitmap){
        FDMapViewController.getInstance().setCarLogo(bitmap);
    }

    public void initCarLogo(){
        FDMapViewController.getInstance().initCarLogo();
    }
    /**传入false 清除车速图层*/
    public void enableCarSpeedLayer(boolean bEnable){
        FDMapViewController.getInstance().enableCarSpeedLayer(bEnable);
    }

    /**
     * The styles accepted by setRoamingMapStyle.
     */
    public enum FDRoamingMapStyle {
            ROAMING_STYLE_2D,
            ROAMING_STYLE_3D,
            ROAMING_STYLE_SATELLITE,
    }
}
