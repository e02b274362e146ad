package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.AntomAuthConsultResponse
import com.lorvara.bike.core.model.payment.AntomRevokeResponse
import com.lorvara.bike.core.model.payment.DisablePaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentConsentListModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentIntentResponse
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Some calls return their response type directly instead of ApiResponse, such as
 * createAirwallexPaymentIntent, antomAuthConsult and antomRevoke. Callers must parse those
 * separately. In createAirwallexPaymentIntent the is_recurring, is_scan_coupon and is_coupon_code
 * flags are sent as Ints, and a null couponId or paymentConsentId leaves "coupon_id" or
 * "payment_consent_id" out of the form.
 * createAirwallexPaymentConsent, antomRevoke and the GET calls send no form fields.
 */
interface PaymentServiceInterface {
    
    /**
     * Create AirWallex payment consent.
     */
    @POST("share/api_and/airWallexPaymentConsent")
    suspend fun createAirwallexPaymentConsent(): Response<ApiResponse<PaymentConsentModel>>
    
    /**
     * Create AirWallex payment intent.
     */
    @FormUrlEncoded
    @POST("share/api_and/createAirWallexPaymentIntent")
    suspend fun createAirwallexPaymentIntent(
        @Field("package_type") packageType: String,
        @Field("total_fee") totalFee: String,
        @Field("is_recurring") isRecurring: Int,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?,
        @Field("payment_consent_id") paymentConsentId: String? = null
    ): Response<PaymentIntentResponse>
    
    /**
     * 获取AirWallex绑定卡信息列表
     */
    @GET("share/api_and/airWallexPaymentConsentList")
    suspend fun getAirwallexPaymentConsentList(): Response<ApiResponse<AirwallexPaymentConsentListModel>>
    
    /**
     * 禁用AirWallex支付记录
     * @param consentId 记录id
     */
    @FormUrlEncoded
    @POST("share/api_and/airwallexDisablePaymentConsent")
    suspend fun disableAirwallexPaymentConsent(
        @Field("consent_id") consentId: String
    ): Response<ApiResponse<DisablePaymentConsentModel>>
    
    /**
     * Antom API: Auth consult.
     */
    @GET("share/api_and/AntomAuthConult")
    suspend fun antomAuthConsult(): Response<AntomAuthConsultResponse>
    
    /**
     * Antom API: Revoke payment consent.
     */
    @POST("share/api_and/AntomRevoke")
    suspend fun antomRevoke(): Response<AntomRevokeResponse>
    
    /**
     * 获取支付凭证列表
     */
    @GET("share/api_and/PaymentConsentList")
    suspend fun getPaymentConsentList(): Response<ApiResponse<PaymentConsentListModel>>

    /**
     * 设置默认支付方式
     * @param consentType 付款方式类型
     */
    @FormUrlEncoded
    @POST("share/api_and/SetDefaultConsent")
    suspend fun setDefaultConsent(
        @Field("consent_type") consentType: String
    ): Response<ApiResponse<Unit>>
}
