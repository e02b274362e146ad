package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data

import com.lorvara.bike.core.model.purchase.RechargePackageModel

/**
 * 套餐方案列表接口的解析结果
 *
 * @property packages 套餐方案列表
 * @property isScanCoupon 扫码券标记
 * @property isCouponCode 券码标记
 * @property couponId 券 ID，可为空
 */
data class VNPurchase2026SchemaResult(
    val packages: List<RechargePackageModel> = emptyList(),
    val isScanCoupon: Boolean = false,
    val isCouponCode: Boolean = false,
    val couponId: Int? = null
)
