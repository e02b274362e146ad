/*
 * Supplies the CreationExtras used when a view model is built, choosing among three sources in a
 * fixed order.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The given producer wins if present; otherwise the lazy owner is resolved and its default
     * extras used, falling back to Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: ((owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
}
