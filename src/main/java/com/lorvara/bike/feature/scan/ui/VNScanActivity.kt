/*
 * Hosts bike and power-bank code scanning for the two VN rental launch purposes and rejects every
 * other purpose. It asks for the camera first, then steps through `ScanRuntimeGate`: a
 * notification permission request, an optional notification-settings prompt and a fine-location
 * request. Decoding only starts once the gate is `Ready`. Camera results and manual-input results
 * both go through `handleScanSuccess`. In code-only mode a result becomes `pendingCodeOnly`, is
 * shown in the confirm fragment and is returned through `setResult`. In entry mode the result goes
 * to `ScanEntryViewModel`, whose `state` flow drives the progress dialogs, the confirm panel, the
 * confirmation dialogs, BLE permission requests, error dialogs and the final navigation.
 */
package com.lorvara.bike.feature.scan.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.permission.VnRuntimePermissions
import com.lorvara.bike.feature.scan.R
import com.lorvara.bike.feature.scan.databinding.ActivityVnScanBinding
import com.lorvara.bike.feature.shared.scan.scanner.SharedScanResultPayload
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerError
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.ScanHostLaunchContract
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * VN 掃碼入口。
 *
 * 支援兩種互動模式：
 * - VN_RENTAL_ENTRY：掃後經 [ScanEntryViewModel] 進入 repeatUse → 2G 確認 → [BikingSessionViewModel] 執行 VN 租車。
 * - VN_RENTAL_CODE_ONLY：沿用租車掃碼 UI / 權限 / 手電筒，但成功後僅回傳 code 給 launcher。
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNScanActivity : Hilt_VNScanActivity(), VnBikeRentalConfirmFragment.Callback {

    /**
     * Inflated in `onCreate` only after the purpose check passes. An early `finish()` leaves it
     * uninitialised, which is why the torch and lifecycle methods test `::binding.isInitialized`
     * first.
     */
    private lateinit var binding: ActivityVnScanBinding
    /**
     * Activity-scoped. In entry mode it is attached to `bikingSessionViewModel` in `onCreate`, and
     * its `state` decides whether a BLE permission result goes to the workflow or to the biking
     * session.
     */
    internal val viewModel: ScanEntryViewModel by viewModels()
    internal val bikingSessionViewModel: BikingSessionViewModel by viewModels()

    /**
     * Mirrors the torch state confirmed by `onTorchResult`, or reset by `applyTorchUi(false)`.
     * `toggleFlashlight` requests its negation, and `onDestroy` uses it to decide whether to
     * switch the torch off.
     */
    private var isLightOn = false
    /**
     * True only after `bind` succeeds in `initScanner`. While it is false, pause, resume and torch
     * requests do nothing. `onDestroy` clears it after releasing the scanner.
     */
    private var scannerBound = false
    /**
     * Set just before navigating to the bike map so that a later `Idle` or `Scanning` state does
     * not tear down the confirm panel mid-navigation. `showBikeRentalConfirm` clears it again.
     */
    private var navigatingAway = false
    /**
     * Assigned from the intent extra before the purpose check, so it is set even when the activity
     * finishes at once. It selects the code-only or entry branch in nearly every handler.
     */
    private lateinit var launchPurpose: ScanHostLaunchContract.LaunchPurpose

    /**
     * Field-injected. Used for the bike map, purchase plan list and PDF viewer destinations.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    // Permission launchers
    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Its result value is ignored. The callback only advances the gate, and only if the gate is
     * still `AwaitingNotification`.
     */
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Launched with `VnRuntimePermissions.LOCATION_PERMISSIONS`. As with notifications, the
     * outcome itself is ignored and only a matching `AwaitingFine` gate advances.
     */
    private lateinit var fineLocationPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * A single launcher serves two callers: the `ScanEntryViewModel` workflow gate and the biking
     * session's own BLE unlock. The callback picks the receiver from the current entry state.
     */
    internal lateinit var blePermissionLauncher: ActivityResultLauncher<Array<String>>

    // Manual input launcher
    private lateinit var manualInputLauncher: ActivityResultLauncher<Intent>

    /**
     * code-only 模式下的待確認態（僅 VN_RENTAL_CODE_ONLY 使用）。
     *
     * 掃碼 callback 在 UI 主緒連續觸發，這裡用來做最小去重：
     * - 若已有待確認 code，就忽略新的 camera/manual 結果，避免確認面板閃爍。
     * - rotate / config restore 時透過 [onSaveInstanceState] 將 pending code 寫回，重建後還原確認面板。
     */
    private var pendingCodeOnly: String? = null
    /**
     * Records whether the pending code came from manual input. `finishWithCode` uses it to choose
     * the result extra key, and it is saved and restored alongside `pendingCodeOnly`.
     */
    private var pendingCodeOnlyManual: Boolean = false

    /**
     * The steps run in declaration order: camera, notification request, settings prompt, fine
     * location, then `Ready`. Each `Awaiting` value marks a system dialog or prompt that is still
     * open, so late callbacks from an earlier step can be told apart and ignored.
     */
    private enum class ScanRuntimeGate {
        AwaitingCamera,
        /**
         * Also the parking value whenever a code-only code is pending. `onResume` and the
         * confirm-cancel path re-run the gate from here.
         */
        CameraGranted,
        AwaitingNotification,
        AwaitingNotificationSettings,
        AwaitingFine,
        /**
         * The only value for which `resumeScanner` will start decoding.
         */
        Ready,
    }

    /**
     * Not saved in the instance state. A recreated activity walks the gate again, starting from
     * the camera request in `onCreate`.
     */
    private var scanRuntimeGate = ScanRuntimeGate.AwaitingCamera
    /**
     * Held so that a second pass through the settings step, while this dialog is still up, only
     * records the step instead of stacking another dialog.
     */
    private var scanNotificationSettingsDialog: AlertDialog? = null
    /**
     * Set when the user chooses to open the system settings. The dismiss handler then does not
     * jump ahead to location; `onResume` re-enters the settings step on return instead.
     */
    private var openedNotificationSettings = false
    /**
     * Stops repeated `AwaitingBleRuntimePermission` emissions, for example when collection
     * restarts on START, from launching several overlapping permission requests. It is cleared in
     * both branches of the launcher result.
     */
    private var workflowBlePermissionRequestInFlight = false
    /**
     * Holds the 2G start-ride confirmation so that a second show request is ignored while it is on
     * screen.
     */
    private var descriptorConfirmDialog: AlertDialog? = null
    /**
     * The repeat-use and multi-ride dialogs are kept for the same duplicate check.
     */
    private var repeatUseDialog: AlertDialog? = null
    private var multiRideDialog: AlertDialog? = null

    /**
     * The order matters. The purpose is validated before any view work. Every
     * `registerForActivityResult` call happens here, before the activity reaches STARTED, as the
     * Activity Result API requires. The camera request comes last, once the launchers exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // `parseLaunchPurpose` maps the raw string, which may be null, to a `LaunchPurpose`.
        // Anything other than the two VN values is rejected just below.
        val rawPurpose = intent.getStringExtra("com.lorvara.scan.launch_purpose")
        launchPurpose = ScanHostLaunchContract.parseLaunchPurpose(rawPurpose)
        val vnLaunchPurposes = setOf(
            ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_ENTRY,
            ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY,
        )
        // A rejected purpose returns `RESULT_CANCELED` to the caller and leaves `binding`
        // uninitialised.
        if (launchPurpose !in vnLaunchPurposes) {
            Timber.e("VNScanActivity reject non-VN-rental purpose raw=%s parsed=%s", rawPurpose, launchPurpose)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Used only in the log line below; it falls back to an empty string when the extra is
        // missing.
        val sourceLabel = intent.getStringExtra("com.lorvara.scan.source_name") ?: ""
        Timber.d("VNScanActivity created purpose=$launchPurpose source=$sourceLabel")

        // Draws behind the system bars. The inset listeners in `setupWindowInsets` then pad the
        // toolbar and action bar back out of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // False asks for light status-bar icons, which are readable over the dark camera preview.
        windowInsetsController.isAppearanceLightStatusBars = false

        binding = ActivityVnScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
        setupBackHandling()
        // These two calls register all five result launchers.
        setupPermissions()
        setupActivityLaunchers()

        // Only entry mode wires up the view models and observers. Code-only mode never attaches
        // the biking session and never collects entry state.
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_ENTRY) {
            viewModel.attachBikingSession(bikingSessionViewModel)
            observeEntryState()
            // The five collectors run as sibling coroutines so that one suspended collect cannot
            // block the others. All of them are cancelled on STOP and restarted on START.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch { observeBikingUiState() }
                    launch { observeBikingUiEvents() }
                    launch { observeBleUnlockPermissionGate() }
                    launch { observeUnlockSuccess() }
                    launch { observeUnlockErrors() }
                }
            }
            // These are LiveData observers tied to the activity lifecycle and registered once per
            // instance.
            observeRepeatUseDialog()
            observeBluetoothGpsDialogs()
        }

        // code-only 旋轉還原：若重建前已有待確認 code 面板，這裡還原。
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY && savedInstanceState != null) {
            val restoredCode = savedInstanceState.getString(KEY_PENDING_CODE_ONLY)
            if (restoredCode != null) {
                pendingCodeOnly = restoredCode
                pendingCodeOnlyManual = savedInstanceState.getBoolean(KEY_PENDING_CODE_ONLY_MANUAL, false)
                // After recreation the confirm fragment may already be restored under its tag.
                // `showBikeRentalConfirm` reuses it instead of adding a second one.
                showBikeRentalConfirm(restoredCode)
            }
        }

        // Runs on every creation, including recreation. Only the granted result moves the gate on
        // and binds the scanner.
        requestCameraPermission()
    }

    /**
     * Both keys are written for either purpose, but only the code-only branch of `onCreate` reads
     * them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PENDING_CODE_ONLY, pendingCodeOnly)
        outState.putBoolean(KEY_PENDING_CODE_ONLY_MANUAL, pendingCodeOnlyManual)
    }

    private fun setupUI() {
        setupWindowInsets()

        binding.toolbarScan.bringToFront()
        binding.toolbarScan.title = getString(com.lorvara.assets.R.string.scanViewForVNScanQRCode)
        // Finishing here sets no result, so the caller gets the default `RESULT_CANCELED`.
        binding.toolbarScan.setNavigationOnClickListener {
            finish()
        }

        binding.toolbarScan.inflateMenu(R.menu.scan_menu)
        // Returning true marks the two user-guide items as handled. Any other menu id falls
        // through as not handled.
        binding.toolbarScan.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_user_guide_powerbank -> {
                    openUserGuide(LocoWebUrlHelper.buildVnIsacUserGuidePdfUrl(this))
                    true
                }
                R.id.action_user_guide_ebike -> {
                    openUserGuide(LocoWebUrlHelper.buildVnEbikeUserGuidePdfUrl(this))
                    true
                }
                else -> false
            }
        }

        binding.btnToggleLight.setOnClickListener {
            toggleFlashlight()
        }

        binding.btnManualInput.setOnClickListener {
            openManualInput()
        }

        // The listeners are set before the scanner is bound in `initScanner`, so the first decoded
        // result already has somewhere to go.
        binding.scannerView.setOnScanResultListener { result ->
            onCameraScanResult(result)
        }
        binding.scannerView.setOnScannerErrorListener { error ->
            onScannerError(error)
        }
        binding.scannerView.setOnTorchResultListener { enabled, success ->
            onTorchResult(enabled, success)
        }
    }

    /**
     * The original height and padding are captured once, outside the listeners, so each inset
     * dispatch adds the bar size to the base values rather than to the previous result. Example: a
     * 168 px toolbar with a 72 px status bar becomes 240 px, and it stays 240 px on a second
     * dispatch.
     */
    private fun setupWindowInsets() {
        // Toolbar
        val toolbarLayoutParams = binding.toolbarScan.layoutParams
        val toolbarHeight = toolbarLayoutParams.height
        val toolbarPadding = binding.toolbarScan.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarScan) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = toolbarPadding + bars.top)
            val layoutParams = view.layoutParams
            layoutParams.height = toolbarHeight + bars.top
            view.layoutParams = layoutParams
            // Returning the insets unconsumed lets the action-bar listener and any child views
            // receive them too.
            windowInsets
        }

        // Action bar
        val actionBarLayoutParams = binding.scannerActionbar.layoutParams
        val actionBarHeight = actionBarLayoutParams.height
        val actionBarPadding = binding.scannerActionbar.paddingBottom
        // This mirrors the toolbar handling at the bottom edge: the navigation-bar height is added
        // to the action bar's captured height and bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scannerActionbar) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = actionBarPadding + bars.bottom)
            val layoutParams = view.layoutParams
            layoutParams.height = actionBarHeight + bars.bottom
            view.layoutParams = layoutParams
            windowInsets
        }
    }

    private fun setupPermissions() {
        // Camera permission launcher
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // The gate is set before `initScanner` so that `continueScanRuntimeGate`
                // dispatches to the notification step. Binding alone does not start decoding; that
                // waits for `Ready`.
                scanRuntimeGate = ScanRuntimeGate.CameraGranted
                initScanner()
                continueScanRuntimeGate()
            } else {
                // On denial the gate stays `AwaitingCamera`, so no later step or decoding ever
                // runs. The dialog offers only leaving or manual input.
                showPermissionDeniedDialog()
            }
        }

        // Notification permission launcher
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _ ->
            if (scanRuntimeGate == ScanRuntimeGate.AwaitingNotification) {
                continueScanRuntimeGate()
            }
        }

        // Fine location permission launcher
        fineLocationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { _ ->
            if (scanRuntimeGate == ScanRuntimeGate.AwaitingFine) {
                continueScanRuntimeGate()
            }
        }

        // BLE 權限 launcher
        blePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val allGranted = requiredBlePermissions().all { result[it] == true || ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                Timber.d("VNScanActivity BLE runtime permissions granted, continuing unlock flow")
                workflowBlePermissionRequestInFlight = false
                // An `AwaitingBleRuntimePermission` entry state means the workflow owns this
                // request, so the result goes to `ScanEntryViewModel`. Otherwise the result
                // belongs to the biking session's own BLE unlock.
                if (viewModel.state.value is ScanEntryState.AwaitingBleRuntimePermission) {
                    viewModel.continueWorkflowStartRideAfterBlePermission()
                } else {
                    bikingSessionViewModel.continueBleUnlockAfterPermissionGranted()
                }
            } else {
                Timber.w("VNScanActivity BLE runtime permissions denied")
                workflowBlePermissionRequestInFlight = false
                // The same "no Bluetooth authority" message is handed to whichever owner made the
                // request, so that owner can end its flow.
                val blockedMessage = getString(com.lorvara.assets.R.string.LocoNoOpenBTAuthorityAlertMessage)
                if (viewModel.state.value is ScanEntryState.AwaitingBleRuntimePermission) {
                    viewModel.onBleRuntimePermissionDenied(blockedMessage)
                } else {
                    bikingSessionViewModel.abortBleUnlockBeforeConnect(blockedMessage)
                }
            }
        }
    }

    /**
     * While the confirm panel is visible, back acts like the panel's cancel button: code-only
     * clears the pending code and scans again, and entry mode cancels in the view model. Otherwise
     * back leaves the screen with no result.
     */
    private fun setupBackHandling() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val confirmContainer = binding.bikeRentalConfirmContainer
                    if (confirmContainer.visibility == View.VISIBLE) {
                        onBikeRentalConfirmCancelled()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Only a `RESULT_OK` with data is handled. A cancelled manual entry leaves the scanner exactly
     * as it was.
     */
    private fun setupActivityLaunchers() {
        manualInputLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { handleScanSuccess(it) }
            }
        }
    }

    /**
     * When the camera permission is already held, the launcher reports granted without showing a
     * dialog, so the gate still advances.
     */
    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
    }

    /**
     * Sets the frame colour and binds the scanner to this activity. On failure `scannerBound`
     * stays false, which turns pause, resume and torch into no-ops. The permission gate still
     * continues after a failure.
     */
    private fun initScanner() {
        try {
            binding.scannerView.setLaserFrameBoundColor(getColor(com.lorvara.assets.R.color.brand_primary))
            binding.scannerView.bind(this)
            scannerBound = true
            Timber.d("VNScanActivity Scanner initialized successfully")
        } catch (e: Exception) {
            Timber.e(e, "VNScanActivity Failed to initialize scanner")
            scannerBound = false
            Toast.makeText(this, getString(com.lorvara.assets.R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Re-entry point for the gate, called from permission callbacks, `onResume` and confirm
     * cancellation. It does nothing once the activity is finishing or destroyed.
     */
    private fun continueScanRuntimeGate() {
        if (isFinishing || isDestroyed) return

        when (scanRuntimeGate) {
            // Only the camera permission callback moves the gate out of this step.
            ScanRuntimeGate.AwaitingCamera -> Unit
            // Both values re-run the notification step, which skips ahead on its own when no
            // request is needed.
            ScanRuntimeGate.CameraGranted,
            ScanRuntimeGate.AwaitingNotification,
                -> maybeAskScanNotifications()
            ScanRuntimeGate.AwaitingNotificationSettings -> maybePromptScanNotificationSettings()
            ScanRuntimeGate.AwaitingFine -> maybeAskScanFineLocation()
            ScanRuntimeGate.Ready -> resumeScanner()
        }
    }

    /**
     * All three `maybe` steps first check for a pending code-only code and park the gate at
     * `CameraGranted`. This keeps permission dialogs and the camera away while the confirm panel
     * waits; `onBikeRentalConfirmCancelled` or `onResume` resume from there.
     */
    private fun maybeAskScanNotifications() {
        if (pendingCodeOnly != null) {
            scanRuntimeGate = ScanRuntimeGate.CameraGranted
            return
        }
        // `shouldAskNotifications` decides for the scan site. The site is marked as asked before
        // the launcher fires, and the gate waits in `AwaitingNotification` for the callback.
        if (VnRuntimePermissions.shouldAskNotifications(
                this,
                VnRuntimePermissions.Site.Scan,
            )
        ) {
            scanRuntimeGate = ScanRuntimeGate.AwaitingNotification
            VnRuntimePermissions.markNotificationsAsked(this, VnRuntimePermissions.Site.Scan)
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // When no request is needed, the flow moves straight on to the settings prompt in the
            // same call.
            maybePromptScanNotificationSettings()
        }
    }

    private fun maybePromptScanNotificationSettings() {
        if (pendingCodeOnly != null) {
            scanRuntimeGate = ScanRuntimeGate.CameraGranted
            return
        }
        // A dialog that is already showing keeps its own dismiss handler, so this only records the
        // current step.
        if (scanNotificationSettingsDialog?.isShowing == true) {
            scanRuntimeGate = ScanRuntimeGate.AwaitingNotificationSettings
            return
        }
        // When no prompt is due, the flow skips straight to the location step.
        if (!VnRuntimePermissions.shouldPromptScanNotificationSettings(this)) {
            maybeAskScanFineLocation()
            return
        }

        // The gate, the reset flag and the prompted mark are set before the dialog appears. Both
        // the dismiss handler and `onResume` rely on the gate value.
        scanRuntimeGate = ScanRuntimeGate.AwaitingNotificationSettings
        openedNotificationSettings = false
        VnRuntimePermissions.markScanNotificationSettingsPrompted(this)
        scanNotificationSettingsDialog = DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.permission_required_title_post_notification)
            .setMessageRes(com.lorvara.assets.R.string.permission_required_message_post_notification)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                // The flag stops the dismiss handler from advancing. `onResume` sees
                // `AwaitingNotificationSettings` on return and re-enters this step.
                openedNotificationSettings = true
                startActivity(VnRuntimePermissions.notificationSettingsIntent(this))
            }
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel, null)
            .setCancelable(true)
            .setOnDismiss {
                scanNotificationSettingsDialog = null
                // Posting defers the check until the dismissal has finished. It advances only if
                // the activity is still alive, the gate has not moved and the user did not go to
                // settings; cancel, back or the negative button all continue to location.
                binding.root.post {
                    if (
                        !isFinishing &&
                        !isDestroyed &&
                        scanRuntimeGate == ScanRuntimeGate.AwaitingNotificationSettings &&
                        !openedNotificationSettings
                    ) {
                        maybeAskScanFineLocation()
                    }
                }
            }
            .show()

        // A null field here means no dialog is being shown, so the flow moves on instead of
        // waiting for a dismiss that will not come.
        if (scanNotificationSettingsDialog == null) {
            maybeAskScanFineLocation()
        }
    }

    private fun maybeAskScanFineLocation() {
        if (pendingCodeOnly != null) {
            scanRuntimeGate = ScanRuntimeGate.CameraGranted
            return
        }
        if (VnRuntimePermissions.shouldAskFineLocation(
                this,
                VnRuntimePermissions.Site.Scan,
            )
        ) {
            scanRuntimeGate = ScanRuntimeGate.AwaitingFine
            VnRuntimePermissions.markFineAsked(this, VnRuntimePermissions.Site.Scan)
            // The gate now waits in `AwaitingFine` until the multiple-permission callback calls
            // back into it.
            fineLocationPermissionLauncher.launch(VnRuntimePermissions.LOCATION_PERMISSIONS)
        } else {
            // The final step. `resumeScanner` still checks `scannerBound` and the pending code
            // before decoding.
            scanRuntimeGate = ScanRuntimeGate.Ready
            resumeScanner()
        }
    }

    /**
     * Only a request is sent here; the label changes when the scanner reports back through
     * `onTorchResult`. Example: with `isLightOn` false it requests true. A callback of `(true,
     * true)` turns the label on, while a failure or an exception leaves it off.
     */
    private fun toggleFlashlight() {
        if (!scannerBound) {
            return
        }
        val targetTorch = !isLightOn
        try {
            binding.scannerView.setTorch(targetTorch)
        } catch (e: Exception) {
            Timber.e(e, "VNScanActivity Failed to toggle flashlight")
            applyTorchUi(false)
        }
    }

    /**
     * A failed torch change always shows the torch as off, whatever state was requested.
     */
    private fun onTorchResult(enabled: Boolean, success: Boolean) {
        if (!::binding.isInitialized) return
        if (success) {
            applyTorchUi(enabled)
        } else {
            applyTorchUi(false)
        }
    }

    /**
     * `isLightOn` is updated before the binding check, so the tracked state stays correct even
     * when no views exist to update.
     */
    private fun applyTorchUi(enabled: Boolean) {
        isLightOn = enabled
        if (!::binding.isInitialized) return
        binding.tvScanFlashLightText.text = if (enabled) {
            getString(com.lorvara.assets.R.string.text_tv_flash_on)
        } else {
            getString(com.lorvara.assets.R.string.text_tv_flash_off)
        }
    }

    /**
     * The result goes to `manualInputLauncher` and then into `handleScanSuccess`. This path is
     * also offered from the camera-denied dialog, so a code can be entered without a camera.
     */
    private fun openManualInput() {
        val intent = Intent(this, ManualInputActivity::class.java)
        manualInputLauncher.launch(intent)
    }

    /**
     * A separate lifecycle-bound collector that feeds each `ScanEntryState` to
     * `onEntryStateChanged`. It is started only in entry mode.
     */
    private fun observeEntryState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    onEntryStateChanged(state)
                }
            }
        }
    }

    /**
     * Maps each entry state to the UI. The five busy states show the loading dialog; every other
     * branch dismisses it. The unlock progress dialogs are dismissed in most branches but left up
     * while `AwaitingBleRuntimePermission` or `AwaitingUnlockSuccess` holds.
     */
    internal fun onEntryStateChanged(state: ScanEntryState) {
        when (state) {
            is ScanEntryState.Idle,
            is ScanEntryState.Scanning,
                -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                // Once navigation has started, a return to `Idle` or `Scanning` keeps the panel in
                // place until the activity finishes.
                if (!navigatingAway) {
                    hideBikeRentalConfirm()
                }
            }

            is ScanEntryState.Classifying,
            is ScanEntryState.CheckingRepeatUse,
            is ScanEntryState.CheckingMultiRide,
            is ScanEntryState.StartingBike,
            is ScanEntryState.StartingPowerBank,
                -> {
                // All five busy states share `PROGRESS_TYPE_LOADING`, which the other branches
                // dismiss by the same id.
                ProgressDialogHelper.showProgressMVPDialog(
                    this@VNScanActivity,
                    PROGRESS_TYPE_LOADING,
                    getString(com.lorvara.assets.R.string.text_loading),
                )
            }

            is ScanEntryState.AwaitingRepeatUseConfirm -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                showRepeatUseDialog()
            }

            is ScanEntryState.AwaitingMultiRideConfirm -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                showMultiRideDialog()
            }

            is ScanEntryState.AwaitingBleRuntimePermission -> {
                // The confirm panel is marked busy while the permissions are checked. The handler
                // below may continue immediately if the permissions are already held.
                setBikeRentalConfirmInProgress(true)
                handleWorkflowBleRuntimePermissionGate(state)
            }

            is ScanEntryState.AwaitingBikeRentalConfirm -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                showBikeRentalConfirmIfNeeded(state)
            }

            is ScanEntryState.AwaitingUnlockSuccess -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                // The panel stays busy and no unlock dialog is dismissed. The next entry state
                // decides what follows.
                setBikeRentalConfirmInProgress(true)
            }

            is ScanEntryState.AwaitingStartRideConfirm -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                // Nothing is shown here beyond the dismissals; the log records the state and the
                // screen waits for a later one.
                Timber.w("VNScanActivity received legacy AwaitingStartRideConfirm; waiting for BikingSessionViewModel StartRide state")
            }

            is ScanEntryState.NavigatingToBikeMap -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                // Navigates to the bike map and finishes without setting a result.
                finishWithEntryResult(state.result)
            }

            is ScanEntryState.Error -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                setBikeRentalConfirmInProgress(false)
                // A missing payment package gets the purchase/top-up dialog. Every other error
                // gets a single-button dialog whose behaviour depends on `recoverable`.
                val message = resolveEntryErrorMessage(state)
                if (state.powerBankErrorReason == VnPowerBankErrorReason.PaymentPackageRequired) {
                    showPaymentPackageRequiredDialog(message)
                } else {
                    showEntryError(message, state.recoverable)
                }
            }

            is ScanEntryState.Cancelled -> {
                ProgressDialogHelper.dismissBaseDialog(PROGRESS_TYPE_LOADING)
                dismissUnlockProgressDialogs()
                // Cancelled hides the panel and finishes with the default `RESULT_CANCELED`.
                hideBikeRentalConfirm()
                finish()
            }
        }
    }

    /**
     * Ids 2 and 32 match the unlock progress dialogs of the biking session and are separate from
     * PROGRESS_TYPE_LOADING.
     */
    private fun dismissUnlockProgressDialogs() {
        // 解鎖進度與重試進度對話框
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE)
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING)
    }

    /**
     * Forwards the state's bike code; the reuse check lives in `showBikeRentalConfirm`.
     */
    private fun showBikeRentalConfirmIfNeeded(state: ScanEntryState.AwaitingBikeRentalConfirm) {
        showBikeRentalConfirm(state.bikeCode)
    }

    /**
     * Stops decoding and hides the scan chrome before the panel appears. An existing fragment
     * under `BIKE_RENTAL_CONFIRM_TAG`, such as one restored after rotation, is reset to not-busy
     * rather than replaced. Otherwise a new fragment is committed into the container.
     */
    private fun showBikeRentalConfirm(bikeCode: String) {
        pauseScanner()
        // Showing the panel again ends any earlier navigation guard, so later `Idle` or `Scanning`
        // states can hide it.
        navigatingAway = false
        setScanChromeVisible(false)
        binding.bikeRentalConfirmContainer.visibility = View.VISIBLE
        val existing = supportFragmentManager.findFragmentByTag(BIKE_RENTAL_CONFIRM_TAG) as? VnBikeRentalConfirmFragment
        if (existing != null) {
            existing.setConfirmInProgress(false)
            Timber.d("VNScanActivity bike rental confirm fragment already attached")
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.bikeRentalConfirmContainer,
                    VnBikeRentalConfirmFragment.newInstance(bikeCode),
                    BIKE_RENTAL_CONFIRM_TAG,
                )
                .commit()
        }
    }

    /**
     * `commitAllowingStateLoss` lets the removal run even after the state has been saved, where a
     * plain commit throws. It is called from state collectors and dialog callbacks.
     */
    private fun hideBikeRentalConfirm() {
        supportFragmentManager.findFragmentByTag(BIKE_RENTAL_CONFIRM_TAG)?.let { fragment ->
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        binding.bikeRentalConfirmContainer.visibility = View.GONE
        setScanChromeVisible(true)
    }

    /**
     * Does nothing when no confirm fragment is attached.
     */
    private fun setBikeRentalConfirmInProgress(inProgress: Boolean) {
        (supportFragmentManager.findFragmentByTag(BIKE_RENTAL_CONFIRM_TAG) as? VnBikeRentalConfirmFragment)
            ?.setConfirmInProgress(inProgress)
    }

    /**
     * While the panel is shown, the toolbar and its menu are gone too, so back handling goes
     * through the dispatcher callback only.
     */
    private fun setScanChromeVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.toolbarScan.visibility = visibility
        binding.scannerTips.visibility = visibility
        binding.scannerActionbar.visibility = visibility
        binding.scannerAdContainer.visibility = visibility
    }

    /**
     * Has three outcomes. Permissions already held continue the workflow at once. A request
     * already in flight means a repeated state emission is ignored. Otherwise the flag is set and
     * the combined BLE permission set is requested.
     */
    private fun handleWorkflowBleRuntimePermissionGate(state: ScanEntryState.AwaitingBleRuntimePermission) {
        if (hasBleRuntimePermissions()) {
            Timber.d("VNScanActivity workflow BLE runtime permissions already granted for bike=${state.bikeCode}")
            workflowBlePermissionRequestInFlight = false
            viewModel.continueWorkflowStartRideAfterBlePermission()
            return
        }
        if (workflowBlePermissionRequestInFlight) {
            Timber.d("VNScanActivity workflow BLE runtime permission request already in flight")
            return
        }
        Timber.d("VNScanActivity requesting workflow BLE runtime permissions for bike=${state.bikeCode}")
        workflowBlePermissionRequestInFlight = true
        blePermissionLauncher.launch(requiredBlePermissions())
    }

    /**
     * A pure current-grant check against the SDK-specific list below; it requests nothing.
     */
    internal fun hasBleRuntimePermissions(): Boolean {
        return requiredBlePermissions().all { permission ->
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * On Android 12 (S) and later the runtime Bluetooth permissions replace the legacy pair. Fine
     * location is part of both sets.
     */
    internal fun requiredBlePermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
            )
        } else {
            arrayOf(
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    /**
     * The 2G start-ride dialog cannot be cancelled, so the user must choose, and each choice is
     * reported to `ScanEntryViewModel`. The dismiss listener clears the field only if it still
     * holds this same dialog, so a newer dialog's reference is not lost.
     */
    internal fun showStartRideConfirmDialog() {
        if (descriptorConfirmDialog?.isShowing == true) return
        val dialog = AlertDialog.Builder(this)
            .setTitle(com.lorvara.assets.R.string.text_before_unlock_2g_bike_dialog_title)
            .setMessage(com.lorvara.assets.R.string.AlertBeforeUsing2GBike)
            .setNegativeButton(com.lorvara.assets.R.string.LocoCancelUnlock) { dialogInterface, _ ->
                dialogInterface.dismiss()
                viewModel.cancelStartRideDialog()
            }
            .setPositiveButton(com.lorvara.assets.R.string.LocoConfirmUse) { dialogInterface, _ ->
                dialogInterface.dismiss()
                viewModel.confirmStartRideDialog()
            }
            .setCancelable(false)
            .create()
        dialog.setOnDismissListener {
            if (descriptorConfirmDialog === dialog) {
                descriptorConfirmDialog = null
            }
        }
        descriptorConfirmDialog = dialog
        dialog.show()
    }

    /**
     * Clearing here as well as in the listener leaves the field null even if the dismiss callback
     * runs later.
     */
    internal fun dismissStartRideConfirmDialog() {
        descriptorConfirmDialog?.dismiss()
        descriptorConfirmDialog = null
    }

    private fun observeRepeatUseDialog() {
        // Repeat-use dialog observation handled by entry state collector (ScanEntryState.AwaitingRepeatUseConfirm).
        bikingSessionViewModel.showRepeatUseDialog.observe(this) { _ ->
        }
    }

    /**
     * The Bluetooth prompt appears for any non-null model. The GPS prompt appears only for `true`.
     * Both answers flow back through the biking session callbacks.
     */
    private fun observeBluetoothGpsDialogs() {
        bikingSessionViewModel.showBluetoothDialog.observe(this) { model ->
            if (model != null) {
                showOpenBluetoothDialog()
            }
        }
        bikingSessionViewModel.showGpsDialog.observe(this) { show ->
            if (show == true) {
                showOpenGpsPrompt()
            }
        }
    }

    /**
     * Confirm fires the system Bluetooth enable request without waiting for its result, then
     * reports confirm. A `SecurityException`, as thrown on Android 12 and later without
     * `BLUETOOTH_CONNECT`, is reported as cancel instead.
     */
    private fun showOpenBluetoothDialog() {
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessageRes(com.lorvara.assets.R.string.text_dialog_request_open_bluetooth_stop_bill)
            .setPositiveButtonRes(com.lorvara.assets.R.string.text_dialog_request_open_bluetooth_button_confirm_stop_bill) {
                try {
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    bikingSessionViewModel.onBluetoothDialogConfirm()
                } catch (e: SecurityException) {
                    Timber.w(e, "VNScanActivity Cannot request bluetooth enable without permission")
                    bikingSessionViewModel.onBluetoothDialogCancel()
                }
            }
            .setNegativeButtonRes(com.lorvara.assets.R.string.text_dialog_request_open_bluetooth_button_cancel_stop_bill) {
                bikingSessionViewModel.onBluetoothDialogCancel()
            }
            .show()
    }

    /**
     * No dialog here: a toast is shown and the location settings screen opens directly. Any
     * failure to start it is reported to the session as cancel.
     */
    private fun showOpenGpsPrompt() {
        Toast.makeText(this, getString(com.lorvara.assets.R.string.text_open_high_gps), Toast.LENGTH_SHORT).show()
        try {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            bikingSessionViewModel.onGpsDialogConfirm()
        } catch (e: Exception) {
            Timber.w(e, "VNScanActivity Cannot open location settings")
            bikingSessionViewModel.onGpsDialogCancel()
        }
    }

    /**
     * Wraps the raw value under `EXTRA_CAMERA_RAW` so that camera and manual results share one
     * handler. That extra's presence is what marks a camera result.
     */
    private fun onCameraScanResult(payload: SharedScanResultPayload) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CAMERA_RAW, payload.rawValue)
        }
        handleScanSuccess(resultIntent)
    }

    /**
     * Three errors show the same loading-failed toast. A missing torch resets the torch label, and
     * analyzer failures are only logged.
     */
    private fun onScannerError(error: SharedScannerError) {
        Timber.w("VNScanActivity scanner error=$error")
        when (error) {
            is SharedScannerError.PermissionMissing,
            is SharedScannerError.CameraUnavailable,
            is SharedScannerError.BindFailed,
            -> Toast.makeText(this, getString(com.lorvara.assets.R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
            is SharedScannerError.TorchUnavailable -> applyTorchUi(false)
            is SharedScannerError.AnalyzerFailure -> Unit
        }
    }

    /**
     * Works out the source and the content. The camera extra takes priority. Manual input may
     * arrive under `EXTRA_MANUAL_INPUT` or the `manual_input_result` key. Example: an intent
     * holding only `manual_input_result = "AB123"` gives `isManualInput = true` and content
     * `AB123`, and the value is copied under `EXTRA_MANUAL_INPUT`.
     */
    private fun handleScanSuccess(resultIntent: Intent) {
        val fromCamera = resultIntent.hasExtra(EXTRA_CAMERA_RAW)
        val isManualInput = !fromCamera &&
            (resultIntent.hasExtra(EXTRA_MANUAL_INPUT) || resultIntent.hasExtra("manual_input_result"))
        val scanContent = when {
            fromCamera ->
                resultIntent.getStringExtra(EXTRA_CAMERA_RAW)
            resultIntent.hasExtra(EXTRA_MANUAL_INPUT) ->
                resultIntent.getStringExtra(EXTRA_MANUAL_INPUT)
            resultIntent.hasExtra("manual_input_result") -> {
                resultIntent.getStringExtra("manual_input_result")?.also { raw ->
                    resultIntent.putExtra(EXTRA_MANUAL_INPUT, raw)
                }
            }
            else -> null
        }
        Timber.d("VNScanActivity handleScanSuccess: scanContent=$scanContent purpose=$launchPurpose")

        // Code-only results never reach the view model.
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY) {
            handleCodeOnly(scanContent, isManualInput = isManualInput)
            return
        }

        // A blank result just restarts decoding. A classify result passes its content and input
        // source to `ScanEntryViewModel.classify`.
        when (val dispatch = dispatchScanSuccess(scanContent, isManualInput)) {
            ScanSuccessDispatch.VnRentalBlankIgnored -> resumeScanner()
            is ScanSuccessDispatch.VnRentalClassify -> {
                val currentState = viewModel.state.value
                // New results are accepted only while the view model is `Idle` or `Scanning`.
                // Results that arrive during an ongoing flow are dropped.
                if (currentState !is ScanEntryState.Idle && currentState !is ScanEntryState.Scanning) {
                    return
                }
                // Decoding stops before classification so that no further results arrive while it
                // runs.
                pauseScanner()
                viewModel.classify(dispatch.scanContent, dispatch.inputSource)
            }
        }
    }

    /**
     * 「僅回 EBike code」模式：
     * - powerbank 二維碼（[POWERBANK_QR_PREFIX] 開頭）：直接 setResult 後 finish，把原始內容交回上層。
     * - 其他內容都視為 EBike 車號：彈 [VnBikeRentalConfirmFragment]，確認後把 code 透過 [setResult] 回傳。
     */
    private fun handleCodeOnly(raw: String?, isManualInput: Boolean) {
        // 已有待確認 code 時忽略新掃碼事件，避免確認面板閃爍。
        if (pendingCodeOnly != null) return

        // A null or whitespace-only value becomes empty and only restarts decoding; no pending
        // code is set.
        val content = raw?.trim().orEmpty()
        if (content.isEmpty()) {
            resumeScanner()
            return
        }

        // The prefix test is an exact, case-sensitive match on the trimmed content. It runs before
        // normalisation, so a `qr.example` link under `/c/` is treated as a power bank, not a
        // bike.
        if (content.startsWith(POWERBANK_QR_PREFIX)) {
            // powerbank：直接把原始 qr 還給上層。
            finishWithCode(content, isManualInput)
            return
        }

        val bikeCode = normalizeBikeCode(content)
        pendingCodeOnly = bikeCode
        pendingCodeOnlyManual = isManualInput
        showBikeRentalConfirm(bikeCode)
    }

    /**
     * Manual input returns under `EXTRA_MANUAL_INPUT` and camera input under `SCAN_RESULT`.
     * Power-bank content follows the same rule.
     */
    private fun finishWithCode(code: String, isManualInput: Boolean) {
        val result = Intent().putExtra(
            if (isManualInput) EXTRA_MANUAL_INPUT
            else "SCAN_RESULT",
            code,
        )
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * EBike 掃碼歸一化：
     * - host 為 [BIKE_QR_HOST_LEGACY] 或 [BIKE_QR_HOST_WEB] 且路徑為 `/h/{code}` -> 抽出 code。
     * - 其他內容維持原樣（trim 已在外層）。
     */
    private fun normalizeBikeCode(scanResult: String): String {
        return try {
            val uri = Uri.parse(scanResult)
            // The host is lowercased before the compare and the `h` segment is matched ignoring
            // case, but the code segment keeps its case. Extra segments are ignored: `/h/AB123/x`
            // gives `AB123`. Content without a host, such as `AB123`, is returned unchanged.
            val host = uri.host?.lowercase().orEmpty()
            val segments = uri.pathSegments.orEmpty()
            if ((host == BIKE_QR_HOST_LEGACY || host == BIKE_QR_HOST_WEB) &&
                segments.size >= 2 &&
                segments[0].equals("h", ignoreCase = true)
            ) {
                segments[1]
            } else {
                scanResult
            }
        } catch (e: Exception) {
            scanResult
        }
    }

    /**
     * In code-only mode a panel with no pending code is closed and scanning restarts. Otherwise
     * the panel is marked busy and the pending code is returned through `finishWithCode`. Entry
     * mode marks the panel busy and lets the view model continue.
     */
    override fun onBikeRentalConfirmAccepted() {
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY) {
            val code = pendingCodeOnly ?: run {
                hideBikeRentalConfirm()
                resumeScanner()
                return
            }
            pauseScanner()
            setBikeRentalConfirmInProgress(true)
            finishWithCode(code, pendingCodeOnlyManual)
            return
        }
        // VN_RENTAL_ENTRY：交給 VM 推進後續流程。
        pauseScanner()
        setBikeRentalConfirmInProgress(true)
        viewModel.confirmBikeRentalDetails()
    }

    /**
     * Code-only clears the pending code first, so the gate steps and `resumeScanner` stop parking,
     * then restarts decoding or the unfinished gate. Entry mode hides the panel, cancels in the
     * view model and calls `resumeScanner`, which starts decoding only if the gate is `Ready`.
     */
    override fun onBikeRentalConfirmCancelled() {
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY) {
            pendingCodeOnly = null
            hideBikeRentalConfirm()
            // Confirm 取消後才重新啟動掃描；若 runtime gate 還未達 Ready（相機/通知/位置
            // 尚未處理完），只推進 gate，不主動開相機。
            if (scanRuntimeGate == ScanRuntimeGate.Ready) {
                resumeScanner()
            } else {
                continueScanRuntimeGate()
            }
            return
        }
        hideBikeRentalConfirm()
        viewModel.cancelBikeRentalDetails()
        resumeScanner()
    }

    /**
     * `navigatingAway` is set before navigation starts. A bike passes its code as `bikeNumber`. A
     * power bank passes `qrCodeId` there (empty when null) plus its order details. The activity
     * then finishes without a result.
     */
    private fun finishWithEntryResult(result: EntryResult) {
        navigatingAway = true
        when (result) {
            is EntryResult.BikeReadyForUnlock -> navigateToVnBikeMap(
                phase = "bike_unlock_success",
                rentType = "bike",
                source = result.source,
                bikeNumber = result.bikeCode,
            )
            is EntryResult.PowerBankChargeStarted -> navigateToVnBikeMap(
                phase = "powerbank_startcharge_ready",
                rentType = "powerbank",
                source = result.source,
                bikeNumber = result.qrCodeId.orEmpty(),
                orderNo = result.orderNo,
                listId = result.listId,
                qrCodeId = result.qrCodeId,
            )
        }
        finish()
    }

    /**
     * The arguments are passed to `VNBikeMapEntry` by position, so their order must match its
     * parameters. The order fields default to null for bike rentals.
     */
    private fun navigateToVnBikeMap(
        phase: String,
        rentType: String,
        source: String,
        bikeNumber: String,
        orderNo: String? = null,
        listId: String? = null,
        qrCodeId: String? = null,
    ) {
        appNavigator.navigate(
            this,
            Destination.VNBikeMapEntry(
                phase,
                rentType,
                source,
                bikeNumber,
                orderNo,
                listId,
                qrCodeId,
            ),
        )
    }

    /**
     * Ignored while already showing. Both buttons report to `ScanEntryViewModel`, whose next state
     * moves the screen on.
     */
    private fun showRepeatUseDialog() {
        if (repeatUseDialog?.isShowing == true) return
        repeatUseDialog = DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessageRes(com.lorvara.assets.R.string.AlertRepeatUsingBike)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) { viewModel.confirmRepeatUse() }
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel) { viewModel.cancelRepeatUse() }
            .show()
    }

    /**
     * The same pattern applies to the multi-ride warning; the choice goes back to the view model.
     */
    private fun showMultiRideDialog() {
        if (multiRideDialog?.isShowing == true) return
        multiRideDialog = DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.newRidingViewMultiRideAlertTitle)
            .setMessageRes(com.lorvara.assets.R.string.newRidingViewMultiRideAlertMsg)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) { viewModel.confirmMultiRide() }
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel) { viewModel.cancelMultiRide() }
            .show()
    }

    /**
     * A recoverable error retries in the view model and calls `resumeScanner`, which starts
     * decoding only when the gate is `Ready` and the scanner is bound. An unrecoverable error
     * finishes the screen.
     */
    private fun showEntryError(message: String, recoverable: Boolean) {
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessage(message)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                if (recoverable) {
                    viewModel.retry()
                    resumeScanner()
                } else {
                    finish()
                }
            }
            .show()
    }

    /**
     * The message is chosen in priority order: a fixed string for a missing payment package; the
     * backend message for four power-bank reasons when it is not blank; the string resource; the
     * raw message; then the loading-failed fallback. Example: `NoAvailablePowerBank` with a blank
     * `backendMsg` falls through to `messageRes`.
     */
    private fun resolveEntryErrorMessage(state: ScanEntryState.Error): String {
        if (state.powerBankErrorReason is VnPowerBankErrorReason.PaymentPackageRequired) {
            return getString(com.lorvara.assets.R.string.AlertUnlockBikeError4)
        }
        val backendMsg = when (state.powerBankErrorReason) {
            VnPowerBankErrorReason.CardNotBound,
            VnPowerBankErrorReason.NoAvailablePowerBank,
            VnPowerBankErrorReason.RentalCommandFailed,
            VnPowerBankErrorReason.StartChargeFailed,
                -> state.backendMsg?.takeIf { it.isNotBlank() }
            else -> null
        }
        if (backendMsg != null) return backendMsg

        state.messageRes?.let { return getString(it) }

        return state.message?.takeIf { it.isNotBlank() }
            ?: getString(com.lorvara.assets.R.string.text_loading_failed)
    }

    /**
     * This dialog cannot be dismissed without a choice. Plan purchase and top-up open the plan
     * list with different arguments and both finish this screen. Cancel retries and calls
     * `resumeScanner`, which decodes only once the gate is `Ready`.
     */
    private fun showPaymentPackageRequiredDialog(message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(com.lorvara.assets.R.string.AlertHint))
            .setMessage(message)
            .setPositiveButton(getString(com.lorvara.assets.R.string.paymentPackage)) { _, _ ->
                appNavigator.navigate(this, Destination.VNPurchase2026PlanList("purchase", 1))
                finish()
            }
            .setNeutralButton(getString(com.lorvara.assets.R.string.myWalletV3TopUp)) { _, _ ->
                appNavigator.navigate(this, Destination.VNPurchase2026PlanList("top_up"))
                finish()
            }
            .setNegativeButton(getString(com.lorvara.assets.R.string.AlertCancel)) { _, _ ->
                viewModel.retry()
                resumeScanner()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Stops decoding only. Uninitialised views or an unbound scanner make it a no-op, and failures
     * are just logged.
     */
    private fun pauseScanner() {
        if (!::binding.isInitialized || !scannerBound) {
            return
        }
        try {
            binding.scannerView.stopDecoding()
        } catch (e: Exception) {
            Timber.w(e, "VNScanActivity Failed to pause scanner")
        }
    }

    /**
     * `startDecoding` is called only here, so every decoding start passes these checks.
     */
    private fun resumeScanner() {
        // 開鏡頭的閘門：gate 未 Ready 或 pendingCodeOnly 待確認時不開。
        if (!::binding.isInitialized || !scannerBound || scanRuntimeGate != ScanRuntimeGate.Ready) {
            return
        }
        if (pendingCodeOnly != null) return
        try {
            binding.scannerView.startDecoding()
        } catch (e: Exception) {
            Timber.e(e, "VNScanActivity Failed to resume scanner")
        }
    }

    /**
     * Confirm finishes the screen. The other button opens manual input, while the gate stays at
     * `AwaitingCamera` and the camera stays off.
     */
    private fun showPermissionDeniedDialog() {
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessage(getString(com.lorvara.assets.R.string.LocoNoOpenCameraAuthorityAlertMessage))
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) { finish() }
            .setNegativeButtonRes(com.lorvara.assets.R.string.QRScannerEnterBikeNum) { openManualInput() }
            .show()
    }

    /**
     * Opens the PDF viewer for the guide URL chosen in the toolbar menu, with a fixed title
     * string.
     */
    private fun openUserGuide(url: String) {
        appNavigator.navigate(
            this,
            Destination.SharedPdfViewer(
                url,
                getString(com.lorvara.assets.R.string.MoreViewMenu),
            ),
        )
    }

    /**
     * Only `CameraGranted` and `AwaitingNotificationSettings` are advanced here. The other
     * `Awaiting` values wait for their launcher callbacks.
     */
    override fun onResume() {
        super.onResume()
        if (!::launchPurpose.isInitialized) return
        // 從 settings 頁返回或重新回到前景時推動 gate；resumeScanner 仍需 gate 為 Ready。
        if (scanRuntimeGate == ScanRuntimeGate.CameraGranted || scanRuntimeGate == ScanRuntimeGate.AwaitingNotificationSettings) {
            continueScanRuntimeGate()
        }
        if (launchPurpose == ScanHostLaunchContract.LaunchPurpose.VN_RENTAL_CODE_ONLY) {
            // code-only 模式：只在沒有待確認 code 時才開始掃描；否則保持暫停狀態等使用者操作確認/取消。
            if (pendingCodeOnly == null) resumeScanner()
            return
        }
        // VN_RENTAL_ENTRY：僅在 Idle / Scanning 時恢復掃描。
        val currentState = viewModel.state.value
        // Any other state means a flow is running or a dialog is open, so decoding stays paused.
        if (currentState is ScanEntryState.Idle || currentState is ScanEntryState.Scanning) {
            resumeScanner()
        }
    }

    /**
     * Decoding stops every time the screen leaves the foreground; `onResume` applies its rules
     * before starting it again.
     */
    override fun onPause() {
        super.onPause()
        if (!::binding.isInitialized) {
            return
        }
        pauseScanner()
    }

    /**
     * This also runs when the activity is recreated. The torch is switched off if it was on and
     * the scanner is released. The next instance rebinds after its own camera permission result.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::binding.isInitialized) {
            return
        }
        if (isLightOn) {
            try {
                binding.scannerView.setTorch(false)
            } catch (e: Exception) {
                Timber.e(e, "VNScanActivity Failed to turn off light in onDestroy")
            }
            isLightOn = false
        }
        try {
            binding.scannerView.release()
        } catch (e: Exception) {
            Timber.w(e, "VNScanActivity release failed")
        }
        scannerBound = false
    }

    companion object {
        const val TAG = "VNScanActivity"
        /**
         * Shares the host with `BIKE_QR_HOST_WEB`. `handleCodeOnly` checks this prefix first,
         * before bike normalisation.
         */
        private const val POWERBANK_QR_PREFIX = "https://qr.example/c/"
        private const val BIKE_RENTAL_CONFIRM_TAG = "vn_bike_rental_confirm"
        /**
         * The loading dialog id. `dismissUnlockProgressDialogs` handles the unlock dialog ids
         * separately.
         */
        private const val PROGRESS_TYPE_LOADING = 1
        private const val BIKE_QR_HOST_LEGACY = "legacy-qr.example"
        private const val BIKE_QR_HOST_WEB = "qr.example"
        // code-only 旋轉還原用的 savedInstanceState key。
        private const val KEY_PENDING_CODE_ONLY = "vn_scan_pending_code_only"
        private const val KEY_PENDING_CODE_ONLY_MANUAL = "vn_scan_pending_code_only_manual"
        // intent / result extra key。
        private const val EXTRA_CAMERA_RAW = "com.lorvara.shared.scan.camera_raw"
        private const val EXTRA_MANUAL_INPUT = "com.lorvara.extra.manualInput"
    }
}
