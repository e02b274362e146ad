/*
 * Adapts a session into a flow collector, passing each emitted frame to the session's onFrame and
 * suspending until that returns.
 */
package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleFrame

import kotlinx.coroutines.flow.FlowCollector

/** Forwards each decoded frame into [SharedLockSessionImpl.onFrame]. */
internal class FrameCollector(private val session: SharedLockSessionImpl) :
    FlowCollector<SharedBleFrame> {
    override suspend fun emit(value: SharedBleFrame) = session.onFrame(value)
}
