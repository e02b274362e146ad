package com.lorvara.bike.core.model.payment

/**
 * 支付来源类型常量
 * 对应API接口中source参数
 */
object PaymentSourceCodes {
    /**
     * Stripe 支付
     */
    const val STRIPE = "3"

    /**
     * Google Pay 谷歌支付
     */
    const val GOOGLE_PAY = "5"

	/**
     * payme
     */
    const val PAYME = "9"

    /**
     * 中国支付宝支付
     */
    const val ALIPAY_CN = "23"
}
