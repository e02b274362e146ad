/*
 * Wraps a producer function; each call invokes it again, with nothing cached here.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProducer(
    private val producer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
