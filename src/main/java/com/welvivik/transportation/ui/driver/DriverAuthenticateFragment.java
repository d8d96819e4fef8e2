/*
 * Runs a driver-verification screen. It shows the user's verification status and the certificate
 * images returned by a qualification query, and lets an unverified user photograph an ID card
 * front and back, a driver's licence main and side pages and a qualification certificate, then
 * submit a qualification number. Each photo button stores which document is being shot in
 * mCurrentTakePhotoType, checks camera permission and opens the camera. onCameraPageResult then
 * routes the file to one handler, which sends it to DriverAuthenticateViewModel for online
 * recognition. Recognised ID and licence data feed createEmploymentNo, and the licence's class
 * decides what submission requires. Server results return through ZHDriverManager as
 * ZHDriverQueryEvent on the main thread.
 */
package com.welvivik.transportation.ui.driver;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.ui.photo.CameraFileUtils;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.utils.model.discern.IDCardInfoBean;
import com.welvivik.transportation.utils.model.user.DriverAuthStatusBean;
import com.welvivik.transportation.utils.model.user.DriverCertificateInfoBean;
import com.welvivik.transportation.utils.model.user.UserAuthInfoBean;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.welvivik.transportation.view.mycenter.AuthenticateItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class DriverAuthenticateFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
	private String TAG = "DriverAuthenticateFragment";
	private TitleBar titleBar;
	private AuthenticateItemView view_driver_identify_card;
	private AuthenticateItemView view_driver_qualification_certificate;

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
	private LinearLayout ll_bottom;
	/**
	 * Loading dialog created lazily by showTipsDialog and reused for every request; each server
	 * call or recognition shows it, and the matching result callback dismisses it.
	 */
	private QMUITipDialog tipsDialog;

	/**
	 * Request codes for the five photo buttons; checkCameraPermissions and onCameraPageResult both
	 * branch on the stored code, so it must still hold the right value when the camera returns.
	 */
	private static final int Page_Take_Photo_Type_idcard_front = 101;
	private static final int Page_Take_Photo_Type_idcard_back = 102;
	private static final int Page_Take_Photo_Type_driver_license = 103;
	private static final int Page_Take_Photo_Type_driver_license_side_page = 104;
	private static final int Page_Take_Photo_Type_qualification_certificate = 105;
	/**
	 * Defaults to the ID card front, which checkCameraPermissions maps to camera page type 0.
	 */
	private int mCurrentTakePhotoType = Page_Take_Photo_Type_idcard_front;

	private UserAuthInfoBean mUserAuthInfo;
	/**
	 * Latest recognition results; each is reset to null when recognition fails, so
	 * createEmploymentNo only builds a number while both the ID front and the licence are
	 * recognised.
	 */
	private IDCardInfoBean mIDCardFrontInfo;
	/**
	 * URL of the uploaded qualification certificate image, set from the query result or a new
	 * photo; submitAuthentication requires it when mIsNeedEmploymentNo is true.
	 */
	private String mEmploymentNoImageUrl;
	private DriverLicenceInfoBean mDriverLicenceInfo;
	/**
	 * Current qualification number, written both by typing in the input view and by
	 * updateCertificateNo; it is the value submitAuthentication sends.
	 */
	private String mEmploymentNo;

	/**
	 * Creates the fragment with an empty argument bundle; nothing is read from it, and state comes
	 * from ZHDriverManager instead.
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
		// Registers with the event bus so receiveDriverQueryEvent gets query and submission
		// results; this happens before requestDriverQualification can run.
		EventBusRegister();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_driver_authenticate, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// The qualification query starts only after the enter animation, by which time initView
		// has bound the image views that updateDriverInfoPic fills.
		requestDriverQualification();
	}

	/**
	 * Set only when a driver's licence photo has been processed; until then it stays false, so
	 * submitAuthentication requires neither the number nor a certificate image.
	 */
	private boolean mIsNeedEmploymentNo;
	private void initView(View rootView) {
		titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
		view_driver_identify_card = (AuthenticateItemView) rootView.findViewById(R.id.view_driver_identify_card);
		view_driver_qualification_certificate = (AuthenticateItemView) rootView.findViewById(R.id.view_driver_qualification_certificate);
		image_identify_idcard_front = (ZHRadiusImageView) rootView.findViewById(R.id.image_identify_idcard_front);
		image_identify_idcard_back = (ZHRadiusImageView) rootView.findViewById(R.id.image_identify_idcard_back);
		image_driver_license = (ZHRadiusImageView) rootView.findViewById(R.id.image_driver_license);
		image_driver_license_side_page = (ZHRadiusImageView) rootView.findViewById(R.id.image_driver_license_side_page);
		image_qualification_certificate = (ZHRadiusImageView) rootView.findViewById(R.id.image_qualification_certificate);

		btn_take_photo_identify_idcard_front = (Button) rootView.findViewById(R.id.btn_take_photo_identify_idcard_front);
		btn_take_photo_identify_idcard_back = (Button) rootView.findViewById(R.id.btn_take_photo_identify_idcard_back);
		btn_take_photo_driver_license = (Button) rootView.findViewById(R.id.btn_take_photo_driver_license);
		btn_take_photo_driver_license_side_page = (Button) rootView.findViewById(R.id.btn_take_photo_driver_license_side_page);
		btn_take_photo_qualification_certificate = (Button) rootView.findViewById(R.id.btn_take_photo_qualification_certificate);
		ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
		btn_submit = (Button) rootView.findViewById(R.id.btn_submit);

		titleBar.setListener(this);
		btn_take_photo_identify_idcard_front.setOnClickListener(this);
		btn_take_photo_identify_idcard_back.setOnClickListener(this);
		btn_take_photo_driver_license.setOnClickListener(this);
		btn_take_photo_driver_license_side_page.setOnClickListener(this);
		btn_take_photo_qualification_certificate.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		titleBar.setTitleBarStyle(0);
		titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_driver_authenticate_title));

		view_driver_identify_card.setTitle("身份证");
		view_driver_qualification_certificate.setTitle("从业资格证号");
		view_driver_qualification_certificate.setEditInputHint("请输入从业资格证号");
		view_driver_qualification_certificate.setEditInputEnable(true);
		// Caps input at 18 characters; the keyboard type set next offers a numeric keypad.
		view_driver_qualification_certificate.setEditInputMaxLengthEnable(true,18);
		view_driver_qualification_certificate.setEditInputKeyboardType(InputType.TYPE_CLASS_NUMBER);
		// Typing writes mEmploymentNo directly, and a later recognition that cannot build a number
		// keeps the typed value, because updateCertificateNo falls back to it.
		view_driver_qualification_certificate.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
			@Override
			public void onInput(String inputContent) {
				mEmploymentNo = inputContent;
			}
		});
		initData();
	}

	/**
	 * Reads the cached auth info; status 3 counts as verified, which hides the submit area and the
	 * number row and makes the photo buttons invisible. With no cached info the status is 0 and
	 * everything stays editable.
	 */
	private void initData() {
		mUserAuthInfo = ZHDriverManager.getInstance().getUserAuthInfo();
		int userStautus = 0;
		boolean isVerified = false;
		if(mUserAuthInfo != null){
			userStautus = mUserAuthInfo.getUserStatus();
			if(mUserAuthInfo.getUserStatus() == 3){
				isVerified = true;
			}
		}
		updateDriverAuditStatus(userStautus);
		updateCertificateNoStatus(mUserAuthInfo);
		updateSubmitBtnStatus(isVerified);
		updateTakePhotoBtnStatus(isVerified);
	}

	/**
	 * The text comes from ZHDriverManager for the status code and is always drawn in the same
	 * colour, whatever the status.
	 */
	private void updateDriverAuditStatus(int userStatus) {
		String statusDescription = ZHDriverManager.getInstance().getUserStatusDescription(userStatus);
		int statusColor = ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7);
		view_driver_identify_card.setContent(statusDescription,statusColor);
	}

	private void updateSubmitBtnStatus(boolean isVerified){
		ll_bottom.setVisibility(isVerified?View.GONE:View.VISIBLE);
	}

	private void updateTakePhotoBtnStatus(boolean isVerified) {
		// INVISIBLE rather than GONE keeps each button's space, so the image layout does not shift
		// once verified.
		btn_take_photo_identify_idcard_front.setVisibility(isVerified?View.INVISIBLE:View.VISIBLE);
		btn_take_photo_identify_idcard_back.setVisibility(isVerified?View.INVISIBLE:View.VISIBLE);
		btn_take_photo_driver_license.setVisibility(isVerified?View.INVISIBLE:View.VISIBLE);
		btn_take_photo_driver_license_side_page.setVisibility(isVerified?View.INVISIBLE:View.VISIBLE);
		btn_take_photo_qualification_certificate.setVisibility(isVerified?View.INVISIBLE:View.VISIBLE);
	}

	/**
	 * For a verified user (status 3) the number row is hidden; otherwise it shows the stored
	 * employment number and stays editable. A null user leaves the field untouched but visible and
	 * editable.
	 */
	private void updateCertificateNoStatus(UserAuthInfoBean user) {
		if(user == null){
			view_driver_qualification_certificate.setVisibility(View.VISIBLE);
			view_driver_qualification_certificate.setEditInputEnable(true);
			return;
		}
		if(user.getUserStatus() == 3){
			view_driver_qualification_certificate.setVisibility(View.GONE);
		}else{
			updateCertificateNo(user.getEmploymentNo());
			view_driver_qualification_certificate.setVisibility(View.VISIBLE);
			view_driver_qualification_certificate.setEditInputEnable(true);
		}
	}

	/**
	 * Prefers a number derived from the recognised ID card and licence. When none can be built,
	 * because either is missing or the ID number is empty, it re-applies the current
	 * mEmploymentNo, so a typed or stored value remains.
	 */
	private void updateCertificateNo(final IDCardInfoBean iDCardInfo,final DriverLicenceInfoBean driverLicenceInfo){
		String certificateNo = createEmploymentNo(iDCardInfo,driverLicenceInfo);
		if(ZHStringHelper.isNullOrEmpty(certificateNo)){
			updateCertificateNo(mEmploymentNo);
		}else{
			updateCertificateNo(certificateNo);
		}
	}

	/**
	 * Keeps mEmploymentNo and the displayed text in step; null is accepted and passed straight to
	 * the view.
	 */
	private void updateCertificateNo(@Nullable String certificateNo) {
		mEmploymentNo = certificateNo;
		view_driver_qualification_certificate.setContent(mEmploymentNo);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////EventBus////////////////////////////////////
	private void requestDriverQualification() {
		// The dialog is shown before the request, and receiveDriverQueryEvent dismisses it when
		// the type 1011 event arrives, whether or not the query succeeded.
		showTipsDialog();
		ZHDriverManager.getInstance().queryDriverQualificationById();
	}

	/**
	 * Runs on the main thread so it can touch views. Both handled types dismiss the loading dialog
	 * regardless of outcome; any other event type is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveDriverQueryEvent(ZHDriverQueryEvent event){
		int messageType = event.getType();

		//查询驾驶员资质信息
		if(messageType == 1011){
			dismissTipsDialog();
			if(event.isSuccess()){
				updateDriverInfoPic();
			}
		}

		//提交从业资格证信息
		if (messageType == 1012) {
			dismissTipsDialog();
			if(event.isSuccess()){
				// On success the cached auth info is refreshed and the fragment closes; the server
				// message is toasted in both outcomes.
				ZHDriverManager.getInstance().queryUserAuthInfo();
				pop();
			}
			ZHToastUtils.show(event.getMessage());
		}
	}

	/**
	 * Maps each certificate from the last qualification query to its image view by type code.
	 * Unknown types are skipped, and if a type appears twice the later entry's image wins.
	 */
	private void updateDriverInfoPic(){
		ArrayList<DriverCertificateInfoBean> driverCertificateInfoBeans = ZHDriverManager.getInstance().getDriverQualificationInfoBeanArrayList();
		for(int i=0;i<driverCertificateInfoBeans.size();i++){
			DriverCertificateInfoBean certificate = driverCertificateInfoBeans.get(i);
			//驾驶证正页 类型：1
			if(certificate.getType() == 1){
				updateDriverLicensePic(certificate.getDriverCertificatePath());
			}
			//驾驶证副页 类型：2
			else if(certificate.getType() == 2){
				updateDriverLicenseSidePagePic(certificate.getDriverCertificatePath());
			}
			//身份证正面 类型：3
			else if(certificate.getType() == 3){
				updateIDCardFrontPic(certificate.getDriverCertificatePath());
			}
			//身份证反面 类型：4
			else if(certificate.getType() == 4){
				updateIDCardBackPic(certificate.getDriverCertificatePath());
			}
			//从业证 类型：5
			else if(certificate.getType() == 5){
				updateCertificatePic(certificate.getDriverCertificatePath());
			}
		}
	}

	/**
	 * Creates the dialog from the host activity on first use and reuses it afterwards; the second
	 * check guards against the factory returning null.
	 */
	private void showTipsDialog() {
		if (tipsDialog == null) {
			tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
		}
		if (tipsDialog != null) {
			tipsDialog.show();
		}
	}

	private void dismissTipsDialog() {
		if (null != tipsDialog) {
			tipsDialog.dismiss();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////View////////////////////////////////////
	private void updateIDCardFrontPic(String urlPath) {
		ZHGlideUtils.loadUrl(_mActivity,urlPath, image_identify_idcard_front);
	}

	private void updateIDCardBackPic(String urlPath) {
		ZHGlideUtils.loadUrl(_mActivity,urlPath, image_identify_idcard_back);
	}

	private void updateDriverLicensePic(String urlPath) {
		ZHGlideUtils.loadUrl(_mActivity,urlPath, image_driver_license);
	}

	private void updateDriverLicenseSidePagePic(String urlPath) {
		ZHGlideUtils.loadUrl(_mActivity,urlPath, image_driver_license_side_page);
	}

	/**
	 * Also records the URL, so a certificate image already returned by the query satisfies
	 * submitAuthentication's image check without a new photo.
	 */
	private void updateCertificatePic(String urlPath) {
		mEmploymentNoImageUrl = urlPath;
		ZHGlideUtils.loadUrl(_mActivity,urlPath, image_qualification_certificate);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////Action////////////////////////////////////
	@Override
	public void onClick(View v) {
		// Each photo button only selects which document comes next; all of them share the same
		// permission and camera flow.
		switch (v.getId()) {
			case R.id.btn_take_photo_identify_idcard_front:
				gotoTakePhotoFragment(Page_Take_Photo_Type_idcard_front);
				break;
			case R.id.btn_take_photo_identify_idcard_back:
				gotoTakePhotoFragment(Page_Take_Photo_Type_idcard_back);
				break;
			case R.id.btn_take_photo_driver_license:
				gotoTakePhotoFragment(Page_Take_Photo_Type_driver_license);
				break;
			case R.id.btn_take_photo_driver_license_side_page:
				gotoTakePhotoFragment(Page_Take_Photo_Type_driver_license_side_page);
				break;
			case R.id.btn_take_photo_qualification_certificate:
				gotoTakePhotoFragment(Page_Take_Photo_Type_qualification_certificate);
				break;
			case R.id.btn_submit:
				submitAuthentication();
				break;
		}
	}

	@Override
	public void onTitleBarClicked(View v, int id) {
		// Only id 1 pops the fragment; other title bar ids do nothing.
		if (id == 1) {
			pop();
		}
	}

	/**
	 * Builds the request from the cached auth status and the logged-in user id. When the
	 * recognised licence requires a qualification number, both the number and a certificate image
	 * URL must be present, or it stops with a toast. Otherwise the number is sent even if empty.
	 * The result arrives as a type 1012 event.
	 */
	private void submitAuthentication(){
		int status = ZHDriverManager.getInstance().getUserAuthStatus();
		String userID = ZHLoginManager.getInstance().getUserId();
		DriverAuthStatusBean userAuthStatus = new DriverAuthStatusBean();
		userAuthStatus.setUserId(userID);
		userAuthStatus.setUserStatus(status);
		if(mIsNeedEmploymentNo){
			if(ZHStringHelper.isNullOrEmpty(mEmploymentNo) || ZHStringHelper.isNullOrEmpty(mEmploymentNoImageUrl)){
				ZHToastUtils.show("请填写从业资格证");
				return;
			}
		}
		userAuthStatus.setEmploymentNo(mEmploymentNo);
		ZHDriverManager.getInstance().driverAuthStatus(userAuthStatus);
		// The dialog is shown only after the request is issued; receiveDriverQueryEvent closes it
		// when the result arrives.
		showTipsDialog();
	}

	// 驾驶证准驾车型含 A 或 B 时需要从业资格证号
	private boolean checkNeedEmploymentNo(DriverLicenceInfoBean driverLicenceInfoBean) {
		if(driverLicenceInfoBean == null){
			return false;
		}
		String  classType = driverLicenceInfoBean.getClassType();
		if(ZHStringHelper.isNullOrEmpty(classType)){
			return false;
		}
		if(classType.contains("A") || classType.contains("a")){
			return true;
		}
		if(classType.contains("B") || classType.contains("b")){
			return true;
		}
		return false;
	}

	// 创建从业资格证号
	private String createEmploymentNo(final IDCardInfoBean iDCardInfo,final DriverLicenceInfoBean driverLicenceInfo){
		if(iDCardInfo == null || driverLicenceInfo == null){
			return null;
		}
		String idCard = iDCardInfo.getIdCard();
		if(ZHStringHelper.isNullOrEmpty(idCard)){
			return null;
		}
		boolean isNeedEmploymentNo = checkNeedEmploymentNo(driverLicenceInfo);
		if(isNeedEmploymentNo){
			return idCard;
		}else{
			if(idCard.length()>6){
				idCard = idCard.substring(0,6)+"000000000000";
			}
			return idCard;
		}
	}

	// 进入拍照页面
	private void gotoTakePhotoFragment(int photoType) {
		// The type must be stored before checkCameraPermissions reads it, and onCameraPageResult
		// reads it again when the camera returns.
		mCurrentTakePhotoType = photoType;
		checkCameraPermissions();
	}

	/**
	 * EasyPermissions re-invokes this method once the permission for request code 1 is granted, so
	 * the stored mCurrentTakePhotoType still selects the camera page then.
	 */
	@AfterPermissionGranted(1)
	public void checkCameraPermissions() {
		// 拍照页面类型
		int photoType = 0;
		if(mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_back){
			photoType = 1;
		}
		if(mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license){
			photoType = 3;
		}
		if(mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license_side_page){
			photoType = 4;
		}
		if(mCurrentTakePhotoType == Page_Take_Photo_Type_qualification_certificate){
			photoType = 7;
		}

		if (hasCameraPermissions()) {
			startCameraPage(photoType);
		} else {
			requestCameraPermissions();
		}
	}

	/**
	 * Only the branch matching the stored type runs. It shows the loading dialog and hands the
	 * file to a handler whose recognition callback dismisses it. A missing file only shows a toast
	 * and leaves state unchanged.
	 */
	@Override
	public void onCameraPageResult(String picPath) {
		super.onCameraPageResult(picPath);
		if (ZHFileUtils.isFileExists(picPath)) {
			if (mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_front) {
				showTipsDialog();
				handleIdCardFrontPhoto(picPath);
			}
			if (mCurrentTakePhotoType == Page_Take_Photo_Type_idcard_back) {
				showTipsDialog();
				handleIdCardBackPhoto(picPath);
			}
			if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license) {
				showTipsDialog();
				handleDriverLicensePhoto(picPath);
			}
			if (mCurrentTakePhotoType == Page_Take_Photo_Type_driver_license_side_page) {
				showTipsDialog();
				handleDriverLicenseSidePagePhoto(picPath);
			}
			if (mCurrentTakePhotoType == Page_Take_Photo_Type_qualification_certificate) {
				showTipsDialog();
				handleQualificationCertificatePhoto(picPath);
			}
		} else {
			ZHToastUtils.show("拍照失败");
		}
	}

	private void handleIdCardFrontPhoto(String picPath) {
		// A new view model is made per photo, typed for the ID front. Success needs an
		// IDCardInfoBean result; on failure the stored ID info and image are cleared. Either way
		// the number is recomputed, so a failed front photo falls back to the current
		// mEmploymentNo.
		DriverAuthenticateViewModel viewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Front);
		viewModel.driveAuthPictureOnline(picPath, new ZHDiscernPicResultListener() {
			@Override
			public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
				dismissTipsDialog();
				if(result.isSuccess() && result.getObject() != null && result.getObject() instanceof IDCardInfoBean){
					//更新UI
					mIDCardFrontInfo = (IDCardInfoBean) result.getObject();
					String urlPath = result.getImageUrl();
					updateIDCardFrontPic(urlPath);
				}else{
					mIDCardFrontInfo = null;
					updateIDCardFrontPic(null);
					ZHToastUtils.show(result.getMessage());
				}
				updateCertificateNo(mIDCardFrontInfo,mDriverLicenceInfo);
			}
		});
	}

	private void handleIdCardBackPhoto(String picPath) {
		// Only checks that recognition returned an IDCardInfoBean and shows the uploaded image;
		// data from the back is not kept and does not affect the number.
		DriverAuthenticateViewModel viewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_ID_Back);
		viewModel.driveAuthPictureOnline(picPath, new ZHDiscernPicResultListener() {
			@Override
			public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
				dismissTipsDialog();
				if(result.isSuccess() && result.getObject() != null && result.getObject() instanceof IDCardInfoBean){
					//更新UI
					String urlPath = result.getImageUrl();
					updateIDCardBackPic(urlPath);
				}else{
					updateIDCardBackPic(null);
					ZHToastUtils.show(result.getMessage());
				}
			}
		});
	}

	private void handleDriverLicensePhoto(String picPath) {
		// Updates mDriverLicenceInfo, recomputes the number, then recomputes mIsNeedEmploymentNo.
		// A failed recognition sets the flag to false, since checkNeedEmploymentNo returns false
		// for null.
		DriverAuthenticateViewModel viewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Driver_Licence);
		viewModel.driveAuthPictureOnline(picPath, new ZHDiscernPicResultListener() {
			@Override
			public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
				dismissTipsDialog();
				if(result.isSuccess() && result.getObject() != null && result.getObject() instanceof DriverLicenceInfoBean){
					//更新UI
					mDriverLicenceInfo = (DriverLicenceInfoBean) result.getObject();
					String urlPath = result.getImageUrl();
					updateDriverLicensePic(urlPath);
				}else{
					mDriverLicenceInfo = null;
					updateDriverLicensePic(null);
					ZHToastUtils.show(result.getMessage());
				}
				updateCertificateNo(mIDCardFrontInfo,mDriverLicenceInfo);
				mIsNeedEmploymentNo = checkNeedEmploymentNo(mDriverLicenceInfo);
			}
		});
	}

	private void handleDriverLicenseSidePagePhoto(String picPath) {
		// Accepts any successful result without checking the returned object's type, and only
		// shows the uploaded image.
		DriverAuthenticateViewModel viewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Driver_Licence_Side_Page);
		viewModel.driveAuthPictureOnline(picPath, new ZHDiscernPicResultListener() {
			@Override
			public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
				dismissTipsDialog();
				if(result.isSuccess()){
					//更新UI
					String urlPath = result.getImageUrl();
					updateDriverLicenseSidePagePic(urlPath);
				}else{
					updateDriverLicenseSidePagePic(null);
					ZHToastUtils.show(result.getMessage());
				}
			}
		});
	}

	private void handleQualificationCertificatePhoto(String picPath) {
		// On success the image URL becomes mEmploymentNoImageUrl, which submitAuthentication may
		// require. Failure clears it, so a certificate uploaded earlier no longer counts.
		DriverAuthenticateViewModel viewModel = new DriverAuthenticateViewModel(DriverAuthenticateViewModel.Discern_Type_Qualification_Certificate);
		viewModel.driveAuthPictureOnline(picPath, new ZHDiscernPicResultListener() {
			@Override
			public void onDiscernPicResult(@NonNull DiscernPicResultModel result) {
				dismissTipsDialog();
				if(result.isSuccess()){
					//更新UI
					String urlPath = result.getImageUrl();
					updateCertificatePic(urlPath);
					mEmploymentNoImageUrl = urlPath;
				}else{
					updateCertificatePic(null);
					mEmploymentNoImageUrl = null;
					ZHToastUtils.show(result.getMessage());
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard that the number input may have opened before the fragment leaves
		// the foreground.
		hideSoftInput();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CameraFileUtils.deletePicTmpFile(_mActivity);
	}
}
