/*
 * Closed set of states for the student plans section, each carrying only the data it needs.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model

/**
 * Being sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class VNStudentPlansUiState {
    object Idle : VNStudentPlansUiState()
    object Loading : VNStudentPlansUiState()

    data class Loaded(
        val packages: List<VNPurchase2026PlanUiModel>
    ) : VNStudentPlansUiState()

    data class Unverified(
        val packages: List<VNPurchase2026PlanUiModel>
    ) : VNStudentPlansUiState()

    /**
     * The message is nullable, so a failure may carry no text.
     */
    data class Failed(
        val message: String?
    ) : VNStudentPlansUiState()
}
