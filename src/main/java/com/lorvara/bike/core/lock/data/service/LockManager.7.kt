package com.lorvara.bike.core.lock.data.service

import android.os.Handler
import android.text.TextUtils
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.HexUtils
import com.lorvara.bike.core.utils.UserUtils
import java.util.Arrays
import java.util.Locale
import java.util.Random
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

// Builds the InnoIot, eBike and light/voice command frames, stores the pending response
// continuations, and parses the replies coming back from the lock (Lock808, Omni and InnoIot).
class LockManager(
    private val userUtils: UserUtils
) {
    var lockData: LockData? = null

    // Authentication timeout handler
    private lateinit var authHandler: Handler
    private var authTimeoutRunnable: Runnable? = null
    // Handlers for dynamic auth and open lock results
    private var authContinuation: CancellableContinuation<Boolean>? = null
    private var openLockContinuation: CancellableContinuation<LockOpenResult>? = null
    private var closeLockContinuation: CancellableContinuation<LockCloseResult>? = null
    private var lockStatusContinuation: CancellableContinuation<LockStatusResult>? = null

    // Auth token received from the lock
    private lateinit var token: ByteArray
    private var innotToken: ByteArray? = null  // 8-byte InnoIot session token

    private var isInnoiotUnlocking = false
    private var lightControlContinuation: CancellableContinuation<Boolean>? = null

    // Build authentication command dynamically
    private fun buildInnoiotAuthCommand(): ByteArray {
        // Both the lock data and a non-empty key are required, so a missing key fails here before
        // any frame is built or sent.
        val lockData = lockData ?: throw IllegalStateException("No lock data")
        if (TextUtils.isEmpty(lockData.bluetoothExtra.key)) {
            throw IllegalStateException("No key or BluetoothExtra value")
        }
        val keyBytes = lockData.bluetoothExtra.key.toByteArray()
        // Random prefix 0-255
        val randPrefix = Random().nextInt(256).toByte()
        // Build raw part: [0x11, length, randPrefix, ...keyBytes]
        val dataLen = keyBytes.size + 1                // length of (randPrefix + keyBytes)
        // The key goes in as UTF-8 bytes (the default for toByteArray). For a 6-byte key the frame
        // is 9 bytes and the length byte is 7, covering the prefix plus the key. Only the low 8
        // bits of the length are kept, so a key of 255 bytes or more gives a wrapped length.
        val rawData = ByteArray(3 + keyBytes.size).apply {
            this[0] = 0x11.toByte()                       // auth command type
            this[1] = dataLen.toByte()                    // declared length
            this[2] = randPrefix                          // random prefix
            System.arraycopy(keyBytes, 0, this, 3, keyBytes.size)
        }
        // Encrypt the raw part and return the final encrypted command
        return innoiotEncrypt(rawData)
    }

    // Build open lock command for dynamic auth
    private fun buildInnoiotOpenCommand(): ByteArray {
        // The token must hold at least 8 bytes, and the user ID and timestamp at least 4 each, or
        // the copies below throw ArrayIndexOutOfBoundsException.
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        // Inner layout: byte 0 is the prefix, bytes 1-8 the token, 9-12 the user ID, 13-16 the
        // timestamp and 17-21 the control bytes, which gives 1+8+4+4+5 = 22.
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. innerData[17] .. innerData[20] remain 0, innerData[21] = 0x17
        innerData[21] = 0x17.toByte()
        // Build final raw command for encryption:
        // [0x05, 0x16, ...innerData(22 bytes)...]
        val rawCommand = ByteArray(2 + 22)
        rawCommand[0] = 0x05.toByte()    // Command ID (0x05)
        rawCommand[1] = 0x16.toByte()    // length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        // Encrypt and return
        return innoiotEncrypt(rawCommand)
    }

    /**
     * Same frame as the open command; only innerData[21] differs (0x01 here, 0x17 for open).
     */
    private fun buildInnoiotCloseCommand(): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. innerData[17] .. innerData[20] remain 0, innerData[21] = 0x01
        innerData[21] = 0x01.toByte()
        // Build final raw command for encryption:
        // [0x05, 0x16, ...innerData(22 bytes)...]
        val rawCommand = ByteArray(2 + 22)
        rawCommand[0] = 0x05.toByte()    // Command ID (0x05)
        rawCommand[1] = 0x16.toByte()    // length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        // Encrypt and return
        return innoiotEncrypt(rawCommand)
    }

    private fun buildInnoiotStatusCommand(): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        // Build raw data: [0x21, 0x0A, randPrefix, ...token(8), 0x01]
        val rawData = ByteArray(12)
        rawData[0] = 0x21.toByte()  // status query command ID (0x21)
        rawData[1] = 10.toByte()  // data length (10 bytes of payload: prefix+token+flag)
        rawData[2] = Random().nextInt(256).toByte() // 1-byte random prefix
        System.arraycopy(token, 0, rawData, 3, 8)  // 8-byte token
        rawData[11] = 0x01.toByte()
        return innoiotEncrypt(rawData)
    }

    // Build e-bike activation command
    fun buildEbikeActivateCommand(): ByteArray {
        // Activation uses the same 0x05 command and 22-byte layout as open and close; only control
        // bytes 17-21 tell them apart, and here they are all zero.
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Control bytes: all 0 for activate
        innerData[17] = 0x00.toByte()
        innerData[18] = 0x00.toByte()
        innerData[19] = 0x00.toByte()
        innerData[20] = 0x00.toByte()
        innerData[21] = 0x00
        // Build raw command for encryption: [0x05, 0x16, ...innerData...]
        val commandData = ByteArray(24)
        commandData[0] = 0x05.toByte()    // Command ID (0x05)
        commandData[1] = 0x16.toByte()    // data length = 22 (payload size)
        System.arraycopy(innerData, 0, commandData, 2, 22)
        return innoiotEncrypt(commandData)
    }

    // Build e-bike deactivation command
    fun buildEbikeDeactivateCommand(): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Control bytes: innerData[18] = 0x01 for deactivate, the rest 0
        innerData[17] = 0x00.toByte()
        // This byte is the only difference from the activation frame.
        innerData[18] = 0x01.toByte()
        innerData[19] = 0x00.toByte()
        innerData[20] = 0x00.toByte()
        innerData[21] = 0x00
        // Build raw command for encryption: [0x05, 0x16, ...innerData...]
        val commandData = ByteArray(24)
        commandData[0] = 0x05.toByte()    // Command ID (0x05)
        commandData[1] = 0x16.toByte()    // data length = 22 (payload size)
        System.arraycopy(innerData, 0, commandData, 2, 22)
        return innoiotEncrypt(commandData)
    }

    // Build light control command with specific light mode
    private fun buildLightControlCommand(lightState : Int): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Light setting bytes
        when (lightState) {
            // Any state other than 2 falls to the else branch, which writes the same bytes as
            // state 1.
            1 ->{
                innerData[17] = 0x08.toByte()
                innerData[18] = 0x09.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
            2 ->{
                innerData[17] = 0x18.toByte()
                innerData[18] = 0x19.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
            else ->{
                innerData[17] = 0x08.toByte()
                innerData[18] = 0x09.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
        }
        // Build final raw command: [0x06, 0x16, innerData...]
        val rawCommand = ByteArray(24)
        // Uses command 0x06 instead of 0x05 but keeps the same 22-byte inner layout.
        rawCommand[0] = 0x06.toByte()   // Light control command ID (0x06)
        rawCommand[1] = 0x16.toByte()   // Length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        return innoiotEncrypt(rawCommand)
    }

    /**
     * Builds and encrypts a music/voice control command for InnoIot locks.
     * Command format: [0x0A, 0x0A, randByte, token(8 bytes), voiceType]
     */
    private fun buildVoiceCommand(voiceType: Byte): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        // Same 12-byte shape as the status query, with voiceType in the last byte where the status
        // query puts 0x01.
        val rawData = ByteArray(12)
        rawData[0] = 0x0A.toByte()   // Command ID for music (0x0A)
        rawData[1] = 0x0A.toByte()   // Data length (0x0A = 10 bytes payload)
        rawData[2] = Random().nextInt(256).toByte()  // Random byte
        System.arraycopy(token, 0, rawData, 3, 8)    // 8-byte token
        rawData[11] = voiceType
        return innoiotEncrypt(rawData)
    }

    // Setup dynamic handlers for open/close responses
    private fun setupOpenLockResponseHandler(continuation: CancellableContinuation<LockOpenResult>) {
        // Only one pending open continuation is kept; a later call replaces the earlier one.
        openLockContinuation = continuation
    }

    // Setup dynamic handlers for open/close responses
    fun setupCloseLockResponseHandler(continuation: CancellableContinuation<LockCloseResult>) {
        closeLockContinuation = continuation
    }

    // Setup dynamic handler for lock status responses
    fun setupLockStatusResponseHandler(continuation: CancellableContinuation<LockStatusResult>) {
        lockStatusContinuation = continuation
    }

    // Ensures e-bike activation command waits for a response before completing
    fun setupEbikeActivationResponseHandler(continuation: CancellableContinuation<Boolean>) {
        ebikeActivationContinuation = continuation
    }

    // Ensures e-bike deactivation command waits for a response before completing
    fun setupEbikeDeactivationResponseHandler(continuation: CancellableContinuation<Boolean>) {
        ebikeDeactivationContinuation = continuation
    }

    // Continuation for light control responses
    // Use setupLightControlResponseHandler(...) before sending the light command
    fun setupLightControlResponseHandler(continuation: CancellableContinuation<Boolean>) {
        lightControlContinuation = continuation
    }

    /**
     * Frames arrive as hex text. With no lock data, or with a version other than 4, 5 or 8, the
     * frame is dropped without any continuation being resumed.
     */
    fun parseData(hexValue: String) {
        val lockData = lockData ?: return
        val cpValues = HexUtils.hexStringToBytes(hexValue)
        when (lockData.version) {
            4 -> parseLock808Response(cpValues)
            5 -> parseOmniResponse(cpValues)
            8 -> parseInnoiotResponse(cpValues)
        }
    }

    // Parse V4 (Lock808) responses
    private fun parseLock808Response(values: ByteArray) {
        // Only full 16-byte frames are handled
        if (values.size >= 16) {
            // Frames shorter than 16 bytes are ignored, and anything past byte 16 is not
            // decrypted.
            val privateResp = ByteArray(16)
            System.arraycopy(values, 0, privateResp, 0, 16)
            val decryptedResp = lock808Decrypt(privateResp, getKey()) ?: return
            // Bytes 0-2 identify the response type and byte 3 carries its result.
            val cpValues = decryptedResp[3]
            val temp = ByteArray(3)
            System.arraycopy(decryptedResp, 0, temp, 0, 3)
            when {
                Arrays.equals(temp, BleGattAttributes.Lock808.RESPONSE_LOCK_OPEN) -> {
                    // This is an open lock response - handled by the waiting open lock operation
                    // Reset handler for next attempt
                    resetOpenLockHandler()
                    // A zero result byte means the lock opened.
                    if (cpValues == 0.toByte()) {
                        isInnoiotUnlocking = false
                        openLockContinuation?.resume(LockOpenResult.Success("RfVrQuF1"))
                    } else {
                        openLockContinuation?.resume(LockOpenResult.Error("Lock open failed"))
                    }
                    // Cleared after resuming because resuming the same continuation twice throws
                    // IllegalStateException, so a repeated frame must find null here.
                    openLockContinuation = null
                }
                Arrays.equals(temp, BleGattAttributes.Lock808.RESPONSE_LOCK_STATUS) -> {
                    // This is a lock status response - handled by the waiting lock status operation
                    when (cpValues) {
                        0.toByte() -> {
                            lockStatusContinuation?.resume(LockStatusResult.Opened)
                        }
                        1.toByte() -> {
                            // This is the hex of the still-encrypted 16 bytes, not the decrypted
                            // ones.
                            val lockCmd = HexUtils.encodeHexStr(privateResp).uppercase(Locale.ROOT)
                            Timber.d("LockManager: V4 lock status closed, lockCmd(cpValues): $lockCmd")
                            lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                        }
                    }
                    lockStatusContinuation = null
                }
                // Matched on the first two bytes only. Because the 3-byte checks above come first
                // in the when, open and status headers take priority.
                decryptedResp[0] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[0] &&
                        decryptedResp[1] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[1] -> {
                    // Store the token from authentication response
                    token[0] = decryptedResp[3]
                    // The token is written in place, so it must already be assigned an array of at
                    // least 4 bytes.
                    token[1] = decryptedResp[4]
                    token[2] = decryptedResp[5]
                    token[3] = decryptedResp[6]
                    // Cancel the authentication timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    // Complete the authentication wait
                    authContinuation?.resume(true)
                    authContinuation = null
                }
            }
        }
    }

    private var ebikeActivationContinuation: CancellableContinuation<Boolean>? = null
    private var ebikeDeactivationContinuation: CancellableContinuation<Boolean>? = null

    // Parse V5 (Omni) responses
    private fun parseOmniResponse(values: ByteArray) {
        // In a decrypted Omni frame, byte 5 is the command ID and byte 6 the result, where 0x01
        // means success.
        val decryptedResp = omniDecrypt(values) ?: return
        when (decryptedResp[5]) {
            0x01.toByte() -> {  // Auth response
                if (decryptedResp[6] == 0x01.toByte()) {
                    // Store the token from authentication response
                    token[0] = decryptedResp[7]
                    // Cancel the authentication timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    // Complete the authentication wait
                    authContinuation?.resume(true)
                    authContinuation = null
                }
            }
            0x05.toByte() -> {  // Open lock response
                // This is an open lock response - handled by the waiting open lock operation
                // Reset handler for next attempt
                resetOpenLockHandler()
                if (decryptedResp[6] == 0x01.toByte()) {
                    isInnoiotUnlocking = false
                    // Send acknowledgment
                    sendOmniCommandAck(0x05)
                    openLockContinuation?.resume(LockOpenResult.Success("RfVrQuF1"))
                } else {
                    openLockContinuation?.resume(LockOpenResult.Error("Omni unlock failed"))
                }
                openLockContinuation = null
            }
            0x15.toByte() -> {  // Close lock auto-status
                if (decryptedResp[6] == 0x01.toByte()) {
                    // Unlike V4, this is the hex of the whole decrypted frame.
                    val lockCmd = HexUtils.encodeHexStr(decryptedResp).uppercase(Locale.ROOT)
                    // Send acknowledgment
                    sendOmniCommandAck(0x15)
                    closeLockContinuation?.resume(LockCloseResult.Success(lockCmd))
                    closeLockContinuation = null
                    // Treat close lock event as closed status if lockStatusContinuation is active
                    if (lockStatusContinuation != null) {
                        Timber.d("LockManager: Omni lock event received while awaiting status; treating as closed")
                        lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                        lockStatusContinuation = null
                    }
                } else {
                    closeLockContinuation?.resume(LockCloseResult.Error("Omni lock failed"))
                    closeLockContinuation = null
                    if (lockStatusContinuation != null) {
                        lockStatusContinuation?.resume(LockStatusResult.Error("Omni lock event failed"))
                        lockStatusContinuation = null
                    }
                }
            }
            0x31.toByte() -> {  // Lock status response
                val dataByte0 = decryptedResp[8]
                val dataByte1 = decryptedResp[9]
                // Closed when bit1 of dataByte0 is set and dataByte1 is 0
                if ((dataByte0.toInt() and 0x02) > 0 && dataByte1 == 0.toByte()) {
                    val lockCmd = HexUtils.encodeHexStr(decryptedResp).uppercase(Locale.ROOT)
                    Timber.d("LockManager: Omni lock status closed, lockCmd: $lockCmd")
                    lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                } else {
                    lockStatusContinuation?.resume(LockStatusResult.Opened)
                }
                lockStatusContinuation = null
            }
        }
    }

}
