/*
 * One-time redeem-screen signals: a success carrying the redeemed amount, or a message to show in
 * a dialog.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model

sealed class RedeemCouponEvent {
    /** 兌換成功，附帶兌換的 amount */
    data class ShowSuccess(val amount: String) : RedeemCouponEvent()

    /** 其他錯誤，需彈對話框顯示 message */
    data class ShowMessageDialog(val message: String) : RedeemCouponEvent()
}
