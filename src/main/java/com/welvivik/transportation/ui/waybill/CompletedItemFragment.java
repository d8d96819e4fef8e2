/*
 * Shows a page-by-page list of waybills filled from ZHWayBillManager, and opens a
 * WayBillDetailFragment when a row is tapped. Loads never return data directly: requestData writes
 * pageNum into the shared requestModel and asks the manager to query. The answer arrives later as
 * a ZHWayBillMessageEvent of type 3002, which updateWayBillList turns into row and visibility
 * changes. pageNum ties these steps together: refresh, search text, login and type 3012 events
 * reset it to 1, load more raises it, and a failed later page lowers it again.
 */
package com.welvivik.transportation.ui.waybill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHWayBillBaseFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.ui.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHWayBillManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.welvivik.transportation.utils.model.waybill.WayBillOrderEntityRequestModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedItemFragment extends ZHWayBillBaseFragment {
    private RecyclerView waybillRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with the next query; updateWayBillList reads it after the reply to decide
     * whether to replace or append rows.
     */
    private int pageNum = 1;
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so rows change only by mutating the list in place
     * and calling notifyDataSetChanged; the list is never reassigned.
     */
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, 3);
    private ViewGroup lay_no_result;
    private TextView tv_no_result;
    private String inputText = "";
    /**
     * Built once with page 1 and an empty area name, then reused for every query; afterwards only
     * its area name and page number are changed.
     */
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(3,pageNum,10,inputText);

    private boolean bLogin = false;
    /**
     * Set when setUserVisibleHint has already loaded the list for an existing view; onCreateView
     * then skips its own load so the list is not queried twice.
     */
    private boolean isViewShow = false;

    public static CompletedItemFragment newInstance() {
        Bundle args = new Bundle();
        CompletedItemFragment fragment = new CompletedItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_list, container, false);
        initView(view);
        initAdapter();
        listOnClick();

        if (!isViewShow) {
            initListData();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * New search text restarts paging at page 1 and queries at once without checking login, unlike
     * initListData; the rows are replaced when the 3002 reply arrives.
     */
    public void setInputText(String inputText) {
        this.inputText = inputText;
        requestModel.setAreaName(inputText);
        pageNum = 1;
        requestData(false);
    }

    private void initView(View view) {
        waybillRecyclerView = (RecyclerView) view.findViewById(R.id.waybillRecyclerView);
        lay_no_result = (ViewGroup) view.findViewById(R.id.lay_no_result);
        tv_no_result = (TextView) view.findViewById(R.id.tv_no_result);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));

        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageNum = 1;
                requestData(false);
                // Ends the refresh animation at once as successful; it does not wait for the
                // query, whose result updateWayBillList applies later.
                refreshLayout.finishRefresh(true);//传入false表示刷新失败
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The manager's last-page flag stops paging. Otherwise the next page is requested,
                // and if that query fails updateWayBillList steps pageNum back, e.g. 2 becomes 3
                // and then returns to 2.
                if (ZHWayBillManager.getInstance().isCompletedLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNum++;
                    requestData(false);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initAdapter() {
        waybillRecyclerView.setAdapter(adapter);
        final MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        waybillRecyclerView.setLayoutManager(mLayoutManager);

        // Login state is read here, when the view is created, and again by initListData before
        // each load.
        bLogin = ZHLoginManager.getInstance().isLogin();
    }

    public void initListData() {
        pageNum = 1;
        bLogin = ZHLoginManager.getInstance().isLogin();

        // When not logged in, the list is emptied and the no-result view is shown instead of
        // querying.
        if (bLogin) {
            requestData(false);
        } else {
            clearList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            //可见
            if (getView() != null) {
                isViewShow = true;

                initListData();
            } else {
                // The page became visible before its view exists; leaving the flag false lets
                // onCreateView do the first load.
                isViewShow = false;
            }
        }
    }

    private void listOnClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                hideSoftInput();
                // The bounds and null check ignore a click for a position the list no longer
                // holds, e.g. after clearList has emptied it.
                if(position < getWaybillItemList.size() && getWaybillItemList.get(position) != null) {
                    gotoWayBillDetailFragment(getWaybillItemList.get(position));
                }
            }
        });
    }

    private void gotoWayBillDetailFragment(WayBillListInfo waybillInfo) {

        WayBillDetailFragment wayBillDetailFragment = WayBillDetailFragment.newInstance(3, waybillInfo);
        Fragment parentFragment = getParentFragment();
        // Detail pages are started through the tab host; with any other parent the click does
        // nothing.
        if (parentFragment instanceof WayBillMainFragment) {
            ((WayBillMainFragment) parentFragment).startFromTab(wayBillDetailFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent event) {
        int msgType = event.getType();
        // 3002 carries the outcome of a query; 3012 reloads page 1 and passes true, which shows
        // the loading dialog that updateWayBillList dismisses.
        if (msgType == 3002) {
            updateWayBillList(event.isSuccess());
        }
        else if (msgType == 3012)
        {
            pageNum = 1;
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        int msgType = event.getType();
        if (msgType == 1000) {
            pageNum = 1;
            requestData(false);
        }

        if (msgType == 1020 || msgType == 1006) {
            clearList();
        }
    }

    private void updateWayBillList(boolean success) {
        dismissTipDialog();

        // Page 1 replaces the rows, and the clearing happens before success is checked, so a
        // failed first page leaves the list empty.
        if(pageNum == 1)
        {
            getWaybillItemList.clear();
        }

        if (success) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getCompletedWaybillItemList());
        }
        else if (pageNum > 1)
        {
            // A failed later page keeps the rows already shown and rolls pageNum back, so the next
            // load more asks for the same page again; e.g. a failed page 3 leaves pageNum at 2.
            pageNum--;
        }
        else
        {
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_completed));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    private void clearList()
    {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_completed));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }

    private void requestData(boolean isUpdate) {
        // The page number is copied into the shared model on every call, because load more and the
        // resets change pageNum without touching the model.
        requestModel.setPageNum(pageNum);

        // Only the 3012 path passes true; refresh, paging, search and login loads run without the
        // dialog.
        if(isUpdate)
            showTipDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));

        // The query returns nothing here; its result comes back through the 3002 event.
        ZHWayBillManager.getInstance().queryCompletedStatusWaybillOrder(requestModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
