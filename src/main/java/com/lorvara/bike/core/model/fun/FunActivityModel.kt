/*
 * Holds one activity record that Gson fills from JSON, matching each property to the key in its
 * SerializedName even where the Kotlin name differs, such as price from headline_price_per_guest.
 * Every property is nullable and defaults to null, so a key absent from the payload leaves that
 * property null. Expose matters only when Gson is built to skip fields without it. The Date fields
 * are parsed with whatever date format that Gson instance is given. Implementing Serializable lets
 * the whole object go through Java serialization, which succeeds only if the nested media,
 * package, host, coupon and custom-field objects are serializable too.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The session and booking-day counts map from session_start_booking_days and
 * session_end_booking_days.
 */
data class FunActivityModel(
    @Expose @SerializedName("id")
    val id: Int? = null,

    @Expose @SerializedName("host_id")
    val hostId: Int? = null,

    @Expose @SerializedName("status")
    val status: String? = null,

    @Expose @SerializedName("title")
    val title: String? = null,

    @Expose @SerializedName("short_title")
    val shortTitle: String? = null,

    @Expose @SerializedName("headline_price_per_guest")
    val price: Double? = null,

    @Expose @SerializedName("max_money_saved")
    val maxMoneySaved: Double? = null,

    @Expose @SerializedName("discount_event_type")
    val discountEventType: String? = null,

    @Expose @SerializedName("brief")
    val brief: String? = null,

    @Expose @SerializedName("description")
    val description: String? = null,

    @Expose @SerializedName("requirement")
    val requirement: String? = null,

    @Expose @SerializedName("remind")
    val remind: String? = null,

    @Expose @SerializedName("tnc")
    val tnc: String? = null,

    @Expose @SerializedName("address")
    val address: String? = null,

    @Expose @SerializedName("actual_address")
    val actualAddress: String? = null,

    @Expose @SerializedName("lat")
    val latitude: Double? = null,

    @Expose @SerializedName("lng")
    val longitude: Double? = null,

    @Expose @SerializedName("phone")
    val phone: String? = null,

    @Expose @SerializedName("session_start_booking_days")
    val sessionBeforeDays: Int? = null,

    @Expose @SerializedName("session_end_booking_days")
    val sessionAfterDays: Int? = null,

    @Expose @SerializedName("interested_count")
    val interestedCount: Int? = null,

    @Expose @SerializedName("booking_guest_count")
    val bookingCount: Int? = null,

    @Expose @SerializedName("joined_guest_count")
    val joinedCount: Int? = null,

    @Expose @SerializedName("booking_start_date")
    val bookingStart: Date? = null,

    @Expose @SerializedName("booking_end_date")
    val bookingEnd: Date? = null,

    @Expose @SerializedName("platform_statement")
    val platformStatement: String? = null,

    @Expose @SerializedName("custom_fields")
    val customFields: List<FunCustomFieldModel>? = null,

    @Expose @SerializedName("medias")
    val medias: List<FunMediaModel>? = null,

    @Expose @SerializedName("coupon_offer")
    val couponOffer: FunCouponOfferModel? = null,

    @Expose @SerializedName("host")
    val host: FunHostModel? = null,

    @Expose @SerializedName("packages")
    val packages: List<FunPackageModel>? = null,

    @Expose @SerializedName("support_mental")
    val supportMental: Boolean? = null
) : Serializable {
    // Returns the url of the first media entry, or null.
    fun firstMediaUrl(): String? {
        // Returns null if medias is null, if the list is empty (firstOrNull yields null there), or
        // if the first entry has no url. Later entries are never checked, so a list whose first
        // url is null still gives null.
        return medias?.firstOrNull()?.url
    }
}
