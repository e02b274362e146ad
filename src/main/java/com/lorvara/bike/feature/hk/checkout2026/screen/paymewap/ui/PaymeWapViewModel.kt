/*
 * Polls the checkout repository for the payment status of the charge ID from the saved state and
 * exposes the result as a UI state flow. startPolling starts a single coroutine loop, stopPolling
 * cancels it, and onCleared calls stopPolling. The loop waits, queries, and then either ends on a
 * paid status or logs any failure and tries again. Once paid is set, the loop does not restart.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.model.PaymeWapUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Polls PayMe for the payment status of [PaymeWapArgs.chargeId]. The loop runs every
 * [POLL_INTERVAL_MS] until status is paid, then flips [PaymeWapUiState.paid].
 */
@HiltViewModel
class PaymeWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        private const val TAG = "PaymeWapViewModel"
        const val POLL_INTERVAL_MS = 5_000L
    }

    val args: PaymeWapArgs = PaymeWapArgs.fromSavedState(savedStateHandle)

    /**
     * A blank URL marks the state invalid before any call, so the screen can react without calling
     * startPolling.
     */
    private val _uiState = MutableStateFlow(PaymeWapUiState(invalidArgs = !args.isValid))
    val uiState: StateFlow<PaymeWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * Starts (or re-enters) the status-check loop. It no-ops if a loop is already
     * running or the order is already paid.
     */
    fun startPolling() {
        if (!args.isValid) {
            _uiState.value = PaymeWapUiState(invalidArgs = true)
            return
        }
        // This guard keeps repeated calls, such as on each resume, from launching a second loop on
        // the same job field.
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return
        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPolling = true, invalidArgs = false)
            while (isActive) {
                // The delay comes before the query, so the first status check happens 5 seconds
                // after the start, not at once.
                delay(POLL_INTERVAL_MS)
                val result = repository.getPaymePaymentStatus(args.chargeId)
                val status = result.getOrNull()
                // A failed call gives a null status, which counts as not paid, so the loop keeps
                // going.
                if (status?.isPaid == true) {
                    if (!_uiState.value.paid) {
                        // A fresh state replaces the old one, which also resets isPolling and
                        // invalidArgs to false.
                        _uiState.value = PaymeWapUiState(paid = true)
                    }
                    return@launch
                }
                if (result.isFailure) Timber.tag(TAG).w(result.exceptionOrNull(), "payme status poll failed; retry")
            }
        }
    }

    /** Cancels the loop without touching [PaymeWapUiState.paid], so it can be resumed later. */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        // A paid state is left as it is, so stopping after success never changes the terminal
        // result.
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }
}
