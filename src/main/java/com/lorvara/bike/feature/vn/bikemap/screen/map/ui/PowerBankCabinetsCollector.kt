/*
 * Fetches power bank cabinets inside a map rectangle on Dispatchers.IO and emits the outcome to a
 * FlowCollector as a Result. On success that is the cabinet list, on an API error an Exception
 * carrying the response message, and otherwise the caught exception itself.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun powerBankCabinetsCollector(
    collector: FlowCollector<Result<List<PowerBankCabinetModel>>>,
    topLeftLat: Double,
    topLeftLon: Double,
    bottomRightLat: Double,
    bottomRightLon: Double,
    repository: BikeMapRepository
) {
    try {
        Timber.d("getPowerBankCabinets: bounds=($topLeftLat,$topLeftLon)-($bottomRightLat,$bottomRightLon)")

        when (val result = withContext(Dispatchers.IO) {
            // Arguments are positional and the request takes longitude before latitude for each
            // corner, so this order swaps the caller's lat/lon order; reordering these lines would
            // transpose coordinates.
            powerBankCabinetsRequest(
                repository,
                topLeftLon,
                topLeftLat,
                bottomRightLon,
                bottomRightLat
            )
        }) {
            is NetworkState.Success -> {
                val cabinets = result.data
                Timber.d("getPowerBankCabinets success: ${cabinets.size} cabinets")
                // The list is emitted as returned, including when it is empty.
                collector.emit(Result.success(cabinets))
            }
            is NetworkState.Error -> {
                Timber.e("getPowerBankCabinets error: ${result.response.message()}")
                collector.emit(Result.failure(Exception(result.response.message())))
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown while requesting are reported as failures rather than rethrown.
        Timber.e(e, "Error in getPowerBankCabinets")
        collector.emit(Result.failure(e))
    }
}
