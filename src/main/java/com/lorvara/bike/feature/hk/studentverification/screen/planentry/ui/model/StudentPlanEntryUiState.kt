/*
 * State for the plan entry screen, with separate loading flags for student status and the plan
 * list; the defaults mean idle, unknown status and no plans.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.model

import com.lorvara.bike.feature.hk.studentverification.data.model.StudentStatus

data class StudentPlanEntryUiState(
    val statusLoading: Boolean = false,
    val status: StudentStatus = StudentStatus.Unknown,
    val plansLoading: Boolean = false,
    val plans: List<StudentPlanUiModel> = emptyList(),
)
