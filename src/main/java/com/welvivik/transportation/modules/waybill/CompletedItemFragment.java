/*
 * Shows a paged list of completed waybills that refreshes on pull, loads more on scroll and
 * follows login state. requestData copies pageNum into the shared request model and asks
 * ZHWayBillManager to query. The answer returns as a ZHWayBillMessageEvent, and updateWayBillList
 * reads the manager's completed list and appends it to the list the adapter wraps. pageNum is the
 * one cursor shared by refresh, load more, search, login events and the result handler, so each
 * entry point resets or advances it before requesting. The list loads from onCreateView or from
 * setUserVisibleHint, whichever finds the view ready.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHWayBillBaseFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedItemFragment extends ZHWayBillBaseFragment {
    private RecyclerView waybillRecyclerView;
    private int pageNum = 1;
    /**
     * The adapter wraps this exact list object, so it must be cleared and filled in place;
     * replacing it would leave the adapter showing the old list.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, ZHWayBillManager.STATUS_COMPLETED);

    private ViewGroup lay_no_result;
    private TextView tv_no_result;

    private String inputText = "";
    /**
     * Built once with page 1 and an empty search text; later changes reach it only through
     * setPageNum in requestData and setAreaName in setInputText.
     */
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(ZHWayBillManager.STATUS_COMPLETED, pageNum, ZHWayBillManager.PAGE_SIZE, inputText);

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
        // The list gets its adapter here, before initListData fills it.
        initAdapter();
        listOnClick();
        // Loads here unless setUserVisibleHint has already seen a ready view and loaded;
        // isViewShow starts false, so the first creation always loads.
        if (!isViewShow) {
            initListData();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
        // A new search text restarts from page 1 with no loading dialog; the old rows are dropped
        // when the page 1 result arrives.
        requestModel.setAreaName(inputText);
        pageNum = 1;
        requestData(false);
    }

    private SmartRefreshLayout refreshLayout;

    private void initView(View view) {
        waybillRecyclerView = (RecyclerView) view.findViewById(R.id.waybillRecyclerView);
        lay_no_result = view.findViewById(R.id.lay_no_result);
        tv_no_result = view.findViewById(R.id.tv_no_result);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestData(false);
                // finishRefresh runs right after the request is sent, so the pull indicator closes
                // before the data comes back.
                CompletedItemFragment.this.refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The last-page flag comes from the manager's previous completed-list result; for
                // example, on page 2 of 3 it is false, so pageNum becomes 3 and that page is
                // requested.
                if (ZHWayBillManager.getInstance().isCompletedLastPage()) {
                    CompletedItemFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNum++;
                    requestData(false);
                    CompletedItemFragment.this.refreshLayout.finishLoadMore();
                }

            }
        });
    }

    private void initAdapter() {
        waybillRecyclerView.setAdapter(adapter);
        waybillRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read here and again by initListData before each load. The login events below send
        // requests or clear the list directly.
        bLogin = ZHLoginManager.getInstance().isLogin();
    }

    public void initListData() {
        pageNum = 1;
        // Each load rechecks login; when logged out it shows the empty state without sending a
        // request.
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (bLogin) {
            requestData(false);
        } else {
            clearList();
        }
    }

    private boolean isViewShow = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShow = true;
                // Loads only when the view exists; if the view does not exist yet, isViewShow
                // stays false and onCreateView does the load.
                initListData();
            } else {
                isViewShow = false;
            }
        }
    }

    private void listOnClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 先收起软键盘，再跳转到运单详情页
                hideSoftInput();
                // Ignores a position past the end or a null row instead of throwing.
                if (position < getWaybillItemList.size() && getWaybillItemList.get(position) != null) {
                    gotoWayBillDetailFragment(getWaybillItemList.get(position));
                }
            }
        });
    }

    private void gotoWayBillDetailFragment(WayBillListInfo info) {
        WayBillDetailFragment fragment = WayBillDetailFragment.newInstance(ZHWayBillManager.STATUS_COMPLETED, info);
        Fragment pfragment = getParentFragment();
        // Detail pages open only through a WayBillMainFragment parent; under any other parent the
        // click does nothing.
        if (pfragment instanceof WayBillMainFragment) {
            WayBillMainFragment parentFragment = (WayBillMainFragment) pfragment;
            parentFragment.startFromTab(fragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent messageEvent) {
        int messageType = messageEvent.getType();
        if (messageType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COMPLETE_STATUS_LIST) {
            updateWayBillList(messageEvent.isSuccess());
        } else if (messageType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_COMPLETE_LIST){
            // This refresh shows the loading dialog, which updateWayBillList dismisses when the
            // result event comes back.
            pageNum = 1;
            requestData(true);
        }

    }

    private boolean bLogin = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent messageEvent) {
        int messageType = messageEvent.getType();
        // Login success reloads page 1 without checking the stored flag; unauthorized and logout
        // both empty the list.
        if (messageType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS) {//登录成功
            pageNum = 1;
            requestData(false);
        }
        if (messageType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED) {
            clearList();
        }
        if (messageType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            clearList();
        }

    }


    private void updateWayBillList(boolean isSuccess) {
        dismissTipDialog();
        // Page 1 clears even when the query fails, so a failed first page leaves nothing.
        if (pageNum == 1) {
            getWaybillItemList.clear();
        }
        // Each success appends the manager's latest page, so page 1 replaces the rows and later
        // pages extend them.
        if (isSuccess) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getCompletedWaybillItemList());
        } else if (pageNum > 1) {
            // A later page failed: the rows already shown stay and the page goes back.
            pageNum--;
        } else {
            // A failed first page shows the empty-state text and hides the list and refresh
            // layout, the same as clearList.
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_completed));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place and shows the no-completed-waybills state; it sends no
     * request.
     */
    private void clearList() {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_completed));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }


    /**
     * isLoading is true only for the refresh event; pull, load more, search and login requests run
     * without the dialog.
     */
    private void requestData(boolean isLoading) {
        requestModel.setPageNum(pageNum);
        if (isLoading) {
            showTipDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHWayBillManager.getInstance().queryCompletedStatusWaybillOrder(requestModel);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
