package com.lorvara.bike.feature.hk.checkout2026.data

import com.lorvara.bike.core.model.checkout.AlipayCnWapResponseModel
import com.lorvara.bike.core.model.checkout.AlipayHkWapResponseModel
import com.lorvara.bike.core.model.checkout.FpsWapResponseModel
import com.lorvara.bike.core.model.checkout.HeroPlusWapResponseModel
import com.lorvara.bike.core.model.checkout.OceanPayWapResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapCreateResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapStatusResponseModel
import com.lorvara.bike.core.model.checkout.SharedRechargePackageResultModel
import com.lorvara.bike.core.model.checkout.SharedSchemeSubscriptionResultModel
import com.lorvara.bike.core.model.checkout.SparkPayWapResponseModel
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.StringUtils

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Repository for the HK checkout screen.
 *
 *  - Load saved cards via the listcard path.
 *  - Charge a saved card, a Google Pay token or one of the WAP payment methods and poll their status.
 *  - Load the Airwallex saved-consent list and create Airwallex consents and payment intents.
 *
 * No pricing/discount math lives here.
 */
@Singleton
class CheckoutRepository @Inject constructor(
    private val remoteDataSource: CheckoutRemoteDataSource
){
    /**
     * Load the user's saved cards for the card picker.
     *
     * Success when the outer `status = 1`; `data.cardList` resolves to a (possibly empty) list of
     * cards with a non-blank id. An empty list is preserved on the result so the caller can render
     * an empty state. `customerId` flows through unchanged.
     */
    suspend fun loadSavedCards(): Result<CheckoutSavedCardsResult> {
        // A null `data` with status 1 still succeeds, with a null customerId and an empty card
        // list.
        return try {
            when (val state = remoteDataSource.listSavedCards()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    if (envelope.status == 1) {
                        val stripeData = envelope.data
                        // Cards with a blank id are dropped, so every returned card can be charged
                        // by id. The list may end up empty even when the backend returned entries.
                        val cards = stripeData?.cardList.orEmpty().filter { it.id.isNotBlank() }
                        Result.success(
                            CheckoutSavedCardsResult(
                                customerId = stripeData?.customerId,
                                cards = cards,
                            )
                        )
                    } else {
                        // The failure message keeps the outer status and msg for the logs.
                        Result.failure(Exception("listcard returned status=${envelope.status} (msg=${envelope.msg})"))
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "loadSavedCards error")
            Result.failure(e)
        }
    }

    /**
     * Charge the package amount on the selected saved card.
     *
     * `payment_method` is hardcoded `"3"`. The package `paid_amount` is required (> 0).
     * No coupon math, no pricing fallback.
     *
     * Coupon state is forwarded directly: `is_scan_coupon` is `1` when [isScanCoupon] is set,
     * otherwise `0`; `is_coupon_code` likewise follows [isCouponCode]. [couponId] is sent as
     * `db_coupon_id` only when one of the two flags is set, otherwise `null`.
     */
    suspend fun rechargeWithSavedCard(
        checkoutPackage: RechargePackageModel,
        cardId: String,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<SharedRechargePackageResultModel> {
        // The same package name goes out as both `packageType` and `packageName`.
        val native = checkoutPackage.packageName
        // The checks run in this order and the first failure wins: package name, paid amount
        // present, paid amount > 0, card id. No request is made when any check fails.
        if (native.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        // Zero and negative amounts are rejected locally. A missing amount gets its own message
        // above, so the two cases stay distinguishable in logs.
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        if (cardId.isBlank()) {
            return Result.failure(Exception("card id blank"))
        }
        // The coupon id is sent only in the two coupon-bearing branches.
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // `paymentMethod` "3" marks a saved-card charge. The flags go out as 1/0 integers, and the
        // amount is narrowed with `toFloat()`, so a value with no exact Float form is sent as the
        // nearest Float.
        val params = CheckoutRechargeParams(
            packageType = native,
            packageName = native,
            paySrc = "3",
            cardId = cardId,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
            totalAmount = paidAmountValue.toFloat(),
            lat = lat,
            lon = lon,
        )
        // Every exception from the remote call becomes `Result.failure` after being logged, so
        // callers only see a Result and never a thrown `Exception`.
        return try {
            when (val state = remoteDataSource.rechargeWithSavedCard(params)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val payload = envelope.data
                    // A null `data` and `isSuccess == false` both count as failure even when the
                    // outer call succeeded. The message carries the payload id, if any, and the
                    // envelope msg.
                    if (payload != null && payload.isSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception("recharge not successful (id=${payload?.id}, msg=${envelope.msg})")
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "rechargeWithSavedCard error")
            Result.failure(e)
        }
    }

    /**
     * Create a Stripe scheme subscription using a selected saved card.
     *
     * The selected [checkoutPackage] must expose the scheme `priceId` from the package list.
     * The package `paidAmount` is not used here.
     */
    suspend fun createStripeSchemeSubscription(
        checkoutPackage: RechargePackageModel,
        cardId: String,
        lat: Float,
        lon: Float,
    ): Result<SharedSchemeSubscriptionResultModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        // Only a null price id is rejected here; a blank one is forwarded. Unlike the recharge
        // flows, no paid amount or coupon fields are sent.
        val priceId = checkoutPackage.priceId
            ?: return Result.failure(Exception("price id missing"))
        if (cardId.isBlank()) {
            return Result.failure(Exception("card id blank"))
        }
        // The package name is sent as `probePackage`, with saved-card payment method "3".
        val params = CheckoutStripeSubscriptionParams(
            packageName = packageName,
            paySrc = "3",
            priceId = priceId,
            cardId = cardId,
            lat = lat,
            lon = lon,
        )
        return try {
            when (val state = remoteDataSource.createStripeSchemeSubscription(params)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val payload = envelope.data
                    if (payload != null && payload.isSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception("scheme subscription not successful (id=${payload?.id}, msg=${envelope.msg})")
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createStripeSchemeSubscription error")
            Result.failure(e)
        }
    }

    /**
     * Charge the selected recharge package with a Google Pay token (payment method `"5"`).
     *
     *  - The package `paidAmount` is required and > 0.
     *  - Coupon state mirrors the saved-card recharge flow.
     *  - No lat/lon params are sent.
     */
    suspend fun rechargeWithGooglePayToken(
        checkoutPackage: RechargePackageModel,
        stripeTokenId: String,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<SharedRechargePackageResultModel> {
        val native = checkoutPackage.packageName
        if (native.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        // A blank token is rejected before any request is made.
        if (stripeTokenId.isBlank()) {
            return Result.failure(Exception("google pay token blank"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // `paymentMethod` "5" marks a Google Pay token charge. No lat/lon is sent, unlike the
        // saved-card flow.
        val params = CheckoutGooglePayRechargeParams(
            packageName = native,
            paySrc = "5",
            token = stripeTokenId,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
            totalAmount = paidAmountValue.toFloat(),
        )
        return try {
            when (val state = remoteDataSource.rechargeWithGooglePayToken(params)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val payload = envelope.data
                    if (payload != null && payload.isSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception("google pay recharge not successful (id=${payload?.id}, msg=${envelope.msg})")
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "rechargeWithGooglePayToken error")
            Result.failure(e)
        }
    }

    /**
     * Create an AlipayHK WAP payment session and return the QR payload that the UI can render.
     *
     *  - no pricing / discount / coupon math here,
     *  - package amount and package name are forwarded unchanged,
     *  - coupon state mirrors the saved-card / Google Pay recharge flow,
     *  - success only means the backend created a usable QR payload.
     */
    suspend fun createAlipayHkWap(
        checkoutPackage: RechargePackageModel,
        orderDescription: String,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<AlipayHkWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        if (orderDescription.isBlank()) {
            return Result.failure(Exception("order description blank"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        val params = AlipayHkWapCreateParams(
            body = orderDescription,
            packageType = packageName,
            totalFee = paidAmountValue.toFloat(),
            isDepositExchanged = 1,
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createAlipayHkWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // Success depends only on `isCreateSuccess`. The failure message records the
                    // status, whether the QR link was blank, the bill id and the msg, so an
                    // empty-link case can be told apart from a rejected status.
                    if (payload.isCreateSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "alipayhk create not usable " +
                                    "(status=${payload.status}, linkBlank=${payload.qrCodeLink.isNullOrBlank()}, " +
                                    "billId=${payload.billId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createAlipayHkWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current AlipayHK payment status by backend bill id.
     */
    suspend fun getAlipayHkPaymentStatus(
        billId: Int,
    ): Result<AlipayHkWapResponseModel> {
        // Zero and negative bill ids are rejected locally without a request. The AlipayCN status
        // call instead sends 0 for a missing id.
        if (billId <= 0) {
            return Result.failure(Exception("bill id invalid"))
        }
        return try {
            when (val state = remoteDataSource.getAlipayHkPaymentStatus(billId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getAlipayHkPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create an Alipay CN order session.
     *
     *  - no pricing / discount / coupon math here,
     *  - package amount and package name are forwarded unchanged,
     *  - `"alipay"` and `"23"` are fixed protocol values,
     *  - success only means the backend created a launchable order session.
     */
    suspend fun createAlipayCnWap(
        checkoutPackage: RechargePackageModel,
        orderBody: String,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<AlipayCnWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        if (orderBody.isBlank()) {
            return Result.failure(Exception("order body blank"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // `payType` "alipay" and `serverType` "23" are fixed protocol values sent with every
        // AlipayCN order.
        val params = AlipayCnWapCreateParams(
            body = orderBody,
            packageType = packageName,
            totalFee = paidAmountValue.toFloat(),
            isDepositExchanged = 1,
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
            paymentMethod = "alipay",
            paySrc = "23",
        )
        return try {
            when (val state = remoteDataSource.createAlipayCnWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // Success here means the order can be launched (`isCreateLaunchable`), not
                    // that payment happened. Payment state comes from getAlipayCnPaymentStatus.
                    if (payload.isCreateLaunchable()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "alipaycn create not launchable " +
                                    "(status=${payload.status}, qrBlank=${payload.qrCodeLink.isNullOrBlank()}, " +
                                    "billId=${payload.billId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createAlipayCnWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current AlipayCN payment status by backend bill id; a missing id is sent as `0`.
     */
    suspend fun getAlipayCnPaymentStatus(
        billId: Int?,
    ): Result<AlipayCnWapResponseModel> {
        // A null bill id is not rejected: it is sent to the backend as 0, and the backend's answer
        // decides the outcome.
        val safeBillId = billId ?: 0
        return try {
            when (val state = remoteDataSource.getAlipayCnPaymentStatus(safeBillId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getAlipayCnPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create an FPS WAP payment session and return the QR payload rendered locally.
     *
     *  - no pricing / discount / coupon math here,
     *  - package amount and package name are forwarded unchanged,
     *  - coupon state mirrors the saved-card / Google Pay / AlipayHK recharge flow,
     *  - success only means the backend created a usable QR payload.
     */
    suspend fun createFpsWap(
        checkoutPackage: RechargePackageModel,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<FpsWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // FPS takes no separate order description: the package name is sent as `orderdescription`
        // too.
        val params = FpsWapCreateParams(
            packageType = packageName,
            totalFee = paidAmountValue.toFloat(),
            isDepositExchanged = 1,
            body = packageName,
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createFpsWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // The failure message reports the payload `id`, not a bill id; that id is the
                    // value the FPS status poll uses.
                    if (payload.isCreateSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "fps create not usable " +
                                    "(status=${payload.status}, linkBlank=${payload.qrCodeLink.isNullOrBlank()}, " +
                                    "id=${payload.id}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createFpsWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current FPS payment status by poll id.
     */
    suspend fun getFpsPaymentStatus(
        pollId: String,
    ): Result<FpsWapResponseModel> {
        // A blank poll id is rejected locally, without a request.
        if (pollId.isBlank()) {
            return Result.failure(Exception("poll id invalid"))
        }
        return try {
            when (val state = remoteDataSource.getFpsPaymentStatus(pollId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getFpsPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create a PayMe WAP charge and return the QR payload + `chargeId` for local QR rendering.
     *
     *  - no pricing / discount / coupon math here,
     *  - package amount and package name are forwarded unchanged,
     *  - success only means the backend created a usable QR payload.
     */
    suspend fun createPaymeWap(
        checkoutPackage: RechargePackageModel,
        orderDescription: String,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<PaymeWapCreateResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        if (orderDescription.isBlank()) {
            return Result.failure(Exception("order description blank"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // PayMe receives the package name in three fields and the paid amount, narrowed to Float,
        // in both `paidAmount` and `wapcurrencyamount`.
        val params = PaymeWapCreateParams(
            packageType = packageName,
            name = packageName,
            sku = packageName,
            orderDescription = orderDescription,
            isDepositExchanged = 1,
            totalAmount = paidAmountValue.toFloat(),
            uniquePrice = paidAmountValue.toFloat(),
            quantity = 1,
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createPaymeWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // The failure message reports `chargeId`, the id later passed to
                    // getPaymePaymentStatus.
                    if (payload.isCreateSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "payme create not usable " +
                                    "(status=${payload.status}, linkBlank=${payload.qrCodeLink.isNullOrBlank()}, " +
                                    "chargeId=${payload.chargeId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createPaymeWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current PayMe payment status by backend charge id.
     */
    suspend fun getPaymePaymentStatus(
        chargeId: Int,
    ): Result<PaymeWapStatusResponseModel> {
        return try {
            // No local check on the charge id: any Int, including 0 or negative, is sent as is.
            when (val state = remoteDataSource.getPaymePaymentStatus(chargeId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getPaymePaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create a Hero Plus WAP bill and return the redirect URL plus backend bill id.
     *
     *  - no pricing / discount / coupon math here,
     *  - amount and package are forwarded unchanged from the selected package,
     *  - success only means the backend created a usable redirect session.
     */
    suspend fun createHeroPlusWap(
        checkoutPackage: RechargePackageModel,
        isSubscribed: Boolean,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<HeroPlusWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // The subscribed flag is sent as 1/0 alongside the coupon flags.
        val params = HeroPlusWapCreateParams(
            totalFee = paidAmountValue.toFloat(),
            isDepositExchanged = 1,
            packageType = packageName,
            isRecurring = if (isSubscribed) 1 else 0,
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createHeroPlusWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // Success means the payload is usable for redirect (`isCreateSuccess`). The
                    // failure message notes whether `redirectUrl` was blank.
                    if (payload.isCreateSuccess()) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "heroplus create not usable " +
                                    "(status=${payload.status}, redirectBlank=${payload.redirectUrl.isNullOrBlank()}, " +
                                    "billId=${payload.billId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createHeroPlusWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current Hero Plus payment status by backend bill id.
     */
    suspend fun getHeroPlusPaymentStatus(
        billId: Int,
    ): Result<HeroPlusWapResponseModel> {
        return try {
            // No local check on the bill id: any Int, including 0 or negative, is sent as is.
            when (val state = remoteDataSource.getHeroPlusPaymentStatus(billId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getHeroPlusPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create an OceanPay WAP payment session and return the backend payment URL plus bill id.
     *
     *  - no pricing / discount / coupon math here,
     *  - the package `paidAmount` is forwarded unchanged,
     *  - success only means the backend created a usable payment session.
     */
    suspend fun createOceanPayWap(
        checkoutPackage: RechargePackageModel,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<OceanPayWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // OceanPay takes no payment method field; only package, amount, position and coupon state
        // are sent.
        val params = OceanPayWapCreateParams(
            packageType = packageName,
            totalFee = paidAmountValue.toFloat(),
            lat = lat,
            lon = lon,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createOceanPayWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    if (payload.isCreateSuccess) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "oceanpay create not usable " +
                                    "(status=${payload.status}, urlBlank=${payload.paymentUrl.isNullOrBlank()}, " +
                                    "billId=${payload.billId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createOceanPayWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current OceanPay payment status by backend bill id.
     */
    suspend fun getOceanPayPaymentStatus(
        billId: String,
    ): Result<OceanPayWapResponseModel> {
        return try {
            // The bill id is forwarded as given; a blank string is not rejected here.
            when (val state = remoteDataSource.getOceanPayPaymentStatus(billId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getOceanPayPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Create a SparkPay checkout session and return the cashier URL plus backend bill id.
     *
     *  - no pricing / discount / coupon math here,
     *  - amount and package are forwarded unchanged from the selected package,
     *  - lat / lon are not sent.
     */
    suspend fun createSparkPayWap(
        checkoutPackage: RechargePackageModel,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<SparkPayWapResponseModel> {
        val packageName = checkoutPackage.packageName
        if (packageName.isNullOrBlank()) {
            return Result.failure(Exception("package name blank"))
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return Result.failure(Exception("paid amount missing"))
        if (paidAmountValue <= 0.0) {
            return Result.failure(Exception("paid amount must be > 0"))
        }
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        // SparkPay sends neither lat/lon nor a payment method, only package, amount and coupon
        // state.
        val params = SparkPayWapCreateParams(
            packageType = packageName,
            totalFee = paidAmountValue.toFloat(),
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createSparkPayWap(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    if (payload.isCreateSuccess) {
                        Result.success(payload)
                    } else {
                        Result.failure(
                            Exception(
                                "sparkpay create not usable " +
                                    "(status=${payload.status}, cashierBlank=${payload.cashierUrl.isNullOrBlank()}, " +
                                    "billId=${payload.billId}, msg=${payload.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createSparkPayWap error")
            Result.failure(e)
        }
    }

    /**
     * Resolve the current SparkPay payment status by backend bill id.
     */
    suspend fun getSparkPayPaymentStatus(
        billId: String,
    ): Result<SparkPayWapResponseModel> {
        return try {
            // The bill id is forwarded as given; a blank string is not rejected here.
            when (val state = remoteDataSource.getSparkPayPaymentStatus(billId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getSparkPayPaymentStatus error")
            Result.failure(e)
        }
    }

    /**
     * Ask the checkbeforecharge endpoint whether the user may proceed with this package.
     *
     *  - outer `status == 1` → payment for the current package is allowed.
     *  - a duplicate charge is signalled EITHER by `data.code == 3985` OR by
     *    `msg == "have charge before"` → [CheckBeforeChargeResult.DuplicateCharge].
     *  - any other response → [CheckBeforeChargeResult.Invalid].
     *  - transport errors and exceptions → [CheckBeforeChargeResult.NetworkError].
     */
    suspend fun checkBeforeCharge(packageType: String): CheckBeforeChargeResult {
        return try {
            when (val state = remoteDataSource.checkBeforeCharge(packageType)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    // Status 1 is checked before the duplicate signals, so a response with status
                    // 1 is Allowed even if it also carries code 3985 or the duplicate message.
                    if (envelope.status == 1) {
                        CheckBeforeChargeResult.Allowed
                    } else {
                        val code = envelope.data?.code
                        // Either signal alone is enough: a response whose `data.code` is 3985
                        // counts as a duplicate even when `msg` differs, and the exact,
                        // case-sensitive text "have charge before" counts even when `data` is
                        // null.
                        if (code == DUPLICATE_CHARGE_CODE || envelope.msg == DUPLICATE_CHARGE_MSG) {
                            CheckBeforeChargeResult.DuplicateCharge
                        } else {
                            CheckBeforeChargeResult.Invalid
                        }
                    }
                }
                is NetworkState.Error -> {
                    Timber.tag(TAG).w("checkBeforeCharge transport error: %s", state.response.message())
                    CheckBeforeChargeResult.NetworkError
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "checkBeforeCharge exception")
            CheckBeforeChargeResult.NetworkError
        }
    }

    /**
     * Load the Airwallex saved-consent list.
     *
     * Returns:
     * - success with `firstVerifiedConsent = null` when `status==1` and `data==null`.
     * - success with the list's first verified consent when `status==1` and data is present.
     * - failure for `status!=1` or a transport error.
     */
    suspend fun loadAirwallexLiveConsent(): Result<AirwallexLiveConsentSnapshot> {
        return try {
            when (val state = remoteDataSource.getAirwallexPaymentConsentList()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    // Status 1 with null `data` is still success, with `firstVerifiedConsent =
                    // null`. Callers must treat null as "no verified consent", not as an error.
                    if (envelope.status == 1) {
                        Result.success(
                            AirwallexLiveConsentSnapshot(
                                firstVerified = envelope.data?.firstVerifiedConsent(),
                            )
                        )
                    } else {
                        Result.failure(Exception("airwallex live list status=${envelope.status} msg=${envelope.msg}"))
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "loadAirwallexLiveConsent error")
            Result.failure(e)
        }
    }

    /**
     * Load the unified payment consent list and return its Airwallex node.
     *
     * Fails unless `status == 1` and both the data and its Airwallex node are present.
     */
    suspend fun loadUnifiedPaymentConsentList(): Result<AirwallexUnifiedConsentSnapshot> {
        return try {
            when (val state = remoteDataSource.getPaymentConsentList()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val payload = envelope.data
                    val airwallex = payload?.airwallex
                    // All three are required: status 1 alone with a null `data` or a missing
                    // Airwallex node is a failure, and the message reports which part was null.
                    if (envelope.status == 1 && payload != null && airwallex != null) {
                        Result.success(
                            AirwallexUnifiedConsentSnapshot(
                                airwallexEntry = airwallex,
                            )
                        )
                    } else {
                        Result.failure(
                            Exception(
                                "payment consent list missing required airwallex node " +
                                    "(status=${envelope.status}, dataNull=${payload == null}, airwallexNull=${airwallex == null}, msg=${envelope.msg})"
                            )
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "loadUnifiedPaymentConsentList error")
            Result.failure(e)
        }
    }

    /**
     * Create an Airwallex payment consent.
     *
     * Returns [AirwallexConsentResult.Success] only when status==1, data is present and it has the
     * required card-binding fields. Returns [AirwallexConsentResult.RidingBlocked] for status==2 and
     * [AirwallexConsentResult.Failed] for any other status, a transport error or an exception.
     * status==1 with null data is not treated as success.
     */
    suspend fun createAirwallexPaymentConsent(): AirwallexConsentResult {
        return try {
            when (val state = remoteDataSource.createAirwallexPaymentConsent()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    // Only the status decides the branch; status 2 maps to RidingBlocked whatever
                    // `data` contains.
                    when (envelope.status) {
                        // Status 1 is only valid when the full Airwallex binding object exists.
                        1 -> {
                            val consent = envelope.data
                            // Status 1 without `data`, or with data lacking the card-binding
                            // fields, is reported as Failed with the envelope msg.
                            if (consent != null && consent.hasRequiredCardBindingFields()) {
                                AirwallexConsentResult.Success(
                                    clientSecret = consent.clientSecret.orEmpty(),
                                    customerId = consent.customerId.orEmpty(),
                                )
                            } else {
                                AirwallexConsentResult.Failed(message = envelope.msg)
                            }
                        }
                        2 -> AirwallexConsentResult.RidingBlocked
                        else -> AirwallexConsentResult.Failed(message = envelope.msg)
                    }
                }
                is NetworkState.Error -> AirwallexConsentResult.Failed(message = state.response.message())
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createAirwallexPaymentConsent error")
            AirwallexConsentResult.Failed(message = e.message)
        }
    }

    /**
     * Create an Airwallex payment intent for the selected package.
     *
     * The package `paidAmount` is forwarded as a price string with 2 decimals. Coupon state is
     * forwarded to stamp the coupon fields.
     */
    suspend fun createAirwallexPaymentIntent(
        checkoutPackage: RechargePackageModel,
        isRecurring: Boolean,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): AirwallexPaymentResult {
        // The package name is sent as `packageType`. Validation failures return Failed directly,
        // without a log line or a request.
        val packageType = checkoutPackage.packageName
        if (packageType.isNullOrBlank()) {
            return AirwallexPaymentResult.Failed(message = "package name blank")
        }
        val paidAmountValue = checkoutPackage.paidAmount
            ?: return AirwallexPaymentResult.Failed(message = "paid amount missing")
        if (paidAmountValue <= 0.0) {
            return AirwallexPaymentResult.Failed(message = "paid amount must be > 0")
        }
        // Unlike the other flows, the amount goes out as a 2-decimal price string rather than a
        // Float.
        val paidAmount: String = StringUtils.getPrice(paidAmountValue, 2)
        val dbCouponId = if (isScanCoupon || isCouponCode) couponId else null
        val params = AirwallexPaymentIntentParams(
            packageType = packageType,
            totalFee = paidAmount,
            isRecurring = if (isRecurring) 1 else 0,
            isScanCoupon = if (isScanCoupon) 1 else 0,
            isCouponCode = if (isCouponCode) 1 else 0,
            couponId = dbCouponId,
        )
        return try {
            when (val state = remoteDataSource.createAirwallexPaymentIntent(params)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    // Only `isPaymentSuccess` decides the outcome; on success the bill id is read
                    // from the payload.
                    if (payload.isPaymentSuccess()) {
                        AirwallexPaymentResult.Success(
                            billId = payload.billId!!,
                            msg = payload.msg,
                        )
                    } else {
                        AirwallexPaymentResult.Failed(
                            message = payload.msg ?: "airwallex intent status=${payload.status} billId=${payload.billId}",
                        )
                    }
                }
                is NetworkState.Error -> AirwallexPaymentResult.Failed(message = state.response.message())
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createAirwallexPaymentIntent error")
            AirwallexPaymentResult.Failed(message = e.message)
        }
    }

    companion object {
        private const val TAG = "CheckoutRepository"
        /**
         * Compared against `data.code` in checkBeforeCharge when the outer status is not 1.
         */
        private const val DUPLICATE_CHARGE_CODE = 3985
        /**
         * Matched with `==` against the envelope `msg`, so any change in spacing or case on the
         * response side stops the match.
         */
        private const val DUPLICATE_CHARGE_MSG = "have charge before"
        private const val IS_DEPOSIT_EXCHANGED_MEMBERSHIP = 1
    }
}
