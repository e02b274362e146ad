/*
 * Holds an order's fee breakdown as decimal strings, with currency defaulting to "HKD".
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class GodTaxiPriceModel(
    @Expose @SerializedName("taxi_fee") var taxiFee: String? = null,
    @Expose @SerializedName("platform_fee") var platformFee: String? = null,
    @Expose @SerializedName("total") var total: String? = null,
    @Expose @SerializedName("currency") var currency: String = "HKD"
) : Serializable {
    /**
     * Parses the trimmed total as BigDecimal: " 12.50 " gives true, while null, "0.00", negatives
     * or unparseable text give false.
     */
    fun isPayable(): Boolean = total?.trim()?.toBigDecimalOrNull()?.let {
        it > BigDecimal.ZERO
    } == true
}
