/*
 * Lists the driver's bank card entries, one per platform, and sends taps to the right screen. When
 * the enter animation ends, a loading dialog is shown and ZHMyIncomeManager is asked for the card
 * list. The answer comes back as a ZHIncomeEvent on the main thread, which dismisses the dialog
 * and copies the manager's list into the list the adapter shows. Tapping a row opens
 * MyIncomeFragment unless the entry's openStatus is 1. The btn_operation child opens
 * BankCardAuthenticateFragment for any row, while the ll_add_bankcard child opens it only when
 * openStatus is 1.
 */
package com.welvivik.transportation.modules.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.bankcard.BankCardAuthenticateFragment;
import com.welvivik.transportation.modules.bankcard.model.PlatformInfoBean;
import com.welvivik.transportation.modules.income.adapter.MyWalletItemAdapter;
import com.welvivik.transportation.modules.income.manager.ZHMyIncomeManager;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHMyWalletHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class MyWalletFragment extends ZHBaseFragment {

    private final String TAG = "MyWalletFragment";
    private QMUITipDialog tipsDialog;
    private TitleBar titleBar;
    private RecyclerView list_wallets_view;  //银行卡列表数据
    private ZHMyWalletHeaderView walletHeaderView;

    /**
     * The same instance is handed to the adapter. updateBankCardListData refills it in place
     * instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<DriverBankCardListInfo> mDriverBankCardList = new ArrayList<>();

    private MyWalletItemAdapter list_wallet_adapter;

    public MyWalletFragment() {
        // Required empty public constructor
    }


    /**
     * No arguments are needed; an empty bundle is attached.
     */
    public static MyWalletFragment newInstance() {
        Bundle args = new Bundle();
        MyWalletFragment fragment = new MyWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate ensures the reply to the request made in onEnterAnimationEnd can
        // be received.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The card list is fetched again each time the enter animation ends.
        refreshDriverBankCardList();
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        list_wallets_view = view.findViewById(R.id.list_wallets);

        // Style 1 with a white title; button type 1 closes the page.
        titleBar.setTitleBarStyle(1);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_title_my_wallet));
        titleBar.setTitleColor(ZHGlobalUtil.getColor(R.color.title_bar_title_color_while));
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View clicked, int buttonType) {
                if (buttonType == 1) {
                    pop();
                }
            }
        });

        initAdapter();
    }


    /**
     * Both listener fields are set by field initializers, which run when the fragment is
     * constructed, so they already exist when they are attached here.
     */
    private void initAdapter() {


        list_wallet_adapter = new MyWalletItemAdapter(mDriverBankCardList);
        list_wallet_adapter.setOnItemClickListener(itemClickListener);
        list_wallet_adapter.setOnItemChildClickListener(itemChildClickListener);

        ZHLinearLayoutManager linearLayoutManager = new ZHLinearLayoutManager(getContext());
        list_wallets_view.setLayoutManager(linearLayoutManager);

        list_wallets_view.setAdapter(list_wallet_adapter);

    }

    private void refreshDriverBankCardList() {
        // A new dialog is created on each call and stored so the event handler can dismiss it.
        tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        tipsDialog.show();
        ZHMyIncomeManager.getInstance().getDriverBankCardList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIncomeEventEvent(ZHIncomeEvent event) {
        final int eventType = event.getType();
        if (eventType == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_BANK_CARD) {
            // The dialog is dismissed and the list rebuilt for this event type whatever the
            // outcome; other event types are ignored.
            if (tipsDialog != null) tipsDialog.dismiss();
            updateBankCardListData();
        }
    }


    private void updateBankCardListData() {

        // Clear then addAll replaces the old rows completely. An empty result from the manager
        // leaves the list empty.
        ArrayList<DriverBankCardListInfo> driverBankCardInfoList = ZHMyIncomeManager.getInstance().getDriverBankCardInfoList();

        mDriverBankCardList.clear();
        mDriverBankCardList.addAll(driverBankCardInfoList);
        list_wallet_adapter.notifyDataSetChanged();
    }

    // 用于测试，以第一条数据为模板插入各种开通状态的数据
    private void insertTestData(ArrayList<DriverBankCardListInfo> driverBankCardInfoList) {
        // Does nothing for an empty list. Otherwise it builds four copies of the first entry with
        // openStatus 1 to 4 and replaces the whole list with them. It only changes the list, so
        // the adapter must be notified afterwards.
        if (driverBankCardInfoList.size() == 0) {
            return;
        }
        DriverBankCardListInfo cardFirstData = driverBankCardInfoList.get(0);

        DriverBankCardListInfo data1 = new DriverBankCardListInfo();
        data1.setBankCardNo(cardFirstData.getBankCardNo());
        data1.setOpenTime(cardFirstData.getOpenTime());
        data1.setOwnerName(cardFirstData.getOwnerName());
        data1.setPlatformName(cardFirstData.getPlatformName());
        data1.setPlatformId(cardFirstData.getPlatformId());
        data1.setOpenStatus(1);


        DriverBankCardListInfo data2 = new DriverBankCardListInfo();
        data2.setBankCardNo(cardFirstData.getBankCardNo());
        data2.setOpenTime(cardFirstData.getOpenTime());
        data2.setOwnerName(cardFirstData.getOwnerName());
        data2.setPlatformName(cardFirstData.getPlatformName());
        data2.setPlatformId(cardFirstData.getPlatformId());
        data2.setOpenStatus(2);

        DriverBankCardListInfo data3 = new DriverBankCardListInfo();
        data3.setBankCardNo(cardFirstData.getBankCardNo());
        data3.setOpenTime(cardFirstData.getOpenTime());
        data3.setOwnerName(cardFirstData.getOwnerName());
        data3.setPlatformName(cardFirstData.getPlatformName());
        data3.setPlatformId(cardFirstData.getPlatformId());
        data3.setOpenStatus(3);

        DriverBankCardListInfo data4 = new DriverBankCardListInfo();
        data4.setBankCardNo(cardFirstData.getBankCardNo());
        data4.setOpenTime(cardFirstData.getOpenTime());
        data4.setOwnerName(cardFirstData.getOwnerName());
        data4.setPlatformName(cardFirstData.getPlatformName());
        data4.setPlatformId(cardFirstData.getPlatformId());
        data4.setOpenStatus(4);

        mDriverBankCardList.clear();
        mDriverBankCardList.add(data1);
        mDriverBankCardList.add(data2);
        mDriverBankCardList.add(data3);
        mDriverBankCardList.add(data4);
    }


    private void gotoMyIncomeFragment(int position) {
        // An index past the end returns without doing anything.
        if (position >= mDriverBankCardList.size()) {
            return;
        }
        DriverBankCardListInfo bankCardListInfo = mDriverBankCardList.get(position);
        int openStatus = bankCardListInfo.getOpenStatus();
        // Entries with openStatus 1 do not open the income page from a row tap; they are handled
        // by the add view instead.
        if (openStatus == 1) {
            return;
        }

        String platformId = bankCardListInfo.getPlatformId();
        String platformName = bankCardListInfo.getPlatformName();
        PlatformInfoBean platformInfoBean = new PlatformInfoBean(platformId, platformName);
        start(MyIncomeFragment.newInstance(platformInfoBean)); //进入"我的账户"页面
    }

    /**
     * There is no status check here, so the btn_operation child opens the card page for any entry.
     */
    private void gotoBankCardFragment(int position) {
        if (position >= mDriverBankCardList.size()) {
            return;
        }
        DriverBankCardListInfo bankCardListInfo = mDriverBankCardList.get(position);

        String platformId = bankCardListInfo.getPlatformId();
        String platformName = bankCardListInfo.getPlatformName();
        PlatformInfoBean platformInfoBean = new PlatformInfoBean(platformId, platformName);
        start(BankCardAuthenticateFragment.newInstance(platformInfoBean)); //打开对应银行卡
    }

    private void gotoAddBankcard(int position) {
        if (position >= mDriverBankCardList.size()) {
            return;
        }
        DriverBankCardListInfo bankCardListInfo = mDriverBankCardList.get(position);

        int openStatus = bankCardListInfo.getOpenStatus();
        // This is the opposite of the check in gotoMyIncomeFragment. Only status 1 entries
        // continue, so the add view and the row tap lead to different screens for the same entry.
        if (openStatus != 1) {
            return;
        }

        String platformId = bankCardListInfo.getPlatformId();
        String platformName = bankCardListInfo.getPlatformName();
        PlatformInfoBean platformInfoBean = new PlatformInfoBean(platformId, platformName);
        start(BankCardAuthenticateFragment.newInstance(platformInfoBean)); //打开银行卡添加页面
    }

    /**
     * A row tap passes the adapter position straight to gotoMyIncomeFragment, which checks the
     * range and status.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            //start to MyIncomeFragment
            gotoMyIncomeFragment(position);

        }
    };


    /**
     * Child clicks are told apart by view id; other child ids are ignored.
     */
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (view.getId() == R.id.btn_operation) {
                gotoBankCardFragment(position);
            } else if (view.getId() == R.id.ll_add_bankcard) {
                gotoAddBankcard(position);
            }
        }
    };

}
