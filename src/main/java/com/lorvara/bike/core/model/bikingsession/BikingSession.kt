/*
 * Holds one bike ride session as an immutable record whose annotations name the snake_case JSON
 * key for each field, and which is Serializable so it can be passed whole. The status checks all
 * read the single status field, so a status change means building a new instance with the data
 * class copy. Duration comes from startTime and endTime, or from the current clock while endTime
 * is null. The formatted duration, estimated cost and summary text are all built on that duration.
 * The companion factories build sessions that start in Idle with startTime set to the current
 * time.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.BluetoothExtra
import java.io.Serializable
import java.math.BigDecimal

/**
 * 騎行會話模型
 */
data class BikingSession(
    // Basic Session Info
    @Expose
    @SerializedName("session_id")
    val sessionId: String,
    @Expose
    @SerializedName("bike_code")
    val bikeCode: String,
    @Expose
    @SerializedName("bike_brand")
    val bikeBrand: String,
    @Expose
    @SerializedName("bike_model")
    val bikeModel: String,
    @Expose
    @SerializedName("lock_id")
    val lockId: String,
    @Expose
    @SerializedName("lock_type")
    val lockType: LockType,
    
    // Timing Info
    @Expose
    @SerializedName("start_time")
    val startTime: Long,
    @Expose
    @SerializedName("end_time")
    val endTime: Long? = null, // null 代表仍在進行中
    
    // Status
    @Expose
    @SerializedName("status")
    val status: BikingStatus,
    
    // Location Info
    @Expose
    @SerializedName("location")
    val location: SessionLocation,
    
    // Financial Info
    @Expose
    @SerializedName("order_money")
    val orderMoney: BigDecimal = BigDecimal.ZERO,
    
    // Biking Time Management
    @Expose
    @SerializedName("biking_time_minutes")
    val bikingTimeMinutes: Int = 0,
    @Expose
    @SerializedName("ride_id")
    val rideId: String? = null, // 騎乘ID
    @Expose
    @SerializedName("ride_status_code")
    val rideStatusCode: String? = null, // Ride 狀態代碼
    @Expose
    @SerializedName("time_start_raw")
    val timeStartRaw: String? = null, // 原始開始時間字串
    @Expose
    @SerializedName("time_end_raw")
    val timeEndRaw: String? = null, // 原始結束時間字串
    
    // 騎行時間（秒）
    @Expose
    @SerializedName("biking_time_seconds")
    val bikingTimeSeconds: Int = 0,
    // 保留車輛到期時間戳
    @Expose
    @SerializedName("hold_car_expiry_at")
    val holdCarExpiryAt: Long = 0L,
    @Expose
    @SerializedName("bike_number")
    val bikeNumber: String? = null,
    @Expose
    @SerializedName("transport_protocol")
    val transportProtocol: String? = null,
    @Expose
    @SerializedName("connect_type")
    val connectType: String? = null,
    @Expose
    @SerializedName("bluetooth_extra_encrypt")
    val bluetoothExtraEncrypt: String? = null,
    // 問卷網址與圖片網址
    @Expose
    @SerializedName("questionnaire_url")
    val questionnaireUrl: String? = null,
    @Expose
    @SerializedName("questionnaire_image")
    val questionnaireImage: String? = null,
    // D 分數
    @Expose
    @SerializedName("d_score")
    val dScore: Int = 0,
    // 頭燈狀態
    @Expose
    @SerializedName("light_status")
    val lightStatus: Int = 0,
    
    // 金融資訊相關
    @Expose
    @SerializedName("remain_money")
    val remainMoney: String? = null, // 剩餘可用餘額
    @Expose
    @SerializedName("card_balance")
    val cardBalance: Double = 0.0, // 卡片餘額
    @Expose
    @SerializedName("coupon_offer_money")
    val couponOfferMoney: Double = 0.0, // 優惠券折抵金額
    // 騎行點數
    @Expose
    @SerializedName("order_ride_credit")
    val orderRideCredit: Int = 0,
    // 其他欄位
    @Expose
    @SerializedName("order_fwd_ride_credit")
    val orderFwdRideCredit: Int = 0,
    @Expose
    @SerializedName("card_count")
    val cardCount: Int = 0, // 卡片數量
    @Expose
    @SerializedName("use_cards")
    val useCards: Int = 0,
    @Expose
    @SerializedName("is_day_pass")
    val isDayPass: Boolean = false, // 是否為日票騎乘
    
    // 藍牙額外資訊
    @Expose
    @SerializedName("bluetooth_extra")
    val bluetoothExtra: BluetoothExtra? = null,
    
    // 進階會話屬性
    @Expose
    @SerializedName("is_ebike")
    val isEBike: Boolean = false,
    @Expose
    @SerializedName("supported_features")
    val supportedFeatures: Set<BikeFeature> = emptySet(),
    
    // Additional Info
    @Expose
    @SerializedName("biking_id")
    val bikingId: String? = null,
    @Expose
    @SerializedName("order_id")
    val orderId: String? = null,
    @Expose
    @SerializedName("rental_station_id")
    val rentalStationId: String? = null,
    @Expose
    @SerializedName("return_station_id")
    val returnStationId: String? = null
) : Serializable {
    
    /**
     * 是否為活躍會話
     */
    fun isActive(): Boolean = status !in listOf(BikingStatus.Idle, BikingStatus.Finished)
    
    /**
     * 是否正在騎行中
     */
    fun isBiking(): Boolean = status == BikingStatus.Biking
    
    /**
     * 是否可以結束會話
     */
    val canEndSession: Boolean
        get() = status in listOf(BikingStatus.Biking, BikingStatus.TemporaryLocked)
    
    /**
     * 是否可以暫時上鎖
     */
    val canTemporaryLock: Boolean
        get() = status == BikingStatus.Biking
    
    /**
     * 是否可以重新解鎖
     */
    val canReUnlock: Boolean
        get() = status == BikingStatus.TemporaryLocked
    
    /**
     * 是否為特定鎖類型
     */
    fun isLockType(type: LockType): Boolean = lockType == type
    
    /**
     * 是否有進階功能
     */
    val hasAdvancedFeatures: Boolean
        get() = supportedFeatures.isNotEmpty()
    
    /**
     * 是否支援特定功能
     */
    fun supportsFeature(feature: BikeFeature): Boolean = feature in supportedFeatures
    
    /**
     * 取得會話持續時間（秒）
     */
    fun getDurationSeconds(): Long {
        // A null endTime marks a ride still in progress, so the clock stands in as the end and the
        // result grows on every call; both values are epoch milliseconds, as the factories set
        // startTime from System.currentTimeMillis().
        val end = endTime ?: System.currentTimeMillis()
        // Integer division drops the leftover milliseconds, so a span of 90,999 ms reports 90
        // seconds.
        return (end - startTime) / 1000
    }
    
    /**
     * 取得會話持續時間格式化字串
     */
    fun getFormattedDuration(): String {
        // The duration is read once and split from that single value, so hours, minutes and
        // seconds always agree even while the ride is still running.
        val duration = getDurationSeconds()
        // Whole hours only; a duration of 3,725 seconds gives 1 hour.
        val hours = duration / 3600
        // The remainder after whole hours is turned into minutes, so this stays within 0 to 59;
        // for 3,725 seconds, 3725 % 3600 = 125 and 125 / 60 = 2.
        val minutes = (duration % 3600) / 60
        // For 3,725 seconds this gives 5, so the text reads "01:02:05".
        val seconds = duration % 60
        
        // The hour field appears only once a full hour has passed; 125 seconds formats as "02:05",
        // not "00:02:05".
        return when {
            // String.format without an explicit Locale formats with the device's default locale.
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%02d:%02d", minutes, seconds)
        }
    }
    
    /**
     * 取得預估費用（簡化計算）
     */
    fun getEstimatedCost(): BigDecimal {
        // Whole minutes only, so anything under 60 seconds counts as 0 minutes.
        val minutes = getDurationSeconds() / 60
        // The cost is 2.0 for up to 30 minutes, plus 0.5 per minute after that; 45 minutes gives
        // 15 × 0.5 = 7.5, so the total is 9.5. Half-unit products like 7.5 are exact as doubles,
        // so the BigDecimal built from the double holds the same value.
        val baseRate = BigDecimal("2.0") // 基本費用 2 元
        // 超過 30 分鐘的部分每分鐘加 0.5 元
        return baseRate.add(if (minutes > 30) BigDecimal((minutes - 30) * 0.5) else BigDecimal.ZERO)
    }
    
    /**
     * 取得基本資訊摘要
     */
    fun getSessionSummary(): String {
        // The status text comes from BikingStatus.getDisplayText, and the duration part changes
        // between calls while endTime is null.
        return "單車: $bikeCode | 時長: ${getFormattedDuration()} | 狀態: ${BikingStatus.getDisplayText(status)}"
    }
    
    // Both factories set status to Idle, so a new session reports isActive false and cannot end,
    // lock or re-unlock until a copy with another status replaces it.
    companion object {
        /**
         * 建立新的騎行會話
         */
        fun createNew(
            sessionId: String,
            bikeCode: String,
            bikeBrand: String,
            bikeModel: String,
            lockId: String,
            lockType: LockType,
            location: SessionLocation,
            isEBike: Boolean = false,
            supportedFeatures: Set<BikeFeature> = emptySet()
        ): BikingSession {
            // Every field not passed here keeps its declared default: endTime null, orderMoney
            // zero and all IDs null, so the duration counts from the moment this object is built.
            return BikingSession(
                sessionId = sessionId,
                bikeCode = bikeCode,
                bikeBrand = bikeBrand,
                bikeModel = bikeModel,
                lockId = lockId,
                lockType = lockType,
                startTime = System.currentTimeMillis(),
                status = BikingStatus.Idle,
                location = location,
                isEBike = isEBike,
                supportedFeatures = supportedFeatures
            )
        }
        
        /**
         * 以騎行 ID 建立會話
         */
        fun fromBikingId(
            bikingId: String,
            bikeCode: String
        ): BikingSession {
            // The session ID is "session_" followed by the biking ID, so "abc" becomes
            // "session_abc". The brand, model and lock fields are fixed to "Unknown", the lock
            // type is LOCK808 and the location is 0.0, 0.0, so none of them describes the real
            // bike.
            return BikingSession(
                sessionId = "session_$bikingId",
                bikeCode = bikeCode,
                bikeBrand = "Unknown",
                bikeModel = "Unknown", 
                lockId = "Unknown",
                lockType = LockType.LOCK808,
                startTime = System.currentTimeMillis(),
                status = BikingStatus.Idle,
                location = SessionLocation(0.0, 0.0),
                bikingId = bikingId
            )
        }
    }
}
