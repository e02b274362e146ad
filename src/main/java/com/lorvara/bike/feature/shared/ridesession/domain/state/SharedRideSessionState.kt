/*
 * Models a shared ride session as a closed set of immutable states, so a `when` over
 * SharedRideSessionState can be checked for exhaustiveness by the compiler. Every state exposes
 * ride, but only some guarantee it is present. Several variants pair an OperationRef with phase
 * and evidence values and an optional DeviceSessionId. All properties are val, so moving between
 * states means building a new instance.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.SharedParkingIntentReceipt
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey

/**
 * States of a shared ride session. Each variant carries the ride it belongs to, if known.
 */
sealed interface SharedRideSessionState {
    /**
     * Nullable at this level. Unlocking, Reconciling and Failed keep it nullable, while Biking,
     * Ended, Holding, Releasing, Reopening and both Locking subtypes override it as non-null, so a
     * smart cast to one of those yields a ride without a null check.
     */
    val ride: BikeRideSession?

    data class Unlocking(
        val op: OperationRef,
        val key: SharedRideKey,
        val submission: PendingSubmission,
        val phase: UnlockPhase,
        val evidence: UnlockEvidence,
        val session: DeviceSessionId?,
        override val ride: BikeRideSession?,
    ) : SharedRideSessionState

    /**
     * Biking and Reconciling both carry an optional UnlockInProgress, so the value can be copied
     * across when moving between them.
     */
    data class Biking(
        override val ride: BikeRideSession,
        val lockStatus: LockStatusObservation,
        val reminder: ReminderState?,
        val session: DeviceSessionId?,
        val unlock: UnlockInProgress?,
    ) : SharedRideSessionState

    data class Ended(
        override val ride: BikeRideSession,
        val settlement: SettlementFacts?,
    ) : SharedRideSessionState

    /**
     * The key is held beside a nullable ride, so this state stays addressable when no ride is
     * known; Unlocking and Failed use the same pairing of op, key and nullable ride.
     */
    data class Reconciling(
        val op: OperationRef,
        val key: SharedRideKey,
        override val ride: BikeRideSession?,
        val since: Long,
        val kind: ReconcileKind,
        val blocking: Boolean,
        val deadlineMono: Long?,
        val session: DeviceSessionId?,
        val unlock: UnlockInProgress?,
    ) : SharedRideSessionState

    /**
     * Shared contract for both locking substates, letting code read op, intent, phase, evidence,
     * session and enteredLockStatus without first matching Confirming or Ready.
     */
    sealed interface Locking : SharedRideSessionState {
        val op: OperationRef
        override val ride: BikeRideSession
        val intent: LockIntent
        val phase: LockPhase
        val evidence: LockEvidence
        val session: DeviceSessionId?
        val enteredLockStatus: LockStatusObservation

        data class Confirming(
            override val op: OperationRef,
            override val ride: BikeRideSession,
            override val intent: LockIntent,
            override val phase: LockPhase,
            override val evidence: LockEvidence,
            override val session: DeviceSessionId?,
            override val enteredLockStatus: LockStatusObservation,
        ) : Locking

        /**
         * Differs from Confirming only by receipt and parkingInside. parkingInside defaults to
         * false, so any construction that omits it records false.
         */
        data class Ready(
            override val op: OperationRef,
            override val ride: BikeRideSession,
            override val intent: LockIntent,
            override val phase: LockPhase,
            override val evidence: LockEvidence,
            val receipt: SharedParkingIntentReceipt,
            override val session: DeviceSessionId?,
            override val enteredLockStatus: LockStatusObservation,
            val parkingInside: Boolean = false,
        ) : Locking
    }

    data class Holding(
        override val ride: BikeRideSession,
    ) : SharedRideSessionState

    data class Releasing(
        val op: OperationRef,
        override val ride: BikeRideSession,
        val phase: ReleasePhase,
    ) : SharedRideSessionState

    data class Reopening(
        val op: OperationRef,
        override val ride: BikeRideSession,
        val phase: ReopenPhase,
        val session: DeviceSessionId?,
        val enteredLockStatus: LockStatusObservation,
    ) : SharedRideSessionState

    /**
     * resumeTo and token are non-null, so every failure is built with a StableResume target and a
     * PresentationToken, even when ride is null.
     */
    data class Failed(
        val op: OperationRef,
        val key: SharedRideKey,
        override val ride: BikeRideSession?,
        val reason: SharedRideFailure,
        val resumeTo: StableResume,
        val token: PresentationToken,
        // Whether the ledger entry for this key was still open when the failure occurred.
        val ledgerStillOpen: Boolean,
    ) : SharedRideSessionState
}
