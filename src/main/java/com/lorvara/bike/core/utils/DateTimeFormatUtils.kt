/*
 * Formats dates and times with one long-style date formatter, one 24-hour time formatter, a
 * calendar and a time zone, all kept in the companion object. Each constructor and each timezone
 * assignment replaces or updates that shared state. So creating an instance, or calling
 * getInstance, changes the output of every other instance too.
 */
package com.lorvara.bike.core.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateTimeFormatUtils {

    // Formatters and time zone are shared by all instances
    var timezone: TimeZone?
        get() = mTimeZone
        set(timeZone) {
            // Updating both formatters keeps date text and time text in the same zone. The setter
            // leaves the calendar used by getCurrentYear untouched.
            DateTimeFormatUtils.mTimeZone = timeZone
            dateFormat.timeZone = timeZone
            timeFormat.timeZone = timeZone
        }

    constructor() {
        val timeZone = TimeZone.getTimeZone(DEFAULT_TIMEZONE)
        calendarInstance = Calendar.getInstance(timeZone)
        dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG)
        // The kk pattern counts hours from 1 to 24, so midnight prints as 24:00.
        timeFormat = SimpleDateFormat("kk:mm")
        this.timezone = timeZone
    }

    constructor(timezone: TimeZone?) {
        calendarInstance = Calendar.getInstance(timezone)
        dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG)
        timeFormat = SimpleDateFormat("kk:mm")
        this.timezone = timezone
    }

    fun getDateString(date: Date?): String {
        return dateFormat.format(date)
    }

    fun getTimeString(time: Date?): String {
        return timeFormat.format(time)
    }

    fun getTimePeriodString(startTime: Date?, endTime: Date?): String {
        return timeFormat.format(startTime) + " - " + timeFormat.format(endTime)
    }

    fun getDateTimeString(datetime: Date?): String {
        return dateFormat.format(datetime) + " " + timeFormat.format(datetime)
    }

    fun getDateTimeString(date: Date?, time: Date?): String {
        return dateFormat.format(date) + " " + timeFormat.format(time)
    }

    fun getCurrentYear(): String {
        return calendarInstance.get(Calendar.YEAR).toString()
    }

    companion object {
        var calendarInstance: Calendar = Calendar.getInstance(TimeZone.getTimeZone(DateTimeFormatUtils.DEFAULT_TIMEZONE))
        const val DEFAULT_TIMEZONE = "Asia/Hong_Kong"

        private var dateFormat: DateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG)
        private var timeFormat: DateFormat = SimpleDateFormat("kk:mm")

        fun getEpochSeconds(date: Date): Long {
            return date.time / 1000
        }

        private var mTimeZone: TimeZone? = TimeZone.getTimeZone(DEFAULT_TIMEZONE)
        /**
         * Declared after the fields its constructor writes, so those fields are already
         * initialized when this instance is built.
         */
        val instance = DateTimeFormatUtils()

        /**
         * Returns the one shared instance after switching its time zone, and that change reaches
         * everyone who reads instance.
         */
        fun getInstance(timezone: TimeZone?): DateTimeFormatUtils {
            instance.timezone = timezone
            return instance
        }
    }

}
