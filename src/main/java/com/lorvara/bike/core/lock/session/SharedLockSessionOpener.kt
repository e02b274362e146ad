package com.lorvara.bike.core.lock.session

/**
 * Factory for process-shared lock sessions: opens a session from an already-resolved binding and
 * revokes the shared link.
 */
interface SharedLockSessionOpener {
    /** A session for the binding, or null if no profile can be created for its profile id. */
    fun open(binding: SharedSessionBinding): SharedLockSession?

    /** Disconnect the transport's current link generation, if there is one. */
    fun revokeAll()

    /** The clock's monotonic time. */
    fun nowMono(): Long
}
