package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model

import androidx.annotation.StringRes

/**
 * 兌換畫面的 UI state。
 *
 * 文字驗證（輸入是否為空）與兌換結果（無效/已兌換/售罄）皆以 [fieldErrorRes]
 * 提示；兌換成功/其他錯誤訊息則改由一次性事件
 * （[RedeemCouponEvent]）觸發，不併入 state。
 */
data class RedeemCouponUiState(
    val isSubmitting: Boolean = false,
    @StringRes val fieldErrorRes: Int? = null,
    val fieldErrorMessage: String? = null
)
