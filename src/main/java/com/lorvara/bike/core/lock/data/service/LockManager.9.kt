package com.lorvara.bike.core.lock.data.service

import android.os.Handler
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.HexUtils
import com.tbit.tbitblesdk.Bike.TbitBle
import java.security.SecureRandom
import java.util.Arrays
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class LockManager {

    private lateinit var operationScope: CoroutineScope
    private lateinit var openLockHandler: Handler

    private var xiaoanCurrentOp: XiaoanOperation = XiaoanOperation.IDLE
    private var lockData: LockData? = null
    private var openLockRunnable: Runnable? = null

    private val secureRandom = SecureRandom()

    private var token: ByteArray = byteArrayOf(0x00, 0x00, 0x00, 0x00)
    private var key: ByteArray? = null
    private var password: ByteArray? = null

    /**
     * Omni加密算法
     */
    private fun omniEncrypt(rawCmd: ByteArray): ByteArray {
        return try {
            val typeNumberByte = secureRandom.nextInt(205)  // 0-204
            val valueType = 50 + typeNumberByte         // 加上50

            val encryptLen = rawCmd.size
            val cmdLen = encryptLen + 1
            val encryptCmd = ByteArray(cmdLen)
            val beforeCrcData = ByteArray(encryptLen)

            for (i in 0 until encryptLen) {
                if (i < 3) {
                    // 前3字节（BKL, version, head）不加密
                    beforeCrcData[i] = rawCmd[i]
                } else if (i == 3) {
                    // 第4字节（payload length）单独处理
                    beforeCrcData[i] = valueType.toByte()
                    rawCmd[i] = typeNumberByte.toByte()
                } else if (i == 4) {
                    // 第5字节由Token与typeNumberByte异或得到（即使Token全为0也要XOR）
                    val tokenByte = token[0].toInt()
                    beforeCrcData[i] = (tokenByte xor typeNumberByte).toByte()
                } else {
                    // 其他字节使用typeNumberByte加密
                    beforeCrcData[i] = (rawCmd[i].toInt() xor typeNumberByte).toByte()
                }
            }

            // CRC校验
            val crc8 = calculateCrc8(beforeCrcData)
            System.arraycopy(beforeCrcData, 0, encryptCmd, 0, encryptLen)
            encryptCmd[cmdLen - 1] = crc8.toByte()

            return encryptCmd
        } catch (e: Exception) {
            Timber.e(e, "Omni encryption failed")
            return byteArrayOf()
        }
    }

    /**
     * Omni解密算法
     */
    private fun omniDecrypt(encryptedCmd: ByteArray): ByteArray? {
        try {
            val decrypHeadBytes = ByteArray(2)
            System.arraycopy(encryptedCmd, 0, decrypHeadBytes, 0, 2)

            if(!decrypHeadBytes.contentEquals(BleGattAttributes.Omni.DEFAULT_PREFIX)) {
                return null
            }

            val crc8 = encryptedCmd[encryptedCmd.size - 1].toInt() and 0xFF
            val afterCrcData = ByteArray(encryptedCmd.size - 1)
            val decrypBytes = ByteArray(encryptedCmd.size - 1)
            System.arraycopy(encryptedCmd, 0, afterCrcData, 0, encryptedCmd.size - 1)

            val adminCrc = calculateCrc8(afterCrcData)
            if (adminCrc != crc8) {
                return null
            }

            //Valid len
            val len = afterCrcData[2].toInt() and 0xFF
            val decryptLen: Int = len + 5 + 2
            if(decryptLen != encryptedCmd.size) {
                return null
            }

            val keyValue = afterCrcData[3]

            var typeNumberByte = keyValue - 50

            if(typeNumberByte < 0) {
                typeNumberByte = keyValue + 256 - 50
            }

            for (i in 0..afterCrcData.size - 1) {
                if(i < 3) {
                    decrypBytes[i] = afterCrcData[i]
                } else if(i == 3){
                    decrypBytes[i] = typeNumberByte.toByte()
                } else {
                    decrypBytes[i] = (afterCrcData[i].toInt() xor typeNumberByte).toByte()
                }
            }

            return decrypBytes
        } catch (e: Exception) {
            Timber.e(e, "Omni decryption failed")
            return null
        }
    }

    private fun innoiotEncrypt(rawData: ByteArray): ByteArray  {
        // EncrypData
        val rawDataLen = rawData.size
        val encrypLen = 7 + rawDataLen
        val encryptBytes = ByteArray(encrypLen)

        // Step1: 添加3位头
        System.arraycopy(BleGattAttributes.InnoIot.DEFAULT_PREFIX, 0, encryptBytes, 0, 3)
        encryptBytes[3] = 0xB5.toByte() // 加密算法标志位

        // Step2: 存入原始数据
        val startIndex = 4
        System.arraycopy(rawData, 0, encryptBytes, startIndex, rawData.size)

        // Step3: Xor加密
        val xorEncryKey = secureRandom.nextInt(185).toByte()
        encryptBytes[6] = xorEncryKey
        encryptBytes[6] = (xorEncryKey + 0x49).toByte() // 随机加密及解密标志
        for (i in 7 until startIndex + rawDataLen) {
            encryptBytes[i] = (encryptBytes[i].toInt() xor xorEncryKey.toInt()).toByte()
        }

        // Step 4: 添加CRC 16位校验码
        val crc = calculateCRC16(encryptBytes, 4, rawDataLen)
        encryptBytes[4 + rawDataLen] = ((crc shr 8) and 0xFF).toByte()
        encryptBytes[5 + rawDataLen] = (crc and 0xFF).toByte()

        /******* 添加尾 ********/
        encryptBytes[6 + rawDataLen] = 0x46.toByte()

        return encryptBytes
    }

    private fun innoiotDecrypt(encryptedData: ByteArray) : ByteArray? {
        var decryptData :ByteArray? = null
        if(encryptedData.size > 6
            && Arrays.copyOf(encryptedData, 3).contentEquals(BleGattAttributes.InnoIot.DEFAULT_PREFIX)
            && encryptedData[3] == 0xB5.toByte()) {
            decryptData = encryptedData.copyOf()
            var decryptXor = ((decryptData[6].toInt() and 0xFF) - 0x49)
            decryptXor = if (decryptXor < 0) { 256 - abs(decryptXor) } else { decryptXor }
            decryptData[6] = decryptXor.toByte()
            val startIndex = 7
            val endIndex = decryptData.size - 3
            for (i in startIndex until endIndex) {
                decryptData[i] = (decryptData[i].toInt() xor decryptXor).toByte()
            }
        } else {
            return null
        }

        return decryptData
    }

    private fun updateToken() {
        val deviceData = lockData ?: return

        val curToken = deviceData.bluetoothExtra.token
        if (curToken.isNullOrEmpty()) {
            updateToken(token)
        } else {
            if (curToken.length >= 2) {
                val noColonsPass = curToken.substring(2)
                try {
                    val tokenInt = noColonsPass.toInt(16)
                    updateToken(tokenInt)
                }catch (e: NumberFormatException) {
                    Timber.e(e, "Failed to parse token")
                }
            }
        }
    }

    private fun updateToken(token: Int) {
        Timber.d("LockManager: Update token (int): $token")
    }

    private fun updateToken(token: ByteArray) {
        Timber.d("LockManager: Update token (ByteArray): ${token.contentToString()}")
    }

    private fun getKey(): ByteArray {
        key?.let { return it }

        val deviceData = lockData ?: throw IllegalStateException("No lock data")
        val keyString = deviceData.bluetoothExtra.key
            .ifEmpty { throw IllegalStateException("No key") }

        val keyArray = keyString.split(",")
        val bytes = ByteArray(keyArray.size) { i ->
            keyArray[i].toInt().toByte()
        }
        key = bytes
        return bytes
    }

    private fun getPassword(): ByteArray {
        password?.let { return it }

        val deviceData = lockData ?: throw IllegalStateException("No lock data")
        val pwdString = deviceData.bluetoothExtra.password
            ?.ifEmpty { throw IllegalStateException("No password") }
            ?: throw IllegalStateException("No password")

        val pwdArray = pwdString.split(",")
        val bytes = ByteArray(pwdArray.size) { i ->
            pwdArray[i].toInt().toByte()
        }
        password = bytes
        return bytes
    }

    private fun resetOpenLockHandler() {
        openLockRunnable?.let { openLockHandler.removeCallbacks(it) }
        openLockRunnable = null
    }

    /**
     * 计算CRC-8校验值
     * 反射多项式为 0x8C， 初始CRC值为 0x00
     * 参数data: 需要计算校验的字节数组
     * 返回: 计算好的校验字节值（0~255）
     */
    private fun calculateCrc8(data: ByteArray): Int {
        var crc8 = 0x00
        for (b in data) {
            crc8 = crc8 xor (b.toInt() and 0xFF)  // 与0xFF掩码，转为无符号
            for (j in 0 until 8) {
                crc8 = if ((crc8 and 0x01) != 0) {
                    (crc8 shr 1) xor 0x8C           // 多项式为 0x8C
                } else {
                    crc8 shr 1
                }
            }
        }
        return crc8 and 0xFF                      // 确保返回值在0~255之间
    }

    private fun calculateCRC16(data: ByteArray, offset: Int, length: Int): Int {
        var crc = 0xFFFF // 初始值
        val end = offset + length
        for (i in offset until end) {
            crc = crc xor (data[i].toInt() and 0xFF)
            for (j in 0 until 8) {
                crc = if ((crc and 0x01) != 0) {
                    (crc shr 1) xor 0xA001
                } else {
                    crc shr 1
                }
            }
        }
        return crc and 0xFFFF
    }

    private fun getHKTimeStampBytes(): ByteArray {
        // 获取当前时间戳并加上8小时（28800秒），转换为Bytes
        val stampLong = (System.currentTimeMillis() / 1000) + 28800;
        val stampHex = String.format("%08x", stampLong)
        return HexUtils.hexStringToBytes(stampHex)
    }

    /**
     * 获取车辆主版本号
     */
    fun getBikeMajorVersion(model: String?): Int {
        return when {
            model.isNullOrEmpty() -> 0
            else -> {
                model
                    .replace("V", "").split(".").firstOrNull()
                    ?.toIntOrNull() ?: 0
            }
        }
    }

    /**
     * 获取车辆次版本号
     */
    fun getBikeMinorVersion(model: String?): Int {
        return when {
            model.isNullOrEmpty() -> 0
            else -> {
                val versionNumbers = model
                    .replace("V", "").split(".")

                if (versionNumbers.size < 2) {
                    0
                } else {
                    versionNumbers[1].toIntOrNull() ?: 0
                }
            }
        }
    }

    /**
     * Handle Xiaoan open lock command
     */
    private fun handleXiaoanOpenLock(continuation: CancellableContinuation<LockOpenResult>) {
        operationScope.launch {
            try {
                if (!isXiaoanDeviceConnected()) {
                    continuation.resume(LockOpenResult.Error("Xiaoan device not connected"))
                    return@launch
                }

                Timber.d("LockManager: XIAOAN: openLock - writing CMD_UNLOCK")

                xiaoanCurrentOp = XiaoanOperation.UNLOCKING
                val writeSuccess = withTimeoutOrNull(20000L) {
                    this@LockManager.writeSuccess()
                } ?: false

                if (!writeSuccess) {
                    xiaoanCurrentOp = XiaoanOperation.IDLE
                    continuation.resume(LockOpenResult.Error("Write CMD_UNLOCK failed or timeout"))
                    return@launch
                }

                // Wait for the open lock response
                val response = withTimeoutOrNull(20000L) {
                    this@LockManager.response()
                }
                xiaoanCurrentOp = XiaoanOperation.IDLE
                if (response != null) {
                    Timber.d("LockManager: XIAOAN: openLock response received: $response")
                    continuation.resume(LockOpenResult.Success("RfVrQuF1"))
                    return@launch
                }

                Timber.w("LockManager: XIAOAN: openLock timeout waiting for response")
                continuation.resume(LockOpenResult.Error("Timeout waiting for open lock response"))
            } catch (e: Exception) {
                xiaoanCurrentOp = XiaoanOperation.IDLE
                Timber.e(e, "LockManager: Xiaoan openLock failed")
                continuation.resume(LockOpenResult.Error("Xiaoan openLock failed: ${e.message}"))
            }
        }
    }

    /**
     * Handle Tbit open lock command
     */
    private fun handleTbitOpenLock(continuation: CancellableContinuation<LockOpenResult>) {
        if (!TbitBle.hasInitialized()) {
            continuation.resume(LockOpenResult.Error("Tbit SDK not initialized"))
            return
        }

        try {
            val systemStateValue = TbitBle.getState()?.systemState
            if (systemStateValue == null || systemStateValue.isEmpty() || systemStateValue[0] == 0) {
                Timber.w("LockManager: Tbit system state check failed")
                continuation.resume(LockOpenResult.Error("Tbit system state invalid"))
                return
            }

            Timber.d("LockManager: Tbit system state check passed: ${systemStateValue[0]}")
            Timber.d("LockManager: case7openLock")

            TbitBle.unlock { resultCode ->

                Timber.d("LockManager: Tbit unlock resultCode: $resultCode")

                if (!continuation.isCompleted) {
                    if (resultCode == 0) {
                        continuation.resume(LockOpenResult.Success("eTeWBjCk"))
                    } else {
                        continuation.resume(LockOpenResult.Error("Tbit unlock failed: resultCode=$resultCode"))
                    }
                }
            }

            Timber.d("LockManager: openLockBikeState: ${TbitBle.getBleConnectionState()}")
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit openLock failed")
            if (!continuation.isCompleted) {
                continuation.resume(LockOpenResult.Error("Tbit openLock failed: ${e.message}"))
            }
        }
    }

    private enum class XiaoanOperation { IDLE, UNLOCKING, LOCKING }

    companion object
}
