/*
 * Gson adapter that writes dates as epoch seconds and reads them back from JSON numbers, digit
 * strings or a fixed date-time text pattern. It yields null rather than throwing for empty,
 * unparsable or unsupported input, and both numeric routes share readEpochSeconds.
 */
package com.lorvara.bike.core.network.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

class DateTypeAdapter : TypeAdapter<Date>() {
    companion object {
        private const val TAG = "DateTypeAdapter"
        private const val LEGACY_TIMEZONE = "Asia/Hong_Kong"
        private const val LEGACY_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * Integer division drops the milliseconds, so a Date at 1999 ms is written as 1 and reads back
     * as 1000 ms.
     */
    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // Serialize to epoch seconds (Long).
        out.value(value.time / 1000L)
    }

    override fun read(reader: JsonReader): Date? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }

            JsonToken.NUMBER -> readEpochSeconds(reader.nextLong())

            JsonToken.STRING -> readStringDate(reader.nextString())

            else -> {
                Timber.d("Unsupported date token: ${reader.peek()}")
                // Skipping the whole value, arrays and objects included, keeps the reader
                // positioned at the next field.
                reader.skipValue()
                null
            }
        }
    }

    private fun readEpochSeconds(value: Long): Date {
        return Date(value * 1000L)
    }

    /**
     * A digit string such as "90" is handled like the number 90 and becomes 90000 ms; other text
     * is parsed with the pattern in Hong Kong time, with leniency off so out-of-range fields fail.
     */
    private fun readStringDate(value: String): Date? {
        val normalized = value.trim()
        if (normalized.isEmpty()) {
            return null
        }
        normalized.toLongOrNull()?.let { numeric ->
            return readEpochSeconds(numeric)
        }
        return try {
            SimpleDateFormat(LEGACY_DATE_PATTERN, Locale.US).apply {
                timeZone = TimeZone.getTimeZone(LEGACY_TIMEZONE)
                isLenient = false
            }.parse(normalized)
        } catch (ex: ParseException) {
            Timber.d("Failed to parse date string: ${ex.localizedMessage}")
            null
        }
    }
}
