/*
 * Bundles a biking session, its state and a set of permission flags into one serializable snapshot
 * that the UI reads. The stored flags are fixed when the object is built, usually by the companion
 * factories. The computed properties combine those flags with the session's own abilities and with
 * the state's battery and connection fields each time they are read. getOperationSuggestions and
 * getWarningMessages build on those properties to produce sorted lists ready for display, and Gson
 * field names come from the SerializedName annotations.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用車會話資訊
 * 封裝完整的會話狀態和控制資訊，供 UI 層使用
 */
data class SessionInfo(
    /**
     * 當前用車會話
     */
    @Expose
    @SerializedName("session")
    val session: BikingSession?,
    
    /**
     * 會話狀態
     */
    @Expose
    @SerializedName("state")
    val state: SessionState,
    
    /**
     * 會話是否活躍（可進行騎行操作）
     */
    @Expose
    @SerializedName("is_session_active")
    val isSessionActive: Boolean,
    
    /**
     * 是否可以創建新會話
     */
    @Expose
    @SerializedName("can_start_new_session")
    val canStartNewSession: Boolean,
    
    /**
     * 是否可以結束當前會話
     */
    @Expose
    @SerializedName("can_end_current_session")
    val canEndCurrentSession: Boolean,
    
    /**
     * 是否可以執行其他操作（開鎖、查詢等）
     */
    @Expose
    @SerializedName("can_perform_operations")
    val canPerformOperations: Boolean,
    
    /**
     * 騎行統計資訊（可選）
     */
    @Expose
    @SerializedName("ride_stats")
    val rideStats: RideStats? = null,
    
    /**
     * 最後更新時間
     */
    @Expose
    @SerializedName("last_updated")
    val lastUpdated: Long = System.currentTimeMillis()
) : Serializable {
    
    /**
     * 獲取顯示文字
     */
    fun getDisplayStatusText(): String =
        (if (session != null) BikingStatus.getDisplayText(state.bikingStatus) else null) ?: "無活動租車"
    
    /**
     * 獲取英文顯示文字
     */
    fun getEnglishDisplayStatusText(): String = 
        (if (session != null) BikingStatus.getEnglishDisplayText(state.bikingStatus) else null) ?: "No Active Rental"
    
    /**
     * 是否正在進行操作
     */
    fun isOperationInProgress(): Boolean = state.isOperationInProgress || state.isLoading
    
    /**
     * 是否應該顯示控制面板
     */
    val shouldShowControlPanel: Boolean
        get() = isSessionActive && session != null && !isOperationInProgress()
    
    /**
     * 獲取會話摘要（用於 UI 顯示）
     */
    fun getSessionSummary(): String? {
        // Returns null when there is no session, so callers must handle a missing summary;
        // otherwise the bike code and the formatted duration are joined with a vertical bar.
        return session?.let {
            "單車: ${it.bikeCode} | 時長: ${it.getFormattedDuration()}"
        }
    }
    
    /**
     * 獲取英文摘要
     */
    fun getEnglishSessionSummary(): String? {
        // Follows the same null rule and layout as the Chinese summary, with English labels.
        return session?.let {
            "Bike: ${it.bikeCode} | Duration: ${it.getFormattedDuration()}"
        }
    }
    
    /**
     * 是否可以進行臨時鎖車
     */
    val canTemporaryLock: Boolean
        get() = state.canTemporaryLock && canPerformOperations && 
                session?.canTemporaryLock == true
    
    /**
     * 是否可以重新開鎖
     */
    val canReUnlock: Boolean
        get() = state.canReUnlock && canPerformOperations && 
                session?.canReUnlock == true
    
    /**
     * 是否支援進階功能（根據當前會話的單車能力）
     */
    val hasAdvancedFeatures: Boolean
        get() = session?.supportedFeatures?.isNotEmpty() == true
    
    /**
     * 獲取當前會話支援的進階功能列表
     */
    fun getSupportedAdvancedFeatures(): List<BikeFeature> {
        // Falls back to an empty list when either the session or its feature set is null, so
        // callers never receive null.
        return session?.supportedFeatures?.toList() ?: emptyList()
    }
    
    /**
     * 是否可以控制車燈
     */
    val canControlLight: Boolean
        get() = session?.supportsFeature(BikeFeature.LIGHT_CONTROL) == true && 
                canPerformOperations
    
    /**
     * 是否可以播放語音
     */
    val canPlayVoice: Boolean
        get() = session?.supportsFeature(BikeFeature.VOICE_CONTROL) == true && 
                canPerformOperations
    
    /**
     * 是否可以控制 EBike 強度
     */
    val canControlEBike: Boolean
        get() = session?.supportsFeature(BikeFeature.EBIKE_CONTROL) == true && 
                canPerformOperations
    
    /**
     * 是否可以監控電池
     */
    val canMonitorBattery: Boolean
        get() = session?.supportsFeature(BikeFeature.BATTERY_MONITOR) == true
    
    /**
     * 獲取當前電池電量百分比（如果支援）
     */
    fun getBatteryLevelPercentage(): Int? = state.batteryLevel
    
    /**
     * 是否電池電量過低
     */
    fun isBatteryLow(): Boolean = getBatteryLevelPercentage()?.let { it < 20 } == true
    
    /**
     * 是否電池電量嚴重不足
     */
    fun isBatteryCritical(): Boolean = getBatteryLevelPercentage()?.let { it < 10 } == true
    
    /**
     * 獲取預估剩餘騎行時間（基於電池電量）
     */
    fun getEstimatedRemainingMinutes(): Int {
        // With no battery reading the estimate is 0 minutes rather than a guess.
        val battery = getBatteryLevelPercentage() ?: return 0
        // Bands are checked from the top with strict greater-than, so a boundary value drops to
        // the lower band: 50% gives 60 minutes, 25% gives 30 and 10% gives 5.
        return when {
            battery > 50 -> 120
            battery > 30 -> 60
            battery > 20 -> 30
            battery > 10 -> 15
            else -> 5
        }
    }
    
    /**
     * 獲取建議的騎行操作
     */
    fun getOperationSuggestions(): List<OperationSuggestion> {
        val suggestions = mutableListOf<OperationSuggestion>()
        
        // Only one of lock, re-unlock or end is offered, in that precedence, so when temporary
        // lock is possible the end-session suggestion is left out even if ending is allowed.
        if (canTemporaryLock) {
            suggestions.add(OperationSuggestion(
                operation = BikeOperation.TemporaryLock(),
                title = "臨時鎖車",
                description = "暫時離開時可鎖定單車",
                priority = OperationPriority.MEDIUM
            ))
        } else if (canReUnlock) {
            suggestions.add(OperationSuggestion(
                operation = BikeOperation.Unlock(isReUnlock = true),
                title = "重新開鎖",
                description = "解除臨時鎖定繼續騎行",
                priority = OperationPriority.HIGH
            ))
        } else if (canEndCurrentSession) {
            suggestions.add(OperationSuggestion(
                operation = BikeOperation.EndSession,
                title = "結束租車",
                description = "完成騎行並歸還單車",
                priority = OperationPriority.HIGH
            ))
        }
        
        // The light and voice suggestions are independent of the chain above and of each other, so
        // at most three suggestions can result.
        if (canControlLight) {
            suggestions.add(OperationSuggestion(
                operation = BikeOperation.ControlLight(LightAction.TOGGLE),
                title = "控制燈光",
                description = "開啟或關閉單車燈光",
                priority = OperationPriority.LOW
            ))
        }
        
        if (canPlayVoice) {
            suggestions.add(OperationSuggestion(
                operation = BikeOperation.PlayVoice(VoiceCommand.FIND_BIKE),
                title = "尋找單車",
                description = "播放聲音幫助找到單車",
                priority = OperationPriority.LOW
            ))
        }
        
        // sortedBy is stable, so suggestions with equal priority keep the order they were added
        // in; the ranking follows the natural order of the priority values.
        return suggestions.sortedBy { it.priority }
    }
    
    /**
     * 獲取警告訊息
     */
    fun getWarningMessages(): List<WarningMessage> {
        val warnings = mutableListOf<WarningMessage>()
        
        // Critical is tested first because any level under 10 is also under 20, and the else-if
        // yields a single battery warning: 8% gives only the CRITICAL one and 15% only the WARNING
        // one.
        if (isBatteryCritical()) {
            warnings.add(WarningMessage(
                type = WarningType.CRITICAL,
                title = "電池嚴重不足",
                message = "電池電量僅剩${getBatteryLevelPercentage()}%，請立即歸還單車",
                actionRequired = true
            ))
        } else if (isBatteryLow()) {
            warnings.add(WarningMessage(
                type = WarningType.WARNING,
                title = "電池電量低",
                message = "電池電量為${getBatteryLevelPercentage()}%，建議盡快歸還",
                actionRequired = false
            ))
        }
        
        // No location warning is raised when the session or its location is null; a warning is
        // added only when a location is present and fails isValid, such as the zero coordinates
        // from SessionLocation.unknown.
        session?.location?.let { location ->
            if (!location.isValid()) {
                warnings.add(WarningMessage(
                    type = WarningType.INFO,
                    title = "位置信息無效",
                    message = "無法獲取準確位置，部分功能可能受限",
                    actionRequired = false
                ))
            }
        }
        
        // Only the DISCONNECTED status triggers this warning; other connection states add nothing.
        if (state.connectionStatus == ConnectionStatus.DISCONNECTED) {
            warnings.add(WarningMessage(
                type = WarningType.WARNING,
                title = "藍牙連接中斷",
                message = "請確保靠近單車以維持連接",
                actionRequired = false
            ))
        }
        
        // Warnings are ordered by the natural order of their type, and ties keep insertion order
        // because sortedBy is stable.
        return warnings.sortedBy { it.type }
    }
    
    /**
     * empty() leaves rideStats null and stamps lastUpdated with the current time. fromSession
     * derives every flag from the session, which makes canStartNewSession the exact negation of
     * isSessionActive, and it builds the state from the session status unless one is passed in.
     */
    companion object {
        /**
         * 創建空的會話資訊（無活躍會話）
         */
        fun empty(): SessionInfo = SessionInfo(
            session = null,
            state = SessionState.idle(),
            isSessionActive = false,
            canStartNewSession = true,
            canEndCurrentSession = false,
            canPerformOperations = false
        )
        
        /**
         * 從會話創建會話資訊
         */
        fun fromSession(
            session: BikingSession,
            state: SessionState = SessionState.fromBikingStatus(session.status)
        ): SessionInfo = SessionInfo(
            session = session,
            state = state,
            isSessionActive = session.isActive(),
            canStartNewSession = !session.isActive(),
            canEndCurrentSession = session.canEndSession,
            canPerformOperations = BikingStatus.canPerformNewOperation(session.status)
        )
    }
}
