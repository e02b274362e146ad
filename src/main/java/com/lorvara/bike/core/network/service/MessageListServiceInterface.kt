/*
 * Declares one paged GET for user messages. offset and limit go in the query string, and the body
 * decodes straight to MessageListResponse with no ApiResponse wrapper.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.messagelist.MessageListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MessageListServiceInterface {
    /**
     * 获取用户消息列表
     * @param offset 偏移量
     * @param limit 每页数量
     */
    @GET("share/api_and/usermessage")
    suspend fun getUserMessages(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<MessageListResponse>
}
