package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provides the [androidx.lifecycle.ViewModelStore] of the hosting activity.
 *
 * @param activity The hosting [ComponentActivity] whose view-model store is used.
 */
class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * View models kept in this store share the activity's store lifetime, including across
     * configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
