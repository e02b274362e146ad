package com.lorvara.bike.feature.hk.bikemap

/**
 * Entry points for the HK rental scan flow.
 */
interface HkRentalScanEntry {
    fun launchScannerFromRentMore()

    fun onRidingStarted()
}
