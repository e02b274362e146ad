/*
 * Runs a foreground service that requests high-accuracy fused location updates, passes each fix
 * through a LocationFilter, and publishes accepted fixes on a companion-level StateFlow. Callers
 * start it with startForegroundOnly and stop it with stopLocationService or the notification's
 * stop action; both arrive as intent actions in onStartCommand. The companion isServiceActive flag
 * guards start and stop against repeats. Start and stop also reset the flow to null. onCreate must
 * build the client, request and callback before any start command runs. startServiceInternal
 * checks permission, enters the foreground, and only then requests updates.
 */
package com.lorvara.core.service.location

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lorvara.core.service.location.util.LocationFilter
import com.lorvara.core.service.location.util.NotificationHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationService : LifecycleService() {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * One filter per service instance; it is reset at each start.
     */
    private val locationFilter = LocationFilter()

    companion object {
        private const val TAG = "Loco_LocationService"

        const val ACTION_START_BACKGROUND_TRACKING = "com.lorvara.core.service.location.ACTION_START_BACKGROUND_TRACKING"
        const val ACTION_STOP_BACKGROUND_TRACKING = "com.lorvara.core.service.location.ACTION_STOP_BACKGROUND_TRACKING"

        @JvmStatic
        @Volatile
        var isServiceActive: Boolean = false
            private set // Can only be set from within the service itself

        // It lives in the companion, so observers can collect it before the service exists and
        // across restarts; null means no accepted fix.
        private val _currentLocationStateFlow = MutableStateFlow<Location?>(null)
        val currentLocationStateFlow: StateFlow<Location?> = _currentLocationStateFlow.asStateFlow()

        /** Foreground location tracking needs the fine location permission. */
        @JvmStatic
        fun canStartForegroundService(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

        /** Starts the foreground tracking service. */
        @JvmStatic
        fun startForegroundOnly(context: Context) {
            val intent = Intent(context, LocationService::class.java).setAction(ACTION_START_BACKGROUND_TRACKING)
            // startForegroundService requires the service to call startForeground soon, which
            // startServiceInternal does after its permission check.
            ContextCompat.startForegroundService(context, intent)
        }

        /** Stops the tracking service; nothing is sent when it is not running. */
        @JvmStatic
        fun stopLocationService(context: Context) {
            // The check uses the companion flag, so no intent is sent unless a tracking session
            // has been marked active.
            if (!isServiceActive) return
            context.startService(Intent(context, LocationService::class.java).setAction(ACTION_STOP_BACKGROUND_TRACKING))
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate: Service instance is being created.")
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        NotificationHelper.createNotificationChannel(this)

        // Updates are requested about every 5 seconds, but may arrive as often as every 2 seconds.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(5))
            .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(2))
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the newest fix in a batch is filtered and published; earlier fixes in the
                // same result are ignored.
                locationResult.lastLocation?.let { location ->
                    val filterResult = locationFilter.filter(location)
                    if (filterResult.isValid) {
                        Log.d(TAG, "New valid location from service: ${filterResult.location}")
                        // The !! relies on the filter always returning a non-null location when
                        // isValid is true.
                        _currentLocationStateFlow.value = filterResult.location!!
                    } else {
                        Log.w(TAG, "Rejected location from filter: ${filterResult.reason}")
                    }
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent, or one with no action or an unknown action, does nothing here.
        intent?.action?.let { action ->
            Log.i(TAG, "onStartCommand received action: $action")
            when (action) {
                ACTION_START_BACKGROUND_TRACKING -> {
                    // A second start while active is only logged, so updates are never registered
                    // twice.
                    if (!isServiceActive) {
                        startServiceInternal()
                    } else {
                        Log.d(TAG, "Start command received but service is already active.")
                    }
                }
                ACTION_STOP_BACKGROUND_TRACKING -> {
                    stopServiceInternal()
                }
            }
        }
        // After the system kills the service, it is not recreated, so tracking restarts only
        // through a new start intent.
        return START_NOT_STICKY // Don't restart the service if it's killed by the system
    }

    private fun startServiceInternal() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Permissions not granted. Cannot start background tracking service.")
            // Without permission the service stops without entering the foreground, and
            // isServiceActive stays false.
            stopSelf()
            return
        }
        Log.i(TAG, "Starting background tracking service...")
        locationFilter.reset()
        // The flag is set before entering the foreground so that, if this fails,
        // stopServiceInternal in the catch passes its guard and cleans up.
        isServiceActive = true
        _currentLocationStateFlow.value = null // Reset location state on start

        // Build the notification
        val stopIntent = Intent(this, LocationService::class.java).apply { action = ACTION_STOP_BACKGROUND_TRACKING }
        // Tapping the notification action sends ACTION_STOP_BACKGROUND_TRACKING back through
        // onStartCommand; FLAG_IMMUTABLE prevents other apps from changing the intent.
        val stopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationHelper.buildForegroundNotification(this, stopPendingIntent)

        // The location service type exists only on API 29 and up; older versions pass 0.
        val foregroundServiceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else {
            0 // Default type for older versions
        }

        // Use ServiceCompat for backward compatibility
        try {
            // startForeground runs before requestLocationUpdates, so updates are only requested
            // once the service is in the foreground.
            ServiceCompat.startForeground(this, 188, notification, foregroundServiceType)
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (e: Exception) {
            Log.e(TAG, "Error starting foreground service", e)
            // Any failure in either call undoes the session: it clears the flag, removes updates
            // and stops the service.
            stopServiceInternal()
        }
    }

    private fun stopServiceInternal() {
        // Stopping twice, or stopping without a start, is only logged.
        if (!isServiceActive) {
            Log.w(TAG, "Stop command received but service is not active.")
            return
        }
        Log.i(TAG, "Stopping background tracking service...")
        // Clearing the flag before stopSelf means the onDestroy that follows does not repeat this
        // cleanup.
        isServiceActive = false

        try {
            // A failure to remove updates is logged and the stop continues, so the service still
            // leaves the foreground.
            fusedLocationClient.removeLocationUpdates(locationCallback)
            Log.d(TAG, "Location updates removed.")
        } catch (e: Exception) {
            Log.e(TAG, "Error removing location updates", e)
        }
        _currentLocationStateFlow.value = null // Clear location state on stop

        // STOP_FOREGROUND_REMOVE also takes the tracking notification down.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        stopSelf()
        Log.i(TAG, "Foreground service stopped.")
    }

    /**
     * Binding is not supported; clients use the start and stop intents and the companion flow.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // We don't provide binding, so return null
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Defensive cleanup in case service is killed abruptly
        if (isServiceActive) {
            Log.w(TAG, "onDestroy called while service was still active. Forcing cleanup.")
            stopServiceInternal()
        }
        Log.d(TAG, "onDestroy: Service instance is being destroyed.")
    }
}
