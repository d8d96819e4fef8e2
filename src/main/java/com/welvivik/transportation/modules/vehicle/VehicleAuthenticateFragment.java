/*
 * Runs the vehicle certification page. It shows a vehicle's plate, road transport certificate
 * number, plate colour and three document photos, sends photos from the camera for recognition and
 * submits the result. newInstance stores a page type and a vehicle id, and onCreate reads them
 * back. The Add page fills defaults in initViewData, while the Detail page fetches the stored
 * vehicle after the enter animation. Defaults, the detail response, recognition callbacks, text
 * input and the colour dialog all write into the shared mCurrentVehicleInfo and the picture URL
 * fields, and updateVehicleInfo redraws the page from them. submitAuthentication checks that state
 * and then either inserts a new vehicle or, on the Detail page, sends picture and field updates.
 */
package com.welvivik.transportation.modules.vehicle;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHVehicleParameterDialog;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.photo.CameraFileUtils;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.ServicePlatformInfoBean;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.AddVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateInfo;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehiclePicModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleCerPicType;
import com.welvivik.transportation.modules.vehicle.model.VehicleCertificateEntityModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleCertificatePicModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleDictItemModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.AuthenticateItemView;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 车辆认证
 */
public class VehicleAuthenticateFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener, AuthenticateItemView.OnAuthenticateItemViewListener {
    /**
     * Argument keys: newInstance writes them into the fragment's Bundle and onCreate reads them
     * back.
     */
    private static final String Vehicle_Page_Type = "Vehicle_Page_Type";
    private static final String Vehicle_Id = "Vehicle_Id";
    /**
     * These are the only two page modes; onCreate turns any other value passed in into Add.
     */
    public static final int Vehicle_Page_Type_Add = 0;//添加车辆
    public static final int Vehicle_Page_Type_Detail = 1;//车辆详情
    //拍照类型：行驶证正页、副页、道路运输证
    public static final int Page_Take_Photo_Type_Vehicle_Driving_license = 100;//行驶证正页
    /**
     * The four photo types are stored in mCurrentTakePhotoType. checkCameraPermissions maps them
     * to a camera page type, and onCameraPageResult uses them again to pick the recognition
     * handler for the returned file.
     */
    public static final int Page_Take_Photo_Type_Vehicle_Driving_license_side_page = 101;//行驶证副页
    public static final int Page_Take_Photo_Type_truck = 102;//车头照片
    public static final int Page_Take_Photo_Type_road_transport = 103;//道路运输证
    private final String TAG = "VehicleAuthenticate";
    private TitleBar titleBar;

    private AuthenticateItemView view_vehicle_info;//车辆信息
    private AuthenticateItemView view_vehicle_plate;//车牌号
    private AuthenticateItemView view_vehicle_transport_certificate;//道路运输证
    private AuthenticateItemView view_vehicle_plate_color;//车牌颜色

    private Button btn_take_photo_driving_license;//拍摄正页照片
    private Button btn_take_photo_driving_license_side_page;//拍摄副页页照片
    private Button btn_take_photo_road_transport;//拍摄道路运输证照片

    private ZHRadiusImageView image_driving_license;//行驶证正页照片
    private ZHRadiusImageView image_driving_license_side_page;//行驶证副页页照片
    private ZHRadiusImageView image_road_transport;//道路运输证照片

    private LinearLayout ll_bottom;
    private Button btn_submit;//提交审核

    /**
     * True while the plate, certificate and colour rows are shown. onAccessoryClicked flips it and
     * updateVehicleInfoOpenState writes it back.
     */
    private boolean openState = true;//车辆信息数据展开、关闭
    /**
     * updateVehicleInfo recomputes this from the model's auditing status. When it is true, both
     * inputs are read-only, the photo buttons and submit bar are hidden and the colour dialog
     * refuses to open.
     */
    private boolean mVehicleAuditedStatus = false;

    /**
     * Each URL is set either by a recognition callback (the image URL the callback returns) or,
     * while still empty, from the stored certificate list in updateVehicleInfo. Submit requires
     * the first two URLs, and the road transport URL only when mNeedUploadTransportInfo is set.
     */
    private String mDrivingLicencePicUrl;//行驶证正照片
    private String mDrivingLicenceSidePagePicUrl;//行驶证副页照片
    private String mVehiclePicUrl;//车头照片
    private String mRoadTransportPicUrl;//道路运输证照片

    /**
     * Last recognition results for each document. They are overwritten with null after a failed
     * recognition.
     */
    private VehicleLicenceInfoBean mVehicleLicenceInfo;//从行驶证正页照片识别的行驶证信息
    private VehicleLicenceInfoBean mVehicleLicenceSidePageInfo;//从行驶证副页照片识别的行驶证信息
    private TransportCertificateInfo mTransportCertificateInfo;//从道路运输证识别的道路运输证信息

    /**
     * gotoTakePhotoFragment sets this before any check, so it still holds the requested type when
     * checkCameraPermissions runs again after a permission grant and when the camera result
     * arrives.
     */
    private int mCurrentTakePhotoType;//当前拍照类型
    private int mPageType = Vehicle_Page_Type_Add;
    private String mVehicleDetailId;
    /**
     * The one model every input writes into. The Detail response replaces this reference, and the
     * input listeners read the field instead of a captured object, so they keep writing into
     * whichever model is current.
     */
    private VehicleInfoModel mCurrentVehicleInfo = new VehicleInfoModel();//当前车辆实体
    /**
     * Only setVehicleLicenceSidePageInfo sets this, from the recognized load; submitAuthentication
     * reads it to decide whether road transport data is required.
     */
    private boolean mNeedUploadTransportInfo = false;//是否需要上传道路运输证

    /**
     * showTipsDialog creates this loading dialog on first use and reuses it after that; every
     * request path dismisses it through dismissDialog.
     */
    private QMUITipDialog tipsDialog;

    /**
     * The page type and id go into the fragment arguments, so onCreate reads them from the Bundle
     * instead of from constructor parameters.
     */
    public static VehicleAuthenticateFragment newInstance(int pageType, String vehicleId) {
        Bundle args = new Bundle();
        VehicleAuthenticateFragment fragment = new VehicleAuthenticateFragment();
        args.putString(Vehicle_Id, vehicleId);
        args.putInt(Vehicle_Page_Type, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe method receiveVehicleManagerEvent receive
        // ZHVehicleManagerEvent posts for as long as this fragment is registered.
        EventBusRegister();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 is Vehicle_Page_Type_Add, so a
            // missing argument also yields the Add page. A value such as 5 is forced to Add just
            // below.
            mPageType = bundle.getInt(Vehicle_Page_Type);
            mVehicleDetailId = bundle.getString(Vehicle_Id);
            if (mPageType != Vehicle_Page_Type_Add && mPageType != Vehicle_Page_Type_Detail) {
                mPageType = Vehicle_Page_Type_Add;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView finds and fills all views here, before onEnterAnimationEnd can start the detail
        // request whose callback writes into them.
        View view = inflater.inflate(R.layout.fragment_vehicle_authenticate, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Only the Detail page loads from the server. The Add page was already filled with
        // defaults in initViewData.
        if (mPageType == Vehicle_Page_Type_Detail) {
            requestVehicleDetailInfo();
        }
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        view_vehicle_info = view.findViewById(R.id.view_vehicle_info);
        view_vehicle_plate = view.findViewById(R.id.view_vehicle_plate);
        view_vehicle_transport_certificate = view.findViewById(R.id.view_vehicle_transport_certificate);
        view_vehicle_plate_color = view.findViewById(R.id.view_vehicle_plate_color);

        btn_take_photo_driving_license = view.findViewById(R.id.btn_take_photo_driving_license);
        btn_take_photo_driving_license_side_page = view.findViewById(R.id.btn_take_photo_driving_license_side_page);
        btn_take_photo_road_transport = view.findViewById(R.id.btn_take_photo_road_transport);

        image_driving_license = view.findViewById(R.id.image_driving_license);
        image_driving_license_side_page = view.findViewById(R.id.image_driving_license_side_page);
        image_road_transport = view.findViewById(R.id.image_road_transport);

        ll_bottom = view.findViewById(R.id.ll_bottom);
        btn_submit = view.findViewById(R.id.btn_submit);

        // All four item views send their accessory clicks to onAccessoryClicked, but only the
        // vehicle info and plate colour views react there.
        titleBar.setListener(this);
        view_vehicle_info.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_plate.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_transport_certificate.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_plate_color.setOnVehicleAuthenticateItemListener(this);

        btn_take_photo_driving_license.setOnClickListener(this);
        btn_take_photo_driving_license_side_page.setOnClickListener(this);
        btn_take_photo_road_transport.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Each input callback writes the typed plate straight into the current model, and
        // submitAuthentication reads the plate from the model, not from the view.
        view_vehicle_plate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String input) {
                mCurrentVehicleInfo.setLicense(input);
            }
        });

        // The certificate number is written into the model the same way; submit checks it only
        // when mNeedUploadTransportInfo is true.
        view_vehicle_transport_certificate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String input) {
                mCurrentVehicleInfo.setCertificateNo(input);
            }
        });

        // initViewData must run after all findViewById lookups because it configures these views.
        // After it, the three detail rows start expanded.
        initViewData();
        updateVehicleInfoOpenState(true);
    }

    /**
     * 车辆认证请求回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleManagerEvent(ZHVehicleManagerEvent event) {
        // Events of any other type are ignored. A matching event first closes the loading dialog
        // that submitAuthentication opened.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_AUTH) {
            dismissDialog();
            if (event.isSuccess()) {
                // On success this page hands RESULT_OK with an empty Bundle to the fragment that
                // opened it, then leaves. On failure it stays open and shows the server message.
                setFragmentResult(RESULT_OK, new Bundle());
                pop();
            } else {
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    /**
     * 初始界面数据
     */
    private void initViewData() {
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_title));
        view_vehicle_plate.setEditInputHidden(false);
        view_vehicle_plate.setEditInputEnable(true);
        view_vehicle_transport_certificate.setEditInputHidden(false);
        // The certificate number input is capped at 15 characters and uses the numeric keyboard.
        view_vehicle_transport_certificate.setEditInputMaxLengthEnable(true, 15);
        view_vehicle_transport_certificate.setEditInputKeyboardType(InputType.TYPE_CLASS_NUMBER);
        view_vehicle_info.setAccessoryHidden(false);
        view_vehicle_plate_color.setAccessoryHidden(false);
        // The Detail page leaves the model empty here because requestVehicleDetailInfo fills it
        // once the enter animation ends.
        if (mPageType == Vehicle_Page_Type_Add) {
            setDefaultVehicleInfo();
            updateVehicleInfo(mCurrentVehicleInfo);
        }
        // On a fresh page the status is false, so the bottom bar is visible but submit is
        // disabled, since neither driving licence picture exists yet.
        updateSubmitBtnStatus(mVehicleAuditedStatus);
        updateTakePhotoBtnStatus(mVehicleAuditedStatus);
    }

    /**
     * 请求车辆详情信息
     */
    private void requestVehicleDetailInfo() {
        // Without an id no request is made, so the Detail page keeps an empty model and gets no
        // defaults.
        if (ZHStringHelper.isNullOrEmpty(mVehicleDetailId)) {
            ZHToastUtils.show("数据错误");
            return;
        }
        // The callback dismisses the loading dialog on every path, including a null event.
        showTipsDialog();
        ZHVehicleManager.getInstance().queryVehicleByVehId(mVehicleDetailId, new ZHVehicleDetailResultListener() {
            @Override
            public void onVehicleDetailResult(ZHVehicleManagerEvent event) {
                dismissDialog();
                if (event == null) {
                    return;
                }
                if (event.isSuccess()) {
                    // A success whose object is not a VehicleInfoModel leaves the page as it was.
                    if (event.getObject() instanceof VehicleInfoModel) {
                        VehicleInfoModel entityModel = (VehicleInfoModel) event.getObject();
                        if (entityModel != null) {
                            // This replaces the whole model, so a plate typed before the response
                            // arrived is overwritten by the stored one.
                            mCurrentVehicleInfo = entityModel;
                            updateVehicleInfo(mCurrentVehicleInfo);
                        }
                    }
                } else {
                    // On failure the Detail page falls back to the same defaults as the Add page
                    // and then shows the server message.
                    setDefaultVehicleInfo();
                    updateVehicleInfo(mCurrentVehicleInfo);
                    ZHToastUtils.show(event.getMessage());
                }
            }
        });
    }

    /**
     * 设置默认车辆信息
     */
    private void setDefaultVehicleInfo() {
        if (mCurrentVehicleInfo == null) {
            mCurrentVehicleInfo = new VehicleInfoModel();
        }
        // The tractor-head flag is stored as the display name itself. Colour, energy, emission
        // standard and vehicle type go through the manager's name-to-ID lookups below.
        mCurrentVehicleInfo.setIsHead("是");
        updateVehicleInfoLicensePlateColorValue("黄色");
        updateVehicleInfoEnergySourcesValue("柴油");
        updateVehicleInfoEmissionStandardValue("国五");
        updateVehicleInfoVehTypeValue("重型半挂牵引车");
    }

    /**
     * 更新内部车牌颜色参数
     */
    private void updateVehicleInfoLicensePlateColorValue(String name) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        // If the manager returns an empty ID for this name, the model keeps its previous colour,
        // so this method never writes a blank ID.
        String licensePlateColorID = ZHVehicleManager.getInstance().getVehiclePlateColorID(name);
        if (!ZHStringHelper.isNullOrEmpty(licensePlateColorID)) {
            mCurrentVehicleInfo.setLicensePlateColor(licensePlateColorID);
        }
    }

    /**
     * 更新内部车辆动力类型参数
     */
    private void updateVehicleInfoEnergySourcesValue(String name) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        // Same rule as the colour lookup: an unknown energy name leaves the earlier value in
        // place.
        String energySourcesID = ZHVehicleManager.getInstance().getVehicleEnergySourcesID(name);
        if (!ZHStringHelper.isNullOrEmpty(energySourcesID)) {
            mCurrentVehicleInfo.setEnergySources(energySourcesID);
        }
    }

    /**
     * 更新内部车辆排放标准参数
     */
    private void updateVehicleInfoEmissionStandardValue(String name) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        // An unknown emission standard name leaves the stored ID unchanged.
        String emissionStandardID = ZHVehicleManager.getInstance().getVehicleEmissionStandardID(name);
        if (!ZHStringHelper.isNullOrEmpty(emissionStandardID)) {
            mCurrentVehicleInfo.setEmissionStandard(emissionStandardID);
        }
    }

    /**
     * 更新内部车辆类型参数
     */
    private void updateVehicleInfoVehTypeValue(String name) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        // The vehicle type name from recognition or the default is converted to an ID; an unknown
        // name keeps the earlier ID.
        String vehTypeID = ZHVehicleManager.getInstance().getVehicleTypeID(name);
        if (!ZHStringHelper.isNullOrEmpty(vehTypeID)) {
            mCurrentVehicleInfo.setVehType(vehTypeID);
        }
    }

    /**
     * 更新车辆信息
     */
    public void updateVehicleInfo(VehicleInfoModel vehicleInfo) {
        // A null model is ignored completely. Otherwise the audited status, plate, certificate
        // number, colour, pictures and button states are all derived from the model passed in.
        if (vehicleInfo == null) return;
        mVehicleAuditedStatus = vehicleInfo.getAuditingStatus() == ZHVehicleManager.VEHICLE_AUDITING_SUCCESS;
        updateVehiclePlate(vehicleInfo);
        updateCertificateNo(vehicleInfo);
        //车牌颜色
        String licensePlateColorName = ZHVehicleManager.getInstance().getVehiclePlateColorName(vehicleInfo.getLicensePlateColor());
        // If the colour ID has no known name, the colour row keeps the text it showed before.
        if (!ZHStringHelper.isNullOrEmpty(licensePlateColorName)) {
            view_vehicle_plate_color.setContent(licensePlateColorName);
        }
        // An audited vehicle loses the colour picker accessory, matching the early return in
        // showPlateColorDialog.
        view_vehicle_plate_color.setAccessoryHidden(mVehicleAuditedStatus);

        ArrayList<VehicleCertificateEntityModel> vehicleCertificateEntityList = vehicleInfo.getVehicleCertificateEntityList();
        // The list is iterated without a null check. A stored certificate fills only a picture this
        // page has none of yet: a photo taken here (whose handler calls this method afterwards)
        // stays the one shown and sent. With duplicates the first entry wins.
        for (int i = 0; i < vehicleCertificateEntityList.size(); i++) {
            VehicleCertificateEntityModel vehicleCertificateEntityModel = vehicleCertificateEntityList.get(i);
            if (vehicleCertificateEntityModel.getVehCerType() == VehicleCerPicType.VEHICLE_DRIVING_LICENSE_A && ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)) {//行驶证正页照片
                mDrivingLicencePicUrl = vehicleCertificateEntityModel.getVehCertificateUrl();
                updateDrivingLicensePic(mDrivingLicencePicUrl);
            }
            if (vehicleCertificateEntityModel.getVehCerType() == VehicleCerPicType.VEHICLE_DRIVING_LICENSE_B && ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)) {//行驶证副页照片
                mDrivingLicenceSidePagePicUrl = vehicleCertificateEntityModel.getVehCertificateUrl();
                updateDrivingLicenseSidePagePic(mDrivingLicenceSidePagePicUrl);
            }
            if (vehicleCertificateEntityModel.getVehCerType() == VehicleCerPicType.VEHICLE_ROAD_TRANSPORT && ZHStringHelper.isNullOrEmpty(mRoadTransportPicUrl)) {//道路运输证照片
                mRoadTransportPicUrl = vehicleCertificateEntityModel.getVehCertificateUrl();
                updateRoadTransportPic(mRoadTransportPicUrl);
            }
        }
        // The buttons are updated last, so submit enablement already sees any picture URL just
        // filled from the stored list.
        updateSubmitBtnStatus(mVehicleAuditedStatus);
        updateTakePhotoBtnStatus(mVehicleAuditedStatus);
    }

    /**
     * 更新底部按钮状态
     */
    private void updateSubmitBtnStatus(boolean status) {
        // When the status is true the whole bottom bar is hidden with GONE, so it takes no space.
        ll_bottom.setVisibility(status ? View.GONE : View.VISIBLE);
        // Submit is enabled only when both driving licence page URLs are non-empty; the road
        // transport requirement is checked in submitAuthentication instead. For example, with only
        // the front page taken the button stays disabled.
        if (ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl) || ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 更新拍照按钮状态
     */
    private void updateTakePhotoBtnStatus(boolean status) {
        // INVISIBLE keeps each button's layout space, so the pictures do not move when a vehicle
        // is audited.
        btn_take_photo_driving_license.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_driving_license_side_page.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_road_transport.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 更新车牌号
     */
    private void updateVehiclePlate(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) {
            view_vehicle_plate.setEditInputEnable(true);
            return;
        }
        // An audited vehicle's plate becomes read-only.
        boolean isAudited = vehicleInfo.getAuditingStatus() == ZHVehicleManager.VEHICLE_AUDITING_SUCCESS;
        view_vehicle_plate.setEditInputEnable(!isAudited);
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getLicense())) {
            view_vehicle_plate.setContent(vehicleInfo.getLicense());
        } else {
            // An empty plate shows the automatic-recognition hint instead of any text.
            view_vehicle_plate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_automatic_recognition));
        }
    }

    /**
     * 更新道路运输证号
     */
    private void updateCertificateNo(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) {
            view_vehicle_transport_certificate.setEditInputEnable(true);
            return;
        }
        boolean isAudited = vehicleInfo.getAuditingStatus() == ZHVehicleManager.VEHICLE_AUDITING_SUCCESS;
        // The certificate number follows the same audited and hint rules as the plate.
        view_vehicle_transport_certificate.setEditInputEnable(!isAudited);
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getCertificateNo())) {
            view_vehicle_transport_certificate.setContent(vehicleInfo.getCertificateNo());
        } else {
            view_vehicle_transport_certificate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_input));
        }
    }

    /**
     * 更新行驶证正页照片
     */
    private void updateDrivingLicensePic(String picUrl) {
        // Each picture loads from its URL through the app-context Glide helper into its own image
        // view.
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), picUrl, image_driving_license);
    }

    /**
     * 更新行驶证副页照片
     */
    private void updateDrivingLicenseSidePagePic(String picUrl) {
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), picUrl, image_driving_license_side_page);
    }

    /**
     * 更新车头照片
     */
    private void updateVehiclePic(String picUrl) {

    }

    /**
     * 更新道路运输证照片
     */
    private void updateRoadTransportPic(String picUrl) {
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), picUrl, image_road_transport);
    }

    @Override
    public void onClick(View v) {
        // Example: a tap at 0 ms makes this view unclickable, and the posted runnable makes it
        // clickable again at 1000 ms. The first tap still goes through the switch below.
        v.setClickable(false);//防止快速点击
        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
        // Every photo button goes through gotoTakePhotoFragment with its photo type. The submit
        // button goes through onBtnSubmit.
        switch (v.getId()) {
            case R.id.btn_take_photo_driving_license://拍摄行驶证照片
                gotoTakePhotoFragment(Page_Take_Photo_Type_Vehicle_Driving_license);
                break;
            case R.id.btn_take_photo_driving_license_side_page:
                gotoTakePhotoFragment(Page_Take_Photo_Type_Vehicle_Driving_license_side_page);
                break;
            case R.id.btn_take_photo_road_transport:
                gotoTakePhotoFragment(Page_Take_Photo_Type_road_transport);
                break;
            case R.id.btn_submit://提交审核
                onBtnSubmit();
                break;
            case R.id.btn_take_photo_identify_truck:
                gotoTakePhotoFragment(Page_Take_Photo_Type_truck);
                break;
        }
    }

    /**
     * 点击title bar
     *
     * @param state title bar被点击的按钮状态
     */
    @Override
    public void onTitleBarClicked(View view, int state) {
        Log.e(TAG, "onTitleBarClicked");
        // State 1 leaves the page; every other state does nothing.
        switch (state) {
            case 1://返回
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * 点击AuthenticateItemView辅助按钮
     */
    @Override
    public void onAccessoryClicked(View itemView) {
        //车辆信息
        if (itemView == view_vehicle_info) {
            // Each tap flips the current state. initView starts it at true, so the first tap
            // collapses the rows.
            openState = !openState;
            updateVehicleInfoOpenState(openState);
        }
        //选择车牌颜色
        if (itemView == view_vehicle_plate_color) {
            // The two checks are independent; a view matches at most one of them.
            showPlateColorDialog();
        }
    }

    /**
     * 提交
     */
    private void onBtnSubmit() {
        // The current model is always submitted, whether it came from defaults, the server or
        // recognition.
        submitAuthentication(mCurrentVehicleInfo);
    }

    /**
     * 提交车辆认证信息到服务器
     */
    private void submitAuthentication(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) return;
        // Identity authentication is checked before any field, so an unauthenticated user sees
        // only that message.
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        //检查车辆信息以及行驶证信息完整性
        if (ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)
                || ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)) {
            ZHToastUtils.show("请填写完整的车辆信息");
            return;
        }
        // After both pictures, a plate is required. It comes from front-page recognition or from
        // typing.
        if (ZHStringHelper.isNullOrEmpty(vehicleInfo.getLicense())) {
            ZHToastUtils.show("请填写完整的车辆信息");
            return;
        }
        //如果载重大于4.5吨，需要检查道路运输证信息完整性
        if (mNeedUploadTransportInfo) {
            // These checks run only when the recognized load exceeded 4.5. Then both the road
            // transport picture and the certificate number are required; a load of exactly 4.5
            // needs neither.
            if (ZHStringHelper.isNullOrEmpty(mRoadTransportPicUrl)) {
                ZHToastUtils.show("请填写道路运输证信息");
                return;
            }
            if (ZHStringHelper.isNullOrEmpty(vehicleInfo.getCertificateNo())) {
                ZHToastUtils.show("请填写道路运输证信息");
                return;
            }
        }
        AddVehicleModel insertModel = new AddVehicleModel();
        // Platform name and id prefer the model's own values. When those are empty, the manager's
        // current platform fills them, if it has one; otherwise they stay empty.
        ServicePlatformInfoBean servicePlatformInfoBean = ZHServicePlatformManager.getInstance().getPlatFormInfo();
        String platformName = vehicleInfo.getPlatformName();
        if (ZHStringHelper.isNullOrEmpty(platformName) && servicePlatformInfoBean != null) {
            platformName = servicePlatformInfoBean.getName();
        }
        insertModel.setPlatformName(platformName);

        String platformId = vehicleInfo.getPlatformId();
        if (ZHStringHelper.isNullOrEmpty(platformId) && servicePlatformInfoBean != null) {
            platformId = servicePlatformInfoBean.getId();
        }
        insertModel.setPlatformId(platformId);

        // The owner falls back to the logged-in user's name, and the source falls back to "app".
        String vehicleOwner = vehicleInfo.getVehicleOwner();
        if (ZHStringHelper.isNullOrEmpty(vehicleOwner)) {
            vehicleOwner = ZHLoginManager.getInstance().getUserName();
        }
        insertModel.setVehicleOwner(vehicleOwner);

        String source = vehicleInfo.getSource();
        if (ZHStringHelper.isNullOrEmpty(source)) {
            source = "app";
        }
        insertModel.setSource(source);

        // These fields are copied as they are, even when they are empty.
        insertModel.setLicense(vehicleInfo.getLicense());
        insertModel.setCertificateNo(vehicleInfo.getCertificateNo());
        insertModel.setLicensePlateColor(vehicleInfo.getLicensePlateColor());
        insertModel.setIsHead(vehicleInfo.getIsHead());
        insertModel.setEnergySources(vehicleInfo.getEnergySources());
        insertModel.setVehicleIssuingOrg(vehicleInfo.getVehicleIssuingOrg());

        // The four pictures are always added in the same order: front page, side page, vehicle
        // photo, road transport. The last two paths may be null.
        ArrayList<VehicleCertificatePicModel> vehicleCertificateInsertEntityList = new ArrayList<>();
        VehicleCertificatePicModel vehicleDrivingLicenceAPic = new VehicleCertificatePicModel();
        vehicleDrivingLicenceAPic.setVehCertificatePath(mDrivingLicencePicUrl);
        vehicleDrivingLicenceAPic.setVehCerType(VehicleCerPicType.VEHICLE_DRIVING_LICENSE_A);

        VehicleCertificatePicModel vehicleDrivingLicenceBPic = new VehicleCertificatePicModel();
        vehicleDrivingLicenceBPic.setVehCertificatePath(mDrivingLicenceSidePagePicUrl);
        vehicleDrivingLicenceBPic.setVehCerType(VehicleCerPicType.VEHICLE_DRIVING_LICENSE_B);

        VehicleCertificatePicModel vehicleRightPic = new VehicleCertificatePicModel();
        vehicleRightPic.setVehCertificatePath(mVehiclePicUrl);
        vehicleRightPic.setVehCerType(VehicleCerPicType.VEHICLE_RIGHT);

        VehicleCertificatePicModel vehicleRoadTransportPic = new VehicleCertificatePicModel();
        vehicleRoadTransportPic.setVehCertificatePath(mRoadTransportPicUrl);
        vehicleRoadTransportPic.setVehCerType(VehicleCerPicType.VEHICLE_ROAD_TRANSPORT);

        vehicleCertificateInsertEntityList.add(vehicleDrivingLicenceAPic);
        vehicleCertificateInsertEntityList.add(vehicleDrivingLicenceBPic);
        vehicleCertificateInsertEntityList.add(vehicleRightPic);
        vehicleCertificateInsertEntityList.add(vehicleRoadTransportPic);

        insertModel.setVehicleCertificateInsertEntityList(vehicleCertificateInsertEntityList);
        insertModel.setVehLoad(vehicleInfo.getVehLoad());
        // The int casts truncate toward zero; for example, a height of 3300.9 is sent as 3300.
        insertModel.setVehHeight((int) vehicleInfo.getVehHeight());
        insertModel.setVehWidth((int) vehicleInfo.getVehWidth());
        insertModel.setVehLength((int) vehicleInfo.getVehLength());
        // The optional text fields below are set only when non-empty. Otherwise the insert model
        // keeps whatever value it started with.
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getEmissionStandard())) {
            insertModel.setEmissionStandard(vehicleInfo.getEmissionStandard());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehType())) {
            insertModel.setVehType(vehicleInfo.getVehType());
        }
        //车辆注册时间
        insertModel.setVehicleRegisterDate(vehicleInfo.getVehRegisterDate());
        //车辆颁发时间
        insertModel.setVehicleIssueDate(vehicleInfo.getVehicleIssueDate());
        //车辆地址
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleAddress())) {
            insertModel.setVehicleAddress(vehicleInfo.getVehicleAddress());
        }
        //发动机号
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehEngineNo())) {
            insertModel.setVehEngineNo(vehicleInfo.getVehEngineNo());
        }
        //车辆型号
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehModel())) {
            insertModel.setVehModel(vehicleInfo.getVehModel());
        }
        //使用性质
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleUseCharacter())) {
            insertModel.setVehicleUseCharacter(vehicleInfo.getVehicleUseCharacter());
        }
        //车辆识别码
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehVin())) {
            insertModel.setVehVin(vehicleInfo.getVehVin());
        }
        //行驶省份
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleProvince())) {
            insertModel.setVehicleProvince(vehicleInfo.getVehicleProvince());
        }
        //行驶城市
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleCity())) {
            insertModel.setVehicleCity(vehicleInfo.getVehicleCity());
        }
        //行驶县市
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleCounty())) {
            insertModel.setVehicleCounty(vehicleInfo.getVehicleCounty());
        }
        // The loading dialog stays up until receiveVehicleManagerEvent handles the reply.
        showTipsDialog();

        // A vehicle opened from the list (Detail) is edited in place: its pictures go to
        // updateVehiclePic and its fields to updateVehicle, whose 203 event closes the page.
        if (mPageType == Vehicle_Page_Type_Detail) {
            // Pictures with an empty path are skipped. For example, with no vehicle photo and no
            // road transport photo, only two update calls are made.
            for (VehicleCertificatePicModel picModel : vehicleCertificateInsertEntityList) {
                if (!ZHStringHelper.isNullOrEmpty(picModel.getVehCertificatePath())) {
                    ZHVehicleManager.getInstance().updateVehiclePic(new UpdateVehiclePicModel(vehicleInfo.getId(), picModel.getVehCerType(), picModel.getVehCertificatePath()));
                }
            }
            // The Gson round trip turns the model into JSON and parses it as an
            // UpdateVehicleModel. Fields whose JSON names match carry over and the rest are
            // dropped. The fallback values put into insertModel (platform, owner, source) are not
            // part of this request.
            ZHVehicleManager.getInstance().updateVehicle(new Gson().fromJson(new Gson().toJson(vehicleInfo), UpdateVehicleModel.class));
            return;
        }
        // The Add page sends the whole assembled insert model in a single call.
        ZHVehicleManager.getInstance().insertVehicleAndCertificate(insertModel);
    }

    /**
     * 选择车牌颜色
     */
    private void showPlateColorDialog() {
        if (mCurrentVehicleInfo == null) return;
        // An audited vehicle cannot change its plate colour.
        if (mVehicleAuditedStatus) return;

        // The manager's plate colour list is copied, and the display names are collected in the
        // same order, so a dialog index maps back to the same item.
        ArrayList<VehicleDictItemModel> itemList = new ArrayList(ZHVehicleManager.getInstance().getVehiclePlateColorList());
        ArrayList<String> namesArr = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            namesArr.add(itemName);
        }
        // The loop has no break, so the last item whose ID matches wins; with no match the index
        // stays 0. Example: IDs [a, b, c] with the model holding b gives index 1.
        int defaultIndex = 0;
        String defaultColor = mCurrentVehicleInfo.getLicensePlateColor();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemID = itemModel.getId();
            if (itemID.equals(defaultColor)) {
                defaultIndex = i;
            }
        }
        //显示Dialog
        ZHVehicleParameterDialog vehicleParameterDialog = new ZHVehicleParameterDialog(_mActivity, namesArr, defaultIndex);
        vehicleParameterDialog.setTitle("设置车牌颜色");
        vehicleParameterDialog.show();
        // The listener is attached right after show. A selection writes the chosen name into the
        // row, then converts it to an ID and stores that in the model.
        vehicleParameterDialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedItem) {
                if (!ZHStringHelper.isNullOrEmpty(selectedItem)) {
                    view_vehicle_plate_color.setContent(selectedItem);
                    updateVehicleInfoLicensePlateColorValue(selectedItem);
                }
            }
        });
    }

    /**
     * 选择车头
     */
    private void showHeadOfCarDialog() {
        if (mCurrentVehicleInfo == null) return;
        if (mVehicleAuditedStatus) return;
        ArrayList<VehicleDictItemModel> itemList = new ArrayList(ZHVehicleManager.getInstance().getVehicleHeaderList());
        ArrayList<String> namesArr = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            namesArr.add(itemName);
        }
        int defaultIndex = 0;
        String defaultIsHead = mCurrentVehicleInfo.getIsHead();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            if (!ZHStringHelper.isNullOrEmpty(defaultIsHead) && defaultIsHead.equals(itemName)) {
                defaultIndex = i;
                break;
            }
        }
        //显示Dialog
        ZHVehicleParameterDialog vehicleParameterDialog = new ZHVehicleParameterDialog(_mActivity, namesArr, defaultIndex);
        vehicleParameterDialog.show();
        vehicleParameterDialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedItem) {
                if (!ZHStringHelper.isNullOrEmpty(selectedItem)) {
                    mCurrentVehicleInfo.setIsHead(selectedItem);
                }
            }
        });
    }

    /**
     * 选择动力类型
     */
    private void showEnergyTypeDialog() {
        if (mCurrentVehicleInfo == null) return;
        if (mVehicleAuditedStatus) return;
        ArrayList<VehicleDictItemModel> itemList = new ArrayList(ZHVehicleManager.getInstance().getVehicleEnergySourcesList());
        ArrayList<String> namesArr = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            namesArr.add(itemName);
        }
        int defaultIndex = 0;
        String defaultItemName = mCurrentVehicleInfo.getEnergySources();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            if (!ZHStringHelper.isNullOrEmpty(defaultItemName) && defaultItemName.equals(itemName)) {
                defaultIndex = i;
                break;
            }
        }
        //显示Dialog
        ZHVehicleParameterDialog vehicleParameterDialog = new ZHVehicleParameterDialog(_mActivity, namesArr, defaultIndex);
        vehicleParameterDialog.setTitle("设置动力类型");
        vehicleParameterDialog.show();
        vehicleParameterDialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedItem) {
                if (!ZHStringHelper.isNullOrEmpty(selectedItem)) {
                    updateVehicleInfoEnergySourcesValue(selectedItem);
                }
            }
        });
    }

    /**
     * 选择排放标准
     */
    private void showEmissionStandardDialog() {
        if (mCurrentVehicleInfo == null) return;
        if (mVehicleAuditedStatus) return;
        ArrayList<VehicleDictItemModel> itemList = new ArrayList(ZHVehicleManager.getInstance().getVehicleEmissionStandardList());
        ArrayList<String> namesArr = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            namesArr.add(itemName);
        }
        int defaultIndex = 0;
        //显示Dialog
        ZHVehicleParameterDialog vehicleParameterDialog = new ZHVehicleParameterDialog(_mActivity, namesArr, defaultIndex);
        vehicleParameterDialog.setTitle("设置排放标准");
        vehicleParameterDialog.show();
        vehicleParameterDialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedItem) {
                if (!ZHStringHelper.isNullOrEmpty(selectedItem)) {
                    updateVehicleInfoEmissionStandardValue(selectedItem);
                }
            }
        });
    }

    /**
     * 选择车辆类型
     */
    private void showVehicleTypeDialog() {
        if (mCurrentVehicleInfo == null) return;
        if (mVehicleAuditedStatus) return;
        ArrayList<VehicleDictItemModel> itemList = new ArrayList(ZHVehicleManager.getInstance().getVehicleTypeList());
        ArrayList<String> namesArr = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            VehicleDictItemModel itemModel = itemList.get(i);
            String itemName = itemModel.getName();
            namesArr.add(itemName);
        }
        int defaultIndex = 0;
        //显示Dialog
        ZHVehicleParameterDialog vehicleParameterDialog = new ZHVehicleParameterDialog(_mActivity, namesArr, defaultIndex);
        vehicleParameterDialog.setTitle("设置车辆类型");
        vehicleParameterDialog.show();
        vehicleParameterDialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedItem) {
                if (!ZHStringHelper.isNullOrEmpty(selectedItem)) {
                    updateVehicleInfoVehTypeValue(selectedItem);
                }
            }
        });
    }

    /**
     * 进入该Fragment去拍照
     */
    private void gotoTakePhotoFragment(int type) {
        // The type is stored before the checks below, so a later permission grant or camera result
        // still sees the requested type.
        mCurrentTakePhotoType = type;
        // The same identity gate as submit: without it no camera is opened.
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        //拍摄道路运输证是  需要车牌号信息
        if (type == Page_Take_Photo_Type_road_transport) {
            // Road transport recognition sends the plate along with the photo (see
            // handleRoadTransportPhoto), so a plate must exist first, normally from the front
            // page.
            if (ZHStringHelper.isNullOrEmpty(mCurrentVehicleInfo.getLicense())) {
                ZHToastUtils.show("请先识别行驶证");
                return;
            }
        }
        checkCameraPermissions();
    }

    /**
     * 检查相机权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        // EasyPermissions calls this method again after permissions requested with code 1 are
        // granted. The photo type maps to a camera page type: 100 to 5, 101 to 6, 102 to 9, 103 to
        // 8, and anything else to 0. The file comes back through onCameraPageResult.
        if (hasCameraPermissions()) {
            int PageType = 0;
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license) {
                PageType = 5;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license_side_page) {
                PageType = 6;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_truck) {
                PageType = 9;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_road_transport) {
                PageType = 8;
            }
            startCameraPage(PageType);
        } else {
            // Without permission it asks for it. A grant brings control back into this method
            // through the annotation.
            requestCameraPermissions();
        }
    }

    /**
     * 更新车辆信息展开状态
     */
    private void updateVehicleInfoOpenState(boolean open) {
        // The state is saved so the next accessory tap flips the value actually shown. Collapsing
        // uses GONE, so the hidden rows free their space.
        openState = open;
        view_vehicle_plate.setVisibility(open ? View.VISIBLE : View.GONE);
        view_vehicle_transport_certificate.setVisibility(open ? View.VISIBLE : View.GONE);
        view_vehicle_plate_color.setVisibility(open ? View.VISIBLE : View.GONE);

        ImageView iconView = view_vehicle_info.getAccessory();
        // If the item has no accessory image, only the rows change.
        if (iconView != null) {
            if (open) {
                iconView.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_p));
            } else {
                iconView.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_n));
            }
        }
    }

    /**
     * 处理返回的行驶证正页照片以及识别到的信息数据
     */
    private void handleVehicleLicenceInfo(VehicleLicenceInfoBean licenceInfo, String picUrl) {
        // Both fields are overwritten even on failure, when they receive nulls, so an earlier
        // result never survives a new attempt.
        mVehicleLicenceInfo = licenceInfo;
        mDrivingLicencePicUrl = picUrl;
        // A failed recognition clears the plate to an empty string. That blocks submit and also
        // blocks the road transport photo, which needs a plate.
        if (mVehicleLicenceInfo == null || ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)) {
            mCurrentVehicleInfo.setLicense("");
            view_vehicle_plate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_automatic_recognition));
        } else {
            mCurrentVehicleInfo.setLicense(mVehicleLicenceInfo.getPlateNo());
        }
        // The fields are filled first, then updateVehicleInfo redraws the page. A new URL means
        // the stored front picture is not reapplied. After a failure the URL is null, so on the
        // Detail page the stored front picture fills it back and the next line loads that stored
        // URL.
        setVehicleLicenceInfo(mVehicleLicenceInfo);
        updateVehicleInfo(mCurrentVehicleInfo);
        updateDrivingLicensePic(mDrivingLicencePicUrl);
    }

    /**
     * 处理返回的行驶证副页照片以及识别到的信息数据
     */
    private void handleVehicleLicenceInfoSidePage(VehicleLicenceInfoBean licenceInfo, String picUrl) {
        //与正页上车牌号比较
        mVehicleLicenceSidePageInfo = licenceInfo;
        // The side page plate is only compared with the current plate, and a mismatch only shows a
        // message. Example: front plate A and side plate B show the toast, and the model keeps A.
        mDrivingLicenceSidePagePicUrl = picUrl;
        if (mVehicleLicenceSidePageInfo != null && !ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)) {
            String newVehicleNo = mVehicleLicenceSidePageInfo.getPlateNo();
            checkLicensePlate(mCurrentVehicleInfo.getLicense(), newVehicleNo, "车牌号与行驶证正页不一致，请重新识别！");
        }
        // The side page fills energy type, load and size. A stored side picture is restored by
        // updateVehicleInfo the same way as for the front page.
        setVehicleLicenceSidePageInfo(mVehicleLicenceSidePageInfo);
        updateVehicleInfo(mCurrentVehicleInfo);
        updateDrivingLicenseSidePagePic(mDrivingLicenceSidePagePicUrl);
    }

    /**
     * 将识别到的行驶证正页信息注入到车辆实体中
     *
     * @param bean 行驶证正页信息
     */
    private void setVehicleLicenceInfo(VehicleLicenceInfoBean bean) {
        // A null bean only resets the vehicle type to its default; address, engine number and the
        // other front-page fields keep their earlier values.
        if (bean == null) {
            updateVehicleInfoVehTypeValue("重型半挂牵引车");//默认车辆类型
            return;
        }
        // mVehicleLicenceInfo is the same bean passed in, because handleVehicleLicenceInfo assigns
        // it just before calling this method.
        updateVehicleInfoVehTypeValue(mVehicleLicenceInfo.getVehicleType());//车辆类型
        mCurrentVehicleInfo.setVehicleAddress(bean.getAddress());//车辆地址
        mCurrentVehicleInfo.setVehEngineNo(bean.getEngineNo());//发动机号
        mCurrentVehicleInfo.setVehModel(bean.getModel());//车辆型号
        mCurrentVehicleInfo.setVehicleOwner(bean.getOwner());//车主
        mCurrentVehicleInfo.setVehicleUseCharacter(bean.getUseCharacter());//车辆使用性质
        mCurrentVehicleInfo.setVehVin(bean.getVin());//识别码
        mCurrentVehicleInfo.setVehicleIssuingOrg(bean.getCertificationUnit());//发证机关
        // Both dates are parsed with the yyyy-MM-dd pattern by ZHDateTimeUtils.dateToStamp. An
        // empty date leaves the earlier timestamp in place.
        if (!ZHStringHelper.isNullOrEmpty(bean.getRegisterDate())) {
            long registerDate = ZHDateTimeUtils.dateToStamp(bean.getRegisterDate(), "yyyy-MM-dd");
            mCurrentVehicleInfo.setVehRegisterDate(registerDate);//注册日期
        }
        if (!ZHStringHelper.isNullOrEmpty(bean.getIssueDate())) {
            long vehicleIssueDate = ZHDateTimeUtils.dateToStamp(bean.getIssueDate(), "yyyy-MM-dd");
            mCurrentVehicleInfo.setVehicleIssueDate(vehicleIssueDate);//车辆发证日期
        }
    }

    /**
     * 将识别到的行驶证副页信息注入到车辆实体中
     *
     * @param bean 行驶证副页信息
     */
    private void setVehicleLicenceSidePageInfo(VehicleLicenceInfoBean bean) {
        // A null bean restores the default energy type and sets load and all three dimensions to
        // 0.
        if (bean == null) {
            updateVehicleInfoEnergySourcesValue("柴油");//默认动力类型
            mCurrentVehicleInfo.setVehLoad(0);//总载重
            mCurrentVehicleInfo.setVehLength(0);//车辆长度
            mCurrentVehicleInfo.setVehWidth(0);//车辆宽度
            mCurrentVehicleInfo.setVehHeight(0);//车辆高度
            return;
        }
        updateVehicleInfoEnergySourcesValue(bean.getVehFuelType());//车辆动力类型
        // The load text is reduced with getNumbers, then parsed with getDouble.
        double vehLoad = ZHStringHelper.getDouble(ZHStringHelper.getNumbers(bean.getVehLoad()));
        mCurrentVehicleInfo.setVehLoad(vehLoad);//总载重
        // The comparison is strict: a load of 4.5 clears the flag and 4.6 sets it. 4.5 is exactly
        // representable as a float, so the boundary is exact.
        if (vehLoad > 4.5f) {
            mNeedUploadTransportInfo = true;
        } else {
            mNeedUploadTransportInfo = false;
        }
        int length = 0;
        int width = 0;
        int height = 0;

        String vehLength = bean.getVehSize();
        // String.split treats "X" as a case-sensitive regex. "6850X2500X3300" gives three parts,
        // and each is parsed through getNumbers and getInteger. "6850x2500x3300" gives one part,
        // so all three sizes stay 0.
        String[] arr = vehLength.split("X");
        if (arr.length == 3) {
            length = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(arr[0]));//车辆长度
            width = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(arr[1]));//车辆宽度
            height = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(arr[2]));//车辆高度
        }
        // The dimensions are written even when they are 0, replacing any earlier values.
        mCurrentVehicleInfo.setVehLength(length);//车辆长度
        mCurrentVehicleInfo.setVehWidth(width);//车辆宽度
        mCurrentVehicleInfo.setVehHeight(height);//车辆高度
    }

    /**
     * 比较车牌号是否相等，不相等弹toast提示
     *
     * @param currentLicensePlate 当前的车牌号
     * @param newLicensePlate     新的车牌号
     * @param tip                 提示toast
     */
    private void checkLicensePlate(String currentLicensePlate, String newLicensePlate, @NonNull String tip) {
        // No message appears when either plate is empty. Otherwise String.equals does an exact,
        // case-sensitive comparison.
        if (!ZHStringHelper.isNullOrEmpty(currentLicensePlate) && !ZHStringHelper.isNullOrEmpty(newLicensePlate)) {
            if (!currentLicensePlate.equals(newLicensePlate)) {
                ZHToastUtils.show(tip);
            }
        }
    }

    @Override
    public void onCameraPageResult(String filePath) {
        // After the base class handles the result, the file must exist. A missing file shows a
        // message, and mCurrentTakePhotoType keeps its value for the next attempt.
        super.onCameraPageResult(filePath);
        //回调结果前先检查文件完整性
        if (!ZHFileUtils.isFileExists(filePath)) {
            ZHToastUtils.show("拍照失败");
            return;
        }
        //行驶证正页
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license) {
            // Each branch shows the loading dialog, which its handler's callback dismisses. Only
            // one branch can match the stored type.
            showTipsDialog();
            handleVehicleDrivingLicensePhoto(filePath);
        }
        //行驶证副页
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license_side_page) {
            showTipsDialog();
            handleVehicleDrivingLicenseSidePagePhoto(filePath);
        }
        //拍摄车辆照片
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_truck) {
            showTipsDialog();
            handleVehiclePhoto(filePath);
        }
        //拍摄道路运输证照片
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_road_transport) {
            showTipsDialog();
            handleRoadTransportPhoto(filePath);
        }
    }

    /**
     * 处理拍摄的行驶证正页照片
     */
    private void handleVehicleDrivingLicensePhoto(String filePath) {
        // A new view model is built for each photo with the matching recognition type, and the
        // result comes back through the listener.
        VehicleAuthenticateViewModel viewModel = new VehicleAuthenticateViewModel(VehicleAuthenticateViewModel.Discern_Type_Vehicle_Driving_License);
        viewModel.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel resultModel) {
                dismissDialog();
                // Success requires a VehicleLicenceInfoBean. Any other outcome is treated as a
                // failure: the handler gets nulls, which clears the front-page data, and the
                // message is shown.
                if (resultModel.isSuccess() && resultModel.getObject() != null && (resultModel.getObject() instanceof VehicleLicenceInfoBean)) {
                    handleVehicleLicenceInfo((VehicleLicenceInfoBean) resultModel.getObject(), resultModel.getImageUrl());
                } else {
                    handleVehicleLicenceInfo(null, null);
                    ZHToastUtils.show(resultModel.getMessage());
                }
            }
        });
    }

    /**
     * 处理拍摄的行驶证副页照片
     */
    private void handleVehicleDrivingLicenseSidePagePhoto(String filePath) {
        VehicleAuthenticateViewModel viewModel = new VehicleAuthenticateViewModel(VehicleAuthenticateViewModel.Discern_Type_Vehicle_Driving_License_Side_Page);
        viewModel.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel resultModel) {
                dismissDialog();
                // Same rule as the front page: anything other than a successful
                // VehicleLicenceInfoBean resets the side-page data to its defaults.
                if (resultModel.isSuccess() && resultModel.getObject() != null && (resultModel.getObject() instanceof VehicleLicenceInfoBean)) {
                    handleVehicleLicenceInfoSidePage((VehicleLicenceInfoBean) resultModel.getObject(), resultModel.getImageUrl());
                } else {
                    handleVehicleLicenceInfoSidePage(null, null);
                    ZHToastUtils.show(resultModel.getMessage());
                }
            }
        });
    }

    /**
     * 处理拍摄车头照片
     */
    private void handleVehiclePhoto(String filePath) {
        // For the vehicle photo only the returned URL is kept. Submit sends it as the
        // VEHICLE_RIGHT picture, and a failure sets it to null.
        VehicleAuthenticateViewModel viewModel = new VehicleAuthenticateViewModel(VehicleAuthenticateViewModel.Discern_Type_Vehicle);
        viewModel.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel resultModel) {
                dismissDialog();
                if (resultModel.isSuccess()) {
                    mVehiclePicUrl = resultModel.getImageUrl();
                } else {
                    mVehiclePicUrl = null;
                    ZHToastUtils.show(resultModel.getMessage());
                }
                updateVehiclePic(mVehiclePicUrl);
            }
        });
    }

    /**
     * 处理拍摄道路运输证照片
     */
    private void handleRoadTransportPhoto(String filePath) {
        // Both guards dismiss the dialog that onCameraPageResult opened, because no callback will
        // run to close it.
        String imageUrl = filePath;
        if (ZHStringHelper.isNullOrEmpty(imageUrl)) {
            dismissDialog();
            Log.e(TAG, "handleRoadTransportPhoto imageUrl = null");
            return;
        }
        // The current plate is sent with the photo; gotoTakePhotoFragment already required it
        // before opening the camera.
        String vehLicense = mCurrentVehicleInfo.getLicense();
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            dismissDialog();
            Log.e(TAG, "handleRoadTransportPhoto vehLicense = null");
            return;
        }
        VehicleAuthenticateViewModel viewModel = new VehicleAuthenticateViewModel(VehicleAuthenticateViewModel.Discern_Type_Road_Transport);
        viewModel.vehicleAuthPictureOnline(imageUrl, vehLicense, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel resultModel) {
                dismissDialog();
                // The URL is set before updateVehicleInfo runs, so that method's stored-list fill
                // does not replace it. A failure sets it to null and skips the redraw.
                if (resultModel.isSuccess()) {
                    mRoadTransportPicUrl = resultModel.getImageUrl();
                } else {
                    mRoadTransportPicUrl = null;
                    ZHToastUtils.show(resultModel.getMessage());
                }
                // The certificate number is taken only when the result object is a
                // TransportCertificateInfo. A success without one keeps the URL but leaves the
                // certificate number as it was.
                if (resultModel.isSuccess() && resultModel.getObject() != null && (resultModel.getObject() instanceof TransportCertificateInfo)) {
                    mTransportCertificateInfo = (TransportCertificateInfo) resultModel.getObject();
                    mCurrentVehicleInfo.setCertificateNo(mTransportCertificateInfo.getRoadNo());
                    updateVehicleInfo(mCurrentVehicleInfo);
                } else {
                    mTransportCertificateInfo = null;
                }
                updateRoadTransportPic(mRoadTransportPicUrl);
            }
        });
    }

    private void showTipsDialog() {
        // There is one loading dialog per fragment, created on first use, so repeated requests
        // reuse the same instance.
        if (tipsDialog == null) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        }
        tipsDialog.show();
    }

    private void dismissDialog() {
        // Dismissing does nothing if the dialog was never created.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard opened by the plate or certificate input is hidden whenever the page
        // pauses.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed, the temporary camera picture file is deleted through
        // CameraFileUtils.
        CameraFileUtils.deletePicTmpFile(_mActivity);
    }
}
