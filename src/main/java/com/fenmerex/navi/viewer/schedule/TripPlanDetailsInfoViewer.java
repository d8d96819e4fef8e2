/*
 * Shows one saved trip plan's details over the map and lets the user go back, edit the plan, or
 * start navigation along it or back from it. Each appear() reads the plan by the page's key and
 * fills the date, start, end and up to three via-point rows. It then hands the key to the map
 * logic to draw the trip, and once layout settles it fits the drawn trip into the uncovered map
 * area. The zoom, scale and locate sub-viewers are created by the companion aspect right after
 * construction and are moved into the center container on each view change. Leaving by back, by
 * the nav buttons or by a successful delete clears the drawn trip, and a trip-plan listener is
 * registered only between onStart and onStop.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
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
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 行程规划详情 ,不管横竖屏，都应添加地图操作按钮mapLocationViewer、mapScaleViewer、mapZoomViewer
 */
public class TripPlanDetailsInfoViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

    //沉底按钮
    private ViewGroup lay_nav_return;
    /**
     * Tapping it clears the drawn trip and starts routing from the plan's start, through via
     * points 1 to 3, to its end.
     */
    private ViewGroup lay_nav_go;
    private ViewGroup btn_back;
    private ViewGroup btn_tripPlan_edit;
    //日期
    private TextView txt_date_and_time;
    //点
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
    private TextView txt_finish;
    /**
     * Shown only when the plan has no via points, and then every connector line and via row is
     * hidden.
     */
    private ImageView img_list_point;
    //信息标题 (时间和起点终点的标题，上面)
    private ViewGroup tripPlan_detail_title;
    //空的容器 (信息的起点中间到终点的容器，下面)
    private ViewGroup lay_bottom_info;
    /**
     * Set from getContext() whenever the view changes, and read by the trip-plan listener to load
     * toast strings.
     */
    private Context context;

    //私有
    private TrackScheduleDialogHelper trackScheduleDialogHelper;
    /**
     * Written by init from the size of the plan's pass-point list and read by getRoutePoiInfo, so
     * the route buttons use the count from the last appear().
     */
    private int passNameNum;//一共有多少途径点
    /**
     * Null when the last lookup by key found nothing, in which case the edit branch of onClick and
     * getRoutePoiInfo return early.
     */
    private TripPlanInfo tripPlanInfo;
    /**
     * Builds the dialog helper, then in a finally block lets the aspect fill any null sub-viewer
     * fields; that step runs even if creating the helper throws.
     */
    public TripPlanDetailsInfoViewer() {
        // Uses the static join-point part prepared in the class initializer, which has always run
        // before any instance is built.
        JoinPoint point = Factory.makeJP(initJoinPoint, this, this);
        try {
            trackScheduleDialogHelper = new TrackScheduleDialogHelper();
            passNameNum = 0;
        } finally {
            TripPlanDetailsInfoViewerAspect.aspectOf().pretreatment(point);
        }
    }
    /**
     * 处理路线轨迹
     */
    private int key = -1;

    /**
     * Both branches use the same portrait layout. With landscape support it is also set as the
     * landscape content and the layout count is 2, otherwise the count is 1.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            int value = R.layout.fdnavi_fdsetting_tripplan_details_info_por;
            myViewerParam.value = value;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_tripplan_details_info_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_tripplan_details_info_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Order matters here: views are found before init writes text into them, and the locate viewer
     * is bound before addZoomView reads its layout params. init runs on every appear, so the
     * details reflect the current plan even when the views are reused.
     */
    @Override
    public void appear() {
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        if (isViewChange()) {
            context = getContext();
            findViews();
        }
        init();
        if (isViewChange()) {
            addZoomView();
        }
        // When isGoing() holds, the map is switched to the unlocked 2D mode before the trip is
        // fitted.
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
        refreshRoutePreview();
    }

    /**
     * Waits for the next global layout so the content view has real bounds, and removes the
     * listener at once so it fires only one time. Unless isNeedUse() is true, it then fits the
     * trip drawn for key into the visible area 300 ms later.
     */
    private void refreshRoutePreview() {
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Shrinks the visible rect by dimension insets. For example, bounds
                        // 0,0,1000,600 with insets of left 40, top 20, right 60 and bottom 100
                        // give a fit box of 40,20,940,500.
                        Rect rect = new Rect();
                        getContentView().getGlobalVisibleRect(rect);
                        rect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
                        rect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
                        rect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
                        rect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width);
                        FDLogic.getInstance().fitTravelInfo(key, rect.left, rect.top, rect.right, rect.bottom);
                    }
                }, 300);
            }
        });


    }

    /**
     * Looks up every child in the current content view and wires all six clickable containers to
     * onClick, so it is rerun whenever isViewChange() reports a new content view.
     */
    private void findViews() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_tripPlan_edit = (ViewGroup) contentView.findViewById(R.id.btn_tripPlan_edit);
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
        txt_finish = (TextView) contentView.findViewById(R.id.txt_finish);
        lay_nav_return = (ViewGroup) contentView.findViewById(R.id.lay_nav_return);
        lay_nav_go = (ViewGroup) contentView.findViewById(R.id.lay_nav_go);
        tripPlan_detail_title = (ViewGroup) contentView.findViewById(R.id.tripPlan_detail_title);
        lay_bottom_info = (ViewGroup) contentView.findViewById(R.id.lay_bottom_info);
        img_list_point = (ImageView) contentView.findViewById(R.id.img_list_point);
        btn_back.setOnClickListener(this);
        btn_tripPlan_edit.setOnClickListener(this);
        tripPlan_detail_title.setOnClickListener(this);
        lay_bottom_info.setOnClickListener(this);
        lay_nav_return.setOnClickListener(this);
        lay_nav_go.setOnClickListener(this);
    }

    /**
     * Loads the plan for the page's key. When the lookup returns null, it shows an error toast and
     * returns before touching the views or the map logic, leaving tripPlanInfo null.
     */
    private void init() {

        key = ((TripPlanDetailsInfoPage)getPage()).getPageData().getKey();
        tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(key);
        if(tripPlanInfo==null){
            ToastUtil.showToast("出错啦！");
            return;
        }

        String s = DateFormatUtils.stampToDate(tripPlanInfo.getPlanDate());
        txt_date_and_time.setText(s);
        txt_start.setText(tripPlanInfo.getStartPoint().getName());
        txt_finish.setText(tripPlanInfo.getEndPoint().getName());
        passNameNum = tripPlanInfo.getPassPoint().size();
        // For example, with two via points the list icon is hidden and line_1, row 1, line_2, row
        // 2 and line_3 are shown, with the rows filled from pass points 0 and 1.
        if (passNameNum == 0) {
            img_list_point.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
            line_4.setVisibility(View.GONE);
            lay_though_1.setVisibility(View.GONE);
            lay_though_2.setVisibility(View.GONE);
            lay_though_3.setVisibility(View.GONE);
        } else if (passNameNum == 1) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());
        } else if (passNameNum == 2) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            lay_though_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.VISIBLE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());
            txt_through_2.setText(tripPlanInfo.getPassPoint().get(1).getName());
        } else if (passNameNum == 3) {
            img_list_point.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
            lay_though_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            lay_though_2.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.VISIBLE);
            lay_though_3.setVisibility(View.VISIBLE);
            line_4.setVisibility(View.VISIBLE);
            txt_through_1.setText(tripPlanInfo.getPassPoint().get(0).getName());
            txt_through_2.setText(tripPlanInfo.getPassPoint().get(1).getName());
            txt_through_3.setText(tripPlanInfo.getPassPoint().get(2).getName());
        }
        // Registers the plan with the map logic for drawing, and refreshRoutePreview later fits it
        // using the same key.
        FDLogic.getInstance().setTravelInfo(key);
    }

    /**
     * The sub-viewers are bound only on first init. Each view change moves their existing views
     * into lay_center_info, with zoom at bottom right and scale at bottom left, and gives the
     * locate button a left margin equal to the zoom's right margin.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout layout = (RelativeLayout) getContentView().findViewById(R.id.lay_center_info);
        View zoomView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        // A view that still has a parent cannot be added elsewhere, because addView throws
        // IllegalStateException. So the zoom and scale views are detached from their old
        // containers first.
        if (zoomView.getParent() != null) {
            ViewGroup parent = (ViewGroup) zoomView.getParent();
            parent.removeView(zoomView);
        }
        if (scaleView.getParent() != null) {
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }
        // Zoom and scale share the same bottom margin, so they line up along the container's
        // bottom edge.
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        layout.addView(zoomView, zoomParams);
        layout.addView(scaleView, scaleParams);

        // The locate view's existing params are reused and cast to RelativeLayout params, so its
        // parent in the layout must be a RelativeLayout.
        RelativeLayout.LayoutParams LocationLp = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
        LocationLp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
        mapLocationViewer.getContentView().setLayoutParams(LocationLp);

    }

    /**
     * Back clears the drawn trip and leaves the page. Edit opens the track dialog in mode 0 with
     * the current plan. Taps on the title and on the bottom info are taken with no action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            FDLogic.getInstance().clearTravelInfo();
            PageManager.back();
        } else if (v.getId() == R.id.btn_tripPlan_edit) {
            if(tripPlanInfo==null){
                return;
            }
            trackScheduleDialogHelper.setSelectTripPlanMode(0,tripPlanInfo);
            trackScheduleDialogHelper.showDialog();
        } else if (v.getId() == R.id.tripPlan_detail_title) {
        } else if (v.getId() == R.id.lay_bottom_info) {
        } else if (v.getId() == R.id.lay_nav_return) {
            // The return trip starts at the last known location, passes the via points in reverse
            // order (3, 2, 1) and ends at the plan's start point. For example, with one via point
            // the call gets (current, null, null, via1, start).
            FDLogic.getInstance().clearTravelInfo();
            getRoutePoiInfo();
            Poi mystartPoi = MapBarLocationManager.getInstance().getLastPoi();
            Poi myendPoi = startPoi;
            RouteUtils.getInstance().reversal(mystartPoi, viaPoi3, viaPoi2, viaPoi1, myendPoi, false);

        } else if (v.getId() == R.id.lay_nav_go) {
            // The outbound trip follows the plan in order: start, via points 1 to 3, then end.
            FDLogic.getInstance().clearTravelInfo();
            getRoutePoiInfo();
            RouteUtils.getInstance().reversal(startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi, false);
        }
    }

    /**
     * Converts the plan's points into the Poi fields used by the route buttons. Via slots beyond
     * passNameNum are set to null, so points from a previously shown plan are not reused.
     */
    private void getRoutePoiInfo() {
        if(tripPlanInfo==null){
            return;
        }
        startPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getStartPoint());
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());
        if (passNameNum == 0) {
            viaPoi1 = null;
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passNameNum == 1) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passNameNum == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = null;
        } else if (passNameNum == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(2));
        }
    }

    /**
     * Clears the drawn trip and returns false, leaving the back handling itself to the caller.
     */
    @Override
    public boolean onBackPressed() {
        FDLogic.getInstance().clearTravelInfo();
        return false;
    }

    /**
     * Turns off annotation panel operation while the page shows and starts listening for trip-plan
     * network results. onStop undoes both, so the listener is held only between the two calls.
     */
    @Override
    public void onStart() {
        super.onStart();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    //private
    private Poi startPoi;
    private Poi endPoi;
    private Poi viaPoi1;
    private Poi viaPoi2;
    private Poi viaPoi3;
    /**
     * Reacts only to trip-plan module results with operation 2, marked in the code as delete. On
     * error type 0 it dismisses loading, clears the drawn trip, shows a toast and leaves the page;
     * any other error type only dismisses loading and shows a different hint.
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int modelType, int callBackCode, TripPlanDelegateBackInfo info) {
            if (modelType == enNetModule.enNetModule_TripPlan) {
                if (info.getOperation() == 2) { //删除
                    if (info.getErrorType() == 0) {
                        //删除行程请求成功
                        Loading.dismiss();
                        FDLogic.getInstance().clearTravelInfo();
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                        PageManager.back();
                    } else {
                        Loading.dismiss();
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                    }
                }
            }
        }
    };


    //region LIB 区域
    @ViewerInject
    MapZoomViewer mapZoomViewer;

    /**
     * All three sub-viewers are filled by the aspect right after construction if still null, and
     * addZoomView binds zoom and scale to this viewer on first init.
     */
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapToLocationViewer mapLocationViewer;

    /**
     * Static join-point description for this class's constructor, built once by preClinit in the
     * class initializer and used by the constructor when it calls the aspect.
     */
    private static JoinPoint.StaticPart initJoinPoint = null;
    private static void preClinit() {
        Factory factory = new Factory("TripPlanDetailsInfoViewer.java", TripPlanDetailsInfoViewer.class);
        initJoinPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer", "", "", ""), 66);
    }
    static {preClinit();}

    private com.ellaza.android.mapbarmap.core.listener.InjectViewListener injectViewListenerInstance;

    /**
     * The injector is created by the aspect mixin on first use and cached, and both inject methods
     * share that one instance.
     */
    @Override
    public void injectView() {
        if (injectViewListenerInstance == null)
            injectViewListenerInstance = TripPlanDetailsInfoViewerAspect.aspectOf().createInjector(this);
        injectViewListenerInstance.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (injectViewListenerInstance == null)
            injectViewListenerInstance = TripPlanDetailsInfoViewerAspect.aspectOf().createInjector(this);
        injectViewListenerInstance.injectViewToSubViewer();
    }
    //endregion
}
