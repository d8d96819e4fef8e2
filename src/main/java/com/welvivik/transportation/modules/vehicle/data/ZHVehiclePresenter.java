/*
 * Wraps the vehicle HTTP calls: the paged and unpaged lists of the user's authenticated vehicles,
 * lookup by vehicle id, dictionary items, adding, updating, updating pictures and unbinding. Every
 * method follows the same path. It returns silently on a null listener. It reports the generic
 * unknown-error string when ZHHttpManager yields no interface or the access token is null or
 * empty. Otherwise it enqueues the call and forwards the callback's message and data to the
 * listener unchanged. The class declares no fields of its own, so its methods need no particular
 * call order.
 */
package com.welvivik.transportation.modules.vehicle.data;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHBaseHttpCallBack;
import com.welvivik.transportation.https.ZHBasePresenterImpl;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsInterface;
import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.vehicle.model.AddVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.DelVehicleInfoModel;
import com.welvivik.transportation.modules.vehicle.model.QueryVehiclePageListModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehiclePicModel;
import com.welvivik.transportation.modules.vehicle.model.UserAuthVehiclePageModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleByVehIdModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.List;

/**
 * 车辆逻辑处理类
 */
public class ZHVehiclePresenter extends ZHBasePresenterImpl {


    /**
     * 获取用户认证车辆分页列表
     *
     * @param accessToken  accessToken
     * @param queryRequest 请求参数
     * @param listener     监听器
     */
    public void queryUserAuthVehiclePage(String accessToken, QueryVehiclePageListModel queryRequest,
                                         final ZHHttpResultListener<UserAuthVehiclePageModel> listener) {
        // With no listener there is nowhere to report a result, so no request is sent at all and
        // the caller gets no signal.
        if (listener == null) {
            return;
        }
        // The interface is fetched on each call rather than held in a field, so a null result here
        // fails only this request.
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        // This failure is delivered synchronously, before the method returns. That differs from
        // the enqueued results, which arrive later. A caller must therefore be ready for onFailure
        // during the call itself.
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // enqueue returns at once, and the outcome arrives through ZHBaseHttpCallBack. msg and
        // data are handed on without inspection, so the listener decides what an empty page means.
        userInterface.queryUserAuthVehiclePage(accessToken, queryRequest).enqueue(new ZHBaseHttpCallBack<UserAuthVehiclePageModel>() {
            @Override
            public void onSuccess(String msg, UserAuthVehiclePageModel data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is passed through unchanged, and no retry happens here.
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 获取用户认证车辆不分页列表
     *
     * @param accessToken    accessToken
     * @param plateNumPrefix 车牌号
     * @param pageSize       每页的大小
     * @param listener       监听器
     */
    public void queryUserAuthVehicleList(String accessToken, String plateNumPrefix, int pageSize,
                                         final ZHHttpResultListener<List<VehicleInfoModel>> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        // The same token and interface check as the paged query applies. A missing token fails
        // before any request is built.
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // plateNumPrefix and pageSize go to the interface exactly as given. Neither is checked
        // here, so a null prefix or a zero page size is not caught at this level.
        userInterface.queryUserAuthVehicleList(accessToken, plateNumPrefix, pageSize).enqueue(new ZHBaseHttpCallBack<List<VehicleInfoModel>>() {
            @Override
            public void onSuccess(String msg, List<VehicleInfoModel> data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 根据车辆Id获取车辆详情
     *
     * @param accessToken  accessToken
     * @param queryRequest 请求参数
     * @param listener     监听器
     */
    public void queryVehicleByVehId(String accessToken, VehicleByVehIdModel queryRequest,
                                    final ZHHttpResultListener<VehicleInfoModel> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The request model carrying the vehicle id is not checked here either. Only the listener,
        // the interface and the token are validated before sending.
        userInterface.queryVehicleByVehId(accessToken, queryRequest).enqueue(new ZHBaseHttpCallBack<VehicleInfoModel>() {
            @Override
            public void onSuccess(String msg, VehicleInfoModel data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }


    /**
     * 查询数据字典列表
     *
     * @param accessToken  accessToken
     * @param queryRequest 请求参数
     * @param listener     监听器
     */
    public void queryTypeDictItemList(String accessToken, DictionaryItemEntityModel queryRequest,
                                      final ZHHttpResultListener<List<TypeDictItemBean>> listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The dictionary list is forwarded as returned, with no filtering, sorting or caching in
        // this class. Every call therefore triggers a fresh request.
        userInterface.queryTypeDictItemList(accessToken, queryRequest).enqueue(new ZHBaseHttpCallBack<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String msg, List<TypeDictItemBean> data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 添加车辆和证书
     *
     * @param accessToken accessToken
     * @param addRequest  请求参数
     * @param listener    监听器
     */
    public void insertVehicleAndCertificate(String accessToken, AddVehicleModel addRequest,
                                            final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The raw ZHHttpResultListener and ZHBaseHttpCallBack type data as Object. The caller
        // receives whatever payload the response carries and must cast it itself.
        userInterface.insertVehicleAndCertificate(accessToken, addRequest).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Success is reported as soon as the callback reports it. Any follow-up, such as
                // reloading the vehicle list, is left to the caller.
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 修改车辆信息
     *
     * @param accessToken   accessToken
     * @param updateRequest 请求参数
     * @param listener      监听器
     */
    public void updateVehicle(String accessToken, UpdateVehicleModel updateRequest,
                              final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // The flow is the same as insertVehicleAndCertificate. Only the interface method and the
        // request model differ, and data again reaches the listener untyped.
        userInterface.updateVehicle(accessToken, updateRequest).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 更新车辆图片信息
     *
     * @param accessToken   accessToken
     * @param updateRequest 请求参数
     * @param listener      监听器
     */
    public void updateVehiclePic(String accessToken, UpdateVehiclePicModel updateRequest,
                                 final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Picture changes use their own interface method and UpdateVehiclePicModel, separate from
        // updateVehicle's field update. The callback is forwarded the same way.
        userInterface.updateVehiclePic(accessToken, updateRequest).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 解绑车辆
     *
     * @param accessToken accessToken
     * @param delRequest  请求参数
     * @param listener    监听器
     */
    public void delVehUserInfo(String accessToken, DelVehicleInfoModel delRequest,
                               final ZHHttpResultListener listener) {
        if (listener == null) {
            return;
        }
        ZHHttpsInterface userInterface = ZHHttpManager.getHttpsInterface();
        if (userInterface == null || ZHStringHelper.isNullOrEmpty(accessToken)) {
            listener.onFailure(ZHGlobalUtil.getString(R.string.http_unknown_error));
            return;
        }
        // Unbinding reports its result only through the listener. Removing the row from a list
        // adapter after success is up to the caller.
        userInterface.delVehUserInfo(accessToken, delRequest).enqueue(new ZHBaseHttpCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                listener.onSuccess(msg, data);
            }

            @Override
            public void onFailure(String msg) {
                // As in every method here, the failure text comes straight from the HTTP callback,
                // not from the generic string used by the pre-request check.
                listener.onFailure(msg);
            }
        });
    }

}
