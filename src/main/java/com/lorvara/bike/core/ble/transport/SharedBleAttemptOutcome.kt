package com.lorvara.bike.core.ble.transport

/** How one attempt ended. */
internal sealed interface SharedBleAttemptOutcome {
    /** The connection is ready for writes. */
    internal data object Ready : SharedBleAttemptOutcome

    /** The attempt failed, optionally with a GATT status code. */
    internal data class Failed(val gattStatus: Int?) : SharedBleAttemptOutcome

    /** The attempt's session was retired. */
    internal data object Retired : SharedBleAttemptOutcome
}
