/*
 * Lets a driver enter an amount to withdraw from their income on one platform and hands it to a
 * confirmation page. When the view is built, it asks the income manager for the account's balances
 * and card details and shows a loading dialog; an EventBus event of type 5004 then fills the
 * views, or on failure closes the page. An input filter limits the amount field, and every change
 * is checked against the available balance to enable the withdraw button. A successful
 * confirmation comes back through onFragmentResult and is passed up before this page closes.
 */
package com.welvivik.transportation.modules.income;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.modules.income.manager.ZHMyIncomeManager;
import com.welvivik.transportation.modules.income.model.ApplyCashOurInfo;
import com.welvivik.transportation.modules.income.model.DriverCashOurBean;
import com.welvivik.transportation.modules.income.model.DriverCashOurRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @func 我的收益提现页面
 */
public class MyIncomeCashFragment extends ZHBaseFragment implements View.OnClickListener {

    /**
     * Argument key for the platform id; newInstance writes it and onCreate reads it back.
     */
    private static String KEY_PLATFORM_ID = "KEY_PLATFORM_ID";

    private String TAG = "MyIncomeCashFragment";

    private String mCurPlatformId;
    private TitleBar titleBar;
    private TextView tv_cash_able, tv_cash_getting_value, tv_cash_total_value, tv_name, tv_number;

    private EditText et_cash_value;
    private Button btn_all_cash, btn_get_cash;
    private LinearLayout btn_cash_del;
    private TextView tv_charge;

    public static MyIncomeCashFragment newInstance(String platformId) {
        Bundle args = new Bundle();
        MyIncomeCashFragment fragment = new MyIncomeCashFragment();
        args.putString(KEY_PLATFORM_ID, platformId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus before the view exists, because initView sends the balance
        // request whose reply arrives as an event; the platform id is read below, so it is set
        // before initView uses it, or stays null when no arguments were given.
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Black);

        Bundle args = getArguments();
        if (args != null) {
            mCurPlatformId = args.getString(KEY_PLATFORM_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_cash, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);

        tv_cash_able = (TextView) view.findViewById(R.id.tv_cash_able);
        tv_cash_getting_value = (TextView) view.findViewById(R.id.tv_cash_getting_value);
        tv_cash_total_value = (TextView) view.findViewById(R.id.tv_cash_total_value);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_number = (TextView) view.findViewById(R.id.tv_number);


        et_cash_value = (EditText) view.findViewById(R.id.et_cash_value);
        btn_all_cash = (Button) view.findViewById(R.id.btn_all_cash);
        btn_get_cash = (Button) view.findViewById(R.id.btn_get_cash);
        tv_charge = (TextView) view.findViewById(R.id.tv_charge);
        btn_cash_del = (LinearLayout) view.findViewById(R.id.btn_cash_del);

        //点击监听
        btn_all_cash.setOnClickListener(this);
        btn_get_cash.setOnClickListener(this);
        btn_cash_del.setOnClickListener(this);


        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(3);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_cash));
        titleBar.setTitleColor(ZHGlobalUtil.getColor(R.color.title_bar_title_color_black));
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int title_bar_item) {
                // Item 1 of the title bar pops this page; no fragment result is set on this path.
                if (title_bar_item == 1) {
                    pop();
                }
            }
        });

        et_cash_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // On each edit, a leading '.' becomes '0.'. Once the text holds a point with two digits
        // after it, every typed character is dropped. A '.' is refused from 18 characters on, and
        // any input from 20. Example: after '5.2', a '5' gives '5.25' because '.2' is only two
        // long, but then '.25' is three long and further keys are ignored. Returning null keeps
        // the input as typed.
        et_cash_value.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                if (source.equals(".") && dest.toString().length() >= 18) {
                    return "";
                }
                if ((dest.toString().length() >= 20)) {
                    return "";
                }
                return null;
            }
        }});
        // Stays disabled until the watcher below sees a valid amount.
        btn_get_cash.setEnabled(false);
        //加载数据
        DriverCashOurRequestModel requestModel = new DriverCashOurRequestModel(mCurPlatformId);
        ZHMyIncomeManager.getInstance().queryDriverCashOur(requestModel);
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));

        // Rechecks the amount on every change, including changes made by setText in onClick.
        et_cash_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_cash_value.getText())) {
                    btn_cash_del.setVisibility(View.VISIBLE);

                    // When an amount is present, the button state is only updated once the
                    // available balance has text; until then it is left as it was. Example with 50
                    // available: 60 shows the over-limit message and disables the button, 8 shows
                    // the charges text and disables it, 20 enables it.
                    if (!TextUtils.isEmpty(tv_cash_able.getText())) {
                        double getMoney = ZHStringHelper.getDouble(et_cash_value.getText().toString());
                        double ableMoney = ZHStringHelper.getDouble(tv_cash_able.getText().toString());
                        if (getMoney > ableMoney) {
                            tv_charge.setText(ZHGlobalUtil.getString(R.string.zh_txt_cash_above_money));
                            tv_charge.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
                            btn_get_cash.setEnabled(false);
                        } else if (getMoney < 10) {
                            tv_charge.setText(ZHGlobalUtil.getString(R.string.zh_txt_cash_charges));
                            tv_charge.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_DBDBDB));
                            btn_get_cash.setEnabled(false);
                        } else {
                            tv_charge.setText(ZHGlobalUtil.getString(R.string.zh_txt_cash_charges));
                            tv_charge.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_DBDBDB));
                            btn_get_cash.setEnabled(true);
                        }
                    }
                } else {
                    btn_cash_del.setVisibility(View.GONE);
                    btn_get_cash.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The clear button shows only while the field has focus and text.
        et_cash_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //重新focus
                    if (!TextUtils.isEmpty(et_cash_value.getText())) {
                        btn_cash_del.setVisibility(View.VISIBLE);
                    } else {
                        btn_cash_del.setVisibility(View.GONE);
                    }
                } else {
                    btn_cash_del.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all_cash: {
                // Copies the available balance into the field; setText runs the filter and the
                // watcher, and the button is also enabled here when the amount is at least 10.
                if (!TextUtils.isEmpty(tv_cash_able.getText())) {
                    et_cash_value.setText(tv_cash_able.getText().toString());
                    double getMoney = ZHStringHelper.getDouble(et_cash_value.getText().toString());
                    if (getMoney >= 10)
                        btn_get_cash.setEnabled(true);
                }
            }
            break;
            case R.id.btn_get_cash: {
                doGetCash();

            }
            break;
            case R.id.btn_cash_del: {
                // Clearing also fires the watcher, which hides this button and disables
                // withdrawal; the visibility call here does the same again.
                et_cash_value.setText("");
                btn_cash_del.setVisibility(View.GONE);
            }
            break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {
        switch (event.getType()) {
            case 5004: {
                dismissLoadingDialog();
                if (event.isSuccess()) {
                    UpdateCashOurInfo();
                } else {
                    ZHToastUtils.show(event.getMessage());
                    pop();
                }
            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void doGetCash() {
        // The amount is passed as the typed string, so it keeps whatever the filter allowed; the
        // name and card are read back from the views filled by UpdateCashOurInfo.
        ApplyCashOurInfo applyCashOurInfo = new ApplyCashOurInfo(tv_name.getText().toString(), tv_number.getText().toString(), et_cash_value.getText().toString());
        // onFragmentResult matches request code 1024 to recognise the confirmation page's result.
        startForResult(MyIncomeConfirmFragment.newInstance(mCurPlatformId, applyCashOurInfo), 1024);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A confirmed withdrawal passes RESULT_OK on to this page's own caller and closes this
        // page too, so both pages leave the stack.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, new Bundle());
            pop();
        }
    }


    private void UpdateCashOurInfo() {
        // Reads the data cached by the manager rather than from the event; a null bean leaves the
        // views unchanged. Amounts are turned into text by concatenating with an empty string, and
        // tv_cash_able then becomes the balance that the watcher and the all-cash button compare
        // against.
        DriverCashOurBean driverCashOurBean = ZHMyIncomeManager.getInstance().getCashOurInfo();
        if (driverCashOurBean != null) {
            tv_cash_able.setText(driverCashOurBean.usableMoney() + "");
            tv_cash_getting_value.setText(driverCashOurBean.pendingMoney() + "");
            tv_cash_total_value.setText(driverCashOurBean.alreadyMoney() + "");
            tv_name.setText(driverCashOurBean.userName());
            tv_number.setText(driverCashOurBean.bankCard());
        }
    }




    /**
     * 弹出提示框
     */
    private QMUITipDialog tipsDialog;

    /**
     * Closes any dialog still showing before replacing it, so an earlier one is not left open with
     * no reference.
     */
    private void showLoadingDialog(CharSequence mess) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, mess);
        tipsDialog.show();
    }

    /**
     * Keeps the reference after closing; the next showLoadingDialog replaces it.
     */
    private void dismissLoadingDialog() {

        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }
}
