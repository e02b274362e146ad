package com.lorvara.bike.core.model.bikemap

/**
 * Bike map marker Z-index configuration
 */
object BikeMapMarkerZIndex {
    /**
     * Higher values draw on top: parking over bikes and power banks, and kiosks underneath.
     */
    const val KIOSK = 5.0f
    const val BIKE = 10.0f
    const val POWER_BANK = 10.0f
    const val PARKING = 15.0f
}
