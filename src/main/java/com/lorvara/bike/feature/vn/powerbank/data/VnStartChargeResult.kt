/*
 * Models the outcome of starting a charge as a closed set of two cases, so callers must handle
 * both success and failure.
 */
package com.lorvara.bike.feature.vn.powerbank.data

import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason

/**
 * 开始充电的结果：成功返回订单号与 listId，失败返回错误原因。
 */
sealed interface VnStartChargeResult {
    data class Success(val orderNo: String, val listId: Int) : VnStartChargeResult

    /**
     * @param backendMsg 后端返回的错误信息，可为空。
     */
    data class Error(
        val reason: VnPowerBankErrorReason,
        val backendMsg: String? = null
    ) : VnStartChargeResult
}
