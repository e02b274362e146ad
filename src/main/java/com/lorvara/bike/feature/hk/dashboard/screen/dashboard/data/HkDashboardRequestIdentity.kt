/*
 * Holds a session generation and an Accept-Language string, compared by value.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

data class HkDashboardRequestIdentity(
    val sessionGeneration: Long,
    val acceptLanguage: String,
)
