package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

import com.lorvara.bike.core.model.`fun`.BookingModel

internal data class HkBookingListPage(
    val bookings: List<BookingModel>,
    val total: Int,
    val consumedCount: Int,
    val sessionGeneration: Long,
)
