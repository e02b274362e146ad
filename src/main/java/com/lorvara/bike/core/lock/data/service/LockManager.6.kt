package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.HexUtils
import java.security.SecureRandom
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class LockManager(
    private val bleService: BleService
) {
    private val operationScope = CoroutineScope(Dispatchers.IO)

    private var userId: Int = 0

    private var token: ByteArray = byteArrayOf(0x0A, 0x0A, 0x05, 0x05)
    private var key: ByteArray? = null
    private var password: ByteArray? = null
    private var lockData: LockData? = null

    // Innoiot bike activation fields
    private var isInnoiotLocking = false
    private var isInnoiotUnlocking = false
    private var isInnoiotLightControlling = false
    private var currentBikeActivationAction = 0
    private var innoiotAfterDeactivated = false
    private var lastInnoiotOperationTime = 0L
    private var innoiotRetryCount = 0

    /**
     * Play a voice prompt on the lock (Innoiot only).
     */
    suspend fun playVoice(voiceType: Byte): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val ld = lockData
            // Voice prompts exist only for version 8 locks; any other version, or no lock data
            // yet, reports false without writing anything.
            if (ld == null || ld.version != 8) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val command = buildVoiceCommand(voiceType)
            // The write runs in operationScope, not the caller's coroutine, so cancelling
            // playVoice does not stop a write that has already started.
            operationScope.launch {
                try {
                    bleService.writeCharacteristic(command)
                    continuation.resume(true)
                } catch (e: Exception) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Reset all tokens to default and clear the Innoiot operation state.
     */
    private fun resetLegacyTokens() {
        token = byteArrayOf(0x0A, 0x0A, 0x05, 0x05)
        key = null
        password = null
        // The Innoiot flags are cleared only while lockData still says version 8, so this must run
        // before lockData is cleared or replaced.
        if (lockData?.version == 8) {
            isInnoiotLocking = false
            isInnoiotUnlocking = false
            isInnoiotLightControlling = false
            currentBikeActivationAction = 0
            innoiotAfterDeactivated = false
            innoiotRetryCount = 0
        }
    }

    /**
     * Execute an Innoiot operation with retry logic.
     * Retries up to maxRetries times with a linearly growing delay.
     */
    private suspend fun executeInnoiotOperationWithRetry(
        operation: suspend () -> Boolean,
        operationName: String,
        maxRetries: Int = 3
    ): Boolean {
        var attempt = 0
        while (attempt < maxRetries) {
            try {
                // Holds the zero-based attempt index while the operation runs and goes back to 0
                // once the loop ends, whether it succeeded or not.
                innoiotRetryCount = attempt
                lastInnoiotOperationTime = System.currentTimeMillis()
                Timber.d("LockManager: $operationName attempt ${attempt + 1}/$maxRetries")

                val result = operation()
                if (result) {
                    innoiotRetryCount = 0
                    Timber.d("LockManager: $operationName succeeded on attempt ${attempt + 1}")
                    return true
                }

                // With the default of 3 attempts, the waits are 500 ms and then 1000 ms, 1.5 s in
                // all. There is no wait after the last attempt.
                attempt++
                if (attempt < maxRetries) {
                    val delayMs = 500L * attempt // Linear backoff: 500ms per failed attempt
                    Timber.d("LockManager: $operationName failed, retrying in ${delayMs}ms")
                    delay(delayMs)
                }
            } catch (e: Exception) {
                // A thrown attempt uses up a try and waits the same way as a false result.
                attempt++
                Timber.e(e, "LockManager: $operationName attempt $attempt failed with exception")
                if (attempt < maxRetries) {
                    delay(500L * attempt)
                }
            }
        }

        innoiotRetryCount = 0
        Timber.e("LockManager: $operationName failed after $maxRetries attempts")
        return false
    }

    /**
     * Close connection and reset
     */
    fun close() {
        logDiag("LockManager.close before current=${diagSummary(lockData)}")
        // Local state is reset before the BLE link is closed.
        reset()
        bleService.close()
        logDiag("LockManager.close after current=${diagSummary(lockData)}")
    }

    // Command builders based on lock version

    private fun buildOpenLockCommand(lockData: LockData): ByteArray? {
        return when (lockData.version) {
            4 -> buildLock808OpenCommand()
            5 -> buildOmniOpenCommand()
            6 -> null // Not supported
            7 -> null // Not supported
            8 -> buildInnoiotOpenCommand()
            else -> null
        }
    }

    /**
     * Version 4 has no close command, so it falls through to null like the unsupported versions.
     */
    private fun buildCloseLockCommand(lockData: LockData): ByteArray? {
        return when (lockData.version) {
            5 -> buildOmniCloseCommand()
            6 -> null // Not supported
            7 -> null // Not supported
            8 -> buildInnoiotCloseCommand()
            else -> null
        }
    }

    private fun buildLockStatusCommand(lockData: LockData): ByteArray? {
        return when (lockData.version) {
            4 -> buildLock808StatusCommand()
            5 -> buildOmniStatusCommand()
            6 -> null // Not supported
            7 -> null // Not supported
            8 -> buildInnoiotStatusCommand()
            else -> null
        }
    }

    private fun buildLock808OpenCommand(): ByteArray {
        val pwd = getPassword()
        val rawCmd = ByteArray(16)
        // Layout of the 16 bytes: the template, then password bytes 3..8, token 9..12 and random
        // 13..15. The password must be at least 6 bytes and the token at least 4.
        System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_OPEN, 0, rawCmd, 0, 16)
        // Password at position 3
        System.arraycopy(pwd, 0, rawCmd, 3, 6)
        // Token at position 9
        System.arraycopy(token, 0, rawCmd, 9, 4)
        // Random at position 13
        val random = ByteArray(3)
        try {
            // getInstanceStrong can throw when no strong algorithm is configured, so the default
            // generator is the fallback.
            SecureRandom.getInstanceStrong().nextBytes(random)
        } catch (e: Exception) {
            SecureRandom().nextBytes(random)
        }
        System.arraycopy(random, 0, rawCmd, 13, 3)
        return lock808Encrypt(rawCmd, getKey())
    }

    private fun buildLock808StatusCommand(): ByteArray {
        val rawCmd = ByteArray(16)
        System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_STATUS, 0, rawCmd, 0, 16)
        // For a status request the token goes at bytes 4..7, not 9 as in the open command.
        System.arraycopy(token, 0, rawCmd, 4, 4)
        return lock808Encrypt(rawCmd, getKey())
    }

    /**
     * Omni (V5) Command Builders
     */

    private fun buildOmniAuthCommand(): ByteArray {
        // Auth command: length=key size, cmd=0x01, key
        val cmdCode = byteArrayOf(0x01)
        val keyBytes = getKey()
        val keyLength = byteArrayOf((keyBytes.size and 0xFF).toByte())

        val innerPayload = ByteArray(keyBytes.size + 6)
        // The prefix is copied first because bytes 2 and 5 are then overwritten with the length
        // and command. An 8-byte key gives a 14-byte payload with byte 2 = 0x08.
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, innerPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(keyLength, 0, innerPayload, 2, 1)
        System.arraycopy(cmdCode, 0, innerPayload, 5, 1)
        System.arraycopy(keyBytes, 0, innerPayload, 6, keyBytes.size)

        return omniEncrypt(innerPayload)
    }

    private fun buildOmniOpenCommand(): ByteArray {
        // Open Lock command: length=0x0A, cmd=0x05, then user_rank=0x01, user_id, log_time, primary_key_slot
        val dataLength = byteArrayOf(0x0A)
        val cmdCode = byteArrayOf(0x05)
        val userRank = byteArrayOf(0x01)

        // User ID (4 bytes, big-endian)
        val userIdValue = if (userId > 0) userId else 0
        // %08x gives 8 hex digits, which is 4 bytes. For example, userId 1234 becomes "000004d2",
        // which is 00 00 04 D2.
        val userIdHex = HexUtils.hexStringToBytes(String.format("%08x", userIdValue))
        Timber.d("LockManager: buildOmniOpenCommand using userId: $userIdValue")

        // Log time (4 bytes, big-endian) - Unix timestamp with timezone offset
        val currentTime = System.currentTimeMillis()
        // 28800 s is 8 h. An epoch of 1,700,000,000 s is sent as 1,700,028,800.
        val logTime = currentTime / 1000 + 28800 // UTC+8
        val logTimeHex = HexUtils.hexStringToBytes(String.format("%08x", logTime))

        // Primary key slot
        val primaryKeySlot = byteArrayOf(0x00)

        val innerPayload = ByteArray(10)
        System.arraycopy(userRank, 0, innerPayload, 0, 1)
        System.arraycopy(userIdHex, 0, innerPayload, 1, userIdHex.size)
        System.arraycopy(logTimeHex, 0, innerPayload, 5, logTimeHex.size)
        System.arraycopy(primaryKeySlot, 0, innerPayload, 9, 1)

        val fullPayload = ByteArray(16)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        // Final layout: the prefix with length 0x0A at byte 2 and command 0x05 at byte 5, then
        // rank, userId, time and slot in bytes 6..15.
        System.arraycopy(innerPayload, 0, fullPayload, 6, 10)

        return omniEncrypt(fullPayload)
    }

    private fun buildOmniCloseCommand(): ByteArray {
        // Close Lock command: length=0x01, cmd=0x15, user_rank=0x01
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(0x15)
        val userRank = byteArrayOf(0x01)

        val fullPayload = ByteArray(7)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(userRank, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    private fun buildOmniStatusCommand(): ByteArray {
        // Read lock status command: length=0x01, cmd=0x31, user_rank=0x01
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(0x31)
        val userRank = byteArrayOf(0x01)

        val fullPayload = ByteArray(7)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(userRank, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    private fun buildOmniCommandAck(commandCode: Byte): ByteArray {
        // Command acknowledgement: length=0x01, echoed command code, response=0x02
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(commandCode)
        val response = byteArrayOf(0x02)

        // Byte 7 is never written, so it stays 0.
        val fullPayload = ByteArray(8)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(response, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    private fun sendOmniCommandAck(commandCode: Byte) {
        // This is fire-and-forget: the caller does not wait for the ack write, and a failure is
        // not reported back.
        operationScope.launch {
            val command = buildOmniCommandAck(commandCode)
            if (command.isNotEmpty()) {
                bleService.writeCharacteristic(command)
            }
        }
    }

    companion object
}
