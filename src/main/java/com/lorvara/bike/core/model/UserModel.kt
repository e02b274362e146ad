/*
 * Holds a user's account data as read from JSON by Gson, where @Expose and @SerializedName map
 * snake_case keys to these properties, and it is Serializable so it can be passed on as one
 * object. Integer flags are turned into Boolean checks, and a flag counts as true only when its
 * value is 1. Expiry strings are parsed into Dates only when a getter asks for them. The two
 * credit counters are added together, and a helper picks the earliest of any dates the caller
 * passes in.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Arrays
import java.util.Date

data class UserModel(
    @Expose
    @SerializedName("user_id")
    val userId: Int = 0,
    @Expose
    @SerializedName("user_phone")
    val phoneNumber: String? = null,
    @Expose
    @SerializedName("check_idcard")
    val isVerification: String? = null,
    @Expose
    @SerializedName("check_admin")
    val checkIsAdmin: String? = null,
    @Expose
    @SerializedName("nickname")
    val nickName: String? = null,
    @Expose
    @SerializedName("userico")
    val avatar: String? = null,
    @Expose
    @SerializedName("token")
    val token: String? = null,
    @Expose
    @SerializedName("state")
    val bikingState: String? = null,
    @Expose
    @SerializedName("playtimes")
    val bikingTimes: Int = 0,
    @Expose
    @SerializedName("money")
    val money: String? = null, // 余额
    @Expose
    @SerializedName("card_count")
    val freeBikingTime: Int = 0,
    @Expose
    @SerializedName("deposit")
    val deposit: String? = null, // 押金
    @Expose
    @SerializedName("deposit_state")
    val depositState: String? = null,
    @Expose
    @SerializedName("credit")
    val creditValue: Int = 0,
    @Expose
    @SerializedName("customer_id")
    val customerId: String? = null,
    @Expose
    @SerializedName("invite_code")
    val inviteCode: String? = null,
    @Expose
    @SerializedName("contact_name")
    val contactName: String? = null,
    @Expose
    @SerializedName("email")
    val email: String? = null,
    @Expose
    @SerializedName("is_tester")
    @get:JvmName("getIsTesterValue")
    val isTester: Int? = null,
    @Expose
    @SerializedName("is_deposit_exchanged")
    @get:JvmName("getIsDepositExchangedValue")
    val isDepositExchanged: Int? = null,
    @Expose
    @SerializedName("version")
    val appVersion: String? = null,
    @Expose
    @SerializedName("one_day_pass")
    val oneDayPass: Int? = null,
    @Expose
    @SerializedName("day_pass_expired")
    val dayPassExpiredAt: Date? = null,
    @Expose
    @SerializedName("admin_user_id")
    val adminId: Int = 0,
    @Expose
    @SerializedName("end_ride_counter")
    val endRideCounter: Int = 0, // 终止骑行计数器
    @Expose
    @SerializedName("ride_credit")
    val rideCredit: Int = 0, // 骑行里程
    @Expose
    @SerializedName("ride_credit_expiry_at")
    val rideCreditExpiryAt: String? = null,
    @Expose
    @SerializedName("fwd_ride_credit")
    val fwdRideCredit: Int = 0,
    @Expose
    @SerializedName("fwd_ride_credit_expiry_at")
    val fwdRideCreditExpiryAt: String? = null,
    @Expose
    @SerializedName("free_ride_expiry_at")
    val freeRideExpiryAt: String? = null, // 免费里程到期
    @Expose
    @SerializedName("free_ride_expiry_days")
    val freeRideExpiryDays: Int = 0,
    @Expose
    @SerializedName("free_ride_type")
    val freeRideType: String? = null,
    @Expose
    @SerializedName("prefer_language")
    val preferLanguage: String? = null, // 用户偏好语言
    @Expose
    @SerializedName("os_version")
    val osVersion: String? = null,
    @Expose
    @SerializedName("device_manufacturer")
    val deviceManufacturer: String? = null,
    @Expose
    @SerializedName("device_model")
    val deviceModel: String? = null,
    @Expose
    @SerializedName("device_build_id")
    val deviceBuildId: String? = null
) : Serializable {
    // The property's getter is renamed by @get:JvmName so that it does not clash on the JVM with
    // this function's isTester() signature. Only 1 gives true, and null, 0 or any other number
    // gives false.
    fun isTester(): Boolean {
        return isTester == 1
    }

    // Works like isTester(). The property getter is renamed for the same reason, and only the
    // value 1 counts as exchanged.
    fun isDepositExchanged(): Boolean {
        return isDepositExchanged == 1
    }

    // Only an exact 1 gives true, and null gives false. dayPassExpiredAt is not checked here.
    fun isOneDayPassValid(): Boolean {
        return oneDayPass != null
                && oneDayPass == 1
    }

    // When the raw string is missing, this returns null without parsing. Otherwise the text is
    // read with the "yyyy-MM-dd HH:mm:ss" pattern in GMT+8, so "12:00:00" means noon at UTC+8
    // whatever the device's zone.
    fun getRideCreditExpiryAtDate(): Date? {
        if (rideCreditExpiryAt != null) {
            return DateTimeUtils.string2Date(rideCreditExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8")
        }

        return null
    }

    // Parses the forward credit expiry with the same pattern and zone as
    // getRideCreditExpiryAtDate.
    fun getFwdRideCreditExpiryAtDate(): Date? {
        if (fwdRideCreditExpiryAt != null) {
            return DateTimeUtils.string2Date(fwdRideCreditExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8")
        }

        return null
    }

    // Parses the free ride expiry with the same pattern and zone as the credit expiry getters.
    fun getFreeRideExpiryAtDate(): Date? {
        if (freeRideExpiryAt != null) {
            return DateTimeUtils.string2Date(freeRideExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8")
        }

        return null
    }

    // Adds the two counters, for example rideCredit 3 plus fwdRideCredit 2 gives 5.
    fun getTotalRideCredit(): Int {
        return rideCredit + fwdRideCredit
    }

    // It reads no fields of its own and only compares the dates the caller passes, such as those
    // from the expiry getters above.
    fun getEarliestRideCreditExpiryAt(vararg dates: Date?): Date? {
        if (dates.isEmpty()) {
            return null
        }

        val filterNotNullDates = dates.filterNotNull().toTypedArray()
        // It returns null both when no dates are given and when every date given is null.
        if (filterNotNullDates.isEmpty()) {
            return null
        }

        // filterNotNull and toTypedArray build a new array, so sorting it leaves the caller's
        // array unchanged. Ascending order puts the earliest date at index 0, so (null, later,
        // earlier) gives earlier.
        Arrays.sort(filterNotNullDates)
        return filterNotNullDates[0]
    }
}
