package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui

import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.model.wallet.RideTicketDetail

/**
 * Wallet 2026 Main Screen UI State
 */
data class Wallet2026UiState(
    // Loading & Error states
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    // Ride Token section
    val rideTokenBalance: String = "--",
    val rideTokenExpiry: String? = null,

    // Balance section
    val balance: String = "--",

    // Pass section
    val isPassVisible: Boolean = false,
    val passTitle: String = "",
    val passSubtitle: String = "",
    val passExpiry: String? = null,

    // Menu item visibility
    val showRideTokenPurchase: Boolean = true,
    val showBalanceTopUp: Boolean = true,
    val showSavedCard: Boolean = true,
    val showCoupon: Boolean = true,
    val showTransaction: Boolean = true,

    // Deposited status
    val isDeposited: Boolean = false,
    val couponListUrl: String? = null,

    // Ride Ticket data
    val rideTicketData: List<RideTicketDetail>? = null,

    // Pending charge
    val isPendingChargeVisible: Boolean = false,
    val pendingChargeAmountText: String = "",

    // Bonus criteria per wallet section
    val rideTokenCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val passCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val balanceCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val hasActivePlan: Boolean = false,
)
