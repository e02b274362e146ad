/*
 * Tracks whether a recovery runtime is in the foreground and whether it has been closed. Writers
 * are serialized under a lock, and each change is published both to a StateFlow for observers and
 * to a volatile field for lock-free reads. Closing is terminal: it forces foreground off, and
 * later setForeground calls change nothing.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RecoveryLifecycle {
    private val lock = Any()
    private val _state = MutableStateFlow(RecoveryLifecycleState())
    val state: StateFlow<RecoveryLifecycleState> = _state

    @Volatile
    private var cached = RecoveryLifecycleState()

    fun setForeground(active: Boolean): Unit = synchronized(lock) {
        val cur = _state.value
        // An unchanged value or a closed state returns early, so revision counts only real
        // transitions. For example, calling setForeground(true) twice raises foregroundGeneration
        // once.
        if (cur.closed || cur.foreground == active) return
        publish(cur.copy(
            revision = cur.revision + 1,
            foreground = active,
            foregroundGeneration = if (active) cur.foregroundGeneration + 1 else cur.foregroundGeneration,
        ))
    }

    fun close(): Unit = synchronized(lock) {
        val cur = _state.value
        if (cur.closed) return
        publish(cur.copy(
            revision = cur.revision + 1,
            foreground = false,
            closed = true,
        ))
    }

    fun isClosed(): Boolean = cached.closed
    fun canRun(): Boolean = !cached.closed && cached.foreground
    fun foregroundGeneration(): Long = cached.foregroundGeneration
    fun snapshot(): RecoveryLifecycleState = cached

    private fun publish(next: RecoveryLifecycleState) {
        // The volatile copy lets the getters below read without taking the lock.
        cached = next
        _state.value = next
    }
}
