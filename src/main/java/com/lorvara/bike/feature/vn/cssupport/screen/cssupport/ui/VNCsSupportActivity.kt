/*
 * Hosts the customer-support live chat in a WebView on an edge-to-edge screen. On first creation
 * it reads the stored user, turns it into a chat URL through VnLiveChatUrlBuilder and loads that
 * URL. After recreation it restores the WebView's saved state instead. The back key steps through
 * WebView history before the screen closes, and the WebView is torn down in onDestroy.
 */
package com.lorvara.bike.feature.vn.cssupport.screen.cssupport.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.cssupport.databinding.ActivityVnCsSupportBinding
import com.lorvara.bike.feature.vn.cssupport.screen.cssupport.data.VnLiveChatUrlBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class VNCsSupportActivity : Hilt_VNCsSupportActivity() {

    private lateinit var binding: ActivityVnCsSupportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnCsSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        // Only the bottom padding changes here, set to the system-bar inset so the chat content
        // stays clear of the navigation bar. The insets are returned as received.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
            insets
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        setupWebView(savedInstanceState)
    }

    private fun setupWebView(savedInstanceState: Bundle?) {
        binding.csSupportWebview.applySharedWebView(
            this,
            binding.pbCsSupportLoading,
            SharedWebViewOptions(),
        )
        binding.csSupportWebview.requestFocusFromTouch()

        // A non-null bundle means the activity is being recreated, so the WebView state saved in
        // onSaveInstanceState is restored instead of reloading the chat URL.
        if (savedInstanceState != null) {
            binding.csSupportWebview.restoreState(savedInstanceState)
        } else {
            binding.csSupportWebview.loadUrl(buildLiveChatUrl())
        }
    }

    private fun buildLiveChatUrl(): String {
        val user = SharedPrefsUtils.getObject(this, "com.lorvara.sharePrefs.user", User::class.java)
        return VnLiveChatUrlBuilder.build(
            userId = user?.userId?.takeIf { it > 0 }?.toString().orEmpty(),
            phone = user?.phoneNumber.orEmpty(),
            email = user?.email,
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.csSupportWebview.saveState(outState)
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through WebView history. For example, after following a link inside the
        // chat, back returns to the chat page. The activity handles the key only when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.csSupportWebview.canGoBack()) {
            binding.csSupportWebview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.csSupportWebview.detachAndDestroy()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, VNCsSupportActivity::class.java)
    }
}
