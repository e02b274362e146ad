/*
 * Describes one no-park area parsed from JSON: text fields, an icon, a level and a list of
 * boundary points. writeToParcel writes the scalar fields, then the point count, then each point.
 * The CREATOR reads back that same sequence, so both sides must change together.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoParkAreaDetail(
    @Expose
    @SerializedName("id")
    val id: Int = 0,

    @Expose
    @SerializedName("name")
    val name: String = "",

    @Expose
    @SerializedName("title")
    val title: String = "",

    @Expose
    @SerializedName("detail")
    val detail: String = "",

    @Expose
    @SerializedName("icon")
    val icon: String = "",

    @Expose
    @SerializedName("level")
    val level: String = "",

    @Expose
    @SerializedName("points")
    val point: List<NoParkPointBean> = listOf()
) : Parcelable {

    /**
     * Read-only alias for point, the property bound to the JSON key "points".
     */
    val points: List<NoParkPointBean>
        get() = point

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoParkAreaDetail> {
            override fun createFromParcel(parcel: Parcel): NoParkAreaDetail {
                val idValue = parcel.readInt()
                val nameValue = parcel.readString()
                val titleValue = parcel.readString()
                val detailValue = parcel.readString()
                val iconValue = parcel.readString()
                val levelValue = parcel.readString()

                // The count written before the points tells how many NoParkPointBean records
                // follow. When it is zero, the list stays empty and no point data is read.
                val pointsCount = parcel.readInt()
                val pointList = ArrayList<NoParkPointBean>(pointsCount)
                for (i in 0 until pointsCount) {
                    // Each point reads its own two doubles from the shared parcel position, so
                    // points come back in the order they were written.
                    pointList.add(NoParkPointBean.CREATOR.createFromParcel(parcel))
                }

                return NoParkAreaDetail(
                    id = idValue,
                    name = nameValue!!,
                    title = titleValue!!,
                    detail = detailValue!!,
                    icon = iconValue!!,
                    level = levelValue!!,
                    point = pointList
                )
            }

            override fun newArray(size: Int): Array<NoParkAreaDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(detail)
        dest.writeString(icon)
        dest.writeString(level)
        // Writing the size first lets the reader know where the point records end.
        dest.writeInt(point.size)
        point.forEach { it.writeToParcel(dest, flags) }
    }
}
