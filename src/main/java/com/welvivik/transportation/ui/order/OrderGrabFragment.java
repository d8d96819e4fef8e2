/*
 * Shows the details of one grab-able order on a map and lets the driver grab it outright or with a
 * bargained price. The flow runs onCreate (EventBus registration), then onCreateView (binding,
 * arguments, map setup), then onEnterAnimationEnd, which asks ZHOrderGrabManger for the order. The
 * reply comes back as a ZHOrderGrabMessageEvent: a detail event fills info, the pick-up and
 * shipping points and the map overlays, and a grab-result event opens the success or failure
 * screen. Vehicle and trailer picks, the typed price and isPrice are fields shared between the
 * click handlers and onBtnGrabConfirm, which checks them before sending the grab request.
 */
package com.welvivik.transportation.ui.order;

import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.databinding.FragmentOrderGrabBinding;
import com.welvivik.transportation.dialog.ZHVehicleChooseDialog;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.ui.vehicle.VehicleAuthenticateFragment;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHOrderGrabManger;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.GrabOrderListInfo;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：抢单详情界面
 */


public class OrderGrabFragment extends ZHBaseMapFragment {
    /**
     * Assigned in onCreateView; every view update and read in this class goes through it.
     */
    private FragmentOrderGrabBinding binding;

    /**
     * Shared by the loading, vehicle-list and grab-request dialogs; each show replaces the
     * reference, so a dismiss closes only the dialog created last.
     */
    private QMUITipDialog tipsDialog;
    /**
     * Order id from the "id" argument, passed to queryGrabOrderInfo; null when the no-argument
     * factory was used.
     */
    private String grabId;
    /**
     * Starts from the "isPrice" argument and is overwritten by the order type once the detail
     * arrives; it picks the price group's visibility and which grab request is sent.
     */
    private boolean isPrice = false;
    /**
     * Null until a detail event delivers an order; onBtnGrabConfirm does nothing while it is null.
     */
    private GrabOrderListInfo info;
    /**
     * Set by whichever of the vehicle or trailer dialogs was used last, since both write it.
     */
    private String vehId = "";
    /**
     * Must be non-empty before a grab is sent; only the vehicle dialog sets it.
     */
    private String vehLicense = "";
    private String trainLicense = "";
    /**
     * Map coordinates in degrees times 100000, parsed in updateDataView; each stays null while its
     * coordinates are missing or unparsable.
     */
    private Point pickUpPoint;
    private Point shipPoint;
    /**
     * Last value parsed from the price field; sent only in the bargaining request.
     */
    private double price;

    /**
     * Both lists are cleared and refilled by createVehicleInfoArrayList on every vehicle-list
     * response.
     */
    private ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
    private ArrayList<VehicleInfoModel> vehicleTrailerInfoModelArrayList = new ArrayList<>();

    public static OrderGrabFragment newInstance() {
        Bundle args = new Bundle();
        OrderGrabFragment fragment = new OrderGrabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isPrice chooses the initial bargaining layout and id is the order to load; both are read
     * back in initData.
     */
    public static OrderGrabFragment newInstance(boolean isPrice, String id) {
        OrderGrabFragment fragment = new OrderGrabFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrice", isPrice);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(1);
    }

    private void initMap() {
        // The zoom is set only when the navigation library reports it is initialised.
        initMapState(binding.layMap);
        if (FDNavimanager.getInstance().isInited()) {
            FDMapViewManager.getInstance().setZoomLevel(9.01f, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets handOrderGrabMessage receive the detail and grab-result events.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData and initMap must run after binding is created, since both touch views through
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_grab, container, false);
        binding.setInfoPresenter(new GrabInfoPresenter());
        initData();
        initMap();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The order is requested only after the enter animation; the answer arrives later as an
        // event.
        getGrabOrderInfo();
    }

    private void initData() {
        // With the no-argument factory these keys are absent, so isPrice reads false and grabId
        // reads null.
        isPrice = getArguments().getBoolean("isPrice");
        grabId = getArguments().getString("id");
        updatePriceView(isPrice);
    }

    /**
     * 更新抢单类型
     */
    private void updatePriceView(boolean isPrice) {
        // In bargaining mode the price group shows and the confirm button gets the submit-price
        // label; otherwise the grab label is shown.
        if (isPrice) {
            binding.groupPrice.setVisibility(View.VISIBLE);
            binding.btnOrderGrabbingConfirm.setText(ZHGlobalUtil.getString(R.string.txt_order_waybill_price_submit));
        } else {
            binding.groupPrice.setVisibility(View.GONE);
            binding.btnOrderGrabbingConfirm.setText(ZHGlobalUtil.getString(R.string.txt_order_grabbing_confirm));
        }
    }

    private void getGrabOrderInfo() {
        String str = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        // This dialog is dismissed in updateDataView when the detail event arrives.
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, str);
        tipsDialog.show();

        ZHOrderGrabManger.getInstance().queryGrabOrderInfo(grabId);
    }

    /**
     * 事件监听
     */
    public class GrabInfoPresenter {
        /**
         * Methods are called from the layout through data binding and forward to the fragment's
         * handlers.
         */
        public void onBtnBackClick() {
            // A repeated tap within the fast-click window is dropped so the fragment is not popped
            // twice.
            if (ZHDeviceUtils.isFastClick()) {
                return;
            }
            pop();
        }

        public void onBtnGrabConfirmClick() {
            onBtnGrabConfirm();
        }

        public void onBtnChooseVehicleClick() {
            onBtnChooseVehicle();
        }

        public void onBtnChooseTrainClick() {
            onBtnChooseTrain();
        }

        public void onBtnVehicleIdentifyClick() {
            onBtnVehicleIdentify();
        }

        public void onBtnVehicleIdentifyTrainClick() {
            onBtnVehicleIdentifyTrain();
        }

        public void onBtnClearClick() {
            onBtnClear();
        }

        public void onBackToPositionClick() {
            onBackToPosition();
        }

        public void afterTextChanged(Editable s) {
            // The clear button is visible exactly while the field holds text.
            if (!ZHStringHelper.isNullOrEmpty(binding.etWaybillPrice.getText())) {
                try {
                    price = Double.parseDouble(binding.etWaybillPrice.getText().toString());
                } catch (NumberFormatException e) {
                    // Partial input such as "." or "-" keeps the last parsed value.
                }
                binding.btnClear.setVisibility(View.VISIBLE);
            } else {
                binding.btnClear.setVisibility(View.GONE);
            }
        }
    }

    private void onBackToPosition() {
        // Recentres on the device position with a 0.1 view shift.
        FDMapViewManager.getInstance().setViewShift(0.1f);
        FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(), false);
    }

    private void onBtnClear() {
        binding.etWaybillPrice.setText("");
    }

    /**
     * Opens the vehicle authentication screen; the trailer button opens the same screen.
     */
    private void onBtnVehicleIdentify() {
        start(new VehicleAuthenticateFragment());
    }

    private void onBtnVehicleIdentifyTrain() {
        start(new VehicleAuthenticateFragment());
    }

    private void showTipsDialog() {
        String str = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, str);
        // The null check guards show in case the dialog helper returns null.
        if (tipsDialog != null) {
            tipsDialog.show();
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Requests the user's authenticated vehicles, splits them into heads and trailers, and offers
     * only the head units in a choice dialog; failures and empty lists end with a toast.
     */
    private void onBtnChooseVehicle() {
        showTipsDialog();
        ZHVehicleManager management = ZHVehicleManager.getInstance();
        management.requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {
            @Override
            public void onVehicleAuditingResult(ZHVehicleManagerEvent result, ArrayList<VehicleInfoModel> vehicleInfoArray) {
                dismissTipsDialog();
                if (!result.isSuccess()) {
                    ZHToastUtils.show(result.getMessage());
                    return;
                }
                // Copies the result into a new list before splitting it into the two field lists.
                ArrayList<VehicleInfoModel> vehicleInfoList = new ArrayList<>();
                vehicleInfoList.addAll(vehicleInfoArray);
                createVehicleInfoArrayList(vehicleInfoList);
                if (vehicleInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_vehicle));
                    return;
                }
                ZHVehicleChooseDialog dialog = new ZHVehicleChooseDialog(_mActivity, vehicleInfoModelArrayList);
                dialog.show();
                dialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {
                    @Override
                    public void onSelect(VehicleInfoModel infoModel) {
                        if (infoModel == null) {
                            return;
                        }
                        // Choosing a head unit sets vehId and vehLicense and shows the plate in
                        // place of the placeholder icon.
                        vehId = infoModel.getId();
                        vehLicense = infoModel.getLicense();
                        binding.txtVehicle.setText(vehLicense);
                        binding.imgVehicle.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Same request and split as onBtnChooseVehicle, but offers the trailer list; a choice sets
     * vehId and trainLicense.
     */
    private void onBtnChooseTrain() {
        showTipsDialog();
        ZHVehicleManager management = ZHVehicleManager.getInstance();
        management.requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {
            @Override
            public void onVehicleAuditingResult(ZHVehicleManagerEvent result, ArrayList<VehicleInfoModel> vehicleInfoArray) {
                dismissTipsDialog();
                if (!result.isSuccess()) {
                    ZHToastUtils.show(result.getMessage());
                    return;
                }
                ArrayList<VehicleInfoModel> vehicleInfoList = new ArrayList<>();
                vehicleInfoList.addAll(vehicleInfoArray);
                createVehicleInfoArrayList(vehicleInfoList);
                if (vehicleTrailerInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_trailer));
                    return;
                }
                ZHVehicleChooseDialog dialog = new ZHVehicleChooseDialog(_mActivity, vehicleTrailerInfoModelArrayList);
                dialog.show();
                dialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {
                    @Override
                    public void onSelect(VehicleInfoModel infoModel) {
                        if (infoModel == null) {
                            return;
                        }
                        // This overwrites vehId even if a head unit was chosen before.
                        vehId = infoModel.getId();
                        trainLicense = infoModel.getLicense();
                        binding.txtTrain.setText(trainLicense);
                        binding.imgTrain.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Splits by getIsHead: empty or null counts as a head unit. Example: values "是", "", and
     * another value put the first two in vehicleInfoModelArrayList and the third in
     * vehicleTrailerInfoModelArrayList; null entries are skipped.
     */
    private void createVehicleInfoArrayList(ArrayList<VehicleInfoModel> vehicleInfoList) {
        // Clearing first means a null or empty input leaves both lists empty rather than stale.
        vehicleInfoModelArrayList.clear();
        vehicleTrailerInfoModelArrayList.clear();
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            return;
        }
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            VehicleInfoModel vehicleInfoModel = vehicleInfoList.get(i);
            if (vehicleInfoModel != null) {
                String isHead = vehicleInfoModel.getIsHead();
                if (ZHStringHelper.isNullOrEmpty(isHead)) {
                    isHead = "是";
                }
                if (isHead.equals("是")) {
                    vehicleInfoModelArrayList.add(vehicleInfoModel);
                } else {
                    vehicleTrailerInfoModelArrayList.add(vehicleInfoModel);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws overlays on return; before the order has loaded info is null and nothing is
        // drawn.
        drawMapRectAndOverlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread; type 2007 carries order details and types 2005 and 2006 both carry
     * a grab result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderGrabMessage(ZHOrderGrabMessageEvent event) {
        int type = event.getType();
        if (type == 2007) {
            updateDataView(event);
        }
        if (type == 2005) {
            onGrabResult(event);
        }
        if (type == 2006) {
            onGrabResult(event);
        }
    }

    /**
     * 显示抢单结果
     */
    private void onGrabResult(ZHOrderGrabMessageEvent event) {
        // Closes the grab dialog, then opens the success screen or the failure screen with the
        // event's message or a default text when the message is empty.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        FDMapViewManager.getInstance().showMapViewBackground();
        if (!event.isSuccess()) {
            // The confirm button, disabled when the grab was sent, is enabled again only on
            // failure.
            binding.btnOrderGrabbingConfirm.setEnabled(true);
        }
        if (event.isSuccess()) {
            start(new OrderTakingSuccessFragment());
        } else if (ZHStringHelper.isNullOrEmpty(event.getMessage())) {
            start(OrderTakingFailFragment.newInstance(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail)));
        } else {
            start(OrderTakingFailFragment.newInstance(event.getMessage()));
        }
    }

    /**
     * Fills the screen from the order held by ZHOrderGrabManger.
     */
    private void updateDataView(ZHOrderGrabMessageEvent event) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        // A failure with a message toasts and leaves the screen; a failure with a null message
        // still goes on to read the manager's order.
        if (!event.isSuccess() && event.getMessage() != null) {
            ZHToastUtils.show(event.getMessage());
            pop();
            return;
        }
        info = ZHOrderGrabManger.getInstance().getGrabOrderListInfo();
        // Without an order the confirm button is disabled, so no grab can be sent.
        if (info == null) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_get_order_info_null));
            binding.btnOrderGrabbingConfirm.setEnabled(false);
            return;
        }
        binding.setInfo(info);
        // Order type 2 switches to bargaining mode, overriding the argument.
        isPrice = info.getType() == 2;
        updatePriceView(isPrice);
        // The scope value has "km" appended before being formatted into the label.
        String scope = String.format(ZHGlobalUtil.getString(R.string.txt_grab_info_detail_scope), info.getScope() + "km");
        binding.txtScope.setText(scope);
        //货物名称
        if (!ZHStringHelper.isNullOrEmpty(info.getGoodsName())) {
            // Example: "Steel/Coil" shows "Steel" as goods name and "Coil" as waybill name; with
            // no slash both show the whole name.
            String[] str = info.getGoodsName().split("/");
            if (str != null && str.length > 1) {
                binding.txtGoodsName.setText(str[0]);
                binding.txtWaybillName.setText(str[1]);
            } else {
                binding.txtWaybillName.setText(info.getGoodsName());
                binding.txtGoodsName.setText(info.getGoodsName());
            }
        }
        //装货时间
        if (info.getPickUpTime() != 0) {
            String pickUpTime = ZHDateTimeUtils.transferLongToDate(info.getPickUpTime(), "yyyy-MM-dd");
            binding.txtPickupTime.setText(pickUpTime);
        }
        if (info.getCarrierOrderEntity() != null) {
            //起始地
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpAreaName())) {
                // Area names have "/" replaced by "-" for display.
                binding.txtStartAddr.setText(info.getCarrierOrderEntity().getPickUpAreaName().replace("/", "-"));
            }
            //目的地
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingAreaName())) {
                binding.txtEndAddr.setText(info.getCarrierOrderEntity().getShippingAreaName().replace("/", "-"));
            }
            //接货企业
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpEnterpriseName())) {
                binding.txtStartName.setText(info.getCarrierOrderEntity().getPickUpEnterpriseName());
            }
            //卸货企业
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingEnterpriseName())) {
                binding.txtEndName.setText(info.getCarrierOrderEntity().getShippingEnterpriseName());
            }
            try {
                // Example: "30.5" becomes 3050000; the cast truncates the rest of the fraction.
                int startLng = (int) (100000 * Float.valueOf(info.getCarrierOrderEntity().getPickUpLng()));
                int startLat = (int) (100000 * Float.valueOf(info.getCarrierOrderEntity().getPickUpLat()));
                pickUpPoint = new Point(startLng, startLat);
                FDMapViewManager.getInstance().setMapCenter(pickUpPoint, false);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                int endLng = (int) (100000 * Float.valueOf(info.getCarrierOrderEntity().getShippingLng()));
                int endLat = (int) (100000 * Float.valueOf(info.getCarrierOrderEntity().getShippingLat()));
                shipPoint = new Point(endLng, endLat);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            // Bargaining mode uses a larger view shift (0.6 against 0.4).
            if (isPrice) {
                FDMapViewManager.getInstance().setViewShift(0.6f);
            } else {
                FDMapViewManager.getInstance().setViewShift(0.4f);
            }
        }
        //运单价格
        binding.txtWaybillUnitPrice.setText(ZHStringHelper.doubleTrans(info.getOrderPrice())
                + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit)
                + info.getOrderUnitName());
        // Drawn here as well as in onResume so the overlays appear as soon as the points are
        // known.
        drawMapRectAndOverlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 抢单
     */
    private void onBtnGrabConfirm() {
        // Checks run in order: order loaded, user authenticated, within grab scope, vehicle
        // chosen, price typed when bargaining; the first failure toasts and stops.
        if (info == null) {
            return;
        }
        //判断用户认证是否通过
        boolean isUserAuthIdentifyPass = ZHDriverManager.getInstance().isUserAuthIdentifyPass();
        if (!isUserAuthIdentifyPass) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        //判断是否在抢单范围
        boolean bInOrderGrabScope = isInOrderGrabScope();
        if (!bInOrderGrabScope) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_out_of_scope));
            return;
        }
        //判断是否已选择车辆
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_choose_vehicle));
            return;
        }
        //判断是否是议价
        if (isPrice) {
            // The field text is checked rather than price, because price keeps its last parsed
            // value after the field is cleared or holds a lone "." (no digit).
            if (!binding.etWaybillPrice.getText().toString().matches(".*\\d.*")) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_input_price));
                binding.etWaybillPrice.requestFocus();
                return;
            }
        }
        //弹出加载框并禁用抢单按钮
        String str = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, str);
        tipsDialog.show();
        // Disabled until onGrabResult re-enables it on failure, so a second request is not sent
        // while one is pending.
        binding.btnOrderGrabbingConfirm.setEnabled(false);
        // Plain mode sends id, vehId and plate; bargaining mode also sends price.
        if (!isPrice) {
            DriverGrabOrderRequestModel model = new DriverGrabOrderRequestModel(info.getId(), vehId, vehLicense);
            ZHOrderGrabManger.getInstance().driverGrabOrder(model);
        } else {
            DriverGrabOrderBargainRequestModel model = new DriverGrabOrderBargainRequestModel(info.getId(), vehId, vehLicense, price);
            ZHOrderGrabManger.getInstance().driverGrabOrderPrice(model);
        }
    }

    /**
     * Scope 0 means no limit; otherwise both positions must be known. Example: scope 5 accepts a
     * distance up to 5000 from the pick-up point.
     */
    private boolean isInOrderGrabScope() {
        if (info.getScope() == 0) {
            return true;
        }
        if (pickUpPoint == null) {
            return false;
        }
        Point curPoint = FDMapViewManager.getInstance().getPosition();
        if (curPoint == null) {
            return false;
        }
        double distance = FDMapViewManager.getInstance().calculateDistance(curPoint, pickUpPoint);
        if (distance <= (info.getScope() * 1000)) {
            return true;
        }
        return false;
    }

    /**
     * Pick-up overlay uses kind 1 and shipping overlay kind 2, each with a radius of scope times
     * 1000; each is drawn only when info, its carrier entity and its point exist.
     */
    private void drawMapRectAndOverlay() {
        if (info != null) {
            if (info.getCarrierOrderEntity() != null) {
                if (pickUpPoint != null) {
                    FDMapViewManager.getInstance().addMapOverlay(_mActivity, pickUpPoint, info.getCarrierOrderEntity().getPickUpEnterpriseName(),
                            (int) (info.getScope() * 1000), 1, "#B2FFFFFF", "#3875F6");
                }
            }
        }
        if (info != null) {
            if (info.getCarrierOrderEntity() != null) {
                if (shipPoint != null) {
                    FDMapViewManager.getInstance().addMapOverlay(_mActivity, shipPoint, info.getCarrierOrderEntity().getShippingEnterpriseName(),
                            (int) (info.getScope() * 1000), 2, "#B2FFFFFF", "#3875F6", false);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
