/*
 * Adapts the shared power-bank borrow port to VN's rental repository. A borrow submission goes to
 * the repository as a rental, and the repository's reply is wrapped with the order number into the
 * shared gateway result.
 */
package com.lorvara.bike.feature.vn.ridepolicy

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.port.borrowGatewayResultOf
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository

import javax.inject.Inject

/**
 * `submit` forwards to the rental repository's submitRental and surfaces the submission as the
 * neutral verdict.
 */
class VnPowerBankBorrowGateway @Inject constructor(
    private val repository: VnPowerBankRepository,
) : SharedPowerBankBorrowGateway {

    /**
     * The order number goes both to submitRental and, with its reply, to borrowGatewayResultOf.
     */
    override suspend fun submit(op: OperationRef, orderNo: String, listId: Int, qrCodeId: String): BorrowGatewayResult =
        borrowGatewayResultOf(repository.submitRental(orderNo, listId), orderNo)
}
