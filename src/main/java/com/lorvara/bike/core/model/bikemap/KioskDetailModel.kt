package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kiosk Detail Model - Chi tiết kiosk xe
 */
data class KioskDetailModel(
    
    /** Danh sách xe có sẵn */
    @Expose
    @SerializedName("ava_bike_list")
    val avaBikeList: List<AvaBike>? = null,
    
    /** Danh sách giờ mở cửa */
    @Expose
    @SerializedName("open_hour_list")
    val openHourList: List<OpenHour>? = null,
    
    /** Số điện thoại hỗ trợ */
    @Expose
    @SerializedName("hotline")
    val hotline: String? = null,
    
    /** Link tham khảo */
    @Expose
    @SerializedName("link")
    val link: String? = null
) {
    
    /**
     * Thông tin xe có sẵn
     */
    data class AvaBike(
        /** Loại xe */
        @Expose
        @SerializedName("bike_type")
        val bikeType: String? = null,
        
        /** Số lượng xe tổng */
        @Expose
        @SerializedName("total_bike")
        val totalBike: Int = 0,
        
        /** Số lượng xe khả dụng */
        @Expose
        @SerializedName("ava_bike")
        val avaBike: Int = 0
    )
    
    /**
     * Thông tin giờ mở cửa
     */
    data class OpenHour(
        /** Các ngày trong tuần */
        @Expose
        @SerializedName("days")
        val days: String? = null,
        
        /** Giờ bắt đầu mở cửa */
        @Expose
        @SerializedName("start_open")
        val startOpen: String? = null,
        
        /** Giờ kết thúc mở cửa */
        @Expose
        @SerializedName("end_open")
        val endOpen: String? = null
    )
    
    /**
     * Lấy danh sách xe có sẵn an toàn
     */
    fun getAvaBikes(): List<AvaBike> {
        /**
         * Callers always get a list: a missing or null "ava_bike_list" becomes an empty list, so
         * iterating needs no null check.
         */
        return avaBikeList ?: emptyList()
    }
    
    /**
     * Lấy danh sách giờ mở cửa an toàn
     */
    fun getOpenHours(): List<OpenHour> {
        // Same rule as getAvaBikes: a missing or null "open_hour_list" becomes an empty list
        // instead of null.
        return openHourList ?: emptyList()
    }
}
