package com.lorvara.bike.core.ble.domain.model

/**
 * Comprehensive statistics for BLE connection monitoring
 */
data class BleConnectionStatistics(
    // Basic connection metrics
    val totalConnections: Int = 0,
    val successfulConnections: Int = 0,
    val failedConnections: Int = 0,
    
    // Command metrics
    val totalCommands: Int = 0,
    val successfulCommands: Int = 0,
    val failedCommands: Int = 0,
    
    // Disconnection metrics
    val totalDisconnections: Int = 0,
    val unexpectedDisconnections: Int = 0,
    
    // Timing metrics
    val lastConnectionTime: Long = 0L,
    val lastDisconnectionTime: Long = 0L,
    val currentSessionStartTime: Long = 0L,
    
    // InnoIoT-specific metrics
    val innoIotSpecificStats: InnoIotStats = InnoIotStats()
) {
    /**
     * InnoIoT-specific connection statistics
     */
    data class InnoIotStats(
        val totalInnoIotCommands: Int = 0,
        val successfulInnoIotCommands: Int = 0,
        val retriedInnoIotCommands: Int = 0,
        val maxRetriesReached: Int = 0,
        val fragmentedResponses: Int = 0,
        val commandByteMatches: Int = 0,
        val commandByteMismatches: Int = 0
    )
}
