package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.AccountEpoch
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.AuthenticateOutcome
import com.lorvara.bike.core.model.ridesession.BatteryOutcome
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome

/**
 * Sealed, so `when` expressions over these events can be exhaustive, and adding a subtype stops
 * them compiling until the new case is handled.
 */
sealed interface SharedRideEvent {
    /** Results of the shared ride API calls. */
    sealed interface Api : SharedRideEvent {
        /**
         * bikingState is nullable, so an event without a state is still valid.
         */
        data class UserInfo(val bikingState: String?) : Api
        data class ReleaseCar(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api
        data class TemporaryLock(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api
        data class StartRide(
            val op: OperationRef,
            val outcome: SharedStartRideOutcome,
        ) : Api
        data class RepeatUse(
            val op: OperationRef,
            val result: SharedRepeatUseOutcome,
        ) : Api
        /**
         * Keyed by an AccountEpoch, not an OperationRef, so it is not tied to a single call.
         */
        data class Unauthorized(val epoch: AccountEpoch) : Api
    }

    /** Results reported by the device for a given device session. */
    sealed interface Device : SharedRideEvent {
        /**
         * Carries both the OperationRef and the DeviceSessionId, so a result can be matched to its
         * device session as well as its operation.
         */
        data class ActivateResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: ActivationOutcome,
        ) : Device
        data class AuthenticationResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: AuthenticateOutcome,
        ) : Device
        data class BatteryResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: BatteryOutcome,
        ) : Device
    }
}
