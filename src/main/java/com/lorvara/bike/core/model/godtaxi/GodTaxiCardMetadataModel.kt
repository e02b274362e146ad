/*
 * Holds card brand, last four, and expiry month and year as strings read by Gson; every field is
 * nullable, so absent keys stay null.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GodTaxiCardMetadataModel(
    @SerializedName("brand") @Expose var brand: String? = null,
    @SerializedName("last4") @Expose var last4: String? = null,
    @SerializedName("expiry_month") @Expose var expiryMonth: String? = null,
    @SerializedName("expiry_year") @Expose var expiryYear: String? = null,
) : Serializable
