/*
 * Holds one bike ride's record as read from JSON, with each property bound to a snake_case key
 * through SerializedName. Its helpers read the raw text fields and turn them into typed values:
 * the status code becomes an enum or an active flag, and the power text becomes a number. Because
 * every constructor parameter has a default, Kotlin also generates a no-argument constructor, so
 * the plain fields keep their defaults (empty strings, zeros, false) and the nullable ones stay
 * null when a key is absent.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Status, power and several yes/no style values are kept as raw strings, so callers should go
 * through the helpers below rather than compare the text themselves.
 */
data class BikeRideSession(
    @Expose @SerializedName("id") val rideId: String = "",
    @Expose @SerializedName("bike_number") val bikeNumber: String = "",
    @Expose @SerializedName("bike_code") val bikeCode: String = "",
    // 0 = đang mở khoá, 1 = đang sử dụng, 2 = hoàn thành, 3 = lỗi, 4 = đang giữ, 5 = đã release
    @Expose @SerializedName("ride_status") val rideStatus: String = "",
    @Expose @SerializedName("lock_id") val lockId: String = "",
    @Expose @SerializedName("key_type") val lockType: String = "",
    @Expose @SerializedName("model") val model: String = "",
    @Expose @SerializedName("transport_protocol") val transportProtocol: String? = null,
    @Expose @SerializedName("connect_type") val connectType: String? = null,
    @Expose @SerializedName("bluetooth_extra") val bluetoothExtra: BikeBluetoothExtra? = null,
    @Expose @SerializedName("bluetooth_extra_encrypt") val bluetoothExtraEncrypt: String? = null,
    @Expose @SerializedName("time_start") val timeStart: String = "",
    @Expose @SerializedName("time_end") val timeEnd: String? = null,
    @Expose @SerializedName("ride_time") val rideTime: Int = 0,
    @Expose @SerializedName("pay_time") val payTime: String? = null,
    @Expose @SerializedName("order_money") val orderMoney: String? = null,
    @Expose @SerializedName("money") val remainMoney: String? = null,
    @Expose @SerializedName("order_ride_credit") val orderRideCredit: Int = 0,
    @Expose @SerializedName("order_fwd_ride_credit") val orderFwdRideCredit: Int = 0,
    @Expose @SerializedName("card_count") val cardCount: Int = 0,
    @Expose @SerializedName("use_cards") val useCards: Int = 0,
    @Expose @SerializedName("card_balance") val cardBalance: Double = 0.0,
    @Expose @SerializedName("coupon_offer_money") val couponOfferMoney: Double = 0.0,
    @Expose @SerializedName("hold_car_expiry_at") val holdCarExpiryAt: Long = 0L,
    @Expose @SerializedName("day_pass") val isDayPass: Boolean = false,
    @Expose @SerializedName("d_score") val dScore: Int = 0,
    @Expose @SerializedName("questionnaire_url") val questionnaireUrl: String = "",
    @Expose @SerializedName("questionnaire_image") val questionnaireImage: String = "",
    @Expose @SerializedName("light") val light: Int = 0,
    @Expose @SerializedName("is_event") val isEvent: String? = null,
    @Expose @SerializedName("is_capture") val isCapture: Int? = null,
    @Expose @SerializedName("capture_paysrc") val capturePaySrc: Int? = null,
    @Expose @SerializedName("app_country_code") val appCountryCode: String? = null,
    @Expose @SerializedName("after_end_time_in_second") val afterEndTimeInSecond: Int? = null,
    @Expose @SerializedName("start_lat") val startLat: String? = null,
    @Expose @SerializedName("start_lon") val startLon: String? = null,
    @Expose @SerializedName("end_phone_lat") val endPhoneLat: String? = null,
    @Expose @SerializedName("end_phone_lon") val endPhoneLon: String? = null,
    @Expose @SerializedName("stopped_by_admin") val stoppedByAdmin: String? = null,
    @Expose @SerializedName("is_test_ride") val isTestRide: String? = null,
    @Expose @SerializedName("is_idle_ride") val isIdleRide: String? = null,
    @Expose @SerializedName("is_free_ride") val isFreeRide: String? = null,
    @Expose @SerializedName("actionid") val actionId: String? = null,
    @Expose @SerializedName("lock_report_method") val lockReportMethod: String? = null,
    @Expose @SerializedName("power") val power: String? = null,
) {
    // Trims whitespace and then parses the text as a whole integer, so " 85 " gives 85. Text such
    // as "85%" or "85.5", a blank string, or a null power all give null, so callers must handle a
    // missing reading.
    val powerPercent: Int?
        get() = power?.trim()?.toIntOrNull()

    // Counts a ride as ongoing only while the bike is in use ("1") or held ("4"). An unlocking
    // ride ("0") is not active yet, and completed, failed, released, empty or unknown codes all
    // return false.
    fun isActive(): Boolean {
        return rideStatus == "1" || rideStatus == "4"
    }

    fun getStatus(): BikeSessionStatus {
        // Matches the exact string with no trimming, so " 1", "01" and the empty default all fall
        // through to UNKNOWN.
        return when (rideStatus) {
            "0" -> BikeSessionStatus.UNLOCKING
            "1" -> BikeSessionStatus.RIDING
            "2" -> BikeSessionStatus.COMPLETED
            "3" -> BikeSessionStatus.FAILED
            "4" -> BikeSessionStatus.HOLDING
            "5" -> BikeSessionStatus.RELEASED
            else -> BikeSessionStatus.UNKNOWN
        }
    }
}
