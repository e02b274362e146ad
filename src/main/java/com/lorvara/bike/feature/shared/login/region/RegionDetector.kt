/*
 * Guesses whether the user is in Hong Kong or Vietnam by weighing three sources: a device location
 * turned into a country code, the SIM country, and the system locale. detect() runs the location
 * lookup first, then the SIM check, then the locale checks, adding points to one of two counters.
 * It returns the scores, a recommended region and a flag for skipping manual selection. Getting a
 * location tries the cached fix first and only then makes one live request. Every failure along
 * that chain ends as null, so that signal simply adds no points.
 */
package com.lorvara.bike.feature.shared.login.region

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.abs

/**
 * 地区自动识别器
 *
 * 使用多种信号综合判断用户所在地区：
 * - GPS 定位 (权重: 3)
 * - SIM 运营商 (权重: 2)
 * - 系统语言/地区 (权重: 1) - 系统配置
 */
class RegionDetector(private val context: Context) {

    /**
     * Lazy, so the system service is only fetched the first time getSimRegion runs.
     */
    private val telephonyManager: TelephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    /**
     * 执行地区识别
     * @return 识别结果，包含推荐地区和各项信号
     */
    suspend fun detect(): RegionDetectionResult {
        // Running totals for the two regions; detect() compares them once every signal has been
        // scored.
        var hkScore = 0
        var vnScore = 0

        // Suspends for the whole location chain, which can take up to the 10-second fresh-request
        // timeout plus the geocoder call.
        val gpsRegion = getGpsRegion()
        gpsRegion?.let {
            when (it) {
                AppRegion.HONG_KONG -> hkScore += 3
                AppRegion.VIETNAM -> vnScore += 3
            }
        }

        // The SIM signal is worth 2 points, so it loses to a conflicting location signal (3) but
        // beats one conflicting locale signal (1).
        val simRegion = getSimRegion()
        simRegion?.let {
            when (it) {
                AppRegion.HONG_KONG -> hkScore += 2
                AppRegion.VIETNAM -> vnScore += 2
            }
        }

        // The locale can add up to 2 points for Vietnam (country VN plus language vi) but only 1
        // for Hong Kong (HK or MO).
        val locale = Locale.getDefault()
        val systemCountry = locale.country
        val systemLanguage = locale.language

        // Matching is done on the upper-cased code, so a lower-case country code still counts.
        systemCountry?.uppercase()?.let { code ->
            when (code) {
                "HK", "MO" -> hkScore += 1
                "VN" -> vnScore += 1
            }
        }

        // No language check adds points to the Hong Kong score.
        systemLanguage?.lowercase()?.let { lang ->
            if (lang == "vi") {
                vnScore += 1
            }
        }

        // Keeps the raw inputs alongside the scores, so a caller can show or log why a region was
        // picked.
        val signals = DetectionSignals(
            gpsRegion = gpsRegion,
            simRegion = simRegion,
            localeCountry = systemCountry,
            localeLanguage = systemLanguage
        )

        // With no points at all there is no recommendation, and that also forces shouldAutoSkip to
        // false.
        val recommended = when {
            hkScore == 0 && vnScore == 0 -> null // 无任何信号，不推荐地区
            // A non-zero tie goes to Hong Kong. For example, SIM HK (2) against locale VN plus
            // language vi (1+1) gives 2 to 2, so the result is HONG_KONG.
            hkScore >= vnScore -> AppRegion.HONG_KONG
            else -> AppRegion.VIETNAM
        }

        // For example, a Vietnam location (3) against an HK locale (1) gives a difference of 2.
        // That recommends VIETNAM and allows skipping.
        val scoreDiff = abs(hkScore - vnScore)
        // A one-point lead, or any tie, still leaves the choice to the user.
        val shouldAutoSkip = scoreDiff >= 2 && recommended != null

        Timber.d("Region Detection Scores: HK=$hkScore, VN=$vnScore")
        Timber.d("Region Detection Signals: $signals")
        Timber.d("Region Detection Result: recommended=$recommended, scoreDiff=$scoreDiff, shouldSkip=$shouldAutoSkip")

        return RegionDetectionResult(
            scoreHK = hkScore,
            scoreVN = vnScore,
            recommendedRegion = recommended,
            shouldSkipSelection = shouldAutoSkip,
            signals = signals
        )
    }

    /**
     * GPS 定位识别地区
     */
    private suspend fun getGpsRegion(): AppRegion? {
        // Either coarse or fine permission is enough to continue.
        if (!hasLocationPermission()) {
            Timber.d("GPS: No location permission")
            return null
        }

        // Null here covers both "no cached fix" and a failed or timed-out fresh request.
        val location = getCurrentLocation()
        if (location == null) {
            Timber.d("GPS: No last location available")
            return null
        }

        // Whatever code the geocoder returns is mapped through AppRegion.fromCountryCode. A null
        // code from a failed lookup is passed on as it is.
        val countryCode = getCountryCodeFromLocation(location.latitude, location.longitude)
        val region = AppRegion.fromCountryCode(countryCode)
        Timber.d("GPS: lat=${location.latitude}, lng=${location.longitude}, countryCode=$countryCode, region=$region")
        return region
    }

    /**
     * 使用 Geocoder 将经纬度转换为国家代码
     *
     * 注意：Android 13 (API 33) 起使用 Geocoder.getFromLocation 的异步回调，
     * 低版本使用同步 API。
     */
    @Suppress("DEPRECATION")
    internal suspend fun getCountryCodeFromLocation(lat: Double, lng: Double): String? {
        // On devices without a geocoder backend, the location signal is dropped even when a fix
        // exists.
        if (!Geocoder.isPresent()) {
            Timber.d("GPS: Geocoder not present")
            return null
        }

        // Runs on the IO dispatcher because the older synchronous getFromLocation blocks while it
        // does the lookup.
        return withContext(Dispatchers.IO) {
            try {
                // English locale for the returned Address objects; only countryCode is read from
                // them.
                val geocoder = Geocoder(context, Locale.ENGLISH)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and up, the listener form is wrapped so the coroutine suspends
                    // until onGeocode or onError fires.
                    suspendCancellableCoroutine { continuation ->
                        geocoder.getFromLocation(lat, lng, 1, object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) {
                                // Only the first of at most one requested address is used; an
                                // empty list gives null.
                                continuation.resume(addresses.firstOrNull()?.countryCode)
                            }

                            override fun onError(errorMessage: String?) {
                                Timber.w("Geocoder failed: $errorMessage")
                                // Errors resume with null rather than throwing, so detect() just
                                // scores no location points.
                                continuation.resume(null)
                            }
                        })
                    }
                } else {
                    // Legacy path: the list may be null or empty, and both give null.
                    geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()?.countryCode
                }
            } catch (e: Exception) {
                // Any exception from either path is logged and turned into a null country code.
                Timber.w(e, "Geocoder failed")
                null
            }
        }
    }

    /**
     * 检查位置权限
     *
     * 支持粗略位置权限即可。
     */
    private fun hasLocationPermission(): Boolean {
        // True if either location permission is granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * 获取当前位置，优先使用缓存的上次位置。
     */
    private suspend fun getCurrentLocation(): Location? {
        // 优先使用缓存的上次位置
        val lastLocation = suspendCancellableCoroutine<Location?> { continuation ->
            try {
                // Looks up the fused location client and asks it for its cached last fix.
                val locationClient = LocationServices.getFusedLocationProviderClient(context)
                locationClient.lastLocation
                    .addOnSuccessListener { location -> continuation.resume(location) }
                    .addOnFailureListener {
                        // A failed task resumes with null, so the code falls through to a fresh
                        // request instead of hanging.
                        Timber.w(it, "GPS: Failed to get last location")
                        continuation.resume(null)
                    }
            } catch (e: SecurityException) {
                Timber.w(e, "GPS: Security exception")
                // A missing runtime permission at call time is treated the same as having no
                // cached fix.
                continuation.resume(null)
            }
        }

        // A cached fix is used however old it is; freshness is not checked.
        if (lastLocation != null) {
            Timber.d("GPS: use lastLocation")
            return lastLocation
        }

        // 如果没有缓存的位置，主动请求一次新位置
        Timber.d("GPS: lastLocation is null, requesting fresh location...")
        // Reached only when the cached fix is null or could not be read.
        return requestFreshLocation()
    }

    /**
     * 主动请求新位置
     */
    private suspend fun requestFreshLocation(): Location? {
        // Checked again because this request runs on its own.
        if (!hasLocationPermission()) {
            Timber.d("GPS: Cannot request fresh location without permission")
            return null
        }

        // The request is capped at 10 seconds; a timeout cancels the inner suspension and returns
        // null.
        return withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine { continuation ->
                val locationClient = LocationServices.getFusedLocationProviderClient(context)
                // Fine permission allows high-accuracy mode; with only coarse permission a
                // balanced-power request is used.
                val priority = if (hasFineLocationPermission()) {
                    Priority.PRIORITY_HIGH_ACCURACY
                } else {
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY
                }
                // Asks for a 1000 ms interval with at most one update, so at most one result is
                // delivered.
                val locationRequest = LocationRequest.Builder(priority, 1000L)
                    .setMinUpdateIntervalMillis(500L)
                    .setMaxUpdates(1)
                    .build()

                val locationCallback = object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        val location = result.lastLocation
                        Timber.d("GPS: Active location request success: $location")
                        // Unregisters right away, since only one fix is wanted.
                        locationClient.removeLocationUpdates(this)
                        // The isActive guard avoids resuming a continuation that the timeout has
                        // already cancelled.
                        if (continuation.isActive) {
                            continuation.resume(location)
                        }
                    }
                }

                locationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                ).addOnFailureListener {
                    // The failure listener may also fire after cancellation, hence the same guard
                    // below.
                    Timber.w(it, "GPS: Active location request failed")
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                // On timeout or caller cancellation, removes the callback so no updates stay
                // registered on the main looper.
                continuation.invokeOnCancellation {
                    locationClient.removeLocationUpdates(locationCallback)
                }
            }
        }
    }

    /**
     * Decides the accuracy priority in requestFreshLocation.
     */
    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * SIM 卡信号识别地区
     */
    private fun getSimRegion(): AppRegion? {
        // The SIM country code is read from the telephony service.
        val countryCode = telephonyManager.simCountryIso
        // A null or blank code means no SIM country is available, so no points are added.
        if (countryCode.isNullOrBlank()) {
            Timber.d("SIM: No SIM country available")
            return null
        }

        // The raw code goes straight to AppRegion.fromCountryCode, which may also return null for
        // other countries.
        val region = AppRegion.fromCountryCode(countryCode)
        Timber.d("SIM: countryCode=$countryCode, region=$region")
        return region
    }
}
