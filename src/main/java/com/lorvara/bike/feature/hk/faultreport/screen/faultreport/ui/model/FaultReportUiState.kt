/*
 * Holds the fault-report screen state: whether a submission is running or succeeded, an error
 * message, and the filename of an image whose upload failed.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.model

data class FaultReportUiState(
    val isSubmitting: Boolean = false,
    val submitSuccess: Boolean = false,
    val errorMessage: String? = null,
    val imageUploadFailedFilename: String? = null,
)
