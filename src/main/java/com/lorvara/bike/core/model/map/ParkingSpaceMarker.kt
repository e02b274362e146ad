/*
 * Holds one parking-space map marker parsed from JSON by Gson and passes it between Android
 * components as a Parcelable. Coordinates and the free-space count arrive as text and are
 * converted only when read, with zero as the fallback. The parcel constructor must read fields in
 * the same order that writeToParcel writes them.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ParkingSpaceMarker(
    @SerializedName("lon")@Expose val longitude: String = "",
    @SerializedName("lat")@Expose val latitude : String = "",
    @SerializedName("title")@Expose val title: String = "",
    @SerializedName("description")@Expose val desc: String = "",
    @SerializedName("parks")@Expose val freeSpace: String = "",
    @SerializedName("radius")@Expose val radius: Int = 0,
    @SerializedName("capacity")@Expose val capacity: Int = 0,
    @SerializedName("stay_in")@Expose val stayIn: Int = 0,
    @SerializedName("name")@Expose val name: String = "",
): Parcelable{

    /**
     * Reads five strings, three ints, then name, matching writeToParcel; a null string in the
     * parcel throws because of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    /**
     * Longitude as a number, 0.0 when the text is not numeric.
     */
    fun getLongitudeDouble(): Double{
        // For example "12.5" gives 12.5, while "abc" gives 0.0, so a real zero and bad input look
        // the same.
        if (longitude.toDoubleOrNull()!=null) {
          return longitude.toDouble()
        }
        return 0.0
    }

    fun getLatitudeDouble(): Double{
        if (latitude.toDoubleOrNull()!=null) {
            return latitude.toDouble()
        }
        return 0.0
    }

    /**
     * toIntOrNull accepts only whole numbers, so "7" gives 7 but "7.5" gives 0.
     */
    fun getFreeSpaceInt(): Int{
        if (freeSpace.toIntOrNull()!=null) {
            return freeSpace.toInt()
        }
        return 0
    }

    fun getDescription(): String{
        return desc
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order or adding a field requires the same change in the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(longitude)
        dest.writeString(latitude)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(freeSpace)
        dest.writeInt(radius)
        dest.writeInt(capacity)
        dest.writeInt(stayIn)
        dest.writeString(name)
    }

    /**
     * Android looks up a field named CREATOR when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<ParkingSpaceMarker> {
        override fun createFromParcel(parcel: Parcel): ParkingSpaceMarker {
            return ParkingSpaceMarker(parcel)
        }

        override fun newArray(size: Int): Array<ParkingSpaceMarker?> {
            return arrayOfNulls(size)
        }
    }

}
