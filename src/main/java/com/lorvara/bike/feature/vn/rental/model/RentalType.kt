/*
 * Distinguishes the two kinds of rental a RentalItemUi can hold.
 */
package com.lorvara.bike.feature.vn.rental.model

enum class RentalType {
    BIKE,
    POWERBANK
}
