/*
 * Rental state holding the list, the selected id and stored counts, with panel visibility flags
 * derived only from whether the list is empty.
 */
package com.lorvara.bike.feature.vn.rental.model

data class VnRentalState(
    val rentals: List<RentalItemUi> = emptyList(),
    val activeRentalId: String? = null,
    val totalCount: Int = 0,
    val bikeCount: Int = 0,
    val powerBankCount: Int = 0
) {
    val hasAnyActiveRental: Boolean
        get() = rentals.isNotEmpty()

    val shouldShowRentalPanel: Boolean
        get() = hasAnyActiveRental

    /**
     * Always the opposite of shouldShowRentalPanel, since both read only rentals and ignore the
     * stored counts.
     */
    val shouldDismissRentalPanel: Boolean
        get() = rentals.isEmpty()

    val activeRental: RentalItemUi?
        get() = rentals.find { it.id == activeRentalId }

    companion object {
        fun empty(): VnRentalState = VnRentalState()
    }
}
