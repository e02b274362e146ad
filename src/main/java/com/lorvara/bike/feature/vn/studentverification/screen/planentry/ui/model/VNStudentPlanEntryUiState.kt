/*
 * Immutable snapshot of what the student plan entry screen displays.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.model

import com.lorvara.bike.feature.vn.studentverification.data.model.VNStudentStatus

/**
 * Status and plans have separate loading flags; by default nothing is loading, status is Unknown
 * and there are no plans.
 */
data class VNStudentPlanEntryUiState(
    val statusLoading: Boolean = false,
    val status: VNStudentStatus = VNStudentStatus.Unknown,
    val plansLoading: Boolean = false,
    val plans: List<VNStudentPlanUiModel> = emptyList()
)
