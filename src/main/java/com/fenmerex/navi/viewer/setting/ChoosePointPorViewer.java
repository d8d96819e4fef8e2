/*
 * Lets the user pick a point to save as a favorite, home or company entry, chosen by the page type
 * read from ChoosePointPage. With an empty search box the list shows saved history POIs; typing
 * swaps in one matching history entry followed by keyword suggestions, and submitting runs a full
 * search whose results open a city-distribution or result-list page. A list row, the map-pick
 * button or the my-location button either opens the map selection page for a result or goes
 * through addPoint, which runs the FavoriteUtils check for the type and then returns through
 * goPage. dataList is the adapter's own backing list, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加收藏夹选点界面
 * */

public class ChoosePointPorViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {
    //历史数据List
    private ArrayList<Object> dataList = new ArrayList<>();
    //输入内容
    private EditText edt_search;
    //回退按钮
    private RelativeLayout btn_back;
    //清空搜索框内容
    private ImageView btn_clear;
    //常规检索button
    private TextView btn_search;
    //我的位置
    private LinearLayout btn_my_location;
    //地图选点
    private LinearLayout btn_map_choose;
    //RecyclerView
    private RecyclerView rv_history;
    //RecyclerViewAdapter
    private HistoryAdapter historyAdapter;
    /**
     * Created once in appear and used only to post suggestion results; it is null until appear has
     * run.
     */
    Handler handler;

    /**
     * Latest keyword sent to search or suggestion; suggestion replies whose highlight text differs
     * from it are dropped as stale.
     */
    private String searchKeyWord = null;
    /**
     * City name from the map center, set by getCenterPoiObj and setSuggestKey; when null,
     * normalSearch falls back to a fixed city and no search point.
     */
    private String searchCity = null;
    private boolean isRefresh = false;
    /**
     * Page type, re-read on every appear; addPoint, goPage and the result pages all branch on it.
     */
    private int type;

    private String key;

    Poi homePoi, companyPoi;

    //跳转回传参数
    public static final int REQUESTCODE_FAVORITE_POI = 1001;

    /**
     * The same layout is used in both orientations; only layoutCount changes, 2 when landscape is
     * supported and 1 otherwise.
     */
    @Override
    protected void setMyViewerParam() {

        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_choose_point_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Type is refreshed on every appear, but views, listeners and the adapter are wired only on
     * the first one, when isInitView() is true.
     */
    @Override
    public void appear() {
        type = ((ChoosePointPage) getPage()).getPageData().getType();
        if (isInitView()) {

            View contentView = this.getContentView();

            btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
            btn_search = (TextView) contentView.findViewById(R.id.btn_search);
            btn_my_location = (LinearLayout) contentView.findViewById(R.id.btn_my_location);
            btn_map_choose = (LinearLayout) contentView.findViewById(R.id.btn_map_choose);
            rv_history = (RecyclerView) contentView.findViewById(R.id.rv_history);
            edt_search = (EditText) contentView.findViewById(R.id.edt_search);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            btn_back.setOnClickListener(this);
            btn_map_choose.setOnClickListener(this);
            btn_my_location.setOnClickListener(this);
            btn_search.setOnClickListener(this);
            rv_history.setOnTouchListener(this);
            btn_clear.setOnClickListener(this);
            edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                // Always returns true so the IME action is consumed even when the box is empty and
                // only a toast is shown; otherwise it starts a recorded keyword search.
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //搜索功能
                    if (edt_search.getText().toString().equals("")) {
                        ToastUtil.showToast(R.string.fdnavi_fd_route_null_search);
                        return true;
                    } else {
                        normalSearch(edt_search.getText().toString(), true);
                    }
                    return true;
                }
            });

            handler = new Handler();

            // The adapter wraps dataList itself, so later clear/add calls on dataList change its
            // rows directly.
            historyAdapter = new HistoryAdapter(dataList);
            rv_history.setAdapter(historyAdapter);

            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            rv_history.setLayoutManager(linearLayoutManager);

            historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                // Runs for the add icon on a row, which convert shows only for rows with a
                // location. The page result keeps the original POI while addPoint receives a
                // clone, so the FavoriteUtils checks work on a separate copy.
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FavoritePage.PoiPageData pageData = new FavoritePage.PoiPageData();
                    pageData.setPageType(type);
                    Object o = dataList.get(position);
                    Poi poi = null;
                    if (o instanceof SearchHistoryBean) {
                        Poi tempPoi = ((SearchHistoryBean) o).getPoi();
                        poi = Poi.clonePOI(tempPoi);
                        pageData.setResult(tempPoi);
                    }

                    if (o instanceof Suggest) {
                        Poi tempPoi = Poi.suggest2Poi((Suggest) o);
                        poi = Poi.clonePOI(tempPoi);
                        pageData.setResult(tempPoi);
                    }

                    if (o instanceof Poi) {
                        Poi tempPoi = (Poi) o;
                        poi = Poi.clonePOI(tempPoi);
                        pageData.setResult(tempPoi);
                    }
                    addPoint(poi, pageData);
                }
            });

            historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                // Tapping a row body opens the map selection page for its POI. A history row
                // without a POI, or a suggestion without a show location, instead searches its
                // text again, and neither of these opens the map page.
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
                    Object clickPoi = adapter.getData().get(position);

                    Poi poi = null;
                    if (clickPoi instanceof SearchHistoryBean) {
                        SearchHistoryBean tempPoi = (SearchHistoryBean) clickPoi;
                        poi = tempPoi.getPoi();     //关键字搜索时有浏览记录，直接跳转
                        if (poi == null) {         //没有定位的历史记录，需要重新搜索
                            // The watcher is detached while the keyword is written into the box;
                            // otherwise afterTextChanged would clear the list and request
                            // suggestions for the same text.
                            edt_search.removeTextChangedListener(textWatcher);
                            edt_search.setText(tempPoi.getKeyword());
                            //搜索问题
                            normalSearch(tempPoi.getKeyword(), true);
                            edt_search.addTextChangedListener(textWatcher);
                            return;
                        }
                    } else if (clickPoi instanceof Suggest) {
                        Suggest s = (Suggest) clickPoi;
                        if (!StringUtil.isEmpty(s.getShowLocation())) {
                            poi = Poi.suggest2Poi(s);
                        } else {
                            normalSearch(s.getName(), true);
                            return;
                        }
                    } else if (clickPoi instanceof Poi) {
                        poi = (Poi) clickPoi;
                    }

                    if (poi != null) {
                        mapPoiSelectedFavoritePage.getPageData().setPoi(poi);
                        mapPoiSelectedFavoritePage.getPageData().setType(type);
                        PageManager.goForResult(mapPoiSelectedFavoritePage, REQUESTCODE_FAVORITE_POI);
                    }

                }
            });

            //1 自定义搜索框获取焦点并呼出键盘
            setFocus();

            //观察搜索框变化，实现自动搜索
            edt_search.addTextChangedListener(textWatcher);
            // Resolves searchCity from the current map center so the first search has a city.
            getCenterPoiObj();
        }

    }


    /**
     * Focuses the search box and toggles the soft keyboard so the user can type at once.
     */
    public void setFocus() {
        edt_search.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) GlobalUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Restores the screen on return: an empty box reloads history and disables search, and a
     * non-empty box keeps its list and shows the clear button.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (StringUtil.isEmpty(edt_search.getText().toString())) {
            //初始化历史数据
            initHistoryData();
            btn_clear.setVisibility(View.GONE);
            btn_search.setEnabled(false);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            btn_search.setEnabled(true);
        }
    }

    /**
     * Drops the suggestion listener when hidden, so replies that arrive while stopped are not
     * delivered to this screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }

    /**
     * If the center point has no known city, the last city kept by SearchController is used;
     * searchCity is left unchanged when both are null.
     */
    private void getCenterPoiObj() {
        Point geoPoint = MapController.InstanceHolder.mapController.getMapCenter();
        PoiCity cityObjByPoint = null;
        try {
            cityObjByPoint = CityManager.getInstance().getCityObjByPoint(geoPoint);
            SearchController.InstanceHolder.searchController.setLastCity(cityObjByPoint);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            cityObjByPoint = SearchController.InstanceHolder.searchController.getLastCity();

        }
        if (cityObjByPoint != null) {
            searchCity = cityObjByPoint.getName();
        }
    }

    /**
     * Buttons are told apart by view id because this viewer is the single click listener for all
     * of them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_search) {
            if (edt_search.getText().toString().equals("")) {
                return;
            }
            normalSearch(edt_search.getText().toString(), true);
        } else if (view.getId() == R.id.btn_my_location) {
            // The location reply is ignored when isNeedUse() is true. A POI that has a name gets
            // an empty custom name, and unlike list rows its page data carries no page type.
            LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poiInfo) {
                    if (isNeedUse()) {
                        return;
                    }
                    if (poiInfo.getName() != null && !poiInfo.getName().equals("")) {
                        poiInfo.setCustomName("");
                    }
                    FavoritePage.PoiPageData pageData = new FavoritePage.PoiPageData();
                    pageData.setResult(poiInfo);
                    addPoint(poiInfo, pageData);
                }
            });
        } else if (view.getId() == R.id.btn_map_choose) {
            // Opens the map selection page with a null POI, so the point is picked on the map
            // itself.
            MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
            Poi pointInfo = null;

            mapPoiSelectedFavoritePage.getPageData().setPoi(pointInfo);
            mapPoiSelectedFavoritePage.getPageData().setType(type);
            PageManager.goForResult(mapPoiSelectedFavoritePage, REQUESTCODE_FAVORITE_POI);
        } else if (view.getId() == R.id.btn_clear) {
            clearInputText();
        }
    }

    /**
     * History is reloaded before the text is cleared; the watcher then sees the empty text and
     * reloads history again and resets the buttons.
     */
    private void clearInputText() {
        initHistoryData();
        edt_search.setText("");
    }

    /**
     * 添加收藏夹
     *
     * @param poiInfo
     * @param pageData
     */
    private void addPoint(final Poi poiInfo, final PageData pageData) {
        if (type == 0) {
            if (FavoriteUtils.getInstance().favoriteIsFull()) {
                // 添加的收藏已满
                ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
                return;
            }
            FavoriteUtils.getInstance().addFavoriteCheck(getContext(), poiInfo, new FavoriteUtils.FavoriteListener() {
                @Override
                public void onConfirmClick() {
                    goPage(pageData);
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onComplete() {
                    goPage(pageData);
                }
            });
        } else if (type == 3 || type == 1 || type == 100002) {
            // 添加家
            FavoriteUtils.getInstance().addHomeCheck(poiInfo, new FavoriteUtils.FavoriteListener() {
                @Override
                public void onConfirmClick() {
                    goPage(pageData);
                    UDSEventManager.getInstance().addFavoriteHome(poiInfo.getAddress());
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onComplete() {
                    goPage(pageData);
                    UDSEventManager.getInstance().addFavoriteHome(poiInfo.getAddress());
                }
            });
        } else if (type == 4 || type == 2 || type == 100003) {
            // 添加公司
            FavoriteUtils.getInstance().addCompanyCheck(poiInfo, new FavoriteUtils.FavoriteListener() {
                @Override
                public void onConfirmClick() {
                    goPage(pageData);
                    UDSEventManager.getInstance().addFavoriteCompany(poiInfo.getAddress());
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onComplete() {
                    goPage(pageData);
                    UDSEventManager.getInstance().addFavoriteCompany(poiInfo.getAddress());
                }
            });
        }

    }

    /**
     * 跳转返回
     *
     * @param pageData
     */
    private void goPage(PageData pageData) {
        if (isNeedUse()) {
            return;
        }
        if (type == 100002 || type == 100003) {
            PageManager.back2Page(new RouteManagerPage());
        } else {
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
            PageManager.back();
        }

    }

    /**
     * 1.固定关键字搜索（键盘上的回车键、搜索框右边的搜索button）
     * 2.地址联想常规搜索（历史和联想后的点击，搜周边）
     */
    public void normalSearch(String keyword, boolean isHistory) {
        UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "一框搜关键字搜");
        //鲁棒性处理
        if (StringUtil.isEmpty(keyword.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }

        searchKeyWord = keyword;
        SearchInfoBean queryInfo = new SearchInfoBean();

        queryInfo.setHistory(isHistory);
        queryInfo.setUserNearby(!isHistory);
        queryInfo.setVisitorSrc("1010");
        //判断接口调用是搜索，还是搜索周边
        if (!isHistory) {
            queryInfo.setVisitorSrc("1030");
        } else {
            queryInfo.setVisitorSrc("1010");
        }
        queryInfo.setKeyWords(searchKeyWord);
        // The map center is sent as search point only together with a known city; otherwise the
        // fixed fallback city is used with no point.
        if (searchCity != null) {
            queryInfo.setCity(searchCity);
            queryInfo.setSearchPoint(MapController.InstanceHolder.mapController.getMapCenter());
        } else {
            queryInfo.setCity("常州市");
            queryInfo.setSearchPoint(null);
        }
        SearchController.InstanceHolder.searchController.doSearch(queryInfo, new ChoosePointSearchListener());
    }

    //触摸列表时收起键盘
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * 历史搜索数据初始化
     */
    private void initHistoryData() {
        dataList.clear();
        historyAdapter.notifyDataSetChanged();

        List<SearchHistoryBean> list = SuggestionProviderUtil.getAllKeywords(GlobalUtil.getContext(), 5);

        for (int i = 0; i < list.size(); i++) {
            SearchHistoryBean bean = list.get(i);
            if (i < 50 && bean.getPoi() != null) {
                dataList.add(bean.getPoi());
            } else {
                if (i >= 50) {
                    SuggestionUtils.getInstance().deleteSuggestionTpHttp(list.get(i));
                }
            }
        }
        historyAdapter.setShowAdd(true);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 关键字搜索（联想模式）
     */
    private void setSuggest(String key) {
        boolean hasMulti = false;
        String temp = key.trim();
        if (TextUtils.isEmpty(temp)) {
            setSuggestKey(null, null);
        } else {
            searchKeyWord = temp;
            setSuggestKey(temp, hasMulti ? null : searchCity);
        }
    }

    /**
     * Page number for suggestion requests; the text watcher resets it to 0 on every edit.
     */
    private int pageIndex = 0;

    /**
     * The city argument is replaced by the map-center city when one is found, which also updates
     * searchCity; a null city falls back to a fixed name. With a null word no history lookup or
     * suggestion request is made.
     */
    public void setSuggestKey(String word, String city) {
        SearchInfoBean bean = new SearchInfoBean();
        bean.setPageSize(20);
        bean.setPageNum(pageIndex);
        try {
            city = CityManager.getInstance().getCityObjByPoint(MapController.InstanceHolder.mapController.getMapCenter()).getName();
            searchCity = city;
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        if (StringUtil.isNull(city)) {
            city = "北京";
        }
        if (!StringUtil.isNull(word)) {
            bean.setCity(city);
            bean.setKeyWords(word);
            getHistory(word, city);
            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, bean, suggestInfoGenericListener);
        }
    }

    /**
     * 输入历史搜索结果（1条）
     *
     * @param word
     * @param city
     */
    private void getHistory(String word, String city) {
        SearchHistoryBean historyBean = SuggestionProviderUtil.findSearchHistoryBean(GlobalUtil.getContext(), word, 5);
        dataList.clear();
        if (historyBean != null) {
            dataList.add(historyBean);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Callback set for one normalSearch: start shows a cancellable loading dialog, then onResult
     * or onEvent closes it by the stored loadId.
     */
    class ChoosePointSearchListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {

        /**
         * Id from Loading.showWithCancelListener, set in start and needed to dismiss that same
         * dialog.
         */
        private int loadId;

        /**
         * A null response or a non-normal response only shows a toast. On status code 0 the
         * recorded-search flag is read from the request's caller param and defaults to false when
         * missing or not a Boolean.
         */
        @Override
        public void onResult(QueryResponse response) {
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }

            if (response instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
                //有城市数据
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    normalQueryResponse.getCurrentRequest().putCallerParam("key_for_search_put_city", true);
                }
                //搜索有数据返回
                if (normalQueryResponse.getStatusCode() == 0) {
                    NormalQueryRequest request = normalQueryResponse.getCurrentRequest();
                    Object historyObject = request.getCallerParam("isHistory");
                    boolean isHistory = false;
                    if (historyObject != null && historyObject instanceof Boolean) {
                        isHistory = (boolean) historyObject;
                    }

                    if (isHistory) {
                        // Only recorded searches are saved, as keyword plus the response's city.
                        SearchHistoryBean bean = new SearchHistoryBean();
                        bean.setKeyword(normalQueryResponse.getKeyWord());
                        bean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(bean);
                    }

                    // Page changes are posted to the global handler rather than done inside this
                    // callback.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A response split across cities goes to the distribution page and
                            // skips the count check below.
                            if (normalQueryResponse.hasCityDistributions()) {
                                SearchCityDistributionListPage cityDistributionListPage = new SearchCityDistributionListPage();
                                cityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                cityDistributionListPage.getPageData().setCurrentOldCity(searchCity);
                                cityDistributionListPage.getPageData().setPageType(3);
                                cityDistributionListPage.getPageData().setFavoriteType(type);
                                PageManager.go(cityDistributionListPage);
                                return;
                            }

                            int totleCount = normalQueryResponse.getPageNumInfo().getTotleCount();
                            if (totleCount == 0) {
                                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                            } else {
                                SearchResultListPage searchResultListPage = new SearchResultListPage();
                                searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchResultListPage.getPageData().setChange(true);
                                searchResultListPage.getPageData().setIsNearby(false);
                                searchResultListPage.getPageData().setPageType(3);
                                // Type 0 maps to favorite type 0, types 1 and 3 map to 1, and any
                                // other type maps to 2; for example type 4 gives 2.
                                if (type == 0) {
                                    searchResultListPage.getPageData().setFavoriteType(0);
                                } else if (type == 1 || type == 3) {
                                    searchResultListPage.getPageData().setFavoriteType(1);
                                } else {
                                    searchResultListPage.getPageData().setFavoriteType(2);
                                }
                                PageManager.goForResult(searchResultListPage, REQUESTCODE_FAVORITE_POI);
                            }

                        }
                    });
                }
                // Any toast text in the response is shown after a successful or failed status
                // alike.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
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
            if (0 != event) {
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }


    /**
     * Drives live search: each edit clears the list and resets pageIndex, then reloads history for
     * empty text or asks for suggestions otherwise.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            dataList.clear();
            historyAdapter.notifyDataSetChanged();
            pageIndex = 0;
            if (StringUtil.isEmpty(editable.toString())) {
                initHistoryData();
                btn_clear.setVisibility(View.GONE);
                btn_search.setEnabled(false);
            } else {
                setSuggest(editable.toString());
                btn_clear.setVisibility(View.VISIBLE);
                btn_search.setEnabled(true);
            }
        }
    };

    /**
     * A null result leaves the list as getHistory left it, and a network error only shows a toast.
     */
    Listener.GenericListener<SearchController.SuggestInfo> suggestInfoGenericListener = new Listener.GenericListener<SearchController.SuggestInfo>() {
        @Override
        public void onEvent(SearchController.SuggestInfo info) {
            SearchController.SuggestStatus type = info.getEvent();
            //结果为空的情况
            if (type == SearchController.SuggestStatus.RESULT_NULL) {
                return;
            } else if (type == SearchController.SuggestStatus.RESULT_OK) {
                // Suggestions are appended after whatever getHistory left in dataList, so a
                // matching history entry stays first. They are appended and the list refreshed 10
                // ms later on the handler made in appear, not inside this callback, and only while
                // the reply's key is still the typed one.
                final ArrayList<Suggest> resultList = (ArrayList<Suggest>) info.getResultList();
                final String high = info.getHighText();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(high, searchKeyWord)) {
                            return;
                        }
                        dataList.addAll(resultList);
                        //延迟10ms刷新列表
                        historyAdapter.notifyDataSetChanged();
                    }
                }, 10);
            } else if (type == SearchController.SuggestStatus.RESULT_NET_ERROR) {

                ToastUtil.showToastInWorkThread("网络异常");
            }
        }
    };


    /**
     * 输入提示和历史数据的适配器
     */
    public class HistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * Same list object as dataList, passed in by appear.
         */
        List<Object> poiList;
        /**
         * Shared by all rows: convert sets it for each bound item, and an item of none of the
         * three types keeps the value from the previous row.
         */
        boolean isShowAdd;

        public HistoryAdapter(List<Object> poiList) {
            super(R.layout.fdnavi_fditem_favotite, poiList);
            this.poiList = poiList;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            StringBuilder address = new StringBuilder();
            String key = "";

            // A history bean shows its keyword; the location icon and add button appear only when
            // it holds a POI.
            if (item instanceof SearchHistoryBean) {
                SearchHistoryBean bean = (SearchHistoryBean) item;
                Poi poi = bean.getPoi();
                key = bean.getKeyword();
                if (poi != null) {
                    address.append(poi.getAddress());
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                } else {
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                    isShowAdd = false;

                }

            } else if (item instanceof Suggest) {

                Suggest s = (Suggest) item;
                key = s.getName();
                if (!StringUtil.isEmpty(s.getShowLocation())) {
                    s.getType();
                    address.append(s.getAddress());

                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                } else {
                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
                    isShowAdd = false;
                }

            } else if (item instanceof Poi) {

                Poi poi = (Poi) item;
                if (poi != null) {
                    key = poi.getName();
                    address.append(poi.getAddress());

                    helper.setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
                    isShowAdd = true;
                }
            }

            helper.setVisible(R.id.iv_favorite_add, isShowAdd);
            // The add icon is registered for child clicks on every row, which sends its taps to
            // the item-child listener set up in appear.
            helper.addOnClickListener(R.id.iv_favorite_add);
            SpannableString spannableString = HighLightKeyWordUtils.getHighLightKeyWord(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue), key, edt_search.getText().toString());

            if (StringUtil.isEmpty(address.toString())) {
                helper.setVisible(R.id.tv_favorite_name, false);
                helper.setVisible(R.id.tv_favorite_address, false);
                helper.setVisible(R.id.tv_poi_name2, true);
                helper.setText(R.id.tv_poi_name2, spannableString);
            } else {
                helper.setVisible(R.id.tv_favorite_name, true);
                helper.setText(R.id.tv_favorite_name, spannableString);
                helper.setVisible(R.id.tv_favorite_address, true);
                helper.setText(R.id.tv_favorite_address, address);
                helper.setVisible(R.id.tv_poi_name2, false);
            }

        }

        public void setShowAdd(boolean isShowAdd) {
            this.isShowAdd = isShowAdd;
        }
    }


    /**
     * Pads each row by 1 pixel on every side and draws a 2-pixel divider along the bottom of each
     * visible row except the last; with 4 visible rows, 3 lines are drawn.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 1;
            outRect.bottom = 1;
            outRect.left = 1;
            outRect.right = 1;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A new Paint is made on every draw pass, with its color read from resources each
            // time.
            Paint paint = new Paint();
            //设置分割线
            paint.setStrokeWidth(2);
            paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_offline_list_divider));
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                float x = view.getX();
                float y = view.getY();
                int width = view.getWidth();
                int height = view.getHeight();
                // The last visible child gets no line, so nothing is drawn below the final row.
                if (i < count - 1) {
                    c.drawLine(x, y + height, x + width, y + height, paint);
                }
            }
            super.onDraw(c, parent, state);
        }
    }
}
