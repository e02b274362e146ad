/*
 * Display data for one purchasable plan: names, descriptions, a link, a badge, paid and original
 * amounts, state flags, and the source package it came from.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model

import com.lorvara.bike.core.model.purchase.RechargePackageModel

/**
 * Only the active-plan and promo flags have defaults (false); every other field must be passed in.
 */
data class Purchase2026PlanUiModel(
    val packageName: String,
    val displayName: String,
    val subDisplayName: String,
    val description: String,
    val subDescription: String,
    val detailLink: String,
    val badgeLabel: String,
    val paidAmount: Double,
    val originalAmount: Double,
    val isOriginalAmount: Boolean,
    val isDisabled: Boolean,
    /** true => the user's current active plan. */
    val isSubscribedActivePlan: Boolean = false,
    /** true => this is a promo row. */
    val isPromoItem: Boolean = false,
    val sourcePackage: RechargePackageModel
)
