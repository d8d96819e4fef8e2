/*
 * Declares four GET calls to the WeChat API in Retrofit form. Two return a WeChatTokenModel, and
 * two return a WeChatUserModel for a given access token and openid. The app secret and tokens
 * travel as URL query values.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.WeChatTokenModel;
import com.fenmerex.navi.model.WeChatUserModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 微信接口
 */

public interface WeChatInterface {

    /**
     * Sends appid, secret and code along with a grant_type that the caller supplies.
     */
    @GET("sns/oauth2/access_token")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatTokenModel> access_token(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );


    /**
     * Takes no code, only grant_type, appid and secret, and replies with the same WeChatTokenModel
     * as access_token.
     */
    @GET("cgi-bin/token")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatTokenModel> token(
            @Query("grant_type") String grant_type,
            @Query("appid") String appid,
            @Query("secret") String secret
    );


    /**
     * info and userinfo take the same arguments and reply type and differ only by the cgi-bin and
     * sns path prefixes.
     */
    @GET("cgi-bin/user/info")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatUserModel> info(
            @Query("access_token") String access_token,
            @Query("openid") String openid
    );


    @GET("sns/userinfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatUserModel> userinfo(
            @Query("access_token") String access_token,
            @Query("openid") String openid
    );
}
