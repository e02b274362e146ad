/*
 * Suspending remote lock commands, each tied to an OperationRef and returning a SharedIotOutcome;
 * lock also takes an isEndRide flag.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome

interface SharedRemoteControlPort {
    suspend fun unlock(op: OperationRef): SharedIotOutcome
    suspend fun lock(op: OperationRef, isEndRide: Boolean): SharedIotOutcome
    suspend fun status(op: OperationRef): SharedIotOutcome
    suspend fun findBike(op: OperationRef): SharedIotOutcome
}
