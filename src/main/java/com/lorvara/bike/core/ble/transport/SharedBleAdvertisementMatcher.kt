package com.lorvara.bike.core.ble.transport

/**
 * Decides whether a [SharedBleAdvertisement] belongs to a destination.
 */
fun interface SharedBleAdvertisementMatcher {
    /**
     * Called per advertisement; returning true ties that device to this destination.
     */
    fun matches(advertisement: SharedBleAdvertisement): Boolean
}
