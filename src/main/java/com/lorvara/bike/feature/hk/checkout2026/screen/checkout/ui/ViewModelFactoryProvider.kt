package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the [ViewModelProvider.Factory] of the hosting activity.
 *
 * @param activity The hosting [ComponentActivity].
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * The activity's factory is read on every call, not captured once when this provider is built.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
