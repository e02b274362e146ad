package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.wallet.RideTicketDetail
import com.lorvara.bike.core.model.wallet.SharedPartnerInfoModel
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.CouponExchangeData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The form keys "couponid" and "subscrib_id" are sent verbatim and must stay as spelled.
 * postPartnerSign sends every map entry as its own form field, in the map's iteration order.
 */
interface WalletServiceInterface {
    /**
     * Exchange a coupon code
     *
     * @param couponCode The coupon code to exchange
     * @return ApiResponse containing exchange result
     */
    @FormUrlEncoded
    @POST("share/api_and/chgcoupon")
    suspend fun exchangeCoupon(
        @Field("couponid") couponCode: String?
    ): Response<ApiResponse<CouponExchangeData>>

    /**
     * Retrieves user's subscription details
     * @return ApiResponse containing subscription details as JsonElement
     */
    @GET("share/api_and/retrieveSubscription")
    suspend fun getSubscriptionDetail(): Response<ApiResponse<JsonElement>>

    /**
     * Same path as getSubscriptionDetail; this one parses into SubscriptionDetailModel instead of
     * raw JSON, so a path change must update both.
     */
    @GET("share/api_and/retrieveSubscription")
    suspend fun getSubscriptionDetailTyped(): Response<ApiResponse<SubscriptionDetailModel>>

    /**
     * Cancel a subscription
     *
     * @param subscriptionId The subscription ID to cancel
     * @return ApiResponse indicating success or failure
     */
    @FormUrlEncoded
    @POST("share/api_and/CancelSubscription")
    suspend fun cancelSubscription(
        @Field("subscrib_id") subscriptionId: String
    ): Response<ApiResponse<String>>

    /**
     * Retrieves list of ride credit vouchers
     */
    @GET("share/api_and/userridecreditfulllist")
    suspend fun getRideTicketList(): Response<ApiResponse<List<RideTicketDetail>>>

    /**
     * Partner sign request; fields are sent form-encoded as given.
     */
    @FormUrlEncoded
    @POST("locowallet/partner/sign")
    suspend fun postPartnerSign(
        @FieldMap params: Map<String, String>,
    ): Response<ApiResponse<SharedPartnerInfoModel>>
}
