/*
 * Gives the repository lenient parsing of amount strings and picks the fee kind that decides which
 * fee texts a record shows.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

import com.lorvara.bike.core.model.rental.BikingRecordItemModel

internal object BikingRecordsMapper {
    /**
     * Null, blank or non-numeric input gives 0f. For example, " 12.5 " gives 12.5f and "abc" gives
     * 0f.
     */
    fun parseAmount(raw: String?): Float = raw?.trim().orEmpty().toFloatOrNull() ?: 0f

    fun classify(item: BikingRecordItemModel): BikingRecordFeeKind {
        val hasRideCredit = item.rideCredit > 0
        val hasFwdRideCredit = item.fwdRideCredit > 0

        // Forwarded ride credit wins over plain ride credit, and both win over money. So a record
        // with both credit and a payment is classified as ride credit.
        if (hasFwdRideCredit || hasRideCredit) {
            return when {
                hasFwdRideCredit -> BikingRecordFeeKind.RideCreditFwd
                else -> BikingRecordFeeKind.RideCredit
            }
        }

        // Amounts count only when they parse above zero, so "0.00" does not make a record Paid.
        val hasCouponOffer = parseAmount(item.couponOfferMoney) > 0f
        val hasConsumeMoney = parseAmount(item.consumeMoney) > 0f
        if (hasCouponOffer || hasConsumeMoney) return BikingRecordFeeKind.Paid

        if (item.freeRide > 0) return BikingRecordFeeKind.Free
        if (item.testRide > 0) return BikingRecordFeeKind.Test
        return BikingRecordFeeKind.Empty
    }
}
