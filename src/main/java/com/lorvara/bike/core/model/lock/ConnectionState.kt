/*
 * Lists the lock's connection states, each with a display label that Gson maps to "display_name",
 * plus predicates and a numeric rank for comparing states.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class ConnectionState(@Expose
    @SerializedName(value = "display_name")
    val displayName: String): Serializable {
    DISCONNECTED("未連接"),
    CONNECTING("連接中"),
    CONNECTED("已連接"),
    CONNECTION_FAILED("連接失敗");

    /**
     * CONNECTION_FAILED does not count as connectable; only DISCONNECTED does.
     */
    fun isConnectable() = this == DISCONNECTED
    /**
     * CONNECTING and CONNECTION_FAILED are both treated as unstable.
     */
    fun isStable() = listOf(
        ConnectionState.CONNECTED,
        ConnectionState.DISCONNECTED,
    ).contains(this)
    fun isTransitioning() = this == CONNECTING
    fun isSuccessful() = this == CONNECTED
    fun isFailed() = this == CONNECTION_FAILED

    /**
     * Ranks states from CONNECTED at 4 down to CONNECTION_FAILED at 1, so a failed state ranks
     * below DISCONNECTED.
     */
    val priority: Int
        get() = when (this) {
            CONNECTED -> 4
            CONNECTING -> 3
            DISCONNECTED -> 2
            CONNECTION_FAILED -> 1
        }
}
