/*
 * Holds the details of one finished charge as preformatted text (times, cabinets, duration,
 * deductions, cash total) plus a paid flag, ready for display without further formatting.
 */
package com.lorvara.bike.core.model.powerbank

import java.io.Serializable

data class PowerBankChargeDetailModel(
    val orderNo: String,
    val serialNumber: String,
    val startTimeText: String,
    val endTimeText: String,
    val rentCabinetName: String,
    val returnCabinetName: String,
    val durationText: String,
    val passText: String,
    val tokenDeductionText: String,
    val balanceDeductionText: String,
    val payAsYouGoText: String,
    val totalCashPaidText: String,
    val paid: Boolean
) : Serializable
