/*
 * Posts a form to the stripe endpoint with fields taken from the map; the reply decodes as
 * ApiResponse wrapping StripeData.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StripeServiceInterface {
    @FormUrlEncoded
    @POST("share/api_and/stripe")
    suspend fun doStripeService(@FieldMap params: Map<String, String?>): Response<ApiResponse<StripeData>>
}
