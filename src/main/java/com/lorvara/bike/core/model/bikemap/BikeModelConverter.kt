/*
 * Converts between BikeModel and BikeMapDataModel by copying state and five marker lists, and
 * counts how many bikes and parking entries have usable coordinates. convertToMapData replaces
 * null lists with empty ones, while convertFromMapData passes the lists through unchanged. Both
 * conversions catch any exception, log it with Timber and return a model whose state is
 * "conversion_error" instead of throwing. ConversionStats derives totals and success ratios from
 * its four counts.
 */
package com.lorvara.bike.core.model.bikemap

import com.lorvara.bike.core.model.BikeModel
import timber.log.Timber

/**
 * BikeModel 轉換器
 *
 * 負責在 BikeModel 和 BikeMapDataModel 之間進行轉換
 */
object BikeModelConverter {

    /**
     * 將 BikeModel 轉換為 BikeMapDataModel
     */
    fun convertToMapData(bikeModel: BikeModel): BikeMapDataModel {
        return try {
            // Null lists become empty here, so the size log cannot fail and the map model receives
            // non-null lists.
            val bikeList = bikeModel.bikeList ?: emptyList()
            val parkList = bikeModel.parkList ?: emptyList()
            val geoParkList = bikeModel.geoParkList ?: emptyList()
            val geoFurParkingList = bikeModel.geoFurParkingList ?: emptyList()
            val kioskList = bikeModel.kioskList ?: emptyList()
            Timber.d("BikeModelConverter: bikeList=${bikeList.size}, parkList=${parkList.size}, geoParkList=${geoParkList.size}, geoFurParkingList=${geoFurParkingList.size}, kioskList=${kioskList.size}")
            BikeMapDataModel(
                state = bikeModel.state,
                bikeList = bikeList,
                parkList = parkList,
                geoParkList = geoParkList,
                geoFurParkingList = geoFurParkingList,
                kioskList = kioskList
            )
        } catch (e: Exception) {
            Timber.e(e, "Error converting BikeModel to BikeMapDataModel")
            // 返回轉換錯誤狀態的模型
            BikeMapDataModel.error("conversion_error")
        }
    }

    /**
     * 將 BikeMapDataModel 轉換為 BikeModel
     */
    fun convertFromMapData(mapData: BikeMapDataModel): BikeModel {
        return try {
            BikeModel(
                state = mapData.state,
                bikeList = mapData.bikeList,
                parkList = mapData.parkList,
                geoParkList = mapData.geoParkList,
                geoFurParkingList = mapData.geoFurParkingList,
                kioskList = mapData.kioskList,
            )
        } catch (e: Exception) {
            Timber.e(e, "Error converting BikeMapDataModel to BikeModel")
            // Only state is set on this fallback; every other BikeModel field takes its
            // constructor default.
            BikeModel(state = "conversion_error")
        }
    }

    /**
     * 取得完整的轉換統計
     */
    fun getConversionStats(bikeModel: BikeModel): ConversionStats {
        val bikeList = bikeModel.bikeList ?: emptyList()
        val parkList = bikeModel.parkList ?: emptyList()

        // Bike validity relies on each item's own hasValidLocation check.
        val validBikes = bikeList.count { it.hasValidLocation() }
        val invalidBikes = bikeList.size - validBikes

        val validParking = parkList.count { park ->
            try {
                // Parking entries apply the same rule inline. Zero on either axis, values out of
                // range or unparsable text all count as invalid.
                val lat = park.latitude.toFloat()
                val lon = park.longitude.toFloat()
                lat != 0f && lon != 0f && lat >= -90f && lat <= 90f && lon >= -180f && lon <= 180f
            } catch (e: NumberFormatException) {
                false
            }
        }
        // Invalid counts come from subtraction, so valid plus invalid always equals the list size.
        val invalidParking = parkList.size - validParking

        return ConversionStats(validBikes, invalidBikes, validParking, invalidParking)
    }

    /**
     * 轉換統計資料類別
     */
    data class ConversionStats(
        val validBikes: Int,
        val invalidBikes: Int,
        val validParking: Int,
        val invalidParking: Int
    ) {
        val totalBikes: Int get() = validBikes + invalidBikes
        val totalParking: Int get() = validParking + invalidParking

        /**
         * Guards the empty case so that zero items gives 0f instead of NaN. For example, 3 valid
         * out of 4 gives 0.75.
         */
        val bikeSuccessRate: Float
            get() = if (totalBikes > 0) validBikes.toFloat() / totalBikes else 0f
        val parkingSuccessRate: Float
            get() = if (totalParking > 0) validParking.toFloat() / totalParking else 0f
    }
}
