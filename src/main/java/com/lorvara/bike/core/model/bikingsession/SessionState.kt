/*
 * Holds an immutable snapshot of a bike riding session: ride status, Bluetooth link, current
 * operation, device toggles, battery, signal, last error and timestamps, with Gson names for each
 * field and Java serialization support. Computed properties read these fields to decide which
 * actions are allowed, whether the system is ready, a health score and a one-line summary.
 * Transition methods never mutate; each returns a `copy` with `lastActivityTime` restamped. An
 * operation normally goes through `setOperationInProgress` and then either `setOperationCompleted`
 * or `setOperationFailed`, while the companion factories build typical starting snapshots.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 會話狀態管理資料類別
 * 管理騎乘會話中的各種狀態資訊
 */
data class SessionState(
    @SerializedName("biking_status")
    @Expose
    val bikingStatus: BikingStatus,

    @SerializedName("connection_status")
    @Expose
    val connectionStatus: ConnectionStatus = ConnectionStatus.UNKNOWN,

    @SerializedName("current_operation")
    @Expose
    val currentOperation: BikeOperation? = null,

    @SerializedName("operation_status")
    @Expose
    val operationStatus: OperationStatus = OperationStatus.PENDING,

    @SerializedName("is_loading")
    @Expose
    val isLoading: Boolean = false,

    @SerializedName("is_bluetooth_enabled")
    @Expose
    val isBluetoothEnabled: Boolean = true,

    @SerializedName("is_location_enabled")
    @Expose
    val isLocationEnabled: Boolean = true,

    @SerializedName("battery_level")
    @Expose
    val batteryLevel: Int? = null,

    @SerializedName("signal_strength")
    @Expose
    val signalStrength: Int = 0,

    @SerializedName("last_error")
    @Expose
    val lastError: SessionError? = null,

    @SerializedName("retry_count")
    @Expose
    val retryCount: Int = 0,

    @SerializedName("light_status")
    @Expose
    val lightStatus: LightStatus = LightStatus.UNKNOWN,

    @SerializedName("lock_status")
    @Expose
    val lockStatus: LockStatus = LockStatus.UNKNOWN,

    @SerializedName("permission_status")
    @Expose
    val permissionStatus: PermissionStatus = PermissionStatus.UNKNOWN,

    @SerializedName("network_status")
    @Expose
    val networkStatus: NetworkStatus = NetworkStatus.UNKNOWN,

    @SerializedName("last_activity_time")
    @Expose
    val lastActivityTime: Long = System.currentTimeMillis(),

    @SerializedName("session_start_time")
    @Expose
    val sessionStartTime: Long? = null,

    @SerializedName("last_operation_time")
    @Expose
    val lastOperationTime: Long? = null
) : Serializable {

    /**
     * 檢查是否有操作正在進行
     */
    val isOperationInProgress: Boolean
        get() = operationStatus == OperationStatus.IN_PROGRESS || BikingStatus.isOperationInProgress(bikingStatus)

    /**
     * 檢查是否可以執行臨時鎖定
     */
    val canTemporaryLock: Boolean
        get() = bikingStatus == BikingStatus.Biking && !isOperationInProgress && connectionStatus == ConnectionStatus.CONNECTED

    /**
     * 檢查是否可以執行重新解鎖
     */
    val canReUnlock: Boolean
        get() = bikingStatus == BikingStatus.TemporaryLocked && !isOperationInProgress && connectionStatus == ConnectionStatus.CONNECTED

    /**
     * 檢查是否可以執行結束會話
     */
    val canEndSession: Boolean
        get() = listOf(BikingStatus.Biking, BikingStatus.TemporaryLocked).contains(bikingStatus) && !isOperationInProgress

    /**
     * 檢查是否需要用戶介入
     */
    val requiresUserIntervention: Boolean
        get() = !isBluetoothEnabled || !isLocationEnabled ||
                permissionStatus == PermissionStatus.DENIED ||
                lastError?.let { SessionError.requiresManualIntervention(it) } == true

    /**
     * 檢查系統是否準備就緒
     */
    val isSystemReady: Boolean
        get() = isBluetoothEnabled && isLocationEnabled &&
                permissionStatus == PermissionStatus.GRANTED &&
                networkStatus == NetworkStatus.CONNECTED

    /**
     * 檢查連接是否穩定
     */
    val isConnectionStable: Boolean
        get() = connectionStatus == ConnectionStatus.CONNECTED &&
                signalStrength >= 30

    /**
     * 檢查電池狀態是否良好
     */
    val isBatteryStatusGood: Boolean
        get() = batteryLevel?.let { it >= 20 } ?: true

    /**
     * 檢查是否有嚴重錯誤
     */
    val hasCriticalError: Boolean
        get() = lastError?.let { SessionError.isCriticalError(it) } == true

    /**
     * 獲取系統健康分數 (0-100)
     */
    val healthScore: Int
        get() {
            // Deductions can add up to 120, so several can overlap and the result is floored. For
            // example, with Bluetooth off and permission denied, the system is not ready (-30) and
            // user intervention is required (-20). If the link is also unstable (-20), the score
            // is 30. A null battery level counts as good, so it costs nothing.
            var score = 100

            // 系統就緒狀態 (+30分)
            if (!isSystemReady) score -= 30

            // 連接穩定性 (+20分)
            if (!isConnectionStable) score -= 20

            // 電池狀態 (+15分)
            if (!isBatteryStatusGood) score -= 15

            // 錯誤狀態 (+25分)
            if (hasCriticalError) score -= 25

            // 需要介入 (+20分)
            if (requiresUserIntervention) score -= 20

            // 重試次數影響
            if (retryCount > 3) score -= 10

            // Clamps the score so it never goes below 0 when every deduction applies.
            return maxOf(0, score)
        }

    /**
     * 获取状态摘要
     */
    val stateSummary: String
        get() {
            // Parts are joined in a fixed order: status, connection, battery, operation.
            val parts = mutableListOf<String>()

            parts.add("狀態: ${BikingStatus.getDisplayText(bikingStatus)}")

            // An UNKNOWN connection is left out rather than shown as "未知". That means the UNKNOWN
            // branch in `connectionStatusText` is never reached from here.
            if (connectionStatus != ConnectionStatus.UNKNOWN) {
                parts.add("連接: $connectionStatusText")
            }

            // If `batteryLevel` is 80, this adds "電量: 80%". A null level adds nothing.
            batteryLevel?.let { parts.add("電量: ${it}%") }

            // The operation name appears only while an operation counts as in progress. After
            // `setOperationFailed` the operation is still stored, but the status is FAILED, so it
            // is hidden unless the biking status itself reports an operation in progress.
            if (isOperationInProgress) {
                currentOperation?.let { op ->
                    parts.add("操作: ${op.displayName}")
                }
            }

            // With Biking, CONNECTED and battery 80, the result has three parts separated by " |
            // ".
            return parts.joinToString(" | ")
        }

    /**
     * 获取连接状态文本
     */
    private val connectionStatusText: String
        get() = when (connectionStatus) {
            // The `when` has no else branch, so a new `ConnectionStatus` constant must be added
            // here or the code will not compile.
            ConnectionStatus.CONNECTED -> "已連接"
            ConnectionStatus.CONNECTING -> "連接中"
            ConnectionStatus.DISCONNECTED -> "已斷開"
            ConnectionStatus.UNKNOWN -> "未知"
        }

    /**
     * 檢查是否需要刷新狀態
     */
    fun needsRefresh(): Boolean {
        // The time is measured from the last transition method or factory call, since each of them
        // restamps `lastActivityTime`.
        val timeSinceLastActivity = System.currentTimeMillis() - lastActivityTime
        // Active states go stale sooner. If the last activity was 45 s ago, the result is true
        // while Biking, false while TemporaryLocked, and false for any other status.
        return when (bikingStatus) {
            is BikingStatus.Biking -> timeSinceLastActivity > 30000 // 30秒
            is BikingStatus.TemporaryLocked -> timeSinceLastActivity > 60000 // 1分鐘
            else -> timeSinceLastActivity > 120000 // 2分鐘
        }
    }

    /**
     * 更新活動时间
     */
    fun updateActivityTime(): SessionState {
        return copy(lastActivityTime = System.currentTimeMillis())
    }

    /**
     * 設置為操作進行中狀態
     */
    fun setOperationInProgress(operation: BikeOperation): SessionState {
        // Sets loading on and records both the operation time and the activity time. It expects a
        // later completed or failed call to clear the loading flag.
        return copy(
            currentOperation = operation,
            operationStatus = OperationStatus.IN_PROGRESS,
            isLoading = true,
            lastOperationTime = System.currentTimeMillis(),
            lastActivityTime = System.currentTimeMillis()
        )
    }

    /**
     * 設置為操作完成狀態
     */
    fun setOperationCompleted(): SessionState {
        // Clears the operation and loading flag but keeps `lastError` and `retryCount`, so earlier
        // failures still affect `healthScore`.
        return copy(
            currentOperation = null,
            operationStatus = OperationStatus.COMPLETED,
            isLoading = false,
            lastActivityTime = System.currentTimeMillis()
        )
    }

    /**
     * 設置為操作失敗狀態
     */
    fun setOperationFailed(error: SessionError): SessionState {
        // Keeps `currentOperation` so the failed action stays known. Each failure adds one to
        // `retryCount`, and from the fourth failure on `healthScore` loses 10 more points.
        return copy(
            operationStatus = OperationStatus.FAILED,
            isLoading = false,
            lastError = error,
            retryCount = retryCount + 1,
            lastActivityTime = System.currentTimeMillis()
        )
    }

    companion object {
        /**
         * 創建初始狀態
         */
        fun idle(): SessionState {
            // `sessionStartTime` stays null because no ride has begun yet.
            return SessionState(
                bikingStatus = BikingStatus.Idle,
                connectionStatus = ConnectionStatus.DISCONNECTED,
            )
        }

        /**
         * 從 BikingStatus 創建狀態
         */
        fun fromBikingStatus(
            status: BikingStatus,
            connectionStatus: ConnectionStatus = ConnectionStatus.UNKNOWN
        ): SessionState {
            // Any status other than Idle gets the current time as its start time, so rebuilding
            // from a saved status does not keep the earlier start.
            return SessionState(
                bikingStatus = status,
                connectionStatus = connectionStatus,
                isLoading = BikingStatus.isOperationInProgress(status),
                sessionStartTime = if (status != BikingStatus.Idle) System.currentTimeMillis() else null
            )
        }

        /**
         * 創建錯誤狀態
         */
        fun error(error: SessionError): SessionState {
            // `connectionStatus` stays UNKNOWN. Because an Error status is neither Biking nor
            // TemporaryLocked, `canEndSession` is false.
            return SessionState(
                bikingStatus = BikingStatus.Error(error),
                lastError = error,
                operationStatus = OperationStatus.FAILED
            )
        }

        /**
         * 創建連接中狀態
         */
        fun connecting(): SessionState {
            // `isLoading` is set while `operationStatus` stays at its PENDING default.
            return SessionState(
                bikingStatus = BikingStatus.BluetoothConnecting,
                connectionStatus = ConnectionStatus.CONNECTING,
                isLoading = true
            )
        }

        /**
         * 創建已連接狀態
         */
        fun connected(): SessionState {
            // No start time is set. Only `biking()` and `fromBikingStatus` set one.
            return SessionState(
                bikingStatus = BikingStatus.BluetoothConnected,
                connectionStatus = ConnectionStatus.CONNECTED
            )
        }

        /**
         * 創建騎乘中狀態
         */
        fun biking(): SessionState {
            // Starts the ride clock now and marks the link CONNECTED, which temporary locking
            // requires.
            return SessionState(
                bikingStatus = BikingStatus.Biking,
                connectionStatus = ConnectionStatus.CONNECTED,
                sessionStartTime = System.currentTimeMillis()
            )
        }
    }
}
