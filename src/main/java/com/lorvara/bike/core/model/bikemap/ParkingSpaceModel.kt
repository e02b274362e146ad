/*
 * Holds one parking spot as parsed by Gson, with coordinates and free-space count kept as the raw
 * strings and parsed on demand, falling back to zero when parsing fails. Occupancy comes from
 * capacity and the parsed free-space count, and the density label and recommendation text are
 * built on top of that rate. The geo methods instead compare capacity with stayIn and first gate
 * on hasGeoAvailabilityData. Serializable lets the whole object be passed as one value.
 */
package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ParkingSpaceModel(
    @Expose
    @SerializedName("lon")
    val longitude: String,
    
    @Expose
    @SerializedName("lat")
    val latitude: String,
    
    @Expose
    @SerializedName("title")
    val title: String? = null,
    
    @Expose
    @SerializedName("description")
    val description: String? = null,
    
    @Expose
    @SerializedName("parks")
    val freeSpace: String? = null,
    
    @Expose
    @SerializedName("radius")
    val radius: Int? = null,
    
    @Expose
    @SerializedName("capacity")
    val capacity: Int? = null,
    
    @Expose
    @SerializedName("stay_in")
    val stayIn: Int? = null,
    
    @Expose
    @SerializedName("enabled")
    val enabled: Int? = null,
    
    val name: String? = null
) : Serializable {
    
    /**
     * 獲取經度的 Float 值
     */
    fun getLongitudeFloat(): Float {
        // A non-numeric or empty string gives 0f, which hasValidLocation then rejects.
        return try {
            longitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }
    
    /**
     * 獲取緯度的 Float 值
     */
    fun getLatitudeFloat(): Float {
        return try {
            latitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }
    
    /**
     * 獲取剩餘停車位的整數值
     */
    fun getFreeSpaceCount(): Int {
        return try {
            // A null string gives 0 through the elvis, and a non-integer such as "3.5" throws and
            // is caught, also giving 0.
            freeSpace?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }
    
    /**
     * 檢查是否有可用停車位
     */
    fun hasAvailableSpace(): Boolean {
        return getFreeSpaceCount() > 0
    }
    
    /**
     * 計算佔用率百分比
     * @return 佔用率百分比，無capacity資訊則回傳0
     */
    fun getOccupancyRate(): Float {
        // Example: capacity 10 and free "3" give used 7, so the rate is 70f. If free exceeds
        // capacity, used goes negative and so does the rate. Zero capacity returns 0f instead of
        // dividing.
        val total = capacity ?: return 0f
        val used = total - getFreeSpaceCount()
        return if (total > 0) (used.toFloat() / total.toFloat()) * 100f else 0f
    }
    
    /**
     * 判斷是否在停車範圍內
     * @return true: 在停車範圍內, false: 不在停車範圍內或無此資訊
     */
    fun isInParkingRadius(): Boolean {
        return stayIn == 1
    }
    
    /**
     * 判斷格式停車是否關閉
     * @return true: 格式停車已關閉, false: 格式停車正常運作中
     */
    fun isGeoParkingClosed(): Boolean {
        return enabled == 0
    }
    
    /**
     * 檢查格式停車資料是否有效
     * @return true: 有效的格式停車資料, false: 無效或不完整的資料
     */
    fun hasGeoAvailabilityData(): Boolean {
        // Both fields must be present and non-negative. The !! is reached only after the null
        // checks in the same expression.
        return capacity != null && stayIn != null && capacity!! >= 0 && stayIn!! >= 0
    }
    
    /**
     * 獲取格式停車容量（如果為負數則返回null）
     * @return 容量數值，或null
     */
    fun getGeoCapacityOrNull(): Int? {
        // A null capacity becomes 0 for the test, which passes, so null is returned anyway. Only a
        // negative value is turned into null.
        return if ((capacity ?: 0) >= 0) capacity else null
    }
    
    /**
     * 獲取格式停車可用車位
     * @return 可用車位數，或null（如果資料不完整）
     */
    fun getGeoAvailableSpotCountOrNull(): Int? {
        if (!hasGeoAvailabilityData()) return null
        
        val total = capacity ?: return null
        val used = stayIn ?: return null
        
        // Example: capacity 10 and stayIn 12 give -2, which is clamped to 0.
        return (total - used).coerceAtLeast(0)
    }
    
    /**
     * 判斷格式停車是否已滿
     * @return true: 格式停車已滿, false: 還有空位或資料不完整
     */
    fun isGeoParkingFull(): Boolean {
        if (!hasGeoAvailabilityData()) return false
        
        val total = capacity ?: return false
        val used = stayIn ?: return false
        
        // Equal counts already count as full, while isGeoOverCapacity needs strictly more.
        return used >= total
    }
    
    /**
     * 判斷格式停車是否超載
     * @return true: 使用量超過容量, false: 正常範圍內
     */
    fun isGeoOverCapacity(): Boolean {
        if (!hasGeoAvailabilityData()) return false
        
        val total = capacity ?: return false
        val used = stayIn ?: return false
        
        return used > total
    }
    
    /**
     * 獲取停車範圍半徑（米）
     * @return 半徑，預設返回50米
     */
    fun getRadiusInMeters(): Int {
        return radius ?: 50 // 預設50米
    }
    
    /**
     * 獲取密度等級文字描述
     * @return 密度等級 (高/中/低密度或空閒)
     */
    fun getDensityLevel(): String {
        val occupancy = getOccupancyRate()
        // The branches are checked from the top, so 75f gives 中密度. A missing capacity gives a rate
        // of 0f and lands on 空閒.
        return when {
            occupancy >= 90f -> "高密度"
            occupancy >= 70f -> "中密度"
            occupancy >= 50f -> "低密度"
            else -> "空閒"
        }
    }
    
    /**
     * 檢查座標是否有效
     * @return true: 座標非零且在經緯度範圍內
     */
    fun hasValidLocation(): Boolean {
        val lat = getLatitudeFloat()
        val lng = getLongitudeFloat()
        // An exact 0f on either axis is rejected together with any out-of-range value, so
        // unparseable strings never pass.
        return lat != 0f && lng != 0f && lat >= -90f && lat <= 90f && lng >= -180f && lng <= 180f
    }
    
    /**
     * 獲取停車位使用建議
     * @return 停車位使用建議文字
     */
    fun getParkingRecommendation(): String {
        val free = getFreeSpaceCount()
        val occupancy = getOccupancyRate()
        
        // Free count is tested before occupancy. Any count of 1 or 2 gives the urgent text
        // whatever the rate. Example: free 5 with capacity 8 gives 37.5f, so 停車位充裕.
        return when {
            free == 0 -> "建議尋找其他停車位"
            free <= 2 -> "停車位緊張，建議盡快停放"
            occupancy <= 50f -> "停車位充裕"
            else -> "停車位適中"
        }
    }
    
    companion object {
        /**
         * 由座標與停車資訊建立 ParkingSpaceModel
         */
        fun fromParkLatLonPointBean(
            lon: String,
            lat: String,
            title: String? = null,
            description: String? = null,
            freeSpace: String? = null,
            radius: Int? = null,
            capacity: Int? = null,
            stayIn: Int? = null,
            enabled: Int? = null,
            name: String? = null
        ): ParkingSpaceModel {
            // Each argument is passed to the same-named property unchanged.
            return ParkingSpaceModel(
                longitude = lon,
                latitude = lat,
                title = title,
                description = description,
                freeSpace = freeSpace,
                radius = radius,
                capacity = capacity,
                stayIn = stayIn,
                enabled = enabled,
                name = name
            )
        }
    }
}
