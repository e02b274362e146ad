package com.lorvara.bike.core.lock.session

/**
 * Notifications the session receives from the lock. `PhysicalReport.apiLockCmd`
 * is the command tag reported alongside the physical state, if any.
 */
sealed interface SharedLockNotification {
    /**
     * Two reports are equal only when both the closed state and the command tag match.
     */
    data class PhysicalReport(val closed: Boolean, val apiLockCmd: String? = null) :
        SharedLockNotification
    data class BatteryReport(val mv: Int?) : SharedLockNotification
    data class Unknown(val raw: ByteArray) : SharedLockNotification {
        // Compare the payload by content rather than by array identity.
        override fun equals(other: Any?): Boolean =
            other is Unknown && raw.contentEquals(other.raw)

        /**
         * This must stay consistent with equals, so payloads with equal bytes hash the same in
         * sets and maps.
         */
        override fun hashCode(): Int = raw.contentHashCode()
    }
    data object ExternalControl : SharedLockNotification
}
