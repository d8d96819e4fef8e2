/*
 * Caches a driver's income data in one shared instance: bank card, account-change records,
 * settlement bills, cash-out info and the reply to a cash-out application. Each query method takes
 * the access token from ZHLoginManager, calls ZHMyIncomePresenter, stores the reply in a field and
 * posts a sticky ZHIncomeEvent. The event's type, 5000 to 5005, says which query finished, and
 * screens then read the cached value through the matching getter. The two list queries clear their
 * list when called and refill it from the single page returned, so each list holds only the latest
 * page. Failure callbacks reset the matching field before posting.
 */
package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.event.ZHIncomeEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHMyIncomePresenter;
import com.welvivik.transportation.utils.model.Income.ApplyCashOurInfo;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.Income.BankRecordEntityBean;
import com.welvivik.transportation.utils.model.Income.BankRecordPageInfo;
import com.welvivik.transportation.utils.model.Income.BankRecordsRequestModel;
import com.welvivik.transportation.utils.model.Income.DriverApplySubmitRequestModel;
import com.welvivik.transportation.utils.model.Income.DriverCashOurBean;
import com.welvivik.transportation.utils.model.Income.DriverCashOurMenuBean;
import com.welvivik.transportation.utils.model.Income.DriverCashOurRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillWaybillEnity;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillWaybillPageInfo;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance, reached through getInstance. Reply callbacks overwrite its fields, so getters show
 * the most recent reply.
 */
public class ZHMyIncomeManager {

    //代表一次查询，List里面包含的元素个数
    public static final int LIST_PER_PAGE = 10;

    //申请兑现的份额信息
    private ApplyCashOurInfo mApplyInfo;
    //司机提现信息
    private DriverCashOurBean cashOurInfo;
    //司机提现申请返回的信息
    private DriverCashOurMenuBean cashOurMenuInfo;
    /**
     * Filled by getDriverBankCardInfo. It can be null after a successful reply that carried no
     * result, and it is set to null on failure.
     */
    private BankCardEntityBean bankcardInfo;
    //账变明细列表信息
    private ArrayList<BankRecordEntityBean> bankRecordList = new ArrayList<BankRecordEntityBean>();
    //结算单列表是否为最后一页
    private boolean mIsBillListLastPage;
    /**
     * Taken from the server's page info on success; false on every other path.
     */
    private boolean mIsBankRecordLastPage;
    //结算单总数
    private int totalListNumber;
    private ArrayList<SettleAccountsBillWaybillEnity> billList = new ArrayList<SettleAccountsBillWaybillEnity>();
    //我的收益请求类
    private ZHMyIncomePresenter incomePresenter = new ZHMyIncomePresenter();

    public static ZHMyIncomeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHMyIncomeManager INSTANCE = new ZHMyIncomeManager();
    }

    //发送消息的通知
    private void postMsgEvent(boolean isSuccess, String message, int type) {
        ZHIncomeEvent event = new ZHIncomeEvent();
        event.setSuccess(isSuccess);
        event.setMessage(message);
        event.setType(type);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 设置申请的份额信息
     */
    public void setApplyCashInfo(ApplyCashOurInfo applyInfo) {
        this.mApplyInfo = applyInfo;
    }

    public ApplyCashOurInfo getApplyCashInfo() {
        return mApplyInfo;
    }

    public BankCardEntityBean getBankCardInfo() {
        return bankcardInfo;
    }

    //获取司机本人的银行卡信息
    public void getDriverBankCardInfo() {
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        // The old card is not cleared before the request, so getBankCardInfo keeps returning it
        // until the reply arrives.
        incomePresenter.getDriverBankCardInfo(accesstoken, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A reply without a result posts success with no card, as the newer generation
                // does; a null response posts a failure event.
                if (response != null) {
                    // The result is cast directly, so the presenter must deliver a
                    // BankCardEntityBean or null here.
                    bankcardInfo = (BankCardEntityBean) response.getResult();
                    postMsgEvent(true, response.getMessage(), 5000);
                } else {
                    postMsgEvent(false, "无数据", 5000);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                bankcardInfo = null;
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5000);
            }
        });
    }

    public ArrayList<BankRecordEntityBean> getBankRecordList() {
        return bankRecordList;
    }

    public boolean isBankRecordLastPage() {
        return mIsBankRecordLastPage;
    }

    //查询司机账变明细
    public void queryBankRecordsPage(BankRecordsRequestModel model) {
        // The list is cleared on the calling thread before the request, so readers see an empty
        // list while it is in flight. Which page comes back depends entirely on the caller's
        // model.
        bankRecordList.clear();
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        incomePresenter.queryBankRecordsPage(accesstoken, model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                boolean isSuccess = false;
                // There are three outcomes. A successful page fills the list and posts success. A
                // successful reply without a BankRecordPageInfo posts failure with the server's
                // message, leaving the list empty. A failed or null response clears again and
                // posts failure.
                if (response != null && response.isSuccess()) {
                    // The instanceof test guards the cast, so an unexpected result type counts as
                    // failure instead of throwing.
                    if ((response.getResult() != null) && (response.getResult() instanceof BankRecordPageInfo)) {
                        BankRecordPageInfo pageInfo = (BankRecordPageInfo) response.getResult();
                        ArrayList<BankRecordEntityBean> list = pageInfo.getList();
                        // When the server reports the last page, this becomes true, and callers
                        // can read isBankRecordLastPage() to stop asking for more.
                        mIsBankRecordLastPage = pageInfo.getIsLastPage();
                        if (list != null) {
                            bankRecordList.addAll(list);
                        }
                        isSuccess = true;
                    } else {
                        mIsBankRecordLastPage = false;
                    }
                } else {
                    mIsBankRecordLastPage = false;
                    // Clearing again keeps the list empty on this path even if another reply
                    // filled it after the initial clear.
                    bankRecordList.clear();
                }
                // A null response still posts an event, with the fixed fallback message.
                String message = response != null ? response.getMessage() : "系统错误";
                postMsgEvent(isSuccess, message, 5001);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                mIsBankRecordLastPage = false;
                bankRecordList.clear();
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5001);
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

    //查询司机下的结算单列表
    public void querySettleAccountsBillList(SettleAccountsBillRequestModel model) {
        // Both the count and the list reset at call time, so getters read 0 and an empty list
        // until the reply comes.
        totalListNumber = 0;
        billList.clear();
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        incomePresenter.querySettleAccountsBillByDriverId(accesstoken, model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                boolean isSuccess = false;
                if (response != null && response.isSuccess()) {

                    // Same three-way outcome as the record query. On the non-page branch the total
                    // stays 0 from the reset at call time.
                    if ((response.getResult() != null) && (response.getResult() instanceof SettleAccountsBillWaybillPageInfo)) {
                        SettleAccountsBillWaybillPageInfo pageInfo = (SettleAccountsBillWaybillPageInfo) response.getResult();
                        totalListNumber = pageInfo.getTotal();
                        mIsBillListLastPage = pageInfo.getIsLastPage();
                        ArrayList<SettleAccountsBillWaybillEnity> list = pageInfo.getList();
                        if (list != null) {
                            billList.addAll(list);
                        }
                        isSuccess = true;
                    } else {
                        mIsBillListLastPage = false;
                    }
                } else {
                    mIsBillListLastPage = false;
                    totalListNumber = 0;
                    billList.clear();
                }
                String message = response != null ? response.getMessage() : "系统错误";
                // Posted on every path of onComplete, with isSuccess true only when a page was
                // read.
                postMsgEvent(isSuccess, message, 5002);
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                mIsBillListLastPage = false;
                totalListNumber = 0;
                billList.clear();
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5002);
            }
        });
    }

    //获取司机提现信息
    public DriverCashOurBean getCashOurInfo() {
        return cashOurInfo;
    }

    //查询司机提现信息
    public void queryDriverCashOur() {
        // Reset so getCashOurInfo returns null until a reply with a result arrives.
        cashOurInfo = null; // 初始化司机提现信息
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        incomePresenter.queryDriverCashOur(accesstoken, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A reply without a result posts failure with the fixed no-data message, not the
                // server's message.
                if (response != null && response.getResult() != null) {
                    cashOurInfo = (DriverCashOurBean) response.getResult();
                    postMsgEvent(true, response.getMessage(), 5003);
                } else {
                    postMsgEvent(false, "无数据", 5003);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                cashOurInfo = null;
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5003);
            }
        });
    }


    public DriverCashOurMenuBean getCashOurMenuInfo() {
        return cashOurMenuInfo;
    }

    //司机兑现申请
    public void driverApply(Number applyForMoney) {
        // The previous application reply is dropped first, so getCashOurMenuInfo never shows a
        // stale reply for this new amount.
        cashOurMenuInfo = null;//重置提现申请信息
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        DriverCashOurRequestModel model = new DriverCashOurRequestModel();
        // The amount goes in as the caller's Number, without conversion or range checks here.
        model.setApplyForMoney(applyForMoney);
        incomePresenter.driverApply(accesstoken, model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null && response.getResult() != null) {
                    cashOurMenuInfo = (DriverCashOurMenuBean) response.getResult();
                    postMsgEvent(true, response.getMessage(), 5004);
                } else {
                    postMsgEvent(false, "无数据", 5004);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                cashOurMenuInfo = null;
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5004);
            }
        });
    }

    //司机提现兑现
    public void driverApplySubmit(DriverApplySubmitRequestModel model) {
        // Nothing is cached; the outcome reaches listeners only as a 5005 event. That event
        // reports success only when the reply carries a non-null result.
        String accesstoken = ZHLoginManager.getInstance().getAccessToken();
        incomePresenter.driverApplySubmit(accesstoken, model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if (response != null && response.getResult() != null) {
                    postMsgEvent(true, response.getMessage(), 5005);
                } else {
                    postMsgEvent(false, "无数据", 5005);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                String message = "系统错误";
                if (response != null) {
                    message = response.getMessage();
                }
                postMsgEvent(false, message, 5005);
            }
        });
    }

}
