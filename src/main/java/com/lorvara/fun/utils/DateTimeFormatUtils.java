/*
 * Formats dates and times as text in one configurable time zone, using a long-style date format
 * and a 24-hour "HH:mm" time format. All state is static, so each constructor call and each
 * setTimezone call rewrites the formats shared by the singleton and every other instance.
 */
package com.lorvara.fun.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeFormatUtils {
  public static final String DEFAULT_TIMEZONE = "Asia/Hong_Kong";
  private static TimeZone mTimeZone;
  private static Calendar mCalendar;

  private static DateTimeFormatUtils instance = new DateTimeFormatUtils();
  private static DateFormat dateFormat;
  private static DateFormat timeFormat;

  public static DateTimeFormatUtils getInstance() {
    return instance;
  }

  public static DateTimeFormatUtils getInstance(TimeZone source) {
    // Changes the zone of the one shared instance, so it affects every later caller.
    instance.setTimezone(source);
    return instance;
  }

  public static Calendar getCalendarInstance() {
    return mCalendar;
  }

  public static long getEpochSeconds(Date date) {
    // Integer division truncates toward zero: 1500 ms gives 1, and -1500 ms gives -1.
    return date.getTime() / 1000;
  }

  public DateTimeFormatUtils() {
    TimeZone tz = TimeZone.getTimeZone(DEFAULT_TIMEZONE);
    mCalendar = Calendar.getInstance(tz);
    dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    // "HH" counts hours 0 to 23, so midnight prints as 00:00, not 24:00.
    timeFormat = new SimpleDateFormat("HH:mm");
    setTimezone(tz);
  }

  public DateTimeFormatUtils(TimeZone source) {
    mCalendar = Calendar.getInstance(source);
    dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    timeFormat = new SimpleDateFormat("HH:mm");
    setTimezone(source);
  }

  public TimeZone getTimezone() {
    return mTimeZone;
  }

  /**
   * Updates the stored zone and both formats but not mCalendar, so getCurrentYear keeps the zone
   * set at construction.
   */
  public void setTimezone(TimeZone source) {
    mTimeZone = source;
    dateFormat.setTimeZone(source);
    timeFormat.setTimeZone(source);
  }

  public String getDateString(Date date) {
    return dateFormat.format(date);
  }

  public String getTimeString(Date date) {
    return timeFormat.format(date);
  }

  public String getTimePeriodString(Date startTime, Date endTime) {
    return timeFormat.format(startTime) + " - " + timeFormat.format(endTime);
  }

  public String getDateTimeString(Date date) {
    return dateFormat.format(date) + " " + timeFormat.format(date);
  }

  public String getDateTimeString(Date startTime, Date endTime) {
    // Takes the date from startTime but the time from endTime.
    return dateFormat.format(startTime) + " " + timeFormat.format(endTime);
  }

  public String getCurrentYear() {
    // Reads the year at the present moment, in the default zone.
    return String.valueOf(Calendar.getInstance(mCalendar.getTimeZone()).get(Calendar.YEAR));
  }
}
