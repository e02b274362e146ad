/*
 * A closed set of outcomes a scan can resolve to, so a when over it must handle every variant.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

internal sealed interface HkMainScanAction {
    data object None : HkMainScanAction
    data class Deposit(val message: String?) : HkMainScanAction
    data class NoCredit(val message: String?) : HkMainScanAction
    /**
     * The only variant with a second field, a payment consent flag.
     */
    data class Recharge(
        val message: String?,
        val paymentConsent: Boolean,
    ) : HkMainScanAction
    data class ReleaseRide(val message: String?) : HkMainScanAction
    data object RidingBlocked : HkMainScanAction
    data object Scan : HkMainScanAction
    data object Unavailable : HkMainScanAction
}
