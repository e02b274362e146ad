package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.core.model.ridesession.OperationRef

/**
 * Submits a power-bank borrow and maps the outcome into one of the [BorrowGatewayResult] terminals.
 */
interface SharedPowerBankBorrowGateway {
    /**
     * orderNo is echoed back in Accepted when the backend returns no order number of its own.
     */
    suspend fun submit(
        op: OperationRef,
        orderNo: String,
        listId: Int,
        qrCodeId: String,
    ): BorrowGatewayResult
}
