/*
 * Immutable lifecycle snapshot; the defaults mean background, not closed, and zero counters.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

data class RecoveryLifecycleState(
    val foreground: Boolean = false,
    val closed: Boolean = false,
    val revision: Long = 0,
    val foregroundGeneration: Long = 0,
)
