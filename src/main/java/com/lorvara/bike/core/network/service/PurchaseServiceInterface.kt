/*
 * Declares Retrofit GET calls for recharge schemas. The first returns its own response model,
 * while the V2, student and pending variants all decode into ApiResponse wrapping
 * PurchaseSchemaPackagesDataModel.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.purchase.PurchaseRechargeSchemaResponseModel
import com.lorvara.bike.core.model.purchase.PurchaseSchemaPackagesDataModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PurchaseServiceInterface {
    @GET("share/api_and/rechargeschema")
    suspend fun getRechargeSchema(
        @Query("type") type: Int? = null
    ): Response<PurchaseRechargeSchemaResponseModel>

    @GET("share/api_and/rechargeschemaV2")
    suspend fun getRechargesSchemaV2(): Response<ApiResponse<PurchaseSchemaPackagesDataModel>>


    @GET("share/api_and/rechargeSchemnaStudent")
    suspend fun getRechargeSchemaStudent(): Response<ApiResponse<PurchaseSchemaPackagesDataModel>>

    @GET("share/api_and/pendingchargeschema")
    suspend fun getPendingChargeSchema(): Response<ApiResponse<PurchaseSchemaPackagesDataModel>>
}
