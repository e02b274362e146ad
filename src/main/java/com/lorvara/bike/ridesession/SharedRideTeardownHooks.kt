package com.lorvara.bike.ridesession

import android.content.Context
import android.os.SystemClock
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.session.AppConfigSessionIdentitySource
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * App-scoped hook for session loss: it bumps the config session generation, fences the shared-ride
 * runtime synchronously and tears it down on the app scope with a bounded await
 * (`withTimeoutOrNull`). Repeated calls with the same reason within 5s are coalesced.
 */
@Singleton
class SharedRideTeardownHooks @Inject constructor(
    private val owner: SharedRideRuntimeOwner,
    private val configSessionIdentitySource: AppConfigSessionIdentitySource,
    @param:Named("sharedRideAppScope") private val scope: CoroutineScope,
) {
    /**
     * Guarded by synchronized(this). lastReason starts null, so the first call is never coalesced.
     */
    private var lastAtMs = 0L
    private var lastReason: SharedRideTeardownReason? = null

    fun onSessionLost(reason: SharedRideTeardownReason) {
        // Bump the config session generation first, before the dedup, so a coalesced event still bumps it.
        configSessionIdentitySource.bumpGeneration()
        // elapsedRealtime is monotonic, so wall-clock changes can't open or close the window.
        val now = SystemClock.elapsedRealtime()
        synchronized(this) {
            // With the same reason at 1000 ms and 5999 ms, the second call is dropped; at 6000 ms
            // it runs. A different reason always runs and restarts the window.
            if (reason == lastReason && now - lastAtMs < DEDUP_WINDOW_MS) return
            lastReason = reason
            lastAtMs = now
        }
        // Fence synchronously on the caller's thread; the bounded teardown runs on the app scope.
        owner.fence(reason)
        scope.launch {
            // On timeout the teardown is cancelled and null is returned without logging.
            // Cancellation is rethrown and other failures are only logged.
            runCatching { withTimeoutOrNull(TEARDOWN_TIMEOUT_MS) { owner.teardown(reason) } }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it, "SharedRideTeardownHooks: teardown(%s) failed", reason) }
        }
    }

    companion object {
        private const val DEDUP_WINDOW_MS = 5_000L
        private const val TEARDOWN_TIMEOUT_MS = 2_000L

        /**
         * Explicit-logout entry point for callers without injection; resolves the hooks through the
         * Hilt entry point and reports [SharedRideTeardownReason.ExplicitLogout].
         */
        fun explicitLogout(context: Context) {
            // Goes through the same singleton, so the dedup window applies here too.
            EntryPointAccessors.fromApplication(context, SharedRideHooksEntryPoint::class.java)
                .hooks()
                .onSessionLost(SharedRideTeardownReason.ExplicitLogout)
        }
    }
}
