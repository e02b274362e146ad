/*
 * Converts the Gson wire response into the domain projection, field by field, with no validation
 * or defaulting beyond what the source values already hold.
 */
package com.lorvara.bike.core.model.payment

/**
 * 支付意图响应投影映射器
 * 负责将Wire数据转换为领域投影
 */
object PaymentIntentProjectionMapper {
    
    /**
     * 从Wire模型转换为领域投影
     * @param wire 网络响应的Wire模型
     * @return 领域投影对象
     */
    fun fromWire(wire: PaymentIntentResponse): PaymentIntentProjection {
        // Top-level fields are passed through unchanged, and error keeps the same
        // PaymentIntentErrorModel object rather than being mapped to a new type.
        return PaymentIntentProjection(
            status = wire.status,
            msg = wire.msg,
            method = wire.method,
            error = wire.error,
            billId = wire.billId,
            data = wire.data?.let {
                // A null data stays null; otherwise only these six fields are carried into the
                // projection.
                PaymentIntentDataProjection(
                    id = it.id,
                    clientSecret = it.clientSecret,
                    status = it.status,
                    amount = it.amount,
                    currency = it.currency,
                    customerId = it.customerId
                )
            }
        )
    }
}
