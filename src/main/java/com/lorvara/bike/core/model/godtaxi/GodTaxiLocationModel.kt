/*
 * Holds a place's English and Chinese name, address and district, plus latitude, longitude and an
 * optional url, read from JSON by Gson.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * identityKey joins only the four name and address fields with "|", so places differing only in
 * district, coordinates or url share a key.
 */
data class GodTaxiLocationModel(
    @SerializedName("nameEN") @Expose var nameEN: String = "",
    @SerializedName("nameZH") @Expose var nameZH: String = "",
    @SerializedName("addressEN") @Expose var addressEN: String = "",
    @SerializedName("addressZH") @Expose var addressZH: String = "",
    @SerializedName("districtEN") @Expose var districtEN: String = "",
    @SerializedName("districtZH") @Expose var districtZH: String = "",
    @SerializedName("latitude") @Expose var latitude: Double = 0.0,
    @SerializedName("longitude") @Expose var longitude: Double = 0.0,
    @SerializedName("url") @Expose var url: String? = null,
) : Serializable {
    /**
     * Identity key joining the English and Chinese names and addresses.
     */
    val identityKey: String
        get() = "$nameEN|$nameZH|$addressEN|$addressZH"
}
