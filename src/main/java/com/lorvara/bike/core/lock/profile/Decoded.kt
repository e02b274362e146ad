/*
 * Models each outcome of decoding a lock frame: a command acknowledgement, a status reading, a
 * rejected frame with its reason, or an unsolicited notification.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.lock.session.SharedLockNotification

sealed interface Decoded {
    data class Ack(
        val cmd: ProfileCommand,
        val code: Int?,
        val payload: ByteArray?,
    ) : Decoded {
        /**
         * Compares the payload by content, because the generated equals would compare ByteArray
         * references. Two null payloads count as equal.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Ack -> false
            cmd != other.cmd || code != other.code -> false
            else -> payload.contentEquals(other.payload)
        }

        override fun hashCode(): Int {
            var r = cmd.hashCode()
            // A null code hashes as 0 and a null payload adds 0, which keeps the hash consistent
            // with equals.
            r = 31 * r + (code ?: 0)
            r = 31 * r + (payload?.contentHashCode() ?: 0)
            return r
        }
    }

    data class Status(
        val open: Boolean,
        val batteryMv: Int?,
        val rawHex: String? = null,
    ) : Decoded

    data class Invalid(val reason: String) : Decoded

    data class Unsolicited(val notification: SharedLockNotification) : Decoded
}
