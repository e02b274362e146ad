/*
 * Exposes the activity center screen state as a read-only StateFlow and updates it from repository
 * calls launched in viewModelScope. Each load first sets the loading flag and clears any error. It
 * then either replaces the whole state with the new items or keeps the old items and records the
 * failure message. clearTransientError drops that message without touching the items.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ActivityCenterViewModel @Inject constructor(
    private val repository: ActivityCenterRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ActivityCenterUiState())
    val uiState: StateFlow<ActivityCenterUiState> = _uiState.asStateFlow()

    fun loadActivityCenterList() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            val result = repository.getActivityCenterList()
            if (result.isSuccess) {
                _uiState.value = ActivityCenterUiState(
                    isLoading = false,
                    items = result.getOrNull().orEmpty(),
                    errorMessage = null,
                )
            } else {
                // Copying the current state keeps the previously loaded items, so a failed refresh
                // still shows the last list; errorMessage becomes null if the exception had no
                // message.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = result.exceptionOrNull()?.message,
                )
            }
        }
    }

    fun clearTransientError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
