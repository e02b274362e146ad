package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.model.AlipayCnWapUiState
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
 * Owns the result-polling loop for the AlipayCN WAP pay flow.
 *
 * Polling strategy:
 *   - Wait [POLL_INTERVAL_MS] first,
 *   - Then poll the repository for the bill's payment status every
 *     [POLL_INTERVAL_MS] until it reports PAID, the ViewModel is cleared,
 *     or polling is explicitly canceled via [stopPolling].
 *
 * The PAID callback is one-shot: on the first successful poll that returns `status=PAID`,
 * [uiState].paid flips to true and polling stops.
 */
@HiltViewModel
class AlipayCnWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** Read from saved state. */
    val args: AlipayCnWapArgs = AlipayCnWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(
        AlipayCnWapUiState(invalidArgs = !args.isValid),
    )
    val uiState: StateFlow<AlipayCnWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * Arms the polling loop on an AlipayCN bill route.
     *
     * Re-calls are a no-op while polling is running and after PAID has already been observed.
     */
    fun startPolling() {
        if (!args.isValid) {
            _uiState.value = AlipayCnWapUiState(invalidArgs = true)
            return
        }
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return

        pollingJob = viewModelScope.launch {
            // 字段级 copy：只改 isPolling+invalidArgs=false，绝不重建整态。
            _uiState.value = _uiState.value.copy(
                isPolling = true,
                invalidArgs = false,
            )
            // Initial wait before the first poll.
            if (!isActive) return@launch
            delay(POLL_INTERVAL_MS)

            while (true) {
                val result = repository.getAlipayCnPaymentStatus(args.billId)
                val status = result.getOrNull()
                if (result.isFailure) {
                    // Best-effort: log + retry. Polling is never abandoned on a failure;
                    // keep nudging until paid OR the screen is torn down.
                    Timber.tag(TAG).w(result.exceptionOrNull(), "alipaycn status poll failed; retry")
                }
                if (status != null && status.isPaid) {
                    if (!_uiState.value.paid) {
                        _uiState.value = AlipayCnWapUiState(paid = true)
                    }
                    return@launch
                }
                if (!isActive) return@launch
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /** Cancels polling without clearing the terminal PAID state. */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        private const val TAG = "AlipayCnWapViewModel"

        /** Polling cadence — 5 seconds. */
        const val POLL_INTERVAL_MS: Long = 5_000L
    }
}
