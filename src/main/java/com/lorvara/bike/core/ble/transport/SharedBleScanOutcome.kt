/*
 * Reports how a shared scan ended: with a found address, retired, or failed.
 */
package com.lorvara.bike.core.ble.transport

/**
 * Risultato di una scansione condivisa.
 */
sealed interface SharedBleScanOutcome {
    data class Found(val address: String) : SharedBleScanOutcome
    data object Retired : SharedBleScanOutcome
    data object Failed : SharedBleScanOutcome
}
