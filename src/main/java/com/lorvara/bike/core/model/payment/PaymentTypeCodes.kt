package com.lorvara.bike.core.model.payment

/**
 * 支付类型常量
 * 对应API接口中payment_type参数
 */
object PaymentTypeCodes {
    /**
     * 直接充值
     */
    const val RECHARGE = "1"
    
    /**
     * 充值套餐
     */
    const val RECHARGE_PACKAGE = "2"
}
