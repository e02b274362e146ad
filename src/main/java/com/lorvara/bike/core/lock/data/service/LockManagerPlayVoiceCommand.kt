/*
 * Sends a voice-playback command to the lock over BLE and resumes the continuation with false if
 * not ready, else the write result.
 */
package com.lorvara.bike.core.lock.data.service

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal suspend fun LockManager.playVoiceCommand(
    cmd: ByteArray,
    continuation: CancellableContinuation<Boolean>
) {
    val connected = ensureConnectedAndReady("playVoice")
    if (!connected) {
        continuation.resume(false)
        return
    }
    val writeResult = bleService.writeCharacteristic(cmd)
    continuation.resume(writeResult)
}
