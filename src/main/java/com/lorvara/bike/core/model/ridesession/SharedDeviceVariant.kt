package com.lorvara.bike.core.model.ridesession

/**
 * Device variant; the e-bike and manual-lock flags default from the model prefix.
 */
data class SharedDeviceVariant(
    val model: String,
    val isEbike: Boolean = model.startsWith("V9.1"),
    val isManualLock: Boolean = model.startsWith("V4.") || model.startsWith("V6.1"),
    val helmetCapable: Boolean = false,
)
