package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.AirwallexPaymentResult
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

internal class CheckoutViewModel(
    private val repository: CheckoutRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(CheckoutUiState())
    /**
     * trySend never suspends. When the buffer is full, the event is not delivered.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)
    private var couponId: Int? = null
    private var airwallexPollJob: Job? = null
    private var isScanCoupon: Boolean = false
    private var isCouponCode: Boolean = false

    private fun startAirwallexPostSdkPoll() {
        // Only one poll may run at a time, or two loops could both write the bind state and send
        // duplicate toasts.
        airwallexPollJob?.cancel()
        airwallexPollJob = viewModelScope.launch {
            val deadlineTimeout = 60_000L // 60s
            val pollInterval = 5_000L     // 5s
            var elapsed = 0L
            // Wait one interval before each check until a verified consent shows up or time runs out
            while (elapsed < deadlineTimeout) {
                // The first check happens after 5s and the last at 60s, so there are at most 12
                // lookups.
                delay(pollInterval)
                elapsed += pollInterval
                // A failed lookup counts the same as "not bound yet", so polling continues.
                val result = repository.loadAirwallexLiveConsent().getOrNull()
                val bound2 = result?.firstVerified
                if (bound2 != null) {
                    _uiState.value = _uiState.value.copy(
                        airwallexBindState = CheckoutAirwallexBindState.BOUND,
                        airwallexBoundConsent = bound2,
                        isAirwallexBindPolling = false,
                        isAirwallexBindLoading = false,
                        isAirwallexBindPollTimedOut = false,
                    )
                    _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindSuccessToast)
                    selectAirwallexOrConflict()
                    // Returning here keeps the timeout branch below from overwriting the bound
                    // state.
                    return@launch
                }
            }
            // This is reached only when none of the checks found a verified consent. The state
            // becomes UNKNOWN, not unbound.
            _uiState.value = _uiState.value.copy(
                airwallexBindState = CheckoutAirwallexBindState.UNKNOWN,
                isAirwallexBindPolling = false,
                isAirwallexBindLoading = false,
                isAirwallexBindPollTimedOut = true,
            )
            _navEvents.trySend(
                CheckoutNavEvent.ShowAirwallexBindFailureToast(
                    message = null
                )
            )
        }
    }

    private fun confirmAirwallex(pkg: RechargePackageModel, isRecurring: Boolean) {
        val bound = _uiState.value.airwallexBoundConsent
        // An intent is created only for a verified consent with a non-blank id. Every other case
        // clears the confirm spinner and stops.
        if (bound == null || bound.id.isNullOrBlank() || !bound.isVerified) {
            _uiState.value = _uiState.value.copy(isConfirmLoading = false)
            _navEvents.trySend(CheckoutNavEvent.ShowAirwallexNotBoundToast)
            return
        }
        viewModelScope.launch {
            try {
                when (val result = repository.createAirwallexPaymentIntent(
                    selectedPkg = pkg,
                    isRecurring = isRecurring,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )) {
                    is AirwallexPaymentResult.Success -> {
                        val snapshot = _uiState.value
                        val resultDisplayName = if (isRecurring) {
                            // For a recurring purchase, a blank subscription name falls back to
                            // the package name.
                            snapshot.subscriptionResultDisplayName.ifBlank {
                                snapshot.packageDisplayName
                            }
                        } else {
                            snapshot.packageDisplayName
                        }
                        // The payment spinner stays on while the result screen takes over. It is
                        // only cleared on failure.
                        _uiState.value = snapshot.copy(isConfirmLoading = false, isAirwallexPaymentLoading = true)
                        _navEvents.trySend(
                            CheckoutNavEvent.NavigateToPaymentResult(
                                packageName = resultDisplayName,
                                paymentMethod = "airwallex_card",
                                totalAmount = snapshot.paidAmount,
                                totalAmountFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                            )
                        )
                    }

                    is AirwallexPaymentResult.Failed -> {
                        _uiState.value = _uiState.value.copy(isConfirmLoading = false)
                        _navEvents.trySend(
                            CheckoutNavEvent.ShowAirwallexPaymentFailureToast(
                                message = result.message,
                            )
                        )
                    }
                }
            } catch (cause: CancellationException) {
                // Cancellation must propagate so the coroutine really stops; otherwise the generic
                // catch below would swallow it and show a failure toast.
                throw cause
            } catch (cause: Exception) {
                Timber.w(cause, "HK checkout2026 airwallex create crashed")
                _uiState.value = _uiState.value.copy(isConfirmLoading = false)
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexPaymentFailureToast(
                        message = cause.message,
                    )
                )
            }
        }
    }

    /**
     * A missing order source counts as a scheme subscription source.
     */
    private fun String?.isSchemeSubscriptionSource(): Boolean =
        this == null || this == "scheme"

    companion object
}
