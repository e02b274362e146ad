package com.lorvara.bike.core.model.ridesession

/** The capabilities of a shared-bike device. */
data class SharedDeviceCapabilities(
    /** Whether the device is an e-bike. */
    val isEbike: Boolean,
    /** Whether the device uses a manual lock. */
    val isManualLock: Boolean,
    /** Whether the device supports a helmet. */
    val helmetCapable: Boolean,
) {
    /**
     * Each flag is copied unchanged from the variant, so a new capability here needs a matching
     * flag on SharedDeviceVariant.
     */
    companion object {
        /** Builds the capabilities from a device variant's flags. */
        fun of(variant: SharedDeviceVariant) = SharedDeviceCapabilities(
            isEbike = variant.isEbike,
            isManualLock = variant.isManualLock,
            helmetCapable = variant.helmetCapable,
        )
    }
}
