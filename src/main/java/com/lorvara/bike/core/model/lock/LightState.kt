/*
 * Models the light's off and on states with integer codes and labels; the companion maps a code
 * back to a state or flips one state to the other.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 車燈狀態
 */
enum class LightState(val value: Int, val displayName: String) : Serializable {
    @SerializedName(value = "off")
    OFF(0x01, "關燈"),
    @SerializedName(value = "on")
    ON(0x02, "開燈"),
    ;

    fun isOn() = this == ON
    fun isOff() = this == OFF

    companion object {
        /**
         * Gives null for any code other than 1 or 2.
         */
        fun fromValue(value: Int): LightState? {
            return LightState.entries.find { it.value == value }
        }

        fun toggle(currentState: LightState): LightState {
            return when (currentState) {
                OFF -> ON
                ON -> OFF
            }
        }
    }

    /**
     * Each state has its own icon.
     */
    val icon: String
        get() = when (this) {
            OFF -> "💡"
            ON -> "🔆"
        }
}
