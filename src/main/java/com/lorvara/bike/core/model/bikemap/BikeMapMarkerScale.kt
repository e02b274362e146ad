package com.lorvara.bike.core.model.bikemap

/**
 * Bike map marker scale configuration
 */
object BikeMapMarkerScale {
    /**
     * These are multipliers on the base marker size. Parking markers are 10% larger.
     */
    const val BIKE = 1.0f
    const val POWER_BANK = 1.0f
    const val PARKING = 1.1f
    const val GEO_PARKING = 1.1f
}
