/*
 * Holds one rental record ready for display, pairing preformatted texts with raw values such as
 * amountValue and durationSeconds.
 */
package com.lorvara.bike.core.model.powerbank

data class PowerBankRentalRecordModel(
    val displayTitle: String,
    val durationText: String,
    val amountText: String,
    val leadingDetailText: String,
    val trailingMetaText: String?,
    val amountValue: Double,
    val durationSeconds: Long,
    val paid: Boolean,
    val rentCabinet: String?,
    val returnCabinet: String?,
    val detail: PowerBankChargeDetailModel
)
