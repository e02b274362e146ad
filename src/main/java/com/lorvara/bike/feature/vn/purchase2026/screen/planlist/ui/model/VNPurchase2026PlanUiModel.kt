/*
 * Describes one purchasable plan as displayed, with texts, amounts and flags, while keeping the
 * originating RechargePackageModel in sourcePackage.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model

import com.lorvara.bike.core.model.purchase.RechargePackageModel

/**
 * isSubscribedActivePlan is the only field with a default, false, so a plan counts as active only
 * when a caller sets it.
 */
data class VNPurchase2026PlanUiModel(
    val packageName: String,
    val displayName: String,
    val description: String,
    val subDescription: String,
    val detailLink: String,
    val badgeLabel: String,
    val paidAmount: Double,
    val originalAmount: Double,
    val isOriginalAmount: Boolean,
    val isDisabled: Boolean,
    val isSubscribedActivePlan: Boolean = false,
    val sourcePackage: RechargePackageModel
)
