/*
 * Runs a vehicle certification screen that either starts a new vehicle or loads an existing one by
 * ID. It shows the plate, transport certificate number, plate color and certificate photos, then
 * submits everything through ZHVehicleManager. Each photo goes from a tap through the camera
 * permission check, the camera page and onCameraPageResult into a VehicleAuthenticateViewModel
 * upload call, whose result fills mCurrentVehicleInfo and the cached picture URLs.
 * updateVehicleInfo is the shared re-render step after loads and most recognitions, and it also
 * recomputes the audit flag that locks editing. Submission is asynchronous: the result arrives
 * later as an EventBus event.
 */
package com.welvivik.transportation.ui.vehicle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHVehicleParameterDialog;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.ui.photo.CameraFileUtils;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.utils.model.platform.ServicePlatformInfoBean;
import com.welvivik.transportation.utils.model.vehicle.AddVehicleModel;
import com.welvivik.transportation.utils.model.vehicle.TransportCertificateInfo;
import com.welvivik.transportation.utils.model.vehicle.VehicleCerPicType;
import com.welvivik.transportation.utils.model.vehicle.VehicleCertificateEntityModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleCertificatePicModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleDictItemModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.welvivik.transportation.view.mycenter.AuthenticateItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 车辆认证页面
 *
 */

public class VehicleAuthenticateFragment extends ZHBaseFragment
        implements View.OnClickListener, TitleBar.OnTitleBarListener, AuthenticateItemView.OnAuthenticateItemViewListener {

    /**
     * Photo-type codes kept in mCurrentTakePhotoType. They survive the permission and camera round
     * trip, and they pick both the camera page type in checkCameraPermissions and the upload
     * handler in onCameraPageResult.
     */
    public static final int Page_Take_Photo_Type_Vehicle_Driving_license = 100;//行驶证正面类型
    public static final int Page_Take_Photo_Type_Vehicle_Driving_license_side_page = 101;//行驶证副页类型
    public static final int Page_Take_Photo_Type_truck = 102;  //车辆上牌类型
    public static final int Page_Take_Photo_Type_road_transport = 103; //道路运输证类型

    /**
     * Argument keys for the bundle built in newInstance and read back in onCreate.
     */
    private static final String Vehicle_Id = "Vehicle_Id";
    private static final String Vehicle_Page_Type = "Vehicle_Page_Type";
    /**
     * 添加车辆页面
     */
    public static final int Vehicle_Page_Type_Add = 0;
    /**
     * 车辆详情页面
     */
    public static final int Vehicle_Page_Type_Detail = 1;

    private final String TAG = "VehicleAuthenticate";

    private TitleBar titleBar;
    private LinearLayout ll_bottom;
    private Button btn_submit;

    private AuthenticateItemView view_vehicle_info;
    private AuthenticateItemView view_vehicle_plate;
    private AuthenticateItemView view_vehicle_transport_certificate;
    private AuthenticateItemView view_vehicle_plate_color;

    private Button btn_take_photo_driving_license;
    private Button btn_take_photo_driving_license_side_page;
    private Button btn_take_photo_road_transport;
    private ZHRadiusImageView image_driving_license;
    private ZHRadiusImageView image_driving_license_side_page;
    private ZHRadiusImageView image_road_transport;

    /**
     * 当前操作车辆认证的页面类型
     */
    private int mPageType;
    /**
     * 车辆详情ID，该参数只有在车辆详情页面下才不为空
     */
    private String mVehicleDetailId;
    /**
     * Server URLs of the certificate photos, taken from the loaded vehicle's certificate list or
     * from a fresh upload result. submitAuthentication sends these fields, not anything stored on
     * mCurrentVehicleInfo. The submit button is enabled only when both driving licence URLs are
     * non-empty.
     */
    private String mDrivingLicencePicUrl;//图片地址
    private String mDrivingLicenceSidePagePicUrl;
    private String mVehiclePicUrl;
    private String mRoadTransportPicUrl;
    /**
     * Whether the plate, certificate and color rows are expanded; initView starts it expanded and
     * each tap on the vehicle-info accessory flips it.
     */
    private boolean openState = true;

    /**
     * Recomputed on every updateVehicleInfo from auditing status 2. While true, the bottom bar and
     * photo buttons are hidden, the edit fields are locked and the picker dialogs return early.
     */
    private boolean mVehicleAuditedStatus = false;//车辆的审核状态，true 表示车辆已审核通过
    /**
     * The live model that every input, default and recognition writes into. It starts as an empty
     * object so add mode has something to fill, and a successful detail load replaces it entirely.
     */
    private VehicleInfoModel mCurrentVehicleInfo = new VehicleInfoModel();// 当前要操作的车辆对象
    /**
     * The last object whose certificate list updateVehicleInfo read. It is compared by identity,
     * not equals, so only a newly assigned object, such as a fresh detail response, makes
     * certificates be read again.
     */
    private VehicleInfoModel mCertificateSourceInfo;// 已读取证件图片的车辆对象

    /**
     * Set only when side-page recognition succeeds, and true when the parsed rated load exceeds
     * 4.5. A failed side page leaves the earlier value in place. While true, submission also
     * requires a road transport photo and a certificate number.
     */
    private boolean mNeedUploadTransportInfo = false;//是否需要上传道路运输证 true 需要

    //当前拍照页面类型
    private int mCurrentTakePhotoType;

    /**
     * A single loading dialog, created on first use by showTipsDialog and reused for every later
     * request.
     */
    private QMUITipDialog tipsDialog;

    /**
     * Latest front-page recognition result; setVehicleLicenceInfo reads the vehicle type from this
     * field rather than from its parameter.
     */
    private VehicleLicenceInfoBean mVehicleLicenceInfo;//行驶证正页信息

    private VehicleLicenceInfoBean mVehicleLicenceSidePageInfo;//行驶证副页信息

    private TransportCertificateInfo mTransportCertificateInfo;//道路运输信息

    /**
     * Puts the page type and vehicle ID into the arguments bundle, so onCreate restores them from
     * arguments rather than from fields.
     */
    public static VehicleAuthenticateFragment newInstance(int pageType, String vehicleId) {
        Bundle bundle = new Bundle();
        VehicleAuthenticateFragment fragment = new VehicleAuthenticateFragment();
        bundle.putString(Vehicle_Id, vehicleId);
        bundle.putInt(Vehicle_Page_Type, pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus first, so that receiveVehicleManagerEvent can get the submission
        // result.
        EventBusRegister();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = bundle.getInt(Vehicle_Page_Type);
            mVehicleDetailId = bundle.getString(Vehicle_Id);
            // Any page type other than the two known values is treated as add. With no arguments
            // at all, mPageType keeps its default 0, which is also add.
            if (mPageType != Vehicle_Page_Type_Add && mPageType != Vehicle_Page_Type_Detail) {
                mPageType = Vehicle_Page_Type_Add;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_authenticate, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The detail request waits until the enter animation has finished. In add mode nothing is
        // fetched and the defaults from initViewData stay.
        if (mPageType == Vehicle_Page_Type_Detail) {
            //当前页面不是在添加车辆页面进入时，需要刷新车辆详情信息
            requestVehicleDetailInfo();
        }
    }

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

        titleBar.setListener(this);
        view_vehicle_info.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_plate.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_transport_certificate.setOnVehicleAuthenticateItemListener(this);
        view_vehicle_plate_color.setOnVehicleAuthenticateItemListener(this);

        btn_take_photo_driving_license.setOnClickListener(this);
        btn_take_photo_driving_license_side_page.setOnClickListener(this);
        btn_take_photo_road_transport.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Typed text goes straight into mCurrentVehicleInfo. The listener reads the field on each
        // input, so after requestVehicleDetailInfo replaces the object, input lands in the new
        // one.
        view_vehicle_plate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String content) {
                mCurrentVehicleInfo.setLicense(content);
            }
        });
        view_vehicle_transport_certificate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String content) {
                mCurrentVehicleInfo.setCertificateNo(content);
            }
        });
        // initViewData runs only after every view is found and every listener is set, because it
        // renders into these views.
        initViewData();

        // Starts expanded and keeps openState in step with the visibility of the three rows.
        updateVehicleInfoOpenState(true);
    }

    /**
     * Runs on the main thread, so the dialog and pop can touch UI. Only type 203 is handled; other
     * event types pass through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleManagerEvent(ZHVehicleManagerEvent event) {
        if (event.getType() == 203) {
            //  车辆信息录入车辆接口信息回调
            dismissDialog();
            // On success the result code -1, the same value as Android's RESULT_OK, goes to the
            // fragment that opened this page before it closes. On failure the page stays open with
            // its data so the user can retry.
            if (event.isSuccess()) {
                //认证提交成功
                setFragmentResult(-1, new Bundle());
                pop();

            } else {
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    private void initViewData() {
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_title));

        view_vehicle_info.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_info));

        view_vehicle_plate.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_plate));
        view_vehicle_plate.setEditInputHidden(false);
        view_vehicle_plate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_automatic_recognition));
        view_vehicle_plate.setEditInputEnable(true);

        view_vehicle_transport_certificate.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_transport_certificate));
        view_vehicle_transport_certificate.setEditInputHidden(false);
        // The certificate number field is capped at 15 characters; keyboard type 2 is passed
        // unchanged to AuthenticateItemView.
        view_vehicle_transport_certificate.setEditInputMaxLengthEnable(true, 15);
        view_vehicle_transport_certificate.setEditInputKeyboardType(2);

        view_vehicle_plate_color.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_plate_color));
        // Plate color is picked from a dialog, not typed. Only the hint is set here, and the arrow
        // accessory opens the picker through onAccessoryClicked.
        view_vehicle_plate_color.setEditInputHint("请选择");

        view_vehicle_info.setAccessoryHidden(false);
        view_vehicle_plate_color.setAccessoryHidden(false);

        // In add mode the defaults are applied and shown at once. In detail mode nothing is loaded
        // yet, so the two status calls below run with audited false and empty URLs. Photo buttons
        // stay visible and submit stays disabled until the detail arrives.
        if (mPageType == Vehicle_Page_Type_Add) {
            //添加车辆信息页面
            //给出车辆详细认证信息的默认值
            //以更新页面状态
            setDefaultVehicleInfo();
            updateVehicleInfo(mCurrentVehicleInfo);
        }

        //更新拍照和提交按钮状态
        updateSubmitBtnStatus(mVehicleAuditedStatus);
        updateTakePhotoBtnStatus(mVehicleAuditedStatus);
    }

    /**
     * Shows the loading dialog and asks ZHVehicleManager for the vehicle. The callback dismisses
     * the dialog first, so even a null result hides it.
     */
    private void requestVehicleDetailInfo() {
        // Without an ID there is nothing to query; the page keeps its initial state and shows an
        // error toast.
        if (ZHStringHelper.isNullOrEmpty(mVehicleDetailId)) {
            ZHToastUtils.show("数据错误");
            return;
        }
        showTipsDialog();
        //更新车辆详情信息
        ZHVehicleManager.getInstance().queryVehicleByVehId(mVehicleDetailId, new ZHVehicleDetailResultListener() {
            @Override
            public void onVehicleDetailResult(ZHVehicleManagerEvent result) {
                dismissDialog();
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // The instanceof test already rejects null. Any payload that is not a
                    // VehicleInfoModel is ignored and the current object stays.
                    if (!(result.getObject() instanceof VehicleInfoModel) ||
                            ((VehicleInfoModel) result.getObject() == null)) {
                        return;
                    }
                    // Replacing the object, rather than copying into it, makes the next
                    // updateVehicleInfo read its certificate list, because it is no longer the
                    // same instance as mCertificateSourceInfo.
                    mCurrentVehicleInfo = (VehicleInfoModel) result.getObject();

                    updateVehicleInfo(mCurrentVehicleInfo);

                } else {
                    // A failed query falls back to the add-mode defaults on the current object,
                    // then shows the server message.
                    setDefaultVehicleInfo();
                    updateVehicleInfo(mCurrentVehicleInfo);
                    ZHToastUtils.show(result.getMessage());
                }
            }
        });
    }

    /**
     * Fills the add-mode defaults. Plate color, energy source, emission standard and vehicle type
     * go through name-to-ID lookups, so a name missing from the dictionaries leaves that field
     * unchanged. The head flag is stored as literal text.
     */
    private void setDefaultVehicleInfo() {
        //添加车辆信息页面 或 车辆详情信息获取失败
        //给出车辆详细认证信息的默认值
        if (mCurrentVehicleInfo == null) {
            mCurrentVehicleInfo = new VehicleInfoModel();
        }
        mCurrentVehicleInfo.setIsHead("是");
        updateVehicleInfoLicensePlateColorValue("黄色");
        updateVehicleInfoEnergySourcesValue("柴油");
        updateVehicleInfoEmissionStandardValue("国五");
        updateVehicleInfoVehTypeValue("重型半挂牵引车");
    }

    /**
     * The same pattern repeats in the three helpers below: look up the dictionary ID for a display
     * name and store it only when the lookup returns a non-empty ID. An unknown name therefore
     * never blanks a field that already holds a value.
     */
    private void updateVehicleInfoLicensePlateColorValue(String plateColor) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        String plateColorID = ZHVehicleManager.getInstance().getVehiclePlateColorID(plateColor);
        if (!ZHStringHelper.isNullOrEmpty(plateColorID)) {
            mCurrentVehicleInfo.setLicensePlateColor(plateColorID);
        }
    }

    private void updateVehicleInfoEnergySourcesValue(String energySources) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        String engSourcesID = ZHVehicleManager.getInstance().getVehicleEnergySourcesID(energySources);
        if (!ZHStringHelper.isNullOrEmpty(engSourcesID)) {
            mCurrentVehicleInfo.setEnergySources(engSourcesID);
        }
    }

    private void updateVehicleInfoEmissionStandardValue(String emissionStandard) {
        if (mCurrentVehicleInfo == null) {
            return;
        }

        String emissionStandardID = ZHVehicleManager.getInstance().getVehicleEmissionStandardID(emissionStandard);
        if (!ZHStringHelper.isNullOrEmpty(emissionStandardID)) {
            mCurrentVehicleInfo.setEmissionStandard(emissionStandardID);
        }
    }

    private void updateVehicleInfoVehTypeValue(String vehType) {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        String vehTypeID = ZHVehicleManager.getInstance().getVehicleTypeID(vehType);
        if (!ZHStringHelper.isNullOrEmpty(vehTypeID)) {
            mCurrentVehicleInfo.setVehType(vehTypeID);
        }
    }

    /**
     * 更新车辆信息
     * VehicleInfo 可能为空
     */
    public void updateVehicleInfo(VehicleInfoModel vehicleInfo) {
        //update 数据
        if (vehicleInfo == null) {
            return;
        }

        //车辆审核状态
        mVehicleAuditedStatus = vehicleInfo.getAuditingStatus() == 2;

        //车辆号牌
        updateVehiclePlate(vehicleInfo);

        //运输证号
        updateCertificateNo(vehicleInfo);

        //车牌颜色
        String vehPlateColor = vehicleInfo.getLicensePlateColor();
        // The model stores the color as an ID, so it is mapped back to a name for display. An ID
        // with no matching name leaves the row's current text.
        String vehPlateColorValue = ZHVehicleManager.getInstance().getVehiclePlateColorName(vehPlateColor);
        if (!ZHStringHelper.isNullOrEmpty(vehPlateColorValue)) {
            view_vehicle_plate_color.setContent(vehPlateColorValue);
        }
        // Audit status 2 is the only value treated as audited; any other value, including 0 on a
        // new object, keeps the page editable. Once audited, this accessory is hidden and
        // showPlateColorDialog also refuses to open.
        view_vehicle_plate_color.setAccessoryHidden(mVehicleAuditedStatus);

        ArrayList<VehicleCertificateEntityModel> vehVehicleCertificateList = vehicleInfo.getVehicleCertificateEntityList();
        // Later certificates of the same type overwrite earlier URLs. The cached URLs are the ones
        // that submitAuthentication sends back, so this loop also decides what gets resubmitted.
        // The stored certificates are read only once per vehicle object, so a retaken photo keeps
        // its new URL.
        for (int i = 0; vehicleInfo != mCertificateSourceInfo && i < vehVehicleCertificateList.size(); i++) {
            VehicleCertificateEntityModel model = vehVehicleCertificateList.get(i);
            //行驶证正面
            if (model.getVehCerType() == VehicleCerPicType.VEHICLE_DRIVING_LICENSE_A) {
                mDrivingLicencePicUrl = model.getVehCertificateUrl();
                updateDrivingLicensePic(mDrivingLicencePicUrl);
            }
            //行驶证副页
            if (model.getVehCerType() == VehicleCerPicType.VEHICLE_DRIVING_LICENSE_B) {
                mDrivingLicenceSidePagePicUrl = model.getVehCertificateUrl();
                updateDrivingLicenseSidePagePic(mDrivingLicenceSidePagePicUrl);
            }
            //车辆上牌照片不显示
            if (model.getVehCerType() == VehicleCerPicType.VEHICLE_RIGHT) {
            }
            //道路运输证
            if (model.getVehCerType() == VehicleCerPicType.VEHICLE_ROAD_TRANSPORT) {
                mRoadTransportPicUrl = model.getVehCertificateUrl();
                updateRoadTransportPic(mRoadTransportPicUrl);
            }
        }
        // Recorded after the loop, so later calls with the same object skip the certificates; the
        // loop condition tests this field.
        mCertificateSourceInfo = vehicleInfo;
        // Button states depend on both the audit flag and the URLs just read, so they are
        // refreshed last.
        updateSubmitBtnStatus(mVehicleAuditedStatus);
        updateTakePhotoBtnStatus(mVehicleAuditedStatus);
    }

    private void updateSubmitBtnStatus(boolean isAudited) {
        // An audited vehicle loses the whole bottom bar. Otherwise submit is enabled only when the
        // front and side-page licence URLs are both present; the road transport requirement is
        // checked only at submit time.
        ll_bottom.setVisibility(isAudited ? View.GONE : View.VISIBLE);
        if (ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)
                || ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)
                ) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 更新拍照按钮状态
     *
     * @param isAudited
     */
    private void updateTakePhotoBtnStatus(boolean isAudited) {
        btn_take_photo_driving_license.setVisibility(isAudited ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_driving_license_side_page.setVisibility(isAudited ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_road_transport.setVisibility(isAudited ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The field locks at auditing status 2, the same rule as mVehicleAuditedStatus. An empty plate
     * only resets the hint; the shown content is not overwritten.
     */
    private void updateVehiclePlate(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) {
            view_vehicle_plate.setEditInputEnable(true);
            return;
        }
        boolean isAuditing = vehicleInfo.getAuditingStatus() == 2;
        view_vehicle_plate.setEditInputEnable(!isAuditing);
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getLicense())) {
            view_vehicle_plate.setContent(vehicleInfo.getLicense());
        } else {
            view_vehicle_plate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_automatic_recognition));
        }
    }

    /**
     * Uses the same locking rule as the plate field; an empty number only resets the input hint.
     */
    private void updateCertificateNo(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) {
            view_vehicle_transport_certificate.setEditInputEnable(true);
            return;
        }
        boolean isAuditing = vehicleInfo.getAuditingStatus() == 2;
        view_vehicle_transport_certificate.setEditInputEnable(!isAuditing);
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getCertificateNo())) {
            view_vehicle_transport_certificate.setContent(vehicleInfo.getCertificateNo());
        } else {
            view_vehicle_transport_certificate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_input));
        }
    }

    /**
     * 行驶证正面
     *
     * @param drivingLicencePicUrl
     */
    private void updateDrivingLicensePic(String drivingLicencePicUrl) {
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), drivingLicencePicUrl, image_driving_license);
    }

    /**
     * The registration photo is never displayed; its uploaded URL is only kept in mVehiclePicUrl
     * for submission.
     */
    private void updateVehiclePic(String vehiclePicUrl) {
        //车辆上牌照片不显示
    }

    /**
     * 行驶证副页
     */
    private void updateDrivingLicenseSidePagePic(String drivingLicenceSidePagePicUrl) {
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), drivingLicenceSidePagePicUrl, image_driving_license_side_page);
    }

    /**
     * 道路运输证
     */
    private void updateRoadTransportPic(String roadTransportPicUrl) {
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), roadTransportPicUrl, image_road_transport);
    }


    @Override
    public void onClick(final View v) {
        // The tapped view stays unclickable for 1000 ms, so a quick double tap cannot open the
        // camera or submit twice.
        v.setClickable(false);
        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
        switch (v.getId()) {
            case R.id.btn_take_photo_driving_license:
                //行驶证正面拍照
                gotoTakePhotoFragment(Page_Take_Photo_Type_Vehicle_Driving_license);
                break;
            case R.id.btn_take_photo_driving_license_side_page:
                //行驶证副页拍照
                gotoTakePhotoFragment(Page_Take_Photo_Type_Vehicle_Driving_license_side_page);
                break;
            case R.id.btn_take_photo_identify_truck:
                //车辆上牌照
                gotoTakePhotoFragment(Page_Take_Photo_Type_truck);
                break;
            case R.id.btn_take_photo_road_transport:
                //道路运输证拍照
                gotoTakePhotoFragment(Page_Take_Photo_Type_road_transport);
                break;
            case R.id.btn_submit:
                onBtnSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View view, int clickType) {
        Log.e(TAG, "onTitleBarClicked");
        // Only clickType 1 closes the page; other title bar clicks are logged and ignored.
        if (clickType == 1) {
            pop();
        }
    }

    @Override
    public void onAccessoryClicked(View view) {
        // Tapping the vehicle-info header toggles the three rows below it; tapping the plate color
        // accessory opens the color picker.
        if (view == view_vehicle_info) {
            openState = !openState;
            updateVehicleInfoOpenState(openState);
        }
        if (view == view_vehicle_plate_color) {
            //设置车牌颜色
            showPlateColorDialog();
        }
    }

    /**
     * 车辆认证提交按钮点击事件
     */
    private void onBtnSubmit() {
        // Submits the live object that the input listeners, defaults and recognitions have been
        // writing into.
        submitAuthentication(mCurrentVehicleInfo);
    }

    /**
     * 提交车辆认证信息到服务器
     *
     * @param vehicleInfo
     */
    private void submitAuthentication(VehicleInfoModel vehicleInfo) {
        if (vehicleInfo == null) {
            return;
        }
       // Checks run in a fixed order and stop at the first failure: driver identity
       // authentication, both driving licence photos, the plate number, then the road transport
       // photo and number when the load requires them.
       if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()){
           ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
           return;
       }

        if (ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)
                || ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)
                ) {
            ZHToastUtils.show("请填写完整的车辆信息");
            return;
        }
        if (ZHStringHelper.isNullOrEmpty(vehicleInfo.getLicense())) {
            ZHToastUtils.show("请填写完整的车辆信息");
            return;
        }
        if (mNeedUploadTransportInfo && (
                ZHStringHelper.isNullOrEmpty(mRoadTransportPicUrl)
                        || ZHStringHelper.isNullOrEmpty(vehicleInfo.getCertificateNo())
        )) {
            ZHToastUtils.show("请填写道路运输证信息");
            return;
        }

        // Platform name and ID prefer the vehicle's own values and fall back to the current
        // service platform, if one exists. The owner falls back to the logged-in user name and the
        // source to "app".
        AddVehicleModel addVehicleModel = new AddVehicleModel();
        String platformName = vehicleInfo.getPlatformName();
        ServicePlatformInfoBean platFormInfo = ZHServicePlatformManager.getInstance().getPlatFormInfo();
        if (ZHStringHelper.isNullOrEmpty(platformName) && platFormInfo != null) {
            platformName = platFormInfo.getName();
        }
        addVehicleModel.setPlatformName(platformName);

        String platformId = vehicleInfo.getPlatformId();
        if (ZHStringHelper.isNullOrEmpty(platformId) && platFormInfo != null) {
            platformId = platFormInfo.getId();
        }
        addVehicleModel.setPlatformId(platformId);
        String vehicleOwner = vehicleInfo.getVehicleOwner();
        if (ZHStringHelper.isNullOrEmpty(vehicleOwner)) {
            vehicleOwner = ZHLoginManager.getInstance().getUserName();
        }
        addVehicleModel.setVehicleOwner(vehicleOwner);
        String source = vehicleInfo.getSource();
        if (ZHStringHelper.isNullOrEmpty(source)) {
            source = "app";
        }
        addVehicleModel.setSource(source);

        addVehicleModel.setLicense(vehicleInfo.getLicense());
        addVehicleModel.setCertificateNo(vehicleInfo.getCertificateNo());
        addVehicleModel.setLicensePlateColor(vehicleInfo.getLicensePlateColor());
        addVehicleModel.setIsHead(vehicleInfo.getIsHead());
        addVehicleModel.setEnergySources(vehicleInfo.getEnergySources());

        // All four certificate entries are sent every time, in the order front, side page,
        // registration photo, road transport. An entry whose photo was never taken carries a null
        // path.
        ArrayList<VehicleCertificatePicModel> vehicleCertificatePicList = new ArrayList<>();
        VehicleCertificatePicModel drivingLicenceA = new VehicleCertificatePicModel();
        drivingLicenceA.setVehCertificatePath(mDrivingLicencePicUrl);
        drivingLicenceA.setVehCerType(VehicleCerPicType.VEHICLE_DRIVING_LICENSE_A);

        VehicleCertificatePicModel drivingLicenceB = new VehicleCertificatePicModel();
        drivingLicenceB.setVehCertificatePath(mDrivingLicenceSidePagePicUrl);
        drivingLicenceB.setVehCerType(VehicleCerPicType.VEHICLE_DRIVING_LICENSE_B);

        VehicleCertificatePicModel vehicle = new VehicleCertificatePicModel();
        vehicle.setVehCertificatePath(mVehiclePicUrl);
        vehicle.setVehCerType(VehicleCerPicType.VEHICLE_RIGHT);

        VehicleCertificatePicModel roadTransport = new VehicleCertificatePicModel();
        roadTransport.setVehCertificatePath(mRoadTransportPicUrl);
        roadTransport.setVehCerType(VehicleCerPicType.VEHICLE_ROAD_TRANSPORT);
        vehicleCertificatePicList.add(drivingLicenceA);
        vehicleCertificatePicList.add(drivingLicenceB);
        vehicleCertificatePicList.add(vehicle);
        vehicleCertificatePicList.add(roadTransport);
        addVehicleModel.setVehicleCertificateInsertEntityList(vehicleCertificatePicList);

        addVehicleModel.setVehLoad(vehicleInfo.getVehLoad());
        // Dimensions are narrowed by a cast that drops any fraction, so 2550.9 becomes 2550; the
        // load is passed unchanged.
        addVehicleModel.setVehHeight((int) vehicleInfo.getVehHeight());
        addVehicleModel.setVehWidth((int) vehicleInfo.getVehWidth());
        addVehicleModel.setVehLength((int) vehicleInfo.getVehLength());

        // Optional fields are copied only when non-empty, so AddVehicleModel keeps its own values
        // for anything missing.
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getEmissionStandard())) {
            addVehicleModel.setEmissionStandard(vehicleInfo.getEmissionStandard());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehType())) {
            addVehicleModel.setVehType(vehicleInfo.getVehType());
        }

        // Register and issue dates are the timestamps set by setVehicleLicenceInfo, or whatever
        // the loaded vehicle already held.
        addVehicleModel.setVehicleRegisterDate(vehicleInfo.getVehRegisterDate());
        addVehicleModel.setVehicleIssueDate(vehicleInfo.getVehicleIssueDate());

        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleAddress())) {
            addVehicleModel.setVehicleAddress(vehicleInfo.getVehicleAddress());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehEngineNo())) {
            addVehicleModel.setVehEngineNo(vehicleInfo.getVehEngineNo());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehModel())) {
            addVehicleModel.setVehModel(vehicleInfo.getVehModel());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleUseCharacter())) {
            addVehicleModel.setVehicleUseCharacter(vehicleInfo.getVehicleUseCharacter());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehVin())) {
            addVehicleModel.setVehVin(vehicleInfo.getVehVin());
        }

        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleProvince())) {
            addVehicleModel.setVehicleProvince(vehicleInfo.getVehicleProvince());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleCity())) {
            addVehicleModel.setVehicleCity(vehicleInfo.getVehicleCity());
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleInfo.getVehicleCounty())) {
            addVehicleModel.setVehicleCounty(vehicleInfo.getVehicleCounty());
        }
        // The dialog stays up until receiveVehicleManagerEvent handles the matching event; this
        // call returns no result itself.
        showTipsDialog();
        ZHVehicleManager.getInstance().insertVehicleAndCertificate(addVehicleModel);
    }

    /**
     * 设置车辆的车牌颜色
     */
    private void showPlateColorDialog() {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        if (mVehicleAuditedStatus) {
            //车辆已经通过认证
            return;
        }
        // The dialog gets a parallel list of names, so a selected index maps to the same position
        // in the dictionary list.
        ArrayList<VehicleDictItemModel> vehicleDictItemList = new ArrayList<>(ZHVehicleManager.getInstance().getVehiclePlateColorList());
        ArrayList<String> list = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0; i < vehicleDictItemList.size(); i++) {
            list.add(vehicleDictItemList.get(i).getName());
        }
        // The stored color is an ID, so the preselection is found by ID. With no match, index 0 is
        // preselected.
        String checkedColorId = mCurrentVehicleInfo.getLicensePlateColor();
        for (int i = 0; i < vehicleDictItemList.size(); i++) {
            if (vehicleDictItemList.get(i).getId().equals(checkedColorId)) {
                selectedIndex = i;
            }
        }
        ZHVehicleParameterDialog dialog = new ZHVehicleParameterDialog(_mActivity, list, selectedIndex);
        dialog.setTitle("设置车牌颜色");
        dialog.show();
        dialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedValue) {
                // The chosen name is shown at once and converted back to an ID for the model; an
                // empty selection changes nothing.
                if (!ZHStringHelper.isNullOrEmpty(selectedValue)) {
                    view_vehicle_plate_color.setContent(selectedValue);
                    //更新车牌颜色
                    updateVehicleInfoLicensePlateColorValue(selectedValue);
                }
            }
        });
    }

    /**
     * 显示车是否是车头弹框
     */
    private void showHeadOfCarDialog() {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        if (mVehicleAuditedStatus) {
            //车辆已经通过认证
            return;
        }

        ArrayList<VehicleDictItemModel> items = new ArrayList<>(ZHVehicleManager.getInstance().getVehicleHeaderList());
        ArrayList<String> list = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).getName());
        }
        // The head flag is stored as the item name, so the preselection compares names and stops
        // at the first match, defaulting to index 0.
        String headOfCar = mCurrentVehicleInfo.getIsHead();
        for (int i = 0; i < items.size(); i++) {
            if (!ZHStringHelper.isNullOrEmpty(headOfCar) && headOfCar.equals(items.get(i).getName())) {
                selectedIndex = i;
                break;
            }

        }
        ZHVehicleParameterDialog dialog = new ZHVehicleParameterDialog(_mActivity, list, selectedIndex);
        dialog.show();
        dialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedValue) {
                if (!ZHStringHelper.isNullOrEmpty(selectedValue)) {
                    // Stores the name itself, matching how setDefaultVehicleInfo writes the head
                    // flag.
                    mCurrentVehicleInfo.setIsHead(selectedValue);
                }
            }
        });
    }

    /**
     * 弹窗显示动力类型
     */
    private void showEnergyTypeDialog() {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        if (mVehicleAuditedStatus) {
            //车辆已经通过认证
            return;
        }

        ArrayList<VehicleDictItemModel> items = new ArrayList<>(ZHVehicleManager.getInstance().getVehicleEnergySourcesList());
        ArrayList<String> list = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).getName());
        }
        // Preselection compares the stored energy value against item names and falls back to index
        // 0 when nothing matches.
        String energySources = mCurrentVehicleInfo.getEnergySources();
        for (int i = 0; i < items.size(); i++) {
            if (!ZHStringHelper.isNullOrEmpty(energySources) && energySources.equals(items.get(i).getName())) {
                selectedIndex = i;
                break;
            }
        }
        ZHVehicleParameterDialog dialog = new ZHVehicleParameterDialog(_mActivity, list, selectedIndex);
        dialog.setTitle("设置动力类型");
        dialog.show();
        dialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedValue) {
                if (!ZHStringHelper.isNullOrEmpty(selectedValue)) {
                    // Stored through the name-to-ID helper, like the defaults.
                    updateVehicleInfoEnergySourcesValue(selectedValue);
                }
            }
        });
    }

    /**
     * 显示排放标准
     */
    private void showEmissionStandardDialog() {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        if (mVehicleAuditedStatus) {
            //车辆已经通过认证
            return;
        }
        ArrayList<VehicleDictItemModel> items = new ArrayList<>(ZHVehicleManager.getInstance().getVehicleEmissionStandardList());
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).getName());
        }
        // The emission standard and vehicle type dialogs always preselect index 0, not the stored
        // value.
        ZHVehicleParameterDialog dialog = new ZHVehicleParameterDialog(_mActivity, list, 0);
        dialog.setTitle("设置排放标准");
        dialog.show();
        dialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedValue) {
                if (!ZHStringHelper.isNullOrEmpty(selectedValue)) {
                    updateVehicleInfoEmissionStandardValue(selectedValue);
                }
            }
        });
    }

    /**
     * 弹窗显示车辆类型
     */
    private void showVehicleTypeDialog() {
        if (mCurrentVehicleInfo == null) {
            return;
        }
        if (mVehicleAuditedStatus) {
            //车辆已经通过认证
            return;
        }

        ArrayList<VehicleDictItemModel> items = new ArrayList<>(ZHVehicleManager.getInstance().getVehicleTypeList());
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).getName());
        }

        ZHVehicleParameterDialog dialog = new ZHVehicleParameterDialog(_mActivity, list, 0);
        dialog.setTitle("设置车辆类型");
        dialog.show();
        dialog.setSelectedListener(new ZHVehicleParameterDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedValue) {
                if (!ZHStringHelper.isNullOrEmpty(selectedValue)) {
                    updateVehicleInfoVehTypeValue(selectedValue);
                }
            }
        });
    }

    /**
     * The type is recorded before any check, so a later camera result is handled according to the
     * most recent tap. A road transport photo needs a plate first, because
     * handleRoadTransportPhoto sends the plate along with the image.
     */
    private void gotoTakePhotoFragment(int takePhotoType) {
        mCurrentTakePhotoType = takePhotoType;
       if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()){
           ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
           return;
       }

        if (mCurrentTakePhotoType == Page_Take_Photo_Type_road_transport) {
            //道路运输证
            if (ZHStringHelper.isNullOrEmpty(mCurrentVehicleInfo.getLicense())) {
                //需要先识别行驶证
                ZHToastUtils.show("请先识别行驶证");
                return;
            }
        }
        checkCameraPermissions();
    }

    /**
     * EasyPermissions calls this annotated method again once the request with code 1 is granted,
     * so the camera opens without another tap. This depends on mCurrentTakePhotoType still holding
     * the type from the original tap.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            // 拍照类型对应的相机页面类型
            int pageType = 0;
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license) {
                pageType = 5;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license_side_page) {
                pageType = 6;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_truck) {
                pageType = 9;
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_road_transport) {
                pageType = 8;
            }
            startCameraPage(pageType);
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * Writes openState itself, so a caller such as initView can force a state instead of flipping
     * it. The accessory icon swaps between two drawables to match.
     */
    private void updateVehicleInfoOpenState(boolean isOpen) {
        openState = isOpen;
        view_vehicle_plate.setVisibility(openState ? View.VISIBLE : View.GONE);
        view_vehicle_transport_certificate.setVisibility(openState ? View.VISIBLE : View.GONE);
        view_vehicle_plate_color.setVisibility(openState ? View.VISIBLE : View.GONE);

        ImageView accessory = view_vehicle_info.getAccessory();
        if (accessory != null) {
            if (openState) {
                accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_p));
            } else {
                accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_n));
            }
        }
    }

    //行驶证正页识别
    private void handleVehicleLicenceInfo(VehicleLicenceInfoBean vehicleLicenceInfo, String imgUrl) {
        // The new result replaces the previous front page even when it is null, so a failed retake
        // clears what an earlier success set.
        mVehicleLicenceInfo = vehicleLicenceInfo;

        mDrivingLicencePicUrl = imgUrl;
        // The plate comes from recognition only when both the bean and the image URL exist.
        // Otherwise it is cleared, which also blocks the road transport photo in
        // gotoTakePhotoFragment until the front page succeeds.
        if (mVehicleLicenceInfo != null && !ZHStringHelper.isNullOrEmpty(mDrivingLicencePicUrl)) {
            mCurrentVehicleInfo.setLicense(mVehicleLicenceInfo.getPlateNo());
        } else {
            mCurrentVehicleInfo.setLicense("");
            view_vehicle_plate.setEditInputHint(ZHGlobalUtil.getString(R.string.zh_txt_vehicle_authenticate_vehicle_automatic_recognition));
        }
        //行驶证图片信息
        setVehicleLicenceInfo(mVehicleLicenceInfo);

        // Re-renders before loading the image. The certificate loop in updateVehicleInfo is
        // skipped for this same object, so stored certificates do not replace the new URL.
        updateVehicleInfo(mCurrentVehicleInfo);
        updateDrivingLicensePic(mDrivingLicencePicUrl);
    }

    //行驶证副页识别
    private void handleVehicleLicenceInfoSidePage(VehicleLicenceInfoBean licenceInfoBean, String imgUrl) {
        mVehicleLicenceSidePageInfo = licenceInfoBean;
        mDrivingLicenceSidePagePicUrl = imgUrl;
        // A plate mismatch between the two pages only shows a toast. The side-page data is still
        // applied and submission is not blocked.
        if (mVehicleLicenceSidePageInfo != null && !ZHStringHelper.isNullOrEmpty(mDrivingLicenceSidePagePicUrl)) {
            String licencePlate = mVehicleLicenceSidePageInfo.getPlateNo();
            checkLicensePlate(
                    mCurrentVehicleInfo.getLicense(),
                    licencePlate,
                    "车牌号与行驶证正页不一致，请重新识别！");
        }
        setVehicleLicenceSidePageInfo(mVehicleLicenceSidePageInfo);
        updateVehicleInfo(mCurrentVehicleInfo);
        //更新图片
        updateDrivingLicenseSidePagePic(mDrivingLicenceSidePagePicUrl);
    }

    //行驶证正页
    private void setVehicleLicenceInfo(VehicleLicenceInfoBean vehicleLicenceInfo) {
        // Without a recognized front page, only the vehicle type falls back to the default name;
        // address, engine number and the other fields keep their earlier values.
        if (vehicleLicenceInfo == null) {
            updateVehicleInfoVehTypeValue("重型半挂牵引车");
            return;
        }
        // Reads the vehicle type from mVehicleLicenceInfo, which handleVehicleLicenceInfo sets to
        // this same bean just before the call.
        updateVehicleInfoVehTypeValue(mVehicleLicenceInfo.getVehicleType());
        mCurrentVehicleInfo.setVehicleAddress(vehicleLicenceInfo.getAddress());
        mCurrentVehicleInfo.setVehEngineNo(vehicleLicenceInfo.getEngineNo());
        mCurrentVehicleInfo.setVehModel(vehicleLicenceInfo.getModel());
        mCurrentVehicleInfo.setVehicleOwner(vehicleLicenceInfo.getOwner());
        mCurrentVehicleInfo.setVehicleUseCharacter(vehicleLicenceInfo.getUseCharacter());
        mCurrentVehicleInfo.setVehVin(vehicleLicenceInfo.getVin());
        // Each date is converted to a timestamp only when present; an empty date leaves the
        // previous timestamp.
        if (!ZHStringHelper.isNullOrEmpty(vehicleLicenceInfo.getRegisterDate())) {
            //yyyy-MM-dd 日期转换为时间戳
            long registerDateStamp = ZHDateTimeUtils.dateToStamp(
                    vehicleLicenceInfo.getRegisterDate(),
                    "yyyy-MM-dd");
            mCurrentVehicleInfo.setVehRegisterDate(registerDateStamp);
        }
        if (!ZHStringHelper.isNullOrEmpty(vehicleLicenceInfo.getIssueDate())) {
            //yyyy-MM-dd 日期转换为时间戳
            long issueDateStamp = ZHDateTimeUtils.dateToStamp(
                    vehicleLicenceInfo.getIssueDate(),
                    "yyyy-MM-dd");
            mCurrentVehicleInfo.setVehicleIssueDate(issueDateStamp);
        }
    }

    //行驶证副页
    private void setVehicleLicenceSidePageInfo(VehicleLicenceInfoBean vehicleLicenceSidePageInfo) {
        // A failed side page resets the energy source to the default and sets load and all sizes
        // to 0, but mNeedUploadTransportInfo keeps its earlier value.
        if (vehicleLicenceSidePageInfo == null) {
            updateVehicleInfoEnergySourcesValue("柴油");
            mCurrentVehicleInfo.setVehLoad(0.0);
            mCurrentVehicleInfo.setVehLength(0.0);
            mCurrentVehicleInfo.setVehWidth(0.0);
            mCurrentVehicleInfo.setVehHeight(0.0);
            return;
        }

        updateVehicleInfoEnergySourcesValue(vehicleLicenceSidePageInfo.getVehFuelType());//燃料类型

        double load = ZHStringHelper.getDouble(ZHStringHelper.getNumbers(vehicleLicenceSidePageInfo.getVehLoad()));
        mCurrentVehicleInfo.setVehLoad(load);

        // For example, a parsed load of 5.0 turns the requirement on, while exactly 4.5 leaves it
        // off.
        mNeedUploadTransportInfo = load > 4.5f;//根据车辆额定载质量确定是否需要道路运输证

        String vehSize = vehicleLicenceSidePageInfo.getVehSize();
        // The split is on uppercase X only. A string like 12000X2550X4000 gives three parts, read
        // in order as length, width and height. Any other part count, such as one part from a
        // lowercase x, keeps all three at 0.
        String[] vehSizes = vehSize.split("X");
        int vehicleLength = 0;//车长
        int vehicleWidth = 0;//车宽
        int vehicleHeight = 0;//车高
        if (vehSizes.length == 3) //长 宽 高
        {
            vehicleLength = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(vehSizes[0]));
            vehicleWidth = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(vehSizes[1]));
            vehicleHeight = ZHStringHelper.getInteger(ZHStringHelper.getNumbers(vehSizes[2]));
        }
        mCurrentVehicleInfo.setVehLength(vehicleLength);
        mCurrentVehicleInfo.setVehWidth(vehicleWidth);
        mCurrentVehicleInfo.setVehHeight(vehicleHeight);
    }

    /**
     * 检查车牌号是否一致
     *
     * @param plateCardA
     * @param plateCardB
     */
    private void checkLicensePlate(String plateCardA, String plateCardB, @NonNull String content) {
        // Compares only when both plates are known, so a missing plate on either page never warns.
        if (!ZHStringHelper.isNullOrEmpty(plateCardA)
                && !ZHStringHelper.isNullOrEmpty(plateCardB)) {
            if (!plateCardA.equals(plateCardB)) {
                ZHToastUtils.show(content);
            }
        }
    }

    @Override
    public void onCameraPageResult(String filePath) {
        super.onCameraPageResult(filePath);
        // Only an existing file is handled. Each branch shows the loading dialog, and the matching
        // upload callback dismisses it.
        if (ZHFileUtils.isFileExists(filePath)) {
            //行驶证正面 拍照回调
            //更新车辆信息
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license) {
                showTipsDialog();
                handleVehicleDrivingLicensePhoto(filePath);
            }
            //行驶证副页
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_Vehicle_Driving_license_side_page) {
                showTipsDialog();
                handleVehicleDrivingLicenseSidePagePhoto(filePath);
            }
            //车辆上牌照
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_truck) {
                showTipsDialog();
                handleVehiclePhoto(filePath);
            }
            //道路运输证
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_road_transport) {
                showTipsDialog();
                handleRoadTransportPhoto(filePath);
            }
        } else {
            ZHToastUtils.show("拍照失败");
        }
    }

    /**
     * Each upload handler builds a fresh VehicleAuthenticateViewModel with its own numeric kind.
     * The callback dismisses the dialog before anything else, so every outcome hides it.
     */
    private void handleVehicleDrivingLicensePhoto(String filePath) {
        VehicleAuthenticateViewModel model = new VehicleAuthenticateViewModel(1);
        model.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
                dismissDialog();
                if (result.isSuccess()
                        && result.getObject() != null
                        && result.getObject() instanceof VehicleLicenceInfoBean) {
                    // Only a successful result carrying a VehicleLicenceInfoBean counts. Any other
                    // result goes through the same handler with nulls, which clears the plate and
                    // URL.
                    handleVehicleLicenceInfo((VehicleLicenceInfoBean) result.getObject(), result.getImageUrl());
                } else {
                    handleVehicleLicenceInfo(null, null);
                    ZHToastUtils.show(result.getMessage());
                }
            }
        });
    }

    private void handleVehicleDrivingLicenseSidePagePhoto(String filePath) {
        VehicleAuthenticateViewModel model = new VehicleAuthenticateViewModel(2);
        model.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
                dismissDialog();
                if (result.isSuccess()
                        && result.getObject() != null
                        && result.getObject() instanceof VehicleLicenceInfoBean) {
                    handleVehicleLicenceInfoSidePage(
                            (VehicleLicenceInfoBean) result.getObject(),
                            result.getImageUrl());
                } else {
                    // Failure clears the side-page URL, and updateVehicleInfo then disables
                    // submit.
                    handleVehicleLicenceInfoSidePage(null, null);
                    ZHToastUtils.show(result.getMessage());
                }
            }
        });
    }

    private void handleVehiclePhoto(String filePath) {
        VehicleAuthenticateViewModel model = new VehicleAuthenticateViewModel(3);
        model.vehicleAuthPictureOnline(filePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
                dismissDialog();
                if (result.isSuccess()) {
                    // The registration photo yields no recognized data; only its URL is kept, and
                    // it is cleared on failure.
                    mVehiclePicUrl = result.getImageUrl();
                } else {
                    mVehiclePicUrl = null;
                    ZHToastUtils.show(result.getMessage());
                }
                updateVehiclePic(mVehiclePicUrl);
            }
        });
    }

    private void handleRoadTransportPhoto(String filePath) {
        // Both early returns dismiss the dialog themselves, because onCameraPageResult showed it
        // before calling this method.
        if (ZHStringHelper.isNullOrEmpty(filePath)) {
            dismissDialog();
            Log.e(TAG, "handleRoadTransportPhoto imageUrl = null");
            return;
        }
        String vehLicense = mCurrentVehicleInfo.getLicense();
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            dismissDialog();
            Log.e(TAG, "handleRoadTransportPhoto vehLicense = null");
            return;
        }

        VehicleAuthenticateViewModel model = new VehicleAuthenticateViewModel(4);
        // This overload sends the current plate together with the image.
        model.vehicleAuthPictureOnline(filePath, vehLicense, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
                dismissDialog();
                // On any success the uploaded image URL is kept, even when no certificate data
                // came back. The certificate number and the re-render happen only when a
                // TransportCertificateInfo is returned.
                if (result.isSuccess()) {
                    mRoadTransportPicUrl = result.getImageUrl();
                } else {
                    mRoadTransportPicUrl = null;
                    ZHToastUtils.show(result.getMessage());
                }

                if (result.isSuccess()
                        && result.getObject() != null
                        && result.getObject() instanceof TransportCertificateInfo) {

                    mTransportCertificateInfo = (TransportCertificateInfo) result.getObject();
                    mCurrentVehicleInfo.setCertificateNo(mTransportCertificateInfo.getRoadNo());
                    //此处更新运输证标识号
                    updateVehicleInfo(mCurrentVehicleInfo);
                } else {
                    mTransportCertificateInfo = null;
                }
                updateRoadTransportPic(mRoadTransportPicUrl);
            }
        });
    }


    private void showTipsDialog() {
        // Created once from the activity and reused afterwards; dismissDialog does nothing before
        // the first show.
        if (tipsDialog == null) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        }
        tipsDialog.show();
    }

    private void dismissDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that the plate or certificate input may have left open.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the camera's temporary picture file for this activity when the fragment is
        // destroyed.
        CameraFileUtils.deletePicTmpFile(_mActivity);

    }
}
