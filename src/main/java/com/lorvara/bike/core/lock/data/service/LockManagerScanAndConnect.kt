/*
 * Scans for a lock by MAC address and, if it is found, connects with the lock's version, then
 * resumes the caller's continuation with the outcome. A failed scan, a failed connect and any
 * exception all resume with false. Each stage writes a diagnostic line through logDiag, with
 * diagSummary of the current lock data, next to the Timber log.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.model.lock.LockData

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

import timber.log.Timber

internal suspend fun LockManager.scanAndConnect(
    targetMac: String,
    currentLockData: LockData,
    continuation: CancellableContinuation<Boolean>
) {
    try {
        Timber.d("LockManager: Starting scan for target MAC: $targetMac")
        val scanSuccess = bleService.startScan(targetMac)
        logDiag(
            "LockManager.scanAndConnect scanResult=$scanSuccess targetMac=$targetMac " +
                "current=${diagSummary(currentLockData)}"
        )

        if (scanSuccess) {
            Timber.d("LockManager: Target device found, connecting to MAC: $targetMac")
            bleService.setLockVersion(currentLockData.version)
            val connectSuccess = bleService.connect(targetMac, currentLockData.version)
            Timber.d("LockManager: Connection result: $connectSuccess")
            logDiag(
                "LockManager.scanAndConnect connectResult=$connectSuccess targetMac=$targetMac " +
                    "current=${diagSummary(currentLockData)}"
            )
            // A successful scan alone does not yield true; the connect result is passed through
            // unchanged.
            continuation.resume(connectSuccess)
        } else {
            Timber.e("LockManager: Scan failed - target device not found: $targetMac")
            logDiag(
                "LockManager.scanAndConnect failed targetNotFound targetMac=$targetMac " +
                    "current=${diagSummary(currentLockData)}"
            )
            continuation.resume(false)
        }
    } catch (e: Exception) {
        Timber.e(e, "LockManager: scanAndConnect exception for MAC: $targetMac")
        logDiag("LockManager.scanAndConnect exception targetMac=$targetMac error=${e.message}")
        continuation.resume(false)
    }
}
