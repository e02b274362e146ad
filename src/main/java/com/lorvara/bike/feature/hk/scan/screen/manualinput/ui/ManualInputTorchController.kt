/*
 * Switches the flash of the first back-facing camera with a flash unit on and off through
 * CameraManager torch mode. Torch state is learned from a callback run on the main looper. toggle
 * requests the opposite of the last reported state; isTorchOn and onTorchChanged change only when
 * that callback fires. The owner must call release when done, which unregisters the callback and
 * turns a lit torch off. Every camera failure is logged and swallowed, and with no suitable camera
 * each call does nothing.
 */
package com.lorvara.bike.feature.hk.scan.screen.manualinput.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import timber.log.Timber

class ManualInputTorchController(
    context: Context,
    private val onTorchChanged: (Boolean) -> Unit,
) {
    private val cameraManager =
        context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Resolved once at construction; a null id turns toggle and release into no-ops.
     */
    private val torchCameraId: String? = resolveTorchCameraId(cameraManager)
    private var isTorchOn = false
    private var callbackRegistered = false

    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
            // Changes on other cameras are ignored, so isTorchOn reflects only this camera.
            if (cameraId != torchCameraId) return
            isTorchOn = enabled
            onTorchChanged(enabled)
        }
    }

    init {
        if (torchCameraId != null) {
            try {
                cameraManager.registerTorchCallback(
                    torchCallback,
                    Handler(Looper.getMainLooper()),
                )
                callbackRegistered = true
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "Failed to register torch callback")
            }
        }
    }

    fun toggle() {
        val cameraId = torchCameraId ?: return
        try {
            // If the callback never registered, isTorchOn stays false, so every tap requests on.
            cameraManager.setTorchMode(cameraId, !isTorchOn)
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "setTorchMode failed")
        }
    }

    fun release() {
        val cameraId = torchCameraId ?: return
        // Clearing the flag afterwards makes a second release skip unregistering.
        if (callbackRegistered) {
            try {
                cameraManager.unregisterTorchCallback(torchCallback)
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "unregisterTorchCallback failed")
            }
            callbackRegistered = false
        }
        // Relies on callback-reported state: with no registered callback the torch is never
        // switched off here.
        if (isTorchOn) {
            try {
                cameraManager.setTorchMode(cameraId, false)
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "Failed to turn torch off on release")
            }
            isTorchOn = false
        }
    }

    // First back-facing camera that has a flash unit, or null if none.
    private fun resolveTorchCameraId(cameraManager: CameraManager): String? {
        return try {
            cameraManager.cameraIdList.firstOrNull { id ->
                val characteristics = cameraManager.getCameraCharacteristics(id)
                val flashAvailable =
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                if (!flashAvailable) return@firstOrNull false
                characteristics.get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "Failed to resolve torch camera id")
            null
        }
    }

    companion object {
        private const val TAG = "ManualInputTorch"
    }
}
