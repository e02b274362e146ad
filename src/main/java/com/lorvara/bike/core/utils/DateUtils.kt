package com.lorvara.bike.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date helpers for the backend's time strings. The API sends UTC times (ISO-8601 or
 * "yyyy-MM-dd HH:mm:ss"); screens show them in the device's time zone.
 */
object DateUtils {

    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val HK_TIMEZONE = "Asia/Hong_Kong"

    private val UTC_PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
    )

    private fun parse(raw: String?, timeZone: TimeZone): Date? {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return null
        value.toLongOrNull()?.let { return Date(if (value.length <= 10) it * 1000L else it) }
        for (pattern in UTC_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply {
                    this.timeZone = timeZone
                    isLenient = false
                }.parse(value) ?: continue
            } catch (_: ParseException) {
            } catch (_: IllegalArgumentException) {
            }
        }
        return null
    }

    private fun format(date: Date, pattern: String, timeZone: TimeZone = TimeZone.getDefault()): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }.format(date)

    /** Parses a UTC time string; null when blank or unparsable. */
    @JvmStatic
    fun parseUtcDate(raw: String?): Date? = parse(raw, TimeZone.getTimeZone("UTC"))

    /** A UTC time string in the device time zone, or "" when it can't be parsed. */
    @JvmStatic
    @JvmOverloads
    fun formatUtcToLocal(raw: String?, pattern: String = DEFAULT_PATTERN): String =
        parseUtcDate(raw)?.let { format(it, pattern) } ?: ""

    /** Same as [formatUtcToLocal] with the default pattern; kept for the older callers. */
    @JvmStatic
    fun convertTimeZone(raw: String?): String = formatUtcToLocal(raw)

    /** The local calendar date of a UTC time string ("yyyy-MM-dd"), or "". */
    @JvmStatic
    fun formatApiDateOnly(raw: String?): String = formatUtcToLocal(raw, "yyyy-MM-dd")

    /** The local month ("yyyy-MM") of a UTC time string, used to group records; null if unparsable. */
    @JvmStatic
    fun parseUtcMonthKey(raw: String?): String? = parseUtcDate(raw)?.let { format(it, "yyyy-MM") }

    /** Parses a Hong Kong wall-clock time ("yyyy-MM-dd HH:mm:ss"); null when blank or unparsable. */
    @JvmStatic
    fun parseHkWallClock(raw: String?): Date? = parse(raw, TimeZone.getTimeZone(HK_TIMEZONE))

    /** Epoch millis of a UTC (zero offset) time string; 0 when unparsable. */
    @JvmStatic
    fun zeroDateTimeToStamp(raw: String?): Long = parseUtcDate(raw)?.time ?: 0L

    /** Local date and time of epoch millis. */
    @JvmStatic
    fun formatDataTime(millis: Long): String = format(Date(millis), "yyyy-MM-dd HH:mm")

    /** A duration in millis as a stopwatch "HH:mm:ss". */
    @JvmStatic
    fun formatTimeForHMSWatch(millis: Long): String {
        val total = (millis / 1000L).coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
    }

    /** A date in the device time zone, or "" for null. */
    @JvmStatic
    fun formatDeviceTime(date: Date?): String = date?.let { format(it, DEFAULT_PATTERN) } ?: ""
}
