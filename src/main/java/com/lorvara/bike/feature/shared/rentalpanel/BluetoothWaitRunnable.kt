package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.core.utils.ProgressDialogHelper
import kotlin.jvm.internal.Ref

/**
 * Checks once a second, up to 10 times, whether Bluetooth is on, then dismisses the
 * progress dialog and runs [answer].
 */
class BluetoothWaitRunnable(
    private val checks: Ref.IntRef,
    private val r: SharedRentalDialogRenderer,
    private val answer: () -> Unit,
) : Runnable {
    override fun run() {
        // Counted before the test, so the tenth run always stops waiting and calls answer, whether
        // or not Bluetooth came on.
        checks.element++
        if (!r.bluetoothOn() && checks.element < 10) {
            r.countdownHandler.postDelayed(this, 1000)
            return
        }
        r.bluetoothWait = null
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_OPEN_DEVICE_BLUETOOTH)
        answer()
    }
}
