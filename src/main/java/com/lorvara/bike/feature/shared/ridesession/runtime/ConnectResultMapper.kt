/*
 * Turns a connect outcome into a ConnectResult event by pairing it with the op of the Connect
 * effect this mapper was built for and with the session id the caller passes in.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

internal class ConnectResultMapper(
    private val effect: SharedRideEffect.Device.Connect,
) : (DeviceSessionId, ConnectOutcome) -> SharedRideEvent.Device {
    /**
     * The effect is already typed as Connect, so no cast is needed and nothing here can fail.
     */
    override fun invoke(
        id: DeviceSessionId,
        outcome: ConnectOutcome,
    ): SharedRideEvent.Device = SharedRideEvent.Device.ConnectResult(
        op = effect.op,
        session = id,
        outcome = outcome
    )
}
