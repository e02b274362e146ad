/*
 * Screen states for coupon redemption: idle, loading, success with an amount, or one error type.
 * Only FailedWithMessage carries text.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon

sealed class CouponExchangeUiState {
    object Idle : CouponExchangeUiState()
    object Loading : CouponExchangeUiState()
    data class Success(val amount: String) : CouponExchangeUiState()

    sealed class Error : CouponExchangeUiState() {
        object EmptyCode : Error()
        object InvalidCode : Error()
        object SoldOut : Error()
        object AlreadyRedeemed : Error()
        object Unknown : Error()

        data class FailedWithMessage(val message: String) : Error()
    }
}
