/*
 * Turns an HK rental submission into the shared borrow result: `submit` sends the order to the
 * pay-info repository's `submitRental` and wraps the response, together with the order number, via
 * `borrowGatewayResultOf`.
 */
package com.lorvara.bike.feature.hk.ridepolicy

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoRepository
import com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.port.borrowGatewayResultOf

import javax.inject.Inject

/** HK 借出能力：既有 `submitRental` → 共享借出结果。 */
class HkPowerBankBorrowGateway @Inject constructor(
    private val repository: LocoChargePayInfoRepository,
) : SharedPowerBankBorrowGateway {

    /**
     * Only `orderNo` and `listId` reach `submitRental`, and the same `orderNo` is passed on so the
     * shared result can carry it.
     */
    override suspend fun submit(
        op: OperationRef,
        orderNo: String,
        listId: Int,
        qrCodeId: String,
    ): BorrowGatewayResult = borrowGatewayResultOf(repository.submitRental(orderNo, listId), orderNo)
}
