package com.lorvara.bike.feature.map.ui

import androidx.lifecycle.LiveData
import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.feature.map.data.MapRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapRepository @Inject constructor(
    private val dataSource: MapRemoteDataSource
) {
    /** The latest bike map the data source received; it keeps its value when a fetch fails. */
    fun getBikeLocationList(): LiveData<BikeModel> = dataSource.bikeLocationList

    /** Header values are sent as their text, so a timestamp or sign of any type fits. */
    fun fetchBikeLocationList(
        header: Map<String, Any>,
        topLeftLon: Double, topLeftLat: Double,
        bottomRightLon: Double, bottomRightLat: Double, loadHkSharedPathOnly: Int
    ) = dataSource.fetchBikeLocationList(
        header.mapValues { it.value.toString() },
        topLeftLon, topLeftLat, bottomRightLon, bottomRightLat, loadHkSharedPathOnly
    )

    companion object {
        const val TAG = "MapRepository"
    }
}
