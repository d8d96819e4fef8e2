/*
 * Lists the logged-in user's waybill complaints in a pull-to-refresh, paged list with two tabs,
 * whose type value (1 or 2) is sent as the request status. Each query goes through the
 * ZHWaybillComplainManger singleton and reuses one request model. The answer arrives as an
 * EventBus event on the main thread, after which the shared list is refilled from the manager and
 * the empty-state view is toggled. Loading starts only once the enter animation ends. Tapping an
 * item's complain button opens WaybillComplainFragment with request code 101, and a successful
 * save there brings back the first tab reloaded from page 1.
 */
package com.welvivik.transportation.ui.waybill;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentWaybillComplainListBinding;
import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.ui.adapter.WaybillComplainItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHWaybillComplainManger;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainListItem;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainRequestModel;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillComplainListFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener, BaseQuickAdapter.OnItemChildClickListener {

  public static final int LIST_TYPE_LOGINER = 1;
  public static final int LIST_TYPE_OTHER = 2;

  private FragmentWaybillComplainListBinding binding;
  /**
   * The same instance backs the adapter, so changing it and calling notifyDataSetChanged updates
   * the rows.
   */
  private ArrayList<WaybillComplainListItem> list = new ArrayList<>();
  private WaybillComplainItemAdapter adapter = new WaybillComplainItemAdapter(list);

  /**
   * Page to request: reset to 1 on first load, refresh and tab switch, raised by one on load-more.
   */
  private int pageNum = 1;
  private int status = 1;
  /**
   * Built once with page 1, page size 10 and status 1; requestData overwrites page and status
   * before each query, so the status field only seeds it.
   */
  private WaybillComplainRequestModel requestModel = new WaybillComplainRequestModel(pageNum, 10, status);
  private QMUITipDialog tipsDialog;
  /**
   * Sent as the request status, so the active tab decides which complaints are queried.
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
    setStatusBarColorStyle(1);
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
    // Data loading starts here, after the enter animation, rather than in onCreateView.
    initData();
  }

  private void initTitlbar() {
    binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_title));
    binding.titleBar.setTitleBarStyle(2);
    binding.titleBar.setListener(this);
  }

  private void initView() {
    // The first tab starts selected to match the type that initAdapter sets.
    binding.btnComplainLoginer.setSelected(true);
    adapter.setOnItemChildClickListener(this);
    binding.refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
    binding.refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
    binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 is queried without a dialog because the header already shows progress; the header
        // closes right away and the rows arrive later through the event.
        pageNum = 1;
        requestData(false);
        refreshLayout.finishRefresh(true);
      }
    });
    binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The manager's last-page flag from the previous answer decides whether another page
        // exists; e.g. after page 2 with more pages left, the next query asks for page 3.
        if (ZHWaybillComplainManger.getInstance().isLastPage()) {
          refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          pageNum++;
          requestData(false);
          refreshLayout.finishLoadMore();
        }
      }
    });
  }

  private void initData() {
    initAdapter();
    boolean isLogin = ZHLoginManager.getInstance().isLogin();
    pageNum = 1;
    // Logged-out users get an empty list and no request is sent.
    if (isLogin) {
      requestData(true);
    } else {
      clearList();
    }
  }

  private void initAdapter() {
    // Each data initialisation resets to the first tab.
    currentListType = LIST_TYPE_LOGINER;
    MyLinearLayoutManager manager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
    binding.rvList.setLayoutManager(manager);
    binding.rvList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handListMessage(ZHWayBillComplainMessageEvent event) {
    // 3017: result of the complaint list query
    if (event.getType() == 3017) {
      updateDataList(event.isSuccess());
    }
  }

  private void updateDataList(boolean isSuccess) {
    // Closes any dialog opened by requestData, whether or not the query succeeded.
    dismissLoadingDialog();
    if (pageNum == 1) {
      list.clear();
    }
    list.clear();
    // The rows shown are the manager's current list in full, whatever page was asked for.
    list.addAll(ZHWaybillComplainManger.getInstance().getWaybillComplainList());
    adapter.notifyDataSetChanged();
    // An empty result hides the refresh layout and shows the no-result view instead.
    updateListShowState();
  }

  private void clearList() {
    list.clear();
    adapter.notifyDataSetChanged();
  }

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

  private void onBtnComplainByLoginer() {
    currentListType = LIST_TYPE_LOGINER;
    binding.btnComplainLoginer.setSelected(true);
    binding.btnComplainOther.setSelected(false);
    // Tab switches restart at page 1 and show the loading dialog.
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
  public void onTitleBarClicked(View view, int i) {
    // 1: back button
    if (i == 1) {
      pop();
    }
  }

  private void requestData(boolean isShowLoading) {
    // When logged out nothing is sent and no dialog is shown, so no event is awaited to close one.
    if (!ZHLoginManager.getInstance().isLogin()) {
      return;
    }
    // The model is updated before the query because the singleton receives this same instance.
    requestModel.setStatus(currentListType);
    requestModel.setPageNum(pageNum);
    if (isShowLoading) {
      showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
    }
    ZHWaybillComplainManger.getInstance().queryStatusWaybillOrder(requestModel);
  }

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
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Rapid repeated taps are dropped so the detail screen is not opened twice.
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
    // The item's own complaint status picks the detail mode: 1 opens the editable form, other
    // values the read-only view; onFragmentResult matches code 101.
    startForResult(WaybillComplainFragment.newInstance(item.getWaybillId(), item.getWaybillComplainStatus(), item.getComplainContent()), 101);
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // reload the list after a complaint was saved successfully
    if (requestCode == 101 && resultCode == -1) {
      // Returns to the first tab even if the other tab was active.
      onBtnComplainByLoginer();
    }
  }

  /**
   * Set on the binding in onCreateView; the layout's two tab buttons call these.
   */
  public class WayBillComplainListPresenter {

    public void onClickBtnComplainByLoginer() {
      onBtnComplainByLoginer();
    }

    public void onClickBtnComplainByOther() {
      onBtnComplainByOther();
    }
  }

}
