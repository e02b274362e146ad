/*
 * Holds the recharge schema reply parsed from JSON by Gson: a RechargeSchemaData payload with
 * status, message, server time and coupon details.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All parameters have defaults, so Gson uses the no-arg constructor, and a missing key leaves
 * status at 0 and both coupon flags false.
 */
data class RechargeSchemaResponse(
    @SerializedName("data") @Expose val data: RechargeSchemaData? = null,
    @SerializedName("status") @Expose val status: Int = 0,
    @SerializedName("msg") @Expose val msg: String? = null,
    @SerializedName("method") @Expose val method: String? = null,
    @SerializedName("curtime") @Expose val curtime: Long? = null,
    @SerializedName("is_scan_coupon") @Expose val isScanCoupon: Boolean = false,
    @SerializedName("is_coupon_code") @Expose val isCouponCode: Boolean = false,
    @SerializedName("coupon_id") @Expose val couponId: Int? = null,
    @SerializedName("coupon_code") @Expose val couponCode: String? = null,
    @SerializedName("end_time") @Expose val endTime: String? = null
) : Serializable
