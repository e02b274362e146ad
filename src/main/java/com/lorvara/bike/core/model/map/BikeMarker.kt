/*
 * Holds one bike's map marker as read by Gson from JSON and passes it between Android components
 * through a Parcel. Coordinates arrive as strings and become doubles only when asked for. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikeMarker(
    @Expose
    @SerializedName("id")
    val id: String = "",
    @Expose
    @SerializedName("lon")
    val longitude: String = "",
    @Expose
    @SerializedName("lat")
    val latitude: String = "",
    @Expose
    @SerializedName("type")
    val coordsType: String? = null,
    @Expose
    @SerializedName("card")
    val card: Int = 0,
    @Expose
    @SerializedName("special_icon")
    val specialIcon: String? = null,
    @Expose
    @SerializedName("parking_img")
    val parkingImg: String? = null,
    @Expose
    @SerializedName("parking_img_updated_at")
    val parkingImgUpdatedAt: String? = null,
    @Expose
    @SerializedName("connect_type")
    val connectType: String? = null,
    @Expose
    @SerializedName("position_accuracy")
    val positionAccuracy: String? = null,
    @Expose
    @SerializedName("model")
    val model: String? = null,
    @Expose
    @SerializedName("icon_type")
    val iconType: String? = null,
    @Expose
    @SerializedName("bike_number")
    val bikeNumber: String? = null
) : Parcelable {

    /**
     * Reads id, longitude and latitude with non-null assertions, so a Parcel holding null in any
     * of those slots throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * A value that is not a number, such as "" or "abc", gives 0.0 instead of throwing, so a bad
     * value looks the same as a real zero.
     */
    fun getLongitudeDouble(): Double = longitude.toDoubleOrNull() ?: 0.0
    fun getLatitudeDouble(): Double = latitude.toDoubleOrNull() ?: 0.0
    /**
     * True only when card is 1 and specialIcon has text; card 1 with a null or "" icon gives
     * false.
     */
    val isSpecialIcon: Boolean get() = card == 1 && !specialIcon.isNullOrEmpty()

    /**
     * Field order here must match the Parcel constructor one for one; card is the only Int and
     * uses writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(coordsType)
        parcel.writeInt(card)
        parcel.writeString(specialIcon)
        parcel.writeString(parkingImg)
        parcel.writeString(parkingImgUpdatedAt)
        parcel.writeString(connectType)
        parcel.writeString(positionAccuracy)
        parcel.writeString(model)
        parcel.writeString(iconType)
        parcel.writeString(bikeNumber)
    }

    override fun describeContents(): Int = 0

    /**
     * Must be named CREATOR for Android to rebuild a BikeMarker from a Parcel; newArray returns an
     * array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<BikeMarker> {
        override fun createFromParcel(parcel: Parcel): BikeMarker = BikeMarker(parcel)
        override fun newArray(size: Int): Array<BikeMarker?> = arrayOfNulls(size)
    }
}
