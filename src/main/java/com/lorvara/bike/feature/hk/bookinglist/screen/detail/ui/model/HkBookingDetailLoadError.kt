/*
 * Two load error categories: a generic failure or an invalid request.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

enum class HkBookingDetailLoadError {
    Generic,
    InvalidRequest,
}
