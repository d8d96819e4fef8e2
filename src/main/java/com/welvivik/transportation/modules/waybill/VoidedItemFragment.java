/*
 * Shows the paged list of voided waybills and lets a tap open one in a detail screen. Each load
 * goes through requestData, which writes the current pageNum into the shared requestModel and asks
 * ZHWayBillManager to query. The rows come back later as a ZHWayBillMessageEvent, and
 * updateWayBillList copies the manager's voided list into getWaybillItemList, the list the adapter
 * was built on. Pull-to-refresh, load-more, the search text, login events and tab visibility all
 * reset or move pageNum before calling requestData, so pageNum must hold the wanted page when the
 * request goes out.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHWayBillBaseFragment;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoidedItemFragment extends ZHWayBillBaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView waybillRecyclerView;

    /**
     * 1-based index of the page being requested. Every fresh load resets it to 1, and each
     * load-more raises it by one.
     */
    private int pageNum = 1;
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so rows change by mutating getWaybillItemList
     * and calling notifyDataSetChanged. Giving the field a new list would leave the adapter
     * showing the old one.
     */
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, ZHWayBillManager.STATUS_VOIDED);
    private ViewGroup lay_no_result;
    private TextView tv_no_result;

    private String inputText = "";
    /**
     * Built from pageNum and inputText, which are declared above, so their values 1 and "" are
     * already set when this initializer runs. Later calls update this one object rather than
     * building new request models.
     */
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(ZHWayBillManager.STATUS_VOIDED, pageNum, ZHWayBillManager.PAGE_SIZE, inputText);
    private boolean bLogin = false;
    /**
     * True only once setUserVisibleHint has loaded data while the view already existed. When it is
     * false, onCreateView does the load itself.
     */
    private boolean isViewShow = false;

    /**
     * Gives the fragment an empty arguments Bundle, so no values are passed in.
     */
    public static VoidedItemFragment newInstance() {
        Bundle args = new Bundle();
        VoidedItemFragment fragment = new VoidedItemFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_waybill_list, container, false);
        initView(rootView);
        initAdapter();
        listOnClick();
        // If the visibility hint came before the view existed, isViewShow is false and this is the
        // only load for the new view.
        if (!isViewShow) {
            initListData();
        }
        return rootView;
    }

    /**
     * Sets the area filter on the request and restarts at page 1, so a new search never appends to
     * rows from the old text.
     */
    public void setInputText(String text) {
        inputText = text;
        requestModel.setAreaName(text);
        pageNum = 1;
        requestData(false);
    }

    private void initView(View rootView) {
        waybillRecyclerView = (RecyclerView) rootView.findViewById(R.id.waybillRecyclerView);
        lay_no_result = (ViewGroup) rootView.findViewById(R.id.lay_no_result);
        tv_no_result = (TextView) rootView.findViewById(R.id.tv_no_result);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestData(false);
                // The refresh indicator ends right after the request is sent; the rows arrive
                // later through updateWayBillList.
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isVoidedLastPage from the manager decides whether more pages exist. Otherwise
                // the page number goes up, for example from 2 to 3, and that page is requested.
                if (ZHWayBillManager.getInstance().isVoidedLastPage()) {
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
        ZHLinearLayoutManager layoutManager = new ZHLinearLayoutManager(getContext());
        waybillRecyclerView.setLayoutManager(layoutManager);

        // This login state is read when the view is built and read again by initListData.
        bLogin = ZHLoginManager.getInstance().isLogin();
    }

    /**
     * Unlike onCreateView, this re-reads the login state, so a logged-out user gets the empty
     * panel instead of a request.
     */
    public void initListData() {
        pageNum = 1;
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (bLogin) {
            requestData(false);
        } else {
            clearList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView (getView() is null) only marks isViewShow false,
        // which leaves the load to onCreateView.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShow = true;
                initListData();
            } else {
                isViewShow = false;
            }
        }
    }

    private void listOnClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                hideSoftInput();
                // Guards against a click on a position the list no longer holds after a clear or
                // reload.
                if (position < getWaybillItemList.size() && getWaybillItemList.get(position) != null) {
                    gotoWayBillDetailFragment(getWaybillItemList.get(position));
                }
            }
        });
    }

    /**
     * The detail screen opens only when the parent is WayBillMainFragment, through its
     * startFromTab; under any other parent the tap does nothing.
     */
    private void gotoWayBillDetailFragment(WayBillListInfo bean) {
        WayBillDetailFragment fragment = WayBillDetailFragment.newInstance(ZHWayBillManager.STATUS_VOIDED, bean);
        Fragment parent = getParentFragment();
        if (parent instanceof WayBillMainFragment) {
            ((WayBillMainFragment) parent).startFromTab(fragment);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent event) {
        int type = event.getType();
        // Only the voided-list result and the voided refresh message are handled; other types are
        // ignored. The refresh path passes true, so a loading dialog shows until updateWayBillList
        // dismisses it.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_VOIDED_STATUS_LIST) {
            updateWayBillList(event.isSuccess());
        } else if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_VOIDED_LIST) {
            pageNum = 1;
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent event) {
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE) {
            pageNum = 1;
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        int type = event.getType();
        // Both checks run on the same type: a login success reloads page 1, while unauthorized or
        // logout empties the list.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS) {
            pageNum = 1;
            requestData(false);
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED || type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            clearList();
        }
    }

    /**
     * Page 1 replaces all rows and later pages append. For example, a page-1 success clears and
     * then adds, and a page-1 failure clears and shows the no-result panel. The dialog is
     * dismissed in every case, even when none was shown.
     */
    private void updateWayBillList(boolean isSuccess) {
        dismissTipDialog();

        if (pageNum == 1) {
            getWaybillItemList.clear();
        }
        if (isSuccess) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getVoidedWaybillItemList());
        } else if (pageNum > 1) {
            // A later page failed: the rows already shown stay and the page goes back.
            pageNum--;
        } else {
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_voided));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearList() {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_voided));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The flag only decides whether a loading dialog is shown; the page requested is whatever
     * pageNum holds at this moment.
     */
    private void requestData(boolean requestMore) {
        requestModel.setPageNum(pageNum);
        if (requestMore) {
            showTipDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHWayBillManager.getInstance().queryVoidedStatusWaybillOrder(requestModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
