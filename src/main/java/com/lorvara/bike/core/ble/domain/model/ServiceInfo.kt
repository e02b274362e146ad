package com.lorvara.bike.core.ble.domain.model

/**
 * Service information for discovery results.
 */
data class ServiceInfo(
    val uuid: String,
    val characteristics: List<CharacteristicInfo>
)
