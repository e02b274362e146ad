/*
 * Starting a charge ends in one of four cases: success with order details, a reported failure, a
 * contract violation, or a network error.
 */
package com.lorvara.bike.core.model.ridesession

/**
 * 发起充电的领域结果。
 */
sealed interface SharedStartChargeOutcome {
    data class Ok(val orderNo: String, val listId: Int, val qrCodeId: String?) : SharedStartChargeOutcome

    /**
     * backendMsg is nullable, so a failure may have no message.
     */
    data class Failed(val reason: PbStartChargeFailure, val backendMsg: String?) : SharedStartChargeOutcome

    data class ContractViolation(val reason: ContractViolationReason) : SharedStartChargeOutcome

    data class Network(val cause: NetworkCause) : SharedStartChargeOutcome
}
