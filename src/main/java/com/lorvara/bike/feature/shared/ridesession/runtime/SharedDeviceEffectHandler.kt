/*
 * Handles device-category ride effects as a suspending call, optionally tied to an operation
 * reference. Command readiness defaults to false unless an implementation overrides it.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect

interface SharedDeviceEffectHandler {
    suspend fun handle(effect: SharedRideEffect.Device, op: OperationRef?)

    fun isCommandReady(session: DeviceSessionId): Boolean = false
}
