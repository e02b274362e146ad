/*
 * Waits for an Alipay HK WAP payment by polling the repository for the bill's status and exposing
 * the result as a StateFlow. Args are read once from the SavedStateHandle, and invalid args set
 * invalidArgs instead of starting a poll. startPolling runs at most one polling coroutine in
 * viewModelScope, and stopPolling cancels it. onCleared calls stopPolling so the loop ends with
 * the ViewModel. Once paid is true it stays true: startPolling returns early and stopPolling
 * leaves the state unchanged.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.model.AlipayHkWapUiState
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
class AlipayHkWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val args: AlipayHkWapArgs = AlipayHkWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(
        AlipayHkWapUiState(invalidArgs = !args.isValid),
    )
    val uiState: StateFlow<AlipayHkWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * Polls the payment status of [AlipayHkWapArgs.billId] every [POLL_INTERVAL_MS] until it is paid.
     */
    fun startPolling() {
        // The guards run in order: invalid args reset the state, a running job is kept rather than
        // duplicated, and a settled payment needs no more polling.
        if (!args.isValid) {
            _uiState.value = AlipayHkWapUiState(invalidArgs = true)
            return
        }
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return

        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPolling = true, invalidArgs = false)
            while (isActive) {
                // The delay comes before the request, so the first status check happens 5,000 ms
                // after start, not at once.
                delay(POLL_INTERVAL_MS)
                val result = repository.getAlipayHkPaymentStatus(args.billId)
                val settled = result.getOrNull()
                // A failed request is only logged and the loop continues, just as it does for a
                // status that is not yet paid.
                result.onFailure { error ->
                    Timber.tag(TAG).w(error, "alipayhk status poll failed; retry")
                }
                if (settled != null && settled.isPaid()) {
                    if (!_uiState.value.paid) {
                        // A fresh state clears isPolling and invalidArgs together. The break then
                        // ends the coroutine, leaving pollingJob set but inactive until
                        // stopPolling clears it.
                        _uiState.value = AlipayHkWapUiState(isPolling = false, paid = true)
                    }
                    break
                }
            }
        }
    }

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
        private const val TAG = "AlipayHkWapViewModel"
        const val POLL_INTERVAL_MS = 5_000L
    }
}
