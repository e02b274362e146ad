/*
 * Shows a web coupon list in a WebView, loading the URL passed through the intent extra that
 * createIntent sets. The toolbar's back arrow finishes the screen, and its add-code menu item
 * opens a bottom sheet whose callback reloads the WebView. The WebView's history is saved in
 * onSaveInstanceState and restored in onCreate when the activity is recreated. The back key steps
 * through the WebView's history before falling back to the default handling, and onDestroy tears
 * the WebView down.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.wallet2026.R
import com.lorvara.bike.feature.vn.wallet2026.databinding.ActivityVnCoupon2026Binding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * VNCoupon2026Activity — Activity cho tính năng Coupon, sử dụng ViewBinding + Hilt.
 *
 * Nhận tham số duy nhất là [EXTRA_URL] (URL danh sách coupon web).
 * ViewBinding `ActivityVnCoupon2026Binding`.
 */

@AndroidEntryPoint(AppCompatActivity::class)
class VNCoupon2026Activity : Hilt_VNCoupon2026Activity() {

    /**
     * Assigned in onCreate before any setup runs; every other member reads it, so none of them may
     * be called before onCreate inflates the layout.
     */
    private lateinit var binding: ActivityVnCoupon2026Binding

    companion object {
        private const val TAG = "VNCoupon2026Activity"
        /**
         * Key shared by createIntent and onCreate; if the extra is missing, onCreate reads it as
         * an empty string and no page is loaded.
         */
        private const val EXTRA_URL = "extra_coupon_url"

        /**
         * Tạo Intent khởi chạy Activity với URL danh sách coupon.
         */
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, VNCoupon2026Activity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnCoupon2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // EdgeToEdge: toolbar qua SystemUiHelper, content padding bottom theo system bars
        SystemUiHelper.setupEdgeToEdgeWithInsets(
            this,
            binding.toolbar,
            false,
        )
        // Pads only the content container's bottom by the system bar inset, so a 48 px navigation
        // bar gives 48 px of padding; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = sys.bottom)
            insets
        }

        // Đọc URL từ Intent
        val url = intent.getStringExtra(EXTRA_URL) ?: ""

        setupToolbar()
        // Receives savedInstanceState so the WebView can prefer restored history over the extra's
        // URL.
        setupWebView(url, savedInstanceState)
    }

    //endregion

    //region Setup

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Returns true only for the add-code item, so any other item is left to default menu
        // handling.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_add_coupon_code -> {
                    showAddCodeBottomSheet()
                    true
                }
                else -> false
            }
        }
    }

    private fun setupWebView(url: String, savedInstanceState: Bundle?) {
        binding.couponWebview.applySharedWebView(
            this,
            binding.pbCouponLoading,
            SharedWebViewOptions(),
        )
        binding.couponWebview.requestFocusFromTouch()

        // Restored state takes precedence, so recreation keeps the page the user had reached
        // instead of reloading the URL; with no saved state and a blank URL, the WebView stays
        // empty and only a warning is logged.
        if (savedInstanceState != null) {
            binding.couponWebview.restoreState(savedInstanceState)
        } else if (url.isNotBlank()) {
            binding.couponWebview.loadUrl(url)
        } else {
            Timber.w("$TAG: no coupon list URL provided")
        }
    }

    /**
     * Mở bottom sheet nhập mã coupon; reload WebView khi bottom sheet gọi callback.
     */
    private fun showAddCodeBottomSheet() {
        VNAddCouponCodeBottomSheet.newInstance(
            {
                // Reloads whatever page the WebView currently shows, which may differ from the
                // original URL after navigation.
                binding.couponWebview.reload()
            },
        ).show(supportFragmentManager, "VNAddCouponCodeBottomSheet")
    }

    //endregion

    //region WebView Lifecycle

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView history into the same bundle that onCreate passes to restoreState.
        binding.couponWebview.saveState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back consumes WebView history first; for example, after two in-page navigations two
        // presses go back, and only the third reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.couponWebview.canGoBack()) {
            binding.couponWebview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, while the binding still holds the WebView.
        binding.couponWebview.detachAndDestroy()
    }

    //endregion
}
