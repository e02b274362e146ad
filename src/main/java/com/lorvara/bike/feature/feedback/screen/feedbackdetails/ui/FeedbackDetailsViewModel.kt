/*
 * Loads feedback details for one report id through the repository on the ViewModel's coroutine
 * scope and exposes the outcome as read-only LiveData. Each call to loadReportDetail sets the
 * loading flag and clears the previous error before fetching. On success it publishes the whole
 * list and its first element, and on failure it publishes a message. The loading flag is cleared
 * in finally, so it drops on success, failure or a thrown exception.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.FeedbackDetailsModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for Feedback Details Screen
 */
@HiltViewModel
class FeedbackDetailsViewModel @Inject constructor(
    private val repository: FeedbackDetailsRepository
) : ViewModel() {
    
    // =================== LiveData ===================
    private val _reportList = MutableLiveData<List<FeedbackDetailsModel>>()
    val reportList: LiveData<List<FeedbackDetailsModel>> 
        get() = _reportList

    private val _report = MutableLiveData<FeedbackDetailsModel?>()
    val report: LiveData<FeedbackDetailsModel?> 
        get() = _report
    
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> 
        get() = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> 
        get() = _error

    // =================== Functions ===================
    
    /**
     * Load feedback report details
     */
    fun loadReportDetail(reportId: Int) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null
                
                val result = repository.getFeedbackDetails(reportId)
                result.fold(
                    onSuccess = { reports ->
                        _reportList.value = reports
                        if (reports.isNotEmpty()) {
                            // On an empty list, report keeps whatever value it had before instead
                            // of being reset to null.
                            _report.value = reports[0]
                        }
                    },
                    onFailure = { throwable ->
                        _error.value = throwable.message ?: "Failed to load feedback details"
                    }
                )
            } catch (e: Exception) {
                // This catches exceptions thrown out of the repository call itself, and unlike
                // onFailure it has no fallback text, so the error can be null here.
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }
}
