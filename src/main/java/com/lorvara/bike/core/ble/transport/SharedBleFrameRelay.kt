package com.lorvara.bike.core.ble.transport

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Consegna le frame BLE in modo asincrono, nell'ordine di arrivo, senza bloccare il chiamante.
 *
 * La coda è limitata: quando è piena la frame viene scartata e passata a [onOverflow].
 */
class SharedBleFrameRelay(
    scope: CoroutineScope,
    capacity: Int = FRAME_BUFFER,
    private val onOverflow: (SharedBleFrame) -> Unit = {},
) {
    private val queue = Channel<SharedBleFrame>(capacity)
    // With no subscribers, emit drops the frame because replay is 0. With a slow subscriber,
    // SUSPEND stalls the pump, so the queue fills and offer starts dropping.
    private val _frames = MutableSharedFlow<SharedBleFrame>(
        replay = 0,
        extraBufferCapacity = capacity,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val frames: SharedFlow<SharedBleFrame> = _frames.asSharedFlow()

    init {
        // A single pump coroutine keeps frames in arrival order.
        scope.launch {
            for (frame in queue) {
                _frames.emit(frame)
            }
        }
    }

    /** Non bloccante: restituisce false e invoca [onOverflow] se la coda è piena o chiusa. */
    fun offer(frame: SharedBleFrame): Boolean {
        val ok = queue.trySend(frame).isSuccess
        if (!ok) onOverflow(frame)
        return ok
    }

    // Further offers fail, and the pump ends after draining frames already queued.
    fun close() {
        queue.close()
    }

    companion object {
        /** Capacità predefinita della coda e del buffer delle frame. */
        const val FRAME_BUFFER = 64
    }
}
