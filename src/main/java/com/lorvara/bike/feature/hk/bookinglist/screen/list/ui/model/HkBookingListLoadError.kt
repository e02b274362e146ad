package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

/**
 * Only two load error kinds are told apart.
 */
internal enum class HkBookingListLoadError {

    Generic,

    InvalidUser,
}
