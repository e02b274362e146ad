/*
 * Picks a geo-parking marker icon resource with closed taking priority over full, and full over
 * the default. A state whose icon is null falls to the next rule. The three-argument overload
 * never reports closed.
 */
package com.lorvara.bike.core.model.bikemap

import kotlin.jvm.JvmStatic

object GeoParkingMarkerIconResolver {

    @JvmStatic
    fun resolve(
        defaultIconRes: Int,
        fullIconRes: Int?,
        isFull: Boolean
    ): Int = resolve(defaultIconRes, fullIconRes, null, isFull, false)

    @JvmStatic
    fun resolve(
        defaultIconRes: Int,
        fullIconRes: Int?,
        closedIconRes: Int?,
        isFull: Boolean,
        isClosed: Boolean
    ): Int = when {
        closedIconRes != null && isClosed -> closedIconRes
        fullIconRes != null && isFull -> fullIconRes
        else -> defaultIconRes
    }
}
