package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.googlepay.GooglePayWalletPriceFormatter
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val locationClient: CheckoutLocationClient,

) : ViewModel() {

    // ---- State ----

    private val _uiState = MutableStateFlow(CheckoutUiState())

    /**
     * Buffered, so events sent with trySend while nothing is collecting are kept up to the buffer
     * size.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)

    // ---- Cached args / context ----

    private var isCouponCode = false
    private var isScanCoupon = false
    private var couponId: Int? = null
    private var checkoutPackage: RechargePackageModel? = null

    // ---- Stripe card payment ----

    private fun confirmStripe(
        pkg: RechargePackageModel,
        cardId: String,
        isSubscription: Boolean,
    ) {
        // The card path has no phase guard. Setting this loading flag is the only state change
        // before the request.
        _uiState.value = _uiState.value.copy(isPaymentLoading = true, errorMessage = null)

        viewModelScope.launch {
            try {
                val location = locationClient.getOneTimeLocation()
                // With no location fix, 0f is sent for both coordinates and the payment still goes
                // ahead.
                val lat = location?.latitude?.toFloat() ?: 0f
                val lng = location?.longitude?.toFloat() ?: 0f

                val result = if (isSubscription) {
                    repository.createStripeSchemeSubscription(pkg, cardId, lat, lng)
                } else {
                    repository.rechargeWithSavedCard(
                        pkg = pkg,
                        stripeId = cardId,
                        lat = lat,
                        lng = lng,
                        isScanCoupon = isScanCoupon,
                        isCouponCode = isCouponCode,
                        couponId = couponId,
                    )
                }

                if (result.isSuccess) {
                    // For a subscription, the name from UI state wins. If it is blank, the package
                    // displayName is used, then packageName, then "".
                    val callbackName = if (isSubscription) {
                        _uiState.value.subscriptionResultDisplayName
                            .ifBlank { pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName.orEmpty() }
                    } else {
                        pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName.orEmpty()
                    }
                    // A null paidAmount is reported as 0.0 on the result screen.
                    val callbackPrice = pkg.paidAmount ?: 0.0
                    // Mark paymentSuccessReported = true on success.
                    _uiState.value = _uiState.value.copy(
                        isPaymentLoading = false,
                        paymentSuccessReported = true,
                    )
                    _navEvents.trySend(
                        CheckoutNavEvent.NavigateToPaymentResult(
                            displayName = callbackName,
                            paymentMethod = "stripe_card",
                            price = callbackPrice,
                            priceFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                        ),
                    )
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "Stripe payment failed"
                    Timber.w("HK checkout2026 stripe payment failed: %s", errorMsg)
                    _uiState.value = _uiState.value.copy(
                        isPaymentLoading = false,
                        errorMessage = errorMsg,
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // shown as a payment error. On the JVM, coroutines use this same type for
                // cancellation.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 stripe payment crashed")
                _uiState.value = _uiState.value.copy(
                    isPaymentLoading = false,
                    errorMessage = e.message ?: "Stripe payment failed",
                )
            }
        }
    }

    // ---- Google Pay one-time Stripe token ----

    private var googlePayPhase: GooglePayFlowPhase = GooglePayFlowPhase.IDLE

    private fun confirmGooglePay(pkg: RechargePackageModel) {
        // Only IDLE, or any phase not listed here, may start a new sheet. A confirm while a sheet
        // is open, a token is being charged or a payment has completed is logged and ignored.
        when (googlePayPhase) {
            GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT,
            GooglePayFlowPhase.PROCESSING_TOKEN,
            GooglePayFlowPhase.COMPLETED,
            -> {
                Timber.w("HK checkout2026 google pay confirm ignored phase=%s", googlePayPhase)
                return
            }

            else -> Unit
        }
        // If the amount cannot be formatted as a Wallet totalPrice, the flow fails before the
        // phase changes.
        val totalPrice = GooglePayWalletPriceFormatter.formatOrNull(pkg.paidAmount)
            ?: run {
                Timber.w("HK checkout2026 google pay invalid amount for Wallet totalPrice")
                emitGooglePayFailure()
                return
            }
        // The phase is set before the event is sent, because every sheet callback below is
        // accepted only in WAITING_FOR_SHEET_RESULT.
        googlePayPhase = GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT
        // trySend fails when the buffered channel cannot take the event. The sheet then never
        // opens, so the flow is failed at once.
        if (!_navEvents.trySend(
                CheckoutNavEvent.LaunchGooglePaySheet(
                    totalPriceStr = totalPrice,
                    currencyCode = "HKD",
                ),
            ).isSuccess
        ) {
            Timber.w("HK checkout2026 google pay launch event dropped")
            emitGooglePayFailure()
        }
    }

    fun onGooglePayCancelled() {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay cancel ignored phase=%s", googlePayPhase)
            return
        }
        // Back to IDLE, so a later confirm can launch the sheet again.
        googlePayPhase = GooglePayFlowPhase.IDLE
        _uiState.value = _uiState.value.copy(isPaymentLoading = false, errorMessage = null)
    }

    fun onGooglePaySdkFailed() {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay sdk-fail ignored phase=%s", googlePayPhase)
            return
        }
        emitGooglePayFailure()
    }

    fun onGooglePayTokenReceived(stripeTokenId: String, cardDescription: String? = null) {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay token ignored phase=%s", googlePayPhase)
            return
        }
        // The phase moves to PROCESSING_TOKEN before the checks below. A repeated token callback
        // is therefore ignored, even when those checks end the flow early.
        googlePayPhase = GooglePayFlowPhase.PROCESSING_TOKEN
        val pkg = checkoutPackage ?: run {
            emitGooglePayFailure()
            return
        }
        if (stripeTokenId.isBlank()) {
            emitGooglePayFailure()
            return
        }
        // A blank card description is passed on as null.
        val safeCardDesc = cardDescription?.takeIf { it.isNotBlank() }
        viewModelScope.launch {
            try {
                val result = repository.rechargeWithGooglePayToken(
                    pkg = pkg,
                    stripeTokenId = stripeTokenId,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )
                if (result.isSuccess) {
                    // The phase is checked again after the suspending call. If it has moved off
                    // PROCESSING_TOKEN in the meantime, the success is dropped with no state
                    // change and no navigation.
                    if (googlePayPhase != GooglePayFlowPhase.PROCESSING_TOKEN) {
                        return@launch
                    }
                    googlePayPhase = GooglePayFlowPhase.COMPLETED
                    val callbackName = pkg.displayName?.takeIf { it.isNotBlank() }
                        ?: pkg.packageName.orEmpty()
                    val callbackPrice = pkg.paidAmount ?: 0.0
                    _uiState.value = _uiState.value.copy(
                        isPaymentLoading = false,
                        paymentSuccessReported = true,
                    )
                    _navEvents.trySend(
                        CheckoutNavEvent.NavigateToPaymentResult(
                            displayName = callbackName,
                            paymentMethod = "google_pay",
                            price = callbackPrice,
                            priceFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                            googlePayMaskedCardLabel = safeCardDesc,
                        ),
                    )
                } else {
                    Timber.w(
                        "HK checkout2026 google pay recharge failed: %s",
                        result.exceptionOrNull()?.message ?: "Google Pay recharge failed",
                    )
                    emitGooglePayFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 google pay recharge crashed")
                emitGooglePayFailure()
            }
        }
    }

}

/** Phases of the Google Pay flow. */
private enum class GooglePayFlowPhase {
    IDLE,
    WAITING_FOR_SHEET_RESULT,
    PROCESSING_TOKEN,
    COMPLETED,
}
