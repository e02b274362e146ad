package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import kotlinx.coroutines.CoroutineScope

/**
 * The dependencies one session runtime shares with its operations.
 */
data class SharedRuntimeContext(
    val key: RuntimeKey,
    val policy: SharedRidePolicy,
    val scope: CoroutineScope,
    val timers: SharedTimerService,
    val send: (SharedRideEvent) -> Unit,
    val snapshot: () -> SharedRideSnapshot,
    val recovery: RecoveryLifecycle,
)
