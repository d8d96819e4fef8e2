/*
 * Shows the details of one user camera (electronic eye) on the map. On each appear it reads
 * UserCameraData from the SettingBrowseElectronicPage page data and fills in the name, the
 * distance from the last location, the address and the type. It marks the camera with a single POI
 * layer item and centres the map on it. The zoom and TMC sub-viewers are created by
 * SettingBrowseElectronicViewerAspect after construction and attached here, and the inject calls
 * are forwarded to a listener that aspect builds. Back pops the page and locks the map again,
 * onDestroy clears the marker, and onStart and onPause switch annotation panel operation off and
 * on.
 */
package com.fenmerex.navi.viewer.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.UserCameraData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingBrowseElectronicViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * A shared descriptor of this class's constructor initialization point. It is built once in
     * the static block and used by every constructor call.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("SettingBrowseElectronicViewer.java", SettingBrowseElectronicViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer", "", "", ""), 51);
    }

    /**
     * Passes a join point for this instance to the aspect's pretreatment, which sets mapZoomViewer
     * and mapTmcViewer when they are null. Both fields are therefore set before appear uses them.
     */
    public SettingBrowseElectronicViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SettingBrowseElectronicViewerAspect.aspectOf().pretreatment(point);
    }

    // 用户数据
    private UserCameraData userCameraData;

    private ViewGroup btn_back;
    private TextView txt_display_eye_name;
    private TextView txt_display_eye_distance;
    private TextView txt_display_eye_address;
    private TextView txt_display_eye_type;
    private TextView txt_display_eye_speed;
    private TextView km_unit;
    private ViewGroup lay_browse_ele;
    private ViewGroup group_title;
    /**
     * These fields are package-private so that the aspect in the same package can assign them
     * after construction.
     */
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapTmcViewer mapTmcViewer;

    /**
     * A delegate created lazily by createInjector(this) on the first inject call and reused
     * afterwards. Both inject methods forward to it.
     */
    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingBrowseElectronicViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingBrowseElectronicViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_setting_SettingBrowseElectronicViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Both orientations register the portrait layout. When landscape is supported the count is
     * still 2, so the same layout is used either way.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_browse_electronic_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_browse_electronic_por;
            myViewerParam.layoutCount = 2;
        }
        else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_browse_electronic_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            // The TMC sub-viewer is bound to its button view only when the content view changed,
            // before this viewer's own views are found.
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }
        if (isViewChange()) {
            findViews(getContentView());
        }
        // initData runs on every appear, not only on a view change, so the text is refreshed from
        // the page data each time the page is shown or returned to.
        initData();

        // 显示标注线
        PoiItem poiItem = new PoiItem(0, 0, "", userCameraData.position, userCameraData.position);
        poiItem.setPoiItemTypeId(1);
        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);

        // Only when moving forward to this page is the map switched to UNLOCK_2D, so it can be
        // centred on the camera. onBack sets LOCK again.
        if (isGoing()) {
            // 锁图状态置为不锁图
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
        // The map is centred on the camera first, then updateMap turns off navigation style and
        // exits the electron eye controller.
        MapCameraManager.getInstance().setWorldCenter(userCameraData.position);
        updateMap();
        // 添加视图控件
        if (isViewChange()) {
            // The zoom view is attached only on a view change, so a repeat appear does not add it
            // again.
            addZoomView();
        }
        // 设置地图中心偏移
        updateMapViewOffset();

        // The TMC viewer refreshes itself when the user returns here from a later page.
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }

    private void findViews(View view) {
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        txt_display_eye_name = (TextView) view.findViewById(R.id.txt_display_eye_name);
        txt_display_eye_distance = (TextView) view.findViewById(R.id.txt_display_eye_distance);
        txt_display_eye_address = (TextView) view.findViewById(R.id.txt_display_eye_address);
        txt_display_eye_type = (TextView) view.findViewById(R.id.txt_display_eye_type);
        txt_display_eye_speed = (TextView) view.findViewById(R.id.txt_display_eye_speed);
        km_unit = (TextView) view.findViewById(R.id.km_unit);
        lay_browse_ele = (ViewGroup) view.findViewById(R.id.lay_browse_ele);
        group_title = (ViewGroup) view.findViewById(R.id.group_title);

        btn_back.setOnClickListener(this);
        lay_browse_ele.setOnClickListener(this);
        group_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBack();
            return;
        }
        else if (v.getId() == R.id.lay_browse_ele) {
            return;
        }
        else if (v.getId() == R.id.group_title) {
            return;
        }

    }

    /**
     * 添加视图控件
     */
    private void addZoomView() {
        // useByCreate creates the zoom viewer once. Later calls reuse its existing content view.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
        }
        RelativeLayout relative_layout = (RelativeLayout) getContentView().findViewById(R.id.rel_map_center);
        View territoryView = mapZoomViewer.getContentView();
        // A View can have only one parent, and addView throws if it still has one, so the zoom
        // view is detached from its old container first.
        if (territoryView.getParent() != null) {
            ((ViewGroup) territoryView.getParent()).removeView(territoryView);
        }
        // 添加到地图
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .WRAP_CONTENT);
        // The zoom control sits at the bottom-right of the map area, inset by the right and bottom
        // margins from the dimension resources.
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rLayoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen
                .fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        relative_layout.addView(territoryView, rLayoutParams);
    }

    /**
     * Type 2 hides the speed and its unit. Type 1 shows the speed limit with its unit. Any other
     * type leaves the speed views as they were and the type text empty.
     */
    private void updateUI() {
        String type = "";
        // 2: 违章拍照电子眼
        if (userCameraData.type == 2) {
            type = getContext().getString(R.string.fdnavi_fd_illegal_camera);
            // 电子眼不包含超速信息
            txt_display_eye_speed.setVisibility(View.GONE);
            km_unit.setVisibility(View.GONE);
        }
        // 1: 测速电子眼
        else if (userCameraData.type == 1) {
            txt_display_eye_speed.setVisibility(View.VISIBLE);
            km_unit.setVisibility(View.VISIBLE);
            type = getContext().getString(R.string.fdnavi_fd_speed_camera);
            txt_display_eye_speed.setText(String.valueOf(userCameraData.speedLimit));
        }
        if (userCameraData != null) {
            txt_display_eye_name.setText(userCameraData.name);
            // The distance is measured from the last known location to the camera and shown with
            // CN units.
            int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController
                    .getLastPos(), userCameraData.position);
            txt_display_eye_distance.setText(GISUtils.formatDistance(distance,
                    GISUtils.DistanceUnit.CN, false));
            // Empty userData blanks the address and type and returns, so the type label is not
            // set.
            if (TextUtils.isEmpty(userCameraData.userData)) {
                txt_display_eye_address.setText("");
                txt_display_eye_type.setText("");
                return;
            }

            String address = "";
            // The second comma-separated field is the address. For example, "a,Main Rd,x" gives
            // "Main Rd", while a value without a comma gives an empty address.
            String[] userDatas = userCameraData.userData.split(",");
            if (userDatas != null && userDatas.length > 1) {
                address = userDatas[1];
            }
            txt_display_eye_address.setText(address);
            txt_display_eye_type.setText(type);
        }

    }

    private void initData() {
        userCameraData = ((SettingBrowseElectronicPage) getPage()).getPageData().getUserCameraData();
        updateUI();
    }

    /**
     * 更新地图
     */
    private void updateMap() {
        // Navigation map style is turned off and the electron eye controller is exited while this
        // page shows one camera.
        MapManager.getInstance().enabledNaviStyle(false);
        ElectronEyeController.InstanceHolder.electronController.exit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
            Log.i(LogTag.ELECTRONIC, "crash_ onPause method called");
        }
        // Annotation panel operation is set to true when this page pauses and to false in onStart,
        // so it is off only while the page is visible.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 隐藏标注线
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    private void updateMapViewOffset() {
        // The offset is posted to the handler, so it runs later from the queue and not inside
        // appear.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.426f);
            }
        });
    }

    /**
     * Pops the page first, then locks the map again, which undoes the UNLOCK_2D set when the page
     * was entered. Both the back button and the system back key come here.
     */
    private void onBack() {
        PageManager.back();
        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
    }

}
