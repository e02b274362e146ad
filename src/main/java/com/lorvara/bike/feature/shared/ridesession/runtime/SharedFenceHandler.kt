package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.port.SharedGeoPoint
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Finalises a fence: wipe the bike-residue stores, then confirm to the FSM.
 * Residue is wiped first and unconditionally, so `FenceDone` is sent only
 * after the wipe.
 */
class SharedFenceHandler(
    private val context: Context,
    /** Source of the final location fix sent with `FenceDone`. */
    private val location: SharedLocationFix,
    private val telemetry: SharedTelemetrySink,
    private val send: (SharedRideEvent) -> Unit,
) {

    private companion object {
        /** Coordinate sent when no location fix is available. */
        const val NO_FIX: String = "0"
    }

    suspend fun clearResidue(op: OperationRef?) {
        // The wipe runs on the IO dispatcher and finishes before anything below, so the
        // owning-operation check and FenceDone always follow it.
        withContext(Dispatchers.IO) {
            SharedRideResidue.clearBikeResidue(context)
        }
        // Without an owning operation there is nothing to confirm; the residue
        // is still cleared above.
        if (op == null) {
            Timber.w("fence: residue cleared with no owning operation; FenceDone not sent")
            // This telemetry event is the only signal for a fence without an owning operation,
            // since the FSM gets nothing.
            telemetry.emit(SharedTelemetryEvent("fence_without_operation"))
            return
        }
        // A fresh fix is tried first, then the last cached one. With neither, both coordinates
        // fall back to NO_FIX.
        val now = location.current()
        send(
            SharedRideEvent.System.FenceDone(
                op,
                null,
                now?.lat?.toString() ?: NO_FIX,
                now?.lon?.toString() ?: NO_FIX,
            ),
        )
    }
}
