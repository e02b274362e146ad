/*
 * Collects BLE scan results, deduplicating devices by address into foundDevices and publishing the
 * updated list to the service's scan results flow from the service scope. When targetMac is set, a
 * newly added device whose address matches it case-insensitively stops the scan and resumes the
 * continuation with true. A scan failure clears the service's scanning flag and resumes it with
 * false. Every resume is guarded by isCompleted, so only the first outcome reaches the caller.
 * Devices sharing the target's first eight address characters are logged once each as near
 * matches.
 */
package com.lorvara.bike.core.ble.data.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.text.isNullOrBlank

internal class ScanResultCallback(
    private val targetMac: String?,
    private val service: BleService,
    private val continuation: CancellableContinuation<Boolean>,
) : ScanCallback() {

    /**
     * Only grows, and each address is held at most once; the duplicate check is a linear scan, so
     * its cost rises with the number of devices seen.
     */
    val foundDevices: MutableList<BluetoothDevice> = mutableListOf()
    /**
     * Both counters include repeat sightings of the same device, and batch results do not update
     * them; they only feed log lines.
     */
    private var totalResults = 0
    private var namedResults = 0
    /**
     * Insertion-ordered set whose add result gates logging, so each near-target address is logged
     * only on its first sighting.
     */
    private val samePrefixDevices = linkedSetOf<String>()

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        val address = device?.address
        val name = device?.name
        totalResults += 1
        if (!name.isNullOrBlank()) {
            namedResults += 1
        }
        // Log each device sharing the target's address prefix but not its exact address once
        if (
            targetMac != null &&
            address != null &&
            address.take(8).equals(targetMac.take(8), ignoreCase = true) &&
            !address.equals(targetMac, ignoreCase = true) &&
            samePrefixDevices.add(address)
        ) {
            // For an address such as AA:BB:CC:11:22:33, take(8) compares AA:BB:CC, the first three
            // octets. add comes last in the condition, so the set only records addresses that
            // passed the prefix and inequality tests.
            Timber.w("BLE scan near-target device seen: name=$name, address=$address, target=$targetMac, rssi=${result.rssi}, totalResults=$totalResults, namedResults=$namedResults")
            service.logDiag("BleService.scanResult nearTarget target=$targetMac seen=$address name=$name rssi=${result.rssi} total=$totalResults named=$namedResults")
        }

        // A result with a null device is still counted above but is neither stored nor emitted.
        device?.let { btDevice ->
            if (foundDevices.none { it.address == btDevice.address }) {
                foundDevices.add(btDevice)
                // The emit runs in a launched coroutine because this callback cannot suspend. The
                // emitter copies the list only when it runs, so the copy may include devices added
                // after this point.
                service.serviceScope.launch { ScanResultEmitter(service, this@ScanResultCallback)() }

                // Target matching sits inside the new-device branch, so a later repeat sighting of
                // an already stored target does nothing further.
                if (
                    targetMac != null &&
                    address != null &&
                    address.equals(targetMac, ignoreCase = true)
                ) {
                    Timber.d("Found target device: $targetMac, name=$name, rssi=${result.rssi}, uniqueDevices=${foundDevices.size}, totalResults=$totalResults, namedResults=$namedResults")
                    service.logDiag("BleService.scanResult exactTarget target=$targetMac name=$name rssi=${result.rssi} unique=${foundDevices.size} total=$totalResults named=$namedResults")
                    // The scan is stopped even if the continuation was already completed, for
                    // example by an earlier failure.
                    service.stopScan()
                    if (!continuation.isCompleted) {
                        continuation.resume(true)
                    }
                }
            }
        }
    }

    /**
     * Merges a batch by the same address rule but emits once per batch, and only if a new address
     * appeared. For example, 5 results with 2 unknown addresses add 2 devices and trigger one
     * emission.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        Timber.d("Batch scan results: ${results.size} devices")
        val newDevices = mutableListOf<BluetoothDevice>()
        results.forEach { result ->
            result.device?.let { device ->
                if (foundDevices.none { it.address == device.address }) {
                    foundDevices.add(device)
                    newDevices.add(device)
                }
            }
        }

        if (newDevices.isNotEmpty()) {
            service.serviceScope.launch { BatchScanResultsEmitter(service, this@ScanResultCallback)() }

            if (targetMac != null) {
                // Only devices new in this batch are searched, so a target already stored from an
                // earlier callback is not matched again.
                val foundTarget = newDevices.find {
                    it.address?.equals(targetMac, ignoreCase = true) == true
                }
                if (foundTarget != null) {
                    Timber.d("Found target device in batch: $targetMac, uniqueDevices=${foundDevices.size}")
                    service.logDiag("BleService.batchScanResult exactTarget target=$targetMac unique=${foundDevices.size} batch=${results.size}")
                    service.stopScan()
                    if (!continuation.isCompleted) {
                        continuation.resume(true)
                        return
                    }
                }
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Timber.e("BLE scan failed with error code: $errorCode")
        service.logDiag("BleService.scanFailed code=$errorCode state=${service.bleStateSummary()}")
        // Clears the scanning flag directly on the service without calling stopScan.
        service._isScanning = false
        // The message is only logged; the caller receives just false, whatever the error code.
        val errorMessage = when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "Scan already started"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "App registration failed"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "Internal error"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "Feature unsupported"
            else -> "Unknown error ($errorCode)"
        }
        Timber.e("Scan failure reason: $errorMessage")
        if (!continuation.isCompleted) {
            continuation.resume(false)
        }
    }
}
