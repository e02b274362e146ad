/*
 * Declares Retrofit suspend endpoints for package payment. The MoMo, VietQR and ZaloPay GET calls
 * take identical query parameters and return a VNWapModel. A form-encoded POST recharges a package
 * from a pay source and card, and a GET reads payment status by bill id. Each call returns the raw
 * Retrofit Response, so callers check the HTTP status before using body(). Flags such as
 * is_scan_coupon travel as Int.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.checkout.SharedRechargePackageResultModel
import com.lorvara.bike.core.model.checkout.VNPaymentStatusModel
import com.lorvara.bike.core.model.checkout.VNWapModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VNCheckoutServiceInterface {
    /**
     * The SKU goes out as the body query parameter, and a null couponId drops coupon_id from the
     * URL.
     */
    @GET("share/api_and/MomoPayWAP")
    suspend fun getMomoPayWap(
        @Query("body") sku: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("package_type") packageType: String,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?,
    ): Response<VNWapModel>

    /**
     * Same parameters as getMomoPayWap, sent to the VietQR path.
     */
    @GET("share/api_and/vietQRWAP")
    suspend fun getVietQrWap(
        @Query("body") sku: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("package_type") packageType: String,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?,
    ): Response<VNWapModel>

    /**
     * Same parameters as getMomoPayWap, sent to the ZaloPay path.
     */
    @GET("share/api_and/ZaloPayWAP")
    suspend fun getZaloPayWap(
        @Query("body") sku: String,
        @Query("total_fee") totalFee: Float,
        @Query("is_deposit_exchanged") isDepositExchanged: Int,
        @Query("package_type") packageType: String,
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("is_scan_coupon") isScanCoupon: Int,
        @Query("is_coupon_code") isCouponCode: Int,
        @Query("coupon_id") couponId: Int?,
    ): Response<VNWapModel>

    /**
     * Unlike the WAP calls, values go in a form-encoded body, with the package name under package
     * and the total as total_amount; a null couponId leaves coupon_id out of the body.
     */
    @FormUrlEncoded
    @POST("share/api_and/rechargePackage")
    suspend fun rechargePackage(
        @Field("package") packageName: String,
        @Field("package_type") packageType: String,
        @Field("pay_src") paySrc: String,
        @Field("card") cardId: String,
        @Field("is_scan_coupon") isScanCoupon: Int,
        @Field("is_coupon_code") isCouponCode: Int,
        @Field("coupon_id") couponId: Int?,
        @Field("total_amount") totalAmount: Float,
        @Field("lat") lat: Float,
        @Field("lon") lon: Float,
    ): Response<ApiResponse<SharedRechargePackageResultModel>>

    /**
     * Unlike rechargePackage, the status model comes back directly rather than wrapped in
     * ApiResponse.
     */
    @GET("share/api_and/GeneralPaymentStatus")
    suspend fun getGeneralPaymentStatus(
        @Query("bill_id") billId: String,
    ): Response<VNPaymentStatusModel>
}
