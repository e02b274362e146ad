/*
 * Pairs a loaded booking with its session generation.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

import com.lorvara.bike.core.model.`fun`.BookingModel

data class HkBookingDetailPage(
    val booking: BookingModel,
    val sessionGeneration: Long,
)
