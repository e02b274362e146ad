/*
 * Submission state: uploading flag, success flag and optional error text, idle by default.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.model

data class UserFeedbackUiState(
    val isUploading: Boolean = false,
    val submitSuccess: Boolean = false,
    val errorMessage: String? = null
)
