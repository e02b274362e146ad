/*
 * Holds one ride-credit or free-ride entry read by Gson from JSON, and merges its two expiry
 * fields and its two name fields into single display values.
 */
package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserRideCreditCriteriaItem(
    @SerializedName("ride_credit")
    @Expose
    val rideCredit: Int? = null,
    @SerializedName("ride_credit_expiry_at")
    @Expose
    val rideCreditExpiryAt: String? = null,
    @SerializedName("package_type")
    @Expose
    val packageType: String? = null,
    @SerializedName("created_at")
    @Expose
    val createdAt: String? = null,
    @SerializedName("display_name")
    @Expose
    val displayName: String? = null,
    @SerializedName("is_free_ride")
    @Expose
    val isFreeRide: Int? = null,
    @SerializedName("free_ride_expiry_at")
    @Expose
    val freeRideExpiryAt: String? = null,
    @SerializedName("order_money")
    @Expose
    val orderMoney: String? = null
) : Serializable {
    
    /**
     * Ride-credit expiry wins whenever it is non-null; free-ride expiry is used only when the
     * first is null.
     */
    val expiryAt: String?
        get() = rideCreditExpiryAt ?: freeRideExpiryAt
    
    /**
     * Unlike expiryAt, an empty display_name also falls back, to package_type.
     */
    val displayText: String
        get() = displayName?.takeIf { it.isNotEmpty() } ?: packageType ?: ""
}
