/*
 * Holds a geographic point with optional address parts and a capture time, and provides validity
 * checking, address joining and great-circle distance. The companion factories build either a
 * located point or a zero-coordinate placeholder that isValid rejects.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 會話位置資訊
 * 記錄租車或操作時的地理位置
 */
data class SessionLocation(
    /**
     * 緯度
     */
    @Expose
    @SerializedName("latitude")
    val latitude: Double,
    
    /**
     * 經度
     */
    @Expose
    @SerializedName("longitude")
    val longitude: Double,
    
    @Expose
    @SerializedName("address")
    val address: String? = null,
    
    @Expose
    @SerializedName("city")
    val city: String? = null,
    
    @Expose
    @SerializedName("district")
    val district: String? = null,
    
    @Expose
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis()
) : Serializable {
    
    /**
     * 檢查位置是否有效
     */
    fun isValid(): Boolean = latitude != 0.0 && longitude != 0.0
    
    /**
     * 獲取完整地址
     */
    fun getFullAddress(): String {
        // listOfNotNull drops only null parts and keeps the city, district, address order: city
        // "A", district null and address "B" give "A B", and all null gives an empty string.
        val parts = listOfNotNull(city, district, address)
        return parts.joinToString(" ")
    }
    
    /**
     * 計算與另一個位置的距離（公尺）
     */
    fun distanceTo(other: SessionLocation): Double {
        // Applies the haversine formula on a sphere of mean Earth radius; two points one degree of
        // latitude apart on the same meridian come out near 111,195 m.
        val earthRadius = 6371000.0 // 地球半徑（公尺）
        val lat1Rad = Math.toRadians(this.latitude)
        val lat2Rad = Math.toRadians(other.latitude)
        val deltaLatRad = Math.toRadians(other.latitude - this.latitude)
        val deltaLngRad = Math.toRadians(other.longitude - this.longitude)
        
        val a = Math.sin(deltaLatRad / 2) * Math.sin(deltaLatRad / 2) +
                Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                Math.sin(deltaLngRad / 2) * Math.sin(deltaLngRad / 2)
        // c is the central angle in radians, so multiplying it by the radius gives meters.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        return earthRadius * c
    }
    
    companion object {
        /**
         * 創建當前位置
         */
        fun current(
            latitude: Double,
            longitude: Double,
            address: String? = null
        ): SessionLocation {
            return SessionLocation(
                latitude = latitude,
                longitude = longitude,
                address = address,
                timestamp = System.currentTimeMillis()
            )
        }
        
        /**
         * 創建未知位置
         */
        fun unknown(): SessionLocation {
            // Zero coordinates make isValid return false, which is how this placeholder is told
            // apart from a real position; the timestamp takes the default current time.
            return SessionLocation(
                latitude = 0.0,
                longitude = 0.0,
                address = "未知位置"
            )
        }
    }
}
