/*
 * Sends an image string to one of six recognition requests on the shared HTTPS interface and
 * returns the typed result through a ZHHttpResultListener. Every method follows the same sequence.
 * It returns silently when no listener is given. It reports the string resource http_unknown_error
 * when the interface from ZHHttpManager is null or the image is null or empty. Otherwise it
 * enqueues the call and relays the callback's onSuccess and onFailure unchanged. No state is kept
 * between calls, so the methods can be called in any order, and results arrive only through the
 * listener.
 */
package com.welvivik.transportation.modules.driver.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.model.discern.BankCardInfoBean;
import com.welvivik.transportation.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.model.discern.IDCardInfoBean;
import com.welvivik.transportation.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateInfo;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

/**
 * 图片识别
 */

public class ZHPicOrcPresenter extends ZHBasePresenterImpl {


    /**
     * 识别基本身份证正面
     */
    public void discernIdCardFront(String image, String id_card_side,
                                   final ZHHttpResultListener<IDCardInfoBean> listener) {
        // The listener check comes first because every other outcome, including the early errors
        // below, is reported through it. With a null listener no request is sent and the caller
        // gets no signal at all.
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // Only the image is validated here; id_card_side is forwarded as given. A null interface
        // and an empty image both produce the same generic error text, so the caller cannot tell
        // the two cases apart.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // enqueue returns at once. The anonymous callback wraps the caller's listener and forwards
        // the message and parsed bean without inspecting or changing them.
        httpsInterface.discernIdCardFront(image, id_card_side).enqueue(new ZHBaseHttpCallBack<IDCardInfoBean>() {
            @Override
            public void onSuccess(String message, IDCardInfoBean object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    public void discernIdCardBack(String image, String id_card_side,
                                  final ZHHttpResultListener<IDCardInfoBean> listener) {
        // Back-side recognition mirrors the front-side flow step for step and also yields an
        // IDCardInfoBean; only the interface method called differs.
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        httpsInterface.discernIdCardBack(image, id_card_side).enqueue(new ZHBaseHttpCallBack<IDCardInfoBean>() {
            @Override
            public void onSuccess(String message, IDCardInfoBean object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 识别驾驶证基本信息
     */
    public void discernDriverLicence(String image, String id_card_side,
                                     final ZHHttpResultListener<DriverLicenceInfoBean> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The result type is DriverLicenceInfoBean and the interface call is
        // discernDrivingLicence. The id_card_side argument is passed through exactly as in the ID
        // card methods.
        httpsInterface.discernDrivingLicence(image, id_card_side).enqueue(new ZHBaseHttpCallBack<DriverLicenceInfoBean>() {
            @Override
            public void onSuccess(String message, DriverLicenceInfoBean object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 车辆行驶证识别
     */
    public void discernVehicleDrivingLicence(String image, String type,
                                             String plate_no,
                                             final ZHHttpResultListener<VehicleLicenceInfoBean> listener) {
        // Vehicle licence recognition adds type and plate_no, and both are forwarded unchecked;
        // only image is tested for emptiness before the request is built.
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        httpsInterface.discernVehicleLicence(image, type, plate_no).enqueue(new ZHBaseHttpCallBack<VehicleLicenceInfoBean>() {
            @Override
            public void onSuccess(String message, VehicleLicenceInfoBean object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 银行卡识别
     */
    public void discernBankcard(String image, String configure,
                                final ZHHttpResultListener<BankCardInfoBean> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // configure is passed straight into the request. The callback delivers the parsed
        // BankCardInfoBean to the listener untouched.
        httpsInterface.discernBankcard(image, configure).enqueue(new ZHBaseHttpCallBack<BankCardInfoBean>() {
            @Override
            public void onSuccess(String message, BankCardInfoBean object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 道路运输证
     */
    public void discernRoadTransportCertificate(String image,
                                                TransportCertificateRequestModel requestModel,
                                                final ZHHttpResultListener<TransportCertificateInfo> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(image)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // requestModel is handed to the interface as given, so only the image guard applies before
        // enqueueing; the response is relayed as a TransportCertificateInfo.
        httpsInterface.discernRoadTransportCertificate(image, requestModel).enqueue(new ZHBaseHttpCallBack<TransportCertificateInfo>() {
            @Override
            public void onSuccess(String message, TransportCertificateInfo object) {
                listener.onSuccess(message, object);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }


}
