package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Formats the code's generation time as a long date and a 24-hour time in Hong Kong time. */
class HkPickupQrDateFormatter(locale: Locale) {
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale).apply { timeZone = HK_TIME_ZONE }
    private val timeFormat = SimpleDateFormat("HH:mm", locale).apply { timeZone = HK_TIME_ZONE }

    fun formatDateTime(date: Date): String = dateFormat.format(date) + " " + timeFormat.format(date)

    private companion object {
        val HK_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
    }
}
