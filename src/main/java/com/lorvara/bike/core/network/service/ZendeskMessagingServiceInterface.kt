/*
 * Declares one Retrofit call that fetches a Zendesk JWT token wrapped in ApiResponse.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.zendeskmessaging.ZendeskJwtToken
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

interface ZendeskMessagingServiceInterface {
    /**
     * Takes no parameters; on HTTP failure body() is null.
     */
    @GET("share/api_and/zendeskJWTToken")
    suspend fun getZendeskJwtToken(): Response<ApiResponse<ZendeskJwtToken>>
}
