/*
 * Loads student verification records from the repository and exposes them as one state flow for
 * the record screen. Each loadRecords call launches its own coroutine in viewModelScope that sets
 * the loading flag and awaits repository.getRecords. A Loaded outcome is turned into display
 * models, with empty strings for a missing school or email and dates formatted by DateUtils. A
 * Failed outcome is only logged, and apart from clearing the loading flag the state is left as it
 * was.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.vn.studentverification.data.model.VNRecordsOutcome
import com.lorvara.bike.feature.vn.studentverification.screen.record.ui.model.VNStudentRecordUiModel
import com.lorvara.bike.feature.vn.studentverification.screen.record.ui.model.VNStudentRecordUiState
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNStudentRecordViewModel @Inject constructor(
    private val repository: VNStudentVerificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNStudentRecordUiState())
    /**
     * Read-only view of the state for the fragment; only this class writes to it.
     */
    val uiState: StateFlow<VNStudentRecordUiState> = _uiState.asStateFlow()

    fun loadRecords() {
        viewModelScope.launch {
            // Only isLoading changes here, so records already shown stay in the list under the
            // spinner until the new result arrives.
            _uiState.update { it.copy(isLoading = true) }
            when (val outcome = repository.getRecords()) {
                is VNRecordsOutcome.Loaded -> {
                    val uiModels = outcome.records.map { model ->
                        VNStudentRecordUiModel(
                            schoolName = model.schoolName.orEmpty(),
                            email = model.email.orEmpty(),
                            createdAt = DateUtils.formatApiDateOnly(model.createdAt),
                            expiryAt = DateUtils.formatApiDateOnly(model.expiryAt),
                        )
                    }
                    // isEmpty is recomputed only on success; for example, zero returned records
                    // gives isEmpty=true, and the fragment then shows the empty text because
                    // isLoading is false.
                    _uiState.update { it.copy(isLoading = false, records = uiModels, isEmpty = uiModels.isEmpty()) }
                }
                is VNRecordsOutcome.Failed -> {
                    Timber.w("loadRecords failed: %s", outcome.message)
                    // Records and isEmpty keep their previous values, so after a failed reload the
                    // screen still shows what the state last held.
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
