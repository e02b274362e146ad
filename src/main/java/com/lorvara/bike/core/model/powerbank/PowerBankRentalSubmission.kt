/*
 * Lists the possible outcomes of submitting a rental: not run, unknown, rejected with a code and
 * message, or accepted with order and device details.
 */
package com.lorvara.bike.core.model.powerbank

sealed interface PowerBankRentalSubmission {
    data object NotExecuted : PowerBankRentalSubmission

    data object Unknown : PowerBankRentalSubmission

    data class Rejected(
        val code: String,
        val msg: String?,
    ) : PowerBankRentalSubmission

    data class Accepted(
        val orderNo: String?,
        val deviceId: Int,
        val deviceName: String?,
    ) : PowerBankRentalSubmission
}
