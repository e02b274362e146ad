/*
 * Private shorthand that reports a map open with both coordinates zeroed.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

private suspend fun BikeMapRepository.reportMapOpen() {
    reportMapOpen(0.0, 0.0)
}
