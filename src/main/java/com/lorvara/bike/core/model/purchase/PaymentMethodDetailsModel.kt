/*
 * Maps a JSON object whose keys each name a payment provider onto one nullable
 * PaymentTypeDetailModel per provider, so each provider's entry can be read by property. Gson
 * binds each field through its @SerializedName key. A key absent from the JSON leaves that
 * property null. A null property is therefore different from a present entry whose active flag is
 * false.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every property has a default, Kotlin gives the class a no-argument constructor, which
 * Gson can use before it sets the fields.
 */
data class PaymentMethodDetailsModel(
    @Expose
    @SerializedName("payment_alipay_hk")
    val alipayHk: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_alipay_cn")
    val alipayCn: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_stripe")
    val stripe: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_momo")
    val momo: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_zalopay")
    val zaloPay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_vietqr")
    val vietQr: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_applepay")
    val applePay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_google_pay")
    val googlePay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_heroplus")
    val heroPlus: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_payme")
    val payme: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_wechat_pay")
    val wechatPay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_spark_pay")
    val sparkPay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_ocean_pay")
    val oceanPay: PaymentTypeDetailModel? = null,
    @Expose
    @SerializedName("payment_airwallex_credit_card")
    val airwallexCreditCard: PaymentTypeDetailModel? = null
) : Serializable
