/*
 * Drives the HK my-credit screen by keeping one StateFlow of UI state that combines a locally read
 * credit score with paged consumption records fetched from the repository. Initial, refresh and
 * append loads all run through loadPage; each page-1 load bumps a request generation so only the
 * latest one can commit, while appends reuse the current generation. Every result and failure also
 * carries a session generation, and a mismatch with the current session wipes records, rows and
 * paging. One-shot effects wait in pendingEffect until the UI acknowledges them by id.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data.HkMyCreditScoreDataSource
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditEffect
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditFailure
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditLoadState
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditPage
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditPaging
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditUiState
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
class HkMyCreditViewModel @Inject constructor(
    private val repository: HkMyCreditRepository,
    private val scoreDataSource: HkMyCreditScoreDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource
) : ViewModel() {
    /**
     * The score is read synchronously at construction, so the first emitted state already holds
     * it.
     */
    private val _uiState = MutableStateFlow(HkMyCreditUiState(creditScore = scoreDataSource.readCreditScore()))
    val uiState: StateFlow<HkMyCreditUiState> = _uiState.asStateFlow()

    /**
     * Committed records across all loaded pages; rows are always rebuilt from this list via the
     * mapper. Page-1 success replaces it, append success extends it, and session invalidation
     * empties it.
     */
    private var records: List<ConsumeDetailItemModel> = emptyList()
    /**
     * Lets ensureLoaded trigger loading only once; it is reset when a failure leaves no records or
     * the session is invalidated, so a later ensureLoaded retries.
     */
    private var loadStarted: Boolean = false
    /**
     * Bumped only by startPageLoad; appends capture it without bumping. For example, an append
     * captures 3, a refresh raises it to 4, and the append's result then fails the 3 == 4 check
     * and is dropped.
     */
    private var requestGeneration: Long = 0L
    private var pageJob: Job? = null
    private var appendJob: Job? = null
    /**
     * Shared counter for FAQ and Unauthorized effects, so each emitted effect gets a distinct id
     * for acknowledgeEffect.
     */
    private var effectId: Long = 0L

    init {
        // Builds rows from the initial score and the still-empty records before any load runs.
        rebuildVisibleRows()
    }

    /**
     * If a load is already running, it only marks loading as started. Otherwise the first call
     * starts page 1 when nothing is held, and later calls do nothing until loadStarted is reset.
     */
    fun ensureLoaded() {
        if (isLoadInFlight()) {
            loadStarted = true
            return
        }
        if (!loadStarted) {
            loadStarted = true
            if (records.isEmpty()) loadFirstPage()
        }
    }

    /**
     * Unlike ensureLoaded, this has no guard: it always cancels running jobs and restarts from
     * page 1.
     */
    fun loadFirstPage() {
        loadStarted = true
        startPageLoad(LoadMode.Initial)
    }

    /**
     * Rows from another session are wiped first; the refresh then runs either way.
     */
    fun refresh() {
        discardForeignSessionRows()
        startPageLoad(LoadMode.Refresh)
    }

    /**
     * Skipped while any load flag is set or an append job is active. If the shown rows belong to
     * another session they are wiped instead, and the caller must load again.
     */
    fun loadNextPage() {
        val state = _uiState.value
        if (state.initialLoading || state.refreshing || state.appending) return
        if (appendJob?.isActive == true) return
        if (discardForeignSessionRows()) return
        if (!_uiState.value.hasMore) return
        startAppend(_uiState.value.nextPageToRequest)
    }

    /**
     * Only one effect may be pending, so a click is ignored while another effect waits. The effect
     * is tagged with the current session so invalidation can drop it if the session changes.
     */
    fun onFaqClicked() {
        if (_uiState.value.pendingEffect != null) return
        effectId += 1L
        val id = effectId
        val generation = sessionGenerationSource.currentGeneration()
        _uiState.update { it.copy(pendingEffect = HkMyCreditEffect.OpenFaq(id, generation)) }
    }

    /**
     * Clears only on an id match, so acknowledging an older effect never removes a newer one.
     */
    fun acknowledgeEffect(effectId: Long) {
        _uiState.update { state ->
            if (state.pendingEffect?.id == effectId) state.copy(pendingEffect = null) else state
        }
    }

    fun consumeError() {
        if (_uiState.value.errorMessageRes != null) {
            _uiState.update { it.copy(errorMessageRes = null) }
        }
    }

    /**
     * Cancels both jobs, so a running append cannot commit after a refresh. Loading is shown only
     * for an initial load with no records; a refresh keeps the current loadState and content.
     */
    private fun startPageLoad(mode: LoadMode) {
        pageJob?.cancel()
        appendJob?.cancel()
        val generation = requestGeneration + 1L
        requestGeneration = generation
        // The score is re-read on every page-1 load, so rows pick up a changed score.
        val currentScore = scoreDataSource.readCreditScore()
        _uiState.update { state ->
            state.copy(
                creditScore = currentScore,
                rows = HkMyCreditMapper.toRows(currentScore, records, false),
                loadState = if (mode == LoadMode.Initial && records.isEmpty()) HkMyCreditLoadState.Loading else state.loadState,
                initialLoading = mode == LoadMode.Initial,
                refreshing = mode == LoadMode.Refresh,
                appending = false,
                errorMessageRes = null
            )
        }
        // Page-1 loads always request page 1, whatever was loaded before.
        pageJob = viewModelScope.launch {
            loadPage(generation = generation, page = 1, mode = mode)
        }
    }

    /**
     * Passes true to the mapper while appending, whereas every other rebuild passes false.
     */
    private fun startAppend(pageToRequest: Int) {
        val generation = requestGeneration
        _uiState.update { state ->
            state.copy(
                rows = HkMyCreditMapper.toRows(state.creditScore, records, true),
                appending = true,
                errorMessageRes = null
            )
        }
        appendJob = viewModelScope.launch {
            loadPage(generation, pageToRequest, LoadMode.Append)
        }
    }

    private suspend fun loadPage(generation: Long, page: Int, mode: LoadMode) {
        // Captured before the request, so failures that carry no session generation are judged
        // against the session that was current when the request began.
        val fallbackSessionGeneration = sessionGenerationSource.currentGeneration()
        try {
            val response = repository.getPage(page)
            // Results of a superseded request are dropped.
            if (!isCurrentRequest(generation)) return
            val error = response.exceptionOrNull()
            if (error == null) {
                applySuccess(generation, page, response.getOrThrow(), mode)
            } else {
                applyFailure(generation, error, mode, fallbackSessionGeneration)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            if (!isCurrentRequest(generation)) return
            applyFailure(generation, cause, mode, fallbackSessionGeneration)
        }
    }

    /**
     * A response from a different session wipes state instead of being committed. For example,
     * page 2 succeeding with more data sets currentPage 2 and nextPageToRequest 3; without more
     * data, nextPageToRequest stays 2.
     */
    private fun applySuccess(generation: Long, requestedPage: Int, response: HkMyCreditPage, mode: LoadMode) {
        if (!isCurrentRequest(generation)) return
        if (response.sessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }
        records = if (mode == LoadMode.Append) records + response.items else response.items
        val hasMore = HkMyCreditPaging.hasMore(response.consumedCount)
        _uiState.update { state ->
            state.copy(
                creditScore = state.creditScore,
                rows = HkMyCreditMapper.toRows(state.creditScore, records, false),
                loadState = HkMyCreditLoadState.Loaded,
                initialLoading = false,
                refreshing = false,
                appending = false,
                hasMore = hasMore,
                currentPage = requestedPage,
                nextPageToRequest = if (hasMore) requestedPage + 1 else requestedPage,
                errorMessageRes = null,
                recordCount = records.size,
                rowsSessionGeneration = response.sessionGeneration
            )
        }
    }

    private fun applyFailure(
        generation: Long,
        cause: Throwable,
        mode: LoadMode,
        fallbackSessionGeneration: Long
    ) {
        if (!isCurrentRequest(generation)) return
        // Any other throwable is wrapped as Unexpected with the fallback session generation and
        // logged by class name only.
        val failure = cause as? HkMyCreditFailure
            ?: HkMyCreditFailure.Unexpected(cause.javaClass.simpleName, fallbackSessionGeneration).also {
                Timber.w("HK my credit unclassified failure: %s", cause.javaClass.simpleName)
            }
        if (failure.sessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }
        // With nothing committed, ensureLoaded may start loading again.
        if (records.isEmpty()) loadStarted = false
        Timber.w(
            "HK my credit failure: %s, mode=%s, committedPage=%d",
            failure.diagnostic(),
            mode,
            _uiState.value.currentPage
        )
        // Unlike the FAQ click, an Unauthorized failure overwrites any pending effect. loadState
        // becomes Failed only when no records exist, so loaded rows stay visible.
        when (failure) {
            is HkMyCreditFailure.Unauthorized -> {
                effectId += 1L
                val id = effectId
                val generationAtFailure = failure.sessionGeneration
                _uiState.update {
                    it.copy(
                        rows = HkMyCreditMapper.toRows(it.creditScore, records, false),
                        loadState = if (records.isEmpty()) HkMyCreditLoadState.Failed else it.loadState,
                        initialLoading = false,
                        refreshing = false,
                        appending = false,
                        pendingEffect = HkMyCreditEffect.Unauthorized(id, generationAtFailure)
                    )
                }
            }

            else -> {
                // Append failures get the load-more toast, other failures with records get the
                // retry message, and an empty list gets no message because its Failed state
                // already shows the error.
                val error = when {
                    mode == LoadMode.Append -> R.string.text_toast_on_load_more_error
                    records.isNotEmpty() -> R.string.ErrorRetry
                    else -> null
                }
            _uiState.update { state ->
                state.copy(
                    rows = HkMyCreditMapper.toRows(state.creditScore, records, false),
                    loadState = if (records.isEmpty()) HkMyCreditLoadState.Failed else state.loadState,
                    initialLoading = false,
                    refreshing = false,
                    appending = false,
                    errorMessageRes = error,
                    recordCount = records.size
                )
            }
            }
        }
    }

    private fun discardForeignSessionRows(): Boolean {
        // Null means no rows have been committed for any session, so there is nothing to discard.
        // Returns true only when rows were wiped.
        val rowsGeneration = _uiState.value.rowsSessionGeneration ?: return false
        if (rowsGeneration == sessionGenerationSource.currentGeneration()) return false
        applySessionInvalidation()
        return true
    }

    private fun invalidateOwnedSession(generation: Long) {
        // A stale request must not wipe state that a newer request owns.
        if (!isCurrentRequest(generation)) return
        applySessionInvalidation()
    }

    /**
     * Resets paging so the next append would ask for page 1, and keeps a pending effect only if it
     * belongs to the current session.
     */
    private fun applySessionInvalidation() {
        loadStarted = false
        records = emptyList()
        _uiState.update {
            it.copy(
                rows = HkMyCreditMapper.toRows(it.creditScore, emptyList(), false),
                loadState = HkMyCreditLoadState.Failed,
                initialLoading = false,
                refreshing = false,
                appending = false,
                hasMore = false,
                currentPage = 0,
                nextPageToRequest = 1,
                pendingEffect = retainCurrentSessionEffect(it.pendingEffect),
                errorMessageRes = null,
                recordCount = 0,
                rowsSessionGeneration = null
            )
        }
    }

    /**
     * Both effect kinds carry a session generation; an effect from an older session is dropped.
     */
    private fun retainCurrentSessionEffect(effect: HkMyCreditEffect?): HkMyCreditEffect? {
        if (effect == null) return null
        val effectGeneration = when (effect) {
            is HkMyCreditEffect.OpenFaq -> effect.sessionGeneration
            is HkMyCreditEffect.Unauthorized -> effect.sessionGeneration
        }
        return effect.takeIf {
            effectGeneration == sessionGenerationSource.currentGeneration()
        }
    }
    private fun rebuildVisibleRows() {
        _uiState.update { state ->
            state.copy(rows = HkMyCreditMapper.toRows(state.creditScore, records, false))
        }
    }

    /**
     * Checks the state flags and job activity together, since the flags are set before a job
     * launches and cleared inside it.
     */
    private fun isLoadInFlight(): Boolean {
        val state = _uiState.value
        return state.initialLoading ||
            state.refreshing ||
            state.appending ||
            pageJob?.isActive == true ||
            appendJob?.isActive == true
    }

    private fun isCurrentRequest(generation: Long): Boolean =
        generation == requestGeneration

    private enum class LoadMode { Initial, Refresh, Append }
}
