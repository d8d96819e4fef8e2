/*
 * Runs the footprint map screen: a map with zoom, scale and locate controls, a title bar and a
 * bottom panel that counts places already visited and places planned. On appear it looks up views,
 * re-attaches the zoom and scale views into the centre layout and fills the bottom panel with
 * overall city and place counts from TripPlanManage. While started it registers a trip-load
 * listener with TripOverlayHelper and lets PopViewManager show destination pop-ups inside
 * lay_my_foot_print. Tapping a city or road marker opens a pop-up whose click recounts the bottom
 * panel for that city or road and moves the map there, while a single marker opens the detail
 * page.
 */
package com.fenmerex.navi.viewer.schedule;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.FootPrintListPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.tripoverlay.TripOverlayHelper;
import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.TripDestType;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.MapUtils;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 足迹主界面
 *
 */
public class FootPrintMainProViewer extends MapBaseViewer implements View.OnClickListener {

    /**
     * Static join point for this class's constructor initialization, built once in the static
     * block and used by the constructor to hand each new instance to FootPrintMainProViewerAspect.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("FootPrintMainProViewer.java", FootPrintMainProViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer", "", "", ""), 60);
    }

    public FootPrintMainProViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        // Runs the aspect's pretreatment so the three injected sub-viewers exist before any
        // lifecycle method uses them; appear and addZoomView dereference them without null checks.
        FootPrintMainProViewerAspect.aspectOf().pretreatment(point);
    }

    /**
     * Locate-button viewer, bound to R.id.btn_map_location in appear on first init; the
     * constructor's aspect call creates it when null.
     */
    @ViewerInject
    MapToLocationViewer mapLocationViewer;

    /**
     * Filled by findViews; group_title and lay_bottom_info bound the area fitMapArea fits trip
     * overlays into, and lay_my_foot_print is the parent PopViewManager places pop-ups in.
     */
    private ViewGroup
            group_title,
            btn_back,//返回
            lay_bottom_info,

            lay_my_foot_print;

    private TextView txt_location;//地点名字
    private TextView txt_go;
    private TextView txt_will_go;
    private Button btn_list;//列表按钮

    /**
     * Panel for the selected city or road name; bottomInfoChange hides it and the per-city and
     * per-road updates show it.
     */
    private ViewGroup lay_footprint_location;

    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;

    /**
     * Map coordinate of the selected city's or road's first place, reset to (0,0) at the start of
     * each update; MyClickListener treats x == 0 as no place found and centres on the circle
     * instead.
     */
    private Point myPoint = new Point();

    /**
     * Set in appear from isBacking(); while true, fitMapArea leaves the map area unchanged.
     */
    private boolean isbackStatus = false;

    @Override
    protected void setMyViewerParam(){
        // With landscape support the same layout is registered for both orientations with a count
        // of two; otherwise only the main layout is registered with a count of one.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_main_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_footprint_main_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_main_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Binding the locate viewer happens only on first init, while view lookup and zoom
        // placement repeat whenever isViewChange reports a new content view.
        if (isInitViewer()) {
            finderViewer(mapLocationViewer,R.id.btn_map_location);
        }

        if (isViewChange()) {
            findViews();
        }

        // Must come after findViews on the same change so the new content view is the one the zoom
        // and scale views are attached to.
        if (isViewChange()) {
            addZoomView();
        }
        // Entering the screen unlocks the map for free 2D movement and hides the car marker;
        // onDestroy shows the car again and onBack relocks the map.
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }

        bottomInfoChange();

        if (isGoing()) {
            MyPositionOverlayManager.getInstance().setShowCar(false);
        }

        // Trip overlays load on both forward entry and return; their results reach
        // tripLoadListener, which onStart registers.
        if(isGoing() || isBacking()){
            TripOverlayHelper.getInstance().load();
        }
        if(isBacking()){
            isbackStatus = true;
        }else {
            isbackStatus = false;
        }

    }

    /**
     * 添加缩放
     */
    private void addZoomView() {
        // The sub-viewers are created only on first init; later calls only move their existing
        // content views.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout layCenterInfo = (RelativeLayout) getContentView().findViewById(R.id.lay_center_info);
        View mapZoomView = mapZoomViewer.getContentView();
        View mapScaleView = mapScaleViewer.getContentView();
        // A view can have only one parent, so each is detached from its previous layout first;
        // addView would otherwise throw IllegalStateException.
        if (mapZoomView.getParent() != null) {
            ((ViewGroup) mapZoomView.getParent()).removeView(mapZoomView);
        }
        if (mapScaleView.getParent() != null) {
            ((ViewGroup) mapScaleView.getParent()).removeView(mapScaleView);
        }
        // Zoom controls sit at bottom-right and the scale bar at bottom-left of lay_center_info,
        // both lifted by the same bottom margin.
        RelativeLayout.LayoutParams mapZoomViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mapZoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mapZoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mapZoomViewLayoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));

        RelativeLayout.LayoutParams mapScaleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mapScaleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mapScaleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mapScaleViewLayoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));

        layCenterInfo.addView(mapZoomView, mapZoomViewLayoutParams);
        layCenterInfo.addView(mapScaleView, mapScaleViewLayoutParams);

        // The locate button keeps its layout rules from XML; only its margins are rewritten,
        // reusing the zoom's right-side dimension as its left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
        layoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        mapLocationViewer.getContentView().setLayoutParams(layoutParams);
    }

    /**
     * Caches views from the current content view and routes back and list clicks to onClick; it
     * must run again after each content-view change or the fields keep pointing at the old views.
     */
    private void findViews() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        lay_bottom_info = (ViewGroup) contentView.findViewById(R.id.lay_bottom_info);
        btn_list = (Button) contentView.findViewById(R.id.btn_list);
        lay_footprint_location = (ViewGroup) contentView.findViewById(R.id.lay_footprint_location);
        txt_location = (TextView) contentView.findViewById(R.id.txt_location);
        txt_go = (TextView) contentView.findViewById(R.id.txt_go);
        txt_will_go = (TextView) contentView.findViewById(R.id.txt_will_go);
        lay_my_foot_print = (ViewGroup) contentView.findViewById(R.id.lay_my_foot_print);

        group_title = (ViewGroup) contentView.findViewById(R.id.group_title);

        btn_back.setOnClickListener(this);
        btn_list.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBack();
        } else if (v.getId() == R.id.btn_list) {
            // Locks the map before opening the list page, the same lock onBack applies when
            // leaving.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
            PageManager.go(new FootPrintListPage());
        } else if (v.getId() == R.id.lay_bottom_info) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Enables trip-destination pop-ups; onClickCity and onClickRoad show nothing and leave the
        // map alone while this flag is false.
        PopViewManager.getInstance().setbShowTripDest(true);
        PopViewManager.getInstance().setFather(lay_my_foot_print);
        //关闭点选
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);

        TripOverlayHelper.getInstance().setTripLoadListener(tripLoadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reverses onStart: restores map point selection, drops the listener so no callbacks reach
        // the stopped viewer, exits the overlays loaded in appear and hides any open pop-up.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        TripOverlayHelper.getInstance().setTripLoadListener(null);
        if(isGoing() || isBacking())
            TripOverlayHelper.getInstance().exit();

        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowTripDest(false);
        PopViewManager.getInstance().hide();
    }

    /**
     * Finds the first entry in TripOverlayHelper's roadDestCircleList whose adminCode equals the
     * circle's city ID and counts its places as visited or planned; myPoint becomes the first
     * place's coordinate.
     */
    private void updateBottomByCity(TripDestCircleInfo cInfo) {
        lay_footprint_location.setVisibility(View.VISIBLE);
        String name = "";
        // An unknown city leaves the name empty instead of aborting the update.
        try {
            name = CityManager.getInstance().getCityObjByPoint(new Point(cInfo.getCircleCenter_lon(), cInfo.getCircleCenter_lat())).getName();
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        txt_location.setText(name);

        myPoint.set(0,0);

        int goCount = 0;
        int willGoCount = 0;
        ArrayList<TripDestCircleInfo> result = null;
        // The native lock guards the shared list while it is read; every exit path, including the
        // early return below, must unlock it.
        NativeEnv.lockSync();
        ArrayList<SRoadCircleInfo> circle = TripOverlayHelper.getInstance().roadDestCircleList;
        for (int i = 0;i<circle.size();i++){
            SRoadCircleInfo sRoadCircleInfo = circle.get(i);
            if(sRoadCircleInfo != null){
                if(sRoadCircleInfo.adminCode == cInfo.getCityID()) {
                    result = sRoadCircleInfo.roadList;
                    break;
                }
            }
        }
        // No matching city: returns with the count texts still holding their earlier values and
        // myPoint at (0,0), so the caller centres on the circle.
        if(result == null){
            NativeEnv.unlockSync();
            return;
        }

        for (int i = 0; i < result.size(); i++) {


            if(i == 0){
                myPoint.set(result.get(i).getCircleCenter_lon(),result.get(i).getCircleCenter_lat());
            }

            // Any type other than emHaveGo counts as planned; for types visited, visited, planned
            // the texts show 2 and 1.
            if (result.get(i).getType() == TripDestType.emHaveGo) {
                goCount++;
            } else {
                willGoCount++;
            }
        }
        NativeEnv.unlockSync();

        txt_go.setText("已去过" + goCount + "个地点。");
        txt_will_go.setText("将要去" + willGoCount + "个地点。");

    }

    /**
     * Counts only the places in goList whose road name equals the circle's road key, under the
     * same native lock as the city version.
     */
    private void updateBottomByRoad(TripDestCircleInfo cInfo) {
        lay_footprint_location.setVisibility(View.VISIBLE);

        String name = cInfo.getRoadNameKey();
        txt_location.setText(name);

        myPoint.set(0,0);

        int goCount = 0;
        int willGoCount = 0;
        NativeEnv.lockSync();
        ArrayList<stTripDest> result = TripOverlayHelper.getInstance().goList;
        for (int i = 0; i < result.size(); i++) {
            stTripDest trip = result.get(i);
            // Entries without a road name are skipped before equals is called on it.
            if(trip != null && trip.getRoadName() != null && trip.getRoadName().equals(cInfo.getRoadNameKey())){
                if(i == 0){

                    myPoint.set(trip.getLon(),trip.getLat());

                }
                if (trip.getType() == TripDestType.emHaveGo) {
                    goCount++;
                } else {
                    willGoCount++;
                }
            }
        }
        NativeEnv.unlockSync();

        txt_go.setText("已去过" + goCount + "个地点。");
        txt_will_go.setText("将要去" + willGoCount + "个地点。");

    }

    /**
     * Hides pop-ups before leaving so none stays on the next page, then relocks the map that
     * appear unlocked.
     */
    private void onBack() {
        //隐藏popview
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowTripDest(false);
        PopViewManager.getInstance().hide();

        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
        PageManager.back();
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Returns true so the system does not handle the back press again after onBack has already
        // navigated.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the car marker that appear hid.
        MyPositionOverlayManager.getInstance().setShowCar(true);
    }

    /**
     * Resets the bottom panel to totals across all trips: hides the location panel and writes
     * visited and planned city and place counts taken from the native trip plan.
     */
    private void bottomInfoChange() {
        lay_footprint_location.setVisibility(View.GONE);

        int goCount = TripPlanManage.nativeDestCitys(TripDestType.emHaveGo);
        int goList = TripPlanManage.nativeGetHaveGoListSize();
        txt_go.setText("已去过" + goCount + "个城市，" + goList + "个地点。");

        int willCount = TripPlanManage.nativeDestCitys(TripDestType.emWillGo);
        int willList = TripPlanManage.nativeGetWillGoListSize();
        txt_will_go.setText("将要去" + willCount + "个城市，" + willList + "个地点。");
    }




    /**
     * Receives TripOverlayHelper callbacks between onStart and onStop, when it is registered.
     */
    private TripOverlayHelper.TripLoadListener tripLoadListener = new TripOverlayHelper.TripLoadListener() {

        /**
         * 适合地图区域
         */
        @Override
        public void fitMapArea( Rect rect) {
            // Without a content view there is no layout to measure, so nothing is fitted.
            if (getContentView() == null) {
                return;
            }

            if(isbackStatus){
                return;
            }

            // Fits the overlay bounds into the screen area left after the title bar and bottom
            // panel, so markers are not placed under them.
            Rect fitScreen = MapUtils.screenRectWithAppropriateSpace(
                    getContentView(),null, group_title, null,lay_bottom_info,isLandscape());

            MapController.InstanceHolder.mapController.fitWorldAreaToRect(rect, fitScreen);

        }

        /**
         * 单点点击
         */
        @Override
        public void onClickSingle(stTripDest trip) {
            // A null destination is ignored; otherwise its hash keys the detail page.
            if(trip == null){
                return;
            }
            goDetail(trip.getHash());
        }

        /**
         * 市区点击
         */

        @Override
        public void onClickCity(final TripDestCircleInfo tripDestCircleInfo) {

            if (tripDestCircleInfo == null) {
                return;
            }
            // The pop-up is shown and the map moved only while onStart's flag is set; the listener
            // carries this circle so its click can fill the bottom panel.
            if (PopViewManager.getInstance().isbShowTripDest()) {
                MyClickListener listener = new MyClickListener();
                listener.setTripDestCircleInfo(tripDestCircleInfo);
                PopViewManager.getInstance().showTripDest(tripDestCircleInfo, listener);
            } else {
                return;
            }
            MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

                @Override
                public void onEvent(MapAnimationEventInfo eventObj) {
                    // Re-centres on the circle's centre when the START event arrives; other
                    // animation events are ignored.
                    if (eventObj.getEvent() == MapAnimationEventType.START) {
                        MapController.InstanceHolder.mapController.setMapCenter(new Point(tripDestCircleInfo.getCircleCenter_lon(), tripDestCircleInfo.getCircleCenter_lat()));
                    }
                }
            });


        }

        /**
         * 路段点击
         */
        @Override
        public void onClickRoad(final TripDestCircleInfo tripDestCircleInfo) {
            if (tripDestCircleInfo == null) {
                return;

            }

            // Same flow as onClickCity, applied to a road circle.
            if (PopViewManager.getInstance().isbShowTripDest()) {
                MyClickListener listener = new MyClickListener();
                listener.setTripDestCircleInfo(tripDestCircleInfo);
                PopViewManager.getInstance().showTripDest(tripDestCircleInfo, listener);
            } else {
                return;
            }

            MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

                @Override
                public void onEvent(MapAnimationEventInfo eventObj) {
                    if (eventObj.getEvent() == MapAnimationEventType.START) {
                        MapController.InstanceHolder.mapController.setMapCenter(new Point(tripDestCircleInfo.getCircleCenter_lon(), tripDestCircleInfo.getCircleCenter_lat()));
                    }
                }
            });
        }
    };

    /**
     * Pop-up click handler bound to one circle; a non-empty road key marks a road circle, anything
     * else is treated as a city.
     */
    private class MyClickListener implements View.OnClickListener {
        private TripDestCircleInfo tripDestCircleInfo;

        public void setTripDestCircleInfo(TripDestCircleInfo tripDestCircleInfo) {
            this.tripDestCircleInfo = tripDestCircleInfo;
        }

        @Override
        public void onClick(View v) {
            if (tripDestCircleInfo == null) {
                return;
            }

            if (!TextUtils.isEmpty(tripDestCircleInfo.getRoadNameKey())) {
                updateBottomByRoad(this.tripDestCircleInfo);

                // Centres on the first matched place when one was found, otherwise on the circle
                // centre; road selections zoom to 10.1 and city selections to 8.0.
                if(myPoint.x != 0){
                    MapController.InstanceHolder.mapController.setMapCenter(myPoint);
                } else {
                    MapController.InstanceHolder.mapController.setMapCenter(new Point(tripDestCircleInfo.getCircleCenter_lon(), tripDestCircleInfo.getCircleCenter_lat()));
                }
                MapController.InstanceHolder.mapController.setMapZoomLevel(10.1f);
	        } else {
                updateBottomByCity(this.tripDestCircleInfo);

                if(myPoint.x != 0){
                    MapController.InstanceHolder.mapController.setMapCenter(myPoint);
                } else {
                    MapController.InstanceHolder.mapController.setMapCenter(new Point(tripDestCircleInfo.getCircleCenter_lon(), tripDestCircleInfo.getCircleCenter_lat()));
                }
                MapController.InstanceHolder.mapController.setMapZoomLevel(8.0f);

            }
        }
    }

    /**
     * Opens the detail page for one destination, passing its hash through the page data.
     */
    private void goDetail(int hash) {
        FootPrintInfoPage footPrintInfoPage = new FootPrintInfoPage();
        footPrintInfoPage.getPageData().setHashID(hash);
        PageManager.go(footPrintInfoPage);
    }
}
