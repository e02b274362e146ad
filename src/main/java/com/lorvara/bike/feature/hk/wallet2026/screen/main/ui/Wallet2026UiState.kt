/*
 * Describes everything the wallet screen shows in one immutable value: loading and error state,
 * display strings for ride tokens, balance and pass, section visibility flags, a pending charge,
 * and the criteria cards for each section.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.model.wallet.RideTicketDetail

/**
 * Until data arrives, the amounts read "--", the purchase, top-up, saved card, coupon and
 * transaction sections start visible, and the pass, promo and pending charge sections start
 * hidden; `copy()` gives each updated state.
 */
data class Wallet2026UiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val rideTokenBalance: String = "--",
    val rideTokenExpiry: String? = null,
    val balance: String = "--",
    val isPassVisible: Boolean = false,
    val passTitle: String = "",
    val passSubtitle: String = "",
    val passExpiry: String? = null,
    val showRideTokenPurchase: Boolean = true,
    val showBalanceTopUp: Boolean = true,
    val showSavedCard: Boolean = true,         // 初始狀態預設 true
    val showCoupon: Boolean = true,            // 同上
    val showTransaction: Boolean = true,       // 同上
    val showAeonPromo: Boolean = false,
    val isDeposited: Boolean = false,
    val couponListUrl: String? = null,
    val rideTicketData: List<RideTicketDetail>? = null,
    val isPendingChargeVisible: Boolean = false,
    val pendingChargeAmountText: String = "",
    // 各區塊的 criteria 卡片清單
    val rideTokenCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val passCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val balanceCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val hasActivePlan: Boolean = false,
)
