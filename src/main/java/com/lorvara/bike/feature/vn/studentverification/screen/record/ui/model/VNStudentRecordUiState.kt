/*
 * Holds the record list for display, plus separate loading and empty flags.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui.model

data class VNStudentRecordUiState(
    val isLoading: Boolean = false,
    val records: List<VNStudentRecordUiModel> = emptyList(),
    val isEmpty: Boolean = false
)
