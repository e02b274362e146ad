/*
 * Parses a date string with a given pattern and optional time zone, returning null instead of
 * throwing on empty or unparsable input.
 */
package com.lorvara.bike.core.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateTimeUtils {
    fun string2Date(dateString: String?, format: String, timeZone: String? = null): Date? {
        if (dateString.isNullOrEmpty())
            return null

        return try {
            val sdf = SimpleDateFormat(format)
            // Without a zone, the default zone applies.
            timeZone?.let {
                sdf.timeZone = TimeZone.getTimeZone(it)
            }
            sdf.parse(dateString)
        } catch (e: Exception) {
            null
        }
    }
}
