package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bike map data model
 */
data class BikeMapDataModel(
    @Expose
    @SerializedName("state")
    val state: String = "",

    @Expose
    @SerializedName("bikelist")
    val bikeList: List<BikeMarkerModel> = emptyList(),

    @Expose
    @SerializedName("parklist")
    val parkList: List<ParkingSpaceModel> = emptyList(),

    @Expose
    @SerializedName("geoparklist")
    val geoParkList: List<ParkingSpaceModel> = emptyList(),

    @Expose
    @SerializedName("geofurparkinglist")
    val geoFurParkingList: List<ParkingSpaceModel> = emptyList(),

    @Expose
    @SerializedName("kiosklist")
    val kioskList: List<KioskMarkerModel> = emptyList()

) : Serializable {

    /**
     * Check if the response was successful
     */
    val isSuccess: Boolean
        get() = state == "1"

    /**
     * Get status description in Chinese
     */
    val stateDescription: String
        get() = when (state) {
            "1" -> "成功"
            "2" -> "選取範圍過大"
            "3" -> "超出車輛範圍"
            else -> "未知狀態: $state"
        }

    /**
     * Check if there are any bikes available
     */
    fun hasBikes(): Boolean {
        return bikeList.isNotEmpty()
    }

    /**
     * Check if there are any parking spaces
     */
    fun hasParkingSpaces(): Boolean {
        return parkList.isNotEmpty()
    }

    /**
     * Check if there are any geo parking spaces
     */
    fun hasGeoParkingSpaces(): Boolean {
        return geoParkList.isNotEmpty()
    }


    /**
     * Get all parking spaces (regular + geo + GeoFur)
     */
    fun getAllParkingSpaces(): List<ParkingSpaceModel> {
        // Order is regular, then geo, then GeoFur. Duplicates are kept, so a space listed in two
        // sources is counted twice.
        return parkList + geoParkList + geoFurParkingList
    }


    /**
     * Check if there are any GeoFur parking spaces
     */
    fun hasGeoFurParkingSpaces(): Boolean {
        return geoFurParkingList.isNotEmpty()
    }

    /**
     * Check if there are any kiosks
     */
    fun hasKiosks(): Boolean {
        return kioskList.isNotEmpty()
    }

    /**
     * Get all valid kiosks (with coordinates)
     */
    fun getValidKiosks(): List<KioskMarkerModel> {
        // Kiosks are only filtered here. getDataBounds does not include kiosk coordinates.
        return kioskList.filter { it.hasValidLocation() }
    }
    /**
     * Get all valid bikes (with coordinates)
     */
    fun getValidBikes(): List<BikeMarkerModel> {
        return bikeList.filter { it.hasValidLocation() }
    }

    /**
     * Get all valid parking spaces (with coordinates)
     */
    fun getValidParkingSpaces(): List<ParkingSpaceModel> {
        return getAllParkingSpaces().filter { it.hasValidLocation() }
    }

    /**
     * Get bikes with coupon cards
     */
    fun getCouponBikes(): List<BikeMarkerModel> {
        return bikeList.filter { it.hasCouponCard() }
    }

    /**
     * Get special icon bikes
     */
    fun getSpecialIconBikes(): List<BikeMarkerModel> {
        return bikeList.filter { it.isSpecialIcon() }
    }

    /**
     * Get available parking spaces
     */
    fun getAvailableParkingSpaces(): List<ParkingSpaceModel> {
        return getAllParkingSpaces().filter { it.hasAvailableSpace() }
    }

    /**
     * Get data statistics
     */
    fun getDataStatistics(): DataStatistics {
        // totalParkingSpaces includes GeoFur but the regular and geo counts do not, so those two
        // may sum to less than the total. Each call re-filters every list.
        return DataStatistics(
            totalBikes = bikeList.size,
            validBikes = getValidBikes().size,
            couponBikes = getCouponBikes().size,
            specialIconBikes = getSpecialIconBikes().size,
            totalParkingSpaces = getAllParkingSpaces().size,
            availableParkingSpaces = getAvailableParkingSpaces().size,
            regularParkingSpaces = parkList.size,
            geoParkingSpaces = geoParkList.size
        )
    }

    /**
     * Check if data is empty (no bikes, no parking spaces, no kiosks)
     */
    fun isEmpty(): Boolean {
        // All five lists must be empty. A failed state with empty lists also counts as empty.
        return !hasBikes() && !hasParkingSpaces() && !hasGeoParkingSpaces() && !hasGeoFurParkingSpaces() && !hasKiosks()
    }

    /**
     * Get data bounds (approximate geographic bounds of bikes and parking spaces)
     */
    fun getDataBounds(): DataBounds? {
        // Each pair holds latitude first, then longitude.
        val allCoordinates = mutableListOf<Pair<Float, Float>>()

        // Collect all bike coordinates
        bikeList.forEach { bike ->
            if (bike.hasValidLocation()) {
                allCoordinates.add(bike.latitudeFloat to bike.longitudeFloat)
            }
        }

        // Collect all parking coordinates
        getAllParkingSpaces().forEach { parking ->
            if (parking.hasValidLocation()) {
                allCoordinates.add(parking.getLatitudeFloat() to parking.getLongitudeFloat())
            }
        }

        // Returns null when no bike or parking space has a valid location, including when every
        // list is empty.
        if (allCoordinates.isEmpty()) {
            return null
        }

        val lats = allCoordinates.map { it.first }
        val lngs = allCoordinates.map { it.second }

        // The list is non-empty here, so the 0f fallbacks are never used.
        return DataBounds(
            minLatitude = lats.minOrNull() ?: 0f,
            maxLatitude = lats.maxOrNull() ?: 0f,
            minLongitude = lngs.minOrNull() ?: 0f,
            maxLongitude = lngs.maxOrNull() ?: 0f
        )
    }

    /**
     * Data statistics data class
     */
    data class DataStatistics(
        val totalBikes: Int,
        val validBikes: Int,
        val couponBikes: Int,
        val specialIconBikes: Int,
        val totalParkingSpaces: Int,
        val availableParkingSpaces: Int,
        val regularParkingSpaces: Int,
        val geoParkingSpaces: Int
    ) : Serializable {

        /**
         * Bike availability percentage
         */
        fun getBikeAvailabilityRate(): Float {
            // Returns 0 instead of dividing by zero. Example: 8 valid of 10 bikes gives 80.0.
            return if (totalBikes > 0) (validBikes.toFloat() / totalBikes) * 100f else 0f
        }

        /**
         * Parking availability percentage
         */
        fun getParkingAvailabilityRate(): Float {
            // Example: 3 available of 12 spaces gives 25.0. No spaces gives 0.
            return if (totalParkingSpaces > 0) (availableParkingSpaces.toFloat() / totalParkingSpaces) * 100f else 0f
        }

        /**
         * Coupon bike percentage
         */
        fun getCouponRate(): Float {
            return if (totalBikes > 0) (couponBikes.toFloat() / totalBikes) * 100f else 0f
        }
    }

    /**
     * Data bounds data class
     */
    data class DataBounds(
        val minLatitude: Float,
        val maxLatitude: Float,
        val minLongitude: Float,
        val maxLongitude: Float
    ) : Serializable {

        /**
         * Get center coordinates
         */
        fun getCenterLatitude(): Float = (minLatitude + maxLatitude) / 2f
        /**
         * The centre is the plain average of the min and max values, e.g. min 25.0 and max 25.2
         * give 25.1.
         */
        fun getCenterLongitude(): Float = (minLongitude + maxLongitude) / 2f

        /**
         * Get bounds span
         */
        fun getLatitudeSpan(): Float = maxLatitude - minLatitude
        /**
         * Spans are never negative because the max values are never below the min values.
         */
        fun getLongitudeSpan(): Float = maxLongitude - minLongitude
    }

    companion object {
        /**
         * Create empty data model
         */
        fun empty(): BikeMapDataModel {
            // State "0" is not "1", so isSuccess is false and stateDescription reports an unknown
            // status.
            return BikeMapDataModel(
                state = "0"
            )
        }

        /**
         * Create success data model
         */
        fun success(
            bikeList: List<BikeMarkerModel> = emptyList(),
            parkList: List<ParkingSpaceModel> = emptyList(),
            geoParkList: List<ParkingSpaceModel> = emptyList(),
            geoFurParkingList: List<ParkingSpaceModel> = emptyList(),
            kioskList: List<KioskMarkerModel> = emptyList()
        ): BikeMapDataModel {
            return BikeMapDataModel(
                state = "1",
                bikeList = bikeList,
                parkList = parkList,
                geoParkList = geoParkList,
                geoFurParkingList = geoFurParkingList,
                kioskList = kioskList
            )
        }

        /**
         * Create error data model
         */
        fun error(errorCode: String): BikeMapDataModel {
            // errorCode becomes the state unchanged. "2" and "3" get specific descriptions, and
            // passing "1" would make isSuccess true.
            return BikeMapDataModel(
                state = errorCode
            )
        }
    }
}
