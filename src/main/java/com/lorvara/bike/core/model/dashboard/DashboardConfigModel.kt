/*
 * Serializable dashboard config carrying wrapped section, popup and flag values.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardConfigModel(
    val sections: DashboardWire<List<DashboardSectionModel>>,
    val popupDialogs: DashboardWire<List<DashboardPopupEntryModel>>,
    val godTaxi: DashboardWire<Boolean>,
) : Serializable {
    /**
     * True only when valueOrNull() returns exactly true, so both null and false read as false.
     */
    val isGodTaxiEnabled: Boolean
        get() = godTaxi.valueOrNull() == true
}
