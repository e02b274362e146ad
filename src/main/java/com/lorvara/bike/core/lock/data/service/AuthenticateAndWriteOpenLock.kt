/*
 * Opens the lock in three ordered steps: make sure the BLE link is ready, get an auth token, then
 * hand the lock data and continuation to writeOpenCommandAfterAuth. If a step fails, the
 * continuation is resumed with an Error and the function returns, so the later steps never run.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.model.lock.LockData

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal suspend fun LockManager.authenticateAndWriteOpenLock(
    continuation: CancellableContinuation<LockOpenResult>,
    currentLockData: LockData,
) {
    val connected = ensureConnectedAndReady("openLock")
    if (!connected) {
        continuation.resume(LockOpenResult.Error("BLE not connected"))
        return
    }
    val authResult = getAuthToken()
    if (!authResult) {
        continuation.resume(LockOpenResult.Error("Auth failed"))
        return
    }
    writeOpenCommandAfterAuth(currentLockData, continuation)
}
