/*
 * Enumerates the four screens or tabs a navigation request can target.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class NavigateTarget {
    BikingDetails,
    PowerBankChargeDetails,
    MapTab,
    FeeDetails,
}
