/*
 * Lists the phases a lock controller can be in and sorts them into groups. Every state except IDLE
 * counts as active. UNLOCKING, LOCKING and TEMP_LOCKING are critical, the two getters are queries
 * and the three controllers are controls, so no state is in more than one group. Each state also
 * has a display name and a fixed expected duration in milliseconds.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 鎖控制器當前狀態 - 操作狀態是該控制器此時的狀態
 */
enum class OperationState(
    @Expose
    @SerializedName("display_name")
    val displayName: String
) : Serializable {
    IDLE("待機"),
    AUTHENTICATING("認證中"),
    UNLOCKING("開鎖中"),
    LOCKING("鎖定中"),
    TEMP_LOCKING("臨時鎖定中"),
    GETTING_STATUS("獲取狀態中"),
    CONTROLLING_LIGHT("控制燈光中"),
    CONTROLLING_VOICE("語音控制中"),
    CONTROLLING_EBIKE("電動車控制中"),
    GETTING_BATTERY("獲取電池信息中");

    /**
     * AUTHENTICATING is active yet belongs to none of the critical, query or control groups.
     */
    val isActive: Boolean
        get() = this != IDLE

    val isCritical: Boolean
        get() = when (this) {
            UNLOCKING, LOCKING, TEMP_LOCKING -> true
            else -> false
        }

    val isQuery: Boolean
        get() = when (this) {
            GETTING_STATUS, GETTING_BATTERY -> true
            else -> false
        }

    val isControl: Boolean
        get() = when (this) {
            CONTROLLING_LIGHT, CONTROLLING_VOICE, CONTROLLING_EBIKE -> true
            else -> false
        }

    /**
     * The when covers all ten states without an else, so a new constant will not compile until it
     * gets a value here; for example UNLOCKING gives 3000 ms and IDLE gives 0.
     */
    val estimatedDuration: Long
        get() = when (this) {
            IDLE -> 0L
            AUTHENTICATING -> 2000L
            UNLOCKING, LOCKING -> 3000L
            TEMP_LOCKING -> 2000L
            GETTING_STATUS, GETTING_BATTERY -> 1500L
            CONTROLLING_LIGHT, CONTROLLING_VOICE -> 1000L
            CONTROLLING_EBIKE -> 2500L
        }
}
