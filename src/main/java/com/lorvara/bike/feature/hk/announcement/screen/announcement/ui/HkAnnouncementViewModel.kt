/*
 * Keeps the announcement on screen and sends the user's acceptance to the repository, turning the
 * outcome into a one-shot effect held in the UI state. The content is loaded once when the view
 * model is built. accept() sets isSubmitting, runs the call, then clears the flag and stores the
 * effect. The screen clears that effect with consumeEffect() after handling it.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementAcceptResult
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementContent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HkAnnouncementViewModel @Inject constructor(
    private val repository: HkAnnouncementRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        HkAnnouncementUiState(
            content = repository.loadCurrent(),
        )
    )
    val uiState: StateFlow<HkAnnouncementUiState> = _uiState.asStateFlow()

    fun accept() {
        val state = _uiState.value
        val content: HkAnnouncementContent = state.content ?: return
        // Taps made while a request is still running are ignored, so only one accept call runs at
        // a time.
        if (state.isSubmitting) return
        _uiState.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            // A null announcement id is sent as an empty string.
            val effect = when (val result = repository.accept(content.id.orEmpty())) {
                HkAnnouncementAcceptResult.Accepted -> HkAnnouncementEffect.Finish
                HkAnnouncementAcceptResult.Unauthorized -> HkAnnouncementEffect.Unauthorized
                is HkAnnouncementAcceptResult.Failed -> HkAnnouncementEffect.ShowError(
                    message = result.message,
                    showLoadingFailedToast = result.showLoadingFailedToast,
                )
            }
            _uiState.update { it.copy(isSubmitting = false, pendingEffect = effect) }
        }
    }

    fun consumeEffect() {
        // Once cleared, the same effect is not handled again when the state is collected anew.
        _uiState.update { it.copy(pendingEffect = null) }
    }
}
