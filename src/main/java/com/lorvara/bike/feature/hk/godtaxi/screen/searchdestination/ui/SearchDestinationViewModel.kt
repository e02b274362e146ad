/*
 * Turns typed text into debounced destination searches, keeps a saved search history, and sends
 * handoff URLs to the screen as one-shot events. Text from onQueryChanged goes into _searchInput,
 * where a collector started in init debounces it and runs searchFlow against the repository;
 * results and errors land in uiState. The pickup location is fetched once, asynchronously, by
 * primePickup, and each search reads it when it runs, so searches made before it arrives send null
 * coordinates. Choosing a result or a history item records it in historyStore and sends
 * OpenHandoff; a history item with no usable re-search match sends ShowQueryResults instead.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiSearchHistoryItem
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.GodTaxiLocationClient
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.GodTaxiSearchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for the HK God Taxi search destination screen. Supports
 * debounced search, search history, and handoff of selected destinations.
 */
@HiltViewModel
class SearchDestinationViewModel @Inject constructor(
    private val repository: SearchDestinationRepository,
    private val historyStore: GodTaxiSearchHistoryStore,
    private val locationClient: GodTaxiLocationClient,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SearchDestinationUiState())
    val uiState: StateFlow<SearchDestinationUiState> = _uiState.asStateFlow()

    private val _searchInput = MutableStateFlow("")
    val searchInput: StateFlow<String> = _searchInput.asStateFlow()

    /**
     * The buffered channel holds events sent while the screen is not collecting, and receiveAsFlow
     * hands each event to one collector only once; trySend results are not checked anywhere.
     */
    private val _events = Channel<SearchDestinationEvent>(Channel.BUFFERED)
    val events: Flow<SearchDestinationEvent> = _events.receiveAsFlow()

    /**
     * Stays null until the location call in primePickup returns, and for good if it returns null.
     */
    private var pickup: Location? = null

    init {
        // History is read synchronously here, so the first state the screen sees already holds it.
        _uiState.update { it.copy(history = historyStore.read()) }
        primePickup()
        observeSearchInput()
    }

    private fun primePickup() {
        viewModelScope.launch {
            pickup = locationClient.getOneTimeLocation()
            if (pickup == null) {
                Timber.tag(TAG).w("No pickup location; handoff token will carry null pickup")
            }
        }
    }

    private fun observeSearchInput() {
        viewModelScope.launch {
            // Debounce waits for 300 ms without typing (blank input passes at once), and blank
            // input never reaches the repository. flatMapLatest cancels a search still running
            // when a newer query arrives, so only the latest query's result updates the state.
            _searchInput
                .debounce { if (it.isBlank()) 0L else DEBOUNCE_MS }
                .flatMapLatest { query ->
                    if (query.isBlank()) emptyFlow() else searchFlow(query).map { query to it }
                }
                .collect { (query, result) ->
                    result
                        .onSuccess { searchResult ->
                            _uiState.update {
                                // resultsQuery records which query produced these locations;
                                // onLocationSelected later saves it with the chosen location.
                                it.copy(
                                    isSearching = false,
                                    hasSearched = true,
                                    locations = searchResult.locations,
                                    resultsQuery = query,
                                    errorMessage = null,
                                )
                            }
                        }
                        .onFailure { e ->
                            Timber.tag(TAG).e(e, "Search failed")
                            // A failure also empties locations, so results from an earlier query
                            // are never shown next to this query's error.
                            _uiState.update {
                                it.copy(
                                    isSearching = false,
                                    hasSearched = true,
                                    locations = emptyList(),
                                    resultsQuery = query,
                                    errorMessage = e.message ?: "Unknown error",
                                )
                            }
                        }
                }
        }
    }

    /**
     * The flow is cold, so the repository is called only when flatMapLatest collects it and is
     * cancelled with it; pickup is read at that moment, not when the query was typed.
     */
    internal fun searchFlow(query: String): Flow<Result<SearchDestinationResult>> = flow {
        emit(
            repository.search(
                query = query,
                pickupLat = pickup?.latitude,
                pickupLng = pickup?.longitude,
            ),
        )
    }

    fun onQueryChanged(query: String) {
        _searchInput.value = query
        // Blank input clears results at once. Example: type "a" then clear it within 300 ms;
        // debounce drops "a", emits "" immediately, and no search runs.
        if (query.isBlank()) {
            _uiState.update {
                it.copy(
                    query = "",
                    locations = emptyList(),
                    resultsQuery = "",
                    hasSearched = false,
                    isSearching = false,
                )
            }
        } else {
            // isSearching stays true until the debounced result for the latest query reaches the
            // collector.
            _uiState.update { it.copy(query = query, isSearching = true) }
        }
        // errorMessage is left unchanged here.
    }

    fun onLocationSelected(location: GodTaxiLocationModel) {
        val url = location.url
        // A location without a URL is neither recorded nor handed off.
        if (url.isNullOrBlank()) return
        // resultsQuery is used rather than the live input, which may already differ while the user
        // keeps typing.
        val updatedHistory = historyStore.record(
            location = location,
            query = _uiState.value.resultsQuery,
        )
        _uiState.update { it.copy(history = updatedHistory) }
        _events.trySend(SearchDestinationEvent.OpenHandoff(url))
    }

    fun onHistorySelected(item: GodTaxiSearchHistoryItem) {
        // Ignores taps while a history re-search is running, so only one resolves at a time.
        if (_uiState.value.isResolvingHistory) return
        viewModelScope.launch {
            _uiState.update { it.copy(isResolvingHistory = true) }
            // The handoff URL comes from fresh results for the saved query, not from the stored
            // item.
            val searchResult = repository.search(
                query = item.query,
                pickupLat = pickup?.latitude,
                pickupLng = pickup?.longitude,
            )
            searchResult.onFailure { e ->
                Timber.tag(TAG).e(e, "History re-search failed")
            }
            val matched = searchResult.getOrNull()?.locations
                ?.firstOrNull { item.matches(it) }
            // The flag is cleared before branching, so both outcomes end the resolving state.
            _uiState.update { it.copy(isResolvingHistory = false) }

            val handoffUrl = matched?.url
            // Without a match holding a URL, the screen is asked to show the query's results
            // instead.
            if (matched == null || handoffUrl.isNullOrBlank()) {
                _events.trySend(SearchDestinationEvent.ShowQueryResults(item.query))
                return@launch
            }
            // The item's own query is saved here, not resultsQuery.
            val updatedHistory = historyStore.record(
                location = matched,
                query = item.query,
            )
            _uiState.update { it.copy(history = updatedHistory) }
            _events.trySend(SearchDestinationEvent.OpenHandoff(handoffUrl))
        }
    }

    fun onHistoryRemoved(item: GodTaxiSearchHistoryItem) {
        // historyStore.remove returns the updated list, which replaces the one in state.
        _uiState.update { it.copy(history = historyStore.remove(item)) }
    }

    fun clearQuery() {
        _searchInput.value = ""
        // Replaces the whole state, so errorMessage returns to its default too; isResolvingHistory
        // is kept.
        _uiState.value = SearchDestinationUiState(
            history = historyStore.read(),
            isResolvingHistory = _uiState.value.isResolvingHistory,
        )
    }

    /**
     * errorMessage is otherwise cleared only by a successful search or clearQuery.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    companion object {
        const val TAG = "SearchDestinationViewModel"
        const val DEBOUNCE_MS = 300L
        const val MIN_QUERY_LENGTH = 1
    }
}
