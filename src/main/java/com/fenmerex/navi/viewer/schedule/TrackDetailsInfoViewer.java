/*
 * Shows the details of one recorded driving track over the map and lets the user start a
 * navigation along it, drive back, share it, or save a shared one. Each appear() binds the views,
 * loads the TrailInfo chosen by the page type, draws it through FDLogic and, once layout is done,
 * fits it into the free map area. Click handling turns the trail's start and end names into Poi
 * fields, and the return and go actions hand those to route planning. A TripPlanManage listener
 * reacts to track downloads and deletions, but only between onStart and onStop. onStop and
 * onDestroy clear the drawn overlays.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.sharecode.ShareCodePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.TrackScheduleDialogHelper;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.trail.TrailInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Viewer for the track details page. It is its own click listener for every button bound in
 * findViews. It also implements InjectViewListener by delegating to an injector that its aspect
 * builds.
 */
public class TrackDetailsInfoViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
    /**
     * Static join point for this class's constructor, built once when the class loads. Each
     * constructor call passes it to Factory.makeJP so that the aspect's pretreatment receives the
     * new instance.
     */
    private static final JoinPoint.StaticPart initializationPart;

    static {
        //构造方法的切入点描述
        Factory factory = new Factory("TrackDetailsInfoViewer.java", TrackDetailsInfoViewer.class);
        // Describes an "initialization" join point whose constructor signature names this class,
        // matching how the constructor reports itself to TrackDetailsInfoViewerAspect.
        initializationPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer", "", "", ""),
                89);
    }

    /**
     * Created lazily by whichever of injectView or injectViewToSubViewer runs first. The two
     * methods then share it, so the aspect builds only one injector per viewer.
     */
    private InjectViewListener injectViewListener;
    /**
     * 网络请求回调
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener;
    /**
     * Set in appear() only when the view changes. The network listener uses it for its toast
     * strings, so those callbacks need appear() to have run at least once.
     */
    private Context context;
    private ViewGroup btn_back;
    private ViewGroup btn_edit;
    private ViewGroup lay_expand;
    private TextView txt_date_and_time;
    private TextView txt_start;
    private ImageView line_1;
    private ViewGroup lay_though_1;
    private TextView txt_through_1;
    private ImageView line_2;
    private ViewGroup lay_though_2;
    private TextView txt_through_2;
    private ImageView line_3;
    private ViewGroup lay_though_3;
    private TextView txt_through_3;
    private ImageView line_4;
    private TextView txt_end;
    private ViewGroup lay_nav_return;
    private ViewGroup lay_nav_go;
    private LinearLayout lay_bottom;
    private TextView txt_total_length;
    private TextView txt_total_length_unit;
    private TextView txt_total_time;
    private TextView txt_total_time_unit;
    private TextView txt_aver_speed;
    private TextView txt_high_speed;
    private TextView txt_over_speed_count;
    private ViewGroup lay_over_speed_count;
    private ViewGroup lay_bottom_info;
    private ViewGroup lay_info2;
    private ViewGroup lay_share_code;
    private ViewGroup track_detail_title;
    private ViewGroup lay_truck_info;
    private TextView txt_truck_length;
    private TextView txt_truck_width;
    private TextView txt_truck_height;
    private TextView txt_truck_current_weight;
    private ViewGroup lay_car_info;
    private ViewGroup lay_vehicle_info;
    private TextView txt_car_licence;
    private ViewGroup btn_save;
    /**
     * A single dialog helper kept for the viewer's lifetime. The edit button reconfigures it with
     * the current trail before each showDialog.
     */
    private TrackScheduleDialogHelper trackScheduleDialogHelper = new TrackScheduleDialogHelper();
    private Button btn_generate_share_code;
    private ImageView img_list_point;

    private TextView txt_expnavi;
    private ImageView img_go;
    private ImageView img_line;
    private TextView txt_share_code;
    /**
     * True while the route list is expanded. The lay_expand click flips it and picks collapse or
     * expand from it.
     */
    private boolean expandFlag = false;
    /**
     * 轨迹信息
     */
    private TrailInfo trailInfo;
    /**
     * Length of trailInfo.getEndName(). The last entry is the destination and any earlier ones are
     * via points, so 1 to 4 means zero to three via points. Both the display branches and
     * getRoutePoiInfo switch on this count.
     */
    private int endNameNum = 0;
    /**
     * Comes from the page data. 2 loads the shared track, 3 uses the TrailInfo passed in, and any
     * other value reads a local track by key. It also controls the share-code and save/edit
     * buttons and isExp().
     */
    private int pageType;
    /**
     * Share code used by the save button. It is read from the page bundle, and for page type 2 it
     * falls back to the trail's own share code when the bundle has none.
     */
    private String mShareCode;

    //起/终点
    private Poi startPoi;
    private Poi endPoi;
    //途经点
    private Poi viaPoi1;
    private Poi viaPoi2;
    private Poi viaPoi3;

    /**
     * The map location button, bound to btn_map_location on first init. addZoomView also resets
     * its margins.
     */
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;

    /**
     * Creates the network listener inside try/finally, so the aspect's pretreatment runs with the
     * constructor join point even if building the listener throws.
     */
    public TrackDetailsInfoViewer() {
        JoinPoint point = Factory.makeJP(initializationPart, this, this);
        try {
            onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
                @Override
                public void onNetResultCallback(int i, int j, TripPlanDelegateBackInfo backinfo) {
                    Log.e("TrailServer","i = " + i + " j = "+ j);
                    // Only the trail module's file-download result with trail operation 6 refits
                    // the view and draws the track line. Other operations under that same result
                    // are ignored.
                    if(i == enNetModule.enNetModule_Trail && j == enNetResultCode.enNetCode_FileDown) {
                        //轨迹文件下载完成
                        if(backinfo.getTrailOperation() == 6) {
                            fitWorldArea();
                            //轨迹线绘制
                            FDLogic.getInstance().drawTrackOverlay(trailInfo.getTrail_id());

                        }
                    } else if (i == enNetModule.enNetModule_Trail && j == enNetResultCode.enNetCode_DataSuccess) {
                        // Operation 13 only logs the first entry of nativeGetMoreTrailInfo().
                        // get(0) assumes that list is not empty.
                        if (backinfo.getTrailOperation() == 13) {
                            //轨迹分享
                            TrailInfo moreTrailInfo = TripPlanManage.nativeGetMoreTrailInfo().get(0);
                            Log.e("TrailServer","i = " + moreTrailInfo.getTrail_id() + " name:" + moreTrailInfo.getStartName().getName());
                        } else if (backinfo.getTrailOperation() == 12) {
                            //分享行程轨迹下载成功
                            fitWorldArea();
                            Log.e("TrailServer","start draw");
                        }
                    } else if (i == enNetModule.enNetModule_TripPlan && backinfo.getOperation() == 2) {
                        if (backinfo.getErrorType() == 0) {
                            Loading.dismiss();
                            FDLogic.getInstance().clearTrackOverlay();
                            ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                            PageManager.back();
                        } else {
                            Loading.dismiss();
                            ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                        }
                    }
                }
            };
        } finally {
            //构造完成后交由切面处理
            TrackDetailsInfoViewerAspect.aspectOf().pretreatment(point);
        }
    }

    /**
     * Both branches use the same portrait layout. With landscape support, that layout is also set
     * as the landscape content and layoutCount becomes 2.
     */
    @Override
    protected void setMyViewerParam() {
        if(HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_track_details_info_por;
            myViewerParam.layoutCount = 1;
        }
    }
    /**
     * Order matters here: findViews must bind the widgets before initData writes text into them.
     * addZoomView must run after the content view exists. The share-code, save and toast steps run
     * only on first init, because they read trailInfo, which initData has just loaded.
     */
    @Override
    public void appear() {
        if(isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        if(isViewChange()) {
            context =  getContext();
            findViews();
        }
        initData();
        if(isViewChange()) {
            addZoomView();
        }
        //判断是否是从行车进入页面，如果是，则切换到2D正北
        if (isGoing()) {
            // Entering from active driving unlocks the map into 2D before the track is fitted, so
            // fitWorldArea works on an unlocked map.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
        // Called on every appear(), so each appearance adds one new one-shot layout listener that
        // fits the track again.
        refreshRoutePreview();
        if (isInitViewer()) {
            refreshShareCodeGen();
            refreshSave();
            toast();
        }
    }

    /**
     * 分享码生成
     */
    private void refreshShareCodeGen() {
        // The share-code area is hidden when the trail has no uploaded file URL, or when the page
        // shows a shared track (type 2 or 3). Otherwise it starts out showing the generate button,
        // with the code text hidden until a request is made.
        if (TextUtils.isEmpty(trailInfo.getFileUrl()) || pageType == 2 || pageType == 3) { //轨迹文件地址为空或是分享的轨迹
            //隐藏
            lay_share_code.setVisibility(View.GONE);
        } else {
            lay_share_code.setVisibility(View.VISIBLE);
            btn_generate_share_code.setVisibility(View.VISIBLE);
            txt_share_code.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 (a friend's shared track) offers Save instead of Edit. Type 3 shows neither. A local
     * track shows only Edit.
     */
    private void refreshSave() {
        if(pageType == 2) {
            btn_save.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
        }else if(pageType == 3) {
            btn_save.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 布局完成后将轨迹适配到可见区域
     */
    private void refreshRoutePreview() {
        // Waits for the next global layout, so the content view has real bounds before
        // fitWorldArea measures it.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //ViewTreeObserver 会反复回调 所以要移除
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //当前页面已经不在使用中，让耗时逻辑无法执行~
                if (isNeedUse()) {
                    // isNeedUse() returning true means the page is no longer in use, so no fit is
                    // scheduled.
                    return;
                }
                // Fits the track 300 ms later on the global handler. fitWorldArea checks
                // isNeedUse() again because the page may have left during the delay.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fitWorldArea();
                    }
                }, 300);
            }
        });
    }
    /**
     * 轨迹充满可见区域
     */
    private void fitWorldArea() {

        // Also returns while trailInfo is still null, for example if a network callback arrives
        // before initData has run.
        if(isNeedUse() || trailInfo == null) { //已经离开此页面
            return;
        }

        // Starts from the content view's on-screen rectangle and shrinks it by the dimension
        // insets: left, top and right for the map's valid area, and the bottom by the dialog size.
        // The track is then fitted only into the part of the map left uncovered.
        Rect visibleRect = new Rect();
        getContentView().getGlobalVisibleRect(visibleRect);
        visibleRect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
        visibleRect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
        visibleRect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
        visibleRect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width);
        // Passes the inset rectangle as left, top, right, bottom screen pixels for the track
        // identified by its trail id.
        FDLogic.getInstance().fitTrackOverlay(trailInfo.getTrail_id(), visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
    }

    /**
     * Binds every widget from the current content view and registers this viewer as their click
     * listener. It is called again when the view changes, because the old references would point
     * at the replaced layout.
     */
    private void findViews() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_edit = (ViewGroup) contentView.findViewById(R.id.btn_edit);
        lay_expand = (ViewGroup) contentView.findViewById(R.id.lay_expand);
        txt_date_and_time = (TextView) contentView.findViewById(R.id.txt_date_and_time);
        txt_start = (TextView) contentView.findViewById(R.id.txt_start);
        line_1 = (ImageView) contentView.findViewById(R.id.line_1);
        lay_though_1 = (ViewGroup) contentView.findViewById(R.id.lay_though_1);
        txt_through_1 = (TextView) contentView.findViewById(R.id.txt_through_1);
        line_2 = (ImageView) contentView.findViewById(R.id.line_2);
        lay_though_2 = (ViewGroup) contentView.findViewById(R.id.lay_though_2);
        txt_through_2 = (TextView) contentView.findViewById(R.id.txt_through_2);
        line_3 = (ImageView) contentView.findViewById(R.id.line_3);
        lay_though_3 = (ViewGroup) contentView.findViewById(R.id.lay_though_3);
        txt_through_3 = (TextView) contentView.findViewById(R.id.txt_through_3);
        line_4 = (ImageView) contentView.findViewById(R.id.line_4);
        txt_end = (TextView) contentView.findViewById(R.id.txt_end);
        lay_nav_return = (ViewGroup) contentView.findViewById(R.id.lay_nav_return);
        lay_nav_go = (ViewGroup) contentView.findViewById(R.id.lay_nav_go);
        lay_bottom = (LinearLayout) contentView.findViewById(R.id.lay_bottom);
        txt_total_length = (TextView) contentView.findViewById(R.id.txt_total_length);
        txt_total_length_unit = (TextView) contentView.findViewById(R.id.txt_total_length_unit);
        txt_total_time = (TextView) contentView.findViewById(R.id.txt_total_time);
        txt_total_time_unit = (TextView) contentView.findViewById(R.id.txt_total_time_unit);
        txt_aver_speed = (TextView) contentView.findViewById(R.id.txt_aver_speed);
        img_list_point = (ImageView) contentView.findViewById(R.id.img_list_point);
        lay_bottom_info = (ViewGroup) contentView.findViewById(R.id.lay_bottom_info);
        lay_over_speed_count = (ViewGroup) contentView.findViewById(R.id.lay_over_speed_count);
        txt_over_speed_count = (TextView) contentView.findViewById(R.id.txt_over_speed_count);
        txt_high_speed = (TextView) contentView.findViewById(R.id.txt_high_speed);
        lay_info2 = (ViewGroup) contentView.findViewById(R.id.lay_info2);
        track_detail_title = (ViewGroup) contentView.findViewById(R.id.track_detail_title);
        btn_generate_share_code = (Button) contentView.findViewById(R.id.btn_generate_share_code);
        txt_share_code = (TextView) contentView.findViewById(R.id.txt_share_code);
        lay_share_code = (ViewGroup) contentView.findViewById(R.id.lay_share_code);
        img_line = (ImageView) contentView.findViewById(R.id.img_line);

        lay_truck_info = (ViewGroup) contentView.findViewById(R.id.lay_truck_info);
        txt_truck_length = (TextView) contentView.findViewById(R.id.txt_truck_length);
        txt_truck_width = (TextView) contentView.findViewById(R.id.txt_truck_width);
        txt_truck_height = (TextView) contentView.findViewById(R.id.txt_truck_height);
        txt_truck_current_weight = (TextView) contentView.findViewById(R.id.txt_truck_current_weight);
        lay_car_info = (ViewGroup) contentView.findViewById(R.id.lay_car_info);
        lay_vehicle_info = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_info);
        txt_car_licence = (TextView) contentView.findViewById(R.id.txt_car_licence);
        btn_save = (ViewGroup) contentView.findViewById(R.id.btn_save);
        txt_expnavi = (TextView) contentView.findViewById(R.id.txt_expnavi);
        img_go = (ImageView) contentView.findViewById(R.id.img_go);
        // A ColorStateList, so the label's color follows its enabled state, which initExpRoute
        // sets from whether experience navigation is possible.
        txt_expnavi.setTextColor(GlobalUtil.getResources().getColorStateList(R.color.fdnavi_bottomselecor));
        btn_back.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        lay_expand.setOnClickListener(this);
        lay_over_speed_count.setOnClickListener(this);
        // lay_info2, track_detail_title and lay_share_code have empty handlers in onClick. Setting
        // a listener makes them clickable, so taps on them are consumed rather than passing to
        // views beneath.
        lay_info2.setOnClickListener(this);
        track_detail_title.setOnClickListener(this);
        lay_nav_return.setOnClickListener(this);
        lay_nav_go.setOnClickListener(this);
        btn_generate_share_code.setOnClickListener(this);
        lay_share_code.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * On first init the zoom and scale sub-viewers are created with this viewer as owner. On every
     * call their content views are moved into lay_center_info.
     */
    private void addZoomView() {
        if(isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this,null);
        }
        RelativeLayout lay_center_info = (RelativeLayout) getContentView().findViewById(R.id.lay_center_info);
        View zoomContentView = mapZoomViewer.getContentView();
        View scaleContentView = mapScaleViewer.getContentView();
        // A view can have only one parent, and Android throws if a view that already has one is
        // added again. So the zoom and scale views are detached from their previous layout first.
        if(zoomContentView.getParent() != null) {
            ((ViewGroup)zoomContentView.getParent()).removeView(zoomContentView);
        }
        if(scaleContentView.getParent() != null) {
            ((ViewGroup)scaleContentView.getParent()).removeView(scaleContentView);
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zoom control sits at the bottom-right corner with right and bottom margins.
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0,0,LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Scale bar sits at the bottom-left corner with left and bottom margins.
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),0,0,LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        lay_center_info.addView(zoomContentView,params1);
        lay_center_info.addView(scaleContentView,params2);
        // Reuses the location button's existing RelativeLayout params and only changes its left
        // and bottom margins, so any alignment rules it already has are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
        layoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),0,0,LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        mapLocationViewer.getContentView().setLayoutParams(layoutParams);
    }

    /**
     * Picks the TrailInfo source by page type, then fills the header, route names and statistics.
     * It ends in the collapsed state, with via rows, connector lines, the bottom statistics and
     * the vehicle info hidden.
     */
    private void initData() {
        TrackDetailsInfoPage page = (TrackDetailsInfoPage) getPage();
        TrackDetailsInfoPage.TrackDetailsInfoPageData pageData = page.getPageData();
        Bundle bundle = pageData.getBundle();
        mShareCode = bundle.getString("shareCode");
        pageType = pageData.getPageType();
        int key = pageData.getKey();

        if(pageType == 2) {
            //如果是分享好友轨迹
            trailInfo = TripPlanManage.nativeGetShareTrailInfo();
            // The bundle's share code takes priority, and the shared trail's own code is used only
            // when the bundle value is null or empty.
            if(TextUtils.isEmpty(mShareCode)) {
                mShareCode = trailInfo.getShareCode();
            }
        } else if(pageType == 3) {
            trailInfo = pageData.getTrailInfo();
        } else { //否则获取本地也的数据
            trailInfo = TripPlanManage.nativeGetCurTrailInfo(key);
        }

        initExpRoute();
        // Draws the track immediately. fitWorldArea later only adjusts the map to it.
        FDLogic.getInstance().drawTrackOverlay(trailInfo.getTrail_id());
        endNameNum = trailInfo.getEndName().length;
        //显示行程时间
        String date_and_time = DateFormatUtils.stampToDate(trailInfo.getStartTime().getTimestamp()) + "~" + DateFormatUtils.stampToDate(trailInfo.getEndTime().getTimestamp());
        txt_date_and_time.setText(date_and_time);
        //显示起点
        txt_start.setText(trailInfo.getStartName().getName());
        //根据途经点数显示途经点和终点
        if(endNameNum == 1) {
            txt_end.setText(trailInfo.getEndName()[0].getName());
        } else if(endNameNum == 2) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_end.setText(trailInfo.getEndName()[1].getName());
        } else if(endNameNum == 3) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_through_2.setText(trailInfo.getEndName()[1].getName());
            txt_end.setText(trailInfo.getEndName()[2].getName());
        } else if(endNameNum == 4) {
            txt_through_1.setText(trailInfo.getEndName()[0].getName());
            txt_through_2.setText(trailInfo.getEndName()[1].getName());
            txt_through_3.setText(trailInfo.getEndName()[2].getName());
            txt_end.setText(trailInfo.getEndName()[3].getName());
        }

        //显示行程总距离 保留一位小数
        Double total_length = trailInfo.getTotalLength() / 1000.0d;
        // Formats to one decimal. A one-decimal string contains ".0" only when that decimal is
        // zero, so the check trims only whole values. Example: 12340 gives "12.3", while 12000
        // gives "12.0" and then "12".
        String total_length_string = new DecimalFormat("0.0").format(total_length);
        if(total_length_string.contains(".0")) {
            total_length_string = total_length_string.substring(0,total_length_string.indexOf("."));
        }
        txt_total_length.setText(total_length_string);
        txt_total_length_unit.setText("km");

        //显示行程总时间
        int total_time = trailInfo.getTotalTime();
        // Integer division already truncates, so Math.floor does not change the value. Example: 45
        // gives hour 0 and shows "45 min", and 120 gives hour 2, min 0 and shows "2 h".
        int hour = (int)Math.floor(total_time/60);
        int min = total_time%60;
        if(hour == 0) {
            txt_total_time.setText("" + min);
            txt_total_time_unit.setText("min");
        }else if(min == 0){
            txt_total_time.setText("" + hour);
            txt_total_time_unit.setText("h");
        }else {
            // Mixed hours and minutes become decimal hours rounded half-up to one place (mode 4),
            // and a trailing ".0" is trimmed. Example: 90 gives "1.5 h", 125 gives 2.083 and then
            // "2.1 h", and 61 gives 1.0167, then "1.0", shown as "1 h".
            BigDecimal b = new BigDecimal(total_time / 60d);
            String bb = b.setScale(1, 4).toString();
            if(bb.contains(".0")) {
                bb = bb.substring(0,bb.indexOf("."));
            }
            txt_total_time.setText(bb);
            txt_total_time_unit.setText("h");
        }
        //显示平均车速
        txt_aver_speed.setText(""+trailInfo.getAverSpeed());
        //显示最高车速
        txt_high_speed.setText(""+trailInfo.getHighSpeed());
        // The over-speed row, and with it the toggle for drawing over-speed segments, appears only
        // when the count is non-zero.
        if(trailInfo.getOverSpeedCount() == 0) {
            lay_over_speed_count.setVisibility(View.GONE);
        } else {
            lay_over_speed_count.setVisibility(View.VISIBLE);
            txt_over_speed_count.setText("" + trailInfo.getOverSpeedCount());
        }

        lay_bottom.setVisibility(View.GONE);
        lay_though_3.setVisibility(View.GONE);
        lay_though_2.setVisibility(View.GONE);
        lay_though_1.setVisibility(View.GONE);
        line_4.setVisibility(View.GONE);
        line_3.setVisibility(View.GONE);
        line_2.setVisibility(View.GONE);
        line_1.setVisibility(View.GONE);
        lay_vehicle_info.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
    }
    /**
     * 初始化按钮等状态
     */
    private void initExpRoute() {
        //判断有无经验路线及导航类型
        if(!TextUtils.isEmpty(trailInfo.getFileUrl()) && HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            lay_nav_go.setEnabled(true);
            txt_expnavi.setEnabled(true);
            img_go.setEnabled(true);
        } else {
            lay_nav_go.setEnabled(false);
            txt_expnavi.setEnabled(false);
            img_go.setEnabled(false);
        }
    }
    /**
     * toast
     */
    private void toast() {
        if (HmiCommondata.getG_instance().getGuidType() != GuideType.GUIDE_TRUCK) {
            ToastUtil.showToast("小车模式不支持经验导航！");
        } else if(TextUtils.isEmpty(trailInfo.getFileUrl())) {
            ToastUtil.showToast("此记录未同步，不支持经验导航！");
        }
    }
    @Override
    public void onClick(View view) {
        // Clears both the track and the over-speed overlays before leaving, so neither stays on
        // the shared map.
        if(view.getId() == R.id.btn_back) {
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            PageManager.back();
        } else if(view.getId() == R.id.btn_edit) {//点击更多按钮
            // Mode 1 configures the dialog for this trail before it is shown.
            trackScheduleDialogHelper.setSelectTrailMode(1,trailInfo);
            trackScheduleDialogHelper.showDialog();
        } else if(view.getId() == R.id.lay_over_speed_count) { //点击超速次数部分，查看或者隐藏超速信息
            // The row's selected state is the toggle. Selecting draws the over-speed segments of
            // this trail, and deselecting clears them.
            boolean selected = !lay_over_speed_count.isSelected();
            lay_over_speed_count.setSelected(selected);
            if (lay_over_speed_count.isSelected()) {
                FDLogic.getInstance().drawTrackOverSpeed(trailInfo.getTrail_id());
            } else {
                FDLogic.getInstance().clearTrackOverSpeed();
            }
        } else if(view.getId() == R.id.lay_expand) { //点击起始点位置的箭头
            // Collapsing hides every via row, connector line, the bottom statistics and the
            // vehicle info, and shows img_list_point again.
            if(expandFlag == true) { //如果展开了，则收缩
                lay_bottom.setVisibility(View.GONE);
                lay_though_3.setVisibility(View.GONE);
                lay_though_2.setVisibility(View.GONE);
                lay_though_1.setVisibility(View.GONE);
                line_4.setVisibility(View.GONE);
                line_3.setVisibility(View.GONE);
                line_2.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                img_list_point.setVisibility(View.VISIBLE);
                lay_vehicle_info.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                expandFlag = false;
            }else { //如果没展开，则展开
                if(endNameNum == 1 || endNameNum == 0) {

                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_3.setVisibility(View.GONE);
                    lay_though_2.setVisibility(View.GONE);
                    lay_though_1.setVisibility(View.GONE);
                    line_4.setVisibility(View.GONE);
                    line_3.setVisibility(View.GONE);
                    line_2.setVisibility(View.GONE);
                    line_1.setVisibility(View.GONE);
                    img_list_point.setVisibility(View.VISIBLE);
                    expandFlag = true;
                } else if(endNameNum == 2) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                } else if(endNameNum == 3) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    lay_though_2.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    line_3.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                } else if(endNameNum == 4) {
                    lay_bottom.setVisibility(View.VISIBLE);
                    lay_though_3.setVisibility(View.VISIBLE);
                    lay_though_2.setVisibility(View.VISIBLE);
                    lay_though_1.setVisibility(View.VISIBLE);
                    line_4.setVisibility(View.VISIBLE);
                    line_3.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                    img_list_point.setVisibility(View.GONE);
                    expandFlag = true;
                }
                // Vehicle details are fetched on every expand, not when the page loads.
                initVehicleData();
            }
        } else if(view.getId() == R.id.lay_info2) { //点击中间空白
            //do nothing
        } else if(view.getId() == R.id.lay_share_code) {  //点击分享码等按钮
            //do nothing
        } else if(view.getId() == R.id.track_detail_title) { //点击标题
            //do nothing
        } else if(view.getId() == R.id.lay_nav_return) { //点击返程按钮
            //停止绘制轨迹
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            getRoutePoiInfo();
            Poi myPosition = MapBarLocationManager.getInstance().getLastPoi();
            RouteUtils.getInstance().reversal(myPosition,viaPoi3,viaPoi2,viaPoi1,startPoi,false);
        } else if(view.getId() == R.id.lay_nav_go) { //点击去程按钮

            //如果网络不通toast友好提示用户网络不可用
            if (!NetStatusManager.getInstance().isConnected()) {
                ToastUtil.showToast(R.string.fdnavi_network_failed);
                return;
            }
            if (TextUtils.isEmpty(trailInfo.getFileUrl())) {
                return;
            }

            // The experience flag is set both globally and on the shared RoutePoisInfo, together
            // with the track file URL, before either route page is opened.
            HmiCommondata.getG_instance().setConsiderExp(true);
            FDLogic.getInstance().clearTrackOverlay();
            FDLogic.getInstance().clearTrackOverSpeed();
            //先获取起点，途经点，终点
            getRoutePoiInfo();
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            routePoisInfo.setConsiderExp(true);
            //路线轨迹的url
            routePoisInfo.setExpUrl(trailInfo.getFileUrl());
            Poi myPosition = MapBarLocationManager.getInstance().getLastPoi();
            // The list always has five slots in fixed order: current position, via 1, via 2, via
            // 3, destination. Slots the trail does not fill hold whatever the Poi fields contain.
            ArrayList<Poi> list = new ArrayList<>();
            list.add(myPosition);
            list.add(viaPoi1);list.add(viaPoi2);list.add(viaPoi3);
            list.add(endPoi);
            //第一次进入经验路线点击引导页
            if (PreferencesConfig.FIRST_START_EXP_ROUTE.get() && isExp() && HmiCommondata.getG_instance().IS_HELP_ENABLE) {
                PreferencesConfig.FIRST_START_EXP_ROUTE.set(false);

                SystemGuideHelpPage sysGuideHelpPage = new SystemGuideHelpPage();
                sysGuideHelpPage.getPageData().setPageType(4);
                sysGuideHelpPage.getPageData().setPoiList(list);
                sysGuideHelpPage.getPageData().setTrialID(trailInfo.getTrail_id());
                // Opened for a result with request code 4, carrying the same point list and trail
                // id as the direct route.
                PageManager.goForResult(sysGuideHelpPage, 4);

            } else {
                RouteMethodPage routeMethodPage = new RouteMethodPage();
                routeMethodPage.getPageData().setPageType(3);
                routeMethodPage.getPageData().setPoiList(list);//设置起点、途经点和终点
                //添加经验路线ID
                routeMethodPage.getPageData().setTrialID(trailInfo.getTrail_id());
                PageManager.go(routeMethodPage);
            }

        } else if(view.getId() == R.id.btn_generate_share_code) { //点击生成分享码按钮
            // Swaps the button for the code text before the request returns. On failure the swap
            // is undone, so the user can try again.
            if (!NetStatusManager.getInstance().isConnected()) {
                ToastUtil.showToast(R.string.fdnavi_network_failed);
                return;
            }
            btn_generate_share_code.setVisibility(View.GONE);
            txt_share_code.setVisibility(View.VISIBLE);
            new ShareCodePresenter().getTravelShareCode(trailInfo.getTrail_id(), new CommonPresenterListener<ShareCodeModel>() {
                @Override
                public void onComplete(ShareCodeModel model) {
                    // Example: a returned code "123" shows as 分享码：RT123.
                    txt_share_code.setText("分享码：RT" + model.getShareCode());
                }

                @Override
                public void onFail(ShareCodeModel model) {
                    btn_generate_share_code.setVisibility(View.VISIBLE);
                    txt_share_code.setVisibility(View.GONE);
                }
            });
        } else if(view.getId() == R.id.btn_save) { //保存分享轨迹 保存分享码缓存版
            saveExpRoute();
        }
    }

    /**
     * Sends the stored share code to be added as a track. Code 1063 means different things in each
     * callback: on completion it shows "already saved", and on failure it shows "cannot save your
     * own experience trip". A null model falls through to the plain success or failure toast.
     */
    private void saveExpRoute() {
        new ShareCodePresenter().addTrack(mShareCode, new CommonPresenterListener<AddTrackModel>() {
            @Override
            public void onComplete(AddTrackModel model) {
                if (model != null && model.getCode() == 1063) {
                    ToastUtil.showToast("已保存！");
                } else {
                    ToastUtil.showToast("保存成功！");
                }
            }

            @Override
            public void onFail(AddTrackModel model) {
                if (model != null && model.getCode() == 1063) {
                    ToastUtil.showToast("不能保存自己的经验行程！");
                } else {
                    ToastUtil.showToast("保存失败！");
                }
            }
        });
    }

    /**
     * 获取车辆信息
     */
    public void initVehicleData() {
        // A null result hides the vehicle block and its divider line.
        VehicleInfo info = TripPlanManage.nativeGetcSharedVehicleInfo(trailInfo.getTrail_id());
        if(info != null) {
            //显示车辆相关信息
            lay_vehicle_info.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            // Purpose 1 shows the truck's length, width, height and weight. The weight is divided
            // by 1000, so 18000 shows as "18". Any other purpose shows only the licence plate, and
            // only when it is not empty.
            if(info.purpose == 1){
                //显示货车信息
                lay_truck_info.setVisibility(View.VISIBLE);
                lay_car_info.setVisibility(View.GONE);
                String length = getValues(info.length);
                String width = getValues(info.width);
                String height = getValues(info.height);
                String weight = getValues(info.weight/1000.0f);
                txt_truck_length.setText(length);
                txt_truck_width.setText(width);
                txt_truck_height.setText(height);
                txt_truck_current_weight.setText(weight);
            } else{
                //隐藏货车信息
                lay_truck_info.setVisibility(View.GONE);
                if(info.plateNumber.equals("")) {
                    lay_car_info.setVisibility(View.GONE);
                    img_line.setVisibility(View.GONE);
                }else {
                    lay_car_info.setVisibility(View.VISIBLE);
                    txt_car_licence.setText(info.plateNumber);
                }
            }
        } else {
            lay_vehicle_info.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
    }
    /**
     * Removes a lone trailing ".0" from the float's string form. Example: 18.0 gives "18". 4.05
     * also contains ".0", but it has two decimals, so it is returned unchanged.
     */
    private String getValues(float values) {
        String values_string = String.valueOf(values);
        // 整数部分的长度
        int integerLength = values_string.indexOf(".");
        // 整数部分加小数点的长度
        int floatLength = values_string.substring(0,integerLength+1).length();
        // floatLength covers the integer digits plus the dot, so a difference of exactly 1 means
        // there is a single decimal digit.
        if (values_string.contains(".0") && values_string.length() - floatLength == 1) { //小数部分只有一位0时去掉小数部分
            return values_string.substring(0,integerLength);
        } else {
            return values_string;
        }
    }

    /**
     * 获取出发点，途经点，目的地封装点数据
     */
    private void getRoutePoiInfo() {
        // Fills the Poi fields by the same count as initData: the last name becomes endPoi and
        // earlier names become via 1 to 3 in order. Via fields not covered by the current count
        // are not assigned here.
        startPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getStartName());
        if(endNameNum == 1) {
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);

        } else if(endNameNum == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);

        } else if(endNameNum == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
        } else if(endNameNum == 4) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[3]);
        }else if (endNameNum == 0) {
            //获取行程轨迹的终点
            Point point = TripPlanManage.nativeGetPointFromShareTrailInfo();
            if (point != null) {
                Poi poi = new Poi();
                poi.setName("终点");
                poi.setLocation(point);
                endPoi = poi;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Clears only the track line on back. The over-speed overlay is cleared by the back button
        // and in onDestroy.
        FDLogic.getInstance().clearTrackOverlay();
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Annotation panel operation is turned off while this page is started and turned back on
        // in onStop.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        // Listener registration is paired with removal in onStop, so download and delete callbacks
        // reach this viewer only while it is started.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        FDLogic.getInstance().clearTrackOverlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final cleanup hides the experience overlay and clears both track overlays, including the
        // over-speed segments that onStop leaves in place.
        FDLogic.getInstance().hideExpOverlay(true);
        FDLogic.getInstance().clearTrackOverSpeed();
        FDLogic.getInstance().clearTrackOverlay();
    }

    private boolean isExp() {
        // True for the shared-track page types (2 and 3). In this class it gates the first-time
        // guide page shown before an experience route.
        return pageType == 2 || pageType == 3;
    }


    @Override
    public void injectView() {
        if (injectViewListener == null) {
            injectViewListener = TrackDetailsInfoViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injectViewListener == null) {
            injectViewListener = TrackDetailsInfoViewerAspect.aspectOf().createInjector(this);
        }
        injectViewListener.injectViewToSubViewer();
    }
}
