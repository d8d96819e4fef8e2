/*
 * Holds the driver's waybill state as one shared instance and routes every waybill server call
 * through it. The shared state is four lists of waybills by status, the rejection cause list, a
 * last-page flag per status and the last fetched waybill detail. Each public action builds a
 * request model and hands it, with the access token from ZHLoginManager, to a presenter. The
 * presenter callback updates the shared state and posts a ZHWayBillMessageEvent on the default
 * EventBus, carrying a type code, a success flag and, for driver actions, a text for the user.
 * Screens subscribe to that bus and read the getters once the matching event arrives. The
 * in-transport query also passes its first waybill, or null, to ZHTrackingUploadManager.
 */
package com.welvivik.transportation.utils.Manager;

import android.util.Log;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHVehiclePresenter;
import com.welvivik.transportation.utils.Presenter.ZHWayBillPresenter;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingUploadManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.waybill.DriverFinishOrderEntityModel;
import com.welvivik.transportation.utils.model.waybill.DriverLoadingGoodsEntityModel;
import com.welvivik.transportation.utils.model.waybill.DriverNextOrderEntityModel;
import com.welvivik.transportation.utils.model.waybill.DriverUnLoadGoodsEntityModel;
import com.welvivik.transportation.utils.model.waybill.DriverUploadOrderEntityModel;
import com.welvivik.transportation.utils.model.waybill.ErrorOrderEntityModel;
import com.welvivik.transportation.utils.model.waybill.GetWayBillStatusList;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.welvivik.transportation.utils.model.waybill.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.utils.model.waybill.WayBillResultInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ZHWayBillManager {
    private String TAG = "ZHWayBillManager";
    /**
     * Status values for request models. Only STATUS_TRANSPORT is passed from inside this class, in
     * requestTransWayBill; callers building their own WayBillOrderEntityRequestModel for the other
     * three queries supply the matching value themselves.
     */
    public static final int STATUS_CONFIRMED = 1;
    public static final int STATUS_TRANSPORT = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_VOIDED = 4;
    /**
     * Number of waybills asked for per page. requestTransWayBill always asks for page 1 of this
     * size, so it loads at most the first 10 in-transport waybills.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Each of the four lists holds only the page from the most recent response for its status. Its
     * query clears it on every response, success or failure, before adding that page's items.
     * Loading more pages therefore needs the caller to keep its own copy, because the next
     * response empties this one.
     */
    private ArrayList<WayBillListInfo> confirmedWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> transportWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> completedWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> voidedWaybillItemList = new ArrayList<>();
    /**
     * Rejection causes, filled either from the server dictionary by queryTypeDictItemList or with
     * the five local texts by setCauseListDefault when it is empty.
     */
    private ArrayList<TypeDictItemBean> causeItemList = new ArrayList<>();


    /**
     * A flag is copied from the server result only when the returned page has at least one item.
     * It is set false on an empty or unsuccessful result and left as it was when the request fails
     * outright, so it is only meaningful right after the matching success event.
     */
    private boolean isConfirmedLastPage;
    private boolean isTransportLastPage;
    private boolean isCompletedLastPage;
    private boolean isVoidedLastPage;
    /**
     * Five localized fallback causes. They are read through ZHGlobalUtil.getString once, when the
     * single instance is built, and the array is not read again from resources afterwards.
     */
    private String[] causeString = new String[]{
            ZHGlobalUtil.getString(R.string.txt_waybill_cause1),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause2),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause3),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause4),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause5),
    };

    /**
     * Returns the live list object rather than a copy. A caller holding the reference sees it
     * cleared and refilled by the next response, and any change the caller makes also alters the
     * shared state.
     */
    public ArrayList<WayBillListInfo> getConfirmedWaybillItemList() {
        return confirmedWaybillItemList;
    }

    public ArrayList<WayBillListInfo> getTransportWaybillItemList() {
        return transportWaybillItemList;
    }

    public ArrayList<WayBillListInfo> getCompletedWaybillItemList() {
        return completedWaybillItemList;
    }

    public ArrayList<WayBillListInfo> getVoidedWaybillItemList() {
        return voidedWaybillItemList;
    }

    /**
     * Never returns an empty list. When neither server items nor defaults are present, the five
     * local causes are added first. For example, right after a cause request has cleared the list,
     * this call yields the five defaults.
     */
    public ArrayList<TypeDictItemBean> getCauseItemList() {
        setCauseListDefault();
        return causeItemList;
    }

    /**
     * Detail of one waybill, set only by a successful queryWaybillInfo. It is null until the first
     * success and keeps the previous value when a later lookup fails.
     */
    private WayBillListInfo wayBillListInfo;

    public WayBillListInfo getWayBillListInfo() {
        return wayBillListInfo;
    }

    /**
     * Last-page flags as left by the most recent response for each status. See the field rule
     * above for when each is true.
     */
    public boolean isConfirmedLastPage() {
        return isConfirmedLastPage;
    }

    public boolean isTransportLastPage() {
        return isTransportLastPage;
    }

    public boolean isCompletedLastPage() {
        return isCompletedLastPage;
    }

    public boolean isVoidedLastPage() {
        return isVoidedLastPage;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches InstanceHolder,
     * and class initialization makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        private static final ZHWayBillManager INSTANCE = new ZHWayBillManager();
    }

    public static ZHWayBillManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * One presenter is shared by all waybill calls of this instance. The cause query instead
     * builds a new ZHVehiclePresenter on each call.
     */
    private ZHWayBillPresenter mWayBillPresenter = new ZHWayBillPresenter();

    /**
     * Asks for the first page of in-transport waybills, PAGE_SIZE items, with an empty string as
     * the last model argument. The result lands in the transport list and is followed by a
     * tracking upload call.
     */
    public void requestTransWayBill() {
        queryTransportStatusWaybillOrder(new WayBillOrderEntityRequestModel(STATUS_TRANSPORT, 1, PAGE_SIZE, ""));
    }

    /**
     * Same as queryTypeDictItemList. The result is not announced on the bus, so callers read
     * getCauseItemList later.
     */
    public void requestBackOrderCause() {
        queryTypeDictItemList();
    }

    /**
     * Fills the defaults only when the list is empty. Repeated calls therefore never add
     * duplicates, and server items already present are never mixed with local ones.
     */
    private void setCauseListDefault() {
        // Guards against a null list before size() is read; the field is initialized at
        // construction, so this only matters if it is ever reset to null.
        if (causeItemList == null) {
            causeItemList = new ArrayList<>();
        }
        if (causeItemList.size() == 0) {
            for (int i = 0; i < causeString.length; i++) {
                TypeDictItemBean model = new TypeDictItemBean();
                model.setText(causeString[i]);
                causeItemList.add(model);
            }
        }
    }


    /**
     * 获取待确认运单
     */
    public void queryConfirmedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        // The token is read from ZHLoginManager when the request is made, not cached here, so a
        // fresh login is picked up by the next call.
        mWayBillPresenter.queryStatusWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<GetWayBillStatusList>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(GetWayBillStatusList getWayBillStatusList) {
                // Clearing before the checks means an empty or unsuccessful response leaves the
                // list empty rather than holding the previous page.
                confirmedWaybillItemList.clear();
                if (getWayBillStatusList.isSuccess()) {
                    WayBillResultInfo resultInfo = getWayBillStatusList.getResult();
                    // A successful call that returns zero items is reported with success false,
                    // the same as a server error. Subscribers cannot tell "no waybills" from
                    // "request failed" by the flag alone and must look at the list being empty.
                    if (resultInfo != null && resultInfo.getList().size() > 0) {
                        // Worked case: a success response with 10 items and lastPage true leaves
                        // 10 items here, the flag true and a type 3000 success event. A later
                        // success with 0 items leaves the list empty, the flag false and a type
                        // 3000 failure event.
                        isConfirmedLastPage = resultInfo.isLastPage();
                        confirmedWaybillItemList.addAll(resultInfo.getList());

                        // Type 3000 belongs to confirmed-list results. The event is posted after
                        // the list is filled, so a subscriber reading getConfirmedWaybillItemList
                        // on receipt sees the new page.
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3000);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    } else {
                        isConfirmedLastPage = false;
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3000);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    // The server reported failure; the list was already cleared above, so it ends
                    // empty and the flag is reset.
                    isConfirmedLastPage = false;
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3000);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(GetWayBillStatusList getWayBillStatusList) {
                // A transport failure clears the list but leaves isConfirmedLastPage at its
                // previous value, unlike the unsuccessful-response branch.
                confirmedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3000);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 获取运输中运单
     */

    public void queryTransportStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        // Follows the confirmed query with type 3001. Every outcome also reaches tracking upload,
        // with the first waybill on a non-empty page and null otherwise.
        mWayBillPresenter.queryStatusWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<GetWayBillStatusList>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(GetWayBillStatusList getWayBillStatusList) {
                transportWaybillItemList.clear();
                if (getWayBillStatusList.isSuccess()) {
                    WayBillResultInfo resultInfo = getWayBillStatusList.getResult();
                    if (resultInfo != null && resultInfo.getList().size() > 0) {
                        // Flag copied only for a non-empty page, as in the confirmed query.
                        isTransportLastPage = resultInfo.isLastPage();
                        transportWaybillItemList.addAll(resultInfo.getList());

                        // The event is posted before tracking upload starts, so subscribers are
                        // told of the new list first.
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3001);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                        // The first waybill of the returned page is the one handed to tracking
                        // upload; the rest of the page is not passed on.
                        if (transportWaybillItemList.size() > 0) {
                            uploadTrackingInfo(transportWaybillItemList.get(0));
                        }
                    } else {
                        isTransportLastPage = false;
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3001);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                        // Null is passed when the page is empty, so ZHTrackingUploadManager gets a
                        // call on every response, not only when a waybill exists.
                        uploadTrackingInfo(null);
                    }
                } else {
                    isTransportLastPage = false;
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3001);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                    // The unsuccessful-response branch also sends null to tracking upload.
                    uploadTrackingInfo(null);
                }
            }

            @Override
            public void onFail(GetWayBillStatusList getWayBillStatusList) {
                transportWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3001);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
                // A transport failure clears the list and sends null to tracking upload as well,
                // but keeps isTransportLastPage unchanged.
                uploadTrackingInfo(null);
            }
        });
    }

    /**
     * 获取已完成运单
     */
    public void queryCompletedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        // Same pattern as the confirmed query with type 3002 and the completed list; no tracking
        // upload here.
        mWayBillPresenter.queryStatusWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<GetWayBillStatusList>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(GetWayBillStatusList getWayBillStatusList) {
                completedWaybillItemList.clear();
                if (getWayBillStatusList.isSuccess()) {
                    WayBillResultInfo resultInfo = getWayBillStatusList.getResult();
                    if (resultInfo != null && resultInfo.getList().size() > 0) {
                        isCompletedLastPage = resultInfo.isLastPage();
                        completedWaybillItemList.addAll(resultInfo.getList());
                        // Posted after the completed list is filled, so readers of
                        // getCompletedWaybillItemList see the new page.
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3002);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    } else {
                        isCompletedLastPage = false;
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3002);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    isCompletedLastPage = false;
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3002);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(GetWayBillStatusList getWayBillStatusList) {
                // A failure clears the completed list but keeps isCompletedLastPage at its
                // previous value.
                completedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3002);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 获取已作废运单
     */
    public void queryVoidedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        // Same pattern with type 3003 and the voided list; no tracking upload.
        mWayBillPresenter.queryStatusWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<GetWayBillStatusList>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(GetWayBillStatusList getWayBillStatusList) {
                voidedWaybillItemList.clear();
                if (getWayBillStatusList.isSuccess()) {
                    WayBillResultInfo resultInfo = getWayBillStatusList.getResult();
                    if (resultInfo != null && resultInfo.getList().size() > 0) {
                        isVoidedLastPage = resultInfo.isLastPage();
                        voidedWaybillItemList.addAll(resultInfo.getList());

                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3003);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    } else {
                        isVoidedLastPage = false;
                        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                        event.setType(3003);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    isVoidedLastPage = false;
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3003);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(GetWayBillStatusList getWayBillStatusList) {
                // A failure clears the voided list but keeps isVoidedLastPage as it was.
                voidedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3003);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 司机完成运单
     */
    public void driverFiniserOrder(String orderId, String remak) {
        // Builds the finish request from the order id and remark as given, with no checks here.
        // The outcome is announced as type 3004 with a text for the user.
        DriverFinishOrderEntityModel model = new DriverFinishOrderEntityModel(orderId, remak);
        mWayBillPresenter.driverFiniserOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                // On success the text is always the local success string. On failure the server's
                // message is used when it is non-empty, and otherwise the local failure string, so
                // the event always carries some text.
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3004);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3004);
                    event.setSuccess(false);
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3004);
                event.setSuccess(false);
                // The failure callback may receive a null response. In that case, as with an empty
                // server message, the local failure text is used.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 司机反馈异常单
     */
    public void setErrorOrder(String orderId, String remak) {
        // Reports an exception order, built from the order id and remark. It uses type 3014 with
        // the back success and back failure texts and follows the same message rules as the finish
        // call.
        ErrorOrderEntityModel model = new ErrorOrderEntityModel(orderId, remak);
        mWayBillPresenter.setErrorOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3014);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_back_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3014);
                    event.setSuccess(false);
                    // The server message takes precedence over the local fallback whenever it is
                    // non-empty.
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_back_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3014);
                event.setSuccess(false);
                // Null response on transport failure falls back to the local failure text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_back_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_back_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 司机获取分配订单接口（接单）
     */

    public void dirverNextWaybillOrder(String transalte, String orderId, String deliveryId) {
        // Asks the server to assign the next order, built from the three given strings. The
        // outcome is announced as type 3005 using the next success and next failure texts.
        DriverNextOrderEntityModel model = new DriverNextOrderEntityModel(transalte, orderId, deliveryId);
        mWayBillPresenter.dirverNextWaybillOrder(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3005);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_next_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3005);
                    event.setSuccess(false);
                    // The failure paths also write an error log under the tag "min"; the event
                    // content follows the same rule as the other actions.
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        Log.e("min", "complete:接单失败3");
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_next_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                        Log.e("min", "complete:接单失败4"+zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3005);
                event.setSuccess(false);
                // Null-safe on transport failure, like the other actions; each branch logs before
                // setting its text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        Log.e("min", "onFail:接单失败1");
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_next_fail));
                    } else {
                        Log.e("min", "onFail:接单失败2"+zhHttpResponseBean.getMessage());
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    Log.e("min", "onFail:接单失败3");
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_next_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 司机装货
     */
    public void dirverLoadingGoods(DriverLoadingGoodsEntityModel model) {
        // Sends the caller-built loading model unchanged. The outcome is announced as type 3006
        // using the loading texts.
        mWayBillPresenter.dirverLoadingGoods(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3006);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_loading_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3006);
                    event.setSuccess(false);
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_loading_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3006);
                event.setSuccess(false);
                // A null or message-less failure response falls back to the local loading failure
                // text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_loading_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_loading_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 到达卸货地点
     */
    public void dirverUnloadGoods(DriverUnLoadGoodsEntityModel model) {
        // Sends the caller-built unloading model unchanged. The outcome is announced as type 3007
        // using the unload texts.
        mWayBillPresenter.dirverUnloadGoods(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3007);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_unload_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3007);
                    event.setSuccess(false);
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_unload_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3007);
                event.setSuccess(false);
                // A null or message-less failure response falls back to the local unload failure
                // text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_unload_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_unload_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 设置异常时是否需要上传或驳回
     */
    public void setOrderErrorUploadStatus(String isOrderErrorUpload) {
        // Passes the given string straight to the presenter, with no model or conversion. The
        // outcome is announced as type 3008 using the setting texts.
        mWayBillPresenter.setOrderErrorUploadStatus(ZHLoginManager.getInstance().getAccessToken(), isOrderErrorUpload, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3008);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_setting_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3008);
                    event.setSuccess(false);
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_setting_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3008);
                event.setSuccess(false);
                // A null or message-less failure response falls back to the local setting failure
                // text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_setting_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_setting_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 运单文件上传
     */
    public void driverUploadWaybillOrderFiles(DriverUploadOrderEntityModel model) {
        // Sends the caller-built file upload model unchanged. The outcome is announced as type
        // 3009 using the upload texts.
        mWayBillPresenter.driverUploadWaybillOrderFiles(ZHLoginManager.getInstance().getAccessToken(), model, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean zhHttpResponseBean) {
                if (zhHttpResponseBean.isSuccess()) {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3009);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_upload_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3009);
                    event.setSuccess(false);
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_upload_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean zhHttpResponseBean) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3009);
                event.setSuccess(false);
                // A null or message-less failure response falls back to the local upload failure
                // text.
                if (zhHttpResponseBean != null) {
                    if (ZHStringHelper.isNullOrEmpty(zhHttpResponseBean.getMessage())) {
                        event.setMessage(ZHGlobalUtil.getString(R.string.txt_upload_fail));
                    } else {
                        event.setMessage(zhHttpResponseBean.getMessage());
                    }

                } else {
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_upload_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 驳回原因下拉列表
     */
    public void queryTypeDictItemList() {
        // The list is emptied at once, before the request returns. A getCauseItemList call in
        // between refills it with the five local defaults, and the server items then replace
        // whatever the list holds when the response arrives.
        causeItemList.clear();
        // Token read at call time, as in the waybill queries.
        String mToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dto = new DictionaryItemEntityModel();
        // The dictionary type string selects which server dictionary is returned; changing it
        // changes the whole cause list.
        dto.setValueType("exit_order_type");
        // A new presenter is built on each call rather than kept as a field.
        ZHVehiclePresenter presenter = new ZHVehiclePresenter();
        presenter.queryTypeDictItemList(mToken, dto, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemList) {
                // Only a non-empty server list replaces the contents. A null or empty reply leaves
                // whatever the list then holds, which is either nothing or the five defaults added
                // by a getCauseItemList call made meanwhile.
                if (typeDictItemList != null && typeDictItemList.size() > 0) {
                    causeItemList.clear();
                    causeItemList.addAll(typeDictItemList);
                }
            }

            // A failure leaves the cause list as it is and posts no event; the next
            // getCauseItemList call fills in the defaults if it is still empty.
            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemList) {
            }
        });

    }

    /**
     * Every path through the in-transport query ends here, so ZHTrackingUploadManager always
     * receives either the current first waybill or null.
     */
    private void uploadTrackingInfo(WayBillListInfo info) {
        ZHTrackingUploadManager.getInstance().startUploadLocationInfo(info);
    }

    /**
     * Looks up one waybill by id. The outcome is announced as type 3019, and subscribers read
     * getWayBillListInfo on success.
     */
    public void queryWaybillInfo(String waybillId) {
        mWayBillPresenter.queryWaybillOrderInfo(ZHLoginManager.getInstance().getAccessToken(), waybillId, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean info) {
                // The instanceof test also rejects a null result. The detail is stored only when
                // the response's result really is a WayBillListInfo, and any other result type
                // counts as failure.
                if (info.getResult() != null && info.getResult() instanceof WayBillListInfo) {
                    wayBillListInfo = (WayBillListInfo) info.getResult();
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3019);
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                } else {
                    ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                    event.setType(3019);
                    event.setSuccess(false);
                    // Unlike the driver actions, no local fallback text is set here. A failure
                    // event may carry no message at all when the server gives none.
                    if (info != null && !ZHStringHelper.isNullOrEmpty(info.getMessage())) {
                        event.setMessage(info.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onFail(ZHHttpResponseBean info) {
                // A transport failure posts type 3019 with no message and leaves any previously
                // stored detail in place.
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(3019);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }
}
