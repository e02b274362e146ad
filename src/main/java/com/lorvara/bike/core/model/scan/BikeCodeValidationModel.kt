package com.lorvara.bike.core.model.scan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 單車代碼驗證結果模型
 */
data class BikeCodeValidationModel(
    @Expose @SerializedName("is_valid")
    val isValid: Boolean,
    
    @Expose @SerializedName("bike_code")
    val bikeCode: String,
    
    @Expose @SerializedName("bike_status")
    val bikeStatus: String? = null, // available, in_use, maintenance, offline, low_battery
    
    @Expose @SerializedName("bike_type")
    val bikeType: String? = null, // electric, standard, premium
    
    @Expose @SerializedName("battery_level")
    val batteryLevel: Int? = null, // 0-100
    
    @Expose @SerializedName("location_lat")
    val locationLat: Double? = null,
    
    @Expose @SerializedName("location_lng")
    val locationLng: Double? = null,
    
    @Expose @SerializedName("can_unlock")
    val canUnlock: Boolean = false,
    
    @Expose @SerializedName("unlock_fee")
    val unlockFee: Double? = null,
    
    @Expose @SerializedName("usage_rate")
    val usageRate: Double? = null, // 每分鐘費率
    
    @Expose @SerializedName("message")
    val message: String? = null,
    
    @Expose @SerializedName("admin_info")
    val adminInfo: AdminInfo? = null
) : Serializable {
    
    /**
     * 檢查單車是否可用
     */
    fun isBikeAvailable(): Boolean {
        // All three must hold; canUnlock defaults to false, so a missing can_unlock blocks use.
        return isValid && bikeStatus == "available" && canUnlock
    }
    
    /**
     * 檢查單車是否為電動單車
     */
    fun isElectricBike(): Boolean {
        return bikeType == "electric"
    }
    
    /**
     * 檢查電量是否足夠
     */
    fun hasSufficientBattery(): Boolean {
        // An unknown level counts as sufficient; the bound is strict, so exactly 20 returns false.
        return batteryLevel?.let { it > 20 } ?: true
    }
    
    /**
     * 檢查是否有位置資訊
     */
    fun hasLocation(): Boolean {
        return locationLat != null && locationLng != null
    }
    
    /**
     * 取得單車狀態描述
     */
    fun getBikeStatusDescription(): String {
        return when (bikeStatus) {
            "available" -> "可用"
            "in_use" -> "使用中"
            "maintenance" -> "維修中"
            "offline" -> "離線"
            "low_battery" -> "電量不足"
            else -> "未知狀態"
        }
    }
    
    /**
     * 取得單車類型描述
     */
    fun getBikeTypeDescription(): String {
        return when (bikeType) {
            "electric" -> "電動單車"
            "standard" -> "標準單車"
            "premium" -> "高級單車"
            else -> "未知類型"
        }
    }
    
    /**
     * 取得電量狀態描述
     */
    fun getBatteryStatusDescription(): String {
        return batteryLevel?.let { level ->
            when {
                // Checked top-down: 80 and up, 50–79, 20–49, below 20. Level 20 shows as low here,
                // though hasSufficientBattery returns false for it.
                level >= 80 -> "電量充足 (${level}%)"
                level >= 50 -> "電量良好 (${level}%)"
                level >= 20 -> "電量較低 (${level}%)"
                else -> "電量不足 (${level}%)"
            }
        } ?: "電量信息不可用"
    }
    
    /**
     * 取得費用描述
     */
    fun getFeeDescription(): String {
        // The double dollar prints a literal $ before the value, e.g. 5.0 gives "$5.0".
        val unlockFeeText = unlockFee?.let { "解鎖費用：$${it}" } ?: ""
        val usageRateText = usageRate?.let { "使用費率：$${it}/分鐘" } ?: ""
        
        // An empty text means the field was null, so only present fees are joined.
        return when {
            unlockFeeText.isNotEmpty() && usageRateText.isNotEmpty() -> "$unlockFeeText，$usageRateText"
            unlockFeeText.isNotEmpty() -> unlockFeeText
            usageRateText.isNotEmpty() -> usageRateText
            else -> "費用信息不可用"
        }
    }
    
    /**
     * 取得解鎖失敗原因
     */
    fun getUnlockBlockReason(): String? {
        // Validity is checked first, so an invalid code hides any status reason.
        if (!isValid) {
            return "無效的單車編號"
        }
        
        // Status reasons apply only when unlocking is refused; the message is a fallback for other
        // statuses.
        if (!canUnlock) {
            return when (bikeStatus) {
                "offline" -> "單車目前離線"
                "in_use" -> "單車正在使用中"
                "maintenance" -> "單車正在維修中"
                "low_battery" -> "單車電量不足"
                else -> message ?: "單車暫時無法使用"
            }
        }
        
        // Null means nothing blocks unlocking, whatever bikeStatus says.
        return null
    }
    
    /**
     * 內部類：管理員資訊
     */
    data class AdminInfo(
        @Expose @SerializedName("last_maintenance")
        val lastMaintenance: String? = null,
        
        @Expose @SerializedName("total_usage_count")
        val totalUsageCount: Int? = null,
        
        @Expose @SerializedName("current_user_id")
        val currentUserId: String? = null,
        
        @Expose @SerializedName("device_serial")
        val deviceSerial: String? = null
    ) : Serializable
}
