package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

/**
 * Status label lookup for the booking detail screen. Returns "" for null /
 * unknown values.
 */
interface HkBookingDetailStatusLabels {
    /**
     * Lookups are exact-match, so casing or whitespace variants return "".
     */
    fun bookingStatus(status: String?): String

    fun billingStatus(status: String?): String

    fun rebateStatus(status: String?): String
}
