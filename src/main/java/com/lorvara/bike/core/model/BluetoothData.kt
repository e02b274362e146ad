/*
 * Holds one JSON payload, mapped by Gson, that combines a bike's Bluetooth unlock details (lock
 * id, open command, connection type, extra data in plain or encrypted form) with package and
 * coupon display text in a default and an English variant. Every field is a mutable constructor
 * property with a default, so a key missing from the JSON leaves that default in place. The only
 * logic is the e-bike check on the model string.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BluetoothData(
    @Expose
    @SerializedName("ride_status")
    var rideStatus: Int = 0,
    @Expose
    @SerializedName("bike_number")
    var bikeNumber: String? = null,
    @Expose
    @SerializedName("lock_id")
    var lockId: String? = null,
    @Expose
    @SerializedName("opencmd")
    var openCmd: String? = null,
    @Expose
    @SerializedName("version")
    var version: Int = 0,
    @Expose
    @SerializedName("connect_type")
    var connectType: String? = null,
    @Expose
    @SerializedName("smscmd")
    var smsCmd: Int = 0,
    @Expose
    @SerializedName("bluetooth_only")
    var bluetoothOnly: Boolean = false,
    @Expose
    @SerializedName("bluetooth_extra")
    var bluetoothExtra: BluetoothExtraData? = null,
    @Expose
    @SerializedName("bluetooth_extra_encrypt")
    var bluetoothExtraEncrypt: String? = null,
    @Expose
    @SerializedName("is_repeat_use_bike")
    var repeatUseBike: Boolean = false,
    @Expose
    @SerializedName("model")
    var model: String? = null,
    @Expose
    @SerializedName("transport_protocol")
    var transportProtocol: String? = null,

    @Expose
    @SerializedName("scan_coupon_status")
    var scanCouponStatus: Int = 0,
    @Expose
    @SerializedName("redeem_id")
    var redeemId: Int = 0,
    @Expose
    @SerializedName("target")
    var target: String? = null,
    @Expose
    @SerializedName("package_type")
    var packageType: String? = null,
    @Expose
    @SerializedName("is_package_discount")
    var packageDiscount: Boolean = false,
    @Expose
    @SerializedName("is_coupon_redeem")
    var couponRedeem: Boolean = false,
    @Expose
    @SerializedName("period")
    var period: Int = 0,
    @Expose
    @SerializedName("expiry_period")
    var expiryPeriod: String? = null,
    @Expose
    @SerializedName("package_title")
    var packageTitle: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("img_url")
    var imgUrl: String? = null,
    @Expose
    @SerializedName("tnc_link")
    var tncLink: String? = null,

    @Expose
    @SerializedName("package_title_en")
    var packageTitleEn: String? = null,
    @Expose
    @SerializedName("description_en")
    var descriptionEn: String? = null,
    @Expose
    @SerializedName("img_url_en")
    var imgUrlEn: String? = null,
    @Expose
    @SerializedName("tnc_link_en")
    var tncLinkEN: String? = null,

    @Expose
    @SerializedName("light") var light:Int = 0

) {
    // Decides e-bike status only from the model prefix, which is case-sensitive: "V9.1" and
    // "V9.10" both give true, while "v9.1" and "V9.2" give false.
    fun isEbike(): Boolean {
        // A null model, left when the payload has no "model" key, falls through the elvis operator
        // to false.
        return model?.startsWith("V9.1") ?: false
    }
}
