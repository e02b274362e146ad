/*
 * Builds list-row UI models from booking models and combines a newly loaded page of rows with the
 * rows already shown. mergeRows either replaces the rows or appends only unseen positive booking
 * ids.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import com.lorvara.bike.core.model.`fun`.BookingModel
import com.lorvara.bike.core.model.`fun`.FunActivityModel
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListRowUiModel

object HkBookingListRowMapper {

    fun toRow(booking: BookingModel): HkBookingListRowUiModel {
        val activity = booking.activity
        val pack = booking.pack

        return HkBookingListRowUiModel(
            bookingId = booking.id,
            bookingNo = booking.bookingNo,
            activityTitle = activity?.title,
            packageTitle = pack?.title,
            address = activity?.address,
            coverUrl = coverUrl(activity),
            startDate = booking.startDate,
            startAt = booking.startAt,
        )
    }

    /**
     * A null activity, or one whose firstMediaUrl gives null, yields a null cover.
     */
    fun coverUrl(activity: FunActivityModel?): String? =
        activity?.firstMediaUrl()

    /**
     * When [append] is `true`, appends [incoming] to [existing], skipping rows whose
     * positive `bookingId` is already present; rows with a null or non-positive id are
     * always appended. When [append] is `false`, [incoming] replaces [existing].
     */
    fun mergeRows(
        existing: List<HkBookingListRowUiModel>,
        incoming: List<HkBookingListRowUiModel>,
        append: Boolean,
    ): List<HkBookingListRowUiModel> {
        // In replace mode the incoming list is returned as is, not copied.
        if (!append) return incoming
        // Duplicates already inside existing are kept; the set only stops new rows from adding
        // them again.
        val existingIds = existing.mapNotNull { it.bookingId }.filter { it > 0 }.toMutableSet()
        val combined = existing.toMutableList()

        for (row in incoming) {
            val rowId = row.bookingId
            if (rowId == null || rowId <= 0) {
                combined += row
                continue
            }

            // Because the set grows as rows are added, repeats within incoming are dropped too:
            // existing ids [1, 2] with incoming [2, 3, 3, null] give [1, 2, 3, null].
            if (existingIds.add(rowId)) {
                combined += row
            }
        }

        return combined
    }
}
