/*
 * Tracks a session's charges as an immutable value: callers swap in the copies returned by
 * startBilling and updateCost, which stamp the current wall-clock time, while the other methods
 * only read. Formatting rounds half-up to two decimals, so currentCost 12.345 in TWD gives "$12.35
 * TWD". Nothing here recalculates currentCost from perMinuteRate or caps it at maxDailyCost.
 */
package com.lorvara.bike.core.model.bikingsession

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 計費信息
 */
data class SessionBilling(
    /**
     * 基礎費用
     */
    val baseCost: BigDecimal = BigDecimal.ZERO,

    /**
     * 當前總費用
     */
    val currentCost: BigDecimal = BigDecimal.ZERO,

    /**
     * 貨幣單位 (例如: "TWD")
     */
    val currency: String = "TWD",

    /**
     * 最大日費用上限
     */
    val maxDailyCost: BigDecimal? = null,

    /**
     * 每分鐘費率
     */
    val perMinuteRate: BigDecimal? = null,

    /**
     * 計費開始時間 (毫秒時間戳)
     */
    val billingStartTime: Long? = null,

    /**
     * 最後更新時間
     */
    val lastUpdateTime: Long? = null
) {
    /**
     * 是否已達到日費用上限
     */
    fun hasReachedDailyLimit(): Boolean {
        // With no cap (maxDailyCost null) this returns false. With a cap the check is inclusive,
        // and Kotlin's >= uses compareTo, which ignores scale, so a cost of 100.00 against a limit
        // of 100 counts as reached.
        return maxDailyCost?.let { currentCost >= it } ?: false
    }

    /**
     * 檢查費用信息是否有效
     */
    fun isValid(): Boolean = baseCost.compareTo(BigDecimal.ZERO) >= 0 && currentCost.compareTo(BigDecimal.ZERO) >= 0

    /**
     * 格式化當前總費用
     */
    fun getFormattedCurrentCost(): String = "$${currentCost.setScale(2, RoundingMode.HALF_UP)} $currency"

    /**
     * 格式化基礎費用
     */
    fun getFormattedBaseCost(): String = "$${baseCost.setScale(2, RoundingMode.HALF_UP)} $currency"

    /**
     * 計算額外費用
     */
    fun getAdditionalCost(): BigDecimal = currentCost.subtract(baseCost)

    /**
     * 更新當前費用
     */
    fun updateCost(newCost: BigDecimal): SessionBilling =
        copy(
            currentCost = newCost,
            lastUpdateTime = System.currentTimeMillis()
        )

    /**
     * 開始計費
     */
    fun startBilling(): SessionBilling =
        copy(
            billingStartTime = System.currentTimeMillis(),
            lastUpdateTime = System.currentTimeMillis()
        )
}
