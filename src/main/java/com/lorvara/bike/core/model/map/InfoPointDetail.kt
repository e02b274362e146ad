/*
 * Describes one info point on the map: its position, label, media, an action string and optional
 * JSON params. Gson fills it, and a Parcel carries it between components. parseParams turns params
 * into a string map and falls back to the action as a "url" entry.
 */
package com.lorvara.bike.core.model.map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InfoPointDetail(
    @Expose
    @SerializedName("id")
    val id: Int = 0,
    @Expose
    @SerializedName("lat")
    val lat: Double = 0.0,
    @Expose
    @SerializedName("lon")
    val lon: Double = 0.0,
    @Expose
    @SerializedName("label")
    val label: String = "",
    @Expose
    @SerializedName("media")
    val media: String = "",
    @Expose
    @SerializedName("action")
    val action: String = "",
    @Expose
    @SerializedName("description")
    val description: String = "",
    @Expose
    @SerializedName("params")
    val params: String? = null
) : Parcelable {

    // 提供latitude和longitude属性
    fun getLatitude(): Double = lat
    fun getLongitude(): Double = lon

    // 解析params字段获取额外参数
    fun parseParams(): Map<String, String> {
        // An empty params and a failed parse both give the same result: params null with action
        // "x" returns {"url": "x"}.
        return if (!params.isNullOrEmpty()) {
            try {
                val gson = Gson()
                val jsonObject = gson.fromJson(params, JsonObject::class.java)
                // Each value is read with asString, so {"id":5} becomes {"id":"5"}. A nested
                // object value throws, which falls into the catch and drops every entry. A params
                // string of "null" also ends in the catch.
                jsonObject.entrySet().associate { it.key to it.value.asString }
            } catch (e: Exception) {
                // 解析失败时，使用action作为URL参数
                mapOf("url" to action)
            }
        } else {
            // 如果params为空，使用action作为URL参数
            mapOf("url" to action)
        }
    }

    /**
     * The four middle strings are asserted non-null; params is read last and may be null, matching
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(label)
        parcel.writeString(media)
        parcel.writeString(action)
        parcel.writeString(description)
        parcel.writeString(params)
    }

    override fun describeContents(): Int = 0

    /**
     * Lets Android rebuild an InfoPointDetail from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InfoPointDetail> {
        override fun createFromParcel(parcel: Parcel): InfoPointDetail = InfoPointDetail(parcel)
        override fun newArray(size: Int): Array<InfoPointDetail?> = arrayOfNulls(size)
    }
}
