/*
 * Models each action the app can ask of a bike as a sealed hierarchy. Actions without settings are
 * singleton objects, and actions with settings are data classes whose fields carry Gson names.
 * Each behaviour (timeout, Bluetooth need, criticality, confirmation, labels and priority) is
 * worked out by a `when` over the subtype rather than stored, so an instance holds only its
 * parameters. The hierarchy is Serializable, and the companion returns freshly built default
 * instances grouped as basic and advanced.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.lock.EBikeAction
import java.io.Serializable

sealed class BikeOperation : Serializable {
    object EndSession : BikeOperation()
    object CheckBattery : BikeOperation()
    object CheckStatus : BikeOperation()
    object ConnectAndAuthenticate : BikeOperation()
    
    /**
     * This `when` has no else branch, so a new subtype will not compile until it gets a timeout
     * here. Unlock is the only case that depends on a field: Unlock(isReUnlock = true) gets 30000
     * ms, and a first unlock gets 60000 ms.
     */
    val timeoutMs: Long
        get() = when (this) {
            is Unlock -> if (isReUnlock) 30000L else 60000L
            is TemporaryLock -> 30000L
            is EndSession -> 60000L
            is ControlLight -> 15000L
            is PlayVoice -> 10000L
            is ControlEBike -> 30000L
            is CheckBattery -> 15000L
            is CheckStatus -> 15000L
            is ConnectAndAuthenticate -> 30000L
            is HornControl -> 10000L
        }
    
    /**
     * CheckStatus is the only subtype that returns false. The `when` is exhaustive, so every new
     * subtype must choose a value here as well.
     */
    fun requiresBluetoothConnection(): Boolean =
        when (this) {
            is Unlock -> true
            is TemporaryLock -> true
            is EndSession -> true
            is CheckBattery -> true
            is CheckStatus -> false
            is ConnectAndAuthenticate -> true
            is ControlLight -> true
            is PlayVoice -> true
            is ControlEBike -> true
            is HornControl -> true
        }
    
    /**
     * The else branch makes a new subtype non-critical without any compile error. This set is not
     * the same as priority, where ConnectAndAuthenticate is the only CRITICAL entry.
     */
    val isCriticalOperation: Boolean
        get() = when (this) {
            is Unlock -> true
            is EndSession -> true
            is ConnectAndAuthenticate -> true
            else -> false
        }
    
    /**
     * Only EndSession and TemporaryLock return true. Through the else branch, every other subtype,
     * including any new one, returns false.
     */
    fun requiresUserConfirmation(): Boolean =
        when (this) {
            is EndSession -> true
            is TemporaryLock -> true
            else -> false
        }
    
    /**
     * This localized label keeps one entry per subtype to match englishDisplayName. Unlock picks
     * its label from isReUnlock.
     */
    val displayName: String
        get() = when (this) {
            is Unlock -> if (isReUnlock) "重新開鎖" else "開鎖"
            is TemporaryLock -> "臨時鎖車"
            is EndSession -> "結束行程"
            is ControlLight -> "燈光控制"
            is PlayVoice -> "語音播放"
            is ControlEBike -> "電動車控制"
            is CheckBattery -> "電池檢查"
            is CheckStatus -> "狀態檢查"
            is ConnectAndAuthenticate -> "連接驗證"
            is HornControl -> "喇叭控制"
        }
    
    val englishDisplayName: String
        get() = when (this) {
            is Unlock -> if (isReUnlock) "Re-unlock" else "Unlock"
            is TemporaryLock -> "Temporary Lock"
            is EndSession -> "End Session"
            is ControlLight -> "Light Control"
            is PlayVoice -> "Voice Control"
            is ControlEBike -> "E-bike Control"
            is CheckBattery -> "Battery Check"
            is CheckStatus -> "Status Check"
            is ConnectAndAuthenticate -> "Connect & Authenticate"
            is HornControl -> "Horn Control"
        }
    
    /**
     * isReUnlock changes both the timeout and both labels, and both fields default to false.
     */
    data class Unlock(
        @SerializedName("temporary")
        val temporary: Boolean = false,
        @SerializedName("is_re_unlock")
        val isReUnlock: Boolean = false
    ) : BikeOperation()

    data class TemporaryLock(
        @SerializedName("reason")
        val reason: LockReason = LockReason.USER_REQUEST
    ) : BikeOperation()
    
    data class ControlLight(
        @SerializedName("action")
        val action: LightAction
    ) : BikeOperation()
    
    data class PlayVoice(
        @SerializedName("command")
        val command: VoiceCommand
    ) : BikeOperation()
    
    data class ControlEBike(
        @SerializedName("action")
        val action: EBikeAction
    ) : BikeOperation()
    
    /**
     * The default 2000 ms horn duration fits inside this subtype's fixed 10000 ms timeout.
     */
    data class HornControl(
        @SerializedName("duration_ms")
        val durationMs: Long = 2000L
    ) : BikeOperation()
    
    companion object {
        /**
         * Each call builds a new list of default-constructed instances. For example, Unlock() has
         * both flags false, and TemporaryLock() uses LockReason.USER_REQUEST.
         */
        fun getBasicOperations(): List<BikeOperation> = listOf(
            Unlock(),
            TemporaryLock(),
            EndSession,
            CheckBattery,
            CheckStatus,
            ConnectAndAuthenticate
        )
        
        /**
         * Each advanced action gets fixed sample parameters: TOGGLE for the light, FIND_BIKE for
         * voice, ACTIVATE for the e-bike, and the default horn duration.
         */
        fun getAdvancedOperations(): List<BikeOperation> = listOf(
            ControlLight(LightAction.TOGGLE),
            PlayVoice(VoiceCommand.FIND_BIKE),
            ControlEBike(EBikeAction.ACTIVATE),
            HornControl()
        )
    }

    /**
     * This exhaustive mapping uses four levels, and ConnectAndAuthenticate ranks alone above the
     * HIGH pair of Unlock and EndSession.
     */
    val priority: OperationPriority
        get() = when (this) {
            is ConnectAndAuthenticate -> OperationPriority.CRITICAL
            is Unlock, is EndSession -> OperationPriority.HIGH
            is TemporaryLock, is CheckStatus, is CheckBattery -> OperationPriority.MEDIUM
            is ControlLight, is PlayVoice, is ControlEBike, is HornControl -> OperationPriority.LOW
        }
}
