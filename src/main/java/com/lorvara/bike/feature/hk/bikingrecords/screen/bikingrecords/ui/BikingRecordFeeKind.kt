/*
 * Fee categories returned by BikingRecordsMapper.classify, listed in the order classify checks
 * them.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

internal enum class BikingRecordFeeKind {
    RideCreditFwd,
    RideCredit,
    Paid,
    Free,
    Test,
    Empty,
}
