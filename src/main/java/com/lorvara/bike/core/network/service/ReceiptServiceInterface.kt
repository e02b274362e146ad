/*
 * Declares one Retrofit call that fetches a payment receipt by id, put into the URL path, and
 * decodes it as ViewApiResponse wrapping ReceiptModel.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.receipt.ReceiptModel
import com.lorvara.bike.core.network.model.ViewApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ReceiptServiceInterface {
    @GET("v2/payment/receipt/{id}")
    suspend fun getReceipt(
        @Path("id") id: String?
    ): Response<ViewApiResponse<ReceiptModel>>
}
