// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import java.math.BigDecimal

abstract class AirwallexSession {
    abstract val currency: String
    abstract val amount: BigDecimal
    abstract val countryCode: String
    abstract val customerId: String?
}
