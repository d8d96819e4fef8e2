/*
 * Shows the loading-confirmation screen for one waybill: its details, the pickup point on the map,
 * a photo slot, a net-weight field and an agreement checkbox, and submits a loading record once
 * the checkbox is ticked and a weight entered. Photo paths from the base camera page are uploaded
 * to cloud storage, and the returned URL, the photo or picker time and the weight are stored in
 * fields that onBtnUpload reads. Results come back over EventBus. Type 3006 ends the upload and
 * closes the screen on success, and type 8000 compares the reverse-geocoded current area with the
 * pickup area. The fragment has to be built with the WayBillListInfo argument, because initData
 * reads it from the arguments bundle.
 */
package com.welvivik.transportation.ui.waybill;

import android.Manifest;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.ui.platform.ContractFragment;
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
import com.welvivik.transportation.utils.model.waybill.DriverLoadingGoodsEntityModel;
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
 * 描述：提货时的货物拍照上传
 */
public class LoadingUploadFragment extends ZHBaseMapFragment implements View.OnClickListener {
    private TextView txt_scope;
    private TextView txt_waybill_abnormal;
    private TextView txt_licence_plate;
    private TextView txt_pickup_time;
    private TextView txt_start_addr1, txt_start_addr2;
    private TextView txt_goods_name;
    private TextView txt_goods_price;
    private TextView txt_end_addr1, txt_end_addr2;
    private TextView txt_suttle_unit;
    private TextView txt_contract_link;
    private TextView txt_linkman_name, txt_phone;
    private ZHRadiusImageView btn_camera;
    private Button btn_position;
    private ViewGroup lay_camera, lay_map, lay_phone, lay_check, lay_time;
    private ImageButton btn_dele_img;
    private CheckBox btn_check;
    private EditText edit_suttle;
    private Button btn_back, btn_upload;
    /**
     * Holds the number between callPhoneClick and checkPhonePermissions, because the permission
     * method takes no parameters and can be invoked again after a grant.
     */
    private String mPhoneNo;
    private QMUITipDialog tipsDialog;
    /**
     * Pickup coordinates as integers scaled by 1e5 (longitude in x, latitude in y). They are set
     * in initData and are still null if the waybill has no carrier order.
     */
    private Point loadingPoint;
    /**
     * The uploaded photo URL, or an empty string when there is no photo. It is cleared on delete
     * and on a failed upload, and it is sent as both picture fields on upload.
     */
    private String imageUrl = "";
    private WayBillListInfo wayBillListInfo;
    private TextView txt_select_time;//拍照选择时间
    /**
     * The timestamp sent as the loading date. It stays 0 unless the picker is initialised, a time
     * is picked or a photo timestamp arrives.
     */
    private long unloadTime = 0L;
    private ZHCustomDialog myCustomDialog;
    private QMUITipDialog loadingDialog;//上传图片提示框
    /**
     * Built only when the waybill's error upload status is 2. Otherwise it stays null, and taps on
     * the time row do nothing.
     */
    private TimePickerView pvTime;//选择时间

    public LoadingUploadFragment() {
    }

    /**
     * Leaves the arguments bundle empty, so initData finds no waybill and returns before filling
     * the screen, and onBtnUpload returns without submitting.
     */
    public static LoadingUploadFragment newInstance() {

        Bundle args = new Bundle();
        LoadingUploadFragment fragment = new LoadingUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 跳转是关联到参数运单
     * @param wayBillListInfo 运单
     * @return fragment
     */
    public static LoadingUploadFragment newInstance(WayBillListInfo wayBillListInfo) {
        // The waybill is stored under the key "wayBillListInfo", which initData reads back from
        // the arguments.
        Bundle args = new Bundle();
        args.putSerializable("wayBillListInfo", wayBillListInfo);
        LoadingUploadFragment fragment = new LoadingUploadFragment();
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
        // Runs in onCreate, before the view exists, so that both @Subscribe handlers are reached
        // by events posted later.
        EventBusRegister();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run first, because every later step uses the view fields. initMap
        // prepares lay_map before initData centres the map, and initBtnUploadStatus runs last so
        // the button starts disabled while the weight field is empty.
        View view = inflater.inflate(R.layout.fragment_loading_and_unload, container, false);
        initView(view);
        initMap();
        initData();
        initEditText();
        initBtnUploadStatus();
        return view;
    }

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
        lay_check = (ViewGroup) view.findViewById(R.id.lay_check);
        btn_check = (CheckBox) view.findViewById(R.id.btn_check);
        txt_contract_link = (TextView) view.findViewById(R.id.txt_contract_link);

        // The layout is named for both loading and unloading, so the button caption is set in code
        // to the loading-finished text.
        btn_upload.setText(ZHGlobalUtil.getString(R.string.txt_waybill_loading_finish));

        btn_back.setOnClickListener(this);
        lay_camera.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_dele_img.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        lay_phone.setOnClickListener(this);
        lay_check.setOnClickListener(this);
        btn_check.setOnClickListener(this);
        txt_contract_link.setOnClickListener(this);
    }

    private void initMap() {
        initMapState(lay_map);
    }

    /**
     * 初始化界面
     */
    private void initData() {
        // Assumes getArguments() is non-null. With a null waybill or carrier order, nothing below
        // runs and the fields keep their layout defaults.
        wayBillListInfo = (WayBillListInfo) getArguments().getSerializable("wayBillListInfo");
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }
        txt_scope.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAddress());
        txt_licence_plate.setText(wayBillListInfo.getVehLicense());

        // A pickup time of 0 means none is recorded, so the line is hidden instead of showing a
        // formatted zero.
        if (wayBillListInfo.getPickUpTime() == 0) {
            txt_pickup_time.setVisibility(View.GONE);
        } else {
            String pickupTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getPickUpTime());
            txt_pickup_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) + pickupTime);
        }

        if (wayBillListInfo.getCarrierOrderEntity() != null) {
            txt_start_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName());
            txt_start_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName());
            txt_end_addr1.setText(wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName());
            txt_end_addr2.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAreaName());
            // The string coordinate is parsed as a float, scaled by 1e5 and truncated. For
            // example, "116.39748" gives about 11639748, with float rounding able to move the last
            // digit. A missing or non-numeric value throws here.
            int loadingLng = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getPickUpLng()) * 1e5f);
            int loadingLat = (int) (Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getPickUpLat()) * 1e5f);
            loadingPoint = new Point(loadingLng, loadingLat);
            FDMapViewManager.getInstance().setMapCenter(loadingPoint, false);
            FDMapViewManager.getInstance().setViewShift(0.2f);
            FDMapViewManager.getInstance().setZoomLevel(10.0f, true);
            // Draws the pickup overlay now that loadingPoint is set. onResume draws it again on
            // every resume.
            drawMapRectAndOverlay();
        }

        txt_goods_name.setText(wayBillListInfo.getGoodsName());
        String moneyUnt = ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice());
        txt_goods_price.setText(moneyUnt + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + wayBillListInfo.getOrderUnitName());

        // The order unit name is substituted into the suttle label's format string.
        String suttleUnit = String.format(ZHGlobalUtil.getString(R.string.txt_waybill_suttle), wayBillListInfo.getOrderUnitName());
        txt_suttle_unit.setText(suttleUnit);

        txt_linkman_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPerson());
        txt_phone.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPhone());

        // The time row stays invisible until setImage(true) shows it after a successful photo
        // upload.
        lay_time.setVisibility(View.INVISIBLE);//默认不显示
        // Status 1 starts the location check, which is answered by a type 8000 event. Status 2
        // builds the time picker with the current time. Any other status does neither.
        if (wayBillListInfo.getErrorUploadStatus() == 1) {
            //1 有拍照时间 不能手动选择
            txt_waybill_abnormal.setVisibility(View.GONE);
            // Only the status-1 branch asks for the current area, so only status-1 screens trigger
            // the requests that produce 8000 events.
            isInLoadingScope();
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            //2 无拍照时间或时间非法，需要手动选择
            txt_waybill_abnormal.setVisibility(View.VISIBLE);
            initTimerPicker();
        }
    }

    private void initEditText() {
        edit_suttle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // checkDot may call setText, which fires this watcher again. The rewritten text
                // already passes the checks, so the recursion stops after one extra pass.
                checkDot(s, edit_suttle);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the upload button after every edit, so that clearing the field
                // disables it again.
                initBtnUploadStatus();
            }
        });

    }

    /**
     * 判断输入是否为合法格式
     *
     * @param s        当前输入内容
     * @param editText 待处理输入框
     */
    private void checkDot(CharSequence s, EditText editText) {
        // 判断小数点后是否大于3位
        if (s.toString().contains(".")) {
            // Counts the digits after the first dot. For "1.23456", 7 - 1 - 1 = 5 > 3, so the text
            // is cut to indexOf + 4 = 5 characters, "1.234", and the cursor is moved to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 4);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // 如果第一位是"."则前面加上0
        if (s.toString().trim().substring(0).equals(".")) {
            // substring(0) is the whole string, so only text that is exactly "." is matched. It
            // becomes "0." with the cursor after the dot.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        // 如果以0开头且第二位不是小数点
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // Drops one leading zero that is not followed by a dot. For example, "05" becomes "5"
            // and "00.5" becomes "0.5", with the cursor placed after the first character.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(1, editText.length()));
                editText.setSelection(1);
                return;
            }
        }
    }

    /**
     * [初始化上传按钮状态]<br/>
     * <p/>
     */
    private void initBtnUploadStatus() {
        // The button is enabled only when the checkbox is ticked and the weight text is non-empty.
        // A value such as "0." still parses in onBtnUpload.
        if (!btn_check.isChecked() || edit_suttle.getText().toString().length() == 0) {
            btn_upload.setEnabled(false);
        } else {
            btn_upload.setEnabled(true);
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimerPicker() {
        txt_select_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(System.currentTimeMillis()));
        // Defaults the displayed and stored time to now. The picker's range built below runs from
        // 00:00 on January 1 of the current year (Calendar month 0) to the current minute, with
        // seconds hidden, so future times cannot be chosen.
        unloadTime = System.currentTimeMillis();
        // 获取当前时间
        Calendar nowCalendar = Calendar.getInstance();
        // 获取当前时间
        Calendar startCalendar = Calendar.getInstance();
        // 设置开始时间
        startCalendar.set(nowCalendar.get(Calendar.YEAR), 0, 1, 0, 0);
        // 获取当前时间
        Calendar endCalendar = Calendar.getInstance();
        // 设置结束时间
        endCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE), nowCalendar.get(Calendar.HOUR_OF_DAY), nowCalendar.get(Calendar.MINUTE));
        // 时间选择器
        pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            // Formats the selected date, then parses the displayed text back into unloadTime, so
            // the stored stamp matches exactly what the row shows.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txt_select_time.setText(ZHDateTimeUtils.getTime(date));
                unloadTime = ZHDateTimeUtils.dateToStamp(txt_select_time.getText().toString());
            }
        })
                .setRangDate(startCalendar, endCalendar)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                // 是否是对话框模式
                .isDialog(false)
                // 设置取消按钮的监听器
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).build();
        // The layout, animation and dim adjustments apply only when the picker exposes a dialog,
        // and only if that dialog has a window.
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
                dialogWindow.setDimAmount(0.3f);//设置背景透明度
            }
        }
    }

    private void showDialog(DialogInterface.OnClickListener customListener) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        // Names the pickup area in the message when a carrier order exists, and otherwise falls
        // back to a generic go-to-loading-point text.
        builder.setMessage(wayBillListInfo.getCarrierOrderEntity() != null ? ZHGlobalUtil.getString(R.string.txt_tip_go) + wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName() + ZHGlobalUtil.getString(R.string.txt_tip_load) : ZHGlobalUtil.getString(R.string.txt_tip_go_loading_point))
                .setButtonClickListener3(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog before forwarding the click, so the caller's listener
                        // (a pop in updateCurrentArea) runs after the dismissal.
                        dialog.dismiss();
                        if (customListener != null) {
                            customListener.onClick(dialog, which);
                        }
                    }
                });
        myCustomDialog = builder.createUploadTip();
        myCustomDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Closes an open time picker before leaving, so it is not left showing over the
                // previous screen.
                if (pvTime != null) {
                    if (pvTime.isShowing()) {
                        pvTime.dismiss();
                    }
                }
                pop();
                break;
            case R.id.lay_camera:
            case R.id.btn_camera:
                // Hides the keyboard before the permission check and the camera page take over the
                // screen.
                this.hideSoftInput();
                checkCameraPermissions();
                break;
            case R.id.lay_time:
                if (pvTime != null) {
                    // Resets the wheel to the current time on each opening. The previously chosen
                    // time stays only in the row text and in unloadTime.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(view);
                }
                break;
            case R.id.lay_check:
            case R.id.btn_check:
                btn_check.setChecked(!btn_check.isChecked());
                // Re-evaluates the upload button after the checked state changes, because the text
                // watcher does not see checkbox changes.
                initBtnUploadStatus();
                break;
            case R.id.btn_dele_img:
                btn_dele_img.setVisibility(View.GONE);
                btn_camera.setImageBitmap(null);
                // Clears only the photo state. unloadTime keeps its last value, and the hidden
                // time row reappears after the next successful upload.
                imageUrl = "";
                lay_time.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_upload:
                // Suppresses repeated submissions when isFastClick reports a rapid click, so one
                // tap sends one loading request.
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                onBtnUpload();
                break;
            case R.id.lay_phone:
                callPhoneClick();
                break;
            case R.id.txt_contract_link:
                start(ContractFragment.newInstance());
                break;
            case R.id.btn_position:
                // Re-centres the map on the device's current position, with a smaller view shift
                // than the pickup-point view.
                FDMapViewManager.getInstance().setViewShift(0.1f);
                FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(), false);
                break;
        }

    }

    /**
     * 点击打电话
     */
    private void callPhoneClick() {
        if (txt_phone == null) {
            return;
        }
        // The number comes from the displayed pickup phone text, so it is whatever initData set.
        mPhoneNo = txt_phone.getText().toString();
        checkPhonePermissions();
    }

    //<--------------------------打电话权限---------------------------------->
    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        // Request code 3 matches the annotation, so EasyPermissions calls this method again after
        // a grant, and the call then goes through with the stored mPhoneNo.
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            callPhone(mPhoneNo);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone), 3, perms);
        }
    }


    /**
     * 拨打电话
     *
     * @param phoneNo 电话号码
     */
    private void callPhone(String phoneNo) {
        if (ZHStringHelper.isNullOrEmpty(phoneNo)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
        // which is why only the CALL_PHONE check above guards it.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        startActivity(intent);
    }

    //<-------------------------相机获取图片---------------------------------->

    private void gotoTakePhotoPage() {
        // The photo path and its timestamp come back through onCameraPageResult and
        // onCameraPageTakePhotoTimestamp.
        startCameraPage(10);
    }

    /**
     * 检查相机权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        // Request code 1 on the annotation lets the method run again after the camera permission
        // is granted, and it then opens the camera page.
        if (hasCameraPermissions()) {
            gotoTakePhotoPage();
        } else {
            requestCameraPermissions();
        }
    }

    private void onBtnUpload() {
        if (wayBillListInfo == null) {
            return;
        }
        // The tip dialog stays open until the type 3006 event arrives in onEvent.
        String msg = ZHGlobalUtil.getString(R.string.txt_tip_uploading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
        String carrierOrderId = wayBillListInfo.getCarrierOrderId();
        String reportNo = wayBillListInfo.getCheckWeightNumber();
        String picUrl1 = imageUrl;
        // The same uploaded URL fills both picture fields. It is an empty string if no photo was
        // uploaded.
        String orderPivId = imageUrl;
        String processDefineId = wayBillListInfo.getProcessDefinitionId();
        String processInstanceID = wayBillListInfo.getProcessInstanceId();
        // Marks the picture as stored by the cloud object storage that ZHQCloudCosManager uploaded
        // it to.
        String covFileSource = "COS";
        String diverId = wayBillListInfo.getId();
        String diverClass = wayBillListInfo.getFileId();
        // This comes from the photo timestamp, from the picker, or from initTimerPicker's default.
        // It is 0 if none of these ran.
        long date = unloadTime;
        // Double.valueOf throws on text that is not a number. The enabled-button rule and checkDot
        // keep the field non-empty and normalised before this point.
        double actualNetWeight = Double.valueOf(edit_suttle.getText().toString());
        // The standard rough weight and standard tare fill the constructor's last two slots, in
        // that order.
        double actualOrderNumber = wayBillListInfo.getStandardRoughWeight();
        double actualOrderPrice = wayBillListInfo.getStandardTare();
        DriverLoadingGoodsEntityModel entityModel = new DriverLoadingGoodsEntityModel(carrierOrderId, reportNo, picUrl1, orderPivId, processDefineId, processInstanceID, covFileSource, diverId, diverClass, date, actualNetWeight, actualOrderNumber, actualOrderPrice);
        // Sends the request. Its outcome returns asynchronously as a ZHWayBillMessageEvent of type
        // 3006.
        ZHWayBillManager.getInstance().dirverLoadingGoods(entityModel);
    }

    private void isInLoadingScope() {
        Point point = FDMapViewManager.getInstance().getPosition();
        // Without a known device position, no area lookup is made, and the screen never receives
        // the 8000 event that would test the pickup area.
        if (point == null) {
            return;
        }
        ZHCityManger.getInstance().getCurrentPositionArea(point.x, point.y);
    }

    private void drawMapRectAndOverlay() {
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null || loadingPoint == null) {
            return;
        }
        // The radius is the service platform scope times 1000. For example, a scope of 2 gives
        // 2000.0f. Both colour strings are fully transparent ARGB.
        FDMapViewManager.getInstance().addMapOverlay(_mActivity, loadingPoint, wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName(), 1000.0f * ZHServicePlatformManager.getInstance().getServicePlatformScope(), 1, "#00000000", "#00000000");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHWayBillMessageEvent event) {
        // Only type 3006, the loading-submit result, is handled here. The tip dialog is closed on
        // both success and failure.
        if (event.getType() == 3006) {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
            if (event.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_loading_success));
                ZHWayBillMessageEvent message = new ZHWayBillMessageEvent();
                // On success, a type 3011 success event is posted to other subscribers before this
                // screen pops. On failure, the screen stays open so the driver can retry.
                message.setType(3011);
                message.setSuccess(true);
                EventBus.getDefault().post(message);
                pop();
            } else {
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    @Override
    public void onCameraPageResult(String pathResult) {
        super.onCameraPageResult(pathResult);

        String msg = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        // This dialog stays up until setImage runs from either upload callback.
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        loadingDialog.show();

        // The callbacks may arrive off the main thread, which is why both of them go through
        // setImage and runOnUiThread before touching views.
        ZHQCloudCosManager.getInstance().upLoadImage(pathResult, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String url) {
                imageUrl = url;
                setImage(true);
            }

            @Override
            public void onQCloudFail(String msg) {
                ZHToastUtils.show(msg);
                imageUrl = "";
                setImage(false);
            }
        });
    }

    /**
     * @param flag 是否显示 统计时间和删除
     */
    private void setImage(final boolean flag) {
        // Dismisses the loading dialog and reloads the image in both cases. With an empty URL
        // after a failure, the delete button and time row are hidden again.
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), imageUrl, btn_camera);
                if (flag) {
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
    public void onCameraPageTakePhotoTimestamp(long takePhotoTimestamp) {
        super.onCameraPageTakePhotoTimestamp(takePhotoTimestamp);
        // This local string shadows the field, so the field is assigned through this.unloadTime.
        // The camera timestamp replaces any earlier picker choice.
        String unloadTime = ZHDateTimeUtils.transferLongToDateFormat3(takePhotoTimestamp);
        txt_select_time.setText(unloadTime);
        this.unloadTime = takePhotoTimestamp;
        // Status 1 locks the time row to the photo's own time, while status 2 leaves it tappable
        // so the picker can override it.
        if (wayBillListInfo.getErrorUploadStatus() == 1) {
            lay_time.setEnabled(false);
        } else if (wayBillListInfo.getErrorUploadStatus() == 2) {
            lay_time.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the pickup overlay on every resume. drawMapRectAndOverlay returns early when no
        // pickup point was set.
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
        // Type 8000 marks a finished reverse geocode. Any such event is handled while the fragment
        // is registered, whatever the waybill status.
        if (event.getType() == 8000) {
            updateCurrentArea();
        }
    }

    private void updateCurrentArea() {
        String currentArea = ZHCityManger.getInstance().getAreaName();
        // With no area name, or with no carrier order, nothing is checked and the screen stays
        // open.
        if (ZHStringHelper.isNullOrEmpty(currentArea) || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }
        // A plain substring test. For example, a pickup area of "North Bay District" contains a
        // current area of "North Bay", so no prompt appears.
        if (wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName().contains(currentArea)) {
            return;
        } else {
            // Outside the pickup area, the prompt is shown, and its button closes this screen
            // through pop.
            showDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });
        }
    }
}
