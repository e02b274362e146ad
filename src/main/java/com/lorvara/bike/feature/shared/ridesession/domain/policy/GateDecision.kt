package com.lorvara.bike.feature.shared.ridesession.domain.policy

import com.lorvara.bike.core.model.ridesession.GateBlockReason
import com.lorvara.core.navigation.Destination

/**
 * The profile's pre-start / pre-lock decision.
 */
sealed interface GateDecision {
    /** Proceed. */
    data object Continue : GateDecision

    /** Blocked for [reason]. */
    data class Blocked(val reason: GateBlockReason) : GateDecision

    /** Navigate to [destination] instead. */
    data class Redirect(val destination: Destination) : GateDecision
}
