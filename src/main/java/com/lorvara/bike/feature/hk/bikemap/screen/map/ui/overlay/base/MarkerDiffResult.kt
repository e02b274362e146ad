/*
 * One diff: items to add or redraw, and unchanged or removed keys.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

data class MarkerDiffResult<T>(
    val added: List<T>,
    val updated: List<T>,
    val unchangedKeys: List<String>,
    val removedKeys: List<String>,
)
