/*
 * Holds scan options: beep, vibration and autofocus default on, and flashlight defaults off.
 */
package com.lorvara.bike.core.model.scan

data class ScanSettings(
    val enableFlashlight: Boolean = false,
    val enableBeep: Boolean = true,
    val enableVibration: Boolean = true,
    val scanTimeout: Long = 30000L,
    val autoFocus: Boolean = true
)
