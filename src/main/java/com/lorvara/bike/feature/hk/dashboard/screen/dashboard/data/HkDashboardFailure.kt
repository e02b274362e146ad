package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

/**
 * Why a dashboard payload could not be turned into page content.
 */
sealed interface HkDashboardFailure {
    /** Transport failure. */
    data object Network : HkDashboardFailure

    /**
     * The body did not deserialise: not a top-level object, a primitive, or a
     * structurally invalid payload. Distinct from [NoData], which is a valid
     * payload that is merely empty of `data`.
     */
    data class Malformed(val reason: String) : HkDashboardFailure

    /**
     * A structurally valid payload with no `data`, carrying the server's message.
     */
    data object EmptyData : HkDashboardFailure

    /**
     * `data` absent with no usable message.
     */
    data object NoData : HkDashboardFailure

    /** A non-2xx status. */
    data class Http(val code: Int) : HkDashboardFailure
}
