/*
 * Holds one kiosk position as longitude and latitude strings read from the JSON keys "lon" and
 * "lat". It is passed between Android components by writing both strings to a Parcel and reading
 * them back in the same order.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class KioskMarker(
    @Expose
    @SerializedName("lon")
    val longitude: String = "",

    @Expose
    @SerializedName("lat")
    val latitude: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KioskMarker> {
            override fun createFromParcel(parcel: Parcel): KioskMarker {
                // Reads longitude before latitude to match writeToParcel. The non-null assertion
                // throws if the parcel holds a null string at that position.
                return KioskMarker(
                    longitude = parcel.readString()!!,
                    latitude = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<KioskMarker?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(longitude)
        dest.writeString(latitude)
    }
}
