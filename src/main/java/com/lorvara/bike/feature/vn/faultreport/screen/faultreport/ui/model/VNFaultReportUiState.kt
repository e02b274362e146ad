/*
 * Screen state for submitting a fault report: progress and success flags, error text and the
 * filename of an image that failed to upload.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.model

data class VNFaultReportUiState(
    val isSubmitting: Boolean = false,
    val submitSuccess: Boolean = false,
    val errorMessage: String? = null,
    val imageUploadFailedFilename: String? = null
)
