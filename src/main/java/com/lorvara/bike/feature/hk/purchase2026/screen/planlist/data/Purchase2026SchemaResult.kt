/*
 * Plan list schema outcome: packages to show plus coupon flags and an id, defaulting to empty,
 * false and null.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.data

import com.lorvara.bike.core.model.purchase.RechargePackageModel

data class Purchase2026SchemaResult(
    val packages: List<RechargePackageModel> = emptyList(),
    val isScanCoupon: Boolean = false,
    val isCouponCode: Boolean = false,
    val couponId: Int? = null,
)
