/*
 * Declares the Retrofit endpoints that a driver-facing logistics client calls. They cover sign-in
 * and registration, waybill and grab-order steps, vehicles and certificates, bank cards and income
 * records, owner–driver signing, feedback, recognition of document photos, contracts and platform
 * lookups. Retrofit turns each annotated method into a Call, and no request is sent until the
 * caller executes or enqueues it. Most methods take the access token as an explicit X-Access-Token
 * header argument. Login, registration, logout, password reset, phone-code, platform-info,
 * agreement, platform-address and district queries take no token. Most replies are parsed into
 * ZHHttpResponseBean, while the platform-address calls return a raw ResponseBody and the district
 * list returns DistrictResponseModel.
 */
package com.welvivik.transportation.https;

import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.model.discern.BankCardInfoBean;
import com.welvivik.transportation.model.discern.DriverLicenceInfoBean;
import com.welvivik.transportation.model.discern.IDCardInfoBean;
import com.welvivik.transportation.model.discern.VehicleLicenceInfoBean;
import com.welvivik.transportation.model.district.DistrictResponseModel;
import com.welvivik.transportation.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.modules.bankcard.model.BankCardInfoRequestBean;
import com.welvivik.transportation.modules.captain.model.CaptainDriverPageModel;
import com.welvivik.transportation.modules.captain.model.CaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestCaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestSaveCaptainDriverModel;
import com.welvivik.transportation.modules.feedback.model.CreateFeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackDetailInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackReplyList;
import com.welvivik.transportation.modules.feedback.model.FeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackResultInfo;
import com.welvivik.transportation.modules.feedback.model.SetIsReadEntityModel;
import com.welvivik.transportation.modules.income.model.BankCardEntityBean;
import com.welvivik.transportation.modules.income.model.BankRecordPageInfo;
import com.welvivik.transportation.modules.income.model.BankRecordsRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplyRequestModel;
import com.welvivik.transportation.modules.income.model.DriverApplySubmitRequestModel;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.modules.income.model.DriverCashOurBean;
import com.welvivik.transportation.modules.income.model.DriverCashOurRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillRequestModel;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillPageInfo;
import com.welvivik.transportation.modules.login.model.LoginRequestModel;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.modules.login.model.LogoutRequestModel;
import com.welvivik.transportation.modules.login.model.RegisterUserInfoModel;
import com.welvivik.transportation.modules.login.model.RtvPwdRequestModel;
import com.welvivik.transportation.modules.login.model.UpdateDriverStatusBatchRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.modules.order.model.GrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderResult;
import com.welvivik.transportation.modules.order.model.RouteLineRequestModel;
import com.welvivik.transportation.modules.platform.model.AgreementRequestModel;
import com.welvivik.transportation.modules.platform.model.CheckContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ContractRequestModel;
import com.welvivik.transportation.modules.platform.model.PlatformAgreementModel;
import com.welvivik.transportation.modules.platform.model.PlatformContractModel;
import com.welvivik.transportation.modules.platform.model.PlatformCosInfoModel;
import com.welvivik.transportation.modules.platform.model.RegeditContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ServicePlatformInfoBean;
import com.welvivik.transportation.modules.platform.model.TemporarySecretKeyModel;
import com.welvivik.transportation.modules.vehicle.model.AddDriverBankCardModel;
import com.welvivik.transportation.modules.vehicle.model.AddVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.DelVehicleInfoModel;
import com.welvivik.transportation.modules.vehicle.model.DriverAuthStatusBean;
import com.welvivik.transportation.modules.vehicle.model.DriverCertificateInfoBean;
import com.welvivik.transportation.modules.vehicle.model.MerchDriverRegisterModel;
import com.welvivik.transportation.modules.vehicle.model.QueryVehiclePageListModel;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateInfo;
import com.welvivik.transportation.modules.vehicle.model.TransportCertificateRequestModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehiclePicModel;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.modules.vehicle.model.UserAuthVehiclePageModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleByVehIdModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleCaptainAuthStatusBean;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ZHHttpsInterface {

    /**
     * 登录
     */
    @POST("api/user-service/authorize/driverLogin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<LoginResponseBean>> login(@Body LoginRequestModel requestModel);

    /**
     * 登录
     */
    @POST("api/user-service/authorize/tokenIdLogin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<LoginResponseBean>> tokenIdLogin(@Body LoginRequestModel requestModel);


    /**
     * 查询用户所属平台
     */
    @GET("api/rcms-gateway")
    @Headers({"Content-Type: application/json", "Accept: application/json", "Domain-Name: PlatformInfo"})
    Call<ZHHttpResponseBean<ServicePlatformInfoBean>> getPlatformInfo();

    /**
     * 注册
     */
    @POST("api/user-service/OpenApi/driverRegister")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverRegister(@Body RegisterUserInfoModel requestModel);

    /**
     * 退出登录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("api/user-service/user-lock-manage/logout")
    Call<ZHHttpResponseBean> userLogout(@Body LogoutRequestModel requestModel);


    /**
     * 修改登录密码
     */
    @PUT("api/user-service/user/password")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> changePassword(@Header("X-Access-Token") String accessToken, @Query("password") String password, @Query("oldPassword") String OldPassword);

    /**
     * 重置密码
     */
    @POST("api/user-service/OpenApi/getBackPwd")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> getBackPwd(@Body RtvPwdRequestModel requestModel);

    /**
     * 查询手机验证码
     */
    @GET("api/user-service/OpenApi/queryPhoneCode")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> queryPhoneCode(@Query("phone") String phone, @Query("type") int type, @Query("platformId") String platformId);

    /**
     * 获取司机运单列表信息
     */
    @POST("api/logistics-service/waybillOrderController/queryStatusWaybillOrderPage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<WayBillResultInfo>> queryStatusWaybillOrder(@Header("X-Access-Token") String accessToken, @Body WayBillOrderEntityRequestModel bodyModel);

    /**
     * 完成运单
     */
    @POST("api/logistics-service/waybillOrderController/completeWaybillOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> completeWaybillOrder(@Header("X-Access-Token") String accessToken, @Body Map<String, Object> map);

    /**
     * 司机开始装货
     */
    @POST("api/logistics-service/waybillOrderController/dirverLoadingGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> dirverLoadingGoods(@Header("X-Access-Token") String accessToken, @Body DriverLoadingGoodsEntityModel bodyModel);

    /**
     * 司机开始卸货
     */
    @POST("api/logistics-service/waybillOrderController/dirverUnloadGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> dirverUnloadGoods(@Header("X-Access-Token") String accessToken, @Body DriverUnLoadGoodsEntityModel bodyModel);

    /**
     * 司机结束订单
     */
    @POST("api/logistics-service/waybillOrderController/driverFiniserOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverFiniserOrder(@Header("X-Access-Token") String accessToken, @Body DriverFinishOrderEntityModel bodyModel);

    /**
     * 司机申报异常
     */
    @POST("api/logistics-service/waybillOrderController/setErrorOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> setErrorOrder(@Header("X-Access-Token") String accessToken, @Body ErrorOrderEntityModel bodyModel);

    /**
     * 标记异常图片已上报
     */
    @GET("api/logistics-service/waybillOrderController/setOrderErrorUploadStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> setOrderErrorUploadStatus(@Header("X-Access-Token") String accessToken, @Query(value = "id") String id);

    /**
     * 司机接单
     */
    @POST("api/logistics-service/waybillOrderController/driverGrabOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverGrabOrder(@Header("X-Access-Token") String accessToken, @Body DriverGrabOrderRequestModel requestModel);


    /**
     * 司机提交运单
     */
    @POST("api/logistics-service/waybillOrderController/driverUploadWaybillOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> driverUploadWaybillOrder(@Header("X-Access-Token") String accessToken, @Body Map<String, Object> map);

    /**
     * 司机上传运单文件
     */
    @POST("api/logistics-service/waybillOrderController/driverUploadWaybillOrderFiles")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverUploadWaybillOrderFiles(@Header("X-Access-Token") String accessToken, @Body DriverUploadOrderEntityModel bodyModel);

    /**
     * 司机进入下一单
     */
    @POST("api/logistics-service/waybillOrderController/dirverNextWaybillOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> dirverNextWaybillOrder(@Header("X-Access-Token") String accessToken, @Body DriverNextOrderEntityModel bodyModel);

    /**
     * 司机申请抢单列表
     */
    @POST("api/logistics-service/waybillGrabOrderController/queryPageGrabOrderList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<GrabOrderResult>> queryStatusWaybillOrder(@Header("X-Access-Token") String accessToken, @Body GrabOrderRequestModel requestModel);


    /**
     * 查询司机抢单详情
     */
    @GET("api/logistics-service/waybillGrabOrderController/queryGrabOrderInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<GrabOrderListInfo>> queryGrabOrderInfo(@Header("X-Access-Token") String accessToken, @Query(value = "id") String id);

    /**
     * 查询司机运单详情
     */
    @GET("api/logistics-service/waybillOrderController/queryWaybillOrderInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<WayBillListInfo>> queryWaybillOrderInfo(@Header("X-Access-Token") String accessToken, @Query(value = "id") String id);

    /**
     * 司机申请入驻
     */
    @POST("api/logistics-service/driverCertificateController/driverApply")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> driverApply(@Header("X-Access-Token") String accessToken, @Body DriverApplyRequestModel bodyModel);


    /**
     * 司机申请入驻提交
     */
    @POST("api/logistics-service/driverCertificateController/driverApplySubmit")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverApplySubmit(@Header("X-Access-Token") String accessToken, @Body DriverApplySubmitRequestModel requestModel);

    /**
     * 查询司机认证状态
     */
    @POST("api/logistics-service/driverCertificateController/driverAuthStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> driverAuthStatus(@Header("X-Access-Token") String accessToken, @Body DriverAuthStatusBean model);

    /**
     * 查询司机身份认证信息
     */
    @GET("api/logistics-service/driverCertificateController/queryDriverQualificationById")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<List<DriverCertificateInfoBean>>> queryDriverQualificationById(@Header("X-Access-Token") String accessToken, @Query(value = "driverId") String driverId);

    /**
     * 保存司机证件信息
     */
    @POST("api/logistics-service/driverCertificateController/saveDriverCertificate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> saveDriverCertificate(@Header("X-Access-Token") String accessToken, @Body DriverCertificateInfoBean model);

    /**
     * 批量更新司机状态
     */
    @POST("api/logistics-service/driverCertificateController/updateDriverStatusBatch")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> updateDriverStatusBatch(@Header("X-Access-Token") String accessToken, @Body UpdateDriverStatusBatchRequestModel model);

    /**
     * 新增或者编辑车辆信息
     */
    @POST("api/logistics-service/vehicleController/insertVehicleAndCertificate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> insertVehicleAndCertificate(@Header("X-Access-Token") String accessToken, @Body AddVehicleModel model);

    /**
     * 修改车辆信息
     */
    @POST("api/logistics-service/vehicleController/updateVehicle")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> updateVehicle(@Header("X-Access-Token") String accessToken, @Body UpdateVehicleModel model);

    /**
     * 更新车辆图片信息
     */
    @POST("api/logistics-service/vehicleController/updateVehiclePic")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> updateVehiclePic(@Header("X-Access-Token") String accessToken, @Body UpdateVehiclePicModel model);

    /**
     * 根据车辆ID查询车辆信息
     */
    @POST("api/logistics-service/vehicleController/queryVehicleByVehId")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<VehicleInfoModel>> queryVehicleByVehId(@Header("X-Access-Token") String accessToken, @Body VehicleByVehIdModel model);

    /**
     * 分页查询用户认证车辆
     */
    @POST("api/logistics-service/vehicleController/queryUserAuthVehiclePage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<UserAuthVehiclePageModel>> queryUserAuthVehiclePage(@Header("X-Access-Token") String accessToken, @Body QueryVehiclePageListModel model);

    /**
     * 车辆解除绑定
     */
    @POST("api/logistics-service/vehicleUserController/delVehUserInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> delVehUserInfo(@Header("X-Access-Token") String accessToken, @Body DelVehicleInfoModel model);

    /**
     * 获取登录用户车辆列表
     */
    @GET("api/logistics-service/vehicleController/queryUserAuthVehicleList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<List<VehicleInfoModel>>> queryUserAuthVehicleList(@Header("X-Access-Token") String accessToken, @Query("userId") String userId,
                                                                              @Query("auditingStatus") int AuditingStatus);


    /**
     * 获取司机账户收支信息
     */
    @POST("api/logistics-service/driverCertificateController/queryDriverCashOur")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<DriverCashOurBean>> queryDriverCashOur(@Header("X-Access-Token") String accessToken, @Body DriverCashOurRequestModel model);


    /**
     * 查询司机绑定银行卡列表
     */
    @POST("api/logistics-service/driverCertificateController/getDriverBankCardList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<List<DriverBankCardListInfo>>> getDriverBankCardList(@Header("X-Access-Token") String accessToken);

    /**
     * 查询银行卡明细、入账信息
     */
    @POST("api/logistics-service/driverCertificateController/queryBankRecordsPage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<BankRecordPageInfo>> queryBankRecordsPage(@Header("X-Access-Token") String accessToken, @Body BankRecordsRequestModel requestModel);


    /**
     * 查询银行卡信息
     */
    @POST("api/logistics-service/driverCertificateController/getDriverBankCardInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<BankCardEntityBean>> getDriverBankCardInfo(@Header("X-Access-Token") String accessToken, @Body BankCardInfoRequestBean bodymModel);

    /**
     * 添加银行卡信息
     */
    @POST("api/logistics-service/driverCertificateController/insertDriverBankCard")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> insertDriverBankCard(@Header("X-Access-Token") String accessToken, @Body AddDriverBankCardModel model);

    /**
     * 分页查询运单承运订单
     */
    @POST("api/logistics-service/waybillCartageOrder/queryWaybillCartageOrderPage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<WaybillCartageOrderResultMode>> queryWaybillCartageOrderPage(@Header("X-Access-Token") String accessToken, @Body Map<String, Object> map);

    /**
     * 根据所有者查询银行卡信息
     */
    @GET("api/logistics-service/bankCardController/queryBankCardByOwnerId")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<BankCardEntityBean>> queryBankCardByOwnerId(@Header("X-Access-Token") String accessToken, @Query(value = "ownerId") String ownerId, @Query(value = "platformId") String platformId);

    /**
     * 开始承运
     */
    @POST("api/logistics-service/waybillOrderController/startCartage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> startCartage(@Header("X-Access-Token") String accessToken, @Body Map<String, Object> map);

    /**
     * 更新承运订单
     */
    @POST("api/logistics-service/waybillCartageOrder/updateByPrimaryKey")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> updateByPrimaryKey(@Header("X-Access-Token") String accessToken, @Body WaybillCartageOrderModel model);

    /**
     * 删除承运订单
     */
    @DELETE("api/logistics-service/waybillCartageOrder/deleteByPrimaryKey/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> deleteByPrimaryKey(@Header("X-Access-Token") String accessToken, @Path("id") String id);


    /**
     * 分页查询车主
     */
    @POST("api/logistics-service/driverCertificateController/queryCaptainPage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<CaptainPageModel>> queryCaptainPage(@Header("X-Access-Token") String accessToken, @Body RequestCaptainPageModel model);

    /**
     * 查询车主认证状态
     */
    @POST("api/logistics-service/driverCertificateController/captainAuthStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<UserAuthInfoBean>> captainAuthStatus(@Header("X-Access-Token") String accessToken, @Body VehicleCaptainAuthStatusBean model);

    /**
     * 查询用户认证信息
     */
    @GET("api/logistics-service/userAuthInfoController/queryUserAuthInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<UserAuthInfoBean>> queryUserAuthInfo(@Header("X-Access-Token") String accessToken, @Query(value = "userId") String userId);

    /**
     * 提交司机认证
     */
    @POST("api/logistics-service/driverCertificateController/merchDriverRegister")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> merchDriverRegister(@Header("X-Access-Token") String accessToken, @Body MerchDriverRegisterModel model);

    /**
     * 保存车主司机签约
     */
    @POST("api/logistics-service/captainDriver/saveCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> saveCaptainDriver(@Header("X-Access-Token") String accessToken, @Body RequestSaveCaptainDriverModel model);

    /**
     * 司机签约车主
     */
    @GET("api/logistics-service/captainDriver/signCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> signCaptainDriver(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     * 司机取消签约
     */
    @GET("api/logistics-service/captainDriver/cancelCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> cancelCaptainDriver(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     * 车主打回签约
     */
    @GET("api/logistics-service/captainDriver/rejectCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> rejectCaptainDriver(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     * 车主通过签约
     */
    @GET("api/logistics-service/captainDriver/applyCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> applyCaptainDriver(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     * 司机取消车主身份
     */
    @GET("api/logistics-service/captainDriver/backOutCaptainDriver")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> backOutCaptainDriver(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     * 司机已签约车主列表
     */
    @POST("api/logistics-service/captainDriver/queryCaptainDriverPage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<CaptainDriverPageModel>> queryCaptainDriverPage(@Header("X-Access-Token") String accessToken, @Body HashMap<String, Object> listPage);


    /**
     * 保存收藏路线
     */
    @POST("api/logistics-service/waybillLineCollectController/saveUserLine")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> saveUserLine(@Header("X-Access-Token") String accessToken, @Body RouteLineRequestModel requestModel);

    /**
     * 删除收藏路线
     */
    @HTTP(method = "DELETE", path = "api/logistics-service/waybillLineCollectController/deleteUserLine", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> deleteUserLine(@Header("X-Access-Token") String accessToken, @Body RouteLineRequestModel requestModel);

    /**
     * 查询司机内部申请记录，运单结算记录
     */
    @POST("api/logistics-service/driverCertificateController/querySettleAccountsBillByDriverId")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<SettleAccountsBillWaybillPageInfo>> querySettleAccountsBillByDriverId(@Header("X-Access-Token") String accessToken, @Body SettleAccountsBillRequestModel model);

    /**
     * 创建承运订单
     */
    @POST("api/logistics-service/waybillCartageOrder/createWaybillCartageOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<String>> createWaybillCartageOrder(@Header("X-Access-Token") String accessToken, @Body WaybillCartageOrderModel model);

    /**
     * 查询平台COS信息
     */
    @GET("api/user-service/cosSettingController/queryPlatformCosInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<PlatformCosInfoModel>> queryPlatformCosInfo(@Header("X-Access-Token") String accessToken, @Query(value = "platformId") String id);

    /**
     * 查询临时秘钥
     */
    @GET("api/user-service/cosSettingController/queryTemporarySecretKey")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<TemporarySecretKeyModel>> queryTemporarySecretKey(@Header("X-Access-Token") String accessToken);


    /**
     * 司机议价
     */
    @POST("api/logistics-service/waybillBargainOrderController/createDriverBargain")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> createDriverBargain(@Header("X-Access-Token") String accessToken, @Body DriverGrabOrderBargainRequestModel requestModel);

    /**
     * 识别道路运输证照片
     */
    @POST("api/user-service/discernApiSettingController/queryDiscernPhoto")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<TransportCertificateInfo>> discernRoadTransportCertificate(@Header("X-Access-Token") String accessToken, @Body TransportCertificateRequestModel model);

    /**
     * 查询历史反馈信息列表
     */
    @POST("api/user-service/platformFeedbackController/queryPagePlatformFeedbackList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<FeedbackResultInfo>> queryPagePlatformFeedbackList(@Header("X-Access-Token") String accessToken, @Body FeedbackRequestModel model);

    /**
     *  查询单个反馈信息详情
     */
    @GET("api/user-service/platformFeedbackController/queryPlatformFeedbackDetail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<FeedbackDetailInfo>> queryPlatformFeedbackDetail(@Header("X-Access-Token") String accessToken, @Query("id") String id);

    /**
     *  编辑司机创建反馈信息
     */
    @POST("api/user-service/platformFeedbackController/createPlatformFeedback")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> createPlatformFeedback(@Header("X-Access-Token") String accessToken, @Body CreateFeedbackRequestModel model);


    /**
     *  编辑司机回复反馈信息
     */
    @POST("api/user-service/platformFeedbackReplyController/createPlatformFeedbackReply")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> createPlatformFeedbackReply(@Header("X-Access-Token") String accessToken, @Body FeedbackReplyList model);

   /**
    *  标记反馈回复已读
    */
    @POST("api/user-service/platformFeedbackReplyController/setIsRead")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> setIsRead(@Header("X-Access-Token") String accessToken, @Body SetIsReadEntityModel model);

    /**
     * 司机查询驾驶证信息
     */
    @GET("api/user-service/discernApiSettingController/drivingLicence")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<DriverLicenceInfoBean>> discernDrivingLicence(@Header("X-Access-Token") String accessToken, @Query("imageUrl") String imageUrl);

    /**
     * 司机查询身份证信息
     */
    @GET("api/user-service/discernApiSettingController/idCardFront")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<IDCardInfoBean>> discernIdCardFront(@Header("X-Access-Token") String accessToken, @Query("imageUrl") String imageUrl);

    /**司机查询身份证信息
     *
     */
    @GET("api/user-service/discernApiSettingController/idCardBack")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<IDCardInfoBean>> discernIdCardBack(@Header("X-Access-Token") String accessToken, @Query("imageUrl") String imageUrl);

    /**
     * 司机查询银行卡信息
     */
    @GET("api/user-service/discernApiSettingController/bankcard")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<BankCardInfoBean>> discernBankcard(@Header("X-Access-Token") String accessToken, @Query("imageUrl") String imageUrl);

    /**
     * 司机查询车辆行驶证信息
     */
    @GET("api/user-service/discernApiSettingController/vehicleLicence")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean<VehicleLicenceInfoBean>> discernVehicleLicence(@Header("X-Access-Token") String accessToken, @Query("imageUrl") String imageUrl, @Query("vehicleLicenseSide") String vehicleLicenseSide);

    /**
     * 查询运营平台信息
     */
    @GET("api/user-service/operationPlatformInfo/queryPlatformReportInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ZHHttpResponseBean> queryPlatformReportInfo(@Header("X-Access-Token") String accessToken, @Query("platformId") String platformId);

    /**
     * 查询运营平台信息列表
     */
    @GET(ZHHttpsConfigs.ZH_PLATFORM_LIST_URL)
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ResponseBody> getPlatformUrlList();

    /**
     * 查询司机服务平台-字典项所有S码
     */
    @POST("api/logistics-service/dictionary-item/queryTypeDictItemList")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean<List<TypeDictItemBean>>> queryTypeDictItemList(@Header("X-Access-Token") String accessToken, @Body DictionaryItemEntityModel model);

    /**
     * 查询地区列表
     */
    @GET(ZHDistrictManger.District_url)
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<DistrictResponseModel> queryDistrictList(@Query("key") String key);

    /**
     * 查询平台地址
     */
    @GET(ZHHttpsConfigs.ZH_PLATFORM_URL)
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ResponseBody> getPlatformUrl();

    /**
     * 查询平台协议信息
     */
    @POST("api/user-service/OpenApi/queryPlatformAgreementTypeInfo")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean<PlatformAgreementModel>> queryPlatformAgreementTypeInfo(@Body AgreementRequestModel model);

    /**
     * 查询平台合同
     */
    @POST("api/logistics-service/platformContractController/queryContractByPlatform")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean<PlatformContractModel>> queryContractByPlatform(@Header("X-Access-Token") String accessToken, @Body ContractRequestModel model);

    /**
     * 司机签署合同
     */
    @POST("api/logistics-service/driverCertificateController/driverRegeditContract")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean> driverRegeditContract(@Header("X-Access-Token") String accessToken, @Body RegeditContractRequestModel model);

    /**
     * 司机校验合同
     */
    @POST("api/logistics-service/driverCertificateController/driverCheckContract")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean> driverCheckContract(@Header("X-Access-Token") String accessToken,@Body CheckContractRequestModel model);

    /**
     * 查询货主投诉信息列表
     */
    @POST("api/logistics-service/waybillComplainController/queryWaybillComplainPage")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean<WaybillComplainResult>> queryWaybillComplainPage(@Header("X-Access-Token") String accessToken, @Body WaybillComplainRequestModel model);

    /**
     * 保存货主投诉信息
     */
    @POST("api/logistics-service/waybillComplainController/saveWaybillComplainInfo")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<ZHHttpResponseBean> saveWaybillComplainInfo(@Header("X-Access-Token") String accessToken, @Body WaybillComplainSaveRequestModel model);
}
