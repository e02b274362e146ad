/*
 * Repeatedly asks the checkout repository for the bill's SparkPay payment status and publishes the
 * outcome as a SparkPayWapUiState flow. Arguments come from the SavedStateHandle under the keys
 * SparkPayWapArgs.putInto writes. startPolling and stopPolling can be called repeatedly; invalid
 * arguments, a live job or a paid state stop startPolling from launching a new loop. Paid is
 * terminal, and onCleared cancels any remaining job.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.model.SparkPayWapUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Polls the order payment status until the order turns paid.
 */
@HiltViewModel
class SparkPayWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val args: SparkPayWapArgs = SparkPayWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(SparkPayWapUiState(invalidArgs = !args.isValid))
    val uiState: StateFlow<SparkPayWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /** Starts (or resumes) the order-status polling. */
    fun startPolling() {
        if (!args.isValid) {
            _uiState.value = SparkPayWapUiState(invalidArgs = true)
            return
        }
        // Prevents a second concurrent loop when startPolling is called again.
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return

        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPolling = true, invalidArgs = false)
            while (isActive) {
                // The wait comes before each query, so the first check happens 5 seconds after
                // start.
                delay(POLL_INTERVAL_MS)
                // A null billId is still queried, as an empty string.
                val result = repository.getSparkPayPaymentStatus(args.billId.orEmpty())
                val status = result.getOrNull()
                // A failure is only logged; the loop retries after the next delay.
                if (result.isFailure) {
                    Timber.tag(TAG).w(result.exceptionOrNull(), "sparkpay status poll failed; retry")
                }
                if (status?.isPaid == true) {
                    if (!_uiState.value.paid) {
                        _uiState.value = SparkPayWapUiState(isPolling = false, paid = true, invalidArgs = false)
                    }
                    // Ends the job; later startPolling calls return at the paid check.
                    return@launch
                }
            }
        }
    }

    /** Stops polling. */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        // A paid state already has isPolling false, so it is left untouched.
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        private const val TAG = "SparkPayWapViewModel"
        /** Order status poll cadence. */
        const val POLL_INTERVAL_MS: Long = 5_000L
    }
}
