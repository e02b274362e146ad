/*
 * Formats ride figures for display and computes ride distance and calories. Durations, distances
 * and calories become localized strings built from string resources. The calorie text uses
 * getCalorie, which takes its input in metres. Distances between points come from Android's
 * Location, so getStraightDistance yields metres, and calculateBikingDistance passes that value on
 * unchanged.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.lorvara.assets.R
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object BikeUtils {

    fun getBikingTime(context: Context, startDate: String, endDate: String): String? {
        // 日期格式
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        var start: Date? = null
        var end: Date? = null
        var formatted: String? = null
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss. A ParseException skips all formatting,
            // and the method returns null.
            start = dateFormat.parse(startDate)
            end = dateFormat.parse(endDate)

            //時差（秒）
            val diff = (end!!.time - start!!.time) / 1000

            //時差中的小時
            val hours = diff / 3600

            //時差中的分鐘
            val minutes = diff / 60 % 60

            //時差中的秒
            val seconds = diff % 60

            // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, so all three
            // parts are shown. Whenever hours are above 0, minutes are shown even when they are 0.
            val hourText = String.format(context.resources.getString(R.string.text_hour), hours.toString())
            val minuteText = String.format(context.resources.getString(R.string.text_minute), minutes.toString())
            val secondText = String.format(context.resources.getString(R.string.text_second), seconds.toString())

            formatted = when {
                hours > 0 -> String.format("%s %s %s", hourText, minuteText, secondText)
                minutes > 0 -> String.format("%s %s", minuteText, secondText)
                else -> String.format("%s", secondText)
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formatted
    }

    /**
     * 秒換算單位
     */

    fun getFriendlyTime(context: Context, seconds: Int): String {
        var second = seconds

        // Splits the total as getBikingTime does. For example, 125 seconds gives 0 hours, 2
        // minutes and 5 seconds, so only the minute and second text is shown.
        val hours = second / 3600
        second %= 3600
        val minute = second / 60
        second %= 60

        val hourText = String.format(context.resources.getString(R.string.text_hour), hours.toString())
        val minuteText = String.format(context.resources.getString(R.string.text_minute), minute.toString())
        val secondText = String.format(context.resources.getString(R.string.text_second), second.toString())

        return when {
            hours > 0 -> String.format("%s %s %s", hourText, minuteText, secondText)
            minute > 0  -> String.format("%s %s", minuteText, secondText)
            else -> String.format("%s", secondText)
        }
    }

    //换算单位
    fun getFriendlyDistance(context: Context, metres: Int): String {
        // Example: 1234 m gives 1.234 km, which rounds half up to 1.23 and uses the km text. Below
        // 1000 m the whole metre count is shown instead.
        val km = metres / 1000f
        val dis = BigDecimal(km.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        val distanceText = String.format(context.resources.getString(R.string.text_km), dis.toString())
        val meterText = String.format(context.resources.getString(R.string.text_metres), metres.toString())

        return when {
            km >= 1f -> distanceText
            else -> meterText
        }
    }

    //换算距离单位（公里＋米）
    fun getFriendlyDistanceV2(context: Context, metres: Int): String{
        var temp = ""
        val distanceKMText = context.getString(R.string.text_km, " ")
        val distanceMText = context.getString(R.string.text_metres, " ")

        // Splits with integer division. For example, 2345 m gives 2 km and 345 m, and values under
        // 1000 use the metre text only.
        temp = if (metres < 1000) {
            context.getString(R.string.text_metres, metres)
        } else {
            context.getString(R.string.text_km, metres / 1000) + " " + context.getString(
                R.string.text_metres,
                metres % 1000
            )
        }
        return temp
    }

    /*
     * 运动的卡路里
     */
    fun getCurrentCalorie(context:Context, currentDistance: Float): String {
        val calorie = getCalorie(currentDistance)
        // Below 1 kcal the text is "0" followed by the unit. Otherwise ".00" keeps two decimals,
        // so 5000 m shows as 184.26.
        return if (calorie < 1) {
            "0" + context.getString(R.string.RideInfoViewCalKey)
        } else DecimalFormat(".00").format(calorie) + context.getString(
            R.string.RideInfoViewCalKey
        )
    }

    /*
     * 计算两点直线之间距离
     */
    fun getStraightDistance(currentPosition: LatLng, lastPosition: LatLng): Float{
        // The provider name only labels the Location objects. distanceTo returns the distance in
        // metres.
        val currentLocation = Location("gps")
        val lastLocation = Location("gps")
        currentLocation.latitude = currentPosition.latitude
        currentLocation.longitude = currentPosition.longitude
        lastLocation.latitude = lastPosition.latitude
        lastLocation.longitude = lastPosition.longitude

        return currentLocation.distanceTo(lastLocation)
    }

    /*
     * 计算运动的实际距离
     */
    fun calculateBikingDistance(currentPosition: LatLng, lastPosition: LatLng): Float{
        return getStraightDistance(currentPosition, lastPosition)
    }

    /*
     * 运动中的大卡計算
     */
    fun getCalorie(currentDistance: Float): Float{
        // Takes metres: 5000 m is 5 km, which gives 60 × 5 × 0.6142 = 184.26.
        return (60 * (currentDistance / 1000) * 0.6142).toFloat()
    }

}
