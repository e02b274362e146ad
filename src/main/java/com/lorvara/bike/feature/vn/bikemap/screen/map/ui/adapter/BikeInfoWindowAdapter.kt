package com.lorvara.bike.feature.vn.bikemap.screen.map.ui.adapter

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Adapter cho InfoWindow của xe đạp
 */
class BikeInfoWindowAdapter(
    private val context: Context
) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning null here makes the map fall back to getInfoContents; since both return null, the
     * map shows its default window with the marker title and snippet.
     */
    override fun getInfoWindow(marker: Marker): View? {
        // Return null to use default info window
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
