/*
 * Keeps the driver's income data in one process-wide instance and turns each presenter result into
 * a ZHIncomeEvent. Each request method reads the access token from ZHLoginManager, creates a fresh
 * ZHMyIncomePresenter and, on success, stores the returned data in a field before posting the
 * event. A subscriber that reads the getters after the event therefore sees the new data.
 * Withdrawal takes two calls: driverApply saves the order number that getApplyOrderNo exposes,
 * then driverApplySubmit sends a caller-built request. List fields are cleared and refilled in
 * place rather than replaced.
 */
package com.welvivik.transportation.modules.income.manager;

import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.bankcard.model.BankCardInfoRequestBean;
import com.welvivik.transportation.modules.income.data.ZHMyIncomePresenter;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordPageInfo;
import com.welvivik.transportation.modules.income.model.BankRecordsRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplyRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplySubmitRequestModel;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.modules.income.model.DriverCashOurBean;
import com.welvivik.transportation.modules.income.model.DriverCashOurRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillEnity;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillPageInfo;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收入
 */
public class ZHMyIncomeManager {
    /**
     * The holder class is initialized once, on its first use here, so every call returns the same
     * object.
     */
    public static ZHMyIncomeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHMyIncomeManager INSTANCE = new ZHMyIncomeManager();
    }

    /**
     * Both last-page flags are false until a page loads and fall back to false after a failed
     * load.
     */
    private boolean mIsBankRecordLastPage;
    private boolean mIsBillListLastPage;
    private BankCardEntityBean bankcardInfo;
    private ArrayList<BankRecordEntityBean> bankRecordList = new ArrayList<>();
    private ArrayList<SettleAccountsBillWaybillEnity> billList = new ArrayList<>();
    private DriverCashOurBean cashOurInfo;
    private String applyOrderNo;
    public static final int LIST_PER_PAGE = 10;//默认每页数据
    /**
     * Total row count reported by the last bill query. It is 0 while a query is pending and after
     * a failure.
     */
    private int totalListNumber;

    /**
     * Refilled on each successful card list query. A failure leaves the previous cards in place.
     */
    private ArrayList<DriverBankCardListInfo> mDriverBankCardInfoList = new ArrayList<>();

    /**
     * postSticky keeps only the latest event per class. Every result here is a ZHIncomeEvent, so
     * each post replaces the previous one whatever its type. Subscribers must check the type code
     * (5000 to 5006) to tell the results apart.
     */
    private void postMsgEvent(boolean isSuccess, String message, int dataType) {
        ZHIncomeEvent bankCardEvent = new ZHIncomeEvent();
        bankCardEvent.setSuccess(isSuccess);
        bankCardEvent.setMessage(message);
        bankCardEvent.setType(dataType);
        EventBus.getDefault().postSticky(bankCardEvent);
    }

    /**
     * This is null until the first successful card info query. A later failure keeps the earlier
     * value.
     */
    public BankCardEntityBean getBankCardInfo() {
        return bankcardInfo;
    }

    /**
     * Returns the live list, not a copy, so a holder of it sees later clears and refills.
     */
    public ArrayList<DriverBankCardListInfo> getDriverBankCardInfoList() {
        return mDriverBankCardInfoList;
    }

    /**
     * 查询司机银行卡列表
     */
    public void getDriverBankCardList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.getDriverBankCardList(accessToken, new ZHHttpResultListener<List<DriverBankCardListInfo>>() {

            @Override
            public void onSuccess(String msg, List<DriverBankCardListInfo> dataInfo) {
                // Clearing and refilling in place keeps the object handed out by the getter valid.
                mDriverBankCardInfoList.clear();
                mDriverBankCardInfoList.addAll(dataInfo);
                postMsgEvent(true, msg, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_BANK_CARD);
            }

            @Override
            public void onFailure(String msg) {
                postMsgEvent(false, msg, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_BANK_CARD);
            }
        });
    }


    /**
     * 查询司机银行卡信息
     */
    public void getDriverBankCardInfo(BankCardInfoRequestBean bankCardInfoRequestBean) {
        // The card info request bean is passed through unchanged, and only the result is cached
        // here.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.getDriverBankCardInfo(accessToken, bankCardInfoRequestBean, new ZHHttpResultListener<BankCardEntityBean>() {

            @Override
            public void onSuccess(String msg, BankCardEntityBean dataInfo) {
                bankcardInfo = dataInfo;
                postMsgEvent(true, msg, 5001);
            }

            @Override
            public void onFailure(String msg) {
                postMsgEvent(false, msg, 5001);
            }
        });
    }

    /**
     * Like the card list getter, this returns the live list that each query empties and refills.
     */
    public ArrayList<BankRecordEntityBean> getBankRecordList() {
        return bankRecordList;
    }

    public boolean isBankRecordLastPage() {
        return mIsBankRecordLastPage;
    }

    /**
     * 查询银行交易记录列表
     */
    public void queryBankRecordsPage(BankRecordsRequestModel requestModel) {
        // Clearing before the request means the list is empty while the request is pending. Each
        // call replaces the rows instead of appending, so the list holds only the page fetched
        // last.
        bankRecordList.clear();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.queryBankRecordsPage(accessToken, requestModel, new ZHHttpResultListener<BankRecordPageInfo>() {

            @Override
            public void onSuccess(String msg, BankRecordPageInfo dataInfo) {
                mIsBankRecordLastPage = dataInfo.getIsLastPage();
                ArrayList<BankRecordEntityBean> list = dataInfo.getList();
                bankRecordList.addAll(list);
                postMsgEvent(true, msg, 5002);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the flag and the rows are reset, so a screen shows no stale records
                // from an earlier load.
                mIsBankRecordLastPage = false;
                bankRecordList.clear();
                postMsgEvent(false, msg, 5002);
            }
        });
    }

    public ArrayList<SettleAccountsBillWaybillEnity> getBillList() {
        return billList;
    }

    public int getTotalListNumber() {
        return totalListNumber;
    }

    public boolean isBillListLastPage() {
        return mIsBillListLastPage;
    }

    /**
     * 根据司机ID查询结算账单列表
     */
    public void querySettleAccountsBillList(SettleAccountsBillRequestModel requestModel) {
        // Both the total and the rows are reset before the request, so readers never mix old
        // counts with new rows.
        totalListNumber = 0;
        billList.clear();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.querySettleAccountsBillByDriverId(accessToken, requestModel, new ZHHttpResultListener<SettleAccountsBillWaybillPageInfo>() {

            @Override
            public void onSuccess(String msg, SettleAccountsBillWaybillPageInfo dataInfo) {
                // For example, if the server reports a total of 25 and sends 10 rows,
                // getTotalListNumber returns 25 while getBillList holds 10.
                totalListNumber = dataInfo.getTotal();
                mIsBillListLastPage = dataInfo.getIsLastPage();
                ArrayList<SettleAccountsBillWaybillEnity> list = dataInfo.getList();
                // A null list adds nothing, but the query is still reported as a success with the
                // server's total.
                if (list != null) {
                    billList.addAll(list);
                }
                postMsgEvent(true, msg, 5003);
            }

            @Override
            public void onFailure(String msg) {
                // The failure path resets the same three fields that success sets, so the state
                // matches an empty first load.
                mIsBillListLastPage = false;
                totalListNumber = 0;
                billList.clear();
                postMsgEvent(false, msg, 5003);
            }
        });
    }

    public DriverCashOurBean getCashOurInfo() {
        return cashOurInfo;
    }

    /**
     * 查询司机货款信息
     */
    public void queryDriverCashOur(DriverCashOurRequestModel requestModel) {
        // The cash info is null while the request is pending and stays null after a failure, since
        // onFailure does not set it.
        cashOurInfo = null;
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.queryDriverCashOur(accessToken, requestModel, new ZHHttpResultListener<DriverCashOurBean>() {

            @Override
            public void onSuccess(String msg, DriverCashOurBean dataInfo) {
                cashOurInfo = dataInfo;
                postMsgEvent(true, msg, 5004);
            }

            @Override
            public void onFailure(String msg) {
                postMsgEvent(false, msg, 5004);
            }
        });
    }

    /**
     * 提现
     */
    public void driverApply(Number applyForMoney, String platformId) {
        // Unlike the other methods, this builds its request model here from the amount and the
        // platform id.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DriverApplyRequestModel requestModel = new DriverApplyRequestModel();
        requestModel.setApplyForMoney(applyForMoney);
        requestModel.setPlatformId(platformId);
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.driverApply(accessToken, requestModel, new ZHHttpResultListener<String>() {

            @Override
            public void onSuccess(String msg, String dataInfo) {
                // The returned data is the application's order number, which the submission with
                // the SMS code refers to.
                applyOrderNo = dataInfo;
                postMsgEvent(true, msg, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_APPLY_SUBMIT);
            }

            @Override
            public void onFailure(String msg) {
                // On failure applyOrderNo is not touched, so it may still hold the number from an
                // earlier successful apply.
                postMsgEvent(false, msg, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_APPLY_SUBMIT);
            }
        });
    }

    /**
     * This is null until a driverApply succeeds.
     */
    public String getApplyOrderNo() {
        return applyOrderNo;
    }

    /**
     * 提交提现申请
     */
    public void driverApplySubmit(DriverApplySubmitRequestModel requestModel) {
        // The caller supplies the whole submit model, and nothing from this instance is added to
        // it.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHMyIncomePresenter wlMyBankCardPresenter = new ZHMyIncomePresenter();
        wlMyBankCardPresenter.driverApplySubmit(accessToken, requestModel, new ZHHttpResultListener() {

            @Override
            public void onSuccess(String msg, Object dataInfo) {
                // Nothing is stored on success, so the event's flag and message are the only
                // result.
                postMsgEvent(true, msg, 5006);
            }

            @Override
            public void onFailure(String msg) {
                postMsgEvent(false, msg, 5006);
            }
        });
    }
}
