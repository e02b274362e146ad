/*
 * Drives a paginated shopping list screen. It restores the selected filter and filter-panel
 * visibility from SavedStateHandle, loads pages from the repository and publishes everything
 * through one StateFlow of UI state. Initial, refresh and filter-change loads bump a request
 * generation; any result tagged with an older generation is dropped, so only requests started
 * since the latest page load can write state. Each request also records the session generation
 * when it starts and compares it afterwards; a mismatch wipes the rows and sets a generic error.
 * Navigation and unauthorized handling are one-shot pending effects with increasing ids, which the
 * UI must acknowledge.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListFailure
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListFilter
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListLoadError
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListPage
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListUiState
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

@HiltViewModel
class HkShoppingListViewModel @Inject constructor(
    private val repository: HkShoppingListRepository,
    private val sessionGenerationSource: HkSessionGenerationSource,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Assigned in init rather than inline because the initial state depends on values read back
     * from savedStateHandle.
     */
    private val _uiState: MutableStateFlow<HkShoppingListUiState>
    val uiState: StateFlow<HkShoppingListUiState>

    /**
     * Becomes true once ensureLoaded has started a load or found one running. Only
     * applySessionInvalidation resets it, so later ensureLoaded calls are no-ops until the session
     * changes.
     */
    private var loadStarted = false
    /**
     * Job of the current initial, refresh or filter-change load. It is cancelled whenever a new
     * page load starts.
     */
    private var pageJob: Job? = null
    /**
     * Job of the current append. startPageLoad cancels it, and loadMore refuses to start a second
     * one while it is active.
     */
    private var appendJob: Job? = null
    /**
     * Only startPageLoad increments this. Appends capture the current value without bumping it, so
     * a later page load makes an in-flight append stale, but an append never makes a page load
     * stale.
     */
    private var requestGeneration = 0L
    /**
     * Pre-incremented before each use, so effect ids start at 1 and never repeat within this
     * ViewModel. acknowledgeEffect relies on that to match the right effect.
     */
    private var effectId = 0L

    init {
        // The stored enum name is matched by exact string. A missing key or a name with no
        // matching entry falls back to ALL rather than failing.
        val restoredFilter = savedStateHandle
            .get<String>(KEY_FILTER)
            ?.let { storedName ->
                HkShoppingListFilter.entries.firstOrNull { filter ->
                    filter.name == storedName
                }
            }
            ?: HkShoppingListFilter.ALL
        val restoredFilterVisible = savedStateHandle
            .get<Boolean>(KEY_FILTER_VISIBLE) ?: false
        _uiState = MutableStateFlow(
            HkShoppingListUiState(
                selectedFilter = restoredFilter,
                filterVisible = restoredFilterVisible,
            ),
        )
        uiState = _uiState.asStateFlow()
    }

    /**
     * Safe to call repeatedly, for example on every screen start. If a load is already running,
     * the call only marks loading as started. Otherwise the first call loads only when no rows are
     * present.
     */
    fun ensureLoaded() {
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

    /**
     * Rows from a previous session are cleared first, so a refresh never keeps showing them. No
     * in-flight check is needed, because startPageLoad cancels any running load and supersedes its
     * generation.
     */
    fun refresh() {
        discardForeignSessionRows()
        startPageLoad(
            mode = LoadMode.Refresh,
            filter = _uiState.value.selectedFilter,
        )
    }

    /**
     * Ignored while any load is running, so appends never overlap each other or a page load.
     */
    fun loadMore() {
        val current = _uiState.value
        if (
            current.initialLoading ||
            current.refreshing ||
            current.appending ||
            appendJob?.isActive == true
        ) {
            return
        }
        // When the rows belong to an older session, they are wiped instead of appending to them.
        // The wipe also sets hasMore to false.
        if (discardForeignSessionRows()) {
            return
        }
        // The state is read again here because it is the snapshot that startAppend will use for
        // its filter and offset.
        if (_uiState.value.hasMore) {
            startAppend(_uiState.value)
        }
    }

    fun showFilter() {
        setFilterVisible(true)
    }

    fun hideFilter() {
        setFilterVisible(false)
    }

    /**
     * Writing to savedStateHandle lets the panel's visibility survive process recreation, as init
     * reads it back.
     */
    fun setFilterVisible(visible: Boolean) {
        savedStateHandle[KEY_FILTER_VISIBLE] = visible
        _uiState.update { state ->
            state.copy(filterVisible = visible)
        }
    }

    fun onFilterSelected(filter: HkShoppingListFilter) {
        // The panel is persisted as hidden, which matches startPageLoad setting filterVisible to
        // false in the live state.
        savedStateHandle[KEY_FILTER] = filter.name
        savedStateHandle[KEY_FILTER_VISIBLE] = false
        discardForeignSessionRows()
        startPageLoad(
            mode = LoadMode.FilterChange,
            filter = filter,
        )
    }

    /**
     * Clicks are dropped while an effect is still pending, which prevents a second detail screen
     * from opening before the first is acknowledged. Clicks on stale-session rows trigger
     * invalidation instead.
     */
    fun onRowClicked(key: String?) {
        val current = _uiState.value
        if (
            current.pendingEffect != null ||
            key == null ||
            discardForeignSessionRows()
        ) {
            return
        }
        val row = current.rows.firstOrNull { candidate ->
            candidate.key == key
        } ?: return
        // Rows without a recorded session generation cannot produce an OpenDetail. The effect
        // carries this generation so that retainCurrentSessionEffect can later discard it if the
        // session changes.
        val rowGeneration = current.rowsSessionGeneration ?: return
        row.order.canOpenLegacyDetail()
        val id = ++effectId
        _uiState.update { state ->
            state.copy(
                pendingEffect = HkShoppingListPendingEffect.OpenDetail(
                    id = id,
                    order = row.order,
                    sessionGeneration = rowGeneration,
                ),
            )
        }
    }

    /**
     * Clears the effect only when the id matches, so a late acknowledgement of an older effect
     * cannot remove a newer one.
     */
    fun acknowledgeEffect(effectId: Long) {
        _uiState.update { state ->
            if (state.pendingEffect?.id == effectId) {
                state.copy(pendingEffect = null)
            } else {
                state
            }
        }
    }

    fun consumeError() {
        if (_uiState.value.loadError != null) {
            _uiState.update { state ->
                state.copy(loadError = null)
            }
        }
    }

    private fun loadInitial() {
        startPageLoad(
            mode = LoadMode.Initial,
            filter = _uiState.value.selectedFilter,
        )
    }

    /**
     * Bumping requestGeneration after cancelling the jobs means that a response already past its
     * suspension point is still rejected by isCurrentRequest. A filter change clears rows, total,
     * offset, success flag and row session immediately. Initial and refresh keep the current rows
     * visible until the result arrives. hasMore is optimistically true until applySuccess
     * recomputes it.
     */
    private fun startPageLoad(
        mode: LoadMode,
        filter: HkShoppingListFilter,
    ) {
        pageJob?.cancel()
        appendJob?.cancel()
        requestGeneration += 1
        val currentGeneration = requestGeneration
        val expectedSessionGeneration = sessionGenerationSource.currentGeneration()
        _uiState.update { state ->
            state.copy(
                rows = if (mode == LoadMode.FilterChange) emptyList() else state.rows,
                selectedFilter = filter,
                total = if (mode == LoadMode.FilterChange) null else state.total,
                nextOffset = if (mode == LoadMode.FilterChange) {
                    0
                } else {
                    state.nextOffset
                },
                hasMore = true,
                initialLoading = mode == LoadMode.Initial,
                refreshing = mode != LoadMode.Initial,
                appending = false,
                loadError = null,
                filterVisible = false,
                pageLoadedSuccessfully = if (mode == LoadMode.FilterChange) {
                    false
                } else {
                    state.pageLoadedSuccessfully
                },
                rowsSessionGeneration = if (mode == LoadMode.FilterChange) {
                    null
                } else {
                    state.rowsSessionGeneration
                },
            )
        }
        // Every page load fetches from offset 0 with INITIAL_LIMIT, refreshes included.
        // applySuccess then sets nextOffset to the page's consumedCount instead of adding to the
        // old offset.
        pageJob = viewModelScope.launch {
            loadPage(
                generation = currentGeneration,
                requestSessionGeneration = expectedSessionGeneration,
                filter = filter,
                offset = 0,
                limit = INITIAL_LIMIT,
                mode = mode,
            )
        }
    }

    /**
     * The filter and offset come from the passed snapshot rather than from the live state. Because
     * the generation is not bumped, a filter change that starts during the append makes its result
     * stale.
     */
    private fun startAppend(state: HkShoppingListUiState) {
        val currentGeneration = requestGeneration
        val expectedSessionGeneration = sessionGenerationSource.currentGeneration()
        _uiState.update { current ->
            current.copy(
                appending = true,
                loadError = null,
            )
        }
        appendJob = viewModelScope.launch {
            loadPage(
                generation = currentGeneration,
                requestSessionGeneration = expectedSessionGeneration,
                filter = state.selectedFilter,
                offset = state.nextOffset,
                limit = APPEND_LIMIT,
                mode = LoadMode.Append,
            )
        }
    }

    /**
     * A response is checked twice after the call. A stale generation is ignored silently. A
     * changed session wipes the screen, but only if this request is still current. Successes and
     * failures from the returned Result go through separate paths that repeat these checks.
     */
    private suspend fun loadPage(
        generation: Long,
        requestSessionGeneration: Long,
        filter: HkShoppingListFilter,
        offset: Int,
        limit: Int,
        mode: LoadMode,
    ) {
        try {
            val result = repository.getPage(
                status = filter.statusMul.orEmpty(),
                offset = offset,
                limit = limit,
            )
            if (!isCurrentRequest(generation)) {
                return
            }
            if (
                requestSessionGeneration !=
                sessionGenerationSource.currentGeneration()
            ) {
                invalidateOwnedSession(generation)
                return
            }
            result.fold(
                onSuccess = { page ->
                    applyMappedSuccess(
                        generation = generation,
                        page = page,
                        mode = mode,
                    )
                },
                onFailure = { error ->
                    applyFailure(
                        generation = generation,
                        error = error,
                        mode = mode,
                        fallbackSessionGeneration = requestSessionGeneration,
                    )
                },
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (!isCurrentRequest(generation)) {
                return
            }
            applyFailure(
                generation = generation,
                error = error,
                mode = mode,
                fallbackSessionGeneration = requestSessionGeneration,
            )
        }
    }

    /**
     * Exceptions raised while mapping or merging rows become ordinary failures. The page's own
     * session generation is used as the fallback, and only the exception's class name is logged.
     */
    private fun applyMappedSuccess(
        generation: Long,
        page: HkShoppingListPage,
        mode: LoadMode,
    ) {
        try {
            applySuccess(
                generation = generation,
                page = page,
                mode = mode,
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.w(
                "HK shopping list row mapping failed: %s",
                error.javaClass.simpleName,
            )
            applyFailure(
                generation = generation,
                error = error,
                mode = mode,
                fallbackSessionGeneration = page.sessionGeneration,
            )
        }
    }

    /**
     * The generation and session checks are repeated because applyMappedSuccess can also be
     * reached with a page whose session differs from the one captured at request time.
     */
    private fun applySuccess(
        generation: Long,
        page: HkShoppingListPage,
        mode: LoadMode,
    ) {
        if (!isCurrentRequest(generation)) {
            return
        }
        if (
            page.sessionGeneration !=
            sessionGenerationSource.currentGeneration()
        ) {
            invalidateOwnedSession(generation)
            return
        }
        // An append may only extend rows from the same session. Otherwise rows from two sessions
        // would be merged, so the screen is wiped instead.
        if (
            mode == LoadMode.Append &&
            _uiState.value.rowsSessionGeneration != page.sessionGeneration
        ) {
            invalidateOwnedSession(generation)
            return
        }
        val rows = page.orders.map(HkShoppingListRowMapper::toRow)
        _uiState.update { state ->
            val mergedRows = HkShoppingListRowMapper.mergeRows(
                existing = state.rows,
                incoming = rows,
                append = mode == LoadMode.Append,
            )
            // For example, with nextOffset 20, consumedCount 10 and total 35, the new offset is 30
            // and hasMore stays true. A following page that consumes 5 reaches 35, and hasMore
            // becomes false. A page that consumes 0 also stops paging, even when total is larger.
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
                rowsSessionGeneration = page.sessionGeneration,
            )
        }
    }

    /**
     * Errors that are not HkShoppingListFailure are wrapped as Unexpected, tagged with the
     * request's session generation, and logged by class name only.
     */
    private fun applyFailure(
        generation: Long,
        error: Throwable,
        mode: LoadMode,
        fallbackSessionGeneration: Long,
    ) {
        if (!isCurrentRequest(generation)) {
            return
        }
        val failure = error as? HkShoppingListFailure
            ?: HkShoppingListFailure.Unexpected(
                kind = error.javaClass.simpleName,
                sessionGeneration = fallbackSessionGeneration,
            )
        if (error !is HkShoppingListFailure) {
            Timber.w(
                "HK shopping list unclassified failure: %s",
                error.javaClass.simpleName,
            )
        }
        if (
            failure.sessionGeneration !=
            sessionGenerationSource.currentGeneration()
        ) {
            invalidateOwnedSession(generation)
            return
        }
        // Unauthorized only clears the loading flags and raises an effect for the UI. Rows, the
        // error and the paging fields are left untouched.
        if (failure is HkShoppingListFailure.Unauthorized) {
            val id = ++effectId
            _uiState.update { state ->
                state.copy(
                    initialLoading = false,
                    refreshing = false,
                    appending = false,
                    pendingEffect = HkShoppingListPendingEffect.Unauthorized(
                        id = id,
                        sessionGeneration = failure.sessionGeneration,
                    ),
                )
            }
            return
        }
        // Other failures show a generic error. Only a failed filter change also drops its rows,
        // because those rows already belonged to the previous filter.
        _uiState.update { state ->
            state.copy(
                rows = if (mode == LoadMode.FilterChange) {
                    emptyList()
                } else {
                    state.rows
                },
                initialLoading = false,
                refreshing = false,
                appending = false,
                loadError = HkShoppingListLoadError.Generic,
                pageLoadedSuccessfully = if (mode == LoadMode.FilterChange) {
                    false
                } else {
                    state.pageLoadedSuccessfully
                },
                rowsSessionGeneration = if (mode == LoadMode.FilterChange) {
                    null
                } else {
                    state.rowsSessionGeneration
                },
            )
        }
    }

    /**
     * Returns true only when it actually wiped the state. Callers use that to abort the action. If
     * the rows have no session generation, there is nothing to compare and nothing is discarded.
     */
    private fun discardForeignSessionRows(): Boolean {
        val rowGeneration = _uiState.value.rowsSessionGeneration ?: return false
        if (rowGeneration == sessionGenerationSource.currentGeneration()) {
            return false
        }
        applySessionInvalidation()
        return true
    }

    /**
     * Only the current request may wipe the state. A stale request that sees a session change
     * leaves the invalidation to the newer one.
     */
    private fun invalidateOwnedSession(generation: Long) {
        if (!isCurrentRequest(generation)) {
            return
        }
        applySessionInvalidation()
    }

    private fun applySessionInvalidation() {
        // Let the next ensureLoaded() start a fresh load for the new session.
        loadStarted = false
        // Setting hasMore to false blocks loadMore until a new load runs. A pending effect
        // survives only if it belongs to the current session.
        _uiState.update { state ->
            state.copy(
                rows = emptyList(),
                total = null,
                nextOffset = 0,
                hasMore = false,
                initialLoading = false,
                refreshing = false,
                appending = false,
                loadError = HkShoppingListLoadError.Generic,
                pendingEffect = retainCurrentSessionEffect(state.pendingEffect),
                pageLoadedSuccessfully = false,
                rowsSessionGeneration = null,
            )
        }
    }

    /**
     * The check covers both effect types and keeps an effect only when its session generation
     * matches the current one. A null effect stays null.
     */
    private fun retainCurrentSessionEffect(
        effect: HkShoppingListPendingEffect?,
    ): HkShoppingListPendingEffect? {
        effect ?: return null
        val effectSession = when (effect) {
            is HkShoppingListPendingEffect.Unauthorized -> effect.sessionGeneration
            is HkShoppingListPendingEffect.OpenDetail -> effect.sessionGeneration
        }
        return effect.takeIf { effectSession == sessionGenerationSource.currentGeneration() }
    }

    /**
     * The state flags and job activity are both checked. A job can still be active after the flags
     * were cleared, and the flags can be set before a job is launched.
     */
    private fun isLoadInFlight(): Boolean {
        val state = _uiState.value
        return state.initialLoading ||
            state.refreshing ||
            state.appending ||
            pageJob?.isActive == true ||
            appendJob?.isActive == true
    }

    private fun isCurrentRequest(generation: Long): Boolean {
        return generation == requestGeneration
    }

    private enum class LoadMode {
        Initial,
        Refresh,
        FilterChange,
        Append,
    }

    /**
     * The first page requests 20 rows and each append requests 10. The keys name the
     * SavedStateHandle entries read back in init.
     */
    private companion object {
        const val KEY_FILTER = "selected_filter"
        const val KEY_FILTER_VISIBLE = "filter_visible"
        const val INITIAL_LIMIT = 20
        const val APPEND_LIMIT = 10
    }
}
