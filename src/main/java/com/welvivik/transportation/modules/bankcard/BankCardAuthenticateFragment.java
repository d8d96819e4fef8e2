/*
 * Lets a driver fill in a bank card for one platform, get an SMS code for it and submit the card
 * for registration. The platform bean comes from the fragment arguments. The shared mBankCardInfo
 * bean is filled by the server query, the card-photo recognition result, the two text inputs and
 * the city dialog, and the screen redraws from it through updateBankCardInfo. Requests go out
 * through ZHDriverManager, and their results return as ZHDriverBankCardEvent on the main thread,
 * handled by event type. Asking for a code needs a card number, bank name, province and city.
 * Submitting also needs a non-empty code and the agreement checkbox ticked.
 */
package com.welvivik.transportation.modules.bankcard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHBankCardCityDialog;
import com.welvivik.transportation.event.ZHDriverBankCardEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.model.discern.BankCardInfoBean;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.modules.bankcard.model.BankCardCityInfoBean;
import com.welvivik.transportation.modules.bankcard.model.PlatformInfoBean;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.photo.CameraFileUtils;
import com.welvivik.transportation.modules.platform.AgreementFragment;
import com.welvivik.transportation.modules.vehicle.model.AddDriverBankCardModel;
import com.welvivik.transportation.modules.vehicle.model.MerchDriverRegisterModel;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * The fragment is its own listener for button clicks, the title bar, and the accessory taps on the
 * status row and the city row.
 */
public class BankCardAuthenticateFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener,
        AuthenticateItemView.OnAuthenticateItemViewListener {

    private TitleBar titleBar;
    private AuthenticateItemView view_bank_card_state;
    private AuthenticateItemView view_bank_card_platform;          //平台
    private AuthenticateItemView view_bank_card_No;  //银行卡号
    private AuthenticateItemView view_bank_name;        //银行名称
    private AuthenticateItemView view_bank_card_account_city;     //开户省市
    private ZHRadiusImageView image_bank_card;
    private Button btn_take_photo_bank_card;

    private EditText edt_input_msg;
    private Button btn_snd_msg;
    private Button btn_submit;
    private LinearLayout btn_msg_del;
    private LinearLayout ll_agree;
    private RelativeLayout rel_agree;
    private CheckBox cb_agree;
    private TextView tv_agree;

    /**
     * Starts as an empty bean so the input listeners and the city dialog have something to write
     * into before the query returns. A successful query replaces the whole object, so values held
     * only in the earlier bean are no longer in this field.
     */
    private BankCardEntityBean mBankCardInfo = new BankCardEntityBean();
    /**
     * True while the platform, card number, bank name and city rows are shown. Each accessory tap
     * on the status row flips it.
     */
    private boolean openState = true;
    /**
     * Read from the arguments in onCreate. initView calls getPlatformName on it without a null
     * check, so newInstance needs a non-null bean.
     */
    private PlatformInfoBean mCurPlatformInfo;
    private QMUITipDialog tipsDialog;
    /**
     * Non-null only while a countdown runs. verificationCodeCountTimerCancel cancels it and sets
     * it back to null.
     */
    private VerificationCodeCountTimer mVerificationCodeCountTimer;
    /**
     * Argument key: newInstance writes the platform bean under it and onCreate reads the bean
     * back.
     */
    private static String KEY_PLATFORM_ID = "KEY_PLATFORM_INFO";
    /**
     * Mirrors the code input field on every text change. Stays null until the user first edits
     * that field.
     */
    private String mAuthCode;

    public static BankCardAuthenticateFragment newInstance(PlatformInfoBean bean) {
        final Bundle bundle = new Bundle();
        BankCardAuthenticateFragment fragment = new BankCardAuthenticateFragment();
        bundle.putSerializable(KEY_PLATFORM_ID, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any request is sent, so the responses can reach
        // ZHDriverBankCardEventReceive.
        EventBusRegister();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurPlatformInfo = (PlatformInfoBean) bundle.getSerializable(KEY_PLATFORM_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card_authenticate, container, false);
        // initView must come before initData, because initData writes hints and status text into
        // the views found here.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The bank card query starts only after the enter animation ends. Its result comes back
        // through the QUERY_DRIVE_BANKCARD_INFO event.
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
        // Cancels the countdown so onTick no longer updates the send button once the fragment is
        // destroyed. Then it deletes the temporary camera picture.
        verificationCodeCountTimerCancel();
        CameraFileUtils.deletePicTmpFile(_mActivity);
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);

        view_bank_card_state = view.findViewById(R.id.view_bank_card_state);  //认证状态
        view_bank_card_platform = view.findViewById(R.id.view_bank_card_platform);  //平台
        view_bank_card_No = view.findViewById(R.id.view_bank_card_id);    //银行卡号
        view_bank_name = view.findViewById(R.id.view_bank_name);                      //银行名称
        view_bank_card_account_city = view.findViewById(R.id.view_bank_card_account_city);  //开户省市
        image_bank_card = view.findViewById(R.id.image_bank_card);
        btn_take_photo_bank_card = view.findViewById(R.id.btn_take_photo_bank_card);

        edt_input_msg = view.findViewById(R.id.edt_input_msg);
        btn_snd_msg = view.findViewById(R.id.btn_snd_msg);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_msg_del = view.findViewById(R.id.btn_msg_del);
        ll_agree = view.findViewById(R.id.ll_agree);
        rel_agree = view.findViewById(R.id.rel_agree);
        cb_agree = view.findViewById(R.id.cb_agree);
        tv_agree = view.findViewById(R.id.tv_agree);

        titleBar.setListener(this);
        btn_take_photo_bank_card.setOnClickListener(this);
        btn_snd_msg.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ll_agree.setOnClickListener(this);
        rel_agree.setOnClickListener(this);
        btn_msg_del.setOnClickListener(this);

        // This watcher keeps mAuthCode, the delete icon and the submit button in step with the
        // code field.
        edt_input_msg.addTextChangedListener(editTextChange);

        titleBar.setTitleBarStyle(0);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_bank_card_authenticate_title));

        view_bank_card_state.setContentColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
        view_bank_card_state.setAccessoryHidden(false);
        view_bank_card_state.setContentLeft((int) ZHGlobalUtil.getResources().getDimension(R.dimen.zh_dp_120));
        view_bank_card_state.setOnVehicleAuthenticateItemListener(this);

        // Dereferences mCurPlatformInfo directly; it comes from the arguments read in onCreate.
        view_bank_card_platform.setContent(mCurPlatformInfo.getPlatformName());

        view_bank_card_No.setEditInputEnable(true);

        view_bank_name.setEditInputEnable(true);

        view_bank_card_account_city.setAccessoryHidden(false);
        view_bank_card_account_city.setRequiredHidden(false);
        view_bank_card_account_city.setOnVehicleAuthenticateItemListener(this);

        SpannableString spannableString = new SpannableString("开户协议");
        // The span covers characters 0 to 4, which is the whole four-character agreement label, so
        // tapping any part of it opens the agreement.
        spannableString.setSpan(new TermsTextViewSpan(1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.setText(spannableString);
        // ClickableSpan gets clicks only when LinkMovementMethod is set. The transparent highlight
        // removes the tint shown on tap.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(Color.TRANSPARENT);

        // The detail rows start expanded, matching the initial openState of true.
        updateBankCardInfoOpenState(true);

        // Typed values are copied into mBankCardInfo as they change, so the parameter checks and
        // sendMsgCode read what is on screen.
        view_bank_card_No.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String content) {
                mBankCardInfo.setBankCardNo(content);
            }
        });
        view_bank_name.setOnAuthenticateItemViewInputListener(new AuthenticateItemView.OnAuthenticateItemViewInputListener() {
            @Override
            public void onInput(String content) {
                mBankCardInfo.setBranchName(content);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo_bank_card:
                takePhoto();
                break;
            case R.id.btn_snd_msg:
                //发送短信接口
                sendMsgCode();
                break;
            case R.id.btn_submit:
                //提交认证
                submitAuthentication();
                break;
            case R.id.btn_msg_del:
                // Clearing the text also fires the watcher, which sets mAuthCode to an empty
                // string and disables the submit button.
                edt_input_msg.setText("");
                btn_msg_del.setVisibility(View.GONE);
                break;
            case R.id.ll_agree:
            case R.id.rel_agree:
                // Taps on the row and the layout around it toggle the checkbox by hand. The submit
                // button state is then recomputed, because it depends on the checkbox.
                cb_agree.setChecked(!cb_agree.isChecked());
                updateBtnSubmitStatus();
                break;
        }
    }


    @Override
    public void onTitleBarClicked(View view, int index) {
        // Only title bar index 1 closes this fragment.
        if (index == 1) {
            pop();
        }
    }

    @Override
    public void onAccessoryClicked(View view) {
        // The two checks are independent ifs, but a view can match at most one of the two rows.
        if (view == view_bank_card_account_city) {
            showCityDialog();
        }
        if (view == view_bank_card_state) {
            openState = !openState;
            updateBankCardInfoOpenState(openState);
        }
    }


    private void initData() {
        // Passing null shows the input hints and the "未提交" status until the server query returns.
        updateBankCardInfo(null);
    }

    private void showTipsDialog(CharSequence message) {
        // Any earlier dialog is dismissed first, because only one is tracked in tipsDialog. An
        // empty or null message shows a plain loading dialog instead of a text one.
        dismissDialog();
        if (ZHStringHelper.isNullOrEmpty(message)) {
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        } else {
            tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        }
        tipsDialog.show();
    }

    private void dismissDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private void requestUserBankCardInfo() {
        // Nothing is sent, and no dialog appears, when the user is not logged in or no platform
        // was passed in.
        if (ZHLoginManager.getInstance().isLogin() && mCurPlatformInfo != null) {
            showTipsDialog("银行卡详情加载中...");
            ZHDriverManager.getInstance().queryDriverBankCardByOwnerId(mCurPlatformInfo.getPlatformId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHDriverBankCardEventReceive(ZHDriverBankCardEvent event) {

        // Each of the three response types dismisses the dialog opened by its matching request.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_DRIVE_BANKCARD_INFO) {
            dismissDialog();
            // The bean is replaced only on success with a BankCardEntityBean payload. Otherwise
            // the current bean and screen stay as they are, and no message is shown.
            if (event.isSuccess() && event.getObject() != null && event.getObject() instanceof BankCardEntityBean) {
                mBankCardInfo = (BankCardEntityBean) event.getObject();
                updateBankCardInfo(mBankCardInfo);
            }
        }

        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SEND_CODE) {
            dismissDialog();
            if (event.isSuccess()) {
                // A countdown is created only when none is running, so a second successful send
                // does not restart it. The button stays disabled either way.
                if (mVerificationCodeCountTimer == null) {
                    mVerificationCodeCountTimer = new VerificationCodeCountTimer(60 * 1000, 1000);
                    mVerificationCodeCountTimer.start();
                }
                btn_snd_msg.setEnabled(false);
            }
            // The server message is shown for both success and failure.
            ZHToastUtils.show(event.getMessage());
        }

        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_BANKCARD_INFO_SUBMIT_AUTH) {
            dismissDialog();
            if (event.isSuccess()) {
                // On success the user's auth info is queried again, then the screen closes.
                ZHDriverManager.getInstance().queryUserAuthInfo();
                pop();
            }
            ZHToastUtils.show(event.getMessage());
        }
    }

    private void updateBankCardInfo(BankCardEntityBean bankCardInfo) {
        updateBankCardAuthStatus(bankCardInfo);
        updateBtnSubmitStatus();

        // With no data, only the hints are set. The status row was already updated above.
        if (bankCardInfo == null) {
            view_bank_card_No.setEditInputHint("自动识别");
            view_bank_name.setEditInputHint("自动识别");
            view_bank_card_account_city.setEditInputHint("下拉选择");
            return;
        }
        String bankCardNo = bankCardInfo.getBankCardNo();
        // Empty fields do not overwrite the view, so text already shown in a row stays there.
        if (!ZHStringHelper.isNullOrEmpty(bankCardNo)) {
            view_bank_card_No.setContent(bankCardNo);
        }

        String bankName = bankCardInfo.getBranchName();
        if (!ZHStringHelper.isNullOrEmpty(bankName)) {
            view_bank_name.setContent(bankName);
        }

        // This joins the province and the city, and drops the city when it equals the province.
        // For example, 广东省 and 广州市 give 广东省广州市, while 北京市 and 北京市 give just 北京市. An empty province
        // with city X gives X.
        String city = "";
        String province = bankCardInfo.getBranchProvince();
        String city_ = bankCardInfo.getBranchCity();
        if (!ZHStringHelper.isNullOrEmpty(province)) {
            city += province;
        }
        if (!ZHStringHelper.isNullOrEmpty(city_) && !city_.equals(city)) {
            city += city_;
        }
        if (!ZHStringHelper.isNullOrEmpty(city)) {
            view_bank_card_account_city.setContent(city);
        }

        String bankUrl = bankCardInfo.getBankUrl();
        ZHGlideUtils.loadUrl(_mActivity, bankUrl, image_bank_card);
    }

    private void updateBankCardAuthStatus(BankCardEntityBean bankCardInfo) {
        // With no data, the status reads "未提交" and both the city accessory and the photo button
        // are shown. The branches for a non-null bean do not change these two views.
        if (bankCardInfo == null) {
            view_bank_card_state.setContent("未提交");
            view_bank_card_account_city.setAccessoryHidden(false);
            btn_take_photo_bank_card.setVisibility(View.VISIBLE);
            return;
        }
        // Register status 2 is pending, 3 is verified and 4 is failed. Any other value shows
        // "未认证".
        switch (bankCardInfo.getMerchRegisterStatus()) {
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

    }

    /**
     * The button is enabled only when the code is non-empty and the box is ticked. The card and
     * city fields are checked only on click, in checkParametersForSubmit.
     */
    public void updateBtnSubmitStatus() {
        boolean code = ZHStringHelper.isNullOrEmpty(mAuthCode);
        boolean agree = cb_agree.isChecked();
        btn_submit.setEnabled(!code && agree);
    }

    /**
     * Only the four detail rows collapse. The card image and the photo button keep their
     * visibility.
     */
    private void updateBankCardInfoOpenState(boolean open) {
        openState = open;
        view_bank_card_platform.setVisibility(open ? View.VISIBLE : View.GONE);
        view_bank_card_No.setVisibility(open ? View.VISIBLE : View.GONE);
        view_bank_name.setVisibility(open ? View.VISIBLE : View.GONE);
        view_bank_card_account_city.setVisibility(open ? View.VISIBLE : View.GONE);

        // The accessory icon switches between its two drawables to show whether the rows are
        // expanded.
        ImageView accessory = view_bank_card_state.getAccessory();
        if (accessory != null) {
            if (open) {
                accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_p));
            } else {
                accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_n));
            }
        }
    }

    private void updateBtnSendCode(long time) {
        // Milliseconds are turned into whole seconds by integer division, which truncates. For
        // example, 59,870 ms shows as 59.
        String sendCode = String.format(ZHGlobalUtil.getString(R.string.txt_reg_code_time), time / 1000);
        btn_snd_msg.setText(sendCode);
        btn_snd_msg.setEnabled(false);
    }

    private void resetBtnSendCode() {
        // Cancelling here also clears the timer field, so the next successful send creates a new
        // countdown.
        verificationCodeCountTimerCancel();
        // The null check guards against the button not having been found yet.
        if (btn_snd_msg != null) {
            btn_snd_msg.setText(ZHGlobalUtil.getString(R.string.txt_reg_send_msg));
            btn_snd_msg.setEnabled(true);
        }
    }

    private void verificationCodeCountTimerCancel() {
        if (mVerificationCodeCountTimer != null) {
            mVerificationCodeCountTimer.cancel();
            mVerificationCodeCountTimer = null;
        }
    }


    @Override
    public void onCameraPageResult(String capturePath) {
        super.onCameraPageResult(capturePath);
        // Only an existing capture file starts the loading dialog and the recognition. Otherwise
        // the result is ignored.
        if (ZHFileUtils.isFileExists(capturePath)) {
            showTipsDialog(null);
            handleBankCardPhoto(capturePath);
        }
    }

    private void handleBankCardPhoto(String photoPath) {
        // A new view model is created for each photo, and its callback closes the loading dialog
        // before handling the result.
        new BankCardAuthenticateViewModel().discernBankCardPicture(photoPath, new ZHDiscernPicResultListener() {
            @Override
            public void onDiscernPicResult(@NonNull DiscernPicResultModel resultModel) {
                dismissDialog();
                if (resultModel.isSuccess() && resultModel.getObject() != null && resultModel.getObject() instanceof BankCardInfoBean) {
                    BankCardInfoBean bankCardInfoBean = (BankCardInfoBean) resultModel.getObject();
                    if (mBankCardInfo == null) {
                        mBankCardInfo = new BankCardEntityBean();
                    }
                    // Recognition overwrites the card number, bank name and image URL. Any
                    // province and city already chosen are kept.
                    mBankCardInfo.setBankCardNo(bankCardInfoBean.getBankCardNo());
                    mBankCardInfo.setBranchName(bankCardInfoBean.getBankName());
                    mBankCardInfo.setBankUrl(bankCardInfoBean.getImageUrl());
                    updateBankCardInfo(mBankCardInfo);
                } else {
                    // Falls back to a fixed retry message when the result carries no message.
                    if (ZHStringHelper.isNullOrEmpty(resultModel.getMessage())) {
                        ZHToastUtils.show("识别失败，请重试");
                    } else {
                        ZHToastUtils.show(resultModel.getMessage());
                    }
                }
            }
        });
    }

    private void showCityDialog() {
        ZHBankCardCityDialog cpd = new ZHBankCardCityDialog(_mActivity);
        cpd.setTitle("请选择开户地");
        cpd.setSelectedListener(new ZHBankCardCityDialog.OnVehicleParameterDialogListener() {
            @Override
            public void onSelected(BankCardCityInfoBean provinceBean, BankCardCityInfoBean cityBean) {

                // A null bean or an empty name or code leaves the matching earlier value in
                // mBankCardInfo unchanged.
                if (provinceBean != null) {
                    String province = provinceBean.getName();
                    String provinceCode = provinceBean.getCityCode();
                    if (!ZHStringHelper.isNullOrEmpty(province)) {
                        mBankCardInfo.setBranchProvince(province);
                    }
                    if (!ZHStringHelper.isNullOrEmpty(provinceCode)) {
                        // Province and city codes are normalised to length 6 with addZeroForString
                        // before they are stored.
                        mBankCardInfo.setBranchProvinceCode(ZHStringHelper.addZeroForString(provinceCode, 6));
                    }
                }

                if (cityBean != null) {
                    String city = cityBean.getName();
                    String cityCode = cityBean.getCityCode();
                    if (!ZHStringHelper.isNullOrEmpty(city)) {
                        mBankCardInfo.setBranchCity(city);
                    }
                    if (!ZHStringHelper.isNullOrEmpty(cityCode)) {
                        mBankCardInfo.setBranchCityCode(ZHStringHelper.addZeroForString(cityCode, 6));
                    }
                }
                // Redraws the city row with the combined province and city text.
                updateBankCardInfo(mBankCardInfo);
            }
        });
        cpd.show();
    }

    private void takePhoto() {
        checkCameraPermissions();
    }

    /**
     * EasyPermissions calls this again once the permission for request code 1 is granted. A second
     * tap therefore goes straight to the camera.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            startCameraPage(2);
        } else {
            requestCameraPermissions();
        }
    }

    private void sendMsgCode() {
        // Makes sure there is a bean before the parameter check reads its getters.
        if (mBankCardInfo == null) {
            mBankCardInfo = new BankCardEntityBean();
        }
        // On failure the check has already shown a toast, so the request is simply dropped.
        boolean res = checkParametersForSendCode();
        if (!res) {
            return;
        }
        // The loading dialog is dismissed when the SEND_CODE event arrives.
        showTipsDialog(null);
        AddDriverBankCardModel driverBankCardModel = new AddDriverBankCardModel();
        if (mBankCardInfo != null) {
            driverBankCardModel.setBankCardNo(mBankCardInfo.getBankCardNo());
            driverBankCardModel.setBranchCity(mBankCardInfo.getBranchCity());
            driverBankCardModel.setBranchCityCode(mBankCardInfo.getBranchCityCode());
            driverBankCardModel.setBranchProvince(mBankCardInfo.getBranchProvince());
            driverBankCardModel.setBranchProvinceCode(mBankCardInfo.getBranchProvinceCode());
            driverBankCardModel.setBranchName(mBankCardInfo.getBranchName());
            driverBankCardModel.setBankUrl(mBankCardInfo.getBankUrl());
        }
        // The owner id comes from the logged-in user; nothing here checks that the user is logged
        // in.
        String ownerId = ZHLoginManager.getInstance().getUserId();

        driverBankCardModel.setAccountType("01");
        driverBankCardModel.setOwnerId(ownerId);
        if (mCurPlatformInfo != null) {
            driverBankCardModel.setPlatformId(mCurPlatformInfo.getPlatformId());
        }
        // The response arrives as ZH_MESSAGE_TYPE_BANKCARD_INFO_SEND_CODE and starts the countdown
        // on success.
        ZHDriverManager.getInstance().sendCodeForBankCard(driverBankCardModel);
    }

    private void submitAuthentication() {
        // The checks are repeated on click even though the button's enabled state already covers
        // the code and the agreement, because the card and city fields are not part of that state.
        boolean res = checkParametersForSubmit();
        if (!res) {
            return;
        }
        showTipsDialog(null);
        // The card details travel with the code request in sendMsgCode. This request carries only
        // the owner id, the code and the platform.
        MerchDriverRegisterModel merchDriverRegisterModel = new MerchDriverRegisterModel();
        String ownerId = ZHLoginManager.getInstance().getUserId();
        merchDriverRegisterModel.setOwnerId(ownerId);
        merchDriverRegisterModel.setAuthCode(mAuthCode);
        if (mCurPlatformInfo != null) {
            merchDriverRegisterModel.setPlatformId(mCurPlatformInfo.getPlatformId());
        }
        // The response arrives as ZH_MESSAGE_TYPE_BANKCARD_INFO_SUBMIT_AUTH, which closes the
        // screen on success.
        ZHDriverManager.getInstance().merchDriverRegister(merchDriverRegisterModel);
    }

    private boolean checkParametersForSubmit() {
        // The checks run in a fixed order; the first one that fails shows its toast and returns
        // false.
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBankCardNo())
                || ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchName())) {
            ZHToastUtils.show("请填写完整的资料");
            return false;
        }
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchCity())
                || ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchProvince())) {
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

    private boolean checkParametersForSendCode() {

        // These are the same first two checks as the submit path, without the code and agreement
        // checks.
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBankCardNo())
                || ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchName())) {
            ZHToastUtils.show("请填写完整的资料");
            return false;
        }
        if (ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchCity())
                || ZHStringHelper.isNullOrEmpty(mBankCardInfo.getBranchProvince())) {
            ZHToastUtils.show("请选择开户地！");
            return false;
        }

        return true;
    }


    private TextWatcher editTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the delete icon only while the field has text.
            if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                btn_msg_del.setVisibility(View.VISIBLE);
            } else {
                btn_msg_del.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Runs on every edit, including the clear done by the delete icon, so mAuthCode never
            // falls behind the field.
            mAuthCode = content;
            updateBtnSubmitStatus();
        }
    };


    /**
     * This is an inner class, so its callbacks can call the fragment's button update methods
     * directly.
     */
    public class VerificationCodeCountTimer extends CountDownTimer {

        public VerificationCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called once per second with the time left, which keeps the send button disabled and
            // shows the seconds.
            updateBtnSendCode(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Resetting also cancels and clears mVerificationCodeCountTimer, then enables the send
            // button again.
            resetBtnSendCode();
        }
    }

    /**
     * 开户协议文字的样式与点击事件
     */
    public class TermsTextViewSpan extends ClickableSpan {

        private int index;

        public TermsTextViewSpan(int index) {
            super();
            this.index = index;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The link uses the same blue as the status row text, with no underline.
            ds.setColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            // Opens the account-opening agreement page on top of this fragment.
            AgreementFragment agreementFragment = AgreementFragment.newInstance(AgreementFragment.AGREEMENT_TYPE_ACCOUNT_OPEN);
            start(agreementFragment);
        }
    }


}
