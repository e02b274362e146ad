/*
 * Keeps the user-info screen's state in one StateFlow and runs each repository call (load, avatar
 * upload, rename, logout) in viewModelScope. Each action checks and sets its own in-progress flag,
 * awaits the Result, clears the flag, then turns the Result into a state change, a toast resource
 * id or a logout event. Loading starts from init. Load errors stay in state until consumed, while
 * toasts and logout use SharedFlows without replay.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.assets.R

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import okhttp3.MultipartBody

import timber.log.Timber

/**
 * ViewModel managing user information state.
 *
 * - Uses StateFlow for state management
 * - Delegates all data operations to VNUserInfoRepository
 * - Emits one-shot UI events (logout, toasts) via dedicated SharedFlows
 */
@HiltViewModel
class VNUserInfoViewModel
    @Inject
    constructor(
        private val repository: VNUserInfoRepository,
    ) : ViewModel() {
        // Every change goes through update, so each copy is built from the latest value rather
        // than a stale read.
        private val _uiState = MutableStateFlow(VNUserInfoUiState())
        val uiState: StateFlow<VNUserInfoUiState> = _uiState.asStateFlow()

        // A default MutableSharedFlow has no replay or buffer, so an emit with no collector is
        // dropped and toasts sent while the UI isn't collecting are lost.
        private val _toastResId = MutableSharedFlow<Int>()
        val toastResId: SharedFlow<Int> = _toastResId.asSharedFlow()

        private val _logoutSuccess = MutableSharedFlow<Unit>()
        val logoutSuccess: SharedFlow<Unit> = _logoutSuccess.asSharedFlow()

        // Starts the first load as soon as Hilt builds the ViewModel, so the state begins with
        // isLoading set.
        init {
            loadUserInfo()
        }

        /**
         * Loads user information from the repository.
         */
        fun loadUserInfo() {
            // The flag is set synchronously before launching, so two quick calls start only one
            // request.
            if (_uiState.value.isLoading) return

            _uiState.update { it.copy(isLoading = true) }

            viewModelScope.launch {
                val result = repository.getUserInfo()

                // The flag is cleared on success and failure alike, before the result is applied.
                _uiState.update { it.copy(isLoading = false) }

                // Failure changes only errorMessage, so fields from an earlier successful load
                // stay shown.
                result
                    .fold(
                        onSuccess = { user ->
                            _uiState.update { it.updateWithUserInfo(user) }
                        },
                        onFailure = { error ->
                            Timber.e(error, "loadUserInfo failed")
                            _uiState.update { it.copy(errorMessage = error.message) }
                        },
                    )
            }
        }

        /**
         * Updates the user's avatar via multipart image upload.
         *
         * @param part Multipart part containing the avatar image
         */
        fun updateAvatar(part: MultipartBody.Part) {
            if (_uiState.value.isUpdatingAvatar) return

            _uiState.update { it.copy(isUpdatingAvatar = true) }

            viewModelScope.launch {
                val result = repository.updateAvatar(part)

                _uiState.update { it.copy(isUpdatingAvatar = false) }

                // A failed upload keeps the old avatarUrl and reports only through a toast, not
                // errorMessage.
                result
                    .fold(
                        onSuccess = { avatarUrl ->
                            _uiState.update { it.copy(avatarUrl = avatarUrl) }
                            _toastResId.emit(R.string.text_toast_update_avatar_success)
                        },
                        onFailure = { error ->
                            Timber.e(error, "updateAvatar failed")
                            _toastResId.emit(R.string.text_toast_update_avatar_failed)
                        },
                    )
            }
        }

        /**
         * Updates the user's nickname.
         *
         * @param newNickname The new nickname to set
         */
        fun updateNickname(newNickname: String) {
            // A blank name such as "  " returns with no request, toast or state change. Other
            // names are sent as given, without trimming.
            if (newNickname.isBlank() || _uiState.value.isUpdatingNickname) return

            _uiState.update { it.copy(isUpdatingNickname = true) }

            viewModelScope.launch {
                val result = repository.updateNickname(newNickname)

                _uiState.update { it.copy(isUpdatingNickname = false) }

                // State takes the nickname the repository returns, not newNickname.
                result
                    .fold(
                        onSuccess = { updatedNickname ->
                            _uiState.update { it.copy(nickname = updatedNickname) }
                            _toastResId.emit(R.string.text_toast_change_success)
                        },
                        onFailure = { error ->
                            Timber.e(error, "updateNickname failed")
                            _toastResId.emit(R.string.text_toast_change_nick_name_failed)
                        },
                    )
            }
        }

        /**
         * Logs out through the repository.
         *
         * On success, emits a one-shot logout success event so the UI can navigate away.
         * On failure, logs the error and emits a toast.
         */
        fun logout() {
            if (_uiState.value.isLoggingOut) return

            _uiState.update { it.copy(isLoggingOut = true) }

            viewModelScope.launch {
                val result = repository.logout()

                _uiState.update { it.copy(isLoggingOut = false) }

                // Success changes no state beyond the cleared flag. Navigation is left to whoever
                // collects logoutSuccess.
                result
                    .fold(
                        onSuccess = {
                            _logoutSuccess.emit(Unit)
                        },
                        onFailure = { e ->
                            Timber.e(e, "logout failed")
                            _toastResId.emit(R.string.text_toast_update_avatar_failed)
                        },
                    )
            }
        }

        /**
         * Consumes the current error message from state.
         */
        fun consumeErrorMessage() {
            // Call this after showing the error, so it isn't shown again when the state is
            // collected anew.
            _uiState.update { it.copy(errorMessage = null) }
        }

        /**
         * Applies a nickname change dispatched back to this screen.
         */
        fun onNicknameUpdated(updatedNickname: String) {
            // Sets the nickname directly, with no repository call, toast or in-progress check.
            _uiState.update { it.copy(nickname = updatedNickname) }
        }
    }
