/*
 * Shows the details of one search-result place in a sliding bottom panel over the map, and turns
 * its buttons into actions: navigate, search nearby, favorite, call, report, share and set origin.
 * appear() binds the views, reads the page data into poiInfo and either highlights the chosen
 * result on the map or asks PoiDetailFetcher for fuller details. Every later source of a new place
 * funnels into updatePoiInfo(), which refreshes the text, phones and sub-places and recenters the
 * map. Those sources are a map-result tap, an annotation-panel message, a sub-place tap and a
 * detail-query reply. The panel's collapsed and expanded heights are measured once after layout
 * and turned into vertical off-center ratios, so the place stays visible above the panel as it
 * slides. A truck-restriction query stores its status on poiInfo, and the two route buttons read
 * that status to decide whether to confirm first.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelState;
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
import com.fenmerex.sdk.FDNaviDataManager;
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
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.search.SearchUtil;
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

public class SearchPoiDetailViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * Static part describing this class's constructor-initialization join point, built once by the
     * static block below and reused by every constructor call.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("SearchPoiDetailViewer.java", SearchPoiDetailViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.search.SearchPoiDetailViewer", "", "", ""), 249);
    }

    @ViewerInject
    MapScaleViewer          mapScaleViewer;

    @ViewerInject
    MapZoomViewer           mapZoomViewer;

    @ViewerInject
    MapToLocationViewer     mapLocationViewer;

    @ViewerInject
    MapTmcViewer            mapTmcViewer;

    @ViewerInject
    MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

    @ViewerInject
    MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;

    private ViewGroup     btn_back;

    private ViewGroup     btn_input;

    private ImageView     btn_close;

    private TextView      txt_searchKey;

    private TextView      tv_distance;
    private TextView      txt_poi_distance;

    private TextView      tv_telephone1;

    private TextView      tv_telephone2;

    private TextView      tv_telephone3;

    private TextView      tv_telephone4;

    ImageView[]           imgLine = new ImageView[3];

    TextView[]            txtPhone = new TextView[4];

    private TextView      txt_poi_name;

    private SubPoiView    subPoiView;

    private TextView      txt_poi_address;
    private TextView      txt_poi_detail_type;

    private TextView      txt_poi_detail_address;

    private ViewGroup           rel_search_map_center;

    private ControlExplainInsidehor btn_nearby;

    private ControlExplainInsidehor btn_go_dest;

    private ControlExplainInsidehor btn_fav;

    private Button        btn_go_there;

    private Button        btn_origin;


    private ViewGroup           btn_report;

    private LinearLayout        btn_share;

    private ViewGroup           rel_browse_bottom_bar;

    private TrafficEventInfo    m_trafficEventInfo;

    private LinearLayout        sliding_bottom;

    private RelativeLayout      sliding_left;

    private RelativeLayout      sliding_top;

    private LinearLayout        ll_addr_dis;
    private LinearLayout        ll_telephone_1, group_share;

    private ViewGroup           view_bg;

    private View                view_line;

    private LinearLayout             ll_bottom;

    private LinearLayout             ll_telephone;

    private SlidingUpPanelLayout     sliding_layout;

    private ScrollView               scrollview;

    private ViewGroup           ll_top;

    private ViewGroup           ll_poi_detail;

    private String                   title;

    private Button            btn_truck_limit;

    private Context           m_context;

    int                       measureWidth;

    int                       measureHeight;

    private final int         POI_DEFAULT_MODE   = 0;

    private final int         POI_OPERATION_MODE = 1;

    private final int         POI_UPDATE_MODE    = 2;

    private String            TAG                = "SearchPoiDetailViewer";

    private Poi               poiInfo            = null;

    private NormalQueryResponse responseObj        = null;

    private ArrayList<Poi>    poiList            = new ArrayList<Poi>();

    ArrayList<Poi>            poiChildList       = new ArrayList<Poi>();

    private int               selectedIndex;

    private int               slidingHeightExpand   = 0;

    private int               slidingHeightClose    = 0;

    private int               starsImgHeight;

    private float             ratioBelowCenterClose = 0f;

    private float             ratioBelowCenterExpand = 0f;

    private int               slideLayoutHeight     = 0;

    /**
     * Builds a runtime join point for this new instance and hands it to
     * SearchPoiDetailViewerAspect's pretreatment before any other setup runs.
     */
    public SearchPoiDetailViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SearchPoiDetailViewerAspect.aspectOf().pretreatment(point);
    }

    /**
     * Injector obtained from the aspect on first use and then cached, so injectView and
     * injectViewToSubViewer share the same instance.
     */
    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    /**
     * Creates the cached injector if needed, then delegates view injection to it.
     */
    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiDetailViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    /**
     * Same lazy creation as injectView, then delegates injection into the sub-viewers to the
     * shared injector.
     */
    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiDetailViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiDetailViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Both branches use the same portrait layout; when landscape is supported it is also
     * registered as the landscape layout and layoutCount becomes 2 instead of 1.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
            myViewerParam.layoutCount = 2;
        } else {

            myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Before the viewer is used, closes the single-city icon on the map renderer and turns on
     * traffic-event handling, which myTrafficeventListener relies on.
     */
    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(true);
    }

    /**
     * The order of these phases matters. init() binds the views that initData() and
     * updatePoiInfo() write to. initData() must run before the selectedIndex check below, because
     * it loads selectedIndex from the page data. The zoom and traffic views are attached after
     * init() because they are added into views found in the content layout.
     */
    @Override
    public void appear() {
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
        }
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P2007");
            init();
        }
        if (isGoing()) {
            initData();
        }
        if(isViewChange()){
            addZoomView();
            addTrafficInfoDetailView();
        }
        if (isGoing()) {
            // Entering this page forces the map into unlocked 2D mode without keeping the previous
            // lock.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
            // A valid index into the current search results means the user came from a result
            // list. That item is highlighted directly and selectedIndex is reset to -1, so a later
            // appear() will not reuse it. Any other case falls through to a detail query for
            // poiInfo.
            if (PoiSearchHelper.getInstance().getPoiItems() != null && PoiSearchHelper.getInstance().getPoiItems().size() > 0
                    && selectedIndex >= 0 && selectedIndex < PoiSearchHelper.getInstance().getPoiItems().size()) {

                PoiItem poiItem = PoiSearchHelper.getInstance().getPoiItems().get(selectedIndex);
                if (poiItem != null) {
                    PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
                }
                selectedIndex = -1;
            } else {

                // Both outcomes redraw the single-place layer and refresh the panel. On success
                // poiInfo is replaced by the fetched item, so the fuller details show. On failure
                // the existing poiInfo is converted for the map layer and kept as is.
                PoiDetailFetcher.PoiDetailListener listener = new PoiDetailFetcher.PoiDetailListener() {

                    @Override
                    public void onSuccess(PoiItem poiItem) {
                        if (poiItem != null) {
                            PoiLayer.getInstance().clearSinglePoiItemLayer();
                            PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
                            poiInfo = Poi.poiItem2Poi(poiItem);
                            updatePoiInfo();
                        }
                    }

                    @Override
                    public void onFail() {
                        PoiItem poiItem = Poi.change2PoiItem(poiInfo);
                        if (poiItem != null) {
                            PoiLayer.getInstance().clearSinglePoiItemLayer();
                            PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
                        }
                        updatePoiInfo();
                    }
                };
                // The listener is registered before the query is issued, so the reply cannot
                // arrive unheard; onDestroy removes it again.
                PoiDetailFetcher.getInstance().addPoiDetailListener(listener);
                queryPoiDetail(poiInfo);
            }

        }
        // The annotation panel is put into operation mode with click handling turned off while
        // this page is shown.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
        AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);
        // Offset 0 selects the collapsed-panel ratio, so the map starts off-centered for a
        // collapsed panel.
        updateMapViewOffset(0.0f);
        if (isViewChange()) {
            // A view change resets the mode to the default one and redraws the panel with the
            // newly bound views.
            poiMode = 0;
            updatePoiInfo();
        }
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }

    /**
     * Binds the views first, then sizes the panel from measured heights, then docks the
     * truck-limit detail view; the later two steps need the views found by bindView().
     */
    private void init() {
        bindView();
        updateSlidingPanelHeight();
        addTruckLimitDetailView();
    }

    /**
     * Looks up every view in the current content view and wires clicks to onClick(). Because
     * appear() calls it again on each view change, the listeners below are re-registered on the
     * newly bound views each time.
     */
    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        ll_top = (ViewGroup) contentView.findViewById(R.id.ll_top);
        txt_searchKey = (TextView) contentView.findViewById(R.id.txt_searchKey);
        btn_input = (ViewGroup) contentView.findViewById(R.id.btn_input);
        btn_close = (ImageView) contentView.findViewById(R.id.btn_close);

        rel_search_map_center = (ViewGroup) contentView.findViewById(R.id.rel_search_map_center);

        btn_truck_limit = (Button) contentView.findViewById(R.id.btn_poi_detail_limit);
        btn_nearby = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_left);
        btn_go_dest = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_middle);
        btn_fav = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_right);

        txt_poi_name = (TextView) contentView.findViewById(R.id.txt_poi_detail_name);

        ll_addr_dis = (LinearLayout) contentView.findViewById(R.id.ll_addr_dis);
        txt_poi_distance = (TextView) contentView.findViewById(R.id.txt_poi_distance);
        txt_poi_address = (TextView) contentView.findViewById(R.id.tv_address);
        txt_poi_detail_type = (TextView) contentView.findViewById(R.id.txt_poi_detail_type);
        txt_poi_detail_address = (TextView) contentView.findViewById(R.id.txt_poi_detail_address);
        tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
        tv_telephone1 = (TextView) contentView.findViewById(R.id.tv_telephone_1);
        tv_telephone2 = (TextView) contentView.findViewById(R.id.tv_telephone_2);
        tv_telephone3 = (TextView) contentView.findViewById(R.id.tv_telephone_3);
        tv_telephone4 = (TextView) contentView.findViewById(R.id.tv_telephone_4);
        ll_telephone = (LinearLayout) contentView.findViewById(R.id.ll_telephone);
        ll_telephone_1 = (LinearLayout) contentView.findViewById(R.id.ll_telephone_1);
        ll_bottom = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        view_line = contentView.findViewById(R.id.view_line);
        group_share = (LinearLayout) contentView.findViewById(R.id.group_share);
        btn_share = (LinearLayout) contentView.findViewById(R.id.btn_share);
        btn_report = (ViewGroup) contentView.findViewById(R.id.btn_report);
        btn_go_there = (Button) contentView.findViewById(R.id.btn_poi_detail_go_there);

        sliding_top = (RelativeLayout) contentView.findViewById(R.id.sliding_top);
        sliding_left = (RelativeLayout) contentView.findViewById(R.id.sliding_left);
        sliding_bottom = (LinearLayout) contentView.findViewById(R.id.sliding_bottom);
        scrollview = (ScrollView) contentView.findViewById(R.id.scrollview);
        sliding_layout = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
        ll_poi_detail = (ViewGroup) contentView.findViewById(R.id.ll_poi_detail);
        subPoiView = (SubPoiView) contentView.findViewById(R.id.subPoiView);
        rel_browse_bottom_bar = (ViewGroup) contentView.findViewById(R.id.rel_browse_bottom_bar);
        view_bg = (ViewGroup) contentView.findViewById(R.id.view_bg);
        btn_origin = (Button) contentView.findViewById(R.id.btn_origin);
        imgLine[0] = (ImageView) contentView.findViewById(R.id.img_line1);
        imgLine[1] = (ImageView) contentView.findViewById(R.id.img_line2);
        imgLine[2] = (ImageView) contentView.findViewById(R.id.img_line3);

        // txtPhone keeps the same order as tv_telephone1..4, so phone number i from setPhoneText()
        // lands in the view whose click dials tv_telephoneN.
        txtPhone[0] = tv_telephone1;
        txtPhone[1] = tv_telephone2;
        txtPhone[2] = tv_telephone3;
        txtPhone[3] = tv_telephone4;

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
        btn_report.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        rel_browse_bottom_bar.setOnClickListener(this);
        view_bg.setOnClickListener(this);
        btn_origin.setOnClickListener(this);

        // The report button is shown only when FDNaviDataManager allows report management; the
        // share button is hidden in all cases here, and the origin button is tied to
        // HmiCommondata.isSetOrigin().
        if (FDNaviDataManager.getInstance().bReportManage()) {
            btn_report.setVisibility(View.VISIBLE);
        } else {
            btn_report.setVisibility(View.GONE);
        }
        btn_share.setVisibility(View.GONE);
        if (HmiCommondata.getG_instance().isSetOrigin()) {
            btn_origin.setVisibility(View.VISIBLE);
        } else {
            btn_origin.setVisibility(View.GONE);
        }

        // Each slide step retargets the map's vertical off-center ratio through
        // updateMapViewOffset().
        sliding_layout.addPanelSlideListener(new PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                updateMapViewOffset(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // The expanded panel hides the compact address and distance row, the zoom, traffic
                // and input controls, and lets the name wrap to two lines. It remembers the
                // panel's current height so the collapsed state can restore it later.
                if (newState == PanelState.EXPANDED) {
                    ll_addr_dis.setVisibility(View.GONE);
                    txt_poi_detail_address.setVisibility(View.GONE);
                    txt_poi_distance.setVisibility(View.GONE);
                    mapZoomViewer.setViewVisibility(View.GONE);
                    mapTmcViewer.getContentView().setVisibility(View.GONE);
                    btn_input.setVisibility(View.GONE);
                    ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
                    txt_poi_name.setSingleLine(false);
                    txt_poi_name.setMaxLines(2);
                    android.widget.LinearLayout.LayoutParams paramsTop = (android.widget.LinearLayout.LayoutParams) sliding_top
                            .getLayoutParams();
                    android.widget.RelativeLayout.LayoutParams paramsLeft = (android.widget.RelativeLayout.LayoutParams) sliding_left
                            .getLayoutParams();
                    slideLayoutHeight = sliding_layout.getHeight();
                }
                else if (newState == PanelState.COLLAPSED) {
                    ll_addr_dis.setVisibility(View.VISIBLE);
                    txt_poi_detail_address.setVisibility(View.VISIBLE);
                    txt_poi_distance.setVisibility(View.VISIBLE);
                    mapZoomViewer.setViewVisibility(View.VISIBLE);
                    btn_input.setVisibility(View.VISIBLE);
                    ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
                    mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
                    txt_poi_name.setSingleLine(true);
                    txt_poi_name.setMaxLines(1);
                    android.widget.LinearLayout.LayoutParams paramsTop = (android.widget.LinearLayout.LayoutParams) sliding_top
                            .getLayoutParams();
                    android.widget.RelativeLayout.LayoutParams paramsLeft = (android.widget.RelativeLayout.LayoutParams) sliding_left
                            .getLayoutParams();
                    paramsTop.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_120);
                    sliding_top.setLayoutParams(paramsTop);
                    paramsLeft.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
                    sliding_left.setLayoutParams(paramsLeft);
                    if(slideLayoutHeight!=0){
                        LinearLayout.LayoutParams paramsLayout = (LinearLayout.LayoutParams)sliding_layout.getLayoutParams();
                        paramsLayout.height = slideLayoutHeight;
                        sliding_layout.setLayoutParams(paramsLayout);
                    }
                }
                // The map is recentered only after the panel is fully expanded, and then only if
                // the map is unlocked (see updateMapCenter).
                if (newState == PanelState.EXPANDED) {
                    updateMapCenter();
                }

            }
        });
        // Fades the share group in over the upper half of the slide. Ratio 0.75 gives alpha (0.75
        // - 0.5) / 0.5 = 0.5. At ratio 0.5 or below the group is transparent and also INVISIBLE,
        // so it cannot take touches.
        sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {

            @Override
            public void onSliding(float ratio) {
                if (ratio > 0.5) {
                    group_share.setAlpha((float) ((ratio - 0.5) / 0.5));
                } else {
                    group_share.setAlpha(0f);
                }
                if (ratio <= 0.5) {
                    group_share.setVisibility(View.INVISIBLE);
                } else {
                    group_share.setVisibility(View.VISIBLE);
                }
            }
        });

        // The listener removes itself first, so this runs once after the first real layout, when
        // getHeight() gives true pixel heights rather than 0.
        sliding_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                sliding_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // When isNeedUse() is true the sizing is skipped; the listener is already removed,
                // so it will not run again for these views.
                if (isNeedUse()) {
                    return;
                }
                // The collapsed panel shows just the header, and the expanded panel is header plus
                // body minus 4. For example, a 240 px header and a 780 px body give
                // slidingHeightExpand = 1016. Both values feed calculateCenterRatio().
                int topHeight = sliding_top.getHeight();
                slidingHeightClose = topHeight;
                sliding_layout.setPanelHeight(topHeight);
                int scrollHeight = sliding_bottom.getHeight();
                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) scrollview.getLayoutParams();
                params.height = scrollHeight;
                scrollview.setLayoutParams(params);
                android.widget.LinearLayout.LayoutParams params0 = (android.widget.LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
                params0.height = topHeight + scrollHeight - 4;
                slidingHeightExpand = params0.height;
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The map-center area gets a bottom margin of twice the half-height dimension plus
                // space_10, so the zoom and scale controls inside it sit above the panel. The same
                // margin is restored in updatePoiLimitInfoClose() and updateUI().
                params4.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p)*2+GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                rel_search_map_center.setLayoutParams(params4);
                calculateCenterRatio();
            }
        });

    }

    /**
     * Turns the visible height left above the panel into a fraction of the screen for
     * setOffCenterRatio. Both ratios are rounded to two decimals, so heights of 0 before layout
     * give 0.5. For example, visible 1920 and collapsed 240 give (1920 - 240) / 2 / 1920 = 0.4375,
     * which becomes 0.44. An expanded height of 1000 gives 460 / 1920 = 0.2396, which becomes
     * 0.24.
     */
    private void calculateCenterRatio() {
        int visibleHeight = getScreenVisibleDisplayHeight();

        float ratio = (visibleHeight - slidingHeightClose) / 2.0f;
        ratioBelowCenterClose = ratio / visibleHeight;
        // Math.round on a float returns an int; the cast back to float keeps the division by 100
        // fractional instead of integer.
        ratioBelowCenterClose = (float) Math.round(ratioBelowCenterClose * 100) / 100;

        float ratio1 = (visibleHeight - slidingHeightExpand) / 2.0f;
        ratioBelowCenterExpand = ratio1 / visibleHeight;
        ratioBelowCenterExpand = (float) Math.round(ratioBelowCenterExpand * 100) / 100;

        Log.i(TAG, "ratioBelowCenterClose = " + ratioBelowCenterClose + " ,ratioBelowCenterExpand = "
                + ratioBelowCenterExpand);
    }

    /**
     * Creates the truck-limit sub-viewer only on first init, then moves its view under the bottom
     * bar. It is first detached from any previous parent, because Android throws if a view that
     * already has a parent is added again.
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            this.mapTruckLimitDetailViewer.useByCreate(this,null);
        }
        RelativeLayout contentParent = (RelativeLayout) this.getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View truckView = this.mapTruckLimitDetailViewer.getContentView();
        if (truckView.getParent() != null) {
            ((ViewGroup) truckView.getParent()).removeView(truckView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        truckView.setBackgroundColor(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_white));
        contentParent.addView(truckView, params);
    }

    /**
     * Loads the place, keyword, raw response, selected index and result list from the page data.
     * m_context is set before updatePoiInfo(), because updateBtnFavState() inside it reads
     * resources through m_context.
     */
    private void initData() {
        m_context = GlobalUtil.getContext();

        poiInfo = getPageData().getReturnPoiObj();
        title = getPageData().getInputKeyword();
        responseObj = getPageData().getResponseObj();
        selectedIndex = getPageData().getSelectedIndex();
        poiList = getPageData().getReturnPoiList();
        poiMode = POI_DEFAULT_MODE;
        updatePoiInfo();
        // A clone freezes the queried coordinates. The callback compares them with the reply's x
        // and y and drops replies that belong to a different point, even if poiInfo has since been
        // replaced.
        final Poi poi = Poi.clonePOI(poiInfo);
        final DateTime date = new DateTime();
        final VehicleInfo info = TruckInformationSettingController.getInstance().getVehicleInfo();

        // The restriction button stays hidden until updateRestriction() receives a result with a
        // non-empty restriction list.
        btn_truck_limit.setVisibility(View.GONE);

        RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
            @Override
            public void onRegulationResult(int status, int limit, int x, int y) {
                if (poi == null) {
                    return;
                }
                if (poi.getPoint().x == x && poi.getPoint().y == y) {
                    ArrayList<SAllRestrictinfo> models = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                    updateRestriction(status, models);
                } else {
                    return;
                }

            }
        }, poi.getPoint(), info, date);

        // A tap on a search-result marker is ignored when isNeedUse() is true or another page is
        // on top. Otherwise the tapped item is mapped back to its index in the shared result list,
        // and that Poi becomes poiInfo; items not found (index below 0) are ignored.
        PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {

            @Override
            public void onClick(PoiItem poiItem) {
                if (isNeedUse()) {
                    return;
                }
                if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
                    return;
                }
                int index = PoiSearchHelper.getInstance().getSelectedPoiIndex(poiItem);
                if (index >= 0) {
                    selectedIndex = index;
                    poiInfo = PoiSearchHelper.getInstance().getPois().get(selectedIndex);
                    updatePoiInfo();
                    PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
                }
            }
        });
    }

    /**
     * While true, the user is viewing a sub-place. updatePoiInfo() then neither collapses the
     * panel nor rebuilds the sub-place list, so the parent's sub-places stay on screen. It is
     * reset in updatePoi() and onDestroy().
     */
    private boolean subPoiMode = false;

    /**
     * Central refresh for every change of poiInfo. It does nothing on null; otherwise it fills
     * every field from poiInfo, moves the map center to its point and updates the favorite button.
     */
    private void updatePoiInfo() {
        if (poiInfo == null) {
            return;
        }
        if (subPoiMode == false) {
            sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
        }
        // citySwitchFlag is true as initialized, so setCityInfo() may first replace the point of a
        // city-level place before the map is recentered below.
        if (citySwitchFlag) {
            setCityInfo();
        }

        txt_searchKey.setText(title);
        txt_poi_name.setText(poiInfo.getName());
        if (!StringUtil.isEmpty(poiInfo.getTypeCode())) {
            txt_poi_detail_type.setVisibility(View.VISIBLE);
            txt_poi_detail_type.setText(poiInfo.getTypeCode());
        } else {
            txt_poi_detail_type.setVisibility(View.GONE);
        }
        // The distance from the last known position is formatted with a fixed prefix and written
        // to both the collapsed and expanded distance views.
        double dis = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poiInfo.getPoint());
        String s = "距您" + GISUtils.formatDistance(dis, GISUtils.DistanceUnit.CN, false);
        tv_distance.setText(s);
        txt_poi_distance.setText(s);
        txt_poi_address.setText(poiInfo.getAddress());
        txt_poi_detail_address.setText(poiInfo.getAddress());
        // The sale phone is used only when the main phone is empty. A comma list wins over a pipe
        // list, so "a,b|c" splits into "a" and "b|c". The second phone row is shown only for three
        // or more numbers; setPhoneText() shows at most four.
        String result = poiInfo.getPhone();

        if (StringUtil.isEmpty(result)) {
            result = poiInfo.getSalePhone();
        }
        if (!StringUtil.isNull(result)) {
            if (result.contains(",")) {
                phones = result.split(",");
            } else if (result.contains("|")) {
                phones = result.split("\\|");
            } else {
                phones = new String[] {
                    result
                };
            }
            ll_telephone.setVisibility(View.VISIBLE);
            if (phones.length > 2)
                ll_telephone_1.setVisibility(View.VISIBLE);
            else
                ll_telephone_1.setVisibility(View.GONE);
            setPhoneText(phones);
        } else {
            // With no number, phones becomes an empty array rather than null, so getPhoneStr() and
            // setPhoneText() can rely on its length.
            phones = new String[] {};
            ll_telephone.setVisibility(View.GONE);
            ll_telephone_1.setVisibility(View.GONE);
        }
        if (subPoiMode == false) {
            List<PoiItem> childPoiList = poiInfo.getSubPoiItemList();
            if (childPoiList != null && childPoiList.size() > 0) {
                subPoiView.setVisibility(View.VISIBLE);
                subPoiView.setData(childPoiList);
                // Tapping a sub-place switches into subPoiMode and shows that place in this same
                // viewer. Tapping its list item only redraws the single-place map layer and leaves
                // poiInfo unchanged.
                subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
                    @Override
                    public void onSubPoiClick(Poi poi) {
                        subPoiMode = true;
                        poiInfo = poi;
                        updatePoiInfo();

                    }
                    @Override
                    public void onSubPoiItemClick(PoiItem item) {
                        PoiLayer.getInstance().clearSinglePoiItemLayer();
                        PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
                    }
                });
            } else {
                subPoiView.setVisibility(View.GONE);
            }
        }

		MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
		updateBtnFavState();

		
    }

    private void setPhoneText(String[] phones) {
        // There are only four phone views. Any numbers beyond the fourth are not shown, and the
        // loop runs over the views, so txtPhone never goes out of bounds. Views without a number
        // are cleared and hidden.
        for (int i = 0; i < txtPhone.length; i++) {
            if (i < phones.length) {
                txtPhone[i].setText(phones[i]);
                txtPhone[i].setVisibility(View.VISIBLE);
            } else {
                txtPhone[i].setText("");
                txtPhone[i].setVisibility(View.INVISIBLE);
            }
        }
    }

	/**
	 * Narrows the base page data to this page's own data type; the cast assumes the viewer is
	 * always attached to a SearchPoiDetailPage.
	 */
	@Override
	public SearchPoiDetailPage.SearchPoiDetailPageData getPageData() {
		return (SearchPoiDetailPage.SearchPoiDetailPageData) super.getPageData();
	}

	/**
	 * Routes each click by view id. Most detail-panel actions first log a usage event through
	 * UDSEventManager and then call the matching helper. A phone view dials whatever text it
	 * currently shows.
	 */
	@Override
	public void onClick(View v) {
		// Leaving by the back button cancels any pending geocode, hides the annotation panel and
		// clears the keyword on a SearchMainPage below. It also removes the single-place marker
		// before popping the page.
		if (v.getId() == R.id.btn_back) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
			setbResetPoint(false);
			BasePage returnPage = getPage().getPrev();
			if (returnPage instanceof SearchMainPage) {
				SearchMainPage preMainPage = (SearchMainPage) returnPage;
				preMainPage.getPageData().setInputKeyword("");
			}
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PageManager.back();

		}
		else if (v.getId() == R.id.txt_searchKey) {
			backToSearchMainPage();
		}
		else if (v.getId() == R.id.btn_close) {
			backToMap();
		}
		else if (v.getId() == R.id.btn_poi_detail_left) {
			UDSEventManager.getInstance().addSearchResultDetailNearby();
			goNearby();
		}
		else if (v.getId() == R.id.btn_poi_detail_right) {
			UDSEventManager.getInstance().addSearchResultDetailFavorite();
			onBtnFav();
		}
		else if (v.getId() == R.id.btn_poi_detail_middle) {
			UDSEventManager.getInstance().addSearchResultDetailNavi();
			onGoDest();
		}
		else if (v.getId() == R.id.btn_poi_detail_go_there) {
			UDSEventManager.getInstance().addSearchResultDetailGo();
			onPoiGoThere();
		}
		else if (v.getId() == R.id.btn_poi_child1) {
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
		}
		else if (v.getId() == R.id.btn_report) {
			goReportErrorPage();
		} else if (v.getId() == R.id.btn_share) {
			ShareUtils.showDialog(poiInfo);
		} else if (v.getId() == R.id.view_bg) {
			hideTrafficPanel();
		} else if (v.getId() == R.id.btn_origin) {
			onClickOrigin();
		}
	}
    
    /**
     * Sets the trip origin to the current map center rather than to poiInfo's point, storing it
     * both in HmiCommondata and in MyPositionHelper.
     */
    private void onClickOrigin(){
        Point point = MapController.InstanceHolder.mapController.getMapCenter();
    	HmiCommondata.getG_instance().setOrginPoint(point);
    	MyPositionHelper.getInstance().setOrigin(point);
    }

    /**
     * Returns to the search screen with the current keyword prefilled, through back2Page with a
     * new SearchMainPage instance.
     */
    private void backToSearchMainPage() {
        SearchMainPage searchMainPage = new SearchMainPage();
        searchMainPage.getPageData().setInputKeyword(title);
        PageManager.back2Page(searchMainPage);
    }

    private void goNearby() {
        SearchCategoryPage gotoMainPage = new SearchCategoryPage();
        gotoMainPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(gotoMainPage);
    }

    private void goReportErrorPage() {
        ReportErrorPage reportErrorPage = new ReportErrorPage();
        reportErrorPage.getPageData().setReportPoi(poiInfo);
        PageManager.go(reportErrorPage);
    }

    private void backToMap() {
        PageManager.go(new BrowseMapPage());
    }

    /**
     * Without a place, a toast is shown and nothing else happens. A place that updateRestriction()
     * marked as restricted first shows confirmation dialog type 4; the route starts only on
     * confirm. All result markers are cleared right away in either branch, even before the dialog
     * is answered.
     */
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
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    /**
     * Follows the same flow as onPoiGoThere(), but starts the route through quiteToThisPoint
     * instead of toThisPoint.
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
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    /**
     * Toggles the favorite state through FavoriteUtils, then re-reads it, so the button always
     * shows the stored result rather than an assumed one.
     */
    private void onBtnFav() {
        FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
        updateBtnFavState();
    }


    /**
     * The button counts as selected when the place is a favorite or is saved as home or company,
     * according to FavoriteUtils.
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

    /**
     * Creates the zoom and scale sub-viewers on first init, then docks zoom at bottom right and
     * scale at bottom left of the map-center area. In portrait and landscape only the zoom bottom
     * margin differs. Views are detached from old parents first only when both have one.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            this.mapZoomViewer.useByCreate(this,null);
            this.mapScaleViewer.useByCreate(this,null);
        }
        RelativeLayout centerParent = (RelativeLayout) this.getContentView().findViewById(R.id.rel_search_map_center);
        View zoomView = this.mapZoomViewer.getContentView();
        View scaleView = this.mapScaleViewer.getContentView();
        if (zoomView.getParent() != null && scaleView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (!isLandscape()) {
            params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        } else {
            params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60));
        }
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_setting_height_53));
        centerParent.addView(zoomView, params);
        centerParent.addView(scaleView, scaleParams);
    }

    private void updateDividerLine(int count) {
        for (int i = 0; i < imgLine.length; i++) {
            if (i < count - 1) {
                imgLine[i].setVisibility(View.VISIBLE);
            } else {
                imgLine[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Estimates the panel sizes before the views are laid out, by measuring header and body with
     * measureWidth and measureHeight. While both are 0, that spec is UNSPECIFIED, so the natural
     * content height is used. It sets the same heights and margin as the global-layout pass, but
     * leaves slidingHeightClose, slidingHeightExpand and the center ratios unchanged.
     */
    private void updateSlidingPanelHeight() {
        sliding_top.measure(measureWidth, measureHeight);
        int headHeight = sliding_top.getMeasuredHeight();
        sliding_layout.setPanelHeight(headHeight);
        sliding_bottom.measure(measureWidth, measureHeight);
        int bottomHeight = sliding_bottom.getMeasuredHeight();
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) scrollview.getLayoutParams();
        params.height = bottomHeight;
        scrollview.setLayoutParams(params);
        android.widget.LinearLayout.LayoutParams params0 = (android.widget.LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
        params0.height = headHeight + bottomHeight - 4;
        sliding_layout.setLayoutParams(params0);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params4.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p)*2+GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
        rel_search_map_center.setLayoutParams(params4);
    }


    /**
     * Opens a new detail page for the child at index, which ranges 0..3 from the four child
     * buttons; the index must be below poiChildList.size(), or get() throws.
     */
    private void onPoiChildClick(int index) {
        SearchPoiDetailPage page = new SearchPoiDetailPage();
        page.getPageData().setKeyword(title);
        page.getPageData().setReturnPoiObj(poiChildList.get(index));
        PageManager.go(page);
    }

    private String[] phones = {};

    /**
     * Joins the phone numbers with the "、" separator and deletes the one trailing separator. For
     * example, {"1","2"} becomes "1、2"; an empty array returns "" without touching the builder.
     */
    private String getPhoneStr() {
        if (phones.length != 0) {
            StringBuilder str = new StringBuilder();
            for (String phone : phones) {
                str.append(phone);
                str.append("、");
            }
            str.delete(str.length() - 1, str.length());
            return str.toString();
        }
        return "";
    }

    /**
     * Holds one of the POI_*_MODE values. appear() resets it to the default, and updatePoi()
     * raises it according to the pending message.
     */
    private int poiMode = POI_DEFAULT_MODE;

    /**
     * Handles the two monitored annotation-panel message IDs. If both are pending, update mode
     * wins because it is checked second. Only a visible annotation panel supplies a new poiInfo.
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

            Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
            poiInfo = poi;
            // The refresh is posted to the handler rather than run inline. It also leaves
            // subPoiMode, so the new place gets its own sub-place list and a collapsed panel.
            GlobalUtil.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    subPoiMode = false;
                    updatePoiInfo();
                    updateSlidingPanelHeight();
                }
            });
            // A restriction query runs only for the operation message. Its callback again ignores
            // replies whose coordinates differ from the queried point.
            if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_operation)) {
                btn_truck_limit.setVisibility(View.GONE);
                DateTime date = new DateTime();

                VehicleInfo info = TruckInformationSettingController.getInstance().getVehicleInfo();

                RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {

                    @Override
                    public void onRegulationResult(int status, int limit, int x, int y) {
                        if (poi == null) {
                            return;
                        }
                        if (poi.getPoint().x == x && poi.getPoint().y == y) {
                            ArrayList<SAllRestrictinfo> models = RestrictionUtils.getInstance().getPoiRestrictionList(limit, poiInfo);
                            updateRestriction(status, models);
                        } else {
                            return;
                        }

                    }
                }, poi.getPoint(), info, date);
            }

        }

    }

    /**
     * Registers myTrafficeventListener on start; onStop removes it again, so only a started viewer
     * records tapped traffic events.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
    }

    /**
     * On a page change, the truck annotation panel is hidden if it is shown and HmiCommondata asks
     * for it. The flag is then set back to true, so clearing it skips the hiding for one stop
     * only. Restriction listeners are dropped on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isGoing() || isBacking()) {
            if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()&& HmiCommondata.getG_instance().isNeedCloseResInfo()) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
            HmiCommondata.getG_instance().setNeedCloseResInfo(true);
        }
        RestrictionController.getInstance().cleanListener();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
    }

    /**
     * Does nothing when isNeedUse() is true. Otherwise it writes the status onto poiInfo, where
     * the route buttons read it, and styles the limit button for YES or NO. The button becomes
     * visible only for those two statuses with a non-empty restriction list; any other status maps
     * to INVALID and hides it.
     */
    private void updateRestriction(int status, final ArrayList<SAllRestrictinfo> models) {
        if (isNeedUse()) {
            return;
        }
        boolean hasRestriction = (models != null && models.size() > 0);
        if (status == RestrictionStatus.YES) {
            if(poiInfo!=null){
                poiInfo.setIsLimit(RestrictionStatus.YES);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
            if (hasRestriction) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else if (status == RestrictionStatus.NO) {
            if(poiInfo!=null){
                poiInfo.setIsLimit(RestrictionStatus.NO);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
            if (hasRestriction) {
                btn_truck_limit.setVisibility(View.VISIBLE);
            } else {
                btn_truck_limit.setVisibility(View.GONE);
            }
        } else {
            if(poiInfo!=null){
                poiInfo.setIsLimit(RestrictionStatus.INVALID);
            }
            btn_truck_limit.setVisibility(View.GONE);
        }
        // Opening the restriction list hides the bottom bar, divider and detail block, and shrinks
        // the map-center bottom margin to space_200 + space_10. updatePoiLimitInfoClose() and
        // updateUI() undo this.
        btn_truck_limit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (models != null && models.size() > 0) {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(models);
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    ll_poi_detail.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_200)+GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                    rel_search_map_center.setLayoutParams(params);
                }
            }
        });

    }

    /**
     * When the restriction panel is closed, the hidden detail views and the normal map-center
     * margin are restored on the handler.
     */
    @Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
    public void updatePoiLimitInfoClose() {
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                ll_bottom.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                ll_poi_detail.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p)*2+GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
                rel_search_map_center.setLayoutParams(params);
            }
        });

    }

    /**
     * When the truck annotation panel is not shown, the detail layout is restored as in
     * updatePoiLimitInfoClose(); otherwise the sliding panel is collapsed with animation.
     */
    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void updateUI() {
        if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            ll_bottom.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            ll_poi_detail.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p)*2+GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10));
            rel_search_map_center.setLayoutParams(params);
        } else {
            sliding_layout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * Keeps the horizontal center at 0.5 and picks one of the two precomputed vertical ratios: the
     * collapsed one up to offset 0.5, the expanded one above it. For example, an offset of 0.7
     * uses ratioBelowCenterExpand. It is posted so the map update happens outside the slide
     * callback.
     */
    private void updateMapViewOffset(final float mSlideOffset) {
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mSlideOffset <= 0.5) {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
                } else {
                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
                }
            }
        });
    }

    /**
     * Recenters the map on poiInfo only in UNLOCK mode, so a locked map mode is not overridden.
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
     * Does the same cleanup as the back button and then returns true to mark the back press as
     * handled here.
     */
    @Override
    public boolean onBackPressed() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        setbResetPoint(false);
        BasePage returnPage = getPage().getPrev();
        if (returnPage instanceof SearchMainPage) {
            SearchMainPage preMainPage = (SearchMainPage) returnPage;
            preMainPage.getPageData().setInputKeyword("");
        }
        PageManager.back();
        return true;
    }

    private void callPhone(String tel) {
        TelephoneCallHelper.getInstance().TelephoneCall(tel);
    }

    /**
     * Fits the map to the district border in the search response, if any, within the on-screen
     * rectangle of the map-center area. Without a response or district data it does nothing.
     */
    private void updateMapRect() {
        if (responseObj == null) {
            return;
        }
        if (responseObj.getDistrictSwap() != null) {
            DistrictSwapResult result = responseObj.getDistrictSwap();
            Rect rect = new Rect();
            rel_search_map_center.getGlobalVisibleRect(rect);
            MapController.InstanceHolder.mapController.fitWorldAreaToRect(SearchUtil.gisRectF2Rect(result.getBorder()), rect);
        }
    }

    /**
     * Removes the detail listener registered in appear() and leaves sub-place mode, so the next
     * use starts with the parent place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiDetailFetcher.getInstance().removePoiDetailListener();
        subPoiMode = false;
    }

    /**
     * Does nothing until a traffic event has been tapped. Otherwise it shows the background
     * overlay and the traffic detail viewer filled with the stored event; tapping view_bg hides
     * both again.
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        if(m_trafficEventInfo==null){
            return;
        }
        view_bg.setVisibility(View.VISIBLE);
        this.mapTrafficInfoDetailViewer.show();
        this.mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        this.mapTrafficInfoDetailViewer.hide();
        view_bg.setVisibility(View.GONE);
    }

    /**
     * Creates the traffic detail sub-viewer on first init and docks it full-width under the bottom
     * bar, detaching it first from any previous parent.
     */
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            this.mapTrafficInfoDetailViewer.useByCreate(this,null);
        }
        RelativeLayout contentParent = (RelativeLayout) this.getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View trafficDetailView = this.mapTrafficInfoDetailViewer.getContentView();
        trafficDetailView.setBackgroundColor(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_white));
        if (trafficDetailView.getParent() != null) {
            ((ViewGroup) trafficDetailView.getParent()).removeView(trafficDetailView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParent.addView(trafficDetailView, params);

    }

    /**
     * For a place whose type code contains one of the three place-level characters, or whose type
     * is the administrative-division type, looks up the place by name. City records are tried
     * first, then village records. The first match replaces poiInfo's point; with no match the
     * point is kept.
     */
    private void setCityInfo() {
        List<PoiCity> cityObj = new ArrayList<PoiCity>();
        if (poiInfo.getTypeCode() != null) {
            if (poiInfo.getTypeCode().contains("市") || poiInfo.getTypeCode().contains("区")
                    || poiInfo.getTypeCode().contains("县")) {
                cityObj.clear();
                cityObj.addAll(CityManager.getInstance().getCityObj(poiInfo.getName()));
                if (cityObj.size() == 0) {
                    cityObj.addAll(CityManager.getInstance().getVillageObj(poiInfo.getName()));
                }
            }
        }

        if (poiInfo.getType() != null) {
            if (poiInfo.getType().equals("行政区划")) {
                cityObj.clear();
                cityObj.addAll(CityManager.getInstance().getCityObj(poiInfo.getName()));
                if (cityObj.size() == 0) {
                    cityObj.addAll(CityManager.getInstance().getVillageObj(poiInfo.getName()));
                }
            }
        }

        if (cityObj.size() > 0) {
            PoiCity city = cityObj.get(0);
            if (city != null)
                poiInfo.setPoint(city.getPoint());
        }
    }

    private boolean     citySwitchFlag     = true;

    /**
     * Requests full details and one level of child places for the given place. The reply arrives
     * through the listener that appear() registers, and the given poi is expected to be non-null.
     */
    private void queryPoiDetail(final Poi poi) {
        PoiDetailRequest request = new PoiDetailRequest();
        request.setPosition(poi.getPoint());
        request.setEntryPoint(poi.getNaviPoint());
        request.setPoiName(poi.getName());
        int depth = 1;

        request.setChildrenPoiSearchDepth(depth);
        PoiDetailFetcher.getInstance().query(request);
    }

    /**
     * Stores the tapped traffic event for showTrafficPanel() and asks the traffic panel controller
     * to show the panel.
     */
    private OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
        @Override
        public void onClick(int eventType, final TrafficEventInfo trafficEventInfo) {
            m_trafficEventInfo = trafficEventInfo;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }
    };

}
