package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge

/**
 * Sealed, so a `when` over events must cover every subtype, and adding one makes every such `when`
 * fail to compile until it handles the new case.
 */
sealed interface SharedRideEvent {

    /** Results of API operations, each tagged with the operation reference that produced it. */
    sealed interface Api : SharedRideEvent {

        /** Completion of an operation that carries no outcome; [kind] tells which operation it was. */
        data class FireAndForgetDone(
            val op: OperationRef,
            val kind: String,
        ) : Api

        data class ParkingCheck(
            val op: OperationRef,
            val outcome: SharedParkingOutcome,
        ) : Api

        /**
         * Step and attempt go with the outcome, so a handler can tell which step and which try
         * this result answers.
         */
        data class BlueStatus(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val outcome: SharedBlueStatusOutcome,
        ) : Api

        /**
         * Keyed by step and attempt like BlueStatus, and it also names the device session the
         * dispatch was made for.
         */
        data class BlueStatusDispatch(
            val op: OperationRef,
            val step: StepId,
            val attempt: Int,
            val session: DeviceSessionId,
            val outcome: ReportDispatch,
        ) : Api

        /**
         * The report edge and prompts flag arrive together with the outcome.
         */
        data class BlueReport(
            val op: OperationRef,
            val edge: UnlockReportEdge,
            val prompts: Boolean,
            val outcome: SharedBlueReportOutcome,
        ) : Api

        /**
         * Unit payload: the outcome alone says whether the call went through.
         */
        data class Helmet(
            val op: OperationRef,
            val outcome: SharedApiOutcome<Unit>,
        ) : Api

        data class IotRemoteControl(
            val op: OperationRef,
            val outcome: SharedIotOutcome,
        ) : Api

        /**
         * Two levels: the API outcome of the call wraps the blue status result.
         */
        data class LockClose(
            val op: OperationRef,
            val outcome: SharedApiOutcome<SharedBlueStatusOutcome>,
        ) : Api
    }
}
