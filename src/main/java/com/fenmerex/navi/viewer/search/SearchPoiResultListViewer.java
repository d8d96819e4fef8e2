/*
 * Shows the results of a place search as a list in a sliding panel over the map, with a marker for
 * each result, and fits the map camera so the markers stay visible above the list. On forward
 * navigation the page data supplies a search helper and its current response. In dealership mode
 * the results come from the dynamic 4S controller instead. Both paths fill the shared lists
 * poiList, poiItemsList and overlayPoiList, register them with the POI search helper and draw them
 * through the POI layer. Later pages are requested on load-more and arrive through the search
 * listener. appear() binds views before it loads data and builds the adapter after the data is
 * loaded, and the panel state then decides the list height, which map buttons show and whether the
 * camera is refitted.
 */
package com.fenmerex.navi.viewer.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.CustomLoadMoreView;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.dialog.CallPhoneDialogHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchPoiResultListAdapter;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.manager.BorderAndRoadOverlayHelper;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.ParkPortOverlayHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.PoiQueryController;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.TextViewUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <br>功能简述:搜索列表Viewer/br>
 */
public class SearchPoiResultListViewer extends MapBaseViewer implements View.OnClickListener, View.OnTouchListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,InjectViewListener {

    /**
     * Static AspectJ join-point description of this class's constructor. It is built once in the
     * static block, and the constructor turns it into a join point for the viewer aspect.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        // Runs at class load, before any constructor, so INIT_JOIN_POINT is set by the time the
        // constructor reads it.
        Factory factory = new Factory("SearchPoiResultListViewer.java", SearchPoiResultListViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.search.SearchPoiResultListViewer", "", "", ""), 250);
    }

    private boolean bFlag = false;
    /**
     * Last offset reported by the panel slide listener; an offset of 1 is the value that makes the
     * list fill the panel.
     */
    private float mSlidePoint = 0.0f;
    /**
     * Height set on the first layout pass: the anchored panel height at offset 0.5 plus the drag
     * strip height. It serves as the list height in the anchored state, as the upper bound for
     * listHeight and as the extra bottom margin of the map buttons while the panel is not
     * collapsed. It stays 0 until that layout pass has run.
     */
    private int mSlideHeight=0;
    private ViewGroup view_bg;
    /**
     * City the search was redirected away from. It is filled from the first suggested city, used
     * as the target of the "return" search and restored as the current city in back(), which then
     * nulls it.
     */
    private String oldCityName = "";
    private String newCityName = "";
    private Context m_context;
    private ViewGroup btn_back;
    private RecyclerView search_result_list;
    private Button btn_load_more;
    private ViewGroup btn_input;
    private TextView txt_searchKey;
    private TextView txt_searchKey1;
    private ImageView btn_close;
    private ImageView view_line;
    private TextView drag_txt_load_more;
    private ImageView drag_img;
    /**
     * All loaded results in list order. A new page is appended here, and notifyDataSetChanged then
     * lets the adapter built in initAdapter show it.
     */
    private ArrayList<Poi> poiList = new ArrayList<Poi>();
    /**
     * Map items for the results, index-aligned with poiList, so that updateMap can take the same
     * subList range from both lists.
     */
    private ArrayList<PoiItem> poiItemsList = new ArrayList<PoiItem>();
    /**
     * POIs that were last registered with the POI search helper for drawing on the map.
     */
    private ArrayList<Poi> overlayPoiList = new ArrayList<Poi>();
    private String title;
    private String city;
    /**
     * Zero-based page index, copied from the search helper before each next-page request.
     */
    private int currentPage;
    /**
     * Total hit count reported by the response or by the 4S controller. A value of LIST_PAGE_SIZE
     * or less ends load-more at once.
     */
    private int totalPoiNum;
    private int pageNum;
    /**
     * Chooses what a tap on a result does. 0 or 1 opens a detail page, 2 returns the POI as a
     * selection result, 3 opens the favorite selection page, 4 opens the electronic-eye selection
     * page, and for the OK button 5 does nothing.
     */
    private int pageType;
    private int favoriteType;
    private boolean isEmpty;
    private SearchPoiResultListAdapter adapter;
    /**
     * True when the response topic id is 1. It routes every detail navigation to the food detail
     * page.
     */
    private boolean isImg;
    private String[] phones = new String[]{};
    CallPhoneDialogHelper dialog;
    private int poiStyle;
    private int poiType;
    private Point mapCenter;
    private ViewGroup group_poi_list;
    private ViewGroup rel_search_map_center;
    private SlidingUpPanelLayout mLayout;
    /**
     * Cleared by moveListener whenever a map move starts. appearKeepFit refits the camera only
     * while this is true.
     */
    private boolean keepFit = false;
    private Rect mapRect;
    private Poi poi;
    /**
     * Pending one-shot listener that fits the camera once the map area has a screen rectangle. It
     * is reset to null after it runs.
     */
    private Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> preDrawListener;
    private ViewGroup rel_browse_bottom_bar;
    private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
    /**
     * Index into poiList of the tapped result, or -1 when nothing is selected. initData and
     * resetMapPoint reset it to -1.
     */
    private int selectedPoiIndex = -1;
    @ViewerInject
    SearchFilterViewer searchFilterViewer;
    private ViewGroup ll_drag;
    private ViewGroup ll_currentCity;
    private TextView txt_currentCity;
    private ImageView btn_current_city;
    private TextView txt_current_city_no_result;
    /**
     * Mirror of the sliding panel's state, kept current by the panel listener. It starts ANCHORED
     * and is applied again to the layout when views are rebound.
     */
    SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.ANCHORED;
    private boolean isNearby = false;
    private boolean is4s = false;
    private SearchHelper searchHelper;
    /**
     * Batch size shared by the page-count arithmetic, the load-more threshold and the marker
     * window in calculateIndex.
     */
    private static final int LIST_PAGE_SIZE = 10;
    private Poi poiInfo = null;
    /**
     * Inclusive window [startIndex, endIndex] of poiList that updateMap draws. oldStartIndex and
     * oldEndIndex hold the last window drawn, so an unchanged window only recenters the map.
     */
    private int startIndex = 0;// 起始位置坐标
    private int endIndex = 0;// 结束位置坐标
    private int oldStartIndex = 0;// 起始位置坐标
    private int oldEndIndex = 0;// 结束位置坐标
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapTmcViewer mapTmcViewer;
    /**
     * First visible adapter position, tracked by the scroll listener. It decides whether the list
     * or only the drag strip drags the panel.
     */
    private int firstItemPosition = 0;
    private NormalQueryResponse queryResponse;
    private ViewGroup ll_correction;
    private TextView txt_correction;
    /**
     * List height that is subtracted from the map area when fitting the camera and restored when
     * the panel collapses. adjustMap4Area caps it at mSlideHeight.
     */
    private int listHeight = 0;
    /**
     * When the marker window is unchanged, updateMap recenters on the selected POI only while this
     * is true.
     */
    private boolean bRefreshMap = true;
    int currentCityHeight = 0;
    int correctionHeight = 0;
    private int viewWidth;
    private int viewHeight;
    private SubPoiView.OnSubPoiClickListener onSubPoiClickListener;
    /**
     * Created lazily by the viewer aspect. Both inject methods share the same instance.
     */
    private InjectViewListener injectListener;
    /**
     * Uses the same result-list layout for both orientations. layoutCount tells the base viewer
     * whether a separate landscape content view is expected.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.layoutCount = 1;
        }
    }
    @Override
    public void injectView() {
        // Builds the injector on first use, whichever inject method is called first.
        if (injectListener == null) {
            injectListener = SearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        injectListener.injectView();
    }
    @Override
    public void injectViewToSubViewer() {
        if (injectListener == null) {
            injectListener = SearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        injectListener.injectViewToSubViewer();
    }
    @Override
    public void preSubUse() {
        // Hides the single-city icon on the map and turns traffic (TMC) events on before the
        // viewer is used.
        MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(true);
    }

    /**
     * Registers the map-move listener at construction, so keepFit is cleared on any camera move
     * even before the viewer appears. It then hands the aspect a join point for this instance.
     */
    public SearchPoiResultListViewer() {
        mapCameraManager.addMoveListener(moveListener);
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SearchPoiResultListViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    public void appear() {
        // Page type, favorite type, nearby flag and 4S flag are re-read from the page data only on
        // forward or back navigation. A view change alone keeps the values it already has.
        if (isGoing() || isBacking()) {
            pageType = ((SearchResultListPage) getPage()).getPageData().getPageType();
            favoriteType = ((SearchResultListPage) getPage()).getPageData().getFavoriteType();
            isNearby = ((SearchResultListPage) getPage()).getPageData().getIsNearby();
            is4s = ((SearchResultListPage) getPage()).getPageData().getIs4s();
        }

        // Child viewers are located inside the content view only the first time this viewer is
        // initialised.
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
            finderViewer(searchFilterViewer, R.id.view_search_filter);
        }
        // A new content view means every widget reference and layout hook must be set up again,
        // and the zoom and scale views must be moved into the new layout.
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P2004");
            init();
            addZoomView();
        }

        // Data is reset and reloaded only on forward navigation, so coming back from a detail page
        // keeps the loaded pages and the scroll position.
        if (isGoing()) {
            initData();
        }

        // The adapter is rebuilt whenever data was reloaded or the RecyclerView may be a new
        // instance. updateUI then reapplies the panel state and fits the map.
        if (isGoing() || isViewChange()) {
            initAdapter();
            updateUI();
        }

        // On return the marker layer and its click listener are restored, and the camera is
        // refitted to the results.
        if (isBacking()) {
            appearMap();
        }

        if (isViewChange()) {
            // tmc详细信息
            addTrafficInfoDetailView();
        }
        // 不可点击
        AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);

        // The TMC child viewer refreshes itself when this page is returned to.
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }

    }

    /**
     * Creates the traffic detail viewer once. Its view is detached from any earlier parent before
     * it is added to the bottom bar, because Android refuses to add a view that already has a
     * parent.
     */
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }
        RelativeLayout rootView= (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View view=mapTrafficInfoDetailViewer.getContentView();
        view.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if(view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        rootView.addView(view,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * When the panel is collapsed, the zoom, scale and location controls show at the bottom with
     * fixed margins. In any other state they are hidden, and their bottom margins are raised by
     * mSlideHeight so they sit above the list. For example, mSlideHeight 560 and a space_4 of 8
     * give a bottom margin of 568. The traffic toggle is hidden in both cases.
     */
    private void updateMapBtnState() {
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapZoomViewer.setViewVisibility(View.VISIBLE);
            mapScaleViewer.getContentView().setVisibility(View.VISIBLE);
            mapLocationViewer.getContentView().setVisibility(View.VISIBLE);
        } else {
            mapZoomViewer.setViewVisibility(View.GONE);
            mapScaleViewer.getContentView().setVisibility(View.GONE);
            mapLocationViewer.getContentView().setVisibility(View.GONE);
        }
        // 三向切换 还是最下面
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // 隐藏路况tmcviewer
            mapTmcViewer.getContentView().setVisibility(View.GONE);
            RelativeLayout.LayoutParams relp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relp1.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
            mapZoomViewer.getContentView().setLayoutParams(relp1);

            RelativeLayout.LayoutParams relp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relp2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
            mapScaleViewer.getContentView().setLayoutParams(relp2);

            // Starts from the location view's current params so that its width and height are kept
            // and only the rules and margins change.
            RelativeLayout.LayoutParams relp3 = new RelativeLayout.LayoutParams(mapLocationViewer.getContentView().getLayoutParams());
            relp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relp3.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, LayoutUtils
                    .getPxByDimens(R.dimen.fdnavi_space_4));
            mapLocationViewer.getContentView().setLayoutParams(relp3);
        } else {
            RelativeLayout.LayoutParams relp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relp1.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    mSlideHeight + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
            mapZoomViewer.getContentView().setLayoutParams(relp1);

            RelativeLayout.LayoutParams relp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relp2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
                    mSlideHeight + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
            mapScaleViewer.getContentView().setLayoutParams(relp2);

            RelativeLayout.LayoutParams relp3 = new RelativeLayout.LayoutParams(mapLocationViewer.getContentView().getLayoutParams());
            relp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relp3.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0,
                    mSlideHeight + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
            mapLocationViewer.getContentView().setLayoutParams(relp3);
            mapTmcViewer.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, then hooks three global-layout callbacks. The map area and the list call
     * adjustMap4Area once they are laid out, since the camera fit needs real screen rectangles.
     */
    private void init() {
        bindView();
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the callback first makes the sizing run only once per bind, not on
                // every later layout pass.
                mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                // Example: an anchored height of 500 px at offset 0.5 and a drag strip of 60 px
                // give mSlideHeight 560.
                int height = mLayout.getAnchoredHeight(0.5F) + GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                mSlideHeight = height;
                // In the anchored state the list and the "no result" text take their heights at
                // once. Other states size the list through the panel callbacks.
                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    param.height = height;
                    listHeight = param.height;
                    search_result_list.setLayoutParams(param);
                    txt_current_city_no_result.setHeight(mLayout.getAnchoredHeight(0.5F));
                }
            }
        });


        rel_search_map_center.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rel_search_map_center.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustMap4Area();
            }
        });
        search_result_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_result_list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustMap4Area();
            }
        });


    }

    /**
     * Looks up every widget in the current content view and attaches this viewer as the click
     * listener. It also installs the scroll listener, the panel slide and state listener, and the
     * sub-POI click handler.
     */
    private void bindView() {
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        search_result_list = (RecyclerView) view.findViewById(R.id.search_result_list);
        btn_load_more = (Button) view.findViewById(R.id.btn_load_all);
        btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
        txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
        txt_searchKey1 = (TextView) view.findViewById(R.id.txt_searchKey1);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        view_line = (ImageView) view.findViewById(R.id.view_line);
        drag_txt_load_more = (TextView) view.findViewById(R.id.drag_txt_load_more);
        drag_img = (ImageView) view.findViewById(R.id.drag_img);
        rel_search_map_center = (ViewGroup) view.findViewById(R.id.rel_search_map_center);
        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        ll_drag = (ViewGroup) view.findViewById(R.id.ll_drag);
        group_poi_list = (ViewGroup) view.findViewById(R.id.group_poi_list);
        ll_currentCity = (ViewGroup) view.findViewById(R.id.ll_current_city);
        txt_currentCity = (TextView) view.findViewById(R.id.txt_current_city);
        btn_current_city = (ImageView) view.findViewById(R.id.btn_current_city);
        txt_current_city_no_result = (TextView) view.findViewById(R.id.txt_current_city_no_result);
        ll_correction = (ViewGroup) view.findViewById(R.id.ll_correction);
        txt_correction = (TextView) view.findViewById(R.id.txt_correction);
        rel_browse_bottom_bar = (ViewGroup) view.findViewById(R.id.rel_browse_bottom_bar);
        view_bg=(ViewGroup) view.findViewById(R.id.view_bg);


        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        txt_searchKey.setOnClickListener(this);
        txt_searchKey1.setOnClickListener(this);
        ll_drag.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        btn_current_city.setOnClickListener(this);
        rel_browse_bottom_bar.setOnClickListener(this);
        view_bg.setOnClickListener(this);


        // Reapplies the remembered panel state, so a rebind after a view change keeps the panel
        // where it was.
        mLayout.setPanelState(panelState);
        ll_drag.setVisibility(View.GONE);

        search_result_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPos = 0;
                    firstVisibleItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItemPos < 0) {
                        firstVisibleItemPos = 0;
                    }
                    // While the list is scrolled to its top, dragging the list moves the panel.
                    // Once it is scrolled down, only the drag strip moves the panel, so the list
                    // can scroll freely.
                    if (firstVisibleItemPos == 0) {
                        mLayout.setDragView(R.id.search_result_list);
                    } else {
                        mLayout.setDragView(R.id.ll_drag);
                    }
                    // The recorded first position is updated only while the selected index is
                    // below the list size.
                    if (poiList == null) return;
                    if (poiList.size() <= selectedPoiIndex) return;

                    firstItemPosition = firstVisibleItemPos;
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                mSlidePoint = slideOffset;
                drag_txt_load_more.setVisibility(View.GONE);
                // An offset of 1 lets the list fill the panel. Any other offset sizes it to the
                // anchored height at 1 - offset. The drag strip height is added only when neither
                // the city banner nor the correction banner takes space. For example, offset 0.25
                // gives getAnchoredHeight(0.75).
                if(slideOffset==1){
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    search_result_list.setLayoutParams(param);
                }else {
                    int slideHeight = mLayout.getAnchoredHeight(1 - slideOffset);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    if (ll_currentCity.getVisibility() == View.GONE && ll_correction.getVisibility() == View.GONE) {
                        param.height = slideHeight + GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                    } else {
                        param.height = slideHeight;
                    }
                    search_result_list.setLayoutParams(param);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The state is recorded before the buttons and the header are updated, because
                // both read panelState. The map is refitted only on a settled state, never while
                // the panel is dragging.
                panelState = newState;
                updateMapBtnState();
                updatePanelChangedView();
                if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                    adjustMap4Area();
                }
            }
        });
        // A sub-POI tap navigates like a result tap. A tap on a sub-POI map item clears the
        // single-item layer and shows only that item.
        onSubPoiClickListener = new SubPoiView.OnSubPoiClickListener() {
            @Override
            public void onSubPoiClick(Poi poi) {
                onClickSubPoi(poi);
            }

            @Override
            public void onSubPoiItemClick(PoiItem poiItem) {
                PoiLayer.getInstance().clearSinglePoiItemLayer();
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
            }
        };

    }

    /**
     * Dispatches on pageType in the same way as a result tap. The result-returning pages use the
     * request codes 1001, 1002 and 1003, and the selected index is -1 because a sub-POI has no
     * position in poiList.
     */
    private void onClickSubPoi(Poi poi) {
        if (pageType == 2) {//搜索poi表示需要设置目的地
            MapPoiSelectedPage senfViewerPage = new MapPoiSelectedPage();
            senfViewerPage.getPageData().setPoi(poi);
            PageManager.goForResult(senfViewerPage, 1001);
        } else if (pageType == 0 || pageType == 1) {
            if (isImg)//搜美食
            {
                SearchPoiDetailForFoodPage page=new SearchPoiDetailForFoodPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(poi);
                page.getPageData().setSelectedIndex(-1);
                PageManager.go(page);
            } else {

                SearchPoiDetailPage page=new SearchPoiDetailPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(poi);
                page.getPageData().setSelectedIndex(-1);
                PageManager.go(page);
            }
        } else if (pageType == 3) {

            MapPoiSelectedFavoritePage result = new MapPoiSelectedFavoritePage();
            result.getPageData().setPoi(poi);
            // favoriteType 0 and 1 pass through unchanged; any other value becomes type 2.
            if (favoriteType == 0) {
                result.getPageData().setType(0);
            } else if (favoriteType == 1) {
                result.getPageData().setType(1);
            } else {
                result.getPageData().setType(2);
            }
            PageManager.goForResult(result, 1002);
        } else if (pageType == 4) {
            SettingElectronicEyePoiSelectedPage result = new SettingElectronicEyePoiSelectedPage();
            result.getPageData().setPoi(poi);
            PageManager.goForResult(result, 1003);
        }
    }

    /**
     * Lays out the header and the list for the panel state. Expanded shows the filter, gives the
     * list the full height and swaps the search box for the second title text. Collapsed hides the
     * filter, restores listHeight and shows the drag strip. Anchored shows the filter and hides
     * the drag strip. The adapter must already exist, because each branch refreshes the favorite
     * marks.
     */
    private void updatePanelChangedView() {
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            searchFilterViewer.show();
            searchFilterViewer.setVisible(true);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            search_result_list.setLayoutParams(param);
            // The divider under the header shows only when the filter bar is not visible.
            if (searchFilterViewer.getContentView().getVisibility() == View.VISIBLE) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
            btn_input.setVisibility(View.GONE);
            txt_searchKey1.setVisibility(View.VISIBLE);
            btn_input.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
            // The list drags the panel only when it is scrolled to its first item.
            if (firstItemPosition == 0) {
                mLayout.setDragView(R.id.search_result_list);
            }
            ll_drag.setVisibility(View.GONE);

            adapter.updateFavorite();
        } else if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            searchFilterViewer.hide();
            searchFilterViewer.setVisible(false);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            param.height = listHeight;
            search_result_list.setLayoutParams(param);
            view_line.setVisibility(View.GONE);
            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.VISIBLE);
            mLayout.setDragView(R.id.ll_drag);
            drag_txt_load_more.setVisibility(View.VISIBLE);
            drag_img.setVisibility(View.GONE);
            adapter.updateFavorite();
        } else if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            searchFilterViewer.show();
            searchFilterViewer.setVisible(true);
            view_line.setVisibility(View.GONE);
            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.GONE);
            mLayout.setDragView(R.id.search_result_list);
            adapter.updateFavorite();
        }
    }

    /**
     * Picks a window of at most LIST_PAGE_SIZE results that starts at position, shifting it back
     * when it would run past the end. Example: with 25 results and position 20, end becomes 29,
     * which is clamped to 24, and start becomes 15. With 8 results the window is 0..7 whatever the
     * position.
     */
    private void calculateIndex(int position) {
        if (poiList.size() <= LIST_PAGE_SIZE) {
            startIndex = 0;
            endIndex = poiList.size() - 1;
        } else {
            startIndex = position;
            endIndex = startIndex + LIST_PAGE_SIZE - 1;
            if (endIndex > poiList.size() - 1) {
                endIndex = poiList.size() - 1;
                startIndex = endIndex - (LIST_PAGE_SIZE - 1);
            }
        }
    }

    /**
     * Unlocks the map into 2D, clears all result lists and the selection, and loads the first
     * batch from either the 4S controller or the search helper's current response. It then makes
     * the POI search helper hold exactly these results and adds the map-click listener that
     * onDestroy removes.
     */
    private void initData() {
        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);

        poiList.clear();
        overlayPoiList.clear();
        poiItemsList.clear();
        selectedPoiIndex = -1;
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        m_context = GlobalUtil.getContext();
        currentPage = 0;
        if (is4s) {
            init4sData();
        } else {
            // The listener stays on the helper, so every later page and every re-search arrives in
            // the search listener.
            searchHelper = getPageData().getSearchHelper();
            searchHelper.addSearchSuccessListener(listener);
            parserResponse(searchHelper.getCurrentResponse());
            updateCurrentCityView();
            updateCorrectionView();
            txt_searchKey.setText(title);
            txt_searchKey1.setText(title);
            // Rounds up. For example, 23 hits give 23 / 10 = 2 pages plus 1 for the remainder of
            // 3, so pageNum is 3.
            pageNum = totalPoiNum / LIST_PAGE_SIZE;
            if (totalPoiNum % LIST_PAGE_SIZE > 0) {
                pageNum++;
            }
        }
        // Clearing before adding leaves the shared registry holding only this search, not the
        // results of a previous page.
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().addPoiItems(poiItemsList);
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().addPois(overlayPoiList);
        MapManager.getInstance().addMapClickListener(mapClickListener);

    }

    /**
     * Refreshes the title and the banners first, then chooses the panel state from the response.
     * appearMap runs last, so its camera fit sees the final panel state and skips the fit when
     * that state is expanded.
     */
    private void updateUI() {
        updateTitleView();
        updateCurrentCityView();
        updateCorrectionView();
        updatePanelChangedView();
        updatePanelState();
        updateSearchFilter();
        appearMap();
    }

    private void updateTitleView() {
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);
    }

    /**
     * Hides the filter bar and reloads its contents. updatePanelChangedView shows it again for the
     * expanded and anchored states.
     */
    private void updateSearchFilter() {
        searchFilterViewer.hide();
        searchFilterViewer.updateData();
    }

    /**
     * The panel opens fully when the response offers sort or filter options, and otherwise rests
     * anchored.
     */
    private void updatePanelState() {
        if (queryResponse != null && queryResponse.getSortOrFilter() != null && queryResponse.getSortOrFilter().size() > 0) {
            panelState = SlidingUpPanelLayout.PanelState.EXPANDED;
        } else {
            panelState = SlidingUpPanelLayout.PanelState.ANCHORED;
        }
        mLayout.setPanelState(panelState);
    }

    /**
     * Shows the "redirected" banner only for non-nearby searches with a known current district and
     * at least one suggested city. The top city match for the first suggestion must also be a city
     * or a special administrative area, not a province. The old city name in the banner is
     * clickable and re-runs the search there.
     */
    private void updateCurrentCityView() {
        if (queryResponse == null) {
            return;
        }
        if (isNearby) {
            return;
        }
        District district = queryResponse.getCurrentDistrict();
        List<SimpleCity> cities = queryResponse.getSuggestCities();
        if (cities == null || cities.size() == 0) {
            ll_currentCity.setVisibility(View.GONE);
            return;
        }
        if (district == null) {
            ll_currentCity.setVisibility(View.GONE);
            return;
        }
        newCityName = district.getName();
        oldCityName=cities.get(0).getSimpleName();
        List<PoiCity> sugCitiess = PoiQueryController.getInstance().queryCityIdList(oldCityName, 3);
        PoiCity city = null;
        if (sugCitiess != null && sugCitiess.size() > 0) {
            city = sugCitiess.get(0);
            if (city != null && (!city.isProvince() || city.isSpecialAdmin())) {
                ll_currentCity.setVisibility(View.VISIBLE);
                if (ll_currentCity.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    param.height = listHeight + currentCityHeight;
                    search_result_list.setLayoutParams(param);
                }

                // The message names the district the search moved to and the suggested city. Only
                // the suggested city's name becomes a link.
                String strValue = "已跳转至" + newCityName + "，返回" + oldCityName + "查看结果";
                TextViewUtils.batchAddClickForTextView(strValue, new String[]{oldCityName}, new ClickableSpan[]{
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The list is reset to the anchored height before the new search.
                                // The result arrives in the search listener, which dismisses the
                                // loading indicator.
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                                param.height = mSlideHeight;
                                listHeight=param.height;
                                search_result_list.setLayoutParams(param);
                                Loading.show(R.string.fdnavi_fd_search_loading);
                                searchHelper.searchForOldCity(oldCityName, 0);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Draws the link in the search blue without an underline, so it
                                // reads as a highlighted word.
                                ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                                ds.setUnderlineText(false);
                            }
                        }
                }, txt_currentCity);
            } else {
                ll_currentCity.setVisibility(View.GONE);
            }

        } else {
            ll_currentCity.setVisibility(View.GONE);
        }
    }

    /**
     * With no corrections, hides the correction banner and sizes the list: full size when
     * expanded, otherwise mSlideHeight, which is also kept as listHeight. Otherwise builds a "did
     * you mean" line whose suggestions each run a new search. The suggestions are joined with " 、
     * ", so ["a", "b"] becomes "a 、 b".
     */
    private void updateCorrectionView() {
        if (queryResponse == null) {
            return;
        }
        List<String> corrections = queryResponse.getCorrections();
        if (corrections == null || corrections.size() == 0) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                param.height = LinearLayout.LayoutParams.MATCH_PARENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                param.height = mSlideHeight;
                listHeight=param.height;
            }
            search_result_list.setLayoutParams(param);
            ll_correction.setVisibility(View.GONE);
            return;
        } else {
            ll_correction.setVisibility(View.VISIBLE);
        }
        String[] strings = new String[corrections.size()];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < corrections.size(); i++) {
            strings[i] = corrections.get(i);
            builder.append(strings[i]);
            if (i < corrections.size() - 1) {
                builder.append(" \u3001 ");
            }
        }
        ClickableSpan[] clickableSpans = new ClickableSpan[corrections.size()];
        for (int i = 0; i < clickableSpans.length; i++) {
            // Each span captures its own copy of the suggestion, so every link searches its own
            // word.
            final String queryKey = strings[i];
            clickableSpans[i] = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Loading.show();
                    // Title and header are updated before the search is started, so they show the
                    // chosen suggestion while the request runs.
                    title = queryKey;
                    txt_searchKey.setText(title);
                    txt_searchKey1.setText(title);
                    searchHelper.searchForNewCorrection(queryKey);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                    ds.setUnderlineText(false);
                }
            };
        }
        String str = "您是不是要找：" + builder.toString();
        TextViewUtils.batchAddClickForTextView(str, strings, clickableSpans, txt_correction);
    }

    /**
     * Recenters the dynamic 4S source on the returned POI's point when one was passed, then takes
     * its first batch. The map items are derived from that same batch, so they stay index-aligned
     * with poiList.
     */
    private void init4sData() {
        poi = ((SearchResultListPage) getPage()).getPageData().getReturnPoiObj();
        if (poi != null) {
            Dynamic4SController.getInstance().resetDynamicPoint(poi.getPoint());
        }
        poiList.addAll(Dynamic4SController.getInstance().next());
        totalPoiNum = Dynamic4SController.getInstance().getTotalNum();
        title = Search4sUtils.getString4s();
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);
        overlayPoiList.addAll(poiList);
        poiItemsList.addAll(Dynamic4SController.getInstance().poiList2PoiItemList(poiList));
    }

    /**
     * Builds an adapter over poiList with the current mode flags and wires item clicks, child
     * clicks and load-more to this viewer. Later appends to poiList are followed by
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        adapter = new SearchPoiResultListAdapter(poiList, isImg, pageType, favoriteType, this);
        adapter.setOnSubPoiClickListener(onSubPoiClickListener);
        adapter.updateFavorite();
        adapter.setIsNearby(isNearby);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setVisibility(View.VISIBLE);
        search_result_list.setLayoutManager(mLinearLayoutManager);
        search_result_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, search_result_list);
        // Load-more is not triggered when the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        search_result_list.setOnTouchListener(this);
    }


    /**
     * Creates the zoom and scale viewers once, with zoom gestures off. Their views are moved into
     * the map-center area, zoom at the bottom right and scale at the bottom left. Zoom stays
     * hidden until the collapsed state shows it.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
            // 不可放大缩小
            mapZoomViewer.setOperation(false);
        }
        RelativeLayout rootView= (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
        View zoomViwe=mapZoomViewer.getContentView();
        View scaleView=mapScaleViewer.getContentView();
        if(zoomViwe.getParent()!=null&&scaleView.getParent()!=null){
            ((ViewGroup)zoomViwe.getParent()).removeView(zoomViwe);
            ((ViewGroup)scaleView.getParent()).removeView(scaleView);
        }
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));

        RelativeLayout.LayoutParams defaultrellp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultrellp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        defaultrellp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        defaultrellp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));

        rootView.addView(zoomViwe,relp);
        rootView.addView(scaleView,defaultrellp);
        zoomViwe.setVisibility(View.GONE);
    }

    /**
     * Routes header and overlay clicks by view id. view_bg is the backdrop behind the traffic
     * detail panel, and a tap on it hides the panel.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_back) {
            back();
        } else if (view.getId() == R.id.btn_set_dest) {

        } else if (view.getId() == R.id.txt_searchKey) {
            goSearchMainPage();
        } else if (view.getId() == R.id.btn_close) {
            backToMap();
        } else if (view.getId() == R.id.ll_content) {

        } else if (view.getId() == R.id.ll_drag) {
            onClickDragView();
        } else if (view.getId() == R.id.btn_current_city) {
            onClickCurrentCity();
        } else if(view.getId()==R.id.view_bg){
            hideTrafficPanel();
        }
    }


    /**
     * Same action as the link in the city banner: resets the list height and searches again in the
     * old city.
     */
    private void onClickCurrentCity() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
        param.height = mSlideHeight;
        listHeight=param.height;
        search_result_list.setLayoutParams(param);
        Loading.show(R.string.fdnavi_fd_search_loading);
        searchHelper.searchForOldCity(oldCityName, 0);
    }

    /**
     * Hands the current keyword back to the search page when that page is directly below this one,
     * then goes back to it.
     */
    private void goSearchMainPage() {
        BasePage page = getPage().getPrev();
        if (page instanceof SearchMainPage) {
            SearchMainPage searchMainPage = (SearchMainPage) page;
            searchMainPage.getPageData().setInputKeyword(txt_searchKey.getText().toString());
        }
        PageManager.back();
    }

    /**
     * Totals of LIST_PAGE_SIZE or less end load-more at once. In 4S mode the next batch is
     * appended synchronously and load-more ends when poiList reaches totalPoiNum. Otherwise the
     * helper's page counter is advanced and the next page is requested, and the result arrives in
     * the search listener.
     */
    private void loadMore() {
        if (totalPoiNum <= LIST_PAGE_SIZE) {
            adapter.loadMoreEnd();
            return;
        }
        if (is4s) {
            List<Poi> poiList1 = Dynamic4SController.getInstance().next();
            poiList.addAll(poiList1);
            poiItemsList.addAll(Dynamic4SController.getInstance().poiList2PoiItemList(poiList1));
            // The registry is cleared and refilled with the full lists, so its indices match
            // poiList after the append.
            PoiSearchHelper.getInstance().clearPois();
            PoiSearchHelper.getInstance().clearPoiItems();
            PoiSearchHelper.getInstance().addPois(poiList);
            PoiSearchHelper.getInstance().addPoiItems(poiItemsList);

            PoiLayer.getInstance().clearPoiSearchResultLayer();
            PoiLayer.getInstance().showPoiSearchResultLayer();
            adapter.updateFavorite();
            adapter.notifyDataSetChanged();
            if (poiList.size() == totalPoiNum) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            updateDragView();
        } else {
            currentPage = searchHelper.getCurrentPage();
            currentPage++;
            searchHelper.setCurrentPage(currentPage);
            searchHelper.nextPage();
        }

    }

    /**
     * Pushes a fresh map browse page instead of returning through the back stack.
     */
    private void backToMap() {
        PageManager.go(new BrowseMapPage());
    }

    /**
     * Narrows the base page data to the result-list page data, which carries the search helper.
     */
    @Override
    public SearchResultListPage.SearchResultPageData getPageData() {
        return (SearchResultListPage.SearchResultPageData) super.getPageData();
    }

    /**
     * Empties every result list, the registry and the marker layer, then redraws the now empty
     * layer. Used before a new search's first page and when a search comes back empty.
     */
    private void resetMapPoint() {
        selectedPoiIndex = -1;
        poiList.clear();
        poiItemsList.clear();
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        overlayPoiList.clear();
        overlayPoiList.addAll(poiList);
        appearMap();
        adapter.notifyDataSetChanged();
    }

    /**
     * 解析 请求到的数据
     */
    private void parserResponse(NormalQueryResponse searchresponse) {
        // Appends to the lists without clearing them, so the caller must clear them first, as
        // initData does.
        queryResponse = searchresponse;
        poiList.addAll(searchresponse.getPois());
        poiItemsList.addAll(searchresponse.getPoiItems());
        overlayPoiList.addAll(poiList);
        title = searchresponse.getKeyWord();
        city = searchresponse.getCity();
        // Any nonzero status code marks the result as empty.
        isEmpty = searchresponse.getStatusCode() == 0 ? false : true;
        totalPoiNum = searchresponse.getPageNumInfo().getTotleCount();
        poiStyle = searchresponse.getTopicId();
        // Topic id 1 selects the food presentation and the food detail page; any other id uses the
        // normal one.
        if (poiStyle == 1) {
            isImg = true;
            poiType = 1;
        } else {
            isImg = false;
            poiType = 0;
        }
    }

    /**
     * Receives every search result from the helper, for next pages as well as re-searches by city
     * or by correction.
     */
    private Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {

        @Override
        public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
            onSearchSuccessListener(eventInfo.getResponse());
        }

        public void onSearchSuccessListener(NormalQueryResponse searchresponse) {
            // The loading indicator is dismissed before the isNeedUse() check, so it closes even
            // when the result is not applied.
            Loading.dismiss();
            if (isNeedUse()) {
                return;
            }
            // Only status 0 is handled; any other status leaves the list unchanged.
            if (searchresponse.getStatusCode() == 0) {
                queryResponse = searchresponse;
                updateCurrentCityView();
                currentPage = searchHelper.getCurrentPage();
                totalPoiNum = searchresponse.getPageNumInfo().getTotleCount();
                pageNum = searchresponse.getPageNumInfo().getPageCount();
                if (searchresponse == null) {
                    search_result_list.setVisibility(View.GONE);
                    resetMapPoint();
                } else if (searchresponse != null && searchresponse.getPageNumInfo().getTotleCount() <= 0) {
                    // A search with no hits but a breakdown by city goes to the city distribution
                    // page. If such a page is already in history, the viewer goes back to it,
                    // after getSearchCityDistributionPage has un-skipped it. Otherwise a new one
                    // is pushed.
                    if(searchresponse.hasCityDistributions()){
                        searchHelper = new SearchHelper(searchresponse);
                        SearchCityDistributionListPage cityDistributionPage = (SearchCityDistributionListPage)getSearchCityDistributionPage();
                        if (cityDistributionPage != null) {
                            cityDistributionPage.getPageData().setSearchHelper(searchHelper);
                            cityDistributionPage.getPageData().setResponseObj(searchresponse, true);
                            cityDistributionPage.getPageData().setPageType(0);
                            PageManager.back();
                        }else{
                            cityDistributionPage = new SearchCityDistributionListPage();
                            cityDistributionPage.getPageData().setSearchHelper(searchHelper);
                            cityDistributionPage.getPageData().setResponseObj(searchresponse, true);
                            cityDistributionPage.getPageData().setPageType(0);
                            PageManager.go(cityDistributionPage);
                        }
                    }else if (ll_currentCity.getVisibility() == View.VISIBLE) {
                        search_result_list.setVisibility(View.GONE);
                        resetMapPoint();
                        txt_current_city_no_result.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(R.string.fdnavi_search_list_empty);
                    }
                } else {
                    // Page 0 means a new search, so the old results and markers are cleared before
                    // the batch is added. Higher pages are appended.
                    if (currentPage == 0) {
                        resetMapPoint();
                    }
                    addResponseInAdapter(searchresponse);
                    // Load-more ends on the last page and also on a batch with no POIs, so an
                    // empty batch does not trigger further requests.
                    if (searchresponse.getPageNumInfo().isLastPage() || searchresponse.getPois() == null || searchresponse.getPois().size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    updateDragView();
                    updateCorrectionView();
                }
            }
        }

    };

    /**
     * Checks whether the destination lies in a regulated zone for the configured vehicle at the
     * current time. A result of 1 asks the user first and routes only on confirmation; any other
     * result routes at once.
     */
    private void setDest(Poi poi) {
        VehicleInfo mVehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
        DateTime dtime = new DateTime();
        int reType = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), mVehicleInfo, dtime);
        if (reType == 1) {//返回值1：道路管制
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().toThisPoint(poi);
                }
            });
        } else {
            RouteUtils.getInstance().toThisPoint(poi);
        }
    }

    /**
     * 拨打电话
     */
    private void onBtnPhoneClick(int position) {
        // Uses the sale phone when the main phone is empty. Several numbers are split on "," or on
        // "|", where the pipe is escaped for the regex. Example: "123,456" gives two entries and
        // opens the choice dialog, while "123" is called directly. An empty number gives an empty
        // array, which also goes to the dialog.
        if (poiList.size() == 0 || position >= poiList.size()) {
            return;
        }
        String phone = poiList.get(position).getPhone();
        if (StringUtil.isEmpty(phone)) {
            phone = poiList.get(position).getSalePhone();
        }
        if (!StringUtil.isNull(phone)) {
            if (phone.contains(",")) {
                phones = phone.split(",");
            } else if (phone.contains("|")) {
                phones = phone.split("\\|");
            } else {
                phones = new String[]{phone};
            }
        } else {
            phones = new String[]{};
        }
        if (phones != null && phones.length == 1) {
            callPhone(phones[0]);
        } else {
            initPhonesList(phones);
        }
    }

    private void callPhone(final String phone) {
        TelephoneCallHelper.getInstance().TelephoneCall(phone);
    }

    private void initPhonesList(String[] phones) {
        dialog = new CallPhoneDialogHelper(phones);
        dialog.showDialog();
    }

    /**
     * Child buttons 1 to 4 pass indices 0 to 3 into the parent's sub-POI list, and the page type
     * then decides where the chosen sub-POI goes.
     */
    private void onPoiChildClick(int childPosi, int parentPosi) {
        if (poiList.size() == 0 || parentPosi >= poiList.size()) {
            return;
        }
        ArrayList<Poi> childPois = new ArrayList<Poi>();
        poiList.get(parentPosi).getSubPois(childPois);
        if (pageType == 2) {//搜索poi表示需要设置目的地
            MapPoiSelectedPage page = new MapPoiSelectedPage();
            page.getPageData().setPoi(childPois.get(childPosi));
            PageManager.goForResult(page, 1001);
        } else if (pageType == 0 || pageType == 1) {
            if (isImg)//搜美食
            {
                SearchPoiDetailForFoodPage page=new SearchPoiDetailForFoodPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(childPois.get(childPosi));
                PageManager.go(page);
            } else {

                SearchPoiDetailPage page=new SearchPoiDetailPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(childPois.get(childPosi));
                PageManager.go(page);
            }
        } else if (pageType == 3) {
            MapPoiSelectedFavoritePage result = new MapPoiSelectedFavoritePage();
            result.getPageData().setPoi(childPois.get(childPosi));
            if (favoriteType == 0) {
                result.getPageData().setType(0);
            } else if (favoriteType == 1) {
                result.getPageData().setType(1);
            } else {
                result.getPageData().setType(2);
            }
            PageManager.goForResult(result, 1002);
        } else if (pageType == 4) {
            SettingElectronicEyePoiSelectedPage result = new SettingElectronicEyePoiSelectedPage();
            result.getPageData().setPoi(childPois.get(childPosi));
            PageManager.goForResult(result, 1003);
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and handles
     * clicks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return false;
    }

    /**
     * Appends a page to the list and to the registry. The camera is refitted after the new points
     * are in poiList, so the fit covers them. The marker layer is then rebuilt, and the adapter is
     * told its data changed.
     */
    private void addResponseInAdapter(NormalQueryResponse searchresponse) {
        search_result_list.setVisibility(View.VISIBLE);
        txt_current_city_no_result.setVisibility(View.GONE);
        poiList.addAll(searchresponse.getPois());
        poiItemsList.addAll(searchresponse.getPoiItems());
        adjustMap4Area();
        PoiSearchHelper.getInstance().addPois(searchresponse.getPois());
        PoiSearchHelper.getInstance().addPoiItems(searchresponse.getPoiItems());
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();
        adapter.updateFavorite();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refits only when the viewer appears without navigation and no map move has happened since
     * keepFit was set.
     */
    private void appearKeepFit() {
        if (!isGoing() && !isBacking()) {
            if (isKeepFit()) {
                adjustMap4Area();
            }
        }
    }

    public boolean isKeepFit() {
        return keepFit;
    }

    public void setKeepFit(boolean keepFit) {
        this.keepFit = keepFit;
    }

    /**
     * 地图居中平移，确保所有POI显示在屏幕之内
     */
    private void adjustMap4Area() {
        // An expanded panel covers the map, so no fit is done. Otherwise the bounding box of all
        // result points is fitted into the map area above the list. If the area reports left and
        // right as 0, it has no screen rectangle yet, and the fit is deferred to the next
        // view-alignment pass. Example: a visible area bottom of 1000 with listHeight 400 fits the
        // results into the area down to y = 600.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            return;
        }
        if (poiList == null || poiList.size() <= 0) {
            return;
        }
        mapRect = null;
        for (Poi poi : poiList) {
            Point point = poi.getPoint();
            if (mapRect == null) {
                mapRect = new Rect(point.x, point.y, point.x, point.y);
            } else {
                mapRect.union(point.x, point.y);
            }
        }

        //获取屏幕区域
        final Rect rect = new Rect();
        rel_search_map_center.getGlobalVisibleRect(rect);
        //search result activity is showing or not
        if (rect.left == 0 && rect.right == 0) {
            preDrawListener = new ShifterListener(mapRect);
            ViewAlignmentShifter.getInstance().addListenerToPassTime(preDrawListener);
        } else {
            // A collapsed list uses its measured height and an anchored one uses mSlideHeight.
            // Either value is capped at mSlideHeight.
            if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                listHeight = search_result_list.getHeight();
            } else if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                listHeight = mSlideHeight;
            }
            if (listHeight > mSlideHeight) {
                listHeight = mSlideHeight;
            }
            final Rect rect1 = new Rect();
            rect1.left = rect.left;
            rect1.top = rect.top;
            rect1.right = rect.right;
            rect1.bottom = rect.bottom - listHeight;
            // The camera is set to elevation 90 before the fit, and appropriateSpace adjusts the
            // target rectangle before the bounds are fitted into it.
            mapCameraManager.setElevation(90f);
            MapUtils.appropriateSpace(rect1, false);
            mapCameraManager.fitWorldAreaToRect(mapRect, rect1);
        }
    }

    /**
     * Deferred camera fit that carries the result bounds from the moment adjustMap4Area ran.
     */
    private class ShifterListener implements Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> {
        private final Rect mapRect;

        public ShifterListener(Rect mapRect) {
            this.mapRect = mapRect;
        }

        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo event) {
            // Acts only while preDrawListener is set and clears it afterwards, so later alignment
            // events do nothing. Unlike the direct path, it uses the list's measured height
            // without capping it.
            if (preDrawListener != null) {
                listHeight = search_result_list.getHeight();

                final Rect rect1 = new Rect();
                rel_search_map_center.getGlobalVisibleRect(rect1);
                final Rect rect = new Rect();
                rect.left = rect1.left;
                rect.top = rect1.top;
                rect.right = rect1.right;
                rect.bottom = rect1.bottom - listHeight;
                mapCameraManager.setElevation(90f);
                MapUtils.appropriateSpace(rect, false);
                mapCameraManager.fitWorldAreaToRect(mapRect, rect);
                preDrawListener = null;
            }
        }
    }

    /**
     * 如果移动定焦点位置
     */
    private void adjustMap4Point() {
        // Centers the map on the selected result when the camera animation starts. It needs
        // selectedPoiIndex to be a valid index into poiList.
        if (overlayPoiList == null || overlayPoiList.size() == 0) {
            return;
        }
        if (poiList == null || poiList.size() <= selectedPoiIndex) {
            return;
        }
        final Poi poi = poiList.get(selectedPoiIndex);
        if (null != poi) {
            mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo info) {
                    MapAnimationEventType type = info.getEvent();
                    if (type == MapAnimationEventType.START) {
                        mapCameraManager.setWorldCenter(poi.getPoint());
                    } else if (type == MapAnimationEventType.END) {

                    }
                }
            });
        }
    }

    /**
     * Handles buttons inside a row. For page type 2, "go there" returns the POI as a result to the
     * calling page; for other types it starts routing. OK or determine does the same for type 2
     * after a regulation check, does nothing for type 5 and routes for the rest. A statistics
     * event records whether "go" was pressed from the full list or from the map view.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.btn_go_there) {
            Poi destPoi;
            if (pageType == 2) {
                destPoi = poiList.get(position);
                MapPoiSelectedPage.PoiPageData poiPageData = new MapPoiSelectedPage.PoiPageData();
                poiPageData.setResult(destPoi);
                BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, poiPageData);
                PageManager.back();
            } else {
                destPoi = poiList.get(position);
                setDest(destPoi);
            }
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                UDSEventManager.getInstance().addSearchResultGo();
            } else if (destPoi != null) {
                UDSEventManager.getInstance().addSearchResultMapGo(destPoi.getName());
            }
        } else if (id == R.id.btn_ok || id == R.id.btn_determine) {
            if (pageType == 2) {
                Poi destPoi = poiList.get(position);
                RouteUtils.getInstance().ptInRegulation(4, destPoi.getPoint(), new RouteUtils.ptInRegulationDialogListen() {
                    @Override
                    public void onConfirmClick() {
                        returnDataToRoute(position);
                    }
                });
            } else if (pageType == 5) {

            } else {
                Poi poi = poiList.get(position);
                setDest(poi);
            }
        } else if (id == R.id.btn_poi_child1) {
            onPoiChildClick(0, position);
        } else if (id == R.id.btn_poi_child2) {
            onPoiChildClick(1, position);
        } else if (id == R.id.btn_poi_child3) {
            onPoiChildClick(2, position);
        } else if (id == R.id.btn_poi_child4) {
            onPoiChildClick(3, position);
        } else if (id == R.id.btn_phone) {
            onBtnPhoneClick(position);
        }
    }


    /**
     * Sets the result on the current back-stack page and goes back, so the page that asked for a
     * destination receives the tapped POI.
     */
    private void returnDataToRoute(int position) {
        Poi poi = poiList.get(position);
        MapPoiSelectedPage.PoiPageData poiPageData = new MapPoiSelectedPage.PoiPageData();
        poiPageData.setResult(poi);
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, poiPageData);
        PageManager.back();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onPoiItemClickListener(position);

    }


    /*poi信息点击事件的监听*/
    private void onPoiItemClickListener(int position) {
        // Drops rapid repeat taps and negative positions. A negative position can come from a map
        // marker that the POI search helper could not match.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (position <  0) {
            return;
        }
        selectedPoiIndex = position;
        if (pageType == 2) {//搜索poi表示需要设置目的地
            MapPoiSelectedPage page = new MapPoiSelectedPage();
            page.getPageData().setPoi(poiList.get(position));
            PageManager.goForResult(page, 1001);
        } else if (pageType == 0 || pageType == 1) {
            if (isImg)//搜美食
            {
                SearchPoiDetailForFoodPage page=new SearchPoiDetailForFoodPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(poiList.get(position));
                // Detail pages get the whole list and the index, so they can move between results.
                page.getPageData().setReturnPoiList(poiList);
                page.getPageData().setSelectedIndex(position);
                PageManager.go(page);
            } else {
                SearchPoiDetailPage page=new SearchPoiDetailPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(poiList.get(position));
                page.getPageData().setReturnPoiList(poiList);
                page.getPageData().setSelectedIndex(position);
                PageManager.go(page);
            }
        } else if (pageType == 3) {
            MapPoiSelectedFavoritePage result = new MapPoiSelectedFavoritePage();
            result.getPageData().setPoi(poiList.get(position));
            if (favoriteType == 0) {
                result.getPageData().setType(0);
            } else if (favoriteType == 1) {
                result.getPageData().setType(1);
            } else {
                result.getPageData().setType(2);
            }
            PageManager.goForResult(result, 1002);
        } else if (pageType == 4) {
            SettingElectronicEyePoiSelectedPage result = new SettingElectronicEyePoiSelectedPage();
            result.getPageData().setPoi(poiList.get(position));
            PageManager.goForResult(result, 1003);
        }


    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Rebuilds the result marker layer and sets its tap handler. A marker tap acts only while this
     * page is on top: it maps the item to its list index, highlights it and opens it like a list
     * tap.
     */
    public void initLayer() {
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();
        PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {
            @Override
            public void onClick(PoiItem poiItem) {
                if (isNeedUse()) {
                    return;
                }
                if (BackStackManager.getInstance().isCurrentPage(getPage())) {
                    int position =PoiSearchHelper.getInstance().getSelectedPoiIndex(poiItem);
                    selectedPoiIndex = position;
                    PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
                    onPoiItemClickListener(position);
                    UDSEventManager.getInstance().addSearchResultMapSelect();
                }

            }
        });
    }

    /**
     * Draws the markers and then fits the camera to them, in that order.
     */
    private void appearMap() {
        initLayer();
        adjustMap4Area();
    }

    /**
     * With an unchanged window, only recenters on the selection. Otherwise it registers and draws
     * only poiList[startIndex..endIndex] and records the window as the last one drawn.
     */
    private void updateMap() {
        if (startIndex == oldStartIndex && endIndex == oldEndIndex) {
            if (bRefreshMap) {
                adjustMap4Point();
            }
        } else {
            if (poiList == null || endIndex > poiList.size()) {
                return;
            }
            PoiLayer.getInstance().clearPoiSearchResultLayer();
            overlayPoiList.clear();
            // These checks keep subList(startIndex, endIndex + 1) inside the bounds of poiList,
            // which needs 0 <= start <= end + 1 <= size.
            if (startIndex < 0 || endIndex + 1 > poiList.size() || startIndex > endIndex + 1) {
                return;
            }
            ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
            overlayPoiList.addAll(poiList.subList(startIndex, endIndex + 1));
            oldStartIndex = startIndex;
            oldEndIndex = endIndex;
            poiItems.addAll(poiItemsList.subList(startIndex, endIndex + 1));

            PoiSearchHelper.getInstance().clearPoiItems();
            PoiSearchHelper.getInstance().clearPois();
            PoiSearchHelper.getInstance().addPois(overlayPoiList);
            PoiSearchHelper.getInstance().addPoiItems(poiItems);

            PoiLayer.getInstance().clearPoiSearchResultLayer();
            PoiLayer.getInstance().showPoiSearchResultLayer();
            adjustMap4Point();
        }
    }

    /**
     * Last traffic event tapped on the map. showTrafficPanel shows its details when the panel-show
     * message arrives.
     */
    private TrafficEventInfo m_trafficEventInfo;
    private OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {

        @Override
        public void onClick(int type, TrafficEventInfo info) {
            m_trafficEventInfo = info;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }
    };
    /**
     * A tap on empty map space collapses the panel only while the top page is exactly the
     * result-list page, so other pages stacked above it are not affected.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

        @Override
        public void onEvent(MapActionEventInfo info) {
            if (info.isClickOnSpace()) {
                if (BackStackManager.getInstance().getCurrent() != null
                        && BackStackManager.getInstance().getCurrent().getClass() == SearchResultListPage.class) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    updateMapBtnState();
                }
            }
        }

    };

    /**
     * The traffic listener is registered for the visible lifetime only; onStop removes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page also clears the park-port and border or road overlays.
        ParkPortOverlayHelper.InstanceHolder.parkPortOverlayHelper.exitParkPorts();
        BorderAndRoadOverlayHelper.getInstance().clearAll();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);

    }

    /**
     * The list drives the panel drag only at its top and only when the panel is expanded or
     * anchored. In every other case the drag strip does.
     */
    private void updateDragView() {
        if (firstItemPosition == 0) {
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayout.setDragView(R.id.search_result_list);
            } else {
                mLayout.setDragView(R.id.ll_drag);
            }
        } else {
            mLayout.setDragView(R.id.ll_drag);
        }
    }

    /**
     * Always consumes the back key and runs the page's own back logic.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * Cancels and hides the annotation bubble, closes the filter mask and clears the keyword on
     * the search page below. Outside 4S mode it sets the old city, placed at the car position, as
     * the current city before going back.
     */
    private void back() {
        // 隐藏气泡
        AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        searchFilterViewer.dismissMaskWindow();
        BasePage page = getPage().getPrev();
        if (page instanceof SearchMainPage) {
            SearchMainPage searchMainPage = (SearchMainPage) page;
            searchMainPage.getPageData().setInputKeyword("");
        }
        if (!is4s) {
            Poi oldCityPoi = new Poi();
            oldCityPoi.setCity(oldCityName);
            oldCityPoi.setPoint(HmiCommondata.getG_instance().getmCarPos());
            oldCityPoi.setName(oldCityName);
            CityController.InstanceHolder.cityController.setCurrentCity(oldCityPoi, true);
            oldCityName = null;
            newCityName = null;
        }
        PageManager.back();
    }

    /**
     * Runs for annotation panel operation and update messages, but acts only on an update while
     * the panel is showing. It copies the panel's POI and posts the navigation to the handler, so
     * the panel is hidden and the detail page opened outside this message callback.
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        if (EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_update)
                && AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            poiInfo = Poi.clonePOI(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate());
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                    if (isImg)//搜美食
                    {
                        SearchPoiDetailForFoodPage page=new SearchPoiDetailForFoodPage();
                        page.getPageData().setKeyword(title);
                        page.getPageData().setReturnPoiObj(poiInfo);
                        page.getPageData().setSelectedIndex(-1);
                        PageManager.go(page);
                    } else {
                        SearchPoiDetailPage page=new SearchPoiDetailPage();
                        page.getPageData().setKeyword(title);
                        page.getPageData().setReturnPoiObj(poiInfo);
                        page.getPageData().setSelectedIndex(-1);
                        PageManager.go(page);
                    }
                }
            });
            UDSEventManager.getInstance().addSearchResultMapSelect();
        }

    }

    /**
     * Clears the shared 4S source, the POI registry and the marker layers, so the next page that
     * uses these singletons does not show stale results, and drops the map-click listener that
     * initData added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Dynamic4SController.getInstance().clearDynamic4sData();
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().clearPois();
        PoiLayer.getInstance().clearAllPoiItemLayer();
        MapManager.getInstance().removeMapClickListener(mapClickListener);
    }

    /**
     * 获取被返回页
     */
    private BasePage getSearchCityDistributionPage() {
        // 从历史栈末尾向前找到第一个CityDistributionPage
        for (int i = BackStackManager.getInstance().getHistoryList().size() - 1; i >= 0; i--) {
            // Walks the history from newest to oldest. The first distribution page found is
            // un-skipped, so the next back lands on it.
            BasePage basePageTemp = BackStackManager.getInstance().getHistoryList().get(i);
            if (basePageTemp != null && basePageTemp instanceof SearchCityDistributionListPage) {
                basePageTemp.setSkip(false);
                return basePageTemp;
            }
        }
        return null;
    }

    /**
     * Does nothing until a traffic event has been tapped. The backdrop shown with the panel
     * catches taps outside it and hides the panel.
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
            view_bg.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Hides the traffic detail and its backdrop, whether the hide message or a tap on the backdrop
     * triggered it.
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        mapTrafficInfoDetailViewer.hide();
        view_bg.setVisibility(View.GONE);
    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void hideResultList() {
    }


    /**
     * Any camera move start clears keepFit, so a later plain appear does not undo the user's
     * panning.
     */
    private final Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {

        @Override
        public void onEvent(MapMoveEventInfo event) {
            if (event.getEvent() == MapScheduleEventType.START) {
                setKeepFit(false);
            } else if (event.getEvent() != MapScheduleEventType.ING && event.getEvent() == MapScheduleEventType.END) {

            }

        }

    };
    private void onClickDragView(){

    }


}
