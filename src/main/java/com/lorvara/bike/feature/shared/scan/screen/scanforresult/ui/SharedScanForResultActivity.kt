/*
 * Runs a scan screen that returns one trimmed scan string to its caller, or a canceled result.
 * onCreate first rejects any launch whose purpose is not SHARED_RESULT, then sets up an
 * edge-to-edge layout and asks for camera permission. Once permission is granted, the scanner view
 * is bound and starts decoding. Camera payloads and results from the manual input screen both go
 * through handleScanSuccess and normalizeSharedScanContent before the activity finishes. The flags
 * scannerBound and isLightOn are shared by the torch, lifecycle and cleanup code, so none of that
 * code touches the camera until binding has succeeded.
 */
package com.lorvara.bike.feature.shared.scan.screen.scanforresult.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding

import com.lorvara.assets.R
import com.lorvara.bike.core.ui.activity.LocoBaseActivity
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.shared.scan.databinding.ActivitySharedScanForResultBinding
import com.lorvara.bike.feature.shared.scan.scanner.SharedScanResultPayload
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerError
import com.lorvara.bike.feature.shared.scan.screen.manualinput.ui.SharedScanManualInputActivity
import com.lorvara.core.navigation.ScanHostLaunchContract

import timber.log.Timber

/**
 * SharedScanForResult 原生扫描页。
 *
 * 相机扫码或手动输入，返回去除首尾空白后的扫描内容；内容为空时以取消结束。
 */
class SharedScanForResultActivity : LocoBaseActivity() {

    /**
     * Inflated only after the launch-purpose check passes; a rejected launch finishes with it
     * still uninitialized, which is why the callbacks and lifecycle methods check isInitialized
     * first.
     */
    private lateinit var binding: ActivitySharedScanForResultBinding

    /**
     * Last torch state shown in the UI; toggleFlashlight requests its opposite, and onDestroy
     * reads it to decide whether to switch the torch off.
     */
    private var isLightOn: Boolean = false

    /**
     * True only after bind() has succeeded; torch, pause and resume calls are ignored while it is
     * false.
     */
    private var scannerBound: Boolean = false

    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started.
     */
    private lateinit var manualInputLauncher: ActivityResultLauncher<Intent>

    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>

    companion object {
        private const val TAG = "SharedScanForResult"
        // Result key read by handleScanSuccess, checked after the camera key and before
        // "manual_input_result".
        const val EXTRA_MANUAL_INPUT = "com.lorvara.extra.manualInput"
        // Private key that wraps a camera payload in an Intent, so camera results share the
        // manual-input path in handleScanSuccess.
        private const val EXTRA_CAMERA_RAW = "com.lorvara.shared.scan.camera_raw"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchPurposeRaw = intent.getStringExtra("com.lorvara.scan.launch_purpose")
        val launchPurpose = ScanHostLaunchContract.parseLaunchPurpose(launchPurposeRaw)
        // Any purpose other than SHARED_RESULT, including whatever the parser returns for a
        // missing extra, ends the activity as canceled before any layout exists.
        if (launchPurpose != ScanHostLaunchContract.LaunchPurpose.SHARED_RESULT) {
            Timber.e(
                "%s reject non-shared purpose raw=%s parsed=%s",
                TAG,
                launchPurposeRaw,
                launchPurpose,
            )
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Draws the layout behind the system bars; setupWindowInsets adds the bar sizes back to
        // the toolbar and the bottom action bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // False keeps the status bar icons light, so they stay readable over the camera preview.
        insetsController.isAppearanceLightStatusBars = false

        binding = ActivitySharedScanForResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        // The permission launcher must be registered here, before requestCameraPermission launches
        // it; otherwise the lateinit field would throw.
        setupPermissions()
        setupActivityLaunchers()
        requestCameraPermission()
    }

    private fun setupUI() {
        setupWindowInsets()
        // Raises the toolbar above its sibling views so the scanner view cannot draw over it.
        binding.toolbarScan.bringToFront()
        binding.toolbarScan.title = getString(R.string.QRScannerNavTitle)
        binding.toolbarScan.setNavigationOnClickListener { finish() }

        binding.btnToggleLight.setOnClickListener { toggleFlashlight() }
        binding.btnManualInput.setOnClickListener { openManualInput() }

        binding.scannerView.setOnScanResultListener { payload -> onCameraScanResult(payload) }
        binding.scannerView.setOnScannerErrorListener { error -> onScannerError(error) }
        binding.scannerView.setOnTorchResultListener { isTorchOn, isTorchChanged ->
            onTorchResult(isTorchOn, isTorchChanged)
        }
    }

    private fun setupWindowInsets() {
        // The base height and padding are captured once, so each repeated inset pass adds the
        // inset to the original values. For example, height 150 with a top inset of 60 gives 210
        // on every pass, not 270 on the second.
        val toolbarHeight = binding.toolbarScan.layoutParams.height
        val toolbarTopPadding = binding.toolbarScan.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarScan) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = toolbarTopPadding + systemBars.top)
            view.layoutParams = view.layoutParams.apply { height = toolbarHeight + systemBars.top }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        val actionbarBottomPadding = binding.scannerActionbar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.scannerActionbar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = actionbarBottomPadding + systemBars.bottom)
            insets
        }
    }

    private fun setupPermissions() {
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                initScanner()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    private fun setupActivityLaunchers() {
        manualInputLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data -> handleScanSuccess(data) }
            }
        }
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun initScanner() {
        try {
            binding.scannerView.setLaserFrameBoundColor(getColor(R.color.brand_primary))
            // scannerBound is set after bind() and before startDecoding(); if either call throws,
            // the catch sets it back to false.
            binding.scannerView.bind(this)
            scannerBound = true
            binding.scannerView.startDecoding()
        } catch (e: Exception) {
            Timber.e(e, "$TAG Failed to initialize scanner")
            scannerBound = false
            Toast.makeText(this, getString(R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only requests a change. The label is updated when onTorchResult reports back, except when
     * setTorch throws, in which case the UI is forced to off.
     */
    private fun toggleFlashlight() {
        if (!scannerBound) {
            return
        }
        val nextTorchOn = !isLightOn
        try {
            binding.scannerView.setTorch(nextTorchOn)
        } catch (e: Exception) {
            Timber.e(e, "$TAG Failed to toggle flashlight")
            applyTorchUi(false)
        }
    }

    private fun onTorchResult(
        isTorchOn: Boolean,
        isTorchChanged: Boolean,
    ) {
        if (!::binding.isInitialized) return
        // If the scanner reports that the torch did not change, the UI shows off, whatever
        // isTorchOn says.
        if (isTorchChanged) {
            applyTorchUi(isTorchOn)
        } else {
            applyTorchUi(false)
        }
    }

    private fun applyTorchUi(isTorchOn: Boolean) {
        // The field is updated before the binding check, so the state stays right even when there
        // is no view to refresh.
        isLightOn = isTorchOn
        if (!::binding.isInitialized) return
        binding.tvScanFlashLightText.text = if (isTorchOn) {
            getString(R.string.text_tv_flash_on)
        } else {
            getString(R.string.text_tv_flash_off)
        }
    }

    private fun openManualInput() {
        manualInputLauncher.launch(Intent(this, SharedScanManualInputActivity::class.java))
    }

    private fun onCameraScanResult(payload: SharedScanResultPayload) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_CAMERA_RAW, payload.rawValue)
        }
        handleScanSuccess(resultIntent)
    }

    private fun onScannerError(error: SharedScannerError) {
        Timber.w("$TAG scanner error=$error")
        // The first three errors mean scanning cannot run, so the user gets a toast; a torch
        // failure only resets the label; an analyzer failure is only logged.
        when (error) {
            SharedScannerError.PermissionMissing,
            SharedScannerError.CameraUnavailable,
            SharedScannerError.BindFailed,
            -> Toast.makeText(
                this,
                getString(R.string.text_loading_failed),
                Toast.LENGTH_SHORT,
            ).show()

            SharedScannerError.TorchUnavailable -> applyTorchUi(false)
            SharedScannerError.AnalyzerFailure -> Unit
        }
    }

    private fun handleScanSuccess(resultIntent: Intent) {
        // The first key present wins, even if its value is not a String. For example, an intent
        // holding both manual keys uses EXTRA_MANUAL_INPUT.
        val rawScanContent = when {
            resultIntent.hasExtra(EXTRA_CAMERA_RAW) -> {
                resultIntent.getStringExtra(EXTRA_CAMERA_RAW)
            }
            resultIntent.hasExtra(EXTRA_MANUAL_INPUT) -> {
                resultIntent.getStringExtra(EXTRA_MANUAL_INPUT)
            }
            resultIntent.hasExtra("manual_input_result") -> {
                resultIntent.getStringExtra("manual_input_result")
            }
            else -> null
        }

        // For example, "  AB12 " becomes Ok("AB12") and returns RESULT_OK, while "   " or no key
        // at all ends as canceled.
        when (val normalized = normalizeSharedScanContent(rawScanContent)) {
            is SharedScanContentOutcome.Ok -> finishWithSharedScanContent(normalized.scanContent)
            SharedScanContentOutcome.Canceled -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun finishWithSharedScanContent(scanContent: String) {
        val resultIntent = Intent().apply {
            // The only result extra the caller receives.
            putExtra("com.lorvara.shared.scan.scan_content", scanContent)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showPermissionDeniedDialog() {
        // Confirm finishes without calling setResult, so the caller gets the default canceled
        // result.
        DialogHelper2026.newDialog(this)
            .setTitleRes(R.string.AlertHint)
            .setMessage(getString(R.string.LocoNoOpenCameraAuthorityAlertMessage))
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setNegativeButtonRes(R.string.QRScannerEnterBikeNum) { openManualInput() }
            .show()
    }

    private fun pauseScanner() {
        // Skips the call before the scanner is bound, for example while the permission prompt is
        // still open.
        if (!::binding.isInitialized || !scannerBound) return
        try {
            binding.scannerView.stopDecoding()
        } catch (e: Exception) {
            Timber.w(e, "$TAG Failed to pause scanner")
        }
    }

    private fun resumeScanner() {
        if (!::binding.isInitialized || !scannerBound) return
        try {
            binding.scannerView.startDecoding()
        } catch (e: Exception) {
            Timber.e(e, "$TAG Failed to resume scanner")
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the scanner is usually not bound yet, so this does nothing; after a
        // later pause it restarts decoding.
        if (::binding.isInitialized) resumeScanner()
    }

    override fun onPause() {
        super.onPause()
        pauseScanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!::binding.isInitialized) return
        // The torch is switched off only when the UI believes it is on, and the flag is cleared
        // even if setTorch throws.
        if (isLightOn) {
            try {
                binding.scannerView.setTorch(false)
            } catch (e: Exception) {
                Timber.e(e, "$TAG Failed to turn off light in onDestroy")
            }
            isLightOn = false
        }
        try {
            // Release errors are logged and ignored; scannerBound is cleared afterwards, so no
            // later call reaches the released view.
            binding.scannerView.release()
        } catch (e: Exception) {
            Timber.w(e, "$TAG release failed")
        }
        scannerBound = false
    }
}

/**
 * 去除首尾空白；结果为空（或输入为 null）时视为取消。
 */
fun normalizeSharedScanContent(scanContent: String?): SharedScanContentOutcome {
    // A null input becomes "", so null and whitespace-only input both lead to Canceled.
    val normalized = scanContent?.trim().orEmpty()
    if (normalized.isEmpty()) {
        return SharedScanContentOutcome.Canceled
    }
    return SharedScanContentOutcome.Ok(normalized)
}
