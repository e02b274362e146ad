/*
 * Hosts a WAP payment page in a WebView inside the shared bottom-sheet shell and returns the
 * payment outcome to the caller. onCreate puts the WebView body into the shell's content area,
 * wires the shell's two callbacks, and sets a cancelled result before reading the args from the
 * view model. If the URL is empty, the activity finishes at once. Otherwise it sets up the toolbar
 * and WebView, collects the view model's state and starts polling. When the state reports paid,
 * finishPaid sets RESULT_OK with extras and finishes.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.ui.web.SharedWebViewCookieHelper
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.ui.web.setPdfDownloadDelegate
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.checkout2026.R
import com.lorvara.bike.feature.vn.checkout2026.databinding.ActivityVnCheckoutWapBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.lorvara.bike.core.ui.R as CoreUiR

@AndroidEntryPoint(AppCompatActivity::class)
class VNCheckoutWapWebViewActivity : Hilt_VNCheckoutWapWebViewActivity() {

    private lateinit var binding: ActivityVnCheckoutWapBinding
    private lateinit var sheetTitle: TextView
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetProgress: ProgressBar
    private lateinit var webView: WebView

    private val viewModel: VNCheckoutWapViewModel by viewModels()

    companion object {
        // Builds the launch intent by letting the args write themselves into it.
        fun createIntent(
            context: Context,
            args: VNCheckoutWapArgs
        ): Intent = args.putInto(Intent(context, VNCheckoutWapWebViewActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnCheckoutWapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sheetContent = findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)
        sheetToolbar = findViewById(CoreUiR.id.shared_sheet_toolbar)
        sheetProgress = findViewById(CoreUiR.id.shared_sheet_progress)
        layoutInflater.inflate(
            R.layout.view_vn_checkout_wap_body,
            sheetContent,
            true,
        )
        webView = sheetContent.findViewById(R.id.webview_vn_checkout_wap)

        SharedFakeBottomSheet2026Shell.setup(
            this,
            { finish() },
            { closeOrGoBack() },
        )
        // Set before any early exit, so that closing, going back or an empty URL all report
        // cancelled unless finishPaid later replaces it.
        setResult(RESULT_CANCELED)

        val args = viewModel.args
        // With no URL there is nothing to load, so toolbar, WebView setup and polling are all
        // skipped and the result stays cancelled.
        if (args.wapUrl.isEmpty()) { finish(); return }

        setupToolbar(args)
        setupWebView(args, savedInstanceState)
        observeState()
        viewModel.startPolling()
    }

    private fun setupToolbar(args: VNCheckoutWapArgs) {
        sheetTitle.text = args.methodType
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupWebView(args: VNCheckoutWapArgs, savedInstanceState: Bundle?) {
        webView.applySharedWebView(
            this,
            sheetProgress,
            SharedWebViewOptions(
                null,
                2,
                true,
                true,
                allowFileAccess = false,
            ),
        )
        webView.setPdfDownloadDelegate(this)

        // Falls back to "0" when no user id is stored. The cookie is set before loadUrl so the
        // first request already carries it.
        val userId = SharedPrefsUtils.getString(this, "com.lorvara.sharePrefs.userId", "0") ?: "0"
        SharedWebViewCookieHelper.setLocoUidCookie(args.wapUrl, userId, false)

        // After recreation the WebView restores the history saved in onSaveInstanceState rather
        // than reloading the first URL.
        if (savedInstanceState != null) webView.restoreState(savedInstanceState)
        else webView.loadUrl(args.wapUrl)
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled whenever the activity drops below STARTED and begins again
            // when it is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.paid) finishPaid()
                }
            }
        }
    }

    /**
     * Reports success with the paid flag and the method type from the args, then closes the sheet.
     */
    internal fun finishPaid() {
        val resultIntent = Intent().apply {
            putExtra("vn_checkout_wap.result.paid", true)
            putExtra("vn_checkout_wap.result.methodType", viewModel.args.methodType)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun closeOrGoBack() {
        // Steps back through the page history first and only closes the activity when there is no
        // earlier page.
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives configuration changes, so polling keeps running across a
        // rotation and stops only when the activity is leaving for good.
        if (isFinishing) viewModel.stopPolling()
        // The WebView belongs to this activity instance, so it is torn down on every destroy,
        // including recreation.
        webView.detachAndDestroy()
    }
}
