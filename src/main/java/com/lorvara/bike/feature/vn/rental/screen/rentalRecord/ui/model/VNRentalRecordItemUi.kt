/*
 * One row of the record list, with its texts already formatted as strings.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model

data class VNRentalRecordItemUi(
    val id: String,
    val type: VNRentalRecordType,
    val title: String,
    val durationText: String,
    val timeText: String
)
