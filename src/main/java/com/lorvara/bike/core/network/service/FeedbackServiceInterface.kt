/*
 * Retrofit endpoints for feedback: listing past reports, fetching one report's detail entries, and
 * sending fault reports, their images and user feedback. Fault reports and images take a
 * RequestBody that the caller builds, so the caller sets the encoding and content type.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.FeedbackDetailsModel
import com.lorvara.bike.core.model.FeedbackRecord
import com.lorvara.bike.core.model.faultreport.VNFaultReportResultModel
import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.network.model.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackServiceInterface {
    //拉取反馈消息列表
    @GET("share/api_and/wronglist")
    suspend fun getFeedbackRecords(): Response<ApiResponse<List<FeedbackRecord>>>

    //反馈详情
    @GET("share/api_and/wronglistDetail")
    suspend fun getFeedbackDetails(
        @Query("id") reportId: Int
    ): Response<ApiResponse<List<FeedbackDetailsModel>>>

    @POST("share/api_and/wronginfov2")
    suspend fun sendFaultReport(
        @Body body: RequestBody
    ): Response<ApiResponse<VNFaultReportResultModel>>

    @POST("share/api_and/feedbackimage")
    suspend fun sendFaultReportImage(
        @Body body: RequestBody
    ): Response<ApiResponse<String>>

    /**
     * Codes and coordinates go in the query string and are left out when null, while the optional
     * image is the raw request body.
     */
    @POST("share/api_and/wronginfo")
    suspend fun sendUserFeedback(
        @Query("wrong_id") wrongId: String?,
        @Query("bike_code") bikeCode: String?,
        @Body image: RequestBody?,
        @Query("lon") lon: String?,
        @Query("lat") lat: String?
    ): Response<ApiResponse<VNUserFeedbackResultModel>>
}
