/*
 * Serializable sealed outcome for one popup entry: a parsed popup, an unrecognized entry kept by
 * its name, or an invalid entry with its index and reason.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

sealed interface DashboardPopupEntryModel : Serializable {

    data class PopUp(
        val popup: DashboardPopupModel,
    ) : DashboardPopupEntryModel

    data class Unknown(
        val name: String,
    ) : DashboardPopupEntryModel

    data class Invalid(
        val index: Int,
        val reason: String,
    ) : DashboardPopupEntryModel

    companion object {
        const val NAME_POPUP = "popUp"
    }
}
