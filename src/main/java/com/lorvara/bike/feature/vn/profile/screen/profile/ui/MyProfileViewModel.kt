/*
 * Holds the profile screen state in a StateFlow that starts from ProfileUiState.mock(). Creation
 * and refresh each launch a coroutine in viewModelScope that passes the current state to
 * loadProfileUiState and replaces the state with the result, so the repository builds on the prior
 * value.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileRepository
import com.lorvara.bike.feature.vn.profile.screen.profile.data.ProfileUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileUiState.mock())
    /**
     * Read-only view for observers; only this class writes _uiState.
     */
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.value = profileRepository.loadProfileUiState(_uiState.value)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.value = profileRepository.loadProfileUiState(_uiState.value)
        }
    }
}
