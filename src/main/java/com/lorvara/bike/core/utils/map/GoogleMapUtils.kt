package com.lorvara.bike.core.utils.map

import android.graphics.Point
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.log2
import kotlin.math.sqrt

/**
 * Google Maps 相關工具類
 * 負責處理地圖操作、路線繪製、座標計算等功能
 */
object GoogleMapUtils {


    /**
     * 地圖拖移觸發重新查詢的預設距離閾值
     * 當拖移距離超過此值時，會觸發重新查詢
     */
    private const val DEFAULT_FLIP_DISTANCE = 200f

    /**
     * 建立路線多段線選項
     * @param routePoints 路線座標點列表
     * @param lineColor 線條顏色
     */
    fun addRoutePolyLine(
        routePoints: List<LatLng>,
        lineColor: Int
    ): PolylineOptions {

        val polylineOptions = PolylineOptions()

        polylineOptions.apply {
            color(lineColor)        // 設置線條顏色
            width(13f)                       // 設置線條寬度
            // Width is in screen pixels. An empty routePoints list gives options with no points.
            addAll(routePoints)      // 添加所有座標點
        }

        return polylineOptions
    }

    /**
     * 從地圖上移除指定的路線多段線
     */
    fun removeRoutePolyLine(
        polyline: Polyline?
    ) {

        polyline?.remove()

    }

    /**
     * 判定是否觸發地圖區域重搜條件
     * 通過計算螢幕座標的移動距離來決定是否需要重新查詢當前區域的數據
     *
     * @param lastPoint 上一次的螢幕座標點
     * @param currentPoint 當前的螢幕座標點
     * @param dipThreshold 觸發重新查詢的最小距離閾值，默認使用 DEFAULT_FLIP_DISTANCE
     * @return true 表示需要重新查詢，false 表示不需要
     */
    fun isTriggerSearchAction(
        lastPoint: Point,
        currentPoint: Point,
        dipThreshold: Float = DEFAULT_FLIP_DISTANCE
    ): Boolean {
        // 提取座標值以增強可讀性
        val lastX = lastPoint.x.toFloat()
        // Each axis is tested on its own, strictly greater than the threshold: dx=150 and dy=150
        // (about 212 diagonal) does not trigger with 200. The threshold is compared directly with
        // Point differences, with no density conversion.
        val currentX = currentPoint.x.toFloat()
        val lastY = lastPoint.y.toFloat()
        val currentY = currentPoint.y.toFloat()
        
        // 如果拖移距離大於閾值的任一方向，則觸發重新查詢
        return when {
            // 向左拖移超過閾值
            (lastX - currentX) > dipThreshold -> true
            // 向右拖移超過閾值
            (currentX - lastX) > dipThreshold -> true
            // 向上拖移超過閾值
            (lastY - currentY) > dipThreshold -> true
            // 向下拖移超過閾值
            (currentY - lastY) > dipThreshold -> true
            // 其他情況不觸發重新查詢
            else -> false
        }
    }

    /**
     * 計算兩點間的距離（使用螢幕座標）
     * @param point1 第一個點
     * @param point2 第二個點
     * @return 兩點間的歐式距離
     */
    fun calculateScreenDistance(point1: Point, point2: Point): Float {
        // Example: (0,0) and (3,4) give 5.
        val deltaX = point1.x - point2.x
        val deltaY = point1.y - point2.y
        return sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
    }


    /**
     * 判斷座標是否在指定區域內
     * @param center 中心點座標
     * @param target 目標點座標
     * @param radiusMeters 半徑（公尺）
     * @return 是否在區域內
     */
    fun isWithinRadius(center: LatLng, target: LatLng, radiusMeters: Double): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(
            center.latitude,
            center.longitude,
            target.latitude,
            target.longitude,
            distance
        )
        // distanceBetween writes meters into distance[0]; a point exactly on the radius counts as
        // inside.
        return distance[0] <= radiusMeters
    }

    /**
     * 計算地圖中心點
     * @param points 座標點列表
     * @return 中心點座標
     */
    fun calculateCenterPoint(points: List<LatLng>): LatLng {
        // Plain arithmetic mean, so longitudes 179 and -179 average to 0. An empty list returns
        // (0,0), which is itself a valid coordinate.
        if (points.isEmpty()) return LatLng(0.0, 0.0)

        var totalLat = 0.0
        var totalLng = 0.0

        for (point in points) {
            totalLat += point.latitude
            totalLng += point.longitude
        }

        return LatLng(totalLat / points.size, totalLng / points.size)
    }

    /**
     * 座標轉換：將螢幕座標轉換為地圖座標
     * @param screenX 螢幕 X 座標
     * @param screenY 螢幕 Y 座標
     * @param screenWidth 螢幕寬度
     * @param screenHeight 螢幕高度
     * @param mapBounds 地圖邊界 (northEast, southWest)
     * @return 地圖座標
     */
    fun screenToMapCoordinates(
        screenX: Float,
        screenY: Float,
        screenWidth: Int,
        screenHeight: Int,
        mapBounds: Pair<LatLng, LatLng>
    ): LatLng {
        val (northEast, southWest) = mapBounds

        // 計算相對位置比例
        val xRatio = screenX / screenWidth.toFloat()
        // Screen y grows downward but latitude grows north, so screenY=0 maps to
        // northEast.latitude. A width or height of 0 gives Infinity or NaN, not an exception.
        val yRatio = 1f - (screenY / screenHeight.toFloat()) // Y 軸需要反轉

        // 計算經度和緯度
        val longitude = southWest.longitude + (northEast.longitude - southWest.longitude) * xRatio
        val latitude = southWest.latitude + (northEast.latitude - southWest.latitude) * yRatio

        return LatLng(latitude, longitude)
    }

    // ==================== 實用工具函數 ====================

    /**
     * 創建簡單的直線路線
     *
     * @param start 起始座標
     * @param end 結束座標
     * @param color 線條顏色
     * @return PolylineOptions 線條選項
     */
    fun createSimplePolyline(
        start: LatLng,
        end: LatLng,
        color: Int
    ): PolylineOptions {
        return PolylineOptions()
            .add(start, end)
            .color(color)
            .width(5f) // 簡單線條稍微細一點
    }

    /**
     * 驗證座標點是否有效
     * @param lat 緯度
     * @param lng 經度
     * @return 座標是否有效
     */
    fun isValidCoordinate(lat: Double?, lng: Double?): Boolean {
        // Bounds are inclusive; NaN fails both ranges and is rejected.
        return lat != null && lng != null &&
                lat in -90.0..90.0 && lng in -180.0..180.0
    }

    /**
     * 計算適當的縮放級別
     * 根據路線長度和螢幕尺寸計算最佳縮放級別
     * @param distanceMeters 路線總距離（公尺）
     * @param screenWidth 螢幕寬度
     * @return 建議的縮放級別
     */
    fun calculateZoomLevel(distanceMeters: Double, screenWidth: Int): Float {
        // 簡化的縮放計算公式
        val maxZoom = 21f
        val minZoom = 1f

        // 根據距離計算縮放級別
        val zoomLevel = log2(40075004.0 / (distanceMeters / screenWidth.toDouble() * 256.0)).toFloat()

        // Example: 1000 m on width 1080 gives log2(40075004 / 237.04) ≈ 17.37. A distance of 0
        // gives Infinity, clamped to 21; a width of 0 gives -Infinity, clamped to 1.
        return maxOf(minZoom, minOf(maxZoom, zoomLevel))
    }
}
