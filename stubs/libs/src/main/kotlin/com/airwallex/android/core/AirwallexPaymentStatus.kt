// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import com.airwallex.android.core.exception.AirwallexException

sealed class AirwallexPaymentStatus {
    data class Success(val paymentIntentId: String) : AirwallexPaymentStatus()

    data class InProgress(val paymentIntentId: String) : AirwallexPaymentStatus()

    data class Failure(val exception: AirwallexException) : AirwallexPaymentStatus()

    data object Cancel : AirwallexPaymentStatus()
}
