package com.lorvara.bike.feature.vn.bikingsession.ui

/**
 * Data class to hold repeat use dialog information.
 */
data class RepeatUseDialogData(
    val bikeCode: String,
    val lat: String?,
    val lng: String?,
)
