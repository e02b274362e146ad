/*
 * Holds one ride-credit record read by Gson from JSON, with display text derived from its nullable
 * fields.
 */
package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RideCreditListItem(
    @SerializedName("type")
    @Expose
    val type: String? = null,
    @SerializedName("ride_credit")
    @Expose
    val rideCredit: Int? = null,
    @SerializedName("created_at")
    @Expose
    val createdAt: String? = null,
    @SerializedName("package_type")
    @Expose
    val packageType: String? = null
) : Serializable {
    
    /**
     * An empty package_type falls back to type; with both null the label is empty.
     */
    val displayText: String
        get() = packageType?.takeIf { it.isNotEmpty() } ?: type ?: ""
    
    val usedCreditDisplay: String
        get() = rideCredit?.toString() ?: "0"
}
