/*
 * Pairs a current timestamp with a rentals list, empty by default.
 */
package com.lorvara.bike.core.model.powerbank

import java.io.Serializable

data class PowerBankRentalStateResponse(
    val currentTime: Long = 0L,
    val rentals: List<PowerBankRental> = emptyList(),
) : Serializable
