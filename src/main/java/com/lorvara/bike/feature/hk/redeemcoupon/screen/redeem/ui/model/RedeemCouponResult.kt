/*
 * Outcomes of a coupon exchange: success with an amount and an optional packageType, three fixed
 * rejection cases, a backend message, or Unknown. RedeemCouponViewModel turns each one into a
 * field error or a one-time event.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model

/**
 * 兌換流程的對外結果。
 */
sealed class RedeemCouponResult {
    data class Success(val amount: String, val packageType: String?) : RedeemCouponResult()

    /** 序號無效 */
    data object InvalidCode : RedeemCouponResult()

    /** 優惠碼已兌換完畢 */
    data object SoldOut : RedeemCouponResult()

    /** 該優惠碼已被兌換 */
    data object AlreadyRedeemed : RedeemCouponResult()

    /** 後端回傳的錯誤訊息（直接彈對話框顯示 message） */
    data class FailedWithMessage(val message: String) : RedeemCouponResult()

    /** 其他未知錯誤 */
    data object Unknown : RedeemCouponResult()
}
