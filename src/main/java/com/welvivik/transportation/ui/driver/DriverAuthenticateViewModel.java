/*
 * Uploads a local photo of a driver document through ZHQCloudCosManager and then, depending on the
 * document type fixed in the constructor, either sends the uploaded URL to ZHPicOrcPresenter for
 * recognition or skips recognition and builds a record from the URL alone. Recognized ID card or
 * licence fields are copied into a DriverCertificateInfoBean, which ZHDriverPresenter saves with
 * the current login's token and user id. Results go back to the caller's listener as a
 * DiscernPicResultModel. The steps run as chained asynchronous callbacks that share mImageUrl, the
 * recognized beans and mListener, so driveAuthPictureOnline must be the entry point.
 */
package com.welvivik.transportation.ui.driver;

import android.support.annotation.NonNull;

import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHDriverPresenter;
import com.welvivik.transportation.utils.Presenter.ZHPicOrcPresenter;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.utils.model.discern.IDCardInfoBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.user.DriverCertificateInfoBean;

/**
 * Each instance serves one document type, and that type drives every branch below. Reusing an
 * instance for a second picture overwrites the URL and listener of the first.
 */
public class DriverAuthenticateViewModel {

    // 图片识别类型
    public static int Discern_Type_ID_Front = 0X1;  //识别身份证正面
    public static int Discern_Type_ID_Back = 0X2;   //识别身份证背面
    public static int Discern_Type_Driver_Licence = 0X3;  //识别行驶证正面
    public static int Discern_Type_Driver_Licence_Side_Page = 0X4;  //识别行驶证副页
    public static int Discern_Type_Qualification_Certificate = 0X5;  //识别从业资格证

    /**
     * Set only by the constructor. It picks the branch in handleQCloudPicResponse, the numeric
     * type written into the saved bean, and which recognized bean the success event carries.
     */
    private int mCurrentDiscernType = 0x0;
    private boolean testMode = false;  // 是否是测试模式
    private IDCardInfoBean mIDCardInfoFront;  // 身份证识别信息
    private String mImageUrl; // 图片上传成功的地址
    /**
     * Back-of-card recognition result, kept so sendSuccessMessageEvent can hand it to the listener
     * after the save finishes.
     */
    private IDCardInfoBean mIDCardInfoBack;
    /**
     * Licence recognition result, held for the same reason as the ID card fields.
     */
    private DriverLicenceInfoBean mDrivingLicenceInfo;
    /**
     * Assigned in driveAuthPictureOnline; the send methods check for null before calling it.
     */
    private ZHDiscernPicResultListener mListener;

    public DriverAuthenticateViewModel(int currentDiscernType) {
        mCurrentDiscernType = currentDiscernType;
    }

    /**
     * Stores the listener before starting the upload because every later callback reports through
     * mListener. A second call replaces the listener that earlier pending callbacks will use.
     */
    public void driveAuthPictureOnline(String imagePath, @NonNull ZHDiscernPicResultListener listener) {
        mListener = listener;
        uploadPictureToQCloud(imagePath);
    }

    private void uploadPictureToQCloud(String imagePath) {

        // On success the URL is stored in mImageUrl before anything else runs, because
        // createDriverCertificateInfo and the direct-save branch read the field rather than a
        // parameter.
        ZHQCloudCosManager.getInstance().upLoadImage(imagePath, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String url) {
                mImageUrl = url;
                handleQCloudPicResponse(url);
            }

            @Override
            public void onQCloudFail(String error) {
                // The upload error text is passed to the listener unchanged; no recognition or
                // save is attempted.
                sendFailMessageEvent(error);
            }
        });


    }

    /**
     * Types 1 to 3 go through recognition first. Any other value is saved straight away; for
     * example, type 4 gives bean type 2, type 5 gives bean type 5, and a value outside these gets
     * no type set.
     */
    private void handleQCloudPicResponse(String discernPicUrl) {
        if (mCurrentDiscernType == Discern_Type_ID_Front || mCurrentDiscernType == Discern_Type_ID_Back || mCurrentDiscernType == Discern_Type_Driver_Licence) {
            discernPicture(discernPicUrl);
        } else {
            DriverCertificateInfoBean driverCertificateInfoBean = new DriverCertificateInfoBean();
            // Both the path and the URL fields receive the uploaded URL; no local file path is
            // stored.
            driverCertificateInfoBean.setDriverCertificatePath(mImageUrl);
            driverCertificateInfoBean.setDriverCertificateUrl(mImageUrl);
            if (mCurrentDiscernType == Discern_Type_Driver_Licence_Side_Page) {
                driverCertificateInfoBean.setType(2);
            }
            if (mCurrentDiscernType == Discern_Type_Qualification_Certificate) {
                driverCertificateInfoBean.setType(5);
            }
            saveDriverCertificate(driverCertificateInfoBean);
        }
    }

    /**
     * The three constants are distinct, so at most one recognition request is sent per upload.
     */
    private void discernPicture(String discernPicUrl) {
        if (mCurrentDiscernType == Discern_Type_ID_Front) {
            discernIdCardFrontOnline(discernPicUrl);
        }
        if (mCurrentDiscernType == Discern_Type_ID_Back) {
            discernIdCardBackOnline(discernPicUrl);
        }

        if (mCurrentDiscernType == Discern_Type_Driver_Licence) {
            discernDrivingLicenceOnline(discernPicUrl);
        }
    }

    /**
     * 身份证正面内容识别
     *
     * discernPicUrl 身份证图片地址
     */
    private void discernIdCardFrontOnline(String discernPicUrl) {
        // The access token is read when the request is made, so it reflects whatever login is
        // current at that moment.
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernIdCardFront(authToken, discernPicUrl, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A missing response or result is reported with the generic recognition-failure
                // text.
                if(response==null || response.getResult()==null){
                    sendFailMessageEvent("照片识别失败");
                    return;
                }
                if (response.getResult() instanceof IDCardInfoBean){
                    // Kept in a field because the success event is built later, after the save
                    // callback, and reads it from there.
                    mIDCardInfoFront = (IDCardInfoBean) response.getResult();
                    DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mIDCardInfoFront);
                    saveDriverCertificate(driverCertificateInfoBean);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean errorResponse) {
                // Falls back to the default text when the server sends no usable message.
                String message = "照片识别失败";
                if (errorResponse != null && !ZHStringHelper.isNullOrEmpty(errorResponse.getMessage())) {
                    message = errorResponse.getMessage();
                }
                sendFailMessageEvent(message);
            }
        });
    }

    /**
     * 身份证背面内容识别
     *
     * discernPicUrl 身份证图片地址
     */
    private void discernIdCardBackOnline(String discernPicUrl) {
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernIdCardBack(authToken, discernPicUrl, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if(response==null || response.getResult()==null){
                    sendFailMessageEvent("照片识别失败");
                    return;
                }
                if (response.getResult() instanceof IDCardInfoBean){
                    // Same flow as the front side, but the result goes into mIDCardInfoBack and
                    // the mapped bean gets type 4.
                    mIDCardInfoBack = (IDCardInfoBean) response.getResult();
                    DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mIDCardInfoBack);
                    saveDriverCertificate(driverCertificateInfoBean);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean errorResponse) {
                String message = "照片识别失败";
                if (errorResponse != null && !ZHStringHelper.isNullOrEmpty(errorResponse.getMessage())) {
                    message = errorResponse.getMessage();
                }
                sendFailMessageEvent(message);
            }
        });
    }

    /**
     * 行驶证识别
     *
     * discernPicUrl 证件图片地址
     */
    private void discernDrivingLicenceOnline(String discernPicUrl) {
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernDriverLicence(authToken, discernPicUrl, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                if(response==null || response.getResult()==null){
                    sendFailMessageEvent("照片识别失败");
                    return;
                }
                if (response.getResult() instanceof DriverLicenceInfoBean){
                    // Uses the DriverLicenceInfoBean overload of createDriverCertificateInfo,
                    // which fills the driving fields instead of the card fields.
                    mDrivingLicenceInfo = (DriverLicenceInfoBean) response.getResult();
                    DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mDrivingLicenceInfo);
                    saveDriverCertificate(driverCertificateInfoBean);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean errorResponse) {
                String message = "照片识别失败";
                if (errorResponse != null && !ZHStringHelper.isNullOrEmpty(errorResponse.getMessage())) {
                    message = errorResponse.getMessage();
                }
                sendFailMessageEvent(message);
            }
        });
    }

    /**
     * 保存识别的信息
     *
     * @param driverCertificateInfoBean
     */
    private void saveDriverCertificate(DriverCertificateInfoBean driverCertificateInfoBean) {
        // The user id is attached here, so every bean saved through this method carries the
        // current login's id whatever path built it.
        String authToken = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();
        driverCertificateInfoBean.setUserId(userId);
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        presenter.saveDriverCertificate(authToken, driverCertificateInfoBean, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A save counts as successful only with a non-null result. A null one is reported
                // with the recognition-failure text, not the save-failure text.
                if(response==null || response.getResult()==null){
                    sendFailMessageEvent("照片识别失败");
                    return;
                }
                // The listener hears success only after the save, not after recognition alone.
                sendSuccessMessageEvent();
            }

            @Override
            public void onFail(ZHHttpResponseBean errorResponse) {
                // The default message for this step is the save-failure text, which differs from
                // the recognition steps.
                String message = "保存失败";
                if (errorResponse != null && !ZHStringHelper.isNullOrEmpty(errorResponse.getMessage())) {
                    message = errorResponse.getMessage();
                }
                sendFailMessageEvent(message);
            }
        });
    }

    /**
     * Copies ID card fields into the card-prefixed fields of the bean, along with the uploaded
     * URL. A null input returns an empty bean with neither URL nor type.
     */
    private DriverCertificateInfoBean createDriverCertificateInfo(IDCardInfoBean mIDCardInfo) {
        DriverCertificateInfoBean driverCertificateInfoBean = new DriverCertificateInfoBean();
        if(mIDCardInfo==null)return driverCertificateInfoBean;
        driverCertificateInfoBean.setCardAddress(mIDCardInfo.getAddress());
        driverCertificateInfoBean.setCardBirth(mIDCardInfo.getBirth());
        driverCertificateInfoBean.setCardExpiryDate(mIDCardInfo.getExpiryDate());
        driverCertificateInfoBean.setCardIdCard(mIDCardInfo.getIdCard());
        driverCertificateInfoBean.setCardIssueAuthority(mIDCardInfo.getIssueAuthority());
        driverCertificateInfoBean.setCardIssueDate(mIDCardInfo.getIssueDate());
        driverCertificateInfoBean.setCardName(mIDCardInfo.getName());
        driverCertificateInfoBean.setCardNation(mIDCardInfo.getNation());
        driverCertificateInfoBean.setCardSex(mIDCardInfo.getSex());
        driverCertificateInfoBean.setDriverCertificatePath(mImageUrl);
        driverCertificateInfoBean.setDriverCertificateUrl(mImageUrl);

        // The type code comes from the current document type: front gives 3 and back gives 4. A
        // type outside these three checks leaves the type unset.
        if (mCurrentDiscernType == Discern_Type_ID_Front) {
            driverCertificateInfoBean.setType(3);
        }
        if (mCurrentDiscernType == Discern_Type_ID_Back) {
            driverCertificateInfoBean.setType(4);
        }
        if (mCurrentDiscernType == Discern_Type_Driver_Licence) {
            driverCertificateInfoBean.setType(1);
        }
        return driverCertificateInfoBean;
    }

    /**
     * Copies licence fields into the driving-prefixed fields and always sets type 1, the same code
     * the ID-card overload uses for the licence type. A null input returns an empty bean.
     */
    private DriverCertificateInfoBean createDriverCertificateInfo(DriverLicenceInfoBean drivingLicenceInfo) {
        DriverCertificateInfoBean driverCertificateInfoBean = new DriverCertificateInfoBean();
        if (drivingLicenceInfo == null)
            return driverCertificateInfoBean;
        driverCertificateInfoBean.setDrivingAddress(drivingLicenceInfo.getAddress());
        driverCertificateInfoBean.setDrivingBirth(drivingLicenceInfo.getBirth());
        // The setter name is spelled as the bean declares it.
        driverCertificateInfoBean.setDrivingCalss(drivingLicenceInfo.getClassType());
        driverCertificateInfoBean.setDrivingCardNo(drivingLicenceInfo.getCardNo());
        driverCertificateInfoBean.setDrivingName(drivingLicenceInfo.getName());
        driverCertificateInfoBean.setDrivingNationality(drivingLicenceInfo.getNationality());
        driverCertificateInfoBean.setDrivingSex(drivingLicenceInfo.getSex());
        driverCertificateInfoBean.setDrivingQualityDate(drivingLicenceInfo.getQualityDate());
        driverCertificateInfoBean.setDrivingValidBeginDate(drivingLicenceInfo.getValidBeginDate());
        driverCertificateInfoBean.setDrivingValidEndDate(drivingLicenceInfo.getValidEndDate());
        driverCertificateInfoBean.setDriverCertificatePath(mImageUrl);
        driverCertificateInfoBean.setDriverCertificateUrl(mImageUrl);
        driverCertificateInfoBean.setType(1);
        return driverCertificateInfoBean;
    }

    /**
     * 成功解析图片
     */
    private void sendSuccessMessageEvent() {
        // The success model always carries the uploaded URL. A recognized bean is attached only
        // for types 1 to 3, so side-page and qualification uploads return just the URL.
        DiscernPicResultModel eventModel = new DiscernPicResultModel();
        eventModel.setSuccess(true);
        eventModel.setImageUrl(mImageUrl);
        if (mCurrentDiscernType == Discern_Type_ID_Front) {
            eventModel.setObject(mIDCardInfoFront);
        }
        if (mCurrentDiscernType == Discern_Type_ID_Back) {
            eventModel.setObject(mIDCardInfoBack);
        }
        if (mCurrentDiscernType == Discern_Type_Driver_Licence) {
            eventModel.setObject(mDrivingLicenceInfo);
        }
        if (mListener != null) {
            mListener.onDiscernPicResult(eventModel);
        }
    }

    /**
     * The failure model carries only the message; neither the image URL nor any recognized data is
     * included, even when the upload had already succeeded.
     */
    private void sendFailMessageEvent(String message) {
        DiscernPicResultModel eventModel = new DiscernPicResultModel();
        eventModel.setSuccess(false);
        eventModel.setMessage(message);
        if (mListener != null) {
            mListener.onDiscernPicResult(eventModel);
        }
    }
}
