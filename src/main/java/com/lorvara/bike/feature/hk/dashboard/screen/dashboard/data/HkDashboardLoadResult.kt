/*
 * Wraps a dashboard load outcome as a success value, a failure reason or unauthorized, each tagged
 * with the request identity it answers.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

sealed interface HkDashboardLoadResult<out T> {
    val identity: HkDashboardRequestIdentity

    data class Success<T>(
        val value: T,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardLoadResult<T>

    /**
     * Typed with Nothing, which through out T lets this fit any HkDashboardLoadResult<T>.
     */
    data class Failure(
        val reason: HkDashboardFailure,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardLoadResult<Nothing>

    data class Unauthorized(
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardLoadResult<Nothing>
}
