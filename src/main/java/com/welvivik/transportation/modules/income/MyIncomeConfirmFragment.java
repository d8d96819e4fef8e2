/*
 * Second step of a withdrawal: shows the name, card and amount chosen on the cash page, requests
 * an SMS code through an application call, then submits the code with the amount. Both calls go
 * through the income manager, which also supplies the application order number used by the submit,
 * and their results return as EventBus events handled on the main thread. A successful submit sets
 * RESULT_OK and closes the page, and the cash page then passes that result on.
 */
package com.welvivik.transportation.modules.income;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.income.manager.ZHMyIncomeManager;
import com.welvivik.transportation.modules.income.model.ApplyCashOurInfo;
import com.welvivik.transportation.modules.income.model.DriverApplySubmitRequestModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @func 我的收益提现二次确认页面
 */
public class MyIncomeConfirmFragment extends ZHBaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String KEY_PLATFORM_ID = "KEY_PLATFORM_ID";
    private static final String KEY_CASH_INFO = "KEY_CASH_INFO";

    private String TAG = "MyIncomeConfirmFragment";

    private String mCurPlatformId;
    private TitleBar titleBar;
    private TextView tv_name, tv_number, tv_cash;

    private Button btn_get_cash, btn_snd_msg;
    private EditText edt_input_msg;
    private ApplyCashOurInfo applyCashOurInfo;

    public static MyIncomeConfirmFragment newInstance(String platformId, ApplyCashOurInfo applyCashOurInfo) {
        Bundle args = new Bundle();
        MyIncomeConfirmFragment fragment = new MyIncomeConfirmFragment();
        args.putString(KEY_PLATFORM_ID, platformId);
        // The cash info is stored as a Serializable, so ApplyCashOurInfo must be serializable for
        // the arguments bundle to hold it.
        args.putSerializable(KEY_CASH_INFO, applyCashOurInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus so the application and submit replies reach
        // ZHMessageEventReceive.
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Black);

        Bundle args = getArguments();
        if (args != null) {
            // Arguments are read here, before onCreateView, so initView can fill the views from
            // applyCashOurInfo.
            mCurPlatformId = args.getString(KEY_PLATFORM_ID);
            applyCashOurInfo = (ApplyCashOurInfo) args.getSerializable(KEY_CASH_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_cash_confirm, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_cash = (TextView) view.findViewById(R.id.tv_cash);
        btn_get_cash = (Button) view.findViewById(R.id.btn_get_cash);
        btn_get_cash.setOnClickListener(this);
        btn_snd_msg = (Button) view.findViewById(R.id.btn_snd_msg);
        edt_input_msg = (EditText) view.findViewById(R.id.edt_input_msg);
        btn_snd_msg.setOnClickListener(this);

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(3);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_cash));
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int title_bar_item) {
                // Title bar item 1 closes the page without setting a result, so the cash page
                // stays open.
                if (title_bar_item == 1) {
                    pop();
                }
            }
        });

        // Without cash info, the three views keep their layout text, and both buttons later return
        // at once.
        if (applyCashOurInfo != null) {
            tv_name.setText(applyCashOurInfo.userName());
            tv_number.setText(applyCashOurInfo.bankCard());
            // The amount is shown as the raw string typed on the cash page, followed by the yuan
            // suffix.
            tv_cash.setText(applyCashOurInfo.applyForMoney() + " 元");
        }

    }


    @Override
    public void onClick(View v) {
        // The send-code and withdraw buttons each start one manager call; their results arrive
        // later as events.
        switch (v.getId()) {
            case R.id.btn_snd_msg: {
                applyCashCode();
            }
            break;
            case R.id.btn_get_cash: {
                doGetCash();
            }
            break;
        }

    }

    /**
     * Sends the withdrawal application, for which the SMS code is sent. The result arrives as
     * event 5005.
     */
    private void applyCashCode() {
        if (applyCashOurInfo == null) {
            return;
        }
        try {
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_aplying));

            // Parsed with '.' as the decimal point, whatever the phone's language, as the cash page
            // takes the amount. A parse failure sends nothing and only closes the dialog.
            Number applyForMoneyNumber = NumberFormat.getInstance(Locale.ROOT).parse(applyCashOurInfo.applyForMoney());
            ZHMyIncomeManager.getInstance().driverApply(applyForMoneyNumber, mCurPlatformId);
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {
        // The dialog is closed for every income event received, before the type is checked,
        // including types this page does not handle.
        dismissLoadingDialog();
        switch (event.getType()) {
            // Application result: the message is shown either way, and on success the code is on
            // its way, so it is not asked for again.
            case ZHMessageTypeConfig.ZH_MESSAGE_TYPE_APPLY_SUBMIT: {
                ZHToastUtils.show(event.getMessage());
                if (event.isSuccess()) {
                    btn_snd_msg.setEnabled(false);
                }
            }
            break;
            // Submit result: the message is shown either way; on success, RESULT_OK goes back to
            // the cash page, whose onFragmentResult then closes that page as well.
            case 5006: {
                ZHToastUtils.show(event.getMessage());
                if (event.isSuccess()) {
                    setFragmentResult(Activity.RESULT_OK, new Bundle());
                    pop();
                }
            }
            break;
        }

    }

    /**
     * Submits the application with the SMS code sent for it. The result arrives as event 5006.
     */
    private void doGetCash() {
        if (applyCashOurInfo == null) {
            return;
        }
        // An empty code stops here with a toast, before any dialog opens.
        if (TextUtils.isEmpty(edt_input_msg.getText().toString())) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_rtv_pwd_msg_fail));
            return;
        }
        try {
            DriverApplySubmitRequestModel model = new DriverApplySubmitRequestModel();
            // The order number comes from the manager singleton; this page keeps none of its own.
            model.setOrderNo(ZHMyIncomeManager.getInstance().getApplyOrderNo());
            model.setSmsCode(edt_input_msg.getText().toString());
            // Uses the same Locale.ROOT parse as applyCashCode; if it fails, the catch runs before
            // the dialog below opens, so nothing is left on screen.
            model.setTotalAmount(NumberFormat.getInstance(Locale.ROOT).parse(applyCashOurInfo.applyForMoney()));
            model.setUserId(ZHLoginManager.getInstance().getUserId());
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_aplying));
            // The dialog shown just before stays up until the 5006 reply, or any other income
            // event, arrives.
            ZHMyIncomeManager.getInstance().driverApplySubmit(model);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * 弹出提示框
     */
    private QMUITipDialog tipsDialog;

    /**
     * Any earlier dialog is closed before a new one replaces the reference.
     */
    private void showLoadingDialog(CharSequence mess) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, mess);
        tipsDialog.show();
    }

    /**
     * Does nothing when no dialog was ever shown; otherwise the reference is kept after closing.
     */
    private void dismissLoadingDialog() {

        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }
}
