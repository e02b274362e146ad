/*
 * Display data for one plan card; showOriginalAmount decides whether originalAmount is shown
 * struck through next to paidAmount.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.model

data class StudentPlanUiModel(
    val packageName: String,
    val displayName: String,
    val badgeLabel: String,
    val detailLink: String,
    val paidAmount: Double,
    val originalAmount: Double,
    val showOriginalAmount: Boolean,
    val bullets: List<String>,
)
