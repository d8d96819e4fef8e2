/*
 * Runs the search entry screen: a keyword box, a city button, shortcut categories, a swipeable
 * history list and a live suggestion list. Each text change goes through SearchTextWatcher, which
 * collects a restriction hint, one matching history entry and controller suggestions into
 * dataList, and switches between the suggestion and history lists. Submitting calls normalSearch.
 * It branches to an offline page, a restriction page, a 4S nearby list, a nearby search around
 * poi, or a city-wide search. Replies arrive at MainSearchListener or SearchNearbyListener, which
 * save history and post the page jump to the main handler. init must run on first appearance,
 * because it binds the views and listeners that every other method uses.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiSearchHistoryBean;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.restrictsearch.RestrictSearchHelper;
import com.fenmerex.navi.util.restrictsearch.SRestrictSuggest;
import com.fenmerex.navi.util.sharecode.ShareJuneryHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchHistoryAdapter;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchSuggestListAdapter;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.SimpleTextWatcher;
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
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.ViewTimerUtil;
import com.ellaza.android.util.search.SearchUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;
import com.ellaza.navi.VehicleInfo;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索主界面的Viewer
 */

public class SearchMainViewer extends MyBaseViewer implements View.OnClickListener, TextView.OnEditorActionListener, View.OnTouchListener, InjectViewListener {

    /**
     * Static description of this class's construction join point. It is built once in the static
     * block below and reused for every instance.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("SearchMainViewer.java", SearchMainViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.search.SearchMainViewer", "", "", ""), 126);
    }

    /**
     * Wraps the new instance in a join point and hands it to SearchMainViewerAspect's
     * pretreatment. In Java the field initializers run before this body, so the lists, history
     * adapter, geocode helper and timer already exist when the aspect receives the object.
     */
    public SearchMainViewer() {
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        SearchMainViewerAspect.aspectOf().pretreatment(point);
    }

    /**
     * Cap applied in refreshHistoryView. Entries at index 0 to 49 are shown, and entries from
     * index 50 on are deleted in the background.
     */
    public static final int MOST_HISTORY_DATA_NUMBER = 50;//历史记录最大条数
    private final int MAX_NAME_COUNT = 4;
    /**
     * Created lazily by the aspect on the first call to injectView or injectViewToSubViewer, then
     * shared by both methods.
     */
    private InjectViewListener viewInjector;
    private Context m_context;
    private EditText et_inputText;
    private Button btn_city;
    @ViewerInject
    SearchShortcutCategoryViewer searchShortcutCategoryViewer;
    private ViewGroup btn_back;
    private Button btn_search;
    /**
     * Holds the last trimmed, non-empty typed text (set in setSuggest) or the keyword of the last
     * city-wide search. The posted suggestion handler drops replies whose highlight text differs
     * from it.
     */
    private String searchKeyWord = null;//输入框关键字
    /**
     * Full, unformatted city name from updateCityName. It is used as the city for suggestions and
     * city-wide searches. While it is null, those paths fall back to their own default city
     * strings.
     */
    private String searchCity = null;//当前选择的城市
    private ImageView line_left;
    private ViewGroup btn_input;
    private ImageView btn_clear;
    /**
     * Read once in initData. When true, the passed keyword becomes only a hint, the city button
     * stays hidden, and normalSearch routes to nearbySearch.
     */
    private boolean isNearby = false;//是否周边搜
    /**
     * Guards against overlapping reverse-geocode queries. It is set under the object lock in
     * getPoiobjByPoint and cleared by the geocode callback or onStop. It is volatile so that a
     * clear made on the callback's thread is seen by the next caller.
     */
    private volatile boolean isInverseing = false;//正在反向地理查询
    /**
     * Centre of a nearby search. It starts as the POI passed in the page data and is replaced by
     * the reverse-geocode result. It is also handed to the shortcut category viewer.
     */
    private Poi poi;
    /**
     * Page mode taken from the page data. Value 2 sends every pick to MapPoiSelectedPage with
     * request code 1001 instead of opening a detail page.
     */
    private int pageType; //页面状态
    /**
     * Assigned only in getCenterPoiObj. It stays null when appear receives a city in the page
     * data, because getCenterPoiObj is then skipped.
     */
    private Point mapCenter;
    /**
     * Kept index-aligned with poiList by refreshHistoryView, so an adapter position can be looked
     * up here directly in the click and swipe handlers.
     */
    private ArrayList<SearchHistoryBean> allHistoryData = new ArrayList<SearchHistoryBean>();
    private ArrayList<MultiSearchHistoryBean> poiList = new ArrayList<MultiSearchHistoryBean>();//历史搜索记录列表的数据
    /**
     * The adapter wraps poiList from construction. For that reason poiList is only cleared and
     * refilled in place, never reassigned, or the adapter would keep showing the old list.
     */
    private SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(poiList); //历史搜索记录的适配器
    /**
     * Null until the first suggestion reply, when refreshSuggestList creates it around dataList.
     */
    private SearchSuggestListAdapter adapter; //suggest联想adapter
    /**
     * Mixed item types, in the order setSuggestKey adds them: an optional SRestrictSuggest, an
     * optional SearchHistoryBean, then Suggest objects. Click handlers use instanceof to tell them
     * apart.
     */
    private ArrayList<Object> dataList = new ArrayList<Object>(); //suggest联想的数据集合
    private SwipeMenuRecyclerView list_searchHistory; //历史搜索记录的list
    private RecyclerView list_suggest;//suggest联想的list
    private TextView footer; //历史搜索记录底部的footer
    /**
     * Last keyword passed to normalSearch or nearbySearch. It is stored before the offline-data
     * exit, so goSearchOfflineNoDataPage can forward it, and it becomes the keyword on detail
     * pages opened by the search listeners.
     */
    private String searchKey = ""; //点击事件传过来的关键字
    private CustomDialog clearHistoryDialog; //清除历史记录的弹出框
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
    /**
     * Set synchronously by setSuggestKey. The asynchronous suggestion callback reads it, so a
     * reply that arrives after the box was emptied only hides the list.
     */
    private boolean isKeyNull;
    /**
     * Recomputed from the box text on every change in afterTextChanged, and from the keyword in
     * normalSearch. addRestrictSuggest reads whichever value was stored last.
     */
    private SRestrictSuggest sRestrictSuggest;
    private long mLastDownTime = 0;
    private long mNowDownTime = 0;
    /**
     * Throttle for the city button. goSelectCity opens the picker only when isOk() allows it.
     */
    private ViewTimerUtil cityTimerUtil = new ViewTimerUtil();
    private BaseQuickAdapter.OnItemClickListener historyItemClickListener; //搜索历史地点item的Click事件
    private BaseQuickAdapter.OnItemClickListener suggestItemClickListener; //联想列表的item点击事件
    private BaseQuickAdapter.OnItemChildClickListener historyItemChildClickListener; //历史Item中的按钮点击事件
    private BaseQuickAdapter.OnItemChildClickListener suggestItemChildClickListener;//联想列表中的按钮点击事件：去这里
    private TextWatcher textWatcher; //搜索关键字监听

    /**
     * Delegates view injection to the injector made by the aspect, creating that injector on first
     * use.
     */
    @Override
    public void injectView() {
        if (viewInjector == null) {
            viewInjector = SearchMainViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = SearchMainViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    /**
     * Picks the layout. When landscape is supported, the same layout serves both orientations and
     * the count is 2; otherwise only the portrait layout is registered.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsearch_main;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_main;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsearch_main;
            this.myViewerParam.layoutCount = 1;
        }

    }

    /**
     * Called on every appearance. First creation runs init, and a changed view re-attaches the
     * category strip. The city comes from the page data, or from the map centre when none is
     * given. Later appearances reached by going or backing reload history, and the passed keyword
     * is applied last.
     */
    @Override
    public void appear() {
        if (isInitView()) {
            //页面统计
            UDSEventManager.getInstance().addPage("P2001");
            init();
        }
        if (isViewChange()) {
            //设置城市快捷分类条目（餐饮、住宿....）
            addSearchShortcutCategory();
        }
        //根据当前地图中心点确定当前城市
        if (getPageData().getResultCity() == null) {
            // No city came from the calling page, so the city under the map centre is looked up.
            // This is also the only path that sets mapCenter.
            getCenterPoiObj();
        } else {
            updateCityName(getPageData().getResultCity());
        }
        //返回时，刷新历史记录
        if (!isInitView() && (isGoing() || isBacking())) {
            // Reloads the history so that entries added or deleted on other pages show on return.
            // First creation skips this because initHistory already loaded it.
            refreshHistoryView();
        }
        // Runs after init has attached the text watcher, so a keyword set into the box here starts
        // a suggestion query.
        initInputText();
    }

    /**
     * Copies the keyword passed between pages into the box. An empty keyword leaves the box
     * untouched.
     */
    private void initInputText() {
        //页面之间传值搜索关键字
        String inputKeyword = getPageData().getInputKeyword();
        if (inputKeyword.equals("")) {
            return;
        }
        // In nearby mode the keyword becomes only the hint, so the box stays empty and no
        // suggestion query starts. Otherwise the text is set and the cursor moved to its end.
        if (isNearby) {
            et_inputText.setHint(inputKeyword);
        } else {
            et_inputText.setText(inputKeyword);
            et_inputText.setSelection(et_inputText.getText().length());
        }
    }

    /**
     * 设置输入框的值
     *
     * @param msg 返回值
     */
    public void setInputText(String msg) {
        // setText fires SearchTextWatcher, so setting text this way also refreshes the suggestion
        // list.
        et_inputText.setText(msg);
    }

    @Override
    public SearchMainPage.SearchMainPageData getPageData() {
        return (SearchMainPage.SearchMainPageData) super.getPageData();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on any of these views are dropped before the id is checked.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_back) { // 返回按钮
            back();

        } else if (v.getId() == R.id.btn_city) {// 选择城市按钮
            goSelectCity();

        } else if (v.getId() == R.id.btn_search) {// 搜索按钮(键盘的搜索键与之效果相同)
            //数据统计
            UDSEventManager.getInstance().addSearchSearch(et_inputText.getText().toString());
            // Logs the typed text, then runs the same search as the keyboard's search key, with
            // isHistory true.
            normalSearch(et_inputText.getText().toString(), true);

        } else if (v.getId() == R.id.btn_clear) {// 搜索框的取消按钮(点它可清空搜索框)
            clearInputText();

        } else if (v.getId() == R.id.group_no_offline_data) {// 未下载离线地图提示框
        }

    }


    /**
     * 初始化
     */
    private void init() {
        // Order matters. bindView must run first because the other steps use its views. initData
        // sets m_context, which setFocus needs, and isNearby, which initCity needs. initHistory
        // attaches the listeners created in bindView.
        bindView();
        initData();
        setFocus();
        initCity();
        initHistory();
    }

    /**
     * 控件绑定
     */
    private void bindView() {
        // Looks up the views, registers this viewer as click, editor-action and touch listener,
        // and builds the four list listeners that initHistory and refreshSuggestList attach later.
        View view = this.getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        et_inputText = (EditText) view.findViewById(R.id.et_input);
        btn_city = (Button) view.findViewById(R.id.btn_city);
        line_left = (ImageView) view.findViewById(R.id.line_left);
        btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
        list_searchHistory = (SwipeMenuRecyclerView) view.findViewById(R.id.list_histroy);
        list_suggest = (RecyclerView) view.findViewById(R.id.list_suggest);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_clear = (ImageView) view.findViewById(R.id.btn_clear);
        btn_back.setOnClickListener(this);
        btn_city.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_input.setOnClickListener(this);
        textWatcher = new SearchTextWatcher();
        et_inputText.addTextChangedListener(textWatcher);
        et_inputText.setOnEditorActionListener(this);
        // Touching either list calls onTouch, which hides the keyboard and lets the touch continue
        // to the list.
        list_searchHistory.setOnTouchListener(this);
        list_suggest.setOnTouchListener(this);
        btn_clear.setOnClickListener(this);

        // Tap on a history row. position indexes allHistoryData, which refreshHistoryView keeps
        // aligned with the adapter's poiList.
        historyItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FDUtils.isFastClick()) {
                    return;
                }
                // An empty history means the only row is the footer, so the tap is ignored.
                if (allHistoryData.size() == 0) {
                    return;
                }
                SearchHistoryBean clickHistoryBean = allHistoryData.get(position);
                String keyword = clickHistoryBean.getKeyword();
                //数据统计
                UDSEventManager.getInstance().addSearchHistory(keyword);
                // 有POI对象时使用POI对象跳转，否则走关键字搜索
                if (clickHistoryBean.getPoi() != null) {
                    // In point-selection mode the stored POI goes to MapPoiSelectedPage for result
                    // 1001. Otherwise the detail page opens with the POI's name as its keyword.
                    // Keyword-only entries rerun normalSearch.
                    if (pageType == 2) {// 选点页面
                        MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                        mapPoiSelectedPage.getPageData().setPoi(clickHistoryBean.getPoi());
                        PageManager.goForResult(mapPoiSelectedPage, 1001);
                        return;
                    }
                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                    searchPoiDetailPage.getPageData().setReturnPoiObj(clickHistoryBean.getPoi());
                    searchPoiDetailPage.getPageData().setKeyword(clickHistoryBean.getPoi().getName());
                    PageManager.go(searchPoiDetailPage);
                } else {
                    normalSearch(keyword, true);
                }
            }
        };
        // Tap on a suggestion row. Each item kind is turned into a Poi plus a keyword, then either
        // a POI page opens or a keyword search runs.
        suggestItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FDUtils.isFastClick()) {
                    return;
                }
                if (dataList.size() == 0) {
                    return;
                }
                Object object;
                try {
                    object = dataList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                // This local shadows the field of the same name. normalSearch stores the keyword
                // into the field later.
                String searchKey = "";
                Poi poiObj = new Poi();
                //历史记录和联想项都转换为POI对象处理
                if (object instanceof SearchHistoryBean) {
                    SearchHistoryBean historyBean = (SearchHistoryBean) object;
                    poiObj = historyBean.getPoi();
                    searchKey = historyBean.getKeyword();
                }
                // A Suggest keeps its name as keyword and is converted with Poi.suggest2Poi. The
                // point test below decides whether that conversion yields a usable location.
                if (object instanceof Suggest) {
                    Suggest suggest = (Suggest) object;
                    searchKey = suggest.getName();
                    poiObj = Poi.suggest2Poi(suggest);
                }
                // 点击限行
                if (object instanceof SRestrictSuggest) {
                    TextView itemName = view.findViewById(R.id.item_name);
                    if (itemName != null) {
                        searchKey = itemName.getText().toString();
                    }
                    poiObj = null;
                }
                // POI对象有效时使用POI跳转，否则按关键字搜索
                if (poiObj != null && poiObj.getPoint() != null && poiObj.getPoint().x != 0) {
                    if (pageType == 2) {// 选点页面
                        MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                        mapPoiSelectedPage.getPageData().setPoi(poiObj);
                        PageManager.goForResult(mapPoiSelectedPage, 1001);
                    } else {
                        SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                        searchPoiDetailPage.getPageData().setReturnPoiObj(poiObj);
                        searchPoiDetailPage.getPageData().setKeyword(poiObj.getName());
                        searchPoiDetailPage.getPageData().setPoiType(0);
                        // For an administrative-region POI, a toast naming the place is shown
                        // before the detail page opens.
                        if (poiObj.getType() != null && poiObj.getType().equals("行政区划")) {
                            ToastUtil.showToast(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), poiObj.getName()));
                        }
                        PageManager.go(searchPoiDetailPage);
                    }
                    // The statistics event records the POI name on this path and the keyword on
                    // the search path.
                    UDSEventManager.getInstance().addSearchSuggest(poiObj.getName());
                } else {
                    normalSearch(searchKey, true);
                    UDSEventManager.getInstance().addSearchSuggest(searchKey);
                }

            }
        };
        // Handles the go-here button inside a history row. The route starts directly or after a
        // restriction warning.
        historyItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FDUtils.isFastClick()) {
                    return;
                }
                if (allHistoryData.size() == 0) {
                    return;
                }
                final Poi poi = allHistoryData.get(position).getPoi();
                VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                DateTime dateTime = new DateTime();
                // Checks the destination against the current vehicle and the current time. A
                // result of 1 shows warning dialog type 4, and routing starts only on confirm. Any
                // other result routes at once.
                int isAllow = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime);
                //终点在限行区域内时先弹出提示，确认后再前往
                if (isAllow == 1) {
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
        };
        // Go-here button on a suggestion row. Only history beans and Suggest items that have a
        // shown location react; restriction items and location-less suggestions do nothing.
        suggestItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FDUtils.isFastClick()) {
                    return;
                }
                if (dataList.size() == 0) {
                    return;
                }
                // The statistics event is recorded before the position lookup, so it counts taps
                // even when the index turns out to be stale.
                UDSEventManager.getInstance().addSearchSuggestGo();
                Object object;
                try {
                    object = dataList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                if (object instanceof SearchHistoryBean) {
                    final Poi poi = ((SearchHistoryBean) object).getPoi();
                    VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                    DateTime dateTime = new DateTime();
                    int isAllow = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime);
                    //终点在限行区域内时先弹出提示，确认后再前往
                    if (isAllow == 1) {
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

                if (object instanceof Suggest) {
                    Suggest suggest = (Suggest) object;
                    // An empty showLocation marks a suggestion without a place to route to, so no
                    // route is started for it.
                    if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                        final Poi poi = Poi.suggest2Poi(suggest);
                        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                        DateTime dateTime = new DateTime();
                        int isAllow = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, dateTime);
                        //终点在限行区域内时先弹出提示，确认后再前往
                        if (isAllow == 1) {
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
                }
            }
        };


    }


    /**
     * Removes the suggestion and reverse-geocode listeners so that late replies do not reach the
     * hidden screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        //清除建议监听器
        SearchController.InstanceHolder.searchController.clearSuggestListener();
        //清除反向地理编码监听器
        myInverseGeocodeHelper.clearInverseGeocodeListener();
        // The flag is reset here because a cleared geocode listener can no longer reset it, and a
        // flag left set would stop getPoiobjByPoint from querying again.
        isInverseing = false;
    }

    /**
     * 限号文件判断状态 查询限号文件
     *
     * @param restrict
     */

    private boolean searchRestrict(SRestrictSuggest restrict) {
        // Returns true when the keyword matches an existing restriction entry and a page or toast
        // has handled it; normalSearch then stops. It returns false only when no restriction
        // exists, and the normal search continues.
        if (restrict.isExistRestrion) {
            if (restrict.isProvince && !restrict.isSpecial) {
                CityRestrionPage cityRestrionPage = new CityRestrionPage();
                cityRestrionPage.getPageData().provinceName = restrict.city;
                PageManager.go(cityRestrionPage);
            } else {
                // An entry without a city opens the general restriction page.
                if (TextUtils.isEmpty(restrict.city)) {
                    PageManager.go(new CityRestrionPage());
                    return true;
                }
                // A city with a restriction file opens its content page with citycode and citykey.
                // Any other city gets a no-result toast, which still counts as handled.
                if (RestrictSearchHelper.getInstance().checkExistRestrict(restrict.city)) {
                    CityRestrictionContentPage cityRestrictionContentPage = new CityRestrictionContentPage();
                    cityRestrictionContentPage.getPageData().setIntData("citycode", restrict.cityCode);
                    cityRestrictionContentPage.getPageData().setStringData("citykey", restrict.city);
                    // The default and truck guide types pass guidetype 2; every other guide type
                    // passes 1.
                    if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_DEFALUT || HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
                        cityRestrictionContentPage.getPageData().setIntData("guidetype", 2);
                    } else {
                        cityRestrictionContentPage.getPageData().setIntData("guidetype", 1);
                    }
                    PageManager.go(cityRestrictionContentPage);
                } else {
                    ToastUtil.showToast(R.string.fdnavi_fd_no_restriction_rlt);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 初始化、获取传过来的数据
     */
    private void initData() {
        // Uses the global context for resources, the keyboard service and the footer view.
        // Requesting focus here and again in setFocus puts the caret in the box before the
        // keyboard toggle.
        m_context = GlobalUtil.getContext();
        et_inputText.requestFocus();
        poi = getPageData().getReturnPoiObj(); //如果是周边搜的时候才会有这个对象
        // pageType is read through the page object, while the other values come through
        // getPageData.
        pageType = ((SearchMainPage) this.getPage()).getPageData().getPageType();
        isNearby = getPageData().getIsNearby();
    }

    private void initCity() {
        //在线
        if (NetStatusManager.getInstance().isConnected() || isNearby) {
            btn_city.setVisibility(View.GONE);
            line_left.setVisibility(View.GONE);
        } else {
            btn_city.setVisibility(View.VISIBLE);
            line_left.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 选择城市
     */
    private void goSelectCity() {
        // Opens the city picker with request code 1, but only when the timer allows it, which
        // filters repeated taps.
        if (cityTimerUtil.isOk()) {
            SearchSelectCityPage searchSelectCityPage = new SearchSelectCityPage();
            PageManager.goForResult(searchSelectCityPage, 1);
        }
    }

    /**
     * 更新城市名字
     */
    public void updateCityName(PoiCity city) {
        // A null city is ignored, so the previous button text and searchCity stay.
        if (city != null) {
            String str = CityManager.formatCityName(city.getName());
            // Display names longer than 4 characters are cut to their first 3 plus "...". A
            // 6-character name shows as 3 characters and "...", while a 4-character name shows
            // whole. searchCity keeps the unformatted full name.
            if (str.length() > 4) {//如果文字过长显示3个字 并加省略号
                String tmp = str.substring(0, 3);
                str = tmp + "...";
            }
            btn_city.setText(str);
            searchCity = city.getName();
            //更新当前城市
            CurrCityManager.getInstance().setCurrentCity(city);
        }
    }

    /**
     * 添加汽车服务快捷搜索按钮
     */
    private void addSearchShortcutCategory() {
        // Creates the category viewer the first time only, then attaches its view into the strip
        // container.
        if (isInitViewer()) {
            searchShortcutCategoryViewer.useByCreate(this, null);
        }
        LinearLayout ll_shortcutCategory = (LinearLayout) getContentView().findViewById(R.id.ll_shortcutCategory);
        View view = searchShortcutCategoryViewer.getContentView();
        // An Android view can have only one parent. Detaching it from an earlier container first
        // prevents addView from failing when the layout is rebuilt.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ll_shortcutCategory.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Passes the current nearby POI and page mode so that category taps search in the same
        // mode as this screen.
        searchShortcutCategoryViewer.setPoi(poi);
        searchShortcutCategoryViewer.setPageType(pageType);
    }

    /**
     * toggleSoftInput flips the keyboard's state rather than forcing it shown.
     */
    public void setFocus() {
        et_inputText.requestFocus();
        ((InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取地图中心点的城市
     */
    private void getCenterPoiObj() {
        // Looks up the city under the map centre and remembers it in the search controller as its
        // last city.
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        PoiCity city = null;
        try {
            city = CityManager.getInstance().getCityObjByPoint(mapCenter);
            SearchController.InstanceHolder.searchController.setLastCity(city);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            // When no city exists at the centre, the controller's last remembered city is used. If
            // that is null as well, updateCityName leaves the button unchanged.
            city = SearchController.InstanceHolder.searchController.getLastCity();
        }
        updateCityName(city);
    }

    /**
     * 反向地理编码查询 根据地图中心点获取 POI对象
     */
    private void getPoiobjByPoint(Point point) {

        // The check and the set of isInverseing happen under one lock, so two callers cannot both
        // start a query. A query is also skipped when a usable POI with a city is already held.
        synchronized (this) {
            if (isInverseing || (poi != null && poi.isAvailable() && !StringUtil.isEmpty(poi.getCity()))) {
                //当前正在查询，或已有带城市的可用POI对象时不再查询
                return;
            }
            isInverseing = true;
        }
        if (Log.isLoggable(LogTag.INVERSE, 2)) {
            Log.d(LogTag.INVERSE, " -->> 开始逆地理");
            LogUtil.printConsole(" -->> 开始逆地理");
        }

        // The callback may run on another thread. A null result only clears the flag. Otherwise
        // poi is replaced and named after the geocoded place, and a POI that cannot be navigated
        // to gets the custom map-centre name.
        myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {

            @Override
            public void onInverseGeocode(InverseGeocodeResult result) {
                if (Log.isLoggable(LogTag.INVERSE, 3)) {
                    Log.i(LogTag.INVERSE, " SearchNearbyViewer -->> result = " + result);
                }
                // The flag must also be cleared on this early exit, or later nearby searches could
                // never start a new lookup.
                if ((result == null) || result.getInverseGeocodeObject() == null) {
                    isInverseing = false;
                    return;
                }
                // Replaces the shared poi. The next nearbySearch uses this POI's city and point
                // once the user retries.
                poi = result.toPOI();
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    String log = " -->> inverseGeocode : poi = " + poi;
                    Log.d(LogTag.QUERY, log);
                    LogUtil.printConsole(log);

                }
                //更新POI对象的地址
                String address = result.getInverseGeocodeObject().getName();
                poi.setName(address);
                if (!poi.isNaviAvailable()) {
                    poi.setCustomName("地图中心点");
                }

                // Cleared only after poi is complete, so a caller that passes the flag check sees
                // the updated POI.
                isInverseing = false;
            }
        });

    }


    /**
     * 更新历史记录数据
     */
    private void refreshHistoryView() {
        // Both lists are cleared first, so a null or empty provider result leaves the history
        // empty. A non-empty result makes the list visible, but this method never hides it.
        allHistoryData.clear();
        poiList.clear();
        // New entries are gathered in temporary lists and added in one step after the loop, so the
        // shared lists stay empty until the reload is complete.
        final List<SearchHistoryBean> historyList = SuggestionProviderUtil.getAllKeywords(m_context, 5);
        ArrayList<SearchHistoryBean> tempAllHistoryData = new ArrayList<>();
        ArrayList<MultiSearchHistoryBean> tempPoiList = new ArrayList<>();
        if (historyList != null && historyList.size() > 0) {
            list_searchHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyList.size(); i++) {
                SearchHistoryBean historyBean = historyList.get(i);
                // Rows whose bean holds a Poi get view type 1 and keyword-only rows get type 0.
                // swipeMenuCreator uses the same types to decide whether the favourite button is
                // offered.
                if (i < MOST_HISTORY_DATA_NUMBER) {
                    tempAllHistoryData.add(historyBean);//取前50条数据
                    if (historyBean.getPoi() != null) {
                        tempPoiList.add(new MultiSearchHistoryBean(1, historyBean));
                    } else {
                        tempPoiList.add(new MultiSearchHistoryBean(0, historyBean));
                    }
                }
                // Entries past the cap are deleted one by one on the shared single-thread
                // executor. With 53 entries, indices 0 to 49 are shown and 50 to 52 are deleted.
                if (i >= MOST_HISTORY_DATA_NUMBER) {//50以后的数据删除
                    final SearchHistoryBean deleteOverFollowBean = historyList.get(i);
                    HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            //从接口删除
                            SuggestionUtils.getInstance().deleteSuggestionTpHttp(deleteOverFollowBean);
                        }
                    });
                }
            }
            allHistoryData.addAll(tempAllHistoryData);
            poiList.addAll(tempPoiList);
        }
        // The footer is created on the first refresh only. Later refreshes just switch its text
        // between clear-history and no-history, and disable it when empty.
        if (list_searchHistory.getFooterItemCount() < 1) {
            initHistoryFooter();
        } else {
            footer.setText(allHistoryData.size() > 0 ? R.string.fdnavi_clear_history : R.string.fdnavi_fd_search_no_history);
            footer.setEnabled(allHistoryData.size() > 0);
        }
        // Needed because the adapter wraps poiList, which was changed in place.
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化历史的列表
     */
    private void initHistory() {
        // Loads the data and creates the footer first, then attaches the swipe menu, the adapter,
        // the two listeners and the layout manager.
        refreshHistoryView();
        list_searchHistory.setSwipeMenuCreator(swipeMenuCreator);
        //设置拖动出来的工具条显示按钮的监听事件
        list_searchHistory.setSwipeMenuItemClickListener(mMenuItemClickListener);
        list_searchHistory.setAdapter(historyAdapter);
        //历史整个item的点击事件
        historyAdapter.setOnItemClickListener(historyItemClickListener);
        //历史item里面的按钮事件
        historyAdapter.setOnItemChildClickListener(historyItemChildClickListener);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(m_context);
        list_searchHistory.setLayoutManager(manager);

    }

    /**
     * 删除历史地点，position对应adapter数据的下标
     */
    private void deleteHistoryRecord(int position) {
        // position comes from the swipe menu. The record is deleted through SuggestionUtils, then
        // the whole list is reloaded from the provider rather than removing one row.
        SearchHistoryBean deleteBean = allHistoryData.get(position);
        //删除记录
        SuggestionUtils.getInstance().deleteSuggestionTpHttp(deleteBean);
        //刷新列表
        refreshHistoryView();
    }

    /**
     * 添加收藏，position对应adapter数据的下标
     */
    private void addFavourite(int position) {
        // Only reached from menu position 1, which swipeMenuCreator adds only for type-1 rows
        // whose bean holds a Poi.
        SearchHistoryBean addFavouriteBean = allHistoryData.get(position);
        FavoriteUtils.getInstance().addOrToastFavorite(addFavouriteBean.getPoi());
    }

    /**
     * 初始化历史记录的底部
     */
    private void initHistoryFooter() {
        // Builds the footer row in code and adds it to the history list. Its click opens the
        // clear-all dialog unless it shows the no-history text.
        footer = new TextView(m_context);
        footer.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.fdnavi_selector_for_search_list_item));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_BC1));
        footer.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.fdnavi_map_index_bottom_back));
        footer.setText(allHistoryData.size() > 0 ? R.string.fdnavi_clear_history : R.string.fdnavi_fd_search_no_history);
        footer.setTextColor(m_context.getResources().getColor(R.color.fdnavi_search_list_item_addr_color));
        footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_11));
        footer.setPadding(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
        footer.setLayoutParams(layoutParams);
        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The footer text is compared with the no-history string, because the footer stays
                // in the list even when there is nothing to clear.
                if (footer.getText().equals(m_context.getString(R.string.fdnavi_fd_search_no_history))) {
                    return;
                }
                clearHistory(footer);
            }
        });
        list_searchHistory.addFooterView(footer);
    }

    /**
     * 显示清除历史记录的对话框
     *
     * @param footer
     */
    private void clearHistory(final TextView footer) {
        // The dialog is built once and reused for every later click.
        if (clearHistoryDialog == null) {
            initClearHistoryDialog(footer);
        }
        clearHistoryDialog.show();
    }


    /**
     * 初始化ClearHistory对话框
     *
     * @param footer
     */
    private void initClearHistoryDialog(final TextView footer) {
        clearHistoryDialog = new CustomDialog(GlobalUtil.getMainActivity());
        clearHistoryDialog.setMessage(m_context.getResources().getString(R.string.fdnavi_delete_all));
        clearHistoryDialog.setCancelText(m_context.getResources().getString(R.string.fdnavi_option_item_function_cancel));
        // 隐藏标题
        clearHistoryDialog.setTitle("");
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        clearHistoryDialog.setConfirmText(m_context.getResources().getString(R.string.fdnavi_voice_confirm_label));
        // Confirming records the event, clears all history through SuggestionUtils, reloads the
        // now empty list so the footer switches to no-history, and hides the keyboard.
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //数据统计
                UDSEventManager.getInstance().addSearchCleanHistory();
                // The clearing runs before the reload, so the refresh reads the already emptied
                // store.
                SuggestionUtils.getInstance().clearSuggestionToHttp();
                refreshHistoryView();
                GlobalUtil.hideKeyboard();

            }
        });
    }


    /**
     * 正常搜索(除周边搜)
     *
     * @param searchKey
     * @param isHistory 判断是否是历史搜索的标识
     */
    public void normalSearch(final String searchKey, boolean isHistory) {
        // Checks run in this order: missing offline data, share-code keyword, blank keyword,
        // restriction entry, the 4S keyword, nearby mode, and finally the city-wide search.
        if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {//没有下载离线地图
            this.searchKey = searchKey;
            goSearchOfflineNoDataPage();
            return;
        }
        // A keyword that ShareJuneryHelper recognises stops the search here; only searchKey is
        // updated.
        if (ShareJuneryHelper.getInstance().checkExist(searchKey)) {
            this.searchKey = searchKey;
            return;
        }
        this.searchKey = searchKey;
        // A keyword of only spaces is rejected, but it is stored into searchKey first.
        if (StringUtil.isEmpty(searchKey.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        }
        // Restriction matching runs on the untrimmed keyword.
        sRestrictSuggest = RestrictSearchHelper.getInstance().getSuggestion(searchKey);
        if (searchRestrict(sRestrictSuggest)) {
            return;
        }
        // 4s店情况单独处理
        if (searchKey.equals(Search4sUtils.getString4s()) && !searchKey.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边类别搜_" + searchKey);
            nearbySearch4s(Search4sUtils.getString4s());
        } else if (isNearby) { //周边搜
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边关键字搜");
            nearbySearch(searchKey, "1031");
            return;
        } else { //一框搜
            UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "一框搜关键字搜");
            // Every call in this class passes isHistory true, which selects visitor source "1010"
            // and a non-nearby search. false would select "1030" and mark the search as nearby.
            searchKeyWord = searchKey;
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            searchInfoBean.setHistory(isHistory);
            searchInfoBean.setUserNearby(!isHistory);
            searchInfoBean.setVisitorSrc("1010");
            if (!isHistory) {
                searchInfoBean.setVisitorSrc("1030");
            } else {
                searchInfoBean.setVisitorSrc("1010");
            }
            searchInfoBean.setKeyWords(searchKeyWord);
            // With a chosen city the search point is mapCenter, which is null when the city came
            // from the page data. Without a city the fixed default city name is sent with no
            // point.
            if (searchCity != null) {
                searchInfoBean.setCity(searchCity);
                searchInfoBean.setSearchPoint(mapCenter);
            } else {
                //未选择城市时默认北京市
                searchInfoBean.setCity("北京市");
                searchInfoBean.setSearchPoint(null);
            }
            // A fresh MainSearchListener per search carries its own loading-dialog id.
            SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new MainSearchListener());
        }
    }

    /**
     * 开始周边搜4S店
     *
     * @param key （通用关键词）处理
     */
    private void nearbySearch4s(String key) {
        // Saves the keyword to history before opening the list. The result page gets no response
        // object, only the nearby and 4S flags with page type 0.
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setKeyword(key);
        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
        SearchResultListPage searchResultListPage = new SearchResultListPage();
        searchResultListPage.getPageData().setPageType(0);
        searchResultListPage.getPageData().setIsNearby(true);
        searchResultListPage.getPageData().setIs4s(true);
        PageManager.go(searchResultListPage);
    }


    /**
     * 键盘的监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed. Unlike the search button, it hides the
        // keyboard and records no statistics event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            GlobalUtil.hideKeyboard();
            normalSearch(et_inputText.getText().toString(), true);
            return true;
        }
        return false;
    }

    /**
     * 输入曾经搜索过的  搜索历史记录
     *
     * @param msg
     */
    private void setSuggest(String msg) {
        // Trims the text. Empty text passes nulls so setSuggestKey hides the suggestion list;
        // anything else is stored in searchKeyWord and queried with the current city.
        msg = msg.trim();
        // 关键字为空情况下，不请求接口
        if (TextUtils.isEmpty(msg)) {
            setSuggestKey(null, null);
        } else {
            this.searchKeyWord = msg;
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                String log = " -->> , searchCity = " + searchCity;
                Log.ds(LogTag.QUERY, log);
            }
            setSuggestKey(searchKeyWord, searchCity);
        }
    }

    /**
     * 设置建议key
     *
     * @param key
     */
    public void setSuggestKey(String key, String city) {
        //无网时搜索限行，弹出无网提示
        boolean netWork = NetStatusManager.getInstance().isConnected();
        // Offline, a key containing the restriction word only shows a no-network toast and leaves
        // the lists as they are.
        if (netWork == false && key != null && key.contains("限行")) {
            ToastUtil.showToast(R.string.fdnavi_fd_no_net);
            return;
        }

        // A key that ShareJuneryHelper recognises gets no suggestions.
        if (ShareJuneryHelper.getInstance().checkExist(key)) {
            return;
        }
        SearchInfoBean info = new SearchInfoBean();
        // The suggestion city defaults to a different literal than the one normalSearch uses when
        // no city is chosen.
        if (StringUtil.isNull(city)) {
            city = "北京";
        }
        // A null key sets isKeyNull and shows the history instead of suggestions.
        if (StringUtil.isNull(key)) {
            isKeyNull = true;
            showList(false);
        } else {
            isKeyNull = false;
            info.setCity(city);
            info.setKeyWords(key);
            info.setPageSize(0);
            // Each keystroke rebuilds dataList from empty, in a fixed order: the restriction hint,
            // then one history match, then the Suggest items from the reply. The adapter sees the
            // change only when a posted task notifies it.
            dataList.clear();
            //添加限行提示
            addRestrictSuggest();
            //添加匹配的历史记录
            getHistory(key, city);
            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, info,
                    new Listener.GenericListener<SearchController.SuggestInfo>() {
                        @Override
                        public void onEvent(final SearchController.SuggestInfo infoList) {
                            // The box was emptied while this reply was pending, so its results are
                            // discarded.
                            if (isKeyNull) {
                                showList(false);
                                return;
                            }
                            SearchController.SuggestStatus status = infoList.getEvent();
                            // With no remote suggestions, the local restriction or history items
                            // are still shown when there are any. Otherwise the history list
                            // returns.
                            if (status == SearchController.SuggestStatus.RESULT_NULL) {
                                if (dataList.size() > 0) {
                                    showList(true);
                                    GlobalUtil.getHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            refreshSuggestList();
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                } else {
                                    showList(false);
                                }
                            } else if (status == SearchController.SuggestStatus.RESULT_OK) {
                                showList(true);
                                final ArrayList<Suggest> suggests = (ArrayList<Suggest>) infoList.getResultList();
                                final String high = infoList.getHighText();
                                // The list is extended, and the adapter created and notified, only
                                // in the posted Runnable, so the list the adapter shows changes
                                // only on the handler's thread. A reply for a key that is no longer
                                // the typed one adds nothing there.
                                GlobalUtil.getHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!TextUtils.equals(high, searchKeyWord)) {
                                            return;
                                        }
                                        dataList.addAll(suggests);
                                        refreshSuggestList();
                                        adapter.setHighText(high);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                            } else if (status == SearchController.SuggestStatus.RESULT_NET_ERROR) {
                                // A network error hides the suggestions and shows a toast;
                                // dataList keeps its local items.
                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(LogTag.QUERY, "网络异常");
                                }
                                showList(false);
                                ToastUtil.showToastInWorkThread("网络异常");
                            }
                        }
                    }

            );
        }
    }

    /**
     * Shows either the suggestion list or the history list, never both. The category strip follows
     * the history list. Calls from other threads are posted to the main handler.
     */
    public void showList(final boolean flag) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>showlist: " + flag);
        }
        // Views may only be touched on the main thread, so the current thread is compared with the
        // main looper's thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            list_suggest.setVisibility(flag ? View.VISIBLE : View.GONE);
            list_searchHistory.setVisibility(flag ? View.GONE : View.VISIBLE);
            categoryBtnToggle(!flag);
        } else {
            GlobalUtil.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    list_suggest.setVisibility(flag ? View.VISIBLE : View.GONE);
                    list_searchHistory.setVisibility(flag ? View.GONE : View.VISIBLE);
                    categoryBtnToggle(!flag);
                }
            });
        }

    }

    /**
     * 获取相同关键字的搜索记录
     *
     * @param key
     * @param city
     */
    private void getHistory(String key, String city) {
        // Adds at most one history entry matching the key, placed right after any restriction
        // hint.
        SearchHistoryBean bean = SuggestionProviderUtil.findSearchHistoryBean(m_context, key, 5);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->>suggest  history: " + (bean == null ? "null" : bean.toString()));
        }
        if (bean != null) {
            dataList.add(bean);
        }
    }

    /**
     * 核对是否有可能存在的限行地文件
     */
    private void addRestrictSuggest() {
        // The hint is added only when the stored restriction result flags a possible restriction.
        if (sRestrictSuggest == null || !sRestrictSuggest.maybeRestriction) {
            return;
        }
        dataList.add(sRestrictSuggest);
    }

    /**
     * true shows the category strip and false hides it. showList always passes the opposite of the
     * suggestion list's visibility.
     */
    private void categoryBtnToggle(boolean b) {
        if (b) {
            searchShortcutCategoryViewer.getContentView().setVisibility(View.VISIBLE);
        } else {
            searchShortcutCategoryViewer.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard and returns false, so the list still receives the touch for scrolling and
     * clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * 监听 输入关键字变化的类
     */
    public class SearchTextWatcher extends SimpleTextWatcher {

        /**
         * Updates the clear and search buttons, computes the restriction hint, then requests
         * suggestions. The hint must be stored before setSuggest, because addRestrictSuggest reads
         * it while building dataList.
         */
        @Override
        public void afterTextChanged(Editable s) {

            String temp = s.toString();

            // With text present but no offline data, the method returns before any suggestion
            // request. Empty text always goes on, so setSuggest can hide the suggestion list.
            if (s.length() > 0) {
                btn_clear.setVisibility(View.VISIBLE);
                btn_search.setEnabled(true);
                if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {//没有下载离线地图
                    return;
                }
            } else {
                btn_clear.setVisibility(View.GONE);
                btn_search.setEnabled(false);
            }
            //获取限行提示
            sRestrictSuggest = RestrictSearchHelper.getInstance().getSuggestion(temp);
            setSuggest(temp);
        }

    }

    /**
     * 清空搜索框存真的文字
     */
    private void clearInputText() {
        // setText("") fires the watcher, which hides the suggestions. The page-data keyword is
        // also cleared so a later appear cannot restore it through initInputText.
        et_inputText.setText("");
        SearchMainPage.SearchMainPageData pageData = getPageData();
        // The same page-data object is changed in place, so the cleared keyword persists for later
        // appearances.
        pageData.setInputKeyword("");
        btn_search.setEnabled(false);
        categoryBtnToggle(true);
        list_searchHistory.setVisibility(View.VISIBLE);
        list_suggest.setVisibility(View.GONE);
        //刷新历史记录
        refreshHistoryView();
    }

    /**
     * 拖动history显示的工具条点击事件的监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Closes the swiped menu before acting. Only the right-side menu (direction -1) is
        // handled. Menu position 0 deletes and 1 adds a favourite, the order swipeMenuCreator adds
        // them in.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。分别对应下标0,1

            // adapterPosition indexes allHistoryData, which stays aligned with the adapter rows.
            if (direction == -1) {// 右侧菜单
                if (menuPosition == 0) {//删除
                    deleteHistoryRecord(adapterPosition);


                } else if (menuPosition == 1) {//收藏
                    addFavourite(adapterPosition);
                }
            }
        }
    };

    /**
     * 创建添加历史地点删除、收藏的工具条
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons share the width of one dimension resource and fill the row's height.
            int width = m_context.getResources().getDimensionPixelSize(R.dimen.fdnavi_space_60);
            SwipeMenuItem addFavourite = new SwipeMenuItem(m_context)
                    .setBackground(R.drawable.fdnavi_fdselector_orange)
                    .setText(R.string.fdnavi_fd_search_collection)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem delete = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Type-1 rows (history with a Poi) get delete then favourite, while type-0 keyword
            // rows get delete only. That is why menu position 1 always has a Poi to favourite.
            if (viewType == 1) {
                swipeRightMenu.addMenuItem(delete);
                swipeRightMenu.addMenuItem(addFavourite);
            } else if (viewType == 0) {
                swipeRightMenu.addMenuItem(delete);
            }
        }
    };

    /**
     * 设置家的地址
     *
     * @param poi
     */
    public void  setHome(Poi poi) {
        // Passes the POI to the favourites helper's home check, with null as the second argument.
        FavoriteUtils.getInstance().addHomeCheck(poi, null);
    }

    /**
     * 设置公司的地址
     *
     * @param poi
     */
    public void setCompany(Poi poi) {
        // Passes the POI to the favourites helper's company check, with null as the second
        // argument.
        FavoriteUtils.getInstance().addCompanyCheck(poi, null);
    }

    /**
     * 周边搜
     */
    private void nearbySearch(final String searchKey, String visitorSrc) {
        // Repeats normalSearch's offline check, because nearbySearch can be entered from this
        // class on its own path.
        if (SearchController.InstanceHolder.searchController.checkIsOfflineNoData()) {
            this.searchKey = searchKey;
            goSearchOfflineNoDataPage();
            return;
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            String log = " -->> , poi = " + poi;
            Log.d(LogTag.QUERY, log);
        }
        // A nearby search needs a POI that has a city. Without one, the city name is refreshed
        // from the map centre, the place at the POI (or at the map centre when there is no usable
        // POI) is looked up and the user is asked to try again; no search is started.
        if (poi == null || StringUtil.isEmpty(poi.getCity())) {
            getCenterPoiObj();
            getPoiobjByPoint(poi != null && poi.isAvailable() ? poi.getPoint() : mapCenter);
            ToastUtil.showToast("正在获取中心点,请稍后再试...");
            return;
        }
        // Searches around poi's point in poi's city. visitorSrc comes from the caller, and
        // normalSearch passes "1031".
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        searchInfoBean.setKeyWords(searchKey);
        searchInfoBean.setVisitorSrc(visitorSrc);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> poi.getCity = " + poi.getCity());
        }
        searchInfoBean.setCity(poi.getCity());
        // The request is marked nearby, as history and as using location. The history marker lets
        // the listener save the keyword on success.
        searchInfoBean.setUserNearby(true);
        searchInfoBean.setSearchPoint(poi.getPoint());
        searchInfoBean.setHistory(true);
        searchInfoBean.setUseLocation(true);
        SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new SearchNearbyListener());

    }

    /**
     * 隐藏城市按钮
     */
    @Monitor(MsgID.fdnavi_event_network_wifi)
    public void hideCityButtons() {
        // On a wifi network event the city button and its divider are hidden, as initCity does
        // when online.
        btn_city.setVisibility(View.GONE);
        line_left.setVisibility(View.GONE);
    }

    /**
     * 隐藏城市按钮
     */
    @Monitor(MsgID.fdnavi_event_network_mobile)
    public void hideCityButtonsOnOffline() {
        // The mobile-network event hides the city button and divider in the same way as wifi.
        btn_city.setVisibility(View.GONE);
        line_left.setVisibility(View.GONE);
    }

    /**
     * 非周边搜时显示城市按钮
     */
    @Monitor(MsgID.fdnavi_event_network_error)
    public void showCityButtonsIfNotNearby() {
        // On a network error the picker returns unless the screen is in nearby mode, matching
        // initCity's offline rule.
        if (!isNearby) {
            btn_city.setVisibility(View.VISIBLE);
            line_left.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 返回键
     */
    private void back() {
        // When navigation was entered through the search entry type, back leaves through backToOut
        // instead of popping only this page.
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_Search) {
            FDNaviController.getInstance().backToOut();
        } else {
            PageManager.back();
        }
    }

    /**
     * Always returns true, so the back key is consumed. Rapid repeats do nothing, and any other
     * press runs back().
     */
    @Override
    public boolean onBackPressed() {
        //连续点击只响应其中一次
        if (FDUtils.isFastClick()) {
            return true;
        }
        back();
        return true;
    }

    /**
     * 周边搜的结果监听
     */
    public class SearchNearbyListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {
        /**
         * Id of the loading dialog shown in start. onResult and failing onEvent dismiss it, and
         * its cancel button cancels the request.
         */
        private int loadId;

        /**
         * Dismisses the loading dialog, then handles a NormalQueryResponse. Status 0 may save
         * history and posts the page jump. The response's toast text is shown whatever the status,
         * and any other response type shows a failure toast.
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
                if (normalQueryResponse.getStatusCode() == 0) {
                    NormalQueryRequest request = normalQueryResponse.getCurrentRequest();
                    // The caller-parameter history flag counts only when it is a Boolean. A
                    // missing or other value leaves isHistory false, so nothing is saved.
                    Object obj = request.getCallerParam("isHistory");
                    boolean isHistory = false;
                    if (obj != null) {
                        if (obj instanceof Boolean) {
                            isHistory = ((Boolean) obj).booleanValue();
                        }
                    }
                    if (isHistory) {//保存  记录
                        SearchHistoryBean historyBean = new SearchHistoryBean();
                        historyBean.setKeyword(normalQueryResponse.getKeyWord());
                        historyBean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
                    }
                    GlobalUtil.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Page jumps run on the main handler. City distributions go first,
                            // then a single POI, then an empty total, then the result list.
                            if (normalQueryResponse.hasCityDistributions()) {//有城市分布,跳转至城市分布页
                                SearchCityDistributionListPage searchCityDistributionListPage = new SearchCityDistributionListPage();
                                searchCityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchCityDistributionListPage.getPageData().setCurrentOldCity(searchCity);
                                searchCityDistributionListPage.getPageData().setPageType(pageType);
                                PageManager.go(searchCityDistributionListPage);
                                return;
                            }

                            //没有城市分布
                            if (normalQueryResponse.getPoiItems() != null && normalQueryResponse.getPoiItems().size() == 1) {//只有一条POI数据,直接跳转详情页面
                                // Exactly one POI goes straight to selection or detail. If it is a
                                // region, the map first fits the region's border, zoomed by factor
                                // 1.0.
                                PoiItem item = normalQueryResponse.getPoiItems().get(0);
                                Poi poi = normalQueryResponse.getPois().get(0);
                                if (item.isKindOfRegion()) {//识别为行政区划
                                    // Looks up the region's border by its admin code and fits the
                                    // map to it before the page opens.
                                    String regionGeo = CityManager.getInstance().getDistrictBorder((((RegionPoiItem) item).adminCode));//查询边界
                                    //解析边界数据并增加白边
                                    MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.zoomRect(SearchUtil.gisRectF2Rect(SearchUtil.getBorder(regionGeo)), 1.0F));
                                }
                                if (pageType == 2) {
                                    MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                    mapPoiSelectedPage.getPageData().setPoi(poi);
                                    PageManager.goForResult(mapPoiSelectedPage, 1001);
                                } else {
                                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                                    searchPoiDetailPage.getPageData().setKeyword(searchKey);
                                    searchPoiDetailPage.getPageData().setPoiType(0);
                                    searchPoiDetailPage.getPageData().setReturnPoiObj(poi);
                                    PageManager.go(searchPoiDetailPage);
                                }
                                ToastUtil.showToast(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), poi.getName()));
                            } else {
                                // A total of zero shows the empty toast instead of an empty list.
                                // The list opens for result in selection mode (page type 2) and
                                // otherwise with page type 1.
                                if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                    return;
                                }
                                //周边搜-- 跳转 区域搜-搜索结果
                                if (pageType == 2) {
                                    SearchResultListPage searchResultListPage = new SearchResultListPage();
                                    searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                    searchResultListPage.getPageData().setChange(true);
                                    searchResultListPage.getPageData().setIsNearby(true);
                                    searchResultListPage.getPageData().setCurrentOldCity(searchCity);
                                    searchResultListPage.getPageData().setPageType(2);
                                    PageManager.goForResult(searchResultListPage, 1001);
                                } else {
                                    //区域搜-搜索
                                    SearchResultListPage searchResultListPage = new SearchResultListPage();
                                    searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                    searchResultListPage.getPageData().setChange(true);
                                    searchResultListPage.getPageData().setIsNearby(true);
                                    searchResultListPage.getPageData().setCurrentOldCity(searchCity);
                                    searchResultListPage.getPageData().setPageType(1);
                                    PageManager.go(searchResultListPage);
                                }
                            }

                        }
                    });
                }
                // The response's toast text is shown even after a successful jump.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
            }
        }

        /**
         * Runs before the request is sent. It shows a cancellable loading dialog whose cancel
         * cancels this request, and keeps the dialog's id.
         */
        @Override
        public void start(final NormalQueryRequest request) {
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        /**
         * A non-zero key means the search failed to start or run, so the dialog is closed and the
         * empty-result toast shown.
         */
        @Override
        public void onEvent(int key) {
            if (key != 0) {//非0表示搜索失败
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }

    /**
     * 跳转到离线无数据界面
     */
    private void goSearchOfflineNoDataPage() {
        // Forwards the searchKey field, so every caller stores the keyword into that field first.
        SearchOfflineNoDataPage searchOfflineNoDataPage = new SearchOfflineNoDataPage();
        searchOfflineNoDataPage.getPageData().setInputKeyword(searchKey);
        PageManager.go(searchOfflineNoDataPage);
    }


    /**
     * 联想建议的刷新
     */
    private void refreshSuggestList() {
        // Creates the adapter over dataList on the first call only. Later calls do nothing, and
        // the posted reply tasks then notify the existing adapter.
        if (adapter == null) {
            adapter = new SearchSuggestListAdapter(dataList);
            list_suggest.setAdapter(adapter);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(m_context);
            list_suggest.setLayoutManager(manager);
            adapter.setOnItemClickListener(suggestItemClickListener);
            adapter.setOnItemChildClickListener(suggestItemChildClickListener);
        }
    }

    /**
     * 跳转到登录界面，回调
     *
     * @param msg1
     * @param msg2
     * @param object
     */
    @Override
    public void onMsg(int msg1, int msg2, Object object) {
        // After the base handling, a first argument of 0 opens the login page; other messages add
        // nothing here.
        super.onMsg(msg1, msg2, object);
        if (msg1 == 0) {
            PageManager.go(new LoginPage());
        }
    }

    /**
     * Handles city-wide search replies the same way SearchNearbyListener handles nearby ones, with
     * three differences: a flag on the request when a district is present, special handling of
     * single POIs, and the page types used for the result list.
     */
    class MainSearchListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {


        private int loadId;

        @Override
        public void onResult(QueryResponse response) {
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (response instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;

                // When the response names a current district, the request gets the put-city flag
                // for code that reads it later.
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    NormalQueryRequest request = normalQueryResponse.getCurrentRequest();
                    // 标记放入城市信息
                    request.putCallerParam("key_for_search_put_city", true);
                }
                // The status is checked again inside this branch, so the history save happens only
                // for status 0 with isHistory true.
                if (normalQueryResponse.getStatusCode() == 0) {
                    NormalQueryRequest request = normalQueryResponse.getCurrentRequest();
                    Object obj = request.getCallerParam("isHistory");
                    boolean isHistory = false;
                    if (obj != null) {
                        if (obj instanceof Boolean) {
                            isHistory = ((Boolean) obj).booleanValue();
                        }
                    }
                    //搜索成功保存搜索关键字
                    if (normalQueryResponse.getStatusCode() == 0 && isHistory) {//保存  记录
                        SearchHistoryBean historyBean = new SearchHistoryBean();
                        historyBean.setKeyword(normalQueryResponse.getKeyWord());
                        historyBean.setLocation(normalQueryResponse.getCity());
                        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
                    }
                    GlobalUtil.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (normalQueryResponse.hasCityDistributions()) {//有城市分布,跳转至城市分布页
                                SearchCityDistributionListPage searchCityDistributionListPage = new SearchCityDistributionListPage();
                                searchCityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchCityDistributionListPage.getPageData().setCurrentOldCity(searchCity);
                                searchCityDistributionListPage.getPageData().setPageType(pageType);
                                PageManager.go(searchCityDistributionListPage);
                                return;
                            }
                            //没有城市分布
                            if (normalQueryResponse.getPoiItems() != null && normalQueryResponse.getPoiItems().size() == 1) {//只有一条POI数据,直接跳转详情页面
                                PoiItem item = normalQueryResponse.getPoiItems().get(0);
                                Poi poi = normalQueryResponse.getPois().get(0);
                                if (item.isKindOfRegion()) {//识别为行政区划
                                    String regionGeo = CityManager.getInstance().getDistrictBorder((((RegionPoiItem) item).adminCode));//查询边界
                                    //解析边界数据并增加白边
                                    MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.zoomRect(SearchUtil.gisRectF2Rect(SearchUtil.getBorder(regionGeo)), 1.0F));
                                    // A single region named "中国" opens the browse map page instead
                                    // of a detail page. Every single region shows the go-to-city
                                    // toast, while a single non-region POI opens with no toast.
                                    if (item.name.equals("中国")) {
                                        BrowseMapPage browseMapPage = new BrowseMapPage();
                                        browseMapPage.getPageData().setReturnPoiObj(poi);
                                        PageManager.go(browseMapPage);
                                    } else {
                                        if (pageType == 2) {
                                            MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                            mapPoiSelectedPage.getPageData().setPoi(poi);
                                            PageManager.goForResult(mapPoiSelectedPage, 1001);
                                        } else {
                                            SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                                            searchPoiDetailPage.getPageData().setKeyword(searchKey);
                                            searchPoiDetailPage.getPageData().setPoiType(0);
                                            searchPoiDetailPage.getPageData().setReturnPoiObj(poi);
                                            PageManager.go(searchPoiDetailPage);
                                        }
                                    }
                                    ToastUtil.showToast(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), poi.getName()));
                                } else {
                                    if (pageType == 2) {
                                        MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                        mapPoiSelectedPage.getPageData().setPoi(normalQueryResponse.getPois().get(0));
                                        PageManager.goForResult(mapPoiSelectedPage, 1001);
                                    } else {
                                        SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                                        searchPoiDetailPage.getPageData().setPoiType(0);
                                        searchPoiDetailPage.getPageData().setKeyword(searchKey);
                                        searchPoiDetailPage.getPageData().setReturnPoiObj(normalQueryResponse.getPois().get(0));
                                        PageManager.go(searchPoiDetailPage);
                                    }
                                }
                            } else {
                                if (normalQueryResponse.getPageNumInfo().getTotleCount() == 0) {
                                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                    return;
                                }
                                //区域搜-行政地图》搜索结果
                                if (pageType == 2) {
                                    SearchResultListPage searchResultListPage = new SearchResultListPage();
                                    searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                    searchResultListPage.getPageData().setChange(true);
                                    searchResultListPage.getPageData().setIsNearby(false);
                                    searchResultListPage.getPageData().setCurrentOldCity(searchCity);
                                    searchResultListPage.getPageData().setPageType(2);
                                    PageManager.goForResult(searchResultListPage, 1001);
                                } else {
                                    //区域搜-搜索
                                    SearchResultListPage searchResultListPage = new SearchResultListPage();
                                    searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                    searchResultListPage.getPageData().setCurrentOldCity(searchCity);
                                    searchResultListPage.getPageData().setPageType(0);
                                    searchResultListPage.getPageData().setIsNearby(false);
                                    searchResultListPage.getPageData().setChange(true);
                                    PageManager.go(searchResultListPage);
                                }
                            }
                        }
                    });
                }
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
        public void onEvent(int key) {
            if (key != 0) {//非0表示搜索失败
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }

}
