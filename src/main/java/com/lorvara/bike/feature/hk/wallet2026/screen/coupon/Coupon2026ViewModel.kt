/*
 * Tracks the state of redeeming one coupon code and exposes it as a read-only StateFlow.
 * exchangeCoupon checks the code and calls the repository. It then turns the result into a
 * CouponExchangeUiState. resetState sets the state back to Idle.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class Coupon2026ViewModel @Inject constructor(
    private val repository: Wallet2026Repository,
) : ViewModel() {

    private val _exchangeState = MutableStateFlow<CouponExchangeUiState>(CouponExchangeUiState.Idle)
    val exchangeState: StateFlow<CouponExchangeUiState> = _exchangeState.asStateFlow()

    fun exchangeCoupon(couponCode: String) {
        // A blank code, such as "   ", sets EmptyCode right away. No Loading state is set and the
        // repository is never called.
        if (couponCode.isBlank()) {
            _exchangeState.value = CouponExchangeUiState.Error.EmptyCode
            return
        }

        // Every call starts its own coroutine, so when calls overlap, whichever finishes last sets
        // the final state.
        viewModelScope.launch {
            _exchangeState.value = CouponExchangeUiState.Loading

            repository.exchangeCoupon(couponCode)
                .onSuccess { data ->
                    Timber.d("exchangeCoupon success: state=${data.state} amount=${data.amount}")
                    // The state string decides the result. "1" gives Success, with a null amount
                    // turned into "". "2", "3" and "4" give fixed errors. "5" carries msg, or ""
                    // if msg is null. Any other value gives Unknown.
                    _exchangeState.value = when (data.state) {
                        "1" -> CouponExchangeUiState.Success(amount = data.amount.orEmpty())
                        "2" -> CouponExchangeUiState.Error.InvalidCode
                        "3" -> CouponExchangeUiState.Error.SoldOut
                        "4" -> CouponExchangeUiState.Error.AlreadyRedeemed
                        "5" -> CouponExchangeUiState.Error.FailedWithMessage(message = data.msg.orEmpty())
                        else -> CouponExchangeUiState.Error.Unknown
                    }
                }
                .onFailure {
                    Timber.e(it, "exchangeCoupon failed")
                    // A failed call produces the same Unknown state as an unrecognised state
                    // string.
                    _exchangeState.value = CouponExchangeUiState.Error.Unknown
                }
        }
    }

    fun resetState() {
        _exchangeState.value = CouponExchangeUiState.Idle
    }
}
