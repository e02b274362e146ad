/*
 * Returns true when either a bike or power bank rental is active.
 */
package com.lorvara.bike.feature.vn.shell

private suspend fun VnMainActivity.shouldRedirect(): Boolean {
    val hasBike = hasActiveBikeRental()
    val hasPb = hasActivePowerBankRental()
    return hasBike || hasPb
}
