/*
 * Models one power bank rental with a default for every field, so a partly filled record still
 * builds, and derives active status, start time in epoch seconds and the hourly charge from the
 * raw values. Each derived value is recomputed on every access and falls back to 0 when the source
 * is blank or unparseable.
 */
package com.lorvara.bike.core.model.powerbank

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PowerBankRental(
    val orderNo: String = "",
    val slotId: Int = 0,
    val status: Int = 0,              // 1=active
    val paid: Int = 0,
    val amount: Double = 0.0,
    val startTime: String = "",
    val endTime: String = "",
    val charge: String = "",
    val perm: String = "",
    val deviceId: String = "",
    val cabinetName: String = ""
) : Serializable {

    val isActive: Boolean get() = status == 1

    /**
     * Parse the startTime string to epoch seconds (UTC).
     * Supports "yyyy-MM-dd HH:mm:ss" and ISO formats.
     */
    val startTimeEpochSeconds: Long get() {
        if (startTime.isBlank()) return 0L
        val formats = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        )
        // Formats are tried in order; a parse exception skips to the next one, and if none match
        // the result is 0.
        for (fmt in formats) {
            try {
                val sdf = SimpleDateFormat(fmt, Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date: Date? = sdf.parse(startTime)
                // Milliseconds are truncated to whole seconds, so 1500 ms gives 1.
                return if (date != null) date.time / 1000L else 0L
            } catch (_: Throwable) {}
        }
        return 0L
    }

    /**
     * Parse the charge rate (per hour) from the "charge" field.
     */
    val chargePerHour: Int get() {
        // Only a whole-number string parses; a value such as "2.5" or an empty field gives 0.
        return charge.toIntOrNull() ?: 0
    }
}
