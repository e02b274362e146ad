package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.lorvara.bike.core.model.dashboard.DashboardConfigModel

/**
 * Result of reading the cached dashboard payload for a request identity.
 */
sealed interface HkDashboardCacheResult {
    val identity: HkDashboardRequestIdentity

    /** Nothing is cached for the identity. */
    data class Empty(override val identity: HkDashboardRequestIdentity) : HkDashboardCacheResult

    /** A cached payload that could not be read. */
    data class Malformed(
        val reason: String,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardCacheResult

    /** A cached view other than the expected one. */
    data class OtherView(
        val name: String?,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardCacheResult

    /** A cached config without any sections. */
    data class NoSections(
        val config: DashboardConfigModel,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardCacheResult

    /** A usable cached config. */
    data class Hit(
        val config: DashboardConfigModel,
        override val identity: HkDashboardRequestIdentity,
    ) : HkDashboardCacheResult
}
