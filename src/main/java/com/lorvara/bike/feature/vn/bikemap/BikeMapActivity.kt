/*
 * Hosts a single MapFragment in R.id.fragment_container and acts as its callback. onCreate
 * inflates the layout before setupMapFragment runs, because the container must exist first. A bike
 * unlock request is logged, and its code is handed back to the fragment through
 * handleScanResultFromExternal.
 */
package com.lorvara.bike.feature.vn.bikemap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.MapFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Map-only entry that hosts [MapFragment].
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BikeMapActivity : Hilt_BikeMapActivity(), MapFragment.OnMapFragmentCallback {

    private var mapFragment: MapFragment? = null

    override fun onScanRequested() {
        super.onScanRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_map)
        setupMapFragment()
    }

    override fun onBikeUnlockRequest(bikeCode: String) {
        Timber.w("BikeMapActivity: map-only fallback cannot start bike flow, bikeCode=$bikeCode")
        mapFragment?.handleScanResultFromExternal(bikeCode, false)
    }

    /**
     * Looks up the container first, so a fragment restored by the FragmentManager after recreation
     * is reused instead of a second one being added.
     */
    private fun setupMapFragment() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MapFragment
        if (mapFragment == null) {
            mapFragment = MapFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, mapFragment!!)
                .commit()
        }
    }
}
