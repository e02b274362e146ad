/*
 * Maps a power-bank rental submission onto the four borrow gateway results. An accepted borrow
 * keeps the submission's order number or falls back to the requested one. Codes "202" and "203"
 * become the two known rejections, with blank messages turned into null, and any other code counts
 * as unknown after send.
 */
package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.core.model.powerbank.PowerBankRentalSubmission

/** Adapter-boundary mapping of the live borrower's typed outcome onto the four gateway terminals. */
fun borrowGatewayResultOf(submission: PowerBankRentalSubmission, requestedOrderNo: String): BorrowGatewayResult =
    when (submission) {
        is PowerBankRentalSubmission.Accepted -> BorrowGatewayResult.Accepted(
            orderNo = submission.orderNo ?: requestedOrderNo,
            deviceId = submission.deviceId.toString(),
            deviceName = submission.deviceName,
        )
        is PowerBankRentalSubmission.Rejected -> when (submission.code) {
            "202" -> BorrowGatewayResult.Rejected(BorrowRejection.CardNotBound, submission.msg?.takeIf { it.isNotBlank() })
            "203" -> BorrowGatewayResult.Rejected(BorrowRejection.NoAvailablePowerBank, submission.msg?.takeIf { it.isNotBlank() })
            else -> BorrowGatewayResult.UnknownAfterSend
        }
        // NotExecuted carries no fields, so NotSent gets a null reason.
        PowerBankRentalSubmission.NotExecuted -> BorrowGatewayResult.NotSent(null)
        // This lands on the same terminal as an unrecognised rejection code.
        PowerBankRentalSubmission.Unknown -> BorrowGatewayResult.UnknownAfterSend
    }
