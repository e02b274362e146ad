// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core.model

data class PaymentMethod(
    val id: String? = null,
    val type: String? = null,
    val card: Card? = null,
) {
    data class Card(
        val brand: String? = null,
        val last4: String? = null,
        val expiryMonth: String? = null,
        val expiryYear: String? = null,
    )
}
