/*
 * Lets a driver photograph the front and back of an ID card, the main and side pages of a driver's
 * licence and a qualification certificate, then submit the certificate number for authentication.
 * Each button stores a photo type in mCurrentTakePhotoType, checks camera permission and opens the
 * camera page. onCameraPageResult then reads that same type to pick a handler, which sends the
 * file to online recognition and shows the returned image URL. The recognition callbacks fill the
 * shared fields that submitAuthentication later checks: mEmploymentNo, mEmploymentNoImageUrl,
 * mIDCardFrontInfo and mIsNeedEmploymentNo. Server replies for the initial query and for the
 * submit come back through receiveDriverQueryEvent, which closes the shared loading dialog.
 */
package com.welvivik.transportation.modules.driver;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.model.discern.IDCardInfoBean;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.photo.CameraFileUtils;
import com.welvivik.transportation.modules.vehicle.model.DriverAuthStatusBean;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.AuthenticateItemView;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Acts as its own click listener for the photo and submit buttons and as the title bar listener,
 * so onClick and onTitleBarClicked receive every tap.
 */
public class DriverAuthenticateFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private String TAG = "DriverAuthenticateFragment";

    private TitleBar titleBar;
    private Button btn_take_photo_identify_idcard_front;
    private Button btn_take_photo_identify_idcard_back;
    private Button btn_take_photo_driver_license;
    private Button btn_take_photo_driver_license_side_page;
    private Button btn_take_photo_qualification_certificate;
    private Button btn_submit;

    private ZHRadiusImageView image_identify_idcard_front;
    private ZHRadiusImageView image_identify_idcard_back;
    private ZHRadiusImageView image_driver_license;
    private ZHRadiusImageView image_driver_license_side_page;
    private ZHRadiusImageView image_qualification_certificate;

    private AuthenticateItemView view_driver_identify_card;
    private AuthenticateItemView view_driver_qualification_certificate;
    private LinearLayout ll_bottom;

    /**
     * 拍照的类型
     */
    private static final int Page_Take_Photo_Type_idcard_front = 101;
    /**
     * These keys only live inside this fragment; checkCameraPermissions turns them into the
     * separate page-type numbers that startCameraPage receives.
     */
    private static final int Page_Take_Photo_Type_idcard_back = 102;
    private static final int Page_Take_Photo_Type_driver_license = 103;
    private static final int Page_Take_Photo_Type_driver_license_side_page = 104;
    private static final int Page_Take_Photo_Type_qualification_certificate = 105;

    /**
     * 当前拍照的类型
     */
    private int mCurrentTakePhotoType = Page_Take_Photo_Type_idcard_front;

    /**
     * The argument bundle is empty; nothing in this class reads arguments.
     */
    public static DriverAuthenticateFragment newInstance() {
        Bundle args = new Bundle();
        DriverAuthenticateFragment fragment = new DriverAuthenticateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up in onCreate, so it runs once per instance and before the query in
        // onEnterAnimationEnd, whose reply arrives through the @Subscribe method
        // receiveDriverQueryEvent.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver_authenticate, container, false);
        // Binds the views and then fills them from cached auth info, so every view field must be
        // set before initData runs.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Sent only after the enter animation has finished. The loading dialog opened here is
        // closed when the ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION event arrives.
        requestDriverQualification();
    }

    private void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.titleBar);
        view_driver_identify_card = rootView.findViewById(R.id.view_driver_identify_card);
        view_driver_qualification_certificate = rootView.findViewById(R.id.view_driver_qualification_certificate);

        image_identify_idcard_front = rootView.findViewById(R.id.image_identify_idcard_front);
        image_identify_idcard_back = rootView.findViewById(R.id.image_identify_idcard_back);
        image_driver_license = rootView.findViewById(R.id.image_driver_license);
        image_driver_license_side_page = rootView.findViewById(R.id.image_driver_license_side_page);
        image_qualification_certificate = rootView.findViewById(R.id.image_qualification_certificate);

        btn_take_photo_identify_idcard_front = rootView.findViewById(R.id.btn_take_photo_identify_idcard_front);
        btn_take_photo_identify_idcard_back = rootView.findViewById(R.id.btn_take_photo_identify_idcard_back);
        btn_take_photo_driver_license = rootView.findViewById(R.id.btn_take_photo_driver_license);
        btn_take_photo_driver_license_side_page = rootView.findViewById(R.id.btn_take_photo_driver_license_side_page);
        btn_take_photo_qualification_certificate = rootView.findViewById(R.id.btn_take_photo_qualification_certificate);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        btn_submit = rootView.findViewById(R.id.btn_submit);

        titleBar.setListener(this);

        btn_take_photo_identify_idcard_front.setOnClickListener(this);
        btn_take_photo_identify_idcard_back.setOnClickListener(this);
        btn_take_photo_driver_license.setOnClickListener(this);
        btn_take_photo_driver_license_side_page.setOnClickListener(this);
        btn_take_photo_qualification_certificate.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_driver_authenticate_title));

        view_driver_qualification_certificate.setEditInputEnable(true);
        // The certificate number field takes digits only, at most 18 of them.
        view_driver_qualification_certificate.setEditInputMaxLengthEnable(true, 18);
        view_driver_qualification_certificate.setEditInputKeyboardType(InputType.TYPE_CLASS_NUMBER);
        view_driver_qualification_certificate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String inputContent) {
                // Every keystroke overwrites mEmploymentNo, so typed input replaces any number
                // that was filled in from the server or from ID recognition.
                mEmploymentNo = inputContent;
            }
        });

        initData();
    }

    private void initData() {
        // Reads cached auth info from the manager. When it is null, the status stays 0 and the
        // screen is treated as not authenticated.
        mUserAuthInfo = ZHDriverManager.getInstance().getUserAuthInfo();
        int userAuditStatus = 0;
        boolean isAuthenticated = false;
        if (mUserAuthInfo != null) {
            userAuditStatus = mUserAuthInfo.getUserStatus();
            // Status 3 is the only value this class treats as authenticated; every other value
            // leaves the form editable.
            if (mUserAuthInfo.getUserStatus() == 3) { //已认证
                isAuthenticated = true;
            }
        }
        updateDriverAuditStatus(userAuditStatus);
        updateCertificateNoStatus(mUserAuthInfo);
        updateSubmitBtnStatus(isAuthenticated);
        updateTakePhotoBtnStatus(isAuthenticated);
    }

    private void updateDriverAuditStatus(int userAuditStatus) {
        String auditDescription = ZHDriverManager.getInstance().getUserStatusDescription(userAuditStatus);
        view_driver_identify_card.setContent(auditDescription, ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
    }

    private void updateSubmitBtnStatus(boolean isAuthenticated) {
        // GONE removes the submit bar entirely, so an authenticated driver has no way to resubmit.
        ll_bottom.setVisibility(isAuthenticated ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否隐藏拍照按钮
     */
    private void updateTakePhotoBtnStatus(boolean isHide) {
        // INVISIBLE is used instead of GONE, so the hidden photo buttons still take up their space
        // and the image layout does not move.
        btn_take_photo_identify_idcard_front.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_identify_idcard_back.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_driver_license.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_driver_license_side_page.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        btn_take_photo_qualification_certificate.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateCertificateNoStatus(UserAuthInfoBean userAuthInfoBean) {
        // With no auth info the field stays empty but editable.
        if (userAuthInfoBean == null) {
            view_driver_qualification_certificate.setVisibility(View.VISIBLE);
            view_driver_qualification_certificate.setEditInputEnable(true);
            return;
        }
        if (userAuthInfoBean.getUserStatus() == 3) {
            view_driver_qualification_certificate.setVisibility(View.GONE);
        } else {
            // For a driver who is not yet authenticated, any number already stored on the server
            // is put back into the field and into mEmploymentNo.
            updateCertificateNo(userAuthInfoBean.getEmploymentNo());
            view_driver_qualification_certificate.setVisibility(View.VISIBLE);
            view_driver_qualification_certificate.setEditInputEnable(true);
        }
    }

    private void updateCertificateNoWithIDCard(IDCardInfoBean idCardInfoBean) {
        // If the ID card yields a number, it takes precedence. Otherwise the current mEmploymentNo
        // is written back unchanged, so a typed value such as "123" survives when recognition
        // finds no ID number.
        String employmentNo = createEmploymentNo(idCardInfoBean);
        if (ZHStringHelper.isNullOrEmpty(employmentNo)) {
            updateCertificateNo(mEmploymentNo);
        } else {
            updateCertificateNo(employmentNo);
        }
    }

    private void updateCertificateNo(@Nullable String certificateNo) {
        // The field and the view are updated together, so submitAuthentication sends exactly what
        // is on screen.
        mEmploymentNo = certificateNo;
        view_driver_qualification_certificate.setContent(certificateNo);
    }

    private void requestDriverQualification() {
        showTipsDialog();
        ZHDriverManager.getInstance().queryDriverQualificationById();
    }

    /**
     * 司机信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDriverQueryEvent(ZHDriverQueryEvent event) {
        int eventType = event.getType();
        // The dialog is closed whether the query succeeds or fails. Images are loaded only on
        // success.
        if (eventType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION) { //查询司机证信息
            dismissTipsDialog();
            if (event.isSuccess()) {
                updateDriverInfoPic();
            }
        }
        if (eventType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_AUTH_DRIVE_QUALIFICATION) { //司机认证回调
            dismissTipsDialog();
            if (event.isSuccess()) {
                // On success the cached auth info is refreshed and the screen closes. The server
                // message is shown as a toast in both outcomes.
                ZHDriverManager.getInstance().queryUserAuthInfo();
                pop();
            }
            ZHToastUtils.show(event.getMessage());
        }
    }

    private void updateDriverInfoPic() {
        // Each entry's type selects one image: 1 is the licence main page, 2 the side page, 3 the
        // ID front, 4 the ID back and 5 the certificate. Other types are skipped, and a later
        // entry of the same type overwrites the earlier one's image.
        ArrayList<DriverCertificateInfoBean> list = ZHDriverManager.getInstance().getDriverQualificationInfoBeanArrayList();
        for (int i = 0; i < list.size(); i++) {
            DriverCertificateInfoBean driverCertificateInfoBean = list.get(i);
            if (driverCertificateInfoBean.getType() == 1) { //驾驶证主页
                updateDriverLicensePic(driverCertificateInfoBean.getDriverCertificatePath());
            } else if (driverCertificateInfoBean.getType() == 2) { //驾驶副页
                updateDriverLicenseSidePagePic(driverCertificateInfoBean.getDriverCertificatePath());
            } else if (driverCertificateInfoBean.getType() == 3) { //身份证正面
                updateIDCardFrontPic(driverCertificateInfoBean.getDriverCertificatePath());
            } else if (driverCertificateInfoBean.getType() == 4) { //身份证反面
                updateIDCardBackPic(driverCertificateInfoBean.getDriverCertificatePath());
            } else if (driverCertificateInfoBean.getType() == 5) { //从业资格证
                // Type 5 also sets mEmploymentNoImageUrl, so a certificate photo already on the
                // server meets the photo check in submitAuthentication without taking a new one.
                updateCertificatePic(driverCertificateInfoBean.getDriverCertificatePath());
            }
        }
    }

    /**
     * One dialog is created lazily and reused for every load. Each show is paired with a dismiss
     * in a recognition callback or an event handler.
     */
    private QMUITipDialog tipsDialog;

    private void showTipsDialog() {
        if (tipsDialog == null) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        }
        if (tipsDialog != null) {
            tipsDialog.show();
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private void updateIDCardFrontPic(String imageUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_identify_idcard_front);
    }

    private void updateIDCardBackPic(String imageUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_identify_idcard_back);
    }

    private void updateDriverLicensePic(String imageUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_driver_license);
    }

    private void updateDriverLicenseSidePagePic(String imageUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_driver_license_side_page);
    }

    private void updateCertificatePic(String imageUrl) {
        // Keeps the URL for the submit check. A null URL after a failed recognition clears it, so
        // the check fails again.
        mEmploymentNoImageUrl = imageUrl;
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_qualification_certificate);
    }

    @Override
    public void onClick(View v) {
        // Every photo button goes through gotoTakePhotoFragment with its own type key. Ids that
        // are not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitAuthentication();
                break;
            case R.id.btn_take_photo_driver_license:
                gotoTakePhotoFragment(Page_Take_Photo_Type_driver_license);
                break;
            case R.id.btn_take_photo_driver_license_side_page:
                gotoTakePhotoFragment(Page_Take_Photo_Type_driver_license_side_page);
                break;
            case R.id.btn_take_photo_identify_idcard_back:
                gotoTakePhotoFragment(Page_Take_Photo_Type_idcard_back);
                break;
            case R.id.btn_take_photo_identify_idcard_front:
                gotoTakePhotoFragment(Page_Take_Photo_Type_idcard_front);
                break;
            case R.id.btn_take_photo_qualification_certificate:
                gotoTakePhotoFragment(Page_Take_Photo_Type_qualification_certificate);
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View v, int type) {
        // Only title bar type 1 closes the screen; other types do nothing.
        if (type == 1) {
            pop();
        }
    }

    /**
     * 保存认证信息
     */
    private void submitAuthentication() {
        // The bean carries the current status from the manager and the logged-in user id along
        // with the number.
        int userAuditStatus = ZHDriverManager.getInstance().getUserAuthStatus();
        String userId = ZHLoginManager.getInstance().getUserId();
        DriverAuthStatusBean driverAuthStatusBean = new DriverAuthStatusBean();
        driverAuthStatusBean.setUserId(userId);
        driverAuthStatusBean.setUserStatus(userAuditStatus);
        // mIsNeedEmploymentNo is set only by a licence recognition in this session. Until a
        // licence photo is recognised, neither check runs.
        if (mIsNeedEmploymentNo) {
            if (ZHStringHelper.isNullOrEmpty(mEmploymentNo)) {
                ZHToastUtils.show("请填写从业资格证");
                return;
            }
            if (ZHStringHelper.isNullOrEmpty(mEmploymentNoImageUrl)) {
                ZHToastUtils.show("请上传从业资格证照片");
                return;
            }
        }
        // With no typed or stored number, the ID number from the recognised ID front is used
        // instead. If the front was never recognised, this is null and the bean is sent with a
        // null number.
        if (ZHStringHelper.isNullOrEmpty(mEmploymentNo)) {
            mEmploymentNo = createEmploymentNo(mIDCardFrontInfo);
        }
        driverAuthStatusBean.setEmploymentNo(mEmploymentNo);
        ZHDriverManager.getInstance().driverAuthStatus(driverAuthStatusBean);
        // The dialog is shown after the request goes out and is closed by the
        // ZH_MESSAGE_TYPE_AUTH_DRIVE_QUALIFICATION event.
        showTipsDialog();
    }


    /**
     * @return 是否需要填写从业资格证
     */
    private boolean checkNeedEmploymentNo(DriverLicenceInfoBean driverLicenceInfoBean) {
        // A missing licence or an empty class means no certificate is required.
        if (driverLicenceInfoBean == null) {
            return false;
        }
        String classType = driverLicenceInfoBean.getClassType();
        if (ZHStringHelper.isNullOrEmpty(classType)) {
            return false;
        }
        // This is a case-insensitive substring match, so "A2" and "b1" require a certificate while
        // "C1" does not. A class such as "C1B" would match because it contains B.
        if (classType.contains("A") || classType.contains("a")) {
            return true;
        }
        if (classType.contains("B") || classType.contains("b")) {
            return true;
        }
        return false;
    }

    /**
     * 生成从业资格证 (身份证 图像识别的)
     */
    private String createEmploymentNo(IDCardInfoBean idCardInfo) {
        // Returns null for a missing card or an empty number, so callers test one condition for
        // both cases.
        if (idCardInfo == null) {
            return null;
        }
        String idCard = idCardInfo.getIdCard();
        if (ZHStringHelper.isNullOrEmpty(idCard)) {
            return null;
        }
        return idCard;
    }

    /**
     * 到拍照页面
     */
    private void gotoTakePhotoFragment(int takePhotoType) {
        // The type must be stored before the permission check, because both the retried
        // checkCameraPermissions and onCameraPageResult read it later instead of receiving it as
        // an argument.
        mCurrentTakePhotoType = takePhotoType;
        checkCameraPermissions();
    }

    /**
     * EasyPermissions calls this method again once the permissions for request code 1 are granted.
     * That retry is why it reads the type from the field.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        // The ID front keeps the default page type 0. The other keys map to 1, 3, 4 and 7.
        int pageType = 0;
        //拍照页面以及上传的类型
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_back) {
            pageType = 1;
        }
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license) {
            pageType = 3;
        }
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license_side_page) {
            pageType = 4;
        }
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_qualification_certificate) {
            pageType = 7;
        }
        if (hasCameraPermissions()) {
            startCameraPage(pageType);
        } else {
            requestCameraPermissions();
        }
    }


    @Override
    public void onCameraPageResult(String imagePath) {
        super.onCameraPageResult(imagePath);
        // Only the branch that matches the stored type runs. Each branch opens the loading dialog,
        // and that handler's recognition callback closes it.
        if (ZHFileUtils.isFileExists(imagePath)) {
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_front) {
                showTipsDialog();
                handleIdCardFrontPhoto(imagePath);
            }
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_back) {
                showTipsDialog();
                handleIdCardBackPhoto(imagePath);
            }
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license) {
                showTipsDialog();
                handleDriverLicensePhoto(imagePath);
            }
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license_side_page) {
                showTipsDialog();
                handleDriverLicenseSidePagePhoto(imagePath);
            }
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_qualification_certificate) {
                showTipsDialog();
                handleQualificationCertificatePhoto(imagePath);
            }
        } else {
            ZHToastUtils.show("拍照失败");
        }
    }

    /**
     * 身份证正面
     */
    private void handleIdCardFrontPhoto(String imagePath) {
        new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Front).driveAuthPictureOnline(imagePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                // A success only counts when the result object is an IDCardInfoBean. The parsed
                // card is kept for the certificate number fallback, and the uploaded image URL is
                // shown rather than the local file.
                if (model.isSuccess() && model.getObject() != null && model.getObject() instanceof IDCardInfoBean) {
                    mIDCardFrontInfo = (IDCardInfoBean) model.getObject();
                    String imageUrl = model.getImageUrl();
                    updateIDCardFrontPic(imageUrl);
                } else {
                    // A failed recognition clears the stored card and the image, so neither the
                    // fallback nor the picture keeps a previous photo's data.
                    mIDCardFrontInfo = null;
                    updateIDCardFrontPic(null);
                    ZHToastUtils.show(model.getMessage());
                }
                // This runs on both paths: success fills the number from the card, and failure
                // keeps the current mEmploymentNo.
                updateCertificateNoWithIDCard(mIDCardFrontInfo);
            }
        });
    }

    /**
     * 身份证反面
     */
    private void handleIdCardBackPhoto(String imagePath) {
        new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Back).driveAuthPictureOnline(imagePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                // The back side is validated the same way as the front, but only its image is
                // kept; no field stores its data.
                if (model.isSuccess() && model.getObject() != null && model.getObject() instanceof IDCardInfoBean) {
                    String imageUrl = model.getImageUrl();
                    updateIDCardBackPic(imageUrl);
                } else {
                    updateIDCardBackPic(null);
                    ZHToastUtils.show(model.getMessage());
                }
            }
        });
    }

    /**
     * 驾驶证
     */
    private void handleDriverLicensePhoto(String imagePath) {
        new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Driver_Licence).driveAuthPictureOnline(imagePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                if (model.isSuccess() && model.getObject() != null && model.getObject() instanceof DriverLicenceInfoBean) {
                    mDriverLicenceInfo = (DriverLicenceInfoBean) model.getObject();
                    String imageUrl = model.getImageUrl();
                    updateDriverLicensePic(imageUrl);
                } else {
                    mDriverLicenceInfo = null;
                    updateDriverLicensePic(null);
                    ZHToastUtils.show(model.getMessage());
                }
                // The requirement is recalculated on every licence recognition. A failure resets
                // it to false, because a null licence returns false.
                mIsNeedEmploymentNo = checkNeedEmploymentNo(mDriverLicenceInfo);
            }
        });
    }

    /**
     * 驾驶证副页
     */
    private void handleDriverLicenseSidePagePhoto(String imagePath) {
        new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Driver_Licence_Side_Page).driveAuthPictureOnline(imagePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                // Unlike the ID and licence handlers, the side page checks only isSuccess and not
                // the type of the result object.
                if (model.isSuccess()) {
                    String imageUrl = model.getImageUrl();
                    updateDriverLicenseSidePagePic(imageUrl);
                } else {
                    updateDriverLicenseSidePagePic(null);
                    ZHToastUtils.show(model.getMessage());
                }
            }
        });
    }

    /**
     * 从业资格证
     */
    private void handleQualificationCertificatePhoto(String imagePath) {
        new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Qualification_Certificate).driveAuthPictureOnline(imagePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                if (model.isSuccess()) {
                    String imageUrl = model.getImageUrl();
                    updateCertificatePic(imageUrl);
                    // updateCertificatePic has already set this field from the same URL, so both
                    // lines store the same value.
                    mEmploymentNoImageUrl = imageUrl;
                } else {
                    updateCertificatePic(null);
                    mEmploymentNoImageUrl = null;
                    ZHToastUtils.show(model.getMessage());
                }
            }
        });
    }


    //从业资格证编号
    private String mEmploymentNo;
    //从业资格证照片地址
    private String mEmploymentNoImageUrl;
    //身份证 正面
    private IDCardInfoBean mIDCardFrontInfo;
    //驾驶证 主页
    private DriverLicenceInfoBean mDriverLicenceInfo;
    //认证信息
    private UserAuthInfoBean mUserAuthInfo;
    //是否需要填写从业资格证
    private boolean mIsNeedEmploymentNo;

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that the certificate number field may have opened when the screen
        // loses focus.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除拍照照片，清理缓存
        CameraFileUtils.deletePicTmpFile(_mActivity);
    }
}
