/*
 * Shows a page of electronic-eye search results as a list beside a map and keeps the map's POI
 * markers in step with the page shown. On first display, init binds the views, reads the current
 * response from the page's SearchHelper, builds the adapter and fits the map to the points. Paging
 * moves a zero-based currentPage: cached pages come from searchHelper.getResponse, and new pages
 * arrive through the SearchHelper success listener. Each page change rewrites poiList in place,
 * refreshes the adapter and redraws the overlays. A ShifterListener and camera animations then fit
 * the map to the visible center area.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeSearchResultListAdapter;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.ParkPortOverlayHelper;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingElectronicSearchResultListViewer extends MyBaseViewer implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.UpFetchListener,
        SwipeRefreshLayout.OnRefreshListener,
        InjectViewListener

{
    /**
     * 构造函数的连接点，交给切面做注入预处理
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        // Built once per class; the join point from INIT_JOIN_POINT is handed to the aspect when
        // each instance finishes constructing.
        Factory factory = new Factory("SettingElectronicSearchResultListViewer.java",
                SettingElectronicSearchResultListViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
                factory.makeConstructorSig("1",
                        "com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer", "", "", ""), 104);
    }

    /**
     * 由切面创建的注入器
     */
    private InjectViewListener viewInjector;
    /**
     * Zero-based index of the result page on display; it is reset to 0 in initData and moved by
     * the paging methods and the search listener.
     */
    private int currentPage;
    /**
     * List instance handed to the adapter. After initAdapter it is only cleared and refilled in
     * place, so the adapter keeps seeing the same object.
     */
    private ArrayList<Poi> poiList;
    /**
     * Copy of the first page, used by loadUpData when paging back to page 0.
     */
    private ArrayList<Poi> initPoiList;
    private String title;//搜索的关键字
    private String city;
    private boolean isEmpty;
    /**
     * Total result count from the first response; it fills the load-all button text.
     */
    private int totalPoiNum;
    /**
     * 是否适配地图,需要外部设置
     */
    private boolean keepFit;
    /**
     * Bounding box of all current POI points, rebuilt by each adjustMap4Area call; null when
     * poiList is empty.
     */
    private Rect mapRect;
    private EleEyeSearchResultListAdapter adapter;
    private ImageView btn_back;
    private RecyclerView search_result_list;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView txt_searchKey;
    private ImageView btn_close;
    private Button btn_load_more;
    private ViewGroup ll_content;
    private ViewGroup rel_search_map_center;
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    /**
     * 相机管理类
     */
    private final MapCameraManager mapCameraManager;
    private PoiOverlaySetManager overlayManager;
    /**
     * 选中的item,如果选中单独的item，值为item的index；如果主动移动地图为-1；
     */
    private int selectedPoiIndex;
    /**
     * Latest ShifterListener installed. A listener acts only while it is still the value of this
     * field.
     */
    private Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> preDrawListener;
    private Context m_context;
    /**
     * Source of cached page responses and further page requests; taken from the page data in
     * initData.
     */
    private SearchHelper searchHelper;
    /**
     * 数据改变，update地图
     */
    private Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {

        @Override
        public void onEvent(SearchHelper.SearchEventInfo searchEventInfo) {
            // A successful search result is treated as the next page: the counter moves forward
            // first, so the toast and cached-page logic see the new index.
            onSearchSuccessListener(searchEventInfo.getResponse());
        }

        public void onSearchSuccessListener(NormalQueryResponse response) {
            if (isNeedUse()) {
                return;
            }
            currentPage++;
            addResponseInAdapter(response);
            updateMap();
        }
    };
    /**
     * 地图移动事件
     */
    private Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
        // A map move that starts clears keepFit, so the map is no longer considered fitted to the
        // results.
        @Override
        public void onEvent(MapMoveEventInfo event) {
            if (event.getEvent() == MapScheduleEventType.START) {
                setKeepFit(false);
            } else if (event.getEvent() == MapScheduleEventType.ING) {
            } else if (event.getEvent() == MapScheduleEventType.END) {
            }
        }
    };
    /**
     * Tracks the selected map marker. cm remembers the last selected mark so its icons can be
     * reset when another is selected.
     */
    private Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        private CommonMark cm = null;
        private int zLevel = 0;

        @Override
        public void onEvent(CommomMarkEventInfo event) {
            // onStop nulls this field on back navigation. Any later events reaching this object
            // then return here.
            if (mapPoiListener == null) {
                return;
            }
            CommonMark commonMark = event.getCommonMark();
            if (event.getEvent() == MarkEventType.DESELECT) {// 取消选中
            } else if (event.getEvent() == MarkEventType.SELECT) {// 选中
                // Selecting the same mark again skips the icon swap, but the park ports below are
                // still drawn.
                if (cm != commonMark) {
                    if (cm != null) {
                        // 这里反选后图标恢复成原来的
                        cm.setIcon(2003,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setSelectIcon(2003,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setzLevel(zLevel);
                    }
                    // 显示选中的
                    if (((Poi) commonMark.getOrigin()).getOftenAddressTrench() == 1) {
                        commonMark.setIcon(
                                2009,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        commonMark
                                .setSelectIcon(
                                        2009,
                                        CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    } else if (((Poi) commonMark.getOrigin())
                            .getOftenAddressTrench() == 2) {
                        commonMark.setIcon(
                                2010,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        commonMark.setSelectIcon(
                                2010,
                                CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    } else {
                        initCommonMark(commonMark);
                    }
                    // Raises the selected mark's z-level above the others. The previous mark gets
                    // back the stored zLevel value above.
                    commonMark.setzLevel(28200);
                    cm = commonMark;
                }
                ParkPortOverlayHelper.InstanceHolder.parkPortOverlayHelper.drawParkPorts((Poi) this.cm.getOrigin());
            } else if (event.getEvent() == MarkEventType.CLICK) {// 单击
                if (isNeedUse()) {
                    return;
                }
                if (BackStackManager.getInstance().isCurrentPage(getPage())) {
                    Poi origin = (Poi) commonMark.getOrigin();
                    poiList.indexOf(origin);
                }
            }
        }
    };

    /**
     * Fields are set inside try so the aspect's pretreatment runs in finally even if a step
     * throws. The move listener is registered here on the camera singleton, before any view
     * exists.
     */
    public SettingElectronicSearchResultListViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        try {
            poiList = new ArrayList<>();
            initPoiList = new ArrayList<>();
            keepFit = false;
            mapCameraManager = MapCameraManager.getInstance();
            overlayManager = MapPoiOverlaySetManager.getMapPoisInstance();
            selectedPoiIndex = 0;
            mapCameraManager.addMoveListener(moveListener);
        } finally {
            SettingElectronicSearchResultListViewerAspect.aspectOf().pretreatment(point);
        }
    }

    /**
     * The injector is created lazily and shared with injectViewToSubViewer, so whichever method is
     * called first creates it.
     */
    @Override
    public void injectView() {
        if (viewInjector == null) {
            viewInjector = SettingElectronicSearchResultListViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = SettingElectronicSearchResultListViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    @Override
    protected void setMyViewerParam() {
        /**获取目前支持的是否分屏*/
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdele_eye_search_result_list;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdele_eye_search_result_list;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdele_eye_search_result_list;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Each step is gated by a lifecycle check from the base viewer. The location button is
        // bound only on first viewer init, init runs on view init, and the zoom and scale views
        // are re-attached when the view changes.
        if (isInitViewer()) {//初始化 界面追加
            //地图 回到当前位置
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }
        //显示 界面  初始化界面的东西   定位数据
        if (isInitView()) {
            init();
        }
        if (isViewChange()) {
            addZoomView();
        }
        if (isGoing()) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }
    }

    /**
     * Order matters: bindView must run before initData sets text on its views. initData replaces
     * poiList before initAdapter wraps it. The map is fitted only after the list exists.
     */
    private void init() {
        bindView();
        initData();
        initAdapter();
        adjustMap4Area();
        appearMap();
    }

    private void bindView() {
        View contentView = getContentView();
        // Views are looked up and listeners attached in every orientation.
        btn_back = (ImageView) contentView.findViewById(R.id.btn_back);
        search_result_list = (RecyclerView) contentView.findViewById(R.id.search_result_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        txt_searchKey = (TextView) contentView.findViewById(R.id.txt_searchKey);
        btn_close = (ImageView) contentView.findViewById(R.id.btn_close);
        btn_load_more = (Button) contentView.findViewById(R.id.btn_load_all);
        ll_content = (ViewGroup) contentView.findViewById(R.id.ll_content);
        rel_search_map_center = (ViewGroup) contentView.findViewById(R.id.rel_search_map_center);
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_load_more.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The string resource is a format with one placeholder; for example, a total of 42 gives
        // that text with 42 inserted.
        m_context = GlobalUtil.getContext();
        //缓存数据填充的是 全局缓存的 Response   通过响应对象 填充 对应的数据
        searchHelper = getPageData().getSearchHelper();
        searchHelper.addSearchSuccessListener(listener);
        currentPage = 0;
        parserResponse(searchHelper.getCurrentResponse());
        txt_searchKey.setText(title);
        String totalNumFormat = m_context.getString(R.string.fdnavi_fd_search_poi_total_num);
        btn_load_more.setText(String.format(totalNumFormat, totalPoiNum));
        // Pull-to-refresh loads the previous page, so it starts disabled on page 0.
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void initAdapter() {
        adapter = new EleEyeSearchResultListAdapter(poiList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this);
        // Load-more requests go to onLoadMoreRequested, which forwards to loadMore.
        adapter.setEnableLoadMore(true);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setAdapter(adapter);
        search_result_list.setLayoutManager(manager);
    }

    private void addZoomView() {
        // The zoom and scale viewers are created only once. Later view changes just move their
        // existing content views into this layout.
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout relativeLayout = (RelativeLayout) getContentView()
                .findViewById(R.id.rel_search_map_center);
        View mapZoomViewerContentView = mapZoomViewer.getContentView();
        View mapScaleViewerContentView = mapScaleViewer.getContentView();
        // Each content view can have only one parent, so both are removed from any previous
        // container before being added here. The removal happens only when both have a parent.
        if (mapZoomViewerContentView.getParent() != null
                && mapScaleViewerContentView.getParent() != null) {
            ((ViewGroup) mapZoomViewerContentView.getParent())
                    .removeView(mapZoomViewerContentView);
            ((ViewGroup) mapScaleViewerContentView.getParent())
                    .removeView(mapScaleViewerContentView);
        }
        // Zoom control sits at bottom-right and the scale bar at bottom-left of the map center
        // area, with margins from dimension resources.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        RelativeLayout.LayoutParams ScaleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ScaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ScaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ScaleParams.setMargins(LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0,
                0, LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        relativeLayout.addView(mapZoomViewerContentView, params);
        relativeLayout.addView(mapScaleViewerContentView, ScaleParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {// 返回
            PageManager.back();
        } else if (v.getId() == R.id.btn_set_dest) {// 设为终点
            setDest();
        } else if (v.getId() == R.id.btn_close) {
            backToMap();
        } else if (v.getId() == R.id.btn_load_all) {
            loadAll();
        } else if (v.getId() == R.id.ll_content) {

        }
    }

    /**
     * 展开完整的结果列表
     */
    private void loadAll() {
        // Turns the collapsed summary into the full list: the list shows, the load-all button
        // hides, and the list fills the parent below a top margin over a solid background.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        btn_load_more.setVisibility(View.GONE);
        ll_content.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, LayoutUtils
                .getPxByDimens(R.dimen.fdnavi_space_7), 0, 0);
        mSwipeRefreshLayout.setLayoutParams(layoutParams);
        getContentView().setBackgroundColor(
                m_context.getResources().getColor(
                        R.color.fdnavi_search_main_bg_color));
    }

    /**
     * 加载更多,代理
     */
    private void loadMore() {
        mSwipeRefreshLayout.setEnabled(true);
        // Pages below the last response's page count are already cached and are served locally.
        // Past that, a new request is made and its result arrives through listener. Example: with
        // a page count of 3, currentPage 0 or 1 loads cached page 1 or 2, and currentPage 2 calls
        // nextPage.
        if (currentPage < searchHelper.getLastResponse().getPageNumInfo().getPageNum() - 1) {
            loadNextData();
        } else {
            searchHelper.nextPage();
        }
    }

    private void backToMap() {
        PageManager.go(new BrowseMapPage());
    }

    @Override
    public SearchResultListPage.SearchResultPageData getPageData() {
        // Throws ClassCastException if the page supplies page data of a different type.
        return (SearchResultListPage.SearchResultPageData) super.getPageData();
    }

    private void parserResponse(NormalQueryResponse response) {
        // poiList takes a copy of the response's list. initPoiList keeps a separate copy of the
        // first page so loadUpData can restore it. isEmpty is true for any non-zero status code.
        poiList = new ArrayList<>(response.getPois());
        initPoiList.addAll(response.getPois());
        title = response.getKeyWord();
        city = response.getCity();
        isEmpty = response.getStatusCode() != 0;
        totalPoiNum = response.getPageNumInfo().getTotleCount();
    }

    private void setDest() {
        // The adapter's selected index must be a valid position in poiList.
        int selectedIndex = adapter.getSelectedIndex();
        Poi poi = poiList.get(selectedIndex);
        // 直接让算路
        RouteUtils.getInstance().toThisPoint(poi);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                 int position) {
        if (view.getId() == R.id.btn_go_there) {// 设为终点
            setDest();
        } else if (view.getId() == R.id.btn_phone) {
        }
    }

    private void addResponseInAdapter(NormalQueryResponse response) {
        ArrayList<Poi> poisList = response.getPois();
        // Refilled in place rather than reassigned, so the adapter keeps observing the same list.
        poiList.clear();
        poiList.addAll(poisList);
        adapter.notifyDataSetChanged();
        search_result_list.scrollToPosition(0);
        // The adapter is told that more may follow only when this page is not the last and has at
        // least one POI. Otherwise loading ends.
        if (!response.getPageNumInfo().isLastPage() && response.getPois() != null && !(response.getPois().size() == 0)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // The toast shows a one-based page number, for example currentPage 2 gives page 3.
        ToastUtil.showToastShort(String.format("当前第%s页", (currentPage + 1) + ""));
    }

    /**
     * Runs on the map-move message: the list collapses and the button switches to the load-more
     * text.
     */
    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void hideResultList() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        btn_load_more.setText(R.string.fdnavi_fd_search_load_more);
    }

    /**
     * 加载下面的数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Enabling refresh lets the user pull back to the earlier page once past page 0.
        mSwipeRefreshLayout.setEnabled(true);
        loadMore();
    }

    /**
     * 加载上面的数据
     */
    @Override
    public void onUpFetch() {
        loadUpData();
        updateMap();
    }

    private void loadUpData() {
        // The counter is decremented before the check. On page 0 nothing is reloaded.
        currentPage--;
        if (currentPage < 0) {
            return;
        }
        // Page 0 is restored from initPoiList instead of the helper's cache, and refresh is
        // disabled again since there is no earlier page.
        if (currentPage == 0) {
            poiList.clear();
            poiList.addAll(initPoiList);
            adapter.notifyDataSetChanged();
            search_result_list.scrollToPosition(0);
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            addResponseInAdapter(searchHelper.getResponse(currentPage));
        }
    }

    /**
     * 加载下一页,代理
     */
    private void loadNextData() {
        currentPage++;
        // The counter is incremented before the bound check. Example: with a page count of 3,
        // moving to 3 returns without loading.
        if (currentPage > searchHelper.getLastResponse().getPageNumInfo().getPageNum() - 1) {
            return;
        }
        // The runnable reads currentPage when it runs, not when it is posted.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> 监听器2已经调用了");
                }
                addResponseInAdapter(searchHelper
                        .getResponse(currentPage));
                updateMap();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped right away, since loadUpData updates the list before
        // returning.
        loadUpData();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 页面可见，使适配地图
     */
    private void appearKeepFit() {
        // Refits only when the viewer is neither going nor backing and the map was last left
        // fitted, with keepFit still true.
        if (!isGoing() && !isBacking() && isKeepFit()) {
            adjustMap4Area();
        }
    }

    public boolean isKeepFit() {
        return keepFit;
    }

    public void setKeepFit(boolean keepFit) {
        this.keepFit = keepFit;
    }

    private void adjustMap4Area() {
        mapRect = null;
        // The box grows one point at a time with Rect.union. Example: points (10,20) and (30,5)
        // give Rect(10,5,30,20). A single POI gives a zero-size box.
        for (Poi poi : poiList) {
            Point point = poi.getPoint();
            if (mapRect == null) {
                mapRect = new Rect(point.x, point.y, point.x, point.y);
            } else {
                mapRect.union(point.x, point.y);
            }
        }
        // An empty list leaves mapRect null and returns before poiList.get, so no index lookup
        // happens.
        if (mapRect == null) {
            return;
        }
        // ShifterListener负责根据地图大小以及视图大小来适配地图
        preDrawListener = new ShifterListener(mapRect);
        // ViewAlignmentShifter负责监听视图状态的变化，视图宽高发生变化才能触发更新
        ViewAlignmentShifter.getInstance().addListenerToPassTime(preDrawListener);
        final Poi poi = poiList.get(selectedPoiIndex);
        // Marks are looked up by the POI's generated key, so this only finds a mark once the
        // overlay set contains that POI.
        CommonMark<Poi> find = overlayManager.find(poi.generateKey());
        if (find != null) {
            // 设置选中状态，便于离开后，回来时，仍然选中
            find.setSelect(true);
        }
    }

    /**
     * 选中后调整地图
     */
    private void adjustMap4Point() {
        if (poiList.isEmpty()) {
            return;
        }
        final Poi poi = poiList.get(selectedPoiIndex);
        final CommonMark<Poi> cm = overlayManager.find(poi.generateKey());
        if (cm != null) {
            // 设置选中状态，便于离开后，回来时，仍然选中
            cm.setSelect(true);
            // When isGoing is true the camera animates to a fixed zoom centered on the mark.
            // Otherwise the mark itself recenters the map.
            if (isGoing()) {
                mapCameraManager
                        .doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                            @Override
                            public void onEvent(
                                    MapAnimationEventInfo animationEventInfo) {
                                if (animationEventInfo.getEvent() == MapAnimationEventType.START) {
                                    mapCameraManager.setZoomLevel(13.01F);
                                    mapCameraManager.setWorldCenter(cm
                                            .getPoint());
                                } else if (animationEventInfo.getEvent() == MapAnimationEventType.END) {
                                }
                            }
                        });
            } else {
                cm.moveCenter();
            }
        }
    }

    private void appearMap() {
        // Registers the marker listener and draws poiList. A selectedPoiIndex of -1 fits all
        // points, and any other index centers on that POI.
        overlayManager.addListener(mapPoiListener);
        overlayManager.setAll(poiList);
        if (selectedPoiIndex == -1) {
            //非点形式要先适配地图，进行选中
            adjustMap4Area();
        } else {
            //点形式，先进行选中，再调整选中
            adjustMap4Point();
        }
    }

    private void updateMap() {
        // Clears and redraws all overlays for the new page, then resets the selection to the first
        // POI and fits the map to the whole page.
        overlayManager.clearAll();
        overlayManager.setAll(poiList);
        selectedPoiIndex = 0;
        adjustMap4Area();
    }

    private void initCommonMark(CommonMark cm) {
        // The icon depends on which page is current in the back stack: 2001 on a
        // SearchResultListPage, 2004 otherwise.
        if (BackStackManager.getInstance().getCurrent() instanceof SearchResultListPage) {
            cm.setIcon(2001,
                    CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
            cm.setSelectIcon(2001,
                    CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        } else {
            cm.setIcon(2004,
                    CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
            cm.setSelectIcon(2004,
                    CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Overlays are cleared when navigating away in either direction. Only on back is the
        // marker listener disabled, by nulling the field it checks.
        if (isGoing() || isBacking()) {
            overlayManager.clearAll();
        }
        if (isBacking()) {
            mapPoiListener = null;
        }
    }

    /**
     * Fits the camera to a captured world rectangle once the view layout reports a change. It is
     * installed through ViewAlignmentShifter by adjustMap4Area.
     */
    private class ShifterListener implements
            Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> {
        private final Rect mapRect;

        public ShifterListener(Rect mapRect) {
            this.mapRect = mapRect;
        }

        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo shifterEventInfo) {
            // Only the most recently installed ShifterListener acts, and only once. adjustMap4Area
            // installs a fresh one, and this one clears the field after scheduling its animation.
            if (preDrawListener == this) {
                final Rect screenRect = new Rect();
                // The target is the on-screen area of the map center container, measured when the
                // event fires, so the fit matches the current layout.
                rel_search_map_center.getGlobalVisibleRect(screenRect);
                mapCameraManager
                        .doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

                            @Override
                            public void onEvent(
                                    MapAnimationEventInfo animationEventInfo) {
                                // The camera is set to elevation 90 before fitting mapRect into
                                // screenRect. keepFit is set true only when the animation ends; a
                                // move starting clears it again through moveListener.
                                if (animationEventInfo.getEvent() == MapAnimationEventType.START) {
                                    mapCameraManager.setElevation(90F);
                                    mapCameraManager.fitWorldAreaToRect(mapRect,
                                            screenRect);
                                } else if (animationEventInfo.getEvent() == MapAnimationEventType.END) {
                                    // 适配地图
                                    setKeepFit(true);
                                }
                            }
                        });
                preDrawListener = null;
            }
        }
    }
}
