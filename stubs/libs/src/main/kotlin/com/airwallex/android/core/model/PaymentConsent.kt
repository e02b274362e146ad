// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core.model

import java.util.Date

data class PaymentConsent(
    val id: String? = null,
    val customerId: String? = null,
    val paymentMethod: PaymentMethod? = null,
    val nextTriggeredBy: NextTriggeredBy? = null,
    val status: PaymentConsentStatus? = null,
    val createdAt: Date? = null,
) {
    enum class NextTriggeredBy(val value: String) {
        MERCHANT("merchant"),
        CUSTOMER("customer"),
    }

    enum class PaymentConsentStatus(val value: String) {
        PENDING_VERIFICATION("PENDING_VERIFICATION"),
        VERIFIED("VERIFIED"),
        DISABLED("DISABLED"),
    }
}
