/*
 * Keeps the plan entry screen's state in a StateFlow. loadAll starts a coroutine in viewModelScope
 * that marks the status as loading, fetches the student status from the repository, then clears
 * the flag and stores the result. Each call starts its own fetch.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.studentverification.data.model.VNStudentStatus
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.model.VNStudentPlanEntryUiState
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VNStudentPlanEntryViewModel @Inject constructor(
    private val repository: VNStudentVerificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNStudentPlanEntryUiState())
    val uiState: StateFlow<VNStudentPlanEntryUiState> = _uiState.asStateFlow()

    fun loadAll() {
        loadStatus()
    }

    private fun loadStatus() {
        viewModelScope.launch {
            _uiState.update { it.copy(statusLoading = true) }
            val s = repository.fetchStudentStatus()
            // update reads the state at write time, so the Unknown check sees a Verified status
            // even if it was set while the fetch was running.
            _uiState.update {
                it.copy(
                    statusLoading = false,
                    // An unknown result keeps an already verified status.
                    status = if (
                        s is VNStudentStatus.Unknown &&
                        it.status is VNStudentStatus.Verified
                    ) it.status else s,
                )
            }
        }
    }
}
