/*
 * Declares Retrofit calls around scanning a bike code: validating it, reading the bike's info, and
 * logging the scan outcome. Validation and info lookup both decode into ApiResponse wrapping
 * BikeCodeValidationModel, so callers can handle their results the same way.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.scan.BikeCodeValidationModel
import com.lorvara.bike.core.model.scan.ScanValidationRequest
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScanServiceInterface {
    /**
     * The request object is serialized as the body by the Retrofit instance's converter, unlike
     * the form-encoded log call.
     */
    @POST("share/api_and/validateBikeCode")
    suspend fun validateBikeCode(@Body request: ScanValidationRequest): Response<ApiResponse<BikeCodeValidationModel>>

    @GET("share/api_and/scanBikeInfo")
    suspend fun getScanBikeInfo(
        @Query("bike_code") bikeCode: String,
        @Query("admin_mode") isAdminMode: Boolean = false
    ): Response<ApiResponse<BikeCodeValidationModel>>

    @FormUrlEncoded
    @POST("share/api_and/logScanEvent")
    suspend fun logScanEvent(
        @Field("bike_code") bikeCode: String,
        @Field("scan_mode") scanMode: String,
        @Field("is_success") isSuccess: Boolean
    ): Response<ApiResponse<Unit>>
}
