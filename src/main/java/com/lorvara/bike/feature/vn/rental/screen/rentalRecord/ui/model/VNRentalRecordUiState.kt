/*
 * Immutable screen state that the view model publishes through its flow.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model

data class VNRentalRecordUiState(
    val selectedType: VNRentalRecordType = VNRentalRecordType.EBIKE,
    val items: List<VNRentalRecordItemUi> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * True only after loading ends with no rows, so the empty view never shows while a load is
     * running.
     */
    val isEmpty: Boolean
        get() = !isLoading && items.isEmpty()
}
