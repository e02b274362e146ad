package com.lorvara.bike.feature.vn.shell

/**
 * Checks whether there is an active power bank rental.
 */
internal suspend fun VnMainActivity.isPowerBankRentalActive(): Boolean =
    hasActivePowerBankRental()
