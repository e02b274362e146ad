/*
 * Closed set of scanner failures; because the interface is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package com.lorvara.bike.feature.shared.scan.scanner

sealed interface SharedScannerError {
    data object PermissionMissing : SharedScannerError
    data object CameraUnavailable : SharedScannerError
    data object BindFailed : SharedScannerError
    data object AnalyzerFailure : SharedScannerError
    data object TorchUnavailable : SharedScannerError
}
