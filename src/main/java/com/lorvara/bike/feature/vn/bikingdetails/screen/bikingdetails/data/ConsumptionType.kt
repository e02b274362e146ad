/*
 * Enumerates the five consumption kinds a ConsumptionInfo entry can carry.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data

enum class ConsumptionType {
    RIDE_CREDIT,
    COST,
    FREE_RIDE,
    TEST_RIDE,
    DEFAULT
}
