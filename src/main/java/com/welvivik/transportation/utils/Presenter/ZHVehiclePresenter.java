/*
 * Sends an authenticated user's vehicle requests: paged and plain lists of authorised vehicles,
 * one vehicle by id, dictionary items, and add, update, picture update and delete. Each method
 * returns at once for a null listener, rejects a missing HTTP interface or an empty token with
 * onFail(null), then stores the Retrofit call in the inherited mCall and enqueues it. On failure,
 * the write methods hand onFail either the unsuccessful bean or the parsed error body.
 * queryUserAuthVehicleList, queryVehicleByVehId and queryTypeDictItemList report every failure as
 * null. Only the first three methods send onBefore.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
import com.welvivik.transportation.utils.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseArrayBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.vehicle.AddVehicleModel;
import com.welvivik.transportation.utils.model.vehicle.DelVehicleInfoModel;
import com.welvivik.transportation.utils.model.vehicle.QueryVehiclePageListModel;
import com.welvivik.transportation.utils.model.vehicle.UpdateVehicleModel;
import com.welvivik.transportation.utils.model.vehicle.UpdateVehiclePicModel;
import com.welvivik.transportation.utils.model.vehicle.UserAuthVehiclePageModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleByVehIdModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleByVehIdResponseModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/** 车辆相关接口presenter
 *
 */
public class ZHVehiclePresenter extends ZHBasePresenterImpl {

    /** 查询用户已认证车辆信息列表
     *
     * @param token
     * @param model
     * @param listener
     */
    public void queryUserAuthVehiclePage(String token, QueryVehiclePageListModel model,
                                         final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        // A null listener skips the request entirely, with no callback at all.
        if (listener == null) {
            return;
        }

        // onBefore is sent before validation, so an empty token still produces onFail(null) after
        // it.
        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // model is passed unchecked; only the token guards the request.
        mCall = httpInterface.queryUserAuthVehiclePage(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<UserAuthVehiclePageModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<UserAuthVehiclePageModel>> call, Response<ZHHttpResponseBean<UserAuthVehiclePageModel>> response) {
                super.onResponse(call, response);
                // A body with isSuccess false drops to the error-body branch. Retrofit leaves
                // errorBody null on a 2xx reply, so that case ends in onFail(null) rather than
                // onFail with the bean, unlike the write methods below.
                if (response.body() != null
                        && response.body().isSuccess()) {
                    listener.onComplete(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // Reached for a non-2xx status. Example: a 403 with a valid JSON envelope
                        // gives onFail with that envelope, while a non-JSON page throws
                        // JsonSyntaxException and gives onFail(null).
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean<UserAuthVehiclePageModel>> call, Throwable t) {
                super.onFailure(call, t);

                // Transport errors or a converter exception land here, and the listener sees only
                // null.
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 查询用户已认证车辆信息列表
     *
     * @param token
     * @param userId
     * @param status
     * @param listener
     */
    public void queryUserAuthVehicleList(String token, String userId, int status, final ZHCommonResultCallback<ZHHttpResponseArrayBean> listener) {
        if (listener == null) {
            return;
        }

        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // userId and status go to the server unchecked. status is an int, so there is no null case
        // for it.
        mCall = httpInterface.queryUserAuthVehicleList(token, userId, status);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseArrayBean<VehicleInfoModel>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseArrayBean<VehicleInfoModel>> call, Response<ZHHttpResponseArrayBean<VehicleInfoModel>> response) {
                super.onResponse(call, response);
                // On success the whole ZHHttpResponseArrayBean is forwarded. An unsuccessful flag,
                // an error status or a missing body all give onFail(null).
                if (response.body() != null
                        && response.body().isSuccess()) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseArrayBean<VehicleInfoModel>> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 车辆信息返回
     *
     * @param token
     * @param model
     * @param listener
     */
    public void queryVehicleByVehId(String token, VehicleByVehIdModel model, final ZHCommonResultCallback<VehicleByVehIdResponseModel> listener) {
        if (listener == null) {
            return;
        }

        listener.onBefore();

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // The reply type is VehicleByVehIdResponseModel itself rather than an envelope, and it
        // carries its own isSuccess.
        mCall = httpInterface.queryVehicleByVehId(token, model);
        mCall.enqueue(new ZHBaseCallBack<VehicleByVehIdResponseModel>() {
            @Override
            public void onResponse(Call<VehicleByVehIdResponseModel> call, Response<VehicleByVehIdResponseModel> response) {
                super.onResponse(call, response);
                // Success forwards that model unchanged; every other outcome is onFail(null).
                if (response.body() != null
                        && response.body().isSuccess()) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<VehicleByVehIdResponseModel> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 查询字典列表
     *
     * @param token
     * @param model
     * @param listener
     */
    public void queryTypeDictItemList(String token, DictionaryItemEntityModel model, final ZHCommonResultCallback<ArrayList<TypeDictItemBean>> listener) {
        if (listener == null) {
            return;
        }

        // No onBefore is sent here or in the write methods that follow, so callers see only
        // onComplete or onFail, including for a rejected token.
        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        mCall = httpInterface.queryTypeDictItemList(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseArrayBean<TypeDictItemBean>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseArrayBean<TypeDictItemBean>> call, Response<ZHHttpResponseArrayBean<TypeDictItemBean>> response) {
                super.onResponse(call, response);
                // Needs the success flag and a non-null result. The listener receives the result
                // list itself, which is non-null but not checked for being empty.
                if (response.body() != null
                        && response.body().isSuccess()
                        && response.body().getResult() != null) {
                    listener.onComplete(response.body().getResult());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseArrayBean<TypeDictItemBean>> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 添加车辆及证书信息
     *
     * @param token
     * @param model
     * @param listener
     */
    public void insertVehicleAndCertificate(String token, AddVehicleModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }

        // Validation failures arrive as onFail(null) with no onBefore before them.
        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        mCall = httpInterface.insertVehicleAndCertificate(token, model);
        // The raw ZHHttpResponseBean type means the success reply is not bound to any model type
        // for its result.
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Three outcomes. A 2xx reply with isSuccess true gives onComplete with the bean.
                // A 2xx reply with isSuccess false gives onFail with that same bean, so the caller
                // can read the server's answer. A non-2xx status goes to the error-body branch.
                if (response.body() != null){
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    try {
                        // The error JSON is read once from the consumed stream and parsed into the
                        // raw bean; malformed JSON or a read error leads to onFail(null).
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    // No body and no error body leaves nothing to report, so the caller gets null.
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);

                // A network failure or a conversion exception on the reply ends here; the cause is
                // printed and the caller gets null.
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 更新证书信息
     *
     * @param token
     * @param model
     * @param listener
     */
    public void updateVehicle(String token, UpdateVehicleModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // Same flow as insertVehicleAndCertificate, with an UpdateVehicleModel sent to the update
        // endpoint.
        mCall = httpInterface.updateVehicle(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // onFail can carry either a bean or null depending on the branch, so callers must
                // null-check its argument.
                if (response.body() != null){
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    try {
                        // The error body is a one-shot stream, read here exactly once before
                        // parsing.
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 更新证书图片信息
     *
     * @param token
     * @param model
     * @param listener
     */
    public void updateVehiclePic(String token, UpdateVehiclePicModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // Picture updates use their own model and endpoint, with the same reply handling as
        // updateVehicle.
        mCall = httpInterface.updateVehiclePic(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // A 2xx reply with an unsuccessful flag is passed to onFail intact rather than
                // reduced to null.
                if (response.body() != null){
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    try {
                        // Non-2xx replies are parsed from errorBody; a parse or read failure
                        // yields onFail(null).
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    // Reached only when Retrofit supplies neither body nor errorBody.
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /** 删除车辆及审核信息
     *
     * @param token
     * @param model
     * @param listener
     */
    public void delVehUserInfo(String token, DelVehicleInfoModel model, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
        if (listener == null) {
            return;
        }

        ZHHttpsInterface httpInterface = ZHHttpManager.getHttpsInterface();
        if (httpInterface == null
                || ZHStringHelper.isNullOrEmpty(token)
        ){
            listener.onFail(null);
            return;
        }

        // Deletion follows the same token check and reply handling as the other write methods.
        mCall = httpInterface.delVehUserInfo(token, model);
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Success passes the bean to onComplete; an unsuccessful 2xx bean goes to onFail
                // unchanged.
                if (response.body() != null){
                    if (response.body().isSuccess()){
                        listener.onComplete(response.body());
                    } else {
                        listener.onFail(response.body());
                    }
                } else if (response.errorBody() != null){
                    try {
                        // For an error status, the JSON envelope is read from errorBody and mapped
                        // to the raw bean class.
                        String errorResponse = response.errorBody().string();
                        Gson gson = new Gson();

                        ZHHttpResponseBean obj = gson.fromJson(errorResponse, ZHHttpResponseBean.class);
                        listener.onFail(obj);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                // Any transport or conversion failure reaches the caller as null; the Throwable is
                // only printed.
                listener.onFail(null);
            }
        });
    }
}
