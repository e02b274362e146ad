package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

/**
 * A late-bound handle to a per-session [SharedRideStore]'s dispatcher. Calls made before
 * [bind] fail with an [IllegalStateException].
 */
class SharedRuntimeSender {
    /**
     * Volatile so a store bound on one thread is seen by send or snapshot on another.
     */
    @Volatile private var store: SharedRideStore? = null

    /** Bind the per-session store once it has been constructed. */
    fun bind(store: SharedRideStore) {
        this.store = store
    }

    /** Route a domain event into the per-session store. */
    fun send(event: SharedRideEvent) {
        bound().dispatch(event)
    }

    /** Current snapshot of the per-session domain state. */
    fun snapshot(): SharedRideSnapshot = bound().state.value

    /**
     * Fails fast before bind; a later bind replaces the store.
     */
    private fun bound(): SharedRideStore =
        checkNotNull(store) { "shared ride runtime used before it was built" }
}
