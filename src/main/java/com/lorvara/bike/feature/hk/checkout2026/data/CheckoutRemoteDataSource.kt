/*
 * Gives the checkout feature one entry point for its payment network calls, covering saved-card
 * and Google Pay recharges, a card-based scheme subscription, hosted (WAP) payment creation and
 * status lookup for several providers, a pre-charge check, and Airwallex consent and intent calls.
 * Each method picks the matching service from the injected LocoApi (stripe, checkout or payment),
 * passes the fields of its parameter object through unchanged, and feeds the reply to
 * parseResponse so callers get a NetworkState. The only shared state is the LocoApi reference, and
 * the class itself enforces no call order, such as creating a payment before asking for its
 * status. Only the Airwallex intent call changes the parsed result before returning it.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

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
import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.PaymentConsentListModel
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

/**
 * There is a single instance for the whole injection graph. It has no mutable fields of its own,
 * so overlapping calls share nothing here except the LocoApi reference.
 */
@Singleton
class CheckoutRemoteDataSource
    @Inject
    constructor(
        private val locoApi: LocoApi,
    ) {
        // Uses a generic stripe service endpoint. The operation is chosen by the "action" entry in
        // the map, so this call only asks for the list of cards, and the result keeps the
        // ApiResponse envelope.
        suspend fun listSavedCards(): NetworkState<ApiResponse<StripeData>> {
            return parseResponse(locoApi.getStripe().doStripeService(mapOf("action" to "listcard")))
        }

        // Every field of CheckoutRechargeParams is forwarded by name. The coupon is described by
        // two flags plus couponId, and totalAmount is sent as given, so any discount must already
        // be applied by the caller.
        suspend fun rechargeWithSavedCard(params: CheckoutRechargeParams): NetworkState<ApiResponse<SharedRechargePackageResultModel>> {
            return parseResponse(
                locoApi.getCheckout().rechargePackageWithSavedCard(
                    packageName = params.packageName,
                    packageType = params.packageType,
                    paySrc = params.paySrc,
                    cardId = params.cardId,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                    totalAmount = params.totalAmount,
                    lat = params.lat,
                    lon = params.lon,
                ),
            )
        }

        // Unlike the recharge calls, the price comes from priceId rather than a total amount. No
        // coupon fields are sent, so a coupon chosen in the UI has no effect on this request.
        suspend fun createStripeSchemeSubscription(params: CheckoutStripeSubscriptionParams): NetworkState<ApiResponse<SharedSchemeSubscriptionResultModel>> {
            return parseResponse(
                locoApi.getCheckout().createStripeSchemeSubscription(
                    packageName = params.packageName,
                    paySrc = params.paySrc,
                    priceId = params.priceId,
                    cardId = params.cardId,
                    lat = params.lat,
                    lon = params.lon,
                ),
            )
        }

        // Compared with the saved-card recharge, this request sends a wallet token instead of
        // cardId and leaves out packageType, lat and lon.
        suspend fun rechargeWithGooglePayToken(params: CheckoutGooglePayRechargeParams): NetworkState<ApiResponse<SharedRechargePackageResultModel>> {
            return parseResponse(
                locoApi.getCheckout().rechargePackageWithGooglePayToken(
                    packageName = params.packageName,
                    paySrc = params.paySrc,
                    token = params.token,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                    totalAmount = params.totalAmount,
                ),
            )
        }

        // The hosted-payment calls from here down to the SparkPay status call return the provider
        // model directly rather than wrapped in ApiResponse, so callers read its fields without
        // unwrapping an envelope.
        suspend fun createAlipayHkWap(params: AlipayHkWapCreateParams): NetworkState<AlipayHkWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createAlipayHkWap(
                    body = params.body,
                    packageType = params.packageType,
                    totalFee = params.totalFee,
                    isDepositExchanged = params.isDepositExchanged,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        // Looks up the Alipay HK payment by an integer bill id, the same Int type used for the
        // Alipay CN and HeroPlus lookups.
        suspend fun getAlipayHkPaymentStatus(billId: Int): NetworkState<AlipayHkWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getAlipayHkPaymentStatus(billId))
        }

        // Sends the same fields as the Alipay HK request plus paymentMethod and paySrc. Those two
        // extra fields are the only difference between the two Alipay requests at this layer.
        suspend fun createAlipayCnWap(params: AlipayCnWapCreateParams): NetworkState<AlipayCnWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createAlipayCnWap(
                    body = params.body,
                    packageType = params.packageType,
                    totalFee = params.totalFee,
                    isDepositExchanged = params.isDepositExchanged,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                    paymentMethod = params.paymentMethod,
                    paySrc = params.paySrc,
                ),
            )
        }

        suspend fun getAlipayCnPaymentStatus(billId: Int): NetworkState<AlipayCnWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getAlipayCnPaymentStatus(billId))
        }

        // The FPS request carries the same fields as Alipay HK, in a different order. Because
        // every argument is named, the order has no effect on the call.
        suspend fun createFpsWap(params: FpsWapCreateParams): NetworkState<FpsWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createFpsWap(
                    body = params.body,
                    totalFee = params.totalFee,
                    isDepositExchanged = params.isDepositExchanged,
                    packageType = params.packageType,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        // FPS status is keyed by a String poll id rather than a bill id, so it needs the
        // identifier returned for polling, not a numeric bill number.
        suspend fun getFpsPaymentStatus(pollId: String): NetworkState<FpsWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getFpsPaymentStatus(pollId))
        }

        // Payme describes the order item by item (name, sku, quantity, uniquePrice) as well as a
        // total amount. Its create and status calls use separate response models.
        suspend fun createPaymeWap(params: PaymeWapCreateParams): NetworkState<PaymeWapCreateResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createPaymeWap(
                    name = params.name,
                    sku = params.sku,
                    packageType = params.packageType,
                    orderDescription = params.orderDescription,
                    quantity = params.quantity,
                    totalAmount = params.totalAmount,
                    uniquePrice = params.uniquePrice,
                    isDepositExchanged = params.isDepositExchanged,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        // Payme status is queried by an integer charge id, which differs from the bill id used by
        // the other providers.
        suspend fun getPaymePaymentStatus(chargeId: Int): NetworkState<PaymeWapStatusResponseModel> {
            return parseResponse(locoApi.getCheckout().getPaymePaymentStatus(chargeId))
        }

        // HeroPlus sends no body text, but it is one of two requests in this class that carry
        // isRecurring; the other is the Airwallex intent.
        suspend fun createHeroPlusWap(params: HeroPlusWapCreateParams): NetworkState<HeroPlusWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createHeroPlusWap(
                    totalFee = params.totalFee,
                    isDepositExchanged = params.isDepositExchanged,
                    packageType = params.packageType,
                    isRecurring = params.isRecurring,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        suspend fun getHeroPlusPaymentStatus(billId: Int): NetworkState<HeroPlusWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getHeroPlusPaymentStatus(billId))
        }

        // OceanPay omits isDepositExchanged and body, and its status lookup uses a String bill id
        // rather than an Int.
        suspend fun createOceanPayWap(params: OceanPayWapCreateParams): NetworkState<OceanPayWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createOceanPayWap(
                    packageType = params.packageType,
                    totalFee = params.totalFee,
                    lat = params.lat,
                    lon = params.lon,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        suspend fun getOceanPayPaymentStatus(billId: String): NetworkState<OceanPayWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getOceanPayPaymentStatus(billId))
        }

        // SparkPay sends the fewest fields of the hosted providers: no location, no body and no
        // deposit flag.
        suspend fun createSparkPayWap(params: SparkPayWapCreateParams): NetworkState<SparkPayWapResponseModel> {
            return parseResponse(
                locoApi.getCheckout().createSparkPayWap(
                    packageType = params.packageType,
                    totalFee = params.totalFee,
                    isScanCoupon = params.isScanCoupon,
                    isCouponCode = params.isCouponCode,
                    couponId = params.couponId,
                ),
            )
        }

        suspend fun getSparkPayPaymentStatus(billId: String): NetworkState<SparkPayWapResponseModel> {
            return parseResponse(locoApi.getCheckout().getSparkPayPaymentStatus(billId))
        }

        // Takes only the package type and returns the check result inside ApiResponse. Nothing in
        // this class makes a charge depend on calling this first.
        suspend fun checkBeforeCharge(packageType: String): NetworkState<ApiResponse<SharedCheckBeforeChargeResultModel>> {
            return parseResponse(locoApi.getCheckout().checkBeforeCharge(packageType))
        }

        // Reads consents from the payment service. The Airwallex list below has its own endpoint
        // and model, so the two lists are parsed separately.
        suspend fun getPaymentConsentList(): NetworkState<ApiResponse<PaymentConsentListModel>> {
            return parseResponse(locoApi.getPayment().getPaymentConsentList())
        }

        suspend fun getAirwallexPaymentConsentList(): NetworkState<ApiResponse<AirwallexPaymentConsentListModel>> {
            return parseResponse(locoApi.getPayment().getAirwallexPaymentConsentList())
        }

        // Takes no arguments, so everything the new consent needs must come from the server side
        // of the request.
        suspend fun createAirwallexPaymentConsent(): NetworkState<ApiResponse<PaymentConsentModel>> {
            return parseResponse(locoApi.getPayment().createAirwallexPaymentConsent())
        }

        // This is the only method that reshapes the parsed result. Because the when has no else
        // branch and is used as an expression, Success and Error must cover every NetworkState
        // case for this to compile. For example, a Success with code 200 and a wire payload
        // becomes a Success with code 200 and fromWire(payload) as its data.
        suspend fun createAirwallexPaymentIntent(params: AirwallexPaymentIntentParams): NetworkState<PaymentIntentProjection> {
            return when (val result =
                parseResponse(
                    locoApi.getPayment().createAirwallexPaymentIntent(
                        packageType = params.packageType,
                        totalFee = params.totalFee,
                        isRecurring = params.isRecurring,
                        isScanCoupon = params.isScanCoupon,
                        isCouponCode = params.isCouponCode,
                        couponId = params.couponId,
                    ),
                )) {
                is NetworkState.Success ->
                    NetworkState.Success(
                        code = result.code,
                        data = PaymentIntentProjectionMapper.fromWire(result.data),
                    )
                // The error carries no body of the projected type, so the raw response is reused as is.
                is NetworkState.Error -> NetworkState.Error(result.response)
            }
        }
    }
