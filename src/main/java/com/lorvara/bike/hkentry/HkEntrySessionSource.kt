package com.lorvara.bike.hkentry

/** Supplies the current entry session and notifies listeners when it is invalidated. */
interface HkEntrySessionSource {
    fun currentSession(): HkEntrySession
    fun addInvalidationListener(listener: Runnable)
    /**
     * Pass the same Runnable instance that was added.
     */
    fun removeInvalidationListener(listener: Runnable)
}
