/*
 * Returns the store of the lazily resolved owner, which is produced on the first call only.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
