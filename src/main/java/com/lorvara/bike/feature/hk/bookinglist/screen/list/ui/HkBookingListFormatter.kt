/*
 * Turns a booking's start into display text: a long-style date with 24-hour time, and a short
 * countdown to the start. Both formats use the Hong Kong time zone whatever the device zone is.
 * The current time comes from the injected nowMillis, so a fixed clock can drive the countdown.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import com.lorvara.bike.core.utils.FormatSpecifierUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HkBookingListFormatter(
    private val locale: Locale,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) {
    private val hongKong = TimeZone.getTimeZone(TIMEZONE_HONG_KONG)
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale).apply {
        timeZone = hongKong
    }
    private val timeFormat = SimpleDateFormat(TIME_PATTERN, locale).apply {
        timeZone = hongKong
    }

    // Either part may be null; blank parts are dropped, so a missing time gives just the date with
    // no extra space, and both null gives "".
    fun formatDateTime(startDate: Date?, startAt: Date?): String {
        if (startDate == null && startAt == null) {
            return ""
        }

        val datePart = startDate?.let { dateFormat.format(it) }.orEmpty()
        val timePart = startAt?.let { timeFormat.format(it) }.orEmpty()
        return listOf(datePart, timePart)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }

    fun formatCountdown(
        startAt: Date?,
        format: String,
        daysLabel: String,
        hoursLabel: String,
        minutesLabel: String,
    ): String? {
        val startAtMillis = startAt?.time ?: return null
        val diff = startAtMillis - nowMillis()
        // A countdown is shown only when the start is in the future and less than three days away;
        // otherwise the result is null.
        if (diff <= 0 || diff >= DISPLAY_WINDOW_MILLIS) {
            return null
        }

        // Integer division picks the largest whole unit: 90,000,000 ms gives 1 day, 5,400,000 ms
        // gives 1 hour, and 150,000 ms gives 2 minutes.
        val days = diff / DAY_MILLIS
        if (days > 0) {
            return FormatSpecifierUtils.format(format, days, daysLabel)
        }

        val hours = diff / HOUR_MILLIS
        if (hours > 0) {
            return FormatSpecifierUtils.format(format, hours, hoursLabel)
        }

        val minutes = diff / MINUTE_MILLIS
        // A start less than a minute away yields 0 with the minutes label.
        return FormatSpecifierUtils.format(format, minutes, minutesLabel)
    }

    companion object {
        const val TIMEZONE_HONG_KONG = "Asia/Hong_Kong"
        /**
         * HH counts hours 0–23, so midnight prints as 00:00.
         */
        const val TIME_PATTERN = "HH:mm"
        const val MINUTE_MILLIS = 60_000L
        const val HOUR_MILLIS = 60 * MINUTE_MILLIS
        const val DAY_MILLIS = 24 * HOUR_MILLIS
        /**
         * 259,200,000 ms.
         */
        const val DISPLAY_WINDOW_MILLIS = 3 * DAY_MILLIS
    }
}
