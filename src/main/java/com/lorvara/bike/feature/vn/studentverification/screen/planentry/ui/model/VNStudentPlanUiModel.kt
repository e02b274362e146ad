/*
 * Display data for one student plan offer, including its prices.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.model

/**
 * showOriginalAmount is its own field, not computed here from comparing the two Double amounts.
 */
data class VNStudentPlanUiModel(
    val packageName: String,
    val displayName: String,
    val badgeLabel: String,
    val detailLink: String,
    val paidAmount: Double,
    val originalAmount: Double,
    val showOriginalAmount: Boolean,
    val bullets: List<String>
)
