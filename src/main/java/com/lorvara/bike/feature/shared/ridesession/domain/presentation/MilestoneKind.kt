/*
 * Enumerates four milestone kinds, from UnlockSubmitted through HoldingRestored.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class MilestoneKind {
    UnlockSubmitted,
    UnlockReported,
    RideStarted,
    HoldingRestored,
}
