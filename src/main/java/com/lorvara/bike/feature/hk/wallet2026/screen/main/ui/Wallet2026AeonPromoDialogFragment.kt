/*
 * Shows a sized dialog with a terms page loaded in a WebView and a confirm button gated by a
 * checkbox. The binding exists only between onCreateView and onDestroyView. onViewCreated wires
 * the close button, the WebView, the checkbox gate and the confirm action, in that order.
 * Confirming opens a built URL through an ACTION_VIEW intent and then dismisses the dialog.
 * onStart sizes the window, and onDestroyView detaches and destroys the WebView before the binding
 * is cleared.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lorvara.bike.core.ui.web.SharedLocoWebViewClient
import com.lorvara.bike.core.ui.web.setPdfDownloadDelegate
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.wallet2026.R
import com.lorvara.bike.feature.hk.wallet2026.databinding.DialogWallet2026AeonPromoBinding
import timber.log.Timber

class Wallet2026AeonPromoDialogFragment : DialogFragment() {

    private var _binding: DialogWallet2026AeonPromoBinding? = null
    /**
     * This accessor throws if used before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "Wallet2026AeonPromo"
        private const val WINDOW_HEIGHT_RATIO = 0.78f
        private const val WINDOW_HORIZONTAL_MARGIN_DP = 16

        fun newInstance(): Wallet2026AeonPromoDialogFragment {
            return Wallet2026AeonPromoDialogFragment().apply {
                // The dialog theme is applied in the factory, so creating the fragment through
                // newInstance gives the styled window.
                setStyle(STYLE_NORMAL, R.style.Theme_Locobike_Wallet2026_AeonPromoDialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogWallet2026AeonPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener { dismiss() }
        setupWebView()
        setupConsentGate()
        binding.btnConfirm.setOnClickListener { openAeonPromoCta() }
    }

    private fun openAeonPromoCta() {
        // The URL is rebuilt on every tap from the current context.
        val url = LocoWebUrlHelper.buildAeonPromoCtaUrl(requireContext())
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no activity can handle the intent, startActivity throws before the dismiss, so
            // the dialog stays open.
            startActivity(intent)
            // onSaveInstanceState 之后调用 dismiss() 会抛 IllegalStateException
            dismissAllowingStateLoss()
        } catch (e: ActivityNotFoundException) {
            // 没有可打开该链接的应用时仅记录日志
            Timber.w(e, "Wallet2026AeonPromo no app can open AEON CTA url=$url")
        }
    }

    private fun setupWebView() = with(binding.webView) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = SharedLocoWebViewClient()
        setPdfDownloadDelegate(requireActivity())
        loadUrl(LocoWebUrlHelper.buildAeonTncUrl(requireContext()))
    }

    private fun setupConsentGate() {
        // This syncs the button to the checkbox's current state, such as a restored check, before
        // listening for later changes.
        updateConfirmEnabled(binding.cbAgree.isChecked)
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            updateConfirmEnabled(isChecked)
        }
    }

    private fun updateConfirmEnabled(enabled: Boolean) {
        // A disabled button gets the grey tint and an enabled one gets purple, so the colour
        // always follows the enabled state.
        binding.btnConfirm.isEnabled = enabled
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                if (enabled) R.color.aeon_promo_purple else com.lorvara.assets.R.color.ds2026_grey_100
            )
        )
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        // For example, at density 2.75 the margin is 44 px, so a 1080x2400 screen gives a window
        // of 1080 - 88 = 992 by 2400 * 0.78 = 1872 px.
        val horizontalMarginPx = (WINDOW_HORIZONTAL_MARGIN_DP * metrics.density).toInt()
        // Sizing happens in onStart, once the dialog's window exists; a null dialog or window
        // skips it.
        dialog?.window?.setLayout(
            metrics.widthPixels - horizontalMarginPx * 2,
            (metrics.heightPixels * WINDOW_HEIGHT_RATIO).toInt()
        )
    }

    override fun onDestroyView() {
        (binding.webView.parent as? android.view.ViewGroup)?.removeView(binding.webView)
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }
}
