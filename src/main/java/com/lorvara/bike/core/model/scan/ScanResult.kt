/*
 * Models a scan outcome as one of three cases: a success carrying the bike code, raw data and
 * mode, an error, or a cancellation.
 */
package com.lorvara.bike.core.model.scan

sealed class ScanResult {
    /**
     * The timestamp defaults to creation time in epoch milliseconds.
     */
    data class Success(
        val bikeCode: String,
        val rawData: String,
        val scanMode: ScanMode,
        val timestamp: Long = System.currentTimeMillis(),
        val isAdminMode: Boolean = false
    ) : ScanResult()

    data class Error(
        val error: ScanError,
        val message: String
    ) : ScanResult()

    object Cancelled : ScanResult()
}
