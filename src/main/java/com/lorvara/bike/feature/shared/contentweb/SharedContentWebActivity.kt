/*
 * Shows a web page inside a bottom-sheet shell, driven by intent extras for the URL, title and
 * share-button flag. onCreate inflates the layout, finds the shell's views and inflates the web
 * body into the sheet's content frame. It then wires the close and back callbacks, reads the
 * extras, and finishes at once when no URL is given. The toolbar and share action are set up
 * before the WebView, which gets shared settings, a PDF download delegate and a user-id cookie
 * before it restores saved state or loads the URL.
 */
package com.lorvara.bike.feature.shared.contentweb

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.ui.web.SharedWebViewCookieHelper
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.ui.web.setPdfDownloadDelegate
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.shared.contentweb.databinding.ActivitySharedContentWebBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SharedContentWebActivity : Hilt_SharedContentWebActivity() {
    /**
     * These views are assigned in onCreate. webView is set before the empty-URL finish, so
     * onDestroy can always reach it.
     */
    private lateinit var binding: ActivitySharedContentWebBinding
    private lateinit var webView: WebView
    private lateinit var sheetAction: android.widget.ImageButton
    private lateinit var sheetTitle: android.widget.TextView
    private lateinit var sheetToolbar: androidx.appcompat.widget.Toolbar
    private lateinit var sheetProgress: android.widget.ProgressBar

    private var url: String? = null
    private var toolbarTitle: String? = null
    private var showShareMenu = false
    private var backToParent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedContentWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The shell's views are found by the core UI module's IDs in the inflated root, not
        // through the feature binding.
        val sheetContent = findViewById<android.widget.FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        sheetAction = findViewById<android.widget.ImageButton>(com.lorvara.bike.core.ui.R.id.shared_sheet_action)
        sheetTitle = findViewById<android.widget.TextView>(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetToolbar = findViewById<androidx.appcompat.widget.Toolbar>(com.lorvara.bike.core.ui.R.id.shared_sheet_toolbar)
        sheetProgress = findViewById<android.widget.ProgressBar>(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)

        // Attaching to sheetContent means the WebView must then be looked up inside that frame.
        layoutInflater.inflate(R.layout.view_shared_content_web_body, sheetContent, true)
        webView = sheetContent.findViewById(R.id.webview_shared_content_web)

        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { finish() },
            onBack = { goBackOrFinish() }
        )
        readExtras()

        val targetUrl = url
        // isEmpty covers both null and "", which is why the later !! cannot throw.
        if (TextUtils.isEmpty(targetUrl)) {
            finish()
            return
        }

        setupToolbar()
        setupWebView(targetUrl!!, savedInstanceState)
    }

    private fun readExtras() {
        url = intent.getStringExtra("com.lorvara.webView.url")
        toolbarTitle = intent.getStringExtra("com.lorvara.webView.toolbarTitle")
        // Missing extras default to no share button and backToParent true.
        showShareMenu = intent.getBooleanExtra("com.lorvara.webView.isShowMenu", false)
        backToParent = intent.getBooleanExtra("com.lorvara.webView.isBackToParent", true)
    }

    private fun setupToolbar() {
        // A null or empty title hides the title view rather than showing blank text.
        if (toolbarTitle.isNullOrEmpty()) {
            sheetTitle.visibility = View.GONE
        } else {
            sheetTitle.text = toolbarTitle
            sheetTitle.visibility = View.VISIBLE
        }
        // The built-in action bar title is turned off so only the sheet's own title view shows
        // text.
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupShareAction()
    }

    private fun setupShareAction() {
        if (showShareMenu) {
            sheetAction.setImageResource(R.drawable.ic_share_24)
            sheetAction.setOnClickListener { shareInviteMessage() }
            sheetAction.visibility = View.VISIBLE
        } else {
            // The listener is cleared as well as hidden, so a stale click handler is not kept.
            sheetAction.setOnClickListener(null)
            sheetAction.visibility = View.GONE
        }
    }

    private fun goBackOrFinish() {
        // Each back press steps one page back through WebView history, and the activity finishes
        // only when none remains. For example, with history A then B, the first back shows A and
        // the second finishes.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        finish()
    }

    private fun setupWebView(currentUrl: String, savedInstanceState: Bundle?) {
        // Back handling stays with the sheet's onBack, which calls goBackOrFinish.
        webView.applySharedWebView(
            activity = this,
            progressBar = sheetProgress,
            options = SharedWebViewOptions()
        )
        webView.setPdfDownloadDelegate(this)
        // "0" is used when no user id is stored or the lookup returns null. The cookie is set
        // before either restore or load.
        val userId = SharedPrefsUtils.getString(this, "com.lorvara.sharePrefs.userId", "0") ?: "0"
        SharedWebViewCookieHelper.setLocoUidCookie(currentUrl, userId, true)

        // On recreation the saved history and page come back instead of a fresh load of
        // currentUrl.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
            return
        }

        webView.loadUrl(currentUrl)
    }

    private fun shareInviteMessage() {
        // The shared text is a fixed invitation string, not the current page URL.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(com.lorvara.assets.R.string.InvitationShareMsg))
        }
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(com.lorvara.assets.R.string.text_share_invite_web_url_title)
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This writes the bundle that setupWebView later passes to restoreState.
        webView.saveState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.detachAndDestroy()
    }

}
