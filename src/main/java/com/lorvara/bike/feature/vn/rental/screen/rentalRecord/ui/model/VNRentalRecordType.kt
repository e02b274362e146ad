/*
 * The two kinds of rental record the screen switches between.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model

enum class VNRentalRecordType {
    EBIKE,
    POWERBANK
}
