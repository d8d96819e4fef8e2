/*
 * Asks the server to read fields from document images given by URL: both sides of an ID card, a
 * driver licence, one side of a vehicle licence, and a bank card. A further method sends a request
 * model for a road transport certificate. Each method returns at once for a null listener, calls
 * onBefore, and then either fails at once with null, when the session id or HTTPS interface is
 * missing, or stores a Retrofit call in the inherited mCall and enqueues it. When a 2xx reply is
 * not successful, the body itself is passed to onFail, so the server's message is kept. Only the
 * latest call started by this presenter stays in mCall.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.discern.BankCardInfoBean;
import com.welvivik.transportation.utils.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.utils.model.discern.IDCardInfoBean;
import com.welvivik.transportation.utils.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.vehicle.TransportCertificateInfo;
import com.welvivik.transportation.utils.model.vehicle.TransportCertificateRequestModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ZHPicOrcPresenter extends ZHBasePresenterImpl {

    /**
     * Sends the front-side image URL for recognition. imageUrl is not checked, so null or empty
     * values go to the server unchanged. Success carries an IDCardInfoBean payload inside the
     * raw-typed wrapper.
     */
    public void discernIdCardFront(String sessionId, String imageUrl, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        // Called before validation, so a missing session still yields onBefore then onFail(null).
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // Overwrites any call stored by an earlier recognition on this presenter.
            mCall = httpsInterface.discernIdCardFront(sessionId, imageUrl);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<IDCardInfoBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<IDCardInfoBean>> call, Response<ZHHttpResponseBean<IDCardInfoBean>> response) {
                    super.onResponse(call, response);
                    // A 2xx body is always reported with itself: isSuccess picks onComplete or
                    // onFail, so a rejection keeps its server message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            // The error JSON is parsed as the untyped wrapper, since the payload
                            // type does not apply to an error reply.
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            // A failed read or malformed JSON gives onFail(null); the caller
                            // cannot tell this apart from a network failure.
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<IDCardInfoBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    // A transport failure (no connection, timeout, cancellation) has no body, so
                    // the listener gets null.
                    listener.onFail(null);
                }
            });
        } else {
            listener.onFail(null);
        }
    }


    /**
     * Same flow as the front side, but sends the image to the back-side endpoint. The result is
     * still typed as IDCardInfoBean.
     */
    public void discernIdCardBack(String sessionId, String imageUrl, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.discernIdCardBack(sessionId, imageUrl);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<IDCardInfoBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<IDCardInfoBean>> call, Response<ZHHttpResponseBean<IDCardInfoBean>> response) {
                    super.onResponse(call, response);
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            // A recognition the server rejected still reaches onFail with its
                            // body.
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<IDCardInfoBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        } else {
            listener.onFail(null);
        }
    }

    /**
     * Uses the interface's discernDrivingLicence endpoint; success carries a DriverLicenceInfoBean
     * payload.
     */
    public void discernDriverLicence(String sessionId, String imageUrl, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.discernDrivingLicence(sessionId, imageUrl);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<DriverLicenceInfoBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<DriverLicenceInfoBean>> call, Response<ZHHttpResponseBean<DriverLicenceInfoBean>> response) {
                    super.onResponse(call, response);
                    // Null-body checks come first, so isSuccess is never called on a missing body.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<DriverLicenceInfoBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        } else {
            // No request is made; the failure is reported synchronously inside this call.
            listener.onFail(null);
        }
    }

    /**
     * This is the only method whose listener keeps the payload type,
     * ZHHttpResponseBean<VehicleLicenceInfoBean>. side is passed to the server as given, without
     * checks.
     */
    public void discernVehicleDrivingLicence(String sessionId, String imageUrl, String side, final ZHCommonResultCallback<ZHHttpResponseBean<VehicleLicenceInfoBean>> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // The imageUrl and side pair picks which face of the licence the server reads.
            mCall = httpsInterface.discernVehicleLicence(sessionId, imageUrl, side);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<VehicleLicenceInfoBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<VehicleLicenceInfoBean>> call, Response<ZHHttpResponseBean<VehicleLicenceInfoBean>> response) {
                    super.onResponse(call, response);
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            // Parsing with the raw class means any data field in an error reply is
                            // not converted to VehicleLicenceInfoBean, even though the listener's
                            // type names it.
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<VehicleLicenceInfoBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        } else {
            // Fails at once when the session id or HTTPS interface is missing.
            listener.onFail(null);
        }
    }

    /**
     * Sends a bank card image URL for recognition; success carries a BankCardInfoBean payload.
     */
    public void discernBankcard(String sessionId, String imageUrl,final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            mCall = httpsInterface.discernBankcard(sessionId, imageUrl);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<BankCardInfoBean>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<BankCardInfoBean>> call, Response<ZHHttpResponseBean<BankCardInfoBean>> response) {
                    super.onResponse(call, response);
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            // The failing body goes to onFail so its message can be shown to the
                            // user.
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<BankCardInfoBean>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    // Network-level failure reports null, the same as the pre-check failure below.
                    listener.onFail(null);
                }
            });
        } else {
            listener.onFail(null);
        }
    }

    /**
     * Unlike the other methods, this sends a TransportCertificateRequestModel instead of an image
     * URL string; the model is not checked before sending. Success carries a
     * TransportCertificateInfo payload.
     */
    public void discernRoadTransportCertificate(String sessionId, TransportCertificateRequestModel model,final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }
        listener.onBefore();
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface != null && !ZHStringHelper.isNullOrEmpty(sessionId)) {
            // Replaces any earlier call in mCall, as every method here does.
            mCall = httpsInterface.discernRoadTransportCertificate(sessionId, model);
            mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<TransportCertificateInfo>>() {
                @Override
                public void onResponse(Call<ZHHttpResponseBean<TransportCertificateInfo>> call, Response<ZHHttpResponseBean<TransportCertificateInfo>> response) {
                    super.onResponse(call, response);
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            listener.onComplete(response.body());
                        } else {
                            // A rejected certificate is reported with the server's own body.
                            listener.onFail(response.body());
                        }
                    } else if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            ZHHttpResponseBean errorBean = new Gson().fromJson(errorJson, ZHHttpResponseBean.class);
                            listener.onFail(errorBean);
                        } catch (JsonSyntaxException | IOException e) {
                            e.printStackTrace();
                            // Read or parse errors on the error body fall back to a null failure.
                            listener.onFail(null);
                        }
                    } else {
                        listener.onFail(null);
                    }
                }

                @Override
                public void onFailure(Call<ZHHttpResponseBean<TransportCertificateInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    t.printStackTrace();
                    listener.onFail(null);
                }
            });
        } else {
            // Immediate onFail(null) when the request cannot be built.
            listener.onFail(null);
        }
    }

}
