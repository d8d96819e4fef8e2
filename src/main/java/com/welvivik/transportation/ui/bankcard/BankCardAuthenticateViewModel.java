/*
 * Recognizes a bank card from a local image. The file at the given path is uploaded through
 * ZHQCloudCosManager, and the returned result string is passed with the current access token to
 * ZHPicOrcPresenter. The outcome is wrapped in a DiscernPicResultModel for the caller's listener.
 * Every failure path, whether the upload fails, the response is empty or the request fails, ends
 * in sendMessageEvent with success false. The listener field is shared by all callbacks, so a
 * second call replaces it, and later results from an earlier call go to the new listener.
 */
package com.welvivik.transportation.ui.bankcard;

import android.support.annotation.NonNull;

import com.welvivik.transportation.utils.Listener.ZHDiscernPicResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHPicOrcPresenter;
import com.welvivik.transportation.utils.model.discern.BankCardInfoBean;
import com.welvivik.transportation.utils.model.discern.DiscernPicResultModel;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;

/**
 * Description: 银行卡识别界面
 */
public class BankCardAuthenticateViewModel {
    private boolean testMode = false;

    private String mImageUrl;


    private ZHDiscernPicResultListener mListener;

    /**
     * Stores the listener before the upload starts, because the asynchronous callbacks read
     * mListener rather than a captured copy.
     */
    public void discernBankCardPicture(String path, @NonNull ZHDiscernPicResultListener listener) {
        mListener = listener;
        uploadPictureToQCloud(path);
    }

    private void uploadPictureToQCloud(String path) {
        ZHQCloudCosManager.getInstance().upLoadImage(path, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String result) {
                // Keeps the upload result on the instance before recognition begins.
                mImageUrl = result;
                discernBankCardOnline(result);
            }

            @Override
            public void onQCloudFail(String result) {
                sendMessageEvent(false, result, null);
            }
        });
    }

    private void discernBankCardOnline(final String imageUrl) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        new ZHPicOrcPresenter().discernBankcard(token, imageUrl, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onComplete(ZHHttpResponseBean result) {
                BankCardInfoBean infoBean = null;
                // Only a non-null BankCardInfoBean counts as success; a null response or a result
                // of another type is reported as a failure with no message.
                if (result != null && result.getResult() != null && result.getResult() instanceof BankCardInfoBean) {
                    infoBean = (BankCardInfoBean) result.getResult();
                    // The bean gets the URL that this recognition was run on.
                    infoBean.setImageUrl(imageUrl);
                    sendMessageEvent(true, null, infoBean);
                } else {
                    sendMessageEvent(false, null, null);
                }
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onFail(ZHHttpResponseBean result) {
                // A null failure response still notifies the listener, with a null message.
                if (result != null) {
                    sendMessageEvent(false, result.getMessage(), null);
                } else {
                    sendMessageEvent(false, null, null);
                }
            }
        });
    }

    /**
     * Builds a fresh result model for each event; if no listener is set, the event is dropped.
     */
    private void sendMessageEvent(boolean isSuccess, String message, BankCardInfoBean infoBean) {
        DiscernPicResultModel model = new DiscernPicResultModel();
        model.setSuccess(isSuccess);
        model.setObject(infoBean);
        model.setMessage(message);
        if (mListener != null) {
            mListener.onDiscernPicResult(model);
        }
    }

}
