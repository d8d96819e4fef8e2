/*
 * Shows one grab order and lets the driver submit either a plain grab or a priced bargain for it.
 * The fragment registers for events in onCreate, reads its mode and order id when the view is
 * built, and requests the order once the enter animation ends. The order comes back as an event
 * handled on the main thread, which fills the bound views, parses the pick-up and shipping
 * coordinates and draws both on the map. The driver picks a head vehicle or a trailer from their
 * authenticated vehicles, and the confirm button runs its checks and sends the request. The result
 * event then opens a success or failure screen.
 */
package com.welvivik.transportation.modules.order;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.databinding.FragmentOrderGrabBinding;
import com.welvivik.transportation.dialog.ZHVehicleChooseDialog;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.order.manager.ZHOrderGrabManger;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.modules.vehicle.VehicleAuthenticateFragment;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 抢单信息
 * */
public class OrderGrabFragment extends ZHBaseMapFragment {
    /**
     * Assigned in onCreateView; every view access and map container lookup goes through it, so
     * nothing here may touch views before inflation.
     */
    private FragmentOrderGrabBinding binding;
    /**
     * One field shared by the loading, vehicle-list and submit dialogs; each show replaces the
     * reference, so a later dismiss closes only the most recent dialog.
     */
    private QMUITipDialog tipsDialog;
    private String grabId;
    /**
     * Starts from the "isPrice" argument and is overwritten by the loaded order's type; it picks
     * bargain or plain submission and the map view shift.
     */
    private boolean isPrice = false;
    /**
     * Updated only while the price field is non-empty, so it keeps the last parsed value after the
     * field is cleared.
     */
    private double price;

    private GrabOrderListInfo info;
    /**
     * Set by both the head and trailer pickers, so it holds the id from whichever selection
     * happened last.
     */
    private String vehId = "";
    /**
     * Filled only from the head-vehicle picker; confirmation refuses to submit while it is empty.
     */
    private String vehLicense = "";
    private String trainLicense = "";

    /**
     * Head vehicles and trailers from the last vehicle request, rebuilt together by
     * createVehicleInfoArrayList.
     */
    private ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
    private ArrayList<VehicleInfoModel> vehicleTrailerInfoModelArrayList = new ArrayList<>();

    /**
     * Order coordinates scaled to integers; null until parsing succeeds, and pickUpPoint gates
     * both the scope check and the overlay.
     */
    private Point pickUpPoint;
    private Point shipPoint;

    /**
     * Leaves the arguments empty, so initData reads isPrice as false and the order id as null.
     */
    public static OrderGrabFragment newInstance() {
        Bundle args = new Bundle();
        OrderGrabFragment fragment = new OrderGrabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mode sets the price view only until the order loads; id is the key used to query it.
     */
    public static OrderGrabFragment newInstance(boolean mode, String id) {
        OrderGrabFragment fragment = new OrderGrabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPrice", mode);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    /**
     * Needs binding.layMap, so it runs after inflation; the zoom is set only once the navigation
     * manager reports it is initialised.
     */
    private void initMap() {
        initMapState(binding.layMap);
        if (FDNavimanager.getInstance().isInited()) {
            FDMapViewManager.getInstance().setZoomLevel(9.010f, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter and binding must exist before initData and initMap, which both read
        // binding fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_grab, container, false);
        binding.setInfoPresenter(new GrabInfoPresenter());
        initData();
        initMap();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits for the enter animation, so the loading dialog and the map centring happen
        // on a settled screen.
        getGrabOrderInfo();
    }

    private void initData() {
        isPrice = getArguments().getBoolean("isPrice");
        grabId = getArguments().getString("id");

        // Applies the argument's mode at once; updateDataView applies it again after the order's
        // real type is known.
        updatePriceView(isPrice);
    }

    /**
     * true shows the price group and labels the button as a price submission; false hides the
     * group and uses the grab label.
     */
    private void updatePriceView(boolean mode) {
        if (mode) {
            binding.groupPrice.setVisibility(View.VISIBLE);
            binding.btnOrderGrabbingConfirm.setText(ZHGlobalUtil.getString(R.string.txt_order_waybill_price_submit));
        } else {
            binding.groupPrice.setVisibility(View.GONE);
            binding.btnOrderGrabbingConfirm.setText(ZHGlobalUtil.getString(R.string.txt_order_grabbing_confirm));
        }
    }

    /**
     * Returns nothing; the answer arrives as a GET_GRAB_ORDER_INFO event, and updateDataView
     * dismisses this dialog.
     */
    private void getGrabOrderInfo() {
        String tips = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tips);
        tipsDialog.show();

        ZHOrderGrabManger.getInstance().queryGrabOrderInfo(grabId);
    }

    /**
     * Bound to the layout as its click and text handler; each method only forwards to the matching
     * private method of the fragment.
     */
    public class GrabInfoPresenter {

        public void onBtnBackClick() {
            // Only the back button is guarded against rapid repeat taps.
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

        /**
         * For input "12.5" this stores price 12.5 and shows the clear button; for empty input it
         * only hides the button.
         */
        public void afterTextChanged(Editable editable) {
            if (!ZHStringHelper.isNullOrEmpty(binding.etWaybillPrice.getText())) {
                price = ZHStringHelper.getDouble(binding.etWaybillPrice.getText().toString());
                binding.btnClear.setVisibility(View.VISIBLE);
            } else {
                binding.btnClear.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies a small 0.1 shift, then recentres the map on the current position without animation.
     */
    private void onBackToPosition() {
        FDMapViewManager.getInstance().setViewShift(0.1f);
        FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(), false);
    }

    private void onBtnClear() {
        binding.etWaybillPrice.setText("");
    }

    /**
     * Both identify buttons open the same vehicle authentication screen.
     */
    private void onBtnVehicleIdentify() {
        start(new VehicleAuthenticateFragment());
    }

    private void onBtnVehicleIdentifyTrain() {
        start(new VehicleAuthenticateFragment());
    }

    /**
     * Replaces the shared dialog reference before showing it, so dismissTipsDialog later closes
     * this one.
     */
    private void showTipsDialog() {
        String tipsString = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipsString);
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
     * Fetches the vehicle list anew on each tap, splits it, and offers only head vehicles; the
     * loading dialog closes before any result is handled.
     */
    private void onBtnChooseVehicle() {
        showTipsDialog();
        ZHVehicleManager.getInstance().requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {

            @Override
            public void onVehicleAuditingResult(ZHVehicleManagerEvent event, ArrayList<VehicleInfoModel> vehicles) {
                dismissTipsDialog();
                if (!event.isSuccess()) {
                    ZHToastUtils.show(event.getMessage());
                    return;
                }
                // This local list shadows the field of the same name, which is why the field is
                // reached through OrderGrabFragment.this below.
                ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
                vehicleInfoModelArrayList.addAll(vehicles);

                createVehicleInfoArrayList(vehicleInfoModelArrayList);
                // After the split, the field holds only head vehicles; with none, no dialog is
                // shown.
                if (OrderGrabFragment.this.vehicleInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_vehicle));
                    return;
                }

                ZHVehicleChooseDialog dialog = new ZHVehicleChooseDialog(_mActivity, OrderGrabFragment.this.vehicleInfoModelArrayList);
                dialog.show();
                dialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {

                    @Override
                    public void onSelect(VehicleInfoModel vehicleInfoModel) {
                        if (vehicleInfoModel == null) {
                            return;
                        }
                        // Selection sets both the id and the head licence, which confirmation
                        // requires, and hides the placeholder image.
                        vehId = vehicleInfoModel.getId();
                        vehLicense = vehicleInfoModel.getLicense();
                        binding.txtVehicle.setText(vehLicense);
                        binding.imgVehicle.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Same request as the head picker, but it offers the trailer list and stores the pick in
     * trainLicense.
     */
    private void onBtnChooseTrain() {
        showTipsDialog();
        ZHVehicleManager.getInstance().requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {

            @Override
            public void onVehicleAuditingResult(ZHVehicleManagerEvent event, ArrayList<VehicleInfoModel> vehicles) {
                dismissTipsDialog();
                if (!event.isSuccess()) {
                    ZHToastUtils.show(event.getMessage());
                    return;
                }

                ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
                vehicleInfoModelArrayList.addAll(vehicles);

                createVehicleInfoArrayList(vehicleInfoModelArrayList);
                // No local variable shadows the trailer field, so it is read directly.
                if (vehicleTrailerInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_trailer));
                    return;
                }

                ZHVehicleChooseDialog dialog = new ZHVehicleChooseDialog(_mActivity, vehicleTrailerInfoModelArrayList);
                dialog.show();
                dialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {

                    @Override
                    public void onSelect(VehicleInfoModel vehicleInfoModel) {
                        if (vehicleInfoModel == null) {
                            return;
                        }
                        // Overwrites vehId with the trailer's id while vehLicense keeps the head
                        // licence, so the request sends this id together with the earlier head
                        // licence.
                        vehId = vehicleInfoModel.getId();
                        trainLicense = vehicleInfoModel.getLicense();
                        binding.txtTrain.setText(trainLicense);
                        binding.imgTrain.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Clears both lists first, so null or empty input leaves both empty. A null entry is skipped,
     * and an empty isHead counts as a head. For example, isHead values "是", null and anything else
     * put two vehicles in the head list and one in the trailer list.
     */
    private void createVehicleInfoArrayList(ArrayList<VehicleInfoModel> vehicles) {
        vehicleInfoModelArrayList.clear();
        vehicleTrailerInfoModelArrayList.clear();
        if (vehicles == null || vehicles.size() == 0) {
            return;
        }
        for (int i = 0; i < vehicles.size(); i++) {
            VehicleInfoModel vehicleInfoModel = vehicles.get(i);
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

        // Redraws overlays on every resume; before the order loads it draws nothing, because info
        // and the points are still null.
        drawMapRectAndOverlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread and routes by event type; both grab kinds share onGrabResult, and
     * any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderGrabMessage(ZHOrderGrabMessageEvent event) {
        int requestId = event.getType();
        if (requestId == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO) {
            updateDataView(event);
        }
        if (requestId == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER) {
            onGrabResult(event);
        }
        if (requestId == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER_PRICE) {
            onGrabResult(event);
        }
    }

    /**
     * On failure it re-enables the confirm button that submission disabled, and opens the failure
     * screen with the event message or a default text.
     */
    private void onGrabResult(ZHOrderGrabMessageEvent event) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        FDMapViewManager.getInstance().showMapViewBackground();
        if (event.isSuccess()) {
            start(new OrderTakingSuccessFragment());
        } else {
            binding.btnOrderGrabbingConfirm.setEnabled(true);
            if (ZHStringHelper.isNullOrEmpty(event.getMessage())) {
                start(OrderTakingFailFragment.newInstance(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail)));
            } else {
                start(OrderTakingFailFragment.newInstance(event.getMessage()));
            }
        }

    }

    /**
     * Fills the screen from the order the grab manager stored, not from the event. A failure that
     * carries a message shows a toast and leaves the screen. A failure with a null message still
     * goes on to read the stored order.
     */
    private void updateDataView(ZHOrderGrabMessageEvent event) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        if (!event.isSuccess() && event.getMessage() != null) {
            ZHToastUtils.show(event.getMessage());
            pop();
            return;
        }
        this.info = ZHOrderGrabManger.getInstance().getGrabOrderListInfo();
        if (info == null) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_get_order_info_null));
            // With no order loaded the confirm button stays disabled, and onBtnGrabConfirm also
            // returns early on a null info.
            binding.btnOrderGrabbingConfirm.setEnabled(false);
            return;
        }
        binding.setInfo(info);
        // The loaded order's type replaces the mode passed in the arguments.
        isPrice = info.getType() == ZHOrderGrabManger.TYPE_PRICE;

        updatePriceView(isPrice);

        // A scope of 50 gives "50km", which is inserted into the formatted scope text.
        String scope = String.format(ZHGlobalUtil.getString(R.string.txt_grab_info_detail_scope), info.getScope() + "km");
        binding.txtScope.setText(scope);

        if (!ZHStringHelper.isNullOrEmpty(info.getGoodsName())) {
            // "Steel/Coil" shows "Steel" as the goods name and "Coil" as the waybill name; without
            // a slash both show the whole name.
            String[] arr = info.getGoodsName().split("/");
            if (arr != null && arr.length > 1) {
                binding.txtGoodsName.setText(arr[0]);
                binding.txtWaybillName.setText(arr[1]);
            } else {
                binding.txtWaybillName.setText(info.getGoodsName());
                binding.txtGoodsName.setText(info.getGoodsName());
            }
        }

        // A time of 0 means there is none; INVISIBLE keeps the row's space in the layout.
        if (info.getPickUpTime() != 0) {
            String time = ZHDateTimeUtils.transferLongToDate(info.getPickUpTime(), "yyyy-MM-dd");
            binding.txtPickupTime.setText(time);
            binding.txtPickupTitle.setVisibility(View.VISIBLE);
            binding.txtPickupTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtPickupTitle.setVisibility(View.INVISIBLE);
            binding.txtPickupTime.setVisibility(View.INVISIBLE);
        }

        if (info.getCarrierOrderEntity() != null) {
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpAreaName())) {
                // Slashes become dashes for display, so "A/B/C" shows as "A-B-C".
                binding.txtStartAddr.setText(info.getCarrierOrderEntity().getPickUpAreaName().replace("/", "-"));
            }

            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingAreaName())) {
                binding.txtEndAddr.setText(info.getCarrierOrderEntity().getShippingAreaName().replace("/", "-"));
            }

            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpEnterpriseName())) {
                binding.txtStartName.setText(info.getCarrierOrderEntity().getPickUpEnterpriseName());
            }
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingEnterpriseName())) {
                binding.txtEndName.setText(info.getCarrierOrderEntity().getShippingEnterpriseName());
            }

            try {
                // Coordinates are multiplied by 100000 and truncated, so "30.5" becomes 3050000. A
                // missing or non-numeric value throws and is caught, and the point then keeps its
                // earlier value.
                int lng1 = (int) (Float.valueOf(info.getCarrierOrderEntity().getPickUpLng()) * 100000);
                int lat1 = (int) (Float.valueOf(info.getCarrierOrderEntity().getPickUpLat()) * 100000);
                pickUpPoint = new Point(lng1, lat1);
                FDMapViewManager.getInstance().setMapCenter(pickUpPoint, false);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                int lng2 = (int) (Float.valueOf(info.getCarrierOrderEntity().getShippingLng()) * 100000);
                int lat2 = (int) (Float.valueOf(info.getCarrierOrderEntity().getShippingLat()) * 100000);
                shipPoint = new Point(lng2, lat2);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }

            // Price mode uses a larger shift than plain grab mode.
            if (isPrice) {
                FDMapViewManager.getInstance().setViewShift(0.6f);
            } else {
                FDMapViewManager.getInstance().setViewShift(0.4f);
            }
        }

        if (info.getCarrierOrderEntity() != null && info.getCarrierOrderEntity().getIsShowPrice()) {
            binding.txtWaybillUnitPrice.setVisibility(View.VISIBLE);
            // Built as the formatted order price, then the unit text from resources, then the
            // order's unit name.
            String unitPriceStr = ZHStringHelper.doubleTrans(info.getOrderPrice())
                    + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit)
                    + info.getOrderUnitName();
            binding.txtWaybillUnitPrice.setText(unitPriceStr);
        } else {
            binding.txtWaybillUnitPrice.setVisibility(View.GONE);
        }

        // Draws now, because the points were only just parsed.
        drawMapRectAndOverlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击抢单按钮
     */
    private void onBtnGrabConfirm() {
        // Checks run in order: order loaded, driver identity approved, within scope, head vehicle
        // picked, and in price mode a price given. The first check that fails shows a toast and
        // stops.
        if (info == null) {
            return;
        }
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        if (!isInOrderGrabScope()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_out_of_scope));
            return;
        }
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_choose_vehicle));
            return;
        }
        // An empty field or a lone "." holds no digit, so no price.
        if (isPrice && !binding.etWaybillPrice.getText().toString().matches(".*\\d.*")) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_input_price));
            binding.etWaybillPrice.requestFocus();
            return;
        }

        String tips = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tips);
        tipsDialog.show();

        // Blocks repeat submission; only the failure path of onGrabResult turns it back on.
        binding.btnOrderGrabbingConfirm.setEnabled(false);

        if (!isPrice) {//抢单
            // The plain grab carries no price; vehId is whichever vehicle was picked last.
            DriverGrabOrderRequestModel grabModel = new DriverGrabOrderRequestModel(info.getId(), vehId, vehLicense);
            ZHOrderGrabManger.getInstance().driverGrabOrder(grabModel);
        } else {//议价
            DriverGrabOrderBargainRequestModel grabModel = new DriverGrabOrderBargainRequestModel(info.getId(), vehId, vehLicense, price);
            ZHOrderGrabManger.getInstance().driverGrabOrderPrice(grabModel);
        }
    }

    /**
     * A scope of 0 always passes. Otherwise it needs the pick-up point and the current position,
     * and compares their distance with scope times 1000; a scope of 5 accepts a distance of 4800
     * and rejects 5200.
     */
    private boolean isInOrderGrabScope() {
        if (info.getScope() == 0) {
            return true;
        }
        if (pickUpPoint == null) {
            return false;
        }
        Point now = FDMapViewManager.getInstance().getPosition();
        if (now == null) {
            return false;
        }
        double distance = FDMapViewManager.getInstance().calculateDistance(now, pickUpPoint);
        if (distance <= (info.getScope() * 1000.0d)) {
            return true;
        }
        return false;
    }


    /**
     * Returns early until navigation is initialised, and draws each point only once it is known.
     * Both overlays use the scope times 1000 as an int, with the same colours; the pick-up call
     * passes 1 and the shipping call passes 2 with an extra false.
     */
    private void drawMapRectAndOverlay() {
        if (!FDNavimanager.getInstance().isInited()) {
            return;
        }
        if (info != null && info.getCarrierOrderEntity() != null && pickUpPoint != null) {
            FDMapViewManager.getInstance().addMapOverlay(_mActivity, pickUpPoint, info.getCarrierOrderEntity().getPickUpEnterpriseName(), (int) (info.getScope() * 1000.0d), 1, "#B2FFFFFF", "#3875F6");
        }
        if (info != null && info.getCarrierOrderEntity() != null && shipPoint != null) {
            FDMapViewManager.getInstance().addMapOverlay(_mActivity, shipPoint, info.getCarrierOrderEntity().getShippingEnterpriseName(), (int) (info.getScope() * 1000.0d), 2, "#B2FFFFFF", "#3875F6", false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
