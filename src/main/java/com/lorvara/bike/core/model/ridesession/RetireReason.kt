package com.lorvara.bike.core.model.ridesession

/**
 * Why a session was retired.
 */
enum class RetireReason {
    /**
     * RawOutcome.SessionRetired carries one of these reasons to outcome handlers.
     */
    StartRide, Timeout, Handoff, StaleCredentials,
    UserCancel, Fence, Teardown, Disconnected, Error,
}
