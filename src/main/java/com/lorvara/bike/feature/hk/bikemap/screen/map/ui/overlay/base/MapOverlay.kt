/*
 * Lifecycle contract for map layers drawn from item lists.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

interface MapOverlay<T> {
    fun addToMap()

    fun removeFromMap()

    fun update(items: List<T>)
}
