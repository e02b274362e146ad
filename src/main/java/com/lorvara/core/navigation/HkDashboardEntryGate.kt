/*
 * Return type of HkMainEntryCoordinator.onDashboardVisible, choosing between two dashboard entry
 * outcomes.
 */
package com.lorvara.core.navigation

enum class HkDashboardEntryGate {
    REFRESH,
    PERMISSION_GATED,
}
