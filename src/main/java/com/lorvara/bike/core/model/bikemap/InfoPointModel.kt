package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Info Point Model - Điểm thông tin trên bản đồ
 * 
 * Đại diện cho các điểm quan tâm (POI) như quảng cáo,
 * bãi đỗ xe, sửa chữa, v.v.
 */
data class InfoPointModel(
    
    /** Kinh độ vị trí */
    @Expose
    @SerializedName("lon")
    val longitude: String,
    
    /** Vĩ độ vị trí */
    @Expose
    @SerializedName("lat")
    val latitude: String,
    
    /** Icon của point */
    @Expose
    @SerializedName("icon")
    val icon: String? = null,
    
    /** Tags phân loại point (comma-separated) */
    @Expose
    @SerializedName("tag_names")
    val tagNames: String? = null,
    
    /** Nhãn hiển thị */
    @Expose
    @SerializedName("label")
    val label: String? = null,
    
    /** Tham số bổ sung */
    @Expose
    @SerializedName("params")
    val params: Map<String, String>? = null,
    
    /** Hành động khi click */
    @Expose
    @SerializedName("action")
    val action: String? = null,
    
    /** Media liên quan */
    @Expose
    @SerializedName("media")
    val media: String? = null
) : Serializable {
    
    /**
     * Lấy vị trí kinh độ dưới dạng Float
     */
    val longitudeFloat: Float get() {
        // Unparsable text becomes 0f rather than throwing, so hasValidLocation treats a bad
        // longitude like a missing one.
        return try {
            longitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }
    
    /**
     * Lấy vị trí vĩ độ dưới dạng Float
     */
    val latitudeFloat: Float get() {
        return try {
            latitude.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }
    
    /**
     * Lấy danh sách tags
     */
    fun getTagList(): List<String> {
        // Pieces are trimmed and blank ones dropped, so " parking, ,info " gives [parking, info],
        // and a null or empty tagNames gives an empty list.
        return tagNames?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }
    
    /**
     * Kiểm tra xem point có tag cụ thể không
     */
    fun hasTag(tag: String): Boolean {
        // Matches exactly and case-sensitively after trimming, so "Parking" does not match a
        // stored "parking".
        return getTagList().contains(tag)
    }
    
    /**
     * Kiểm tra xem có icon không
     */
    fun hasIcon(): Boolean {
        return !icon.isNullOrEmpty()
    }
    
    /**
     * Kiểm tra xem có media không
     */
    fun hasMedia(): Boolean {
        return !media.isNullOrEmpty()
    }
    
    /**
     * Kiểm tra xem point có thể click được không
     */
    fun isClickable(): Boolean {
        return !action.isNullOrEmpty()
    }
    
    /**
     * Lấy loại action
     */
    fun getActionType(): ActionType {
        // Matching is exact and case-sensitive. An unknown value such as "Webview" maps to NONE
        // while isClickable still returns true.
        return when (action) {
            "webview" -> ActionType.WEBVIEW
            "link" -> ActionType.EXTERNAL_LINK
            "dialog" -> ActionType.DIALOG
            "phone" -> ActionType.PHONE_CALL
            "navigation" -> ActionType.NAVIGATION
            else -> ActionType.NONE
        }
    }
    
    /**
     * Lấy tham số cụ thể
     */
    fun getParam(key: String): String? {
        return params?.get(key)
    }
    
    /**
     * Kiểm tra xem có URL trong params không
     */
    fun hasUrl(): Boolean {
        // Checks the same keys as url, so this is true exactly when url is non-null.
        return getParam("url") != null || getParam("link") != null
    }
    
    /**
     * Lấy URL từ params
     */
    val url: String? get() {
        // "url" wins over "link" when both keys are present.
        return getParam("url") ?: getParam("link")
    }
    
    /**
     * Kiểm tra xem có số điện thoại trong params không
     */
    fun hasPhoneNumber(): Boolean {
        return getParam("phone") != null || getParam("tel") != null
    }
    
    /**
     * Lấy số điện thoại từ params
     */
    fun getPhoneNumber(): String? {
        // "phone" wins over "tel" when both keys are present.
        return getParam("phone") ?: getParam("tel")
    }
    
    /**
     * Kiểm tra loại point dựa trên tags
     */
    fun getInfoPointType(): InfoPointType {
        val tags = getTagList()
        // Branch order decides the type when several tags match, so "info,parking" resolves to
        // PARKING.
        return when {
            tags.contains("parking") -> InfoPointType.PARKING
            tags.contains("station") -> InfoPointType.STATION
            tags.contains("service") -> InfoPointType.SERVICE
            tags.contains("promotion") -> InfoPointType.PROMOTION
            tags.contains("warning") -> InfoPointType.WARNING
            tags.contains("info") -> InfoPointType.INFORMATION
            else -> InfoPointType.GENERAL
        }
    }
    
    /**
     * Kiểm tra xem point có hợp lệ không (có vị trí đúng)
     */
    fun hasValidLocation(): Boolean {
        val lat = latitudeFloat
        val lng = longitudeFloat
        
        // 0f is also the parse-failure value, so any point with latitude or longitude exactly 0 is
        // rejected. For example, lat "0" with lng "105.8" gives false.
        return lat != 0f && lng != 0f && 
               lat >= -90f && lat <= 90f && 
               lng >= -180f && lng <= 180f
    }
    
    /**
     * Lấy độ ưu tiên hiển thị (giá trị cao hơn = ưu tiên cao hơn)
     */
    fun getPriority(): Int {
        // Priority follows the resolved type, not the highest-priority tag, so "warning,parking"
        // resolves to PARKING and gets 2, not 5.
        return when (getInfoPointType()) {
            InfoPointType.WARNING -> 5
            InfoPointType.SERVICE -> 4
            InfoPointType.STATION -> 3
            InfoPointType.PARKING -> 2
            InfoPointType.PROMOTION -> 1
            InfoPointType.GENERAL, InfoPointType.INFORMATION -> 0
        }
    }
    
    /**
     * Các loại hành động
     */
    enum class ActionType {
        NONE,           // Không có hành động
        WEBVIEW,        // Mở trong webview
        DIALOG,         // Hiển thị dialog
        NAVIGATION,     // Điều hướng
        PHONE_CALL,     // Gọi điện
        EXTERNAL_LINK   // Mở link ngoài
    }
    
    /**
     * Các loại InfoPoint
     */
    enum class InfoPointType {
        GENERAL,        // Chung
        PARKING,        // Bãi đỗ xe
        STATION,        // Trạm xe
        SERVICE,        // Dịch vụ
        PROMOTION,      // Khuyến mãi
        WARNING,        // Cảnh báo
        INFORMATION     // Thông tin
    }
    
    companion object {
        /**
         * Tạo InfoPointModel từ các tham số
         */
        fun fromInfoPointsBeanDetail(
            lon: String,
            lat: String,
            icon: String? = null,
            tagNames: String? = null,
            label: String? = null,
            params: Map<String, String>? = null,
            action: String? = null,
            media: String? = null
        ): InfoPointModel {
            return InfoPointModel(
                longitude = lon,
                latitude = lat,
                icon = icon,
                tagNames = tagNames,
                label = label,
                params = params,
                action = action,
                media = media
            )
        }
    }
}
