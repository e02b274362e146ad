/*
 * Entry point that executes one ride effect, optionally tagged with an operation reference.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect

interface SharedEffectDispatcher {
    suspend fun dispatch(effect: SharedRideEffect, op: OperationRef?)
}
