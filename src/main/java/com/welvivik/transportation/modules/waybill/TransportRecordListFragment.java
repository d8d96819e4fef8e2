/*
 * Shows the transport records (trips) of one waybill and lets the user add, edit and delete
 * records, then complete or upload the waybill. User actions call request methods on
 * TransportRecordListViewModel, and each result comes back through a LiveData observer.
 * Query-state observers see type 90 when a request starts and 91 when it ends, and react by
 * toggling the loading dialog, showing a toast and refreshing the list or leaving the page. Two
 * fields carry state across asynchronous steps. mCurrentTakePhotoType is set before the camera
 * opens and read when the uploaded photo URL returns. mSaveEditOrderId is set when the edit form
 * opens and read when that form is submitted. The waybill arrives as a fragment argument in
 * onCreate, before initView triggers the first automatic refresh.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentTransportRecordListBinding;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.dialog.ZHWaybillDetailDialog;
import com.welvivik.transportation.event.ZHQueryEvent;
import com.welvivik.transportation.modules.waybill.adapter.TransportRecordListAdapter;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderInfoBean;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderModel;
import com.welvivik.transportation.modules.waybill.viewmodel.TransportRecordListViewModel;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.RecyclerViewSpacesItemDecoration;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.TransportRecordAddView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Record list for a single waybill. It hosts an inline TransportRecordAddView form that is reused
 * for both adding and editing a record.
 */
public class TransportRecordListFragment extends ZHBaseFragment {

    /**
     * Chooses which request the completion dialog sends: ADD calls completeWaybillOrder and EDIT
     * calls driverUploadWaybillOrder.
     */
    public enum PageType {
        ADD,// 完成运单
        EDIT// 上传运单
    }

    /**
     * Log tag, used only when the add/edit form is submitted.
     */
    private final String TAG = "TransportRecord";
    private FragmentTransportRecordListBinding mBinding;
    private TransportRecordListAdapter mAdapter;

    /**
     * Waybill whose records are listed. It is null when the fragment has no arguments; then
     * queries, record creation, completion, the add form and the detail dialog all return early.
     */
    private WayBillListInfo mWayBillInfo;
    private PageType mPageType = PageType.ADD;

    /**
     * Created lazily on the first showLoading call and reused for every later request.
     */
    private QMUITipDialog mTipsDialog;

    // 当前上传图片类型 ， 1--装车照，2--卸车照
    private int mCurrentTakePhotoType = 1;

    /**
     * Scoped to this fragment, so request state and paging flags survive while the fragment
     * instance lives.
     */
    private TransportRecordListViewModel mViewModel;
    /**
     * Id of the record opened for editing, which editWaybillCartageOrder sends as the record id.
     * Opening the add form does not clear it.
     */
    private String mSaveEditOrderId;

    /**
     * Stores both values as Serializable extras; onCreate reads them back with the same two keys.
     */
    public static TransportRecordListFragment newInstance(PageType type, WayBillListInfo info) {
        Bundle args = new Bundle();
        TransportRecordListFragment fragment = new TransportRecordListFragment();
        args.putSerializable("WayBillListInfo", info);
        args.putSerializable("PageType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observers use the fragment as lifecycle owner, so callbacks arrive only while it is
        // started. By then onCreateView has created mBinding, which every handler uses.
        mViewModel = new ViewModelProvider(this).get(TransportRecordListViewModel.class);

        mViewModel.getTransportRecordListLiveData().observe(this, this::updateRecordList);
        mViewModel.getQueryListStateLiveData().observe(this, this::updateListQueryState);
        mViewModel.getCreateQueryStateLiveData().observe(this, this::updateCreateQueryState);
        mViewModel.getDeleteQueryStateLiveData().observe(this, this::updateDeleteQueryState);
        mViewModel.getUpdateQueryStateLiveData().observe(this, this::updateModifyQueryState);
        mViewModel.getCompleteQueryStateLiveData().observe(this, this::updateCompleteQueryState);
        mViewModel.getUploadQueryStateLiveData().observe(this, this::updateUploadQueryState);

        // Without arguments the method returns here, leaving mWayBillInfo null and mPageType at
        // ADD.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        mWayBillInfo = (WayBillListInfo) bundle.getSerializable("WayBillListInfo");
        mPageType = (PageType) bundle.getSerializable("PageType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView runs before the root is returned, so every listener and the adapter are in
        // place before the view is first shown.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transport_record_list, container, false);

        initView();
        return mBinding.getRoot();
    }

    /**************************************************Init View************************************************************/

    private void initView() {

        setStatusBarColorStyle(StatusBarColorStyle_Default);
        mBinding.titleBar.setTitle("运输记录");
        mBinding.titleBar.setListener(titleBarListener);

        // 列表
        mAdapter = new TransportRecordListAdapter();
        // The adapter shows the empty view whenever its list is empty, for example after the last
        // record is deleted.
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.setOnItemChildClickListener(childClickListener);
        ZHLinearLayoutManager linearLayoutManager = new ZHLinearLayoutManager(getContext());
        mBinding.listTransportRecordList.setLayoutManager(linearLayoutManager);
        // The item spacing comes from dimension resources converted to pixels, so it scales with
        // screen density.
        int left = ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_8);
        int top = ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_5);
        RecyclerViewSpacesItemDecoration recyclerViewSpacesItemDecoration = new RecyclerViewSpacesItemDecoration(left, top);
        mBinding.listTransportRecordList.addItemDecoration(recyclerViewSpacesItemDecoration);
        mBinding.listTransportRecordList.setAdapter(mAdapter);

        // The header the list's autoRefresh pulls down (as the other lists set it); without one a
        // refresh never reaches its listener.
        mBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
        // A pull-to-refresh asks with isLoadMore false and a load-more asks with true.
        // updateListQueryState later reads isLoadMore() back to choose the matching finish call.
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                queryWaybillCartageOrderPage(false);
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                queryWaybillCartageOrderPage(true);
            }
        });

        mBinding.btnComplete.setChangeAlphaWhenPress(true);
        mBinding.btnComplete.setChangeAlphaWhenDisable(true);
        // Starts disabled; updateRecordList enables it once at least one record is listed.
        mBinding.btnComplete.setEnabled(false);
        mBinding.btnComplete.setOnClickListener(v -> completeAction());

        mBinding.btnAdd.setOnClickListener(v -> addListAction());

        mBinding.llDetailInfo.setOnClickListener(v -> showWayBillDetailInfo());

        // onSubmit branches on the form's view type. addListAction sets ADD and
        // editWaybillCartageOrderInfo sets EDIT before showing the form.
        mBinding.viewAddRecord.setListener(new TransportRecordAddView.OnAddRecordListener() {
            @Override
            public void onSubmit(TransportRecordAddView.ViewType type, @Nullable String loadUrl, @Nullable String unLoadUrl, double loadWeight, double unLoadWeight) {

                Log.i(TAG, "loadWeight = " + loadWeight + " ,unloadWeight = " + unLoadWeight);

                if (type == TransportRecordAddView.ViewType.ADD) {
                    createWaybillCartageOrder(loadUrl, unLoadUrl, loadWeight, unLoadWeight);
                } else if (type == TransportRecordAddView.ViewType.EDIT) {
                    editWaybillCartageOrder(loadUrl, unLoadUrl, loadWeight, unLoadWeight);
                }
            }

            @Override
            public void onAddLoadPic() {
                // The type must be set before the permission check, because the upload callback in
                // onCameraPageResult reads it to decide which photo slot gets the URL.
                mCurrentTakePhotoType = 1;
                checkCameraPermissions();
            }

            @Override
            public void onAddUnloadPic() {
                mCurrentTakePhotoType = 2;
                checkCameraPermissions();
            }
        });

        // Only a fragment that has a waybill starts loading; autoRefresh invokes the refresh
        // listener above, which sends the first page query.
        if (mWayBillInfo != null) {
            mBinding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Only action 1 goes back; any other action value is ignored.
     */
    private final TitleBar.OnTitleBarListener titleBarListener = (v, action) -> {
        if (action == 1) {
            backAction();
        }
    };

    private View createEmptyView() {
        // The view is inflated against the root for its layout params but not attached, because
        // the adapter places it itself.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_list_empty_view, (ViewGroup) mBinding.getRoot(), false);
        TextView txt_no_result = view.findViewById(R.id.txt_no_result);
        txt_no_result.setText("暂无运输记录");
        return view;
    }

    /************************************************* Query State Update************************************************************/

    private void updateRecordList(List<WaybillCartageOrderInfoBean> listInfo) {
        // Every record gets the waybill's order unit name, and this is repeated on every list
        // update. The beans are changed in place.
        if (mWayBillInfo != null) {
            for (WaybillCartageOrderInfoBean infoBean : listInfo) {
                infoBean.setOrderUnitName(mWayBillInfo.getOrderUnitName());
            }
        }
        // Reverses a copy, so the list held by the LiveData keeps its order. Records delivered as
        // [A, B, C] are shown as [C, B, A].
        List<WaybillCartageOrderInfoBean> sortList = new ArrayList<>(listInfo);
        Collections.reverse(sortList);
        mAdapter.setList(sortList);
        // Three records show "3趟". The complete button is enabled only when the count is above
        // zero.
        int listSize = sortList.size();
        mBinding.txtRecordCount.setText(listSize + "趟");
        mBinding.btnComplete.setEnabled(listSize > 0);
    }

    // 事件类型：90--请求开始，91--请求结束
    private void updateListQueryState(ZHQueryEvent state){
        // Start events (90) are ignored here; list queries show progress through the refresh
        // layout, not the loading dialog.
        if(state.getType() == 91){

            if(mViewModel.isLoadMore()){
                if(state.isSuccess()){
                    // With no next page, finishLoadMoreWithNoMoreData stops further load-more
                    // attempts. A failed load-more ends with finishLoadMore(false), so the user
                    // can retry.
                    if(mViewModel.isHasNextPage()){
                        mBinding.refreshLayout.finishLoadMore();
                    }else {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    mBinding.refreshLayout.finishLoadMore(false);
                }
            }else {
                if(state.isSuccess()){
                    mBinding.refreshLayout.finishRefresh();
                    // A successful refresh resets the no-more-data flag from hasNextPage. This
                    // allows loading more again after an earlier load-more reached the end.
                    mBinding.refreshLayout.setNoMoreData(!mViewModel.isHasNextPage());
                }else {
                    mBinding.refreshLayout.finishRefresh(false);
                }
            }

        }
    }

    /**
     * Create result: the toast shows the server message in both cases. On success the list reloads
     * and the form closes; on failure the form stays open with its entered data.
     */
    private void updateCreateQueryState(ZHQueryEvent state){
        if(state.getType() == 90){
            showLoading();
        }else if(state.getType() == 91){
            hideLoading();
            ZHToastUtils.show(state.getMessage());
            if(state.isSuccess()){
                mBinding.refreshLayout.autoRefresh();
                mBinding.viewAddRecord.hide();
            }
        }
    }

    /**
     * Delete result: on success only the list reloads, since no form is open.
     */
    public void updateDeleteQueryState(ZHQueryEvent state){
        if(state.getType() == 90){
            showLoading();
        }else if(state.getType() == 91){
            hideLoading();
            ZHToastUtils.show(state.getMessage());
            if(state.isSuccess()){
                mBinding.refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Edit result: handled like create; the form closes only on success.
     */
    public void updateModifyQueryState(ZHQueryEvent state){
        if(state.getType() == 90){
            showLoading();
        }else if(state.getType() == 91){
            hideLoading();
            ZHToastUtils.show(state.getMessage());
            if(state.isSuccess()){
                mBinding.refreshLayout.autoRefresh();
                mBinding.viewAddRecord.hide();
            }
        }
    }

    /**
     * Completion success leaves this page first and then calls refreshTransportList. A failure
     * keeps the user here with the toast.
     */
    public void updateCompleteQueryState(ZHQueryEvent state){
        if(state.getType() == 90){
            showLoading();
        }else if(state.getType() == 91){
            hideLoading();
            ZHToastUtils.show(state.getMessage());
            if(state.isSuccess()){
                backAction();
                refreshTransportList();
            }
        }
    }

    /**
     * Upload success also leaves the page, but calls refreshRejectedList instead.
     */
    public void updateUploadQueryState(ZHQueryEvent state){
        if(state.getType() == 90){
            showLoading();
        }else if(state.getType() == 91){
            hideLoading();
            ZHToastUtils.show(state.getMessage());
            if(state.isSuccess()){
                backAction();
                refreshRejectedList();
            }
        }
    }

    /**************************************************Http Request************************************************************/

    // 请求运输记录列表
    private void queryWaybillCartageOrderPage(boolean isLoadMore) {
        // Load-more can reach here even without a waybill, so the guard is repeated.
        if (mWayBillInfo == null) {
            return;
        }
        String waybillId = mWayBillInfo.getId();
        mViewModel.queryWaybillCartageOrderPage(waybillId,isLoadMore);
    }

    private void showLoading() {
        if (mTipsDialog == null) {
            mTipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        }
        mTipsDialog.show();
    }

    /**
     * Does nothing if no request has shown the dialog yet.
     */
    private void hideLoading() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    // 新增运输记录
    private void createWaybillCartageOrder(String loadUrl, String unLoadUrl, double loadWeight, double unLoadWeight) {
        // Empty photo URLs are left unset, not sent as empty strings. Both weights are always
        // sent: the load weight as the standard number and the unload weight as the actual number.
        if (mWayBillInfo == null) {
            return;
        }
        WaybillCartageOrderModel orderInfo = new WaybillCartageOrderModel();
        orderInfo.setWaybillId(mWayBillInfo.getId());
        if (!TextUtils.isEmpty(loadUrl)) {
            orderInfo.setLoadFileUrl(loadUrl);
        }
        if (!TextUtils.isEmpty(unLoadUrl)) {
            orderInfo.setUnLoadFileUrl(unLoadUrl);
        }
        orderInfo.setOrderStandardNumber(loadWeight);
        orderInfo.setOrderActualNumber(unLoadWeight);

        // The unload time is stamped only when an unload photo exists and the unload weight is
        // positive. For example, a photo with weight 0 gets no time.
        if(!TextUtils.isEmpty(unLoadUrl) && unLoadWeight > 0){
            orderInfo.setUnLoadTime(ZHDateTimeUtils.getSystemCurrentTimeMillis());
        }

        mViewModel.createWaybillCartageOrder(orderInfo);
    }

    // 编辑运输记录
    public void editWaybillCartageOrder(String loadUrl, String unLoadUrl, double loadWeight, double unLoadWeight) {
        // Builds the same model as creation, but keyed by the saved record id rather than the
        // waybill id; no waybill is needed here.
        WaybillCartageOrderModel orderInfo = new WaybillCartageOrderModel();
        orderInfo.setId(mSaveEditOrderId);
        if (!TextUtils.isEmpty(loadUrl)) {
            orderInfo.setLoadFileUrl(loadUrl);
        }
        if (!TextUtils.isEmpty(unLoadUrl)) {
            orderInfo.setUnLoadFileUrl(unLoadUrl);
        }
        orderInfo.setOrderStandardNumber(loadWeight);
        orderInfo.setOrderActualNumber(unLoadWeight);

        if(!TextUtils.isEmpty(unLoadUrl) && unLoadWeight > 0){
            orderInfo.setUnLoadTime(ZHDateTimeUtils.getSystemCurrentTimeMillis());
        }

        mViewModel.updateWaybillCartageOrder(orderInfo);
    }


    /**************************************************Event Action************************************************************/

    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Skips a click whose position is beyond the adapter's current data, such as one
            // arriving after the list has shrunk.
            if (position < adapter.getData().size()) {
                WaybillCartageOrderInfoBean infoBean = (WaybillCartageOrderInfoBean) adapter.getData().get(position);
                if (view.getId() == R.id.btn_edit) {
                    editWaybillCartageOrderInfo(infoBean);
                } else if (view.getId() == R.id.btn_delete) {
                    deleteWaybillCartageOrderInfo(infoBean);
                }
            }


        }
    };

    // 返回
    private void backAction() {
        pop();
    }

    // 完成
    private void completeAction() {
        // Completion needs the waybill id and always asks for confirmation first.
        if (mWayBillInfo == null) {
            return;
        }
        String id = mWayBillInfo.getId();
        showCompleteOrderDialog(id);
    }

    // 新增运输记录
    private void addListAction() {

        if (mWayBillInfo == null) {
            return;
        }
        // Clears the form before reuse, so values from an earlier edit do not show up in a new
        // record.
        mBinding.viewAddRecord.clearData();
        mBinding.viewAddRecord.setViewType(TransportRecordAddView.ViewType.ADD);
        String unitName = mWayBillInfo.getOrderUnitName();

        mBinding.viewAddRecord.setOrderUnitName(unitName);

        mBinding.viewAddRecord.show();
    }

    // 显示订单详情
    private void showWayBillDetailInfo() {
        showWaybillDetailDialog(mWayBillInfo);
    }

    private void editWaybillCartageOrderInfo(WaybillCartageOrderInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // Saved here because onSubmit reports no record id; editWaybillCartageOrder reads it on
        // submit.
        mSaveEditOrderId = infoBean.getId();

        mBinding.viewAddRecord.clearData();
        mBinding.viewAddRecord.setViewType(TransportRecordAddView.ViewType.EDIT);
        String loadPicUrl = infoBean.getLoadFileUrl();
        mBinding.viewAddRecord.setLoadPicUrl(loadPicUrl);
        String unloadPicUrl = infoBean.getUnLoadFileUrl();
        mBinding.viewAddRecord.setUnloadPicUrl(unloadPicUrl);
        double loadWeight = infoBean.getOrderStandardNumber();
        // Only positive weights are filled in. After clearData, a weight of 0 leaves its field
        // empty; positive values are formatted by ZHStringHelper.doubleTrans.
        if (loadWeight > 0) {
            String load = ZHStringHelper.doubleTrans(loadWeight);
            mBinding.viewAddRecord.setLoadWeight(load);
        }
        double unloadWeight = infoBean.getOrderActualNumber();
        if (unloadWeight > 0) {
            String unload = ZHStringHelper.doubleTrans(unloadWeight);
            mBinding.viewAddRecord.setUnloadWeight(unload);
        }

        if (mWayBillInfo != null) {
            String orderUnitName = mWayBillInfo.getOrderUnitName();
            mBinding.viewAddRecord.setOrderUnitName(orderUnitName);
        }

        mBinding.viewAddRecord.show();
    }

    // 删除运输记录
    private void deleteWaybillCartageOrderInfo(WaybillCartageOrderInfoBean infoBean) {
        // Only the record id goes to the confirmation dialog; the deletion runs after the user
        // confirms.
        if (infoBean == null) {
            return;
        }
        showDeleteOrderDialog(infoBean.getId());
    }


    /**
     * EasyPermissions calls this method again after permissions for request code 1 are granted.
     * The second pass then finds the permission and opens the camera.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {

        // 判断权限
        if (hasCameraPermissions()) {
            // 权限OK，跳转到相机页面
            gotoTakePhotoPage();
        } else {
            // 申请权限
            requestCameraPermissions();
        }
    }

    /**
     * Type 1 and type 2 each open the camera with their own request code; any other value opens
     * nothing.
     */
    private void gotoTakePhotoPage() {
        if (mCurrentTakePhotoType == 1) {
            // 装车照
            startCameraPage(0x000a);
        }
        if (mCurrentTakePhotoType == 2) {
            // 卸车照
            startCameraPage(0x000b);
        }
    }

    /**************************************************Event Dialog************************************************************/

    // 显示完成订单对话框
    private void showCompleteOrderDialog(String orderId) {
        // Both buttons dismiss the dialog. Only the confirm button sends a request, and mPageType
        // decides which one.
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("确定已完成运单？")
                .setButtonClickListener1((dialog, which) -> {
                    dialog.dismiss();
                }).setButtonClickListener2((dialog, which) -> {
            dialog.dismiss();
            if (mPageType == PageType.ADD) {
                // 完成运单
                mViewModel.completeWaybillOrder(orderId);
            } else if (mPageType == PageType.EDIT) {
                // 上传运单
                mViewModel.driverUploadWaybillOrder(orderId);
            }

        });
        builder.createCenter().show();
    }

    // 删除运输记录对话框
    private void showDeleteOrderDialog(String orderId) {
        // The delete request is sent only from the confirm button, after the dialog is dismissed.
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle("确定删除运输记录？")
                .setButtonClickListener1((dialog, which) -> {
                    dialog.dismiss();
                }).setButtonClickListener2((dialog, which) -> {
            dialog.dismiss();
            mViewModel.deleteWaybillCartageOrder(orderId);
        });
        builder.createCenter().show();
    }

    // 显示订单详情对话框
    private void showWaybillDetailDialog(WayBillListInfo wayBillInfo) {
        // Without a waybill, clicking the detail row does nothing.
        if (wayBillInfo == null) {
            return;
        }
        ZHWaybillDetailDialog waybillDetailDialog = new ZHWaybillDetailDialog(_mActivity);

        String pickUpName = wayBillInfo.getPickUpEnterpriseName();
        String pickUpAddress = wayBillInfo.getPickUpAddress();
        // Each contacts line joins the person and the phone with two spaces.
        String pickUpContacts = wayBillInfo.getPickUpPerson() + "  " + wayBillInfo.getPickUpPhone();
        String shippingName = wayBillInfo.getShippingEnterpriseName();
        String shippingAddress = wayBillInfo.getShippingAddress();
        String shippingContacts = wayBillInfo.getShippingPerson() + "  " + wayBillInfo.getShippingPhone();

        waybillDetailDialog.setPickUpName(pickUpName);
        waybillDetailDialog.setPickUpAddress(pickUpAddress);
        waybillDetailDialog.setPickUpContacts(pickUpContacts);

        waybillDetailDialog.setShippingName(shippingName);
        waybillDetailDialog.setShippingAddress(shippingAddress);
        waybillDetailDialog.setShippingContacts(shippingContacts);

        waybillDetailDialog.show();
    }

    @Override
    public void onCameraPageResult(String imagePath) {
        super.onCameraPageResult(imagePath);

        // The loading dialog stays up for the whole upload; both callbacks below hide it.
        showLoading();

        // Upload callbacks are moved onto the UI thread with runOnUiThread before they touch views
        // or the dialog.
        ZHQCloudCosManager.getInstance().upLoadImage(imagePath, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String url) {
                // 保存图片URL
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        // The slot is chosen from mCurrentTakePhotoType at the moment the upload
                        // finishes. That value was set when the camera was opened.
                        if (mCurrentTakePhotoType == 1) {
                            mBinding.viewAddRecord.setLoadPicUrl(url);
                        } else if (mCurrentTakePhotoType == 2) {
                            mBinding.viewAddRecord.setUnloadPicUrl(url);
                        }
                    }
                });

            }

            @Override
            public void onQCloudFail(@NonNull String fail) {
                // 报错
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On failure the form keeps its previous photo URL, and the error text is
                        // shown as a toast.
                        ZHToastUtils.show(fail);
                    }
                });

            }
        });
    }
}
