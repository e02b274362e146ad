package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.lock.profile.Decoded
import com.lorvara.bike.core.lock.profile.Frame

import kotlinx.coroutines.delay

/**
 * ACK an unsolicited message frame by frame: up to 3 write attempts per frame, 150 ms apart,
 * best-effort, then record "lock_unsolicited_acked" with whether the ACK went out.
 */
internal suspend fun SharedLockSessionImpl.acknowledgeUnsolicited(
    frames: List<Frame>,
    decoded: Decoded,
    live: SharedBleTransport.Connection,
) {
    frames.forEach { frame ->
        var sent = false
        // Retries stop at the first successful write. A frame that never writes waits 150 ms after
        // each of three failures, 450 ms in all.
        repeat(3) {
            if (!sent) {
                sent = transport.write(live, frame.bytes)
                if (!sent) delay(150)
            }
        }
        // Recorded once per frame. decoded must be a Decoded.Ack, or the cast throws.
        diagnostics.record(
            "lock_unsolicited_acked",
            mapOf("session" to id.value, "cmd" to (decoded as Decoded.Ack).cmd.name, "sent" to sent.toString()),
        )
    }
}
