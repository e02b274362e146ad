/*
 * Represents a service discovery outcome as exactly one of two cases, each carrying the device
 * address.
 */
package com.lorvara.bike.core.ble.domain.model

/**
 * Result of a service discovery operation.
 */
sealed class ServiceDiscoveryResult {
    data class Success(
        val services: List<ServiceInfo>,
        val deviceAddress: String,
        val discoveryTimeMs: Long
    ) : ServiceDiscoveryResult()
    
    /**
     * errorCode defaults to null, so a failure can be reported with only a message.
     */
    data class Failure(
        val error: String,
        val deviceAddress: String,
        val errorCode: Int? = null
    ) : ServiceDiscoveryResult()
}
