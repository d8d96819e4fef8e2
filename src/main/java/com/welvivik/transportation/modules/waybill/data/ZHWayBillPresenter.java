/*
 * Turns waybill, cartage-order and complaint operations into queued HTTP calls on the shared
 * interface from ZHHttpManager, and hands each outcome to a listener the caller supplies. Every
 * method builds one call from the token plus a request model, map or id, enqueues it, and relays
 * the message and data, or the error text, unchanged through a ZHBaseHttpCallBack. The methods up
 * to queryWaybillOrderInfo first reject a missing interface or a null or empty token by calling
 * the listener's onFailure with a localized unknown-error string, so no request is made. The
 * cartage methods after it build the call with no such check. The class declares no fields, so
 * calls do not depend on each other and need no set order.
 */
package com.welvivik.transportation.modules.waybill.data;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.modules.waybill.model.DriverFinishOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverLoadingGoodsEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverNextOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverUnLoadGoodsEntityModel;
import com.welvivik.transportation.modules.waybill.model.DriverUploadOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.ErrorOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.modules.waybill.model.WayBillResultInfo;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderModel;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderResultMode;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainRequestModel;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainResult;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainSaveRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.Map;

/**
 * Each method stands alone: the listener passed in is its only link back to the caller, and it is
 * called on every path, so it must not be null.
 */
public class ZHWayBillPresenter extends ZHBasePresenterImpl {

    /**
     * 获取订单状态满足于的运单业务单据列表页面
     */
    public void queryStatusWaybillOrder(String token, WayBillOrderEntityRequestModel requestModel,
                                        final ZHHttpResultListener<WayBillResultInfo> listener) {
        // The interface is looked up again on every call rather than kept in a field, so each
        // request uses whatever ZHHttpManager returns at that moment.
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        // A null interface and a null or empty token lead to the same failure, so the listener
        // cannot tell these cases apart; requestModel itself is not checked and goes to the call
        // as given.
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            // This failure reaches the listener on the calling thread before the method returns,
            // while results of an enqueued call arrive later through the callback, so listeners
            // must handle both timings.
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // enqueue hands the call off and returns at once; typing the callback with
        // WayBillResultInfo lets data reach the listener already typed, with no cast.
        httpsInterface.queryStatusWaybillOrder(token, requestModel).enqueue(new ZHBaseHttpCallBack<WayBillResultInfo>() {
            @Override
            public void onSuccess(String msg, WayBillResultInfo data) {
                // msg and data are passed on exactly as received, with no null check on data, so
                // handling an empty result is left to the listener.
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                // Error text from the base callback takes the same path as the pre-check failure
                // above, so the listener has one onFailure branch for both.
                listener.onFailure(error);
            }
        });
    }

    /**
     * 司机完成
     */
    public void driverFiniserOrder(String token, DriverFinishOrderEntityModel finishOrderEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The raw ZHBaseHttpCallBack and raw listener type data as Object, so whatever the
        // response decodes to reaches the listener unchecked and the caller must cast it.
        httpsInterface.driverFiniserOrder(token, finishOrderEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 司机运单页面下一流程
     */
    public void dirverNextWaybillOrder(String token, DriverNextOrderEntityModel finishOrderEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Same guard and relay as driverFiniserOrder; the next-step model is sent unchanged and
        // the Object result goes to the listener untyped.
        httpsInterface.dirverNextWaybillOrder(token, finishOrderEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 运单上传装货
     */
    public void dirverLoadingGoods(String token, DriverLoadingGoodsEntityModel loadingGoodsEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The loading-goods model is sent as given; only the token and interface are checked
        // before the call is queued.
        httpsInterface.dirverLoadingGoods(token, loadingGoodsEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 运单上传卸货
     */
    public void dirverUnloadGoods(String token, DriverUnLoadGoodsEntityModel unLoadGoodsEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Mirrors the loading call above, but on the unloading endpoint with its own model type;
        // the result again reaches the listener as an untyped Object.
        httpsInterface.dirverUnloadGoods(token, unLoadGoodsEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 设置运单异常上传状态
     */
    public void setOrderErrorUploadStatus(String token, String orderId, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // orderId is sent as a plain string with no null or empty check, so only the token guard
        // above can stop the request.
        httpsInterface.setOrderErrorUploadStatus(token, orderId).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 运单 - 异常上传
     */
    public void setErrorOrder(String token, ErrorOrderEntityModel errorOrderEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The error-order model is queued as given; any success message from the server is
        // forwarded to the listener unchanged.
        httpsInterface.setErrorOrder(token, errorOrderEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 司机保存运单文件
     */
    public void driverUploadWaybillOrderFiles(String token, DriverUploadOrderEntityModel uploadOrderEntityModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The file-upload model goes straight into the call, and the relay below passes both msg
        // and data on without looking at them.
        httpsInterface.driverUploadWaybillOrderFiles(token, uploadOrderEntityModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 查询运单申诉列表
     */
    public void queryStatusWaybillOrder(String token, WaybillComplainRequestModel requestModel,
                                        final ZHHttpResultListener<WaybillComplainResult> listener) {
        // Same name as the first method: Java picks this overload when requestModel is a
        // WaybillComplainRequestModel, and it calls queryWaybillComplainPage rather than
        // queryStatusWaybillOrder.
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Typed with WaybillComplainResult, so the complaint page arrives at the listener already
        // typed, unlike the raw callbacks above.
        httpsInterface.queryWaybillComplainPage(token, requestModel).enqueue(new ZHBaseHttpCallBack<WaybillComplainResult>() {
            @Override
            public void onSuccess(String msg, WaybillComplainResult data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 保存申诉信息
     */
    public void saveWaybillComplainInfo(String token, WaybillComplainSaveRequestModel requestModel, final ZHHttpResultListener listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The save call uses a raw callback, so the listener gets whatever the server returns as
        // an untyped Object.
        httpsInterface.saveWaybillComplainInfo(token, requestModel).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Fetches one waybill's details by orderId; listener is not marked final but is still captured
     * below because it is never reassigned.
     */
    public void queryWaybillOrderInfo(String token, String orderId, ZHHttpResultListener<WayBillListInfo> listener) {
        ZHHttpsInterface httpsInterface = ZHHttpManager.getHttpsInterface();
        if (httpsInterface == null || ZHStringHelper.isNullOrEmpty(token)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }

        // Only the token is validated before the call; orderId goes through as given, and the
        // typed callback delivers a WayBillListInfo.
        httpsInterface.queryWaybillOrderInfo(token, orderId)
                .enqueue(new ZHBaseHttpCallBack<WayBillListInfo>() {
                    @Override
                    public void onSuccess(String msg, WayBillListInfo data) {
                        listener.onSuccess(msg, data);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFailure(error);
                    }
                });
    }

    /**
     * 开始装运
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void startCartage(@NonNull String token, Map<String, Object> params, ZHHttpResultListener<String> listener) {
        // From here on no interface or token check runs before the call is built; @NonNull on
        // token is an androidx annotation read by tooling and is not enforced at runtime.
        ZHHttpManager.getHttpsInterface().startCartage(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                // The String result is forwarded as received; a null body arrives at the listener
                // as null.
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 完成运单
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void completeWaybillOrder(@NonNull String token, Map<String, Object> params, ZHHttpResultListener<String> listener) {
        // The params map is sent as the caller filled it; this method adds, checks and removes no
        // keys.
        ZHHttpManager.getHttpsInterface().completeWaybillOrder(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                // Failures come only from the callback here, since nothing is checked before the
                // call is queued.
                listener.onFailure(error);
            }
        });
    }

    /**
     * 保存
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void driverUploadWaybillOrder(@NonNull String token, Map<String, Object> params, ZHHttpResultListener<String> listener) {
        // Takes a map like startCartage, but sends it to the upload endpoint and returns the
        // server's String result.
        ZHHttpManager.getHttpsInterface().driverUploadWaybillOrder(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 分页查询
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void queryWaybillCartageOrderPage(@NonNull String token, Map<String, Object> params,
                                             ZHHttpResultListener<WaybillCartageOrderResultMode> listener) {
        // The page query's params, such as paging values, are whatever the caller put in the map;
        // the callback is typed so the listener gets a WaybillCartageOrderResultMode.
        ZHHttpManager.getHttpsInterface().queryWaybillCartageOrderPage(token, params)
                .enqueue(new ZHBaseHttpCallBack<WaybillCartageOrderResultMode>() {
                    @Override
                    public void onSuccess(String msg, WaybillCartageOrderResultMode data) {
                        listener.onSuccess(msg, data);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFailure(error);
                    }
                });
    }

    /**
     * 创建装运单
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void createWaybillCartageOrder(@NonNull String token, WaybillCartageOrderModel params, ZHHttpResultListener<String> listener) {
        // Takes a WaybillCartageOrderModel object rather than a map, so the request body follows
        // that model's fields.
        ZHHttpManager.getHttpsInterface().createWaybillCartageOrder(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 删除装运单
     *
     * @param token       token
     * @param cartageCode 装运单号
     * @param listener    请求监听
     */
    public void deleteWaybillCartageOrder(@NonNull String token, String cartageCode, ZHHttpResultListener<String> listener) {
        // cartageCode is used as the primary key of deleteByPrimaryKey and is not checked for null
        // or empty before sending.
        ZHHttpManager.getHttpsInterface().deleteByPrimaryKey(token, cartageCode).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 更新装运单
     *
     * @param token    token
     * @param params   参数
     * @param listener 请求监听
     */
    public void updateWaybillCartageOrder(@NonNull String token, WaybillCartageOrderModel params, ZHHttpResultListener<String> listener) {
        // The whole model goes to updateByPrimaryKey; which record changes depends on the key held
        // inside params.
        ZHHttpManager.getHttpsInterface().updateByPrimaryKey(token, params).enqueue(new ZHBaseHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String error) {
                // As in every method here, the error string is passed on untouched, and this relay
                // is the last step of the update call.
                listener.onFailure(error);
            }
        });
    }
}
