/*
 * Holds one battery reading whose exposed fields Gson maps to snake_case JSON keys. Helpers derive
 * a charge status, a display string and a 16-bit voltage from the high and low bytes. The
 * companion builds readings either as a placeholder or from raw voltage bytes.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 模型：電池資訊
 */
data class BatteryInfo(
    @Expose @SerializedName("internal_battery") val internalBattery: Int,   // 內部電池電量 (%)
    @Expose @SerializedName("external_battery") val externalBattery: Int? = null, // 外部電池電量 (%)
    @Expose @SerializedName("voltage_h") val voltageH: Int,                  // 電壓高位
    @Expose @SerializedName("voltage_l") val voltageL: Int,                  // 電壓低位
    @Expose @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
    @Expose @SerializedName("is_low_battery") val isLowBattery: Boolean = false
) : Serializable {
    
    /**
     * 獲取主要電池電量百分比（內部電池）
     */
    fun getPrimaryBatteryLevel(): Int = internalBattery
    
    /**
     * 計算完整電壓值 (voltage_h << 8 | voltage_l)
     */
    fun getFullVoltage(): Int = (voltageH shl 8) or voltageL
    
    /**
     * 是否需要充電
     */
    val needsCharging: Boolean
        get() = internalBattery < 20 || isLowBattery
    
    /**
     * 獲取電池狀態描述
     */
    fun getBatteryStatusDescription(): String = when {
        // Bands are checked top down, so 80 or more lands here and 50 through 79 in the next band.
        internalBattery >= 80 -> "電量充足"
        internalBattery >= 50 -> "電量正常"
        internalBattery >= 20 -> "電量偏低"
        else -> "電量不足，請盡快充電"
    }
    
    /**
     * 是否有外部電池
     */
    val hasExternalBattery: Boolean
        get() = externalBattery != null
    
    /**
     * 獲取顯示用的電池資訊文字
     */
    fun getDisplayText(): String {
        return if (hasExternalBattery) {
            "內部電池: ${internalBattery}% | 外部電池: ${externalBattery}%"
        } else {
            "電池: ${internalBattery}%"
        }
    }
    
    companion object {
        /**
         * Placeholder reading with zero charge, flagged low so needsCharging reports true.
         */
        fun unknown(): BatteryInfo = BatteryInfo(
            internalBattery = 0,
            voltageH = 0,
            voltageL = 0,
            isLowBattery = true
        )
        
        fun fromVoltage(voltageH: Int, voltageL: Int): BatteryInfo {
            // 將 3000–4200 的電壓線性換算為 0–100 的電量百分比
            val voltage = (voltageH shl 8) or voltageL
            // Integer division truncates before clamping: high 0x0E and low 0x74 give 3700, so 700
            // * 100 / 1200 = 58; anything below 3000 clamps to 0 and above 4200 to 100.
            val batteryPercentage = ((voltage - 3000) * 100 / (4200 - 3000)).coerceIn(0, 100)
            
            // The low flag uses the same 20 percent cutoff as needsCharging, so the two agree.
            return BatteryInfo(
                internalBattery = batteryPercentage,
                voltageH = voltageH,
                voltageL = voltageL,
                isLowBattery = batteryPercentage < 20
            )
        }
    }
}
