/*
 * Shows one platform's income account: the bound bank card at the top and a single paged list that
 * switches between waybill bills and bank records. When the enter animation ends, the fragment
 * asks ZHMyIncomeManager for the card info. The result comes back as a ZHIncomeEvent on the main
 * thread; on success it fills the card fields and loads page 1 of the current list.
 * requestListData moves the page counter for the current type, sends the query and attaches the
 * matching adapter. The reply event then either appends the manager's latest page through
 * updateList or undoes the page move. currentListType decides which counter, adapter and backing
 * list every one of these steps uses.
 */
package com.welvivik.transportation.modules.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.modules.bankcard.model.BankCardInfoRequestBean;
import com.welvivik.transportation.modules.bankcard.model.PlatformInfoBean;
import com.welvivik.transportation.modules.income.adapter.BankRecordsItemAdapter;
import com.welvivik.transportation.modules.income.adapter.DriverBillsItemAdapter;
import com.welvivik.transportation.modules.income.manager.ZHMyIncomeManager;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordsRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillEnity;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yangfan.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的账号，用于我的，绑定银行卡成功之后，进入该页面
 */
public class MyIncomeFragment extends ZHBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Key under which newInstance stores the platform bean and onCreate reads it back.
     */
    private static final String KEY_PLATFORM_ID = "KEY_PLATFORM_INFO";
    /**
     * Values for billStatus, sent only with the waybill request; the pay switch chooses between 5
     * and 0.
     */
    private static final int BILL_REQUEST_STATUS_NO_PAY = 5;  //入参1：支方式:0:全部，5：未付款
    private static final int BILL_REQUEST_STATUS_OFF = 0;

    /**
     * Page size sent with both kinds of list request.
     */
    public static final int LIST_PAGE_SIZE = 10; //请求列表list_size大小
    public static final int LIST_TYPE_ACCOUNT = 2;
    public static final int LIST_TYPE_WAYBILL = 1;

    private final String TAG = "MyIncomeFragment";
    /**
     * Set only through setShowListType. requestListData, rollbackPageNum, updateList and the
     * load-more listener all branch on it.
     */
    private int currentListType; //列表类型 1：运单列表  2：账单列表

    private PlatformInfoBean mCurPlatformInfo;
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;

    private Button btn_waybill_income;  //按照运单维度展示收益,按钮
    private Button btn_account_income;  //按照账单维度展示收益,按钮
    private Button btn_get_cash;

    private TextView txt_platform_name;  //平台名称

    private TextView txt_bank_card_number;  //银行卡号
    private TextView txt_bank_card_account;  //开户人
    private TextView txt_bank_card_time;  //绑卡时间

    private RecyclerView rv_list;
    private RelativeLayout rl_bottom;
    private RelativeLayout rl_no_pay; //未支付
    private TextView tv_count;
    private SwitchButton sw_pay_onoff;


    /**
     * The fragment owns both backing lists; updateList clears them on page 1 and appends the later
     * pages.
     */
    private final ArrayList<BankRecordEntityBean> bankRecordList = new ArrayList<>();
    private final ArrayList<SettleAccountsBillWaybillEnity> billList = new ArrayList<>();

    /**
     * Each adapter is built on the same list instance that updateList changes, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private BankRecordsItemAdapter bankRecordsAdapter = new BankRecordsItemAdapter(bankRecordList);
    private DriverBillsItemAdapter driverBillsAdapter = new DriverBillsItemAdapter(billList);

    /**
     * requestListData increments this before a load-more request, and rollbackPageNum takes it
     * back down if the request fails; it never goes below 1.
     */
    private int recordPageNum = 1;    //记录分页的页码数量，默认第一页
    private int billPageNum = 1;      //账单分页的页码数量，默认第一页
    /**
     * Starts at 0, which is BILL_REQUEST_STATUS_OFF; onCheckedChanged switches it between the two
     * status constants.
     */
    private int billStatus = 0;

    /**
     * Only the most recent dialog is kept here, because showLoadingDialog replaces it each time.
     */
    private QMUITipDialog tipsDialog; //loading

    public MyIncomeFragment() {
    }

    /**
     * The platform bean travels as a Serializable in the arguments so onCreate can read it back.
     */
    public static MyIncomeFragment newInstance(PlatformInfoBean platformInfoBean) {
        Bundle args = new Bundle();
        MyIncomeFragment fragment = new MyIncomeFragment();
        args.putSerializable(KEY_PLATFORM_ID, platformInfoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Black);

        // With no arguments an empty bean is used, so later getPlatformName and getPlatformId
        // calls still have an object to work on.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurPlatformInfo = (PlatformInfoBean) arguments.getSerializable(KEY_PLATFORM_ID);
        } else {
            mCurPlatformInfo = new PlatformInfoBean();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        txt_platform_name = view.findViewById(R.id.txt_platform_name);
        txt_bank_card_number = view.findViewById(R.id.txt_bank_card_number);
        txt_bank_card_account = view.findViewById(R.id.txt_bank_card_account);
        txt_bank_card_time = view.findViewById(R.id.txt_bank_card_time);
        btn_waybill_income = view.findViewById(R.id.btn_waybill_income);
        btn_account_income = view.findViewById(R.id.btn_account_income);
        btn_get_cash = view.findViewById(R.id.btn_get_cash);
        rv_list = view.findViewById(R.id.rv_list);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_no_pay = view.findViewById(R.id.rl_no_pay);
        tv_count = view.findViewById(R.id.tv_count);
        sw_pay_onoff = view.findViewById(R.id.sw_pay_onoff);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        btn_waybill_income.setOnClickListener(this);
        btn_account_income.setOnClickListener(this);
        btn_get_cash.setOnClickListener(this);
        sw_pay_onoff.setOnCheckedChangeListener(this);

        // The platform name comes straight from the bean, before any network reply arrives.
        txt_platform_name.setText(mCurPlatformInfo.getPlatformName());

        titleBar.setTitleBarStyle(2);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_income));
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View clicked, int buttonType) {
                // Only button type 1 closes the page.
                if (buttonType == 1) {
                    pop();
                }
            }
        });

        // This must run after the buttons and layouts are found, because setShowListType changes
        // them. It also sets currentListType before any listener can fire.
        setShowListType(LIST_TYPE_WAYBILL); //默认展示运单列表

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 of whichever list is shown. The refresh indicator
                // is finished right away, and the loading dialog covers the wait.
                requestListData(true);
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The manager reports whether the last page of the current list has already been
                // loaded. If so, finishLoadMoreWithNoMoreData stops further load-more events until
                // setNoMoreData(false) is called on a tab switch or a switch toggle.
                boolean lastPage = false;
                if (currentListType == LIST_TYPE_WAYBILL) {
                    lastPage = ZHMyIncomeManager.getInstance().isBillListLastPage();
                    if (lastPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    }
                } else if (currentListType == LIST_TYPE_ACCOUNT) {
                    lastPage = ZHMyIncomeManager.getInstance().isBankRecordLastPage();
                    if (lastPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    }
                }
                if (!lastPage) {
                    requestListData(false);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // getSerializable returns null when the arguments held no bean, so the card request is
        // skipped in that case.
        if (mCurPlatformInfo != null) {
            // The card lookup pairs the logged-in user id with this platform's id; the answer
            // arrives later through ZHMessageEventReceive.
            String driverId = ZHLoginManager.getInstance().getUserId();
            BankCardInfoRequestBean bankCardInfoRequestBean = new BankCardInfoRequestBean(driverId, mCurPlatformInfo.getPlatformId());
            ZHMyIncomeManager.getInstance().getDriverBankCardInfo(bankCardInfoRequestBean);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already shown does nothing; only an actual switch reloads the
        // list.
        switch (view.getId()) {
            case R.id.btn_waybill_income:
                if (currentListType == LIST_TYPE_ACCOUNT) {
                    updateWayBillData();
                }
                break;
            case R.id.btn_account_income:
                if (currentListType == LIST_TYPE_WAYBILL) {
                    updateAccountData();
                }
                break;
            case R.id.btn_get_cash:
                //跳转提现页面
                startForResult(MyIncomeCashFragment.newInstance(mCurPlatformInfo.getPlatformId()), 1023);
                break;
        }
    }


    private void updateWayBillData() {
        setShowListType(LIST_TYPE_WAYBILL);
        // Clears the no-more-data state left over from the other list, so load-more works again
        // after the switch.
        refreshLayout.setNoMoreData(false);
        requestListData(true);
    }

    private void updateAccountData() {
        setShowListType(LIST_TYPE_ACCOUNT);
        refreshLayout.setNoMoreData(false);
        requestListData(true);
    }

    //从子页面返回时，切换到账单列表并刷新
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any result from a child page, whatever its request or result code, switches to the
        // account list and reloads page 1.
        updateAccountData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {

        final int eventType = event.getType();
        if (eventType == 5001) {
            if (event.isSuccess()) {
                BankCardEntityBean bankCardEntityBean = ZHMyIncomeManager.getInstance().getBankCardInfo();
                if (bankCardEntityBean != null) {
                    String cardNo = bankCardEntityBean.getBankCardNo();
                    String ownName = bankCardEntityBean.getOwnerName();
                    // openTime is turned into a formatted date and time string for display.
                    String date = ZHDateTimeUtils.transferLongToDate(bankCardEntityBean.getOpenTime(), "yyyy-MM-dd HH:mm:ss");

                    txt_bank_card_number.setText(cardNo);
                    txt_bank_card_account.setText(ownName);
                    txt_bank_card_time.setText(date);
                }
                //拉取银行明细列表
                requestListData(true);
            } else {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_income_bank_card_error));
                pop();
            }
        }

        if (eventType == 5002) {
            dismissLoadingDialog();
            if (event.isSuccess()) {
                // The page goes into whichever list currentListType selects when the event
                // arrives.
                updateList();
            } else {
                // Undoes the page increment made in requestListData, so the next load-more asks
                // for the same page again.
                rollbackPageNum();
                ZHToastUtils.show(event.getMessage());
            }
        }

        if (eventType == 5003) {
            dismissLoadingDialog();
            if (event.isSuccess()) {
                updateList();
            } else {
                rollbackPageNum();
                ZHToastUtils.show(event.getMessage());
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from staying on screen after the fragment is
        // gone.
        dismissLoadingDialog();
    }

    /**
     * 设置显示列表的类型
     *
     * @param type
     */
    private void setShowListType(int type) {
        currentListType = type;
        if (type == LIST_TYPE_WAYBILL) {
            btn_waybill_income.setSelected(true);
            btn_account_income.setSelected(false);

            rl_no_pay.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);

        } else if (type == LIST_TYPE_ACCOUNT) {
            btn_waybill_income.setSelected(false);
            btn_account_income.setSelected(true);

            rl_no_pay.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }


    private void showLoadingDialog(CharSequence message) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }


    private void requestListData(boolean isRefresh) {
        // A loading dialog is shown for every request. It is dismissed only by a 5002 or 5003
        // event or by onDestroy.
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        if (currentListType == LIST_TYPE_WAYBILL) {
            // Worked example: the first load sets page 1, and two load-mores take it to 3. If the
            // second load-more fails, rollbackPageNum sets it back to 2.
            if (isRefresh) {
                billPageNum = 1;
            } else {
                billPageNum++;
            }
            // billStatus is 0 or 5, depending on the pay switch.
            SettleAccountsBillRequestModel settleAccountsBillRequestModel = new SettleAccountsBillRequestModel(billStatus, billPageNum, LIST_PAGE_SIZE, mCurPlatformInfo.getPlatformId());
            ZHMyIncomeManager.getInstance().querySettleAccountsBillList(settleAccountsBillRequestModel); //加载运单列表
            // Both lists share one RecyclerView, so the adapter for the current type is attached
            // when it is not already the one shown.
            if (rv_list.getAdapter() != driverBillsAdapter) {
                rv_list.setAdapter(driverBillsAdapter);
            }
        } else if (currentListType == LIST_TYPE_ACCOUNT) {
            if (isRefresh) {
                recordPageNum = 1;
            } else {
                recordPageNum++;
            }
            BankRecordsRequestModel bankRecordsRequestModel = new BankRecordsRequestModel(recordPageNum, LIST_PAGE_SIZE, mCurPlatformInfo.getPlatformId());
            ZHMyIncomeManager.getInstance().queryBankRecordsPage(bankRecordsRequestModel); //加载银行明细列表
            // The bank-records adapter replaces the waybill adapter in the shared RecyclerView
            // only when it is not already attached.
            if (rv_list.getAdapter() != bankRecordsAdapter) {
                rv_list.setAdapter(bankRecordsAdapter);
            }
        }

        // initView sets no layout manager, so it is added once, on the first request.
        if (rv_list.getLayoutManager() == null) {
            rv_list.setLayoutManager(new ZHLinearLayoutManager(getContext()));
        }

    }

    private void rollbackPageNum() {
        // The floor of 1 means a failed refresh leaves the counter at page 1.
        if (currentListType == LIST_TYPE_WAYBILL && billPageNum > 1) {
            billPageNum--;
        } else if (currentListType == LIST_TYPE_ACCOUNT && recordPageNum > 1) {
            recordPageNum--;
        }
    }

    private void updateList() {
        if (currentListType == LIST_TYPE_WAYBILL) {
            // Page 1 means a refresh, so old rows are dropped before the new page is appended.
            // With a page size of 10, pages 1 and 2 leave 20 rows.
            if (billPageNum == 1) {
                billList.clear();
            }
            List<SettleAccountsBillWaybillEnity> newBillList = ZHMyIncomeManager.getInstance().getBillList();
            billList.addAll(newBillList);
            driverBillsAdapter.notifyDataSetChanged();

            // The label follows the switch state. The count is the manager's total, not the number
            // of rows loaded so far.
            String pay_onoff = sw_pay_onoff.isChecked() ? ZHGlobalUtil.getString(R.string.zh_txt_income_not_pay) : ZHGlobalUtil.getString(R.string.zh_txt_income_all);
            tv_count.setText(pay_onoff + "：" + ZHMyIncomeManager.getInstance().getTotalListNumber() + " 单");
        }

        // This is a separate if rather than an else, but currentListType holds only one value, so
        // at most one branch runs.
        if (currentListType == LIST_TYPE_ACCOUNT) {
            if (recordPageNum == 1) {
                bankRecordList.clear();
            }

            List<BankRecordEntityBean> newRecordList = ZHMyIncomeManager.getInstance().getBankRecordList();
            bankRecordList.addAll(newRecordList);
            bankRecordsAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends status 5 and unchecked sends 0. Either way, page 1 of the current list is
        // reloaded, and bank-record requests do not carry billStatus.
        if (isChecked) {
            billStatus = BILL_REQUEST_STATUS_NO_PAY;
        } else {
            billStatus = BILL_REQUEST_STATUS_OFF;
        }
        refreshLayout.setNoMoreData(false);
        requestListData(true);
    }
}
