/*
 * Drives the feedback form through a LiveData state. submitFeedback runs the repository call on
 * viewModelScope and publishes upload progress and then the outcome. clearTransient lets the UI
 * reset the one-shot outcome after showing it. Each submission builds a fresh state rather than
 * copying the old one, so earlier flags and messages never carry over.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.model.UserFeedbackUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class UserFeedbackViewModel @Inject constructor(
    private val repository: UserFeedbackRepository
) : ViewModel() {

    companion object { const val TAG = "UserFeedbackViewModel" }

    private val _uiState = MutableLiveData<UserFeedbackUiState>(UserFeedbackUiState())
    val uiState: LiveData<UserFeedbackUiState> = _uiState

    fun submitFeedback(wrongId: String, bikeCode: String, remarks: String, imageFile: File?, lon: String, lat: String) {
        viewModelScope.launch {
            try {
                // A fresh state is built, so a success flag or error left from an earlier submit
                // is cleared as the upload starts.
                _uiState.value = UserFeedbackUiState(isUploading = true)
                val result = repository.sendUserFeedback(wrongId = wrongId, bikeCode = bikeCode, remarks = remarks, imageFile = imageFile, lon = lon, lat = lat)
                if (result.isSuccess) {
                    _uiState.value = UserFeedbackUiState(isUploading = false, submitSuccess = true)
                } else {
                    // The failure's message is passed through unchanged and may be null when the
                    // exception carried none.
                    _uiState.value = UserFeedbackUiState(isUploading = false, submitSuccess = false, errorMessage = result.exceptionOrNull()?.message)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "submitFeedback error")
                // Catches anything thrown outside the Result path, ending the upload with the
                // exception's message.
                _uiState.value = UserFeedbackUiState(isUploading = false, submitSuccess = false, errorMessage = e.message)
            }
        }
    }

    /**
     * Resets the one-shot success flag and message after they have been shown, leaving isUploading
     * unchanged.
     */
    fun clearTransient() {
        // The elvis default only covers LiveData's nullable value type, since an initial state is
        // set at construction.
        val current = _uiState.value ?: UserFeedbackUiState()
        // Setting value must happen on the main thread, so callers must invoke this from there;
        // viewModelScope dispatches on Main, which keeps submitFeedback's updates valid.
        _uiState.value = current.copy(submitSuccess = false, errorMessage = null)
    }
}
