/*
 * Drives a paged list of biking records: each load asks the repository for one page and passes the
 * Result to handleResult, which merges it into one BikingRecordsUiState flow. Construction starts
 * page 1 at once. refresh restarts from page 1 and leaves the current records in place until the
 * reply lands, while loadMore appends the next page. A generation counter lets a loadMore reply
 * that finishes after a restart be dropped. Row clicks become one-off navigation events on a
 * separate flow, and errors stay in state until consumeError clears them.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordUi
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordsNavigationEvent
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordsPage
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordsUiState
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

@HiltViewModel
class BikingRecordsViewModel @Inject constructor(
    private val repository: BikingRecordsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BikingRecordsUiState(isLoading = true))
    val uiState: StateFlow<BikingRecordsUiState> = _uiState.asStateFlow()

    /**
     * One buffer slot lets the non-suspending tryEmit in onRecordClicked hand an event to a
     * collector that is not waiting at that moment.
     */
    private val _navigationEvents =
        MutableSharedFlow<BikingRecordsNavigationEvent>(extraBufferCapacity = 1)
    val navigationEvents: SharedFlow<BikingRecordsNavigationEvent> = _navigationEvents.asSharedFlow()

    // Bumped whenever the list restarts from the first page; older page results are ignored.
    private var requestGeneration = 0

    init {
        loadInitial()
    }

    fun loadInitial() {
        requestGeneration++
        _uiState.update {
            it.copy(
                isLoading = true,
                currentPage = 1,
                errorResId = null,
            )
        }
        viewModelScope.launch {
            val result = repository.getRecords(1)
            handleResult(result = result, append = false, page = 1)
        }
    }

    fun refresh() {
        requestGeneration++
        _uiState.update {
            it.copy(
                isRefreshing = true,
                hasMore = true,
                currentPage = 1,
                errorResId = null,
            )
        }
        viewModelScope.launch {
            val result = repository.getRecords(1)
            handleResult(result = result, append = false, page = 1)
        }
    }

    fun loadMore() {
        val current = _uiState.value
        // Only one page request runs at a time: the call is skipped during any load or refresh,
        // and after a page reported hasMore false.
        if (current.isLoading || current.isRefreshing || !current.hasMore) return

        val nextPage = current.currentPage + 1
        // Captured so that a reply arriving after loadInitial or refresh bumped the counter is
        // discarded instead of being appended to the restarted list.
        val generation = requestGeneration
        _uiState.update { it.copy(isLoading = true, errorResId = null) }

        viewModelScope.launch {
            val result = repository.getRecords(nextPage)
            if (generation != requestGeneration) return@launch
            handleResult(result = result, append = true, page = nextPage)
        }
    }

    fun onRecordClicked(item: BikingRecordUi) {
        // Blank or whitespace-only ids emit nothing, so no details screen opens without a ride.
        val rideId = item.rideId.trim()
        if (rideId.isEmpty()) return
        _navigationEvents.tryEmit(
            BikingRecordsNavigationEvent.OpenBikingDetails(rideId = rideId),
        )
    }

    fun consumeError() {
        if (_uiState.value.errorResId == null) return
        _uiState.update { it.copy(errorResId = null) }
    }

    private fun handleResult(
        result: Result<BikingRecordsPage>,
        append: Boolean,
        page: Int,
    ) {
        result
            .onSuccess { pageData ->
                val mergedRecords = if (append) {
                    // Reads the state when the reply arrives, not when the request started.
                    _uiState.value.records + pageData.records
                } else {
                    pageData.records
                }
                val appended = append && pageData.records.isNotEmpty()

                _uiState.update {
                    it.copy(
                        records = mergedRecords,
                        isLoading = false,
                        isRefreshing = false,
                        isEmpty = mergedRecords.isEmpty(),
                        hasMore = pageData.hasMore,
                        currentPage = when {
                            // The page advances only when an appended page had rows. With
                            // currentPage 2, a loadMore for page 3 that returns ten records sets
                            // 3, an empty page 3 keeps 2, and any first-page load sets 1.
                            appended -> page
                            append -> it.currentPage
                            else -> 1
                        },
                        errorResId = null,
                    )
                }
            }
            .onFailure {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isEmpty = if (append) it.records.isEmpty() else true,
                        errorResId = if (append) {
                            R.string.text_toast_on_load_more_error
                        } else {
                            R.string.text_loading_failed
                        },
                    )
                }
            }
    }
}
