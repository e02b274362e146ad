/*
 * Opens the lock when authentication is already done, so it only confirms the BLE link is ready.
 * If not, it logs diagnostics and resumes with an Error; otherwise it hands off to
 * writeOpenCommandAfterAuth.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.model.lock.LockData

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal suspend fun LockManager.openLockAfterAuthConnect(
    continuation: CancellableContinuation<LockOpenResult>,
    currentLockData: LockData,
) {
    val connected = ensureConnectedAndReady("openLockAfterAuth")
    if (!connected) {
        logDiag("LockManager.openLockAfterAuth ensureConnected failed current=${diagSummary(lockData)}")
        continuation.resume(LockOpenResult.Error("BLE not connected"))
        return
    }
    writeOpenCommandAfterAuth(currentLockData, continuation)
}
