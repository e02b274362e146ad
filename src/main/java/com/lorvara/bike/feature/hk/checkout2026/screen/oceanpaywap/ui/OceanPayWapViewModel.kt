/*
 * Polls the payment status for the bill until it is paid and exposes the result as a state flow.
 * The starting state marks invalidArgs from the saved-state args. startPolling launches one loop
 * in viewModelScope that waits an interval, queries the repository, logs failures without
 * stopping, and ends once paid. stopPolling cancels that loop and clears isPolling, and onCleared
 * calls it so no loop outlives the ViewModel.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.model.OceanPayWapUiState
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
 * OceanPay WAP 支付 ViewModel。
 *
 * - 以 `billId` 每 [POLL_INTERVAL_MS] 輪詢付款狀態；已付款 → 成功。
 */
@HiltViewModel
class OceanPayWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Saved state never yields null here; a missing URL becomes an empty string and is caught by
     * isValid below.
     */
    val args: OceanPayWapArgs = OceanPayWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(
        OceanPayWapUiState(invalidArgs = !args.isValid())
    )
    val uiState: StateFlow<OceanPayWapUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    /**
     * 啟動狀態輪詢。
     * 第一次延遲一個間隔再查。
     */
    fun startPolling() {
        if (!args.isValid()) {
            _uiState.value = OceanPayWapUiState(invalidArgs = true)
            return
        }
        // Keeps a second loop from starting while one is running, so repeated calls, for example
        // on each resume, are ignored.
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return   // 已付款，不再輪詢

        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isPolling = true,
                invalidArgs = false
            )
            while (isActive) {
                // The wait comes before the query, so the first check happens 5000 ms after start
                // and each later one 5000 ms after the previous.
                delay(POLL_INTERVAL_MS)
                // A null billId is sent as an empty string, and the shown code does not stop the
                // loop because of it.
                val result = repository.getOceanPayPaymentStatus(args.billId.orEmpty())
                val status = result.getOrNull()
                if (result.isFailure) {
                    Timber.tag(TAG).w(result.exceptionOrNull(), "oceanpay status poll failed; retry")
                    // 失敗不終止輪詢，下次重試
                }
                // A failed result leaves status null, so the loop keeps going and retries after
                // the next interval.
                if (status != null && status.isPaid) {
                    if (!_uiState.value.paid) {
                        // Replaces the whole state, so invalidArgs and any other flags go back
                        // to their defaults.
                        _uiState.value = OceanPayWapUiState(isPolling = false, paid = true)
                    }
                    // The loop ends whenever the status is paid, even if the state was already
                    // marked paid.
                    break   // 已付款即結束輪詢
                }
            }
        }
    }

    /** 停止輪詢。 */
    fun stopPolling() {
        pollingJob?.cancel()
        // Clearing the reference lets a later startPolling launch a fresh loop.
        pollingJob = null
        // A paid state is left as it is, because it already has isPolling false.
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        private const val TAG = "OceanPayWapViewModel"

        /** 輪詢間隔（ms）。 */
        const val POLL_INTERVAL_MS = 5_000L
    }
}
