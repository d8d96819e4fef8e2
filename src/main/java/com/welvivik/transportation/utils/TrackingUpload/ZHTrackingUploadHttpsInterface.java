/*
 * Retrofit declaration for posting one tracking point as a JSON body; ZHTrackingUploadManager
 * builds its implementation against its base URL.
 */
package com.welvivik.transportation.utils.TrackingUpload;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ZHTrackingUploadHttpsInterface {
    /**
     * 上报车辆运单轨迹信息
     * return 返回ResponseBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("hippo/api/wh_click/")
    Call<ResponseBody> uploadTrackingLocationInfo(@Body ZHTrackingUploadInfoBean bean);

}
