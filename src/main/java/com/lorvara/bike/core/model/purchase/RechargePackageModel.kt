/*
 * Holds one recharge package read from JSON by Gson. Each property is bound to the key in its
 * @SerializedName, so renaming a Kotlin property is harmless, but changing a key string stops that
 * value from loading. Every field is nullable or has a default, so a key missing from the payload
 * leaves the property at its default. The class implements Serializable so an instance can go
 * through Java serialization, which succeeds only if the nested payment-method model types are
 * Serializable too.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RechargePackageModel(

    @SerializedName("package")
    @Expose
    val packageName: String? = null,

    @SerializedName("display_name")
    @Expose
    val displayName: String? = null,

    @SerializedName("sub_display_name")
    @Expose
    val subDisplayName: String? = null,

    @SerializedName("description")
    @Expose
    val description: String? = null,

    @SerializedName("sub_description")
    @Expose
    val subDescription: String? = null,

    @SerializedName("detail_link")
    @Expose
    val detailLink: String? = null,

    @SerializedName("righttopremark")
    @Expose
    val badgeLabel: String? = null,

    @SerializedName("paid_amount")
    @Expose
    val paidAmount: Double? = null,

    @SerializedName("orginal_amount")
    @Expose
    val originalAmount: Double? = null,

    @SerializedName("recharge_amount")
    @Expose
    val rechargeAmount: Double? = null,

    @SerializedName("give_amount")
    @Expose
    val giveAmount: Double? = null,

    @SerializedName("credits")
    @Expose
    val credits: Int? = null,

    @SerializedName("has_deposit")
    @Expose
    val hasDeposit: Boolean? = null,

    @SerializedName("has_coupon")
    @Expose
    val hasCoupon: Boolean? = null,

    @SerializedName("coupon_amount")
    @Expose
    val couponAmount: Double? = null,

    @SerializedName("valid_days")
    @Expose
    val validDays: Int? = null,

    @SerializedName("expiry")
    @Expose
    val expiry: Int? = null,

    @SerializedName("recharge_expiry_days")
    @Expose
    val rechargeExpiryDays: Int? = null,

    @SerializedName("is_recharge_expiry_days")
    @Expose
    val isRechargeExpiryDays: Boolean? = null,

    @SerializedName("is_orginal_amount")
    @Expose
    val isOriginalAmount: Boolean? = null,

    @SerializedName("is_fwd")
    @Expose
    val isFwd: Boolean? = null,

    @SerializedName("is_free_ride")
    @Expose
    val isFreeRide: Boolean? = null,

    @SerializedName("pay_to")
    @Expose
    val payTo: String? = null,

    @SerializedName("disabled")
    @Expose
    val disabled: Boolean? = null,

    @SerializedName("IRIS")
    @Expose
    val iris: Double? = null,

    @SerializedName("price_id")
    @Expose
    val priceId: String? = null,

    @SerializedName("active_payment_methods")
    @Expose
    val activePaymentMethods: List<ActivePaymentMethodModel> = emptyList(),

    @SerializedName("payment_method")
    @Expose
    val paymentMethod: PaymentMethodDetailsModel? = null
) : Serializable
