package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.ObservationEnvelope
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.RawOutcome
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome

/**
 * Only the direct children are sealed; Observation, Device and Pb are open interfaces, so a when
 * over their members needs an else branch.
 */
sealed interface SharedRideEvent {

    /** Polled observations; each carries the envelope it was observed under. */
    interface Observation : SharedRideEvent {
        /**
         * Every observation exposes its envelope, so it can be checked without matching the
         * concrete type.
         */
        val env: ObservationEnvelope

        data class RideSnapshot(
            override val env: ObservationEnvelope,
            val rows: List<BikeRideSession>,
            val serverTime: Long,
        ) : Observation

        data class RideError(
            override val env: ObservationEnvelope,
            val consecutive: Int,
        ) : Observation

        data class RideEmpty(override val env: ObservationEnvelope) : Observation

        /**
         * orderNo and facts are nullable independently, so handlers must cope with either one
         * missing.
         */
        data class PowerBankSnapshot(
            override val env: ObservationEnvelope,
            val orderNo: String?,
            val facts: SharedPowerBankFacts?,
        ) : Observation

        data class PowerBankError(
            override val env: ObservationEnvelope,
            val consecutive: Int,
        ) : Observation
    }

    interface Device : SharedRideEvent {

        /** Raw outcome of the device operation [op] within [session]. */
        data class RawResult(
            val op: OperationRef,
            val session: DeviceSessionId,
            val outcome: RawOutcome,
        ) : Device

        /** The device [session] was retired for [reason]. */
        data class SessionRetired(
            val session: DeviceSessionId,
            val reason: RetireReason,
        ) : Device
    }

    /**
     * Inside this interface the simple name BorrowGatewayResult resolves to the nested event
     * class, so the port result type is written fully qualified; shortening it would make the
     * property refer to the event itself.
     */
    interface Pb : SharedRideEvent {

        /** Outcome of a start-charge request for [op]. */
        data class StartCharge(
            val op: OperationRef,
            val outcome: SharedStartChargeOutcome,
        ) : Pb

        /** Borrow gateway result for [op] on the given [attempt]. */
        data class BorrowGatewayResult(
            val op: OperationRef,
            val attempt: Int,
            val result: com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult,
        ) : Pb
    }
}
