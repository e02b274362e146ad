package com.lorvara.bike.core.model.ridesession

/** Where a lock status observation came from. */
enum class LockStatusSource {
    /**
     * Reordering these entries changes their ordinals and any stored ordinal values.
     */
    Device,
    Server,
    PhysicalReport,
}
