/*
 * Bundles a list of plan UI models with two coupon flags, both false by default, and a nullable
 * coupon id.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel

data class VNPurchase2026PlanResult(
    val plans: List<VNPurchase2026PlanUiModel>,
    val isScanCoupon: Boolean = false,
    val isCouponCode: Boolean = false,
    val couponId: Int? = null,
)
