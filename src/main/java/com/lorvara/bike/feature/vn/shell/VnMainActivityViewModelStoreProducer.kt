package com.lorvara.bike.feature.vn.shell

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Named class implementing `() -> ViewModelStore` for the activity's store factory.
 */
internal class VnMainActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Scopes view models to the activity's store, so they outlive configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
