/*
 * Declares Retrofit suspend calls for power-bank charging: reading charge state by order number,
 * listing cabinets inside a map box given by its top-left and bottom-right corners, and starting a
 * charge from a QR code and position.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PowerBankServiceInterface {
    @GET("share/api_and/chargestate")
    suspend fun getChargeState(
        @Query("order_no") orderNo: String?
    ): Response<ApiResponse<List<PowerBankChargeStateDto>>>

    @FormUrlEncoded
    @POST("share/api_and/chargemap")
    suspend fun getPowerBankCabinets(
        @Field("topleft_lon") topLeftLon: String,
        @Field("topleft_lat") topLeftLat: String,
        @Field("bottomright_lon") bottomRightLon: String,
        @Field("bottomright_lat") bottomRightLat: String,
        @Field("lang") lang: String
    ): Response<ApiResponse<PowerBankCabinetResponse>>

    /**
     * The reply is decoded straight into PowerBankStartChargeResponse, not wrapped in ApiResponse.
     */
    @FormUrlEncoded
    @POST("share/api_and/startcharge")
    suspend fun startCharge(
        @Field("qr_code") qrCode: String,
        @Field("lat") lat: String,
        @Field("lon") lon: String
    ): Response<PowerBankStartChargeResponse>
}
