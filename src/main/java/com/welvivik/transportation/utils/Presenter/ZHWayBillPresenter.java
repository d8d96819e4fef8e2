/*
 * Wraps the waybill endpoints of the shared HTTP interface behind callback-style methods for
 * driver screens. Each method fetches the service from ZHHttpManager, checks the service and one
 * identifier, then sends onBefore and enqueues a Retrofit call, except queryWaybillOrderInfo,
 * which skips onBefore. A ZHBaseCallBack subclass receives the reply, forwards it to the base
 * class first, and turns it into exactly one onComplete or onFail on the caller's
 * ZHCommonResultCallback. Failure callbacks carry null, the server's body, or a bean parsed from
 * the error body, depending on the method. The three query methods store their call in the
 * inherited mCall, so the latest query replaces the earlier one there.
 */
package com.welvivik.transportation.utils.Presenter;

import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHBaseCallBack;
import com.welvivik.transportation.utils.https.ZHBasePresenterImpl;
import com.welvivik.transportation.utils.https.ZHHttpManager;
import com.welvivik.transportation.utils.https.ZHHttpsInterface;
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
import com.welvivik.transportation.utils.model.waybill.WaybillComplainRequestModel;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainResult;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainSaveRequestModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for waybill queries, status changes, photo uploads and complaints. The mCall field it
 * assigns is not declared here, so it comes from ZHBasePresenterImpl.
 */
public class ZHWayBillPresenter extends ZHBasePresenterImpl {

	/**********************运单查询相关API************************/
    /**
     * 查询运单订单列表
     * @param wayBillStatus
     * @param zhHttpsEntity
     * @param zhCommonResultCallback
     */
    public void queryStatusWaybillOrder(String wayBillStatus, WayBillOrderEntityRequestModel zhHttpsEntity, final ZHCommonResultCallback<GetWayBillStatusList> zhCommonResultCallback) {
    	// The service is looked up on every request rather than cached, so a service that becomes
    	// available later is picked up by the next call.
    	ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // A null service or a null or empty status ends the request at once on the caller's thread
        // with onFail(null) and no onBefore, so a caller that hides a progress view in onFail gets
        // that call without a matching onBefore.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(wayBillStatus)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        // onBefore is sent only after validation passes, immediately before the request is queued.
        zhCommonResultCallback.onBefore();
        // Assigning to mCall replaces any call this presenter stored there earlier, including one
        // from the complaint or order-info queries.
        mCall = zhService.queryStatusWaybillOrder(wayBillStatus, zhHttpsEntity);
        mCall.enqueue(new ZHBaseCallBack<GetWayBillStatusList>() {
            @Override
            public void onResponse(Call<GetWayBillStatusList> call, Response<GetWayBillStatusList> response) {
                // The base callback runs before the result is delivered, so its handling of the
                // response always happens first.
                super.onResponse(call, response);
                // Retrofit leaves body() null for non-2xx replies, so an HTTP error and a 2xx body
                // with isSuccess false both end in onFail(null); this method never hands the body
                // to onFail.
                if (response.body() != null && response.body().isSuccess()) {
                    zhCommonResultCallback.onComplete(response.body());
                }else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<GetWayBillStatusList> call, Throwable t) {
                super.onFailure(call, t);
                // The throwable is only printed; the caller sees the same onFail(null) as for a
                // rejected request and cannot tell network errors apart.
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
    }
    
    /****************运单状态变更*******************/
    /**
     * 司机完成订单
     * @param walbillNo
     * @param driverFinishOrderEntityModel
     * @param zhCommonResultCallback
     */
    public void driverFiniserOrder(String walbillNo, DriverFinishOrderEntityModel driverFinishOrderEntityModel,
			final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // Only the waybill number is checked; a null request model is passed straight to the
        // service.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // This call is not kept in mCall, so it is not replaced by a later query on this
        // presenter.
        zhService.driverFiniserOrder(walbillNo, driverFinishOrderEntityModel).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Three outcomes: a successful body goes to onComplete; a 2xx body with isSuccess
                // false goes to onFail(body) so the caller can read the server's reply; a null
                // body, for example after a 500 reply, goes to onFail(null).
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else if(response.body()!=null){
                	zhCommonResultCallback.onFail(response.body());
                } else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}
    
    
    /**
     * 司机点击下一单
     * @param walbillNo
     * @param driverNextOrderEntityModel
     * @param zhCommonResultCallback
     */
	public void dirverNextWaybillOrder(String walbillNo,
			  DriverNextOrderEntityModel driverNextOrderEntityModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // Same guard as the other status changes: an empty waybill number fails at once without
        // onBefore.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // Follows the same pattern as driverFiniserOrder: not stored in mCall, and a non-success
        // body is passed to onFail.
        zhService.dirverNextWaybillOrder(walbillNo,driverNextOrderEntityModel).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // A failed body is forwarded to onFail so the caller can show the server's
                // message; only a missing body produces onFail(null).
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else if(response.body()!=null){
                	zhCommonResultCallback.onFail(response.body());
                } else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}
	
	/**
	 * 司机提捡货
	 * @param walbillNo
	 * @param driverLoadingGoodsEntityModel
	 * @param zhCommonResultCallback
	 */
	public void dirverLoadingGoods(String walbillNo,
			 DriverLoadingGoodsEntityModel driverLoadingGoodsEntityModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // The request shape and callback routing match the other status-change methods; only the
        // endpoint and model type differ.
        zhService.dirverLoadingGoods(walbillNo,driverLoadingGoodsEntityModel).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Success, failed-body and missing-body cases map to onComplete(body),
                // onFail(body) and onFail(null).
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else if(response.body()!=null){
                	zhCommonResultCallback.onFail(response.body());
                } else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}
	
	/**
	 * 司机卸货
	 * @param walbillNo
	 * @param driverUnLoadGoodsEntityModel
	 * @param zhCommonResultCallback
	 */
	public void dirverUnloadGoods(String walbillNo,
			 DriverUnLoadGoodsEntityModel driverUnLoadGoodsEntityModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // Same pattern as the loading request, but it sends the unload model to the unload
        // endpoint.
        zhService.dirverUnloadGoods(walbillNo,driverUnLoadGoodsEntityModel).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // As with the other status changes, a reply whose body reports failure reaches
                // onFail with that body, not null.
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else if(response.body()!=null){
                	zhCommonResultCallback.onFail(response.body());
                } else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}

	/**
	 * 作废订单
	 * @param walbillNo
	 * @param model
	 * @param zhCommonResultCallback
	 */

	public void setErrorOrder(String walbillNo,
							  ErrorOrderEntityModel model, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
		// Only the waybill number is validated; the ErrorOrderEntityModel may be null when passed
		// to the service.
		if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
			zhCommonResultCallback.onFail(null);
			return;
		}
		zhCommonResultCallback.onBefore();
		// Not stored in mCall, so it does not replace a pending query call on this presenter.
		zhService.setErrorOrder(walbillNo,model).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
			@Override
			public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
				super.onResponse(call, response);
				if (response.body() != null && response.body().isSuccess() ) {
					zhCommonResultCallback.onComplete(response.body());
				}else if(response.body()!=null){
					zhCommonResultCallback.onFail(response.body());
				} else{
					zhCommonResultCallback.onFail(null);
				}
			}
			@Override
			public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				zhCommonResultCallback.onFail(null);
			}
		});
	}
	/**
	 * 修改订单上传状态
	 * @param walbillNo
	 * @param status
	 * @param zhCommonResultCallback
	 */
	public void setOrderErrorUploadStatus(String walbillNo,
			String status, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // The status string is not checked; an empty or null status is sent as given, and only an
        // empty waybill number is rejected.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // The waybill number and status string go directly to the service, with no request model.
        zhService.setOrderErrorUploadStatus(walbillNo,status).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                // Unlike the neighbouring status changes, a body with isSuccess false is not
                // forwarded, so both a failed body and a missing body produce onFail(null).
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else {
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}

	/**
	 * 上传图片
	 * @param walbillNo
	 * @param driverUploadOrderEntityModel
     * @param zhCommonResultCallback
     */
	public void driverUploadWaybillOrderFiles(String walbillNo,
			 DriverUploadOrderEntityModel driverUploadOrderEntityModel, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // The upload model is passed as given; only the waybill number is checked before onBefore.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(walbillNo)){
        	zhCommonResultCallback.onFail(null);
        	return;
        }
        zhCommonResultCallback.onBefore();
        // Uses the same three-way result routing as the other status-change methods.
        zhService.driverUploadWaybillOrderFiles(walbillNo,driverUploadOrderEntityModel).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess() ) {
                    zhCommonResultCallback.onComplete(response.body());
                }else if(response.body()!=null){
                	zhCommonResultCallback.onFail(response.body());
                } else{
                	zhCommonResultCallback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                zhCommonResultCallback.onFail(null);
            }
        });
	}
	
	/**
	 * 分页查询运单投诉
	 * @param wayBillNo
	 * @param zhHttpsEntity
	 * @param listener
	 */
	public void queryStatusWaybillOrder(String wayBillNo,WaybillComplainRequestModel zhHttpsEntity, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
    	// This overload of queryStatusWaybillOrder is chosen by its WaybillComplainRequestModel
    	// parameter, and it queries the complaint page, not the status list.
    	ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
        // The complaint query is keyed by waybill number; an empty one fails at once with
        // onFail(null) and no onBefore.
        if (zhService == null || ZHStringHelper.isNullOrEmpty(wayBillNo)){
        	listener.onFail(null);
        	return;
        }
        listener.onBefore();
        // The page request goes to queryWaybillComplainPage, and the call replaces whatever mCall
        // held before.
        mCall = zhService.queryWaybillComplainPage(wayBillNo, zhHttpsEntity);
        // The delivered body is typed ZHHttpResponseBean<WaybillComplainResult>, but the
        // listener's raw ZHHttpResponseBean type means the caller must cast the payload itself.
        mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<WaybillComplainResult>>() {
            @Override
            public void onResponse(Call<ZHHttpResponseBean<WaybillComplainResult>> call, Response<ZHHttpResponseBean<WaybillComplainResult>> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()) {
                    listener.onComplete(response.body());
                }else if(response.errorBody() != null){
                    try {
                        // string() reads the error body stream, so it can be read only once here.
                        String errorBody = response.errorBody().string();
                        ZHHttpResponseBean responseBean = new Gson().fromJson(errorBody,ZHHttpResponseBean.class);
                        listener.onFail(responseBean);
                    } catch (JsonSyntaxException | IOException e) {
                        e.printStackTrace();
                        listener.onFail(null);
                    }
                } else{
                    // Reached when the body is non-null but not successful, for example a 200
                    // reply with isSuccess false, since errorBody() is null on 2xx replies; that
                    // body is not forwarded.
                    listener.onFail(null);
                }
            }
            @Override
            public void onFailure(Call<ZHHttpResponseBean<WaybillComplainResult>> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

	/**
	 * 保存运单投诉信息
	 * @param wayBillNo
	 * @param zhHttpsEntity
	 * @param zhCommonResultCallback
	 */
	public void saveWaybillComplainInfo(String wayBillNo,
										final WaybillComplainSaveRequestModel zhHttpsEntity, final ZHCommonResultCallback<ZHHttpResponseBean> zhCommonResultCallback) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
		// Only the waybill number is checked; the complaint model is sent as given.
		if (zhService == null || ZHStringHelper.isNullOrEmpty(wayBillNo)){
			zhCommonResultCallback.onFail(null);
			return;
		}
		zhCommonResultCallback.onBefore();
		// Not stored in mCall, so saving a complaint does not replace a running complaint-page
		// query.
		zhService.saveWaybillComplainInfo(wayBillNo, zhHttpsEntity).enqueue(new ZHBaseCallBack<ZHHttpResponseBean>() {
			@Override
			public void onResponse(Call<ZHHttpResponseBean> call, Response<ZHHttpResponseBean> response) {
				super.onResponse(call, response);
				// A body with isSuccess false is forwarded to onFail so the caller can read the
				// server's reason for refusing the complaint.
				if (response.body() != null && response.body().isSuccess() ) {
					zhCommonResultCallback.onComplete(response.body());
				}else if(response.body()!=null){
					zhCommonResultCallback.onFail(response.body());
				} else{
					zhCommonResultCallback.onFail(null);
				}
			}
			@Override
			public void onFailure(Call<ZHHttpResponseBean> call, Throwable t) {
				super.onFailure(call, t);
				t.printStackTrace();
				zhCommonResultCallback.onFail(null);
			}
		});
	}
	/**
	 * 运单投诉 查询运单信息
	 * @param userUuid
	 * @param orderNo
	 * @param listener
	 */
	public void queryWaybillOrderInfo(String userUuid,String orderNo, final ZHCommonResultCallback<ZHHttpResponseBean> listener) {
		ZHHttpsInterface zhService = ZHHttpManager.getHttpsInterface();
		// Only userUuid is validated; orderNo may be null or empty and is sent unchanged.
		if (zhService == null || ZHStringHelper.isNullOrEmpty(userUuid)){
			listener.onFail(null);
			return;
		}
		// No onBefore is sent before this request, so a caller relying on onBefore to show
		// progress gets only onComplete or onFail.
		mCall = zhService.queryWaybillOrderInfo(userUuid,orderNo);
		mCall.enqueue(new ZHBaseCallBack<ZHHttpResponseBean<WayBillListInfo>>() {
			@Override
			public void onResponse(Call<ZHHttpResponseBean<WayBillListInfo>> call, Response<ZHHttpResponseBean<WayBillListInfo>> response) {
				super.onResponse(call, response);
				// Routing matches the complaint-page query: success goes to onComplete, an HTTP
				// error body is parsed into a bean, and a 2xx body with isSuccess false ends in
				// onFail(null).
				if (response.body() != null && response.body().isSuccess()) {
					listener.onComplete(response.body());
				}else if(response.errorBody() != null){
					try {
						String errorBody = response.errorBody().string();
						// A new Gson parses the error body into the non-generic bean, so any data
						// payload in the error reply is not typed as WayBillListInfo.
						ZHHttpResponseBean responseBean = new Gson().fromJson(errorBody,ZHHttpResponseBean.class);
						listener.onFail(responseBean);
					} catch (JsonSyntaxException | IOException e) {
						e.printStackTrace();
						listener.onFail(null);
					}
				} else{
					listener.onFail(null);
				}
			}
			@Override
			public void onFailure(Call<ZHHttpResponseBean<WayBillListInfo>> call, Throwable t) {
				// This onFailure does not call super.onFailure, so ZHBaseCallBack's own failure
				// handling does not run for this request, unlike every other method in this class.
				t.printStackTrace();
				listener.onFail(null);
			}
		});
	}
}
