// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core.exception

open class AirwallexException(message: String?, cause: Throwable? = null) : Exception(message, cause)
