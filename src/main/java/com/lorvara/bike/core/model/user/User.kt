package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.utils.DateUtils
import java.io.Serializable
import java.util.Date

/**
 * User model.
 * */
data class User (
    /** User ID key*/
    @Expose
    @SerializedName("user_id")
    val userId: Int = 0,

    /** The User's phone*/
    @Expose
    @SerializedName("user_phone")
    val phoneNumber: String = "",

    /** The verification state */
    @Expose
    @SerializedName("check_idcard")
    val isVerification: String = "",

    @Expose
    @SerializedName("check_admin")
    val checkIsAdmin: String = "",

    /** User's nick name*/
    @Expose
    @SerializedName("nickname")
    val nickName: String = "",

    /** User's avatar image URL*/
    @Expose
    @SerializedName("userico")
    val avatar: String = "",

    /** User's API access token*/
    @Expose
    @SerializedName("token")
    val token: String = "",

    /** the current biking state */
    @Expose
    @SerializedName("state")
    val bikingState: String = "",

    /** the user's biking times*/
    @Expose
    @SerializedName("playtimes")
    val bikingTimes: Int = 0,

    /** the user's balance*/
    @Expose
    @SerializedName("money")
    val money: String = "",

    /** The free biking time */
    @Expose
    @SerializedName("card_count")
    val freeBikingTime: Int = 0,

    /** The user's deposit amount*/
    @Expose
    @SerializedName("deposit")
    val deposit: String = "",

    /** The deposit state*/
    @Expose
    @SerializedName("deposit_state")
    val depositState: String = "",

    /** The user's credit value*/
    @Expose
    @SerializedName("credit")
    val creditValue: Int = 0,


    /** The user's customerId*/
    @Expose
    @SerializedName("customer_id")
    val customerId: String = "",

    /** The user's invite code*/
    @Expose
    @SerializedName("invite_code")
    val inviteCode: String = "",

    /** The user's contact name*/
    @Expose
    @SerializedName("contact_name")
    val contactName: String = "",

    /** The user's email */
    @Expose
    @SerializedName("email")
    val email: String = "",

    /** Whether user is a tester account */
    @Expose
    @SerializedName("is_tester")
    val isTester: Int? = null,

    /** Whether user's deposit has been exchanged */
    @Expose
    @SerializedName("is_deposit_exchanged")
    val isDepositExchanged: Int? = null,

    @Expose
    @SerializedName("version")
    val appVersion: String = "",

    /** Whether user has a one day pass */
    @Expose
    @SerializedName("one_day_pass")
    val oneDayPass: Int? = null,

    /** One day pass expired datetime */
    @Expose
    @SerializedName("day_pass_expired")
    val dayPassExpiredAt: Date? = null,

    /** Admin id */
    @Expose
    @SerializedName("admin_user_id")
    val adminId: Int = 0,

    @Expose
    @SerializedName("end_ride_counter")
    val endRideCounter: Int = 0,

    @Expose
    @SerializedName("ride_credit")
    val rideCredit: Int = 0,

    @Expose
    @SerializedName("ride_credit_expiry_at")
    val rideCreditExpiryAt: String = "",

    @Expose
    @SerializedName("fwd_ride_credit")
    val fwdRideCredit: Int = 0,

    @Expose
    @SerializedName("fwd_ride_credit_expiry_at")
    val fwdRideCreditExpiryAt: String = "",

    @Expose
    @SerializedName("free_ride_expiry_at")
    val freeRideExpiryAt: String = "",

    @Expose
    @SerializedName("free_ride_expiry_days")
    val freeRideExpiryDays: Int = 0,

    @Expose
    @SerializedName("free_ride_type")
    val freeRideType: String = "",

    @Expose
    @SerializedName("is_free_ride")
    val isFreeRide: Int = 0,

    @Expose
    @SerializedName("prefer_language")
    val preferLanguage: String = "",

    @Expose
    @SerializedName("os_version")
    val osVersion: String = "",

    @Expose
    @SerializedName("device_manufacturer")
    val deviceManufacturer: String = "",

    @Expose
    @SerializedName("device_model")
    val deviceModel: String = "",

    @Expose
    @SerializedName("student_offer")
    val studentOffer: Boolean? = null,

    @Expose
    @SerializedName("student_info")
    val studentInfo: StudentInfoModel? = null,

    @Expose
    @SerializedName("device_build_id")
    val deviceBuildId: String = "",

    ) : Serializable {

    // Only a value of exactly 1 enables the flag; null (field absent) or any other number counts
    // as false.
    val isTesterEnabled: Boolean
        get() = isTester != null && isTester == 1
    // Same rule as isTesterEnabled: only exactly 1 counts as exchanged.
    val isDepositExchangedEnabled: Boolean
        get() = isDepositExchanged != null && isDepositExchanged == 1
    // Only isFreeRide == 1 means active; the default 0 means no free ride.
    fun hasActiveFreeRide(): Boolean = isFreeRide == 1
    // Kept for older callers; true only when oneDayPass is exactly 1, regardless of
    // dayPassExpiredAt.
    @Deprecated("Use hasActiveFreeRide() and freeRideType instead")
    fun isOneDayPasValid(): Boolean = oneDayPass != null && oneDayPass == 1

    // The expiry fields arrive as raw strings and are parsed on each call, unlike
    // dayPassExpiredAt, which Gson turns into a Date. The default is an empty string when the
    // field is omitted.
    fun getRideCreditExpiryDate(): Date? {
        return DateUtils.parseHkWallClock(rideCreditExpiryAt)
    }

    fun getFwdRideCreditExpiryDate(): Date? {
        return DateUtils.parseHkWallClock(fwdRideCreditExpiryAt)
    }

    fun getFreeRideExpiryDate(): Date? {
        return DateUtils.parseHkWallClock(freeRideExpiryAt)
    }

    // The same flags and dates in the forms newer callers read: the flags as Booleans, the
    // expiry dates as Date, or null when the field is empty.
    val isTester_2: Boolean
        get() = isTesterEnabled

    val isDepositExchanged_2: Boolean
        get() = isDepositExchangedEnabled

    val rideCreditExpiryAtDate: Date?
        get() = rideCreditExpiryAt.takeIf { it.isNotBlank() }?.let { getRideCreditExpiryDate() }

    val fwdRideCreditExpiryAtDate: Date?
        get() = fwdRideCreditExpiryAt.takeIf { it.isNotBlank() }?.let { getFwdRideCreditExpiryDate() }
    // Total credit is the own and forwarded credit added together, e.g. 3 + 2 = 5. The Int sum
    // wraps if both values are near Int.MAX_VALUE.
    fun getTotalRideCredit(): Int {
        return rideCredit + fwdRideCredit
    }

    // Returns the earliest of the given dates, or null when none are passed. Duplicates are
    // harmless. For example, passing the ride credit and forwarded credit expiry dates yields
    // whichever comes first.
    fun getEarliestRideCreditExpiryAt(vararg dates: Date): Date? {
        if (dates.isNotEmpty()) {
            // Return the earliest date (smallest Date object)
            return dates.sorted().firstOrNull()
        } else {
            return null
        }
    }

}
