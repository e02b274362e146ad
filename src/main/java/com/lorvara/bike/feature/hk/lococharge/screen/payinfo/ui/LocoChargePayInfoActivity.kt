/*
 * Shows a rental fee explanation page in a WebView and lets the user confirm the rental charge, in
 * one of two modes fixed by whether the launch intent carries a shared confirm request. In plain
 * mode the confirm button calls the view model, whose uiState drives the button and loading dialog
 * and whose events either return a RESULT_OK intent or show an error dialog. In shared mode a
 * session is opened from the injected bridge, its Ready, Submitting and Closed states drive the
 * screen, and a confirm sends the presentation id from the latest Ready. The session is left at
 * most once, from finish or from a finishing onDestroy, and the last rejection attempt shown
 * survives recreation through the saved state.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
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
import com.lorvara.bike.feature.hk.lococharge.databinding.ActivityLocoChargePayInfoBinding
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.model.LocoChargePayInfoEvent
import com.lorvara.core.navigation.SharedPowerBankConfirmBridge
import com.lorvara.core.navigation.SharedPowerBankConfirmRequest
import com.lorvara.core.navigation.SharedPowerBankConfirmSession
import com.lorvara.core.navigation.SharedPowerBankConfirmUi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 费用说明页 Activity
 *
 * 展示费用说明，用户确认后执行租借扣款操作
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LocoChargePayInfoActivity: Hilt_LocoChargePayInfoActivity() {
    companion object {
        /**
         * Bundle key for sharedShownRejection, so a recreated activity does not show a rejection
         * dialog again.
         */
        private const val STATE_SHOWN_REJECTION = "state_shown_rejection"

        private const val EXTRA_ORDER_NO = "extra_order_no"
        private const val EXTRA_LIST_ID = "extra_list_id"
        private const val EXTRA_SCAN_QRCODE_ID = "extra_scan_qrcode_id"

        /**
         * 共享充电宝确认请求
         */
        private const val EXTRA_SHARED_REQUEST = "extra_shared_request"

        /**
         * 返回结果的 Extra key：设备类型（true=充电宝）
         */
        const val RESULT_EXTRA_IS_POWERBANK = "is_powerbank"

        /**
         * 返回结果的 Extra key：充电订单号
         */
        const val RESULT_EXTRA_ORDER_NO = "order_no"

        /**
         * 返回结果的 Extra key：设备名称
         */
        const val RESULT_EXTRA_DEVICE_NAME = "device_name"

        /**
         * 返回结果的 Extra key：设备 ID
         */
        const val RESULT_EXTRA_DEVICE_ID = "device_id"

        /**
         * 创建查看费用说明页的 Intent
         *
         * @param context  上下文
         * @param orderNo  充电订单号
         * @param listId   租借列表 ID
         * @param scanQrCodeId 扫码二维码 ID（用于加载 Web 页面）
         * @return Intent 实例
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            orderNo: String,
            listId: Int,
            scanQrCodeId: String
        ): Intent {
            // A missing extra is read back as "" or 0 by the lazy fields below, and the confirm
            // button then refuses a blank orderNo or a listId of 0 or less.
            return Intent(context, LocoChargePayInfoActivity::class.java).apply {
                putExtra(EXTRA_ORDER_NO, orderNo)
                putExtra(EXTRA_LIST_ID, listId)
                putExtra(EXTRA_SCAN_QRCODE_ID, scanQrCodeId)
            }
        }

        /**
         * 创建携带共享确认请求的 Intent
         */
        fun createSharedIntent(
            context: Context,
            orderNo: String,
            listId: Int,
            scanQrCodeId: String?,
            request: SharedPowerBankConfirmRequest
        ): Intent {
            // A null scanQrCodeId becomes "", and putExtra returns the same intent, so the request
            // rides on the intent built by createIntent.
            return createIntent(
                context = context,
                orderNo = orderNo,
                listId = listId,
                scanQrCodeId = scanQrCodeId.orEmpty()
            ).putExtra(EXTRA_SHARED_REQUEST, request)
        }
    }

    private lateinit var binding: ActivityLocoChargePayInfoBinding
    private val viewModel: LocoChargePayInfoViewModel by viewModels()

    @Inject
    lateinit var sharedBridge: SharedPowerBankConfirmBridge

    /**
     * Session from the bridge; stays null in plain mode or when the bridge returns no session.
     */
    private var sharedSession: SharedPowerBankConfirmSession? = null
    /**
     * Id from the most recent Ready state; cleared on Submitting, Closed, confirm and leave, so a
     * click without a fresh Ready does nothing.
     */
    private var sharedPresentationId: Long? = null
    /**
     * Highest rejection attempt already shown in a dialog; only a larger attempt shows a new one.
     */
    private var sharedShownRejection = 0
    /**
     * Records whether this screen showed the loading dialog, so it dismisses only one it showed,
     * and shows it only once while Submitting repeats.
     */
    private var sharedLoadingShown = false
    /**
     * Both finish and onDestroy call leaveShared; this flag makes the second call a no-op.
     */
    private var sharedLeft = false

    private val orderNo: String by lazy {
        intent.getStringExtra(EXTRA_ORDER_NO) ?: ""
    }

    private val listId: Int by lazy {
        intent.getIntExtra(EXTRA_LIST_ID, 0)
    }

    private val scanQrCodeId: String by lazy {
        intent.getStringExtra(EXTRA_SCAN_QRCODE_ID) ?: ""
    }

    /**
     * A non-null value selects shared mode for the whole life of the activity.
     */
    private val sharedRequest: SharedPowerBankConfirmRequest? by lazy {
        IntentCompat.getSerializableExtra(intent, EXTRA_SHARED_REQUEST, SharedPowerBankConfirmRequest::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocoChargePayInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        setupToolbar()
        setupActions()
        setupWebView()
        // In shared mode observeViewModel is never started, so view model states and events are
        // ignored and the button routes to confirmShared.
        sharedRequest?.let {
            startShared(
                request = it,
                savedInstanceState = savedInstanceState
            )
            return
        }
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SHOWN_REJECTION, sharedShownRejection)
    }

    /**
     * Leaving before super.finish means every path that ends the page, including Closed and a
     * failed open, tells the session it was left.
     */
    override fun finish() {
        leaveShared()
        super.finish()
    }

    override fun onDestroy() {
        // During a configuration change isFinishing is false and the session is kept; only final
        // destruction leaves it.
        if (isFinishing) {
            leaveShared()
        }
        super.onDestroy()
    }

    /**
     * 设置 Toolbar
     */
    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.rentalDetailTitle)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * 设置按钮点击事件
     */
    private fun setupActions() {
        binding.btnConfirmRent.setOnClickListener {
            // The same check guards both modes, so a bad orderNo or listId blocks a shared confirm
            // as well.
            if (orderNo.isBlank() || listId <= 0) {
                Timber.e("Invalid rental params, orderNo=%s, listId=%d", orderNo, listId)
                return@setOnClickListener
            }
            if (sharedRequest != null) {
                confirmShared()
            } else {
                viewModel.onConfirmRent(orderNo, listId)
            }
        }
    }

    private fun startShared(
        request: SharedPowerBankConfirmRequest,
        savedInstanceState: Bundle?
    ) {
        // On a fresh start this is 0, so any rejection with attempt 1 or more is shown; after
        // recreation the saved count is restored instead.
        sharedShownRejection = savedInstanceState?.getInt(STATE_SHOWN_REJECTION) ?: 0
        // The button stays disabled until the first Ready state supplies a presentation id.
        setConfirmEnabled(false)

        // A null session ends the page at once; finish then calls leaveShared, which with no
        // session only sets the flag.
        val session = sharedBridge.open(request)
        if (session == null) {
            Timber.w("LocoChargePayInfo: shared request no longer names the current runtime")
            finish()
            return
        }
        sharedSession = session

        // Collection runs only while started and restarts on each return to STARTED, so the latest
        // UI state is rendered again after the page comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                session.ui.collect(::renderShared)
            }
        }
    }

    private fun renderShared(ui: SharedPowerBankConfirmUi) {
        when (ui) {
            is SharedPowerBankConfirmUi.Ready -> {
                dismissSharedLoading()
                sharedPresentationId = ui.presentationId
                setConfirmEnabled(true)

                val rejection = ui.rejection
                // Example: attempt 2 was shown and the screen rotated, restoring 2; a Ready still
                // carrying attempt 2 shows nothing, and one with attempt 3 shows a dialog and
                // stores 3.
                if (rejection != null && rejection.attempt > sharedShownRejection) {
                    sharedShownRejection = rejection.attempt
                    showErrorDialog(
                        rejection.backendMsg ?: getString(R.string.text_loading_failed)
                    )
                }
            }

            SharedPowerBankConfirmUi.Submitting -> {
                // Clearing the id here stops a click from confirming while a submission is in
                // progress.
                sharedPresentationId = null
                setConfirmEnabled(false)
                if (!sharedLoadingShown) {
                    sharedLoadingShown = true
                    ProgressDialogHelper.showProgressMVPDialog(
                        context = this,
                        id = ProgressDialogHelper.REQUEST_TYPE_LOADING,
                        message = getString(R.string.chargerRentingHint)
                    )
                }
            }

            SharedPowerBankConfirmUi.Closed -> {
                // Closed ends the page; finish then leaves the session through leaveShared.
                sharedPresentationId = null
                dismissSharedLoading()
                finish()
            }
        }
    }

    private fun confirmShared() {
        // The id is taken and cleared before confirm, so a double tap sends at most one confirm
        // per Ready state.
        val presentationId = sharedPresentationId ?: return
        sharedPresentationId = null
        setConfirmEnabled(false)
        sharedSession?.confirm(presentationId)
    }

    private fun leaveShared() {
        if (sharedLeft) return
        sharedLeft = true
        sharedPresentationId = null
        sharedSession?.leave()
    }

    private fun dismissSharedLoading() {
        if (!sharedLoadingShown) return
        sharedLoadingShown = false
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_LOADING)
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.btnConfirmRent.isEnabled = enabled
        // A disabled button is dimmed to 0.6 alpha; the plain-mode observer uses the same values.
        binding.btnConfirmRent.alpha = if (enabled) 1f else 0.6f
    }

    /**
     * 设置 WebView 加载费用说明页
     */
    private fun setupWebView() {
        val feeDetailUrl = buildFeeDetailUrl(scanQrCodeId)

        // Every navigation inside the page is loaded in this same WebView, since
        // shouldOverrideUrlLoading loads the URL itself and returns true.
        binding.wvFeeContent.settings.javaScriptEnabled = true
        binding.wvFeeContent.settings.domStorageEnabled = true
        binding.wvFeeContent.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The progress bar shows from the start of each page load until onPageFinished
                // hides it.
                binding.pbFeeLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.pbFeeLoading.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }

        binding.wvFeeContent.loadUrl(feeDetailUrl)
    }

    /**
     * 拼接费用详情 URL
     *
     * @param qrCodeId 扫码二维码 ID
     * @return 完整的费用详情 URL
     */
    private fun buildFeeDetailUrl(qrCodeId: String): String {
        return LocoWebUrlHelper.buildIsacRentalDetailUrl(this, qrCodeId)
    }

    /**
     * 观察 ViewModel 状态变化
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Two child coroutines collect state and events at the same time; both are
                // cancelled when the activity drops below STARTED.
                launch {
                    viewModel.uiState.collect {
                        // Button and loading dialog follow isSubmitting on every emission, so a
                        // false state dismisses the dialog even if it was never shown.
                        binding.btnConfirmRent.isEnabled = !it.isSubmitting
                        binding.btnConfirmRent.alpha = if (it.isSubmitting) 0.6f else 1.0f

                        if (it.isSubmitting) {
                            ProgressDialogHelper.showProgressMVPDialog(
                                context = this@LocoChargePayInfoActivity,
                                id = ProgressDialogHelper.REQUEST_TYPE_LOADING,
                                message = getString(R.string.chargerRentingHint)
                            )
                        } else {
                            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_LOADING)
                        }
                    }
                }
                launch {
                    viewModel.events.collect {
                        when (it) {
                            is LocoChargePayInfoEvent.RentalStarted -> {
                                // 防御：避免无效结果传回
                                if (it.orderNo.isBlank()) {
                                    // return@collect only drops this event; the collector keeps
                                    // running for later ones.
                                    Timber.e("RentalStarted event without orderNo")
                                    return@collect
                                }

                                // These are the result extras the caller reads; the device type is
                                // always set to true here.
                                val result = Intent().apply {
                                    putExtra(RESULT_EXTRA_IS_POWERBANK, true)
                                    putExtra(RESULT_EXTRA_ORDER_NO, it.orderNo)
                                    putExtra(RESULT_EXTRA_DEVICE_NAME, it.deviceName)
                                    putExtra(RESULT_EXTRA_DEVICE_ID, it.deviceId)
                                }
                                setResult(Activity.RESULT_OK, result)
                                finish()
                            }

                            is LocoChargePayInfoEvent.RentalFailed -> {
                                val fallback = getString(R.string.text_loading_failed)
                                // A null or blank message falls back to the generic loading-failed
                                // text.
                                val content = it.message?.takeIf { msg -> msg.isNotBlank() } ?: fallback
                                showErrorDialog(content)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示错误弹窗（使用标准 MaterialAlertDialogBuilder）
     *
     * @param message 错误消息
     */
    private fun showErrorDialog(message: String) {
        // The positive button has no listener, so it just closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.AlertHint))
            .setMessage(message)
            .setPositiveButton(getString(R.string.AlertConfirm), null)
            .show()
    }
}
