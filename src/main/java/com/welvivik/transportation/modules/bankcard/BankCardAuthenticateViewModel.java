/*
 * Reads bank card details from a local image in two asynchronous steps. discernBankCardPicture
 * stores the callback and uploads the file through ZHQCloudCosManager. A successful upload passes
 * the returned URL, with the current access token, to ZHPicOrcPresenter.discernBankcard.
 * sendMessageEvent wraps every outcome in a DiscernPicResultModel for the stored listener.
 * mListener and mImageUrl are fields shared by both steps, so they hold only the latest call's
 * values.
 */
package com.welvivik.transportation.modules.bankcard;

import androidx.annotation.NonNull;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.discern.BankCardInfoBean;
import com.welvivik.transportation.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.modules.driver.data.ZHPicOrcPresenter;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;

public class BankCardAuthenticateViewModel {
    private String mImageUrl;
    private ZHDiscernPicResultListener mListener;
    private boolean testMode = false;

    /**
     * 银行卡信息识别
     */
    public void discernBankCardPicture(String filePath,@NonNull ZHDiscernPicResultListener mListener) {
        this.mListener = mListener;
        uploadPictureToQCloud(filePath);
    }
    /**
     * 上传图片到腾讯云存储
     *
     * @param filePath
     */
    private void uploadPictureToQCloud(String filePath) {
         ZHQCloudCosManager.getInstance().upLoadImage(filePath, new ZHQCloudResultListener() {
             @Override
             public void onQCloudSuccess(String url) {
                 // Kept in a field so the recognition callback can attach the uploaded image's URL
                 // to its result.
                 mImageUrl = url;
                 discernBankCardOnline(mImageUrl);
             }

             @Override
             public void onQCloudFail(@NonNull String failMsg) {
                 // A failed upload ends the chain here; no recognition request is sent.
                 sendMessageEvent(false, failMsg,null);
             }
         });
     }
    /**
     * 银行卡信息识别（网络请求）
     *
     * @param imageUrl
     */
    private void discernBankCardOnline(String imageUrl) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        ZHPicOrcPresenter picOrcPresenter = new ZHPicOrcPresenter();
        picOrcPresenter.discernBankcard(token, imageUrl, new ZHHttpResultListener<BankCardInfoBean>() {
            @Override
            public void onSuccess(@NonNull String message, BankCardInfoBean result) {
                // 图片识别成功以后，保存上传到云存储的图片URL
                result.setImageUrl(mImageUrl);
                // On success the message is null and the object carries the card details.
                sendMessageEvent(true, null, result);
            }

            @Override
            public void onFailure(@NonNull String failMsg) {
                // On failure the object is null and the message carries the error text.
                sendMessageEvent(false, failMsg,null);
            }
        });
    }

    /**
     * 发送识别结果
     *
     * @param isSuccess
     * @param failMsg
     * @param result
     */
    private void sendMessageEvent(boolean isSuccess, String failMsg, BankCardInfoBean result) {
        // All three fields are set on every call, so the receiver tells success from failure by
        // the success flag rather than by which field is null.
        DiscernPicResultModel componentModel = new DiscernPicResultModel();
        componentModel.setSuccess(isSuccess);
        componentModel.setObject(result);
        componentModel.setMessage(failMsg);

        if (null != mListener) {
            mListener.onDiscernPicResult(componentModel);
        }
    }
}
