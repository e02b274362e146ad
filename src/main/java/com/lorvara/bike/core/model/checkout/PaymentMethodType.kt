/*
 * Lists payment methods, each tied to the lowercase code string used for it in data, and maps a
 * code back to its constant.
 */
package com.lorvara.bike.core.model.checkout

enum class PaymentMethodType(val code: String) {
    STRIPE_CARD("stripe_card"),
    AIRWALLEX_CARD("airwallex_card"),
    PAYME("payme"),
    ALIPAY_HK("alipayhk"),
    ALIPAY_CN("alipaycn"),
    WECHAT_PAY("wechatpay"),
    SPARK_PAY("spark_pay"),
    OCEAN_PAY("ocean_pay"),
    HERO_PLUS("hero_plus"),
    GOOGLE_PAY("google_pay");

    companion object {
        /**
         * Matching ignores case, so "PAYME" gives PAYME, while a null or unknown code returns
         * null.
         */
        fun fromCode(code: String?): PaymentMethodType? {
            return entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
        }
    }
}
