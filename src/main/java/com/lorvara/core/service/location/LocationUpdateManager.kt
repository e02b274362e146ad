package com.lorvara.core.service.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A stateful, Hybrid Manager that serves as the central location hub for the app.
 *
 * It operates in two modes:
 * 1. UI-Foreground Mode: Uses a local FusedLocationProviderClient for immediate UI updates.
 * 2. Background-Trip Mode: Relies on the central [LocationService].
 */
object LocationUpdateManager {

    private const val TAG = "Loco_LocationUpdateMgr"

    // Scope used to observe the service's location flow.
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var uiLocationClient: FusedLocationProviderClient? = null
    private val isInitialized = AtomicBoolean(false)
    private val isBackgroundTrackingActive = AtomicBoolean(false)
    private val isBikingJourneyActive = AtomicBoolean(false)
    private var appContext: Context? = null // Set on first initialization

    /**
     * Only this source pair feeds one LiveData: UI updates run while at least one observer is
     * active and background mode is off. Before initialization appContext is null and nothing
     * starts.
     */
    private val _currentLocationLiveData: MediatorLiveData<Location> = object : MediatorLiveData<Location>() {
        override fun onActive() {
            super.onActive()
            if (appContext != null && !isBackgroundTrackingActive.get()) {
                startUiLocationUpdates()
            }
        }

        override fun onInactive() {
            super.onInactive()
            if (appContext != null && !isBackgroundTrackingActive.get()) {
                stopUiLocationUpdates()
            }
        }
    }
    private val internalLocationLiveData: LiveData<Location> = _currentLocationLiveData

    /**
     * UI fixes are dropped while background mode is on, so the service flow is the only source of
     * values.
     */
    private val uiLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let { location ->
                if (!isBackgroundTrackingActive.get()) {
                    Log.d(TAG, "Got location from UI-mode: $location")
                    _currentLocationLiveData.postValue(location)
                }
            }
        }
    }

    /**
     * Initializes the manager and returns the single, shared LiveData instance.
     *
     * @param [context] Any context; its application context is used.
     */
    @JvmStatic
    fun getCurrentLocationLiveData(context: Context): LiveData<Location> {
        ensureInitialized(context.applicationContext)
        return internalLocationLiveData
    }

    /**
     * A private helper to centralize initialization logic.
     * It is protected by an AtomicBoolean to ensure it only ever runs once.
     */
    private fun ensureInitialized(context: Context) {
        // compareAndSet lets only the first caller initialize; contexts passed on later calls are
        // ignored.
        if (isInitialized.compareAndSet(false, true)) {
            Log.i(TAG, "LocationUpdateManager is being initialized for the first time.")
            appContext = context
            uiLocationClient = LocationServices.getFusedLocationProviderClient(context)
            observeServiceLocation()
        }
    }

    @JvmStatic
    fun startBackgroundTracking(context: Context) {
        ensureInitialized(context.applicationContext) // Ensure initialized before use
        // The permission check comes before the flag flips, so a refused start leaves the mode
        // unchanged and UI updates keep running.
        if (!hasLocationPermission(context)) {
            Log.e(TAG, "Cannot start background tracking: Location permission not granted")
            return
        }
        // Repeated start calls are no-ops. The flag is set before the intent is sent, so the
        // collector starts forwarding service locations at once.
        if (isBackgroundTrackingActive.compareAndSet(false, true)) {
            Log.i(TAG, "COMMAND: Start Background Tracking.")
            // Stop UI updates first so the two sources never post at the same time.
            stopUiLocationUpdates()
            val intent = Intent(appContext, LocationService::class.java).apply {
                action = "com.lorvara.core.service.location.ACTION_START_BACKGROUND_TRACKING"
            }
            ContextCompat.startForegroundService(appContext!!, intent)
        } else {
            Log.w(TAG, "Start command ignored, background tracking is already active.")
        }
    }

    @JvmStatic
    fun stopBackgroundTracking(context: Context) {
        ensureInitialized(context.applicationContext) // Ensure initialized before use
        // A stop without a prior start is ignored and sends no intent.
        if (isBackgroundTrackingActive.compareAndSet(true, false)) {
            Log.i(TAG, "COMMAND: Stop Background Tracking.")
            val intent = Intent(appContext, LocationService::class.java).apply {
                action = "com.lorvara.core.service.location.ACTION_STOP_BACKGROUND_TRACKING"
            }
            appContext!!.startService(intent)
            // onActive does not fire again for observers that are already active, so UI updates
            // must be restarted here by hand.
            if (_currentLocationLiveData.hasActiveObservers()) {
                Log.i(TAG, "UI is still visible, switching back to UI-foreground location mode.")
                startUiLocationUpdates()
            }
        } else {
            Log.w(TAG, "Stop command ignored, background tracking is not active.")
        }
    }

    /** Marks a ride as running, so a resumed ride screen keeps the tracking service going. */
    @JvmStatic
    fun startBikingJourney() {
        isBikingJourneyActive.set(true)
    }

    /** Ride fixes come from the tracking service while a ride runs. */
    @JvmStatic
    fun startBikingLocationUpdates(context: Context) {
        startBackgroundTracking(context)
    }

    @JvmStatic
    fun stopBikingJourney(context: Context) {
        isBikingJourneyActive.set(false)
        stopBackgroundTracking(context)
    }

    /** A ride screen came back: resume ride tracking if the ride is still running. */
    @JvmStatic
    fun onFragmentResumed(context: Context) {
        if (isBikingJourneyActive.get()) startBackgroundTracking(context)
    }

    /** A ride screen went away; tracking runs on in the service, only the manager is set up. */
    @JvmStatic
    fun onFragmentPaused(context: Context) {
        ensureInitialized(context.applicationContext)
        Log.d(TAG, "Ride screen paused, biking journey active=${isBikingJourneyActive.get()}")
    }

    private fun observeServiceLocation() {
        managerScope.launch {
            // Service values are forwarded only in background mode; otherwise they are discarded.
            LocationService.currentLocationStateFlow.collect { location ->
                if (location != null && isBackgroundTrackingActive.get()) {
                    _currentLocationLiveData.postValue(location)
                }
            }
        }
    }

    private fun startUiLocationUpdates() {
        uiLocationClient?.let {
            try {
                Log.i(TAG, "Starting UI-foreground location updates.")
                // Requests high-accuracy fixes every 10 s (10 000 ms).
                val request = LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    TimeUnit.SECONDS.toMillis(10)
                ).build()
                it.requestLocationUpdates(request, uiLocationCallback, Looper.getMainLooper())
            } catch (e: SecurityException) {
                Log.e(TAG, "Failed to start UI location updates due to missing permissions", e)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start UI location updates", e)
            }
        } ?: Log.e(TAG, "Cannot start UI location updates because uiLocationClient is null.")
    }

    private fun stopUiLocationUpdates() {
        uiLocationClient?.let {
            Log.i(TAG, "Stopping UI-foreground location updates.")
            it.removeLocationUpdates(uiLocationCallback)
        } ?: Log.e(TAG, "Cannot stop UI location updates because uiLocationClient is null.")
    }

    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
