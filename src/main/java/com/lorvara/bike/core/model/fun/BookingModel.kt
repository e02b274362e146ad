/*
 * Holds one booking read from JSON, where Gson annotations bind each snake_case key to a nullable
 * Kotlin property, including nested host, activity, package, coupon offer and rebate objects
 * alongside their numeric ids.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor; Gson can call
 * it, and any key missing from the JSON leaves its property null instead of failing. Expose only
 * has an effect when the Gson instance is built to exclude fields without it. The key package is
 * bound to pack through SerializedName. The Date fields are read with whatever date format the
 * Gson instance is set up with. Because the class is Serializable, serializing a booking also
 * writes its non-null nested models, which must themselves be Serializable or
 * NotSerializableException is thrown.
 */
data class BookingModel(
    @Expose
    @SerializedName("id")
    val id: Int? = null,
    @Expose
    @SerializedName("booking_no")
    val bookingNo: String? = null,
    @Expose
    @SerializedName("user_id")
    val userId: String? = null,
    @Expose
    @SerializedName("host_id")
    val hostId: Int? = null,
    @Expose
    @SerializedName("host")
    val host: FunHostModel? = null,
    @Expose
    @SerializedName("activity_id")
    val activityId: Int? = null,
    @Expose
    @SerializedName("activity")
    val activity: FunActivityModel? = null,
    @Expose
    @SerializedName("package_id")
    val packageId: Int? = null,
    @Expose
    @SerializedName("package")
    val pack: FunPackageModel? = null,
    @Expose
    @SerializedName("session_id")
    val sessionId: Int? = null,
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("bill_status")
    val billStatus: String? = null,
    @Expose
    @SerializedName("guest_count")
    val guestCount: Int? = null,
    @Expose
    @SerializedName("guest_email")
    val guestEmail: String? = null,
    @Expose
    @SerializedName("guest_name")
    val guestName: String? = null,
    @Expose
    @SerializedName("guest_phone")
    val guestPhone: String? = null,
    @Expose
    @SerializedName("amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("total_amount")
    val totalAmount: Double? = null,
    @Expose
    @SerializedName("start_date")
    val startDate: Date? = null,
    @Expose
    @SerializedName("start_at")
    val startAt: Date? = null,
    @Expose
    @SerializedName("end_at")
    val endAt: Date? = null,
    @Expose
    @SerializedName("coupon_offer")
    val couponOffer: FunCouponOfferModel? = null,
    @Expose
    @SerializedName("payment_method")
    val paymentMethod: String? = null,
    @Expose
    @SerializedName("charged_at")
    val chargedAt: Date? = null,
    @Expose
    @SerializedName("refunded_at")
    val refundedAt: Date? = null,
    @Expose
    @SerializedName("created_at")
    val createdAt: Date? = null,
    @Expose
    @SerializedName("updated_at")
    val updatedAt: Date? = null,
    @Expose
    @SerializedName("support_mental")
    val supportMental: Boolean? = null,
    @Expose
    @SerializedName("price_mental")
    val priceMental: Double? = null,
    @Expose
    @SerializedName("mental_form")
    val mentalForm: String? = null,
    @Expose
    @SerializedName("has_rebated")
    val hasRebated: Boolean? = null,
    @Expose
    @SerializedName("rebate_id")
    val rebateId: Int? = null,
    @Expose
    @SerializedName("rebate")
    val rebate: FunRebateModel? = null,
    @Expose
    @SerializedName("address")
    val address: String? = null
) : Serializable
