/*
 * Closed set of actions a rental UI can send; being sealed, a when over it can be exhaustive, so
 * adding a case forces every such when to handle it. Actions without parameters are singleton
 * objects, while the rest carry ride, bike or order identifiers.
 */
package com.lorvara.bike.feature.vn.rental.model

sealed interface VnRentalAction {
    data class SelectRental(val rentalId: String) : VnRentalAction
    object DismissMultiRentalList : VnRentalAction
    object ShowMultiRentalList : VnRentalAction
    data class EndBillBike(val rideId: String) : VnRentalAction
    data class UnlockHelmet(val rideId: String) : VnRentalAction
    data class TempLockBike(val rideId: String) : VnRentalAction
    data class ReopenBike(val rideId: String) : VnRentalAction
    data class StartBikeUnlock(val bikeCode: String) : VnRentalAction
    data class ContinuePowerBankStartChargeReady(val orderNo: String, val listId: String?, val qrCodeId: String? = null) : VnRentalAction
    data class ContinueBikeUnlockSuccess(val bikeCode: String, val source: String?) : VnRentalAction
    object DismissPanel : VnRentalAction
}
