/*
 * Lists the phases a scanner engine reports through its listener, with Error carrying the failure
 * cause.
 */
package com.lorvara.bike.feature.shared.scan.scanner

sealed interface SharedScannerState {
    data object Idle : SharedScannerState
    data object PreviewRunning : SharedScannerState
    data object Decoding : SharedScannerState
    data object Paused : SharedScannerState
    data class Error(val error: SharedScannerError) : SharedScannerState
}
