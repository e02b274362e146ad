package com.lorvara.bike.feature.hk.bikemap

import com.lorvara.bike.feature.shared.rentalpanel.SharedRentalPanelFragment

/**
 * Places the shared rental panel into the fragment's HK rental panel container.
 */
class RentalPanelInserter(
    private val fragment: BikeMapTabFragment,
) : () -> Unit {
    /**
     * commitNow adds the panel before this returns. replace keeps a single panel in the container
     * across repeated calls.
     */
    override fun invoke() {
        fragment.childFragmentManager.beginTransaction().replace(
            R.id.hk_rental_panel_container,
            SharedRentalPanelFragment(),
            "hk_rental_panel",
        ).commitNow()
    }
}
