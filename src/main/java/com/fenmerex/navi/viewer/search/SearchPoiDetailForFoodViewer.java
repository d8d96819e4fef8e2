/*
 * Shows the detail panel for one food POI over the map, inside a sliding-up panel whose position
 * also shifts where the map is centred. When the page is entered, appear() binds the views, reads
 * the POI and search keyword from the page data, marks the POI on the map layer, and asks the
 * restriction controller whether the point is regulated for the current vehicle. updatePoiInfo()
 * copies the shared poiInfo into every text, rating, phone and sub-POI view, and most later events
 * feed through it: map-layer taps, sub-POI taps and annotation-panel messages each replace poiInfo
 * and call it again. Button clicks turn poiInfo into route, favourite, phone, share, report or
 * nearby-search actions. Panel slide offsets pick one of two vertical centre ratios, which are
 * computed once the first layout pass has measured the panel.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailRequest;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description:美食POI详情页
 *
 */
public class SearchPoiDetailForFoodViewer extends MapBaseViewer implements
        View.OnClickListener, InjectViewListener {

    /**
     * Static join point for this class's constructor. The static block builds it once and every
     * construction reuses it.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("SearchPoiDetailForFoodViewer.java", SearchPoiDetailForFoodViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer", "", "", ""), 104);
    }

    /**
     * The constructor only passes a join point for this instance to the aspect's pretreatment, so
     * any setup done at construction happens there. Field initializers have already run by then,
     * because Java runs them before the constructor body.
     */
    public SearchPoiDetailForFoodViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SearchPoiDetailForFoodViewerAspect.aspectOf().pretreatment(point);
    }
    /**
     * View fields are assigned in bindView() and stay null until init() has run on a view change.
     */
    private ViewGroup btn_back;
    private ViewGroup btn_input;
    private TextView txt_searchKey, txt_searchKey1;
    private ImageView btn_close;
    private Button btn_origin;
    private ViewGroup rel_search_map_center;


    /**
     * Index into PoiSearchHelper's result list. initData() takes it from the page data and
     * map-layer taps overwrite it. appear() sets it to -1 after using it to highlight an item.
     */
    private int selectedIndex;
    private TextView txt_poi_name; //POI名称
    private TextView txt_poi_distance; //距离中心 距离
    private TextView txt_poi_address; //POI地址
    private TextView txt_poi_detail_address; //POI 地址
    private TextView txt_poi_detail_type; //美食POI类型

    private LinearLayout ll_addr_dis; //距离整体
    private LinearLayout ll_address_info; //地址
    private LinearLayout ll_bottom; //按钮布局
    private View view_line; //分割线布局

    private TextView tv_distance; //距离中心 距离
    private LinearLayout ll_telephone; //电话
    private LinearLayout ll_telephone_1; //电话
    private TextView tv_telephone1; //电话
    private TextView tv_telephone2; //电话
    private TextView tv_telephone3; //电话
    private TextView tv_telephone4; //电话
    private ViewGroup ll_rating; //评分 布局
    private TextView txt_price; //人均价格
    private RatingBar ratingBar; //评分

    private TextView tv_taste; //味道
    private TextView tv_environment; //环境
    private TextView tv_service; //服务

    private TextView tv_recommend; //推荐
    private ViewGroup ll_recommend; //推荐
    private View view_line_top; //头部分割线

    private ViewGroup rel_browse_bottom_bar; //限行信息bar
    private ViewGroup ll_top, view_bg; //top区域
    private LinearLayout group_share, btn_share;
    private ViewGroup btn_report;

    private Button btn_truck_limit; //卡车限行按钮
    private ControlExplainInsidehor btn_nearby;
    private ControlExplainInsidehor btn_go_dest;
    private ControlExplainInsidehor btn_fav;
    private Button btn_go_there;

    private RelativeLayout sliding_top, sliding_left;
    private LinearLayout sliding_bottom;
    private ScrollView scrollview;
    private SlidingUpPanelLayout sliding_layout;
    /**
     * Neither field is assigned in this class, so both keep their default 0. As a MeasureSpec, 0
     * means UNSPECIFIED, so sliding_top is measured at the size it asks for.
     */
    int measureWidth;
    int measureHeight;

    /**
     * POI modes that updatePoi() and initData()/appear() write into poiMode, depending on which
     * annotation-panel event arrived.
     */
    private final int POI_DEFAULT_MODE = 0;// poiInfo展示固定类型
    private final int POI_OPERATION_MODE = 1;// poiInfo变更
    private final int POI_UPDATE_MODE = 2;// poiInfo属性值变更（同一个Poi）
    private int poiMode = POI_DEFAULT_MODE;
    private ViewGroup ll_poi_detail;
    private SubPoiView subPoiView;
    private String TAG = "SearchPoiDetailViewer";

    /**
     * POI shared by all the display and action code. initData(), map-layer taps, sub-POI taps and
     * updatePoi() replace it. updatePoiInfo() returns without drawing anything while it is null.
     */
    private Poi poiInfo = null; //选中的Poi信息
    private String title;
    private Context m_context;
    /**
     * Result list handed over in the page data.
     */
    private ArrayList<Poi> poiList = new ArrayList<Poi>(); //POI 展示列表
    ArrayList<Poi> poiChildList = new ArrayList<Poi>();
    /**
     * btnPoiChild holds up to four child buttons, imgLine holds the three dividers found in
     * bindView(), and txtPhone holds the four phone TextViews in order, so txtPhone[i] shows
     * phones[i].
     */
    Button[] btnPoiChild = new Button[4];
    ImageView[] imgLine = new ImageView[3];
    TextView[] txtPhone = new TextView[4];
    /**
     * Phone numbers from the last updatePoiInfo() call. It is reset to an empty array when the POI
     * has no number, which makes getPhoneStr() return "".
     */
    private String[] phones = {};
    /**
     * Pixel height of the star drawable, used as the rating bar height. It stays 0 if the drawable
     * cannot be decoded.
     */
    private int starsImgHeight;
    /**
     * Panel heights in pixels. The collapsed height comes from updateSlidingPanelHeight() and the
     * expanded height from the anchored height in the layout listener. calculateCenterRatio()
     * turns both into the map centre ratios, which stay 0 until that listener has run.
     */
    private int slidingHeightExpand = 0;
    private int slidingHeightClose = 0;
    private float ratioBelowCenterClose = 0.0f;
    private float ratioBelowCenterExpand = 0.0f;
    private int slideLayoutHeight = 0;
    /**
     * Traffic event from the last map click. showTrafficPanel() shows nothing while it is null.
     */
    private TrafficEventInfo m_trafficEventInfo;
    /**
     * Copy of the slide panel state, written in onPanelStateChanged() and read by
     * updateMapBtnState(). It starts COLLAPSED to match the initial panel.
     */
    SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    /**
     * True after a sub-POI was tapped. updatePoiInfo() then keeps the parent's sub-POI list on
     * screen instead of rebuilding it from the child. updatePoi() and onDestroy() set it back to
     * false.
     */
    private boolean subPoiMode = false;//子poi是否点击 默认为false

    /**
     * Map sub-viewers filled by the injector from the aspect. appear(), addZoomView() and the
     * other add methods then attach them.
     */
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapTmcViewer mapTmcViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
    @ViewerInject
    MapTruckLimitDetailViewer mapTruckLimitDetailViewer;


    /**
     * Injector created by the aspect on the first call to either inject method. Both methods share
     * it, so it is created only once per instance.
     */
    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiDetailForFoodViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiDetailForFoodViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailForFoodViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Both branches register the same portrait layout. With landscape support it is also
     * registered as the landscape content and the layout count becomes 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Runs before the viewer is used. It closes the renderer's single-city icon and turns Tmc
     * events on in the map manager.
     */
    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
        // Tmc打开
        MapManager.getInstance().enableTmcEvent(true);
    }

    /**
     * Order matters here. The sub-viewers are found only on first init. init() binds the views
     * before initData() fills them through updatePoiInfo(). The zoom and traffic views are
     * attached after the content views exist. Highlighting the list item needs the selectedIndex
     * that initData() just read.
     */
    @Override
    public void appear() {
        if (isInitViewer()) {
            //初始化subviewer
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }

        // init() must come before initData(), because updatePoiInfo() writes into views that only
        // bindView() assigns.
        if (isViewChange()) {
            init();
        }

        if (isGoing()) {
            initData();
        }
        // Both helpers look up rel_search_map_center and rel_browse_bottom_bar inside the content
        // view, so they need the new view in place.
        if (isViewChange()) {
            addZoomView();
            addTrafficInfoDetailView();
        }


        // On entry the map is unlocked to 2D. The POI is then highlighted either from the search
        // result list or from a detail query.
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
            // The highlight branch is used only when a result list exists and selectedIndex lies
            // inside it. For example, index 2 with 5 results highlights result 2, while -1 or 5
            // falls through to the detail query for a POI tapped on the map.
            if (null != PoiSearchHelper.getInstance().getPoiItems() &&
                    PoiSearchHelper.getInstance().getPoiItems().size() > 0 &&
                    0 <= selectedIndex && selectedIndex < PoiSearchHelper.getInstance().getPoiItems().size()) {
                //由 搜索列表进入
                PoiItem item = PoiSearchHelper.getInstance().getPoiItems().get(selectedIndex);
                if (item != null) {
                    //展示PoiItem的选中态样式
                    PoiLayer.getInstance().showSelectedSearchResultPoiItem(item);
                }
                // Marks the index as used, so later map-layer taps set a fresh one.
                selectedIndex = -1;
            } else {
                //由 地图点击进入展示
                PoiDetailFetcher.getInstance().addPoiDetailListener(new PoiDetailFetcher.PoiDetailListener() {
                    @Override
                    public void onSuccess(PoiItem poiItem) {
                        if (poiItem != null) {
                            //显示PoiDetail中的addressPoint地点
                            PoiLayer.getInstance().clearSinglePoiItemLayer();
                            PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Reads poiInfo when the failure arrives, which may be a different POI
                        // from the one queried if poiInfo changed meanwhile.
                        PoiItem poiItem = Poi.change2PoiItem(poiInfo);
                        if (poiItem != null) {
                            PoiLayer.getInstance().clearSinglePoiItemLayer();
                            PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
                        }
                    }
                });
                // The query is keyed on poiInfo's point, entry point and name and asks for
                // children one level deep, so poiInfo from the page data must be non-null here.
                PoiDetailRequest request = new PoiDetailRequest();
                request.setPosition(poiInfo.getPoint());
                request.setEntryPoint(poiInfo.getNaviPoint());
                request.setPoiName(poiInfo.getName());
                request.setChildrenPoiSearchDepth(1);
                PoiDetailFetcher.getInstance().query(request);
            }

        }

        // Allows annotation-panel operations while this page is shown, but turns off the
        // controller's click operation.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);

        //初始化地图展示偏移
        updateMapViewOffset(0.0f);
        updateMapBtnState();

        // Redraws on every view change, including when returning without a fresh initData(), so
        // the new views show the current poiInfo.
        if (isViewChange()) {
            poiMode = POI_DEFAULT_MODE;
            updatePoiInfo();
        }

        // On return from another page the Tmc button refreshes its own state.
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }

    }

    /**
     * bindView() has to run first, since the height measurement and the truck-limit view both use
     * views it assigns.
     */
    private void init() {
        bindView();

        //更新sliding layout展示高度
        updateSlidingPanelHeight();

        //添加限行 view展示
        addTruckLimitDetailView();
    }

    /**
     * [绑定控件]
     */
    private void bindView() {
        // Every lookup is in this viewer's content view, and each cast must match the widget type
        // in the layout.
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        ll_top = (ViewGroup) view.findViewById(R.id.ll_top);
        txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
        txt_searchKey1 = (TextView) view.findViewById(R.id.txt_searchKey1);
        btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        rel_search_map_center = (ViewGroup) view.findViewById(R.id.rel_search_map_center);
        btn_truck_limit = (Button) view.findViewById(R.id.btn_poi_detail_limit);
        btn_nearby = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_left);
        btn_go_dest = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_middle);
        btn_fav = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_right);
        ll_address_info = (LinearLayout) view.findViewById(R.id.ll_address_info);
        txt_poi_name = (TextView) view.findViewById(R.id.txt_poi_detail_name);
        ll_addr_dis = (LinearLayout) view.findViewById(R.id.ll_addr_dis);
        txt_poi_distance = (TextView) view.findViewById(R.id.txt_poi_distance);
        txt_poi_address = (TextView) view.findViewById(R.id.tv_address);
        txt_poi_detail_type = (TextView) view.findViewById(R.id.txt_poi_detail_type);
        txt_poi_detail_address = (TextView) view.findViewById(R.id.txt_poi_detail_address);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_telephone1 = (TextView) view.findViewById(R.id.tv_telephone_1);
        tv_telephone2 = (TextView) view.findViewById(R.id.tv_telephone_2);
        tv_telephone3 = (TextView) view.findViewById(R.id.tv_telephone_3);
        tv_telephone4 = (TextView) view.findViewById(R.id.tv_telephone_4);
        ll_telephone = (LinearLayout) view.findViewById(R.id.ll_telephone);
        ll_telephone_1 = (LinearLayout) view.findViewById(R.id.ll_telephone_1);
        ll_rating = (ViewGroup) view.findViewById(R.id.ll_rating);
        txt_price = (TextView) view.findViewById(R.id.txt_price);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        view_line = view.findViewById(R.id.view_line);
        tv_taste = (TextView) view.findViewById(R.id.tv_taste);
        tv_environment = (TextView) view.findViewById(R.id.tv_environment);
        tv_service = (TextView) view.findViewById(R.id.tv_service);
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        ll_recommend = (ViewGroup) view.findViewById(R.id.group_recommend);
        view_line_top = view.findViewById(R.id.view_line_top);
        rel_browse_bottom_bar = (ViewGroup) view.findViewById(R.id.rel_browse_bottom_bar);
        view_bg = (ViewGroup) view.findViewById(R.id.view_bg);
        group_share = (LinearLayout) view.findViewById(R.id.group_share);
        btn_share = (LinearLayout) view.findViewById(R.id.btn_share);
        btn_report = (ViewGroup) view.findViewById(R.id.btn_report);
        btn_go_there = (Button) view.findViewById(R.id.btn_poi_detail_go_there);
        sliding_top = (RelativeLayout) view.findViewById(R.id.sliding_top);
        sliding_left = (RelativeLayout) view.findViewById(R.id.sliding_left);
        sliding_bottom = (LinearLayout) view.findViewById(R.id.sliding_bottom);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        sliding_layout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        ll_poi_detail = (ViewGroup) view.findViewById(R.id.ll_poi_detail);
        subPoiView = (SubPoiView) view.findViewById(R.id.subPoiView);
        btn_origin = (Button) view.findViewById(R.id.btn_origin);
        // The dividers and phone views are kept in arrays so updateDividerLine() and
        // setPhoneText() can loop over them by index.
        imgLine[0] = (ImageView) view.findViewById(R.id.img_line1);
        imgLine[1] = (ImageView) view.findViewById(R.id.img_line2);
        imgLine[2] = (ImageView) view.findViewById(R.id.img_line3);
        txtPhone[0] = tv_telephone1;
        txtPhone[1] = tv_telephone2;
        txtPhone[2] = tv_telephone3;
        txtPhone[3] = tv_telephone4;
        // Every click goes to this class's onClick(), which dispatches on the view id.
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_nearby.setOnClickListener(this);
        btn_go_dest.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        btn_go_there.setOnClickListener(this);
        txt_searchKey.setOnClickListener(this);
        tv_telephone1.setOnClickListener(this);
        tv_telephone2.setOnClickListener(this);
        tv_telephone3.setOnClickListener(this);
        tv_telephone4.setOnClickListener(this);
        rel_browse_bottom_bar.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        view_bg.setOnClickListener(this);
        btn_origin.setOnClickListener(this);
        // The origin button follows the global setting as it is at bind time. Later changes show
        // only after the next view change.
        if (HmiCommondata.getG_instance().isSetOrigin()) {
            btn_origin.setVisibility(View.VISIBLE);
        } else {
            btn_origin.setVisibility(View.GONE);
        }

        // Slide offsets move the map centre. State changes restyle the header and the map
        // controls.
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                updateMapViewOffset(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Stored before updateMapBtnState(), which reads panelState rather than newState.
                panelState = newState;
                updateMapBtnState();

                // Fully expanded: the address and distance rows are hidden, the second keyword
                // label is shown, the name may take two lines, and the left column is stretched to
                // sliding_top's current height before the map is recentred.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
                    ll_addr_dis.setVisibility(View.GONE);
                    txt_poi_detail_address.setVisibility(View.GONE);
                    btn_input.setVisibility(View.INVISIBLE);
                    txt_searchKey1.setVisibility(View.VISIBLE);
                    btn_go_there.setVisibility(View.INVISIBLE);
                    view_line_top.setVisibility(View.VISIBLE);
                    txt_poi_name.setSingleLine(false);
                    txt_poi_name.setMaxLines(2);
                    RelativeLayout.LayoutParams layoutParams_left = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
                    layoutParams_left.height = sliding_top.getHeight();
                    sliding_left.setLayoutParams(layoutParams_left);
                    updateMapCenter();
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
                    ll_addr_dis.setVisibility(View.VISIBLE);
                    txt_poi_detail_address.setVisibility(View.VISIBLE);
                    btn_input.setVisibility(View.VISIBLE);
                    txt_searchKey1.setVisibility(View.INVISIBLE);
                    btn_go_there.setVisibility(View.VISIBLE);
                    view_line_top.setVisibility(View.INVISIBLE);
                    txt_poi_name.setSingleLine(true);
                    txt_poi_name.setMaxLines(1);
                    RelativeLayout.LayoutParams layoutParams_left = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
                    layoutParams_left.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
                    //添加其他控件时改这里*
                    sliding_left.setLayoutParams(layoutParams_left);
                } else if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
                    ll_addr_dis.setVisibility(View.GONE);
                    txt_poi_detail_address.setVisibility(View.INVISIBLE);
                    btn_input.setVisibility(View.INVISIBLE);
                    txt_searchKey1.setVisibility(View.INVISIBLE);
                    btn_go_there.setVisibility(View.VISIBLE);
                    view_line_top.setVisibility(View.INVISIBLE);
                    txt_poi_name.setSingleLine(false);
                    txt_poi_name.setMaxLines(2);
                    RelativeLayout.LayoutParams layoutParams_left = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
                    layoutParams_left.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
                    //添加其他控件时改这里*
                    sliding_left.setLayoutParams(layoutParams_left);
                    updateMapCenter();
                }
            }
        });

        // The share group fades in over offsets 0 to 0.29 and fades out over 0.29 to 1. For
        // example, 0.145 gives alpha 0.145/0.29 = 0.5, and 0.645 gives 1 - (0.645-0.29)/0.71 =
        // 0.5.
        sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
            @Override
            public void onSliding(final float slideOffset) {
                if (slideOffset <= 0.29) {
                    group_share.setAlpha((float) (slideOffset / 0.29));
                } else {
                    group_share.setAlpha(1.0f - (float) ((slideOffset - 0.29) / 0.71));
                    // Only at exactly 1.0 does the header turn white with the second keyword
                    // label. Any other offset above 0.29 makes the header transparent and hides
                    // that label.
                    if (slideOffset == 1.0f) {
                        ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
                        txt_searchKey1.setVisibility(View.VISIBLE);
                        view_line_top.setVisibility(View.VISIBLE);
                    } else {
                        ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
                        txt_searchKey1.setVisibility(View.GONE);
                        view_line_top.setVisibility(View.INVISIBLE);
                    }
                }

                // At both ends of the range the share group is hidden, whatever its alpha.
                if (slideOffset == 0.0f || slideOffset == 1.0f) {
                    group_share.setVisibility(View.INVISIBLE);
                } else {
                    group_share.setVisibility(View.VISIBLE);
                }

            }
        });

        //监听全面布局信息，确认top张开高度
        sliding_top.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the anchor and the heights are
                        // computed only on the first layout pass after binding.
                        sliding_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // When isNeedUse() is true the listener exits without anchoring, and the
                        // centre ratios keep their earlier values.
                        if (isNeedUse()) {
                            return;
                        }

                        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

                        //顶部栏遮挡
                        int topHeight = ll_top.getHeight();

                        //底部 按钮区域
                        int bottomHeight = ll_bottom.getHeight();

                        //中心区域高度    poi_info_detail
                        int centerHeight = sliding_top.getHeight();

                        int title_addressHeight = ll_address_info.getHeight();

                        int layoutHeight = sliding_layout.getHeight();
                        int layoutHeightAgain = sliding_layout.getHeight();

                        // The anchor is 0.3 of the slide range, and the height at that anchor
                        // becomes the expanded height used for ratioBelowCenterExpand.
                        sliding_layout.setAnchorPoint(0.3f);
                        slidingHeightExpand = sliding_layout.getAnchoredHeight(0.3f);

                        // Bottom margin of the map-centre container is twice the half-height
                        // dimension plus space_10. updatePoiLimitInfoClose() and updateUI() apply
                        // the same formula to undo the restriction layout.
                        RelativeLayout.LayoutParams rel_search_map_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        rel_search_map_name.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2 + GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                        rel_search_map_center.setLayoutParams(rel_search_map_name);
                        // Runs only after both panel heights are known. slidingHeightClose was
                        // already set by updateSlidingPanelHeight() in init().
                        calculateCenterRatio();
                    }
                }
        );


        // The star drawable is decoded only to read its height and is recycled at once. If
        // decoding throws, starsImgHeight keeps its previous value, which is 0 the first time.
        try {
            Bitmap bimg1 = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(), R.drawable.fdnavi_ic_search_collect1);
            starsImgHeight = bimg1.getHeight();
            bimg1.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rating bar height is pinned to one star's height so the bar is not stretched, and
        // its width wraps its content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = starsImgHeight;
        ratingBar.setLayoutParams(params);

    }

    //设置缩放中心的比例
    private void calculateCenterRatio() {
        int realHeight = getScreenVisibleDisplayHeight();
        ratioBelowCenterClose = (realHeight - slidingHeightClose) / 2f / realHeight;
        // Rounds to two decimals, for example 0.4237 becomes 42.37, then 42, then 0.42.
        ratioBelowCenterClose = (float) Math.round(ratioBelowCenterClose * 100) / 100;

        ratioBelowCenterExpand = (realHeight - slidingHeightExpand) / 2f / realHeight;
        ratioBelowCenterExpand = (float) Math.round(ratioBelowCenterExpand * 100) / 100;

        Log.i(TAG, "ratioBelowCenterClose = " + ratioBelowCenterClose + " ,ratioBelowCenterExpand = " + ratioBelowCenterExpand);
    }

    //添加限行 view展示
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        //  获得 rel_browse_bottom_bar 控件
        RelativeLayout viewGroup = (RelativeLayout) this.getContentView().findViewById(R.id.rel_browse_bottom_bar);
        //  获得 限行信息
        View addView = mapTruckLimitDetailViewer.getContentView();
        if (addView.getParent() != null) {
            ((ViewGroup) addView.getParent()).removeView(addView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Gets a white background so it hides the map behind it in the bottom bar.
        addView.setBackgroundColor(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_white));
        viewGroup.addView(addView, layoutParams);
    }

    /**
     * [初始化数据]
     */
    private void initData() {
        m_context = GlobalUtil.getContext();
        SearchPoiDetailForFoodPage.SearchPoiDetailForFoodPageData data = getPageData();
        poiInfo = data.getReturnPoiObj();
        title = data.getInputKeyword();
        selectedIndex = data.getSelectedIndex();
        poiList = data.getReturnPoiList();
        poiMode = POI_DEFAULT_MODE;
        updatePoiInfo();
        updateBtnFavState();

        // 卡车限行检测
        final Poi poi = Poi.clonePOI(poiInfo);
        DateTime dateTime = new DateTime();
        VehicleInfo curVehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
        // The truck-limit button stays hidden until updateRestriction() decides whether to show
        // it.
        btn_truck_limit.setVisibility(View.GONE);
        RegulationInquire.RegulationInquireListener regulationInquireListener = new RegulationInquire.RegulationInquireListener() {

            @Override
            public void onRegulationResult(final int ptInRegulation, int limit, int x, int y) {
                // Results for any other point are dropped by comparing x and y, so an answer to an
                // older query cannot update the button for a newer POI.
                if (poi == null) {
                    return;
                }

                if (poi.getPoint().x != x || poi.getPoint().y != y) {
                    return;
                }

                // The restriction list is built from the returned limit and the current poiInfo.
                ArrayList<SAllRestrictinfo> retrictionList = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                updateRestriction(ptInRegulation, retrictionList);
            }
        };

        // The query is asynchronous, and its answer reaches updateRestriction() through the
        // listener above.
        RestrictionController.getInstance().isPtInRegulation(regulationInquireListener, poi.getPoint(), curVehicleInfo, dateTime);


        //添加poilayer点击事件
        PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {
            @Override
            public void onClick(PoiItem poiItem) {
                if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
                    return;
                }
                int index = PoiSearchHelper.getInstance().getSelectedPoiIndex(poiItem);
                if (index >= 0) {
                    selectedIndex = index;
                    // Reads from getPois(), not from the page's poiList, so the index has to refer
                    // to the helper's list.
                    poiInfo = PoiSearchHelper.getInstance().getPois().get(selectedIndex);
                    updatePoiInfo();
                    PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
                }
            }
        });

    }

    //添加路况详情 view展示
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }

        RelativeLayout viewGroup = (RelativeLayout) this.getContentView().findViewById(R.id.rel_browse_bottom_bar);

        View addView = mapTrafficInfoDetailViewer.getContentView();
        addView.setBackgroundColor(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_white));
        if (addView.getParent() != null) {
            ((ViewGroup) addView.getParent()).removeView(addView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(addView, layoutParams);
    }

    /**
     * 刷新POI内容
     */
    private void updatePoiInfo() {
        if (poiInfo == null) {
            return;
        }
        //update title
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);

        //update detail info
        txt_poi_name.setText(poiInfo.getName());
        // When the address is empty, the short address line shows the name instead. The detail
        // address line is still given the empty address.
        if (TextUtils.isEmpty(poiInfo.getAddress())) {
            txt_poi_address.setText(poiInfo.getName());
        } else {
            txt_poi_address.setText(poiInfo.getAddress());
        }
        txt_poi_detail_address.setText(poiInfo.getAddress());

        if (!StringUtil.isEmpty(poiInfo.getTypeCode())) {
            txt_poi_detail_type.setVisibility(View.VISIBLE);
            txt_poi_detail_type.setText(poiInfo.getTypeCode());
        } else {
            txt_poi_detail_type.setVisibility(View.GONE);
        }

        // Distance is measured from the last known location to the POI, formatted in CN units, and
        // written to both distance labels.
        String str = "距您" + GISUtils.formatDistance(GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiInfo.getPoint()), GISUtils.DistanceUnit.CN, false);
        tv_distance.setText(str);
        txt_poi_distance.setText(str);

        txt_poi_address.setText(TextUtils.isEmpty(poiInfo.getAddress()) ? poiInfo.getName() : poiInfo.getAddress());
        txt_poi_detail_address.setText(poiInfo.getAddress());
        // The phone field falls back to the sale phone. The text is split on commas, or on "|"
        // only when there is no comma, so "a|b|c" gives three numbers.
        String phoneTel = poiInfo.getPhone();

        if (StringUtil.isEmpty(phoneTel)) {
            phoneTel = poiInfo.getSalePhone();
        }
        if (!StringUtil.isNull(phoneTel)) {
            if (phoneTel.contains(",")) {
                phones = phoneTel.split(",");
            } else if (phoneTel.contains("|")) {
                phones = phoneTel.split("\\|");
            } else {
                phones = new String[]{phoneTel};
            }
            ll_telephone.setVisibility(View.VISIBLE);

            // More than two numbers shows the second phone row. For example, three numbers show
            // one row of two and one row of one.
            if (phones.length > 2) {
                ll_telephone_1.setVisibility(View.VISIBLE);
            } else {
                ll_telephone_1.setVisibility(View.GONE);
            }
            setPhoneText(phones);

        } else {
            phones = new String[]{};
            ll_telephone.setVisibility(View.GONE);
            ll_telephone_1.setVisibility(View.GONE);
        }

        // The sub-POI list is rebuilt only outside sub-POI mode. After a child is tapped, the
        // parent's list stays on screen while the details switch to the child.
        if (!subPoiMode) {
            List<PoiItem> subPoiItemList = poiInfo.getSubPoiItemList();
            if (subPoiItemList != null && subPoiItemList.size() > 0) {
                subPoiView.setVisibility(View.VISIBLE);
                subPoiView.setData(subPoiItemList);
                subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
                    @Override
                    public void onSubPoiClick(Poi poi) {
                        // The mode is set before the refresh, so the child's own sub-POI list,
                        // possibly empty, does not replace or hide the parent's list.
                        subPoiMode = true;
                        poiInfo = poi;
                        updatePoiInfo();
                    }

                    @Override
                    public void onSubPoiItemClick(PoiItem poiItem) {
                        // Tapping a sub-item only moves the single-POI marker and leaves the panel
                        // text unchanged.
                        PoiLayer.getInstance().clearSinglePoiItemLayer();
                        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
                    }
                });
            } else {
                subPoiView.setVisibility(View.GONE);
            }
        }

        String price = poiInfo.getPriceText();
        // The price row is hidden when the text is null or empty, or equals the zero-price text
        // tested here.
        if (price != null &&
                !StringUtil.isEmpty(price) && !price.equals("人均 ¥0")) {
            ll_rating.setVisibility(View.VISIBLE);
            txt_price.setText(price);
        } else {
            ll_rating.setVisibility(View.GONE);
        }

        String rank = poiInfo.getRank();
        try {
            // The star height is read again on each refresh, so the rating bar height is reset
            // even when bindView() did not run.
            Bitmap bimg1 = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(), R.drawable.fdnavi_ic_search_collect1);
            starsImgHeight = bimg1.getHeight();
            bimg1.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = starsImgHeight;
        ratingBar.setLayoutParams(params);
        if (rank != null && !StringUtil.isEmpty(rank)) {
            // The rank is parsed as a double and truncated, then divided by 10. "45" and "45.9"
            // both give 4.5 stars. An unparsable rank leaves 0, so no stars are shown. An
            // empty rank hides the bar.
            ratingBar.setVisibility(View.VISIBLE);
            int iRank = 0;
            try {
                iRank = (int) Double.parseDouble(rank);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (iRank > 0) {
                ratingBar.setRating((float) iRank / 10);
            } else {
                ratingBar.setRating(0);
            }
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        String taste = poiInfo.getTaste();
        String environment = poiInfo.getEnvironment();
        String service = poiInfo.getService();
        // Each of the three scores gets its label resource as a prefix and is hidden when empty.
        if (!TextUtils.isEmpty(taste)) {
            String sTaste = GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_taste) + taste;
            tv_taste.setVisibility(View.VISIBLE);
            tv_taste.setText(sTaste);
        } else {
            tv_taste.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(environment)) {
            String sEnvironment = GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_environment) + environment;
            tv_environment.setVisibility(View.VISIBLE);
            tv_environment.setText(sEnvironment);
        } else {
            tv_environment.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(service)) {
            String sService = GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_service) + service;
            tv_service.setVisibility(View.VISIBLE);
            tv_service.setText(sService);
        } else {
            tv_service.setVisibility(View.GONE);
        }

        String recommend = poiInfo.getRecommend();
        //将 推荐菜品的，分割符 从逗号改为顿号
        if (recommend != null) recommend = recommend.replace(",", "、");
        // The recommend row is hidden when the text is null or empty after the separator swap.
        if (recommend != null && !StringUtil.isEmpty(recommend)) {
            ll_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setText(recommend);
        } else {
            ll_recommend.setVisibility(View.GONE);
        }

        MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
        updateBtnFavState();
    }

    /**
     * Fills at most four phone views. With six numbers the loop stops at index 4. With two
     * numbers, views 2 and 3 are cleared so numbers from an earlier POI do not remain.
     */
    private void setPhoneText(String[] s) {
        for (int i = 0; i < s.length; i++) {
            if (i > 3) {
                return;
            }
            txtPhone[i].setText(s[i]);
        }
        for (int i = s.length; i < txtPhone.length; i++) {
            txtPhone[i].setText("");
        }
    }


    @Override
    public SearchPoiDetailForFoodPage.SearchPoiDetailForFoodPageData getPageData() {
        return (SearchPoiDetailForFoodPage.SearchPoiDetailForFoodPageData) super.getPageData();
    }

    /**
     * Dispatches clicks by view id. The UDS calls record the button press before the action runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) { //返回按钮
            // Clears the keyword on a preceding search page, removes the single-POI marker, then
            // goes back. onBackPressed() does the same except for the marker step.
            setbResetPoint(false);
            BasePage page = getPage();
            BasePage prepage = page.getPrev();
            if (prepage instanceof SearchMainPage) {
                SearchMainPage searchMainPage = (SearchMainPage) prepage;
                searchMainPage.getPageData().setInputKeyword("");
            }
            //清空选中模式
            PoiLayer.getInstance().clearSinglePoiItemLayer();
            PageManager.back();
        } else if (v.getId() == R.id.txt_searchKey) { //searchKey点击跳转到搜索页面
            backToSearchMainPage();
        } else if (v.getId() == R.id.btn_close) { //跳转回地图界面
            backToMap();
        } else if (v.getId() == R.id.btn_poi_detail_left) { //跳转到周边
            UDSEventManager.getInstance().addSearchResultDetailNearby();
            goNearby();
        } else if (v.getId() == R.id.btn_poi_detail_right) { //收藏
            UDSEventManager.getInstance().addSearchResultDetailFavorite();
            onBtnFav();
        } else if (v.getId() == R.id.btn_poi_detail_middle) { //去这里
            UDSEventManager.getInstance().addSearchResultDetailNavi();
            onGoDest();
        } else if (v.getId() == R.id.btn_poi_detail_go_there) { //驾车去这里
            UDSEventManager.getInstance().addSearchResultDetailGo();
            onPoiGoThere();
        } else if (v.getId() == R.id.btn_poi_child1) {
            onPoiChildClick(0);
        } else if (v.getId() == R.id.btn_poi_child2) {
            onPoiChildClick(1);
        } else if (v.getId() == R.id.btn_poi_child3) {
            onPoiChildClick(2);
        } else if (v.getId() == R.id.btn_poi_child4) {
            onPoiChildClick(3);
        } else if (v.getId() == R.id.tv_telephone_1) {
            callPhone(tv_telephone1.getText().toString());
        } else if (v.getId() == R.id.tv_telephone_2) {
            callPhone(tv_telephone2.getText().toString());
        } else if (v.getId() == R.id.tv_telephone_3) {
            callPhone(tv_telephone3.getText().toString());
        } else if (v.getId() == R.id.tv_telephone_4) {
            callPhone(tv_telephone4.getText().toString());
        } else if (v.getId() == R.id.view_bg) {
            //拥堵详情面板点击，不执行穿透操作
            hideTrafficPanel();
        } else if (v.getId() == R.id.btn_origin) {
            onClickOrigin();
        } else if (v.getId() == R.id.btn_report) {
            goReportErrorPage();
        } else if (v.getId() == R.id.btn_share) {
            // Shares the current poiInfo, whatever POI the panel last showed.
            ShareUtils.showDialog(poiInfo);
        }
    }

    /**
     * The current map centre becomes the origin, stored in the global data and in the position
     * helper.
     */
    private void onClickOrigin() {
        Point point = MapController.InstanceHolder.mapController.getMapCenter();
        HmiCommondata.getG_instance().setOrginPoint(point);
        MyPositionHelper.getInstance().setOrigin(point);
    }


    /* 跳转到问题上报页面*/
    private void goReportErrorPage() {
        // The report page receives the current POI as its subject.
        ReportErrorPage reportErrorPage = new ReportErrorPage();
        reportErrorPage.getPageData().setReportPoi(poiInfo);
        PageManager.go(reportErrorPage);
    }

    /* 跳转到searchpage搜索界面*/
    private void backToSearchMainPage() {
        // Returns to the search page with the original keyword filled in.
        SearchMainPage searchMainPage = new SearchMainPage();
        searchMainPage.getPageData().setInputKeyword(title);
        PageManager.back2Page(searchMainPage);
    }

    /* 跳转到周边搜索页面*/
    private void goNearby() {
        // Nearby search is centred on the current POI.
        SearchCategoryPage poiCategoryPage = new SearchCategoryPage();
        poiCategoryPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(poiCategoryPage);
    }

    /* 跳转到地图页面*/
    private void backToMap() {
        PageManager.go(new BrowseMapPage());
    }

    /* "驾车去这里" 操作，跳转到地图页面*/
    private void onPoiGoThere() {
        if (poiInfo == null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
            return;
        }
        if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().toThisPoint(poiInfo);
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                }
            });
        } else {
            RouteUtils.getInstance().toThisPoint(poiInfo);
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }
        //清空所有的模式
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    /**
     * Same flow as onPoiGoThere(), but the route is started through quiteToThisPoint().
     */
    private void onGoDest() {
        if (poiInfo == null) {
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
            return;
        }
        if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().quiteToThisPoint(poiInfo);
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                }
            });
        } else {
            RouteUtils.getInstance().quiteToThisPoint(poiInfo);
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }
        //清空所有的模式
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    /* Poi 收藏操作*/
    private void onBtnFav() {
        FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
        updateBtnFavState();
    }

    /**
     * The selected state, text and colour follow whether the POI is a favourite or home/company.
     * m_context must already be set by initData().
     */
    private void updateBtnFavState() {
        if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
            btn_fav.setSelected(true);
            btn_fav.setText(m_context.getResources().getString(R.string.fdnavi_fd_poi_have_fav));
            btn_fav.setTextColor(m_context.getResources().getColor(R.color.fdnavi_map_have_fav_color));
        } else {
            btn_fav.setSelected(false);
            btn_fav.setText(m_context.getResources().getString(R.string.fdnavi_fd_poi_fav));
            btn_fav.setTextColor(m_context.getResources().getColor(R.color.fdnavi_FC31));
        }

    }

    //显示zoomView
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }

        //  获得 rel_search_map_center 控件
        RelativeLayout searchViewGroup = (RelativeLayout) this.getContentView().findViewById(R.id.rel_search_map_center);
        //   获得 ZoomView
        View addView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        if (addView.getParent() != null && scaleView.getParent() != null) {
            ((ViewGroup) addView.getParent()).removeView(addView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Portrait and landscape differ only in the bottom margin of the zoom control.
        if (!isLandscape()) {
            layoutParams
                    .setMargins(
                            0,
                            0,
                            LayoutUtils
                                    .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                            LayoutUtils
                                    .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        } else {
            layoutParams.setMargins(
                    0,
                    0,
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60));
        }

        RelativeLayout.LayoutParams scaleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleLayoutParams.setMargins(
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
                0,
                0,
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_setting_height_53));
        //  添加层次   组件
        searchViewGroup.addView(addView, layoutParams);
        searchViewGroup.addView(scaleView, scaleLayoutParams);
    }


    //展示分割线
    private void updateDividerLine(int count) {
        for (int i = 0; i < imgLine.length; i++) {
            if (i < count - 1) {
                imgLine[i].setVisibility(View.VISIBLE);
            } else {
                imgLine[i].setVisibility(View.GONE);
            }
        }
    }

    //更新PanelHeight
    private void updateSlidingPanelHeight() {
        //当前pannel 折叠时 放大控制
        sliding_top.measure(measureWidth, measureHeight);

        int onlyTopViewHeight = sliding_top.getMeasuredHeight();
        //设置pannel 显示时高度（折叠）
        sliding_layout.setPanelHeight(onlyTopViewHeight);
        slidingHeightClose = onlyTopViewHeight;
    }

    /**
     * Opens the general POI detail page for the child at index with the same keyword. index must
     * lie inside poiChildList.
     */
    private void onPoiChildClick(int index) {
        SearchPoiDetailPage searchFoodPoiDetailPage = new SearchPoiDetailPage();
        searchFoodPoiDetailPage.getPageData().setKeyword(title);
        searchFoodPoiDetailPage.getPageData().setReturnPoiObj(poiChildList.get(index));
        PageManager.go(searchFoodPoiDetailPage);
    }

    /**
     * Joins the numbers with "、" and then deletes the trailing separator, which works because it
     * is one char. For example, ["a","b"] becomes "a、b、" and then "a、b".
     */
    private String getPhoneStr() {
        if (phones.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (String string : phones) {
                sb.append(string).append("、");
            }
            //删除最后一个分隔符
            sb.delete(sb.length() - 1, sb.length());
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Handles annotation-panel operation and update events. If both are present the update mode
     * wins, because it is checked second. poiInfo is replaced at once, but the UI refresh is
     * posted to the handler's thread.
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoi() {
        if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_operation)) {
            poiMode = POI_OPERATION_MODE;
        }
        if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_update)) {
            poiMode = POI_UPDATE_MODE;
        }

        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            final Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
            // Assigned before the post, so clicks that happen before the refresh already act on
            // the new POI.
            poiInfo = poi;
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Leaves sub-POI mode so the new POI's own sub-POI list is shown.
                    subPoiMode = false;
                    updatePoiInfo();
                }
            });

            // Only operation events query restrictions again. Update events keep the current
            // truck-limit button.
            if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_operation)) {
                btn_truck_limit.setVisibility(View.GONE);
                DateTime dateTime = new DateTime();
                VehicleInfo curVehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                RegulationInquire.RegulationInquireListener regulationInquireListener = new RegulationInquire.RegulationInquireListener() {

                    @Override
                    public void onRegulationResult(final int ptInRegulation, int limit, int x, int y) {
                        if (poi == null) {
                            return;
                        }

                        if (poi.getPoint().x != x || poi.getPoint().y != y) {
                            return;
                        }
                        ArrayList<SAllRestrictinfo> retrictionList = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                        updateRestriction(ptInRegulation, retrictionList);
                    }
                };
                RestrictionController.getInstance().isPtInRegulation(regulationInquireListener, poi.getPoint(), curVehicleInfo, dateTime);
            }

        }
    }

    /**
     * The traffic listener is registered here and removed in onStop(), so it is active only while
     * the page is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
    }

    /**
     * Stores the clicked event and asks the panel controller to show the panel. The show message
     * then reaches showTrafficPanel(), which reads the stored event.
     */
    private OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
        @Override
        public void onClick(int count, TrafficEventInfo trafficEvent) {
            m_trafficEventInfo = trafficEvent;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // On leaving or returning, an open truck annotation panel is hidden if the global flag
        // asks for it. The flag is then set back to true.
        if (isGoing() || isBacking()) {
            if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() &&
                    HmiCommondata.getG_instance().isNeedCloseResInfo()) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
            HmiCommondata.getG_instance().setNeedCloseResInfo(true);
        }
        //清除POI在地图上的放置效果
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        RestrictionController.getInstance().cleanListener();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
    }

    /**
     * Records the result in poiInfo's limit flag, which the route actions check before showing the
     * dialog. The button shows the restricted or unrestricted text and background, but stays
     * hidden when the list is empty or the result is neither YES nor NO.
     */
    private void updateRestriction(int result, ArrayList<SAllRestrictinfo> retrictionList) {
        if (isNeedUse()) {
            return;
        }
        boolean isRestrictionExists = (retrictionList != null && retrictionList.size() > 0);
        if (result == RestrictionStatus.YES) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.YES);
            }
            btn_truck_limit.setText(ResourcesUtils
                    .getString(R.string.fdnavi_fd_city_restriction_content_true));
            btn_truck_limit
                    .setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
            if (isRestrictionExists) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }

        } else if (result == RestrictionStatus.NO) {
            if (poiInfo != null) {
                poiInfo.setIsLimit(RestrictionStatus.NO);
            }
            btn_truck_limit.setText(ResourcesUtils
                    .getString(R.string.fdnavi_fd_city_restriction_content_false));
            btn_truck_limit
                    .setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
            if (isRestrictionExists) {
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
        // The click listener is replaced on every call, so it always uses the latest list. A click
        // opens the restriction panel, hides the bottom buttons and POI details, and gives the map
        // container a bottom margin of space_200 plus space_10.
        btn_truck_limit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (retrictionList != null && retrictionList.size() > 0) {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(
                            retrictionList);
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    ll_poi_detail.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rel_search_map_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rel_search_map_name.setMargins(0, 0, 0, GlobalUtil.getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.fdnavi_space_200) + GlobalUtil.getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                    rel_search_map_center.setLayoutParams(rel_search_map_name);
                }
            }
        });

    }

    /**
     * Restores the views hidden by the truck-limit click, posted to the handler's thread, with the
     * container margin set back to the layout-listener formula.
     */
    @Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
    public void updatePoiLimitInfoClose() {
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                ll_bottom.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                ll_poi_detail.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rel_search_map_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rel_search_map_name.setMargins(0, 0, 0, GlobalUtil.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2 + GlobalUtil.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                rel_search_map_center.setLayoutParams(rel_search_map_name);
            }
        });

    }

    /**
     * When the truck annotation panel is not shown, the POI layout is restored. Otherwise the
     * slide panel is collapsed.
     */
    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void updateUI() {
        if (!AnnotationPanelController.InstanceHolder.annotationPanelController
                .getTruckAnnotationPanelState()) {
            ll_bottom.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            ll_poi_detail.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rel_search_map_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rel_search_map_name.setMargins(0, 0, 0, GlobalUtil.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2 + GlobalUtil.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.fdnavi_space_10));
            rel_search_map_center.setLayoutParams(rel_search_map_name);
        } else {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    //根据PanelHeight设置Offset
    private void updateMapViewOffset(final float mSlideOffset) {
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSlideOffset < 0.29) {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
                } else {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
                }
            }
        });
    }

    /**
     * 更新地图中心点
     */
    private void updateMapCenter() {
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
                    MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
                }
            }
        });
    }

    /**
     * Returns true so the back press counts as handled after going back.
     */
    @Override
    public boolean onBackPressed() {
        setbResetPoint(false);
        BasePage page = getPage();
        BasePage prepage = page.getPrev();
        if (prepage instanceof SearchMainPage) {
            SearchMainPage searchMainPage = (SearchMainPage) prepage;
            searchMainPage.getPageData().setInputKeyword("");
        }
        PageManager.back();
        return true;
    }

    private void callPhone(String phone) {
        TelephoneCallHelper.getInstance().TelephoneCall(phone);
    }

    //根据PanelState隐藏控件
    private void updateMapBtnState() {
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            //折叠
            mapZoomViewer.setViewVisibility(View.VISIBLE);
            mapScaleViewer.getContentView().setVisibility(View.VISIBLE);
            mapLocationViewer.getContentView().setVisibility(View.VISIBLE);
            mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
        } else {
            //展开
            mapZoomViewer.setViewVisibility(View.GONE);
            mapScaleViewer.getContentView().setVisibility(View.GONE);
            mapLocationViewer.getContentView().setVisibility(View.GONE);
            mapTmcViewer.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Removes the detail listener added in appear() and leaves sub-POI mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiDetailFetcher.getInstance().removePoiDetailListener();
        subPoiMode = false;
    }

    /**
     * The panel is shown only after a traffic event has been stored. view_bg becomes visible so
     * taps outside the panel close it through hideTrafficPanel().
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
            view_bg.setVisibility(View.VISIBLE);
        }
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        mapTrafficInfoDetailViewer.hide();
        view_bg.setVisibility(View.GONE);
    }
}
