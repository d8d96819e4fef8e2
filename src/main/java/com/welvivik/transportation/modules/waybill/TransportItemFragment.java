/*
 * Shows the paged list of waybills in transport status and sends each row's buttons to navigation,
 * the loading or unloading upload pages, a short-haul start, or the detail page. Every load goes
 * through requestData, which copies pageNum into one shared request model and asks the waybill
 * manager to run the query. The answer comes back as an EventBus message, and updateWayBillList
 * then copies the manager's transport list into the list the adapter was built with. Refresh,
 * search text, login, tab and query-state events all reset pageNum to 1 before requesting, while
 * load-more raises it.
 */
package com.welvivik.transportation.modules.waybill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHWayBillBaseFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHQueryEvent;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.modules.waybill.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.modules.waybill.viewmodel.TransportItemViewModel;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransportItemFragment extends ZHWayBillBaseFragment {

    private RecyclerView waybillRecyclerView;
    private ViewGroup lay_no_result;
    private TextView tv_no_result;
    private SmartRefreshLayout refreshLayout;
    /**
     * The 1-based page last requested. requestData sends it, and updateWayBillList reads it to
     * decide between replacing and appending rows, and steps it back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Given to the adapter when the fields are set up. It is only changed in place with clear and
     * addAll, each time followed by notifyDataSetChanged.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    /**
     * The row whose navigation button was tapped last. The vehicle query's callback reads this
     * field, not the tapped position, so a second tap before the answer replaces the row that gets
     * navigated.
     */
    private WayBillListInfo wayBillListInfo = new WayBillListInfo();  //点击"我要导航"时车辆信息
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, ZHWayBillManager.STATUS_TRANSPORT);  //实例化adapter

    private String inputText = "";
    /**
     * Built once with page 1 and empty search text. The same object is sent on every query;
     * setPageNum and setAreaName update it in place before each send.
     */
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(ZHWayBillManager.STATUS_TRANSPORT, this.pageNum, ZHWayBillManager.PAGE_SIZE, this.inputText);
    private TransportItemViewModel mViewModel;
    /**
     * Set from the login manager in initAdapter and initListData; only initListData reads it.
     */
    private boolean bLogin = false;
    /**
     * True once a visible-hint call has arrived while a view existed. onCreateView skips its own
     * first load while this is set.
     */
    private boolean isViewShow = false;

    public static TransportItemFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments bundle is empty; the list needs no input to start.
        TransportItemFragment fragment = new TransportItemFragment();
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
        // The ViewModel is scoped to this fragment, and the observer uses the fragment as
        // lifecycle owner, so updateQueryState can run on any query-state change while the
        // fragment is alive.
        mViewModel = new ViewModelProvider(this).get(TransportItemViewModel.class);
        mViewModel.getQueryStateLiveData().observe(this, this::updateQueryState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waybill_list, container, false);
        initView(rootView);
        initAdapter();
        listOnClick();
        // With isViewShow still false, the list loads as the view is built: it requests page 1
        // when logged in and shows the empty view otherwise.
        if (!isViewShow) {
            initListData();
        }
        return rootView;
    }

    /**
     * For example, typing a new place while page 3 is shown sets the area name, resets to page 1
     * and requests again. Page 1 makes updateWayBillList replace the rows, so results from the old
     * search are not mixed in.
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
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is finished right after the request is sent, not when the answer
                // arrives.
                pageNum = 1;
                requestData(false);
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The last-page flag comes from the manager's most recent transport answer. When
                // it is set, pageNum stays unchanged and the footer reports no more data.
                if (ZHWayBillManager.getInstance().isTransportLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据
                } else {
                    // For example, while on page 2 this asks for page 3. If page 3 fails,
                    // updateWayBillList lowers pageNum back to 2, so the next pull asks for page 3
                    // again.
                    pageNum++;
                    requestData(false);
                    refreshLayout.finishLoadMore();//上拉加载完成
                }
            }
        });
    }

    private void initAdapter() {
        waybillRecyclerView.setAdapter(adapter);
        ZHLinearLayoutManager linearLayoutManager = new ZHLinearLayoutManager(getContext());
        waybillRecyclerView.setLayoutManager(linearLayoutManager);
        // Login state is read here and read again by initListData before each load, while
        // the login events below call requestData directly.
        bLogin = ZHLoginManager.getInstance().isLogin();
    }

    /**
     * Login state is read fresh on each call. When logged out, no query is sent and the list is
     * emptied with the no-result text shown.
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

    /**
     * Public reload that always starts again from page 1.
     */
    public void againGetData() {
        initListData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                hideSoftInput();
                // The keyboard is hidden first, so even a tap dropped by the fast-click check
                // still closes it.
                if (ZHDeviceUtils.isFastClick()) {   //防抖
                    return;
                }
                // Guards against a tap on a position the backing list no longer has, for example
                // just after clearList.
                if (position >= getWaybillItemList.size()) {
                    return;
                }
                if (view.getId() == R.id.btn_navi || view.getId() == R.id.btn_navi_2) {
                    // The row is saved before the asynchronous vehicle query, because the callback
                    // reads this field.
                    wayBillListInfo = getWaybillItemList.get(position);
                    String vehicleId = wayBillListInfo.getVehId();
                    String dialogText = ZHGlobalUtil.getString(R.string.txt_tip_loading);
                    showTipDialog(dialogText);
                    // The loading dialog shown above is closed in handelVehicleManagerEvent,
                    // whatever the result.
                    ZHVehicleManager.getInstance().queryVehicleByVehId(vehicleId, new ZHVehicleDetailResultListener() {
                        @Override
                        public void onVehicleDetailResult(ZHVehicleManagerEvent event) {
                            handelVehicleManagerEvent(event);
                        }
                    });
                } else if (view.getId() == R.id.btn_loading_upload) {
                    gotoLoading(getWaybillItemList.get(position));
                } else if (view.getId() == R.id.btn_unload_upload) {
                    gotoUnload(getWaybillItemList.get(position));
                } else if (view.getId() == R.id.btn_short_transport_start) {
                    shortTransportAction(position);
                }
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                hideSoftInput();   //隐藏键盘
                if (position < getWaybillItemList.size()) {
                    if (getWaybillItemList.get(position) != null) {
                        gotoWayBillDetailFragment(getWaybillItemList.get(position));
                    }
                }
            }
        });
    }

    /**
     * Type 90 opens a dialog with no text. Type 91 closes it, shows the message only on failure,
     * and then reloads page 1 in both cases.
     */
    public void updateQueryState(ZHQueryEvent queryEvent) {
        if (queryEvent.getType() == 90) {
            showTipDialog(null);
        } else if (queryEvent.getType() == 91) {
            dismissTipDialog();
            if (!queryEvent.isSuccess()) {
                ZHToastUtils.show(queryEvent.getMessage());
            }
            pageNum = 1;
            requestData(false);
        }
    }

    /**
     * 点击短倒运按钮
     */
    private void shortTransportAction(int position) {
        if (position < getWaybillItemList.size()) {
            WayBillListInfo model = getWaybillItemList.get(position);
            String taskName = model.getTaskName();
            // Only rows with business type 2 react. The task name is compared with localized
            // strings: the loaded state asks for confirmation before starting, and the unloaded
            // state opens the transport record page. Any other name does nothing.
            if (model.getBusinessType() == 2) {
                if (ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(taskName)) {
                    showStartCartageDialog(model);
                }
                if (ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(taskName)) {
                    gotoTransportFragment(model);
                }
            }
        }
    }

    /**
     * 短倒运开始运输
     */
    private void shortTransportStart(WayBillListInfo model) {
        if (model == null) {
            return;
        }
        // Only the waybill id is passed to the ViewModel.
        mViewModel.startCartage(model.getId());
    }

    /**
     * 显示开始短倒运提示框
     */
    private void showStartCartageDialog(WayBillListInfo wayBillInfo) {
        // The first button only closes the dialog. The second closes it and then starts the short
        // haul for the row captured when the dialog was built.
        ZHCustomDialog.Builder customBuilder = new ZHCustomDialog.Builder(_mActivity);
        customBuilder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("提示")
                .setMessage("是否确认开始短倒运输?")
                .setMessageCenter(true)
                .setTitleCenter(true)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        shortTransportStart(wayBillInfo);
                    }
                });
        ZHCustomDialog dialog = customBuilder.createCenter();
        dialog.show();
    }

    private void gotoTransportFragment(WayBillListInfo model) {
        if (model == null) {
            return;
        }
        // Opened in ADD mode for the tapped waybill.
        TransportRecordListFragment transportRecordListFragment = TransportRecordListFragment.newInstance(TransportRecordListFragment.PageType.ADD, model);
        Fragment parentFragment = getParentFragment();
        // Opens only when the parent is WayBillMainFragment; under any other parent the tap does
        // nothing. The same check applies to the detail, loading and unloading pages below.
        if (parentFragment instanceof WayBillMainFragment) {
            WayBillMainFragment wayBillMainFragment = (WayBillMainFragment) parentFragment;
            wayBillMainFragment.startFromTab(transportRecordListFragment);
        }
    }

    private void gotoWayBillDetailFragment(WayBillListInfo model) {
        WayBillDetailFragment wayBillDetailFragment = WayBillDetailFragment.newInstance(ZHWayBillManager.STATUS_TRANSPORT, model);//2-运输中
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WayBillMainFragment) {
            WayBillMainFragment wayBillMainFragment = (WayBillMainFragment) parentFragment;
            wayBillMainFragment.startFromTab(wayBillDetailFragment);
        }
    }

    private void handelVehicleManagerEvent(ZHVehicleManagerEvent event) {
        // Closed before the null check, so the loading dialog still goes away when no event
        // arrives.
        dismissTipDialog();
        if (event == null) {
            return;
        }
        // On failure, or when the object is not a VehicleInfoModel, navigation still starts, with
        // null vehicle details.
        if (event.isSuccess() && event.getObject() instanceof VehicleInfoModel) {
            VehicleInfoModel vehicleInfoModel = (VehicleInfoModel) event.getObject();
            ZHNaviManger.getInstance().inputParam(_mActivity, wayBillListInfo, vehicleInfoModel);
        } else {
            ZHNaviManger.getInstance().inputParam(_mActivity, wayBillListInfo, null);
        }
    }

    private void gotoLoading(WayBillListInfo wayBillListInfo) {
        // The tapped row is passed to the loading upload page, and the unloading page below is
        // built the same way.
        LoadingUploadFragment loadingWaybillFragment = LoadingUploadFragment.newInstance(wayBillListInfo);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WayBillMainFragment) {
            WayBillMainFragment wayBillMainFragment = (WayBillMainFragment) parentFragment;
            wayBillMainFragment.startFromTab(loadingWaybillFragment);
        }
    }

    private void gotoUnload(WayBillListInfo wayBillListInfo) {
        UnloadUploadFragment loadingWaybillFragment = UnloadUploadFragment.newInstance(wayBillListInfo);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WayBillMainFragment) {
            WayBillMainFragment wayBillMainFragment = (WayBillMainFragment) parentFragment;
            wayBillMainFragment.startFromTab(loadingWaybillFragment);
        }
    }

    //筛选完成请求数据后更新“运输”界面的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent wayBillMessageEvent) {
        int type = wayBillMessageEvent.getType();
        // A list answer applies the result with the current pageNum. A refresh message reloads
        // page 1 with the loading dialog shown.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_TRANSPORT_STATUS_LIST) {
            //刷新列表
            updateWayBillList(wayBillMessageEvent.isSuccess());
        } else if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_TRANSPORT_LIST) {
            pageNum = 1;
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent homeTabPageMessageEvent) {
        int type = homeTabPageMessageEvent.getType();
        // Switching to the order page reloads page 1 silently, without a dialog.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE) {
            pageNum = 1;
            requestData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent loginEvent) {
        int type = loginEvent.getType();
        // A successful login reloads page 1 directly, without reading login state again.
        // Unauthorized and logout messages empty the list without a query.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS) {
            pageNum = 1;
            requestData(false);
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED || type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            clearList();
        }
    }

    private void updateWayBillList(boolean success) {
        // Closes any dialog opened by requestData(true) or by the query-state handler before the
        // result is shown.
        dismissTipDialog();
        // Page 1 replaces the rows and later pages append. A failed page 1 shows the no-result view.
        if (pageNum == 1) {
            getWaybillItemList.clear();
        }
        if (success) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            // Whatever the manager holds for transport right now is appended; after a page-1 clear
            // this becomes the whole list.
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getTransportWaybillItemList());
        } else if (pageNum > 1) {
            // A later page failed: the rows already shown stay and the page goes back.
            pageNum--;
        } else {
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_transport));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }
        // Called on every path, so a cleared page 1 that then failed also shows no rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same empty view as a failed page 1, but also drops every row, whatever the page.
     */
    private void clearList() {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_transport));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Sends the request and returns at once. Rows change only when updateWayBillPage receives the
     * list message.
     */
    public void requestData(boolean showDialog) {
        requestModel.setPageNum(pageNum);
        if (showDialog) {
            showTipDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));//加载中
        }
        ZHWayBillManager.getInstance().queryTransportStatusWaybillOrder(requestModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
