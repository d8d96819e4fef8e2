/*
 * Retrofit declarations for the user center. Each method maps to one path relative to the base URL
 * and returns a Call that the caller still has to run. Each POST method sends a
 * CommonUserInputModel as the JSON body. Login, quickLogin, mobileRegister and updatePassword
 * return MapBarUserInfoModel; getCaptcha returns the raw body; the rest return MapBarBaseModel.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MapBar user center, relative to MapBarNaviService's base URL. The paths are those of the user
 * center requests in UserManager.
 */
public interface MapBarNaviInterface {

    /**
     * The paths have no leading '/', so Retrofit resolves them against the base URL's path instead
     * of the host root.
     */
    @POST("user/login")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> login(@Body CommonUserInputModel model);

    @POST("user/quickLogin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> quickLogin(@Body CommonUserInputModel model);

    @POST("user/mobileRegister")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> mobileRegister(@Body CommonUserInputModel model);

    /**
     * The mobile number is sent as a query parameter; there is no body even though a JSON
     * Content-Type header is declared.
     */
    @GET("user/checkMobile")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> checkMobile(@Query("mobile") String mobile);

    /**
     * This is the only method without JSON headers. It returns the raw ResponseBody for the caller
     * to read and close.
     */
    @GET("user/getCaptcha")
    Call<ResponseBody> getCaptcha(@Query("type") String type, @Query("identifier") String identifier,
                                  @Query("product") String product);

    @POST("user/checkCaptcha")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> checkCaptcha(@Body CommonUserInputModel model);

    @POST("user/sendSms")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> sendSms(@Body CommonUserInputModel model);

    @POST("user/findPasswordBySms")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> findPasswordBySms(@Body CommonUserInputModel model);

    @POST("user/validateFindPasswordSms")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> validateFindPasswordSms(@Body CommonUserInputModel model);

    @POST("user/resetPassword")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> resetPassword(@Body CommonUserInputModel model);

    /**
     * This is the only method that sends a token, in the X-Auth-Token header together with the
     * JSON body.
     */
    @POST("user/updatePassword")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarUserInfoModel> updatePassword(@Body CommonUserInputModel model, @Header("X-Auth-Token") String token);
}
