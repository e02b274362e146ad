/*
 * Models each destination a dashboard link can lead to as one closed, Serializable set of cases,
 * so a `when` over it can be exhaustive.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

sealed interface DashboardLinkTarget : Serializable {
    /**
     * NoOp and Invalid carry only a reason string and no destination to open.
     */
    data class NoOp(val reason: String) : DashboardLinkTarget
    data class Invalid(val reason: String) : DashboardLinkTarget
    data object FeaturedList : DashboardLinkTarget
    data class FunActivityDetail(val activityId: Int) : DashboardLinkTarget
    data object FunActivityList : DashboardLinkTarget
    data object PurchasePlanList : DashboardLinkTarget
    data object RedeemCoupon : DashboardLinkTarget
    data object Wallet2026 : DashboardLinkTarget
    /**
     * navName is nullable, so a MainHost target may name no section at all.
     */
    data class MainHost(val navName: String?) : DashboardLinkTarget
    data class ContentWeb(val url: String, val title: String?) : DashboardLinkTarget
    data class WalletWeb(val signParams: Map<String, String?>, val title: String?) : DashboardLinkTarget
    data class ExternalView(val url: String) : DashboardLinkTarget
}
