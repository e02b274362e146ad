/*
 * Immutable snapshot of the plan list screen: loading flag, plans, selected package, balance,
 * error text, coupon flags and id, and three separately kept lists of ride credit criteria.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model

import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem

/**
 * Every field has a default, so calling the constructor with no arguments yields an empty,
 * non-loading state, and updates are made by copy.
 */
data class VNPurchase2026PlanListUiState(
    val isLoading: Boolean = false,
    val plans: List<VNPurchase2026PlanUiModel> = emptyList(),
    val selectedPackageName: String? = null,
    val currentBalance: String? = null,
    val errorMessage: String? = null,
    val isScanCoupon: Boolean = false,
    val isCouponCode: Boolean = false,
    val couponId: Int? = null,
    val rideTokenCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val passCriteria: List<UserRideCreditCriteriaItem> = emptyList(),
    val balanceCriteria: List<UserRideCreditCriteriaItem> = emptyList()
)
