/*
 * Models list-loading failures as throwable Exception subtypes, so a when over the sealed
 * hierarchy can be exhaustive; each variant carries its sessionGeneration next to any detail such
 * as an HTTP code or API message.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

internal sealed class HkBookingListFailure : Exception() {
    data class InvalidUser(
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class Unauthorized(
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class Http(
        val code: Int,
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class ApiErrors(
        val apiMessage: String?,
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class Network(
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class Malformed(
        val reason: String,
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    data class Unexpected(
        val kind: String,
        override val sessionGeneration: Long,
    ) : HkBookingListFailure()

    /**
     * Declared abstract, so each of the seven variants must supply it through its constructor.
     */
    abstract val sessionGeneration: Long
}
