/*
 * Sealed result of one reduce step, so callers can match both cases exhaustively.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

/** reduce() 返回。Ignored：事件被忽略，可附带 effects。 */
sealed interface ReduceResult {
    /**
     * Carries the next snapshot; effects must be passed explicitly, even when empty.
     */
    data class Reduced(val snapshot: SharedRideSnapshot, val effects: List<SharedRideEffect>) : ReduceResult
    data class Ignored(val reason: IgnoreReason, val effects: List<SharedRideEffect> = emptyList()) : ReduceResult
}
