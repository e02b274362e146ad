/*
 * Holds the More screen's UI state in a StateFlow and passes taps to MoreRepository. onViewCreated
 * rebuilds the state from a default MoreUiState, discarding earlier values, while refresh layers
 * new data over the current state. onAction hands the result back to the caller instead of storing
 * it. Each call reads preferences synchronously on the calling thread.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui

import androidx.lifecycle.ViewModel
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreAction
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreActionResult
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val repository: MoreRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MoreUiState())
    val uiState: StateFlow<MoreUiState> = _uiState.asStateFlow()

    fun onViewCreated() {
        _uiState.value = repository.refresh(MoreUiState())
    }

    fun refresh() {
        _uiState.value = repository.refresh(_uiState.value)
    }

    fun onAction(action: MoreAction): MoreActionResult = repository.resolve(action)
}
