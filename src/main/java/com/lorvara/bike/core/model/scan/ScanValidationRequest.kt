/*
 * Carries a bike-code scan request with its scan mode, admin flag, optional coordinates, creation
 * time and client version, and Gson writes each field under its snake_case name. The companion
 * factories fill in the mode string and the admin flag and leave the other fields at their
 * defaults. hasLocation and getScanModeEnum interpret the stored values after the request is
 * built.
 */
package com.lorvara.bike.core.model.scan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 掃描驗證請求模型
 */
data class ScanValidationRequest(
    @Expose
    @SerializedName("bike_code")
    val bikeCode: String,
    
    @Expose
    @SerializedName("scan_mode")
    val scanMode: String, // QR_CODE, MANUAL_INPUT
    
    @Expose
    @SerializedName("admin_mode")
    val isAdminMode: Boolean = false,
    
    @Expose
    @SerializedName("latitude")
    val latitude: Double? = null,
    
    @Expose
    @SerializedName("longitude")
    val longitude: Double? = null,
    
    @Expose
    @SerializedName("scan_timestamp")
    val scanTimestamp: Long = System.currentTimeMillis(),
    
    @Expose
    @SerializedName("client_version")
    val clientVersion: String? = null
) : Serializable {
    
    /**
     * 檢查是否包含位置資訊
     */
    fun hasLocation(): Boolean {
        // Both coordinates must be present, so a request with only a latitude counts as having no
        // location.
        return latitude != null && longitude != null
    }
    
    /**
     * 獲取掃描模式枚舉值
     */
    fun getScanModeEnum(): ScanMode? {
        return try {
            // valueOf needs an exact, case-sensitive match to a constant name, so "qr_code" or an
            // unknown mode gives null here instead of an exception.
            ScanMode.valueOf(scanMode)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    
    companion object {
        /**
         * 創建 QR Code 掃描請求
         */
        fun createQRCodeRequest(
            bikeCode: String,
            latitude: Double? = null,
            longitude: Double? = null
        ): ScanValidationRequest {
            // isAdminMode stays false, clientVersion stays null, and scanTimestamp is taken when
            // this call runs.
            return ScanValidationRequest(
                bikeCode = bikeCode,
                scanMode = "QR_CODE",
                latitude = latitude,
                longitude = longitude
            )
        }
        
        /**
         * 創建手動輸入請求
         */
        fun createManualInputRequest(
            bikeCode: String,
            latitude: Double? = null,
            longitude: Double? = null
        ): ScanValidationRequest {
            // Same as the QR variant apart from the mode string, so the two can only differ by
            // scanMode.
            return ScanValidationRequest(
                bikeCode = bikeCode,
                scanMode = "MANUAL_INPUT",
                latitude = latitude,
                longitude = longitude
            )
        }
        
        /**
         * 創建 Admin 模式請求
         */
        fun createAdminRequest(
            bikeCode: String,
            scanMode: String = "QR_CODE"
        ): ScanValidationRequest {
            // Admin requests never carry coordinates, and scanMode is passed through as given, so
            // an unknown value makes getScanModeEnum return null.
            return ScanValidationRequest(
                bikeCode = bikeCode,
                scanMode = scanMode,
                isAdminMode = true
            )
        }
    }
}
