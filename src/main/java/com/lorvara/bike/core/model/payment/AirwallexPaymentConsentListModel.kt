/*
 * Holds a Gson-mapped list of payment consents for one customer and picks out the first verified
 * consent.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AirwallexPaymentConsentListModel(
    @Expose @SerializedName("id") val customerId: String? = null,
    @Expose @SerializedName("data") val data: List<PaymentConsentItemModel>? = null
) : Serializable {
    /**
     * A null data list counts as empty, so this returns null when there are no consents or none is
     * verified.
     */
    fun firstVerifiedConsent(): PaymentConsentItemModel? {
        return data.orEmpty().firstOrNull { it.isVerified }
    }
}
