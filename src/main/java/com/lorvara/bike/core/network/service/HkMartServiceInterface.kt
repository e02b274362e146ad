/*
 * Declares Retrofit suspend calls for shop orders: a status-filtered, paged order list and a
 * pickup QR code for each order number.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.mart.ShoppingListResponse
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface HkMartServiceInterface {
    @GET("shopline/Order")
    suspend fun getShoppingList(
        @Query("status_mul") status: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<ShoppingListResponse>

    /**
     * Unlike the order list, this result is wrapped in ApiResponse with a String payload.
     */
    @GET("share/api_and/MartReceiptQRCode")
    suspend fun getPickupQrCode(
        @Query("order_no") orderNo: String,
    ): Response<ApiResponse<String>>
}
