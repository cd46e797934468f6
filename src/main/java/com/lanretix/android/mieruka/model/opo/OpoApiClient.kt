/*
 * Declares the Retrofit endpoints for push permission registration, click-through reports and
 * push-result reports. Each one is a POST whose data travels only as query parameters, and whose
 * JSON reply is parsed into its result class.
 */
package com.lanretix.android.mieruka.model.opo

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface OpoApiClient {
    /**
     * Only this call carries an Authorization header, and the worker fills it with a Bearer access
     * token.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("appPermission")
    fun appPermission(
        @Header("Authorization") authorization: String,
        @Query("ver") opoVersion: String,
        @Query("os") os: String,
        @Query("appid") packageName: String,
        @Query("permissioninfo") permission: String,
        @Query("kppver") kppVersion: String
    ): Call<PermissionResult>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("clickThroughReport")
    fun clickThroughReport(
        @Query("ver") opoVersion: String,
        @Query("info") info: String
    ): Call<ClickThroughReportResult>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("pushResultReport")
    fun pushResultReport(
        @Query("ver") opoVersion: String,
        @Query("info") info: String
    ): Call<PushResultReportResult>

}
