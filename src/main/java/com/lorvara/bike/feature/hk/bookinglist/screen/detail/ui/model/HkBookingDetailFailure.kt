/*
 * Models the ways loading a booking detail can fail as a closed set of throwable data classes.
 * Each variant carries a session generation plus its own detail, such as an HTTP code, an API
 * message or a reason text.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

internal sealed class HkBookingDetailFailure : Exception() {

    /**
     * This is abstract, so every variant must supply it, and data-class equality then compares the
     * generation along with the detail fields.
     */
    abstract val sessionGeneration: Long


    data class InvalidRequest(override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class StaleSession(override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class Network(override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class Unauthorized(override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class Http(val code: Int, override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class ApiErrors(val apiMessage: String?, override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class Malformed(val reason: String, override val sessionGeneration: Long) : HkBookingDetailFailure()

    data class Unexpected(val kind: String, override val sessionGeneration: Long) : HkBookingDetailFailure()

}
