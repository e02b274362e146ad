package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime

/**
 * Owner of the shared ride runtime. Hosts [attach] and [detach] by host id.
 */
interface SharedRideRuntimeOwner {
    /**
     * Attach and detach are keyed by host id, so a host should detach with the same id it attached
     * with.
     */
    fun attach(hostId: String)
    fun detach(hostId: String)

    /** Marks the shared runtime fenced for the given reason. */
    fun fence(reason: SharedRideTeardownReason)

    /** Called when the host is destroyed. */
    fun hostDestroyed()

    /**
     * Returns null when there is no runtime. Unlike currentFor, this does not suspend and takes no
     * region.
     */
    fun current(): SharedRideRuntime?

    suspend fun currentFor(region: Region): SharedRideRuntime?

    /** Shuts the shared runtime down for the given reason. */
    suspend fun teardown(reason: SharedRideTeardownReason)
}
