/*
 * Holds one balance-spending record read by Gson from JSON and turns its raw strings into display
 * text: a seconds count into a ride length and the charge into a negative dollar amount.
 */
package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BalanceUsedListItem(
    @SerializedName("time_diff")
    @Expose
    val timeDiff: String? = null,
    @SerializedName("order_money")
    @Expose
    val orderMoney: String? = null,
    @SerializedName("time_start")
    @Expose
    val timeStart: String? = null
) : Serializable {
    
    val formattedDuration: String
        get() {
            val duration = timeDiff?.toLongOrNull() ?: return ""
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            val seconds = duration % 60
            
            // Leading zero units are dropped: 3725 gives 1h 2min 5sec, and 125 gives 2min 5sec.
            return when {
                hours > 0 -> "${hours}h ${minutes}min ${seconds}sec"
                minutes > 0 -> "${minutes}min ${seconds}sec"
                else -> "${seconds}sec"
            }
        }
    
    val orderMoneyDisplay: String
        get() = orderMoney?.let { "-$$it" } ?: ""
}
