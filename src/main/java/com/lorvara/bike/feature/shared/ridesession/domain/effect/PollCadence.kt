package com.lorvara.bike.feature.shared.ridesession.domain.effect

/**
 * Cadence at which a poll effect repeats.
 */
sealed interface PollCadence {
    /**
     * Unlike Fixed, these objects carry no interval; only Fixed holds milliseconds.
     */
    data object Once : PollCadence

    data object Biking : PollCadence

    /** Fixed interval in milliseconds. */
    data class Fixed(
        val ms: Long,
    ) : PollCadence

    data object Reconciling : PollCadence

    data object ReconcilingBackoff : PollCadence
}
