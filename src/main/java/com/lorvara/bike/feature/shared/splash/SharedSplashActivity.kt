/*
 * Runs app launch behind the system splash screen: it parses the launch intent into a startup
 * payload and then, via SharedSplashPushGate, picks one of three routes. A push can be diverted to
 * region selection, sent straight to MainEntry after a short wait, or the payload can go through
 * the normal SplashViewModel flow. In the normal flow, UI states and navigation events from the
 * view model drive the dialogs, region detection and the final navigation. Push extras on the
 * activity's own intent are rewritten so that a recreated activity, which gets the same intent
 * back, does not replay a handled push.
 */
package com.lorvara.bike.feature.shared.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.utils.UpdateDialogHelper
import com.lorvara.bike.core.utils.constants.SharedStartupPushContract
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import com.lorvara.bike.feature.shared.login.region.RegionDetectionHelper
import com.lorvara.bike.feature.shared.splash.data.DeeplinkPayload
import com.lorvara.bike.feature.shared.splash.data.NormalStart
import com.lorvara.bike.feature.shared.splash.data.PushPayload
import com.lorvara.bike.feature.shared.splash.data.StartupPayload
import com.lorvara.bike.feature.shared.splash.data.StartupPayloadParser
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The generated Hilt_SharedSplashActivity base injects appNavigator during super.onCreate, so the
 * field may only be used after that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SharedSplashActivity : Hilt_SharedSplashActivity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * The viewModels() delegate is lazy, so the view model is created on first access and outlives
     * configuration changes.
     */
    private val viewModel: SplashViewModel by viewModels()

    /**
     * Stays null until a ToRegionSelect event arrives, so permission results delivered before that
     * are ignored.
     */
    private var regionDetectionHelper: RegionDetectionHelper? = null

    /**
     * Set while the update dialog is up and cleared in its callback, so a repeated ToUpdate event
     * does not stack a second dialog.
     */
    private var isUpdateDialogShowing = false

    /**
     * Read by the keep-on-screen condition on each check; it starts true, so the splash stays
     * until the timer below clears it.
     */
    private var keepSplashScreen = true

    private companion object {
        const val MIN_SPLASH_DURATION_MS = 1000L // 1 second minimum
        const val SHARED_PREFS_NAME = "com.lorvara.sharedPrefs"
        const val LEGACY_PUSH_DELAY_MS = 500L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // MUST be called before super.onCreate() to install splash screen
        val splashScreen = installSplashScreen()

        // Keep splash screen visible while keepSplashScreen is set
        splashScreen.setKeepOnScreenCondition { keepSplashScreen }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Timber.d("SharedSplashActivity: onCreate")

        // Ensure minimum splash display duration
        lifecycleScope.launch {
            // The splash holds for at least 1000 ms; this coroutine is cancelled with
            // lifecycleScope if the activity is destroyed first.
            delay(MIN_SPLASH_DURATION_MS)
            keepSplashScreen = false
        }

        // 1. Parse intent for startup payload
        val payload = StartupPayloadParser.parse(intent)
        Timber.d("SharedSplashActivity: Parsed payload=$payload")

        // 2. Evaluate the first-load push short-circuit gate
        val isPush = payload is PushPayload
        // Null here means either no stored region or a failed read, and the gate cannot tell the
        // two apart.
        val persistedRegion = readPersistedRegionCode()
        // Both flags default to false when the intent or the extra is missing;
        // markPushConsumedAndClearPayload writes them, so they only matter on a later onCreate
        // that gets the same intent.
        val pushConsumed = intent?.getBooleanExtra("startup_push_consumed", false) ?: false
        val forceRegion = intent?.getBooleanExtra("startup_force_region_selection", false) ?: false

        // Uses the four inputs as they stand at launch; everything after this depends on the
        // decision it returns.
        val decision = SharedSplashPushGate.decide(
            hasPushPayload = isPush,
            regionCode = persistedRegion,
            pushAlreadyConsumed = pushConsumed,
            forceRegionSelection = forceRegion
        )
        Timber.d("SharedSplashActivity: push gate decision=$decision")

        // 3. Apply decision
        when (decision) {
            // The push extras are removed before the view model starts, so a recreated activity
            // sees pushConsumed = true and, with the force flag removed, forceRegion = false, and
            // does not come back to this branch.
            SharedSplashPushGate.Decision.DIVERT_TO_REGION_SELECTION,
            SharedSplashPushGate.Decision.FORCE_REGION_SELECTION -> {
                // Clear push payload and mark consumed to prevent replay
                markPushConsumedAndClearPayload()

                // Normal splash flow, but force region selection branch
                setupObservers()
                viewModel.start(NormalStart, forceRegionSelection = true)
            }
            // No observers are set up and the view model is never started here, so no dialogs or
            // nav events can occur on this route.
            SharedSplashPushGate.Decision.SHORT_CIRCUIT_TO_PUSH_ROUTING -> {
                // Preserve legacy behavior: short wait, then route directly to MainEntry
                Timber.d("SharedSplashActivity: Push short-circuit (legacy parity)")
                lifecycleScope.launch {
                    delay(LEGACY_PUSH_DELAY_MS)
                    // The payload parsed at the top of onCreate is forwarded unchanged.
                    navigateToMainEntry(payload)
                }
            }
            else -> {
                // Normal flow
                setupObservers()
                viewModel.start(payload)
            }
        }
    }

    /**
     * Two separate coroutines keep one collector from blocking the other. repeatOnLifecycle
     * cancels collection below STARTED and starts a fresh collect each time the activity returns
     * to STARTED.
     */
    private fun setupObservers() {
        // Observe UI state
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    handleUiState(state)
                }
            }
        }

        // Observe navigation events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvent.collect { event ->
                    handleNavEvent(event)
                }
            }
        }
    }

    private fun handleUiState(state: SplashViewModel.UiState) {
        when (state) {
            is SplashViewModel.UiState.Loading -> {
                Timber.d("SharedSplashActivity: Loading")
            }
            is SplashViewModel.UiState.NetworkError -> {
                Timber.w("SharedSplashActivity: Network error")
                showNetworkErrorDialog()
            }
            is SplashViewModel.UiState.Error -> {
                Timber.e("SharedSplashActivity: Error: ${state.message}")
                showErrorDialog(state.message)
            }
            is SplashViewModel.UiState.ConfigRejected -> {
                Timber.e("SharedSplashActivity: Init config rejected twice")
                // Shows a fixed retry string instead of a message carried by the state.
                val errorMessage = getString(com.lorvara.assets.R.string.ErrorRetry)
                showErrorDialog(errorMessage)
            }
        }
    }

    /**
     * ToWelcome, ToMainEntry, ToWeb and ToFinish finish the activity; ToRegionSelect and ToUpdate
     * keep it alive and wait for a callback.
     */
    private fun handleNavEvent(event: SplashNav) {
        Timber.d("SharedSplashActivity: Navigation event=$event")
        when (event) {
            is SplashNav.ToWelcome -> {
                // Go to Welcome
                appNavigator.navigate(this, Destination.Welcome)
                finish()
            }
            is SplashNav.ToRegionSelect -> {
                // Attempt region detection
                startRegionDetection()
            }
            is SplashNav.ToMainEntry -> {
                navigateToMainEntry(event.payload)
            }
            is SplashNav.ToUpdate -> {
                // Show the update dialog only when the gate allows it.
                if (viewModel.shouldShowUpdatePrompt() && !isUpdateDialogShowing) {
                    showUpdateDialog(event.isForceUpdate)
                }
            }
            is SplashNav.ToWeb -> {
                // Navigate to web content
                appNavigator.navigate(this, Destination.SharedContentWeb(event.url))
                finish()
            }
            is SplashNav.ToFinish -> {
                finish()
            }
        }
    }

    /**
     * Each call builds a new helper and replaces any earlier one, so only the latest helper
     * receives permission results.
     */
    private fun startRegionDetection() {
        Timber.d("SharedSplashActivity: Starting region detection")

        regionDetectionHelper = RegionDetectionHelper(this) { destination ->
            when (destination) {
                is RegionDetectionHelper.Destination.Welcome -> {
                    // Region detected, notify the view model
                    Timber.d("SharedSplashActivity: Region detected, routing to Welcome")
                    // The activity is not finished here, because the view model decides the next
                    // navigation event.
                    viewModel.onRegionDetected()
                }
                is RegionDetectionHelper.Destination.RegionSelect -> {
                    // Navigate to manual region selection
                    Timber.d("SharedSplashActivity: Routing to RegionSelect with recommended=${destination.recommendedRegion}")
                    // If no region is recommended, a null code is passed.
                    appNavigator.navigate(this, Destination.RegionSelect(destination.recommendedRegion?.code))
                    finish()
                }
            }
        }

        // Extract deeplink URL if present
        val payload = StartupPayloadParser.parse(intent)
        // The intent is parsed again here, and only a deeplink contributes a URL; any other
        // payload gives null.
        val deeplinkUrl = if (payload is DeeplinkPayload) payload.url else null

        regionDetectionHelper?.startDetection(deeplinkUrl)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the helper can resume detection after a runtime permission
        // prompt; if no helper exists yet, the result goes nowhere.
        regionDetectionHelper?.onPermissionResult(requestCode, grantResults)
    }

    /**
     * The payload fields are written as extras on this activity's own intent, tagged by
     * startup_payload_type "push" or "deeplink", while the MainEntry destination itself carries no
     * payload.
     */
    private fun navigateToMainEntry(payload: StartupPayload?) {
        Timber.d("SharedSplashActivity: Navigating to MainEntry with payload=$payload")

        // Store the payload in the intent extras before forwarding to MainEntry
        when (payload) {
            is PushPayload -> {
                Timber.d("SharedSplashActivity: Storing push payload in intent extras")
                intent.putExtra("startup_payload_type", "push")
                intent.putExtra("push_navigate", payload.navigate)
                intent.putExtra("push_action", payload.action)
                intent.putExtra("push_title", payload.title)
                intent.putExtra("push_detail_url", payload.detailUrl)
                intent.putExtra("push_image_url", payload.imageUrl)
                intent.putExtra("push_params_json", payload.paramsJson)
            }
            is DeeplinkPayload -> {
                Timber.d("SharedSplashActivity: Storing deeplink payload in intent extras")
                intent.putExtra("startup_payload_type", "deeplink")
                intent.putExtra("deeplink_url", payload.url)
                intent.putExtra("deeplink_scheme", payload.scheme)
                intent.putExtra("deeplink_host", payload.host)
                intent.putExtra("deeplink_path", payload.path)
            }
            else -> {
                // A null payload or NormalStart writes no extras, so startup_payload_type stays
                // unset.
                Timber.d("SharedSplashActivity: Normal start, no payload")
            }
        }

        appNavigator.navigate(this, Destination.MainEntry)
        finish()
    }

    /**
     * Being non-cancelable, the dialog cannot be dismissed with back or an outside touch; the
     * confirm button is the only way out, and it closes the activity.
     */
    private fun showNetworkErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(com.lorvara.assets.R.string.AlertHint)
            .setMessage(com.lorvara.assets.R.string.text_dialog_no_network_tips)
            .setPositiveButton(com.lorvara.assets.R.string.AlertConfirm) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Behaves like the network dialog, but its text comes from the caller.
     */
    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(com.lorvara.assets.R.string.AlertHint)
            .setMessage(message)
            .setPositiveButton(com.lorvara.assets.R.string.AlertConfirm) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun showUpdateDialog(isForceUpdate: Boolean) {
        Timber.d("SharedSplashActivity: Showing update dialog, force=$isForceUpdate")
        // The flag is set before the dialog is shown, so a ToUpdate that arrives during the show
        // call is already ignored.
        isUpdateDialogShowing = true

        UpdateDialogHelper.show(
            this,
            viewModel.updateUrl,
            isForceUpdate
        ) {
            // The flag is cleared before the view model resumes, so a ToUpdate that
            // continueAfterUpdatePrompt emits at once can open the dialog again.
            isUpdateDialogShowing = false
            viewModel.continueAfterUpdatePrompt()
        }
    }

    /**
     * Any exception while reading preferences or resolving the code gives null, the same result as
     * having no stored region.
     */
    private fun readPersistedRegionCode(): String? {
        return try {
            val prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE)
            EffectiveRegionResolver.resolveCode(prefs)
        } catch (e: Exception) {
            Timber.e(e, "SharedSplashActivity: Failed to read persisted region")
            null
        }
    }

    /**
     * Removes the named push keys, the key lists from SharedStartupPushContract and the bare
     * navigate/action/title/params keys. For example, after a divert, rotating the device
     * recreates the activity with this intent, the gate reads pushConsumed = true and forceRegion
     * = false, and the push is not replayed.
     */
    private fun markPushConsumedAndClearPayload() {
        intent?.let {
            // Clear push payload extras
            it.removeExtra("push_bundle")
            it.removeExtra("startup_payload_type")
            it.removeExtra("push_navigate")
            it.removeExtra("push_action")
            it.removeExtra("push_title")
            it.removeExtra("push_detail_url")
            it.removeExtra("push_image_url")
            it.removeExtra("push_params_json")
            SharedStartupPushContract.DETAIL_URL_KEYS.forEach { k -> it.removeExtra(k) }
            SharedStartupPushContract.IMAGE_URL_KEYS.forEach { k -> it.removeExtra(k) }
            it.removeExtra("navigate")
            it.removeExtra("action")
            it.removeExtra("title")
            it.removeExtra("params")

            // Mark push as consumed to prevent replay
            it.removeExtra("startup_force_region_selection")
            it.putExtra("startup_push_consumed", true)
        }
    }
}
