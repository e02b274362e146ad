package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutRepository
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.model.VNCheckoutWapUiState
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
 * ViewModel for the WAP checkout screen.
 *
 * Polls `VNCheckoutRepository.getPaymentStatus` every [POLL_INTERVAL_MS] milliseconds until
 * the server reports payment as complete, then sets [VNCheckoutWapUiState.paid].
 *
 * Polling starts explicitly via [startPolling] and stops automatically in [onCleared].
 */
@HiltViewModel
class VNCheckoutWapViewModel @Inject constructor(
    private val repository: VNCheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val args: VNCheckoutWapArgs = VNCheckoutWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(VNCheckoutWapUiState())
    val uiState: StateFlow<VNCheckoutWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * Bill ID used for status polling: prefers [VNCheckoutWapArgs.billId] when > 0,
     * otherwise falls back to [VNCheckoutWapArgs.paymentId].
     */
    private val statusBillId: String =
        if (args.billId > 0) args.billId.toString() else args.paymentId

    /**
     * Starts the polling loop. Safe to call multiple times — subsequent calls are ignored
     * if polling is already active.
     */
    fun startPolling() {
        // A finished job is inactive, so calling again after a completed payment starts a new
        // loop.
        if (pollingJob?.isActive == true) return
        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPolling = true)
            while (isActive) {
                // The delay runs before each request, so the first check comes 5 s after start,
                // and cancelling during the wait ends the loop.
                delay(POLL_INTERVAL_MS)
                val result = repository.getPaymentStatus(statusBillId)
                val status = result.getOrNull()
                // A failed request does not stop the loop; it retries every interval until paid or
                // cancelled.
                if (result.isFailure) {
                    Timber.tag(TAG).w(result.exceptionOrNull(), "status poll failed; will retry")
                }
                if (status?.isPaid == true) {
                    // This builds a new state instead of copying, so all other fields return to
                    // their defaults.
                    _uiState.value = VNCheckoutWapUiState(isPolling = false, paid = true)
                    break
                }
            }
        }
    }

    /**
     * Cancels the polling coroutine.
     */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        /** Polling interval between payment-status checks. */
        const val POLL_INTERVAL_MS = 5_000L
        const val TAG = "VNCheckoutWapViewModel"
    }
}
