/*
 * Lists the kinds of consumption a `ConsumptionInfo` can carry.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.data

enum class ConsumptionType {
    RIDE_CREDIT,
    COST,
    FREE_RIDE,
    TEST_RIDE,
    DEFAULT
}
