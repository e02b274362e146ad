/*
 * Polls the repository for FPS payment status on a fixed interval until it reports paid, and
 * publishes progress through uiState. startPolling and stopPolling share pollingJob, and onCleared
 * stops any running loop. Invalid args block polling, and a paid state is never cleared.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.model.FpsWapUiState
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

@HiltViewModel
class FpsWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction, so blank values keep the args invalid for the ViewModel's whole
     * life.
     */
    val args: FpsWapArgs = FpsWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(
        FpsWapUiState(invalidArgs = !args.isValid())
    )
    val uiState: StateFlow<FpsWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * Start polling FPS status every [POLL_INTERVAL_MS]. Idempotent
     * while polling already in flight (re-invoke is a no-op).
     */
    fun startPolling() {
        if (!args.isValid()) {
            _uiState.value = FpsWapUiState(invalidArgs = true)
            return
        }
        // Stops a second loop from running alongside the first.
        if (pollingJob?.isActive == true) return
        // A paid state is final, so polling does not restart.
        if (_uiState.value.paid) return

        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isPolling = true,
                invalidArgs = false,
            )
            while (isActive) {
                // The delay comes first, so the first request goes out 5,000 ms after start.
                delay(POLL_INTERVAL_MS)
                val result = repository.getFpsPaymentStatus(args.pollId)
                val response = result.getOrNull()
                // Failures are only logged, and the loop retries after the next delay.
                result.exceptionOrNull()?.let {
                    Timber.tag(TAG).w(it, "fps status poll failed; retry")
                }
                if (response != null && response.isPaid()) {
                    if (!_uiState.value.paid) {
                        // Replaces the whole state, clearing isPolling and setting paid in one
                        // update.
                        _uiState.value = FpsWapUiState(
                            isPolling = false,
                            paid = true,
                            invalidArgs = false,
                        )
                    }
                    // Ends the coroutine, so pollingJob is no longer active.
                    return@launch
                }
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        // Leaves a paid state untouched; otherwise only isPolling is cleared.
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        const val POLL_INTERVAL_MS = 5_000L
        private const val TAG = "FpsWapViewModel"
    }
}
