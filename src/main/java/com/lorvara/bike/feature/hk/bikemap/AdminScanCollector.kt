package com.lorvara.bike.feature.hk.bikemap

/**
 * Collects the admin scan state and forwards it to the fragment.
 */
internal class AdminScanCollector(
    private val fragment: BikeMapTabFragment,
) {
    /**
     * This suspends while the admin scan state is collected, so the caller stops it by cancelling.
     */
    suspend fun run() {
        fragment.adminScan.state.collect { state ->
            fragment.renderAdminScan(state)
        }
    }
}
