/*
 * Holds a rental list with a sequence counter, defaulting to empty and zero.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.state

import com.lorvara.bike.core.model.powerbank.PowerBankRental

data class VnPowerBankRentalPollSnapshot(
    val rentals: List<PowerBankRental> = emptyList(),
    val sequence: Long = 0L
)
