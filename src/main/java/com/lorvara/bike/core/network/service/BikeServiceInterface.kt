/*
 * Retrofit endpoints for bike-sharing data: bike locations inside a map area, coupon and
 * questionnaire status, ride paths and paged ride records, power bank rentals and a multi-ride
 * check. All calls except the bike map suspend and return Retrofit's Response, so callers check
 * HTTP status and body themselves. Some bodies come in the ApiResponse envelope, while others are
 * decoded straight into their own response types.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordResponse
import com.lorvara.bike.core.model.powerbank.PowerBankRentalStartResponse
import com.lorvara.bike.core.model.rental.BikingRecordResponse
import com.lorvara.bike.core.model.scan.CheckMultiRideModel
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.UserPathResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BikeServiceInterface {
    /**
     * This call does not suspend, so the caller executes or enqueues the returned Call. The map
     * area is sent as its top-left and bottom-right corners, and lang is "hk" when callers leave
     * it out.
     */
    @FormUrlEncoded
    @POST("share/api_and/bikemap")
    fun fetchBikeLocationList(
        @Field("topleft_lon") topLeftLon: Double,
        @Field("topleft_lat") topLeftLat: Double,
        @Field("bottomright_lon") bottomRightLon: Double,
        @Field("bottomright_lat") bottomRightLat: Double,
        @Field("loadcenterpark") loadHkSharedPathOnly: Int,
        @Field("lang") language: String = "hk",
    ): Call<ApiResponse<BikeModel>>

    @GET("share/api_and/card")
    suspend fun checkIsGetCoupon(): Response<ApiResponse<CouponStatusModel>>

    //确认问卷
    @POST("share/api_and/questionnaire/confirm")
    suspend fun postConfirmQuestionnaire(
        @Query("url") questionnaireUrl: String?
    ): Response<ApiResponse<JsonElement>>

    //取用戶騎行路徑
    @GET("share/api_and/userpath")
    suspend fun getUserPath(
        @Query("list_id") rideId: String
    ): Response<UserPathResponse>

    /**
     * Ride records; paging values are strings, as the legacy ridelist call sends them.
     */
    @GET("share/api_and/ridelist")
    suspend fun getBikingRecordList(
        @Query("open_status") openStatus: String?,
        @Query("currentpage") currentPage: String?,
        @Query("pagesize") pageSize: String?
    ): Response<BikingRecordResponse>

    @GET("share/api_and/rentalpowerbanklist")
    suspend fun getRentalPowerBankList(): Response<PowerBankRentalRecordResponse>

    /**
     * Sent as form fields, unlike the list calls above, which put their values in the query
     * string.
     */
    @FormUrlEncoded
    @POST("share/api_and/rentalpowerbank")
    suspend fun postRentalPowerBank(
        @Field("order_no") orderNo: String,
        @Field("list_id") listId: Int
    ): Response<PowerBankRentalStartResponse>

    @GET("share/api_and/checkMultiRide")
    suspend fun checkMultiRide(): Response<CheckMultiRideModel>
}
