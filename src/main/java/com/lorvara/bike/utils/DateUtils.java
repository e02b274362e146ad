package com.lorvara.bike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Date text conversions of the legacy screens. Server times are "yyyy-MM-dd HH:mm:ss" text.
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A date as text in pattern, in the device's time zone. Null gives "".
     */
    public static String formatDateCustom(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses text in pattern in the device's time zone; unreadable text gives null.
     */
    public static Date string2Date(String text, String pattern) {
        return string2Date(text, pattern, TimeZone.getDefault().getID());
    }

    /**
     * Parses text in pattern in the time zone timeZoneId (e.g. "GMT+8"); unreadable text gives null.
     */
    public static Date string2Date(String text, String pattern, String timeZoneId) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            Timber.w(e, "unreadable date %s", text);
            return null;
        }
    }

    /**
     * A server time text in UTC ("yyyy-MM-dd HH:mm:ss") as milliseconds; unreadable text gives 0.
     */
    public static long zeroDateTimeToStamp(String text) {
        Date date = string2Date(text, SERVER_PATTERN, "UTC");
        return date == null ? 0L : date.getTime();
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String formatDataTime(long millis) {
        return formatDateCustom(new Date(millis), "yyyy-MM-dd HH:mm");
    }
}
