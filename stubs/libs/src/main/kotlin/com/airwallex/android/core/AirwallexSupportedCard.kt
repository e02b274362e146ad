// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

enum class AirwallexSupportedCard(val brand: String) {
    VISA("visa"),
    MASTERCARD("mastercard"),
    AMEX("amex"),
    UNION_PAY("unionpay"),
    JCB("jcb"),
    DINERS_CLUB("diners"),
    DISCOVER("discover"),
}
