/*
 * Starts a trip for one waybill and reports its progress through a single LiveData. An event with
 * code 90 is pushed when the request begins, then one with code 91 carrying a success flag once
 * the presenter calls back.
 */
package com.welvivik.transportation.modules.waybill.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvivik.transportation.event.ZHQueryEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.data.ZHWayBillPresenter;

import java.util.HashMap;

/**
 * 出车业务处理类
 */
public class TransportItemViewModel extends ViewModel {

    private final MutableLiveData<ZHQueryEvent> mQueryStateLiveData = new MutableLiveData<>();

    public MutableLiveData<ZHQueryEvent> getQueryStateLiveData() {
        return mQueryStateLiveData;
    }

    /**
     * 开始出车
     */
    public void startCartage(String id) {
        // 90：请求开始，91：请求结束
        getQueryStateLiveData().setValue(new ZHQueryEvent(90));
        // The token is read at call time, so a token refreshed after login applies to the next
        // request.
        String token = ZHLoginManager.getInstance().getAccessToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // A new presenter is made for each call. The callbacks use setValue, which LiveData only
        // allows on the main thread.
        new ZHWayBillPresenter().startCartage(token, params, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                // On success the event's message is empty, so the server's message is not passed
                // on. Only onFailure forwards text.
                ZHQueryEvent event = new ZHQueryEvent(91, true, "");
                getQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getQueryStateLiveData().setValue(event);
            }
        });
    }

}
