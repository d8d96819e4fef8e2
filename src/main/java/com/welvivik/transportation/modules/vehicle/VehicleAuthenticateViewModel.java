/*
 * Turns one picked photo into a result for the vehicle authentication flow. The file is uploaded
 * through ZHQCloudCosManager, and the returned URL is then either sent to ZHPicOrcPresenter for
 * recognition or, for a plain vehicle photo, reported as it is. The discern type fixed in the
 * constructor picks the branch at each step and decides which stored recognition object goes into
 * the result. Each outcome reaches the caller as a DiscernPicResultModel through the listener
 * saved by vehicleAuthPictureOnline, so that method is the entry point and must be called before
 * any result can arrive.
 */
package com.welvivik.transportation.modules.vehicle;

import androidx.annotation.NonNull;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.modules.driver.data.ZHPicOrcPresenter;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateInfo;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateRequestModel;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;

public class VehicleAuthenticateViewModel {

    /**
     * 行驶证正页
     */
    public static final int Discern_Type_Vehicle_Driving_License = 1;
    /**
     * 行驶证反页
     */
    public static final int Discern_Type_Vehicle_Driving_License_Side_Page = 2;
    /**
     * 车辆照片(不识别)
     */
    public static final int Discern_Type_Vehicle = 3;
    /**
     * 道路运输证
     */
    public static final int Discern_Type_Road_Transport = 4;

    private ZHDiscernPicResultListener mListener;
    private VehicleLicenceInfoBean mVehicleLicenceInfo; //行驶证 行驶证正面
    private VehicleLicenceInfoBean mVehicleLicenceInfoSidePage; //行驶证反面
    /**
     * Meant to hold one of the four Discern_Type constants and is set once by the constructor. Any
     * other value, such as the default 0, matches no branch in handleQCloudPicResponse, so after
     * the upload the listener is never called.
     */
    private int mCurrentDiscernType = 0;
    /**
     * URL of the latest successful upload, copied into every success result.
     */
    private String mImageUrl;
    private TransportCertificateInfo mTransportCertificateInfo; //道路运输证
    private boolean testMode = false;
    /**
     * Plate number sent with road transport certificate recognition; only the three-argument
     * overload sets it.
     */
    private String mVehLicense;

    public VehicleAuthenticateViewModel(int discernType) {
        mCurrentDiscernType = discernType;
    }

    public void vehicleAuthPictureOnline(String filePath, @NonNull ZHDiscernPicResultListener listener) {
        mListener = listener;
        uploadPictureToQCloud(filePath);
    }

    /**
     * The plate is stored before the upload starts, because discernRoadTransportOnline reads
     * mVehLicense only after the upload callback returns.
     */
    public void vehicleAuthPictureOnline(String filePath, String vehLicense, @NonNull ZHDiscernPicResultListener listener) {
        this.mVehLicense = vehLicense;
        vehicleAuthPictureOnline(filePath, listener);
    }

    /**
     * 上传照片到腾讯云
     **/
    private void uploadPictureToQCloud(String filePath) {
        ZHQCloudCosManager.getInstance().upLoadImage(filePath, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String imageUrl) {
                mImageUrl = imageUrl;
                handleQCloudPicResponse(imageUrl);
            }

            @Override
            public void onQCloudFail(String message) {
                // An upload failure ends the flow here: no recognition is attempted, and the
                // failure result carries the upload message.
                sendFailMessageEvent(message);
            }
        });
    }

    private void handleQCloudPicResponse(String imageUrl) {
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License ||
                mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page ||
                mCurrentDiscernType == Discern_Type_Road_Transport) {
            discernPicture(imageUrl);
        }
        if (mCurrentDiscernType == Discern_Type_Vehicle) {
            // A plain vehicle photo needs no recognition. Posting with zero delay reports success
            // on a later pass of the handler's queue, not from inside the upload callback.
            ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSuccessMessageEvent();
                }
            }, 0);
        }
    }

    private void discernPicture(String imageUrl) {
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
            discernDrivingLicenseOnline(imageUrl, true);
        } else if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
            discernDrivingLicenseOnline(imageUrl, false);
        } else if (mCurrentDiscernType == Discern_Type_Road_Transport) {
            discernRoadTransportOnline(imageUrl, this.mVehLicense);
        }
    }

    private void discernDrivingLicenseOnline(String imageUrl, boolean isFace) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        // isFace true sends side "front" (type 1), and false sends "back" (type 2).
        String side = isFace ? "front" : "back";
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernVehicleDrivingLicence(token, imageUrl, side, new ZHHttpResultListener<VehicleLicenceInfoBean>() {

            @Override
            public void onSuccess(String message, VehicleLicenceInfoBean object) {
                // The type is fixed per instance, so a given instance only ever fills one of the
                // two licence fields, and sendSuccessMessageEvent reads that same field back.
                if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
                    mVehicleLicenceInfo = object;
                }
                if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
                    mVehicleLicenceInfoSidePage = object;
                }
                sendSuccessMessageEvent();
            }

            @Override
            public void onFailure(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    private void discernRoadTransportOnline(@NonNull String imageUrl, @NonNull String vehLicense) {
        String access_token = ZHLoginManager.getInstance().getAccessToken();

        TransportCertificateRequestModel requestModel = new TransportCertificateRequestModel();
        requestModel.setImageUrl(imageUrl);
        requestModel.setVehLicense(vehLicense);

        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernRoadTransportCertificate(access_token, requestModel, new ZHHttpResultListener<TransportCertificateInfo>() {

            @Override
            public void onSuccess(String message, TransportCertificateInfo object) {
                mTransportCertificateInfo = object;
                sendSuccessMessageEvent();
            }

            @Override
            public void onFailure(String message) {
                sendSuccessMessageEvent();
            }
        });
    }

    /**
     * Builds a success result holding mImageUrl plus the object stored for the current type. For
     * example, type 2 gets mVehicleLicenceInfoSidePage, while type 3 gets no object at all, only
     * the URL.
     */
    private void sendSuccessMessageEvent() {
        DiscernPicResultModel discernPicResultModel = new DiscernPicResultModel();
        discernPicResultModel.setSuccess(true);
        discernPicResultModel.setImageUrl(mImageUrl);
        if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License) {
            discernPicResultModel.setObject(mVehicleLicenceInfo);
        } else if (mCurrentDiscernType == Discern_Type_Vehicle_Driving_License_Side_Page) {
            discernPicResultModel.setObject(mVehicleLicenceInfoSidePage);
        } else if (mCurrentDiscernType == Discern_Type_Road_Transport) {
            discernPicResultModel.setObject(mTransportCertificateInfo);
        }

        if (mListener != null) {
            mListener.onDiscernPicResult(discernPicResultModel);
        }
    }

    private void sendFailMessageEvent(String message) {
        // A failure result carries only the message; no image URL and no recognized object are
        // set.
        DiscernPicResultModel discernPicResultModel = new DiscernPicResultModel();
        discernPicResultModel.setSuccess(false);
        discernPicResultModel.setMessage(message);

        if (mListener != null) {
            mListener.onDiscernPicResult(discernPicResultModel);
        }
    }

}
