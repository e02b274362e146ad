package com.lorvara.bike.feature.shared.ridesession.domain.process

/** One static stage in an operation card. Null deadline means it waits on the user. */
data class SharedStepPlan(
    val name: String,
    val deadlineMs: Long?,
) {
    /**
     * A zero deadline still counts as timed; only null waits on the user.
     */
    val waitsOnUser: Boolean get() = deadlineMs == null
}
