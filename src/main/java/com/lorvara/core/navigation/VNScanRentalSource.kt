/*
 * Names the three origins of a rental scan request.
 */
package com.lorvara.core.navigation

enum class VNScanRentalSource {
    VN_SHELL_TAB,
    VN_RENTAL_PANEL,
    VN_BIKE_MAP,
}
