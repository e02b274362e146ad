/*
 * Holds the feedback record list for one screen. loadReports fetches every record from the
 * repository into allReports, and the date range and search term narrow that cached list into
 * filteredReports without fetching again. Each setter stores its criterion, recomputes hasFilters,
 * then reruns applyFilters over the full cached list, so filters combine and are still applied
 * after a reload. isOriginalDataEmpty and hasFilters let the view tell "no records at all" apart
 * from "everything filtered out".
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.FeedbackRecord
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class FeedbackRecordsViewModel @Inject constructor(
    private val repository: FeedbackRecordsRepository
) : ViewModel() {

    private val _filteredReports = MutableLiveData<List<FeedbackRecord>>()
    val filteredReports: LiveData<List<FeedbackRecord>> = _filteredReports

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Unfiltered result of the last successful load; applyFilters always starts from this list,
     * and a failed load leaves it unchanged.
     */
    private var allReports: List<FeedbackRecord> = emptyList()
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var searchTerm: String? = null

    private val _isOriginalDataEmpty = MutableLiveData<Boolean>()
    val isOriginalDataEmpty: LiveData<Boolean> = _isOriginalDataEmpty

    private val _hasFilters = MutableLiveData<Boolean>()
    val hasFilters: LiveData<Boolean> = _hasFilters

    fun loadReports() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null

                val result = repository.getFeedbackRecords()
                // On a failed Result only the error is set, so the previous list and filtered
                // output remain visible.
                if (result.isSuccess) {
                    // A success carrying null is treated as an empty list.
                    allReports = result.getOrNull() ?: emptyList()
                    _isOriginalDataEmpty.value = allReports.isEmpty()
                    updateHasFilters()
                    applyFilters()
                } else {
                    _error.value = result.exceptionOrNull()?.message ?: "Failed to load"
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by the call itself rather than returned as a failed
                // Result.
                Timber.e(e, "Error loading reports")
                _error.value = e.message ?: "Failed to load"
            } finally {
                // Runs on success, failure and exception, so the loading flag is always cleared.
                _isLoading.value = false
            }
        }
    }

    fun setSearchTerm(term: String?) {
        // Blank input, such as only spaces, is stored as null, so it does not count as an active
        // filter and skips the text match.
        searchTerm = if (term.isNullOrBlank()) null else term
        updateHasFilters()
        applyFilters()
    }

    fun setDateFilter(start: Date?, end: Date?) {
        startDate = start
        endDate = end
        updateHasFilters()
        applyFilters()
    }

    fun clearFilters() {
        startDate = null
        endDate = null
        searchTerm = null
        updateHasFilters()
        applyFilters()
    }

    private fun updateHasFilters() {
        // Uses the same null and blank rules as the setters, so the flag matches what applyFilters
        // will actually apply.
        _hasFilters.value = startDate != null || endDate != null || !searchTerm.isNullOrBlank()
    }

    private fun applyFilters() {
        var filtered = allReports

        // Applica filtro data
        if (startDate != null || endDate != null) {
            // createdAt must follow this exact pattern; otherwise parse throws and the catch below
            // keeps the report.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            filtered = filtered.filter { report ->
                try {
                    val reportDate = dateFormat.parse(report.createdAt)
                    // The start bound is inclusive: a report created exactly at start passes.
                    val afterStart = startDate?.let { start ->
                        reportDate?.let { !it.before(start) } ?: false
                    } ?: true

                    val beforeEnd = endDate?.let { end ->
                        val endCal = Calendar.getInstance()
                        endCal.time = end
                        // The end bound is pushed forward one day. With end at midnight of a day,
                        // a report at 18:30 that day is after end but not after end plus one day,
                        // so it is kept. A report exactly at the next midnight is also kept.
                        endCal.add(Calendar.DAY_OF_MONTH, 1)
                        reportDate?.let { !it.after(endCal.time) } ?: false
                    } ?: true

                    afterStart && beforeEnd
                } catch (e: Exception) {
                    Timber.e(e, "Error parsing date: ${report.createdAt}")
                    // Reports whose date cannot be parsed stay in the list rather than being
                    // hidden.
                    true
                }
            }
        }

        // Applica filtro ricerca
        searchTerm?.let { term ->
            val lowerTerm = term.lowercase(Locale.getDefault())
            // Case-insensitive substring match on three fields; the id is matched as decimal text,
            // so term "12" also matches id 312.
            filtered = filtered.filter { report ->
                report.bikeCode.lowercase(Locale.getDefault()).contains(lowerTerm) ||
                        report.wrongCategoryDescription.lowercase(Locale.getDefault()).contains(lowerTerm) ||
                        report.id.toString().contains(lowerTerm)
            }
        }

        _filteredReports.value = filtered
    }
}
