/*
 * Shows the user's bound vehicles as a pull-to-refresh, load-more list whose data lives in the
 * ZHVehicleManager singleton. Each request goes to the manager and shows a loading dialog. Results
 * come back as ZHVehicleManagerEvent on EventBus and are handled on the main thread by
 * receiveVehicleManagerEvent, which closes the dialog, ends the refresh and load-more states, and
 * copies the manager's list into the adapter's list. The add button opens
 * VehicleAuthenticateFragment for a result, and a row tap opens it in detail mode. The unbind
 * button asks for confirmation before deleting and, on success, reloads the list.
 */
package com.welvivik.transportation.modules.vehicle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.modules.vehicle.adapter.VehicleManagerItemAdapter;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleManagerFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private RecyclerView list_vehicle_manager;
    private VehicleManagerItemAdapter list_vehicle_adapter;
    /**
     * The adapter is built on this very list, so it must be updated in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    private ArrayList<VehicleInfoModel> mUserAuthVehicleList = new ArrayList<>();//查询到的车辆信息列表
    /**
     * Loading dialog of the latest request: each refresh replaces it with a new one, the unbind
     * path reuses it, and the event handler dismisses it.
     */
    private QMUITipDialog tipsDialog;
    private LinearLayout ll_add_vehicle; // 添加车辆
    private LinearLayout lay_no_result;
    private SmartRefreshLayout refreshLayout;

    public static VehicleManagerFragment newInstance() {
        Bundle args = new Bundle();
        VehicleManagerFragment fragment = new VehicleManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes in onCreate so the handler is registered before the first list request, which
        // is sent from onEnterAnimationEnd.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_manager, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits for the enter animation to end. It passes false, the same value
        // pull-to-refresh passes, while load-more passes true.
        refreshVehicleListData(false);
    }

    private void initView(View rootView) {
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        list_vehicle_manager = (RecyclerView) rootView.findViewById(R.id.list_vehicle_manager);
        ll_add_vehicle = (LinearLayout) rootView.findViewById(R.id.ll_add_vehicle);
        lay_no_result = (LinearLayout) rootView.findViewById(R.id.lay_no_result);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshVehicleListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the manager reports the last page, no request is sent and the footer is
                // switched to its no-more-data state.
                if (!ZHVehicleManager.getInstance().isLastPage()) {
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
        list_vehicle_manager.setLayoutManager(new LinearLayoutManager(getContext()));
        list_vehicle_manager.setAdapter(list_vehicle_adapter);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // A row tap opens the vehicle page in detail mode for that row's vehicle id.
            onVehicleDetailClicked(VehicleAuthenticateFragment.Vehicle_Page_Type_Detail, position);
        }
    };

    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Only the unbind button inside a row is handled; other child clicks are ignored.
            if (view.getId() == R.id.btn_vehicle_unbind) {
                showUnBlindVehicleDialog(position);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleManagerEvent(ZHVehicleManagerEvent vehicleManagerEvent) {
        int type = vehicleManagerEvent.getType();
        // 车辆列表查询结果
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_PAGE_LIST) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            // The event does not say which gesture started the request, so both indicators are
            // closed on every list result.
            if (vehicleManagerEvent.isSuccess()) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ZHToastUtils.show(vehicleManagerEvent.getMessage());
            }

            // The list is rebuilt from the manager even after a failure, so it then shows whatever
            // getUserVehiclePageList currently returns.
            updateVehicleListData();
        }

        // 解绑车辆结果
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_UNBIND) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (vehicleManagerEvent.isSuccess()) {
                // A successful unbind reloads the list with a fresh loading dialog. The message is
                // shown whether the unbind succeeded or not.
                refreshVehicleListData(false);
            }
            ZHToastUtils.show(vehicleManagerEvent.getMessage());
        }
    }

    private void refreshVehicleListData(boolean isLoadMore) {
        tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        tipsDialog.show();
        // Only starts the request; the result arrives later through receiveVehicleManagerEvent.
        ZHVehicleManager.getInstance().refreshUserVehiclePageList(isLoadMore);
    }

    private void updateVehicleListData() {
        ArrayList<VehicleInfoModel> pageList = ZHVehicleManager.getInstance().getUserVehiclePageList();
        // The adapter list is replaced, not appended to, so after a load-more the rows shown are
        // exactly what the manager returns. That list must already include earlier pages for
        // paging to accumulate rows.
        mUserAuthVehicleList.clear();
        mUserAuthVehicleList.addAll(pageList);

        list_vehicle_adapter.notifyDataSetChanged();

        // An empty list shows the no-result layout, and any row hides it.
        if (mUserAuthVehicleList.size() == 0) {
            lay_no_result.setVisibility(View.VISIBLE);
        } else {
            lay_no_result.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_add_vehicle) {
            addVehicle();
        }
    }

    @Override
    public void onTitleBarClicked(View view, int code) {
        // Code 1 closes this page; other codes do nothing.
        if (code == 1) {
            pop();
        }
    }

    private void addVehicle() {
        // Repeated quick taps are dropped, so only one add page is opened.
        if (ZHDeviceUtils.isFastClick()) {
            return;
        }
        // Adding needs both the manager's permission and fewer local rows than VEHICLE_SIZE_MAX.
        // Failing either check shows the same limit toast.
        if (ZHVehicleManager.getInstance().canAddVehicle() && mUserAuthVehicleList.size() < ZHVehicleManager.VEHICLE_SIZE_MAX) {
            // Request code 101 is matched in onFragmentResult, which reloads the list when the add
            // page returns RESULT_OK.
            startForResult(VehicleAuthenticateFragment.newInstance(VehicleAuthenticateFragment.Vehicle_Page_Type_Add, null), 101);
        } else {
            ZHToastUtils.show("最多认证6辆车");
        }
    }

    //查看或修改车辆信息
    private void onVehicleDetailClicked(int viewType, int position) {
        // An out-of-range position opens the page with a null id instead of failing.
        if (position >= 0 && position < mUserAuthVehicleList.size()) {
            start(VehicleAuthenticateFragment.newInstance(viewType, mUserAuthVehicleList.get(position).getId()));
        } else {
            start(VehicleAuthenticateFragment.newInstance(viewType, null));
        }
    }

    //解绑车辆
    private void unBlindVehicle(int position) {
        if (position >= 0 && position < mUserAuthVehicleList.size()) {
            // Shows the last loading dialog again, if any request has created one; the unbind
            // event dismisses it.
            if (tipsDialog != null) {
                tipsDialog.show();
            }
            String id = mUserAuthVehicleList.get(position).getId();
            // The result arrives as the unbind event in receiveVehicleManagerEvent.
            ZHVehicleManager.getInstance().delVehUserInfo(id);
        } else {
            ZHToastUtils.show("数据错误");
        }
    }

    private void showUnBlindVehicleDialog(int position) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("提示")
                .setMessage("是否解绑车辆")
                .setMessageCenter(true)
                .setTitleCenter(true)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setButtonClickListener2(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The position is used as captured when the dialog was built, so it indexes the
                // list as it stands at confirm time. The bounds check in unBlindVehicle catches
                // only out-of-range values.
                unBlindVehicle(position);
            }
        });
        ZHCustomDialog dialog = builder.createCenter();
        dialog.show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add page (code 101) triggers a reload, with false, as
        // pull-to-refresh does.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            refreshVehicleListData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
