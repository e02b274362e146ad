// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

enum class Environment {
    STAGING,
    DEMO,
    PRODUCTION,
}
