package com.lorvara.bike.core.model.ridesession

/**
 * 整车软硬件能力快照（协议能力 + 设备能力）。
 */
data class SharedSessionCapabilities(
    val protocol: SharedProtocolCapabilities,
    val device: SharedDeviceCapabilities,
)
