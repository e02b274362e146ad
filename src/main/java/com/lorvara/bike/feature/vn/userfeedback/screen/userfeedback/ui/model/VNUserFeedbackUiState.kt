/*
 * Snapshot of a feedback submission: upload in progress, success flag, optional error text.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.model

data class VNUserFeedbackUiState(
    val isUploading: Boolean = false,
    val submitSuccess: Boolean = false,
    val errorMessage: String? = null,
)
