/*
 * Declares the Retrofit endpoints for checkout: a pre-charge check, create-payment calls for seven
 * wallet or card providers, recharge with a saved card or Google Pay token, and a subscription
 * call. Each create call has a matching status call, keyed by a bill id, a charge id or a plain
 * id. Every method is a suspend function that returns Retrofit's Response, so a non-2xx reply
 * comes back as a Response with an error body instead of throwing, while transport failures still
 * throw.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.checkout.AlipayCnWapResponseModel
import com.lorvara.bike.core.model.checkout.AlipayHkWapResponseModel
import com.lorvara.bike.core.model.checkout.FpsWapResponseModel
import com.lorvara.bike.core.model.checkout.HeroPlusWapResponseModel
import com.lorvara.bike.core.model.checkout.OceanPayWapResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapCreateResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapStatusResponseModel
import com.lorvara.bike.core.model.checkout.SharedCheckBeforeChargeResultModel
import com.lorvara.bike.core.model.checkout.SharedRechargePackageResultModel
import com.lorvara.bike.core.model.checkout.SharedSchemeSubscriptionResultModel
import com.lorvara.bike.core.model.checkout.SparkPayWapResponseModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Four methods wrap their model in ApiResponse: checkBeforeCharge, both recharge calls and the
 * subscription call. The rest return provider models directly, so callers must read success
 * differently for each group.
 */
interface CheckoutServiceInterface {

    @GET("share/api_and/CheckBeforeCharge")
    suspend fun checkBeforeCharge(
        @Query("package_type") packageType: String
    ): Response<ApiResponse<SharedCheckBeforeChargeResultModel>>

    /**
     * Everything goes in the GET query string, and Retrofit leaves out a null coupon_id, so a call
     * with no coupon sends no coupon_id key at all. Floats are sent as their toString form, so
     * 12.5f becomes total_fee=12.5.
     */
    @GET("share/api_and/alipaywap")
    suspend fun createAlipayHkWap(
        @Query("body") body: String,
        @Query("package_type") packageType: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?
    ): Response<AlipayHkWapResponseModel>

    /**
     * Uses the same AliPayPaymentStatus path as getAlipayCnPaymentStatus. Only the declared model
     * differs, so here the same reply is parsed into AlipayHkWapResponseModel.
     */
    @GET("share/api_and/AliPayPaymentStatus")
    suspend fun getAlipayHkPaymentStatus(
        @Query("bill_id") billId: Int
    ): Response<AlipayHkWapResponseModel>

    /**
     * Takes the same parameters as createAlipayHkWap plus payment_method and paysrc. Both extras
     * are non-null strings and are always sent.
     */
    @GET("share/api_and/alipaycnwap")
    suspend fun createAlipayCnWap(
        @Query("body") body: String,
        @Query("package_type") packageType: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?,
        @Query("payment_method") paymentMethod: String,
        @Query("paysrc") paySrc: String
    ): Response<AlipayCnWapResponseModel>

    /**
     * Uses the same path as getAlipayHkPaymentStatus, but parses the reply into
     * AlipayCnWapResponseModel.
     */
    @GET("share/api_and/AliPayPaymentStatus")
    suspend fun getAlipayCnPaymentStatus(
        @Query("bill_id") billId: Int
    ): Response<AlipayCnWapResponseModel>

    /**
     * Calls the wechatpaywap endpoint. Its status call, getFpsPaymentStatus, is keyed by a String
     * id, not a numeric bill id.
     */
    @GET("share/api_and/wechatpaywap")
    suspend fun createFpsWap(
        @Query("body") body: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("package_type") packageType: String,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?
    ): Response<FpsWapResponseModel>

    @GET("share/api_and/retrieveWeChatPayWAP")
    suspend fun getFpsPaymentStatus(
        @Query("id") id: String
    ): Response<FpsWapResponseModel>

    /**
     * The Int charge id is sent under the key payMe_charge_id.
     */
    @GET("share/api_and/PayMePaymentStatus")
    suspend fun getPaymePaymentStatus(
        @Query("payMe_charge_id") chargeId: Int
    ): Response<PaymeWapStatusResponseModel>

    /**
     * Sends an itemized order instead of a single total_fee: name, sku, description, quantity,
     * total_amount and unique_price. The interface does no arithmetic, so quantity 2 with
     * unique_price 10.0 goes out next to whatever total_amount the caller passes.
     */
    @GET("share/api_and/paymepaymentrequest")
    suspend fun createPaymeWap(
        @Query("name") name: String,
        @Query("sku") sku: String,
        @Query("package_type") packageType: String,
        @Query("order_description") orderDescription: String,
        @Query("quantity") quantity: Int,
        @Query("total_amount") totalAmount: Float,
        @Query("unique_price") uniquePrice: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?
    ): Response<PaymeWapCreateResponseModel>

    /**
     * Adds an is_recurring flag and sends no body text.
     */
    @GET("share/api_and/HeroPlusWAP")
    suspend fun createHeroPlusWap(
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("package_type") packageType: String,
        @Query("is_recurring") isRecurring: Int,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?
    ): Response<HeroPlusWapResponseModel>

    /**
     * The Kotlin parameter billId is sent under the query key id.
     */
    @GET("share/api_and/retrieveHeroPlusWAP")
    suspend fun getHeroPlusPaymentStatus(
        @Query("id") billId: Int
    ): Response<HeroPlusWapResponseModel>

    @FormUrlEncoded
    @POST("share/api_and/requestOceanPayment")
    suspend fun createOceanPayWap(
        @Field("package_type") packageType: String,
        @Field("total_fee") totalFee: Float,
        @Field("lat") lat: Float,
        @Field("lon") lon: Float,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?
    ): Response<OceanPayWapResponseModel>

    /**
     * The bill_id here is a String, unlike the Int bill ids used by the Alipay status calls.
     */
    @GET("share/api_and/oceanPayPaymentStatus")
    suspend fun getOceanPayPaymentStatus(
        @Query("bill_id") billId: String
    ): Response<OceanPayWapResponseModel>

    /**
     * Sends no lat, lon or is_deposit_exchanged, unlike the other create calls.
     */
    @FormUrlEncoded
    @POST("share/api_and/signUpSparkPayAccount")
    suspend fun createSparkPayWap(
        @Field("package_type") packageType: String,
        @Field("total_fee") totalFee: Float,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?
    ): Response<SparkPayWapResponseModel>

    @GET("share/api_and/sparkPayPaymentStatus")
    suspend fun getSparkPayPaymentStatus(
        @Query("bill_id") billId: String
    ): Response<SparkPayWapResponseModel>

    /**
     * Shares the rechargePackage endpoint with the Google Pay method. This variant sends card,
     * package_type, lat and lon, and the caller chooses pay_src.
     */
    @FormUrlEncoded
    @POST("share/api_and/rechargePackage")
    suspend fun rechargePackageWithSavedCard(
        @Field("package") packageName: String,
        @Field("package_type") packageType: String,
        @Field("pay_src") paySrc: String,
        @Field("card") cardId: String,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?,
        @Field("total_amount") totalAmount: Float,
        @Field("lat") lat: Float,
        @Field("lon") lon: Float
    ): Response<ApiResponse<SharedRechargePackageResultModel>>

    /**
     * Sends token in place of card, and leaves out package_type, lat and lon.
     */
    @FormUrlEncoded
    @POST("share/api_and/rechargePackage")
    suspend fun rechargePackageWithGooglePayToken(
        @Field("package") packageName: String,
        @Field("pay_src") paySrc: String,
        @Field("token") token: String,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?,
        @Field("total_amount") totalAmount: Float
    ): Response<ApiResponse<SharedRechargePackageResultModel>>

    /**
     * Sends price_id and card, with no coupon fields.
     */
    @FormUrlEncoded
    @POST("share/api_and/RechargeSubscription")
    suspend fun createStripeSchemeSubscription(
        @Field("package") packageName: String,
        @Field("pay_src") paySrc: String,
        @Field("price_id") priceId: String,
        @Field("card") cardId: String,
        @Field("lat") lat: Float,
        @Field("lon") lon: Float
    ): Response<ApiResponse<SharedSchemeSubscriptionResultModel>>
}
