/*
 * Shows an announcement that the user must accept, either as a web page in a WebView or, for PDF
 * content, through a button that opens the file in another app. The content is read once from the
 * view model's current state in onCreate. After that, the activity collects the view model's state
 * while started to drive a progress dialog and one-shot effects. Accepting is passed to the view
 * model only when the checkbox is ticked. Rejecting ends the whole process.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.ui.web.SharedWebViewCookieHelper
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.announcement.databinding.ActivityHkAnnouncementBinding
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementContent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.system.exitProcess

@AndroidEntryPoint(AppCompatActivity::class)
class HkAnnouncementActivity : Hilt_HkAnnouncementActivity() {

    companion object {
        /**
         * Origin list passed to the shared WebView setup as its permitted origins; only the
         * non-PDF branch uses it.
         */
        private val PERMITTED_ORIGINS = listOf("airwallex", "sparkwallet", "poffices.ai")

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, HkAnnouncementActivity::class.java)
    }

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    private lateinit var binding: ActivityHkAnnouncementBinding
    private val viewModel: HkAnnouncementViewModel by viewModels()

    private var alertDialog: AlertDialog? = null
    private var isProgressShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHkAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLegacyStatusBar()

        // Content is taken once from the current state value rather than collected, so later
        // content changes do not rebuild the screen; the title is set before the null check and
        // becomes empty when there is no content.
        val content = viewModel.uiState.value.content
        binding.toolbarAnnouncement.title = content?.title.orEmpty()

        if (content == null) {
            // Nothing to show.
            finish()
            return
        }

        if (content.isPdf) {
            // PDF branch: no WebView, no cookies.
            binding.webViewAnnouncement.visibility = View.GONE
            binding.pdfViewAnnouncement.visibility = View.VISIBLE
        } else {
            binding.pdfViewAnnouncement.visibility = View.GONE
            binding.webViewAnnouncement.visibility = View.VISIBLE
            // Only the web branch calls setupWebView, so in the PDF branch the WebView is never
            // configured or loaded.
            setupWebView(content.webLink, savedInstanceState)
        }

        setupActions(content)
        observeState()
    }

    private fun applyLegacyStatusBar() {
        window.statusBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun setupWebView(webLink: String, savedInstanceState: Bundle?) {
        val webView = binding.webViewAnnouncement
        webView.applySharedWebView(
            activity = this,
            progressBar = binding.progressAnnouncement,
            options = SharedWebViewOptions(
                permittedOrigins = PERMITTED_ORIGINS,
            ),
        )
        // No child windows or window.open().
        webView.settings.setSupportMultipleWindows(false)
        webView.settings.javaScriptCanOpenWindowsAutomatically = false

        // White background for this announcement screen.
        binding.announcementRoot.setBackgroundColor(Color.WHITE)
        webView.setBackgroundColor(Color.WHITE)

        // Falls back to "0" both when the preference is absent and when the getter returns null,
        // so the cookie call always gets a non-null id.
        val userId = SharedPrefsUtils.getString(this, "com.lorvara.sharePrefs.userId", "0") ?: "0"
        SharedWebViewCookieHelper.setLocoUidCookie(webLink, userId, true)

        // After recreation the WebView's saved back/forward state is restored instead of reloading
        // webLink, so the user stays on the page they had reached.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            webView.loadUrl(webLink)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs in both branches; in the PDF branch it saves the state of a WebView that was never
        // loaded.
        binding.webViewAnnouncement.saveState(outState)
    }

    private fun setupActions(content: HkAnnouncementContent) {
        binding.ckbAgreeAnnouncement.text = content.agreeMessage

        // One dialog is built here and reused by showAlert, which replaces its message each time,
        // so repeated taps or errors never stack several dialogs.
        alertDialog = MaterialAlertDialogBuilder(this)
            .setMessage(agreeDialogMessage(content.agreeMessage))
            .setPositiveButton(getString(R.string.AlertConfirm)) { dialog, _ -> dialog.dismiss() }
            .create()

        binding.btnRejectAnnouncement.setOnClickListener {
            // finishAffinity closes this task's activities and exitProcess(0) then kills the
            // process, so rejecting leaves nothing of the app running.
            finishAffinity()
            exitProcess(0)
        }

        binding.btnAcceptAnnouncement.setOnClickListener {
            // The view model is only asked to accept once the checkbox is ticked; otherwise the
            // same agree prompt used at build time is shown again.
            if (binding.ckbAgreeAnnouncement.isChecked) {
                viewModel.accept()
            } else {
                showAlert(agreeDialogMessage(content.agreeMessage))
            }
        }

        binding.btnOpenPdf.setOnClickListener {
            openPdfExternally(content.webLink)
        }
    }

    private fun agreeDialogMessage(agreeMessage: String?): String =
        String.format(getString(R.string.text_announcement_alert_dialog_body), agreeMessage.orEmpty())

    private fun showAlert(message: String?) {
        // Does nothing if called before setupActions has created the dialog.
        alertDialog?.let {
            it.setMessage(message)
            it.show()
        }
    }

    private fun openPdfExternally(webLink: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val openIntent = Intent(Intent.ACTION_VIEW)
            // The probe intent has only a type and no data, so it checks whether any app handles
            // PDFs at all, not this particular link.
            intent.type = "application/pdf"
            val resInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // Example: with a PDF viewer installed, the link opens with type application/pdf in a
            // new task; with none, a plain VIEW of the URI lets another app such as a browser
            // handle it.
            if (resInfo.isNotEmpty()) {
                openIntent.setDataAndType(Uri.parse(webLink), "application/pdf")
                openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                openIntent.data = Uri.parse(webLink)
            }
            startActivity(openIntent)
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext,
                getString(R.string.textErrorCannotOpenPdf),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection starts on each STARTED and is cancelled on STOPPED, so render never
            // touches the UI while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    private fun render(state: HkAnnouncementUiState) {
        renderProgress(state.isSubmitting)

        val effect = state.pendingEffect ?: return
        // The effect is consumed before it is acted on, and a null effect returns early.
        viewModel.consumeEffect()
        when (effect) {
            HkAnnouncementEffect.Finish -> {
                finish()
            }

            HkAnnouncementEffect.Unauthorized -> {
                unauthorizedSessionHandler.handle(this)
            }

            is HkAnnouncementEffect.ShowError -> {
                if (effect.showLoadingFailedToast) {
                    Toast.makeText(this, getString(R.string.text_loading_failed), Toast.LENGTH_SHORT)
                        .show()
                }
                showAlert(effect.message)
            }
        }
    }

    private fun renderProgress(isSubmitting: Boolean) {
        // Only a change in isSubmitting shows or dismisses the dialog. For example, states true,
        // true, false show it once and dismiss it once.
        if (isSubmitting == isProgressShown) return
        isProgressShown = isSubmitting
        if (isSubmitting) {
            ProgressDialogHelper.showProgressMVPDialog(
                this,
                ProgressDialogHelper.TYPE_TEXT_LOADING,
                getString(R.string.text_loading)
            )
        } else {
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        // The flag is reset so that an open loading dialog is dismissed here only once.
        if (isProgressShown) {
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
            isProgressShown = false
        }
        // Runs in both branches, since the WebView is inflated even when it is hidden for PDFs.
        binding.webViewAnnouncement.detachAndDestroy()
    }
}
