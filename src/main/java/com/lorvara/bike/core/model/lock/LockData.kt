/*
 * Holds one bike lock's record as read from and written to JSON through Gson, with a serial name
 * per field, plus helpers that derive facts from it. Lock families are recognised by the prefix of
 * `model`, while voice and light support depend only on `lockType`. `getCapabilities` combines
 * those checks into labels, and `getFormattedInfo` puts the labels into a multi-line summary. The
 * version helpers parse `model` itself, not the `version` field. `isValid` checks that the
 * identifying strings are filled and defers to `bluetoothExtra` for the Bluetooth part.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.LockType
import java.io.Serializable

/**
 * 鎖具資料模型
 */
data class LockData(
    /**
     * 鎖具ID
     */
    @SerializedName("lock_id")
    @Expose
    val lockId: String,
    
    /**
     * 單車編號
     */
    @SerializedName("bike_number")
    @Expose
    val bikeNumber: String,
    
    /**
     * 鎖類型
     */
    @SerializedName("lock_type")
    @Expose
    val lockType: LockType,
    
    /**
     * 鎖具型號名稱
     */
    @SerializedName("model")
    @Expose
    val model: String,
    
    /**
     * 鎖版本號
     */
    @SerializedName("version")
    @Expose
    val version: Int,
    
    /**
     * 藍牙連線資訊
     */
    @SerializedName("bluetooth_extra")
    @Expose
    val bluetoothExtra: BluetoothExtra,
    
    /**
     * 傳輸協議
     */
    @SerializedName("transport_protocol")
    @Expose
    val transportProtocol: String = "bluetooth",
    
    /**
     * 開鎖指令
     */
    @SerializedName("opencmd")
    @Expose
    val openCmd: String? = null,
    
    /**
     * 連接類型
     */
    @SerializedName("connect_type")
    @Expose
    val connectType: String? = null,
    
    /**
     * SMS 指令碼
     */
    @SerializedName("smscmd")
    @Expose
    val smsCmd: Int = 0,
    
    /**
     * 僅限藍牙
     */
    @SerializedName("bluetooth_only")
    @Expose
    val isBluetoothOnly: Boolean = false,
    
    /**
     * 藍牙額外加密
     */
    @SerializedName("bluetooth_extra_encrypt")
    @Expose
    val bluetoothExtraEncrypt: String? = null,
    
    /**
     * 重複使用單車
     */
    @SerializedName("is_repeat_use_bike")
    @Expose
    val isRepeatUseBike: Boolean = false,
    
    /**
     * 騎乘狀態
     */
    @SerializedName("ride_status")
    @Expose
    val rideStatus: Int = 0,
    
    /**
     * 掃描優惠券狀態
     */
    @SerializedName("scan_coupon_status")
    @Expose
    val scanCouponStatus: Int = 0,
    
    /**
     * 贖回 ID
     */
    @SerializedName("redeem_id")
    @Expose
    val redeemId: Int = 0,
    
    /**
     * 目標
     */
    @SerializedName("target")
    @Expose
    val target: String? = null,
    
    /**
     * 套餐類型
     */
    @SerializedName("package_type")
    @Expose
    val packageType: String? = null,
    
    /**
     * 套餐優惠
     */
    @SerializedName("is_package_discount")
    @Expose
    val isPackageDiscount: Boolean = false,
    
    /**
     * 優惠券贖回
     */
    @SerializedName("is_coupon_redeem")
    @Expose
    val isCouponRedeem: Boolean = false,
    
    /**
     * 期間
     */
    @SerializedName("period")
    @Expose
    val period: Int = 0,
    
    /**
     * 到期期間
     */
    @SerializedName("expiry_period")
    @Expose
    val expiryPeriod: String? = null,
    
    /**
     * 套餐標題
     */
    @SerializedName("package_title")
    @Expose
    val packageTitle: String? = null,
    
    /**
     * 描述
     */
    @SerializedName("description")
    @Expose
    val description: String? = null,
    
    /**
     * 圖片網址
     */
    @SerializedName("img_url")
    @Expose
    val imgUrl: String? = null,
    
    /**
     * 條款連結
     */
    @SerializedName("tnc_link")
    @Expose
    val tncLink: String? = null,
    
    /**
     * 套餐標題（英文）
     */
    @SerializedName("package_title_en")
    @Expose
    val packageTitleEn: String? = null,
    
    /**
     * 描述（英文）
     */
    @SerializedName("description_en")
    @Expose
    val descriptionEn: String? = null,
    
    /**
     * 圖片網址（英文）
     */
    @SerializedName("img_url_en")
    @Expose
    val imgUrlEn: String? = null,
    
    /**
     * 條款連結（英文）
     */
    @SerializedName("tnc_link_en")
    @Expose
    val tncLinkEn: String? = null,
    
    /**
     * 燈光狀態
     */
    @SerializedName("light")
    @Expose
    val light: Int = 0,
    
    // === 額外欄位 ===
    
    /**
     * 註冊時間
     */
    @SerializedName("registration_time")
    @Expose
    val registrationTime: Long = System.currentTimeMillis(),
    
    /**
     * 最後更新時間
     */
    @SerializedName("last_updated")
    @Expose
    val lastUpdated: Long = System.currentTimeMillis()
) : Serializable {
    
    /**
     * 檢查是否為電單車鎖（型號以 V9.1 開頭）
     */
    fun isEbike(): Boolean = model.startsWith("V9.1")
    
    /**
     * 檢查是否為馬鎖（型號以 V6.1 開頭）
     */
    fun isOmniHorseLock(): Boolean = model.startsWith("V6.1")
    
    /**
     * 檢查是否為V9.6單車
     */
    fun isV96Bike(): Boolean = model.startsWith("V9.6")
    
    /**
     * 獲取主版本號
     */
    fun getMajorVersion(): Int {
        // Every "V" is removed, not just the leading one, and the remainder is split on dots, so
        // "V9.1" becomes ["9", "1"].
        val versionNumber = model.replace("V", "").split(".")
        // For an empty model, split yields one empty element rather than an empty list, so the
        // `model.isEmpty()` test is what returns 0 here.
        if (model.isEmpty() || versionNumber.isEmpty()) {
            return 0
        }
        // A non-numeric first part falls back to 0. For example, "V10.2" gives 10, but "Vx.2"
        // gives 0.
        return versionNumber[0].toIntOrNull() ?: 0
    }
    
    /**
     * 獲取次版本號
     */
    fun getMinorVersion(): Int {
        // Same parsing as the major version, repeated so the two methods stay independent.
        val versionNumber = model.replace("V", "").split(".")
        // A model with no dot, such as "V9", has only one part, so its minor version is 0.
        if (model.isEmpty() || versionNumber.size < 2) {
            return 0
        }
        // Only the second part is read, so "V9.1.3" gives 1 and any further parts are ignored.
        return versionNumber[1].toIntOrNull() ?: 0
    }
    
    /**
     * 檢查是否支援語音控制
     */
    fun supportsVoiceControl(): Boolean {
        // Tied to lock type alone, not to the model prefix.
        return lockType == LockType.INNOIOT
    }
    
    /**
     * 檢查是否支援燈光控制
     */
    fun supportsLightControl(): Boolean {
        // Uses the same condition as voice control, so the two capabilities always appear
        // together.
        return lockType == LockType.INNOIOT
    }
    
    /**
     * 獲取鎖的能力描述
     */
    fun getCapabilities(): List<String> {
        // Labels come out in a fixed order: electric, voice, light, horse lock. A "V9.1" model of
        // type INNOIOT yields three labels.
        val capabilities = mutableListOf<String>()
        
        if (isEbike()) {
            capabilities.add("電動功能")
        }
        
        if (supportsVoiceControl()) {
            capabilities.add("語音控制")
        }
        
        if (supportsLightControl()) {
            capabilities.add("燈光控制")
        }
        
        // This cannot be true at the same time as `isEbike`, because the two prefixes differ.
        if (isOmniHorseLock()) {
            capabilities.add("馬鎖模式")
        }
        
        // Returns an empty list when no check matches.
        return capabilities
    }
    
    /**
     * 獲取格式化的鎖資訊
     */
    fun getFormattedInfo(): String {
        // Lines are joined with "\n". With no capabilities, the last line ends right after its
        // label.
        return "鎖具ID: $lockId" +
            "\n單車號: $bikeNumber" +
            "\n型號: $model" +
            "\n類型: ${lockType.displayName}" +
            "\nMAC: ${bluetoothExtra.mac}" +
            "\n能力: ${getCapabilities().joinToString(", ")}"
    }
    
    /**
     * 檢查鎖具資料是否完整
     */
    fun isValid(): Boolean {
        // The `&&` chain short-circuits, so `bluetoothExtra.isValid()` runs only when all three
        // strings are non-empty. `version` and `lockType` are not checked.
        return lockId.isNotEmpty() && 
               bikeNumber.isNotEmpty() && 
               model.isNotEmpty() && 
               bluetoothExtra.isValid()
    }
    
    /**
     * 獲取版本資訊字串
     */
    fun getVersionString(): String {
        // The string is rebuilt from the parsed model, so "V9" gives "V9.0" and an empty model
        // gives "V0.0".
        return "V${getMajorVersion()}.${getMinorVersion()}"
    }
}
