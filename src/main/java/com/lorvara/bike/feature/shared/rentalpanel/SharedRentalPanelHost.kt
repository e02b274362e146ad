/*
 * Defines what the rental panel needs from its host: an id for filtering actions, the ride
 * runtime, the action sink, and the screens the action handler can open.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideUiActionSink
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime

interface SharedRentalPanelHost {
    fun panelHostId(): String?

    fun rideRuntime(): SharedRideRuntime?

    fun uiActionSink(): SharedRideUiActionSink

    fun openRentalList()

    fun openQuestionnaire(url: String)

    fun openRentalFeeDetails(bikeNumber: String?)

    fun openScanEntry()

    fun openPaymentShortfallRemedy(remedy: SharedPaymentShortfallRemedy)

    fun paymentShortfallRemedy(): SharedPaymentShortfallRemedy
}
