/*
 * Loads one booking for the id and session generation read from SavedStateHandle, maps it with a
 * formatter the UI binds, and publishes the result through uiState. Each load raises
 * requestGeneration, so results from replaced jobs are dropped. Every result is also checked
 * against HkSessionGenerationSource; a session mismatch clears content and shows a generic error.
 * bindPresentation must run before a result arrives, because applySuccess ignores success while no
 * formatter is set. Navigation and unauthorized outcomes are exposed as pendingEffect values with
 * an id, which the UI clears through acknowledgeEffect.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailFailure
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailLoadError
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailPage
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailPendingEffect
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

@HiltViewModel
class HkBookingDetailViewModel @Inject constructor(
    private val repository: HkBookingDetailRepository,
    private val sessionGenerationSource: HkSessionGenerationSource,
    private val savedStateHandle: SavedStateHandle,
    private val statusLabels: HkBookingDetailStatusLabels
) : ViewModel() {
    private val _uiState = MutableStateFlow(HkBookingDetailUiState())
    val uiState: StateFlow<HkBookingDetailUiState> = _uiState.asStateFlow()

    /**
     * Set by bindPresentation; while it is null, successful pages are dropped and loading stays
     * true.
     */
    private var formatter: HkBookingDetailFormatter? = null
    private var priceFormatTemplate: String = ""
    /**
     * Records that a load was requested; applySessionInvalidation resets it so the next
     * ensureLoaded starts a fresh load.
     */
    private var loadStarted = false
    private var loadJob: Job? = null

    // Incremented per load; results of older requests are ignored.
    private var requestGeneration = 0L
    /**
     * Increasing id stamped on each pending effect, so acknowledgeEffect clears only the effect it
     * names: acknowledging id 2 after effect 3 was issued leaves effect 3 in place.
     */
    private var effectId = 0L

    /**
     * Values are read only when a page is mapped; rebinding affects later loads and does not remap
     * content already shown.
     */
    fun bindPresentation(formatter: HkBookingDetailFormatter, priceFormatTemplate: String) {
        this.formatter = formatter
        this.priceFormatTemplate = priceFormatTemplate
    }

    /**
     * Loads at most once: a call while a job runs only marks the load as started, and a later call
     * only checks that shown content still belongs to the current session. A failed load is
     * therefore not repeated here; retry is needed.
     */
    fun ensureLoaded() {
        val activeJob = loadJob?.isActive == true
        if (activeJob) {
            loadStarted = true
            return
        }
        if (loadStarted) {
            discardForeignSessionContent()
            return
        }
        loadStarted = true
        load()
    }

    /**
     * Unlike ensureLoaded, this always cancels any running job and requests again, even when
     * content is shown.
     */
    fun retry() {
        discardForeignSessionContent()
        load()
    }

    fun onResume() {
        discardForeignSessionContent()
    }

    /**
     * Needs a positive activityId, no pending effect and content from the current session, and
     * returns silently otherwise. The effect stores the generation at click time, so
     * applySessionInvalidation drops it if the session changes before the UI consumes it.
     */
    fun onOpenActivityClicked() {
        val activityId = _uiState.value.content?.activityId?.takeIf { it > 0 } ?: return
        if (_uiState.value.pendingEffect != null) return
        if (discardForeignSessionContent()) return
        effectId += 1
        _uiState.update {
            it.copy(
                pendingEffect = HkBookingDetailPendingEffect.OpenActivity(
                    id = effectId,
                    activityId = activityId,
                    sessionGeneration = sessionGenerationSource.currentGeneration()
                )
            )
        }
    }

    /**
     * Same gating as onOpenActivityClicked, but for a non-blank form URL.
     */
    fun onMentalFormClicked() {
        val url = _uiState.value.content?.mentalFormUrl?.takeIf { it.isNotBlank() } ?: return
        if (_uiState.value.pendingEffect != null) return
        if (discardForeignSessionContent()) return
        effectId += 1
        _uiState.update {
            it.copy(
                pendingEffect = HkBookingDetailPendingEffect.OpenMentalForm(
                    id = effectId,
                    url = url,
                    sessionGeneration = sessionGenerationSource.currentGeneration()
                )
            )
        }
    }

    /**
     * Comparing ids stops a late acknowledgement of a replaced effect from clearing the newer one.
     */
    fun acknowledgeEffect(effectId: Long) {
        _uiState.update { state ->
            if (state.pendingEffect?.id == effectId) state.copy(pendingEffect = null) else state
        }
    }

    /**
     * Clears only the error; loading, content and pendingEffect keep their values.
     */
    fun consumeError() {
        if (_uiState.value.loadError != null) {
            _uiState.update { it.copy(loadError = null) }
        }
    }

    /**
     * If the navigation arguments hold no session generation, the current one is used, so the
     * screen takes whichever session is active. Example: the arguments say 4 and the current
     * generation is 5, so the screen is invalidated and no request is sent.
     */
    private fun load() {
        loadJob?.cancel()
        val currentSessionGeneration = sessionGenerationSource.currentGeneration()
        val expectedSessionGeneration = savedStateHandle
            .get<Any?>(EXTRA_SESSION_GENERATION)
            .numberLong()
        val requestSessionGeneration = expectedSessionGeneration ?: currentSessionGeneration
        // The screen was opened for another session than the current one.
        if (expectedSessionGeneration != null && expectedSessionGeneration != currentSessionGeneration) {
            applySessionInvalidation()
            return
        }
        // A missing or non-numeric id becomes 0, and that id is still requested.
        val bookingId = savedStateHandle
            .get<Any?>(HkBookingDetailViewModel.EXTRA_BOOKING_ID)
            .numberInt() ?: 0
        // Raised before launch, so any earlier job that is still finishing fails isCurrentRequest
        // and cannot overwrite this result.
        val generation = ++requestGeneration
        _uiState.update { it.copy(loading = true, loadError = null) }
        loadJob = viewModelScope.launch {
            // Checked again inside the coroutine because the session can change between launch and
            // the job starting.
            if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
                invalidateOwnedSession(generation)
                return@launch
            }
            try {
                val result = repository.getBooking(bookingId, requestSessionGeneration)
                if (!isCurrentRequest(generation)) return@launch
                result.fold(
                    onSuccess = { page -> applyMappedSuccess(generation, page, requestSessionGeneration) },
                    onFailure = { failure -> applyFailure(generation, failure, requestSessionGeneration) }
                )
            } catch (cause: CancellationException) {
                // Rethrowing keeps cancellation of a superseded job from being reported as a load
                // failure.
                throw cause
            } catch (cause: Exception) {
                if (!isCurrentRequest(generation)) return@launch
                applyFailure(generation, cause, requestSessionGeneration)
            }
        }
    }

    /**
     * Exceptions thrown by the mapper or the formatter become load failures instead of escaping
     * the coroutine.
     */
    private fun applyMappedSuccess(
        generation: Long,
        page: HkBookingDetailPage,
        requestSessionGeneration: Long
    ) {
        try {
            applySuccess(generation, page, requestSessionGeneration)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            Timber.w("HK booking detail mapping failed: %s", cause.javaClass.simpleName)
            applyFailure(generation, cause, requestSessionGeneration)
        }
    }

    private fun applySuccess(
        generation: Long,
        page: HkBookingDetailPage,
        requestSessionGeneration: Long
    ) {
        if (!isCurrentRequest(generation)) return
        // Both the request's generation and the generation the repository stamped on the page must
        // equal the current one; either mismatch discards the page.
        if (
            requestSessionGeneration != sessionGenerationSource.currentGeneration() ||
            page.sessionGeneration != requestSessionGeneration
        ) {
            invalidateOwnedSession(generation)
            return
        }
        val presentation = formatter ?: return
        val content = HkBookingDetailMapper.toUi(
            booking = page.booking,
            formatter = presentation,
            labels = statusLabels,
            priceFormatTemplate = priceFormatTemplate
        )
        _uiState.update {
            it.copy(
                loading = false,
                content = content,
                loadError = null,
                contentSessionGeneration = page.sessionGeneration
            )
        }
    }

    /**
     * Order of handling: stale session first, then Unauthorized as an effect, then InvalidRequest,
     * and every other failure becomes a Generic error.
     */
    private fun applyFailure(
        generation: Long,
        failure: Throwable,
        fallbackSessionGeneration: Long
    ) {
        if (!isCurrentRequest(generation)) return
        val typed = failure is HkBookingDetailFailure
        // Untyped throwables are wrapped as Unexpected carrying the request's generation, so the
        // session checks below apply to them too.
        val safe = failure as? HkBookingDetailFailure
            ?: HkBookingDetailFailure.Unexpected(
                failure.javaClass.simpleName,
                fallbackSessionGeneration
            )
        if (!typed) {
            Timber.w("HK booking detail unclassified failure: %s", failure.javaClass.simpleName)
        }
        // Any one of the three conditions invalidates, including a failure from a session other
        // than the current one.
        if (
            safe is HkBookingDetailFailure.StaleSession ||
            safe.sessionGeneration != sessionGenerationSource.currentGeneration() ||
            fallbackSessionGeneration != sessionGenerationSource.currentGeneration()
        ) {
            invalidateOwnedSession(generation)
            return
        }
        // Unauthorized is reported as an effect, not loadError, and replaces any effect already
        // pending.
        if (safe is HkBookingDetailFailure.Unauthorized) {
            effectId += 1
            _uiState.update {
                it.copy(
                    loading = false,
                    pendingEffect = HkBookingDetailPendingEffect.Unauthorized(
                        id = effectId,
                        sessionGeneration = safe.sessionGeneration
                    )
                )
            }
            return
        }
        val loadError = if (safe is HkBookingDetailFailure.InvalidRequest) {
            HkBookingDetailLoadError.InvalidRequest
        } else {
            HkBookingDetailLoadError.Generic
        }
        _uiState.update { it.copy(loading = false, loadError = loadError) }
    }

    /**
     * Returns true after invalidating; returns false when no content is shown (null owner) or the
     * content matches the current session. Callers stop their action on true.
     */
    private fun discardForeignSessionContent(): Boolean {
        val owner = _uiState.value.contentSessionGeneration ?: return false
        if (owner == sessionGenerationSource.currentGeneration()) return false
        applySessionInvalidation()
        return true
    }

    /**
     * A superseded request must not wipe state that a newer request owns.
     */
    private fun invalidateOwnedSession(generation: Long) {
        if (!isCurrentRequest(generation)) return
        applySessionInvalidation()
    }

    /**
     * Clears content and sets a Generic error, and resets loadStarted so the next ensureLoaded
     * loads again. Pending effects survive only if they belong to the current session.
     */
    private fun applySessionInvalidation() {
        loadStarted = false
        _uiState.update { state ->
            state.copy(
                loading = false,
                content = null,
                loadError = HkBookingDetailLoadError.Generic,
                pendingEffect = retainCurrentSessionEffect(state.pendingEffect),
                contentSessionGeneration = null
            )
        }
    }

    /**
     * Returns null for no effect; any other effect is kept only when its recorded generation
     * equals the current one.
     */
    private fun retainCurrentSessionEffect(
        effect: HkBookingDetailPendingEffect?
    ): HkBookingDetailPendingEffect? {
        val owner = when (effect) {
            is HkBookingDetailPendingEffect.Unauthorized -> effect.sessionGeneration
            is HkBookingDetailPendingEffect.OpenActivity -> effect.sessionGeneration
            is HkBookingDetailPendingEffect.OpenMentalForm -> effect.sessionGeneration
            null -> null
        } ?: return null
        return effect.takeIf { owner == sessionGenerationSource.currentGeneration() }
    }

    private fun isCurrentRequest(generation: Long): Boolean = generation == requestGeneration

    /**
     * Accepts any Number, so ids saved as Long or other numeric types still convert; non-numbers
     * yield null.
     */
    private fun Any?.numberInt(): Int? = when (this) {
        is Int -> this
        is Number -> toInt()
        else -> null
    }

    private fun Any?.numberLong(): Long? = when (this) {
        is Long -> this
        is Number -> toLong()
        else -> null
    }

    /**
     * Keys read from SavedStateHandle for the booking id and the session generation the screen was
     * opened for.
     */
    companion object {
        const val EXTRA_BOOKING_ID = "com.lorvara.fun.extraBookingId"
        const val EXTRA_SESSION_GENERATION = "hk_booking_detail_session_generation"
    }
}
