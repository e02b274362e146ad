package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 蓝牙连接统计信息
 */
data class BleConnectionStatistics(
    @SerializedName("total_connections")
    @Expose
    val totalConnections: Int = 0,
    
    @SerializedName("successful_connections")
    @Expose
    val successfulConnections: Int = 0,
    
    @SerializedName("failed_connections")
    @Expose
    val failedConnections: Int = 0,
    
    @SerializedName("total_commands")
    @Expose
    val totalCommands: Int = 0,
    
    @SerializedName("successful_commands")
    @Expose
    val successfulCommands: Int = 0,
    
    @SerializedName("failed_commands")
    @Expose
    val failedCommands: Int = 0,
    
    @SerializedName("total_disconnections")
    @Expose
    val totalDisconnections: Int = 0,
    
    @SerializedName("unexpected_disconnections")
    @Expose
    val unexpectedDisconnections: Int = 0,
    
    @SerializedName("last_connection_time")
    @Expose
    val lastConnectionTime: Long = 0,
    
    @SerializedName("last_disconnection_time")
    @Expose
    val lastDisconnectionTime: Long = 0,
    
    @SerializedName("current_session_start_time")
    @Expose
    val currentSessionStartTime: Long = 0,
    
    @SerializedName("inno_iot_stats")
    @Expose
    val innoIotSpecificStats: InnoIotStats = InnoIotStats()
) : Serializable {
    /**
     * InnoIot 特定统计
     */
    data class InnoIotStats(
        @SerializedName("total_inno_iot_commands")
        @Expose
        val totalInnoIotCommands: Int = 0,
        
        @SerializedName("successful_inno_iot_commands")
        @Expose
        val successfulInnoIotCommands: Int = 0,
        
        @SerializedName("retried_inno_iot_commands")
        @Expose
        val retriedInnoIotCommands: Int = 0,
        
        @SerializedName("max_retries_reached")
        @Expose
        val maxRetriesReached: Int = 0,
        
        @SerializedName("fragmented_responses")
        @Expose
        val fragmentedResponses: Int = 0,
        
        @SerializedName("command_byte_matches")
        @Expose
        val commandByteMatches: Int = 0,
        
        @SerializedName("command_byte_mismatches")
        @Expose
        val commandByteMismatches: Int = 0
    ) : Serializable
}
