/*
 * Holds one boundary point of a no-park area, read from the JSON keys "lat" and "lng". It is
 * stored in a Parcel as two doubles, latitude then longitude.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoParkPointBean(
    @Expose
    @SerializedName("lat")
    val lat: Double = 0.0,

    @Expose
    @SerializedName("lng")
    val lng: Double = 0.0
) : Parcelable {

    /**
     * latitude and longitude are read-only aliases for lat and lng.
     */
    val latitude: Double
        get() = lat

    val longitude: Double
        get() = lng

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoParkPointBean> {
            override fun createFromParcel(parcel: Parcel): NoParkPointBean {
                // Reads lat before lng to match writeToParcel; changing the order on only one side
                // would silently swap the coordinates.
                return NoParkPointBean(
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<NoParkPointBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }
}
