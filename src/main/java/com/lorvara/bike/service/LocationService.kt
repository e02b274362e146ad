/*
 * Waits 15 minutes after the service is created, looks up a location once, and broadcasts it to
 * receivers in this app. onCreate builds the broadcast intent, a Handler on the creating thread's
 * looper and a Timer whose task posts getLocation back onto that handler. getLocation registers
 * this service for updates from each enabled provider and broadcasts that provider's cached fix,
 * network first, then GPS. onDestroy cancels the timer, pending posts and any registered updates.
 */
package com.lorvara.bike.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ActivityCompat
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class LocationService : Service(), LocationListener {

    private lateinit var intent: Intent
    private lateinit var timerTask: TimerTask
    private lateinit var timer: Timer
    private lateinit var handler: Handler

    private var isGPSEnable: Boolean = false
    private var isNetworkEnable: Boolean = false
    private lateinit var locationManager: LocationManager

    private var location: Location? = null

    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()

    companion object {
        const val BROADCAST_ACTION = "com.lorvara.bike.service.LocationService.LocationUpdate"
        const val NOTIFY_INTERVAL: Long = 15 * 60 * 1000 // 15 minutes
    }

    override fun onCreate() {
        super.onCreate()
        // Bound to the looper of the thread running onCreate, so getLocation runs there rather
        // than on the Timer thread; requestLocationUpdates with a listener needs a looper thread.
        handler = Handler(Looper.myLooper()!!)
        intent = Intent(BROADCAST_ACTION)
        // Limits delivery to receivers in this app's package.
        intent.setPackage(packageName)
        timerTask = createTimerTask()
        timer = Timer()
        // This overload runs the task once after 900000 ms and does not repeat it.
        timer.schedule(timerTask, NOTIFY_INTERVAL)
    }

    override fun onDestroy() {
        super.onDestroy()
        timerTask.cancel()
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
        // locationManager is assigned only inside getLocation once a permission check passes, so
        // it may still be unset here.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(this)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    private fun createTimerTask() = object : TimerTask() {
        override fun run() {
            handler.post {
                getLocation()
            }
        }
    }

    private fun getLocation() {
        // Either permission is enough; with neither, nothing is registered and no broadcast is
        // sent.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (isNetworkEnable) {
                location = null
                // Asks for updates every 1000 ms with no distance threshold, but onLocationChanged
                // is empty, so only the cached fix from getLastKnownLocation is broadcast.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f, this)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                location?.let {
                    Timber.d("Network - latitude: %s, longitude: %s", it.latitude, it.longitude)
                    latitude = it.latitude
                    longitude = it.longitude
                    broadcastUpdate(it)
                }
            }

            // With both providers enabled, two broadcasts go out, and latitude and longitude end
            // up holding the GPS values because this block runs second.
            if (isGPSEnable) {
                location = null
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, this)
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                location?.let {
                    Timber.d("GPS - latitude: %s, longitude: %s", it.latitude, it.longitude)
                    latitude = it.latitude
                    longitude = it.longitude
                    broadcastUpdate(it)
                }
            }
        }
    }

    private fun broadcastUpdate(location: Location) {
        // The same intent is reused, so each call overwrites the previous extras before sending.
        intent.putExtra("latitude", location.latitude)
        intent.putExtra("longitude", location.longitude)
        sendBroadcast(intent)
    }

    override fun onLocationChanged(location: Location) {}

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
