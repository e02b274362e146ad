/*
 * Holds one ride's details as Gson reads them from JSON. Each property is bound to a snake_case
 * key through @SerializedName, so a Kotlin name can change freely but the key string must match
 * the payload. The bluetooth_extra object is parsed into a nested BluetoothExtraData.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikingStateDetail(
        @SerializedName("id") @Expose var rideId: String? = null,
        @SerializedName("time_start") @Expose var timeStart: String? = null,
        @SerializedName("time_end") @Expose var timeEnd: String? = null,
        @SerializedName("ride_status") @Expose var rideStatus: String? = null,
        @SerializedName("ride_time") @Expose var bikingTime: Int = 0,
        @SerializedName("key_type") @Expose var lockType: String? = null,
        @SerializedName("pay_time") @Expose var endTotalTime: String? = null,
        @SerializedName("order_money") @Expose var orderMoney: String? = null,
        @SerializedName("order_fwd_ride_credit") @Expose var fwdRideCredit: Int = 0,
        @SerializedName("order_ride_credit") @Expose var rideCredit: Int = 0,
        @SerializedName("bike_code") @Expose var bikeCode: String? = null,
        @SerializedName("card_count") var leftFreeTime: Int = 0,
        @SerializedName("use_cards") @Expose var usedFreeTime: Int = 0,
        @SerializedName("money") @Expose var remainMoney: String? = null,
        @SerializedName("card_balance") @Expose var cardBalance: Double = 0.0,
        @SerializedName("coupon_offer_money") @Expose var couponOfferMoney: Double = 0.0,
        @SerializedName("hold_car_expiry_at") @Expose var holdCarExpiryAt: Int = 0,
        @SerializedName("day_pass") @Expose var isDayPass: Boolean = false,
        @SerializedName("model") @Expose var model: String? = null,
        @SerializedName("connect_type") @Expose var connectType: String? = null,
        @SerializedName("d_score") @Expose var dScore: Int = 0,
        @SerializedName("questionnaire_url") @Expose var questionnaireUrl: String? = null,
        @SerializedName("questionnaire_image") @Expose var questionnaireImage: String? = null,
        @SerializedName("transport_protocol") @Expose var transportProtocol: String? = null,
        @SerializedName("bike_number") @Expose var bikeNumber: String? = null,
        @SerializedName("lock_id") @Expose var lockId: String? = null,
        @SerializedName("bluetooth_extra") @Expose var bluetoothExtra: BluetoothExtraData? = null,
        @SerializedName("bluetooth_extra_encrypt") @Expose var bluetoothExtraEncrypt: String? = null,
        @SerializedName("light") @Expose var light: Int = 0
)
