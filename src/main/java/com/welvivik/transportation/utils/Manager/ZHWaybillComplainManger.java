/*
 * Loads the receipt waybills that can be complained about and submits complaints, sending each
 * request through one shared ZHWayBillPresenter with the current login access token. A query
 * replaces the held list and the last-page flag and then posts a ZHWayBillComplainMessageEvent
 * with type 3017; a save posts type 3018. Callers should read getWaybillComplainList and
 * isLastPage after the 3017 event, because the list is rewritten inside the response callback.
 */
package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHWayBillPresenter;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainListItem;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainRequestModel;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainResult;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainSaveRequestModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 回单投诉
 * 0. getInstance() 获取实例
 * 1. queryStatusWaybillOrder() 查询运单回单信息
 * 2. saveWaybillComplainInfo() 回单投诉
 */
public class ZHWaybillComplainManger {
    private String TAG = "ZHWayBillManager";

    public static final int PAGE_SIZE = 10;

    /**
     * Starts at 1; it is only held here for callers through the getter and setter.
     */
    private int status = 1;

    private ArrayList<WaybillComplainListItem> waybillComplainList = new ArrayList<>();

    private boolean isLastPage;

    /**
     * Holder idiom: the instance is created by class initialization on the first getInstance call,
     * and the JVM runs that initialization only once.
     */
    public static class InstanceHolder {
        private static final ZHWaybillComplainManger INSTANCE = new ZHWaybillComplainManger();
    }

    /**
     * One presenter is shared by every request this manager makes.
     */
    private ZHWayBillPresenter mWayBillPresenter = new ZHWayBillPresenter();

    public static ZHWaybillComplainManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList<WaybillComplainListItem> getWaybillComplainList() {
        return waybillComplainList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * 查询运单回单
     */
    public void queryStatusWaybillOrder(WaybillComplainRequestModel requestModel) {
        // The access token is read from ZHLoginManager at call time, so each request uses the
        // token current at that moment.
        mWayBillPresenter.queryStatusWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                // The list is cleared before the result is checked, so each response replaces the
                // content instead of adding a page to it; a caller that shows several pages has to
                // keep the earlier ones itself.
                waybillComplainList.clear();
                // A missing result, or one that is not a WaybillComplainResult, counts as a
                // failure: isLastPage is set to true to stop further paging, and the server
                // message is attached if there is one.
                if (data.getResult() == null || !(data.getResult() instanceof WaybillComplainResult)) {
                    isLastPage = true;
                    ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                    messageEvent.setType(3017);
                    messageEvent.setSuccess(false);
                    if (!ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        messageEvent.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(messageEvent);
                    return;
                }

                WaybillComplainResult oWaybillResult = (WaybillComplainResult)data.getResult();
                // The paging flag comes from the server response.
                isLastPage = oWaybillResult.getIsLastPage();

                ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                // A null list leaves the held list empty, but the event still reports success.
                if (oWaybillResult.getList() != null) {
                    waybillComplainList.addAll(oWaybillResult.getList());
                }
                messageEvent.setType(3017);
                messageEvent.setSuccess(true);
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                // A transport failure also ends paging and empties the list, so the screen never
                // shows stale items.
                isLastPage = true;
                waybillComplainList.clear();
                ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                messageEvent.setType(3017);
                messageEvent.setSuccess(false);
                if (data != null && !ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                    messageEvent.setMessage(data.getMessage());
                }
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    public void saveWaybillComplainInfo(WaybillComplainSaveRequestModel requestModel) {
        mWayBillPresenter.saveWaybillComplainInfo(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                // The server's own success flag decides the outcome here; a server-side rejection
                // posts a type 3018 failure carrying its message.
                if (data.isSuccess()) {
                    ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                    messageEvent.setType(3018);
                    messageEvent.setSuccess(true);
                    EventBus.getDefault().post(messageEvent);
                } else {
                    ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                    messageEvent.setType(3018);
                    messageEvent.setSuccess(false);
                    if (!ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        messageEvent.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                // A transport failure posts the same type 3018 failure, with the message attached
                // only when a response body has one.
                ZHWayBillComplainMessageEvent messageEvent = new ZHWayBillComplainMessageEvent();
                messageEvent.setType(3018);
                messageEvent.setSuccess(false);
                if (data != null && !ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                    messageEvent.setMessage(data.getMessage());
                }
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
