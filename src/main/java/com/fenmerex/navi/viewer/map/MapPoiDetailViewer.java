/*
 * Shows a sliding bottom panel with details of the point picked on the map, and turns its buttons
 * into route, nearby search, favorite, share and error report actions. Map annotation panel events
 * from EventManager call updatePoiInfo, which copies the chosen Poi, posts setPoiInfo and
 * calculateView to the main handler, and may ask RestrictionController whether the point lies in a
 * truck restriction area. calculateView sizes the panel for its expanded state and schedules a
 * delayed runnable that applies the collapsed heights and recomputes the map center ratios. Slide
 * callbacks fade parts of the header and move the map's off-center ratio to match the panel's
 * state.
 */
package com.fenmerex.navi.viewer.map;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.sdk.FDNaviDataManager;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地图Poi详情Viewer
 **/
public class MapPoiDetailViewer extends MyBaseViewer implements View.OnClickListener {

    private String TAG = "MapPoiDetailViewer";

    private LinearLayout group_share;
    private RelativeLayout btn_back;
    private LinearLayout btn_share;
    private RelativeLayout sliding_top;
    private RelativeLayout sliding_child;
    private LinearLayout sliding_bottom;
    private SlidingUpPanelLayout sliding_layout;
    private Button btn_truck_limit;
    private ControlExplainInsidehor btn_nearby;
    private ControlExplainInsidehor btn_go_dest;
    private ControlExplainInsidehor btn_fav;
    private TextView txt_poi_name;
    private LinearLayout ll_addr_dis;
    private TextView txt_poi_distance;
    private TextView txt_poi_address;
    private TextView txt_poi_detail_type;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_telephone;
    private LinearLayout ll_telephone;
    private Button btn_go_there;
    private ImageView img_split1;
    private ViewGroup btn_report;
    private RelativeLayout rel_takePos;
    private Poi poiInfo = null;
    private NaviManager naviManager = NaviManager.getInstance();
    private SubPoiView subPoiView;
    /**
     * Panel heights in pixels: the expanded one is set in calculateView, the collapsed one only by
     * the delayed runnable; both feed calculateCenterRatio.
     */
    private int slidingHeightExpand, slidingHeightClose;
    /**
     * Vertical off-center ratios for the map, rounded to two decimals; they stay 0 until
     * calculateCenterRatio runs.
     */
    private float ratioBelowCenterClose = 0, ratioBelowCenterExpand = 0;
    /**
     * Set to true when a long animation start event is pending and set back to false each time
     * updatePoiInfo shows the panel; while it is false, slide offsets in (0, 0.5] leave the map
     * center unchanged.
     */
    private boolean bAnimationStart = false;
    /**
     * True while the panel shows a sub POI chosen from subPoiView; setPoiInfo then skips its
     * collapse so the panel keeps its position.
     */
    private boolean subPoiMode = false;
    /**
     * Set when an annotation panel update event is pending and cleared at the end of every
     * setPoiInfo, so the sub POI list is rebuilt once per update event.
     */
    private boolean bUpdate = false;
    /**
     * 到这去监听器
     */
    private MapPoiDetailGoThereListener mapPoiDetailGoThereListener;
    /**
     * 搜周边监听器
     */
    private MapPoiDetailNearbyListener mapPoiDetailNearbyListener;
    /**
     * 滑动监听器
     */
    private MySlidingUpPanelListener slidingUpPanelListener;
    /**
     * 面板高度改变监听
     */
    private SildingPanelHeightChanged sildingPanelHeightChanged;

    /**
     * Registers two receivers with EventManager so that annotation panel operation and update
     * messages reach updatePoiInfo, and long animation start and end messages reach
     * updateAnimationState.
     */
    public MapPoiDetailViewer() {
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapPoiDetailViewer>(this) {
            @Override
            protected void doInvoke(MapPoiDetailViewer viewer) {
                viewer.updatePoiInfo();
            }
        }, MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update);
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapPoiDetailViewer>(this) {
            @Override
            protected void doInvoke(MapPoiDetailViewer viewer) {
                viewer.updateAnimationState();
            }
        }, MsgID.fdnavi_event_long_animation_start, MsgID.fdnavi_event_long_animation_end);
    }

    @Override
    protected void setMyViewerParam() {
        // Gives the base viewer the portrait layout to inflate, with one layout.
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_poi_info_detail_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // Views are looked up and listeners are attached only on the first appearance;
        // updatePoiInfo runs on every appearance.
        if (isInitView()) {
            View contentView = getContentView();
            group_share = (LinearLayout) contentView.findViewById(R.id.group_share);
            btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
            btn_share = (LinearLayout) contentView.findViewById(R.id.btn_share);
            sliding_top = (RelativeLayout) contentView.findViewById(R.id.sliding_top);
            sliding_child = (RelativeLayout) contentView.findViewById(R.id.sliding_child);
            sliding_bottom = (LinearLayout) contentView.findViewById(R.id.sliding_bottom);
            sliding_layout = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
            // 在POI限行
            btn_truck_limit = (Button) contentView.findViewById(R.id.btn_poi_detail_limit);
            // 搜周边
            btn_nearby = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_left);
            // 去此处
            btn_go_dest = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_middle);
            // 收藏点
            btn_fav = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_right);
            // poi名字
            txt_poi_name = (TextView) contentView.findViewById(R.id.txt_poi_detail_name);
            ll_addr_dis = (LinearLayout) contentView.findViewById(R.id.ll_addr_dis);
            // 距离
            txt_poi_distance = (TextView) contentView.findViewById(R.id.txt_poi_distance);
            // 地址
            txt_poi_address = (TextView) contentView.findViewById(R.id.txt_poi_detail_address);
            // poi类型/类别
            txt_poi_detail_type = (TextView) contentView.findViewById(R.id.txt_poi_detail_type);
            // 地址--二级界面
            tv_address = (TextView) contentView.findViewById(R.id.tv_address);
            // 距离--二级界面
            tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
            // 电话--二级界面
            tv_telephone = (TextView) contentView.findViewById(R.id.tv_telephone);
            // 电话条目--二级界面
            ll_telephone = (LinearLayout) contentView.findViewById(R.id.ll_telephone);
            // 这里去按钮
            btn_go_there = (Button) contentView.findViewById(R.id.btn_poi_detail_go_there);
            // 分割线
            img_split1 = (ImageView) contentView.findViewById(R.id.img_split1);
            //	纠错
            btn_report = (ViewGroup) contentView.findViewById(R.id.btn_report);
            //  覆盖状态栏的（如果有） View
            rel_takePos = (RelativeLayout) contentView.findViewById(R.id.group_takepos);
            // POI子结果列表
            subPoiView = (SubPoiView) contentView.findViewById(R.id.subPoiView);
            btn_nearby.setOnClickListener(this);
            btn_go_dest.setOnClickListener(this);
            btn_fav.setOnClickListener(this);
            btn_go_there.setOnClickListener(this);
            btn_back.setOnClickListener(this);
            btn_share.setOnClickListener(this);
            // The share button gets a click listener but starts hidden.
            btn_share.setVisibility(View.GONE);
            btn_report.setOnClickListener(this);
            // 获取控件大小
            getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            getContentView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // When isNeedUse() reports true the sizing is skipped.
                            if (isNeedUse()) {
                                return;
                            }
                            // 设置佈局
                            calculateView();

                            //计算比例
                            calculateCenterRatio();
                        }
                    });
            // The error report entry is shown only when the data manager's bReportManage() returns
            // true.
            if (FDNaviDataManager.getInstance().bReportManage()) {
                btn_report.setVisibility(View.VISIBLE);
            } else {
                btn_report.setVisibility(View.GONE);
            }
        }
        updatePoiInfo();
    }

    /**
     * w and h hold the unspecified measure specs passed to measure() in calculateView;
     * fPanelHeight and fPanelChildHeight keep the collapsed heights for the delayed runnable.
     */
    int w = 0, h = 0;
	int fPanelHeight,fPanelChildHeight;
    /* 设置布局 */
    private void calculateView() {
    	// Sizes the panel from fixed dimension resources, with a taller pair when the POI has a
    	// type code, builds the expanded height from the measured bottom area, and installs the
    	// slide listeners. It is run again for each new POI and each sub POI click, so it replaces
    	// the listeners it added before.
    	boolean showTags = false;

        w = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //------初始化 (这里测量出来的值不准确)---------
        sliding_top.measure(w, h);
        sliding_top.getMeasuredHeight();
        int childHeight = sliding_child.getMeasuredHeight();
      
        // 默认高度 = 一级界面高度 + 二级界面高度
        int childTotalHeight = 0;
        // A non-empty type code adds the type tag row, so the larger pair of dimensions is used
        // and the height listener is told true; a missing poiInfo takes the smaller pair.
        if (poiInfo != null && !StringUtil.isEmpty(poiInfo.getTypeCode())) {
            childTotalHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_120);
            childHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
            showTags = true;
        } else {
            childTotalHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_94);
            childHeight = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_85);
        }
        if(sildingPanelHeightChanged != null){
            sildingPanelHeightChanged.onChange(showTags);
        }
        sliding_bottom.measure(w, h);
        int bottomHeight = sliding_bottom.getMeasuredHeight();
        //------初始化 end---------
        
        //------修改高度----------
      	LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams)sliding_layout.getLayoutParams();
      	// Expanded height is the measured bottom area plus the top area, less four pixels; for
      	// example, a 600 px bottom and a 200 px top give 796 px, stored as slidingHeightExpand.
      	topParams.height =    bottomHeight + childTotalHeight-4;
        slidingHeightExpand = topParams.height;
        sliding_layout.setLayoutParams(topParams);
        
        // The collapsed heights are only stored here; the runnable applies them 200 ms later.
        fPanelHeight = childTotalHeight;
        fPanelChildHeight = childHeight;
       
        //延后设置收起高度
        GlobalUtil.getHandler().postDelayed(runnable, 200);
        //------修改高度 end-------

        sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
            private float lastSlide = 0.f;

            // Values outside 0..1 and repeats of the last value are dropped, so the UI and the map
            // offset change only when the offset really moves.
            @Override
            public void onSliding(final float percentage) {
                //过滤超出0-1范围的值
                if (percentage < 0 || percentage > 1) return;
                if (lastSlide == percentage) return;
                lastSlide = percentage;

                //更新UI
                updateUIBySlideOffset(percentage);

                updateMapViewOffset(percentage);

                //这里只回调 0-收起和1-展开这两种状态
                if (null != slidingUpPanelListener) {
                    // The outside listener hears only the end states, 0 for collapsed and 1 for
                    // expanded, not every step in between.
                    if (percentage == 0 || percentage == 1) {
                        slidingUpPanelListener.onSliding(percentage);
                    }
                }
            }
        });
        // The previous PanelSlideListener is removed first, so repeated calls keep exactly one of
        // them on the panel.
        if (slideListener != null) {
            sliding_layout.removePanelSlideListener(slideListener);
        }
        slideListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // On reaching EXPANDED while this view is visible, the map is recentered on the
                // POI, though updateMapCenter does so only when the map is unlocked.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (getContentView().getVisibility() == View.VISIBLE) {
                        updateMapCenter();
                    }
                }
            }
        };
        sliding_layout.addPanelSlideListener(slideListener);
    }
    SlidingUpPanelLayout.PanelSlideListener slideListener = null;

    /**
     * slidingHeightClose is only assigned by the delayed runnable, which calls this again once the
     * value is set.
     */
    private void calculateCenterRatio() {
        // Each ratio is half the screen height not covered by the panel, divided by the screen
        // height and rounded to two decimals; for example, a 1920 px screen and a 300 px collapsed
        // panel give 1620 / 2 / 1920 = 0.421875, which rounds to 0.42.
        int displayHeight = getScreenVisibleDisplayHeight();
        ratioBelowCenterClose = (displayHeight - slidingHeightClose) / 2.0f / displayHeight;
        ratioBelowCenterClose = Math.round(ratioBelowCenterClose * 100) / (float) 100;

        ratioBelowCenterExpand = (displayHeight - slidingHeightExpand) / 2.0f / displayHeight;
        ratioBelowCenterExpand = Math.round(ratioBelowCenterExpand * 100) / (float) 100;
        Log.i(TAG, "ratioBelowCenterClose = " + ratioBelowCenterClose + " ,ratioBelowCenterExpand = " + ratioBelowCenterExpand);
    }

    /**
     * Drops the restriction listener, the slide listener and any pending collapse runnable, and
     * leaves sub POI mode so the next POI collapses the panel as usual.
     */
    @Override
    public void onStop() {
        super.onStop();
        RestrictionController.getInstance().cleanListener();
        sliding_layout.removePanelSlideListener(slideListener);
        GlobalUtil.getHandler().removeCallbacks(runnable);
        subPoiMode = false;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; both the top-level and the detail-level "go there" buttons
        // lead to routing, but through different methods with different behavior.
        int id = v.getId();
        if (id == R.id.btn_poi_detail_left) {
            // 搜周边
            onNearby();
        } else if (id == R.id.btn_poi_detail_right) {
            // 收藏
            onBtnFav();
        } else if (id == R.id.btn_poi_detail_middle) {
            // 到此处
            onGoDest();
        } else if (id == R.id.btn_poi_detail_go_there) {
            // 二级界面-到此处
            onPoiGoThere();
        } else if (id == R.id.btn_back) {
            //返回
            onBack();
        } else if (id == R.id.btn_share) {
            onBtnShare();
        } else if (id == R.id.btn_report) {
            goReportErrorPage();
        }
    }

    /**
     * 根据滑动百分比更新UI
     */
    private void updateUIBySlideOffset(float percentage) {
        // Above half open, the share group fades in from 0 at 0.5 to 1 at 1.0, so 0.75 gives alpha
        // 0.5; at or below half, the short address fades in instead, so 0.25 gives alpha 0.5 and 0
        // gives 1.
        if (percentage > 0.5) {
            //分享 0-1（收缩到展开）
            group_share.setAlpha((float) ((percentage - 0.5) / 0.5));
            //地址
            txt_poi_address.setAlpha(0);
        } else {
            //分享 0（收缩）
            group_share.setAlpha(0);
            //地址
            txt_poi_address.setAlpha((float) ((0.5 - percentage) / 0.5));
        }

        // Visibility flips at the same 0.5 point: collapsed shows the one-line name with address
        // and distance, expanded shows the share group and lets the name wrap to two lines.
        if (percentage <= 0.5) {
            //分享
            group_share.setVisibility(View.INVISIBLE);
            //地址
            txt_poi_address.setVisibility(View.VISIBLE);
            txt_poi_name.setSingleLine(true);
            txt_poi_name.setMaxLines(1);

            ll_addr_dis.setVisibility(View.VISIBLE);
        } else {
            //分享
            group_share.setVisibility(View.VISIBLE);
            //地址
            txt_poi_address.setVisibility(View.GONE);
            txt_poi_name.setSingleLine(false);
            txt_poi_name.setMaxLines(2);

            ll_addr_dis.setVisibility(View.GONE);
        }

    }

    /**
     * 更新数据
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        // The pending update message is latched into bUpdate here, because the sub POI list in
        // setPoiInfo is filled only after an update event.
        if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_update)) {
            bUpdate = true;
        }
        // The panel is shown only when the annotation panel state is on and showing is not locked;
        // otherwise it is hidden and reset.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController
                .getAnnotationPanelState() && !AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo()) {// 显示
            show(true);
            bAnimationStart = false;
            // Collapses at once, without animation, so a new POI always starts from the collapsed
            // state.
            sliding_layout.setPanelStateNoDuration(PanelState.COLLAPSED);
            Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();

            // When the new POI has the same coordinates as the one shown and that one was marked
            // restricted, the YES status is kept before the copy is made.
            if (poi.isLatLonEquals(poiInfo) && poiInfo.getIsLimit() == RestrictionStatus.YES) {
                poi.setIsLimit(RestrictionStatus.YES);
            }
            // The viewer keeps the result of Poi.clonePOI rather than the controller's object, and
            // later restriction results are written onto that kept copy.
            poiInfo = Poi.clonePOI(poi);
            // The UI fill and the resize are posted to the main handler, so they run after this
            // method returns and after the panel has been made visible.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                	subPoiMode = false;
                    setPoiInfo(poiInfo,false);
                    calculateView();
                }
            });
            // The restriction check runs only for operation events; the limit button is hidden
            // until the answer arrives.
            if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_operation)) {
                btn_truck_limit.setVisibility(View.GONE);
                DateTime dateTime = new DateTime();
                final VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
                    @Override
                    public void onRegulationResult(final int status, final int limit, int x, int y) {
                        if (poi == null) {
                            return;
                        }
                        // Answers for other coordinates are ignored, so a late reply for an
                        // earlier point cannot set the button for this one.
                        if (poi.getPoint().x == x && poi.getPoint().y == y) {
                            final ArrayList<SAllRestrictinfo> list = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                            updateRestriction(status, list);
                        }
                    }
                }, poi.getPoint(), vehicleInfo, dateTime);
            }
        } else {
            show(false);
        }
    }

    /**
     * Fills both panel levels from the given POI and then centers the map on poiInfo; fromSubPoi
     * is true when a sub POI was clicked, which keeps the sub POI list as it is.
     */
    private void setPoiInfo(Poi poi,boolean fromSubPoi) {
        if (poi == null) {
            return;
        }
        if (!subPoiMode) {
            sliding_layout.setPanelState(PanelState.COLLAPSED);
        }
        // 一级界面
        // poi名称
        if (poi.getName() != null && !txt_poi_name.getText().equals(poi.getName())) {
            txt_poi_name.setText(poi.getName());
        }
        // 地址
        txt_poi_address.setText(poi.getAddress());
        if (StringUtil.isEmpty(poi.getTypeCode())) {
            txt_poi_detail_type.setVisibility(View.GONE);
        } else {
            txt_poi_detail_type.setText(poi.getTypeCode());
            txt_poi_detail_type.setVisibility(View.VISIBLE);
        }
        // 二级界面
        // 地址
        tv_address.setText(poi.getAddress());
        // 距离
        // 获取当前位置,计算距离
        String disStr = "距您" + GISUtils.formatDistance(GISUtils.calculateDistance(
                LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint()),
                GISUtils.DistanceUnit.CN, false);
        tv_distance.setText(disStr);
        txt_poi_distance.setText(disStr);

        txt_poi_address.setText(poiInfo.getAddress());
        // 电话
        if (StringUtil.isEmpty(poi.getPhone())) {
            // With no phone number the phone row becomes INVISIBLE, not GONE, so it still takes up
            // its space.
            ll_telephone.setVisibility(View.INVISIBLE);
        } else {
            ll_telephone.setVisibility(View.VISIBLE);
            tv_telephone.setText(poi.getPhone());
        }
        // The sub POI list is rebuilt only for a fresh update event and not when the call comes
        // from a sub POI click; an empty or null list hides the view.
        if(!fromSubPoi && bUpdate){
        	List<PoiItem> poiItemList = poi.getSubPoiItemList();
        	if (poiItemList!=null&&poiItemList.size()>0) {
        		subPoiView.setVisibility(View.VISIBLE);
        	    subPoiView.setData(poiItemList);
        	    subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
                    @Override
                    public void onSubPoiClick(Poi poi) {
                    	subPoiMode = true;
                        poiInfo = poi;
                        setPoiInfo(poi,true);
                        calculateView();
                        updateBtnFavState();
                    }

                    @Override
                    public void onSubPoiItemClick(PoiItem poiItem) {
                        // A sub POI item click only redraws the single-item layer on the map; the
                        // panel content is left unchanged.
                        PoiLayer.getInstance().clearSinglePoiItemLayer();
                        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem,false);
                    }
                });
			}else{
				subPoiView.setVisibility(View.GONE);
			}
        }
        bUpdate = false;

        MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
        updateBtnFavState();
    }

    /**
     * 根据走限信息更新Button显示状态
     *
     * @param id
     */
    private void updateRestriction(int id, final ArrayList<SAllRestrictinfo> list) {
        // Stops here so a late callback does not touch views after the panel has been left.
        if (isNeedUse()) { //可能已经退出界面
            return;
        }
        boolean showTruckLimit = true;
        if (list != null && list.size() > 0) {
            showTruckLimit = true;
        } else {
            showTruckLimit = false;
        }
        if (id == RestrictionStatus.YES) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.YES);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
            if (showTruckLimit) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else if (id == RestrictionStatus.NO) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.NO);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
            if (showTruckLimit) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.INVALID);
            }
            btn_truck_limit.setVisibility(View.GONE);
        }

        btn_truck_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    AnnotationPanelController.InstanceHolder.annotationPanelController
                            .poiRestrictionShow(list);
                }
            }
        });
    }

    // 二级界面-到此处
    private void onPoiGoThere() {
	    // Without a POI a toast is shown and nothing else happens.
	    if (poiInfo == null) {
	        ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
	        return;
	    }
	    //二级界面的  去这里  按钮点击事件
	    if(poiInfo.getIsLimit() == RestrictionStatus.YES){
	        if(mapPoiDetailGoThereListener != null){
	            mapPoiDetailGoThereListener.onGoThereClicked();
	        }
	        RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
	            @Override
	            public void onConfirmClick() {
	                RouteUtils.getInstance().toThisPoint(poiInfo);
	                AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
	            }
	        });
	    }else{
	        if(mapPoiDetailGoThereListener != null){
	            mapPoiDetailGoThereListener.onGoThereClicked();
	        }
	        RouteUtils.getInstance().toThisPoint(poiInfo);
	        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
	    }
	}

    // 一级界面-到此处
    private void onGoDest() {
        // Unlike the detail-level button, this path sets automatic navigation on, uses
        // quiteToThisPoint and does not notify the go-there listener; a restricted POI still waits
        // for dialog confirmation.
        if (poiInfo == null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
            return;
        }
        if(poiInfo.getIsLimit() == RestrictionStatus.YES){
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    naviManager.setAutoNavi(true);
                    RouteUtils.getInstance().quiteToThisPoint(poiInfo);
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                }
            });
        }else{
            naviManager.setAutoNavi(true);
            RouteUtils.getInstance().quiteToThisPoint(poiInfo);
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }
    }

    // 一级界面-收藏
    private void onBtnFav() {
        // The call toggles the favorite, so the button state is read back afterwards instead of
        // being flipped here.
        FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
        updateBtnFavState();
    }

    //返回
    private void onBack() {
        // Back only collapses an open panel; a panel that is already collapsed stays as it is.
        if (sliding_layout.getPanelState() != PanelState.COLLAPSED) {
            sliding_layout.setPanelState(PanelState.COLLAPSED);
        }
    }

    // 一级界面-搜周边
    private void onNearby() {
        // The outside listener is told first, then a category search page is opened in nearby mode
        // around the current POI.
        if (mapPoiDetailNearbyListener != null) {
            mapPoiDetailNearbyListener.onNearbyClicked();
        }
        SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
        searchCategoryPage.getPageData().setIsNearby(true);
        searchCategoryPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(searchCategoryPage);
    }

    //分享
    private void onBtnShare() {
        ShareUtils.showDialog(poiInfo);
    }

    //更新收藏按钮状态
    private void updateBtnFavState() {
        // Home and company entries count as favorites here too; when the POI is neither, its
        // marker is removed from the favorite overlay set under the POI's generated key.
        if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
            btn_fav.setSelected(true);
            btn_fav.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_have_fav));
            btn_fav.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_map_have_fav_color));
        } else {
            MapPoiOverlaySetManager.getFavoriteInstance().remove(poiInfo.generateKey());

            btn_fav.setSelected(false);
            btn_fav.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_fav));
            btn_fav.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FC31));
        }
    }

    // 滑动面板是否可操作
    private void slidingLayoutEnable(boolean enabled) {
        sliding_layout.setTouchEnabled(enabled);
    }

    /**
     * Hiding mirrors a slide to 0: collapse without animation, reset the faded parts, reset the
     * map center to 0.5, tell the listener 0, then hide the view.
     */
    private void show(boolean show) {
        if (show) {
            getContentView().setVisibility(View.VISIBLE);
        } else {
            sliding_layout.setPanelStateNoDuration(PanelState.COLLAPSED);
            updateUIBySlideOffset(0);
            updateMapViewOffset(0);
            if (slidingUpPanelListener != null) {
                slidingUpPanelListener.onSliding(0);
            }
            getContentView().setVisibility(View.GONE);
        }
    }

    public PanelState getCurrentState() {
        return sliding_layout.getPanelState();
    }

    @Override
    public boolean onBackPressed() {
        // 回退处理
        if (sliding_layout.getPanelState() != PanelState.COLLAPSED) {
            onBack();
            return true;
        }
        return false;
    }

    private void updateMapViewOffset(final float mSlideOffset) {
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Offset 0 centers the map at 0.5; (0, 0.5] uses the collapsed ratio only after a
                // long animation start, and anything above 0.5 uses the expanded ratio; for
                // example, 0.8 with an expanded ratio of 0.3 sets (0.5, 0.3).
                if (mSlideOffset <= 0) {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.5f);
                } else if (mSlideOffset > 0 && mSlideOffset <= 0.5) {
                    if (bAnimationStart) {
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
                    }
                } else {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
                }
            }
        });
    }

    @Monitor({MsgID.fdnavi_event_long_animation_start, MsgID.fdnavi_event_long_animation_end})
    public void updateAnimationState() {
        // Only sets the flag; the end message leaves it as it is, and updatePoiInfo clears it.
        if (EventManager.getInstance().isContains(MsgID.fdnavi_event_long_animation_start)) {
            bAnimationStart = true;
        }
    }

    private void updateMapCenter() {
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Recenters only in UNLOCK mode, so a locked map keeps following its own mode.
                if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
                    MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
                }
            }
        });
    }
    /**
     * Runs 200 ms after calculateView: it shrinks the top and child areas to the stored collapsed
     * heights, collapses the panel without animation, records the collapsed height, recomputes
     * both center ratios and sets the panel's peek height with no shadow.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        	// Drops any other pending copy of this runnable, so quick repeated calculateView calls
        	// end with a single resize.
        	GlobalUtil.getHandler().removeCallbacks(runnable);
            //恢复到紧凑的GONE状态
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sliding_top.getLayoutParams();
            params.height = fPanelHeight;
            sliding_top.setLayoutParams(params);
            sliding_layout.setPanelStateNoDuration(PanelState.COLLAPSED);
           
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) sliding_child.getLayoutParams();
            bottomParams.height = fPanelChildHeight;
            sliding_child.setLayoutParams(bottomParams);
            
            slidingHeightClose = fPanelHeight;
            calculateCenterRatio();

            sliding_layout.setPanelHeight(fPanelHeight);
            sliding_layout.setShadowHeight(0);
           
        }
    };

    public void setMapPoiDetailGoThereListener(MapPoiDetailGoThereListener mapPoiDetailGoThereListener) {
        this.mapPoiDetailGoThereListener = mapPoiDetailGoThereListener;
    }

    public void setMapPoiDetailNearbyListener(MapPoiDetailNearbyListener mapPoiDetailNearbyListener) {
        this.mapPoiDetailNearbyListener = mapPoiDetailNearbyListener;
    }

    public void setMySlidingUpPanelListener(MySlidingUpPanelListener slidingListener) {
        this.slidingUpPanelListener = slidingListener;
    }

    public void setSildingPanelHeightChanged(SildingPanelHeightChanged sildingPanelHeightChanged) {
        this.sildingPanelHeightChanged = sildingPanelHeightChanged;
    }

    //点击纠错按钮
    private void goReportErrorPage() {
        ReportErrorPage rePage = new ReportErrorPage();
        rePage.getPageData().setReportPoi(poiInfo);
        PageManager.go(rePage);
    }

    /**
     * Sets the height of the top placeholder view to the status bar height held in HmiCommondata.
     */
    public void validPos() {
        //修改顶层View透明高度
        LinearLayout.LayoutParams layParams2 = (LinearLayout.LayoutParams) rel_takePos.getLayoutParams();
        layParams2.height = HmiCommondata.getG_instance().getmStatusHeight();
        rel_takePos.setLayoutParams(layParams2);
    }
    /**
     * POI二级详情(详情--详情--详情)按钮事件回调
     */
    public interface MapPoiDetailGoThereListener {
        /**
         * 到这去点击
         */
        void onGoThereClicked();
    }

    /**
     * POI二级详情(周边--周边--周边)按钮事件回调
     */
    public interface MapPoiDetailNearbyListener {
        /**
         * 搜周边点击
         */
        void onNearbyClicked();
    }

    /**
     * POI二级详情滑动事件回调
     */
    public interface MySlidingUpPanelListener {
        /**
         * 回调滑动
         */
        void onSliding(float percent);
    }

    /**
     * Receives true from calculateView when the POI has a type code and the taller layout is used,
     * and false otherwise.
     */
    public interface SildingPanelHeightChanged {
        void onChange(boolean bAdd);
    }
}
