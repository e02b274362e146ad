/*
 * Holds the feedback screen state as LiveData and runs submissions in the ViewModel's coroutine
 * scope. Each submission first publishes an uploading state, then replaces it with either a
 * success state or a failure carrying the error message from the repository's Result.
 * clearTransient resets the success flag and the error message while keeping the other fields of
 * the current state.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.model.VNUserFeedbackUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNUserFeedbackViewModel @Inject constructor(
    private val repository: VNUserFeedbackRepository
) : ViewModel() {

    private val _uiState = MutableLiveData(VNUserFeedbackUiState())
    val uiState: LiveData<VNUserFeedbackUiState> = _uiState

    fun submitFeedback(
        wrongId: String,
        bikeCode: String,
        remarks: String,
        imageFile: File?,
        lon: String,
        lat: String
    ) {
        viewModelScope.launch {
            try {
                // A fresh state object is set, so any earlier error or success flag is dropped
                // when the upload starts.
                _uiState.value = VNUserFeedbackUiState(isUploading = true)
                val result = repository.sendUserFeedback(
                    wrongId = wrongId,
                    bikeCode = bikeCode,
                    remarks = remarks,
                    imageFile = imageFile,
                    lon = lon,
                    lat = lat
                )
                if (result.isSuccess) {
                    _uiState.value = VNUserFeedbackUiState(isUploading = false, submitSuccess = true)
                } else {
                    _uiState.value = VNUserFeedbackUiState(
                        isUploading = false,
                        submitSuccess = false,
                        errorMessage = result.exceptionOrNull()?.message
                    )
                }
            } catch (e: Exception) {
                // Any exception thrown here is mapped to the same failure state as a failed
                // Result.
                Timber.tag(TAG).e(e, "submitFeedback error")
                _uiState.value = VNUserFeedbackUiState(isUploading = false, submitSuccess = false, errorMessage = e.message)
            }
        }
    }

    fun clearTransient() {
        // If no value has been set yet, the default state is used as the base for the copy.
        val current = _uiState.value ?: VNUserFeedbackUiState()
        _uiState.value = current.copy(submitSuccess = false, errorMessage = null)
    }

    companion object {
        const val TAG = "VNUserFeedbackViewModel"
    }
}
