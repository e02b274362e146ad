/*
 * Sends the shell's scan action to AppNavigator as a scan rental entry destination, tagged with
 * where the scan started.
 */
package com.lorvara.bike.feature.vn.shell

import android.app.Activity
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.VNScanRentalSource
import javax.inject.Inject
import timber.log.Timber

/**
 * Scan entry handler for the VN Shell.
 */
class ScanEntryHandler @Inject constructor(
    private val appNavigator: AppNavigator,
) {
    /**
     * Opens the scan rental entry flow.
     */
    fun openScan(activity: Activity, source: VNScanRentalSource = VNScanRentalSource.VN_SHELL_TAB) {
        Timber.d("ScanEntryHandler: Opening scan from $source")
        // The source is logged and then passed into the destination; callers that give none report
        // the shell tab.
        appNavigator.navigate(activity, Destination.VNScanRentalEntry(source = source))
    }
}
