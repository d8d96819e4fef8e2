/*
 * Drives the driver's unloading screen for one waybill: it shows the waybill's details, puts the
 * shipping point on the map, takes and uploads a photo, collects the net weight and unloading
 * time, and submits them. The waybill comes in through the fragment arguments and is read once in
 * initData, which also works out unloadPoint and draws the map overlay. A camera result goes to
 * ZHQCloudCosManager, and the returned URL is stored in imageUrl. setImage then shows or hides the
 * delete button and time row, and initBtnUploadStatus enables submit only when a photo is present
 * and the weight field is not empty. onBtnUpload hands the models to ZHWayBillManager; the outcome
 * and the inverse-geocode area check both come back as EventBus events, which is why registration
 * happens in onCreate.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseMapFragment;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.DriverUnLoadGoodsEntityModel;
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
 * Keeps its state in fields shared across callbacks: the waybill, the uploaded image URL, the
 * chosen unloading time and the scaled unloading point are all read later by onBtnUpload and the
 * area checks.
 */
public class UnloadUploadFragment extends ZHBaseMapFragment implements View.OnClickListener{

    private ViewGroup lay_time,lay_map,lay_camera,lay_phone,lay_agree;
    private Button btn_back,btn_upload,btn_position;
    private TextView txt_end_addr1,txt_end_addr2,txt_scope,txt_waybill_abnormal,txt_licence_plate,txt_goods_name,txt_goods_price,txt_pickup_time;
    private TextView txt_start_addr1,txt_start_addr2,txt_select_time,txt_suttle_unit,txt_linkman_name,txt_phone;
    private ZHRadiusImageView btn_camera;
    private ImageButton btn_dele_img;
    private EditText edit_suttle;

    /**
     * Stays null when the fragment is built with the no-argument factory; onBtnUpload,
     * onCameraPageResult and the area checks then return early.
     */
    private WayBillListInfo wayBillListInfo;
    /**
     * Built only when the waybill's error upload status is 2, so onClick checks it for null before
     * showing or dismissing it.
     */
    private TimePickerView pvTime;
    /**
     * Holds the cloud URL of the uploaded photo. It is cleared when the photo is deleted or the
     * upload fails, and onBtnUpload sends it as both the unload-location and the weighing image.
     */
    private String imageUrl ="";
    private QMUITipDialog loadingDialog,tipsDialog;
    private ZHCustomDialog myCustomDialog;
    /**
     * The shipping coordinates multiplied by 100000 and cut to int; it stays null until initData
     * reaches the carrier-order block.
     */
    private Point unloadPoint;
    /**
     * Epoch milliseconds sent with the upload. It is set by initTimerPicker, by a picker selection
     * or by the photo timestamp, and stays 0 if none of these runs.
     */
    private long unloadTime = 0;
    /**
     * Stored before the permission check so that checkPhonePermissions can still dial the number
     * when EasyPermissions calls it again after the grant.
     */
    private String mPhoneNo;//待拨打的电话号码

    /**
     * With no waybill in the arguments, initData fills nothing and the upload button does nothing.
     */
    public static UnloadUploadFragment newInstance() {
        Bundle args = new Bundle();
        UnloadUploadFragment fragment = new UnloadUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static UnloadUploadFragment newInstance(WayBillListInfo wayBillListInfo) {
        Bundle args = new Bundle();
        // The key must match the one read in initData.
        args.putSerializable("wayBillListInfo",wayBillListInfo);
        UnloadUploadFragment fragment = new UnloadUploadFragment();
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
        // Registered in onCreate so that onEvent and handOrderListMessage already receive events
        // while the view is being built.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView fills the fields that every later step uses, initMap prepares
        // the map before initData centres it, and initBtnUploadStatus runs last to set the first
        // enabled state of the submit button.
        View view = inflater.inflate(R.layout.fragment_loading_and_unload,container,false);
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
        lay_agree = (ViewGroup) view.findViewById(R.id.lay_agree);

        // The shared layout is also used for loading, so the submit label is set here.
        btn_upload.setText(ZHGlobalUtil.getString(R.string.txt_waybill_submit));
        btn_back.setOnClickListener(this);
        lay_camera.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_dele_img.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        lay_phone.setOnClickListener(this);
    }

    private void initMap() {
        initMapState(lay_map);
    }

    private void initData(){
        // Both factories attach a Bundle, so getArguments() is non-null here; the no-argument one
        // simply leaves this key absent.
        wayBillListInfo = (WayBillListInfo) getArguments().getSerializable("wayBillListInfo");
        if (wayBillListInfo==null||wayBillListInfo.getCarrierOrderEntity()==null){
            return;
        }
        String addr = wayBillListInfo.getCarrierOrderEntity().getShippingAddress();
        txt_scope.setText(addr);

        String licencePlate = wayBillListInfo.getVehLicense();
        txt_licence_plate.setText(licencePlate);

        // A pickup time of 0 means there is none to show, so the row is hidden instead of
        // formatting the epoch.
        if(wayBillListInfo.getPickUpTime()==0){
            txt_pickup_time.setVisibility(View.GONE);
        }else {
            String pickupTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getPickUpTime());
            txt_pickup_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) +pickupTime);
        }

        if (wayBillListInfo.getCarrierOrderEntity()!=null){
            String loadAddr = wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName();
            txt_start_addr1.setText(loadAddr);
            String address1 = wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName();
            txt_start_addr2.setText(address1);

            String unload = wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName();
            txt_end_addr1.setText(unload);
            String address2 = wayBillListInfo.getCarrierOrderEntity().getShippingAreaName();
            txt_end_addr2.setText(address2);

            // The coordinate strings are parsed to float and scaled to int the way the map
            // expects; for example, a longitude of 120.5 becomes 12050000. onBtnUpload reverses
            // the scale by dividing by 100000.0.
            float unloadLongitude = Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getShippingLng());
            float unloadLatitude = Float.valueOf(wayBillListInfo.getCarrierOrderEntity().getShippingLat());
            int unloadX = (int)(unloadLongitude * 100000);
            int unloadY = (int)(unloadLatitude * 100000);
            unloadPoint = new Point(unloadX,unloadY);

            // Centres on the shipping point without animation and shifts the view, then draws the
            // scope overlay around the same point.
            FDMapViewManager.getInstance().setMapCenter(unloadPoint,false);
            FDMapViewManager.getInstance().setViewShift(0.2f);
            FDMapViewManager.getInstance().setZoomLevel(10,true);

            drawMapRectAndOverlay();
        }

        String goodsName = wayBillListInfo.getGoodsName();
        txt_goods_name.setText(goodsName);

        // The price row is shown only when the carrier order allows it; the text joins the
        // formatted price, the unit resource text and the order's unit name.
        boolean isShowPrice = wayBillListInfo.getCarrierOrderEntity().getIsShowPrice();
        if (isShowPrice){
            String orderPrice = ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice())+ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit)+wayBillListInfo.getOrderUnitName();
            txt_goods_price.setText(orderPrice);
            txt_goods_price.setVisibility(View.VISIBLE);
        }else {
            txt_goods_price.setVisibility(View.GONE);
        }

        // The order's unit name is put into the net-weight label's format string.
        String suttleUnit = String.format(ZHGlobalUtil.getString(R.string.txt_waybill_suttle),wayBillListInfo.getOrderUnitName());
        txt_suttle_unit.setText(suttleUnit);
        String linkManName = wayBillListInfo.getCarrierOrderEntity().getPickUpPerson();
        txt_linkman_name.setText(linkManName);
        String phone = wayBillListInfo.getCarrierOrderEntity().getPickUpPhone();
        txt_phone.setText(phone);

        // INVISIBLE keeps the row's space in the layout; setImage shows the row once a photo has
        // uploaded.
        lay_time.setVisibility(View.INVISIBLE);
        // Status 1 hides the abnormal label and asks ZHCityManger for the current position's area;
        // the distance check then runs in handOrderListMessage. Status 2 shows the label and
        // builds the time picker. Any other value does neither, and pvTime stays null.
        if (wayBillListInfo.getErrorUploadStatus()==1){
            txt_waybill_abnormal.setVisibility(View.GONE);
            isInUnloadScope();
        }else if (wayBillListInfo.getErrorUploadStatus()==2){
            txt_waybill_abnormal.setVisibility(View.VISIBLE);
            initTimerPicker();
        }
        lay_agree.setVisibility(View.GONE);
    }

    private void initEditText() {
        edit_suttle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the number of decimals the weight field accepts to MAX_DECIMAL_LENGTH.
                ZHStringHelper.checkDotForEditText(s,edit_suttle, MAX_DECIMAL_LENGTH);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the submit button after every edit, so clearing the field disables it
                // again.
                initBtnUploadStatus();
            }
        });

    }

    private void initBtnUploadStatus() {
        // The delete button's visibility serves as the flag that a photo has uploaded, because
        // setImage shows it only on success. Any non-empty text, even a lone dot, passes here;
        // onBtnUpload checks the weight's range later.
        if (btn_dele_img.getVisibility()==View.VISIBLE && edit_suttle.getText().toString().length()!=0){
            btn_upload.setEnabled(true);
        }else {
            btn_upload.setEnabled(false);
        }
    }

    private void initTimerPicker() {
        // Both the display and unloadTime default to now, so the current time is sent if the
        // driver never opens the picker. The two calls read the clock separately and can differ by
        // a few milliseconds.
        txt_select_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(System.currentTimeMillis()));
        unloadTime = System.currentTimeMillis();
        //时间选择器

        //控制时间范围：从今年1月1日到当前时间
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 with day 1 is January 1 of this year at 00:00. This
        // set overload leaves the seconds at their current value.
        startDate.set(startDate.get(Calendar.YEAR),0,1,0,0);
        Calendar endDate = Calendar.getInstance();
        // The end is set to the current moment, so the picker offers nothing later than now.
        endDate.set(endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.HOUR_OF_DAY),
                endDate.get(Calendar.MINUTE));
        // The picker shows year, month, day, hour and minute, but not seconds. It runs inline
        // instead of as a dialog, with 5 visible items.
        pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txt_select_time.setText(ZHDateTimeUtils.getTime(date));
                // unloadTime is parsed back from the displayed text instead of taken from date, so
                // it keeps only the precision of ZHDateTimeUtils.getTime's format.
                unloadTime = ZHDateTimeUtils.dateToStamp(txt_select_time.getText().toString());
            }
        }).setRangDate(startDate,endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The bottom placement, slide animation and dim only apply when the picker returns a
        // dialog; the null checks skip the styling otherwise.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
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
        switch (view.getId()){
            case R.id.btn_back:
                // Dismisses the picker first so it does not stay on screen after the fragment is
                // popped.
                if (pvTime!=null&&pvTime.isShowing()){
                    pvTime.dismiss();
                }
                pop();
                break;
            case R.id.lay_camera:
            case R.id.btn_camera:
                // Closes the keyboard left open by the weight field before the camera page opens.
                hideSoftInput();
                checkCameraPermissions();
                break;
            case R.id.btn_dele_img:
                // Deleting the photo clears imageUrl, disables submit and hides the time row;
                // unloadTime and the time text keep their values.
                btn_dele_img.setVisibility(View.GONE);
                btn_camera.setImageBitmap(null);
                imageUrl = "";
                initBtnUploadStatus();
                lay_time.setVisibility(View.INVISIBLE);
                break;
            case R.id.lay_time:
                if (pvTime!=null){
                    // The picker always opens at the current time, not at the value chosen
                    // earlier.
                    pvTime.setDate(Calendar.getInstance()); // 以当前时间为选中时间
                    pvTime.show(view);
                }
                break;
            case R.id.btn_position:
                // Re-centres on the vehicle's own position with a smaller shift than the 0.2 used
                // for the shipping point.
                FDMapViewManager.getInstance().setViewShift(0.1f);
                FDMapViewManager.getInstance().setMapCenter(FDMapViewManager.getInstance().getPosition(),false);
                break;
            case R.id.btn_upload:
                // isFastClick filters rapid repeated taps, so a double tap sends a single unload
                // request.
                if (!ZHDeviceUtils.isFastClick()) {
                    onBtnUpload();
                }
                break;
            case R.id.lay_phone:
                //打电话
                callPhoneClick();
                break;
        }
    }

    private void callPhoneClick() {
        if (txt_phone == null) {
            return;
        }
        // The number is taken from the displayed text, which initData filled with the pickup
        // phone.
        mPhoneNo = txt_phone.getText().toString();
        checkPhonePermissions();
    }

    /**
     * EasyPermissions calls this method again when request code 3 is granted; the code must match
     * the one passed to requestPermissions.
     */
    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            callPhone(mPhoneNo);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone), 3, perms);
        }
    }

    private void callPhone(String phoneNo) {
        if (ZHStringHelper.isNullOrEmpty(phoneNo)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        startActivity(intent);
    }

    private void gotoTakePhotoPage() {
        // The captured photo comes back through onCameraPageResult, and its time through
        // onCameraPageTakePhotoTimestamp.
        startCameraPage(11);
    }

    /**
     * Request code 1 ties this method to the camera permission grant, so it runs again and opens
     * the camera once the permission is given.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions(){
        if (hasCameraPermissions()) {
            gotoTakePhotoPage();
        } else {
            requestCameraPermissions();
        }
    }

    private void onBtnUpload() {
        if(wayBillListInfo==null){
            return;
        }

        if (edit_suttle.getText()!=null){
            // The weight is checked against a limit that depends on the order's unit name; if it
            // fails, a toast is shown and no request or dialog is started.
            double suttleInput = ZHStringHelper.getDouble(edit_suttle.getText().toString());
            if (!ZHStringHelper.checkWaybillWeightMax(suttleInput,wayBillListInfo.getOrderUnitName())){
                ZHToastUtils.show("请输入正确的重量");
                return;
            }
        }

        // This dialog stays up until onEvent receives the unload result and dismisses it.
        String txt = ZHGlobalUtil.getString(R.string.txt_tip_uploading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity,txt);
        tipsDialog.show();

        //参数
        String carrierOrderId = wayBillListInfo.getCarrierOrderId();
        String checkWeightNumber = wayBillListInfo.getCheckWeightNumber();
        // The same uploaded image URL fills both the unload-location and the weighing image
        // fields.
        String unloadLocationUrl = imageUrl;
        String weightImgUrl = imageUrl;
        String definitionId = wayBillListInfo.getProcessDefinitionId();
        String instanceId = wayBillListInfo.getProcessInstanceId();
        String vehicleId = wayBillListInfo.getId();
        String margin = wayBillListInfo.getFileId();

        // A local copy is taken so the request uses the value as it is at the moment of the tap.
        long unloadTime = this.unloadTime;
        // Gross weight and tare come from the waybill; only the net weight is entered on this
        // screen.
        double weight = wayBillListInfo.getActualRoughWeight();
        double tare = wayBillListInfo.getActualTare();
        double suttle = 0.0;
        if (edit_suttle.getText()!=null){
            suttle = ZHStringHelper.getDouble(edit_suttle.getText().toString());//净重
        }

        // The vehicle position uses the same 100000 scale; for example, x = 12050000 is formatted
        // as "120.500000". If the position is null, the coordinates, county code and address are
        // sent as empty strings.
        Point point = getCarPosition();
        String latitude = "";
        String longitude = "";
        String countyCode = "";
        String address = "";
        if (point!=null){
            DecimalFormat df=new DecimalFormat("0.000000");
            longitude = df.format(point.x/100000.0);
            latitude = df.format(point.y/100000.0);
            FDGenericEventInfo areaInfo = ZHCityManger.getInstance().getCurrentAreaInfo();
            countyCode = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(areaInfo);
            address = ZHCityManger.getInstance().getAreaFullName(areaInfo);
        }
        // "COS" is passed as a fixed value next to the two image URLs.
        DriverUnLoadGoodsEntityModel entityUrl =new DriverUnLoadGoodsEntityModel(carrierOrderId,checkWeightNumber,unloadLocationUrl,weightImgUrl,definitionId,instanceId,"COS",vehicleId,margin,unloadTime,weight, tare,suttle,longitude,latitude,countyCode,address);
        //发布到服务平台的卸货信息
        PlatformReportInfo platformReportInfo = new PlatformReportInfo();
        platformReportInfo.setWaybillOrderSn(wayBillListInfo.getWaybillOrderSn());
        platformReportInfo.setShippingAreaCode(wayBillListInfo.getShippingAreaCode());
        platformReportInfo.setPickUpAreaCode(wayBillListInfo.getPickUpAreaCode());

        // The request runs without waiting here; the result is handled in onEvent.
        ZHWayBillManager.getInstance().dirverUnloadGoods(entityUrl,platformReportInfo);
    }

    //查询当前位置所在区域
    private void isInUnloadScope(){
        // Without a known position, no area lookup is made, and the later distance check never
        // starts.
        Point currentPosition = FDMapViewManager.getInstance().getPosition();
        if(currentPosition==null){
            return;
        }
        int currentX = currentPosition.x;
        int currentY = currentPosition.y;
        ZHCityManger.getInstance().getCurrentPositionArea(currentX,currentY);
    }

    private void drawMapRectAndOverlay() {
        // Returns quietly until the navigation SDK is ready; onResume calls this again, so the
        // overlay can still be drawn later.
        if (!FDNavimanager.getInstance().isInited()) {
            return;
        }
        if (wayBillListInfo==null||wayBillListInfo.getCarrierOrderEntity()==null||unloadPoint==null){
            return;
        }

        // The platform scope value is multiplied by 1000 before it is passed as the radius, so a
        // scope of 2 becomes 2000. Both colours are fully transparent ARGB.
        float riusLoad = ZHServicePlatformManager.getInstance().getServicePlatformScope();
        int zoomLevel = 2;

        FDMapViewManager.getInstance().addMapOverlay(_mActivity,unloadPoint,wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName(),riusLoad*1000,zoomLevel,"#00000000","#00000000");
    }

    /**
     * Runs on the main thread, so it can dismiss the dialog and navigate directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHWayBillMessageEvent event){
        //卸货并上传卸货信息结果
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNLOAD_GOODS){
            if(tipsDialog!=null){
                tipsDialog.dismiss();
            }
            // On success, both waybill lists are refreshed before the app moves to the completed
            // page and this screen is popped. On failure, the server message is shown and the
            // inputs stay in place for a retry.
            if (event.isSuccess()){
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_unload_success));
                refreshCompleteList();
                refreshTransportList();
                goCompletePage();
                pop();
            }else {
                String msg = event.getMessage();
                ZHToastUtils.show(msg);
            }
        }
    }
    @Override
    public void onCameraPageResult(String photoPath){//拍照回调
        // Uploads the photo under the vehicle's licence plate and shows a loading dialog until
        // setImage dismisses it.
        super.onCameraPageResult(photoPath);
        if (wayBillListInfo==null){
            return;
        }
        //图片上传到腾讯云
        String text = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity,text);
        loadingDialog.show();
        // Both callbacks route through setImage, which posts its work with runOnUiThread, so they
        // can run on any thread.
        ZHQCloudCosManager.getInstance().upLoadImage(photoPath,wayBillListInfo.getVehLicense(), new ZHQCloudResultListener() {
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

    private void setImage(final boolean isVisible){
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(),imageUrl,btn_camera);
                // Showing the delete button marks a successful upload for initBtnUploadStatus, and
                // it also shows the time row; a failed upload hides both and disables submit.
                if (isVisible){
                    btn_dele_img.setVisibility(View.VISIBLE);
                    lay_time.setVisibility(View.VISIBLE);
                }else {
                    btn_dele_img.setVisibility(View.GONE);
                    lay_time.setVisibility(View.INVISIBLE);
                }
                initBtnUploadStatus();
            }
        });
    }


    @Override
    public void onCameraPageTakePhotoTimestamp(long time){
        super.onCameraPageTakePhotoTimestamp(time);
        // The photo's time replaces the default set by initTimerPicker. The text and time are
        // updated even when there is no waybill.
        String takePhotoTime = ZHDateTimeUtils.transferLongToDateFormat3(time);
        txt_select_time.setText(takePhotoTime);
        unloadTime = time;
        if (wayBillListInfo==null){
            return;
        }
        // With status 1 the time row is locked to the photo time; with status 2 the driver can
        // change it in the picker.
        if (wayBillListInfo.getErrorUploadStatus()==1){
            lay_time.setEnabled(false);
        }else if (wayBillListInfo.getErrorUploadStatus()==2){
            lay_time.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the overlay each time the screen resumes, which covers the case where the SDK
        // was not ready in initData.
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
    public void handOrderListMessage(ZHInverseGeocodeMessageEvent event){
        // Only an inverse-geocode success starts the unloading-area check; other event types are
        // ignored.
        int type = event.getType();
        switch (type){
            case ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_SUCCESS:
                updateCurrentArea2();
                break;
        }
    }
    //定位中心点改变时判断是在哪个区
    private void updateCurrentArea(){
        // Checks by area name: it needs the vehicle position, the current area name and the
        // shipping area name. It warns only when the shipping name does not contain the current
        // name and the distance is over 10000, which is a third of the 30000 that
        // updateCurrentArea2's comment calls thirty kilometres.
        Point carPoint = FDMapViewManager.getInstance().getPosition();
        if (carPoint==null||unloadPoint.x==0||unloadPoint.y==0){
            return;
        }
        int distance = FDMapViewManager.getInstance().calculateDistance(carPoint,unloadPoint);
        String carName = ZHCityManger.getInstance().getAreaName();
        if (ZHStringHelper.isNullOrEmpty(carName)){
            return;
        }
        if (wayBillListInfo==null||wayBillListInfo.getCarrierOrderEntity()==null){
            return;
        }
        String unloadName = wayBillListInfo.getCarrierOrderEntity().getShippingAreaName();
        if (ZHStringHelper.isNullOrEmpty(unloadName)){
            return;
        }
        if (!unloadName.contains(carName)&&distance>10000){
            showUnloadAreaDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the warning leaves the screen.
                    pop();
                }
            });
        }
    }

    private void updateCurrentArea2(){
        Point carPoint = FDMapViewManager.getInstance().getPosition();
        // Needs both points, and unloadPoint must have non-zero coordinates, which rules out a
        // shipping point that parsed to 0.
        if (carPoint==null||unloadPoint==null||unloadPoint.x==0||unloadPoint.y==0){
            return;
        }
        if (wayBillListInfo==null||wayBillListInfo.getCarrierOrderEntity()==null){
            return;
        }
        String unloadCode = wayBillListInfo.getCarrierOrderEntity().getShippingAreaCode();
        if (ZHStringHelper.isNullOrEmpty(unloadCode)){
            return;
        }
        FDGenericEventInfo currentAreaInfo = ZHCityManger.getInstance().getCurrentAreaInfo();
        String currentCode = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(currentAreaInfo);
        boolean isInUnloadArea = false;
        // This is a substring match: a current code of "420106" counts as inside the unloading
        // area "4201", and an empty current code always counts as outside.
        if (!ZHStringHelper.isNullOrEmpty(currentCode)){
            if (currentCode.contains(unloadCode)){
                isInUnloadArea = true;
            }
        }
        // The distance is checked whatever the area result, but it only matters when the vehicle
        // is outside the unloading area.
        int distance = FDMapViewManager.getInstance().calculateDistance(carPoint,unloadPoint);
        //不在装卸货区域内且距离装卸货地点超过三十公里时展示对话框
        if (!isInUnloadArea&&distance>30000){
            // The dialog offers no way to stay; its button dismisses it and then pops this screen.
            showUnloadAreaDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });
        }

    }

    private void showUnloadAreaDialog(DialogInterface.OnClickListener clickListener){
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        StringBuilder stringBuilder = new StringBuilder();
        if (wayBillListInfo.getCarrierOrderEntity()!=null){
            String unloadName = wayBillListInfo.getCarrierOrderEntity().getShippingAreaName();
            // Splits the area path on "/" and drops any part already contained in the text built
            // so far, so "X/X/Y" becomes "XY". A part that is a substring of earlier text is
            // dropped as well.
            String[] splitUnloadName = unloadName.split("/");
            StringBuilder splitUnload = new StringBuilder();
            for (String address:splitUnloadName) {
                if (!splitUnload.toString().contains(address)){
                    splitUnload.append(address);
                }
            }
            stringBuilder.append(ZHGlobalUtil.getString(R.string.txt_tip_go));
            stringBuilder.append(splitUnload.toString());
            // The fixed text names the same thirty-kilometre range that updateCurrentArea2 tests.
            stringBuilder.append("或装卸点30公里范围内");
        }else {
            // Without a carrier order, a generic go-to-unloading-point message is used instead.
            stringBuilder.append(ZHGlobalUtil.getString(R.string.txt_tip_go_unload_point));
        }
        builder.setMessage(stringBuilder.toString()).setButtonClickListener3(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, and then the caller's listener runs, which pops
                // the fragment.
                dialog.dismiss();
                if (clickListener!=null){
                    clickListener.onClick(dialog,which);
                }
            }
        });
        // The dialog is kept in a field so the fragment holds a reference to the current instance.
        myCustomDialog = builder.createUploadTip();
        myCustomDialog.show();
    }

}
