/*
 * Drives the nickname edit screen: updateNickname sets isSaving, awaits the repository in
 * viewModelScope, clears isSaving, then emits either the saved nickname on saveSuccess or a
 * failure string resource on toastResId.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNEditNicknameViewModel @Inject constructor(
    private val repository: VNUserInfoRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNEditNicknameUiState())
    val uiState: StateFlow<VNEditNicknameUiState> = _uiState.asStateFlow()

    /**
     * Both event flows are built with no replay, so an event emitted while nothing is collecting
     * is dropped, not kept for later collectors.
     */
    private val _saveSuccess = MutableSharedFlow<String>()
    val saveSuccess: SharedFlow<String> = _saveSuccess.asSharedFlow()

    private val _toastResId = MutableSharedFlow<Int>()
    val toastResId: SharedFlow<Int> = _toastResId.asSharedFlow()

    fun updateNickname(newNickname: String) {
        // Blank input is ignored, and the isSaving check stops a second tap from starting a
        // parallel request.
        if (newNickname.isBlank() || _uiState.value.isSaving) return

        _uiState.update { it.copy(isSaving = true) }

        viewModelScope.launch {
            val result = repository.updateNickname(newNickname)

            // Cleared before the branches so the flag resets on both success and failure.
            _uiState.update { it.copy(isSaving = false) }

            // The emitted value is the nickname the repository returns, which may differ from the
            // text typed.
            result.onSuccess { updatedNickname ->
                _saveSuccess.emit(updatedNickname)
            }.onFailure { exception ->
                Timber.e(exception, "updateNickname failed")
                _toastResId.emit(R.string.text_toast_change_nick_name_failed)
            }
        }
    }
}
