// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import com.airwallex.android.core.model.Options
import com.airwallex.android.core.model.Page
import com.airwallex.android.core.model.PaymentConsent

/** No Airwallex server is reached: the customer has no saved consents. */
class AirwallexPaymentManager(private val apiRepository: AirwallexApiRepository) {
    suspend fun retrieveAvailablePaymentConsents(
        options: Options.RetrieveAvailablePaymentConsentsOptions,
    ): Page<PaymentConsent> = Page(items = emptyList(), hasMore = false)
}
