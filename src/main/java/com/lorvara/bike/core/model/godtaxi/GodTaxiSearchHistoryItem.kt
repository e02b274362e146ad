/*
 * Holds a place the user picked from a search, together with the query text that found it, as a
 * Gson-mapped, Java-serializable value. The factory copies every name, address, district and
 * coordinate from a GodTaxiLocationModel. The matches method compares entries by a key built from
 * names and addresses only.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GodTaxiSearchHistoryItem(
    @field:Expose
    @field:SerializedName("query")
    var query: String = "",

    @field:Expose
    @field:SerializedName("nameEN")
    var nameEN: String = "",

    @field:Expose
    @field:SerializedName("nameZH")
    var nameZH: String = "",

    @field:Expose
    @field:SerializedName("addressEN")
    var addressEN: String = "",

    @field:Expose
    @field:SerializedName("addressZH")
    var addressZH: String = "",

    @field:Expose
    @field:SerializedName("districtEN")
    var districtEN: String = "",

    @field:Expose
    @field:SerializedName("districtZH")
    var districtZH: String = "",

    @field:Expose
    @field:SerializedName("latitude")
    var latitude: Double = 0.0,

    @field:Expose
    @field:SerializedName("longitude")
    var longitude: Double = 0.0
) : Serializable {

    companion object {
        @JvmStatic
        fun from(location: GodTaxiLocationModel, query: String): GodTaxiSearchHistoryItem {
            return GodTaxiSearchHistoryItem(
                query = query,
                nameEN = location.nameEN,
                nameZH = location.nameZH,
                addressEN = location.addressEN,
                addressZH = location.addressZH,
                districtEN = location.districtEN,
                districtZH = location.districtZH,
                latitude = location.latitude,
                longitude = location.longitude
            )
        }
    }

    /**
     * Joins the English and Chinese names and addresses with '|', so query, district and
     * coordinates never affect identity; two entries that differ only in latitude count as one
     * place.
     */
    val identityKey: String
        get() = "$nameEN|$nameZH|$addressEN|$addressZH"

    fun matches(location: GodTaxiLocationModel): Boolean {
        // This is an exact string comparison, so any difference in case or whitespace makes two
        // entries distinct.
        return identityKey == location.identityKey
    }
}
