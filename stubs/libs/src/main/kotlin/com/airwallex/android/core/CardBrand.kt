// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import androidx.annotation.DrawableRes

/** The stand-in ships no brand artwork, so every icon is the same framework drawable. */
enum class CardBrand(val type: String, val displayName: String) {
    Visa("visa", "Visa"),
    MasterCard("mastercard", "Mastercard"),
    Amex("amex", "American Express"),
    UnionPay("unionpay", "UnionPay"),
    JCB("jcb", "JCB"),
    DinersClub("diners", "Diners Club"),
    Discover("discover", "Discover"),
    Unknown("unknown", "Unknown");

    @DrawableRes
    val icon: Int = android.R.drawable.ic_menu_agenda

    companion object {
        fun fromType(type: String?): CardBrand? = entries.firstOrNull { it.type.equals(type, ignoreCase = true) }

        fun fromName(name: String?): CardBrand? = entries.firstOrNull { it.displayName.equals(name, ignoreCase = true) }
    }
}
