package com.lorvara.bike.feature.shared.scan.scanner

import android.graphics.Rect

/**
 * Shared scan result payload.
 */
data class SharedScanResultPayload(
    val rawValue: String,
    val format: SharedBarcodeFormat,
    val boundingBox: Rect? = null
)
