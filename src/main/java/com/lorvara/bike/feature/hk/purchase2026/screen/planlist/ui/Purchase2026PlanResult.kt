/*
 * Bundles plan models with two coupon flags, both false by default, and an optional coupon id.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel

data class Purchase2026PlanResult(
    val plans: List<Purchase2026PlanUiModel>,
    val isScanCoupon: Boolean = false,
    val isCouponCode: Boolean = false,
    val couponId: Int? = null
)
