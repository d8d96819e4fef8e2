/*
 * Shows the rejected waybills as a paged list with pull to refresh and load more. Queries go out
 * through ZHWayBillManager with one shared requestModel. Results come back as EventBus events on
 * the main thread, and updateWayBillList then copies the manager's rejected rows into the list
 * behind the adapter. pageNum is the shared state: each full reload sets it to 1 first, load more
 * raises it, and requestData writes it into requestModel before every query. The login state
 * decides whether a query is sent or the empty view is shown, and tapping a row opens another page
 * through the parent WayBillMainFragment.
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

public class RejectedItemFragment extends ZHWayBillBaseFragment {
    private RecyclerView waybillRecyclerView;
    /**
     * The adapter is built on this list, and the code only changes it in place (clear, addAll) and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, ZHWayBillManager.STATUS_REJECTED);
    private ViewGroup lay_no_result;
    private TextView tv_no_result;
    private SmartRefreshLayout refreshLayout;

    private String inputText = "";
    /**
     * Page number starting at 1. It is reset to 1 for a new search, a refresh, login and reload
     * events, and stepped back in updateWayBillList when a later page brings no rows.
     */
    private int pageNum = 1;

    /**
     * Built once from the starting values. requestData updates its page and setInputText updates
     * its search text, so every query sends this same object.
     */
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(ZHWayBillManager.STATUS_REJECTED,
            pageNum, ZHWayBillManager.PAGE_SIZE, inputText);

    private boolean bLogin = false;
    /**
     * Set to true only when setUserVisibleHint finds an existing view and loads the list itself.
     * onCreateView loads only while this is false.
     */
    private boolean isViewShow = false;//视图是否可见

    public static RejectedItemFragment newInstance() {
        Bundle args = new Bundle();
        RejectedItemFragment fragment = new RejectedItemFragment();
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

        //初始化view
        initView(view);

        //初始化 Adapter
        initAdapter();

        //监听器
        listOnClick();

        // 执行请求
        if (!isViewShow) {
            // This is skipped when setUserVisibleHint has already run initListData for a visible
            // view.
            initListData();
        }

        return view;
    }

    /**
     * 外部设置搜索内容
     *
     * @param searchText 搜索内容
     */
    public void setInputText(String searchText) {
        this.inputText = searchText;
        requestModel.setAreaName(searchText);
        // A new search starts again at page 1. When its result event arrives, updateWayBillList
        // clears the old rows before adding the new ones.
        pageNum = 1;
        requestData(false);
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        waybillRecyclerView = view.findViewById(R.id.waybillRecyclerView);
        lay_no_result = view.findViewById(R.id.lay_no_result);
        tv_no_result = view.findViewById(R.id.tv_no_result);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageNum = 1;
                requestData(false);

                // This is called right after the query is sent, so the refresh indicator closes
                // without waiting for the result event.
                refreshLayout.finishRefresh(true);
            }
        });

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The manager tracks whether the last rejected page was reached. If so, the footer
                // shows no more data and no query is sent.
                if (ZHWayBillManager.getInstance().isRejectedLastPage()) {

                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // This asks for the next page. If that page comes back empty,
                    // updateWayBillList lowers pageNum again, so the next pull asks for the same
                    // page.
                    pageNum++;
                    requestData(false);

                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible matters here. Hiding the tab leaves isViewShow and the list as
        // they are.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShow = true;
                initListData();
            } else {
                isViewShow = false;
            }
        }

    }

    /**
     * 初始化数据
     */
    public void initListData() {
        pageNum = 1;
        // bLogin is read again here from the login manager, so a login after the view was created
        // is seen. The login events below reload or clear directly and do not change it.
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (bLogin) {
            requestData(false);
        } else {
            clearList();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        waybillRecyclerView.setAdapter(adapter);
        ZHLinearLayoutManager layoutManager = new ZHLinearLayoutManager(getContext());
        waybillRecyclerView.setLayoutManager(layoutManager);
        //获取登录状态
        bLogin = ZHLoginManager.getInstance().isLogin();
    }

    /**
     * 请求网络数据
     */
    private void requestData(boolean isShow) {
        // The page number must be copied into the shared model before each query, because the
        // model does not track pageNum by itself.
        requestModel.setPageNum(pageNum);
        // The loading dialog is shown only when a caller passes true, which happens only for the
        // reload events handled below. updateWayBillList dismisses it when the result arrives.
        if (isShow) {
            showTipDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHWayBillManager.getInstance().queryRejectedStatusWaybillOrder(requestModel);
    }

    /**
     * 显示UI数据列表
     */
    private void updateWayBillList(boolean havingData) {
        dismissTipDialog();

        // Page 1 replaces the rows and later pages append to them. For example, if page 1 and page
        // 2 each return 10 rows, the list ends up with 20.
        if (pageNum == 1) {
            getWaybillItemList.clear();
        }

        // havingData is the success flag taken from the result event.
        if (havingData) { //有数据
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);

            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getRejectedWaybillItemList());
        } else if (pageNum > 1) {
            // A later page brought no rows: the rows already shown stay and the page goes back.
            pageNum--;
        } else {
            // This is the empty result on page 1. The list and the refresh layout are hidden and
            // the no-result text is shown.
            lay_no_result.setVisibility(View.VISIBLE);
            //设置显示空记录文字
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_rejected));
            //如果没数据的时候把refreshlayout隐藏，此时手势处理和列表空白部分的手势冲突
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }
        // This runs on every branch, so a cleared or appended list is always redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Used when the user is not logged in or after a logout or unauthorized event. It empties the
     * rows and shows the no-result view without sending a query.
     */
    private void clearList() {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();

        lay_no_result.setVisibility(View.VISIBLE);
        //设置显示空记录文字
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_rejected));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 监听事件
     */
    private void listOnClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                hideSoftInput();

                // The position is checked against the adapter's current data before the cast and
                // get.
                if (position < adapter.getData().size()) {
                    WayBillListInfo waybillListInfo = (WayBillListInfo) adapter.getData().get(position);
                    // Rows with business type 2 open the transport record list in edit mode. Any
                    // other row opens the waybill detail page with the rejected status.
                    if (waybillListInfo.getBusinessType() == 2) {
                        gotoTransportRecordListFragment(waybillListInfo);
                    } else {
                        gotoWayBillDetailFragment(waybillListInfo);
                    }
                }
            }
        });
    }

    private void gotoTransportRecordListFragment(WayBillListInfo fragmentModel) {
        if (fragmentModel == null) {
            return;
        }
        TransportRecordListFragment fragment = TransportRecordListFragment.newInstance(TransportRecordListFragment.PageType.EDIT, fragmentModel);
        Fragment parent = getParentFragment();
        // If the parent is not a WayBillMainFragment, the tap opens nothing.
        if (parent instanceof WayBillMainFragment) {
            ((WayBillMainFragment) parent).startFromTab(fragment);
        }
    }

    private void gotoWayBillDetailFragment(WayBillListInfo fragmentModel) {
        if (fragmentModel == null) {
            return;
        }
        WayBillDetailFragment fragment = WayBillDetailFragment.newInstance(ZHWayBillManager.STATUS_REJECTED, fragmentModel);
        Fragment parent = getParentFragment();
        if (parent instanceof WayBillMainFragment) {
            ((WayBillMainFragment) parent).startFromTab(fragment);
        }
    }

    /*==========================================关于EventBus==========================================*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent msg) {
        switch (msg.getType()) {
            case 30031:
                // An event of this type carries the query result. Its success flag decides whether
                // the manager's rows are added or the empty case is handled.
                updateWayBillList(msg.isSuccess());
                break;
            case 4005:
                // An event of this type reloads from page 1 and shows the loading dialog.
                pageNum = 1;
                requestData(true);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent msg) {
        switch (msg.getType()) {
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE:
                // Opening the order page reloads from page 1 with the loading dialog.
                pageNum = 1;
                requestData(true);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent msg) {
        switch (msg.getType()) {
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS:
                // After login the first page is queried again without the dialog. bLogin is not
                // updated here.
                pageNum = 1;
                requestData(false);
                break;
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED:
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS:
                // Both unauthorized and logout clear the list in the same way. Other login event
                // types are ignored.
                clearList();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
