/*
 * Models each command that can be sent to a bike lock as a sealed class, so a `when` over
 * LockCommand must handle every subclass. Each subclass carries the lockId and bikeNumber declared
 * abstract below, plus the fields its own action needs. Unlock overrides equals and hashCode by
 * hand because a ByteArray field would otherwise compare by reference.
 */
package com.lorvara.bike.core.model.lock

/**
 * 鎖具命令
 */
sealed class LockCommand {
    abstract val lockId: String
    abstract val bikeNumber: String

    data class Lock(
        override val lockId: String,
        override val bikeNumber: String,
        val isTemporary: Boolean = false
    ) : LockCommand()

    data class Unlock(
        override val lockId: String,
        override val bikeNumber: String,
        val userId: String,
        val password: ByteArray? = null
    ) : LockCommand() {
        /**
         * Two Unlock commands are equal when their three strings match and their password bytes
         * match. contentEquals on two null arrays returns true, so two commands that both have no
         * password count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unlock) return false
            return lockId == other.lockId &&
                    bikeNumber == other.bikeNumber &&
                    userId == other.userId &&
                    password.contentEquals(other.password)
        }

        override fun hashCode(): Int {
            var result = lockId.hashCode()
            result = 31 * result + bikeNumber.hashCode()
            result = 31 * result + userId.hashCode()
            // A null password adds 0, which keeps hashCode consistent with equals.
            result = 31 * result + (password?.contentHashCode() ?: 0)
            return result
        }
    }

    data class GetStatus(override val lockId: String, override val bikeNumber: String) : LockCommand()
    
    data class GetBatteryInfo(override val lockId: String, override val bikeNumber: String) : LockCommand()
    
    data class GetAuthToken(override val lockId: String, override val bikeNumber: String) : LockCommand()
    
    data class EBikeControl(
        override val lockId: String,
        override val bikeNumber: String,
        val action: EBikeAction
    ) : LockCommand()
    
    data class LightControl(
        override val lockId: String,
        override val bikeNumber: String,
        val lightState: LightState
    ) : LockCommand()
    
    data class VoiceControl(
        override val lockId: String,
        override val bikeNumber: String,
        val voiceType: VoiceType
    ) : LockCommand()
}
