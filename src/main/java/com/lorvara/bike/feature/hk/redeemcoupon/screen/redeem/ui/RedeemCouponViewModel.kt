/*
 * Turns a coupon code into redeem-screen state and one-time events. submit trims and checks the
 * code, then launches a coroutine that calls repository.exchangeCoupon and passes either the
 * failure or the mapped result on to handleResult. Each outcome replaces the whole state with a
 * fresh RedeemCouponUiState, which sets isSubmitting back to false and clears old errors. Field
 * errors stay in uiState as string resources, while success amounts and backend messages are sent
 * once through the events channel.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model.RedeemCouponEvent
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model.RedeemCouponResult
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model.RedeemCouponUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RedeemCouponViewModel @Inject constructor(
    private val repository: RedeemCouponRepository
) : ViewModel() {

    companion object {
        private const val TAG = "RedeemCouponViewModel"
    }

    private val _uiState = MutableStateFlow(RedeemCouponUiState())
    val uiState: StateFlow<RedeemCouponUiState> = _uiState.asStateFlow()

    // 一次性事件（成功提示、訊息對話框）
    private val _events = Channel<RedeemCouponEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, and events sent while nobody is
     * collecting wait in the buffer instead of being lost.
     */
    val events: Flow<RedeemCouponEvent> = _events.receiveAsFlow()

    /** 使用者開始輸入時清掉舊的錯誤提示 */
    fun onCodeChanged() {
        if (_uiState.value.fieldErrorRes != null || _uiState.value.fieldErrorMessage != null) {
            _uiState.update { it.copy(fieldErrorRes = null, fieldErrorMessage = null) }
        }
    }

    fun submit(couponCode: String) {
        val trimmed = couponCode.trim()
        // Whitespace-only input such as "  " also ends up here and never reaches the repository.
        if (trimmed.isEmpty()) {
            _uiState.update {
                it.copy(
                    isSubmitting = false,
                    fieldErrorRes = R.string.text_toast_please_input_code,
                    fieldErrorMessage = null
                )
            }
            return
        }
        // Blocks a second request while one is still in flight.
        if (_uiState.value.isSubmitting) return

        viewModelScope.launch {
            // A fresh state also clears any error left from an earlier attempt.
            _uiState.value = RedeemCouponUiState(isSubmitting = true)

            repository.exchangeCoupon(trimmed)
                .onFailure { e ->
                    Timber.tag(TAG).e(e, "exchangeCoupon failed")
                    // Any thrown failure shows the same generic error as
                    // RedeemCouponResult.Unknown.
                    _uiState.value = RedeemCouponUiState(
                        fieldErrorRes = R.string.text_dialog_exchanging_coupon_error
                    )
                }
                .onSuccess { result ->
                    Timber.tag(TAG).d("exchangeCoupon mapped=%s", result::class.simpleName)
                    handleResult(result)
                }
        }
    }

    /**
     * This is a suspend function because send waits when the event buffer is full.
     */
    private suspend fun handleResult(result: RedeemCouponResult) {
        when (result) {
            is RedeemCouponResult.Success -> {
                // Success leaves no field error, and the amount reaches the screen only through
                // ShowSuccess.
                _uiState.value = RedeemCouponUiState()
                _events.send(RedeemCouponEvent.ShowSuccess(result.amount))
            }

            RedeemCouponResult.InvalidCode ->
                _uiState.value = RedeemCouponUiState(fieldErrorRes = R.string.CouponInvalidate)

            RedeemCouponResult.SoldOut ->
                _uiState.value = RedeemCouponUiState(fieldErrorRes = R.string.CouponSoldOut)

            RedeemCouponResult.AlreadyRedeemed ->
                _uiState.value = RedeemCouponUiState(
                    fieldErrorRes = R.string.AlertUnlockBikeError81
                )

            is RedeemCouponResult.FailedWithMessage -> {
                // The backend text goes to a dialog, so the field itself is left without an error.
                _uiState.value = RedeemCouponUiState()
                _events.send(RedeemCouponEvent.ShowMessageDialog(result.message))
            }

            RedeemCouponResult.Unknown ->
                _uiState.value = RedeemCouponUiState(
                    fieldErrorRes = R.string.text_dialog_exchanging_coupon_error
                )
        }
    }
}
