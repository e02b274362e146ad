/*
 * Holds a coupon exchange result parsed by Gson. Absent keys stay null, and the JSON key money
 * fills amount.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.SerializedName

data class CouponExchangeData(
    
    @SerializedName("state")
    val state: String? = null,
    
    @SerializedName("money")
    val amount: String? = null,
    
    @SerializedName("msg")
    val msg: String? = null,
    
    @SerializedName("package_type")
    val packageType: String? = null
)
