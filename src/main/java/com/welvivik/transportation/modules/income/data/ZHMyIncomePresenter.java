/*
 * Wraps the driver's income and withdrawal requests in one repeated guard-then-forward pattern.
 * Each public method takes an access token, an optional request model and a result listener. It
 * gets the shared HTTPS interface from ZHHttpManager and enqueues the matching call. A missing
 * interface or a token that ZHStringHelper.isNullOrEmpty flags is reported through onFailure with
 * the localized unknown-error string, and no request is built. Otherwise the server's message and
 * typed data go to the listener unchanged. The class adds no fields, so callers can create a new
 * instance for every request, as the manager does.
 */
package com.welvivik.transportation.modules.income.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.bankcard.model.BankCardInfoRequestBean;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordPageInfo;
import com.welvivik.transportation.modules.income.model.BankRecordsRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplyRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplySubmitRequestModel;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.modules.income.model.DriverCashOurBean;
import com.welvivik.transportation.modules.income.model.DriverCashOurRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillPageInfo;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.List;

/**
 * 我的收入
 */
public class ZHMyIncomePresenter extends ZHBasePresenterImpl {

    /**
     * 查询司机的银行卡列表
     */
    public void getDriverBankCardList(String accessToken, final ZHHttpResultListener<List<DriverBankCardListInfo>> resultListener) {
        // A null listener ends the method with no callback at all, because every later branch
        // reports through it. A caller that passes null therefore gets neither success nor
        // failure.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Both causes give the same generic message, so a caller cannot tell a missing interface
        // from a missing token by the text.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The anonymous callback only relays results. The list is passed on as received, so any
        // empty or null handling is left to the listener.
        httpsInterface.getDriverBankCardList(accessToken).enqueue(new ZHBaseHttpCallBack<List<DriverBankCardListInfo>>() {

            @Override
            public void onSuccess(String msg, List<DriverBankCardListInfo> dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 查询银行卡信息
     */
    public void getDriverBankCardInfo(String accessToken, BankCardInfoRequestBean bankCardInfoRequestBean, final ZHHttpResultListener<BankCardEntityBean> resultListener) {
        // Same guard as the bank card list query. Only the token and the listener are checked, not
        // bankCardInfoRequestBean.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The request bean is forwarded as given, so a null bean reaches the interface call
        // unchanged.
        httpsInterface.getDriverBankCardInfo(accessToken, bankCardInfoRequestBean).enqueue(new ZHBaseHttpCallBack<BankCardEntityBean>() {

            @Override
            public void onSuccess(String msg, BankCardEntityBean dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 查询银行交易记录列表
     */
    public void queryBankRecordsPage(String accessToken, BankRecordsRequestModel requestModel, final ZHHttpResultListener<BankRecordPageInfo> resultListener) {
        // Checking the listener first keeps the failure path below from calling a null reference.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // requestModel is forwarded without checks. The page info comes back whole, and the
        // manager reads the last-page flag and the rows from it.
        httpsInterface.queryBankRecordsPage(accessToken, requestModel).enqueue(new ZHBaseHttpCallBack<BankRecordPageInfo>() {

            @Override
            public void onSuccess(String msg, BankRecordPageInfo dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 根据司机ID查询结算账单列表
     */
    public void querySettleAccountsBillByDriverId(String accessToken, SettleAccountsBillRequestModel requestModel, final ZHHttpResultListener<SettleAccountsBillWaybillPageInfo> resultListener) {
        // Same guard as the other queries. A blank token fails here, before any paging data is
        // sent.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Success hands on the page info with its total, last-page flag and list. The manager
        // treats a null list as no rows.
        httpsInterface.querySettleAccountsBillByDriverId(accessToken, requestModel).enqueue(new ZHBaseHttpCallBack<SettleAccountsBillWaybillPageInfo>() {

            @Override
            public void onSuccess(String msg, SettleAccountsBillWaybillPageInfo dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 查询司机货款信息
     */
    public void queryDriverCashOur(String accessToken, DriverCashOurRequestModel requestModel, final ZHHttpResultListener<DriverCashOurBean> resultListener) {
        // Guard order matters: the listener is checked before the interface and the token, because
        // the failure branch needs it.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The returned bean is relayed untouched, and the manager caches it as the current cash
        // information.
        httpsInterface.queryDriverCashOur(accessToken, requestModel).enqueue(new ZHBaseHttpCallBack<DriverCashOurBean>() {

            @Override
            public void onSuccess(String msg, DriverCashOurBean dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 提现
     */
    public void driverApply(String accessToken, DriverApplyRequestModel requestModel, final ZHHttpResultListener<String> resultListener) {
        // The withdrawal request is guarded like the queries, so without a token no withdrawal is
        // attempted.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The data is a String here, and the manager keeps it as the order number that the later
        // submit step refers to.
        httpsInterface.driverApply(accessToken, requestModel).enqueue(new ZHBaseHttpCallBack<String>() {

            @Override
            public void onSuccess(String msg, String dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }

    /**
     * 提交提现申请
     */
    public void driverApplySubmit(String accessToken, DriverApplySubmitRequestModel requestModel, final ZHHttpResultListener resultListener) {
        // The listener is untyped, so success data reaches it as a plain Object.
        if (resultListener == null) return;
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            resultListener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The callback is also untyped, which is why onSuccess takes Object. The data is passed on
        // without a cast, and the manager ignores it.
        httpsInterface.driverApplySubmit(accessToken, requestModel).enqueue(new ZHBaseHttpCallBack() {

            @Override
            public void onSuccess(String msg, Object dataInfo) {
                resultListener.onSuccess(msg, dataInfo);
            }

            @Override
            public void onFailure(String msg) {
                resultListener.onFailure(msg);
            }
        });
    }
}
