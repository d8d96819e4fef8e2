/*
 * Shows a paged, searchable list of waybills in the confirmed status and lets the driver cancel an
 * order or advance it to the next step. Each fetch goes through requestData, which copies pageNum
 * into the shared requestModel and asks ZHWayBillManager to query. Results come back later as
 * EventBus events handled on the main thread, and updateWayBillList either replaces the rows or
 * appends to them, depending on pageNum. Refresh, login, search, tab visibility and several events
 * reset pageNum to 1 before requesting, while load-more raises it. Cancel and dispatch run through
 * confirmation dialogs, and their results also come back as events that reload the list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHWayBillBaseFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmedItemFragment extends ZHWayBillBaseFragment {

    private RecyclerView waybillRecyclerView;
    private ViewGroup lay_no_result;
    private TextView tv_no_result;
    private ZHCustomDialog myCustomDialog;
    private ZHCustomDialog myConfirmCarDialog;
    private SmartRefreshLayout refreshLayout;
    /**
     * The 1-based page being requested or last shown. updateWayBillList reads it to choose between
     * clearing and appending, and moves it back by one when a later page fails.
     */
    private int pageNum=1;
    /**
     * The adapter below is built on this same list instance, so rows change by mutating this list
     * and then calling notifyDataSetChanged. Reassigning the field would leave the adapter on the
     * old list.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList= new ArrayList<>();
    private WayBillListItemAdapter adapter=new WayBillListItemAdapter(getWaybillItemList,ZHWayBillManager.STATUS_CONFIRMED);
    private String inputText="";
    /**
     * Built once during field initialization with page 1 and an empty area name. Later changes
     * reach it only through setPageNum in requestData and setAreaName in setInputText, so
     * assigning pageNum alone does not change what is sent.
     */
    private WayBillOrderEntityRequestModel requestModel=new WayBillOrderEntityRequestModel(ZHWayBillManager.STATUS_CONFIRMED,pageNum,ZHWayBillManager.PAGE_SIZE,inputText);
    private boolean bLogin=false;
    /**
     * Becomes true only when setUserVisibleHint sees the fragment become visible after its view
     * exists, and that path already loads data. While it is true, onCreateView skips its own
     * initial load.
     */
    private boolean isViewShow=false;

    /**
     * Starts with an empty arguments bundle, because the status is fixed by the fields rather than
     * passed in.
     */
    public static ConfirmedItemFragment newInstance() {
        Bundle args = new Bundle();
        ConfirmedItemFragment fragment = new ConfirmedItemFragment();
        fragment.setArguments(args);
        return  fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_waybill_list, container, false);
        initView(v);
        initAdapter();
        listOnClick();
        // Loads on view creation unless the visibility callback has already set isViewShow, which
        // avoids a second identical request.
        if (!isViewShow) {
            initListData();
        }
        return v;
    }
    /**
     * Treats the search text as an area-name filter and restarts from page 1 without the loading
     * tip. The new results replace the rows because pageNum is 1 when they arrive.
     */
    public void setInputText(String inputText){
        this.inputText=inputText;
        requestModel.setAreaName(inputText);
        pageNum=1;
        requestData(false);
    }
    private void initView(View view) {
        waybillRecyclerView=(RecyclerView) view.findViewById(R.id.waybillRecyclerView);
        lay_no_result=(ViewGroup) view.findViewById(R.id.lay_no_result);
        tv_no_result=(TextView) view.findViewById(R.id.tv_no_result);
        refreshLayout=(SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished right after the request is sent, not when its
                // result event arrives.
                pageNum=1;
                requestData(false);
                ConfirmedItemFragment.this.refreshLayout.finishRefresh(true);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks the manager whether the last response was the final page. If it was, the
                // footer shows no more data and pageNum stays unchanged.
                if(ZHWayBillManager.getInstance().isConfirmedLastPage()){
                    ConfirmedItemFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    // The page is raised before the request is sent. If it fails,
                    // updateWayBillList lowers it again, so a failed move from page 2 to page 3
                    // leaves pageNum at 2.
                    pageNum=pageNum+1;
                    requestData(false);
                    ConfirmedItemFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }
    private void initAdapter(){
        waybillRecyclerView.setAdapter(adapter);
        ZHLinearLayoutManager mZHLinearLayoutManager=new ZHLinearLayoutManager(getContext());
        waybillRecyclerView.setLayoutManager(mZHLinearLayoutManager);

    }
    public void initListData(){
        // Login is checked each time this runs. When logged out, no request is made and the empty
        // state is shown instead.
        bLogin=ZHLoginManager.getInstance().isLogin();
        pageNum=1;
        if(bLogin){
            requestData(false);
        }else{
            clearList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 every time the tab becomes visible with a view present. Without a view it
        // only clears isViewShow, so the coming onCreateView does the load.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShow = true;
                initListData();
            } else {
                isViewShow = false;
            }
        }
    }

    private void listOnClick(){
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The keyboard is hidden before the fast-click check, so even a suppressed rapid
                // second tap still closes it.
                hideSoftInput();
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                if(view.getId()==R.id.btn_cancel_waybill){
                    String cancelTip= ZHGlobalUtil.getString(R.string.txt_waybill_cancel_message);
                    showDialog(cancelTip, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pubTip= ZHGlobalUtil.getString(R.string.txt_tip_canceling);
                            showTipDialog(pubTip);
                            // The list may have been cleared or reloaded while the dialog was
                            // open, so the position is checked again before it is used. The result
                            // arrives as a ZH_MESSAGE_TYPE_FINISH_ORDER event.
                            if(position<getWaybillItemList.size()) {
                                ZHWayBillManager.getInstance().driverFiniserOrder(getWaybillItemList.get(position).getId(),"");
                            }
                        }
                    });
                }else if(view.getId()==R.id.btn_dispatch_vehicle){
                    // The dialog text joins the waybill number with the carrier order's pickup and
                    // shipping addresses. Each address is shown behind its own label string.
                    String cancelMsg=ZHGlobalUtil.getString(R.string.txt_waybill_is_perform)+getWaybillItemList.get(position).getWaybillOrderSn();
                    String gotoAddress=ZHGlobalUtil.getString(R.string.txt_order_taking_address)+getWaybillItemList.get(position).getCarrierOrderEntity().getPickUpAddress();
                    String receiveAddress=ZHGlobalUtil.getString(R.string.txt_order_taking_receive_address)+getWaybillItemList.get(position).getCarrierOrderEntity().getShippingAddress();
                    showConfirmCarDialog(cancelMsg,gotoAddress,receiveAddress, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pubTip= ZHGlobalUtil.getString(R.string.txt_tip_ordering);
                            showTipDialog(pubTip);
                            if(position<getWaybillItemList.size()) {
                                // Sends the waybill id together with its process definition and
                                // process instance ids. The outcome comes back as a
                                // ZH_MESSAGE_TYPE_NEXT_ORDER event.
                                ZHWayBillManager.getInstance().dirverNextWaybillOrder(getWaybillItemList.get(position).getId(),getWaybillItemList.get(position).getProcessDefinitionId(),
                                        getWaybillItemList.get(position).getProcessInstanceId());
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                hideSoftInput();
                // Skips a null row or a stale position, so a tap during a reload opens nothing.
                if(position<getWaybillItemList.size()&&getWaybillItemList.get(position)!=null){
                    gotoWayBillDetailFragment(getWaybillItemList.get(position));
                }
            }
        });
    }
    /**
     * Opens the detail page in the confirmed-status mode through the parent's startFromTab. If the
     * parent is not a WayBillMainFragment, nothing happens.
     */
    private void gotoWayBillDetailFragment(WayBillListInfo item) {
        WayBillDetailFragment mWayBillDetailFragment = WayBillDetailFragment.newInstance(ZHWayBillManager.STATUS_CONFIRMED, item);
        Fragment parenFragment = getParentFragment();
        if (parenFragment instanceof WayBillMainFragment) {
            ((WayBillMainFragment) parenFragment).startFromTab(mWayBillDetailFragment);
        }
    }

    /**
     * The cancel-order dialog uses content variant 1 with a note hint. Each button dismisses the
     * dialog before calling its listener, and either listener may be null.
     */
    private void showDialog(String content, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_cancel))
                .setMessage(content)
                .setVisibleContent(1)
                .setHint(ZHGlobalUtil.getString(R.string.txt_waybill_cancel_note))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }
                    }
                });
        // Keeps the latest dialog in the field, replacing any earlier reference.
        myCustomDialog = builder.createCenter();
        myCustomDialog.show();

    }
    /**
     * The order-confirmation dialog uses content variant 2, which carries the pickup and shipping
     * addresses. Its button handling is the same as in showDialog.
     */
    private void showConfirmCarDialog(String content,String pickupAddress,String shippingAddress, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(ZHGlobalUtil.getString(R.string.txt_confirm_order))
                .setMessage(content)
                .setVisibleContent(2)
                .setPickupAddr(pickupAddress)
                .setShippingAddr(shippingAddress)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }
                    }
                });
        myConfirmCarDialog = builder.createCenter();
        myConfirmCarDialog.show();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent wayBillMessageEvent){
        // The type checks are independent ifs, so an event runs every branch whose type it
        // matches.
        int type=wayBillMessageEvent.getType();
        if(type==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_CONFIRMED_STATUS_LIST){
            updateWayBillList(wayBillMessageEvent.isSuccess());
        }
        if(type==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FINISH_ORDER){
            updateFinishOrder(wayBillMessageEvent.isSuccess(),wayBillMessageEvent.getMessage());

        }
        if(type==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NEXT_ORDER){
            updateNextOrder(wayBillMessageEvent.isSuccess(),wayBillMessageEvent.getMessage());

        }
        // An external request to refresh this list restarts from page 1 and shows the loading tip
        // until updateWayBillList dismisses it.
        if(type==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_CONFIRMED_LIST){
            pageNum=1;
            requestData(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent event) {
        // Switching to the order page from the home tab reloads page 1 with the loading tip.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE) {
            pageNum=1;
            requestData(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent loginEvent){
        int loginType=loginEvent.getType();
        // A successful login reloads page 1 without a tip. An unauthorized or logout event instead
        // empties the list and shows the empty state.
        if(loginType==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS){
            pageNum=1;
            requestData(false);
        }
        if (loginEvent.getType()==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED||loginType==ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS){
            clearList();
        }
    }

    /**
     * The tip is dismissed and page 1 is cleared before the success flag is read. For example, a
     * failed page 1 ends in the empty state, a successful page 1 replaces all rows, and a
     * successful page 3 appends to the rows already shown.
     */
    private void updateWayBillList(boolean isSuccess){
        dismissTipDialog();
        if(pageNum==1){
            getWaybillItemList.clear();
        }
        if(isSuccess){
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            waybillRecyclerView.setVisibility(View.VISIBLE);
            // Appends whatever the manager currently holds as the confirmed list after the query.
            getWaybillItemList.addAll(ZHWayBillManager.getInstance().getConfirmedWaybillItemList());
        }
        else if(pageNum>1){
            // A later page failed: the rows already shown stay and the page goes back.
            pageNum--;
        }
        else{
            lay_no_result.setVisibility(View.VISIBLE);
            tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_comfirmed));
            refreshLayout.setVisibility(View.GONE);
            waybillRecyclerView.setVisibility(View.GONE);
        }
        // Runs on every branch, so the adapter redraws after a clear, an append or a rollback
        // alike.
        adapter.notifyDataSetChanged();
    }
    /**
     * After a successful cancel, this reloads page 1 with the tip and posts a success event of
     * type ZH_MESSAGE_TYPE_REFRESH_VOIDED_LIST for any subscriber of that list. On failure it
     * shows the server message and leaves the list as it is.
     */
    private void updateFinishOrder(boolean isSuccess,String message){
        dismissTipDialog();
        if(isSuccess){
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_finish_success));
            pageNum=1;
            requestData(true);
            ZHWayBillMessageEvent event=new ZHWayBillMessageEvent();
            event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_VOIDED_LIST);
            event.setSuccess(true);
            EventBus.getDefault().post(event);
        }else{
            ZHToastUtils.show(message);
        }
    }
    /**
     * After a successful advance, this reloads page 1 and then calls goTransportPage. On failure
     * it only shows the message.
     */
    private void updateNextOrder(boolean isSuccess,String message){
        dismissTipDialog();
        if(isSuccess){
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_next_success));
            pageNum=1;
            requestData(true);
            goTransportPage();
        }else{
            ZHToastUtils.show(message);
        }
    }
    /**
     * Shows the same empty state as a failed first page, but makes no request.
     */
    private void clearList(){
        getWaybillItemList.clear();
        adapter.notifyDataSetChanged();
        lay_no_result.setVisibility(View.VISIBLE);
        tv_no_result.setText(ZHGlobalUtil.getString(R.string.txt_waybill_no_comfirmed));
        refreshLayout.setVisibility(View.GONE);
        waybillRecyclerView.setVisibility(View.GONE);
    }
    /**
     * pageNum must be copied into the model here because the model otherwise keeps its old page.
     * The optional tip is closed by dismissTipDialog in the result handlers.
     */
    private void requestData(boolean isNeedTip){
        requestModel.setPageNum(pageNum);
        if(isNeedTip){
            String pubTip= ZHGlobalUtil.getString(R.string.txt_tip_loading);
            showTipDialog(pubTip);
        }
        ZHWayBillManager.getInstance().queryConfirmedStatusWaybillOrder(requestModel);
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
