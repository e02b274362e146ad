/*
 * Shows a web page of coupons in a WebView, loaded from the URL passed in through createIntent.
 * The toolbar's back button closes the screen, and its menu opens AddCouponCodeBottomSheet, whose
 * callback reloads the page. A progress bar is shown while each page loads. The back key steps
 * through the WebView's history before it closes the activity. onDestroy detaches the WebView and
 * then destroys it.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.R
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivityCoupon2026Binding

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class Coupon2026Activity : Hilt_Coupon2026Activity() {

    private lateinit var binding: ActivityCoupon2026Binding

    /**
     * Set to true when the first page finishes loading, and never set back to false afterward.
     */
    private var isPageLoaded = false

    companion object {
        private const val TAG = "Coupon2026Activity"
        private const val EXTRA_URL = "extra_coupon_url"

        /**
         * The URL is stored under EXTRA_URL, the same key onCreate reads back. If the URL is
         * blank, the WebView is left empty.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, Coupon2026Activity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoupon2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply insets: edge-to-edge for the Toolbar and handle bottom insets on the content container
        SystemUiHelper.setupEdgeToEdgeWithInsets(
            this,
            binding.toolbar,
            false
        )

        // Handle bottom inset for the container to avoid content being covered by system navigation
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes, to the system bar height. Returning the insets
            // unchanged means they are not consumed, so other views still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }

        // A missing extra becomes an empty string, so setupWebView logs a warning instead of
        // loading anything.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        setupToolbar()
        setupWebView(url)
    }

    private fun setupToolbar() {
        binding.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            // Returning true marks the click as handled. Any other item id returns false and falls
            // through to default handling.
            toolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_add_coupon_code -> {
                        showAddCodeBottomSheet()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun setupWebView(url: String) {
        binding.apply {
            couponWebview.settings.javaScriptEnabled = true
            couponWebview.settings.domStorageEnabled = true
            couponWebview.requestFocusFromTouch()

            couponWebview.webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Runs on every navigation, including those started by
                    // shouldOverrideUrlLoading. onPageFinished hides the progress bar again.
                    pbCouponLoading.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    pbCouponLoading.visibility = View.GONE
                    isPageLoaded = true
                }

                // Any URL that contains "whatsapp" anywhere, even in a query string, is sent to an
                // external app with ACTION_VIEW. If no app can open it, only a warning is logged.
                // Every other URL is loaded again in this same WebView. Both branches return true,
                // so the WebView never continues the original load by itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.contains("whatsapp")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.w(e, "$TAG no app can open url: $url")
                        }
                    } else {
                        Timber.v("$TAG loading url: $url")
                        view.loadUrl(url)
                    }
                    return true
                }
            }

            if (url.isNotBlank()) {
                couponWebview.loadUrl(url)
            } else {
                Timber.w("$TAG: no coupon list URL provided")
            }
        }
    }

    private fun showAddCodeBottomSheet() {
        // After a code is added, reloading the current page lets the coupon list show it.
        val bottomSheet = AddCouponCodeBottomSheet.newInstance {
            // Reload the coupon list
            binding.couponWebview.reload()
        }
        bottomSheet.show(supportFragmentManager, "AddCouponCodeBottomSheet")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves to the previous page while the WebView has history. Once there is none
            // left, the default handling closes the activity.
            if (binding.couponWebview.canGoBack()) {
                binding.couponWebview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Proper cleanup for WebView to avoid memory leaks
        (binding.couponWebview.parent as? ViewGroup)?.removeView(binding.couponWebview)
        binding.couponWebview.destroy()
    }
}
