/*
 * Shows a dialog with a WebView page, whose URL comes from LocoWebUrlHelper, plus a close button,
 * an agree checkbox and a confirm button. newInstance puts the CTA URL in the fragment arguments.
 * onViewCreated wires the close button, the WebView, the checkbox gate and the confirm button.
 * Confirm logs an analytics event and then opens the URL in an external activity. onStart sizes
 * the window, and onDestroyView destroys the WebView before it clears the binding.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.purchase2026.databinding.DialogPurchase2026BupaPromoBinding
import timber.log.Timber

/**
 * Shows the Bupa promo T&C in a WebView; confirm is enabled only while the agree box is checked.
 */
class Purchase2026BupaPromoDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "Purchase2026BupaPromo"
        private const val ARG_CTA_URL = "arg_cta_url"

        /**
         * The URL goes in the arguments bundle, not a constructor, because the framework recreates
         * fragments through the no-arg constructor. setStyle applies the theme before the dialog
         * is built.
         */
        fun newInstance(ctaUrl: String): Purchase2026BupaPromoDialogFragment {
            return Purchase2026BupaPromoDialogFragment().apply {
                arguments = bundleOf(ARG_CTA_URL to ctaUrl)
                setStyle(
                    DialogFragment.STYLE_NORMAL,
                    com.lorvara.bike.feature.hk.purchase2026.R.style.Theme_Locobike_Purchase2026_BupaPromoDialog
                )
            }
        }
    }

    private var _binding: DialogPurchase2026BupaPromoBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Reading it outside that window
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPurchase2026BupaPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener { dismiss() }
        setupWebView()
        setupConsentGate()
        binding.btnConfirm.setOnClickListener {
            AnalyticsUtils.getInstance(requireContext()).trackEvent("rechargeSchema", "click", "bupaWebsite", 1.0f)
            openBupaPromoCta()
        }
    }

    private fun openBupaPromoCta() {
        // The argument may be null, and it is passed through the helper unchanged. A null or blank
        // result only logs, and the dialog stays open.
        val ctaUrl = LocoWebUrlHelper.buildBupaPromoCtaUrl(arguments?.getString(ARG_CTA_URL))
        if (ctaUrl.isNullOrBlank()) {
            Timber.d("$TAG confirm clicked - Bupa CTA link missing (package detail_link empty)")
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ctaUrl)))
            // The dialog is dismissed only after startActivity succeeds, so it stays up if no app
            // can handle the URL. The state-loss variant does not throw if state was already
            // saved.
            dismissAllowingStateLoss()
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "$TAG no app can open Bupa CTA url=$ctaUrl")
        }
    }

    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(LocoWebUrlHelper.buildBupaTncUrl(requireContext()))
    }

    private fun setupConsentGate() {
        // This syncs the button with the current checkbox state once, because the listener reacts
        // only to later changes.
        updateConfirmEnabled(binding.cbAgree.isChecked)
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            updateConfirmEnabled(isChecked)
        }
    }

    private fun updateConfirmEnabled(enabled: Boolean) {
        binding.btnConfirm.isEnabled = enabled
        // The tint changes together with isEnabled, so the disabled button shows the lighter
        // color.
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (enabled) R.color.ds2026_btn_primary_bg else R.color.ds2026_blue_200
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. For example, a 1080x2400 screen gives a 993x2040
        // window, because toInt truncates 993.6.
        val metrics = resources.displayMetrics
        dialog?.window?.setLayout(
            (metrics.widthPixels * 0.92f).toInt(),
            (metrics.heightPixels * 0.85f).toInt()
        )
    }

    override fun onDestroyView() {
        binding.webView.parent?.let { parent -> (parent as? ViewGroup)?.removeView(binding.webView) }
        binding.webView.destroy()
        super.onDestroyView()
        // The binding is cleared last because the WebView cleanup above still reads it.
        _binding = null
    }
}
