/*
 * Enumerates the unlock phases; declaration order sets each constant's ordinal and compareTo
 * result.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

/** 개시 단계. */
enum class UnlockPhase {
    Preparing,
    ConfirmOpen,
    Confirmed,
    CommandSent,
    ActivationPending,
    ServerFallback,
    TcpRequested,
    WaitingRideState,
}
