/*
 * Uploads one vehicle-related photo to cloud storage and, depending on the discern type fixed at
 * construction, may run an online recognition request on the uploaded image URL before reporting
 * back. A call to vehicleAuthPictureOnline stores the listener and uploadPictureToQCloud sends the
 * file. handleQCloudPicResponse then routes to driving-licence or road-transport recognition, or
 * reports success at once for a plain vehicle photo. Recognized outcomes end in
 * sendSuccessMessageEvent or sendFailMessageEvent, which build a DiscernPicResultModel from the
 * fields the earlier steps filled in. The listener, URL and result fields belong to the instance
 * and are overwritten by later calls.
 */
package com.welvivik.transportation.ui.vehicle;

import android.support.annotation.NonNull;

import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHPicOrcPresenter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.vehicle.TransportCertificateInfo;
import com.welvivik.transportation.utils.model.vehicle.TransportCertificateRequestModel;

public class VehicleAuthenticateViewModel {

    // 行驶证识别
    public static final int Discern_Type_Vehicle_Driving_License = 1;
    // 行驶证识别-副页
    public static final int Discern_Type_Vehicle_Driving_License_Side_Page = 2;
    // 车辆照片，仅上传不识别
    public static final int Discern_Type_Vehicle = 3;
    // 道路运输证识别
    public static final int Discern_Type_Road_Transport = 4;

    /**
     * Picks both the recognition branch and which stored result a success event carries. A value
     * outside the four constants, such as the default 0, matches no branch after a successful
     * upload, so the listener gets no callback in that case.
     */
    private int mCurrentDiscernType = 0;

    private ZHDiscernPicResultListener mListener;

    /**
     * Set only when the upload succeeds; success events carry it and fail events do not.
     */
    private String mImageUrl;

    private VehicleLicenceInfoBean mVehicleLicenceInfo;
    private VehicleLicenceInfoBean mVehicleLicenceInfoSidePage;
    private TransportCertificateInfo mTransportCertificateInfo;
    /**
     * Set only by the three-argument overload and sent with the road transport recognition
     * request.
     */
    private String mVehLicense;

    private boolean testMode = false;

    public VehicleAuthenticateViewModel(int discernType) {
        mCurrentDiscernType = discernType;
    }

    /**
     * The listener is saved before uploading because every later step reports through mListener;
     * calling again replaces it.
     */
    public void vehicleAuthPictureOnline(String imagePath, @NonNull ZHDiscernPicResultListener listener) {
        mListener = listener;
        uploadPictureToQCloud(imagePath);
    }

    /**
     * The vehicle licence is stored first so that it is in place when the road transport branch
     * builds its request after the upload.
     */
    public void vehicleAuthPictureOnline(String imagePath, String vehLicense, @NonNull ZHDiscernPicResultListener listener) {
        mVehLicense = vehLicense;
        vehicleAuthPictureOnline(imagePath, listener);
    }

    private void uploadPictureToQCloud(String imagePath) {
        // An upload failure passes the cloud message straight to a fail event; a success keeps the
        // returned URL and continues with it.
        ZHQCloudCosManager.getInstance().upLoadImage(imagePath, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String imageUrl) {
                mImageUrl = imageUrl;
                handleQCloudPicResponse(imageUrl);
            }

            @Override
            public void onQCloudFail(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    private void handleQCloudPicResponse(String imageUrl) {
        // Types 1, 2 and 4 need recognition and type 3 does not; the two ifs test disjoint values,
        // so at most one of them runs.
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License ||
                mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page ||
                mCurrentDiscernType == Discern_Type_Road_Transport)
            discernPicture(imageUrl);
        if (mCurrentDiscernType == Discern_Type_Vehicle) {
            // Even with a zero delay the runnable is posted to the handler, so the vehicle-photo
            // success is delivered from that handler's queue instead of inside the upload
            // callback.
            ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSuccessMessageEvent();
                }
            }, 0L);
        }

    }

    private void discernPicture(String imageUrl) {
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
            discernDrivingLicenseOnline(imageUrl, true);
        } else if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
            discernDrivingLicenseOnline(imageUrl, false);
        } else if (mCurrentDiscernType == Discern_Type_Road_Transport) {
            discernRoadTransportOnline(imageUrl, mVehLicense);
        }

    }

    private void discernDrivingLicenseOnline(String imageUrl, boolean isFontPage) {
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        // 识别证件的正反面
        String cardSide;
        // The side value tells the recognition request which face of the licence the photo shows:
        // front for type 1, back for type 2.
        if (isFontPage) {
            cardSide = "front";
        } else {
            cardSide = "back";
        }
        ZHPicOrcPresenter zhPicOrcPresenter = new ZHPicOrcPresenter();
        // A non-null result counts as success and is stored in the field matching the current
        // type, which sendSuccessMessageEvent reads back. A missing result, or onFail, gives a
        // fail event with the response message when it is non-empty, else the default text.
        zhPicOrcPresenter.discernVehicleDrivingLicence(authToken, imageUrl, cardSide, new ZHCommonResultCallback<ZHHttpResponseBean<VehicleLicenceInfoBean>>() {
            @Override
            public void onComplete(ZHHttpResponseBean<VehicleLicenceInfoBean> resultData) {
                boolean success = false;
                String message = "照片识别失败";
                if (resultData != null && resultData.getResult() != null) {
                    success = true;
                    VehicleLicenceInfoBean info = resultData.getResult();
                    if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
                        mVehicleLicenceInfo = info;
                    }
                    if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
                        mVehicleLicenceInfoSidePage = info;
                    }
                } else {
                    if (resultData != null && !ZHStringHelper.isNullOrEmpty(resultData.getMessage())) {
                        message = resultData.getMessage();
                    }
                }
                if (success) {
                    sendSuccessMessageEvent();
                } else {
                    sendFailMessageEvent(message);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean<VehicleLicenceInfoBean> resultData) {
                String message = "照片识别失败";
                if (resultData != null && !ZHStringHelper.isNullOrEmpty(resultData.getMessage())) {
                    message = resultData.getMessage();
                }
                sendFailMessageEvent(message);
            }

            @Override
            public void onBefore() {

            }
        });
    }


    /**
     * Unlike the licence path, this one reports success in every outcome: a failed request or an
     * unusable result leaves the certificate null. The listener then still receives the image URL,
     * with a null object.
     */
    private void discernRoadTransportOnline(@NonNull String imageUrl, @NonNull String vehLicense) {
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        TransportCertificateRequestModel transportCertificateRequestModel = new TransportCertificateRequestModel();
        transportCertificateRequestModel.setImageUrl(imageUrl);
        transportCertificateRequestModel.setVehLicense(vehLicense);
        ZHPicOrcPresenter zhPicOrcPresenter = new ZHPicOrcPresenter();
        zhPicOrcPresenter.discernRoadTransportCertificate(authToken, transportCertificateRequestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean resultBean) {
                TransportCertificateInfo info = null;
                if (resultBean != null) {
                    // The response type is raw, so the result is checked with instanceof before
                    // the cast. Any other result stores null as the certificate.
                    if (resultBean.getResult() != null && resultBean.getResult() instanceof TransportCertificateInfo) {
                        info = (TransportCertificateInfo) resultBean.getResult();
                    }
                }
                mTransportCertificateInfo = info;
                sendSuccessMessageEvent();
            }

            @Override
            public void onFail(ZHHttpResponseBean resultBean) {
                // 请求失败，继续上传照片但不返回认证结果
                mTransportCertificateInfo = null;
                sendSuccessMessageEvent();
            }

            @Override
            public void onBefore() {

            }
        });
    }

    /**
     * The attached object depends on the type: front licence, side-page licence or transport
     * certificate; plain vehicle photos carry only the image URL.
     */
    private void sendSuccessMessageEvent() {
        DiscernPicResultModel entity = new DiscernPicResultModel();
        entity.setSuccess(true);
        entity.setImageUrl(mImageUrl);
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
            entity.setObject(mVehicleLicenceInfo);
        } else if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
            entity.setObject(mVehicleLicenceInfoSidePage);
        } else if (mCurrentDiscernType == Discern_Type_Road_Transport) {
            entity.setObject(mTransportCertificateInfo);
        }
        if (mListener != null) {
            mListener.onDiscernPicResult(entity);
        }
    }

    /**
     * Fail events carry only the message, with no image URL, even when the upload itself succeeded
     * and only recognition failed.
     */
    private void sendFailMessageEvent(String message) {
        DiscernPicResultModel entity = new DiscernPicResultModel();
        entity.setSuccess(false);
        entity.setMessage(message);
        if (mListener != null) {
            mListener.onDiscernPicResult(entity);
        }
    }

}
