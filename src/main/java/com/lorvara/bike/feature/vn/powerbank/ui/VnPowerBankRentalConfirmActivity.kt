/*
 * Shows a fee page in a WebView and confirms a power-bank rental in one of two modes, chosen by
 * whether the intent carries a SharedPowerBankConfirmRequest. In shared mode the activity opens a
 * session on the bridge, renders its ui flow (Ready, Submitting, Closed) and confirms with the
 * presentation id from the latest Ready; leaveShared calls leave on the session at most once as
 * the screen finishes. Otherwise it calls confirmRental on the lifecycle manager and reacts to the
 * manager's state only after its own submit. A waiting-cabinet state returns RESULT_OK with the
 * order number, and an error re-enables the button. loadingShown keeps the progress dialog from
 * being shown or dismissed twice in a row.
 */
package com.lorvara.bike.feature.vn.powerbank.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.powerbank.databinding.ActivityVnPowerbankRentalConfirmBinding
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalState
import com.lorvara.core.navigation.SharedPowerBankConfirmBridge
import com.lorvara.core.navigation.SharedPowerBankConfirmRequest
import com.lorvara.core.navigation.SharedPowerBankConfirmSession
import com.lorvara.core.navigation.SharedPowerBankConfirmUi
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VN power-bank fee page and rental confirmation. With a shared request the ride runtime drives it
 * through [SharedPowerBankConfirmBridge]; otherwise [VnPowerBankRentalLifecycleManager] sends the
 * borrow command and the screen closes with RESULT_OK once the cabinet is being waited on.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VnPowerBankRentalConfirmActivity : Hilt_VnPowerBankRentalConfirmActivity() {

    /**
     * The manager is created only on the first get(). Shared mode never calls get(), so it never
     * builds the manager.
     */
    @Inject lateinit var lifecycleManager: Lazy<VnPowerBankRentalLifecycleManager>
    @Inject lateinit var sharedBridge: SharedPowerBankConfirmBridge

    private lateinit var binding: ActivityVnPowerbankRentalConfirmBinding

    /**
     * Set only when the bridge accepts the request; stays null in non-shared mode or when open
     * fails.
     */
    private var sharedSession: SharedPowerBankConfirmSession? = null
    /**
     * The id from the latest Ready. It is cleared on confirm, Submitting, Closed and leave, so one
     * Ready allows at most one confirm call.
     */
    private var sharedPresentationId: Long? = null
    /**
     * The highest rejection attempt already shown as a dialog, saved across recreation. For
     * example, with 2 stored, a Ready whose attempt is 2 shows nothing and attempt 3 shows the
     * dialog.
     */
    private var sharedShownRejection = 0
    /**
     * Mirrors whether the progress dialog is up, so showLoading can ignore repeated requests.
     */
    private var loadingShown = false
    private var sharedLeft = false
    /**
     * Set by this screen's own confirm in non-shared mode. Manager states that arrive before it is
     * set are ignored, and it is cleared again on Error.
     */
    private var submitted = false

    /**
     * Empty when the extra is missing, and likewise listId reads 0. onConfirmClicked rejects both
     * values.
     */
    private val orderNo: String by lazy { intent.getStringExtra(EXTRA_ORDER_NO).orEmpty() }
    private val listId: Int by lazy { intent.getIntExtra(EXTRA_LIST_ID, 0) }
    /**
     * A null request selects non-shared mode.
     */
    private val sharedRequest: SharedPowerBankConfirmRequest? by lazy {
        IntentCompat.getSerializableExtra(intent, EXTRA_SHARED_REQUEST, SharedPowerBankConfirmRequest::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnPowerbankRentalConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        binding.toolbar.title = getString(R.string.rentalDetailTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnConfirmRent.setOnClickListener { onConfirmClicked() }
        setupWebView()

        val request = sharedRequest
        if (request != null) {
            // Restored before startShared so that the first Ready after recreation is compared
            // against the attempt that was already shown.
            sharedShownRejection = savedInstanceState?.getInt(STATE_SHOWN_REJECTION) ?: 0
            startShared(request)
        } else {
            observeLifecycleManager()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SHOWN_REJECTION, sharedShownRejection)
    }

    /**
     * Every finish path, including the toolbar button and Closed, leaves the shared session before
     * the activity goes.
     */
    override fun finish() {
        leaveShared()
        super.finish()
    }

    override fun onDestroy() {
        // Catches a finishing destroy that did not pass through finish(). A destroy for a
        // configuration change is not finishing, so the session stays open. A second leaveShared
        // call does nothing.
        if (isFinishing) leaveShared()
        // Dismisses the progress dialog, if it is showing, before the activity is destroyed.
        showLoading(false)
        super.onDestroy()
    }

    private fun onConfirmClicked() {
        // Both modes need a non-blank order number and a positive list id. A missing EXTRA_LIST_ID
        // reads as 0, so the tap is only logged.
        if (orderNo.isBlank() || listId <= 0) {
            Timber.e("VnPowerBankRentalConfirm: invalid rental params, orderNo=%s, listId=%d", orderNo, listId)
            return
        }
        if (sharedRequest != null) {
            // With no Ready since the last confirm, the tap does nothing.
            val presentationId = sharedPresentationId ?: return
            // Cleared before confirming so that a second tap cannot reuse the same id.
            sharedPresentationId = null
            setConfirmEnabled(false)
            sharedSession?.confirm(presentationId)
        } else {
            // Set before launching so the collector's guard lets through every state the manager
            // emits for this confirm.
            submitted = true
            setConfirmEnabled(false)
            lifecycleScope.launch { lifecycleManager.get().confirmRental(orderNo, listId) }
        }
    }

    private fun startShared(request: SharedPowerBankConfirmRequest) {
        // Stays disabled until the session sends its first Ready with an id to confirm.
        setConfirmEnabled(false)
        // A null session ends the screen at once. finish then runs leaveShared, which has no
        // session to leave.
        val session = sharedBridge.open(request) ?: run {
            Timber.w("VnPowerBankRentalConfirm: shared request no longer names the current runtime")
            finish()
            return
        }
        sharedSession = session
        lifecycleScope.launch {
            // Rendering pauses below STARTED and resumes on return, while the session stays open
            // the whole time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                session.ui.collect(::renderShared)
            }
        }
    }

    private fun renderShared(ui: SharedPowerBankConfirmUi) {
        when (ui) {
            is SharedPowerBankConfirmUi.Ready -> {
                showLoading(false)
                sharedPresentationId = ui.presentationId
                setConfirmEnabled(true)
                val rejection = ui.rejection
                // A rejection is shown only when its attempt is newer than the stored one, so a
                // repeated Ready does not show the same dialog again.
                if (rejection != null && rejection.attempt > sharedShownRejection) {
                    sharedShownRejection = rejection.attempt
                    showErrorDialog(rejection.backendMsg ?: getString(R.string.text_loading_failed))
                }
            }
            // While submitting, the id is dropped and the button locked, so no further confirm can
            // be sent until the next Ready.
            SharedPowerBankConfirmUi.Submitting -> {
                sharedPresentationId = null
                setConfirmEnabled(false)
                showLoading(true)
            }
            // Closed finishes the screen, which also leaves the session through finish().
            SharedPowerBankConfirmUi.Closed -> {
                sharedPresentationId = null
                showLoading(false)
                finish()
            }
        }
    }

    private fun observeLifecycleManager() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                lifecycleManager.get().state.collect { state ->
                    // Only the outcome of this screen's own confirm counts.
                    if (!submitted) return@collect
                    when (state) {
                        is VnPowerBankRentalState.SendingBorrowCommand -> showLoading(true)
                        is VnPowerBankRentalState.WaitingCabinetResponse -> {
                            showLoading(false)
                            // The caller reads the order number under RESULT_EXTRA_ORDER_NO.
                            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_EXTRA_ORDER_NO, state.orderNo))
                            finish()
                        }
                        is VnPowerBankRentalState.Error -> {
                            // Clearing it means later states are ignored until the user confirms
                            // again.
                            submitted = false
                            showLoading(false)
                            setConfirmEnabled(true)
                            // A null or blank backend message falls back to the generic
                            // load-failure text.
                            showErrorDialog(state.backendMsg?.takeIf { it.isNotBlank() } ?: getString(R.string.text_loading_failed))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun leaveShared() {
        // Makes repeated calls from finish and onDestroy harmless.
        if (sharedLeft) return
        sharedLeft = true
        sharedPresentationId = null
        sharedSession?.leave()
    }

    private fun showLoading(show: Boolean) {
        // Skips a call that would not change anything, so the dialog is never shown twice or
        // dismissed when absent.
        if (show == loadingShown) return
        loadingShown = show
        if (show) {
            // The same PROGRESS_ID is used to show the dialog here and to dismiss it below.
            ProgressDialogHelper.showProgressMVPDialog(context = this, id = PROGRESS_ID, message = getString(R.string.chargerRentingHint))
        } else {
            ProgressDialogHelper.dismissBaseDialog(PROGRESS_ID)
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.btnConfirmRent.isEnabled = enabled
        // A disabled button is drawn at 60% opacity.
        binding.btnConfirmRent.alpha = if (enabled) 1f else 0.6f
    }

    private fun setupWebView() {
        binding.wvFeeContent.settings.javaScriptEnabled = true
        binding.wvFeeContent.settings.domStorageEnabled = true
        // The fee page's own spinner is shown while a page loads and hidden when it finishes.
        binding.wvFeeContent.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.pbFeeLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.pbFeeLoading.visibility = View.GONE
            }
        }
        binding.wvFeeContent.loadUrl(LocoWebUrlHelper.buildVnIsacFeeUrl(this))
    }

    private fun showErrorDialog(message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.AlertHint))
            .setMessage(message)
            .setPositiveButton(getString(R.string.AlertConfirm), null)
            .show()
    }

    companion object {
        private const val STATE_SHOWN_REJECTION = "state_shown_rejection"
        private const val PROGRESS_ID = 99
        private const val EXTRA_ORDER_NO = "extra_order_no"
        private const val EXTRA_LIST_ID = "extra_list_id"
        private const val EXTRA_QR_CODE_ID = "extra_qr_code_id"
        private const val EXTRA_SHARED_REQUEST = "extra_shared_request"

        /**
         * Public key the caller uses to read the order number from the RESULT_OK intent.
         */
        const val RESULT_EXTRA_ORDER_NO = "order_no"

        @JvmStatic
        fun createIntent(context: Context, orderNo: String, listId: Int, qrCodeId: String?): Intent =
            Intent(context, VnPowerBankRentalConfirmActivity::class.java)
                .putExtra(EXTRA_ORDER_NO, orderNo)
                .putExtra(EXTRA_LIST_ID, listId)
                .putExtra(EXTRA_QR_CODE_ID, qrCodeId)

        /**
         * Adds the shared request to the plain intent. Its presence is what switches the activity
         * into shared mode.
         */
        @JvmStatic
        fun createSharedIntent(
            context: Context,
            orderNo: String,
            listId: Int,
            qrCodeId: String?,
            request: SharedPowerBankConfirmRequest,
        ): Intent = createIntent(context, orderNo, listId, qrCodeId).putExtra(EXTRA_SHARED_REQUEST, request)
    }
}
