/*
 * Holds the order detail screen state, built from an order and a session generation kept in saved
 * state, and wipes that content once the session generation changes. Call bindPresentation before
 * ensureLoaded: a successful load needs the formatter, and without it the result is dropped. User
 * actions and onResume compare the content's stamped generation with the current one and, on
 * mismatch, replace everything with a stale-session error. One-shot effects carry rising ids and
 * stay pending until acknowledged.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailLoadError
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class HkShoppingDetailViewModel @Inject constructor(
    private val repository: HkShoppingDetailRepository,
    private val sessionGenerationSource: HkSessionGenerationSource,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * QR visibility is restored from saved state so it survives process recreation; the other
     * fields start empty.
     */
    private val _uiState = MutableStateFlow(
        HkShoppingDetailUiState(
            qrVisible = savedStateHandle[KEY_QR_VISIBLE] ?: false,
        ),
    )
    val uiState: StateFlow<HkShoppingDetailUiState> = _uiState.asStateFlow()

    /**
     * While null, a successful snapshot leaves content unset, so the next ensureLoaded tries
     * again.
     */
    private var formatter: HkShoppingDetailFormatter? = null
    /**
     * After the first attempt, a call that finds content only rechecks the session instead of
     * reloading.
     */
    private var bound = false
    /**
     * Pre-incremented, so the first effect gets id 1.
     */
    private var effectId = 0L

    fun bindPresentation(formatter: HkShoppingDetailFormatter) {
        this.formatter = formatter
    }

    fun ensureLoaded() {
        // Null content, from a failed load or a missing formatter, makes the snapshot apply again.
        if (bound && _uiState.value.content != null) {
            discardForeignSessionContent()
            return
        }
        bound = true
        applySnapshot()
    }

    fun onResume() {
        discardForeignSessionContent()
    }

    fun onQrClicked() {
        val state = _uiState.value
        // Due to short-circuiting, the session check runs only when the QR is allowed; stale
        // content is cleared instead of opened.
        if (state.content?.canOpenQr == true && !discardForeignSessionContent()) {
            savedStateHandle[KEY_QR_VISIBLE] = true
            _uiState.update { it.copy(qrVisible = true) }
        }
    }

    fun onQrDismissed() {
        savedStateHandle[KEY_QR_VISIBLE] = false
        _uiState.update { it.copy(qrVisible = false) }
    }

    fun onContactClicked() {
        // One effect at a time; a stale session both blocks the action and clears the screen.
        if (_uiState.value.pendingEffect != null || discardForeignSessionContent()) return
        val content = _uiState.value.content
        val contactUs = content?.contactUs
        val id = ++effectId
        // Missing content or a blank contact gives a message; contact "85212345678" gives the
        // prefix followed by those digits.
        if (contactUs.isNullOrBlank()) {
            _uiState.update { it.copy(pendingEffect = HkShoppingDetailPendingEffect.ShowMissingContact(id)) }
        } else {
            _uiState.update {
                it.copy(
                    pendingEffect = HkShoppingDetailPendingEffect.OpenWhatsApp(
                        id = id,
                        url = WHATSAPP_PREFIX + contactUs,
                        sessionGeneration = sessionGenerationSource.currentGeneration(),
                    ),
                )
            }
        }
    }

    /**
     * A late acknowledgement for an effect already cleared leaves any newer effect in place.
     */
    fun acknowledgeEffect(effectId: Long) {
        _uiState.update { state ->
            if (state.pendingEffect?.id == effectId) state.copy(pendingEffect = null) else state
        }
    }

    fun consumeError() {
        if (_uiState.value.loadError != null) _uiState.update { it.copy(loadError = null) }
    }

    private fun applySnapshot() {
        // A missing or wrongly typed extra is passed on as null.
        val order = savedStateHandle.get<Any?>(EXTRA_ORDER) as? ShoppingOrderModel
        // Any Number is accepted, so an Int stored under the key still reads as a Long; other
        // types become null.
        val generation = savedStateHandle.get<Any?>(EXTRA_SESSION_GENERATION).numberLong()
        repository.validateSnapshot(order, generation)
            .onSuccess { model ->
                val currentFormatter = formatter ?: return@onSuccess
                val ui = HkShoppingDetailMapper.toUi(model, currentFormatter)
                _uiState.update {
                    it.copy(
                        order = model,
                        content = ui,
                        loadError = null,
                        contentSessionGeneration = sessionGenerationSource.currentGeneration(),
                    )
                }
            }
            .onFailure { error ->
                val loadError = if (error == HkShoppingDetailRepository.StaleSession) {
                    HkShoppingDetailLoadError.StaleSession
                } else {
                    HkShoppingDetailLoadError.InvalidSnapshot
                }
                _uiState.update {
                    it.copy(
                        content = null,
                        loadError = loadError,
                        qrVisible = false,
                        contentSessionGeneration = null,
                        order = null,
                    )
                }
            }
    }

    private fun discardForeignSessionContent(): Boolean {
        // Content that was never stamped has nothing to discard.
        val generation = _uiState.value.contentSessionGeneration ?: return false
        val current = sessionGenerationSource.currentGeneration()
        if (generation == current) return false
        // Clears the saved flag too, so a restored state does not reopen the QR.
        savedStateHandle[KEY_QR_VISIBLE] = false
        _uiState.update {
            it.copy(
                content = null,
                loadError = HkShoppingDetailLoadError.StaleSession,
                pendingEffect = null,
                qrVisible = false,
                contentSessionGeneration = null,
                order = null,
            )
        }
        // True tells the caller to stop its action.
        return true
    }

    private fun Any?.numberLong(): Long? = when (this) {
        is Long -> this
        is Number -> toLong()
        else -> null
    }

    companion object {
        const val EXTRA_ORDER = "hk_shopping_detail_order"
        const val EXTRA_SESSION_GENERATION = "hk_shopping_detail_session_generation"
        const val KEY_QR_VISIBLE = "hk_shopping_detail_qr_visible"
        const val WHATSAPP_PREFIX = "https://api.whatsapp.com/send?phone="
    }
}
