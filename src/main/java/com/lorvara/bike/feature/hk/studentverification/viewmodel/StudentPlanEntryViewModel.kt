/*
 * Exposes the student plan entry state as a read-only StateFlow and refreshes the student status
 * in a coroutine tied to the ViewModel's lifetime. Each refresh marks the status as loading,
 * fetches it from the repository, and then stores the result. An existing Verified status is kept
 * when the new fetch returns Unknown.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.studentverification.data.StudentVerificationRepository
import com.lorvara.bike.feature.hk.studentverification.data.model.StudentStatus
import com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.model.StudentPlanEntryUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentPlanEntryViewModel @Inject constructor(
    private val repository: StudentVerificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(StudentPlanEntryUiState())
    val uiState: StateFlow<StudentPlanEntryUiState> = _uiState.asStateFlow()

    /**
     * Each call launches its own coroutine, so overlapping calls can run at once, and whichever
     * finishes last sets the status.
     */
    fun loadAll() = loadStatus()

    private fun loadStatus() {
        viewModelScope.launch {
            // copy keeps the previous status, so it stays available while statusLoading is true.
            _uiState.update { it.copy(statusLoading = true) }
            val status = repository.fetchStudentStatus()
            // 当前已是 Verified、本次读取为 Unknown 时，沿用当前值。
            _uiState.update { current ->
                val resolved =
                    if (status is StudentStatus.Unknown && current.status is StudentStatus.Verified) {
                        // Example: the current status is Verified and the fetch returns Unknown,
                        // so Verified stays; any other pairing takes the fetched value.
                        current.status
                    } else {
                        status
                    }
                current.copy(statusLoading = false, status = resolved)
            }
        }
    }
}
