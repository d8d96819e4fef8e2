/*
 * Shows the screen where a driver confirms that goods are loaded for one waybill, and submits the
 * weight, photo, time and position. The waybill passed in the arguments fills the pickup and
 * destination texts and centers the map on the pickup point. The photo goes to cloud storage
 * through ZHQCloudCosManager, which sets imageUrl. The photo time or the picker sets unloadTime.
 * onBtnUpload reads both fields and sends them through ZHWayBillManager. Contract signing, upload
 * results and reverse geocoding come back as EventBus events on the main thread, and each one
 * closes the dialog that started it.
 */
package com.welvivik.transportation.modules.waybill;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.dialog.ZHCreateContractDialog;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.platform.ContractFragment;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.DriverLoadingGoodsEntityModel;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Map fragment that also serves as the click listener for every tappable view it wires up; onClick
 * dispatches on the view id.
 */
public class LoadingUploadFragment extends ZHBaseMapFragment implements View.OnClickListener {
    private Button btn_back; //返回按钮
    private ViewGroup lay_map; //地图
    private TextView txt_scope; //装货范围TextView
    private Button btn_position; //定位按钮
    private TextView txt_waybill_abnormal; //装货异常提示
    private TextView txt_licence_plate; //车牌号TextView
    private TextView txt_pickup_time; //装货时间
    private TextView txt_start_addr1; //装货单位
    private TextView txt_start_addr2; //装货地址名称
    private TextView txt_goods_name; //货物名称TextView
    private TextView txt_goods_price; //货物单价TextView
    private TextView txt_end_addr1; //卸货单位
    private TextView txt_end_addr2; //卸货地址名称
    private ZHRadiusImageView btn_camera; //摄像头按钮
    private ViewGroup lay_camera;  //摄像头按钮
    private ImageButton btn_dele_img; //删除已上传的照片
    private EditText edit_suttle; //净重EditText
    private TextView txt_suttle_unit; //净重
    private ViewGroup lay_time; //点击选择时间
    private TextView txt_select_time; //显示的时间TextView
    private Button btn_upload; //上传按钮
    private TextView txt_linkman_name; //联系人TextView
    private TextView txt_phone; //手机号TextView
    private ViewGroup lay_phone; //点击拨打电话
    private TextView txt_contract_link; //电子合同TextView
    private ViewGroup lay_check;
    private CheckBox btn_check; //同意电子合同按钮

    /**
     * Read from the arguments in initData; it stays null when the fragment comes from the
     * no-argument factory, which makes initData return early and onBtnUpload do nothing.
     */
    private WayBillListInfo wayBillListInfo;
    /**
     * Built only when errorUploadStatus is 2; otherwise it stays null and tapping lay_time does
     * nothing.
     */
    private TimePickerView pvTime;

    /**
     * Pickup point in map units, which are degrees multiplied by 100000 and stored as ints; a
     * longitude of "116.5" becomes 11650000. updateCurrentArea2 treats zero coordinates as unset.
     */
    private Point loadingPoint;
    /**
     * Remote URL of the uploaded photo; it is empty until an upload succeeds, and it is reset to
     * empty on failure or delete.
     */
    private String imageUrl = "";
    /**
     * Pickup time in milliseconds, sent as pickupTime; the picker's default, a picker selection or
     * the photo timestamp sets it, and it stays 0 if none of these run.
     */
    private long unloadTime = 0;

    /**
     * Shared by the contract requests and the upload and reassigned each time; the matching event
     * handler dismisses it.
     */
    private QMUITipDialog tipsDialog; //进度框
    /**
     * Shown while a photo uploads; setImage dismisses it on both success and failure.
     */
    private QMUITipDialog loadingDialog; //进度框
    /**
     * Keeps the number between callPhoneClick and the permission flow, so the rerun of
     * checkPhonePermissions after a grant can still dial it.
     */
    private String mPhoneNo;
    private ZHCustomDialog myCustomDialog;

    /**
     * Sets an empty bundle, so getArguments is non-null but getSerializable returns null in
     * initData.
     */
    public static LoadingUploadFragment newInstance() {
        Bundle args = new Bundle();
        LoadingUploadFragment fragment = new LoadingUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LoadingUploadFragment newInstance(WayBillListInfo info) {
        Bundle args = new Bundle();
        // The key must match the one read back in initData.
        args.putSerializable("wayBillListInfo", info);
        LoadingUploadFragment fragment = new LoadingUploadFragment();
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
        // Registering here lets the three @Subscribe methods below receive the upload, contract
        // and geocode results.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading_and_unload, container, false);
        // Order matters: initView fills the fields the other steps use, initMap sets up the map
        // before initData centers it, and initBtnUploadStatus runs last so the button starts in a
        // state that matches the checkbox and the weight box.
        initView(view);
        initMap();
        initData();
        initEditText();
        initBtnUploadStatus();
        return view;
    }

    //初始化界面
    private void initView(View view) {
        btn_back = view.findViewById(R.id.btn_back);
        lay_map = view.findViewById(R.id.lay_map);
        txt_scope = view.findViewById(R.id.txt_scope);
        txt_waybill_abnormal = view.findViewById(R.id.txt_waybill_abnormal);
        txt_licence_plate = view.findViewById(R.id.txt_licence_plate);
        txt_pickup_time = view.findViewById(R.id.txt_pickup_time);
        txt_start_addr1 = view.findViewById(R.id.txt_start_addr1);
        txt_start_addr2 = view.findViewById(R.id.txt_start_addr2);
        txt_goods_name = view.findViewById(R.id.txt_goods_name);
        txt_goods_price = view.findViewById(R.id.txt_goods_price);
        txt_end_addr1 = view.findViewById(R.id.txt_end_addr1);
        txt_end_addr2 = view.findViewById(R.id.txt_end_addr2);
        btn_camera = view.findViewById(R.id.btn_camera);
        lay_camera = view.findViewById(R.id.lay_camera);
        btn_dele_img = view.findViewById(R.id.btn_dele_img);
        edit_suttle = view.findViewById(R.id.edit_suttle);
        txt_select_time = view.findViewById(R.id.txt_select_time);
        lay_time = view.findViewById(R.id.lay_time);
        btn_upload = view.findViewById(R.id.btn_upload);
        btn_position = view.findViewById(R.id.btn_position);
        txt_suttle_unit = view.findViewById(R.id.txt_suttle_unit);
        txt_linkman_name = view.findViewById(R.id.txt_linkman_name);
        txt_phone = view.findViewById(R.id.txt_phone);
        lay_phone = view.findViewById(R.id.lay_phone);
        lay_check = view.findViewById(R.id.lay_check);
        btn_check = view.findViewById(R.id.btn_check);
        txt_contract_link = view.findViewById(R.id.txt_contract_link);

        // The layout serves loading and unloading alike, so the button label is set here to the
        // loading-finished text.
        btn_upload.setText(ZHGlobalUtil.getString(R.string.txt_waybill_loading_finish));

        // Each listener is this fragment, so every tap ends up in the switch in onClick.
        btn_back.setOnClickListener(this);
        lay_camera.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_dele_img.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        lay_phone.setOnClickListener(this);
        lay_check.setOnClickListener(this);
        txt_contract_link.setOnClickListener(this);
    }

    //初始化地图
    private void initMap() {
        initMapState(lay_map);
    }

    //初始化数据
    private void initData() {

        // Relies on getArguments being non-null, which both factories ensure.
        wayBillListInfo = (WayBillListInfo) getArguments().getSerializable("wayBillListInfo");
        // With no waybill or carrier order, the texts stay unset, pvTime stays null and no map
        // overlay is drawn.
        if(wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null){
            return;
        }
        // The scope text shows the pickup address string as is.
        String scope = wayBillListInfo.getCarrierOrderEntity().getPickUpAddress();
        txt_scope.setText(scope);

        String licenseNo = wayBillListInfo.getVehLicense();
        //车牌号
        txt_licence_plate.setText(licenseNo);

        //装货时间
        if (wayBillListInfo.getPickUpTime() == 0) {
            txt_pickup_time.setVisibility(View.GONE);
        } else {
            String content = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getPickUpTime());
            txt_pickup_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) + content);
        }

        //装货单位信息
        if (wayBillListInfo.getCarrierOrderEntity() != null) {
            txt_start_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName());
            txt_start_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName());
            //卸货单位信息
            txt_end_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName());
            txt_end_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAreaName());
            //装货位置
            int lng = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getPickUpLng()) * 100000.0f);
            int lat = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getPickUpLat()) * 100000.0f);
            loadingPoint = new Point(lng, lat);
            // The map centers without animation, then shifts the view by 0.2 and animates to zoom
            // 10 before the pickup overlay is added.
            FDMapViewManager.getInstance().setMapCenter(loadingPoint, false);
            FDMapViewManager.getInstance().setViewShift(0.2f);
            FDMapViewManager.getInstance().setZoomLevel(10.0f, true);
            drawMapRectAndOverlay();
        }

        //货物名称
        txt_goods_name.setText(wayBillListInfo.getGoodsName());
        //货物单价
        if(wayBillListInfo.getCarrierOrderEntity().getIsShowPrice()){
            String priceAndUnit = ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice()) + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + wayBillListInfo.getOrderUnitName();
            txt_goods_price.setText(priceAndUnit);
            txt_goods_price.setVisibility(View.VISIBLE);
        }else{
            txt_goods_price.setVisibility(View.GONE);
        }

        // The order unit name is put into the weight label's format string, so the label matches
        // the unit that checkWaybillWeightMax later checks against.
        String txt_suttle_unit_txt = String.format(ZHGlobalUtil.getString(R.string.txt_waybill_suttle), wayBillListInfo.getOrderUnitName());
        txt_suttle_unit.setText(txt_suttle_unit_txt);

        //联系人和电话
        txt_linkman_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPerson());
        txt_phone.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPhone());
        //时间控件
        lay_time.setVisibility(View.INVISIBLE);

        // For status 1 the notice is hidden and the area lookup for the car position starts. The
        // range dialog comes only later, from handOrderListMessage. Status 2 shows the notice and
        // builds the picker, and any other value does neither.
        if (wayBillListInfo.getErrorUploadStatus() == 1) {//异常状态 1拍照 2选择时间
            txt_waybill_abnormal.setVisibility(View.GONE);
            isInLoadingScope(); //装货范围弹窗提示
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            txt_waybill_abnormal.setVisibility(View.VISIBLE);
            initTimerPicker();  //时间控件
        }

    }

    private void initEditText(){
        edit_suttle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change to cap the digits after the decimal point at
                // MAX_DECIMAL_LENGTH by editing the field in place.
                ZHStringHelper.checkDotForEditText(charSequence, edit_suttle,MAX_DECIMAL_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks the button after each edit, so clearing the weight disables it again.
                initBtnUploadStatus();
            }
        });
    }

    private void initBtnUploadStatus() {
        //当复选框勾选，并完成重量输入时，”装货完成“按钮设置为可用
        if (btn_check.isChecked() && edit_suttle.getText().toString().length() != 0) {
            btn_upload.setEnabled(true);
        } else {
            btn_upload.setEnabled(false);
        }
    }

    //时间控件
    private void initTimerPicker() {
        // The text and unloadTime both default to now, so an upload without picking a time still
        // sends a value.
        txt_select_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(System.currentTimeMillis()));
        unloadTime = System.currentTimeMillis();
        Calendar startTime = Calendar.getInstance();
        // Calendar months start at 0, so the range starts on January 1 at 00:00 of the current
        // year. The end is the moment the picker is built, so future times and earlier years
        // cannot be picked.
        startTime.set(startTime.get(Calendar.YEAR), 0, 1, 0, 0);
        Calendar endTime = Calendar.getInstance();
        endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DATE),
                endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE));

        // The selected date is formatted with getTime and parsed back with dateToStamp, so
        // unloadTime keeps only what that text format holds.
        pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                txt_select_time.setText(ZHDateTimeUtils.getTime(date));
                unloadTime = ZHDateTimeUtils.dateToStamp(txt_select_time.getText().toString());
            }
        })
                .setRangDate(startTime, endTime)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .addOnCancelClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The styling applies only if the picker returns a dialog; it docks the dialog to the
        // bottom at full width with a slide animation and a 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The picker is dismissed before pop so it does not stay on screen after the
                // fragment leaves.
                if (pvTime != null && pvTime.isShowing()) {
                    pvTime.dismiss();
                }
                pop();
                break;
            case R.id.btn_camera:
            case R.id.lay_camera:
                // Hides the keyboard from the weight box before the camera opens.
                hideSoftInput();
                checkCameraPermissions();
                break;
            case R.id.btn_check:
            case R.id.lay_check:
                agreeContractClick();
                break;
            //删除已上传的照片
            case R.id.btn_dele_img:
                // Clearing the photo empties imageUrl and hides the time row, but it leaves
                // unloadTime and the lay_time enabled state as they were.
                btn_dele_img.setVisibility(View.GONE);
                btn_camera.setImageBitmap(null);
                imageUrl = "";
                lay_time.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_position:
                // Recenters on the car with a 0.1 shift, unlike the 0.2 used when centering on the
                // pickup point.
                FDMapViewManager.getInstance().setViewShift(0.1f);
                FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(), false);
                break;
            case R.id.btn_upload:
                // isFastClick drops quick repeat taps so one confirmation sends one upload.
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                onBtnUpload();
                break;
            case R.id.lay_phone:
                callPhoneClick();
                break;
            case R.id.lay_time:
                // The picker resets to now each time it opens, but its latest selectable time
                // stays the one set when it was built.
                if (pvTime != null) {
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(view);
                }
                break;
            case R.id.txt_contract_link:
                start(ContractFragment.newInstance());
                break;

        }
    }

    /**
     * Ticks the box only through a server round trip. When unchecked, it asks
     * ZHServicePlatformManager to check the contract, and onServicePlatformEvent ticks the box on
     * success. When checked, it unticks locally and disables the upload button.
     */
    private void agreeContractClick() {
        if (!btn_check.isChecked()) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
            tipsDialog.show();
            //签约接口
            if (wayBillListInfo != null && wayBillListInfo.getGoodsOrderEntity() != null && !ZHStringHelper.isNullOrEmpty(wayBillListInfo.getGoodsOrderEntity().getPlatformId())) {
                String platformId = wayBillListInfo.getGoodsOrderEntity().getPlatformId();
                ZHServicePlatformManager.getInstance().driverCheckContract(platformId);
            } else {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
                ZHToastUtils.show("数据异常");
            }
        } else {
            btn_check.setChecked(false);
            initBtnUploadStatus();
        }
    }

    private void updateAgreeContractState() {
        btn_check.setChecked(true);
        initBtnUploadStatus();
    }

    /**
     * Shown when a 7001 event reports failure; its create button calls driverRegeditContract,
     * whose outcome arrives as a 7002 event.
     */
    private void showCreateContractDialog() {
        ZHCreateContractDialog dialog = new ZHCreateContractDialog(_mActivity);
        dialog.setTitle("您没有开通要签约的服务商的合同账号！");
        dialog.setTip("您需要先开通账号才能签约装货");
        dialog.setButtonText1("取消", null);
        dialog.setButtonText2("一键创建", new ZHCreateContractDialog.OnCreateContractDialogListener() {
            @Override
            public void onClicked() {
                tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
                tipsDialog.show();
                if (wayBillListInfo != null && wayBillListInfo.getGoodsOrderEntity() != null && !ZHStringHelper.isNullOrEmpty(wayBillListInfo.getGoodsOrderEntity().getPlatformId())) {
                    String platformId = wayBillListInfo.getGoodsOrderEntity().getPlatformId();
                    //签约接口
                    ZHServicePlatformManager.getInstance().driverRegeditContract(platformId);
                } else {
                    if (tipsDialog != null) {
                        tipsDialog.dismiss();
                    }
                    ZHToastUtils.show("数据异常");
                }
            }
        });
        dialog.show();
    }

    /**
     * Shown when a 7002 event reports failure; there is nothing left to retry here, so it offers
     * only a confirm button.
     */
    private void showCreateContractFailedDialog() {
        ZHCreateContractDialog dialog = new ZHCreateContractDialog(_mActivity);
        dialog.setTitle("开通平台签约账号失败！");
        dialog.setTip("请联系平台管理员进行处理");
        dialog.setButtonText2("确定", null);
        dialog.show();
    }

    private void callPhoneClick() {
        if (txt_phone == null) {
            return;
        }
        // Takes the number from the displayed text, which initData filled with the pickup phone.
        mPhoneNo = txt_phone.getText().toString();
        checkPhonePermissions();
    }

    /**
     * EasyPermissions calls this method again after request code 3 is granted; the code must match
     * the one passed to requestPermissions.
     */
    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        String[] mPerms = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), mPerms)) {
            callPhone(mPhoneNo);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone),
                    3, mPerms);
        }
    }

    private void callPhone(String phoneNo) {
        if (ZHStringHelper.isNullOrEmpty(phoneNo)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; an empty number returns before this.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        startActivity(intent);
    }

    private void gotoTakePhotoPage() {
        // The camera page reports back through the onCameraPageResult and
        // onCameraPageTakePhotoTimestamp overrides below.
        startCameraPage(10);
    }

    /**
     * 检查相机权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            gotoTakePhotoPage();
        } else {
            requestCameraPermissions();
        }
    }

    //上传数据
    private void onBtnUpload() {
        // A waybill is required, since every field of the request comes from it.
        if (wayBillListInfo == null) {
            return;
        }
        if (edit_suttle.getText() != null) {
            // The weight must be within a maximum that depends on the order unit; if it is not, a
            // toast is shown and nothing is sent.
            boolean result = ZHStringHelper.checkWaybillWeightMax(ZHStringHelper.getDouble(edit_suttle.getText().toString()), wayBillListInfo.getOrderUnitName());
            if(!result){
                ZHToastUtils.show("请输入正确的重量");
                return;
            }
        }
        String txt_tip_uploading = ZHGlobalUtil.getString(R.string.txt_tip_uploading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, txt_tip_uploading);
        tipsDialog.show();
        String carrierOrderId = wayBillListInfo.getCarrierOrderId();
        String checkWeightNumber = wayBillListInfo.getCheckWeightNumber();
        // imageUrl fills both image fields, and it is still empty if no photo has been uploaded.
        String pickupImageUrl = imageUrl;
        String pickupImageUrl1 = imageUrl;
        String processDefinitionId = wayBillListInfo.getProcessDefinitionId();
        String processInstanceId = wayBillListInfo.getProcessInstanceId();
        String fileIdId = wayBillListInfo.getId();
        String fileClient = "COS";
        String fileId = wayBillListInfo.getFileId();
        // Takes whichever time was set last, whether from the picker default, a picker selection
        // or the photo timestamp; it is 0 if none ran.
        long pickupTime = unloadTime;

        double realWeight = 0;
        if (edit_suttle.getText() != null) {
            realWeight = ZHStringHelper.getDouble(edit_suttle.getText().toString());
        }
        double standardWeight = wayBillListInfo.getStandardRoughWeight();
        double standardTare = wayBillListInfo.getStandardTare();

        Point pos = getCarPosition();
        String longitude = "";
        String latitude = "";
        String cityCode = "";
        String cityName = "";
        if (pos != null) {
            // Turns map units back into degrees with six decimals, so x 11640739 becomes
            // "116.407390".
            DecimalFormat df = new DecimalFormat("0.000000");
            longitude = df.format(pos.x / 1e5);
            latitude = df.format(pos.y / 1e5);
            // The city code and name are looked up only when the car position is known; otherwise
            // they are sent as empty strings along with the coordinates.
            FDGenericEventInfo areaInfo = ZHCityManger.getInstance().getCurrentAreaInfo();
            cityCode = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(areaInfo);
            cityName = ZHCityManger.getInstance().getAreaFullName(areaInfo);
        }

        DriverLoadingGoodsEntityModel entityModel = new DriverLoadingGoodsEntityModel(carrierOrderId, checkWeightNumber, pickupImageUrl, pickupImageUrl1, processDefinitionId, processInstanceId, fileClient, fileIdId, fileId, pickupTime, realWeight, standardWeight, standardTare, longitude, latitude, cityCode, cityName);

        // Extra waybill identifiers are passed next to the loading model in the same manager call.
        PlatformReportInfo info = new PlatformReportInfo();
        info.setWaybillOrderSn(wayBillListInfo.getWaybillOrderSn());
        info.setShippingAreaCode(wayBillListInfo.getShippingAreaCode());
        info.setPickUpAreaCode(wayBillListInfo.getPickUpAreaCode());

        // The result comes back as a ZHWayBillMessageEvent of type ZH_MESSAGE_TYPE_LOADING_GOODS,
        // which onEvent handles.
        ZHWayBillManager.getInstance().dirverLoadingGoods(entityModel, info);
    }

    private void isInLoadingScope() {
        int lng=0;
        int lat=0;
        Point position = FDMapViewManager.getInstance().getPosition();
        // Without a car position there is no area lookup, so this path never leads to the range
        // dialog.
        if(position == null){
            return;
        }
        lng = position.x;
        lat = position.y;

        ZHCityManger.getInstance().getCurrentPositionArea(lng, lat);
    }

    //地图里显示装货点的民航框
    private void drawMapRectAndOverlay() {
        // Skipped until the navigation SDK is initialized; onResume calls this again, so the
        // overlay appears once it is ready.
        if(! FDNavimanager.getInstance().isInited()){
            return;
        }
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null || loadingPoint == null) {
            return;
        }
        // The radius is 1000 times the service platform scope, so a scope of 3 draws 3000.
        FDMapViewManager.getInstance().addMapOverlay(_mActivity,loadingPoint, wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName(), 1000.0f * ZHServicePlatformManager.getInstance().getServicePlatformScope(), 1, "#00000000", "#00000000");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHWayBillMessageEvent event) {
        // Only loading-goods results are handled. On success the fragment refreshes the transport
        // list and closes; on failure it shows the server message and stays open for a retry.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOADING_GOODS) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                String content = ZHGlobalUtil.getString(R.string.txt_loading_success);
                ZHToastUtils.show(content);
                refreshTransportList(); //刷新列表
                pop();
            } else {
                String message = event.getMessage();
                ZHToastUtils.show(message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServicePlatformEvent(ZHServicePlatformEvent event) {
        // Either result ticks the checkbox on success. A 7001 failure offers to create an account,
        // and a 7002 failure shows the creation-failed dialog.
        if (event.getType() == 7001) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                //展示勾选标记
                updateAgreeContractState();
            } else {
                showCreateContractDialog();
            }
        } else if (event.getType() == 7002) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                //展示勾选标记
                updateAgreeContractState();
            } else {
                showCreateContractFailedDialog();
            }
        }
    }

    @Override
    public void onCameraPageResult(String path) {
        super.onCameraPageResult(path);
        if (wayBillListInfo == null) {
            return;
        }
        // The loading dialog stays up until setImage runs from either upload callback.
        String content = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, content);
        loadingDialog.show();

        // The photo is uploaded with the vehicle licence as an extra argument; the callbacks may
        // run off the main thread, which is why setImage posts to the UI thread.
        ZHQCloudCosManager.getInstance().upLoadImage(path, wayBillListInfo.getVehLicense(), new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String imgUrl) {
                // imageUrl is set before setImage queues its Runnable, so the Runnable loads the
                // new URL.
                imageUrl = imgUrl;
                setImage(true);
            }

            @Override
            public void onQCloudFail(@NonNull String message) {
                ZHToastUtils.show(message);
                imageUrl = "";
                setImage(false);
            }
        });
    }

    /**
     * Loads imageUrl into the camera button, so after a failure the empty URL clears the preview.
     * Success shows the delete button and the time row, and failure hides both.
     */
    private void setImage(final boolean isVisible) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), imageUrl, btn_camera);
                if (isVisible) {
                    btn_dele_img.setVisibility(View.VISIBLE);
                    lay_time.setVisibility(View.VISIBLE);
                } else {
                    btn_dele_img.setVisibility(View.GONE);
                    lay_time.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onCameraPageTakePhotoTimestamp(long time) {
        super.onCameraPageTakePhotoTimestamp(time);
        // The photo timestamp replaces both the shown time and unloadTime, so a picked time is
        // overwritten by a later photo.
        String timeStr = ZHDateTimeUtils.transferLongToDateFormat3(time);
        //显示拍照时间
        txt_select_time.setText(timeStr);
        unloadTime = time;
        if (wayBillListInfo == null) {
            return;
        }

        //选择时间还是拍照日期决定能不能修改
        if (wayBillListInfo.getErrorUploadStatus() == 1) {
            lay_time.setEnabled(false);
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            lay_time.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //地图里显示装货点的民航框
        drawMapRectAndOverlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHInverseGeocodeMessageEvent event) {
        // Runs the range check on every geocode success, whatever the upload status is.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_SUCCESS) {// 逆地理编码 更新当前城市、区域
            updateCurrentArea2();
        }
    }

    //判断车是否在装货区域内或装货点10公里范围内
    private void updateCurrentArea() {
        Point carPoint = FDMapViewManager.getInstance().getPosition();
        if (carPoint == null || loadingPoint.x == 0 || loadingPoint.y == 0) {
            return;
        }
        int distance = FDMapViewManager.getInstance().calculateDistance(carPoint, loadingPoint);

        String pointAddr = ZHCityManger.getInstance().getAreaName();
        if (ZHStringHelper.isNullOrEmpty(pointAddr)) {
            return;
        }

        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }
        String pickupName = wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName();
        if (ZHStringHelper.isNullOrEmpty(pickupName)) {
            return;
        }
        if (!pickupName.contains(pointAddr) && distance > 10000) {
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            };
            showLoadingAreaDialog(okListener);
        }
    }

    //判断车是否在装货区域内或装货点30公里范围内，满足其一即不提示
    private void updateCurrentArea2() {
        // A missing car position, a missing pickup point or a zero coordinate skips the check.
        Point carPoint = FDMapViewManager.getInstance().getPosition();
        if (carPoint == null || loadingPoint == null || loadingPoint.x == 0 || loadingPoint.y == 0) {
            return;
        }

        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }
        String pickupCode = wayBillListInfo.getCarrierOrderEntity().getPickUpAreaCode();
        if (ZHStringHelper.isNullOrEmpty(pickupCode)) {
            return;
        }

        FDGenericEventInfo info = ZHCityManger.getInstance().getCurrentAreaInfo();
        String code = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(info);
        boolean isInArea = false;
        // Counts as inside when the current query code contains the pickup area code, for example
        // when the pickup code is a prefix of a longer district code.
        if(!ZHStringHelper.isNullOrEmpty(code)){
            if(code.contains(pickupCode)){
                isInArea = true;
            }
        }

        int distance = FDMapViewManager.getInstance().calculateDistance(carPoint, loadingPoint);
        // Being inside the area, or 30000 or less from the pickup point, is enough; the dialog
        // shows only when both fail, for example outside the area at 45000.
        if(isInArea || distance<=30000){
            return;
        }

        // Confirming the dialog closes this fragment, so a driver out of range cannot stay on the
        // upload screen.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        };
        showLoadingAreaDialog(okListener);
    }

    private void showLoadingAreaDialog(final DialogInterface.OnClickListener okListener) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        StringBuilder sb = new StringBuilder();
        if (wayBillListInfo.getCarrierOrderEntity() != null) {
            String text = wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName();
            // The pickup area name is split on "/", and a segment is appended only if the text
            // built so far does not already contain it, so "X/X/Y" becomes "XY". A missing name
            // would make split throw.
            String text_data[] = text.split("/");
            StringBuilder builderData = new StringBuilder();
            for (String s : text_data
            ) {
                if (!builderData.toString().contains(s)) {
                    builderData.append(s);
                }
            }
            sb.append(ZHGlobalUtil.getString(R.string.txt_tip_go));
            sb.append(builderData.toString());
            // The 30-kilometre wording matches the threshold in updateCurrentArea2.
            sb.append("或装卸点30公里范围内");
        } else {
            sb.append(ZHGlobalUtil.getString(R.string.txt_tip_go_loading_point));
        }

        // The button closes the dialog first and then runs okListener, which pops the fragment;
        // the dialog is kept in myCustomDialog.
        builder.setMessage(sb.toString())
                .setButtonClickListener3(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }
                    }
                });

        myCustomDialog = builder.createUploadTip();
        myCustomDialog.show();
    }
}
