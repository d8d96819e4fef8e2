/*
 * Runs a search input page where typed text, trimmed and paired with the current city, is sent off
 * for keyword suggestions, while one matching history entry is put at the top of the list the
 * adapter shows. On setup, appear binds the views, focuses the input and loads saved history. When
 * isGoing or isBacking reports true, it also resolves the city at the map center. The text watcher
 * leads to SearchController.getSuggests, and the search button and keyboard search action lead to
 * doSearch. dataList, searchCity, mapCenter and isKeyNull are shared between UI handlers and the
 * suggestion reply, and list rebuilds from that reply are posted to the main handler.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchSuggestListAdapter;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.SimpleTextWatcher;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, list item and child clicks, list touches and the keyboard
 * action; these handlers read from or write to the same dataList and input field.
 */
public class SearchSuggestListViewer extends MyBaseViewer
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * normalSearch stores its keyword here untrimmed and sends this value as the search keywords;
     * setSuggest stores trimmed, non-blank text.
     */
    private String searchKeyWord = null;
    /**
     * Stays null until updateCityName receives a non-null city; while null, suggestions and
     * searches fall back to fixed city names.
     */
    private String searchCity = null;//搜索城市的名字
    /**
     * Created on the first footer click and reused on later clicks.
     */
    private CustomDialog clearHistoryDialog;//删除历史记录确认对话框

    private TextWatcher textWatcher;
    private EditText et_inputText;
    private Button btn_search;
    private ImageView btn_back;

    private Context m_context;
    /**
     * suggest搜索动态列表
     */
    private RecyclerView rv_search_result_list;
    /**
     * suggest列表数据
     */
    private ArrayList<Object> dataList = new ArrayList<Object>();
    /**
     * Built on dataList, and the code below calls notifyDataSetChanged on this adapter after
     * rebuilding that list.
     */
    private SearchSuggestListAdapter adapter = new SearchSuggestListAdapter(dataList);

    /**
     * 历史记录最多保留的条数
     */
    private static final int MOST_HISTORY_DATA_NUMBER = 50;
    /**
     * 查询周边信息时保存当前的myPoint对象
     */
    private Poi myPoint;
    /**
     * 无历史记录布局container
     */
    private ViewGroup group_no_history;
    /**
     * Set in getCenterPoiObj; normalSearch sends it as the search point only when searchCity is
     * known.
     */
    private Point mapCenter;


    @Override
    protected void setMyViewerParam() {
        // Tells the base viewer which layout resource to use for this page, with a layout count of
        // 1.
        myViewerParam.value = R.layout.fdnavi_fdsearch_suggest_list;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // Setup runs only when isInitView is true, and it must have run before any handler below
        // touches the views.
        if (isInitView()) {
            init();
        }
        // Re-reads the city from the map center on each going or backing pass, so searchCity
        // matches where the map is centered at that moment.
        if (isGoing() || isBacking()) {
            getCenterPoiObj();
        }
    }


    /**
     * Order matters: bindView finds the views that setFocus and initHistory use, and initData sets
     * m_context before initHistory reads history and builds the layout manager with it.
     */
    private void init() {
        bindView();
        initData();
        setFocus();
        initHistory();
    }


    private void initData() {
        m_context = getContext();
    }

    private void bindView() {
        View view = getContentView();
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        et_inputText = (EditText) view.findViewById(R.id.et_input);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        rv_search_result_list = (RecyclerView) view.findViewById(R.id.rv_search_result_list);
        group_no_history = (ViewGroup) view.findViewById(R.id.group_no_history);

        btn_back.setOnClickListener(this);
        // Once attached, every text change, including the setText calls made in this class, runs
        // setSuggest and requests suggestions.
        textWatcher = new SearchTextWatcher();
        et_inputText.addTextChangedListener(textWatcher);
        et_inputText.setOnEditorActionListener(this);
        // Touching the list hides the keyboard; onTouch leaves the touch event unconsumed.
        rv_search_result_list.setOnTouchListener(this);
        btn_search.setOnClickListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Asks the shared controller to clear its suggest listener, the kind that setSuggestKey
        // registers, when the page stops.
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            // The button passes true for isHistoryKey while the keyboard action passes false, so
            // the two paths build different search beans.
            normalSearch(et_inputText.getText().toString(), true);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        // Returning false leaves the event unconsumed, so the list still scrolls and its items
        // still receive taps.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            GlobalUtil.hideKeyboard();
            normalSearch(et_inputText.getText().toString(), false);
            // Consumes only the search action; any other action returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }

    /**
     * SearchTextWatcher编辑框输入监听
     */
    public class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Enabled for any non-empty text; a string of spaces still enables the button,
            // although setSuggest trims it away and normalSearch rejects it with a toast.
            if (text.length() > 0) {
                btn_search.setEnabled(true);
            } else {
                btn_search.setEnabled(false);
            }
            setSuggest(text);
        }

    }
    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        if (et_inputText != null) {
            et_inputText.setText(text);
            // Moves the caret to the end, so text must be non-null. The change also fires
            // SearchTextWatcher, which starts a suggestion request.
            et_inputText.setSelection(text.length());
        }
    }

    /**
     * 获取文字
     */
    public String getText() {
        // Returns null before bindView has run.
        return et_inputText == null ? null : et_inputText.getText().toString();
    }

    /**
     * 设置HINT
     *
     * @param hint
     */
    public void setHint(String hint) {
        if (et_inputText != null) {
            et_inputText.setHint(hint);
        }
    }


    /**
     * 获取焦点并显示键盘
     */
    public void setFocus() {
        // Needs bindView to have run, since et_inputText is used without a null check;
        // toggleSoftInput then flips the soft keyboard state.
        et_inputText.requestFocus();
        ((InputMethodManager) GlobalUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void getCenterPoiObj() {
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();

        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>mapCenter: " + mapCenter);
        }
        PoiCity cityObj = null;
        //获得城市信息
        try {
            // A successful lookup is remembered as the controller's last city; when the point lies
            // in no known city, the remembered city is reused, and it may be null.
            cityObj = CityManager.getInstance().getCityObjByPoint(mapCenter);
            SearchController.InstanceHolder.searchController.setLastCity(cityObj);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
            cityObj = SearchController.InstanceHolder.searchController.getLastCity();
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(
                    LogTag.QUERY,
                    " -->> " + ", cityObj = " + cityObj
            );
        }
        updateCityName(cityObj);
    }

    /**
     * 切换城市后设置sugges所需的城市 用于获取suggest列表
     *
     * @param cityObj 城市对象
     */
    public void updateCityName(PoiCity cityObj) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> "
                    + "城市更新为:"
                    + (cityObj == null ? "null" : cityObj.getName())
            );
        }
        // A null city leaves searchCity unchanged, so a failed lookup keeps the previous name.
        if (cityObj != null) {
            searchCity = cityObj.getName();
        }
    }

    /**
     * edittext中的内容变化就调用该函数
     *
     * @param keyWord
     */
    private void setSuggest(String keyWord) {
        // Trimming first means blank input, such as three spaces, takes the null path, which hides
        // the list and raises isKeyNull.
        keyWord = keyWord.trim();
        if (TextUtils.isEmpty(keyWord)) {
            setSuggestKey(null, null);
        } else {
            searchKeyWord = keyWord;

            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.ds(
                        LogTag.QUERY,
                        " -->> " + ", searchCity = " + searchCity
                );
            }
            setSuggestKey(keyWord, searchCity);
        }
    }


    /**
     * @param keyWord
     * @param isHistoryKey
     */
    public void normalSearch(String keyWord, boolean isHistoryKey) {
        // keyWord must be non-null; only its trimmed form is checked, and the untrimmed text is
        // what gets stored and sent.
        if (StringUtil.isEmpty(keyWord.trim())) {
            ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
            return;
        } else {
            searchKeyWord = keyWord;
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(
                    LogTag.QUERY,
                    ""
                            + " -->> "
                            + " keyWord = " + keyWord
                            + ", 搜索类型标记 = " + isHistoryKey
            );
        }
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        searchInfoBean.setHistory(isHistoryKey);
        searchInfoBean.setUserNearby(!isHistoryKey);
        searchInfoBean.setVisitorSrc("1010");
        // The visitor source is picked by the same flag as the history and nearby markers: one
        // value for history-key searches, another otherwise.
        if (isHistoryKey) {
            searchInfoBean.setVisitorSrc("1010");
        } else {
            searchInfoBean.setVisitorSrc("1030");
        }
        searchInfoBean.setKeyWords(searchKeyWord);
        // With a known city, the map center from getCenterPoiObj is the search point; without one,
        // a fixed fallback city name is used and no point is sent.
        if (searchCity != null) {
            searchInfoBean.setCity(searchCity);
            searchInfoBean.setSearchPoint(mapCenter);
        } else {
            searchInfoBean.setCity("北京市");
            searchInfoBean.setSearchPoint(null);
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(
                    LogTag.QUERY,
                    ""
                            + " -->> "
                            + " bean = " + searchInfoBean
                            + ", myPoint = " + myPoint
            );
        }
        SearchController.InstanceHolder.searchController.doSearch(searchInfoBean);
    }

    /**
     * 根据关键字获取suggest数据
     *
     * @param text
     */
    public void setSuggestKey(final String text, final String city) {
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        String cityName = city;
        // When StringUtil.isNull reports the city as unset, a fixed city name is used for the
        // suggestion query.
        if (StringUtil.isNull(cityName)) {
            cityName = "北京";
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(
                    LogTag.QUERY,
                    "" + " -->> "
                            + ", text = " + text
                            + ", city = " + cityName
            );
        }

        // setSuggest passes null for blank input; the list is then hidden, and isKeyNull is raised
        // so that a suggestion reply still in flight is dropped.
        if (StringUtil.isNull(text)) {
            isKeyNull = true;
            showList(false);
        } else {
            isKeyNull = false;
            searchInfoBean.setCity(cityName);
            searchInfoBean.setKeyWords(text);
            // getHistory runs first and synchronously resets dataList to at most one matching
            // history entry, which the reply handler below keeps at the head.
            getHistory(text, cityName);

            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, searchInfoBean,
                    new Listener.GenericListener<SearchController.SuggestInfo>() {
                        @Override
                        public void onEvent(SearchController.SuggestInfo info) {
                            // isKeyNull is read when the reply arrives, not when the request was
                            // made, so clearing the box after typing discards the late result.
                            if (isKeyNull) {
                                //若查询结果返回时,关键字已经置空,则不进行操作
                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(
                                            LogTag.QUERY,
                                            "" + " -->> "
                                                    + ", isKeyNull = " + isKeyNull
                                                    + ", text = " + text
                                    );
                                }
                                showList(false);
                                return;
                            }
                            SearchController.SuggestStatus status = info.getEvent();

                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, "" + "-->>status： " + status);
                            }

                            // The status decides the view: RESULT_NULL hides the list, RESULT_OK
                            // shows and fills it, and RESULT_NET_ERROR hides it and shows a toast;
                            // any other status changes nothing.
                            if (status == SearchController.SuggestStatus.RESULT_NULL) {
                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(LogTag.QUERY, "" + "-->>查无结果");
                                }
                                showList(false);
                            } else if (status == SearchController.SuggestStatus.RESULT_OK) {
                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(LogTag.QUERY, "" + "-->>结果");
                                }
                                showList(true);

                                // The cast requires the controller's result list to be an
                                // ArrayList of Suggest.
                                final ArrayList<Suggest> sugList = (ArrayList<Suggest>) info.getResultList();
                                info.getHighText();
                                // On RESULT_OK the list is rebuilt on the main thread, so it then
                                // holds the history entry from getHistory, if any, and the
                                // returned suggests.


                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(
                                            LogTag.QUERY,
                                            "" + "SuggestListViewer.onEvent -->>dataList.size()：" + dataList.size()
                                    );
                                }
                                // The change to dataList is posted to the main handler because the
                                // adapter reads that list on the UI thread, and this reply may
                                // arrive on another thread.
                                GlobalUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Keeps only a history head. Example: dataList [H] with
                                        // sugList [S1, S2] becomes [H, S1, S2], and an empty
                                        // dataList becomes [S1, S2].
                                        Object first = dataList.isEmpty() ? null : dataList.get(0);
                                        dataList.clear();
                                        if (first instanceof SearchHistoryBean) {
                                            dataList.add(first);
                                        }
                                        dataList.addAll(sugList);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else if (status == SearchController.SuggestStatus.RESULT_NET_ERROR) {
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
     * 是否没有输入内容
     */
    private boolean isKeyNull;


    /**
     * 显示suggest或者历史查询列表
     *
     * @param show true:显示，false：不显示
     */
    public void showList(final boolean show) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "-->>showlist: " + show);
        }
        // 判断是否在主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The list and the no-history group are always opposite: one is visible and the other
            // is gone.
            rv_search_result_list.setVisibility(show ? View.VISIBLE : View.GONE);
            group_no_history.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    rv_search_result_list.setVisibility(show ? View.VISIBLE : View.GONE);
                    group_no_history.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        }
    }


    /**
     * @param text: 输入的查询关键字
     * @param city: 城市名
     */
    private void getHistory(String text, String city) {
        // Looks up a single history bean matching the typed text; null means no match.
        SearchHistoryBean searchHistoryBean = SuggestionProviderUtil.findSearchHistoryBean(getContext(), text, 5);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "" + " -->>"
                    + "suggest  history: "
                    + (searchHistoryBean == null ? "null" : searchHistoryBean.toString()));
        }
        // The screen picks this up from the notifyDataSetChanged in the suggestion reply, which
        // keeps this bean as the first entry.
        dataList.clear();
        if (searchHistoryBean != null) {
            dataList.add(searchHistoryBean);
        }
    }

    /**
     * adapter的条目点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No header is added in this class, so adapter positions map straight onto dataList
        // indices, with the footer after them.
        Object item = dataList.get(position);
        if (item instanceof SearchHistoryBean) {
            SearchHistoryBean info = (SearchHistoryBean) item;
            // Setting the text fires SearchTextWatcher again, so choosing an entry starts a new
            // suggestion round for its name; the caret goes to the end.
            et_inputText.setText(info.getPoi().getName());
            et_inputText.setSelection(et_inputText.getText().length());
        }
        if (item instanceof Suggest) {
            Suggest sug = (Suggest) item;
            et_inputText.setText(sug.getName());
            et_inputText.setSelection(et_inputText.getText().length());
        }
    }


    /**
     * adapter的子控件的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Positions map onto dataList the same way as in onItemClick.
        Object object = dataList.get(position);

        //selectedPoi获得后，在此处跳到路线规划等功能
        if (object instanceof SearchHistoryBean) {
            SearchHistoryBean poi = (SearchHistoryBean) object;
            // A history entry routes straight to its stored POI.
            RouteUtils.getInstance().quiteToThisPoint(poi.getPoi());
        }

        if (object instanceof Suggest) {
            Suggest poi = (Suggest) object;

            // Suggests with an empty location are ignored; others are converted into a Poi before
            // routing.
            if (!StringUtil.isEmpty(poi.getLocation())) {
                Poi point = Poi.suggest2Poi(poi);
                RouteUtils.getInstance().quiteToThisPoint(point);
            }
        }
    }

    /**
     * 初始化历史记录列表
     */
    private void initHistory() {
        // Fills dataList, and may add the footer, before the adapter is attached to the list.
        refreshHistoryView();
        rv_search_result_list.setAdapter(adapter);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(m_context);
        rv_search_result_list.setLayoutManager(manager);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }


    /**
     * 刷新历史记录UI界面
     */
    private void refreshHistoryView() {
        // Replaces any suggestions currently held with saved history.
        dataList.clear();
        //拿到所有历史信息
        List<SearchHistoryBean> listHistoryItem = SuggestionProviderUtil.getAllKeywords(m_context, 5);
        List<SearchHistoryBean> listItemTemp = new ArrayList<SearchHistoryBean>();
        // A null or empty result shows the no-history group instead of the list.
        if (listHistoryItem != null && listHistoryItem.size() > 0) {
            group_no_history.setVisibility(View.GONE);
            rv_search_result_list.setVisibility(View.VISIBLE);
            int footViewCount = adapter.getFooterLayoutCount();
            int i = 0;
            //删除超出MOST_HISTORY_DATA_NUMBER条之后的记录
            for (; i < listHistoryItem.size(); i++) {
                SearchHistoryBean item = listHistoryItem.get(i);
                //添加前50条
                if (i < MOST_HISTORY_DATA_NUMBER) {
                    listItemTemp.add(item);
                }
                //删除50条以后，到达最大历史记录限制50条
                if (i >= MOST_HISTORY_DATA_NUMBER) {
                    SuggestionUtils.getInstance().deleteSuggestionTpHttp(listHistoryItem.get(i));
                }
            }
            dataList.addAll(listItemTemp);
            // The footer is added only when the adapter has none, so repeated refreshes do not
            // stack footers.
            if (footViewCount < 1) {
                initHistoryFooter();
            }
        } else {
            group_no_history.setVisibility(View.VISIBLE);
            rv_search_result_list.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化历史记录列表的底部栏
     */
    private void initHistoryFooter() {
        final TextView footer = new TextView(m_context);

        footer.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.fdnavi_selector_for_search_list_item));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_BC1));
        footer.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.fdnavi_map_index_bottom_back));
        footer.setText(R.string.fdnavi_clear_history);
        // Text color and size depend on orientation: landscape uses FC18 and F9, portrait uses FC7
        // and F1.
        footer.setTextColor(m_context.getResources().getColor((isLandscape()) ? R.color.fdnavi_FC18 : R.color.fdnavi_FC7));
        footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(isLandscape() ? R.dimen.fdnavi_F9 : R.dimen.fdnavi_F1));
        footer.setPadding(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
        footer.setLayoutParams(params);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer is passed along so that the confirm action can remove this exact
                // view.
                clearHistory(footer);
            }
        });
        adapter.addFooterView(footer);
    }


    private void clearHistory(TextView footer) {
        // The dialog is created once and keeps the footer passed on that first call.
        if (clearHistoryDialog == null) {
            initClearHistoryDialog(footer);
        }
        clearHistoryDialog.show();
    }

    /**
     * 初始化确认删除所有历史记录的对话框
     */
    private void initClearHistoryDialog(final TextView footer) {
        clearHistoryDialog = new CustomDialog(getContext());
        clearHistoryDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_delete_all));
        clearHistoryDialog.setCancelText(ResourcesUtils.getString(R.string.fdnavi_option_item_function_cancel));
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        clearHistoryDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_voice_confirm_label));
        clearHistoryDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears history through SuggestionUtils, removes the footer, and rebuilds the
                // list; refreshHistoryView adds a footer again only if records remain.
                SuggestionUtils.getInstance().clearSuggestionToHttp();
                adapter.removeFooterView(footer);
                refreshHistoryView();
                GlobalUtil.hideKeyboard();
            }
        });

    }


}
