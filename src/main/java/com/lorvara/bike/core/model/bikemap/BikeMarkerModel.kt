/*
 * Holds one bike's position and status as Gson reads it from JSON keys, with coordinates and most
 * numbers kept as strings. Getters and helper methods convert those strings into floats, integers
 * and flags each time they are called. When text cannot be parsed they fall back to 0, null or
 * false instead of throwing. hasValidLocation builds on the float getters, so a coordinate that
 * fails to parse becomes 0 and is rejected. The companion factory maps its parameters onto the
 * constructor but takes no power value, so power stays null.
 */
package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 腳踏車位置資料模型
 */
data class BikeMarkerModel(
    @field:SerializedName("lon")
    @field:Expose
    val longitude: String,

    @field:SerializedName("lat")
    @field:Expose
    val latitude: String,

    @field:SerializedName("type")
    @field:Expose
    val coordsType: String? = null,

    @field:SerializedName("icon_type")
    @field:Expose
    val iconType: String? = null,

    @field:SerializedName("special_icon")
    @field:Expose
    val specialIcon: String? = null,

    @field:SerializedName("parking_img")
    @field:Expose
    val parkingImg: String? = null,

    @field:SerializedName("parking_img_updated_at")
    @field:Expose
    val parkingImgUpdatedAt: String? = null,

    @field:SerializedName("connect_type")
    @field:Expose
    val connectType: String? = null,

    @field:SerializedName("position_accuracy")
    @field:Expose
    val positionAccuracy: String? = null,

    @field:SerializedName("model")
    @field:Expose
    val model: String? = null,

    @field:SerializedName("card")
    @field:Expose
    val card: Int = 0,

    // === 車輛身分識別欄位 ===

    /**
     * 車輛主鍵 - 用於識別同一台車輛
     */
    @field:SerializedName("id")
    @field:Expose
    val id: String? = null,

    /**
     * 車輛編號 - 用作備用識別欄位
     */
    @field:SerializedName("bike_number")
    @field:Expose
    val bikeNumber: String? = null,

    /**
     * 電池電量百分比
     */
    @field:SerializedName("power")
    @field:Expose
    val power: String? = null
) : Serializable {

    // === 轉換方法 ===

    /**
     * 取得經度 Float 值
     */
    val longitudeFloat: Float
        get() = try {
            // toFloat throws NumberFormatException on text such as "" or "abc". The catch turns
            // that into 0f, which hasValidLocation then treats as invalid.
            longitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }

    /**
     * 取得緯度 Float 值
     */
    val latitudeFloat: Float
        get() = try {
            // Same fallback as longitudeFloat: unparsable latitude text yields 0f.
            latitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }


    // === 特殊圖標處理 ===

    /**
     * 是否為特殊車輛圖標
     */
    fun isSpecialIcon(): Boolean {
        // Needs card to be exactly 1 and a non-empty specialIcon. A card of 2 with an icon gives
        // false here, even though hasCouponCard returns true for it.
        return card == 1 && !specialIcon.isNullOrEmpty()
    }

    /**
     * 是否有優惠券
     */
    fun hasCouponCard(): Boolean {
        // Any positive card value counts, so this check is broader than isSpecialIcon.
        return card > 0
    }

    /**
     * 取得顯示用的車輛編號
     */
    fun getDisplayBikeNumber(): String {
        // Prefers bikeNumber, then id. Only null falls through, so an empty-string bikeNumber is
        // returned as it is.
        return bikeNumber ?: id ?: "N/A"
    }

    /**
     * 是否有高精度定位
     */
    fun hasHighAccuracy(): Boolean {
        // Null or non-numeric accuracy gives false. For example, "10" gives true and "10.5" gives
        // false.
        return positionAccuracy?.toDoubleOrNull()?.let { it <= 10.0 } ?: false
    }

    /**
     * 取得連接類型描述
     */
    fun getConnectTypeDescription(): String {
        // Matching is exact and case-sensitive, so "LTE" or a null connectType falls to the else
        // branch.
        return when (connectType) {
            "lte" -> "LTE連接"
            "wifi" -> "WiFi連接"
            "bluetooth" -> "藍牙連接"
            "hybrid" -> "混合連接"
            else -> "標準連接"
        }
    }

    /**
     * 是否有停車圖片
     */
    fun hasParkingImage(): Boolean {
        return !parkingImg.isNullOrEmpty()
    }

    /**
     * 取得停車圖片更新時間戳
     */
    fun getParkingImgTimestamp(): Long? {
        // Returns null when the value is absent or is not a whole number, such as "1.5".
        return parkingImgUpdatedAt?.toLongOrNull()
    }

    /**
     * Trims surrounding whitespace first, so " 85 " yields 85, while "85%" yields null.
     */
    fun getPowerPercent(): Int? = power?.trim()?.toIntOrNull()

    /**
     * 驗證位置座標是否有效
     */
    fun hasValidLocation(): Boolean {
        val lat = latitudeFloat
        val lon = longitudeFloat
        // A value of exactly 0 on either axis is rejected, which also catches parse failures. For
        // example, lat "25.03" with lon "121.5" passes, but lat "95" fails the range check.
        return lat != 0f && lon != 0f &&
                lat >= -90f && lat <= 90f &&
                lon >= -180f && lon <= 180f
    }

    companion object {
        /**
         * 從 BikeLatLonPointBean 資料建立 BikeMarkerModel
         */
        fun fromBikeLatLonPointBean(
                lon: String,
                lat: String,
                coordsType: String? = null,
                iconType: String? = null,
                specialIcon: String? = null,
                parkingImg: String? = null,
                parkingImgUpdatedAt: String? = null,
                connectType: String? = null,
                positionAccuracy: String? = null,
                model: String? = null,
                card: Int = 0,
                id: String? = null,
                bikeNumber: String? = null,
            ): BikeMarkerModel {
            // power is not a parameter here, so models built this way always have power null.
            return BikeMarkerModel(
                longitude = lon,
                latitude = lat,
                coordsType = coordsType,
                iconType = iconType,
                specialIcon = specialIcon,
                parkingImg = parkingImg,
                parkingImgUpdatedAt = parkingImgUpdatedAt,
                connectType = connectType,
                positionAccuracy = positionAccuracy,
                model = model,
                card = card,
                id = id,
                bikeNumber = bikeNumber,
            )
        }
    }
}
