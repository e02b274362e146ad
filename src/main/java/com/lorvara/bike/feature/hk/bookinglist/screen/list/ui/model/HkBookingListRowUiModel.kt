/*
 * Display fields for one booking row, all nullable, plus a derived flag for opening its detail.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

import java.util.Date

data class HkBookingListRowUiModel(
    val bookingId: Int?,
    val bookingNo: String?,
    val activityTitle: String?,
    val packageTitle: String?,
    val address: String?,
    val coverUrl: String?,
    val startDate: Date?,
    val startAt: Date?,
) {
    /**
     * A null or 0 id gives false, and 5 gives true.
     */
    val canOpenDetail: Boolean = bookingId != null && bookingId > 0
}
