/*
 * Pending effects, each identified by a Long id that every variant must override; OpenDetail adds
 * a bookingId, and both variants carry a sessionGeneration.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

sealed class HkBookingListPendingEffect {
    abstract val id: Long

    data class OpenDetail(
        override val id: Long,
        val bookingId: Int,
        val sessionGeneration: Long,
    ) : HkBookingListPendingEffect()

    data class Unauthorized(
        override val id: Long,
        val sessionGeneration: Long,
    ) : HkBookingListPendingEffect()
}
