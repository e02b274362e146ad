package com.lorvara.bike.core.model.payment

/**
 * 支付方式类型常量
 * 对应API接口中的method参数
 */
object PaymentMethodCodes {
	/**
	 * Holds the same string as PAY_ON_SITE, so a method value received as "offline" cannot show
	 * which of the two constants was meant; compare against either one.
	 */
	const val PAY_FREE = "offline"
    // 线下支付
    const val PAY_ON_SITE = "offline"
    /**
     * 香港支付宝支付
     */
    const val ALIPAY_HK = "alipayhk"

    /**
     * 中国支付宝支付
     */
    const val ALIPAY_CN = "alipaycn"

    /**
     * 中国微信支付
     */
    const val WECHAT_PAY = "wechatpay"

    /**
     * 谷歌支付
     */
    const val GOOGLE_PAY = "google_pay"
    
    /**
     * 越南ZaloPay电子钱包支付
     */
    const val ZALO = "ZALO"
    
    /**
     * 越南MoMo电子钱包支付
     */
    const val MOMO = "MOMO"

    /**
     * 越南QR码支付
     */
    const val VIETQR = "VIETQR"

	/**
     * payme
     */
    const val PAYME = "payme"

	/**
     * ocean 支付
     */
    const val OCEAN_PAY = "ocean_pay"

	/**
     * spark 支付
     */
    const val SPARK_PAY = "spark_pay"

    /**
     * hero 支付
     */
    const val HERO_PLUS = "hero_plus"

    /**
     * stripe 支付
     */
    const val STRIPE_CARD = "stripe_card"

    /**
     * airwallex 支付
     */
    const val AIRWALLEX_CARD = "airwallex_card"

    /**
     * 空值常量，用于兜底处理
     */
    const val NONE = ""
}
