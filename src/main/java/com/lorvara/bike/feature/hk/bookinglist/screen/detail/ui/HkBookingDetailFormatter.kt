/*
 * Turns booking dates and amounts into display strings, with dates and times always rendered in
 * Hong Kong time whatever the device zone. The two-argument formatDateTime does the work, and the
 * one-argument form delegates to it. formatPrice combines a fixed number pattern with a template
 * supplied by the caller.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import com.lorvara.bike.core.utils.FormatSpecifierUtils
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HkBookingDetailFormatter(
    locale: Locale,
) {
    private val hongKong = TimeZone.getTimeZone(TIMEZONE_HONG_KONG)
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale).apply {
        timeZone = hongKong
    }
    /**
     * "HH" counts hours 0–23, so five past midnight prints as "00:05".
     */
    private val timeFormat = SimpleDateFormat(TIME_PATTERN, locale).apply {
        timeZone = hongKong
    }
    private val priceFormat = DecimalFormat(PRICE_PATTERN)

    fun formatDateTime(startDate: Date?, startAt: Date?): String {
        if (startDate == null && startAt == null) {
            return ""
        }
        val date = startDate?.let { dateFormat.format(it) }.orEmpty()
        val time = startAt?.let { timeFormat.format(it) }.orEmpty()
        // Blank parts are dropped: a date alone gives just the long date, a time alone gives
        // something like "14:30", and when both are present they are joined by one space.
        return listOf(date, time).filter { it.isNotBlank() }.joinToString(" ")
    }

    fun formatDateTime(value: Date?): String {
        if (value == null) {
            return ""
        }
        // One instant supplies both halves, giving the long date followed by its HH:mm time.
        return formatDateTime(value, value)
    }

    fun formatPrice(amount: Double?, priceFormatTemplate: String): String {
        if (amount == null) {
            return ""
        }
        // The amount is first shaped by PRICE_PATTERN, so 1234.5 becomes "1,234.5". It is then
        // passed with the template to FormatSpecifierUtils, and a null result becomes an empty
        // string.
        return FormatSpecifierUtils
            .format(priceFormatTemplate, priceFormat.format(amount))
            .orEmpty()
    }

    companion object {
        const val TIMEZONE_HONG_KONG = "Asia/Hong_Kong"
        const val TIME_PATTERN = "HH:mm"
        const val PRICE_PATTERN = "#,###.##"
    }
}
