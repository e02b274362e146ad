/*
 * Carries a rectangular map area through a Parcel as four doubles in a fixed order, and supplies
 * one preset area.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable

/**
 * Map bounds given by their top-left and bottom-right corners.
 */
data class MapBoundsModel(
    val topLeftLatitude: Double,
    val topLeftLongitude: Double,
    val bottomRightLatitude: Double,
    val bottomRightLongitude: Double
) : Parcelable {

    companion object {

        /**
         * Top-left latitude 22.5 is north of bottom-right 22.2, and longitude 113.8 is west of
         * 114.5, so the corners follow the north-west/south-east order the names imply.
         */
        fun createHongKongDefault() = MapBoundsModel(22.5, 113.8, 22.2, 114.5)

        @JvmField
        val CREATOR = object : Parcelable.Creator<MapBoundsModel> {
            override fun createFromParcel(parcel: Parcel): MapBoundsModel {
                // Arguments are positional, so these reads must stay in the order writeToParcel
                // writes: top-left latitude, top-left longitude, bottom-right latitude, then
                // bottom-right longitude.
                return MapBoundsModel(
                    parcel.readDouble(), parcel.readDouble(),
                    parcel.readDouble(), parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<MapBoundsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(topLeftLatitude)
        dest.writeDouble(topLeftLongitude)
        dest.writeDouble(bottomRightLatitude)
        dest.writeDouble(bottomRightLongitude)
    }
}
