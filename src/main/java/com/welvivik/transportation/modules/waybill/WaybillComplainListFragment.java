/*
 * Shows a paged list of waybill complaints in two tabs, the logged-in user's complaints and other
 * complaints, filled through the complaint manager singleton. requestData copies the current tab
 * and page into one shared request model and starts a query. The result comes back as an EventBus
 * event on the main thread, and updateDataList then reads the manager's latest page. pageNum is
 * shared state: a tab switch, a refresh or the first load resets it to 1, and load-more raises it.
 * Tapping an item's complain button opens WaybillComplainFragment for a result, and a successful
 * save reloads the first tab.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentWaybillComplainListBinding;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.adapter.WaybillComplainItemAdapter;
import com.welvivik.transportation.modules.waybill.manager.ZHWaybillComplainManger;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainListItem;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainRequestModel;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillComplainListFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener, OnItemChildClickListener {

    public static final int LIST_TYPE_LOGINER = 1;
    public static final int LIST_TYPE_OTHER = 2;


    private FragmentWaybillComplainListBinding binding;
    private ArrayList<WaybillComplainListItem> list = new ArrayList<>();
    /**
     * The adapter is built on the same list instance, so changing list and calling
     * notifyDataSetChanged is what updates the screen.
     */
    private WaybillComplainItemAdapter adapter = new WaybillComplainItemAdapter(list);

    private int pageNum = 1;

    /**
     * Only used to seed requestModel below; the tab actually queried comes from currentListType.
     */
    private int status = LIST_TYPE_LOGINER;

    /**
     * One request object is reused and updated in place by requestData before every query.
     */
    private WaybillComplainRequestModel requestModel = new WaybillComplainRequestModel(pageNum, ZHWaybillComplainManger.PAGE_SIZE, status);

    /**
     * Which tab requestData asks for; initAdapter resets it to the logged-in tab on each initData.
     */
    private int currentListType;

    public static WaybillComplainListFragment newInstance() {
        Bundle args = new Bundle();
        WaybillComplainListFragment fragment = new WaybillComplainListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain_list, container, false);
        binding.setWaybillListPresenter(new WayBillComplainListPresenter());
        initView();
        initTitlbar();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits until the enter animation ends, not onCreateView.
        initData();
    }

    private void initTitlbar() {
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_title));
        binding.titleBar.setTitleBarStyle(3);
        binding.titleBar.setListener(this);
    }

    private void initView() {
        binding.btnComplainLoginer.setSelected(true);
        adapter.setOnItemChildClickListener(this);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads page 1 without a loading dialog and stops the spinner at once,
                // before the response arrives; page 1 then replaces the list in updateDataList.
                pageNum = 1;
                requestData(false);
                refreshLayout.finishRefresh(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLastPage reflects the manager's last response, so the check uses the most
                // recently loaded page.
                if (ZHWaybillComplainManger.getInstance().isLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Raising pageNum before the request makes updateDataList append; for example,
                    // from page 2 this requests page 3.
                    pageNum = pageNum + 1;
                    requestData(false);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initData() {
        initAdapter();
        boolean isLogin = ZHLoginManager.getInstance().isLogin();
        // Logged out, the list is cleared but the visibility of the list and empty layouts is left
        // unchanged.
        pageNum = 1;
        if (isLogin) {
            requestData(true);
        } else {
            clearList();
        }
    }

    /**
     * Attaches the layout manager and adapter to the RecyclerView and sets the tab back to the
     * logged-in one, each time initData runs.
     */
    private void initAdapter() {
        currentListType = LIST_TYPE_LOGINER;
        ZHLinearLayoutManager layoutManager = new ZHLinearLayoutManager(getContext());
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handListMessage(ZHWayBillComplainMessageEvent event) {
        // 3017: complaint list query result
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_LIST) {
            updateDataList(event.isSuccess());
        }
    }

    private void updateDataList(boolean isSuccess) {
        dismissLoadingDialog();
        // Page 1 replaces the contents and later pages append. For example, after page 2 with 10
        // items per page the list holds 20. A failed later page appends nothing and steps pageNum
        // back so the same page is requested again.
        if (!isSuccess && pageNum > 1) {
            pageNum = pageNum - 1;
            updateListShowState();
            return;
        }
        // A failed first page falls through to here as well, clearing the list and adding whatever
        // the manager now holds.
        if (pageNum == 1) {
            list.clear();
        }
        list.addAll(ZHWaybillComplainManger.getInstance().getWaybillComplainList());
        adapter.notifyDataSetChanged();
        updateListShowState();
    }

    private void clearList() {
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty list hides the refresh layout itself, so pull-to-refresh is not available until a
     * tab switch or result reload brings items.
     */
    private void updateListShowState() {
        if (list.size() == 0) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.layNoResult.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.layNoResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class WayBillComplainListPresenter {
        public void onClickBtnComplainByLoginer() {
            onBtnComplainByLoginer();
        }

        public void onClickBtnComplainByOther() {
            onBtnComplainByOther();
        }
    }

    /**
     * Switching tabs keeps the old rows until the page 1 response arrives and replaces them.
     */
    private void onBtnComplainByLoginer() {
        currentListType = LIST_TYPE_LOGINER;
        binding.btnComplainLoginer.setSelected(true);
        binding.btnComplainOther.setSelected(false);
        pageNum = 1;
        requestData(true);
    }

    private void onBtnComplainByOther() {
        currentListType = LIST_TYPE_OTHER;
        binding.btnComplainLoginer.setSelected(false);
        binding.btnComplainOther.setSelected(true);
        pageNum = 1;
        requestData(true);
    }

    @Override
    public void onTitleBarClicked(View v, int btnId) {
        // 1: back button
        if (btnId == 1) {
            pop();
        }
    }

    private void requestData(boolean showLoading) {
        // Logged out, it returns before any dialog is shown or query is made.
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        requestModel.setStatus(currentListType);
        requestModel.setPageNum(pageNum);
        if (showLoading) {
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHWaybillComplainManger.getInstance().queryStatusWaybillOrder(requestModel);
    }


    private QMUITipDialog tipsDialog;

    private void showLoadingDialog(CharSequence msg) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Repeated fast taps are dropped so the detail screen is not opened twice.
        if (ZHDeviceUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_complain) {
            onClickBtnComplain(view, position);
        }
    }

    private void onClickBtnComplain(View view, int position) {
        // Guards against a tap arriving while the list is empty.
        if (list.size() <= 0) {
            return;
        }
        WaybillComplainListItem item = list.get(position);
        if (item == null) {
            return;
        }
        // The item's own complaint status is passed as the mode, so it decides between editable
        // and read-only; 101 is the request code checked in onFragmentResult.
        startForResult(WaybillComplainFragment.newInstance(item.getWaybillId(), item.getWaybillComplainStatus(), item.getComplainContent()), 101);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // After a successful save the logged-in tab is selected and page 1 reloaded with a loading
        // dialog, whichever tab was showing before.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onBtnComplainByLoginer();
        }
    }
}
