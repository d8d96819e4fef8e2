/*
 * Withdrawal screen. When its view is built, it asks ZHMyIncomeManager for the driver's cash-out
 * figures and shows a loading dialog until the 5003 reply event arrives. A successful reply fills
 * in the available, pending and withdrawn amounts plus the name and card number from the manager's
 * stored bean; a failed reply shows the error and closes the screen. The amount field is limited
 * by an input filter, and on every change it is checked against the available amount and a minimum
 * of 10, which decides whether the withdraw button is enabled. Withdrawing stores an
 * ApplyCashOurInfo in the manager and opens MyIncomeConfirmFragment.
 */
package com.welvivik.transportation.ui.income;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import com.welvivik.transportation.utils.model.Income.DriverCashOurBean;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机提现界面
 */

public class MyIncomeCashFragment extends ZHBaseFragment implements View.OnClickListener {
    private String TAG = "MyIncomeCashFragment";

    private TitleBar titleBar;
    private TextView tv_cash_able;// 可提现
    private TextView tv_cash_getting_value;// 提现中
    private TextView tv_cash_total_value;// 已提现
    private TextView tv_name;
    private TextView tv_number;
    private EditText et_cash_value;
    private LinearLayout btn_cash_del;
    private Button btn_all_cash;
    private Button btn_get_cash;
    private TextView tv_charge;

    private QMUITipDialog tipsDialog; // 网络加载中的对话框

    public static MyIncomeCashFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomeCashFragment fragment = new MyIncomeCashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, which runs before initView sends the query, so the
        // 5003 reply handled by ZHMessageEventReceive can be delivered.
        EventBusRegister();
        setStatusBarColorStyle(1);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_cash, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        titleBar = view.findViewById(R.id.titleBar);

        tv_cash_able = view.findViewById(R.id.tv_cash_able);
        tv_cash_getting_value = view.findViewById(R.id.tv_cash_getting_value);
        tv_cash_total_value = view.findViewById(R.id.tv_cash_total_value);
        tv_name = view.findViewById(R.id.tv_name);
        tv_number = view.findViewById(R.id.tv_number);

        et_cash_value = view.findViewById(R.id.et_cash_value);
        btn_all_cash = view.findViewById(R.id.btn_all_cash);
        btn_get_cash = view.findViewById(R.id.btn_get_cash);
        tv_charge = view.findViewById(R.id.tv_charge);
        btn_cash_del = view.findViewById(R.id.btn_cash_del);

        btn_all_cash.setOnClickListener(this);
        btn_get_cash.setOnClickListener(this);
        btn_cash_del.setOnClickListener(this);

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(2);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_cash));
        titleBar.setTitleColor(ZHGlobalUtil.getColor(R.color.title_bar_title_color_black));

        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int buttonViewID) {
                // 1: left (back) button
                if (buttonViewID == 1) {
                    pop();
                }
            }
        });


        // Numeric keyboard with a decimal point; the filter below further limits what can be
        // typed.
        et_cash_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // At most two decimal places and 20 characters
        et_cash_value.setFilters(new InputFilter[]{
                new InputFilter() {
                    // Runs before each edit, with source as the inserted text and dest as the
                    // current content. Returning null keeps the insertion, "" drops it, and any
                    // other string replaces it.
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {

                        // A point typed into an empty field becomes "0.", so the text always
                        // starts with a digit.
                        if (source.equals(".") && ((dest.toString()).length() == 0)) {
                            return "0.";
                        }

                        // Once the text has a point followed by two characters, every further
                        // insertion is dropped wherever the cursor is. For example, "12.34" gives
                        // the substring ".34" of length 3, while "12.3" still accepts one more
                        // digit.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            String formatedSource = dest.toString().substring(index);
                            if (formatedSource.length() == 3) {
                                return "";
                            }
                        }

                        // A point is refused once the text is 18 characters long, so a whole part
                        // of 18 or more characters gets no decimals.
                        if (source.equals(".") && ((dest.toString()).length() >= 18)) {
                            return "";
                        }


                        // With 20 characters already present, any insertion is dropped.
                        if ((dest.toString()).length() >= 20) {
                            return "";
                        }
                        return null;
                    }
                }
        });


        // Withdraw stays disabled until the amount watcher or the all-cash button finds a valid
        // amount.
        btn_get_cash.setEnabled(false);

        // 获取我的收益页面模型
        ZHMyIncomeManager.getInstance().queryDriverCashOur();
        // The loading dialog is shown after the query is sent, and the 5003 handler closes it on
        // either outcome.
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));


        et_cash_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on every text change. While the available-amount label is still
                // empty (before the 5003 reply fills it), nothing is checked and the button keeps
                // its current state. An amount that fails parsing disables withdraw. Example with
                // 100 available: 150 shows the red over-limit text and disables, 5 shows the gray
                // charges text and disables, and 15 shows the gray text and enables.
                if (!TextUtils.isEmpty(et_cash_value.getText())) {
                    btn_cash_del.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(tv_cash_able.getText())) {
                        Double doubleCash;
                        try {
                            doubleCash = Double.parseDouble(et_cash_value.getText().toString());
                        } catch (NumberFormatException e) {
                            btn_get_cash.setEnabled(false);
                            return;
                        }

                        if (doubleCash > Double.parseDouble(tv_cash_able.getText().toString())) {
                            tv_charge.setText(ZHGlobalUtil.getString(R.string.zh_txt_cash_above_money));
                            tv_charge.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
                            btn_get_cash.setEnabled(false);

                        } else if (doubleCash < 10) {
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
                    // An empty field hides the delete button and disables withdraw.
                    btn_cash_del.setVisibility(View.GONE);
                    btn_get_cash.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        et_cash_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // On focus, the delete button shows only if the field holds text; losing focus
                // hides it.
                if (focus) {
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
        switch (v.getId()){
            case R.id.btn_all_cash:
                // Copies the available amount into the field. setText runs the watcher, which
                // validates the amount, and the amount is then parsed again to enable withdraw
                // when it is at least 10.
                if (!TextUtils.isEmpty(tv_cash_able.getText())){
                    et_cash_value.setText(tv_cash_able.getText().toString());
                    Double doubleCash = Double.valueOf(Double.parseDouble(et_cash_value.getText().toString()));
                    if (doubleCash >= 10.0) {
                        btn_get_cash.setEnabled(true);
                    }
                }
                break;
            case R.id.btn_cash_del:
                // Setting empty text also runs the watcher, which disables withdraw.
                et_cash_value.setText("");
                btn_cash_del.setVisibility(View.GONE);
                break;
            case R.id.btn_get_cash:
                doGetCash();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {
        // Logs every income event at error level before filtering by type.
        Log.e(TAG, event.toString());

        // 5003: cash-out info query response
        if (event.getType() == 5003) {
            dismissLoadingDialog();
            if (event.isSuccess()) {
                UpdateCashOurInfo();

            } else {
                // A failed query shows the event's message and leaves this screen.
                ZHToastUtils.show(event.getMessage());
                pop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Packs the displayed name, the card number and the amount text as typed into an
     * ApplyCashOurInfo. It stores that in the manager before opening the confirm screen.
     */
    private void doGetCash() {
        ApplyCashOurInfo info = new ApplyCashOurInfo(tv_name.getText().toString(),
                tv_number.getText().toString(),
                et_cash_value.getText().toString());

        ZHMyIncomeManager.getInstance().setApplyCashInfo(info);

        start(MyIncomeConfirmFragment.newInstance());
    }

    private void UpdateCashOurInfo(){
        // Copies the bean's figures into the labels, turning each amount into text by string
        // concatenation. tv_cash_able must end up as a number string, because the watcher and the
        // all-cash button parse it with Double.parseDouble. A null bean leaves the labels
        // untouched.
        DriverCashOurBean bean = ZHMyIncomeManager.getInstance().getCashOurInfo();
        if (bean != null) {
            tv_cash_able.setText(bean.usableMoney() + "");
            tv_cash_getting_value.setText(bean.pendingMoney() + "");
            tv_cash_total_value.setText(bean.alreadyMoney() + "");
            tv_name.setText(bean.userName());
            tv_number.setText(bean.bankCard());
        }
    }

    /// 显示加载中的对话框
    private void showLoadingDialog(CharSequence message) {
        // Dismisses any earlier dialog first, so repeated calls don't stack two dialogs.
        if (tipsDialog != null)
            tipsDialog.dismiss();

        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
    }

    /// 关闭加载中的对话框
    private void dismissLoadingDialog() {
        // If no dialog was ever shown, the field is null and nothing happens; after dismissal the
        // reference is kept.
        if (tipsDialog != null)
            tipsDialog.dismiss();
    }

}
