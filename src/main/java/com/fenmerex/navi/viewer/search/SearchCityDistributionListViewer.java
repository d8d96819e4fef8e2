/*
 * Shows the area subdivisions (cities) of the current search response as a list, and turns a
 * tapped entry into a new search that opens a result list page. When the view changes, appear()
 * binds the views, loads the data and builds the adapter; when the user returns to the page, it
 * reloads the data only. The list and title come from the SearchHelper kept in the page data, and
 * this viewer registers its listener on that helper. A tap shows a loading indicator and runs
 * searchForNewDistribution; the helper then calls the listener back. On a non-empty response with
 * status 0, the listener posts navigation to the next page, and pageFlag makes sure that page is
 * opened only once.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchCityDistributionAdapter;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;

/**
 * 搜索-区域细分
 */
public class SearchCityDistributionListViewer extends MapBaseViewer implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context m_context;
    private ViewGroup btn_back;
    /**
     * Shows the keyword of the current response, which parserResponse stores in title.
     */
    private TextView txt_title;  //返回后返回的关键字
    private RecyclerView search_result_list;
    SearchCityDistributionAdapter adapter; // 结果list 的适配器
    /**
     * This is the same list instance the adapter receives in initAdapter, and parserResponse
     * refills it in place instead of replacing it.
     */
    private ArrayList<CityDistribution> distributionList = new ArrayList<CityDistribution>();
    private String title; // 标题

    private SearchHelper searchHelper; // 查询帮助类，作为成员变量，是为了重新查询使用

    @Override
    protected void setMyViewerParam() {
        // Portrait and landscape use the same layout resource here; only layoutCount tells them
        // apart, 2 when landscape is supported and 1 otherwise.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_city_distribution;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_city_distribution;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_city_distribution;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {//当View发生改变时调用旋转初始化
            init();
        }
        // When the user returns to this page, the data is re-read from the helper and its current
        // response without rebuilding the views, because bindView and initAdapter already ran the
        // last time the view changed.
        if (isBacking()) {
            initData();
            //释放掉 搜索的标识，每一次返回的时候 都重新设置。
            pageFlag = false;
        }
    }

    /**
     * 视图初始化
     */
    private void init() {
        //绑定View
        bindView();
        //数据初始化
        initData();
        //初始化Adapter
        initAdapter();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Must run after bindView, because it writes to txt_title, and before initAdapter, so the
        // list is filled before the adapter wraps it.
        m_context = GlobalUtil.getContext();
        // The helper is shared through the page data, so searches started here change the same
        // stored responses the previous page holds.
        searchHelper = getPageData().getSearchHelper();
        // 添加搜索返回成功的监听器
        searchHelper.addSearchSuccessListener(listener);

        //从参数中获取数据添加到列表当中
        parserResponse(searchHelper.getCurrentResponse()); // 取得对应的数据
        // 初始化标题
        txt_title.setText(title);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter wraps distributionList itself, not a copy.
        adapter = new SearchCityDistributionAdapter(distributionList);
        //使用自定义的
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setLayoutManager(linearLayoutManager);
        search_result_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 绑定View
     */
    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        txt_title = (TextView) contentView.findViewById(R.id.txt_title);
        //绑定列表
        search_result_list = (RecyclerView) contentView.findViewById(R.id.search_result_list);
        // 绑定点击事件
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }
    }

    @Override
    public SearchCityDistributionListPage.SearchCityDistributionPageData getPageData() {
        return (SearchCityDistributionListPage.SearchCityDistributionPageData) super.getPageData();
    }

    /**
     * 解析返回的内容
     *
     * @param normalQueryResponse
     */
    private void parserResponse(NormalQueryResponse normalQueryResponse) {
        // Clearing first makes a repeated call from appear() replace the entries rather than
        // append duplicates; the response passed in must be non-null and have a cities list.
        distributionList.clear();
        distributionList.addAll(normalQueryResponse.getCities());
        title = normalQueryResponse.getKeyWord();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter,View view, int position) {
        // The indicator is closed as the first step of the listener, so every response that
        // reaches it dismisses it, whatever its content.
        Loading.show(R.string.fdnavi_fd_search_loading);
        // The tapped position is passed on as an index into the request's distributions, not as a
        // CityDistribution object.
        searchHelper.searchForNewDistribution(position);// 搜索详情列表数据
    }

    /**
     * The listener is kept in a field, so it stays reachable for as long as this viewer does.
     */
    private Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {
        @Override
        public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
            onSearchSuccessListener(eventInfo.getResponse());
        }

        /**
         * 同页面搜索成功监听器
         *
         * @param response
         */
        public void onSearchSuccessListener(final NormalQueryResponse response) {
            //关闭进度条
            Loading.dismiss();
            //判断页面是否需要使用
            if (isNeedUse()) {
                // When isNeedUse() reports true, the response is ignored after the indicator is
                // closed.
                return;
            }
            //判断数据是否为空
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            //根据状态判断数据是否为空
            if (response != null && response.getPageNumInfo().getTotleCount() <= 0) {
                // A total count of zero or less counts as empty, the same as a null response.
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            //根据状态码判断
            if (response.getStatusCode() == 0) {
                // Navigation is posted to the main handler, and pageFlag is checked inside the
                // runnable. This way, two successes that arrive close together open only one
                // result page.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageFlag) {
                            return;
                        }
                        SearchResultListPage searchListPage = new SearchResultListPage();
                        //重新设置pageData
                        searchListPage.getPageData().setResponseObj(response, true);
                        //将传入的PageType传入下一个，保证搜索方式不变
                        searchListPage.getPageData().setPageType(getPageData().getPageType());
                        // The new page receives a copy of this page's search context: the page
                        // type, the old city and the favorite type. It is also marked as not
                        // nearby and changed.
                        searchListPage.getPageData().setIsNearby(false);
                        searchListPage.getPageData().setChange(true);

                        //用于智能搜索时，记录记录旧城市
                        searchListPage.getPageData().setCurrentOldCity(getPageData().getCurrentOldCity());
                        //用于记录 是否是自定义收藏项
                        searchListPage.getPageData()
                                .setFavoriteType(getPageData().getFavoriteType());
                        //修改Page的Pop状态
                        getPage().setSkip(true);
                        // Page type 2 opens the result page with request code 1001; any other type
                        // uses 1.
                        if (getPageData().getPageType() == 2) {
                            PageManager.goForResult(searchListPage, 1001);
                            pageFlag = true;
                        } else {
                            PageManager.goForResult(searchListPage, 1);
                            pageFlag = true;
                        }
                    }
                });
            }
        }
    };
    /**
     * Set once the result page is opened. It is reset in appear() when the user returns and in
     * onDestroy().
     */
    private boolean pageFlag = false;

    /**
     * 释放属性
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting here lets a new instance of this page open the result page again.
        pageFlag = false;
    }
}
