/*
 * Polls the repository for one bill's HeroPlus payment status and publishes the result as a
 * StateFlow of HeroPlusWapUiState. The args are read once from SavedStateHandle, and a blank
 * wapUrl marks the state invalid from the start. startPolling launches a single loop in
 * viewModelScope that waits, queries and repeats until a response reports paid. stopPolling and
 * onCleared cancel that loop. Paid is final: once it is set, startPolling returns early and
 * stopPolling leaves the state alone.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.model.HeroPlusWapUiState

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
 * HeroPlus WAP 页 ViewModel。
 *
 *  职责：
 *   - 解析 [HeroPlusWapArgs]（wapUrl + billId）。
 *   - 每 [POLL_INTERVAL_MS] (5s) 请求一次 `getHeroPlusPaymentStatus`，若 paid 切换
 *     `uiState.paid=true` 并停止轮询。
 *   - [stopPolling] 取消轮询，避免泄漏。
 */
@HiltViewModel
class HeroPlusWapViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** 页面入参（wapUrl + billId）。 */
    val args = HeroPlusWapArgs.fromSavedState(savedStateHandle)

    private val _uiState = MutableStateFlow(
        HeroPlusWapUiState(
            // wapUrl 为空时直接标记为错误。
            invalidArgs = !args.isValid,
        ),
    )
    val uiState: StateFlow<HeroPlusWapUiState> = _uiState.asStateFlow()

    /** 当前轮询 Job；onCleared / stopPolling 时取消，避免泄漏。 */
    private var pollingJob: Job? = null

    /**
     * 启动轮询：先等待 [POLL_INTERVAL_MS]，再查询付款状态，直到已付款或被取消。
     */
    fun startPolling() {
        // Invalid args replace the whole state rather than copying it, so any isPolling flag is
        // dropped.
        if (!args.isValid) {
            _uiState.value = HeroPlusWapUiState(invalidArgs = true)
            return
        }
        // Calling this again while a job is running does not start a second concurrent loop.
        if (pollingJob?.isActive == true) return
        if (_uiState.value.paid) return

        pollingJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isPolling = true, invalidArgs = false)
            while (isActive) {
                // The delay comes before each query, so the first status request goes out 5000 ms
                // after the start. Cancelling during the delay ends the loop.
                delay(POLL_INTERVAL_MS)
                val result = repository.getHeroPlusPaymentStatus(args.billId)
                val resp = result.getOrNull()
                // On failure resp is null, so the paid check below fails and the loop simply waits
                // for the next round.
                if (result.isFailure) {
                    // poll 失败只记录，等下一轮。
                    Timber.tag(TAG).w(result.exceptionOrNull(), "heroplus status poll failed; retry")
                }
                if (resp?.isPaid() == true) {
                    if (!_uiState.value.paid) {
                        // A fresh state is built instead of a copy, so fields other than isPolling
                        // and paid take the constructor defaults.
                        _uiState.value = HeroPlusWapUiState(isPolling = false, paid = true)
                    }
                    // Returning completes the job, so a later startPolling sees isActive false but
                    // is stopped by the paid guard.
                    return@launch
                }
            }
        }
    }

    /** 停止轮询。 */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        // A paid state is kept unchanged. Otherwise only isPolling is cleared.
        if (!_uiState.value.paid) {
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }

    override fun onCleared() {
        stopPolling()
        super.onCleared()
    }

    companion object {
        private const val TAG = "HeroPlusWapViewModel"
        /** 每 5 秒轮询一次。 */
        const val POLL_INTERVAL_MS: Long = 5_000L
    }
}
