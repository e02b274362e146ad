package com.lorvara.bike.feature.hk.more.screen.more.ui

/**
 * Visibility flags for More drawer entries.
 */
internal object HkMoreFeatureFlags {
    /**
     * Compile-time constants. resolve still maps the shopping and booking list actions regardless
     * of these.
     */
    const val SHOW_SHOPPING_LIST_ENTRY = false
    const val SHOW_BOOKING_LIST_ENTRY = false
}
