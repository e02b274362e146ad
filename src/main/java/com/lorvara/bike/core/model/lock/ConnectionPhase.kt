package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Connection Phase Enumeration
 * Tracks different phases of the Bluetooth connection process
 */
enum class ConnectionPhase(
    @field:Expose
    @field:SerializedName("display_name")
    val displayName: String
) : Serializable {
    /**
     * Declaration order is the connection order, and getPhaseIndex depends on it.
     */
    DISCOVERY("設備發現"),

    AUTHENTICATION("身份驗證"),

    SERVICE_DISCOVERY("服務發現"),

    CHARACTERISTIC_SETUP("特徵設置"),

    DATA_EXCHANGE("數據交換");

    /**
     * Check if it is an early connection phase.
     */
    fun isEarlyPhase(): Boolean {
        // This and isCommunicationPhase split all five phases with no overlap.
        return this in listOf(DISCOVERY, AUTHENTICATION)
    }

    /**
     * Check if it is a communication phase.
     */
    fun isCommunicationPhase(): Boolean {
        return this in listOf(SERVICE_DISCOVERY, CHARACTERISTIC_SETUP, DATA_EXCHANGE)
    }

    /**
     * Get the current phase index.
     */
    fun getPhaseIndex(): Int {
        // Runs from 0 for DISCOVERY to 4 for DATA_EXCHANGE. Reordering the constants changes these
        // indexes.
        return this.ordinal
    }
}
