/*
 * Loads a driver's income data from the server: the bank card, paged bank records, paged
 * settlement bills, cash-out details, and the two cash-out application requests. Every public
 * method follows one flow. It returns at once when the listener is null. Otherwise it calls
 * listener.onBefore and then either reports onFail(null) straight away, when there is no HTTPS
 * interface or no session id, or builds a Retrofit call, stores it in the inherited mCall field
 * and enqueues it. The asynchronous callback then turns the outcome into one onComplete or one
 * onFail. Every method writes mCall, so that field holds only the request this presenter started
 * last.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.Income.BankCardEntityBean;
import com.welvivik.transportation.utils.model.Income.BankRecordPageInfo;
import com.welvivik.transportation.utils.model.Income.BankRecordsRequestModel;
import com.welvivik.transportation.utils.model.Income.DriverApplySubmitRequestModel;
import com.welvivik.transportation.utils.model.Income.DriverCashOurBean;
import com.welvivik.transportation.utils.model.Income.DriverCashOurMenuBean;
import com.welvivik.transportation.utils.model.Income.DriverCashOurRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillRequestModel;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillWaybillPageInfo;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ZHMyIncomePresenter extends ZHBasePresenterImpl{

    /**
     * Requests the driver's bank card. The listener is typed with the raw ZHHttpResponseBean, so
     * the BankCardEntityBean type of the payload does not reach it; onComplete receives the whole
     * response wrapper, not the payload alone.
     */
    public void getDriverBankCardInfo(String sessionId, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        // A null listener ends the method before onBefore, so no request is sent and nothing is
        // reported to anyone.
        if(listener == null) {
            return;
        }
        // onBefore runs ahead of the checks below. A request that is never sent therefore still
        // produces onBefore, immediately followed by onFail(null).
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // A null or empty session id, or no HTTPS interface, skips the network. Nothing else is
        // validated here.
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // Replaces whatever call an earlier method on this presenter left in the inherited
            // mCall.
            mCall = httpsInterface.getDriverBankCardInfo(sessionId);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<BankCardEntityBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<BankCardEntityBean>> call, Response<ZHHttpResponseBean<BankCardEntityBean>> response) {
                    // The base callback's own handling runs before the listener hears anything.
                    super.onResponse(call, response);
                    // Only a non-null body whose isSuccess is true counts as success. Retrofit
                    // gives a body only for HTTP 2xx replies and an errorBody only for other
                    // codes. A 2xx body with isSuccess false therefore skips the errorBody branch
                    // and ends in the final else, so the listener gets null rather than that body.
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            // The error body stream can be read only once. It is parsed as the
                            // untyped wrapper so that the server's error fields still reach the
                            // listener.
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        // Reached for a 2xx reply whose body is null or not successful, as
                        // described above.
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<BankCardEntityBean>> call, Throwable t) {
                    // No server reply exists here (connection error, timeout, cancellation or a
                    // conversion problem), so there is no bean to pass and the listener gets null.
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        }else {
            // Runs synchronously before the method returns, so callers must be ready for onFail
            // inside their own call.
            listener.onFail(null);
        }
    }

    /**
     * Requests a page of bank records, sending the model as the request argument unchanged. The
     * response and error handling match getDriverBankCardInfo, with a BankRecordPageInfo payload.
     */
    public void queryBankRecordsPage(String sessionId, BankRecordsRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if(listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // Replaces any call stored earlier in mCall. Starting this while another request is
            // pending leaves only this one referenced.
            mCall = httpsInterface.queryBankRecordsPage(sessionId, model);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<BankRecordPageInfo>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<BankRecordPageInfo>> call, Response<ZHHttpResponseBean<BankRecordPageInfo>> response) {
                    super.onResponse(call, response);
                    // A successful page arrives inside the wrapper. Paging fields are read by the
                    // caller, not here.
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<BankRecordPageInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        }else {
            // The session id or HTTPS interface was missing, so no network request was made.
            listener.onFail(null);
        }
    }

    /**
     * Requests settlement bills for the driver, passing the model to the server as given; success
     * carries a SettleAccountsBillWaybillPageInfo payload. The flow is otherwise identical to the
     * methods above.
     */
    public void querySettleAccountsBillByDriverId(String sessionId , SettleAccountsBillRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if(listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.querySettleAccountsBillByDriverId(sessionId,model);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<SettleAccountsBillWaybillPageInfo>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<SettleAccountsBillWaybillPageInfo>> call, Response<ZHHttpResponseBean<SettleAccountsBillWaybillPageInfo>> response) {
                    super.onResponse(call, response);
                    // As above, a 2xx body with isSuccess false is reported as onFail(null), not
                    // with its own content.
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<SettleAccountsBillWaybillPageInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    // The stack trace is only printed; the listener's null argument is its only
                    // signal of what went wrong.
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        }else {
            listener.onFail(null);
        }
    }

    /**
     * Requests the driver's cash-out data using only the session id; success carries a
     * DriverCashOurBean payload.
     */
    public void queryDriverCashOur(String sessionId, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if(listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.queryDriverCashOur(sessionId);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<DriverCashOurBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<DriverCashOurBean>> call, Response<ZHHttpResponseBean<DriverCashOurBean>> response) {
                    super.onResponse(call, response);
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            // The parsed error bean is given to onFail, so the server's error
                            // content can be shown.
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<DriverCashOurBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        }else {
            // Immediate failure when the request could not be built.
            listener.onFail(null);
        }
    }

    /**
     * Sends a DriverCashOurRequestModel to the driverApply endpoint; success carries a
     * DriverCashOurMenuBean payload. Nothing here links this call to driverApplySubmit, so any
     * required order between them is up to the caller.
     */
    public void driverApply(String sessionId, DriverCashOurRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if(listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // Replaces the inherited mCall, so a submit started afterwards would in turn replace
            // this one.
            mCall = httpsInterface.driverApply(sessionId, model);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<DriverCashOurMenuBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<DriverCashOurMenuBean>> call, Response<ZHHttpResponseBean<DriverCashOurMenuBean>> response) {
                    super.onResponse(call, response);
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<DriverCashOurMenuBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        }else {
            // Reached when the session id is empty or there is no HTTPS interface.
            listener.onFail(null);
        }
    }

    /**
     * Sends a DriverApplySubmitRequestModel to the driverApplySubmit endpoint. No payload type is
     * declared, so success is judged by isSuccess on the bare wrapper alone.
     */
    public void driverApplySubmit(String sessionId, DriverApplySubmitRequestModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener){
        if(listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if(httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.driverApplySubmit(sessionId, model);
            // The callback uses the raw wrapper type, matching the call's declared result.
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                    super.onResponse(call, response);
                    if(response.body() != null && response.body().isSuccess()) {
                        listener.onComplete(response.body());
                    }else if(response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            // The server's error wrapper is passed on so the caller can read why
                            // the submission was refused.
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    }else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    // A network-level failure of the submit is reported as onFail(null), the same
                    // as a missing session.
                    listener.onFail(null);
                }
            });
        }else {
            listener.onFail(null);
        }
    }

}
