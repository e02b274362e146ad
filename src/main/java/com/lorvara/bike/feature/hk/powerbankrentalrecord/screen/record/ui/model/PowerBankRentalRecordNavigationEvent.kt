/*
 * One-shot navigation requests from the record list, each carrying the order number.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.model

sealed interface PowerBankRentalRecordNavigationEvent {
    data class OpenChargeDetails(
        val orderNo: String,
    ) : PowerBankRentalRecordNavigationEvent
}
