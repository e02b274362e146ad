/*
 * Models the plan-list screen as one of five states; Loaded and Unverified both carry plan models,
 * while Failed carries a nullable message.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model

sealed class StudentPlansUiState {
    object Idle : StudentPlansUiState()
    object Loading : StudentPlansUiState()
    data class Loaded(val packages: List<Purchase2026PlanUiModel>) : StudentPlansUiState()
    data class Unverified(val packages: List<Purchase2026PlanUiModel>) : StudentPlansUiState()
    data class Failed(val message: String?) : StudentPlansUiState()
}
