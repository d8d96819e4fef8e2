/*
 * Shows one waybill's unload screen and submits the driver's unload record. The fragment is built
 * from a serialized WayBillListInfo. It fills its text views, centres the map on the shipping
 * point and draws a scope overlay there. The driver takes a photo, which is uploaded through
 * ZHQCloudCosManager. The returned URL, the typed net weight and the unload time (from the photo
 * timestamp or the time picker) go into a DriverUnLoadGoodsEntityModel passed to ZHWayBillManager.
 * Results come back as EventBus events: a type 3007 waybill event closes the screen on success,
 * and a type 8000 geocode event runs the unload-area check.
 */
package com.welvivik.transportation.ui.waybill;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.Manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.Manager.ZHWayBillManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.waybill.DriverUnLoadGoodsEntityModel;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles its own clicks through onClick, so every listener set in initView routes into the single
 * switch on view id.
 */
public class UnloadUploadFragment extends ZHBaseMapFragment implements View.OnClickListener {
    private Button btn_back;
    private ViewGroup lay_map;
    private TextView txt_scope;
    private TextView txt_waybill_abnormal;
    private TextView txt_licence_plate;
    private TextView txt_pickup_time;
    private TextView txt_start_addr1;
    private TextView txt_start_addr2;
    private TextView txt_goods_name;
    private TextView txt_goods_price;
    private TextView txt_end_addr1;
    private TextView txt_end_addr2;
    private ZHRadiusImageView btn_camera;
    private ViewGroup lay_camera;
    private ImageButton btn_dele_img;
    private EditText edit_suttle;
    private Button btn_upload;
    private TextView txt_select_time;
    private ViewGroup lay_time;
    private Button btn_position;
    private TextView txt_suttle_unit;
    private TextView txt_linkman_name;
    private TextView txt_phone;
    private ViewGroup lay_phone;
    private ViewGroup lay_agree;
    /**
     * Progress dialog shown while the unload record is submitted; dismissed when the type 3007
     * result event arrives.
     */
    private QMUITipDialog tipsDialog;
    /**
     * Holds the last "go to the unload point" dialog built by showDialog.
     */
    private ZHCustomDialog myCustomDialog;
    /**
     * Progress dialog shown while the photo uploads; dismissed in setImage on either outcome.
     */
    private QMUITipDialog loadingDialog;
    private WayBillListInfo wayBillListInfo;
    /**
     * URL of the uploaded photo, or empty when there is none; sent as both image fields in
     * onBtnUpload.
     */
    private String imageUrl = "";
    /**
     * Unload time in milliseconds, 0 until initTimerPicker, a picker choice or a photo timestamp
     * sets it.
     */
    private long unloadTime = 0;
    /**
     * Shipping coordinates scaled by 100000 into integers; stays null when the waybill has no
     * carrier order entity.
     */
    private Point unloadPoint;
    /**
     * Kept in a field so checkPhonePermissions, which takes no arguments, can dial it again when
     * it is re-run after the permission is granted.
     */
    private String mPhoneNo;
    /**
     * Created only for errorUploadStatus 2, so it stays null otherwise and the time row's click
     * does nothing.
     */
    private TimePickerView pvTime;
    /**
     * Puts no waybill in the arguments, so initData finds null and returns before filling any
     * view.
     */
    public static UnloadUploadFragment newInstance() {
        Bundle args = new Bundle();
        UnloadUploadFragment fragment = new UnloadUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the waybill under "wayBillListInfo", the key initData reads back.
     */
    public static UnloadUploadFragment newInstance(WayBillListInfo data) {
        Bundle args = new Bundle();
        WayBillListInfo info = (WayBillListInfo) data;
        args.putSerializable("wayBillListInfo", info);
        UnloadUploadFragment fragment = new UnloadUploadFragment();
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
        // Registers for EventBus so the @Subscribe methods receive the upload result and geocode
        // events.
        EventBusRegister();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before the map and data steps use them, and initData
        // must run before initBtnUploadStatus checks the current state.
        View view = inflater.inflate(R.layout.fragment_loading_and_unload, container, false);
        initView(view);
        initMap();
        initData();
        initEditText();
        initBtnUploadStatus();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        btn_back = (Button) view.findViewById(R.id.btn_back);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        txt_scope = (TextView) view.findViewById(R.id.txt_scope);
        txt_waybill_abnormal = (TextView) view.findViewById(R.id.txt_waybill_abnormal);
        txt_licence_plate = (TextView) view.findViewById(R.id.txt_licence_plate);
        txt_pickup_time = (TextView) view.findViewById(R.id.txt_pickup_time);
        txt_start_addr1 = (TextView) view.findViewById(R.id.txt_start_addr1);
        txt_start_addr2 = (TextView) view.findViewById(R.id.txt_start_addr2);
        txt_goods_name = (TextView) view.findViewById(R.id.txt_goods_name);
        txt_goods_price = (TextView) view.findViewById(R.id.txt_goods_price);
        txt_end_addr1 = (TextView) view.findViewById(R.id.txt_end_addr1);
        txt_end_addr2 = (TextView) view.findViewById(R.id.txt_end_addr2);
        btn_camera = (ZHRadiusImageView) view.findViewById(R.id.btn_camera);
        lay_camera = (ViewGroup) view.findViewById(R.id.lay_camera);
        btn_dele_img = (ImageButton) view.findViewById(R.id.btn_dele_img);
        edit_suttle = (EditText) view.findViewById(R.id.edit_suttle);
        txt_select_time = (TextView) view.findViewById(R.id.txt_select_time);
        lay_time = (ViewGroup) view.findViewById(R.id.lay_time);
        btn_upload = (Button) view.findViewById(R.id.btn_upload);
        btn_position = (Button) view.findViewById(R.id.btn_position);
        txt_suttle_unit = (TextView) view.findViewById(R.id.txt_suttle_unit);
        txt_linkman_name = (TextView) view.findViewById(R.id.txt_linkman_name);
        txt_phone = (TextView) view.findViewById(R.id.txt_phone);
        lay_phone = (ViewGroup) view.findViewById(R.id.lay_phone);
        lay_agree = (ViewGroup) view.findViewById(R.id.lay_agree);
        btn_upload.setText(ZHGlobalUtil.getString(R.string.txt_waybill_submit));
        //设置点击监听
        btn_back.setOnClickListener(this);
        lay_camera.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_dele_img.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        lay_phone.setOnClickListener(this);
    }

    /***
     * 初始化地图
     */
    private void initMap() {
        initMapState(lay_map);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getArguments must hold a Bundle, which both newInstance overloads supply.
        wayBillListInfo = (WayBillListInfo) getArguments().getSerializable("wayBillListInfo");
        // Without a waybill or its carrier order entity, every view keeps its layout default and
        // no map point is set.
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }

        //设置目的地址
        txt_scope.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAddress());
        //设置车牌号
        txt_licence_plate.setText(wayBillListInfo.getVehLicense());
        //设置提货时间
        if (wayBillListInfo.getPickUpTime() == 0) {
            txt_pickup_time.setVisibility(View.GONE);
        } else {
            String time = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getPickUpTime());
            txt_pickup_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) + time);
        }
        //设置起始地址
        if (wayBillListInfo.getCarrierOrderEntity() != null) {
            txt_start_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName());
            txt_start_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName());
            txt_end_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName());
            txt_end_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAreaName());

            // Parses the string coordinate as a float and scales it to an integer, e.g. "120.5"
            // gives 12050000, the unit the map manager's Point calls take here.
            int longitude = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getShippingLng()) * 100000.0f);
            int latitude = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getShippingLat()) * 100000.0f);
            unloadPoint = new Point(longitude, latitude);
            // Centres the map on the shipping point, shifts the vehicle marker by 0.2 and zooms to
            // level 10 before the overlay is drawn at that point.
            FDMapViewManager.getInstance().setMapCenter(unloadPoint, false);
            FDMapViewManager.getInstance().setViewShift(0.2f);//设置地图车标偏移
            FDMapViewManager.getInstance().setZoomLevel(10,true);
            drawMapRectAndOverlay();
        }
        //设置货物信息
        txt_goods_name.setText(wayBillListInfo.getGoodsName());
        String price = ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice());
        txt_goods_price.setText(price + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + wayBillListInfo.getOrderUnitName());
        // Fills the unit name into the suttle label's format string, so the weight field's label
        // shows the order's unit.
        String text = String.format(ZHGlobalUtil.getString(R.string.txt_waybill_suttle), wayBillListInfo.getOrderUnitName());
        txt_suttle_unit.setText(text);
        //设置联系人信息
        txt_linkman_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPerson());
        txt_phone.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPhone());
        // The time row stays hidden until a photo upload succeeds (see setImage).
        lay_time.setVisibility(View.INVISIBLE);
        // Status 1 checks whether the driver is inside the unload area. Status 2 shows the
        // abnormal label and creates a time picker so the driver can choose the time. Any other
        // value does neither.
        if (wayBillListInfo.getErrorUploadStatus() == 1) {
            txt_waybill_abnormal.setVisibility(View.GONE);
            isInUnloadScope();
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            txt_waybill_abnormal.setVisibility(View.VISIBLE);
            initTimerPicker();
        }
        lay_agree.setVisibility(View.GONE);
    }

    /**
     * Applies checkDot as the user types, then re-evaluates the upload button once the text has
     * settled.
     */
    private void initEditText() {
        edit_suttle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkDot(s, edit_suttle);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnUploadStatus();
            }
        });
    }

    /**
     * Normalises the weight text in three steps. Digits after the dot are cut to 3, e.g.
     * "12.34567" has 5 after index 2 and becomes "12.345". A lone "." becomes "0." with the cursor
     * after it. A leading zero not followed by a dot is dropped, e.g. "05" becomes "5".
     */
    private void checkDot(CharSequence s, EditText mTv) {
        if (s.toString().contains(".")) {
            // Digits after the dot = length - 1 - index of the dot; keeping index + 4 characters
            // leaves exactly three.
            if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3 + 1);
                mTv.setText(s);
                mTv.setSelection(s.length());
            }
        }
        // substring(0) is the whole trimmed text, so this matches only an input that is exactly
        // ".".
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mTv.setText(s);
            mTv.setSelection(2);
        }
        // Guarded by length > 1, so substring(1, 2) always has a character; a leading "0." is kept
        // so decimals like "0.5" can be typed.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mTv.setText(s.subSequence(1, mTv.length()));
                mTv.setSelection(1);
                return;
            }
        }

    }

    /**
     * 根据图片和公斤数改变上传按钮状态
     */
    private void initBtnUploadStatus() {
        // A visible delete button marks a successful photo upload; together with non-empty weight
        // text it is the only state in which submitting is allowed.
        if (btn_dele_img.getVisibility() == View.VISIBLE && edit_suttle.getText().toString().length() != 0) {
            btn_upload.setEnabled(true);
        } else {
            btn_upload.setEnabled(false);
        }
    }

    /**
     * Defaults the unload time to now, so a driver who never opens the picker still submits the
     * time this ran.
     */
    private void initTimerPicker() {
        txt_select_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(System.currentTimeMillis()));
        unloadTime = System.currentTimeMillis();
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Month 0, day 1 at 00:00: the earliest choice is the start of the current year.
        startDate.set(startDate.get(Calendar.YEAR), 0, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // The latest choice is the current minute, so future times cannot be picked.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE));
        //时间选择器 ，自定义布局
        pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txt_select_time.setText(ZHDateTimeUtils.getTime(date));
                // The stored time is parsed back from the displayed text, so it only keeps the
                // precision that getTime's format keeps.
                unloadTime = ZHDateTimeUtils.dateToStamp(txt_select_time.getText().toString());
            }
        }).setRangDate(startDate, endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false}).isDialog(false)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // The dialog and container changes only take effect when the picker created a dialog; with
        // isDialog(false) set above this branch may be skipped.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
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

    /**
     * 显示卸货提示的Dialog
     */
    private void showDialog(DialogInterface.OnClickListener onClickListener1) {
        // Uses a generic message, replaced by one naming the shipping area when the carrier order
        // entity exists.
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        String text = ZHGlobalUtil.getString(R.string.txt_tip_go_unload_point);
        if (wayBillListInfo.getCarrierOrderEntity() != null) {
            text = ZHGlobalUtil.getString(R.string.txt_tip_go) + wayBillListInfo.getCarrierOrderEntity().getShippingAreaName() + ZHGlobalUtil.getString(R.string.txt_tip_unload);
        }
        builder.setMessage(text)
                .setButtonClickListener3(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the caller's action runs, which in
                        // updateCurrentArea pops this fragment.
                        if (onClickListener1 != null) {
                            onClickListener1.onClick(dialog, which);
                        }
                    }
                });

        myCustomDialog = builder.createUploadTip();
        myCustomDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Closes an open picker before leaving so it does not stay on screen over the
                // previous page.
                if (pvTime != null && pvTime.isShowing()) {
                    pvTime.dismiss();
                }
                pop();
                break;
            case R.id.btn_dele_img:
                // Clears the photo and returns to the no-image state: button disabled and time row
                // hidden again.
                btn_dele_img.setVisibility(View.GONE);
                btn_camera.setImageBitmap(null);
                imageUrl = "";
                initBtnUploadStatus();
                lay_time.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_camera:
            case R.id.lay_camera:
                hideSoftInput();
                checkCameraPermissions();
                break;
            case R.id.lay_phone:
                callPhoneClick();
                break;
            case R.id.btn_upload:
                // Rapid repeat taps return early, so one tap leads to one submission.
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                onBtnUpload();
                break;
            case R.id.btn_position:
                // Unlike initData's 0.2 shift, this recentres on the device's current position
                // with a 0.1 shift.
                FDMapViewManager.getInstance().setViewShift(0.1f);//设置地图车标偏移
                FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(), false);//地图中点移动到当前位置
                break;
            case R.id.lay_time:
                if (pvTime != null) {
                    // Resets the picker to now each time it opens, rather than the last chosen
                    // value.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(v);
                }
                break;
        }
    }

    private void callPhoneClick() {
        if (txt_phone == null){
            return;
        }
        // Reads the number from the contact view, which initData filled with the pickup phone.
        mPhoneNo = txt_phone.getText().toString();
        checkPhonePermissions();
    }

    /**
     * Request code 3 ties the permission result back to this method, which EasyPermissions runs
     * again once CALL_PHONE is granted.
     */
    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        String[] perms = {android.Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            //有权限直接打电话
            callPhone(mPhoneNo);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone),
                    3, perms);
        }
    }

    private void callPhone(String mPhoneNo) {
        if (ZHStringHelper.isNullOrEmpty(mPhoneNo)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mPhoneNo);
        intent.setData(data);
        startActivity(intent);
    }


    private void gotoTakePhotoPage() {
        // Request code 11; the result arrives through onCameraPageResult and
        // onCameraPageTakePhotoTimestamp.
        startCameraPage(11);
    }

    /**
     * 检查相机权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        // Annotated with request code 1, so after the camera permission is granted this method
        // runs again and opens the camera page.
        if (hasCameraPermissions()) {
            gotoTakePhotoPage();
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * 上传卸货信息
     */
    private void onBtnUpload() {
        String tostMsg = ZHGlobalUtil.getString(R.string.txt_tip_uploading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tostMsg);
        tipsDialog.show();
        // All ids and weights except the image URL, unload time and net weight come unchanged from
        // the waybill passed in at creation.
        String carrierOrderId = wayBillListInfo.getCarrierOrderId();
        String checkWeightNumber = wayBillListInfo.getCheckWeightNumber();
        // Both image fields receive the same uploaded photo URL.
        String handUploadImageUrl = imageUrl;
        String unLoadImageUrl = imageUrl;
        String processDefinitionId = wayBillListInfo.getProcessDefinitionId();
        String processInstanceId = wayBillListInfo.getProcessInstanceId();
        String id = wayBillListInfo.getId();
        String fileId = wayBillListInfo.getFileId();
        long unloadTime = this.unloadTime;
        double actualRoughWeight = wayBillListInfo.getActualRoughWeight();
        double actualTare = wayBillListInfo.getActualTare();
        // The upload button is enabled only with non-empty text, and checkDot turns a lone "."
        // into "0.", so the text holds a decimal number here.
        double weight = Double.valueOf(edit_suttle.getText().toString());

        DriverUnLoadGoodsEntityModel model = new DriverUnLoadGoodsEntityModel(
                carrierOrderId,
                checkWeightNumber,
                handUploadImageUrl,
                unLoadImageUrl,
                processDefinitionId,
                processInstanceId,
                "COS",
                id,
                fileId,
                unloadTime,
                actualRoughWeight,
                actualTare,
                weight);
        // Sends the model; the outcome returns as a ZHWayBillMessageEvent of type 3007 handled in
        // onEvent.
        ZHWayBillManager.getInstance().dirverUnloadGoods(model);
    }

    /**
     * Asks ZHCityManger for the area at the current map position; if the map has no position yet,
     * the check is skipped.
     */
    private void isInUnloadScope() {
        Point position = FDMapViewManager.getInstance().getPosition();
        if (position == null) {
            return;
        }
        ZHCityManger.getInstance().getCurrentPositionArea(position.x, position.y);
    }

    /**
     * Map相关操作
     */
    /***
     * 绘制地图上的指示区域和卸载标志
     */
    private void drawMapRectAndOverlay() {
        // Draws the overlay around the shipping point with radius equal to the service platform
        // scope times 1000; both colours are fully transparent. Runs again from onResume.
        if (wayBillListInfo != null && wayBillListInfo.getCarrierOrderEntity() != null && unloadPoint != null) {
            FDMapViewManager.getInstance().addMapOverlay(_mActivity, unloadPoint, wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName(),
                    ZHServicePlatformManager.getInstance().getServicePlatformScope() * 1000.0f, 2, "#00000000", "#00000000");
        }
    }

    /**
     * 事件接收处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHWayBillMessageEvent data) {
        // Only type 3007 results are handled; the progress dialog is closed on success and failure
        // alike.
        if (data.getType() == 3007) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            // On success, posts a waybill event with success set so other screens can refresh,
            // then pops this fragment. On failure, shows the server message and stays.
            if (data.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_unload_success));
                ZHWayBillMessageEvent event1 = new ZHWayBillMessageEvent();
                event1.setType(3012);
                event1.setType(3011);
                event1.setSuccess(true);
                EventBus.getDefault().post(event1);
                pop();
            } else {
                ZHToastUtils.show(data.getMessage());
            }
        }
    }

    @Override
    public void onCameraPageResult(String path) {
        super.onCameraPageResult(path);
        String tostMsg = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, tostMsg);
        loadingDialog.show();
        // Starts the photo upload; imageUrl is updated inside the callbacks, and the view updates
        // go through setImage.
        ZHQCloudCosManager.getInstance().upLoadImage(path, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String filePath) {
                imageUrl = filePath;
                setImage(true);
            }

            @Override
            public void onQCloudFail(String message) {
                ZHToastUtils.show(message);
                imageUrl = "";
                setImage(false);
            }
        });
    }

    private void setImage(boolean isUpload) {
        // Posts to the UI thread so dialog and view changes happen on the main thread whichever
        // thread the upload listener calls from.
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Also runs on failure, when imageUrl is empty, so the photo button shows no
                // uploaded picture.
                ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), imageUrl, btn_camera);
                if (isUpload) {
                    btn_dele_img.setVisibility(View.VISIBLE);
                    lay_time.setVisibility(View.VISIBLE);
                } else {
                    btn_dele_img.setVisibility(View.GONE);
                    lay_time.setVisibility(View.INVISIBLE);
                }

                initBtnUploadStatus();
            }
        });
    }

    @Override
    public void onCameraPageTakePhotoTimestamp(long timestamp) {
        super.onCameraPageTakePhotoTimestamp(timestamp);
        String time = ZHDateTimeUtils.transferLongToDateFormat3(timestamp);
        txt_select_time.setText(time);
        unloadTime = timestamp;

        // A photo timestamp replaces the unload time. For status 1 the time row is locked to it;
        // for status 2 the driver may still change it with the picker.
        if (wayBillListInfo.getErrorUploadStatus() == 1) {
            lay_time.setEnabled(false);
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            lay_time.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the scope overlay whenever the fragment returns to the foreground.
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

    /**
     * 处理逆地理编码完成消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHInverseGeocodeMessageEvent event) {
        // Only type 8000 geocode events trigger the area comparison.
        if (event.getType() == 8000){
            updateCurrentArea();
        }
    }

    private void updateCurrentArea() {
        final String text = ZHCityManger.getInstance().getAreaName();
        if (ZHStringHelper.isNullOrEmpty(text)) {
            return;
        }
        // Matching is a substring test: when the shipping area name does not contain the current
        // area name, the dialog is shown, and its button closes this screen.
        if (wayBillListInfo.getCarrierOrderEntity() != null && !wayBillListInfo.getCarrierOrderEntity().getShippingAreaName().contains(text)) {
            // 当前位置不在卸货区域内时提示
            showDialog(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });
        }
    }
}
