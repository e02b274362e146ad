package com.lorvara.bike.core.utils

import android.content.Context

/**
 * 時間工具類
 */
object TimeUtils {

    /**
     * 友好时间
     * @param context Context
     * @param seconds 秒
     * @return 各种友好时间
     */
    @JvmStatic
    fun getFriendlyTime(context: Context, seconds: Int): String {
        // For example, 3725 gives hour 1, minute 2, second 5, which formats as "1時 2分 5秒". 0 gives
        // "0秒".
        val second = seconds % 60
        val minute = seconds / 60 % 60
        val hour = seconds / 3600

        val tvSecond = "${second}秒"
        val tvMinute = "${minute}分"
        val tvHour = "${hour}時"

        return if (hour > 0) {
            "$tvHour $tvMinute $tvSecond"
        } else if (minute > 0) {
            "$tvMinute $tvSecond"
        } else {
            tvSecond
        }
    }

    /**
     * 友好距离
     * @param context Context
     * @param metres 米
     * @return 各种友好距离
     */
    @JvmStatic
    fun getFriendlyDistanceV2(context: Context, metres: Int): String {
        return if (metres >= 1000) {
            // For example, 2345 gives "2.3公里" and 999 gives "999米". The format uses the default
            // locale, so the decimal separator can be a comma.
            String.format("%.1f公里", metres.toDouble() / 1000)
        } else {
            "${metres}米"
        }
    }
}
