package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.LedgerTerminal
import com.lorvara.bike.core.model.ridesession.RideId

/** A submission's reconcile outcome. */
sealed interface ReconcileAction {
    /** The key has no history row yet. */
    data object NoRowYet : ReconcileAction
    /** The submission is skipped for the given reason. */
    data class Skipped(val reason: SkipReason) : ReconcileAction
    /** The submission is claimed by the given ride. */
    data class Claimed(val rideId: RideId) : ReconcileAction
    /** More than one ride could match; nothing is resolved or claimed. */
    data class Ambiguous(val rideIds: List<RideId>) : ReconcileAction
    /** Observation failed; the submission is held. */
    data class ObservationFailed(val reason: String) : ReconcileAction
    /** The submission is archived. */
    data object Archived : ReconcileAction
    /** Locally resolved to the given terminal state. */
    data class Resolved(val terminal: LedgerTerminal) : ReconcileAction
}
