/*
 * Loads the invite code from the repository and publishes screen state as a read-only stream. Each
 * load marks loading and clears the error before the call. On success it builds the share text and
 * replaces the state; on failure it logs and sets an error message over the previous data.
 * clearError dismisses an error without reloading.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val repository: ReferralRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ReferralUiState())
    val uiState: StateFlow<ReferralUiState> = _uiState.asStateFlow()

    fun loadInviteCode() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            repository.getInviteCode()
                .onSuccess { data ->
                    val shareMsg = buildString {
                        // The share text joins message and code with no separator, e.g. "Use code
                        // " plus "AB12" gives "Use code AB12"; an empty message leaves only the
                        // code.
                        if (data.message.isNotEmpty()) {
                            append(data.message)
                            append(data.inviteCode)
                        } else {
                            append(data.inviteCode)
                        }
                    }
                    // Assigned rather than copied, so errorMessage resets to null and every field
                    // comes from this response.
                    _uiState.value = ReferralUiState(
                        isLoading = false,
                        title = data.title,
                        inviteCode = data.inviteCode,
                        shareMessage = shareMsg,
                        sections = data.sections
                    )
                }
                .onFailure { error ->
                    Timber.tag(TAG).e(error, "Failed to load invite code")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "Unknown error"
                        )
                    }
                }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    companion object {
        const val TAG = "ReferralViewModel"
    }
}
