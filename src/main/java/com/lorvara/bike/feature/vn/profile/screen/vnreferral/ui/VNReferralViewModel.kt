/*
 * Holds the referral screen's state as a StateFlow and fills it from the repository. Creating the
 * view model starts the first load, and calling getInviteCode again repeats it. Each call marks
 * the state as loading and clears any old error. On success it copies the title, message, code and
 * sections, plus a combined share text, into the state. On failure it stores the error message and
 * ends loading.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.data.VNReferralUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNReferralViewModel @Inject constructor(
    private val repository: VNReferralRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNReferralUiState())
    val uiState: StateFlow<VNReferralUiState> = _uiState.asStateFlow()

    init {
        getInviteCode()
    }

    fun getInviteCode() {
        // This runs before the coroutine starts, so the UI shows loading at once and a retry hides
        // the previous error.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }

        viewModelScope.launch {
            repository.getInviteCode()
                .onSuccess { model ->
                    val message = model.message
                    val inviteCode = model.inviteCode
                    // For example, message "Use my code: " and code "AB12" give the share text
                    // "Use my code: AB12", while an empty message gives just "AB12".
                    val displayText = if (message.isNotEmpty()) {
                        message + inviteCode
                    } else {
                        inviteCode
                    }

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            title = model.title,
                            message = message,
                            inviteCode = inviteCode,
                            shareMessage = displayText,
                            sectionList = model.section
                        )
                    }
                }
                .onFailure { error ->
                    Timber.e(error, "getInviteCode failed")
                    _uiState.update {
                        // The earlier title, code and sections stay in the state, so a failed
                        // retry keeps showing the last loaded data.
                        it.copy(isLoading = false, errorMessage = error.message)
                    }
                }
        }
    }

    companion object {
        const val TAG = "VNReferralViewModel"
    }
}
