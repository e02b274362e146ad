package com.lorvara.bike.core.lock.data.service

import android.os.Handler
import android.os.Looper
import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.HexUtils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class LockManager constructor(
    private val bleService: BleService,
) {
    // Coroutine Scope
    private val operationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val authHandler = Handler(Looper.getMainLooper())

    // Lock lifecycle continuation
    private var lockStatusContinuation: CancellableContinuation<LockStatusResult>? = null
    private var closeLockContinuation: CancellableContinuation<LockCloseResult>? = null
    private var openLockContinuation: CancellableContinuation<LockOpenResult>? = null

    // Authentication continuation
    var authContinuation: CancellableContinuation<Boolean>? = null
    var authTimeoutRunnable: Runnable? = null

    // E-bike activation state: 0 = none, 1 = activating, 2 = deactivating
    var currentBikeActivationAction: Int = 0
    var ebikeActivationContinuation: CancellableContinuation<Boolean>? = null
    var ebikeDeactivationContinuation: CancellableContinuation<Boolean>? = null

    var isInnoiotLightControlling: Boolean = false
    var lightControlContinuation: CancellableContinuation<Boolean>? = null

    var lockData: LockData? = null

    private var isInnoiotLocking: Boolean = false
    private var isInnoiotUnlocking: Boolean = false
    private var innotToken: ByteArray? = null
    private var innoiotAfterDeactivated = false

    private fun parseInnoiotResponse(values: ByteArray) {
        val decrypted = innoiotDecrypt(values)
        if (decrypted != null) {
            when (decrypted[4].toInt()) {
                -127 -> {
                    innotToken = decrypted.copyOfRange(7, 15)

                    // Cancel auth timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }

                    // Resume auth continuation
                    authContinuation?.resume(true)
                    authContinuation = null
                }
                2 -> {
                    handleInnoiotLockControl(decrypted)
                }
                3 -> {
                    handleInnoiotPeripheralControl(decrypted)
                }
                4 -> {
                    handleInnoiotLockStatus(decrypted)
                }
                16 -> {
                    resetOpenLockHandler()
                    openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                    openLockContinuation = null
                }

                0 -> {
                    handleInnoiotFailed()
                }
            }
        }
    }

    private fun handleInnoiotFailed() {
        if (isInnoiotUnlocking || currentBikeActivationAction == 1) {
            isInnoiotUnlocking = false
            currentBikeActivationAction = 0
            resetOpenLockHandler()
            openLockContinuation?.resume(LockOpenResult.Error("InnoIot unlock failed"))
            openLockContinuation = null
            ebikeActivationContinuation?.resume(false)
            ebikeActivationContinuation = null
        } else if (isInnoiotLocking || currentBikeActivationAction == 2) {
            isInnoiotLocking = false
            currentBikeActivationAction = 0
            closeLockContinuation?.resume(LockCloseResult.Error("InnoIot lock failed"))
            closeLockContinuation = null
            ebikeDeactivationContinuation?.resume(false)
            ebikeDeactivationContinuation = null
        }
    }

    private fun handleInnoiotLockControl(decryptedData: ByteArray) {
        val isControlSuccess: Boolean
        if (currentBikeActivationAction == 1 || currentBikeActivationAction == 2) {
            isControlSuccess = decryptedData[20].toInt() == 1
        } else if (isInnoiotUnlocking || isInnoiotLocking) {
            isControlSuccess = decryptedData[23].toInt() == 1
        } else {
            return
        }

        if (isControlSuccess) {
            if (isInnoiotUnlocking && currentBikeActivationAction != 1) {
                isInnoiotUnlocking = false
                resetOpenLockHandler()

                if (lockData?.isEbike() == true) {
                    currentBikeActivationAction = 1
                    operationScope.launch {
                        val ebikeCommand = buildEbikeActivateCommand()
                        bleService.writeCharacteristic(ebikeCommand)
                    }
                } else {
                    operationScope.launch {
                        playVoice(1)
                    }
                    openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                    openLockContinuation = null
                }

            } else if (isInnoiotLocking && currentBikeActivationAction != 2) {
                isInnoiotLocking = false
                innoiotAfterDeactivated = false
                operationScope.launch {
                    playVoice(3)
                }
                closeLockContinuation?.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                closeLockContinuation = null
            } else if (currentBikeActivationAction == 1) {
                currentBikeActivationAction = 0

                operationScope.launch {
                    playVoice(1)
                }
                ebikeActivationContinuation?.resume(true)
                ebikeActivationContinuation = null
                openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                openLockContinuation = null
            } else if (currentBikeActivationAction == 2) {
                currentBikeActivationAction = 0
                innoiotAfterDeactivated = true
                ebikeDeactivationContinuation?.resume(true)
                ebikeDeactivationContinuation = null
                operationScope.launch {
                    val command = buildInnoiotCloseCommand()
                    bleService.writeCharacteristic(command)
                }
            }
        } else {
            handleInnoiotFailed()
        }
    }

    private fun handleInnoiotPeripheralControl(decryptedData: ByteArray) {
        val isControlSuccess: Boolean = decryptedData[19].toInt() == 1

        if (isControlSuccess && decryptedData[20].toInt() == 1) {
            isInnoiotLightControlling = false
            lightControlContinuation?.resume(true)
            lightControlContinuation = null
        }
    }

    private fun handleInnoiotLockStatus(decryptedData: ByteArray) {
        when (decryptedData[23].toInt()) {
            1 -> {
                val lockCmd = HexUtils.encodeHexStr(decryptedData).uppercase()
                Timber.d("LockManager: Innoiot lock status closed, lockCmd: $lockCmd")
                lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
            }
            0 -> {
                lockStatusContinuation?.resume(LockStatusResult.Opened)
            }
        }
        lockStatusContinuation = null
    }

    private fun lock808Encrypt(sSrc: ByteArray, sKey: ByteArray): ByteArray {
        try {
            val secretKeySpec = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            return cipher.doFinal(sSrc)
        } catch (ex: Exception) {
            Timber.e(ex, "Lock808 encryption failed")
            return byteArrayOf()
        }
    }

    private fun lock808Decrypt(sSrc: ByteArray, sKey: ByteArray): ByteArray? {
        try {
            val secretKeySpec = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            return cipher.doFinal(sSrc)
        } catch (ex: Exception) {
            Timber.e(ex, "Lock808 decryption failed")
            return null
        }
    }

    companion object
}
