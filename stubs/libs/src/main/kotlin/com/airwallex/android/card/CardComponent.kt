// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.card

import com.airwallex.android.core.ActionComponentProvider

class CardComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider = object : ActionComponentProvider {}
    }
}
