package com.lorvara.bike.ridesession

import androidx.activity.result.ActivityResult

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.ScanOrigin
import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui.HkAdminScanCoordinator
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute
import com.lorvara.core.navigation.ScanRentalResultContract

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Routes a scan/admin-code result to the right place:
 *
 * - admin code → [HkAdminScanCoordinator] when the region is
 *   [Region.HK]; an admin scan from any other region is dropped with a
 *   warning.
 * - user code → dispatched as `User.Scan` to THIS [region]'s runtime
 *   (via [SharedRideRuntimeOwner.currentFor]); dropped when there is no
 *   runtime.
 *
 * Also accepts a raw [ActivityResult] and decodes it with
 * [ScanRentalResultContract.read] before routing.
 */
@Singleton
class SharedScanResultRouter @Inject constructor(
    private val owner: SharedRideRuntimeOwner,
    private val adminScan: HkAdminScanCoordinator,
    @Named("sharedRideAppScope") private val scope: CoroutineScope
) : SharedScanResultRoute {

    /**
     * Decodes the raw activity result, then applies the same rules as the typed overload.
     */
    fun route(result: ActivityResult, region: Region) {
        route(ScanRentalResultContract.read(result.resultCode, result.data), region)
    }

    override fun route(result: ScanRentalResultContract.Result, region: Region) {
        // A result that is not ok is dropped without a log line.
        if (!result.ok) return
        // Empty strings count as absent, so an empty manual input falls back to the camera scan.
        val code = result.manualInput?.takeIf { it.isNotEmpty() }
            ?: result.scanResult?.takeIf { it.isNotEmpty() }
        if (code == null) {
            Timber.w("SharedScanResultRouter: no code in result, dropped")
            return
        }
        // Manual input takes precedence over the camera scan.
        val origin = if (!result.manualInput.isNullOrEmpty()) ScanOrigin.Manual
        else ScanOrigin.Camera

        if (result.asAdmin) {
            if (region == Region.HK) {
                // Only the admin lookup trims the code; a user scan is dispatched exactly as read.
                adminScan.lookup(code.trim(), origin)
            } else {
                Timber.w("SharedScanResultRouter: admin scan outside HK, dropped")
            }
            // An admin result never reaches the ride runtime, whether it was looked up or dropped.
            return
        }

        // The runtime lookup and dispatch run later on the app scope, so route returns before the
        // scan is delivered.
        scope.launch {
            val runtime = owner.currentFor(region)
            if (runtime == null) {
                Timber.w("SharedScanResultRouter: signed out, dropped")
                return@launch
            }
            runtime.dispatch(SharedRideEvent.User.Scan(code, origin))
        }
    }
}
