/*
 * Declares one Retrofit call that posts a chat message as a form field and returns the chat reply
 * inside the shared ApiResponse envelope.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AIChatServiceInterface {
    @FormUrlEncoded
    @POST("share/api_and/AIChatBoxRequest")
    suspend fun sendMessage(
        @Field("content") content: String
    ): Response<ApiResponse<ChatResponse>>
}
