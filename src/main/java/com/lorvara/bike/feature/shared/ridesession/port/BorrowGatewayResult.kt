package com.lorvara.bike.feature.shared.ridesession.port

/** The four possible outcomes of submitting a power-bank borrow. Compiler forces exhaustive handling. */
sealed interface BorrowGatewayResult {
    /**
     * orderNo falls back to the requested order number when the backend omits one. deviceId is the
     * backend id rendered as text.
     */
    data class Accepted(val orderNo: String, val deviceId: String, val deviceName: String?) : BorrowGatewayResult

    /** The borrow request was not executed. */
    data class NotSent(val reason: String?) : BorrowGatewayResult

    /** Backend refused the borrow with a known rejection code. */
    data class Rejected(val reason: BorrowRejection, val backendMsg: String?) : BorrowGatewayResult

    /** Sent but the outcome is unknown or the rejection code is not recognized. */
    data object UnknownAfterSend : BorrowGatewayResult
}
