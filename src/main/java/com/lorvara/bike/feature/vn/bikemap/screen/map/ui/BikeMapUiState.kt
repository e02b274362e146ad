/*
 * Holds one immutable snapshot of the bike map screen: loading and error flags, zoom, overlay
 * switches, and nullable map data lists. The computed properties turn the nullable data into
 * non-null lists, and into overlay lists that keep only entries whose location or area checks
 * pass; each getter runs again on every access, so the filtering is redone each time it is read.
 * The update methods never change the current instance but return a new one via the data class
 * copy, with every unmentioned field carried over, so loaded data survives loading, error, zoom
 * and overlay changes.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel

/**
 * 单车地图页面UI状态模型
 *
 * 封装单车地图页面的所有UI状态信息，包括加载状态、错误信息、
 * 数据列表和地图相关状态。
 *
 * 功能说明：
 * - 管理页面加载状态
 * - 处理错误信息展示
 * - 维护单车和停车点数据
 * - 控制地图相关状态
 * - 数据验证和载入条件判断
 */
data class BikeMapUiState(
    // ========== 基础状态 ==========

    /** 是否正在加载单车数据 */
    val isLoading: Boolean = false,

    /** 当前地图缩放比例 */
    val currentZoom: Float = 15f,

    /** 错误信息，null 时表示无错误 */
    val errorMessage: String? = null,

    /** 是否显示电单车浮层 */
    val isEbikeOverlayEnabled: Boolean = true,

    /** 是否显示电池柜浮层 */
    val isPowerBankOverlayEnabled: Boolean = true,

    // ========== 地图数据 ==========

    /** 单车地图综合数据 */
    val bikeMapData: BikeMapDataModel? = null,

    /** 信息点数据列表 */
    val infoPointsData: List<InfoPointModel>? = null,

    /** 禁停区域数据列表 */
    val noParkAreasData: List<NoParkAreaModel>? = null,

    /** 电池柜地理位置数据 */
    val powerBankCabinets: List<PowerBankCabinetModel> = emptyList()
) {
    // ========== 数据状态检查属性 ==========

    /** 是否有单车数据 */
    val hasBikes: Boolean
        get() = bikeMapData?.hasBikes() == true

    /** 是否有停车点数据 */
    val hasParkListSpaces: Boolean
        get() = bikeMapData?.hasParkingSpaces() == true

    /** 是否有地理停车点数据 */
    val hasGeoParkingSpaces: Boolean
        get() = bikeMapData?.hasGeoParkingSpaces() == true

    /** 是否有任何停车点数据（包含parkList和geoParkList） */
    val hasParkingSpaces: Boolean
        get() = hasParkListSpaces || hasGeoParkingSpaces

    /** 是否有信息点数据 */
    val hasInfoPoints: Boolean
        get() = infoPointsData?.isNotEmpty() == true

    /** 是否有禁停区域数据 */
    val hasNoParkAreas: Boolean
        get() = noParkAreasData?.isNotEmpty() == true

    /** 是否有电池柜数据 */
    val hasPowerBankCabinets: Boolean
        get() = powerBankCabinets.isNotEmpty()

    // ========== 数据获取属性 ==========

    /** 单车列表（安全获取，避免null） */
    val bikeList: List<BikeMarkerModel>
        get() = bikeMapData?.bikeList ?: emptyList()

    /** 停车点列表（安全获取，避免null） */
    val parkingSpaceList: List<ParkingSpaceModel>
        get() = bikeMapData?.getAllParkingSpaces() ?: emptyList()

    /** 常规停车点列表（安全获取，避免null） */
    val parkList: List<ParkingSpaceModel>
        get() = bikeMapData?.parkList ?: emptyList()

    /** 地理停车点列表（安全获取，避免null） */
    val geoParkList: List<ParkingSpaceModel>
        get() = bikeMapData?.geoParkList ?: emptyList()

    /** 信息点列表（安全获取，避免null） */
    val infoPointsList: List<InfoPointModel>
        get() = infoPointsData ?: emptyList()

    /** 禁停区域列表（安全获取，避免null） */
    val noParkAreasList: List<NoParkAreaModel>
        get() = noParkAreasData ?: emptyList()

    /** 有效的单车列表（仅包含有位置信息的单车） */
    val bikesForOverlay: List<BikeMarkerModel>
        get() = bikeList.filter { it.hasValidLocation() }

    /** 有效的常规停车点列表（仅包含有位置信息的停车点） */
    val parkingSpacesForOverlay: List<ParkingSpaceModel>
        get() = parkList.filter { it.hasValidLocation() }

    /** 有效的地理停车点列表（仅包含有位置信息的地理停车点） */
    val geoParkingSpacesForOverlay: List<ParkingSpaceModel>
        get() = geoParkList.filter { it.hasValidLocation() }

    /** 有效的信息点列表（仅包含有位置信息的信息点） */
    val infoPointsForOverlay: List<InfoPointModel>
        get() = infoPointsList.filter { it.hasValidLocation() }

    /** 有效的禁停区域列表（仅包含有效区域） */
    val noParkAreasForOverlay: List<NoParkAreaModel>
        get() = noParkAreasList.filter { it.isValidArea() }

    /** 数据统计信息 */
    val dataStatistics: BikeMapDataModel.DataStatistics?
        get() = bikeMapData?.getDataStatistics()

    // ========== 综合状态检查属性 ==========

    /** 是否有任何有效数据（单车、停车点、信息点、禁停区域或电池柜） */
    val hasAnyData: Boolean
        get() = hasBikes || hasParkingSpaces || hasInfoPoints || hasNoParkAreas || hasPowerBankCabinets

    /** 是否有错误需要显示 */
    val hasError: Boolean
        get() = !errorMessage.isNullOrEmpty()

    // ========== 状态更新方法 ==========

    /**
     * 创建包含错误信息的新UI状态
     * @param error 错误信息
     * @return 更新后的UI状态
     */
    fun withError(error: String): BikeMapUiState {
        // Loading is switched off together with setting the message so a failed load does not
        // leave the screen in a loading state. hasError uses isNullOrEmpty, so withError("")
        // stores an empty message yet hasError stays false and nothing is shown.
        return copy(isLoading = false, errorMessage = error)
    }

    /**
     * 创建包含加载状态且清空错误的UI状态
     * @return 更新后的UI状态
     */
    fun asLoading(): BikeMapUiState {
        // The previous error is dropped so it is not shown while a new load runs; the existing
        // bike, parking, info point, no-park and cabinet data are kept, so old markers stay
        // available until new data replaces them.
        return copy(isLoading = true, errorMessage = null)
    }

    /**
     * 创建清空错误信息的UI状态
     * @return 更新后的UI状态
     */
    fun clearError(): BikeMapUiState {
        // Only the message is reset; isLoading keeps whatever value it had, so clearing an error
        // during a load leaves the loading flag true.
        return copy(errorMessage = null)
    }

    /**
     * 创建包含新缩放比例的UI状态
     * @param zoom 新的缩放比例
     * @return 更新后的UI状态
     */
    fun withZoom(zoom: Float): BikeMapUiState {
        // The zoom is stored as given with no range check, replacing the default of 15f.
        return copy(currentZoom = zoom)
    }

    /**
     * The flag is only stored here; hasAnyData and the bike overlay list are computed without
     * reading it, so they still report bikes when the overlay is switched off.
     */
    fun withEbikeOverlayEnabled(enabled: Boolean): BikeMapUiState {
        return copy(isEbikeOverlayEnabled = enabled)
    }

    /**
     * Turning this off does not empty powerBankCabinets, so hasPowerBankCabinets and hasAnyData
     * can still be true.
     */
    fun withPowerBankOverlayEnabled(enabled: Boolean): BikeMapUiState {
        return copy(isPowerBankOverlayEnabled = enabled)
    }

    /**
     * Both switches change in one copy, so callers get a single new state instead of an
     * intermediate one from chaining the two single-flag methods.
     */
    fun withOverlaySelection(
        showEbike: Boolean,
        showPowerBank: Boolean
    ): BikeMapUiState {
        return copy(
            isEbikeOverlayEnabled = showEbike,
            isPowerBankOverlayEnabled = showPowerBank
        )
    }

}
