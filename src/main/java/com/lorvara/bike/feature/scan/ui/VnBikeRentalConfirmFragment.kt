/*
 * Shows a rental confirmation screen that loads a fee page for one bike code in a WebView and
 * reports accept or cancel to the hosting activity. newInstance stores the bike code in the
 * arguments, and onViewCreated sets up the toolbar, inset padding, confirm button and WebView in
 * that order. The confirm button disables itself before calling the activity's Callback, and the
 * host can re-enable it through setConfirmInProgress. Page events from both the WebViewClient and
 * the WebChromeClient drive one progress bar, sharing a delayed hide runnable that onDestroyView
 * cancels.
 */
package com.lorvara.bike.feature.scan.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.scan.databinding.ActivityVnBikeRentalConfirmBinding
import timber.log.Timber

class VnBikeRentalConfirmFragment : Fragment() {

    /**
     * Implemented by the host activity; if the activity does not implement it, callback() returns
     * null and taps on the button or navigation icon do nothing.
     */
    interface Callback {
        fun onBikeRentalConfirmAccepted()
        fun onBikeRentalConfirmCancelled()
    }

    companion object {
        private const val ARG_BIKE_CODE = "arg_bike_code"
        private const val TAG = "VnBikeRentalConfirm"

        fun newInstance(bikeCode: String): VnBikeRentalConfirmFragment {
            return VnBikeRentalConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_BIKE_CODE, bikeCode)
                }
            }
        }
    }

    private var _binding: ActivityVnBikeRentalConfirmBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window this throws, so
     * asynchronous callbacks check _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Read lazily on first use; a missing string becomes empty, but requireArguments throws if the
     * fragment was built without an arguments bundle.
     */
    private val bikeCode by lazy { requireArguments().getString(ARG_BIKE_CODE).orEmpty() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ActivityVnBikeRentalConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupTopInsets()
        setupBottomInsets()
        setupActions()
        setupWebView()
    }

    override fun onDestroyView() {
        _binding?.let {
            // Nulling the field before stopping and destroying the WebView makes any client
            // callback fired during teardown hit the _binding == null guard and return.
            _binding = null
            it.pbFeeLoading.removeCallbacks(hideProgressRunnable)
            it.wvFeeContent.stopLoading()
            it.wvFeeContent.destroy()
        }
        super.onDestroyView()
    }

    fun setConfirmInProgress(inProgress: Boolean) {
        // Returns quietly once the view is gone, so the host can report a late result without
        // crashing; true disables the button and dims it to 0.6 alpha.
        if (_binding == null) return
        binding.btnConfirmRent.isEnabled = !inProgress
        binding.btnConfirmRent.alpha = if (inProgress) 0.6f else 1f
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.rentalDetailTitle)
        binding.toolbar.setNavigationOnClickListener {
            callback()?.onBikeRentalConfirmCancelled()
        }
    }

    private fun setupTopInsets() {
        // Captured once so each inset dispatch adds to the original padding instead of
        // accumulating, e.g. base 8 plus a 24 px status bar gives 32 every time.
        val basePaddingTop = binding.toolbar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = basePaddingTop + statusInsets.top)
            // Insets are returned unconsumed so the bottom container's listener still receives
            // them.
            insets
        }
    }

    private fun setupBottomInsets() {
        val basePaddingBottom = binding.bottomActionContainer.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomActionContainer) { view, insets ->
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = basePaddingBottom + navigationInsets.bottom)
            insets
        }
    }

    private fun setupActions() {
        binding.btnConfirmRent.text = getString(R.string.confirmToRent)
        binding.btnConfirmRent.setOnClickListener {
            // Disabling before notifying the host blocks a second tap from sending a duplicate
            // accept.
            setConfirmInProgress(true)
            callback()?.onBikeRentalConfirmAccepted()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val userId = UserUtils.getInstance(requireContext()).getUserId()
        val feeUrl = LocoWebUrlHelper.buildVnEbikeFeeUrl(requireContext(), userId, bikeCode)

        binding.wvFeeContent.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setSupportMultipleWindows(true)
        }

        binding.wvFeeContent.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Ignores events that arrive after the view is destroyed or that come from any
                // WebView other than the fee page.
                if (_binding == null || view != binding.wvFeeContent) return
                binding.pbFeeLoading.removeCallbacks(hideProgressRunnable)
                binding.pbFeeLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (_binding == null || view != binding.wvFeeContent) return
                binding.pbFeeLoading.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }

        binding.wvFeeContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (_binding == null || view != binding.wvFeeContent) return
                binding.pbFeeLoading.removeCallbacks(hideProgressRunnable)
                // Each progress event cancels a pending hide, so a new load starting within the
                // delay keeps the bar visible; at 100 the bar hides 300 ms later.
                if (newProgress < 100) {
                    binding.pbFeeLoading.visibility = View.VISIBLE
                } else {
                    binding.pbFeeLoading.postDelayed(hideProgressRunnable, 300L)
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback,
            ) {
                // Grants location only to an origin matching the fee URL, and the false argument
                // keeps the grant from being retained.
                callback.invoke(origin, isSameOrigin(origin, feeUrl), false)
            }
        }

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Set before loadUrl so the first request to the fee page already carries the user id
            // cookie; flush writes it to persistent storage.
            setCookie(feeUrl, "locoUid=$userId")
            flush()
        }
        Timber.d("VnBikeRentalConfirm: loading bike fee url, bikeCode=$bikeCode, feeUrl=$feeUrl, userId=$userId")
        binding.wvFeeContent.loadUrl(feeUrl)
    }

    private fun isSameOrigin(origin: String, url: String): Boolean {
        val requested = Uri.parse(origin)
        val expected = Uri.parse(url)
        // Scheme and host compare case-insensitively and ports must match exactly, e.g. an origin
        // with no explicit port (-1) matches a fee URL without one, but an explicit 8443 against
        // none does not.
        return !requested.scheme.isNullOrEmpty() &&
            requested.scheme.equals(expected.scheme, ignoreCase = true) &&
            !requested.host.isNullOrEmpty() &&
            requested.host.equals(expected.host, ignoreCase = true) &&
            requested.port == expected.port
    }

    /**
     * Null when the fragment is detached or the activity does not implement Callback.
     */
    private fun callback(): Callback? = activity as? Callback

    /**
     * Property initializers run at construction, so this exists before any view callback can post
     * or remove it.
     */
    private val hideProgressRunnable = Runnable {
        _binding?.pbFeeLoading?.visibility = View.GONE
    }
}
