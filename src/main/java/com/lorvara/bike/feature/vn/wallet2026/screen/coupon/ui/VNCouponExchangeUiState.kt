package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui

/**
 * VNCouponExchangeUiState — UI state của tính năng exchange coupon.
 */
sealed class VNCouponExchangeUiState {

    /** Trạng thái ban đầu. */
    object Idle : VNCouponExchangeUiState()

    /** Đang gọi API. */
    object Loading : VNCouponExchangeUiState()

    /**
     * Đổi thành công.
     * @param amount Số tiền nhận được.
     */
    data class Success(val amount: String) : VNCouponExchangeUiState()

    /** Có lỗi xảy ra. */
    sealed class Error : VNCouponExchangeUiState() {
        /** Mã coupon rỗng. */
        object EmptyCode : Error()

        /** Mã coupon không hợp lệ (state = "2"). */
        object InvalidCode : Error()

        /** Coupon đã hết (state = "3"). */
        object SoldOut : Error()

        /** Đã đổi lần rồi (state = "4"). */
        object AlreadyRedeemed : Error()

        /** Lỗi (state = "5"), kèm message. */
        data class FailedWithMessage(val message: String) : Error()

        /** Lỗi không xác định (request thất bại hoặc state không nhận diện được). */
        object Unknown : Error()
    }
}
