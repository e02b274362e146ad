// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.redirect

import com.airwallex.android.core.ActionComponentProvider

class RedirectComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider = object : ActionComponentProvider {}
    }
}
