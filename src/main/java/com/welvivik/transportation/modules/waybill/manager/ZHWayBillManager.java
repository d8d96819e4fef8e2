/*
 * Caches the driver's waybills by status and sends waybill actions to the server, reporting each
 * outcome as a ZHWayBillMessageEvent on the default EventBus instead of returning it. One shared
 * instance holds five status lists and their last-page flags. Each query sends the login access
 * token, replaces one list with the returned page, and posts an event whose success means the page
 * had rows. Finish, error, next, load, unload and upload calls post events with localized texts.
 * The in-transport query, loading and unloading also start location upload or post
 * ZHTrackingReportEvent, and a dictionary query fills the cause list.
 */
package com.welvivik.transportation.modules.waybill.manager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHTrackingReportEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.model.PlatformReportInfo;
import com.welvivik.transportation.modules.platform.model.PlatformReportKeyInfo;
import com.welvivik.transportation.modules.vehicle.data.ZHVehiclePresenter;
import com.welvivik.transportation.modules.waybill.data.ZHWayBillPresenter;
import com.welvivik.transportation.modules.waybill.model.DriverFinishOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverLoadingGoodsEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverNextOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverUnLoadGoodsEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverUploadOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.ErrorOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.modules.waybill.model.WayBillResultInfo;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingReportManager;
import com.welvivik.transportation.utils.TrackingUpload.ZHTrackingUploadManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives in instance fields, so only code that goes through getInstance sees the lists
 * the callbacks fill; a separately constructed instance starts with its own empty lists.
 */
public class ZHWayBillManager {

    private String TAG = ZHWayBillManager.class.getSimpleName();
    /**
     * Passed together with STATUS_TRANSPORT and 1 when requestTransWayBill builds its request, so
     * that call caches at most one page of this size.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Status values placed into a WayBillOrderEntityRequestModel, as requestTransWayBill does with
     * STATUS_TRANSPORT; rejected is 10, not 5, so the set cannot be walked as a 1 to 5 range.
     */
    public static final int STATUS_CONFIRMED = 1;
    public static final int STATUS_TRANSPORT = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_VOIDED = 4;
    public static final int STATUS_REJECTED = 10;


    /**
     * Each flag is written only by the success callback of its own status query: it takes the
     * response's lastPage when the page has rows and false when it is empty. A failure leaves the
     * previous value untouched.
     */
    private boolean isConfirmedLastPage;        //是否最后一页
    private boolean isTransportLastPage;        //是否最后一页
    private boolean isCompletedLastPage;        //是否最后一页
    private boolean isVoidedLastPage;           //是否最后一页
    private boolean isRejectedLastPage;         //是否最后一页

    /**
     * Detail from the last successful queryWaybillInfo; null until the first success, and it keeps
     * the old value after a failure.
     */
    private WayBillListInfo wayBillListInfo;

    /**
     * One list per status, each holding only the most recent page: a success replaces the contents
     * and a failure empties the list. The getters hand out these same instances, so any holder
     * sees those changes in place.
     */
    private ArrayList<WayBillListInfo> confirmedWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> transportWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> completedWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> voidedWaybillItemList = new ArrayList<>();
    private ArrayList<WayBillListInfo> rejectedWaybillItemList = new ArrayList<>();

    /**
     * Holds either the entries of the exit_order_type dictionary or the five local strings from
     * causeString, and is cleared at the start of each dictionary query.
     */
    private ArrayList<TypeDictItemBean> causeItemList = new ArrayList<>();

    /**
     * Resolved once, when the singleton is created, so the texts follow the resources at that
     * moment; setCauseListDefault turns each into a TypeDictItemBean with only its text set.
     */
    private final String[] causeString = {ZHGlobalUtil.getString(R.string.txt_waybill_cause1),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause2),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause3),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause4),
            ZHGlobalUtil.getString(R.string.txt_waybill_cause5)};

    /**
     * One presenter serves every waybill request here; the dictionary query uses its own
     * ZHVehiclePresenter instead.
     */
    private ZHWayBillPresenter mWayBillPresenter = new ZHWayBillPresenter();

    /**
     * Returns the live list, not a copy; its contents are only current after the matching list
     * event, since the callback clears and refills it.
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
     * Filled by queryRejectedStatusWaybillOrder, whose events carry the literal type 30031 rather
     * than a ZHMessageTypeConfig constant, so a listener must match that number.
     */
    public ArrayList<WayBillListInfo> getRejectedWaybillItemList() {
        return rejectedWaybillItemList;
    }

    public ArrayList<TypeDictItemBean> getCauseItemList() {
        // Adds the five local cause strings only when the list is empty at this moment. A
        // non-empty dictionary response that arrives later replaces them.
        setCauseListDefault();
        return causeItemList;
    }

    public WayBillListInfo getWayBillListInfo() {
        return wayBillListInfo;
    }

    /**
     * True is only possible after a non-empty page: an empty page forces false, and a failed query
     * keeps the value from the previous success.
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

    public boolean isRejectedLastPage() {
        return isRejectedLastPage;
    }

    /**
     * Returns the single instance in InstanceHolder, which the JVM creates on first use of the
     * holder class, so construction, including resolving causeString, happens at the first call.
     */
    public static ZHWayBillManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHWayBillManager INSTANCE = new ZHWayBillManager();
    }


    /**
     * Fetches page 1 of in-transport waybills; through queryTransportStatusWaybillOrder this also
     * starts location upload and possibly a platform report for the first result.
     */
    public void requestTransWayBill() {
        WayBillOrderEntityRequestModel model = new WayBillOrderEntityRequestModel(STATUS_TRANSPORT, 1, PAGE_SIZE, "");
        queryTransportStatusWaybillOrder(model);
    }


    /**
     * Only starts the dictionary request and posts no event when it returns, so callers pick up
     * the causes later through getCauseItemList.
     */
    public void requestBackOrderCause() {
        queryTypeDictItemList();
    }

    /**
     * Creates the list if it is null and fills it only while it is empty, so repeated calls never
     * duplicate entries. Example: a read after queryTypeDictItemList cleared the list gives 5
     * defaults, and a response with 3 items then replaces them with those 3.
     */
    private void setCauseListDefault() {
        if (causeItemList == null) {
            causeItemList = new ArrayList<>();
        }

        if (causeItemList.size() == 0) {
            for (int i = 0; i < causeString.length; i++) {
                TypeDictItemBean item = new TypeDictItemBean();
                item.setText(causeString[i]);
                causeItemList.add(item);
            }
        }
    }


    /**
     * 待装货状态的运单
     */
    public void queryConfirmedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(accessToken, model, new ZHHttpResultListener<WayBillResultInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillResultInfo entityModel) {
                // Clear followed by addAll keeps the same list object, so references taken from
                // the getter stay valid; earlier pages are dropped, not appended to.
                confirmedWaybillItemList.clear();
                confirmedWaybillItemList.addAll(entityModel.getList());
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_CONFIRMED_STATUS_LIST);
                // Success means rows came back: a successful but empty response is posted as
                // success false, like a network failure, and the flag is forced to false. Example:
                // list [] with lastPage true gives success false and isConfirmedLastPage false.
                if (confirmedWaybillItemList.size() > 0) {
                    isConfirmedLastPage = entityModel.isLastPage();
                    event.setSuccess(true);

                } else {
                    isConfirmedLastPage = false;
                    event.setSuccess(false);
                }

                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                // Failure empties the cache but keeps the last-page flag from the previous
                // success.
                confirmedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_CONFIRMED_STATUS_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);

            }
        });
    }

    /**
     * 运输中状态的运单
     */
    public void queryTransportStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(accessToken, model, new ZHHttpResultListener<WayBillResultInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillResultInfo entityModel) {
                transportWaybillItemList.clear();
                transportWaybillItemList.addAll(entityModel.getList());
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_TRANSPORT_STATUS_LIST);
                // Same rule as the confirmed query: an empty page posts success false and clears
                // the last-page flag.
                if (transportWaybillItemList.size() > 0) {
                    event.setSuccess(true);
                    isTransportLastPage = entityModel.isLastPage();
                } else {
                    event.setSuccess(false);
                    isTransportLastPage = false;
                }
                // The list event is posted before tracking is started for the new list.
                EventBus.getDefault().post(event);


                //如果有当前运单，那么开启上传、轨迹上报
                if (transportWaybillItemList.size() > 0) {
                    uploadTrackingInfo(transportWaybillItemList.get(0));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                transportWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_TRANSPORT_STATUS_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
                // On failure null is passed on, so startUploadLocationInfo receives null and no
                // platform report is posted.
                uploadTrackingInfo(null);


            }
        });
    }

    /**
     * 已完成状态的运单
     */
    public void queryCompletedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(accessToken, model, new ZHHttpResultListener<WayBillResultInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillResultInfo entityModel) {
                // Same replace-and-post pattern as the other status queries, with no tracking side
                // effects.
                completedWaybillItemList.clear();
                completedWaybillItemList.addAll(entityModel.getList());
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COMPLETE_STATUS_LIST);
                if (completedWaybillItemList.size() > 0) {
                    event.setSuccess(true);
                    isCompletedLastPage = entityModel.isLastPage();
                } else {
                    event.setSuccess(false);
                    isCompletedLastPage = false;
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                completedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COMPLETE_STATUS_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 已作废状态的运单
     */
    public void queryVoidedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(accessToken, model, new ZHHttpResultListener<WayBillResultInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillResultInfo entityModel) {
                // Same replace-and-post pattern, with the voided event type and flag.
                voidedWaybillItemList.clear();
                voidedWaybillItemList.addAll(entityModel.getList());
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_VOIDED_STATUS_LIST);
                if (voidedWaybillItemList.size() > 0) {
                    event.setSuccess(true);
                    isVoidedLastPage = entityModel.isLastPage();
                } else {
                    event.setSuccess(false);
                    isVoidedLastPage = false;
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                voidedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_VOIDED_STATUS_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 已驳回状态的运单
     */
    public void queryRejectedStatusWaybillOrder(WayBillOrderEntityRequestModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryStatusWaybillOrder(accessToken, model, new ZHHttpResultListener<WayBillResultInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillResultInfo entityModel) {
                rejectedWaybillItemList.clear();
                rejectedWaybillItemList.addAll(entityModel.getList());
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                // The literal type 30031 is used for both outcomes of this query.
                event.setType(30031);
                if (rejectedWaybillItemList.size() > 0) {
                    event.setSuccess(true);
                    isRejectedLastPage = entityModel.isLastPage();
                } else {
                    event.setSuccess(false);
                    isRejectedLastPage = false;
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                rejectedWaybillItemList.clear();
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(30031);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 司机完成当前运单
     *
     * @param finish             ：是否完成
     * @param waybillOrderStatus ：运单状态
     */
    public void driverFiniserOrder(String finish, String waybillOrderStatus) {
        // Both strings are sent as given in a DriverFinishOrderEntityModel; no cached list is
        // touched, so callers must query again after the FINISH_ORDER event to see the change.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DriverFinishOrderEntityModel model = new DriverFinishOrderEntityModel(finish, waybillOrderStatus);
        mWayBillPresenter.driverFiniserOrder(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FINISH_ORDER);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FINISH_ORDER);
                event.setSuccess(false);
                // Unlike the other actions here, the server's errMsg is discarded and the fixed
                // failure text is always shown.
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_finish_fail));
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 设置错单
     */
    public void setErrorOrder(String waybillOrderSn, String cause) {
        // The cause string is sent as given; nothing compares it against causeItemList.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ErrorOrderEntityModel model = new ErrorOrderEntityModel(waybillOrderSn, cause);
        mWayBillPresenter.setErrorOrder(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_ORDER);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_back_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_ORDER);
                event.setSuccess(false);
                // A non-empty server message is shown in preference to the local text; a null or
                // empty errMsg falls back to txt_back_fail.
                event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_back_fail) : errMsg);
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 查询司机下一条运单
     *
     * @param pickupLongitude：上货点经度
     * @param pickupLatitude：上货点纬度
     * @param waybillOrderStatus：运单状态
     */
    public void dirverNextWaybillOrder(String pickupLongitude, String pickupLatitude, String waybillOrderStatus) {
        // The coordinates stay strings and go straight into DriverNextOrderEntityModel, with no
        // parsing or range check here.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DriverNextOrderEntityModel model = new DriverNextOrderEntityModel(pickupLongitude, pickupLatitude, waybillOrderStatus);
        mWayBillPresenter.dirverNextWaybillOrder(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NEXT_ORDER);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_next_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NEXT_ORDER);
                event.setSuccess(false);
                event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_next_fail) : errMsg);
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 司机装货
     *
     * @param info  上报信息
     */
    public void dirverLoadingGoods(DriverLoadingGoodsEntityModel model, final PlatformReportInfo info) {
        // info is final so the callback can pass it to startPlatformReport once the server returns
        // key data.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.dirverLoadingGoods(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                // A report starts only when the entity arrives as a String that Gson maps to
                // PlatformReportKeyInfo; any other entity type skips the report.
                if (entityModel instanceof String) {
                    String model = (String) entityModel;
                    try {
                        PlatformReportKeyInfo clientLonLatApiKeyInfo = new Gson().fromJson(model, PlatformReportKeyInfo.class);
                        startPlatformReport(clientLonLatApiKeyInfo, info);

                    } catch (JsonSyntaxException e) {
                    }
                }
                // responseString is passed but not shown, because sendDriverLoadingGoodsMessage
                // uses the fixed success text whenever success is true.
                sendDriverLoadingGoodsMessage(true, responseString);
            }

            @Override
            public void onFailure(String errMsg) {
                sendDriverLoadingGoodsMessage(false, errMsg);
            }
        });
    }

    /**
     * Builds the LOADING_GOODS event: success always gets the local text, and failure shows a
     * non-empty errMsg in preference to the local fallback.
     */
    private void sendDriverLoadingGoodsMessage(boolean success, String errMsg) {
        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOADING_GOODS);
        event.setSuccess(success);
        if (success) {
            event.setMessage(ZHGlobalUtil.getString(R.string.txt_loading_success));
        } else {
            event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_loading_fail) : errMsg);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Same as the loading helper, with the UNLOAD_GOODS type and the unload texts.
     */
    private void sendDriverUnloadGoodsMessage(boolean success, String errMsg) {
        ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNLOAD_GOODS);
        event.setSuccess(success);
        if (success) {
            event.setMessage(ZHGlobalUtil.getString(R.string.txt_unload_success));
        } else {
            event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_unload_fail) : errMsg);
        }
        EventBus.getDefault().post(event);
    }


    /**
     * 司机卸货
     */
    public void dirverUnloadGoods(DriverUnLoadGoodsEntityModel model, final PlatformReportInfo info) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.dirverUnloadGoods(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                // The stop-report event goes out before the unload message, and only on success; a
                // failed unload posts no stop event.
                stopPlatformReport(info);
                sendDriverUnloadGoodsMessage(true, responseString);
            }

            @Override
            public void onFailure(String errMsg) {
                sendDriverUnloadGoodsMessage(false, errMsg);
            }
        });
    }


    /**
     * 修改运单附件
     *
     * @param url：文件url地址
     */
    public void setOrderErrorUploadStatus(String url) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        // Only the url is sent and the response body is not read; the outcome is posted as
        // ERROR_UNLOAD with the settings texts.
        mWayBillPresenter.setOrderErrorUploadStatus(accessToken, url, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_UNLOAD);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_setting_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_UNLOAD);
                event.setSuccess(false);
                event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_setting_fail) : errMsg);
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 司机上传运单附件文件
     *
     * @param model：运单附件
     */
    public void driverUploadWaybillOrderFiles(DriverUploadOrderEntityModel model) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        // Same event pattern with UPLOAD_ORDER; the response entity is ignored.
        mWayBillPresenter.driverUploadWaybillOrderFiles(accessToken, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String responseString, Object entityModel) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UPLOAD_ORDER);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_upload_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UPLOAD_ORDER);
                event.setSuccess(false);
                event.setMessage(ZHStringHelper.isNullOrEmpty(errMsg) ? ZHGlobalUtil.getString(R.string.txt_upload_fail) : errMsg);
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 查询字典列表
     */
    public void queryTypeDictItemList() {
        // Clearing first still leaves readers a cause list, because getCauseItemList refills the
        // defaults whenever it finds the list empty; after a failed or empty response the next
        // read therefore gets the five defaults.
        causeItemList.clear();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel model = new DictionaryItemEntityModel();
        // Dictionary type requested; its entries come back as TypeDictItemBean objects.
        model.setValueType("exit_order_type");
        // The dictionary query is a ZHVehiclePresenter method, so a new presenter is built for
        // each call.
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryTypeDictItemList(accessToken, model, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String responseString, List<TypeDictItemBean> entityModel) {
                // Only a non-empty result replaces the contents; this second clear also drops
                // defaults a read may have added while the request was in flight.
                if (entityModel != null && entityModel.size() > 0) {
                    causeItemList.clear();
                    causeItemList.addAll(entityModel);
                }
            }

            // Failure posts nothing and leaves the list for getCauseItemList to fill with
            // defaults.
            @Override
            public void onFailure(String errMsg) {

            }
        });
    }


    /**
     * 上传定位信息和打开平台上报轨迹
     *
     * @param pagerInfo
     */
    private void uploadTrackingInfo(WayBillListInfo pagerInfo) {

        // Called before the null check, so location upload is started on every call, including
        // with null from the failed transport query.
        ZHTrackingUploadManager.getInstance().startUploadLocationInfo(pagerInfo);
        if (pagerInfo != null){
            // The report info copies only the serial, the pickup area code and the shipping area
            // code from the waybill.
            PlatformReportInfo info = new PlatformReportInfo();
            info.setWaybillOrderSn(pagerInfo.getWaybillOrderSn());
            info.setPickUpAreaCode(pagerInfo.getPickUpAreaCode());
            info.setShippingAreaCode(pagerInfo.getShippingAreaCode());


            // A report starts here only if ZHTrackingReportManager already holds key info;
            // otherwise nothing is posted, and dirverLoadingGoods is the other place in this class
            // that starts one, with keys parsed from its response.
            PlatformReportKeyInfo platformReportKeyInfo = ZHTrackingReportManager.getInstance().getPlatformReportKeyInfo();
            if (platformReportKeyInfo != null) {
                startPlatformReport(platformReportKeyInfo, info);
            }
        }

    }

    /**
     * Posts a ZHTrackingReportEvent of type 104 with success true plus both the key info and the
     * waybill info; this class does no reporting itself.
     */
    private void startPlatformReport(PlatformReportKeyInfo platformReportKeyInfo, PlatformReportInfo info) {
        ZHTrackingReportEvent event = new ZHTrackingReportEvent();
        event.setType(104);
        event.setSuccess(true);
        event.setLocationOpenApiKeyInfo(platformReportKeyInfo);
        event.setPlatformReportInfo(info);
        EventBus.getDefault().post(event);
    }


    /**
     * Type 105 counterpart, posted after a successful unload; it carries the waybill info but no
     * key info.
     */
    private void stopPlatformReport(PlatformReportInfo info) {
        ZHTrackingReportEvent event = new ZHTrackingReportEvent();
        event.setType(105);
        event.setSuccess(true);
        event.setPlatformReportInfo(info);
        EventBus.getDefault().post(event);
    }

    /**
     * Fetches one waybill's detail by serial into wayBillListInfo; the event carries no data, so
     * listeners read getWayBillListInfo after a success event.
     */
    public void queryWaybillInfo(String waybillOrderSn) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        mWayBillPresenter.queryWaybillOrderInfo(accessToken, waybillOrderSn, new ZHHttpResultListener<WayBillListInfo>() {
            @Override
            public void onSuccess(String responseString, WayBillListInfo entityModel) {
                wayBillListInfo = entityModel;
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_WAYBILL_INFO);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errMsg) {
                // Failure leaves wayBillListInfo at its previous value, which may belong to
                // another waybill.
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_WAYBILL_INFO);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }
}
