// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

/** What CardComponent.PROVIDER and RedirectComponent.PROVIDER are. */
interface ActionComponentProvider
