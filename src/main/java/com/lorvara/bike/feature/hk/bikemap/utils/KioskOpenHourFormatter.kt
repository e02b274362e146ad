/*
 * Turns kiosk opening data into display text. Day indices become localized day names joined by
 * spaces, and the start and end times are joined with a dash.
 */
package com.lorvara.bike.feature.hk.bikemap.utils

import android.content.Context
import com.lorvara.assets.R

object KioskOpenHourFormatter {

    private val DAY_NAME_RES_IDS = intArrayOf(
        R.string.daySun,
        R.string.dayMon,
        R.string.dayTue,
        R.string.dayWed,
        R.string.dayThu,
        R.string.dayFri,
        R.string.daySat
    )

    /** Resolves a comma-separated day string (0 = Sunday … 6 = Saturday) to string resource ids. */
    fun dayNameResIds(days: String?): List<Int> {
        if (days.isNullOrBlank()) return emptyList()
        // Entries that are not integers or fall outside 0..6 are dropped, while order and
        // duplicates are kept, so "1, 3,x,9" gives Monday then Wednesday.
        return days.split(",")
            .mapNotNull { raw ->
                raw.trim().toIntOrNull()?.takeIf { it in DAY_NAME_RES_IDS.indices }
            }
            .map { DAY_NAME_RES_IDS[it] }
    }

    fun formatDays(context: Context, days: String?): String =
        dayNameResIds(days).joinToString(" ") { context.getString(it) }

    /**
     * A null end becomes empty, so (null, "18:00") gives " - 18:00".
     */
    fun formatHours(startOpen: String?, endOpen: String?): String =
        "${startOpen.orEmpty()} - ${endOpen.orEmpty()}"
}
