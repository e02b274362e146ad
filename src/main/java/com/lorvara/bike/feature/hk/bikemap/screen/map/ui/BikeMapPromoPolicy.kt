/*
 * Decides which map promotions to show. Sponsored bike icons are checked against EventConfig. The
 * bottom promotion is active from the first millisecond of its start day to the last millisecond
 * of its end day, both in the device's default time zone. The bounds are rebuilt from Calendar on
 * every call, so a time zone change takes effect right away.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.EventConfig
import java.util.Calendar

object BikeMapPromoPolicy {
    // 活动车标由 EventConfig 配置判断
    fun isSponsoredBike(iconType: String?): Boolean = EventConfig.isSupported(iconType)

    // Promo window start (local device time).
    private const val BOTTOM_PROMOTION_START_YEAR = 2026
    /**
     * Calendar months are zero-based, so the named constant is used instead of a plain number.
     */
    private const val BOTTOM_PROMOTION_START_MONTH = Calendar.JANUARY
    private const val BOTTOM_PROMOTION_START_DAY = 5

    // Promo window end (local device time, inclusive).
    private const val BOTTOM_PROMOTION_END_YEAR = 2026
    private const val BOTTOM_PROMOTION_END_MONTH = Calendar.FEBRUARY
    private const val BOTTOM_PROMOTION_END_DAY = 15

    /**
     * A caller can pass nowMillis to test a chosen instant. A time of exactly 23:59:59.999 on the
     * end day still counts, and one millisecond later does not.
     */
    fun isBottomPromotionActiveNow(nowMillis: Long = System.currentTimeMillis()): Boolean {
        val activeStart = dayStart(
            year = BOTTOM_PROMOTION_START_YEAR,
            month = BOTTOM_PROMOTION_START_MONTH,
            day = BOTTOM_PROMOTION_START_DAY
        )
        val activeEnd = dayEnd(
            year = BOTTOM_PROMOTION_END_YEAR,
            month = BOTTOM_PROMOTION_END_MONTH,
            day = BOTTOM_PROMOTION_END_DAY
        )
        return nowMillis in activeStart..activeEnd
    }

    private fun dayStart(year: Int, month: Int, day: Int): Long {
        // Every field down to milliseconds is set because getInstance starts from the current
        // time, and any field left unset would carry that time into the bound.
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    private fun dayEnd(year: Int, month: Int, day: Int): Long {
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis
    }
}
