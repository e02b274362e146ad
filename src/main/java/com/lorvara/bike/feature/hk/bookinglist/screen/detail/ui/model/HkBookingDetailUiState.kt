/*
 * Immutable booking-detail screen state; every field defaults to false or null, so
 * HkBookingDetailUiState() means idle with nothing loaded.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

data class HkBookingDetailUiState(
    val loading: Boolean = false,
    val content: HkBookingDetailUiModel? = null,
    val loadError: HkBookingDetailLoadError? = null,
    val pendingEffect: HkBookingDetailPendingEffect? = null,
    val contentSessionGeneration: Long? = null,
)
