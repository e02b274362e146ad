package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import java.io.IOException

/**
 * Outcome of a call made by [HkDashboardRemoteDataSource]. Failures are returned as
 * values rather than thrown.
 */
sealed interface HkDashboardRemoteResult<out T> {
    /** A decoded, parsed body. */
    data class Success<out T>(val value: T) : HkDashboardRemoteResult<T>

    /** The reply had no body or no data. */
    data object NoData : HkDashboardRemoteResult<Nothing>

    /** The server answered with a non-2xx status [code]. */
    data class Http(val code: Int) : HkDashboardRemoteResult<Nothing>

    /** The transport failed. */
    data class Network(val cause: IOException) : HkDashboardRemoteResult<Nothing>

    /** The reply arrived but could not be read in the expected shape. */
    data class Malformed(val reason: String) : HkDashboardRemoteResult<Nothing>

    /** The reply carried empty data. */
    data object EmptyData : HkDashboardRemoteResult<Nothing>
}
