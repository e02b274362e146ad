/*
 * Manages the bike map's marker and polygon overlays, building one overlay per kind of item and
 * routing the map's clicks to a single Listener. addToMap attaches every overlay and then installs
 * one marker-click and one map-click listener. update pushes the lists in a BikeMapUiState into
 * the overlays, and removeFromMap detaches everything. A marker click asks each overlay in a fixed
 * order whether it owns the marker. A map click is hit-tested against the no-park polygons, then
 * the shared-path polygons, and reaches onMapClick only if both miss.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapTab
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapTextFormatter
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapUiState
import com.lorvara.bike.feature.hk.bikemap.utils.MapBitmapDescriptorHelper
import com.lorvara.bike.feature.hk.bikemap.utils.MapRemoteIconLoader
import timber.log.Timber

/**
 * 地圖 overlay 協調者。
 *
 * 職責：
 *  - 依 UI 狀態呼叫各 Overlay 的 update
 *  - 統一註冊 [GoogleMap.setOnMarkerClickListener] 與 [GoogleMap.setOnMapClickListener]
 *
 * 生命週期：
 *  - [addToMap] 將各 Overlay 加到地圖並註冊 listener
 *  - [update] 依 UI 狀態刷新
 *  - [clearMapOverlays] 清理地圖上的 pins 與 areas
 *  - [removeFromMap] 釋放所有 pins 與 listener
 */
class BikeMapOverlayManager(
    context: Context,
    private val googleMap: GoogleMap,
    textFormatter: BikeMapTextFormatter,
    private val listener: Listener,
) {

    /**
     * 事件回呼，處理所有標記點擊、地圖點擊。
     */
    interface Listener {
        fun onBikeMarkerClick(bike: BikeMarkerModel)
        fun onParkingMarkerClick(parking: ParkingSpaceModel, isGeoPark: Boolean)
        fun onKioskMarkerClick(kiosk: KioskMarkerModel)
        fun onPowerBankMarkerClick(cabinet: PowerBankCabinetModel)
        fun onInfoPointMarkerClick(infoPoint: InfoPointModel)

        /**
         * 非標記、且不在任何 area 內的地圖點擊，回報原始 [LatLng]。
         */
        fun onMapClick(latLng: LatLng)

        /**
         * NoParkArea 或 HkSharedPath area 被點擊。觸發時 [onMapClick] **不**會被呼叫。
         */
        fun onNoParkAreaClick(area: NoParkAreaModel, latLng: LatLng)
    }

    /**
     * Shared by every marker overlay; evictAll in removeFromMap runs only after all overlays are
     * removed.
     */
    private val descriptors = MapBitmapDescriptorHelper(context.resources)
    /**
     * Shared by the bike and info-point overlays; reset in addToMap and cancelled in
     * removeFromMap.
     */
    private val remoteIconLoader = MapRemoteIconLoader(context)

    private val bikePositionOverlay = BikePositionOverlay(googleMap, descriptors, remoteIconLoader)
    private val parkingSpaceOverlay = ParkingSpaceOverlay(
        googleMap, context, descriptors, isGeoStyle = false,
    )
    /**
     * Second instance of the same class with geo styling; its pin is reassigned from parkingSource
     * on every update, and it is checked before parkingSpaceOverlay on marker clicks.
     */
    private val geoParkingSpaceOverlay = ParkingSpaceOverlay(
        googleMap, context, descriptors, isGeoStyle = true,
    )
    private val kioskOverlay = KioskOverlay(googleMap, descriptors, textFormatter)
    private val powerBankCabinetOverlay = PowerBankCabinetOverlay(googleMap, descriptors)
    private val infoPointsOverlay = InfoPointsOverlay(
        googleMap, descriptors, remoteIconLoader, textFormatter,
    )
    private val noParkAreaOverlay = NoParkAreaOverlay(googleMap, context)
    private val hkSharedPathAreaOverlay = HkSharedPathAreaOverlay(googleMap, context)

    fun addToMap() {
        // Runs before any overlay is added, so it precedes every icon load a new marker can start.
        remoteIconLoader.reset()
        bikePositionOverlay.addToMap()
        parkingSpaceOverlay.addToMap()
        geoParkingSpaceOverlay.addToMap()
        kioskOverlay.addToMap()
        powerBankCabinetOverlay.addToMap()
        infoPointsOverlay.addToMap()
        noParkAreaOverlay.addToMap()
        hkSharedPathAreaOverlay.addToMap()
        // Registered only after all overlays are on the map, so no click can arrive before an
        // overlay is ready to claim it.
        googleMap.setOnMarkerClickListener(::dispatchMarkerClick)
        googleMap.setOnMapClickListener(::dispatchMapClick)
    }

    fun removeFromMap() {
        // Wrapped so that a failure while detaching listeners still lets the icon loads be
        // cancelled and every overlay be removed below.
        runCatching {
            googleMap.setOnMarkerClickListener(null)
            googleMap.setOnMapClickListener(null)
        }

        // Pending remote icon loads are cancelled before the markers they would restyle are
        // removed.
        remoteIconLoader.cancelAll()
        bikePositionOverlay.removeFromMap()
        parkingSpaceOverlay.removeFromMap()
        geoParkingSpaceOverlay.removeFromMap()
        kioskOverlay.removeFromMap()
        powerBankCabinetOverlay.removeFromMap()
        infoPointsOverlay.removeFromMap()
        noParkAreaOverlay.removeFromMap()
        hkSharedPathAreaOverlay.removeFromMap()
        // Evicted last, once no overlay can still ask for a descriptor.
        descriptors.evictAll()
    }

    /**
     * 清除各 Overlay 在地圖上的 markers 與 areas。
     */
    fun clearMapOverlays() {
        // Unlike removeFromMap, this leaves the click listeners, loader and descriptor cache in
        // place, so a later update can redraw.
        bikePositionOverlay.clearMarkers()
        parkingSpaceOverlay.clearMarkers()
        geoParkingSpaceOverlay.clearMarkers()
        kioskOverlay.clearMarkers()
        powerBankCabinetOverlay.clearMarkers()
        infoPointsOverlay.clearMarkers()
        noParkAreaOverlay.clearAreas()
        hkSharedPathAreaOverlay.clearAreas()
    }

    /** 依目前 UI 狀態刷新所有 Overlay */
    fun update(uiState: BikeMapUiState) {
        val layers = uiState.layers

        // Tab 決定單車預設 pin
        bikePositionOverlay.setDefaultBikePinRes(defaultBikePinFor(uiState.selectedTab))
        bikePositionOverlay.setAllowCouponBike(uiState.allowCouponBike)
        // Set before updateGeoParkingSpaces so that geo markers built in this pass get the pin for
        // the current source.
        geoParkingSpaceOverlay.parkingPinRes = geoParkingPinFor(layers.parkingSource)

        updateBikePositions(layers.bikeList)
        updateParkingSpaces(layers.parkList)
        updateGeoParkingSpaces(layers.geoParkList)
        updateKiosks(layers.kioskList)
        updatePowerBankCabinets(layers.powerBankCabinets)
        updateInfoPoints(layers.infoPointsList)
        updateNoParkAreas(layers.noParkAreasList)
        updateHkSharedPathAreas(layers.hkSharedPathAreasList)
    }

    // ===== Per-type update delegates =====
    private fun updateBikePositions(bikeList: List<BikeMarkerModel>) {
        bikePositionOverlay.update(bikeList)
    }

    private fun updateParkingSpaces(parkList: List<ParkingSpaceModel>) {
        parkingSpaceOverlay.update(parkList)
    }

    private fun updateGeoParkingSpaces(geoParkList: List<ParkingSpaceModel>) {
        geoParkingSpaceOverlay.update(geoParkList)
    }

    private fun updateKiosks(kioskList: List<KioskMarkerModel>) {
        kioskOverlay.update(kioskList)
    }

    private fun updatePowerBankCabinets(cabinets: List<PowerBankCabinetModel>) {
        powerBankCabinetOverlay.update(cabinets)
    }

    private fun updateInfoPoints(infoPointsList: List<InfoPointModel>) {
        infoPointsOverlay.update(infoPointsList)
    }

    private fun updateNoParkAreas(noParkAreasList: List<NoParkAreaModel>) {
        noParkAreaOverlay.update(noParkAreasList)
    }

    private fun updateHkSharedPathAreas(areas: List<NoParkAreaModel>) {
        hkSharedPathAreaOverlay.update(areas)
    }

    // ===== Event Dispatch =====

    private fun dispatchMarkerClick(marker: Marker): Boolean {
        // 先問各 overlay 是否擁有此 marker，找到就呼叫對應 callback
        bikePositionOverlay.getDetail(marker)?.let {
            listener.onBikeMarkerClick(it)
            centerCameraOn(marker)
            return true
        }
        // Geo parking is checked before plain parking, and the two report isGeoPark as true and
        // false respectively.
        geoParkingSpaceOverlay.getDetail(marker)?.let {
            listener.onParkingMarkerClick(it, true)
            centerCameraOn(marker)
            return true
        }
        parkingSpaceOverlay.getDetail(marker)?.let {
            listener.onParkingMarkerClick(it, false)
            centerCameraOn(marker)
            return true
        }
        kioskOverlay.getDetail(marker)?.let {
            listener.onKioskMarkerClick(it)
            // Kiosk clicks still consume the event (true) but leave the camera where it is.
            return true // kiosk 不 center camera
        }
        powerBankCabinetOverlay.getDetail(marker)?.let {
            listener.onPowerBankMarkerClick(it)
            centerCameraOn(marker)
            return true
        }
        infoPointsOverlay.getDetail(marker)?.let {
            listener.onInfoPointMarkerClick(it)
            centerCameraOn(marker)
            return true
        }
        Timber.d("BikeMapOverlayManager: marker click from an unowned marker, ignoring")
        // Returning false lets the map run its default marker handling for a marker no overlay
        // claims.
        return false
    }

    private fun centerCameraOn(marker: Marker) {
        // A failed camera animation is only logged, so the click is still reported as handled.
        val cameraResult = runCatching {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLng(marker.position),
            )
        }
        cameraResult.exceptionOrNull()?.let {
            Timber.w(it, "BikeMapOverlayManager: camera move failed")
        }
    }

    private fun dispatchMapClick(latLng: LatLng) {
        // 先檢查 Polygon（NoPark / HkSharedPath）是否命中
        val noParkHit = noParkAreaOverlay.findAreaContaining(latLng.latitude, latLng.longitude)
        // The shared-path test runs only when no no-park area contains the point, so where the two
        // overlap the no-park area wins.
        val hkSharedPathHit = if (noParkHit == null) {
            hkSharedPathAreaOverlay.findAreaContaining(latLng.latitude, latLng.longitude)
        } else null

        when {
            // Both polygon kinds go to the same callback, and in neither case is onMapClick
            // called.
            noParkHit != null -> listener.onNoParkAreaClick(noParkHit, latLng)
            hkSharedPathHit != null -> listener.onNoParkAreaClick(hkSharedPathHit, latLng)
            else -> listener.onMapClick(latLng)
        }
    }

    // ===== Helpers =====

    /** 依 Tab 選預設單車 pin（PET_BIKE 用寵物單車 pin） */
    private fun defaultBikePinFor(tab: BikeMapTab): Int = when (tab) {
        // Only PET_BIKE gets its own pin; every other tab falls back to the standard bike pin.
        BikeMapTab.PET_BIKE -> R.drawable.ic_map_pin_petbike
        else -> R.drawable.ic_map_pin_bike
    }

    /** 按 ParkingSource 選對應 pin（HARBOUR_GO vs FUR_RIDER） */
    private fun geoParkingPinFor(source: ParkingSource): Int = when (source) {
        // Only GEO_FUR_PARKING_LIST picks the fur-rider pin; every other source uses the
        // harbour-go pin.
        ParkingSource.GEO_FUR_PARKING_LIST -> R.drawable.ic_map_pin_bike_parking_fur_rider
        else -> R.drawable.ic_map_pin_bike_parking_harbour_go
    }
}
