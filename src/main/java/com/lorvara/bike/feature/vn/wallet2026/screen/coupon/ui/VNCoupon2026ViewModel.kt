/*
 * Turns a user-entered coupon code into an exchange UI state that observers read from
 * exchangeState. A blank code is rejected at once; otherwise a coroutine publishes Loading, calls
 * the repository, and maps the returned state string to a success or a specific error. Observers
 * call resetState after handling a result.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VNCoupon2026ViewModel — ViewModel cho tính năng Coupon exchange.
 *
 * Gọi [VNWallet2026Repository.exchangeCoupon] và expose kết quả qua [StateFlow].
 */
@HiltViewModel
class VNCoupon2026ViewModel @Inject constructor(
    private val repository: VNWallet2026Repository,
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only exchangeState view.
     */
    private val _exchangeState =
        MutableStateFlow<VNCouponExchangeUiState>(VNCouponExchangeUiState.Idle)
    val exchangeState: StateFlow<VNCouponExchangeUiState> = _exchangeState.asStateFlow()

    /**
     * Gọi API đổi coupon code.
     *
     * @param couponCode Mã coupon người dùng nhập.
     */
    fun exchangeCoupon(couponCode: String) {
        // Blank input such as "   " never reaches the repository and goes straight to EmptyCode.
        if (couponCode.isBlank()) {
            _exchangeState.value = VNCouponExchangeUiState.Error.EmptyCode
            return
        }

        // Each call launches its own coroutine, which is cancelled when the ViewModel is cleared;
        // nothing cancels an earlier call's request.
        viewModelScope.launch {
            _exchangeState.value = VNCouponExchangeUiState.Loading

            // Maps the server code: for example, "3" gives SoldOut and "1" with a null amount
            // gives Success(""), while any unlisted code, or a failed request, gives Unknown.
            repository.exchangeCoupon(couponCode).fold(
                onSuccess = { data ->
                    Timber.d("VN exchangeCoupon success: state=${data.state} amount=${data.amount}")
                    _exchangeState.value = when (data.state) {
                        "1" -> VNCouponExchangeUiState.Success(amount = data.amount ?: "")
                        "2" -> VNCouponExchangeUiState.Error.InvalidCode
                        "3" -> VNCouponExchangeUiState.Error.SoldOut
                        "4" -> VNCouponExchangeUiState.Error.AlreadyRedeemed
                        "5" -> VNCouponExchangeUiState.Error.FailedWithMessage(data.msg ?: "")
                        else -> VNCouponExchangeUiState.Error.Unknown
                    }
                },
                onFailure = { error ->
                    Timber.e(error, "VN exchangeCoupon failed")
                    _exchangeState.value = VNCouponExchangeUiState.Error.Unknown
                },
            )
        }
    }

    /** Reset state về Idle sau khi xử lý xong. */
    fun resetState() {
        // Does not cancel a request in flight, whose result will later overwrite Idle.
        _exchangeState.value = VNCouponExchangeUiState.Idle
    }
}
