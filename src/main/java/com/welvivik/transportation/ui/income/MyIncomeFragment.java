/*
 * Shows the driver's income screen: bank card details at the top and one paged list that switches
 * between waybill income and account records. After the enter animation, the manager fetches the
 * card info; a successful 5000 event fills the card labels and requests the first list page, and a
 * failed one closes the screen. List pages come back as 5001 or 5002 events. On success,
 * updateList moves the manager's latest page into the fragment-owned list; on failure, the page
 * counter is stepped back. Each list keeps its own page counter, which pull-to-refresh, tab
 * changes and the unpaid switch reset to 1. Load-more moves the counter forward unless the manager
 * reports the last page.
 */
package com.welvivik.transportation.ui.income;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.ui.adapter.BankRecordsItemAdapter;
import com.welvivik.transportation.ui.adapter.DriverBillsItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHMyIncomeManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.Income.BankRecordEntityBean;
import com.welvivik.transportation.utils.model.Income.BankRecordsRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillWaybillEnity;
import com.welvivik.transportation.view.TitleBar;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yangfan.widget.SwitchButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeFragment extends ZHBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private String TAG = "MyIncomeFragment";
    private TitleBar titleBar;
    private TextView txt_bank_card_number, txt_bank_card_account, txt_bank_card_time;
    private Button btn_waybill_income, btn_account_income, btn_get_cash;
    private RecyclerView rv_list;
    private RelativeLayout rl_bottom, rl_no_pay;
    private TextView tv_count;
    private SwitchButton sw_pay_onoff;
    private SmartRefreshLayout refreshLayout;


    /**
     * Set only through setShowListType. It decides which page counter, request object and adapter
     * are used.
     */
    private int currentListType;//当前显示列表,默认显示运单收入.
    public static final int LIST_TYPE_WAYBILL = 1;
    public static final int LIST_TYPE_ACCOUNT = 2;
    /**
     * The same page size of 10 is used for both the bill request and the record request.
     */
    public static final int LIST_PAGE_SIZE = 10;

    public static MyIncomeFragment newInstance() {
        Bundle bundle = new Bundle();
        MyIncomeFragment fragment = new MyIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();

        setStatusBarColorStyle(1);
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

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(1);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_income));
        titleBar.setTitleColor(ZHGlobalUtil.getColor(R.color.title_bar_title_color_black));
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

        // The waybill list is selected first, but no data is requested until the card info
        // arrives.
        setShowListType(LIST_TYPE_WAYBILL);
        refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
        // Resetting the current list's counter to 1 makes updateList clear that list before adding
        // the reply. The refresh indicator is finished right after sending, not when the reply
        // arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (currentListType == LIST_TYPE_WAYBILL) {
                    billPageNum = 1;
                } else if (currentListType == LIST_TYPE_ACCOUNT) {
                    recordPageNum = 1;
                }
                requestListData();
                refreshLayout.finishRefresh(true);
            }
        });
        // On the last page, the footer switches to no-more-data and nothing is requested.
        // Otherwise the current list's counter moves forward one page before the request is sent.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                boolean isRefresh = true;
                if (currentListType == LIST_TYPE_WAYBILL) {
                    if (ZHMyIncomeManager.getInstance().isBillListLastPage()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        isRefresh = false;
                    } else {
                        billPageNum++;
                    }
                } else if (currentListType == LIST_TYPE_ACCOUNT) {
                    if (ZHMyIncomeManager.getInstance().isBankRecordLastPage()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        isRefresh = false;
                    } else {
                        recordPageNum++;
                    }
                }
                if (isRefresh) {
                    requestListData();
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Starts the card info request whose 5000 event drives the first list load.
        ZHMyIncomeManager.getInstance().getDriverBankCardInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_waybill_income: {
                // Acts only when the other list is showing, so tapping the selected tab does
                // nothing. The page is reset to 1 and the no-more-data flag is cleared so
                // load-more works again.
                if (currentListType == LIST_TYPE_ACCOUNT) {
                    setShowListType(LIST_TYPE_WAYBILL);
                    billPageNum = 1;
                    refreshLayout.setNoMoreData(false);
                    requestListData();
                }
                break;
            }
            case R.id.btn_account_income: {
                if (currentListType == LIST_TYPE_WAYBILL) {
                    setShowListType(LIST_TYPE_ACCOUNT);
                    recordPageNum = 1;
                    refreshLayout.setNoMoreData(false);
                    requestListData();
                }
                break;
            }
            case R.id.btn_get_cash: {
                start(MyIncomeCashFragment.newInstance());
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHIncomeEvent event) {
        Log.e(TAG, event.toString());
        int type = event.getType();
        // bank card info loaded
        if (type == 5000) {
            // Card labels are filled only when the manager holds card info. The open time is a
            // long value formatted as a date and time string.
            if (event.isSuccess()) {
                BankCardEntityBean bankCardInfo = ZHMyIncomeManager.getInstance().getBankCardInfo();

                if (bankCardInfo != null) {
                    txt_bank_card_number.setText(bankCardInfo.getBankCardNo());
                    txt_bank_card_account.setText(bankCardInfo.getOwnerName());
                    String ts = ZHDateTimeUtils.transferLongToDate(bankCardInfo.getOpenTime(), "yyyy-MM-dd HH:mm:ss");
                    txt_bank_card_time.setText(ts);

                }
                // The first list page is requested only after the card info succeeds.
                requestListData();

            } else {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_income_bank_card_error));
                // Without card info the screen can't proceed, so it shows an error and closes.
                pop();
            }
        }

        // list page results
        if (type == 5001) {
            // Both list result types are handled the same way; the current list type decides which
            // list gets the data.
            dismissLoadingDialog();

            if (event.isSuccess()) {
                updateList();
            } else {
                // Undoes the page step taken before the request, so the next load-more asks for
                // the same page again. For example, if page 3 fails, the counter returns to 2 and
                // the next load-more requests 3.
                rollbackPageNum();
                ZHToastUtils.show(event.getMessage());
            }

        }

        if (type == 5002) {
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
        Log.w(TAG, "onDestroy");
        super.onDestroy();
        // Closes any open loading dialog so it doesn't outlive the screen.
        dismissLoadingDialog();
    }

    /**
     * Changes only the tab selection and which bottom area is visible. It requests no data. A
     * value other than the two list types is stored but changes no view.
     */
    private void setShowListType(int type) {
        currentListType = type;
        if (currentListType == LIST_TYPE_WAYBILL) {
            btn_waybill_income.setSelected(true);
            btn_account_income.setSelected(false);
            rl_no_pay.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
        } else if (currentListType == LIST_TYPE_ACCOUNT) {
            btn_waybill_income.setSelected(false);
            btn_account_income.setSelected(true);
            rl_no_pay.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    private QMUITipDialog tipsDialog;

    private void showLoadingDialog(CharSequence catsSequence) {
        Log.i(TAG, "show loding dialog");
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

    /**
     * The bill status sent with the waybill request: 0 applies no filter, and 5 is sent while the
     * unpaid switch is on.
     */
    private static int BILL_REQUEST_STATUS_OFF = 0;
    private static int BILL_REQUEST_STATUS_NO_PAY = 5;

    /**
     * The adapters hold these same list objects, so editing a list and calling
     * notifyDataSetChanged updates what is shown.
     */
    private ArrayList<BankRecordEntityBean> bankRecordList = new ArrayList<>();
    private ArrayList<SettleAccountsBillWaybillEnity> billList = new ArrayList<>();
    private BankRecordsItemAdapter bankRecordsAdapter = new BankRecordsItemAdapter(bankRecordList);
    private DriverBillsItemAdapter driverBillsAdapter = new DriverBillsItemAdapter(billList);

    private int recordPageNum = 1;
    /**
     * Each request object is created once and reused. Its page number, and for bills its status,
     * is set just before every send.
     */
    BankRecordsRequestModel recordRequest = new BankRecordsRequestModel(recordPageNum, LIST_PAGE_SIZE);
    private int billPageNum = 1;
    private int billStatus = BILL_REQUEST_STATUS_OFF;//是否筛选未支付 0： 非筛选
    SettleAccountsBillRequestModel billRequest = new SettleAccountsBillRequestModel(billStatus, billPageNum, LIST_PAGE_SIZE);


    /**
     * Opens the loading dialog, sends the current list's request with its current page, attaches
     * that list's adapter if another one is attached, and sets the layout manager the first time
     * only.
     */
    private void requestListData() {
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));

        if (currentListType == LIST_TYPE_WAYBILL) {
            billRequest.setPageNum(billPageNum);
            billRequest.setBillStatus(billStatus);
            ZHMyIncomeManager.getInstance().querySettleAccountsBillList(billRequest);
            if (rv_list.getAdapter() != driverBillsAdapter) {
                rv_list.setAdapter(driverBillsAdapter);
            }
        } else if (currentListType == LIST_TYPE_ACCOUNT) {

            recordRequest.setPageNum(recordPageNum);
            ZHMyIncomeManager.getInstance().queryBankRecordsPage(recordRequest);
            if (rv_list.getAdapter() != bankRecordsAdapter) {
                rv_list.setAdapter(bankRecordsAdapter);
            }
        }
        if (rv_list.getLayoutManager() == null) {
            rv_list.setLayoutManager(new MyLinearLayoutManager(ZHGlobalUtil.getContext()));
        }
    }


    private void rollbackPageNum() {
        // Never lets a counter go below 1.
        if (currentListType == LIST_TYPE_WAYBILL && billPageNum > 1) {
            billPageNum--;
        } else if (currentListType == LIST_TYPE_ACCOUNT && recordPageNum > 1) {
            recordPageNum--;
        }
    }

    /**
     * For the current list, page 1 clears the old rows and any later page appends the manager's
     * latest page. For example, page 2 with 10 rows already shown inserts the new rows from index
     * 10. Only the waybill list updates the count label.
     */
    private void updateList() {
        if (currentListType == LIST_TYPE_WAYBILL) {
            if (billPageNum == 1) {
                billList.clear();
            }
            int s = billList.size();
            billList.addAll(s, ZHMyIncomeManager.getInstance().getBillList());
            driverBillsAdapter.notifyDataSetChanged();

            String txt_count_name;
            // The label prefix follows the switch state. The total count comes from the manager
            // and is followed by the unit " 单".
            if (sw_pay_onoff.isChecked()) {
                txt_count_name = ZHGlobalUtil.getString(R.string.zh_txt_income_not_pay);
            } else {
                txt_count_name = ZHGlobalUtil.getString(R.string.zh_txt_income_all);
            }
            tv_count.setText(txt_count_name + "：" + ZHMyIncomeManager.getInstance().getTotalListNumber() + " 单");
        }

        if (currentListType == LIST_TYPE_ACCOUNT) {
            if (recordPageNum == 1) {
                bankRecordList.clear();
            }
            int s = bankRecordList.size();
            bankRecordList.addAll(s, ZHMyIncomeManager.getInstance().getBankRecordList());

            bankRecordsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any switch change restarts the waybill list at page 1 with the new status and clears the
        // no-more-data flag. The request goes to whichever list is currently shown.
        billPageNum = 1;

        if (isChecked) {
            billStatus = BILL_REQUEST_STATUS_NO_PAY;
            refreshLayout.setNoMoreData(false);
            requestListData();

        } else {
            billStatus = BILL_REQUEST_STATUS_OFF;
            refreshLayout.setNoMoreData(false);
            requestListData();
        }
    }
}
