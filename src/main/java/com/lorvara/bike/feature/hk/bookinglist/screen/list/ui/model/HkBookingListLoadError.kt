/*
 * Two kinds of load error: Generic or InvalidUser.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

enum class HkBookingListLoadError {

    Generic,

    InvalidUser,
}
