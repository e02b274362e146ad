package com.lorvara.bike.core.ble.transport

/** How one attempt ended. */
internal sealed interface SharedBleAttemptOutcome {
    /** The connection is ready for writes. */
    data object Ready : SharedBleAttemptOutcome

    /** The attempt failed, optionally with a GATT status code. */
    data class Failed(val gattStatus: Int?) : SharedBleAttemptOutcome

    /** The attempt's session was retired. */
    data object Retired : SharedBleAttemptOutcome
}
