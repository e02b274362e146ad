/*
 * Provides stateless static helpers that turn ride data into localized display strings through
 * format resources. The duration helpers split seconds into hours, minutes and seconds and leave
 * out leading zero units. The distance helper switches between meters and kilometers at 1000. It
 * also has a straight-line distance between two map points and a calorie figure computed from
 * distance.
 */
package com.lorvara.bike.utils;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.lorvara.assets.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BikeUtils {

    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss" in the default time zone, or null is returned.
     * For example, 10:00:00 to 11:02:05 gives 3725 s, which is hour 1, minute 2 and second 5, so
     * all three parts are shown.
     */
    public static String getBikingTime(Context context, String start, String end) {

        final long endTime;
        final long startTime;

        Date endDate = null;
        Date startDate = null;

        String hourStr;
        String minuteStr;
        String secondStr;

        long hour;
        long minute;
        long second;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            startDate = simpleDateFormat.parse(start);
            endDate = simpleDateFormat.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (endDate != null && startDate != null) {

            endTime = endDate.getTime();
            startTime = startDate.getTime();

            second = ((endTime - startTime) / 1000) % 60;
            minute = (((endTime - startTime) / 1000) / 60) % 60;
            // Hours are not wrapped, so 90000 s is reported as 25 hours.
            hour = ((endTime - startTime) / 1000) / 3600;

            secondStr = String.format(context.getResources().getString(R.string.bike_second), String.valueOf(second));
            minuteStr = String.format(context.getResources().getString(R.string.bike_minute), String.valueOf(minute));
            hourStr = String.format(context.getResources().getString(R.string.bike_hour), String.valueOf(hour));

            if (hour > 0) {
                return String.format("%s %s %s", hourStr, minuteStr, secondStr);
            } else if (minute > 0) {
                return String.format("%s %s", minuteStr, secondStr);
            } else {
                return String.format("%s", secondStr);
            }
        }

        return null;
    }

    /**
     * Splits whole seconds the same way as getBikingTime. 59 shows seconds only, while 60 shows
     * minute 1 with second 0, because the choice depends only on whether a unit is non-zero.
     */
    public static String getFriendlyTime(Context context, int duration) {

        String hourStr;
        String minuteStr;
        String secondStr;

        int hour;
        int minute;
        int second;

        second = duration % 60;
        minute = (duration / 60) % 60;
        hour = duration / 3600;

        secondStr = String.format(context.getResources().getString(R.string.bike_second), String.valueOf(second));
        minuteStr = String.format(context.getResources().getString(R.string.bike_minute), String.valueOf(minute));
        hourStr = String.format(context.getResources().getString(R.string.bike_hour), String.valueOf(hour));

        if (hour > 0) {
            return String.format("%s %s %s", hourStr, minuteStr, secondStr);
        } else if (minute > 0) {
            return String.format("%s %s", minuteStr, secondStr);
        } else {
            return String.format("%s", secondStr);
        }
    }

    public static String getFriendlyDistance(Context context, int distance) {

        float distanceFloat;
        BigDecimal bigDecimal;
        distanceFloat = distance / 1000f;
        // new BigDecimal(float) uses the float's exact binary value. 1005 becomes 1.00499999…,
        // which rounds half-up to 1.0 and prints as "1.0".
        bigDecimal = new BigDecimal(distanceFloat);
        float roundedDistance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        String distanceKMStr = String.format(context.getResources().getString(R.string.bike_distnace_km), String.valueOf(roundedDistance));
        String distanceMStr = String.format(context.getResources().getString(R.string.bike_distance_m), String.valueOf(distance));

        // Tests the unrounded value, so 999 stays in meters even though it would round to 1.0 km.
        if (distanceFloat >= 1.0f) {
            return distanceKMStr;
        } else {
            return distanceMStr;
        }
    }
    
    /**
     * Values under 1, which means distances under about 27 units, print as "0". Otherwise the
     * ".00" pattern gives two decimals; for example, 5000 gives 184.26 and "184.26" before the
     * unit.
     */
    public static String getCurrentCalorie(Context context, float distance) {
    	
    	float calorie = getCalorie(distance);
    	if(calorie < 1) {
    		return "0".concat(context.getString(R.string.bike_calorie_unit));
    	} else {
            DecimalFormat df = new DecimalFormat(".00");
    		return df.format(calorie).concat(context.getString(R.string.bike_calorie_unit));
    	}
    }

    public static float getStraightDistance(LatLng startLatLng, LatLng endLatLng) {
        Location startLocation = new Location("gps");
        Location endLocation = new Location("gps");

        startLocation.setLatitude(startLatLng.latitude);
        startLocation.setLongitude(startLatLng.longitude);

        endLocation.setLatitude(endLatLng.latitude);
        endLocation.setLongitude(endLatLng.longitude);

        // Location.distanceTo returns meters along the ellipsoid. The "gps" provider string only
        // labels the temporary Location objects.
        return startLocation.distanceTo(endLocation);
    }

    public static float calculateBikingDistance(LatLng startLatLng, LatLng endLatLng) {
        return getStraightDistance(startLatLng, endLatLng);
    }

    public static float getCalorie(float distance) {
        // Works out to 60 × 0.6142 = 36.852 for every 1000 units of distance.
        return (float) (distance / 1000.0f * 60.0f * 0.6142);
    }

    /**
     * Seconds as "hh:mm:ss", e.g. 3725 as "01:02:05".
     */
    public static String formatDurationHms(long seconds) {
        // Hours are not wrapped at 24, and %02d only sets a minimum width, so 360000 gives
        // "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
