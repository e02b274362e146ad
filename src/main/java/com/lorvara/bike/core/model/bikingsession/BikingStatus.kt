/*
 * Models a ride's lifecycle as a sealed set of singleton states plus an Error case that carries a
 * SessionError. Companion helpers classify any status as pure functions of it: display text and
 * colour for the UI, a progress number, groupings that gate polling and new operations, and
 * isValidTransition, which fixes the order from Idle through unlocking, riding, returning and
 * locking to Finished. Since the class is sealed, every `when` mapping without an else branch
 * stops compiling until a newly added state is handled in it.
 */
package com.lorvara.bike.core.model.bikingsession

import java.io.Serializable

/**
 * Being Serializable, an Error status can only be serialized if the SessionError it holds is
 * serializable too.
 */
sealed class BikingStatus : Serializable {
    
    // 初始狀態
    object Idle : BikingStatus()
    
    // 解鎖流程狀態
    object RequestingUnlock : BikingStatus()     // 請求解鎖中
    /**
     * Not counted as in progress and one of the polled states, so canPerformNewOperation is true
     * while the request waits.
     */
    object UnlockRequested : BikingStatus()      // 解鎖請求已發送
    object BluetoothConnecting : BikingStatus()  // 藍牙連接中
    object BluetoothConnected : BikingStatus()   // 藍牙已連接
    object ReadyToUnlock : BikingStatus()        // 準備解鎖
    object Unlocking : BikingStatus()            // 藍牙開鎖中
    
    // 騎行狀態
    object Biking : BikingStatus()               // 正在騎行
    
    // 暫時還車流程狀態
    object WaitingForReturn : BikingStatus()     // 等待用戶操作暫時還車/結束行程
    /**
     * The only state after Biking that can lead back to Biking, through ReUnlocking. It is also
     * polled, lock-related and allows user interaction.
     */
    object TemporaryLocked : BikingStatus()      // 暫時鎖定（可重新開鎖）
    object ReUnlocking : BikingStatus()          // 重新開鎖流程
    
    // 結束流程狀態
    object Locking : BikingStatus()              // 鎖車中
    /**
     * Reached from Biking, TemporaryLocked or Locking, and left only for Finished or an Error.
     */
    object EndingSession : BikingStatus()        // 結束行程流程
    /**
     * Together with Error it is a final state, and its only allowed transition is back to Idle.
     */
    object Finished : BikingStatus()             // 已結束
    
    // 錯誤狀態
    data class Error(val error: SessionError) : BikingStatus()
    
    /**
     * The list checks below compare by equality. Singletons match only themselves, and no list
     * contains Error, so an Error status returns false from every one of them.
     */
    companion object {
        /**
         * 獲取狀態的中文顯示文字
         */
        fun getDisplayText(status: BikingStatus): String {
            return when (status) {
                Idle -> "待機中"
                RequestingUnlock -> "請求解鎖中..."
                UnlockRequested -> "解鎖請求已發送"
                BluetoothConnecting -> "藍牙連接中..."
                BluetoothConnected -> "藍牙已連接"
                ReadyToUnlock -> "準備解鎖"
                Unlocking -> "開鎖中..."
                Biking -> "騎行中"
                WaitingForReturn -> "等待還車"
                TemporaryLocked -> "臨時鎖定"
                ReUnlocking -> "重新開鎖中..."
                Locking -> "鎖車中..."
                EndingSession -> "結束行程中..."
                Finished -> "行程已結束"
                is Error -> "發生錯誤: ${status.error.message ?: "未知錯誤"}"
            }
        }
        
        /**
         * 獲取狀態的英文顯示文字
         */
        fun getEnglishDisplayText(status: BikingStatus): String {
            return when (status) {
                Idle -> "Idle"
                RequestingUnlock -> "Requesting Unlock..."
                UnlockRequested -> "Unlock Requested"
                BluetoothConnecting -> "Connecting Bluetooth..."
                BluetoothConnected -> "Bluetooth Connected"
                ReadyToUnlock -> "Ready to Unlock"
                Unlocking -> "Unlocking..."
                Biking -> "Biking"
                WaitingForReturn -> "Waiting for Return"
                TemporaryLocked -> "Temporarily Locked"
                ReUnlocking -> "Re-unlocking..."
                Locking -> "Locking..."
                EndingSession -> "Ending Session..."
                Finished -> "Finished"
                is Error -> "Error: ${status.error.message ?: "Unknown error"}"
            }
        }
        
        /**
         * 判斷狀態是否為操作中狀態（用於阻止新操作）
         */
        fun isOperationInProgress(status: BikingStatus): Boolean =
            status in listOf(
                RequestingUnlock,
                BluetoothConnecting,
                Unlocking,
                ReUnlocking,
                Locking,
                EndingSession
            )
        
        /**
         * 判斷狀態是否可以執行新操作
         */
        fun canPerformNewOperation(status: BikingStatus): Boolean =
            !isOperationInProgress(status) && status !is Error
        
        /**
         * 判斷狀態是否需要輪詢
         */
        fun requiresPolling(status: BikingStatus): Boolean =
            status in listOf(
                UnlockRequested,
                Biking,
                TemporaryLocked
            )
        
        /**
         * 判斷狀態是否與連線相關
         */
        fun isConnectionRelated(status: BikingStatus): Boolean =
            status in listOf(
                BluetoothConnecting,
                BluetoothConnected,
                ReadyToUnlock
            )
        
        /**
         * 判斷狀態是否與鎖車相關
         */
        fun isLockOperationRelated(status: BikingStatus): Boolean =
            status in listOf(
                Unlocking,
                ReUnlocking,
                Locking,
                TemporaryLocked
            )
        
        /**
         * 判斷狀態是否與會話管理相關
         */
        fun isSessionManagementRelated(status: BikingStatus): Boolean =
            status in listOf(
                RequestingUnlock,
                UnlockRequested,
                EndingSession,
                Finished
            )
        
        /**
         * 判斷狀態是否為最終狀態
         */
        fun isFinalState(status: BikingStatus): Boolean =
            status == Finished || status is Error
        
        /**
         * 判斷狀態是否允許用戶交互
         */
        fun allowsUserInteraction(status: BikingStatus): Boolean =
            when (status) {
                // An Error status allows interaction only when SessionError.canRetry accepts its
                // wrapped error. Every other state falls to false, including WaitingForReturn and
                // BluetoothConnected.
                Idle, Biking, TemporaryLocked, Finished -> true
                is Error -> SessionError.canRetry(status.error)
                else -> false
            }
        
        /**
         * 獲取狀態的進度百分比（用於 UI 顯示）
         */
        fun getProgressPercentage(status: BikingStatus): Int {
            // The unlock chain rises in steps of ten up to Unlocking at 60. TemporaryLocked at 75
            // and ReUnlocking at 65 sit below Biking at 80, so the value drops while the bike is
            // parked. Error reports 0, the same as Idle.
            return when (status) {
                Idle -> 0
                RequestingUnlock -> 10
                UnlockRequested -> 20
                BluetoothConnecting -> 30
                BluetoothConnected -> 40
                ReadyToUnlock -> 50
                Unlocking -> 60
                Biking -> 80
                TemporaryLocked -> 75
                ReUnlocking -> 65
                Locking -> 85
                EndingSession -> 90
                Finished -> 100
                WaitingForReturn -> 85
                is Error -> 0
            }
        }
        
        /**
         * 獲取狀態的顯示顏色（用於 UI）
         */
        fun getStatusColor(status: BikingStatus): String {
            return when (status) {
                Idle -> "#9E9E9E" // Gray
                // These are #RRGGBB strings. This orange group is exactly the set that
                // isOperationInProgress reports.
                RequestingUnlock, BluetoothConnecting, Unlocking, ReUnlocking, Locking, EndingSession -> "#FF9800" // Orange (操作中)
                UnlockRequested, BluetoothConnected, ReadyToUnlock -> "#2196F3" // Blue (準備中)
                Biking -> "#4CAF50" // Green (正常)
                TemporaryLocked -> "#FFC107" // Amber (警告)
                WaitingForReturn -> "#9C27B0" // Purple (等待)
                Finished -> "#4CAF50" // Green (完成)
                is Error -> "#F44336" // Red (錯誤)
            }
        }
        
        /**
         * 檢查狀態變更是否有效
         */
        fun isValidTransition(from: BikingStatus, to: BikingStatus): Boolean {
            // Each source state lists its allowed targets. Every state except Idle, Finished and
            // Error may also move to any Error. For example, Biking to EndingSession is true,
            // while Biking to Locking is false because Locking is reachable only from
            // WaitingForReturn.
            return when (from) {
                // Idle has no Error target, so a failure reported before the unlock request fails
                // this check.
                Idle -> to in listOf(RequestingUnlock)
                RequestingUnlock -> to is Error || to in listOf(UnlockRequested)
                UnlockRequested -> to is Error || to in listOf(BluetoothConnecting)
                BluetoothConnecting -> to is Error || to in listOf(BluetoothConnected)
                BluetoothConnected -> to is Error || to in listOf(ReadyToUnlock)
                ReadyToUnlock -> to is Error || to in listOf(Unlocking)
                Unlocking -> to is Error || to in listOf(Biking)
                Biking -> to is Error || to in listOf(TemporaryLocked, WaitingForReturn, EndingSession)
                TemporaryLocked -> to is Error || to in listOf(ReUnlocking, EndingSession)
                ReUnlocking -> to is Error || to in listOf(Biking)
                WaitingForReturn -> to is Error || to in listOf(Locking)
                Locking -> to is Error || to in listOf(EndingSession)
                EndingSession -> to is Error || to in listOf(Finished)
                // Finished resets only to Idle, while an Error may go to Idle or directly to
                // RequestingUnlock.
                Finished -> to in listOf(Idle)
                is Error -> to in listOf(Idle, RequestingUnlock)
            }
        }
    }
}
