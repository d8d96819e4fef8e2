/*
 * Shows the fleet-captain application screen, whose mode is fixed in onCreate from the
 * UserAuthInfoBean passed through newInstance. A user with no ID card on file can photograph both
 * sides of the card. A user who has an ID card or is already a captain sees the stored certificate
 * images instead, and a captain is sent on to the wallet page rather than submitting. Server work
 * goes through the ZHDriverManager singleton, and replies come back as ZHDriverQueryEvent on the
 * main thread. Photo capture sets mCurrentTakePhotoType, checks permission, opens the camera page
 * and uploads the result for recognition, with one loading dialog shown before each request and
 * dismissed in its reply.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainAuthBinding;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.model.discern.IDCardInfoBean;
import com.welvivik.transportation.modules.driver.DriverAuthenticateViewModel;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.income.MyWalletFragment;
import com.welvivik.transportation.modules.photo.CameraFileUtils;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.modules.vehicle.model.VehicleCaptainAuthStatusBean;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class VehicleCaptainAuthFragment extends ZHBaseFragment implements View.OnClickListener {

    private FragmentVehicleCaptainAuthBinding binding;
    private final String TAG = VehicleCaptainAuthFragment.class.getSimpleName();

    /**
     * Both flags are derived once in onCreate and only read afterwards; together they pick the
     * button text, the tip text, the photo button visibility and whether the qualification query
     * runs.
     */
    private boolean isHaveIdCard = false;
    private boolean isCaptain = false;

    /**
     * Stays null when no argument was passed, in which case submitCaptainAuth does nothing.
     */
    private UserAuthInfoBean mUserAuthInfo;
    /**
     * Created lazily on the first showTipsDialog call and then reused for every later request.
     */
    private QMUITipDialog tipsDialog;

    /**
     * Fragment-local codes for which side of the ID card the next photo is for;
     * checkCameraPermissions maps them to the camera page's own 0/1 type.
     */
    private static final int Page_Take_Photo_Type_IdCard_Front = 101;
    private static final int Page_Take_Photo_Type_IdCard_Back = 102;
    /**
     * Must be set before the camera page opens, because onCameraPageResult reads it to decide
     * which side the returned image belongs to.
     */
    private int mCurrentTakePhotoType = Page_Take_Photo_Type_IdCard_Front;

    /**
     * The bean is stored as Serializable under the key that onCreate reads back, so it is restored
     * along with the fragment's arguments.
     */
    public static VehicleCaptainAuthFragment newInstance(UserAuthInfoBean userAuthInfoBean) {
        VehicleCaptainAuthFragment fragment = new VehicleCaptainAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserAuthInfoBean", userAuthInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the replies to this page's requests reach receiveDriverQueryEvent.
        EventBusRegister();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserAuthInfo = (UserAuthInfoBean) bundle.getSerializable("UserAuthInfoBean");
        }
        if (mUserAuthInfo != null) {
            // A null or empty ID card string counts as having no ID card.
            isHaveIdCard = !(ZHStringHelper.isNullOrEmpty(mUserAuthInfo.getIdCard()));
            // True only when getIsCaptain() returns exactly 2; any other value, or a missing bean,
            // leaves it false.
            isCaptain = mUserAuthInfo.getIsCaptain() == 2;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_auth, container, false);
        // Routes clicks from the layout's bound buttons to onClick below.
        binding.setOnClickListener(this);
        // initView needs both the binding and the flags computed in onCreate, so it runs after
        // inflation.
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CameraFileUtils.deletePicTmpFile(_mActivity);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The query runs only after the enter animation, and only for users who already have an ID
        // card or are captains; other users have no stored images to fetch.
        if (isHaveIdCard) {
            requestDriverQualification();
        } else if (isCaptain) {
            requestDriverQualification();
        }
    }

    private TitleBar.OnTitleBarListener titleBarListener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View v, int id) {
            // 1: left (back) button
            if (id == 1) {
                pop();
            }
        }
    };

    private void initView() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setTitle("车队长申请");
        binding.titleBar.setListener(titleBarListener);

        if (isCaptain) {
            binding.btnSubmit.setText("绑定银行卡");
        } else {
            binding.btnSubmit.setText("提交认证");
        }

        // GONE removes the photo buttons from the layout entirely, whereas
        // setTakePhotoVisible(false) later uses INVISIBLE, which keeps their space.
        if (isCaptain || isHaveIdCard) {
            binding.btnTakePhotoIdentifyIdcardFront.setVisibility(View.GONE);
            binding.btnTakePhotoIdentifyIdcardBack.setVisibility(View.GONE);
        } else {
            binding.btnTakePhotoIdentifyIdcardFront.setVisibility(View.VISIBLE);
            binding.btnTakePhotoIdentifyIdcardBack.setVisibility(View.VISIBLE);
        }

        // Captain status takes priority over having an ID card when choosing the tip text.
        if (isCaptain) {
            binding.txtCaptainTips.setText("请到结算账户绑定银行卡");
        } else if (isHaveIdCard) {
            binding.txtCaptainTips.setText("等待车队长认证");
        } else {
            binding.txtCaptainTips.setText("完善车队长信息");
        }

        binding.llCaptainTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo_identify_idcard_front) {// 拍照识别 证件照 正面
            clickTakePhotoIdCardFront();
        } else if (v.getId() == R.id.btn_take_photo_identify_idcard_back) {// 拍照识别 证件照 反面
            clickTakePhotoIdCardBack();
        } else if (v.getId() == R.id.btn_submit) {
            clickSubmit();
        }
    }

    // 查询认证信息
    private void requestDriverQualification() {
        // The dialog is dismissed in receiveDriverQueryEvent when the qualification reply arrives.
        showTipsDialog();
        ZHDriverManager.getInstance().queryDriverQualificationById();
    }

    /**
     * Runs on the main thread so it can touch views directly; events of any other type fall
     * through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDriverQueryEvent(ZHDriverQueryEvent event) {
        int type = event.getType();
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION) {
            // The dialog closes whether or not the query succeeded; only on success are the cached
            // certificates drawn and the photo buttons hidden.
            dismissTipsDialog();
            if (event.isSuccess()) {
                updateDriverInfoPic();
                setTakePhotoVisible(false);
            }
        } else if (type == 1013) {
            dismissTipsDialog();
            if (event.isSuccess()) {
                ZHDriverManager.getInstance().queryUserAuthInfo();
                pop();
            }
            ZHToastUtils.show(event.getMessage());
        }
    }

    private void setTakePhotoVisible(boolean visible) {
        if (visible) {
            binding.btnTakePhotoIdentifyIdcardFront.setVisibility(View.VISIBLE);
            binding.btnTakePhotoIdentifyIdcardBack.setVisibility(View.VISIBLE);
        } else {
            binding.btnTakePhotoIdentifyIdcardFront.setVisibility(View.INVISIBLE);
            binding.btnTakePhotoIdentifyIdcardBack.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Reads the certificate list that ZHDriverManager cached after the qualification query.
     * Entries of other types are skipped, and if several entries share a type, the last one's
     * image wins.
     */
    private void updateDriverInfoPic() {
        ArrayList<DriverCertificateInfoBean> driverQualificationInfoBeanArrayList =
                ZHDriverManager.getInstance().getDriverQualificationInfoBeanArrayList();
        for (int i = 0; i < driverQualificationInfoBeanArrayList.size(); i++) {
            DriverCertificateInfoBean driverQualificationInfoBean = driverQualificationInfoBeanArrayList.get(i);
            // 3: ID card front, 4: ID card back
            if (driverQualificationInfoBean.getType() == 3) {
                updateIDCardFrontPic(driverQualificationInfoBean.getDriverCertificatePath());
            } else if (driverQualificationInfoBean.getType() == 4) {
                updateIDCardBackPic(driverQualificationInfoBean.getDriverCertificatePath());
            }
        }
    }

    void clickSubmit() {
        // One button with two actions, chosen by the same isCaptain flag that set its label in
        // initView.
        if (isCaptain) {
            // 绑定银行卡
            gotoMyWalletFragment();
        } else {
            // 提交认证
            submitCaptainAuth();
        }
    }

    // 绑定银行卡
    private void gotoMyWalletFragment() {
        MyWalletFragment fragment = MyWalletFragment.newInstance();
        start(fragment);
    }

    private void submitCaptainAuth() {
        // Without the auth bean there is no user id to send, so the method returns before the
        // dialog is shown.
        if (mUserAuthInfo == null) {
            return;
        }
        showTipsDialog();
        VehicleCaptainAuthStatusBean vehicleCaptainAuthStatusBean = new VehicleCaptainAuthStatusBean();
        vehicleCaptainAuthStatusBean.setUserId(mUserAuthInfo.getUserId());
        // Only the user id is filled into the request bean.
        ZHDriverManager.getInstance().vehicleCaptainAuthStatus(vehicleCaptainAuthStatusBean);
    }

    void clickTakePhotoIdCardFront() {
        mCurrentTakePhotoType = Page_Take_Photo_Type_IdCard_Front;
        checkCameraPermissions();
    }

    void clickTakePhotoIdCardBack() {
        mCurrentTakePhotoType = Page_Take_Photo_Type_IdCard_Back;
        checkCameraPermissions();
    }

    /**
     * The annotation makes the permission library call this method again once the permission
     * request with code 1 is granted. The photo side therefore comes from the field rather than
     * from an argument.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        // camera page type: 0 = ID card front, 1 = ID card back
        int takePhotoType = 0;
        // For example, tapping the back-side button sets the field to 102, which maps to camera
        // type 1; any other value leaves the default of 0.
        if (mCurrentTakePhotoType == Page_Take_Photo_Type_IdCard_Front) {
            takePhotoType = 0;
        } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_IdCard_Back) {
            takePhotoType = 1;
        }
        if (hasCameraPermissions()) {
            // 启动相机页面
            startCameraPage(takePhotoType);
        } else {
            requestCameraPermissions();
        }
    }

    @Override
    public void onCameraPageResult(String imgPath) {
        super.onCameraPageResult(imgPath);
        // If the returned path does not point to an existing file, the result is ignored and no
        // dialog is shown.
        if (ZHFileUtils.isFileExists(imgPath)) {
            if (mCurrentTakePhotoType == Page_Take_Photo_Type_IdCard_Front) {
                showTipsDialog();
                handleIdCardFrontPhoto(imgPath);
            } else if (mCurrentTakePhotoType == Page_Take_Photo_Type_IdCard_Back) {
                showTipsDialog();
                handleIdCardBackPhoto(imgPath);
            }
        }
    }

    private void updateIDCardFrontPic(String imgUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imgUrl, binding.imageIdentifyIdcardFront);
    }

    private void updateIDCardBackPic(String imgUrl) {
        ZHGlideUtils.loadUrl(_mActivity, imgUrl, binding.imageIdentifyIdcardBack);
    }

    /**
     * 处理身份证照片 正面
     */
    private void handleIdCardFrontPhoto(String imgPath) {
        // A new view model is created for each photo using the front-side recognition type. The
        // listener closes the dialog and shows the returned image URL only when recognition
        // succeeds with an IDCardInfoBean.
        DriverAuthenticateViewModel mDiscernViewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Front);
        mDiscernViewModel.driveAuthPictureOnline(imgPath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                if (model.isSuccess() && model.getObject() != null) {
                    if (model.getObject() instanceof IDCardInfoBean) {
                        String imageUrl = model.getImageUrl();
                        updateIDCardFrontPic(imageUrl);
                    } else {
                        // Any failure, whether a non-ID result or an unsuccessful response, passes
                        // a null URL to the front image and toasts the result's message.
                        updateIDCardFrontPic(null);
                        ZHToastUtils.show(model.getMessage());
                    }
                } else {
                    updateIDCardFrontPic(null);
                    ZHToastUtils.show(model.getMessage());
                }
            }
        });
    }

    /**
     * 处理身份证照片 反面
     */
    private void handleIdCardBackPhoto(String imgPath) {
        // Mirrors the front-side handling, using the back-side recognition type and the back image
        // view.
        DriverAuthenticateViewModel mDiscernViewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Back);
        mDiscernViewModel.driveAuthPictureOnline(imgPath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel model) {
                dismissTipsDialog();
                if (model.isSuccess() && model.getObject() != null) {
                    if (model.getObject() instanceof IDCardInfoBean) {
                        String imageUrl = model.getImageUrl();
                        updateIDCardBackPic(imageUrl);
                    } else {
                        updateIDCardBackPic(null);
                        ZHToastUtils.show(model.getMessage());
                    }
                } else {
                    updateIDCardBackPic(null);
                    ZHToastUtils.show(model.getMessage());
                }
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is built against the host activity on first use, and later calls show that
        // same instance again.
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
}
