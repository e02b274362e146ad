package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.FeedbackDetailsModel
import com.lorvara.bike.core.model.FeedbackRecord
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Neither call takes parameters beyond the id; details for a single report id still come back as a
 * list inside ApiResponse.
 */
interface FeedbackServiceInterface {
    //拉取反馈消息列表
    @GET("share/api_and/wronglist")
    suspend fun getFeedbackRecords(): Response<ApiResponse<List<FeedbackRecord>>>

    //反馈详情
    @GET("share/api_and/wronglistDetail")
    suspend fun getFeedbackDetails(
        @Query("id") reportId: Int
    ): Response<ApiResponse<List<FeedbackDetailsModel>>>
}
