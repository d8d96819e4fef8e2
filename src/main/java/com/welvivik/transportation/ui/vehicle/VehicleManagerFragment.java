/*
 * Shows the user's authenticated vehicles in a pull-to-refresh list and lets the user add, open or
 * unbind them. Loading is asynchronous. refreshVehicleListData shows a loading dialog and asks
 * ZHVehicleManager for data. receiveVehicleManagerEvent later closes the dialog, ends the refresh
 * animations and copies the manager's list into mUserAuthVehicleList, which the adapter displays.
 * Unbinding goes through a confirmation dialog and a manager call. A successful unbind, or an add
 * screen returning result code -1, triggers a fresh load. Event registration happens in onCreate,
 * before any of these requests can be sent.
 */
package com.welvivik.transportation.ui.vehicle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.ui.adapter.VehicleManagerItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleManagerFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    /**
     * Identifies the add-vehicle screen's result in onFragmentResult.
     */
    private static final int REQUEST_CODE_ADD_VEHICLE = 101;

    private TitleBar titleBar;
    private LinearLayout ll_add_vehicle;
    private LinearLayout lay_no_result;
    private RecyclerView list_vehicle_manager;
    private VehicleManagerItemAdapter list_vehicle_adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new loading dialog on every refresh; the event handler and unBlindVehicle act
     * on whichever one was created last.
     */
    private QMUITipDialog tipsDialog;


    /**
     * Handed once to the adapter, so updates must change this same list in place rather than
     * assign a new one.
     */
    private ArrayList<VehicleInfoModel> mUserAuthVehicleList = new ArrayList<VehicleInfoModel>();

    public static VehicleManagerFragment newInstance() {
        Bundle args = new Bundle();
        VehicleManagerFragment fragment = new VehicleManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_manager, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load starts once the enter animation has finished rather than in onCreateView.
        refreshVehicleListData(false);
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        list_vehicle_manager = (RecyclerView) view.findViewById(R.id.list_vehicle_manager);
        ll_add_vehicle = (LinearLayout) view.findViewById(R.id.ll_add_vehicle);
        lay_no_result = (LinearLayout) view.findViewById(R.id.lay_no_result);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));

        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshVehicleListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks the manager for the next page only while it reports more pages.
                // Otherwise the footer switches to its no-more-data state and no request or
                // loading dialog is made.
                if (ZHVehicleManager.getInstance().isLastPage() == false) {
                    refreshVehicleListData(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        titleBar.setListener(this);
        ll_add_vehicle.setOnClickListener(this);
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_title));
        initAdapter();
    }

    private void initAdapter() {
        list_vehicle_adapter = new VehicleManagerItemAdapter(mUserAuthVehicleList);
        list_vehicle_adapter.setOnItemClickListener(itemClickListener);
        list_vehicle_adapter.setOnItemChildClickListener(itemChildClickListener);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        list_vehicle_manager.setLayoutManager(linearLayoutManager);
        list_vehicle_manager.setAdapter(list_vehicle_adapter);
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping a row opens the detail screen in mode 1, while the add button opens it in
            // mode 0.
            onVehicleDetailClicked(1, position);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Among a row's child views only the unbind button is handled, and it asks for
            // confirmation before anything is sent.
            if (view.getId() == R.id.btn_vehicle_unbind) {
                showUnBlindVehicleDialog(position);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleManagerEvent(ZHVehicleManagerEvent event) {
        int type = event.getType();
        // Type 200 finishes both the refresh and the load-more animation, since either may be
        // running. The list is copied from the manager even when the event reports failure, after
        // the error toast.
        if (type == 200) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                refreshLayout.finishRefresh(true);//传入false表示刷新失败
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ZHToastUtils.show(event.getMessage());
            }
            updateVehicleListData();
        }
        // Type 204 reloads the first page only on success, but shows the event message in both
        // cases.
        if (type == 204) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                refreshVehicleListData(false);
            }
            ZHToastUtils.show(event.getMessage());
        }
    }

    private void refreshVehicleListData(boolean isLoadMore) {
        // Each call creates and shows a new dialog. Pull-to-refresh and the first load pass false;
        // only load-more passes true.
        tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        tipsDialog.show();
        ZHVehicleManager.getInstance().refreshUserVehiclePageList(isLoadMore);
    }

    private void updateVehicleListData() {
        // The visible list is fully replaced by the manager's current list, and the empty view is
        // shown exactly when that list has no entries.
        ArrayList<VehicleInfoModel> list = ZHVehicleManager.getInstance().getUserVehiclePageList();
        mUserAuthVehicleList.clear();
        mUserAuthVehicleList.addAll(list);
        list_vehicle_adapter.notifyDataSetChanged();
        if (mUserAuthVehicleList.size() == 0) {
            lay_no_result.setVisibility(View.VISIBLE);
        } else {
            lay_no_result.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_vehicle) {
            addVehicle();
        }
    }

    @Override
    public void onTitleBarClicked(View view, int index) {
        if (index == 1) {
            pop();
        }
    }

    /**
     * 添加车辆
     */
    private void addVehicle() {
        if (ZHDeviceUtils.isFastClick()) {
            return;
        }
        // Both the manager's check and the local count must allow it: with 5 vehicles listed the
        // add screen opens, with 6 the limit toast is shown.
        if (ZHVehicleManager.getInstance().canAddVehicle() && mUserAuthVehicleList.size() < 6) {
            startForResult(VehicleAuthenticateFragment.newInstance(0, null), REQUEST_CODE_ADD_VEHICLE);
        } else {
            ZHToastUtils.show("最多认证6辆车");
        }
    }

    /**
     * 点击车辆详情列表里面的车辆
     *
     * @param position
     */
    private void onVehicleDetailClicked(int vehicleManagerMode, int position) {
        // An out-of-range position still opens the screen, but with a null vehicle id.
        if (position >= 0 && position < mUserAuthVehicleList.size()) {
            start(VehicleAuthenticateFragment.newInstance(vehicleManagerMode, mUserAuthVehicleList.get(position).getId()));
        } else {
            start(VehicleAuthenticateFragment.newInstance(vehicleManagerMode, null));
        }
    }

    /**
     * 解绑该车辆
     *
     * @param position
     */
    private void unBlindVehicle(int position) {
        // The position is checked again because the list may be reloaded between showing the
        // dialog and confirming it. The last loading dialog is reused here rather than a new one
        // created, and a type 204 event dismisses it.
        if (position >= 0 && position < mUserAuthVehicleList.size()) {
            if (tipsDialog != null) {
                tipsDialog.show();
            }
            String vehicleID = mUserAuthVehicleList.get(position).getId();
            ZHVehicleManager.getInstance().delVehUserInfo(vehicleID);
        } else {
            ZHToastUtils.show("数据错误");
        }

    }

    /**
     * 显示解绑车辆弹窗
     */
    private void showUnBlindVehicleDialog(final int position) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("提示")
                .setMessage("是否解绑车辆")
                .setMessageCenter(true).setTitleCenter(true)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setButtonClickListener2(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is closed first, then the unbind uses the position captured when the
                // dialog was built.
                unBlindVehicle(position);
            }
        });
        builder.createCenter().show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the add screen started by addVehicle, returning result code -1, causes a reload
        // from the first page.
        if (requestCode == REQUEST_CODE_ADD_VEHICLE && resultCode == -1) {
            refreshVehicleListData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
