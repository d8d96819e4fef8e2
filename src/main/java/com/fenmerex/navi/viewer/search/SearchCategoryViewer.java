/*
 * Shows the "search nearby" category grid and starts a nearby keyword search around a chosen
 * point. When the view is (re)created, appear binds the widgets and flattens the first-level
 * titles and their sub-category string arrays into one header/content list for a four-column grid.
 * On each navigation arrival it reads the page data and sets up the title, reverse-geocoding the
 * point when its city or address is missing. A tapped item sends a search to SearchController, and
 * the nested listener shows a loading dialog and then opens a result page. poi, pageType and
 * isInverseing are shared between the UI callbacks and the geocode and query callbacks.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.util.MyGridLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchMoreCategoryAdapter;
import com.ellaza.android.bean.search.RecycleViewItemDecoration;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.bean.search.SearchMoreCategoryContentBean;
import com.ellaza.android.bean.search.SearchMoreCategoryItemBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索更多分类viewer（搜周边）
 */

public class SearchCategoryViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set in appear only when the view changes; initNearbyList and onItemClick read resources
     * through it.
     */
    private Context m_context;
    private ViewGroup btn_back;
    private Button btn_title;
    private TextView txt_title;
    private RecyclerView rv_nearby_list;
    private SearchMoreCategoryAdapter adapter;
    /**
     * Flat adapter data holding one header item per first-level title, followed by its content
     * items; initNearbyList clears and rebuilds it.
     */
    private List<SearchMoreCategoryItemBean> list = new ArrayList<>();
    /**
     * One sub-category string array per first-level title, indexed by the same i as the
     * first-level array, so that array must not have more entries than this one or bgColor.
     */
    private int[] idArray = {R.array.fdnavi_nearby_second_category_custom,
            R.array.fdnavi_nearby_second_category_truck,
            R.array.fdnavi_nearby_second_category_go_out,
            R.array.fdnavi_nearby_second_category_food,
            R.array.fdnavi_nearby_second_category_hotel,
            R.array.fdnavi_nearby_second_category_travel,
            R.array.fdnavi_nearby_second_category_shopping,
            R.array.fdnavi_nearby_second_category_fun,
            R.array.fdnavi_nearby_second_category_life,
    };

    /**
     * Icons for the first group only, indexed by sub-item position j; j = 0 takes the 4S icon from
     * Search4sUtils instead, so images start being read at index 1.
     */
    private int[] imgArray = {
            R.drawable.fdnavi_ic_search_4s_small_portrait,
            R.drawable.fdnavi_ic_search_p_small_n_portrait,
            R.drawable.fdnavi_ic_search_gas_small_n_portrait,
            R.drawable.fdnavi_ic_search_logistics_portrait,
            R.drawable.fdnavi_ic_search_add_water_small_portrait,
            R.drawable.fdnavi_ic_search_detection_small_n_portrait,
            R.drawable.fdnavi_ic_search_hotel_small_portrait,
            R.drawable.fdnavi_ic_search_wc_small_portrait,
            R.drawable.fdnavi_ic_search_bank_small_portrait,
            R.drawable.fdnavi_ic_search_shopping_small_portrait,
            R.drawable.fdnavi_ic_search_entertainment_small_portrait,
    };

    /**
     * Header colour for each first-level title, indexed in step with idArray.
     */
    private int[] bgColor = {
            R.color.fdnavi_search_category_title_color1,
            R.color.fdnavi_search_category_title_color9,
            R.color.fdnavi_search_category_title_color2,
            R.color.fdnavi_search_category_title_color3,
            R.color.fdnavi_search_category_title_color4,
            R.color.fdnavi_search_category_title_color5,
            R.color.fdnavi_search_category_title_color6,
            R.color.fdnavi_search_category_title_color7,
            R.color.fdnavi_search_category_title_color8,
    };

    /**
     * Latest map centre fetched by getCenterPoiObj for a reverse-geocode lookup.
     */
    private Point mapCenter;
    /**
     * A single helper is shared by all lookups; onStop clears its listener.
     */
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    /**
     * Taken from page data; when true, onItemClick skips the offline-no-data check.
     */
    private boolean isNearby = false;
    /**
     * Guards against overlapping reverse-geocode lookups. It is set inside the lock in
     * getPoiobjByPoint and cleared by the geocode callback or onStop; volatile makes the
     * callback's write visible to later checks.
     */
    private volatile boolean isInverseing = false;
    /**
     * Last tapped keyword, passed on to the offline no-data page.
     */
    private String searchKey = "";

    /**
     * Both modes use the same layout; when landscape is supported, that layout is also registered
     * as the landscape content and layoutCount becomes 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_category;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_category;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_category;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Widget binding and list building run only when the content view changed. init runs on every
     * forward or back arrival, so poi, pageType and the title are refreshed from the current page
     * data each time.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P2005");
            m_context = GlobalUtil.getContext();
            bindView();
            initNearbyList();
        }
        if (isGoing() || isBacking()) {
            init();
        }
    }

    /**
     * initData must run first, because initTitle decides what to show from the poi it loads.
     */
    private void init() {
        initData();
        initTitle();
    }

    /**
     * Read when a search succeeds: 1 opens the result page for a result (request code 1001) as
     * page type 2, and any other value opens page type 1.
     */
    private int pageType;
    private String titleName;
    /**
     * Centre point of the nearby search; the reverse-geocode callback replaces it with a new
     * object.
     */
    private Poi poi;

    /**
     * When there is no page data, the previous poi, pageType and isNearby are kept as they are.
     */
    private void initData() {
        SearchCategoryPage.SearchCategoryPageData pageData = (SearchCategoryPage.SearchCategoryPageData) getPageData();
        if (pageData == null) {
            return;
        }
        poi = pageData.getReturnPoiObj();
        pageType = pageData.getPageType();
        isNearby = pageData.getIsNearby();
    }

    /**
     * Looks up the widgets in the current content view and routes the back and title buttons to
     * onClick.
     */
    private void bindView() {

        View view = getContentView();
        rv_nearby_list = (RecyclerView) view.findViewById(R.id.rv_nearby_list);
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        btn_title = (Button) view.findViewById(R.id.btn_title);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_back.setOnClickListener(this);
        btn_title.setOnClickListener(this);
    }


    /**
     * Coming from the search main page or the guide help page shows the fixed text title with no
     * lookup. Otherwise the clickable title is shown: a poi without a city waits for the geocode
     * callback to set the title, a poi with a city but no address shows its name now and geocodes
     * as well, and a complete poi just shows its name. With no usable poi, the map centre is
     * geocoded.
     */
    private void initTitle() {
        if (BackStackManager.getInstance().getPrev() instanceof SearchMainPage
                || BackStackManager.getInstance().getPrev() instanceof SystemGuideHelpPage) {
            btn_title.setVisibility(View.GONE);
            txt_title.setVisibility(View.VISIBLE);
        } else {
            btn_title.setVisibility(View.VISIBLE);
            txt_title.setVisibility(View.GONE);
            if (poi != null && poi.isAvailable()) {

                if (StringUtil.isEmpty(poi.getCity())) {//逆地理出结果查询
                    getPoiobjByPoint(poi.getPoint());
                } else if (StringUtil.isEmpty(poi.getAddress())) {//逆地理
                    updateTitle();
                    getPoiobjByPoint(poi.getPoint());
                } else {
                    updateTitle();
                }
            } else { //逆地理
                // The title is filled in later by the geocode callback through updateTitle.
                getCenterPoiObj();
            }
        }
    }

    /**
     * 更新title
     */
    private void updateTitle() {
        // Builds "搜索 <name> 周边" with only the poi name coloured; for a name "X", the span covers 0
        // to 1. poi and its name must be set before calling. goSearchMainPage later reads this
        // same text back as the input keyword.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.fdnavi_FD_C7));
        String title = poi.getName();
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces the previous title, so repeated calls do not pile up text before the
        // appends.
        btn_title.setText("搜索 ");

        btn_title.append(spannableString);
        btn_title.append(" 周边");
    }


    /**
     * Reads the first-level titles and, for each one, its sub-category array, adding a header
     * followed by its content items in order.
     */
    private void initNearbyList() {

        String[] firstArray = m_context.getResources().getStringArray(R.array.fdnavi_nearby_first_category);
        list.clear();


        // The bgColor and idArray lookups use i directly, so the first-level array defines how
        // many groups are built.
        for (int i = 0; i < firstArray.length; i++) {

            //添加父类标题
            list.add(new SearchMoreCategoryItemBean(true, firstArray[i], bgColor[i]));
            //子类
            String[] array = m_context.getResources().getStringArray(idArray[i]);
            for (int j = 0; j < array.length; j++) {
                // Only the first group shows icons: its first item is replaced by the 4S label and
                // image from Search4sUtils, and the rest use imgArray[j]. Every other group gets
                // icon 0 with icons hidden.
                if (i == 0) {
                    if (j == 0) {
                        list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(Search4sUtils.getString4s(), Search4sUtils.getImageDrawable(), true)));
                    } else {
                        list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(array[j], imgArray[j], true)));
                    }
                } else {
                    list.add(new SearchMoreCategoryItemBean(new SearchMoreCategoryContentBean(array[j], 0, false)));
                }
            }
        }
        // Index 0 is the first group's header, so index 1 is the 4S entry added at j = 0; [header,
        // 4S, item…] becomes [header, item…]. The size check keeps a list holding only a header
        // untouched.
        if (!Search4sUtils.isShow4S()) {
            //如果没数据或者只有头部不需要移除
            if (list != null && list.size() > 1) {
                list.remove(1);
            }
        }
        rv_nearby_list.setLayoutManager(new MyGridLayoutManager(m_context, 4));
        adapter = new SearchMoreCategoryAdapter(R.layout.fdnavi_fditem_search_more_category_content, R.layout.fdnavi_fditem_search_more_category_title, list);
        rv_nearby_list.setAdapter(adapter);
        // The decoration is added only when none exists, so rebuilding the list does not stack
        // spacing.
        if (rv_nearby_list.getItemDecorationCount() == 0) {
            rv_nearby_list.addItemDecoration(new RecycleViewItemDecoration());
        }
        adapter.setOnItemClickListener(this);
    }


    /**
     * Resetting the flag stops a lookup left pending at stop time from blocking the next
     * getPoiobjByPoint call.
     */
    @Override
    public void onStop() {
        super.onStop();
        myInverseGeocodeHelper.clearInverseGeocodeListener();
        isInverseing = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_title) {
            goSearchMainPage();
        }
    }

    /**
     * 跳转到搜边选择页面
     */
    private void goSearchMainPage() {
        // Hands the current title text, the nearby flag and the poi to the search main page, so
        // the search there runs around the same point.
        SearchMainPage searchMainPage = new SearchMainPage();
        searchMainPage.getPageData().setInputKeyword(btn_title.getText().toString());
        searchMainPage.getPageData().setIsNearby(true);
        searchMainPage.getPageData().setReturnPoiObj(poi);
        PageManager.go(searchMainPage);
    }

    /**
     * The search needs the poi's city. Without one, this starts a lookup of the map centre and
     * asks the user to retry, so the tap itself does not search. Results arrive in a new
     * SearchNearbyListener.
     */
    private void nearbySearch(String key, String code) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String ss = poi + "";
            Log.d(LogTag.QUERY, " -->> " + "" + ", poi = " + ss);
        }
        if (poi == null || StringUtil.isEmpty(poi.getCity())) {
            //中心点城市未知，重新逆地理
            getCenterPoiObj();
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
        } else {
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            searchInfoBean.setKeyWords(key);
            searchInfoBean.setVisitorSrc(code);
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> " + "" + " poi.getCity = " + poi.getCity());
            }
            searchInfoBean.setCity(poi.getCity());
            searchInfoBean.setUserNearby(true);
            searchInfoBean.setSearchPoint(poi.getPoint());
            searchInfoBean.setHistory(true);
            searchInfoBean.setUseLocation(true);
            SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new SearchNearbyListener());
            UDSEventManager.getInstance().addSearchNearbySelect(key);
        }
    }

    /**
     * Replaces mapCenter on every call, then geocodes it.
     */
    private void getCenterPoiObj() {
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        getPoiobjByPoint(mapCenter);
    }

    private void getPoiobjByPoint(Point point) {
        // The check and the set of isInverseing happen together under the lock, so two callers
        // cannot both start a query.
        synchronized (this) {
            // Returns without querying if a lookup is already running or the current poi already
            // has both an address and a city. In that case the existing poi is kept, even when a
            // different point is passed.
            if (isInverseing || (poi != null && poi.isAvailable() && !StringUtil.isEmpty(poi.getAddress()) && !StringUtil.isEmpty(poi.getCity()))) {
                return;
            }
            isInverseing = true;
        }
        if (Log.isLoggable(LogTag.INVERSE, 2)) {
            Log.d(LogTag.INVERSE, " -->> 开始逆地理");
            LogUtil.printConsole(" -->> 开始逆地理");
        }
        // On a non-null result, poi is replaced by the result's POI and named from the geocode
        // object. When that POI is not usable for navigation, the custom name "地图中心点" is set.
        // updateTitle is posted to the main handler because it touches views.
        myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {

            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {
                if (Log.isLoggable(LogTag.INVERSE, 3)) {
                    Log.i(LogTag.INVERSE, " SearchNearbyViewer -->> result = " + result);
                }
                if (result != null && result.getInverseGeocodeObject() != null) {
                    poi = result.toPOI();
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        String msg = " -->> inverseGeocode : poi = " + poi;
                        Log.d(LogTag.QUERY, msg);
                        LogUtil.printConsole(msg);
                    }
                    String name = result.getInverseGeocodeObject().getName();
                    poi.setName(name);
                    if (!poi.isNaviAvailable()) {
                        poi.setCustomName("地图中心点");
                    }
                    //刷新该页面
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle();
                        }
                    });
                }
                // Cleared even when the result or its object is null, so a failed lookup does not
                // block later ones.
                isInverseing = false;
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchMoreCategoryItemBean item = (SearchMoreCategoryItemBean) adapter.getItem(position);
        if (item.isHeader) return;
        TextView content = ((TextView) view.findViewById(R.id.item_txt));
        String key = content.getText().toString();
        searchKey = key;
        if (!isNearby && SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            //离线无数据，进入无数据显示界面
            goSearchOfflineNoDataPage();
            return;
        }
        if (key.equals(Search4sUtils.getString4s())) {
            if (key.equals(m_context.getResources().getString(R.string.fdnavi_fd_search_4s))) {
                nearbySearch(key, "1030");
            } else {
                nearbySearch4s(Search4sUtils.getString4s());

            }
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边类别搜_" + m_context.getResources().getString(R.string.fdnavi_fd_search_4s));
        } else {
            nearbySearch(key, "1030");
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边类别搜_" + key);
        }
    }

    /**
     * Records the keyword as a suggestion and opens result page type 1 flagged as nearby and 4S
     * with the current poi; no query is sent from here.
     */
    private void nearbySearch4s(String key) {
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setKeyword(key);
        SuggestionUtils.getInstance().addSuggestionToHttp(searchHistoryBean);
        SearchResultListPage resultPage = new SearchResultListPage();
        resultPage.getPageData().setPageType(1);
        resultPage.getPageData().setIsNearby(true);
        resultPage.getPageData().setIs4s(true);
        resultPage.getPageData().setReturnPoiObj(poi);
        PageManager.go(resultPage);
    }

    /**
     * 进入离线无数据页面
     */
    private void goSearchOfflineNoDataPage() {
        // Carries the keyword from the last tap, which onItemClick stores before calling this.
        SearchOfflineNoDataPage searchOfflineNoDataPage = new SearchOfflineNoDataPage();
        searchOfflineNoDataPage.getPageData().setInputKeyword(searchKey);
        PageManager.go(searchOfflineNoDataPage);
    }

    /**
     * Shows a loading dialog when the query starts, and onResult or a non-zero onEvent dismisses
     * it by the id saved in loadId.
     */
    public class SearchNearbyListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {

        /**
         * Id of the loading dialog opened in start.
         */
        private int loadId;

        @Override
        public void onResult(final QueryResponse queryResponse) {
            Loading.dismiss(loadId);
            if (queryResponse != null) {
                if (queryResponse instanceof NormalQueryResponse) {
                    final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
                    // A response that carries a current district marks its request with a caller
                    // parameter.
                    if (normalQueryResponse.getCurrentDistrict() != null) {
                        // 带有城市信息
                        normalQueryResponse.getCurrentRequest().putCallerParam(
                                "key_for_search_put_city", true);
                    }
                    if (normalQueryResponse.getStatusCode() == 0) {

                        NormalQueryRequest request = normalQueryResponse.getCurrentRequest();
                        // 根据callerParam判断是否记入历史
                        SearchController searchController = SearchController.InstanceHolder.searchController;
                        boolean isHistory = false;
                        // Defaults to false when the parameter is missing or not a Boolean, so
                        // nothing is saved to history then.
                        Object param = request.getCallerParam("isHistory");
                        if (param != null && param instanceof Boolean) {
                            isHistory = (boolean) param;
                        }
                        // 该查询结果是否需要添加到历史记录
                        if (isHistory) {
                            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                            searchHistoryBean.setKeyword(normalQueryResponse.getKeyWord());
                            searchHistoryBean.setLocation(normalQueryResponse.getCity());
                            // 添加到历史记录中
                            SuggestionUtils.getInstance().addSuggestionToHttp(searchHistoryBean);
                        }
                        // 判断条数是否为0条
                        if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                            ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                            return;
                        }
                        // Page navigation is posted to the main handler, because this callback
                        // shows toasts through the work-thread helper.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (pageType == 1) {
                                    SearchResultListPage resultPage2 = new SearchResultListPage();
                                    resultPage2.getPageData().setResponseObj(normalQueryResponse, true);
                                    resultPage2.getPageData().setChange(true);
                                    resultPage2.getPageData().setIsNearby(true);
                                    resultPage2.getPageData().setPageType(2);
                                    PageManager.goForResult(resultPage2, 1001);
                                } else {
                                    SearchResultListPage resultPage1 = new SearchResultListPage();
                                    resultPage1.getPageData().setResponseObj(normalQueryResponse, true);
                                    resultPage1.getPageData().setChange(true);
                                    resultPage1.getPageData().setIsNearby(true);
                                    resultPage1.getPageData().setPageType(1);
                                    PageManager.go(resultPage1);
                                }
                            }
                        });
                    }
                    // Runs for a non-zero status, or for status 0 with results, since the
                    // zero-result case has already returned.
                    if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                        ToastUtil.showToastInWorkThread(((NormalQueryResponse) queryResponse).getToastStr());
                    }
                } else {
                    ToastUtil.showToastInWorkThread("搜索失败，请重试!");
                }
            } else {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }

        @Override
        public void start(final NormalQueryRequest request) {
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {

                @Override
                public void onCancel() {
                    request.cancel();

                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int event) {
            if (event != 0) {
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }
}
