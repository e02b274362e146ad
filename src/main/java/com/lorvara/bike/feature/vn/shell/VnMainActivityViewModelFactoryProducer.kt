package com.lorvara.bike.feature.vn.shell

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Named class implementing `() -> ViewModelProvider.Factory` for the activity's DI factory.
 */
internal class VnMainActivityViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * Defers to the activity's own default factory, so view models are built the same way the
     * activity would build them.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
