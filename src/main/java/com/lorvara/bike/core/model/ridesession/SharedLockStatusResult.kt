package com.lorvara.bike.core.model.ridesession

/**
 * Result delivered when reading a shared lock's status. The [Read] arm carries a
 * [LockStatusObservation] and the battery voltage in millivolts, if known.
 */
sealed interface SharedLockStatusResult {
    data class Read(val observation: LockStatusObservation, val batteryMv: Int?) : SharedLockStatusResult
    /**
     * Because the interface is sealed, an exhaustive when must handle Unsupported separately from
     * Timeout and Disconnected.
     */
    data object Unsupported : SharedLockStatusResult
    data object Timeout : SharedLockStatusResult
    data object Disconnected : SharedLockStatusResult
    /** The session was retired; see [SharedLockOpenResult.SessionRetired]. */
    data class SessionRetired(val reason: RetireReason) : SharedLockStatusResult
}
