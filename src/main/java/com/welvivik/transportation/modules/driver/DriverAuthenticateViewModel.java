/*
 * Submits one driver document photo. The photo is uploaded to cloud object storage first. The
 * returned URL then either goes to online recognition (ID card front, ID card back, driving
 * licence) or is saved directly as a certificate record (licence side page, qualification
 * certificate). Recognised fields are mapped into a DriverCertificateInfoBean and saved through
 * ZHDriverPresenter. Any failing stage ends the flow with a failure result, and only a successful
 * save reports success. The discern type fixed in the constructor chooses the branch and the type
 * code sent to the server, and the upload URL and recognised beans are kept in fields for the
 * final report.
 */
package com.welvivik.transportation.modules.driver;

import androidx.annotation.NonNull;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.model.discern.IDCardInfoBean;
import com.welvivik.transportation.modules.driver.data.ZHDriverPresenter;
import com.welvivik.transportation.modules.driver.data.ZHPicOrcPresenter;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;

public class DriverAuthenticateViewModel {

    /**
     * These discern codes are public, static and not final, so they could be reassigned. They are
     * not the codes the server receives: ID front becomes type 3, ID back 4, driving licence 1,
     * side page 2 and qualification certificate 5.
     */
    public static int Discern_Type_ID_Front = 1;
    public static int Discern_Type_ID_Back = 2;
    public static int Discern_Type_Driver_Licence = 3;
    public static int Discern_Type_Driver_Licence_Side_Page = 4;
    public static int Discern_Type_Qualification_Certificate = 5;
    private int mCurrentDiscernType = 0;
    /**
     * Replaced on every driveAuthPictureOnline call, and every callback reads it only when
     * reporting. Overlapping submissions on one instance therefore all report to the newest
     * listener.
     */
    private ZHDiscernPicResultListener mListener;
    /**
     * Set when the upload succeeds and read later by the direct-save branch, both mapping helpers
     * and the success report. None of these take the URL as a parameter.
     */
    private String mImageUrl;
    /**
     * The three recognition results are kept so sendSuccessMessageEvent can attach the one that
     * matches the current discern type after the save completes.
     */
    private IDCardInfoBean mIDCardInfoFront;
    private IDCardInfoBean mIDCardInfoBack;
    private DriverLicenceInfoBean mDrivingLicenceInfo;
    private boolean testMode = false;

    /**
     * Any value other than 1 to 3 takes the direct-save branch in handleQCloudPicResponse. Among
     * those, only 4 and 5 set a certificate type.
     */
    public DriverAuthenticateViewModel(int discernType) {
        this.mCurrentDiscernType = discernType;
    }

    //先上传到cos
    public void driveAuthPictureOnline(String imagePath, @NonNull ZHDiscernPicResultListener listener) {
        // The listener is stored before the upload starts because every later stage, upload,
        // recognition and save, reports through this field.
        this.mListener = listener;
        uploadPictureToQCloud(imagePath);
    }

    //上传图片到腾讯云获取图片url
    private void uploadPictureToQCloud(String imagePath) {
        ZHQCloudCosManager.getInstance().upLoadImage(imagePath, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String imageUrl) {
                // The URL is stored before handling continues, because later steps read mImageUrl
                // rather than the argument.
                mImageUrl = imageUrl;
                handleQCloudPicResponse(imageUrl);
            }

            @Override
            public void onQCloudFail(String message) {
                // An upload failure stops the flow here: no recognition or save is attempted, and
                // the message is passed on unchanged.
                sendFailMessageEvent(message);
            }
        });
    }

    //处理腾讯云图片回调
    private void handleQCloudPicResponse(String imageUrl) {
        // Types 1 to 3 need recognition before anything is saved. The return keeps them off the
        // direct-save path below.
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Front ||
                mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Back ||
                mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_Driver_Licence) {
            discernPicture(imageUrl);
            return;
        } else {
            // Documents without recognition are saved with just the image URL, as both path and
            // url, and a type code. For example, discern type 4 is sent as type 2 and discern type
            // 5 as type 5.
            DriverCertificateInfoBean bean = new DriverCertificateInfoBean();
            bean.setDriverCertificatePath(mImageUrl);
            bean.setDriverCertificateUrl(mImageUrl);
            if (mCurrentDiscernType == Discern_Type_Driver_Licence_Side_Page) {
                bean.setType(2);
            }
            if (mCurrentDiscernType == Discern_Type_Qualification_Certificate) {
                bean.setType(5);
            }
            saveDriverCertificate(bean);
        }
    }

    //按证件类型发起在线识别
    private void discernPicture(String imageUrl) {
        // The ifs are independent, but only one can match because the discern type is a single
        // value.
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Front) {
            discernIdCardFrontOnline(imageUrl);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Back) {
            discernIdCardBackOnline(imageUrl);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_Driver_Licence) {
            discernDrivingLicenceOnline(imageUrl);
        }
    }

    private void discernIdCardFrontOnline(String imageUrl) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernIdCardFront(accessToken, imageUrl, new ZHHttpResultListener<IDCardInfoBean>() {

            @Override
            public void onSuccess(String message, IDCardInfoBean bean) {
                // A null bean still reaches the save, as an empty certificate with no URL, type or
                // card fields, because the mapper returns early on null.
                mIDCardInfoFront = bean;
                DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mIDCardInfoFront);
                saveDriverCertificate(driverCertificateInfoBean);
            }

            @Override
            public void onFailure(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    private void discernIdCardBackOnline(String imageUrl) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernIdCardBack(accessToken, imageUrl, new ZHHttpResultListener<IDCardInfoBean>() {

            @Override
            public void onSuccess(String message, IDCardInfoBean bean) {
                mIDCardInfoBack = bean;
                DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mIDCardInfoBack);
                saveDriverCertificate(driverCertificateInfoBean);
            }

            @Override
            public void onFailure(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    private void discernDrivingLicenceOnline(String imageUrl) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter presenter = new ZHPicOrcPresenter();
        presenter.discernDriverLicence(accessToken, imageUrl, new ZHHttpResultListener<DriverLicenceInfoBean>() {
            @Override
            public void onSuccess(String message, DriverLicenceInfoBean bean) {
                // The licence result is kept for the success report. The mapper always tags it as
                // server type 1.
                mDrivingLicenceInfo = bean;
                DriverCertificateInfoBean driverCertificateInfoBean = createDriverCertificateInfo(mDrivingLicenceInfo);
                saveDriverCertificate(driverCertificateInfoBean);
            }

            @Override
            public void onFailure(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    //往云端更新证件信息
    private void saveDriverCertificate(DriverCertificateInfoBean apiInfo) {
        // The user id is attached here, so every save path carries it. An empty or missing token
        // makes ZHDriverPresenter fail at once, and that is reported as an ordinary failure.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        apiInfo.setUserId(ZHLoginManager.getInstance().getUserId());
        ZHDriverPresenter presenter = new ZHDriverPresenter();
        presenter.saveDriverCertificate(accessToken, apiInfo, new ZHHttpResultListener() {

            @Override
            public void onSuccess(String message, Object o) {
                // This is the only route to a success report. The server's response body is
                // ignored.
                sendSuccessMessageEvent();
            }

            @Override
            public void onFailure(String message) {
                sendFailMessageEvent(message);
            }
        });
    }

    /**
     * Copies ID card fields into the card fields. The server type code comes from the discern
     * type: front gives 3, back gives 4. A null input returns an empty bean without URL or type.
     */
    private DriverCertificateInfoBean createDriverCertificateInfo(IDCardInfoBean cardInfoBean) {
        DriverCertificateInfoBean certificateInfoBean = new DriverCertificateInfoBean();
        if (cardInfoBean == null) {
            return certificateInfoBean;
        }
        certificateInfoBean.setCardAddress(cardInfoBean.getAddress());
        certificateInfoBean.setCardBirth(cardInfoBean.getBirth());
        certificateInfoBean.setCardExpiryDate(cardInfoBean.getExpiryDate());
        certificateInfoBean.setCardIdCard(cardInfoBean.getIdCard());
        certificateInfoBean.setCardIssueAuthority(cardInfoBean.getIssueAuthority());
        certificateInfoBean.setCardIssueDate(cardInfoBean.getIssueDate());
        certificateInfoBean.setCardName(cardInfoBean.getName());
        certificateInfoBean.setCardNation(cardInfoBean.getNation());
        certificateInfoBean.setCardSex(cardInfoBean.getSex());

        certificateInfoBean.setDriverCertificatePath(mImageUrl);
        certificateInfoBean.setDriverCertificateUrl(mImageUrl);
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Front) {
            certificateInfoBean.setType(3);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Back) {
            certificateInfoBean.setType(4);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_Driver_Licence) {
            certificateInfoBean.setType(1);
        }
        return certificateInfoBean;
    }

    /**
     * Copies licence fields into the driving fields. The certification unit maps to the issuing
     * organisation, and the type is always 1. A null input returns an empty bean.
     */
    private DriverCertificateInfoBean createDriverCertificateInfo(DriverLicenceInfoBean licenceInfoBean) {
        DriverCertificateInfoBean certificateInfoBean = new DriverCertificateInfoBean();
        if (licenceInfoBean == null) {
            return certificateInfoBean;
        }
        certificateInfoBean.setDrivingAddress(licenceInfoBean.getAddress());
        certificateInfoBean.setDrivingBirth(licenceInfoBean.getBirth());
        certificateInfoBean.setDrivingCalss(licenceInfoBean.getClassType());
        certificateInfoBean.setDrivingCardNo(licenceInfoBean.getCardNo());
        certificateInfoBean.setDrivingName(licenceInfoBean.getName());
        certificateInfoBean.setDrivingNationality(licenceInfoBean.getNationality());
        certificateInfoBean.setDrivingSex(licenceInfoBean.getSex());
        certificateInfoBean.setDrivingQualityDate(licenceInfoBean.getQualityDate());
        certificateInfoBean.setDrivingValidBeginDate(licenceInfoBean.getValidBeginDate());
        certificateInfoBean.setDrivingValidEndDate(licenceInfoBean.getValidEndDate());
        certificateInfoBean.setDriverIssuingOrg(licenceInfoBean.getCertificationUnit());

        certificateInfoBean.setDriverCertificatePath(mImageUrl);
        certificateInfoBean.setDriverCertificateUrl(mImageUrl);
        certificateInfoBean.setType(1);

        return certificateInfoBean;
    }

    /**
     * The success result always carries the uploaded URL. Only types 1 to 3 attach a recognised
     * bean; for the side page and qualification certificate the object is left unset.
     */
    private void sendSuccessMessageEvent() {
        DiscernPicResultModel source = new DiscernPicResultModel();
        source.setSuccess(true);
        source.setImageUrl(mImageUrl);
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Front) {
            source.setObject(mIDCardInfoFront);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_ID_Back) {
            source.setObject(mIDCardInfoBack);
        }
        if (mCurrentDiscernType == DriverAuthenticateViewModel.Discern_Type_Driver_Licence) {
            source.setObject(mDrivingLicenceInfo);
        }
        // The field is checked before use. It is set from a @NonNull parameter, but that
        // annotation does not stop a null being passed.
        if (mListener != null) {
            mListener.onDiscernPicResult(source);
        }
    }

    /**
     * A failure result carries only the message. The image URL is left off, even if the upload
     * already succeeded.
     */
    private void sendFailMessageEvent(String message) {
        DiscernPicResultModel source = new DiscernPicResultModel();
        source.setSuccess(false);
        source.setMessage(message);
        if (mListener != null) {
            mListener.onDiscernPicResult(source);
        }
    }


}
