/*
 * Keeps one shared complain list and its last-page flag, and runs the two complain requests, list
 * query and save, through the presenter with the current login token. Callers get no return value.
 * Each callback posts a complain message event on the default EventBus, typed as list or save and
 * marked with success, so screens subscribe to it and, after a list event, read
 * getWaybillComplainList and isLastPage. Each list response replaces the list contents in place
 * instead of appending, so the list holds only what the latest response returned.
 */
package com.welvivik.transportation.modules.waybill.manager;

import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.data.ZHWayBillPresenter;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainListItem;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainRequestModel;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainResult;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainSaveRequestModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ZHWaybillComplainManger {
    private String TAG = "ZHWayBillManager";
    /**
     * Starts at 1 and changes only through setStatus; neither request method reads it.
     */
    private int status = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * Created once in the constructor and never reassigned, so a reference taken from the getter
     * stays valid and sees every later refill.
     */
    private ArrayList<WaybillComplainListItem> waybillComplainList;
    private ZHWayBillPresenter mWayBillPresenter;
    /**
     * Copied from each successful response and forced to true on failure, so after an error it
     * reads true.
     */
    private boolean isLastPage;

    public ZHWaybillComplainManger() {
        waybillComplainList = new ArrayList<>();
        mWayBillPresenter = new ZHWayBillPresenter();
    }

    /**
     * The static field is assigned once, during this holder's class initialization, which the
     * first getInstance call triggers, so every getInstance call returns the same object.
     */
    public static class InstanceHolder {
        private static final ZHWaybillComplainManger INSTANCE = new ZHWaybillComplainManger();
    }

    public static ZHWaybillComplainManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the live list itself, not a copy; its contents change whenever a query callback
     * runs.
     */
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

    public void queryStatusWaybillOrder(WaybillComplainRequestModel waybillComplainRequestModel) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(token, waybillComplainRequestModel, new ZHHttpResultListener<WaybillComplainResult>() {
            @Override
            public void onSuccess(String message, WaybillComplainResult waybillComplainResult) {
                // Clearing first drops the previous page: if the list held 10 items and this
                // response holds 4, it ends with those 4.
                waybillComplainList.clear();
                isLastPage = waybillComplainResult.getIsLastPage();
                ZHWayBillComplainMessageEvent bus = new ZHWayBillComplainMessageEvent();
                // A null list in the response leaves the list empty, but the event below still
                // reports success.
                if (waybillComplainResult.getList() != null) {
                    waybillComplainList.addAll(waybillComplainResult.getList());
                }
                bus.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_LIST);
                bus.setSuccess(true);
                // Posted only after the list and flag are updated, so a subscriber reading them
                // sees this response.
                EventBus.getDefault().post(bus);
            }

            @Override
            public void onFailure(String message) {
                // On failure the list is emptied and the flag set to true, and the event carries
                // the failure message.
                isLastPage = true;
                waybillComplainList.clear();
                ZHWayBillComplainMessageEvent bus = new ZHWayBillComplainMessageEvent();
                bus.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_LIST);
                bus.setSuccess(false);
                bus.setMessage(message);
                EventBus.getDefault().post(bus);
            }
        });
    }

    /**
     * 保存举报数据
     */
    public void saveWaybillComplainInfo(WaybillComplainSaveRequestModel waybillComplainSaveRequest) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        // A raw listener is used because the save response body is ignored; saving touches neither
        // the list nor the flag and only posts a save-typed event.
        mWayBillPresenter.saveWaybillComplainInfo(token, waybillComplainSaveRequest, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object o) {
                ZHWayBillComplainMessageEvent bus = new ZHWayBillComplainMessageEvent();
                bus.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_SAVE);
                bus.setSuccess(true);
                EventBus.getDefault().post(bus);
            }

            @Override
            public void onFailure(String message) {
                ZHWayBillComplainMessageEvent bus = new ZHWayBillComplainMessageEvent();
                bus.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_SAVE);
                bus.setSuccess(false);
                bus.setMessage(message);
                EventBus.getDefault().post(bus);
            }
        });
    }
}
