/*
 * One loaded page of bookings plus total, consumedCount and sessionGeneration.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

import com.lorvara.bike.core.model.`fun`.BookingModel

data class HkBookingListPage(
    val bookings: List<BookingModel>,
    val total: Int,
    val consumedCount: Int,
    val sessionGeneration: Long,
)
