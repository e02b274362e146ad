/*
 * Turns the VN checkout's backend calls into results the rest of the app can use: WAP (QR-link)
 * payment creation, payment-status lookup, saved-card listing, adding and charging, and Airwallex
 * consent and payment-intent creation. Every method follows the same path: it builds a parameter
 * object if needed and calls the matching method on the remote data source. It then checks the
 * status and data fields of a `NetworkState.Success`, turns a `NetworkState.Error` into a failure
 * carrying the response message, and logs any thrown exception under `TAG` before returning it as
 * a failure. The class holds no mutable state, so calls may come in any order. The `customerId`
 * that `loadSavedCards` returns is what `addCard` uses to choose its step.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

import com.lorvara.bike.core.model.checkout.SharedRechargePackageResultModel
import com.lorvara.bike.core.model.checkout.VNCheckoutPackage
import com.lorvara.bike.core.model.checkout.VNPaymentMethodType
import com.lorvara.bike.core.model.checkout.VNPaymentStatusModel
import com.lorvara.bike.core.model.checkout.VNWapModel
import com.lorvara.bike.core.model.payment.PaymentConsentItemModel
import com.lorvara.bike.core.model.payment.PaymentIntentProjection
import com.lorvara.bike.core.network.data.NetworkState

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Data-layer repository for the VN checkout; maps [VNCheckoutRemoteDataSource] network
 * states to results.
 */
@Singleton
class VNCheckoutRepository @Inject constructor(
    private val remoteDataSource: VNCheckoutRemoteDataSource,
) {

    /**
     * Constants shared by the request builders; the two private values are fixed into every
     * saved-card recharge and every WAP create.
     */
    companion object {
        /**
         * Tag for every Timber error log in this class's catch blocks.
         */
        const val TAG = "VNCheckoutRepository"
        // `pay_src` value sent for the saved-card path.
        private const val PAY_SRC_STRIPE = "3"
        // WAP recharges always use the deposit-exchange recharge flow.
        private const val IS_DEPOSIT_EXCHANGED_RECHARGE = 1
    }

    // ---------------------------------------------------------------- Create WAP

    /**
     * Creates a WAP payment. Fails unless the status is a create-success status and the
     * response carries both a QR link and a status retrieve key.
     */
    suspend fun createWap(
        method: VNPaymentMethodType,
        checkoutPackage: VNCheckoutPackage,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<VNWapModel> {
        // The try covers building the params as well as the network call, so an exception from
        // either ends up in the catch below as a `Result.failure`.
        return try {
            // The coupon "percent" fields are 1/0 flags, not the coupon value.
            val params = VNWapCreateParams(
                sku = checkoutPackage.packageName,
                totalFee = checkoutPackage.paidAmount.toFloat(),
                isDepositExchanged = IS_DEPOSIT_EXCHANGED_RECHARGE,
                packageType = checkoutPackage.packageName,
                lat = lat,
                lon = lon,
                isScanCoupon = if (isScanCoupon) 1 else 0,
                isCouponCode = if (isCouponCode) 1 else 0,
                couponId = if (isScanCoupon || isCouponCode) couponId else null,
            )
            // A `NetworkState.Error` is reported only through `state.response.message()`; its body
            // is not read here.
            when (val state = remoteDataSource.createWap(method, params)) {
                is NetworkState.Success -> {
                    // A transport-level success is not enough: the response's own fields still
                    // decide the result.
                    val response = state.data
                    // Checks run in this order, so the first one to fail decides the message. A
                    // response with a bad status and no link reports the status, not the missing
                    // link.
                    when {
                        // Coupon handling in the params above: `couponId` is sent only when one of
                        // the two flags is set. With both flags false and `couponId = 42`, null is
                        // sent. `sku` and `packageType` both carry the package name.
                        !response.isCreateSuccessStatus() -> Result.failure(
                            Exception("WAP create returned non-success status=\"${response.status}\" (method=$method, msg=${response.msg})"),
                        )
                        // A success status alone is accepted only together with a QR link and a
                        // retrieve key.
                        !response.hasWapLink() -> Result.failure(
                            Exception("WAP create returned no qr_code_link (method=$method, msg=${response.msg})"),
                        )
                        // Without a retrieve key there is nothing to poll the status with.
                        !response.hasRetrieveKey() -> Result.failure(
                            Exception("WAP create returned no status retrieve key (empty bill_id and id) (method=$method, msg=${response.msg})"),
                        )
                        else -> Result.success(response)
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            // The original exception is logged and handed back unchanged, so callers can still
            // inspect its type and message.
            Timber.tag(TAG).e(error, "createWap error (method=$method)")
            Result.failure(error)
        }
    }

    // ---------------------------------------------------------------- Status poll

    /** Fetches the payment status for [billId]. */
    suspend fun getPaymentStatus(billId: String): Result<VNPaymentStatusModel> {
        // Same error mapping as the other methods: a network error becomes a failure with the
        // response message, and a thrown exception is logged and returned.
        return try {
            // Unlike the other calls, the status model is returned as-is, with no status-code
            // check; callers must interpret the payment state themselves.
            when (val state = remoteDataSource.getPaymentStatus(billId)) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            Timber.tag(TAG).e(error, "getPaymentStatus error (billId=$billId)")
            Result.failure(error)
        }
    }

    // ---------------------------------------------------------------- Native SDK card

    /**
     * Lists the rider's saved cards together with the Stripe customer id. Any status other
     * than 1 is a failure.
     */
    suspend fun loadSavedCards(): Result<VNSavedCardsResult> {
        // The catch converts any exception from the data source into a logged failure, so this
        // method returns a `Result` rather than throwing.
        return try {
            when (val state = remoteDataSource.listSavedCards()) {
                is NetworkState.Success -> {
                    // The outer `status` is the only success gate; the card payload is read only
                    // after it passes.
                    val response = state.data
                    // Only `status == 1` counts as success. With status 1 and a null `data`, the
                    // result is still a success with a null `customerId` and an empty card list.
                    if (response.status != 1) {
                        Result.failure(
                            Exception("listcard returned status=${response.status} (msg=${response.msg})"),
                        )
                    } else {
                        // `orEmpty()` keeps `cards` non-null, so callers can iterate without a
                        // null check.
                        Result.success(
                            VNSavedCardsResult(
                                customerId = response.data?.customerId,
                                cards = response.data?.cardList.orEmpty(),
                            ),
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            Timber.tag(TAG).e(error, "loadSavedCards error")
            Result.failure(error)
        }
    }

    /**
     * Adds a card. An absent or empty [customerId] routes to `createcustomer`, otherwise to
     * `appendcard`. Success needs `status == 1` and a successful data leg.
     */
    suspend fun addCard(token: String, customerId: String?): Result<Unit> {
        // A thrown exception is logged and returned as a failure instead of propagating.
        return try {
            // An empty string counts the same as null: `customerId = ""` picks `createcustomer`,
            // and `"cus_1"` picks `appendcard`. The id only chooses the step and is not passed on;
            // the token is sent either way.
            val step = if (customerId.isNullOrEmpty()) "createcustomer" else "appendcard"
            // The chosen step string and the card token are the only values passed to the data
            // source.
            when (val state = remoteDataSource.addCard(step, token)) {
                is NetworkState.Success -> {
                    // The outer response carries `status` and `msg`; the nested `data` leg carries
                    // the add-card outcome.
                    val response = state.data
                    // Both legs must pass. `status == 1` with a null `data` or a failing `data`
                    // leg is still a failure, because `== true` treats null as false.
                    val stateLegOk =
                        response.status == 1 && response.data?.isSuccess == true
                    if (stateLegOk) {
                        // Success carries no payload; callers that need the updated card list must
                        // call `loadSavedCards` again.
                        Result.success(Unit)
                    } else {
                        // The failure message records status, data state and msg to show which leg
                        // failed.
                        Result.failure(
                            Exception("addCard not successful (status=${response.status}, state=${response.data?.state}, msg=${response.msg})"),
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            Timber.tag(TAG).e(error, "addCard error")
            Result.failure(error)
        }
    }

    /**
     * Charges a package against a saved card. The response is a success only when the
     * decoded `data` leg is non-null and reports success.
     */
    suspend fun rechargeWithSavedCard(
        checkoutPackage: VNCheckoutPackage,
        cardId: String,
        lat: Float,
        lon: Float,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<SharedRechargePackageResultModel> {
        // The try also covers building `VNRechargeParams`, so an error there becomes a logged
        // failure.
        return try {
            // The coupon rule matches `createWap`: `couponId` is dropped unless a coupon flag is
            // set. `paySrc` is always the saved-card value, and the amount is sent as a Float.
            val params = VNRechargeParams(
                packageName = checkoutPackage.packageName,
                packageType = checkoutPackage.packageName,
                paySrc = PAY_SRC_STRIPE,
                cardId = cardId,
                isScanCoupon = if (isScanCoupon) 1 else 0,
                isCouponCode = if (isCouponCode) 1 else 0,
                couponId = if (isScanCoupon || isCouponCode) couponId else null,
                totalAmount = checkoutPackage.paidAmount.toFloat(),
                lat = lat,
                lon = lon,
            )
            // The saved card is identified only by `cardId`; no customer id goes into this
            // request.
            when (val state = remoteDataSource.rechargeWithSavedCard(params)) {
                is NetworkState.Success -> {
                    // The recharge outcome sits in the nested `data` leg, not in an outer status
                    // code like the other calls use.
                    val data = state.data.data
                    // A null `data` gives `null == true`, which is false, so a missing payload is
                    // a failure rather than a crash.
                    val isSuccess = data?.isSuccess() == true
                    // Inside this branch `data` is known to be non-null, which lets it be returned
                    // as the success value.
                    if (isSuccess) {
                        // The nested recharge model is returned directly as the success value.
                        Result.success(data)
                    } else {
                        // The failure message includes the recharge id and outer msg to help trace
                        // which charge was refused.
                        Result.failure(
                            Exception("recharge not successful (id=${data?.id}, msg=${state.data.msg})"),
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            // Any exception from building the params or the call is logged and returned as a
            // failure.
            Timber.tag(TAG).e(error, "rechargeWithSavedCard error")
            Result.failure(error)
        }
    }

    // ---------------------------------------------------------------- Airwallex consent

    /**
     * Loads the Airwallex payment consents, keeping only verified ones with a non-blank
     * [PaymentConsentItemModel.id].
     */
    suspend fun loadAirwallexConsents(): Result<List<PaymentConsentItemModel>> {
        // Error mapping matches the other `Result`-returning methods.
        return try {
            // The consent list comes back with an outer status and a doubly nested `data` field.
            when (val state = remoteDataSource.getAirwallexConsentList()) {
                is NetworkState.Success -> {
                    // The outer status is checked before any consent is read.
                    val response = state.data
                    // Only `status == 1` counts as success; any other value is a failure carrying
                    // the status and msg.
                    if (response.status == 1) {
                        // The consent list is nested two levels deep; a null at either level
                        // yields an empty list that is still a success.
                        val items = response.data?.data.orEmpty()
                        // For example, from consents {verified, id "c1"}, {verified, id " "} and
                        // {unverified, id "c2"}, only "c1" is kept. An empty result is still a
                        // success.
                        val usableConsents = items.filter {
                            // `isNotBlank() == true` rejects a null id as well as a blank one.
                            it.isVerified && it.id?.isNotBlank() == true
                        }
                        // Callers get only the filtered list, never the raw response.
                        Result.success(usableConsents)
                    } else {
                        Result.failure(
                            Exception("Airwallex consent list returned status=${response.status} (msg=${response.msg})"),
                        )
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            // The exception is logged before the failure is returned.
            Timber.tag(TAG).e(error, "loadAirwallexConsents error")
            Result.failure(error)
        }
    }

    /**
     * Creates a payment consent, returning the client secret and customer id needed to
     * capture a fresh card. `status == 2` means the rider is blocked by an ongoing ride.
     */
    suspend fun createAirwallexPaymentConsent(): VNAirwallexConsentResult {
        // Returns a sealed result instead of `Result` so callers can tell the riding-blocked case
        // apart from other failures.
        return try {
            // A thrown exception is caught below and mapped to `Failed` rather than propagating.
            when (val state = remoteDataSource.createAirwallexPaymentConsent()) {
                is NetworkState.Success -> {
                    // Only `status` and `data` of the response decide the outcome.
                    val response = state.data
                    // Status 2 maps to `RidingBlocked` before any data is read; every status other
                    // than 1 and 2 becomes `Failed`.
                    when (response.status) {
                        // This case ignores `data`, so a blocked rider never reaches the field
                        // check.
                        2 -> VNAirwallexConsentResult.RidingBlocked
                        // Status 1 alone is not enough; the payload must pass the field check
                        // below.
                        1 -> {
                            // The payload may be null even when status is 1.
                            val consent = response.data
                            // `Success` is built only after `hasRequiredCardBindingFields()`
                            // passes; the `?: ""` fallbacks just satisfy the non-null parameter
                            // types.
                            if (consent != null && consent.hasRequiredCardBindingFields()) {
                                // On success only the client secret and customer id are passed on,
                                // both as non-null strings.
                                VNAirwallexConsentResult.Success(
                                    clientSecret = consent.clientSecret ?: "",
                                    customerId = consent.customerId ?: "",
                                )
                            } else {
                                // A status of 1 with a null payload or failing fields is reported
                                // as `Failed`, not as success.
                                VNAirwallexConsentResult.Failed(
                                    "Airwallex consent create missing client_secret/customer_id (msg=${response.msg})",
                                )
                            }
                        }
                        else -> VNAirwallexConsentResult.Failed(
                            "Airwallex consent create returned status=${response.status} (msg=${response.msg})",
                        )
                    }
                }
                is NetworkState.Error -> VNAirwallexConsentResult.Failed(state.response.message())
            }
        } catch (error: Exception) {
            // The exception is logged here because the returned `Failed` keeps only its message.
            Timber.tag(TAG).e(error, "createAirwallexPaymentConsent error")
            // `error.message` can be null, and it is passed on as is.
            VNAirwallexConsentResult.Failed(error.message)
        }
    }

    // ---------------------------------------------------------------- Airwallex intent

    /**
     * Creates an Airwallex payment intent. Success needs `status == 1` and a `bill_id > 0`.
     */
    suspend fun createAirwallexPaymentIntent(
        checkoutPackage: VNCheckoutPackage,
        paymentConsentId: String,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
    ): Result<PaymentIntentProjection> {
        // The try also covers the currency formatting in `formatTotalFee`.
        return try {
            // Unlike the other paid calls, no location is sent and the amount goes as a
            // two-decimal string: 12.5 becomes "12.50". Payments are always marked non-recurring
            // here.
            val params = VNAirwallexPaymentIntentParams(
                packageType = checkoutPackage.packageName,
                totalFee = formatTotalFee(checkoutPackage.paidAmount),
                isRecurring = 0,
                isScanCoupon = if (isScanCoupon) 1 else 0,
                isCouponCode = if (isCouponCode) 1 else 0,
                couponId = if (isScanCoupon || isCouponCode) couponId else null,
                paymentConsentId = paymentConsentId,
            )
            // The consent id chosen by the caller is forwarded inside the params.
            when (val state = remoteDataSource.createAirwallexPaymentIntent(params)) {
                is NetworkState.Success -> {
                    // Both `status` and `billId` must pass before the response counts as a
                    // success.
                    val response = state.data
                    // Any status other than 1 fails before the bill id is examined.
                    if (response.status != 1) {
                        Result.failure(
                            Exception("Airwallex payment intent returned status=${response.status} (msg=${response.msg})"),
                        )
                    } else {
                        // A null bill id or one of zero or below fails: `billId = 0` and `billId =
                        // null` are failures, while 57 succeeds.
                        val hasBill = response.billId?.let { it > 0 } == true
                        if (hasBill) {
                            // The whole response is returned, so callers receive the bill id
                            // together with the other intent fields.
                            Result.success(response)
                        } else {
                            // The failure message includes the actual `billId` value to show why
                            // the intent was rejected.
                            Result.failure(
                                Exception("Airwallex payment intent missing bill id (billId=${response.billId}, msg=${response.msg})"),
                            )
                        }
                    }
                }
                is NetworkState.Error -> Result.failure(
                    Exception(state.response.message()),
                )
            }
        } catch (error: Exception) {
            // A thrown exception is logged with `TAG` and returned unchanged as a failure.
            Timber.tag(TAG).e(error, "createAirwallexPaymentIntent error")
            Result.failure(error)
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Formats with two decimals; Locale.US so the decimal separator stays `.`. */
    private fun formatTotalFee(amount: Double): String = String.format(Locale.US, "%.2f", amount)
}
