/*
 * Screen state for the record list, defaulting to not loading, no records and not empty.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.record.ui.model

data class StudentRecordUiState(
    val isLoading: Boolean = false,
    val records: List<StudentRecordUiModel> = emptyList(),
    val isEmpty: Boolean = false
)
