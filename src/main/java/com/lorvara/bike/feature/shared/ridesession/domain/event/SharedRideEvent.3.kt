package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.lock.session.SharedLockNotification
import com.lorvara.bike.core.model.ridesession.ConnectOutcome
import com.lorvara.bike.core.model.ridesession.ConnectionGeneration
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult

/**
 * Sealed, so an exhaustive when must handle every subtype; adding one breaks those matches until
 * they cover it.
 */
sealed interface SharedRideEvent {

    /** Device-side events: lock operation results, notifications and precondition failures. */
    sealed interface Device : SharedRideEvent {

        /**
         * Each result pairs the OperationRef it answers with the session it ran on.
         */
        data class CloseLockResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockCloseResult,
        ) : Device

        data class ConnectResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: ConnectOutcome,
        ) : Device

        data class GetLockStatusResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockStatusResult,
        ) : Device

        /**
         * Has no OperationRef, unlike the result events; it is tagged with a ConnectionGeneration
         * instead.
         */
        data class Notification(
            val session: DeviceSessionId,
            val gen: ConnectionGeneration,
            val n: SharedLockNotification,
        ) : Device

        data class OpenLockResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: SharedLockOpenResult,
        ) : Device

        /**
         * The only device event without a DeviceSessionId, so it can be raised before any session
         * exists.
         */
        data class Precondition(
            val op: OperationRef,
            val failure: DevicePrecondition,
        ) : Device

        data class PrepareResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: PrepareOutcome,
        ) : Device
    }
}
