/*
 * Result of HkMainEntryHost.continueToScan: navigated, host dialog shown, or done.
 */
package com.lorvara.core.navigation

enum class HkScanHandoff {
    NAVIGATED,
    HOST_DIALOG,
    DONE,
}
