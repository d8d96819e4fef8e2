/*
 * Shows a paged, pull-to-refresh list of waybills in transport status, with mode 2 given to both
 * the adapter and the request model. Requests go out through ZHWayBillManager, but the list is
 * only filled when a ZHWayBillMessageEvent of type 3001 arrives on the EventBus; that handler then
 * copies the manager's stored transport list into the adapter's backing list. pageNum is the
 * shared state that ties these together: any path that sets it to 1 makes the next result replace
 * the list, while load-more increments it so results append. Row taps open the detail, loading or
 * unloading screens through the parent WayBillMainFragment. Login events and visibility changes
 * either reload the list or clear it.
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
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.ui.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.Manager.ZHWayBillManager;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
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

public class TransportItemFragment extends ZHWayBillBaseFragment {

    private RecyclerView waybillRecyclerView;
    private ViewGroup lay_no_result;
    private TextView tv_no_result;

    /**
     * One-based page index; 1 means the next successful result replaces the list, and a higher
     * value appends to it.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * The adapter is built from this list, so the code changes it in place with clear and addAll,
     * then calls notifyDataSetChanged.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    /**
     * Holds the row whose navigation button was tapped, so the asynchronous vehicle callback can
     * pass that row on to navigation.
     */
    private WayBillListInfo wayBillListInfo = new WayBillListInfo();
    private SmartRefreshLayout refreshLayout;
    private WayBillListItemAdapter adapter = new WayBillListItemAdapter(getWaybillItemList, 2);

    /**
     * The model is built once, with pageNum 1 and an empty area name. Later changes to these
     * fields do not reach it by themselves, so requestData copies pageNum and setInputText copies
     * the text.
     */
    private String inputText = "";
    private WayBillOrderEntityRequestModel requestModel = new WayBillOrderEntityRequestModel(
            2,pageNum,pageSize,inputText);

    private boolean bLogin = false;
    /**
     * Set to true when a visible hint arrives after the view exists, and that path has already
     * loaded. onCreateView then skips its own load so the same request is not issued twice.
     */
    private boolean isViewShow = false;
    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static TransportItemFragment newInstance() {

        Bundle bundle = new Bundle();

        TransportItemFragment fragment = new TransportItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate, so the @Subscribe handlers can run before the view exists. Code
        // that touches views checks lay_no_result for null first.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_list, container, false);

        initView(view);
        initAdapter();
        listOnClick();

        // Loads here only if setUserVisibleHint has not already done so.
        if (!isViewShow) {
            initListData();
        }

        return view;
    }

    /**
     * Applies an area-name filter and reloads from page 1, so the filtered result replaces the
     * current rows.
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
        refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1. The spinner stops right away, and the rows change
                // later, when the result event arrives.
                pageNum = 1;
                requestData(false);
                TransportItemFragment.this.refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the manager's last-page flag from the previous response. If it is set, the
                // footer shows no-more-data and no request is sent. Otherwise, for example,
                // pageNum goes from 3 to 4 and page 4 is requested.
                boolean isLastPage = ZHWayBillManager.getInstance().isTransportLastPage();
                if (isLastPage) {
                    TransportItemFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNum++;
                    requestData(false);
                    TransportItemFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initAdapter() {
        waybillRecyclerView.setAdapter(adapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        waybillRecyclerView.setLayoutManager(layoutManager);

        // The login state is read here and read again by initListData before each load.
        bLogin = ZHLoginManager.getInstance().isLogin();

    }

    /**
     * Always restarts at page 1 and reads the login state fresh. Logged-in users get a request;
     * otherwise the list is cleared and the empty view is shown.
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
     * Public entry that does the same as initListData.
     */
    public void againGetData(){
        initListData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShow = true;
                initListData();
            }else {
                isViewShow = false;
            }
        }

    }

    private void listOnClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyboard is hidden even for taps that are then dropped as fast repeats.
                hideSoftInput();
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                // Drops positions outside the current list, since the list may have been cleared
                // after the tap was queued.
                if (position >= getWaybillItemList.size()) {
                    return;
                }

                if (view.getId() == R.id.btn_navi) {
                    // The navigation button first fetches vehicle details by the row's vehicle id
                    // while a loading dialog shows. handelVehicleManagerEvent continues once the
                    // result arrives.
                    wayBillListInfo = getWaybillItemList.get(position);

                    String vehCode = wayBillListInfo.getVehId();
                    String loadingText = ZHGlobalUtil.getString(R.string.txt_tip_loading);
                    showTipDialog(loadingText);
                    ZHVehicleManager.getInstance().queryVehicleByVehId(vehCode, new ZHVehicleDetailResultListener() {
                        @Override
                        public void onVehicleDetailResult(ZHVehicleManagerEvent event) {
                            handelVehicleManagerEvent(event);
                        }
                    });

                } else if (view.getId() == R.id.btn_loading_upload) {
                    gotoLoading(getWaybillItemList.get(position));
                } else if (view.getId() == R.id.btn_unload_upload) {
                    gotoUnload(getWaybillItemList.get(position));
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                // Opens the detail screen only for an in-range, non-null row.
                if (position < getWaybillItemList.size()) {
                    if (getWaybillItemList.get(position) != null) {
                        gotoWayBillDetailFragment(getWaybillItemList.get(position));
                    }
                }

            }
        });
    }

    /**
     * The detail screen is started only when the parent is a WayBillMainFragment; under any other
     * parent the tap does nothing.
     */
    private void gotoWayBillDetailFragment(WayBillListInfo orderEntity) {
        WayBillDetailFragment wayBillDetailFragment = WayBillDetailFragment.newInstance(2,orderEntity);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof WayBillMainFragment){
            ((WayBillMainFragment)parentFragment).startFromTab(wayBillDetailFragment);
        }
    }

    /**
     * Dismisses the loading dialog first. A null event stops here without navigating. A failed
     * lookup, or an object that is not a VehicleInfoModel, still starts navigation, but with a
     * null vehicle.
     */
    private void handelVehicleManagerEvent(ZHVehicleManagerEvent event) {
        dismissTipDialog();
        if (event == null) {
            return;
        }
        if (event.isSuccess() && event.getObject() instanceof VehicleInfoModel) {
            VehicleInfoModel vehicleInfoModel = (VehicleInfoModel) event.getObject();
            ZHNaviManger.getInstance().inputParam(_mActivity,wayBillListInfo,vehicleInfoModel);

        } else {
            ZHNaviManger.getInstance().inputParam(_mActivity,wayBillListInfo,null);
        }
    }

    /**
     * Like the detail screen, this opens only under a WayBillMainFragment parent.
     */
    private void gotoLoading(WayBillListInfo wayBillListInfo) {
        LoadingUploadFragment loadingUploadFragment = LoadingUploadFragment.newInstance(wayBillListInfo);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof WayBillMainFragment){
            ((WayBillMainFragment)parentFragment).startFromTab(loadingUploadFragment);
        }
    }

    private void gotoUnload(WayBillListInfo wayBillListInfo) {
        UnloadUploadFragment unloadUploadFragment = UnloadUploadFragment.newInstance(wayBillListInfo);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof WayBillMainFragment){
            ((WayBillMainFragment)parentFragment).startFromTab(unloadUploadFragment);
        }
    }

    /**
     * 运单消息：更新列表或重新请求数据
     * @param zhWayBillMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent zhWayBillMessageEvent) {
        // Type 3001 applies a finished query to the list. Type 3011 re-requests page 1 with the
        // loading dialog shown. Other types are ignored.
        int type = zhWayBillMessageEvent.getType();
        if (type == 3001) {
            updateWayBillList(zhWayBillMessageEvent.isSuccess());
        } else if (type == 3011) {
            pageNum = 1;
            requestData(true);
        }
    }

    /**
     * 首页标签页消息：重新请求数据
     * @param zhHomeTabPageMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent zhHomeTabPageMessageEvent) {
        // Only type 4002 triggers a silent reload from page 1.
        if (zhHomeTabPageMessageEvent.getType() == 4002) {
            pageNum = 1;
            requestData(false);
        }
    }

    /**
     * 登录结果
     * @param zhLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent zhLoginEvent) {
        // The two checks are separate ifs: type 1000 reloads page 1, while 1020 or 1006 clear the
        // list.
        int type = zhLoginEvent.getType();
        if (type == 1000) {
            pageNum = 1;
            requestData(false);
        }
        if (type == 1020 || type == 1006) {
            clearList();
        }
    }

    /**
     * Dismisses the dialog before the null check, so a loading dialog closes even when the view is
     * gone.
     */
    private void updateWayBillList(boolean success) {
        dismissTipDialog();
        if (lay_no_result == null) {
            return;
        }
        // At page 1 the old rows are dropped. At page 2 or later they are kept, and new rows are
        // added after them.
        if (pageNum == 1) {
            getWaybillItemList.clear();
        }

        if (success) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            // Appends whatever the manager currently holds for transport waybills. With pageNum 2,
            // for example, these rows land after page 1's rows.
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getTransportWaybillItemList());
        } else {
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_transport));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Empties the data and notifies the adapter before the view check, so the rows are gone even
     * when no view exists yet.
     */
    private void clearList() {
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        if (lay_no_result == null) {
            return;
        }
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_transport));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Copies the current pageNum into the model, because the model does not track this field. The
     * optional dialog is closed later by updateWayBillList.
     */
    public void requestData(boolean showDialog) {
        requestModel.setPageNum(pageNum);
        if (showDialog) {
            String loadingText = ZHGlobalUtil.getString(R.string.txt_tip_loading);
            this.showTipDialog(loadingText);
        }
        ZHWayBillManager.getInstance().queryTransportStatusWaybillOrder(requestModel);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
