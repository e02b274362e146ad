/*
 * Pairs a list of items with a Long renderId; equality compares both.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

data class HkDashboardListUi<T>(
    val renderId: Long,
    val items: List<T>,
)
