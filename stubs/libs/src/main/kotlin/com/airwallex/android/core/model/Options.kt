// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core.model

sealed class Options(open val clientSecret: String) {
    data class RetrieveAvailablePaymentConsentsOptions(
        override val clientSecret: String,
        val customerId: String,
        val nextTriggeredBy: PaymentConsent.NextTriggeredBy? = null,
        val status: PaymentConsent.PaymentConsentStatus? = null,
        val pageNum: Int = 0,
        val pageSize: Int = 10,
    ) : Options(clientSecret)
}
