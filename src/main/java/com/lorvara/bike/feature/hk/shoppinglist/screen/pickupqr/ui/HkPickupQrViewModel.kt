/*
 * Drives a pickup-QR screen by fetching QR content for an order, encoding it to a bitmap off the
 * main thread and publishing the result through one StateFlow of HkPickupQrUiState. Each load
 * takes a number from requestGeneration, and every step after a suspension checks that number, so
 * late results from a replaced request are dropped. Results are also tied to a session generation,
 * taken from the route or the current session, and any mismatch wipes the content and shows a
 * generic error. ensureLoaded and refresh are the entry points; Unauthorized failures become a
 * one-shot effect that the UI clears through acknowledgeEffect.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.mart.ShoppingPickupQrModel
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrFailure
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrLoadError
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

@HiltViewModel
class HkPickupQrViewModel
@Inject
constructor(
    private val repository: HkPickupQrRepository,
    private val sessionGenerationSource: HkSessionGenerationSource,
    private val bitmapFactory: HkPickupQrBitmapFactory,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // orderNo comes from the saved state and is an empty string when the argument is absent.
    private val _uiState =
        MutableStateFlow(
            HkPickupQrUiState(orderNo = savedStateHandle.get<String>(ARG_ORDER_NO) ?: ""),
        )
    val uiState: StateFlow<HkPickupQrUiState> = _uiState.asStateFlow()

    // Only ever increases, so each Unauthorized effect gets a distinct id that acknowledgeEffect
    // can match.
    private var effectId = 0L

    // Incremented on every load so results of superseded requests are ignored.
    private var requestGeneration = 0L
    private var loadJob: Job? = null

    // QR encoding runs on this dispatcher, which is Dispatchers.Default unless it is reassigned.
    internal var encodeDispatcher: CoroutineDispatcher = Dispatchers.Default

    // Does nothing while a load is running, starts a load when no content is held, and otherwise
    // only checks that the held content still belongs to the current session.
    fun ensureLoaded() {
        if (loadJob?.isActive == true) return
        if (_uiState.value.content == null) {
            load()
            return
        }
        discardForeignSessionContent()
    }

    // If the held content belongs to another session, it has already been wiped and no reload
    // starts; otherwise the old content is cleared before fetching again.
    fun refresh() {
        if (discardForeignSessionContent()) return
        _uiState.update {
            it.copy(
                content = null,
                generatedAtEpochSeconds = null,
                bitmap = null,
            )
        }
        load()
    }

    // Clears the effect only when the id matches, so acknowledging an older effect cannot remove a
    // newer one.
    fun acknowledgeEffect(id: Long) {
        _uiState.update { state ->
            if (state.pendingEffect?.id == id) state.copy(pendingEffect = null) else state
        }
    }

    fun consumeError() {
        if (_uiState.value.loadError == null) return
        _uiState.update { it.copy(loadError = null) }
    }

    // Cancels any previous job before starting; the generation bump below also makes that job's
    // late results ignored.
    private fun load() {
        loadJob?.cancel()
        // The saved value may arrive as any Number type, so it is widened; a missing or
        // non-numeric value gives null.
        val routeSessionGeneration = numberLong(savedStateHandle[ARG_SESSION_GENERATION])
        val currentSessionGeneration = sessionGenerationSource.currentGeneration()
        // A route generation that disagrees with the current session is rejected before any request starts.
        if (routeSessionGeneration != null &&
            routeSessionGeneration != currentSessionGeneration
        ) {
            applySessionInvalidation()
            return
        }
        // With no route generation the request is bound to the session that is current now.
        val requestedSessionGeneration = routeSessionGeneration ?: currentSessionGeneration
        val orderNo = savedStateHandle.get<String>(ARG_ORDER_NO) ?: ""
        // The first load gets 1 and a second load gets 2, after which any callback still holding 1
        // fails isCurrentRequest.
        val generation = ++requestGeneration
        _uiState.update {
            it.copy(
                orderNo = orderNo,
                loading = true,
                loadError = null,
            )
        }
        loadJob =
            viewModelScope.launch {
                val requestSessionGeneration = requestedSessionGeneration
                // The session can change between scheduling and the coroutine start, so it is
                // checked again before the network call.
                if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
                    invalidateOwnedSession(generation)
                    return@launch
                }
                try {
                    val result =
                        repository.getPickupQr(
                            orderNo = orderNo,
                            requestSessionGeneration = requestSessionGeneration,
                        )
                    if (!isCurrentRequest(generation)) return@launch
                    result
                        .onSuccess { model ->
                            applySuccess(generation, model, requestSessionGeneration)
                        }.onFailure { throwable ->
                            applyFailure(generation, throwable, requestSessionGeneration)
                        }
                } catch (cancellation: CancellationException) {
                    // Rethrown so that cancellation by a newer load or by scope teardown is not
                    // reported as a load failure.
                    throw cancellation
                } catch (throwable: Exception) {
                    if (!isCurrentRequest(generation)) return@launch
                    applyFailure(generation, throwable, requestSessionGeneration)
                }
            }
    }

    // The checks are repeated after encoding because withContext suspends, and the request or
    // session may change meanwhile.
    private suspend fun applySuccess(
        generation: Long,
        model: ShoppingPickupQrModel,
        requestSessionGeneration: Long,
    ) {
        if (!isCurrentRequest(generation)) return
        if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }
        val bitmap = withContext(encodeDispatcher) {
            bitmapFactory.encode(model.content)
        }
        if (!isCurrentRequest(generation)) return
        if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
            invalidateOwnedSession(generation)
            return
        }
        if (bitmap == null) {
            // A null bitmap is treated as a malformed response and goes through the normal failure
            // path.
            applyFailure(generation, HkPickupQrFailure.Malformed("encode_failed", requestSessionGeneration), requestSessionGeneration)
            return
        }
        _uiState.update { state ->
            state.copy(
                loading = false,
                content = model.content,
                generatedAtEpochSeconds = model.generatedAtEpochSeconds,
                bitmap = bitmap,
                loadError = null,
                contentSessionGeneration = requestSessionGeneration,
            )
        }
    }

    private fun applyFailure(
        generation: Long,
        throwable: Throwable,
        fallbackSessionGeneration: Long,
    ) {
        if (!isCurrentRequest(generation)) return
        // Any throwable that is not an HkPickupQrFailure is wrapped as Unexpected with the
        // request's session generation, and only its class name is logged.
        val hadFailureType = throwable is HkPickupQrFailure
        val failure =
            throwable as? HkPickupQrFailure
                ?: HkPickupQrFailure.Unexpected(
                    throwable::class.java.simpleName,
                    fallbackSessionGeneration,
                )
        if (!hadFailureType) {
            Timber.w("HK pickup QR unclassified failure: %s", throwable::class.java.simpleName)
        }
        // Invalidates when the failure says the session is stale, when it carries a different
        // generation, or when the request's own generation no longer matches.
        if (failure is HkPickupQrFailure.StaleSession ||
            failure.sessionGeneration != sessionGenerationSource.currentGeneration() ||
            fallbackSessionGeneration != sessionGenerationSource.currentGeneration()
        ) {
            invalidateOwnedSession(generation)
            return
        }
        // Unauthorized becomes a pending effect rather than a loadError, and held content is left
        // as it is.
        if (failure is HkPickupQrFailure.Unauthorized) {
            effectId += 1L
            val currentEffectId = effectId
            _uiState.update {
                it.copy(
                    loading = false,
                    pendingEffect =
                        HkPickupQrPendingEffect.Unauthorized(
                            id = currentEffectId,
                            sessionGeneration = failure.sessionGeneration,
                        ),
                )
            }
            return
        }
        // Only InvalidRequest has its own error; every other failure maps to Generic.
        val loadError =
            when (failure) {
                is HkPickupQrFailure.InvalidRequest -> HkPickupQrLoadError.InvalidRequest
                else -> HkPickupQrLoadError.Generic
            }
        _uiState.update { it.copy(loading = false, loadError = loadError) }
    }

    // Returns true only when content was held for a session other than the current one and has now
    // been wiped; it returns false when there is no content or the session matches.
    private fun discardForeignSessionContent(): Boolean {
        val contentSessionGeneration = _uiState.value.contentSessionGeneration ?: return false
        if (contentSessionGeneration ==
            sessionGenerationSource.currentGeneration()
        ) {
            return false
        }
        applySessionInvalidation()
        return true
    }

    // Only the request that is still current may wipe the state, so a replaced request cannot
    // clear a newer one's results.
    private fun invalidateOwnedSession(generation: Long) {
        if (!isCurrentRequest(generation)) return
        applySessionInvalidation()
    }

    // Resets every field tied to a session, clears any pending effect and shows the Generic error.
    private fun applySessionInvalidation() {
        _uiState.update {
            it.copy(
                loading = false,
                content = null,
                generatedAtEpochSeconds = null,
                bitmap = null,
                loadError = HkPickupQrLoadError.Generic,
                pendingEffect = null,
                contentSessionGeneration = null,
            )
        }
    }

    private fun isCurrentRequest(generation: Long): Boolean = generation == requestGeneration

    // An Int 5 gives 5L, a Long passes through unchanged, and a String or null gives null.
    private fun numberLong(value: Any?): Long? =
        when (value) {
            is Long -> value
            is Number -> value.toLong()
            else -> null
        }

    // Keys read from the SavedStateHandle for the order number and the route's session generation.
    companion object {
        const val ARG_ORDER_NO = "hk_pickup_qr_order_no"
        const val ARG_SESSION_GENERATION = "hk_pickup_qr_session_generation"
    }
}
