/*
 * Holds a consent record parsed by Gson, with optional nested card metadata, and isVerified
 * compares status against VERIFIED.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GodTaxiConsentModel(
    @SerializedName("consent_id") @Expose var consentId: String = "",
    @SerializedName("status") @Expose var status: String = "",
    @SerializedName("card_metadata") @Expose var cardMetadata: GodTaxiCardMetadataModel? = null,
    @SerializedName("created_at") @Expose var createdAt: String? = null,
) : Serializable {
    companion object {
        const val STATUS_VERIFIED = "VERIFIED"
    }

    /**
     * The comparison ignores case, so "verified" or "Verified" also count, and any other status
     * gives false.
     */
    val isVerified: Boolean
        get() = status.equals(STATUS_VERIFIED, ignoreCase = true)
}
