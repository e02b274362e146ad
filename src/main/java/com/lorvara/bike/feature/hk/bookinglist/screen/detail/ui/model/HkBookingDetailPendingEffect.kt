/*
 * Models effects awaiting handling: an unauthorized signal, opening an activity by id, or opening
 * a mental form URL.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

sealed class HkBookingDetailPendingEffect {
    /**
     * Every variant requires it, so two effects with identical payloads still differ by id.
     */
    abstract val id: Long


    data class Unauthorized(override val id: Long, val sessionGeneration: Long) : HkBookingDetailPendingEffect()

    data class OpenActivity(override val id: Long, val activityId: Int, val sessionGeneration: Long) : HkBookingDetailPendingEffect()

    data class OpenMentalForm(override val id: Long, val url: String, val sessionGeneration: Long) : HkBookingDetailPendingEffect()

}
