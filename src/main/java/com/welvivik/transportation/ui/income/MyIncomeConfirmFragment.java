/*
 * Runs the withdrawal confirmation step: it shows the name, card number and amount held in
 * ZHMyIncomeManager's cached apply-cash info, lets the user request an SMS code and then submits
 * the withdrawal with that code. Requests go out through the ZHMyIncomeManager singleton, and
 * results come back as ZHIncomeEvent on the main thread: type 5004 for the code request and 5005
 * for the submission. Each request first opens the tracked loading dialog, and any income event
 * that arrives closes it. A successful code request starts a five-minute countdown that keeps the
 * send button disabled until it ends.
 */
package com.welvivik.transportation.ui.income;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.utils.Manager.ZHMyIncomeManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.Income.ApplyCashOurInfo;
import com.welvivik.transportation.utils.model.Income.DriverApplySubmitRequestModel;
import com.welvivik.transportation.utils.model.Income.DriverCashOurMenuBean;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeConfirmFragment extends ZHBaseFragment implements View.OnClickListener {
    private String TAG = "MyIncomeConfirmFragment";
    private TitleBar titleBar;
    private Button btn_snd_msg, btn_get_cash;
    private TextView tv_name, tv_number, tv_cash;
    private EditText edt_input_msg;
    private LinearLayout btn_msg_del;
    /**
     * Non-null only while a countdown runs. It is created on a successful 5004 event and cleared
     * by refreshBtnCode or onDestroy.
     */
    private CodeCountTimer codeCountTimer;
    /**
     * The loading dialog currently shown, if any. Each showLoadingDialog call replaces it.
     */
    private QMUITipDialog tipsDialog;

    public static MyIncomeConfirmFragment newInstance() {
        Bundle bundle = new Bundle();
        MyIncomeConfirmFragment fragment = new MyIncomeConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before the view exists, lets the results of requests started
        // from this screen reach ZHMessageEventReceive.
        EventBusRegister();
        setStatusBarColorStyle(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_cash_confirm, container, false);
        initView(view);

        return view;
    }

    /**
     * Binds the views and wires the click, text and focus listeners. It then fills the three
     * labels from the cached apply-cash info.
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_number = view.findViewById(R.id.tv_number);
        tv_cash = view.findViewById(R.id.tv_cash);
        btn_snd_msg = view.findViewById(R.id.btn_snd_msg);
        btn_get_cash = view.findViewById(R.id.btn_get_cash);
        edt_input_msg = view.findViewById(R.id.edt_input_msg);
        btn_msg_del = view.findViewById(R.id.btn_msg_del);
        btn_snd_msg.setOnClickListener(this);
        btn_get_cash.setOnClickListener(this);
        btn_msg_del.setOnClickListener(this);

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(2);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_cash));
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int clickAction) {
                switch (clickAction) {
                    // Action 1 is the back action and pops this fragment. Other actions are
                    // ignored.
                    case 1: {
                        pop();
                        break;
                    }
                }
            }
        });

        // Ties the clear button and the submit button to whether the code field has text. An empty
        // field hides the clear button and disables submit, so doGetCash is normally reached only
        // with some input.
        edt_input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                    btn_msg_del.setVisibility(View.VISIBLE);
                    btn_get_cash.setEnabled(true);
                }else{
                    btn_msg_del.setVisibility(View.GONE);
                    btn_get_cash.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the clear button only while the field has focus and is non-empty. Losing focus
        // always hides it, although a later text change can show it again.
        edt_input_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_input_msg.getText())) {
                        btn_msg_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_msg_del.setVisibility(View.GONE);

                    }
                } else {
                    btn_msg_del.setVisibility(View.GONE);
                }
            }
        });

        ApplyCashOurInfo applyCashOurInfo = ZHMyIncomeManager.getInstance().getApplyCashInfo();
        // If no cached info exists, the labels keep their layout defaults. The amount is shown
        // with a unit suffix, so "150.00" becomes "150.00 元".
        if (applyCashOurInfo != null) {
            tv_name.setText(applyCashOurInfo.userName());
            tv_number.setText(applyCashOurInfo.bankCard());
            tv_cash.setText(applyCashOurInfo.applyForMoney()+" 元");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_cash:
                doGetCash();
                break;
            case R.id.btn_msg_del: {
                // Clearing the text also fires the text watcher, which disables submit.
                edt_input_msg.setText("");
                btn_msg_del.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_snd_msg:
                apllyCashCode();
                break;
        }
    }

    /**
     * Parses the cached amount string with the locale-neutral NumberFormat and passes the Number
     * to driverApply; the reply arrives as a 5004 event. For example, "150" parses to Long 150 and
     * "150.5" parses to Double 150.5. On a ParseException no request is sent.
     */
    private void apllyCashCode() {
        ApplyCashOurInfo applyCashOurInfo = ZHMyIncomeManager.getInstance().getApplyCashInfo();

        try {
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_aplying));

            String g = applyCashOurInfo.applyForMoney();
            Number number = NumberFormat.getInstance(Locale.ROOT).parse(g);

            ZHMyIncomeManager.getInstance().driverApply(number);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {
        // Both request types open the loading dialog, so every income event closes it before the
        // type is checked.
        dismissLoadingDialog();
        Log.e(TAG, event.toString());
        int type = event.getType();
        // result of submitting the withdrawal
        if (type == 5005) {
            ZHToastUtils.show(event.getMessage());
            // The message is shown whether the submission succeeds or fails. Only a success closes
            // the screen.
            if (event.isSuccess()) {
                pop();
            }
        }


        // result of requesting the verification code
        if (type == 5004) {
            if (event.isSuccess()) {
                ZHToastUtils.show(event.getMessage());
                // A new timer is created only when none is running, so repeated successes don't
                // stack countdowns. The button is disabled here as well as in onTick.
                if (codeCountTimer == null) {
                    // 5 * 60 * 1000 = 300000 ms in total, with a tick every 1000 ms.
                    codeCountTimer = new CodeCountTimer(5 * 60 * 1000, 1000);
                    codeCountTimer.start();
                }
                btn_snd_msg.setEnabled(false);
            } else {
                ZHToastUtils.show(event.getMessage());
            }

        }
    }

    @Override
    public void onDestroy() {
        // Cancelled here so that no tick or finish callback touches the button after the fragment
        // is gone.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The typed code must be non-empty and must equal the smsCode in the cached menu bean;
     * otherwise the same failure toast is shown and nothing is sent. On a match, the submission
     * model is built from the bean's fields plus the typed code, and the reply comes back as a
     * 5005 event.
     */
    private void doGetCash() {


        if (TextUtils.isEmpty(edt_input_msg.getText().toString())){
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_rtv_pwd_msg_fail));
            return;
        }
        DriverCashOurMenuBean bean = ZHMyIncomeManager.getInstance().getCashOurMenuInfo();
        if (bean != null) {
            if(! edt_input_msg.getText().toString().equals(bean.smsCode())){
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_rtv_pwd_msg_fail));
                return;
            }
            DriverApplySubmitRequestModel model = new DriverApplySubmitRequestModel();
            model.setMemo(bean.memo());
            model.setMerchantId(bean.merchantId());
            model.setOrderNo(bean.orderNo());
            model.setOutTradeNo(bean.outTradeNo());

            model.setSmsCode(edt_input_msg.getText().toString());
            model.setTotalAmount(bean.totalAmount());
            model.setUserId(bean.userId());
            model.setUserType(bean.userType());
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_aplying));

            ZHMyIncomeManager.getInstance().driverApplySubmit(model);
        } else {
            ZHToastUtils.show("未提现申请验证！");
        }
    }


    /**
     * Declared as an inner class so its callbacks can reach btn_snd_msg and refreshBtnCode on the
     * enclosing fragment.
     */
    public class CodeCountTimer extends CountDownTimer {
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division: 299999 ms gives 299, and 999 ms gives
            // 0.
            String retStr = String.format(ZHGlobalUtil.getString(R.string.txt_reg_code_time), millisUntilFinished / 1000);
            btn_snd_msg.setText(retStr);
            btn_snd_msg.setEnabled(false);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            refreshBtnCode();
        }
    }


    /**
     * Cancels and nulls the timer so the next successful code request starts a fresh one. It then
     * restores the button's label and enabled state.
     */
    public void refreshBtnCode() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        btn_snd_msg.setText(ZHGlobalUtil.getString(R.string.txt_reg_send_msg));
        btn_snd_msg.setEnabled(true);
    }


    private void showLoadingDialog(CharSequence catsSequence) {
        // Dismisses the previous dialog first, so at most one tracked dialog is on screen.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, catsSequence);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipsDialog != null)
            tipsDialog.dismiss();
    }
}
