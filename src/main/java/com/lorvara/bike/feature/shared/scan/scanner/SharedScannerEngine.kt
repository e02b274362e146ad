/*
 * Contract for a camera barcode scanner. bind supplies the lifecycle owner, the preview container
 * and a Listener that receives state changes, decoded payloads, errors and torch outcomes.
 */
package com.lorvara.bike.feature.shared.scan.scanner

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * Shared scanner abstraction.
 */
interface SharedScannerEngine {
    interface Listener {
        fun onStateChanged(state: SharedScannerState)
        fun onScanResult(payload: SharedScanResultPayload)
        fun onError(error: SharedScannerError)
        /**
         * The default is a no-op, so listeners that do not use the torch need not override it.
         */
        fun onTorchResult(enabled: Boolean, success: Boolean) = Unit
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        previewContainer: ViewGroup,
        listener: Listener
    )

    fun startDecoding()

    fun stopDecoding()

    fun setTorch(enabled: Boolean)

    fun release()
}
