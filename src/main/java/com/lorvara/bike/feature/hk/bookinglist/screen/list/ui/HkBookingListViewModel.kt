/*
 * Drives a paged booking list: it loads pages from the repository, merges them into one StateFlow
 * of UI state, and issues one-shot effects that the UI clears by id. Each initial load, refresh or
 * filter change bumps a request generation and cancels running jobs, so results of older requests
 * are dropped. Appends reuse the current generation, so the next page load also orphans them.
 * Rows, failures and effects also carry a session generation, and a mismatch with the source's
 * current value wipes the list and shows an error. The selected filter and panel visibility go to
 * SavedStateHandle so they survive recreation.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListFailure
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListFilter
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListLoadError
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListPage
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListPendingEffect
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListUiState

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Hilt supplies the repository, the session generation source and the SavedStateHandle that the
 * filter is restored from.
 */
@HiltViewModel
class HkBookingListViewModel @Inject constructor(
    private val repository: HkBookingListRepository,
    private val sessionGenerationSource: HkSessionGenerationSource,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The stored filter name is matched against the enum entries, and a missing or unknown name
     * falls back to ALL. Rows are not restored, so a recreated screen loads again.
     */
    private val _uiState = MutableStateFlow(
        HkBookingListUiState(
            selectedFilter = savedStateHandle.get<String>(KEY_FILTER)
                ?.let { filterName -> HkBookingListFilter.entries.firstOrNull { it.name == filterName } }
                ?: HkBookingListFilter.ALL,
            filterVisible = savedStateHandle.get<Boolean>(KEY_FILTER_VISIBLE) ?: false
        )
    )
    val uiState: StateFlow<HkBookingListUiState> = _uiState.asStateFlow()

    /**
     * Cleared again by applySessionInvalidation, so the next ensureLoaded call starts a fresh load
     * after a session wipe.
     */
    private var loadStarted: Boolean = false
    /**
     * Both jobs are kept so that startPageLoad can cancel whichever is running.
     */
    private var pageJob: Job? = null
    private var appendJob: Job? = null
    /**
     * Only startPageLoad increments this, and loadPage applies a result only while its captured
     * value still equals it.
     */
    private var requestGeneration: Long = 0L
    /**
     * One counter serves both effect types, so every new effect gets a larger id than any earlier
     * one.
     */
    private var effectId: Long = 0L

    /**
     * Starts the initial page load on first entry; later calls only recheck the gate.
     */
    fun ensureLoaded() {
        // While a load runs, only the gate is set, so a later call does not start a second load.
        if (isLoadInFlight()) {
            loadStarted = true
            return
        }
        if (!loadStarted) {
            loadStarted = true
            if (_uiState.value.rows.isEmpty()) {
                loadInitial()
            }
        }
    }

    fun refresh() {
        // Rows from an old session are wiped first, and the refresh proceeds either way.
        discardForeignSessionRows()
        startPageLoad(
            mode = LoadMode.Refresh,
            filter = _uiState.value.selectedFilter
        )
    }

    fun loadMore() {
        val state = _uiState.value
        // Any running load blocks appending, which prevents two requests for the same offset.
        if (state.initialLoading || state.refreshing || state.appending || appendJob?.isActive == true) {
            return
        }
        // Rows from an old session are cleared instead of being extended with a page from the new
        // one.
        if (discardForeignSessionRows()) {
            return
        }
        val currentState = _uiState.value
        if (!currentState.hasMore) return

        startAppend(currentState)
    }

    fun showFilter() {
        setFilterVisible(true)
    }

    fun hideFilter() {
        setFilterVisible(false)
    }

    fun setFilterVisible(visible: Boolean) {
        // Persisted alongside the flow update so that the panel state is restored after
        // recreation.
        savedStateHandle[KEY_FILTER_VISIBLE] = visible
        _uiState.update { it.copy(filterVisible = visible) }
    }

    fun onFilterSelected(filter: HkBookingListFilter) {
        savedStateHandle[KEY_FILTER] = filter.name
        // The panel is stored as hidden; startPageLoad hides it in the UI state for FilterChange.
        savedStateHandle[KEY_FILTER_VISIBLE] = false
        discardForeignSessionRows()
        startPageLoad(
            mode = LoadMode.FilterChange,
            filter = filter
        )
    }

    fun onRowClicked(bookingId: Int?) {
        // Missing or non-positive ids are ignored, as are clicks while an effect is still pending,
        // so only one navigation is queued at a time.
        if (bookingId == null || bookingId <= 0 || _uiState.value.pendingEffect != null) return
        effectId += 1L
        // Captured at click time so that retainCurrentSessionEffect can drop the effect if the
        // session changes before the UI handles it.
        val sessionGeneration = sessionGenerationSource.currentGeneration()
        _uiState.update {
            it.copy(
                pendingEffect = HkBookingListPendingEffect.OpenDetail(
                    id = effectId,
                    bookingId = bookingId,
                    sessionGeneration = sessionGeneration
                )
            )
        }
    }

    fun acknowledgeEffect(effectId: Long) {
        // Only a matching id clears the effect, so acknowledging an older effect leaves a newer
        // one in place.
        _uiState.update { state ->
            if (state.pendingEffect?.id == effectId) state.copy(pendingEffect = null) else state
        }
    }

    fun consumeError() {
        if (_uiState.value.loadError == null) return
        _uiState.update { it.copy(loadError = null) }
    }

    private fun loadInitial() {
        startPageLoad(
            mode = LoadMode.Initial,
            filter = _uiState.value.selectedFilter
        )
    }

    private fun startPageLoad(
        mode: LoadMode,
        filter: HkBookingListFilter
    ) {
        // Cancellation is cooperative, so late results are also screened by the generation check
        // in loadPage.
        pageJob?.cancel()
        appendJob?.cancel()
        // For example, 3 becomes 4, and every request that captured 3, appends included, is then
        // ignored.
        val generation = requestGeneration + 1L
        requestGeneration = generation
        // FilterChange clears rows, total, offset and session tag because they belong to the old
        // filter. Initial and Refresh keep the current rows visible while loading. Only Initial
        // sets initialLoading; the other modes set refreshing.
        _uiState.update {
            it.copy(
                rows = if (mode == LoadMode.FilterChange) emptyList() else it.rows,
                selectedFilter = filter,
                total = if (mode == LoadMode.FilterChange) null else it.total,
                nextOffset = if (mode == LoadMode.FilterChange) 0 else it.nextOffset,
                hasMore = true,
                initialLoading = mode == LoadMode.Initial,
                refreshing = mode != LoadMode.Initial,
                appending = false,
                loadError = null,
                filterVisible = if (mode == LoadMode.FilterChange) false else it.filterVisible,
                pageLoadedSuccessfully = if (mode == LoadMode.FilterChange) false else it.pageLoadedSuccessfully,
                rowsSessionGeneration = if (mode == LoadMode.FilterChange) null else it.rowsSessionGeneration
            )
        }
        // Every non-append load restarts at offset 0 with INITIAL_LIMIT, so its result replaces
        // the list from the top.
        pageJob = viewModelScope.launch {
            loadPage(
                generation = generation,
                filter = filter,
                offset = 0,
                limit = INITIAL_LIMIT,
                mode = mode
            )
        }
    }

    private fun startAppend(state: HkBookingListUiState) {
        val generation = requestGeneration
        // The flag is set synchronously, so repeated loadMore calls are rejected before the job
        // even starts.
        _uiState.update { it.copy(appending = true, loadError = null) }
        appendJob = viewModelScope.launch {
            loadPage(
                generation = generation,
                filter = state.selectedFilter,
                offset = state.nextOffset,
                limit = APPEND_LIMIT,
                mode = LoadMode.Append
            )
        }
    }

    private suspend fun loadPage(
        generation: Long,
        filter: HkBookingListFilter,
        offset: Int,
        limit: Int,
        mode: LoadMode
    ) {
        // Read before the request; failures that are not typed are tagged with this session.
        val requestSessionGeneration = sessionGenerationSource.currentGeneration()
        try {
            // Failures in the result and thrown exceptions both end in applyFailure.
            repository.getPage(
                status = filter.statusMul,
                offset = offset,
                limit = limit
            ).fold(
                onSuccess = { page ->
                    if (isCurrentRequest(generation)) {
                        applyMappedSuccess(generation, page, mode)
                    }
                },
                onFailure = { error ->
                    if (isCurrentRequest(generation)) {
                        applyFailure(
                            generation = generation,
                            error = error,
                            mode = mode,
                            fallbackSessionGeneration = requestSessionGeneration
                        )
                    }
                }
            )
        } catch (cause: CancellationException) {
            // Rethrown so that a cancelled job stops quietly instead of showing an error.
            throw cause
        } catch (error: Exception) {
            if (isCurrentRequest(generation)) {
                applyFailure(
                    generation = generation,
                    error = error,
                    mode = mode,
                    fallbackSessionGeneration = requestSessionGeneration
                )
            }
        }
    }

    private fun applyMappedSuccess(
        generation: Long,
        page: HkBookingListPage,
        mode: LoadMode
    ) {
        // Exceptions from mapping or merging rows become a failure tagged with the page's own
        // session generation.
        try {
            applySuccess(generation, page, mode)
            return
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Exception) {
            Timber.w("HK booking list row mapping failed: %s", error::class.java.simpleName)
            applyFailure(
                generation = generation,
                error = error,
                mode = mode,
                fallbackSessionGeneration = page.sessionGeneration
            )
        }
    }

    private fun applySuccess(
        generation: Long,
        page: HkBookingListPage,
        mode: LoadMode
    ) {
        if (!isCurrentRequest(generation)) return
        // A page fetched under a different session is never shown; the list is wiped instead.
        if (page.sessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }

        // Mapped before the update, so a mapping exception leaves the state untouched.
        val mappedRows = page.bookings.map(HkBookingListRowMapper::toRow)
        _uiState.update { state ->
            val mergedRows = HkBookingListRowMapper.mergeRows(
                existing = state.rows,
                incoming = mappedRows,
                append = mode == LoadMode.Append
            )
            // With nextOffset 20 and an append consuming 10, the result is 30; other modes take
            // the consumed count directly. If total is 30, hasMore becomes false, and a page that
            // consumes 0 also stops paging.
            val nextOffset = if (mode == LoadMode.Append) {
                state.nextOffset + page.consumedCount
            } else {
                page.consumedCount
            }
            state.copy(
                rows = mergedRows,
                total = page.total,
                nextOffset = nextOffset,
                hasMore = page.consumedCount > 0 && nextOffset < page.total,
                initialLoading = false,
                refreshing = false,
                appending = false,
                loadError = null,
                pageLoadedSuccessfully = true,
                rowsSessionGeneration = page.sessionGeneration
            )
        }
    }

    private fun applyFailure(
        generation: Long,
        error: Throwable,
        mode: LoadMode,
        fallbackSessionGeneration: Long
    ) {
        if (!isCurrentRequest(generation)) return
        // Errors that are not HkBookingListFailure are wrapped as Unexpected with the fallback
        // session, and their class name is logged.
        val typedFailure = error as? HkBookingListFailure
        val failure = typedFailure
            ?: HkBookingListFailure.Unexpected(error::class.java.simpleName, fallbackSessionGeneration)
        if (typedFailure == null) {
            Timber.w("HK booking list unclassified failure: %s", error::class.java.simpleName)
        }
        if (failure.sessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }
        // Unauthorized raises an effect in place of loadError, keeps the rows and replaces any
        // pending effect.
        if (failure is HkBookingListFailure.Unauthorized) {
            effectId += 1L
            _uiState.update {
                it.copy(
                    initialLoading = false,
                    refreshing = false,
                    appending = false,
                    pendingEffect = HkBookingListPendingEffect.Unauthorized(
                        id = effectId,
                        sessionGeneration = failure.sessionGeneration
                    )
                )
            }
            return
        }
        // InvalidUser maps to its own UI error; every other failure maps to Generic.
        val uiError = when (failure) {
            is HkBookingListFailure.InvalidUser -> HkBookingListLoadError.InvalidUser
            else -> HkBookingListLoadError.Generic
        }
        _uiState.update { state ->
            val preserveExistingPage = mode != LoadMode.FilterChange && state.pageLoadedSuccessfully
            state.copy(
                rows = if (mode == LoadMode.FilterChange) emptyList() else state.rows,
                initialLoading = false,
                refreshing = false,
                appending = false,
                loadError = uiError,
                pageLoadedSuccessfully = preserveExistingPage,
                rowsSessionGeneration = if (mode == LoadMode.FilterChange) null else state.rowsSessionGeneration
            )
        }
    }

    /**
     * Returns true only when a wipe happened. Rows with no session tag, meaning nothing has loaded
     * yet, never count as foreign.
     */
    private fun discardForeignSessionRows(): Boolean {
        val rowsSessionGeneration = _uiState.value.rowsSessionGeneration ?: return false
        if (rowsSessionGeneration == sessionGenerationSource.currentGeneration()) return false
        applySessionInvalidation()
        return true
    }

    private fun invalidateOwnedSession(generation: Long) {
        // A stale request cannot wipe a list that a newer request now owns.
        if (!isCurrentRequest(generation)) return
        applySessionInvalidation()
    }

    private fun applySessionInvalidation() {
        // Running jobs are not cancelled here. hasMore false blocks loadMore until a later page
        // load succeeds.
        loadStarted = false
        _uiState.update { state ->
            state.copy(
                rows = emptyList(),
                total = null,
                nextOffset = 0,
                hasMore = false,
                initialLoading = false,
                refreshing = false,
                appending = false,
                loadError = HkBookingListLoadError.Generic,
                pendingEffect = retainCurrentSessionEffect(state.pendingEffect),
                pageLoadedSuccessfully = false,
                rowsSessionGeneration = null
            )
        }
    }

    /**
     * An effect survives only if it was raised in the current session; the when covers both effect
     * types.
     */
    private fun retainCurrentSessionEffect(
        effect: HkBookingListPendingEffect?
    ): HkBookingListPendingEffect? {
        if (effect == null) return null
        val effectSessionGeneration = when (effect) {
            is HkBookingListPendingEffect.OpenDetail -> effect.sessionGeneration
            is HkBookingListPendingEffect.Unauthorized -> effect.sessionGeneration
        }
        return effect.takeIf {
            effectSessionGeneration == sessionGenerationSource.currentGeneration()
        }
    }

    private fun isCurrentRequest(generation: Long): Boolean = generation == requestGeneration

    /**
     * Checks the flags as well as the job state, so a load counts as running from the moment it is
     * requested.
     */
    private fun isLoadInFlight(): Boolean {
        val state = _uiState.value
        return state.initialLoading ||
            state.refreshing ||
            state.appending ||
            pageJob?.isActive == true ||
            appendJob?.isActive == true
    }

    /**
     * Initial, Refresh and FilterChange fetch from offset 0; Append continues from nextOffset.
     */
    private enum class LoadMode {
        Initial,
        Refresh,
        FilterChange,
        Append
    }

    private companion object {
        /**
         * The first page asks for 20 rows and each append asks for 10.
         */
        const val INITIAL_LIMIT: Int = 20
        const val APPEND_LIMIT: Int = 10
        /**
         * SavedStateHandle keys for the filter name and the panel visibility.
         */
        const val KEY_FILTER: String = "selected_filter"
        const val KEY_FILTER_VISIBLE: String = "filter_visible"
    }
}
