/*
 * Sorts battery charge into six levels, each with a Gson name and a Chinese display label. The
 * fromPercentage method buckets a raw percentage, and the instance methods group levels for icons
 * and charging checks.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Battery Status Enumeration
 */
enum class BatteryStatus(val displayName: String) : Serializable {
    @SerializedName("unknown")
    UNKNOWN("未知"),

    @SerializedName("critical")
    CRITICAL("極低"),

    @SerializedName("low")
    LOW("低電量"),

    @SerializedName("medium")
    MEDIUM("中等"),

    @SerializedName("high")
    HIGH("充足"),

    @SerializedName("full")
    FULL("滿電");

    /**
     * Get battery status icon
     */
    fun getIcon(): String {
        return when (this) {
            UNKNOWN -> "❓"
            CRITICAL -> "🪫"
            LOW, MEDIUM, HIGH, FULL -> "🔋"
        }
    }

    /**
     * Check if charging is needed
     */
    fun needsCharging(): Boolean {
        // UNKNOWN is in neither this list nor the isNormal list, so both checks return false for
        // it.
        return this in listOf(CRITICAL, LOW)
    }

    /**
     * Check if normal usage is possible
     */
    fun isNormal(): Boolean {
        return this in listOf(MEDIUM, HIGH, FULL)
    }

    companion object {
        /**
         * Get status from battery percentage
         */
        fun fromPercentage(percentage: Int): BatteryStatus {
            // Branches run top to bottom, so each upper bound is inclusive: 10 gives CRITICAL, 11
            // gives LOW, and 61 gives HIGH; anything above 90, including values past 100, gives
            // FULL.
            return when {
                percentage < 0 -> UNKNOWN
                percentage <= 10 -> CRITICAL
                percentage <= 25 -> LOW
                percentage <= 60 -> MEDIUM
                percentage <= 90 -> HIGH
                else -> FULL
            }
        }
    }
}
