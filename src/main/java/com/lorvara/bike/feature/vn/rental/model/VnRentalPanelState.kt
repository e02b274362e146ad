/*
 * Panel view of rental data: the rental list, the selected id and the bike and power bank counts,
 * with flags recomputed from the list on each read. fromRentalState copies these from a
 * VnRentalState but skips its stored totalCount, because totalCount here is always rentals.size.
 */
package com.lorvara.bike.feature.vn.rental.model

data class VnRentalPanelState(
    val rentals: List<RentalItemUi> = emptyList(),
    val activeRentalId: String? = null,
    val bikeCount: Int = 0,
    val powerBankCount: Int = 0
) {
    /**
     * Null when activeRentalId is null or matches no item; with duplicate ids the first match
     * wins.
     */
    val activeRental: RentalItemUi?
        get() = rentals.find { it.id == activeRentalId }

    val totalCount: Int
        get() = rentals.size

    val shouldShowPanel: Boolean
        get() = rentals.isNotEmpty()

    val shouldShowMultiRentalListEntry: Boolean
        get() = rentals.size > 1

    companion object {
        fun empty(): VnRentalPanelState = VnRentalPanelState()

        fun fromRentalState(state: VnRentalState): VnRentalPanelState {
            return VnRentalPanelState(
                rentals = state.rentals,
                activeRentalId = state.activeRentalId,
                bikeCount = state.bikeCount,
                powerBankCount = state.powerBankCount
            )
        }
    }
}
