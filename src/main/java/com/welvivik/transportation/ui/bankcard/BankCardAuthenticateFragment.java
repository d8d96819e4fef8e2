/*
 * Lets a logged-in driver whose identity is verified bind a bank card and register it. After the
 * enter animation it loads any existing card. The card number and bank name can come from a photo
 * read by BankCardAuthenticateViewModel, and the user picks the province and city in a dialog. It
 * then requests an SMS code and submits that code. Server replies arrive as ZHDriverBankCardEvent
 * on the main thread and are split by type: 1100 means the card was loaded, 1101 means the code
 * was sent and 1102 means registration was submitted. Every edit collects in mBankCardInfo, and
 * updateBankCardInfo redraws the views from it. Submission sends only the owner id and the typed
 * code, so the card details travel with the code request in sendMsgCode.
 */
package com.welvivik.transportation.ui.bankcard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHBankCardCityDialog;
import com.welvivik.transportation.event.ZHDriverBankCardEvent;
import com.welvivik.transportation.ui.photo.CameraFileUtils;
import com.welvivik.transportation.ui.platform.AgreementFragment;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.backcard.BackCardCityInfoBean;
import com.welvivik.transportation.utils.model.discern.BankCardInfoBean;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.user.AddDriverBankCardModel;
import com.welvivik.transportation.utils.model.user.MerchDriverRegisterModel;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;
import com.welvivik.transportation.view.mycenter.AuthenticateItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Serves as its own click listener, title bar listener and accessory listener, so onClick,
 * onTitleBarClicked and onAccessoryClicked receive every tap registered in initView.
 */
public class BankCardAuthenticateFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener,
        AuthenticateItemView.OnAuthenticateItemViewListener {
    private TitleBar titleBar;
    private AuthenticateItemView view_bank_card_state;
    private ZHRadiusImageView image_bank_card;
    private AuthenticateItemView view_bank_name;
    private AuthenticateItemView view_bank_card_No;
    private AuthenticateItemView view_bank_card_account_city;
    private Button btn_take_photo_bank_card;
    private EditText edt_input_msg;
    private Button btn_snd_msg;
    private LinearLayout btn_msg_del;
    private LinearLayout ll_agree;
    private CheckBox cb_agree;
    private TextView tv_agree;
    private RelativeLayout rel_agree;
    private Button btn_submit;

    /**
     * Non-null only while a countdown runs. It is created on a successful 1101 event and cleared
     * by verificationCodeCountTimerCancel, so the null check there keeps a second countdown from
     * starting.
     */
    private VerificationCodeCountTimer mVerificationCodeCountTimer;
    /**
     * The working copy of the card. It starts as an empty bean, is replaced outright by the server
     * bean on event 1100, and is then changed by card-number input, photo recognition and the city
     * dialog; sendMsgCode reads from it.
     */
    private BankCardEntityBean mBankCardInfo = new BankCardEntityBean();
    /**
     * Holds one dialog at a time; showTipsDialog dismisses the previous one before replacing this
     * reference.
     */
    private QMUITipDialog tipsDialog;
    //银行卡信息是否展开
    private boolean openState = true;
    /**
     * Mirrors the code field on every text change; while it is null or empty, the submit button
     * stays disabled.
     */
    private String mAuthCode;
    //银行卡账户状态是否为已认证
    private boolean mMerchRegisterStatus = false;

    public static BankCardAuthenticateFragment newInstance() {
        Bundle args = new Bundle();
        BankCardAuthenticateFragment fragment = new BankCardAuthenticateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the event bus in onCreate, so the replies handled by
        // ZHDriverBankCardEventReceive can arrive before the view exists.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card_authenticate, container, false);
        // initView must run first, because initData writes into the views that initView looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The load waits for the enter animation; its result comes back as event type 1100.
        requestUserBankCardInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops onTick and onFinish from touching the buttons of a
        // destroyed fragment; the temporary camera file is deleted as well.
        verificationCodeCountTimerCancel();
        CameraFileUtils.deletePicTmpFile(_mActivity);
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        view_bank_card_state = (AuthenticateItemView) view.findViewById(R.id.view_bank_card_state);
        view_bank_card_No = (AuthenticateItemView) view.findViewById(R.id.view_bank_card_id);
        view_bank_name = (AuthenticateItemView) view.findViewById(R.id.view_bank_name);
        view_bank_card_account_city = (AuthenticateItemView) view.findViewById(R.id.view_bank_card_account_city);
        image_bank_card = (ZHRadiusImageView) view.findViewById(R.id.image_bank_card);
        btn_take_photo_bank_card = (Button) view.findViewById(R.id.btn_take_photo_bank_card);
        edt_input_msg = (EditText) view.findViewById(R.id.edt_input_msg);
        btn_snd_msg = (Button) view.findViewById(R.id.btn_snd_msg);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_msg_del = (LinearLayout) view.findViewById(R.id.btn_msg_del);
        ll_agree = (LinearLayout) view.findViewById(R.id.ll_agree);
        rel_agree = (RelativeLayout) view.findViewById(R.id.rel_agree);
        cb_agree = (CheckBox) view.findViewById(R.id.cb_agree);
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        titleBar.setListener(this);
        btn_take_photo_bank_card.setOnClickListener(this);
        btn_snd_msg.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rel_agree.setOnClickListener(this);
        btn_msg_del.setOnClickListener(this);
        edt_input_msg.addTextChangedListener(editTextChange);

        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_bank_card_authenticate_title));

        view_bank_card_state.setTitle("银行卡状态");
        view_bank_card_state.setContentColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
        view_bank_card_state.setAccessoryHidden(false);
        view_bank_card_state.setContentLeft((int) ZHGlobalUtil.getResources().getDimension(R.dimen.zh_space_120));
        view_bank_card_state.setOnVehicleAuthenticateItemListener(this);

        view_bank_card_No.setTitle("银行卡号");
        view_bank_card_No.setEditInputEnable(true);

        view_bank_name.setTitle("银行名称");

        view_bank_card_account_city.setTitle("开户省市");
        view_bank_card_account_city.setAccessoryHidden(false);
        view_bank_card_account_city.setRequiredHidden(false);
        view_bank_card_account_city.setOnVehicleAuthenticateItemListener(this);

        SpannableString sp = new SpannableString("开户协议");
        // The span covers the whole label, so tapping anywhere on it opens the agreement.
        // LinkMovementMethod is what delivers span clicks, and the transparent highlight hides the
        // pressed background.
        sp.setSpan(new TermsTextViewSpan(1), 0, "开户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.setText(sp);
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(Color.TRANSPARENT);

        // The card details start expanded, and the state row's arrow icon is set to match.
        updateBankCardInfoOpenState(true);

        //输入银行卡号码
        view_bank_card_No.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String value) {
                // The typed number goes straight into the current bean. A later 1100 event
                // replaces the bean, and photo recognition overwrites the number.
                mBankCardInfo.setBankCardNo(value);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes the buttons registered in initView; any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_snd_msg://发验证码
                sendMsgCode();
                break;
            case R.id.btn_take_photo_bank_card://拍照
                takePhoto();
                break;
            case R.id.btn_submit://提交
                submitAuthentication();
                break;
            case R.id.btn_msg_del:
                // Clearing the field also fires the text watcher, which empties mAuthCode and
                // disables submit.
                edt_input_msg.setText("");
                btn_msg_del.setVisibility(View.GONE);
                break;
            case R.id.rel_agree:
                // The whole agreement row toggles the checkbox, not just the box itself.
                cb_agree.setChecked(!cb_agree.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View view, int clickedPosition) {
        // Only position 1 leaves the page; other positions do nothing here.
        if (clickedPosition == 1) {
            pop();
        }
    }

    @Override
    public void onAccessoryClicked(android.view.View view) {
        // The city row opens the picker, and the state row toggles whether the detail rows are
        // shown.
        if (view == view_bank_card_account_city) {
            showCityDialog();
        }
        if (view == view_bank_card_state) {
            openState = !openState;
            updateBankCardInfoOpenState(openState);
        }
    }

    private void initData() {
        // Passing null draws the "not submitted" state with input hints. Submit starts disabled
        // because mAuthCode is still null.
        updateBankCardInfo(null);//初始化
    }

    private void showTipsDialog(CharSequence hintMessage) {
        // Dismisses first so dialogs never stack. A null or empty message gives a plain loading
        // dialog; otherwise the message is shown.
        dismissDialog();
        if (ZHStringHelper.isNullOrEmpty(hintMessage)) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        } else {
            tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, hintMessage);
        }
        tipsDialog.show();
    }

    private void dismissDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private void requestUserBankCardInfo() {
        // When not logged in, nothing is requested and the page keeps the empty state drawn by
        // initData.
        if (ZHLoginManager.getInstance().isLogin()) {
            showTipsDialog("银行卡详情加载中...");
            ZHDriverManager.getInstance().queryDriverBankCardByOwnerId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHDriverBankCardEventReceive(ZHDriverBankCardEvent event) {
        // Card query reply: only a BankCardEntityBean payload is accepted. A failure just closes
        // the dialog, with no toast, and the current bean stays as it was.
        if (event.getType() == 1100) {
            dismissDialog();
            if (event.isSuccess()) {
                if (event.getObject() != null && (event.getObject() instanceof BankCardEntityBean)) {
                    mBankCardInfo = (BankCardEntityBean) event.getObject();
                    updateBankCardInfo(mBankCardInfo);
                }
            }
        }
        if (event.getType() == 1101) {
            dismissDialog();
            if (event.isSuccess()) {
                // Starts one 60-second countdown ticking each second; if a timer already exists,
                // it is reused and only the button is disabled. The server message is shown
                // whether or not the send succeeded.
                if (mVerificationCodeCountTimer == null) {
                    mVerificationCodeCountTimer = new VerificationCodeCountTimer(60000, 1000);
                    mVerificationCodeCountTimer.start();
                }
                btn_snd_msg.setEnabled(false);
            }
            ZHToastUtils.show(event.getMessage());
        }
        if (event.getType() == 1102) {
            dismissDialog();
            if (event.isSuccess()) {
                //当认证审核提交完毕后，需要重新调用用户认证信息接口，更新用户认证
                ZHDriverManager.getInstance().queryUserAuthInfo();
                pop();
            }
            ZHToastUtils.show(event.getMessage());
        }
    }

    /**
     * Status and submit state update first, even for null. For null only the hints change and
     * shown content stays. Otherwise each field overwrites its view only when it is non-empty, so
     * an empty value never clears what is shown.
     */
    private void updateBankCardInfo(BankCardEntityBean bankCardInfo) {
        updateBankCardAuthStatus(bankCardInfo);
        updateBtnSubmitStatus(bankCardInfo);
        if (bankCardInfo == null) {//表示未绑定银行卡
            view_bank_card_No.setEditInputHint("自动识别");
            view_bank_name.setEditInputHint("自动识别");
            view_bank_card_account_city.setEditInputHint("下拉选择");
            return;
        }
        String bankCardNo = bankCardInfo.getBankCardNo();
        if (!ZHStringHelper.isNullOrEmpty(bankCardNo)) {
            view_bank_card_No.setContent(bankCardNo);
        }
        String branchName = bankCardInfo.getBranchName();
        if (!ZHStringHelper.isNullOrEmpty(branchName)) {
            view_bank_name.setContent(branchName);
        }
        String branchProvince = bankCardInfo.getBranchProvince();
        String branchCity = bankCardInfo.getBranchCity();
        // Joins province and city, skipping a city equal to the text built so far: "广东省" plus
        // "深圳市" gives "广东省深圳市", while "北京市" plus "北京市" gives "北京市". With no province, the city
        // alone is shown.
        String branch = "";
        if (!ZHStringHelper.isNullOrEmpty(branchProvince)) {
            branch = branch + branchProvince;
        }
        if (!ZHStringHelper.isNullOrEmpty(branchCity) && !branchCity.equals(branch)) {
            branch = branch + branchCity;
        }
        if (!ZHStringHelper.isNullOrEmpty(branch)) {
            view_bank_card_account_city.setContent(branch);
        }

        String imageUrl = bankCardInfo.getBankUrl();

        // The URL is passed as is, whether it came from the server bean or from photo recognition.
        ZHGlideUtils.loadUrl(_mActivity, imageUrl, image_bank_card);//加载图片

    }

    /**
     * The flag is reset first so a previous verified status cannot linger. Status 3 locks the form
     * by hiding the city arrow and the photo button. Statuses 2, 3 and 4 have their own labels,
     * and every other value shows "未认证".
     */
    private void updateBankCardAuthStatus(BankCardEntityBean bankCardInfo) {
        mMerchRegisterStatus = false;
        if (bankCardInfo == null) {
            //未绑定银行卡
            view_bank_card_state.setContent("未提交");
            view_bank_card_account_city.setAccessoryHidden(false);
            btn_take_photo_bank_card.setVisibility(View.VISIBLE);
            return;
        }
        int status = bankCardInfo.getMerchRegisterStatus();
        if (status == 3) {
            mMerchRegisterStatus = true;
        }
        switch (status) {
            case 2:
                view_bank_card_state.setContent("待审核");
                break;
            case 3:
                view_bank_card_state.setContent("已认证");
                break;
            case 4:
                view_bank_card_state.setContent("审核失败");
                break;
            default:
                view_bank_card_state.setContent("未认证");
                break;
        }
        view_bank_card_account_city.setAccessoryHidden(mMerchRegisterStatus);
        btn_take_photo_bank_card.setVisibility(mMerchRegisterStatus ? View.GONE : View.VISIBLE);
    }


    /**
     * Submit is enabled only when a code is typed and the status is neither 2 nor 3. For example,
     * status 4 with code "123456" enables it, while status 2 with the same code keeps it disabled.
     */
    public void updateBtnSubmitStatus(BankCardEntityBean bankCardInfo) {
        if (bankCardInfo == null) {
            if (ZHStringHelper.isNullOrEmpty(mAuthCode)) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
            return;
        }
        //根据银行卡认证状态
        int status = bankCardInfo.getMerchRegisterStatus();
        if (status == 2 || status == 3) {
            //若银行卡认证状态为已认证和待审核状态时，则提交按钮不可用
            btn_submit.setEnabled(false);
        } else {
            if (ZHStringHelper.isNullOrEmpty(mAuthCode)) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        }
    }

    /**
     * 更新银行卡是否展开状态
     */
    private void updateBankCardInfoOpenState(boolean state) {
        // Stores the state so the state-row toggle can flip it. It then hides or shows the three
        // detail rows and swaps the arrow icon, if the row has an accessory image.
        openState = state;
        view_bank_card_No.setVisibility(openState ? View.VISIBLE : View.GONE);
        view_bank_name.setVisibility(openState ? View.VISIBLE : View.GONE);
        view_bank_card_account_city.setVisibility(openState ? View.VISIBLE : View.GONE);
        ImageView imageView = view_bank_card_state.getAccessory();
        if (imageView != null) {
            if (openState) {
                imageView.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_p));
            } else {
                imageView.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_n));
            }
        }
    }

    /**
     * Seconds are truncated, so 59400 ms shows as 59, and the value is put into the resource's
     * format string. Each tick also disables the button again.
     */
    private void updateBtnSendCode(long millisUntilFinished) {
        String format = ZHGlobalUtil.getString(R.string.txt_reg_code_time);
        String text = String.format(format, millisUntilFinished / 1000);
        btn_snd_msg.setText(text);
        btn_snd_msg.setEnabled(false);
    }

    /**
     * Stops the timer before restoring the label; the null check covers a call made before the
     * view exists.
     */
    private void resetBtnSendCode() {
        verificationCodeCountTimerCancel();
        if (btn_snd_msg != null) {
            btn_snd_msg.setText(ZHGlobalUtil.getString(R.string.txt_reg_send_msg));
            btn_snd_msg.setEnabled(true);
        }
    }

    //重置验证码计时器
    private void verificationCodeCountTimerCancel() {
        // Setting the field to null lets the next successful 1101 event create a fresh timer.
        if (mVerificationCodeCountTimer != null) {
            mVerificationCodeCountTimer.cancel();
            mVerificationCodeCountTimer = null;
        }
    }

    @Override
    public void onCameraPageResult(String picFilePath) {
        super.onCameraPageResult(picFilePath);
        // Only a file that exists starts recognition; a loading dialog stays up until the
        // callback.
        if (ZHFileUtils.isFileExists(picFilePath)) {
            showTipsDialog(null);
            handleBankCardPhoto(picFilePath);
        }
    }

    /**
     * 识别拍摄的图片
     */
    private void handleBankCardPhoto(String picFilePath) {
        // On success, copies the number, bank name and image URL into the bean and redraws,
        // keeping the chosen province and city. On failure, shows the server message, or a default
        // text when that is empty.
        BankCardAuthenticateViewModel model = new BankCardAuthenticateViewModel();
        model.discernBankCardPicture(picFilePath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel discernPic) {
                dismissDialog();
                if (discernPic.isSuccess() && discernPic.getObject() != null && (discernPic.getObject() instanceof BankCardInfoBean)) {
                    BankCardInfoBean bankCardInfoBean = (BankCardInfoBean) discernPic.getObject();
                    // Creates a bean if none exists, so the setters below have an object to write
                    // to.
                    if (mBankCardInfo == null) {
                        mBankCardInfo = new BankCardEntityBean();
                    }
                    mBankCardInfo.setBankCardNo(bankCardInfoBean.getBankCardNo());
                    mBankCardInfo.setBranchName(bankCardInfoBean.getBankName());
                    mBankCardInfo.setBankUrl(bankCardInfoBean.getImageUrl());
                    updateBankCardInfo(mBankCardInfo);
                } else {
                    if (ZHStringHelper.isNullOrEmpty(discernPic.getMessage())) {
                        ZHToastUtils.show("识别失败，请重试");
                    } else {
                        ZHToastUtils.show(discernPic.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 显示城市选择dialog
     */
    private void showCityDialog() {
        // A verified card cannot change its city. This guard holds even though the arrow is
        // already hidden in that state.
        if (mMerchRegisterStatus) {
            //银行卡账户状态为已认证，则不能修改开户省市信息
            return;
        }
        ZHBankCardCityDialog dialog = new ZHBankCardCityDialog(_mActivity);
        dialog.setTitle("请选择开户地");
        dialog.setSelectedListener(new ZHBankCardCityDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(BackCardCityInfoBean parent, BackCardCityInfoBean child) {
                //选择开户省市
                if (parent != null) { //省
                    String provinceName = parent.getName();
                    String provinceCode = parent.getCityCode();
                    if (!ZHStringHelper.isNullOrEmpty(provinceName)) {
                        mBankCardInfo.setBranchProvince(provinceName);
                    }
                    if (!ZHStringHelper.isNullOrEmpty(provinceCode)) {
                        mBankCardInfo.setBranchProvinceCode(ZHStringHelper.addZeroForString(provinceCode, 6));
                    }
                }
                if (child != null) { //市
                    String cityName = child.getName();
                    String cityCode = child.getCityCode();
                    if (!ZHStringHelper.isNullOrEmpty(cityName)) {
                        mBankCardInfo.setBranchCity(cityName);
                    }
                    if (!ZHStringHelper.isNullOrEmpty(cityCode)) {
                        mBankCardInfo.setBranchCityCode(ZHStringHelper.addZeroForString(cityCode, 6));
                    }
                }
                updateBankCardInfo(mBankCardInfo);
            }
        });
        dialog.show();
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        // An unverified user gets a centred toast and the camera is never opened.
        if (!checkUserAuthIdentifyPass()) {
            return;
        }
        checkCameraPermissions();
    }

    /**
     * 请求拍照权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            startCameraPage(2);
        } else {
            requestCameraPermissions();//请求相机权限
        }
    }

    /**
     * 发送验证码
     */
    private void sendMsgCode() {
        // Creates a bean if none exists, because the parameter check below reads from it.
        if (mBankCardInfo == null) {
            mBankCardInfo = new BankCardEntityBean();
        }
        // The order is identity check, then field check, then dialog; a failed check shows its
        // toast and sends nothing.
        if (!checkUserAuthIdentifyPass()) {
            return;
        }
        if (!checkParametersForSendCode()) {
            return;
        }
        showTipsDialog(null);
        AddDriverBankCardModel model = new AddDriverBankCardModel();
        if (mBankCardInfo != null) {
            model.setBankCardNo(mBankCardInfo.getBankCardNo());
            model.setBranchCity(mBankCardInfo.getBranchCity());
            model.setBranchCityCode(mBankCardInfo.getBranchCityCode());
            model.setBranchProvince(mBankCardInfo.getBranchProvince());
            model.setBranchProvinceCode(mBankCardInfo.getBranchProvinceCode());
            model.setBranchName(mBankCardInfo.getBranchName());
            model.setBankUrl(mBankCardInfo.getBankUrl());
        }
        String userId = ZHLoginManager.getInstance().getUserId();
        String platformId = ZHLoginManager.getInstance().getPlatformId();
        model.setAccountType("01");
        model.setOwnerId(userId);
        model.setPlatformId(platformId);
        // The reply arrives as event 1101, which starts the countdown on success.
        ZHDriverManager.getInstance().sendCodeForBankCard(model);
    }

    /**
     * 提交信息
     */
    private void submitAuthentication() {
        if (!checkUserAuthIdentifyPass()) {
            return;
        }
        if (!checkParametersForSubmit()) {
            return;
        }
        showTipsDialog(null);
        // Only the owner id and the SMS code are sent; the reply arrives as event 1102.
        MerchDriverRegisterModel model = new MerchDriverRegisterModel();
        model.setOwnerId(ZHLoginManager.getInstance().getUserId());
        model.setAuthCode(mAuthCode);
        ZHDriverManager.getInstance().merchDriverRegister(model);
    }

    /**
     * 判断用户是否认证成功
     */
    private boolean checkUserAuthIdentifyPass() {
        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return false;
        }
        return true;
    }

    /**
     * 提交商户认证之前判断必要输入的参数是否完整
     */
    private boolean checkParametersForSubmit() {
        // The checks run in order and the first failure chooses the toast. For example, a filled
        // number and bank name with no city gives "请选择开户地！". After these come the code check and
        // then the agreement checkbox.
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBankCardNo()) ||
                ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchName())) {
            ZHToastUtils.show("请填写完整的资料");
            return false;
        }
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchCity()) ||
                ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchProvince())) {
            ZHToastUtils.show("请选择开户地！");
            return false;
        }
        if (ZHStringHelper.isNullOrEmpty(mAuthCode)) {
            ZHToastUtils.show("请输入验证码！");
            return false;
        }
        if (!cb_agree.isChecked()) {
            ZHToastUtils.show("请同意开户协议！");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码之前判断输入的参数是否完整
     */
    private boolean checkParametersForSendCode() {
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBankCardNo()) ||
                ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchName())) {
            ZHToastUtils.show("请填写完整的资料");
            return false;
        }
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchCity()) ||
                ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchProvince())) {
            ZHToastUtils.show("请选择开户地！");
            return false;
        }
        return true;
    }

    /**
     * 输入框监听
     */
    private TextWatcher editTextChange = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; the delete button is visible exactly while the field
            // holds text.
            if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                btn_msg_del.setVisibility(View.VISIBLE);
            } else {
                btn_msg_del.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including clearing with the delete button, updates the code and
            // re-evaluates submit against the current bean's status.
            mAuthCode = s.toString();
            updateBtnSubmitStatus(mBankCardInfo);
        }
    };

    /**
     * 验证码计时器
     */
    public class VerificationCodeCountTimer extends CountDownTimer {

        /**
         * Built with 60000 ms in total and a 1000 ms interval when a send succeeds.
         */
        public VerificationCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer calls back on the thread that created it, here the main thread of the
            // event subscriber, so touching views is allowed.
            updateBtnSendCode(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the timer is released and the send button is enabled again.
            resetBtnSendCode();
        }
    }

    /**
     * Styles the agreement label and opens the agreement page on tap.
     */
    public class TermsTextViewSpan extends ClickableSpan {

        private int index;

        /**
         * 构造函数
         *
         * @param index index参数用于区分点击了哪里
         */
        public TermsTextViewSpan(int index) {
            super();
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 改变颜色、去掉下划线
            super.updateDrawState(ds);
            // Uses the same blue as the status text and removes the default underline.
            ds.setColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            //点击跳转开户协议
            ZHServicePlatformManager.getInstance().setRequestAgreementType(ZHServicePlatformManager.AGREEMENT_TYPE_ACCOUNT_OPEN);
            AgreementFragment fragment = AgreementFragment.newInstance();
            start(fragment);
        }
    }
}
