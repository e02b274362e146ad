package com.lorvara.bike.core.model.ridesession

/** A lock status reading taken from [source] at time [at]. */
sealed interface LockStatusObservation {
    /**
     * Every variant carries source and at, so callers can read both without matching the subtype.
     */
    val source: LockStatusSource
    val at: Long

    data class Open(override val source: LockStatusSource, override val at: Long) : LockStatusObservation
    /** `apiLockCmd`: lock command reported with the close, if any. */
    data class Closed(
        override val source: LockStatusSource,
        override val at: Long,
        val apiLockCmd: String? = null,
    ) : LockStatusObservation
    /**
     * Neither open nor closed, but the source and time are still recorded.
     */
    data class Unknown(override val source: LockStatusSource, override val at: Long) : LockStatusObservation
}
