/*
 * Result of confirming a power bank rental, either the order number with an optional device name
 * and the device ID, or a failure reason with an optional backend message.
 */
package com.lorvara.bike.feature.vn.powerbank.data

import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason

/**
 * 确认租借的领域结果。
 *
 *  - **Success**：订单号、设备名称（可为空）及设备 ID。
 *  - **Error**：失败原因，[backendMsg] 可携带后端原始文案。
 */
sealed interface VnConfirmRentalResult {
    data class Success(
        val orderNo: String,
        val deviceName: String?,
        val deviceId: Int,
    ) : VnConfirmRentalResult

    data class Error(
        val reason: VnPowerBankErrorReason,
        val backendMsg: String? = null,
    ) : VnConfirmRentalResult
}
