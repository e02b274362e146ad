package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Payment consents per provider.
 * Either field may be null.
 */
data class PaymentConsentListModel(
    @Expose
    @SerializedName("payment_airwallex")
    val airwallex: AntomConsentEntry? = null,
    @Expose
    @SerializedName("payment_alipay_hk")
    val alipayHk: AntomConsentEntry? = null
) : Serializable
