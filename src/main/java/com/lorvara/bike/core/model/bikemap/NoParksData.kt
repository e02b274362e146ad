package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoParksData(
    @Expose
    @SerializedName("list")
    @get:JvmName("getNoParkListOrNull")
    val noParkList: List<NoParkDetail>? = null
) {
    
    /**
     * 禁止停車區詳情實體類
     * 
     * @param id 禁停區ID
     * @param points 座標點列表
     * @param level 等級
     * @param icon 圖標
     * @param title 標題
     * @param detail 詳情描述
     */
    data class NoParkDetail(
        @Expose
        @SerializedName("id")
        val id: Int,
        
        @Expose
        @SerializedName("points")
        val points: List<NoParkPointBean>? = null,
        
        @Expose
        @SerializedName("level")
        val level: String? = null,
        
        @Expose
        @SerializedName("icon")
        val icon: String? = null,
        
        @Expose
        @SerializedName("title")
        val title: String? = null,
        
        @Expose
        @SerializedName("detail")
        val detail: String? = null
    )
    
    /**
     * 禁停區座標點實體類
     * 
     * @param lng 經度
     * @param lon 經度 (別名)
     * @param lat 緯度
     */
    data class NoParkPointBean(
        @Expose
        @SerializedName("lng")
        val lng: String?,
        
        @Expose
        @SerializedName("lon")
        val lon: String?,
        
        @Expose
        @SerializedName("lat")
        val lat: String?
    ) {
        
        /**
         * 獲取經度的 Float 值
         */
        val lngFloat: Float
            get() = (lng ?: lon)?.toFloatOrNull() ?: 0f
        
        /**
         * 獲取緯度的 Float 值
         */
        val latFloat: Float
            get() = lat?.toFloatOrNull() ?: 0f

        /**
         * 檢查座標是否有效
         */
        fun hasValidLocation(): Boolean {
            // Either lng or lon satisfies the longitude check, but only emptiness is tested, so a
            // non-numeric value passes here while lngFloat still yields 0. lngFloat prefers lng,
            // so lon is ignored whenever lng is non-null.
            return (!lng.isNullOrEmpty() || !lon.isNullOrEmpty()) && !lat.isNullOrEmpty()
        }
    }
    
    /**
     * 獲取禁停區列表，如果為空則返回空列表
     */
    fun getNoParkList(): List<NoParkDetail> {
        // A missing or null "list" in the payload becomes an empty list, so callers can iterate
        // without null checks.
        return noParkList ?: emptyList()
    }
}
