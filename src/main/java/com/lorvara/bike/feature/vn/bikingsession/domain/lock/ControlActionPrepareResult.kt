/*
 * Models the outcome of checking a control action's preconditions: one of four stop cases, or
 * Ready carrying the lock data.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.lock

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData

/**
 * 控制执行前置条件准备结果。
 */
sealed class ControlActionPrepareResult {
    data object PendingUnlockNotReady : ControlActionPrepareResult()
    data object NoActiveRide : ControlActionPrepareResult()
    /**
     * The cause is nullable, so a failed refresh may arrive with no exception attached.
     */
    data class RefreshFailed(val cause: Throwable?) : ControlActionPrepareResult()
    data class TargetRideNotFound(val targetRideId: String) : ControlActionPrepareResult()
    /**
     * activeRide is nullable, so Ready can hold lock data without an active ride.
     */
    data class Ready(
        val lockData: LockData,
        val activeRide: BikeRideSession?
    ) : ControlActionPrepareResult()
}
