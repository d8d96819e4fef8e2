/*
 * Provides the nearby-search shortcut panel: category buttons run a nearby keyword search, and the
 * home, company, favorites and "more" entries open other pages. A category search needs the held
 * poi to carry a city. When it doesn't, nearbySearch starts an asynchronous reverse geocode
 * through getCenterPoiObj and getPoiobjByPoint, and the callback fills poi so that a later tap can
 * search. Results come back to SearchNearbyListener, which shows and dismisses the loading dialog,
 * records history and posts navigation to the result list on the global handler. Callers set
 * pageType and poi beforehand; pageType decides which page opens and whether it is opened for
 * result code 1001.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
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

/**
 * 搜索快捷入口
 */
public class SearchShortcutCategoryViewer extends MyBaseViewer implements
        View.OnClickListener {

    /**
     * Containers for the shortcut entries. They stay null until appear() calls bindView after a
     * view change, so every method that touches them needs that first.
     */
    private ViewGroup btn_4s, btn_park, btn_food, btn_gas, btn_hotel,
            btn_service, btn_wc, btn_collection, btn_home, btn_company,
            btn_more;
    /**
     * Set in initData from the global context; goHome and goCompany pass it to the favorites
     * query.
     */
    private Context m_context;
    /**
     * The place that searches are centred on. setPoi replaces it with a clone, and the
     * reverse-geocode callback replaces it with the geocoded result; it stays null until one of
     * them runs.
     */
    private Poi poi = null;
    /**
     * Set under the lock in getPoiobjByPoint but cleared without it, in the geocode callback and
     * in onStop; volatile makes those writes visible to the next check.
     */
    private volatile boolean isInverseing = false;
    private TextView txt_4s, txt_park, txt_food, txt_gas, txt_hotel, txt_service,
            txt_wc;
    private ImageView img_4s, img_park;
    /**
     * Compared against 2 and 3: 2 opens pages for result code 1001, and 3 makes home/company do
     * nothing when an address exists and makes "more" use page type 2.
     */
    private int pageType;// 进入此页面来源,普通页面进入还是地图页面进入
    /**
     * City of the last category search, handed to the result list as its current old city.
     */
    private String searchCity = null;
    /**
     * Keyword for the offline no-data page; it is assigned just before each call to
     * goSearchOfflineNoDataPage.
     */
    private String searchKey = "";
    /**
     * Refreshed on every getCenterPoiObj call; used only when poi has no available point.
     */
    private Point mapCenter;
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

    @Override
    protected void setMyViewerParam() {
        // One layout, inflated from this resource.
        myViewerParam.value = R.layout.fdnavi_fdsearch_shortcut_category;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // Views are rebound and the 4S/park choice is reapplied only when the view changed;
        // otherwise the fields keep their earlier references.
        if (isViewChange()) {
            init();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped before any analytics or
        // navigation.
        if (FDUtils.isFastClick()) {
            return;
        }
        // The 4S event is sent before any offline check, while the other categories send theirs
        // inside nearbySearch only after that check passes.
        if (v.getId() == R.id.btn_4s) {
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH",
                    "周边类别搜_" + GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s));
            nearbySearch4s();
        } else if (v.getId() == R.id.btn_park) {
            // The keyword is the label's visible text, so changing a label string changes the
            // query; every category passes "1030" as visitor source.
            nearbySearch(txt_park.getText().toString(),
                    "1030");
        } else if (v.getId() == R.id.btn_food) {
            nearbySearch(txt_food.getText().toString(),
                    "1030");
        } else if (v.getId() == R.id.btn_gas) {
            nearbySearch(txt_gas.getText().toString(), "1030");
        } else if (v.getId() == R.id.btn_hotel) {
            nearbySearch(txt_hotel.getText().toString(),
                    "1030");
        } else if (v.getId() == R.id.btn_service) {
            nearbySearch(txt_service.getText().toString(),
                    "1030");
        } else if (v.getId() == R.id.btn_wc) {
            this.nearbySearch(txt_wc.getText().toString(),
                    "1030");
        } else if (v.getId() == R.id.btn_more) {
            // The non-search entries only record their category name and navigate; none of them
            // needs poi to have a city.
            UDSEventManager.getInstance().addSearchCategory("更多");
            goNearby();
        } else if (v.getId() == R.id.btn_home) {
            UDSEventManager.getInstance().addSearchCategory("家");
            goHome();
        } else if (v.getId() == R.id.btn_company) {
            UDSEventManager.getInstance().addSearchCategory("公司");
            goCompany();
        } else if (v.getId() == R.id.btn_collection) {
            UDSEventManager.getInstance().addSearchCategory("收藏夹");
            goCollection();
        }
    }

    /**
     * 周边4s点搜索
     */
    private void nearbySearch4s() {
        // The offline page is only considered when the 4S label equals the default string. In
        // every other case the label is recorded as a suggestion and opens the result list in
        // nearby 4S mode with the current poi, which may be null.
        if (Search4sUtils.getString4s().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
            if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
                this.searchKey = Search4sUtils.getString4s();
                goSearchOfflineNoDataPage();
                return;
            }
        }
        // The 4S keyword is recorded as a suggestion before the result list opens, and no search
        // request is sent from here.
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setKeyword(Search4sUtils.getString4s());
        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);

        SearchResultListPage poiListPage = new SearchResultListPage();
        poiListPage.getPageData().setPageType(getPageType());
        poiListPage.getPageData().setIsNearby(true);
        poiListPage.getPageData().setIs4s(true);
        poiListPage.getPageData().setReturnPoiObj(poi);
        PageManager.go(poiListPage);
    }

    private void init() {
        // bindView must run first because initData reads the freshly bound views.
        bindView();
        initData();
    }

    private void bindView() {
        View contentView = getContentView();
        btn_4s = (ViewGroup) contentView.findViewById(R.id.btn_4s);
        btn_park = (ViewGroup) contentView.findViewById(R.id.btn_park);
        btn_food = (ViewGroup) contentView.findViewById(R.id.btn_food);
        btn_gas = (ViewGroup) contentView.findViewById(R.id.btn_gas);
        btn_hotel = (ViewGroup) contentView.findViewById(R.id.btn_hotel);
        btn_service = (ViewGroup) contentView.findViewById(R.id.btn_service);
        btn_wc = (ViewGroup) contentView.findViewById(R.id.btn_wc);
        btn_home = (ViewGroup) contentView.findViewById(R.id.btn_home);
        btn_collection = (ViewGroup) contentView.findViewById(R.id.btn_collection);
        btn_company = (ViewGroup) contentView.findViewById(R.id.btn_company);
        btn_more = (ViewGroup) contentView.findViewById(R.id.btn_more);

        txt_4s = (TextView) contentView.findViewById(R.id.txt_4s);
        img_4s = (ImageView) contentView.findViewById(R.id.img_4s);
        txt_food = (TextView) contentView.findViewById(R.id.txt_food);
        txt_gas = (TextView) contentView.findViewById(R.id.txt_gas);
        txt_hotel = (TextView) contentView.findViewById(R.id.txt_hotel);
        txt_wc = (TextView) contentView.findViewById(R.id.txt_wc);
        txt_service = (TextView) contentView.findViewById(R.id.txt_service);
        txt_park = (TextView) contentView.findViewById(R.id.txt_park);
        img_park = (ImageView) contentView.findViewById(R.id.img_park);

        // Park and 4S both get the listener, though initData leaves only one of them visible.
        btn_4s.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_gas.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        btn_service.setOnClickListener(this);
        btn_wc.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_company.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_park.setOnClickListener(this);
    }

    private void initData() {
        m_context = GlobalUtil.getContext();
        // 4S and park share one slot: exactly one trio of button, icon and label is visible, and
        // 4S takes its text and icon from Search4sUtils.
        if (!Search4sUtils.isShow4S()) {
            btn_4s.setVisibility(View.GONE);
            img_4s.setVisibility(View.GONE);
            txt_4s.setVisibility(View.GONE);
            btn_park.setVisibility(View.VISIBLE);
            img_park.setVisibility(View.VISIBLE);
            txt_park.setVisibility(View.VISIBLE);
        } else {
            btn_4s.setVisibility(View.VISIBLE);
            img_4s.setVisibility(View.VISIBLE);
            txt_4s.setVisibility(View.VISIBLE);
            btn_park.setVisibility(View.GONE);
            img_park.setVisibility(View.GONE);
            txt_park.setVisibility(View.GONE);
            txt_4s.setText(Search4sUtils.getString4s());
            img_4s.setBackgroundResource(Search4sUtils.getImageDrawable());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listener and resetting the flag lets the next tap start a fresh reverse
        // geocode; otherwise only the callback clears the flag.
        myInverseGeocodeHelper.clearInverseGeocodeListener();
        isInverseing = false;
    }

    private void getCenterPoiObj() {
        // A held available poi wins over the map centre: if poi is available but has no city, its
        // own point is geocoded, not the centre.
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        getPoiobjByPoint(poi != null && poi.isAvailable() ? poi.getPoint() : mapCenter);
    }

    /**
     * 根据点来获取poi信息
     *
     * @param point
     */
    private void getPoiobjByPoint(Point point) {
        // Check and set happen under one lock so only one reverse geocode runs at a time. The
        // early return also means that once poi holds an available result with a city, later
        // calls never query again, even if the map centre has moved.
        synchronized (this) {
            if (isInverseing) {
                return;
            }
            if ((poi != null && poi.isAvailable() && !StringUtil.isEmpty(poi.getCity()))) {
                return;
            }
            isInverseing = true;
        }
        // Level 2 is checked before writing debug output to both the log and the console.
        if (Log.isLoggable(LogTag.INVERSE, 2)) {
            Log.d(LogTag.INVERSE, " -->> 开始逆地理");
            LogUtil.printConsole(" -->> 开始逆地理");
        }
        myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {

                if (Log.isLoggable(LogTag.INVERSE, 3)) {
                    Log.i(LogTag.INVERSE,
                            " SearchNearbyViewer -->> result = " + result);
                }
                // On a null result or object, poi is left as it was but the flag is still cleared,
                // so the next category tap retries.
                if (result != null
                        && result.getInverseGeocodeObject() != null) {
                    // poi is replaced whole, then named after the geocode object; a result that
                    // isn't navigable also gets the custom centre-point name.
                    poi = result.toPOI();
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        String msg = " -->> inverseGeocode : poi = "
                                + String.valueOf(poi);
                        Log.d(LogTag.QUERY, msg);
                        LogUtil.printConsole(msg);
                    }
                    String name = result.getInverseGeocodeObject().getName();
                    poi.setName(name);

                    if (!poi.isNaviAvailable()) {
                        poi.setCustomName("地图中心点");
                    }
                }
                // Cleared outside the lock; the volatile field makes this visible to the next
                // locked check.
                isInverseing = false;
            }
        });
    }

    /**
     * 点击判断是否请求网络还是本地搜索
     *
     * @param keyWords
     */
    private void nearbySearch(String keyWords, String visitorSrc) {
        // The UDS category is recorded even for offline taps, while the analytics event below is
        // sent only when a search can go ahead.
        UDSEventManager.getInstance().addSearchCategory(keyWords);
        if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            this.searchKey = keyWords;
            goSearchOfflineNoDataPage();
            return;
        }

        UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH",
                "周边类别搜_" + keyWords);

        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String content = String.valueOf(this.poi);
            Log.d(LogTag.QUERY, " -->> , poi = " + content);
        }

        // A search needs a city. Without one, the first tap runs no search at all: it starts a
        // reverse geocode of the place held (of the map centre when there is none) and asks the
        // user to tap again once poi has been filled in.
        if (poi != null && !StringUtil.isEmpty(poi.getCity())) {
            // Only reached when poi has a city; the search is centred on poi's point, with nearby,
            // history and location flags set.
            SearchInfoBean bean = new SearchInfoBean();
            bean.setKeyWords(keyWords);
            bean.setVisitorSrc(visitorSrc);
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY,
                        " -->> poi.getCity = " + poi.getCity());
            }
            searchCity = poi.getCity();
            bean.setCity(searchCity);
            bean.setUserNearby(true);
            bean.setSearchPoint(poi.getPoint());
            bean.setHistory(true);
            bean.setUseLocation(true);
            // A new listener per search keeps its loadId separate: start shows the loading dialog,
            // and onResult or a failed onEvent dismisses it.
            SearchController.InstanceHolder.searchController.doSearch(bean,
                    new SearchNearbyListener());
        } else {
            getCenterPoiObj();
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
        }

    }

    /**
     * 搜索周边网络搜索监听器
     *
     */
    public class SearchNearbyListener implements QueryListener,
            PreQueryListener, Listener.GenericIntListener {

        /**
         * Handle from Loading.showWithCancelListener in start, used to dismiss that same dialog.
         */
        private int loadId;

        @Override
        public void onResult(final QueryResponse response) {
            // Dismissed first so that every branch below, including the null response, closes the
            // loading dialog.
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil
                        .showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (response instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;

                // When the response names a current district, the request is flagged with
                // "key_for_search_put_city".
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    normalQueryResponse.getCurrentRequest().putCallerParam(
                            "key_for_search_put_city", true);
                }

                if (normalQueryResponse.getStatusCode() == 0) {// 返回成功
                    NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    SearchController searchController = SearchController.InstanceHolder.searchController;
                    Object isHis = currentRequest
                            .getCallerParam("isHistory");
                    // Only a Boolean caller param counts; a missing value or any other type means
                    // no history is recorded.
                    final boolean isHistory = isHis != null
                            && isHis instanceof Boolean ? (boolean) isHis
                            : false;
                    if (isHistory) {
                        /*** 添加搜索历史 *****/
                        SearchHistoryBean historyBean = new SearchHistoryBean();
                        historyBean.setKeyword(normalQueryResponse.getKeyWord());
                        historyBean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(
                                historyBean);
                    }

                    // Navigation is posted to the global handler; if no pois arrived, nothing
                    // opens and only the toast below is shown.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (normalQueryResponse.getPois() != null
                                    && normalQueryResponse.getPois().size() > 0) {

                                // From the map (type 2) the list is opened for result code 1001
                                // with type 2; any other type opens it normally, keeping the
                                // current type.
                                if (getPageType() == 2) {// 从地图页面进来
                                    SearchResultListPage poiListPage = new SearchResultListPage();
                                    poiListPage.getPageData().setResponseObj(normalQueryResponse,
                                            true);
                                    poiListPage.getPageData().setChange(true);
                                    poiListPage.getPageData().setPageType(2);
                                    poiListPage.getPageData().setIsNearby(true);
                                    poiListPage.getPageData().setCurrentOldCity(searchCity);
                                    PageManager.goForResult(poiListPage, 1001);
                                } else {
                                    SearchResultListPage poiListPage = new SearchResultListPage();
                                    poiListPage.getPageData().setResponseObj(normalQueryResponse,
                                            true);
                                    poiListPage.getPageData().setChange(true);
                                    poiListPage.getPageData().setPageType(getPageType());
                                    poiListPage.getPageData().setIsNearby(true);
                                    poiListPage.getPageData().setCurrentOldCity(searchCity);
                                    PageManager.go(poiListPage);
                                }
                            }
                        }
                    });
                }
                // Runs whatever the status code: a server toast takes precedence, otherwise an
                // empty or null poi list shows the empty message. With status 0, five pois and no
                // toast, the list opens silently.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToastInWorkThread(normalQueryResponse
                            .getToastStr());
                } else {
                    if (normalQueryResponse.getPois() == null
                            || normalQueryResponse.getPois().size() <= 0) {
                        ToastUtil
                                .showToastInWorkThread(R.string.fdnavi_search_list_empty);
                    }
                }
            } else {
                // Any response that isn't a NormalQueryResponse is reported as a failed search.
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
            }
        }

        @Override
        public void start(final NormalQueryRequest request) {
            // Cancelling the loading dialog cancels the request it belongs to.
            loadId = Loading.showWithCancelListener(
                    new Loading.OnLoadingCancelListener() {
                        @Override
                        public void onCancel() {
                            request.cancel();
                        }
                    }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int what) {
            // Any non-zero event is treated as failure: the dialog is dismissed and the empty-list
            // message is shown.
            if (what != 0 /* SUCCESS */) { // 搜索失败后
                Loading.dismiss(loadId);
                ToastUtil
                        .showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }

    private void goCollection() {
        // Page type 2 maps to favorites type 1, opened for result 1001; every other type maps to 0
        // and opens normally.
        FavoritePage page = new FavoritePage();
        if (getPageType() == 2) {
            page.getPageData().setPageType(1);
            PageManager.goForResult(page, 1001);
        } else {
            page.getPageData().setPageType(0);
            PageManager.go(page);
        }
    }

    private void goHome() {
        // With a stored, available address, type 2 opens the selected-poi page for result 1001,
        // type 3 does nothing and other types open the content page. Otherwise the point chooser
        // opens for result code 2, with type 100002 from the map or 3 elsewhere.
        Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(m_context,
                1, true);
        if (homePoi != null && homePoi.isAvailable()) {
            if (getPageType() == 2) {
                MapPoiSelectedPage page = new MapPoiSelectedPage();
                page.getPageData().setPoi(homePoi);
                PageManager.goForResult(page, 1001);
            } else if (getPageType() != 3) {
                MapPoiContentPage page = new MapPoiContentPage();
                page.getPageData().setPoi(homePoi);
                PageManager.go(page);
            }

        } else {// 进入家设置页面
            ChoosePointPage page = new ChoosePointPage();
            if (getPageType() == 2) {
                page.getPageData().setType(100002);
            } else {
                page.getPageData().setType(3);
            }
            PageManager.goForResult(page, 2);
        }
    }

    private void goCompany() {
        // Mirrors goHome with query value 2, chooser types 100003 or 4, and result code 3.
        Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(
                m_context, 2, true);
        if (companyPoi != null && companyPoi.isAvailable()) {
            if (getPageType() == 2) {
                MapPoiSelectedPage page = new MapPoiSelectedPage();
                page.getPageData().setPoi(companyPoi);
                PageManager.goForResult(page, 1001);
            } else if (getPageType() != 3) {
                MapPoiContentPage page = new MapPoiContentPage();
                page.getPageData().setPoi(companyPoi);
                PageManager.go(page);
            }
        } else {// 进入公司设置页面
            ChoosePointPage page = new ChoosePointPage();
            if (getPageType() == 2) {
                page.getPageData().setType(
                        100003);
            } else {
                page.getPageData().setType(
                        4);
            }
            PageManager.goForResult(page, 3);
        }
    }

    public void setPoi(Poi poi) {
        // A null argument is ignored, so the earlier poi stays in place.
        if (poi != null) {
            this.poi = Poi.clonePOI(poi);
        }
    }

    private void goNearby() {
        // Page type 2 maps to 1 for result 1001, 3 maps to 2, and anything else to 0; every branch
        // passes poi, which may be null.
        SearchCategoryPage page = new SearchCategoryPage();
        if (getPageType() == 2) {
            page.getPageData().setPageType(1);
            page.getPageData().setReturnPoiObj(poi);
            PageManager.goForResult(page, 1001);
        } else if (getPageType() == 3) {
            page.getPageData().setPageType(2);
            page.getPageData().setReturnPoiObj(poi);
            PageManager.go(page);
        } else {
            page.getPageData().setPageType(0);
            page.getPageData().setReturnPoiObj(poi);
            PageManager.go(page);
        }
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 隐藏家和公司入口
     */
    public void hideHomeAndCompany() {
        // Call only after appear() has bound the views, since these fields are assigned in
        // bindView.
        btn_home.setVisibility(View.GONE);
        btn_company.setVisibility(View.GONE);
    }

    /**
     * 离线无数据页面
     */
    private void goSearchOfflineNoDataPage() {
        // searchKey must be set by the caller first; both callers assign it just before this call.
        SearchOfflineNoDataPage offlinePage = new SearchOfflineNoDataPage();
        offlinePage.getPageData().setInputKeyword(searchKey);
        PageManager.go(offlinePage);
    }

}
