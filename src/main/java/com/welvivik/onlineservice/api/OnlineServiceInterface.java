/*
 * Declares three Retrofit GET calls, each returning an RxJava2 Observable of a Gson-parsed model,
 * with the full request address passed per call through @Url instead of a fixed path. Each @Query
 * argument is appended as a query parameter, and Retrofit leaves out any parameter whose value is
 * null.
 */
package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.model.ServerTimeStampModel;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OnlineServiceInterface {

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @GET()
    Observable<ServerTimeStampModel> serveTimestamp(@Url String url);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @GET()
    Observable<ServiceDomainModel> getServerList(@Url String url, @Query("projectName") String projectName, @Query("version") String version);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @GET()
    Observable<ServiceUrlModel> getOnlineConfig(@Url String url, @Query("moduleName") String moduleName, @Query("projectName") String projectName
            , @Query("moduleVersion") String moduleVersion);
}
