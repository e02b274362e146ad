/*
 * Runs a camera scanner screen that returns a scanned or typed bike code to its caller as an
 * activity result. onCreate turns away any launch whose purpose extra is not HK_RENTAL_ENTRY, then
 * builds the toolbar, the optional banner and two result launchers, and collects the view model's
 * uiState into render and its events into handleEvent while the screen is started. Camera results
 * and manual-input results both go to viewModel.onScanContent, and the view model answers with
 * events that deliver the result, ask about a multi-ride, show an error or end the session. The
 * scannerBound flag guards every call to the scanner view: binding waits for camera permission,
 * decoding stops on pause and on a result, restarts on resume, and the view is released in
 * onDestroy.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.ads.ScanBannerAdProvider
import com.lorvara.bike.core.utils.helper.ScanUserGuidePdfLauncher
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.scan.R
import com.lorvara.bike.feature.hk.scan.databinding.ActivityScanBinding
import com.lorvara.bike.feature.hk.scan.screen.manualinput.ui.ManualInputActivity
import com.lorvara.bike.feature.shared.scan.scanner.SharedScanResultPayload
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerError
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerView
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.ScanHostLaunchContract
import com.lorvara.utils.PermissionHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * HK scan entry host. Hosts the shared scanner view and owns brand chrome, permissions,
 * lifecycle and result handoff.
 */
@AndroidEntryPoint(AppCompatActivity::class)
internal class ScanActivity : Hilt_ScanActivity() {

    /**
     * Hilt field-injects these in the generated base class during super.onCreate, so they can be
     * used only after that call returns.
     */
    @Inject lateinit var appNavigator: AppNavigator
    @Inject lateinit var scanBannerAdProvider: ScanBannerAdProvider
    @Inject lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    private val viewModel: ScanViewModel by viewModels()
    /**
     * Stays null if the launch is rejected, and is set back to null in onDestroy; every use checks
     * for null first, so late callbacks and renders do nothing.
     */
    private var binding: ActivityScanBinding? = null
    /**
     * Both launchers are registered in onCreate, before the activity is started, as the Activity
     * Result API requires; on a rejected launch they are never set.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var manualInputLauncher: ActivityResultLauncher<Intent>
    /**
     * Records whether this activity has shown the loading dialog, so render shows and dismisses it
     * once per state change rather than on every emission.
     */
    private var loadingShown: Boolean = false
    /**
     * True only after bind succeeded; the torch button, decoding start/stop and release all check
     * it first.
     */
    private var scannerBound: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or different launch purpose ends the screen at once with RESULT_CANCELED,
        // before any view, launcher or permission request is set up.
        if (ScanHostLaunchContract.parseLaunchPurpose(
                intent.getStringExtra("com.lorvara.scan.launch_purpose"),
            ) != ScanHostLaunchContract.LaunchPurpose.HK_RENTAL_ENTRY
        ) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val viewBinding = ActivityScanBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbarScanner)
        supportActionBar?.title = getString(com.lorvara.assets.R.string.QRScannerNavTitle)
        viewBinding.toolbarScanner.setNavigationOnClickListener { finish() }

        // The provider may return no banner, and then the container stays empty.
        val scanAd = scanBannerAdProvider.createScanBanner(this)
        if (scanAd != null) {
            viewBinding.scannerAdContainer.addView(scanAd)
        }

        // The permission results are only logged; the bind attempt that follows checks CAMERA
        // itself, so only a camera denial keeps the scanner unbound.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            result.forEach { (permission, granted) ->
                Timber.d("%s permission %s granted=%s", TAG, permission, granted)
            }
            initScannerIfCameraGranted()
        }
        // A result with no data intent is ignored whatever its code; with RESULT_OK the typed text
        // goes to the view model as manual input, and this screen stays open until the view model
        // emits DeliverResult.
        manualInputLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val payload = result.data ?: return@registerForActivityResult
            if (result.resultCode == RESULT_OK) {
                viewModel.onScanContent(
                    payload.getStringExtra("com.lorvara.extra.manualInput"),
                    isManualInput = true,
                )
            }
        }

        // No binding happens here; the scanner is bound later from a permission callback or from
        // onResume once CAMERA is granted.
        PermissionHelper.request(
            context = this,
            lifecycleOwner = this,
            permissions = requiredPermissions(),
            launcher = permissionLauncher,
        )
        initScanUi(viewBinding)
        initActions(viewBinding)
        AnalyticsUtils.getInstance(this).trackScreen(
            "/scan",
            getString(com.lorvara.assets.R.string.QRScannerNavTitle),
        )
        maybeShowFirstTimeDialog()
        // Both collectors are cancelled at onStop and started again at onStart, so render and
        // handleEvent never run while the screen is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect(::render) }
                launch { viewModel.events.collect(::handleEvent) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scan_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the user-guide item is handled here: it logs an analytics click and opens the guide
        // PDF; every other item goes to the superclass.
        if (item.itemId == R.id.action_user_guide) {
            AnalyticsUtils.getInstance(this).trackEvent(
                "Scanner",
                "click",
                "Button - User Guide",
                1.0f,
            )
            appNavigator.navigate(
                this,
                Destination.SharedPdfViewer(
                    url = ScanUserGuidePdfLauncher.resolveUserGuideUrl(this),
                    title = getString(com.lorvara.assets.R.string.MoreViewMenu),
                ),
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Covers results that arrive through the framework callback rather than the launcher; an empty
     * result means the request was interrupted, so PermissionHelper is skipped, but a bind attempt
     * is made either way.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            PermissionHelper.checkPermissionResult(
                context = this,
                lifecycleOwner = this,
                permissions = arrayOf(*permissions),
                grantResults = grantResults,
                launcher = permissionLauncher,
            )
        }
        initScannerIfCameraGranted()
    }

    /**
     * The list depends on API level: on API 30 it is CAMERA, BLUETOOTH and BLUETOOTH_ADMIN; on 31
     * and 32 it is CAMERA, BLUETOOTH_SCAN and BLUETOOTH_CONNECT; from 33 it adds
     * POST_NOTIFICATIONS, making four.
     */
    private fun requiredPermissions(): Array<String> {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            permissions += Manifest.permission.BLUETOOTH
            permissions += Manifest.permission.BLUETOOTH_ADMIN
        } else {
            permissions += Manifest.permission.BLUETOOTH_SCAN
            permissions += Manifest.permission.BLUETOOTH_CONNECT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions += Manifest.permission.POST_NOTIFICATIONS
        }
        return permissions.toTypedArray()
    }

    private fun initScanUi(binding: ActivityScanBinding) {
        binding.scannerView.setLaserFrameBoundColor(
            ContextCompat.getColor(this, com.lorvara.assets.R.color.theme_light_color),
        )
        // All listeners are attached before bind, so the first result or error the view reports
        // has a handler.
        binding.scannerView.setOnScanResultListener(object : SharedScannerView.OnScanResultListener {
            override fun onScanResult(payload: SharedScanResultPayload) = onCameraScanResult(payload)
        })
        binding.scannerView.setOnScannerErrorListener(object : SharedScannerView.OnScannerErrorListener {
            override fun onScannerError(error: SharedScannerError) = this@ScanActivity.onScannerError(error)
        })
        // A failed torch request is stored as off, so the state shows the torch on only after a
        // request that succeeded.
        binding.scannerView.setOnTorchResultListener(object : SharedScannerView.OnTorchResultListener {
            override fun onTorchResult(enabled: Boolean, success: Boolean) =
                viewModel.onTorchStateChanged(if (!success) false else enabled)
        })
    }

    private fun initActions(binding: ActivityScanBinding) {
        binding.layoutScannerActionbar.llAdminMode.setOnClickListener {
            viewModel.toggleAdminMode()
        }
        // Passes the current admin mode to the manual entry screen at the moment of the tap.
        binding.layoutScannerActionbar.llManualInput.setOnClickListener {
            val intent = Intent(this, ManualInputActivity::class.java).putExtra(
                "com.lorvara.extra.scanAdminMode",
                viewModel.uiState.value.isAdminMode,
            )
            manualInputLauncher.launch(intent)
        }
        // The next torch state is taken from the view model, not from the view; the state itself
        // changes only when the torch callback arrives or the request throws.
        binding.layoutScannerActionbar.llFlash.setOnClickListener {
            if (!scannerBound) {
                Timber.w("%s Torch toggle ignored — scanner not bound", TAG)
                return@setOnClickListener
            }
            val nextEnabled = !viewModel.uiState.value.isTorchOn
            try {
                binding.scannerView.setTorch(nextEnabled)
            } catch (exception: RuntimeException) {
                Timber.e(exception, "%s Failed to request torch — camera may not be ready", TAG)
                viewModel.onTorchStateChanged(false)
            }
        }
    }

    /**
     * Can be called repeatedly from the permission callbacks and onResume; it returns early
     * without a binding, without CAMERA, or when already bound.
     */
    private fun initScannerIfCameraGranted() {
        val viewBinding = binding ?: return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (scannerBound) return
        // If bind or startDecoding throws, scannerBound ends false, so the next permission
        // callback or onResume tries again.
        try {
            viewBinding.scannerView.bind(this)
            scannerBound = true
            viewBinding.scannerView.startDecoding()
            Timber.d("%s Scanner bound and decoding started", TAG)
        } catch (exception: RuntimeException) {
            Timber.e(exception, "%s Failed to bind/start SharedScannerView", TAG)
            scannerBound = false
        }
    }

    private fun onCameraScanResult(payload: SharedScanResultPayload) {
        // Stop camera decoding before handing the scanned content to the view model.
        if (scannerBound) {
            // A failure to stop is only logged; the scanned content is still passed on.
            try {
                binding?.scannerView?.stopDecoding()
            } catch (exception: RuntimeException) {
                Timber.w(exception, "%s stopDecoding after scan result failed", TAG)
            }
        }
        // The raw value goes to the view model unchanged; it is checked there, and an event comes
        // back.
        viewModel.onScanContent(payload.rawValue, isManualInput = false)
    }

    /**
     * Every error is logged, but only TorchUnavailable changes state, by forcing the torch off.
     */
    private fun onScannerError(error: SharedScannerError) {
        Timber.w("%s scanner error=%s", TAG, error)
        if (error is SharedScannerError.TorchUnavailable) {
            viewModel.onTorchStateChanged(false)
        }
    }

    private fun maybeShowFirstTimeDialog() {
        // A missing key reads as true, so the dialog shows on the first launch. Only the confirm
        // button clears the flag, so closing the dialog any other way shows it again on the next
        // launch.
        if (!SharedPrefsUtils.getBoolean(
                this,
                "firstTimeRecharge",
                true,
            )
        ) {
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(com.lorvara.assets.R.string.text_first_time_use_dialog_title)
            .setMessage(com.lorvara.assets.R.string.text_first_time_use_dialog_content)
            .setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm)) { dialog, _ ->
                SharedPrefsUtils.putBoolean(
                    this,
                    "firstTimeRecharge",
                    false,
                )
                appNavigator.navigate(
                    this,
                    Destination.SharedPdfViewer(
                        url = ScanUserGuidePdfLauncher.resolveUserGuideUrl(this),
                        title = getString(com.lorvara.assets.R.string.MoreViewMenu),
                    ),
                )
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Sets every view from the whole state each time, so running it again with the same state
     * changes nothing.
     */
    private fun render(state: ScanUiState) {
        val viewBinding = binding ?: return
        viewBinding.layoutScannerActionbar.llAdminMode.visibility =
            if (state.isAdminCapable) View.VISIBLE else View.GONE
        viewBinding.layoutScannerActionbar.btnAdminMode.isSelected = state.isAdminMode
        // Exactly one tip area is visible: the admin tips in admin mode, the normal scanner tips
        // otherwise.
        if (state.isAdminMode) {
            viewBinding.scannerTips.visibility = View.GONE
            viewBinding.llAdminModeTips.visibility = View.VISIBLE
        } else {
            viewBinding.llAdminModeTips.visibility = View.GONE
            viewBinding.scannerTips.visibility = View.VISIBLE
        }
        viewBinding.layoutScannerActionbar.tvScanFlashLightText.text = getString(
            if (state.isTorchOn) {
                com.lorvara.assets.R.string.text_tv_flash_on
            } else {
                com.lorvara.assets.R.string.text_tv_flash_off
            },
        )
        // The dialog follows changes in isCheckingMultiRide, not its value: for the sequence
        // false, true, true, false it is shown once at the second state and dismissed once at the
        // fourth.
        if (state.isCheckingMultiRide && !loadingShown) {
            loadingShown = true
            ProgressDialogHelper.showProgressMVPDialog(
                context = this,
                id = ProgressDialogHelper.TYPE_TEXT_LOADING,
                message = getString(com.lorvara.assets.R.string.text_loading),
            )
        } else if (!state.isCheckingMultiRide && loadingShown) {
            loadingShown = false
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
        }
    }

    private fun handleEvent(event: ScanEvent) {
        // The when has no else branch, so adding a new ScanEvent type requires a branch here.
        when (event) {
            is ScanEvent.DeliverResult -> deliverResult(event)
            ScanEvent.ShowMultiRideDialog -> showMultiRideDialog()
            is ScanEvent.ShowCheckError -> showCheckError(event.showToast)
            ScanEvent.SessionExpired -> onSessionExpired()
        }
    }

    /**
     * The code goes under the manual-input key or under "SCAN_RESULT", depending on its source.
     * Admin mode is read from the current state at delivery, not from the event.
     */
    private fun deliverResult(event: ScanEvent.DeliverResult) {
        val payload = Intent().apply {
            putExtra(
                if (event.isManualInput) {
                    "com.lorvara.extra.manualInput"
                } else {
                    "SCAN_RESULT"
                },
                event.bikeCode,
            )
            putExtra(
                "com.lorvara.extra.scanAdminMode",
                viewModel.uiState.value.isAdminMode,
            )
        }
        setResult(RESULT_OK, payload)
        finish()
    }

    /**
     * Confirm passes the decision back to the view model and keeps the screen open; cancel
     * finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    private fun showMultiRideDialog() {
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.newRidingViewMultiRideAlertTitle)
            .setMessageRes(com.lorvara.assets.R.string.newRidingViewMultiRideAlertMsg)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                viewModel.onMultiRideConfirmed()
            }
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel) { finish() }
            .show()
    }

    /**
     * The toast is optional, but the dialog always appears, and its confirm button finishes the
     * screen without a result.
     */
    private fun showCheckError(showToast: Boolean) {
        if (showToast) {
            Toast.makeText(
                this,
                getString(com.lorvara.assets.R.string.text_loading_failed),
                Toast.LENGTH_SHORT,
            ).show()
        }
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessageRes(com.lorvara.assets.R.string.text_loading_failed)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) { finish() }
            .show()
    }

    /**
     * Clearing loadingShown after dismissing keeps a later render from dismissing the loading
     * dialog a second time.
     */
    private fun onSessionExpired() {
        unauthorizedSessionHandler.handle(this)
        if (loadingShown) {
            loadingShown = false
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
        }
    }

    /**
     * Three cases: without CAMERA it waits for the permission callbacks; if granted but unbound it
     * binds and starts; if already bound it restarts decoding that onPause or a scan result
     * stopped.
     */
    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Without camera permission the permission callbacks bind the scanner once granted.
            return
        }
        if (!scannerBound) {
            // Permission is granted but the scanner is not bound yet: bind and start now.
            initScannerIfCameraGranted()
            return
        }
        try {
            binding?.scannerView?.startDecoding()
        } catch (exception: RuntimeException) {
            Timber.e(exception, "%s startDecoding onResume failed", TAG)
        }
    }

    /**
     * Stops decoding only on a bound scanner; a failure here is logged and never blocks the pause.
     */
    override fun onPause() {
        super.onPause()
        if (!scannerBound) return
        try {
            binding?.scannerView?.stopDecoding()
        } catch (exception: RuntimeException) {
            Timber.w(exception, "%s stopDecoding onPause failed", TAG)
        }
    }

    /**
     * Turns the torch off before releasing the view, then clears scannerBound and binding, so
     * callbacks that arrive later find nothing to act on; a rejected launch reaches here with
     * nothing bound.
     */
    override fun onDestroy() {
        super.onDestroy()
        val viewBinding = binding
        if (scannerBound && viewBinding != null) {
            if (viewModel.uiState.value.isTorchOn) {
                try {
                    viewBinding.scannerView.setTorch(false)
                } catch (exception: RuntimeException) {
                    Timber.e(exception, "%s Failed to turn off torch in onDestroy", TAG)
                }
            }
            try {
                viewBinding.scannerView.release()
            } catch (exception: RuntimeException) {
                Timber.w(exception, "%s release failed", TAG)
            }
            scannerBound = false
        }
        binding = null
    }

    companion object {
        private const val TAG: String = "HkScanActivity"
    }
}
