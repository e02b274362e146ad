/*
 * One-shot dashboard events: navigate to a destination, show a loading-failure toast, or report an
 * unauthorized session generation.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import com.lorvara.core.navigation.Destination

sealed interface HkDashboardEffect {

    data class Navigate(val destination: Destination) : HkDashboardEffect

    data object LoadingFailedToast : HkDashboardEffect

    data class Unauthorized(val sessionGeneration: Long) : HkDashboardEffect
}
