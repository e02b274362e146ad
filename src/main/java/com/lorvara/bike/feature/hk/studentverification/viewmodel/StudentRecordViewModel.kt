/*
 * Loads the student's verification records from the repository into a StateFlow of screen state.
 * Each loaded record becomes a display model: a null school name or email turns into an empty
 * string, and both dates are formatted by DateUtils. The record list, the emptiness flag and the
 * loading flag are then set together in one update. A failure is logged and only clears the
 * loading flag.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.hk.studentverification.data.StudentVerificationRepository
import com.lorvara.bike.feature.hk.studentverification.data.model.RecordsOutcome
import com.lorvara.bike.feature.hk.studentverification.screen.record.ui.model.StudentRecordUiModel
import com.lorvara.bike.feature.hk.studentverification.screen.record.ui.model.StudentRecordUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class StudentRecordViewModel @Inject constructor(
    private val repository: StudentVerificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(StudentRecordUiState())
    val uiState: StateFlow<StudentRecordUiState> = _uiState.asStateFlow()

    fun loadRecords() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val outcome = repository.getRecords()) {
                is RecordsOutcome.Loaded -> {
                    // Keeps the repository's record order and makes exactly one display model per
                    // record.
                    val items = outcome.records.map {
                        StudentRecordUiModel(
                            schoolName = it.schoolName.orEmpty(),
                            email = it.email.orEmpty(),
                            createdAt = DateUtils.formatApiDateOnly(it.createdAt),
                            expiryAt = DateUtils.formatApiDateOnly(it.expiryAt),
                        )
                    }
                    // isEmpty is computed from the same mapped list, so the flag and the records
                    // cannot disagree after a successful load.
                    _uiState.update { it.copy(isLoading = false, records = items, isEmpty = items.isEmpty()) }
                }
                is RecordsOutcome.Failed -> {
                    Timber.w("loadRecords failed: %s", outcome.message)
                    // The records and isEmpty keep their earlier values, so a list from an earlier
                    // successful load stays shown after a failure.
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
