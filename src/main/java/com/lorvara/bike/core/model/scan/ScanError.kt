/*
 * Collects the scan failures into one sealed exception family, so a `when` over them must handle
 * every case. Each case supplies its own message.
 */
package com.lorvara.bike.core.model.scan

sealed class ScanError : Exception() {
    object QRCodeNotFound : ScanError() {
        override val message: String = "No QR code found in the image"
    }

    /**
     * With timeoutMs 30000, the message reads "Scan operation timed out after 30000ms".
     */
    data class ScanTimeout(val timeoutMs: Long) : ScanError() {
        override val message: String = "Scan operation timed out after ${timeoutMs}ms"
    }

    data class InvalidBikeCode(val code: String) : ScanError() {
        override val message: String = "Invalid bike code: $code"
    }

    /**
     * The caller's text becomes the message unchanged, as it does for UnknownError.
     */
    data class CameraError(override val message: String) : ScanError()

    object CameraNotAvailable : ScanError() {
        override val message: String = "Camera is not available on this device"
    }

    object CameraPermissionDenied : ScanError() {
        override val message: String = "Camera permission is required for QR scanning"
    }

    data class UnknownError(override val message: String) : ScanError()
}
