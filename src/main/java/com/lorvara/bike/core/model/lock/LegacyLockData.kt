/*
 * Holds lock, ride and package details that Gson reads from JSON, with each property bound to its
 * snake_case key by @SerializedName. Every parameter has a default, so Kotlin generates a
 * no-argument constructor, and keys missing from the JSON keep those defaults. Three helpers
 * classify the lock hardware by the prefix of model.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so callers can change them after parsing. Only openCmd and
 * bluetoothExtra are nullable; every other property falls back to an empty string, zero or false.
 */
data class LegacyLockData(
    @Expose
    @SerializedName("ride_status")
    var rideStatus: Int = 0,
    @Expose
    @SerializedName("bike_number")
    var bikeNumber: String = "",
    @Expose
    @SerializedName("lock_id")
    var lockId: String = "",
    @Expose
    @SerializedName("opencmd")
    var openCmd: String? = null,
    @Expose
    @SerializedName("version")
    var version: Int = 0,
    @Expose
    @SerializedName("connect_type")
    var connectType: String = "",
    @Expose
    @SerializedName("smscmd")
    var smsCmd: Int = 0,
    @Expose
    @SerializedName("bluetooth_only")
    var bluetoothOnly: Boolean = false,
    @Expose
    @SerializedName("bluetooth_extra")
    var bluetoothExtra: LegacyBluetoothExtra? = null,
    @Expose
    @SerializedName("bluetooth_extra_encrypt")
    var bluetoothExtraEncrypt: String = "",
    @Expose
    @SerializedName("is_repeat_use_bike")
    var repeatUseBike: Boolean = false,
    @Expose
    @SerializedName("model")
    var model: String = "",
    @Expose
    @SerializedName("transport_protocol")
    var transportProtocol: String = "",
    @Expose
    @SerializedName("scan_coupon_status")
    var scanCouponStatus: Int = 0,
    @Expose
    @SerializedName("redeem_id")
    var redeemId: Int = 0,
    @Expose
    @SerializedName("target")
    var target: String = "",
    //下边的属性是套餐相关的
    @Expose
    @SerializedName("package_type")
    var packageType: String = "",
    @Expose
    @SerializedName("is_package_discount") // 是否使用套餐折扣
    var packageDiscount: Boolean = false,
    @Expose
    @SerializedName("is_coupon_redeem") // 是否使用优惠券兑换
    var couponRedeem: Boolean = false,
    @Expose
    @SerializedName("period")
    var period: Int = 0,
    @Expose
    @SerializedName("expiry_period")
    var expiryPeriod: String = "",
    @Expose
    @SerializedName("package_title")
    var packageTitle: String = "",
    @Expose
    @SerializedName("description")
    var description: String = "",
    @Expose
    @SerializedName("img_url")
    var imgUrl: String = "",
    @Expose
    @SerializedName("tnc_link")
    var tncLink: String = "",
    @Expose
    @SerializedName("tnc_link_en")
    var tncLinkEN: String = ""
) {

    fun isEbike(): Boolean {
        // The match is a case-sensitive prefix test, so "V9.1" and "V9.12" both return true, while
        // an empty model returns false.
        return model.startsWith("V9.1")
    }

    fun isOmniHorseLock(): Boolean {
        // None of the three prefixes starts another, so a model can satisfy at most one of these
        // checks.
        return model.startsWith("V6.1")
    }

    fun isV96Bike(): Boolean {
        // A model of "V9.6" is true here and false in isEbike, even though both prefixes begin
        // with "V9.".
        return model.startsWith("V9.6")
    }

}
