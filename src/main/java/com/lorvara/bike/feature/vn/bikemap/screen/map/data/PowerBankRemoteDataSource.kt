/*
 * Fetches power bank cabinets inside a bounding box through locoApi.powerBank and returns them as
 * a NetworkState. Each DTO in the response list is mapped into a PowerBankCabinetModel, with null
 * device names and titles replaced by empty strings. Thrown errors other than cancellation become
 * an Error state, and every other outcome, including a rejected response, comes back as Success.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.data

import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * PowerBank Remote Data Source
 */
@Singleton
class PowerBankRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "PowerBankRemoteDataSource"
    }
    
    /**
     * Get PowerBank cabinets within a bounding box
     */
    suspend fun getPowerBankCabinets(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String,
        lang: String = "vn"
    ): NetworkState<List<PowerBankCabinetModel>> {
        return try {
            val response = locoApi.powerBank.getPowerBankCabinets(
                topLeftLon,
                topLeftLat,
                bottomRightLon,
                bottomRightLat,
                lang
            )
            
            // Both an HTTP success and a body status of 1 are required, and a missing body makes
            // the status null, which sends the call to the else branch.
            if (response.isSuccessful && response.body()?.status == 1) {
                val dtoList = response.body()?.data?.powerBankCabinetList ?: emptyList()
                
                // The try inside mapNotNull logs and drops any single DTO that throws while
                // mapping, so the remaining cabinets are still returned.
                val modelList = dtoList.mapNotNull { dto ->
                    try {
                        PowerBankCabinetModel(
                            latitude = dto.latitude,
                            longitude = dto.longitude,
                            availableSlots = dto.availableSlots,
                            availablePowerBanks = dto.availablePowerBanks,
                            deviceName = dto.deviceName ?: "",
                            title = dto.title ?: ""
                        )
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to map PowerBank cabinet DTO")
                        null
                    }
                }
                
                Timber.d("$TAG: getPowerBankCabinets success: ${modelList.size} cabinets")
                NetworkState.Success(response.code(), modelList)
            } else {
                Timber.w("$TAG: API returned status ${response.body()?.status}")
                // This Success keeps the real response code, so an HTTP failure code such as 404
                // arrives inside a Success with an empty list rather than as an Error.
                NetworkState.Success(response.code(), emptyList())
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so that a cancelled coroutine
            // stops instead of being turned into an Error result.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$TAG: getPowerBankCabinets error")
            // Any other thrown exception becomes a synthetic 500 error response whose body is the
            // exception message.
            NetworkState.Error(
                Response.error<Any>(500, ResponseBody.create(null, e.message ?: "Unknown error"))
            )
        }
    }
}
