package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves the [CreationExtras] for view model creation: the producer's extras
 * if it gives any, otherwise the activity's default extras.
 *
 * @param extrasProducer Optional [CreationExtras] override.
 * @param activity The hosting [ComponentActivity].
 */
class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    /**
     * A producer that returns null also falls back to the activity's defaults, the same as passing
     * no producer at all.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
