/*
 * Models the two e-bike mode commands with their byte codes and labels; the companion maps a code
 * back to an action and flips one action to the other.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 電動模式動作
 */
enum class EBikeAction(val value: Byte, val displayName: String) :Serializable {
    @SerializedName(value = "activate")
    ACTIVATE(20, "啟動電動模式"),
    @SerializedName(value = "deactivate")
    DEACTIVATE(0x04, "關閉電動模式"),
    ;

    fun isActivate() = this == ACTIVATE
    fun isDeactivate() = this == DEACTIVATE

    companion object {
        /**
         * Gives null for any byte other than 20 or 4.
         */
        fun fromValue(value: Byte): EBikeAction? {
            return EBikeAction.entries.find { it.value == value }
        }

        /**
         * The when covers both entries, so each action maps to the other.
         */
        fun toggle(currentAction: EBikeAction): EBikeAction {
            return when (currentAction) {
                ACTIVATE -> DEACTIVATE
                DEACTIVATE -> ACTIVATE
            }
        }
    }

    val icon: String
        get() = when (this) {
            ACTIVATE -> "⚡"
            DEACTIVATE -> "🔋"
        }
}
