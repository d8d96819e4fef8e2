/*
 * Declares a navigation back end's HTTP API as a Retrofit service interface. Each method maps one
 * endpoint path and HTTP verb to a Call whose reply is either converted into the named model by
 * the creating Retrofit's converter or handed back raw as ResponseBody. The auth methods at the
 * top take apikey, timestamp and sign as query values. Most user-scoped methods take userId,
 * timestamp and sign plus an Auth-Mode request header. Nothing is sent until a Retrofit instance,
 * such as the one FDNaviTestService builds, creates an implementation and the caller executes or
 * enqueues a returned Call; each Call runs once, so it must be cloned to retry.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.FDBindModel;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.JourneyHistoryDeleteModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.model.LoginSmsModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.model.ProjectAuthModel;
import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.model.ServerTimeModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.ellaza.android.bean.truck.Information;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path is relative with no leading slash, so it is appended to the base URL. With
 * FDNaviTestService's base ending in "/v1/", "user/auth/login" resolves to FD_BASE_IP +
 * "/v1/user/auth/login". A leading slash would replace the "/v1/" path of the base URL instead.
 */
public interface FDNaviInterface {


    @POST("user/auth/login")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDUserInfoModel> login(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("mobile") String mobile,
            @Query("mode") int mode,
            @Query("token") String token
    );

    /**
     * Follows the same query-only pattern as login. type is an int and so is always present, while
     * a null mobile drops that parameter entirely.
     */
    @POST("user/auth/sendSms")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LoginSmsModel> sendSms(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("type") int type,
            @Query("mobile") String mobile

    );

    /**
     * Shares the apikey, timestamp, sign, type and mobile parameters of sendSms, adds random, and
     * replies with the same LoginSmsModel type.
     */
    @POST("user/auth/verifyRandom")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LoginSmsModel> verifyRandom(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("type") int type,
            @Query("mobile") String mobile,
            @Query("random") String random
    );

    /**
     * register and findPassword have identical parameter lists and reply type and differ only in
     * path, so swapping one for the other still compiles but reaches the other endpoint. password
     * is a query value and therefore becomes part of the request URL.
     */
    @POST("user/auth/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> register(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("mobile") String mobile,
            @Query("random") String random,
            @Query("password") String password
    );

    /**
     * Replies with FDUserInfoModel, the same type as login. identityType, identifier and user are
     * plain strings, so any structure in user has to be encoded by the caller first.
     */
    @POST("user/auth/thirdPartyLogin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDUserInfoModel> thirdPartyLogin(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("identityType") String identityType,
            @Query("identifier") String identifier,
            @Query("user") String user
    );

    @POST("user/auth/findPassword")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> findPassword(
            @Query("apikey") String apikey,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("mobile") String mobile,
            @Query("random") String random,
            @Query("password") String password
    );

    /**
     * Unlike the auth calls, this takes apiKey with a capital K and apiSecret as query keys, with
     * no timestamp or sign. The key names are sent exactly as written.
     */
    @POST("client/getProjectAuth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ProjectAuthModel> getProjectAuth(@Query("emi") String emi, @Query("apiSecret") String apiSecret
            , @Query("apiKey") String apiKey, @Query("version") String version, @Query("setupTime") String setupTime);

    /**
     * Takes only projectName, curVersion and emi, with no signature or user values, and is sent as
     * an empty-bodied POST.
     */
    @POST("client/checkAppVersion")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CheckUpdateModel> checkAppVersion(@Query("projectName") String projectName, @Query("curVersion") String curVersion, @Query("emi") String emi);

    /**
     * versionType is a primitive int and so is always sent. projectName and curVersion use the
     * same keys as checkAppVersion.
     */
    @GET("client/getNaviThemeInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ThemeListModel> getNaviThemeInfo(@Query("projectName") String projectName, @Query("curVersion") String curVersion, @Query("versionType") int versionType);

    /**
     * The Auth-Mode header sits between query parameters here. Retrofit places each argument by
     * its annotation, not its position, so the order only matters to callers. shareType and hashId
     * are ints and always sent.
     */
    @GET("user/share/getShareLink")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ShareCodeModel> getShareCode(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Header("Auth-Mode") String authMode
            , @Query("shareType") int shareType, @Query("shareFrom") String shareFrom, @Query("hashId") int hashId);

    /**
     * Takes no arguments and no auth values, so it can be called before any user data exists.
     */
    @GET("client/serveTimestamp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ServerTimeModel> serveTimestamp();

    /**
     * Declares a form-urlencoded Content-Type with no Accept header. Because a GET has no body,
     * Retrofit adds this content type only as a plain request header.
     */
    @GET("user/syncCheck")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<FDBaseModel> syncCheck(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Header("Auth-Mode") String authMode);

    @POST("user/vihicle/createVehicleInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> createVehicleInfo(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Body Information information, @Header("Auth-Mode") String authMode);

    /**
     * identityType and identifier use the same query names as thirdPartyLogin. The reply type,
     * FDBindModel, is shared with bindAuth and unBindAuth.
     */
    @GET("user/getAuthBindStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> getAuthBindStatus(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("identityType") String identityType
            , @Query("identifier") String identifier, @Header("Auth-Mode") String authMode);

    /**
     * A GET that carries name and random in the query alongside the identity values. Any null
     * String among them is omitted from the URL.
     */
    @GET("user/bindAuth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> bindAuth(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("identityType") String identityType
            , @Query("identifier") String identifier, @Query("name") String name,
                               @Query("random") String random, @Header("Auth-Mode") String authMode);

    /**
     * Takes identityType but, unlike bindAuth and getAuthBindStatus, no identifier.
     */
    @GET("user/unBindAuth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> unBindAuth(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("identityType") String identityType, @Header("Auth-Mode") String authMode);

    /**
     * Replies with FDBindListModel rather than the FDBindModel of the three calls above.
     */
    @GET("user/getUserBindInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindListModel> getUserBindInfo(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Header("Auth-Mode") String authMode);


    /**
     * vehicleId travels in the query of an otherwise empty POST. The reply is an unparsed
     * ResponseBody.
     */
    @POST("user/vihicle/deleteVehicleInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> deleteVehicleInfo(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("vehicleId") String vehicleId, @Header("Auth-Mode") String authMode);

    /**
     * Unlike createVehicleInfo, which sends Information as a JSON body, this passes vehicleInfo as
     * a String query value. The caller must therefore serialize it first, and it is URL-encoded
     * into the request line.
     */
    @POST("user/vihicle/updateVehicleInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> updateVehicleInfo(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("vehicleId") String vehicleId
            , @Query("vehicleInfo") String vehicleInfo, @Header("Auth-Mode") String authMode);

    /**
     * Multipart upload with no fixed Content-Type, so Retrofit supplies multipart/form-data with
     * its own boundary. Each MultipartBody.Part in files is added as given. An empty list leaves
     * the body with no parts, which OkHttp refuses when the request is built, and the call fails.
     */
    @POST("user/updateUserIcon")
    @Multipart
    Call<SimpleUserInfo> updateUserIcon(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Part List<MultipartBody.Part> files, @Header("Auth-Mode") String authMode);

    /**
     * The InfoBean is written as the JSON body while userId, timestamp and sign stay in the query.
     * The reply type, SimpleUserInfo, matches updateUserIcon.
     */
    @POST("user/updateUserInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<SimpleUserInfo> updateUserInfo(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Body SimpleUserInfo.InfoBean info, @Header("Auth-Mode") String authMode);

    @GET("client/getOnlineConfig")
    Call<PolicyBean> getPolicy(@Query("projectName") String projectName,
                               @Query("moduleName") String moduleName);

    /**
     * Takes no arguments. The raw ResponseBody reply has to be parsed and closed by the caller.
     */
    @GET("client/getTruckBrandInfos")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> getTruckBrandInfos();

    /**
     * addHistory and updateHistory take the same DataBeanX body and reply type and differ only in
     * path.
     */
    @POST("user/history/addHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryModel> addHistory(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Body JourneyHistoryModel.DataBeanX dataBeanX, @Header("Auth-Mode") String authMode);

    @POST("user/history/updateHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryModel> updateHistory(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Body JourneyHistoryModel.DataBeanX dataBeanX, @Header("Auth-Mode") String authMode);

    /**
     * Here the Auth-Mode header argument comes before shareCode, and both are Strings. Swapping
     * the two still compiles but sends each value in the other's slot.
     */
    @GET("user/share/addTrackShare")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<AddTrackModel> addTrackShare(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Header("Auth-Mode") String authMode, @Query("shareCode") String shareCode);

    /**
     * historyType is an int and always sent, while hash is a String. The parameters and GET verb
     * match deleteHistory, so the two calls are easy to mix up.
     */
    @GET("user/history/getHistoryByIds")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryListModel> getHistoryByIds(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("historyType") int historyType
            , @Query("hash") String hash, @Header("Auth-Mode") String authMode);

    /**
     * Pages through history with pagenum and pagesize, both ints and always sent, as query values
     * on an otherwise empty POST.
     */
    @POST("user/history/getHistoryList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryListModel> getHistory(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("historyType") int historyType
            , @Query("pagenum") int pagenum, @Query("pagesize") int pagesize, @Header("Auth-Mode") String authMode);

    /**
     * Replies with JourneyHistoryDeleteModel. A null hash is dropped from the query rather than
     * sent empty.
     */
    @GET("user/history/deleteHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryDeleteModel> deleteHistory(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("historyType") int historyType
            , @Query("hash") String hash, @Header("Auth-Mode") String authMode);

    /**
     * Takes historyType but no hash or paging values, and replies with FDStringModel.
     */
    @GET("user/history/historyAnchor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDStringModel> historyAnchor(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("historyType") int historyType, @Header("Auth-Mode") String authMode);

    /**
     * Has the same parameters as historyAnchor but returns a raw ResponseBody, which must be
     * closed after use.
     */
    @GET("user/history/removeHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> removeHistory(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("historyType") int historyType, @Header("Auth-Mode") String authMode);

    /**
     * Sends only the common userId, timestamp and sign query values and the Auth-Mode header.
     */
    @GET("user/customcaricon/getCustomCarIcon")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CarLogoModel> getCustomCarIcon(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Header("Auth-Mode") String authMode);

    @Multipart
    @POST("user/customcaricon/addCustomCarIcon")
    Call<CarLogoModel> addCustomCarIcon(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Part List<MultipartBody.Part> files, @Header("Auth-Mode") String authMode);

    /**
     * Has the same multipart shape as addCustomCarIcon on a different path. There is no separate
     * icon id parameter.
     */
    @Multipart
    @POST("user/customcaricon/updateCustomCarIcon")
    Call<CarLogoModel> updateCustomCarIcon(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Part List<MultipartBody.Part> files, @Header("Auth-Mode") String authMode);

    /**
     * carIconIds is a single String query value, not a list type.
     */
    @GET("user/customcaricon/deleteCustomCarIcon")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> deleteCustomCarIcon(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("carIconIds") String carIconIds, @Header("Auth-Mode") String authMode);

    @POST("user/navisetting/updateNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> updateNaviSetting(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("naviType") int naviType
            , @Body UserNaviSettingModel.NaviSettingBean naviSettingBean, @Header("Auth-Mode") String authMode);


    /**
     * Sends a TrackSettingBean as JSON to the same endpoint, with naviType passed separately in
     * the query.
     */
    @POST("user/navisetting/updateNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> updateNaviSetting(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("naviType") int naviType
            , @Body UserNaviSettingModel.TrackSettingBean trackSettingBean, @Header("Auth-Mode") String authMode);

    /**
     * Replies with UserNaviSettingModel, whose nested NaviSettingBean and TrackSettingBean are the
     * body types of the two updateNaviSetting overloads.
     */
    @GET("user/navisetting/getNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNaviSettingModel> getNaviSetting(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("naviType") int naviType, @Header("Auth-Mode") String authMode);

    /**
     * Takes the same parameters as getNaviSetting but replies with a raw ResponseBody to be closed
     * after reading.
     */
    @GET("user/navisetting/resetNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> resetNaviSetting(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("naviType") int naviType, @Header("Auth-Mode") String authMode);

    /**
     * Lives under the client/ path yet takes the user-scoped userId, sign and Auth-Mode values.
     * regionId is an int and always sent.
     */
    @GET("client/getLimitRegionJudgeList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LimitRegionJudgeModel> getLimitRegionJudgeList(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("regionId") int regionId, @Header("Auth-Mode") String authMode);

    /**
     * Takes the same parameters as getLimitRegionJudgeList under a user/ path, and replies with
     * LimitRegionJudgeByUserModel.
     */
    @GET("user/limitregion/getLimitRegionJudgeByUser")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<LimitRegionJudgeByUserModel> getLimitRegionJudgeByUser(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("regionId") int regionId, @Header("Auth-Mode") String authMode);

    /**
     * Multipart upload shaped like updateUserIcon. The raw ResponseBody reply must be closed by
     * the caller.
     */
    @Multipart
    @POST("user/myreport/reportAccident")
    Call<ResponseBody> reportAccident(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Part List<MultipartBody.Part> files, @Header("Auth-Mode") String authMode);

    /**
     * Takes no Auth-Mode header, unlike getAccidentList, so only userId, timestamp and sign are
     * sent.
     */
    @POST("user/myreport/getAccidentCount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ReportAccidentModel> getAccidentCount(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign);

    /**
     * pagenum and pagesize are ints and always sent. The reply type, ReportAccidentModel, is
     * shared with getAccidentCount and revokeAccident.
     */
    @POST("user/myreport/getAccidentList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ReportAccidentModel> getAccidentList(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("pagenum") int pagenum, @Query("pagesize") int pagesize, @Header("Auth-Mode") String authMode);

    /**
     * accidentId is an int and always sent. Like getAccidentCount, this call takes no Auth-Mode
     * header.
     */
    @POST("user/myreport/revokeAccident")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ReportAccidentModel> revokeAccident(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Query("accidentId") int accidentId);

    /**
     * The JudgeLimitRegionBean nested in LimitRegionJudgeModel is sent as the JSON body, while the
     * reply uses the separate JudgeLimitRegionModel type.
     */
    @POST("user/limitregion/judgeLimitRegion")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JudgeLimitRegionModel> judgeLimitRegion(@Query("userId") String userId
            , @Query("timestamp") String timestamp
            , @Query("sign") String sign, @Body LimitRegionJudgeModel.JudgeLimitRegionBean judgeLimitRegionBean, @Header("Auth-Mode") String authMode);

}
