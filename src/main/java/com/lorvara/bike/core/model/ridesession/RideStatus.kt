/*
 * Sealed ride states: six singleton objects plus Unsupported, which keeps a raw string as given.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface RideStatus {
    data object Holding : RideStatus
    data object Unlocking : RideStatus
    data object Active : RideStatus
    data object Ended : RideStatus
    data object Released : RideStatus
    data object Failed : RideStatus
    data class Unsupported(val raw: String) : RideStatus
}
