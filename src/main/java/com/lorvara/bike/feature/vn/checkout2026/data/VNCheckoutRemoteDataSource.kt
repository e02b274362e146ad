/*
 * Wraps the app's network API for the Vietnam checkout flow and turns each raw call into a
 * NetworkState through parseResponse. Wallet and QR payments go through createWap and are then
 * checked with getPaymentStatus. Saved cards use the Stripe service calls and then
 * rechargeWithSavedCard. Airwallex has calls to list and create payment consents and to create a
 * payment intent. The class keeps no state besides the injected LocoApi, and nothing here enforces
 * an order between calls.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

import com.lorvara.bike.core.model.checkout.SharedRechargePackageResultModel
import com.lorvara.bike.core.model.checkout.VNPaymentMethodType
import com.lorvara.bike.core.model.checkout.VNPaymentStatusModel
import com.lorvara.bike.core.model.checkout.VNWapModel
import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentIntentProjection
import com.lorvara.bike.core.model.payment.PaymentIntentProjectionMapper
import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNCheckoutRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "VNCheckoutRemoteDataSource"
    }

    /**
     * The method picks one of three wallet or QR endpoints, and all three get the same nine fields
     * from params. The two card types have no endpoint here and throw instead.
     */
    suspend fun createWap(
        method: VNPaymentMethodType,
        params: VNWapCreateParams
    ): NetworkState<VNWapModel> = parseResponse(
        when (method) {
            VNPaymentMethodType.MOMO -> locoApi.vnCheckout.getMomoPayWap(
                sku = params.sku,
                totalFee = params.totalFee,
                isDepositExchanged = params.isDepositExchanged,
                packageType = params.packageType,
                lat = params.lat,
                lon = params.lon,
                isScanCoupon = params.isScanCoupon,
                isCouponCode = params.isCouponCode,
                couponId = params.couponId
            )
            VNPaymentMethodType.ZALO -> locoApi.vnCheckout.getZaloPayWap(
                sku = params.sku,
                totalFee = params.totalFee,
                isDepositExchanged = params.isDepositExchanged,
                packageType = params.packageType,
                lat = params.lat,
                lon = params.lon,
                isScanCoupon = params.isScanCoupon,
                isCouponCode = params.isCouponCode,
                couponId = params.couponId
            )
            VNPaymentMethodType.VIETQR -> locoApi.vnCheckout.getVietQrWap(
                sku = params.sku,
                totalFee = params.totalFee,
                isDepositExchanged = params.isDepositExchanged,
                packageType = params.packageType,
                lat = params.lat,
                lon = params.lon,
                isScanCoupon = params.isScanCoupon,
                isCouponCode = params.isCouponCode,
                couponId = params.couponId
            )
            // The when runs while parseResponse's argument is being built, so this exception
            // reaches the caller directly and never becomes a NetworkState.Error.
            VNPaymentMethodType.STRIPE_CARD -> throw IllegalArgumentException("STRIPE_CARD does not use the WAP create endpoint")
            VNPaymentMethodType.AIRWALLEX_CARD -> throw IllegalArgumentException("AIRWALLEX_CARD does not use the WAP create endpoint")
        }
    )

    /**
     * Only the bill id is sent, so the same status call serves whichever method created the bill.
     */
    suspend fun getPaymentStatus(billId: String): NetworkState<VNPaymentStatusModel> = parseResponse(
        locoApi.vnCheckout.getGeneralPaymentStatus(billId = billId)
    )

    /**
     * The Stripe service call is driven by a map, and its "action" entry selects the operation.
     * Here it asks for the card list.
     */
    suspend fun listSavedCards(): NetworkState<ApiResponse<StripeData>> = parseResponse(
        locoApi.stripe.doStripeService(mapOf("action" to "listcard"))
    )

    /**
     * The action string is sent exactly as the caller gives it, with the card token next to it, so
     * the caller picks the Stripe operation.
     */
    suspend fun addCard(action: String, token: String): NetworkState<ApiResponse<StripeData>> = parseResponse(
        locoApi.stripe.doStripeService(mapOf("action" to action, "token" to token))
    )

    /**
     * Pays for a package in one request, using the saved card named by cardId along with paySrc,
     * coupon fields, the amount and the location.
     */
    suspend fun rechargeWithSavedCard(
        params: VNRechargeParams
    ): NetworkState<ApiResponse<SharedRechargePackageResultModel>> = parseResponse(
        locoApi.vnCheckout.rechargePackage(
            packageName = params.packageName,
            packageType = params.packageType,
            paySrc = params.paySrc,
            cardId = params.cardId,
            isScanCoupon = params.isScanCoupon,
            isCouponCode = params.isCouponCode,
            couponId = params.couponId,
            totalAmount = params.totalAmount,
            lat = params.lat,
            lon = params.lon
        )
    )

    suspend fun getAirwallexConsentList(): NetworkState<ApiResponse<AirwallexPaymentConsentListModel>> = parseResponse(
        locoApi.payment.getAirwallexPaymentConsentList()
    )

    suspend fun createAirwallexPaymentConsent(): NetworkState<ApiResponse<PaymentConsentModel>> = parseResponse(
        locoApi.payment.createAirwallexPaymentConsent()
    )

    /**
     * Converts the wire response before returning it. On success, the code is kept and the data is
     * passed through PaymentIntentProjectionMapper.fromWire. On error, a new Error is built around
     * the same response. Because the when must cover every case, Success and Error are the only
     * outcomes handled.
     */
    suspend fun createAirwallexPaymentIntent(
        params: VNAirwallexPaymentIntentParams
    ): NetworkState<PaymentIntentProjection> {
        return when (
            val response = parseResponse(
                locoApi.payment.createAirwallexPaymentIntent(
                    packageType = params.packageType,
                    totalFee = params.totalFee,
                    isRecurring = params.isRecurring,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                    paymentConsentId = params.paymentConsentId
                )
            )
        ) {
            is NetworkState.Success -> NetworkState.Success(
                response.code,
                PaymentIntentProjectionMapper.fromWire(response.data)
            )
            is NetworkState.Error -> NetworkState.Error(response.response)
        }
    }
}
