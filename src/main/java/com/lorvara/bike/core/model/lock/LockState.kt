package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.LockType
import java.io.Serializable
import kotlin.math.abs

/**
 * Complete lock state representation
 * Represents the current state of a lock device
 */
data class LockState(
    @Expose
    @SerializedName("lock_id")
    val lockId: String,
    
    @Expose
    @SerializedName("lock_type")
    val lockType: LockType,
    
    @Expose
    @SerializedName("connection_state")
    val connectionState: ConnectionState = ConnectionState.DISCONNECTED,
    
    @Expose
    @SerializedName("operation_state")
    val operationState: OperationState = OperationState.IDLE,
    
    @Expose
    @SerializedName("last_operation")
    val lastOperation: LockOperation? = null,
    
    @Expose
    @SerializedName("battery_level")
    val batteryLevel: Int? = null,
    
    @Expose
    @SerializedName("light_state")
    val lightState: LightState? = null,
    
    @Expose
    @SerializedName("error_state")
    val errorState: LockError? = null,
    
    @Expose
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    
    @Expose
    @SerializedName("extended_info")
    val extendedInfo: Map<String, Any> = emptyMap()
) : Serializable {
    
    /**
     * Check if lock is connected
     */
    fun isConnected(): Boolean = connectionState == ConnectionState.CONNECTED
    
    /**
     * Check if lock is currently operating
     */
    fun isOperating(): Boolean = operationState != OperationState.IDLE
    
    /**
     * Check if lock can perform operations
     */
    val canOperate: Boolean
        get() = isConnected() && !isOperating() && !hasError
    
    /**
     * Check if lock has any error
     */
    val hasError: Boolean
        get() = errorState != null
    
    /**
     * Check if lock state is stable (not transitioning)
     */
    fun isStable(): Boolean = connectionState.isStable() && operationState == OperationState.IDLE
    
    /**
     * Check if lock is in any transitional state
     */
    fun isTransitioning(): Boolean = connectionState.isTransitioning() || operationState.isActive
    
    /**
     * Check if lock supports light control (based on lock type)
     */
    val supportsLightControl: Boolean
        get() = LockType.supportsLightControl(lockType)
    
    /**
     * Check if lock supports voice control (based on lock type)
     */
    val supportsVoiceControl: Boolean
        get() = LockType.supportsVoiceControl(lockType)
    
    /**
     * Check if lock supports e-bike control (based on lock type)
     */
    val supportsEBike: Boolean
        get() = LockType.supportsEBike(lockType)
    
    /**
     * Check if lock supports temporary lock (based on lock type)
     */
    val supportsTempLock: Boolean
        get() = lockType == LockType.INNOIOT
    
    /**
     * Check if lock supports battery info
     */
    val supportsBatteryInfo: Boolean
        get() = true // All locks support battery info
    
    /**
     * Check if lock supports status query
     */
    val supportsStatusQuery: Boolean
        get() = true // All locks support status query
    
    /**
     * Check if battery level is low (below 20%)
     */
    fun isBatteryLow(): Boolean = batteryLevel != null && batteryLevel < 20
    
    /**
     * Check if battery level is critical (below 10%)
     */
    fun isBatteryCritical(): Boolean = batteryLevel != null && batteryLevel < 10
    
    /**
     * Check if battery level is good (above 50%)
     */
    fun isBatteryGood(): Boolean = batteryLevel != null && batteryLevel > 50
    
    /**
     * Check if battery info is available
     */
    val hasBatteryInfo: Boolean
        get() = batteryLevel != null
    
    /**
     * Check if lock is in connecting state
     */
    fun isConnecting(): Boolean = connectionState == ConnectionState.CONNECTING
    
    /**
     * Check if connection failed
     */
    fun isConnectionFailed(): Boolean = connectionState == ConnectionState.CONNECTION_FAILED
    
    /**
     * Check if device can be connected
     */
    val canConnect: Boolean
        get() = connectionState.isConnectable()
    
    /**
     * Check if device needs reconnection
     */
    val needsConnectionRetry: Boolean
        get() = isConnectionFailed() && !hasError
    
    /**
     * Get human-readable status description
     */
    fun getStatusDescription(): String {
        // The first matching branch wins. An error hides an operation in progress, and an
        // operation hides the connection state.
        return when {
            hasError -> "錯誤: ${errorState?.userMessage}"
            isOperating() -> "執行中: ${operationState.displayName}"
            isConnected() -> "已連接"
            isConnecting() -> "連接中"
            else -> "未連接"
        }
    }
    
    /**
     * Get detailed status description
     */
    fun getDetailedStatusDescription(): String {
        val sb = StringBuilder()
        
        // Main status
        sb.append(getStatusDescription())
        
        // Battery info
        batteryLevel?.let { battery ->
            sb.append(" | 電量: ${battery}%")
            // Critical is tested first because every critical level is also low. Levels 20 to 50
            // get no tag.
            when {
                isBatteryCritical() -> sb.append("(危險)")
                isBatteryLow() -> sb.append("(較低)")
                isBatteryGood() -> sb.append("(良好)")
            }
        }
        
        // Light state
        lightState?.let { light ->
            sb.append(" | 燈光: ${light.displayName}")
        }
        
        // Lock type
        sb.append(" | 類型: ${lockType.displayName}")
        
        return sb.toString()
    }
    
    /**
     * Get extended info value by key
     */
    fun getExtendedInfo(key: String): Any? = extendedInfo[key]
    
    /**
     * Get extended info value by key with type casting
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getExtendedInfo(key: String, defaultValue: T): T {
        // Because T is erased at runtime, this cast cannot check the type. A stored value of
        // another type is returned as is and only fails where the caller uses it as T.
        // defaultValue comes back only when the key is absent or maps to null.
        return extendedInfo[key] as? T ?: defaultValue
    }
    
    /**
     * Check if lock can perform specific operation
     */
    fun canPerformOperation(operation: LockOperation): Boolean {
        // There is no else, so each LockOperation must be listed. Every branch except AUTHENTICATE
        // also requires canOperate.
        return when (operation) {
            LockOperation.UNLOCK, LockOperation.LOCK -> canOperate
            LockOperation.CONTROL_LIGHT -> supportsLightControl && canOperate
            LockOperation.CONTROL_VOICE -> supportsVoiceControl && canOperate
            LockOperation.CONTROL_EBIKE -> supportsEBike && canOperate
            LockOperation.TEMP_LOCK -> supportsTempLock && canOperate
            LockOperation.GET_BATTERY -> supportsBatteryInfo && canOperate
            LockOperation.GET_STATUS -> supportsStatusQuery && canOperate
            // Unlike the other operations, this one ignores hasError, so it stays allowed while an
            // error is set.
            LockOperation.AUTHENTICATE -> isConnected() && !isOperating()
        }
    }
    
    /**
     * Get reason why operation cannot be performed
     */
    fun getOperationBlockReason(operation: LockOperation): String? {
        // Checks run in this order and the first failure is the reason given. null means none of
        // them blocks.
        return when {
            !isConnected() -> "設備未連接"
            isOperating() -> "設備正在執行其他操作"
            hasError -> "設備處於錯誤狀態: ${errorState?.userMessage}"
            !supportsOperation(operation) -> "此設備不支持該操作"
            else -> null
        }
    }
    
    /**
     * Check if device supports specific operation
     */
    private fun supportsOperation(operation: LockOperation): Boolean {
        return when (operation) {
            LockOperation.CONTROL_LIGHT -> supportsLightControl
            LockOperation.CONTROL_VOICE -> supportsVoiceControl
            LockOperation.CONTROL_EBIKE -> supportsEBike
            LockOperation.TEMP_LOCK -> supportsTempLock
            else -> true // Basic operations are always supported
        }
    }
    
    /**
     * Check if device needs user attention
     */
    fun needsUserAttention(): Boolean {
        // && binds tighter than ||, so the severity test applies only to the error clause.
        // shouldAlert must be exactly true to count.
        return hasError && errorState?.severity?.shouldAlert == true ||
               isBatteryCritical() ||
               isConnectionFailed()
    }
    
    /**
     * Get reason why user attention is needed
     */
    fun getUserAttentionReasons(): List<String> {
        return buildList {
            if (hasError && errorState?.severity?.shouldAlert == true) {
                add("設備錯誤: ${errorState?.userMessage}")
            }
            
            // Critical and low are exclusive here, so at most one battery reason is added.
            if (isBatteryCritical()) {
                add("電量危險: ${batteryLevel}%")
            } else if (isBatteryLow()) {
                add("電量較低: ${batteryLevel}%")
            }
            
            if (isConnectionFailed()) {
                add("連接失敗")
            }
        }
    }
    
    /**
     * Check device health status
     */
    fun isHealthy(): Boolean {
        // A low but not critical battery, or a running operation, still counts as healthy.
        return isConnected() && !hasError && !isBatteryCritical()
    }
    
    /**
     * Get device health score (0-100)
     */
    fun getHealthScore(): Int {
        // This when has no else, so every ConnectionState needs a branch here. Example: CONNECTED
        // 100, HIGH error -40, battery 15 -15, operating -5 gives 40.
        var score = when (connectionState) {
            ConnectionState.CONNECTED -> 100
            ConnectionState.CONNECTING -> 80
            ConnectionState.CONNECTION_FAILED -> 60
            ConnectionState.DISCONNECTED -> 50
        }
        
        // Deduct points for errors
        errorState?.let { error ->
            score -= when (error.severity) {
                ErrorSeverity.CRITICAL -> 60
                ErrorSeverity.HIGH -> 40
                ErrorSeverity.MEDIUM -> 20
                ErrorSeverity.LOW -> 10
            }
        }
        
        // Deduct points for low battery
        batteryLevel?.let { battery ->
            when {
                // Branches run from the lowest bound, so each level takes exactly one deduction.
                // Battery 10 costs 15, 19 costs 15, and 50 or above costs nothing.
                battery < 10 -> score -= 30
                battery < 20 -> score -= 15
                battery < 50 -> score -= 5
            }
        }
        
        // Deduct points for operation state
        if (isOperating()) {
            score -= 5 // Small penalty for being busy
        }
        
        // Deductions can pass the base. DISCONNECTED 50 with a CRITICAL error (-60) gives -10,
        // which is clamped to 0.
        return score.coerceAtLeast(0)
    }
    
    /**
     * Create updated state with new connection state
     */
    fun updateConnectionState(newConnectionState: ConnectionState): LockState {
        // Every update method returns a new copy with a fresh timestamp and leaves this instance
        // unchanged.
        return copy(
            connectionState = newConnectionState,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with new operation state
     */
    fun updateOperationState(newOperationState: OperationState, operation: LockOperation? = null): LockState {
        // Passing no operation keeps the previous lastOperation, so this method cannot clear it.
        return copy(
            operationState = newOperationState,
            lastOperation = operation ?: lastOperation,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with new battery level
     */
    fun updateBatteryLevel(newBatteryLevel: Int): LockState {
        return copy(
            batteryLevel = newBatteryLevel,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with new light state
     */
    fun updateLightState(newLightState: LightState): LockState {
        return copy(
            lightState = newLightState,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with error
     */
    fun setError(error: LockError): LockState {
        // Only the error is set. connectionState stays as it was, unlike createErrorState.
        return copy(
            errorState = error,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state without error
     */
    fun clearError(): LockState {
        return copy(
            errorState = null,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with extended info
     */
    fun updateExtendedInfo(key: String, value: Any): LockState {
        // A new map is built. An existing value under the same key is replaced.
        val newExtendedInfo = extendedInfo + (key to value)
        return copy(
            extendedInfo = newExtendedInfo,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state with multiple extended info
     */
    fun updateExtendedInfo(updates: Map<String, Any>): LockState {
        // On a key present in both maps, the value from updates wins.
        val newExtendedInfo = extendedInfo + updates
        return copy(
            extendedInfo = newExtendedInfo,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Create updated state removing extended info key
     */
    fun removeExtendedInfo(key: String): LockState {
        // A missing key leaves the contents the same, but the timestamp still changes.
        val newExtendedInfo = extendedInfo - key
        return copy(
            extendedInfo = newExtendedInfo,
            timestamp = System.currentTimeMillis()
        )
    }
    
    /**
     * Convert to debug string with all details
     */
    fun toDebugString(): String {
        // trimMargin removes everything up to and including each leading '|'. A missing battery
        // prints as "unknown%".
        return """
        |LockState {
        |  lockId: $lockId
        |  lockType: ${lockType.displayName}
        |  connectionState: ${connectionState.displayName}
        |  operationState: ${operationState.displayName}
        |  lastOperation: ${lastOperation?.displayName ?: "null"}
        |  batteryLevel: ${batteryLevel ?: "unknown"}%
        |  lightState: ${lightState?.displayName ?: "unknown"}
        |  errorState: ${errorState?.errorCode ?: "none"}
        |  isHealthy: ${isHealthy()}
        |  healthScore: ${getHealthScore()}
        |  timestamp: $timestamp
        |  extendedInfo: $extendedInfo
        |}
        """.trimMargin()
    }
    
    /**
     * Convert to summary string for UI display
     */
    fun getSummary(): String {
        val sb = StringBuilder()
        
        // Lock type and status
        sb.append("[${lockType.name}] ")
        sb.append(connectionState.displayName)
        
        // Operation state
        if (operationState != OperationState.IDLE) {
            sb.append(" | ${operationState.displayName}")
        }
        
        // Battery
        batteryLevel?.let { battery ->
            sb.append(" | 電量${battery}%")
        }
        
        // Error indicator
        if (hasError) {
            sb.append(" | 錯誤")
        }
        
        return sb.toString()
    }
    
    /**
     * Check if state has significant changes compared to another state
     */
    fun hasSignificantChange(other: LockState): Boolean {
        // Only a change in whether an error exists counts, so swapping one error for another is
        // not significant. Battery counts only when both sides are known and differ by 5 or more:
        // 42 vs 47 counts, 42 vs 46 does not, and null vs 80 does not. lastOperation, timestamp
        // and extendedInfo are ignored.
        return connectionState != other.connectionState ||
               operationState != other.operationState ||
               hasError != other.hasError ||
               (batteryLevel != null && other.batteryLevel != null && 
                abs(batteryLevel - other.batteryLevel) >= 5) ||
               lightState != other.lightState
    }
    
    companion object {
        /**
         * Create initial lock state
         */
        fun createInitialState(lockId: String, lockType: LockType): LockState {
            // This state starts DISCONNECTED and IDLE, with no battery, light or error, and the
            // current time as its timestamp.
            return LockState(
                lockId = lockId,
                lockType = lockType
            )
        }
        
        /**
         * Create connected state
         */
        fun createConnectedState(
            lockId: String, 
            lockType: LockType,
            batteryLevel: Int? = null
        ): LockState {
            return LockState(
                lockId = lockId,
                lockType = lockType,
                connectionState = ConnectionState.CONNECTED,
                batteryLevel = batteryLevel
            )
        }
        
        /**
         * Create error state
         */
        fun createErrorState(
            lockId: String,
            lockType: LockType,
            error: LockError
        ): LockState {
            // With errorState set, needsConnectionRetry is false even though the connection has
            // failed.
            return LockState(
                lockId = lockId,
                lockType = lockType,
                connectionState = ConnectionState.CONNECTION_FAILED,
                errorState = error
            )
        }
    }
}
