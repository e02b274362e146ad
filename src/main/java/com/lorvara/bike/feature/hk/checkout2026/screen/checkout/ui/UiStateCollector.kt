/*
 * Passes each emitted checkout state straight to the activity's render, in emission order, without
 * filtering or transforming it.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects all [CheckoutUiState] values and forwards them to
 * [Checkout2026Activity.render].
 */
internal class UiStateCollector(
    private val activity: Checkout2026Activity,
) : FlowCollector<CheckoutUiState> {
    override suspend fun emit(value: CheckoutUiState) {
        activity.render(value)
    }
}
