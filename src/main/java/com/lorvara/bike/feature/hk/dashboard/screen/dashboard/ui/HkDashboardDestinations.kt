package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import com.lorvara.bike.core.model.dashboard.DashboardLinkTarget
import com.lorvara.core.navigation.Destination

/**
 * Maps a [DashboardLinkTarget] to a navigation [Destination]. Returns `null` for
 * [DashboardLinkTarget.NoOp] and [DashboardLinkTarget.Invalid].
 */
fun DashboardLinkTarget.toDestination(): Destination? = when (this) {
    is DashboardLinkTarget.MainHost -> navName?.let { Destination.HkMainTab(it) } ?: Destination.Main
    is DashboardLinkTarget.ExternalView -> Destination.SharedExternalView(url)
    is DashboardLinkTarget.ContentWeb -> Destination.SharedContentWeb(
        url,
        title,
        false,
        false
    )

    is DashboardLinkTarget.WalletWeb ->
        Destination.SharedWalletWeb(signParams.mapValues { it.value.orEmpty() }, title)

    // With no else branch this when is exhaustive, so a new DashboardLinkTarget type must be
    // mapped here before it compiles. The plan list always receives the fixed "purchase" argument.
    DashboardLinkTarget.PurchasePlanList -> Destination.Purchase2026PlanList("purchase")
    // These object targets map to destinations that take no arguments.
    DashboardLinkTarget.RedeemCoupon -> Destination.RedeemCoupon
    DashboardLinkTarget.Wallet2026 -> Destination.Wallet2026
    DashboardLinkTarget.FeaturedList -> Destination.FeaturedList
    DashboardLinkTarget.FunActivityList -> Destination.FunActivityList
    is DashboardLinkTarget.FunActivityDetail -> Destination.FunActivityDetail(activityId)
    is DashboardLinkTarget.NoOp -> null
    is DashboardLinkTarget.Invalid -> null
}

/**
 * Returns a copy of a web target with its title reset to `null`; other targets are returned
 * unchanged.
 */
fun DashboardLinkTarget.withoutTitle(): DashboardLinkTarget = when (this) {
    is DashboardLinkTarget.ContentWeb -> copy(title = null)
    is DashboardLinkTarget.WalletWeb -> copy(title = null)
    else -> this
}
