/*
 * Shows a web page, given by URL, in a dialog with cancel and pay buttons, and reports each button
 * press to the host through a listener interface. newInstance stores the URL in the fragment
 * arguments, and onCreate reads it back. onAttach requires the host context to implement the
 * listener. onCreateView inflates the binding and calls init, which wires the buttons and sets up
 * the WebView. The binding exists only between onCreateView and onDestroyView.
 */
package com.lorvara.bike.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import com.lorvara.bike.databinding.DialogFragmentPackageDetailBinding
import com.lorvara.utils.LocoWebChromeClient
import com.lorvara.utils.LocoWebViewClient

/**
 * Key that newInstance writes the URL under and onCreate reads it from, so the two must match.
 */
private const val ARG_DETAIL_URL = "url"

class PackageDetailDialogFragment : DialogFragment() {

    private var _binding : DialogFragmentPackageDetailBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)
    private var detailUrl : String? = null

    /**
     * Assigned in onAttach before any view exists, so the button handlers in init can rely on it
     * being set.
     */
    lateinit var listener: PackageDetailDialogListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, and the exception is
            // rethrown with a message naming the context.
            listener = context as PackageDetailDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException((context.toString() +
                    " must implement PackageDetailDialogListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // detailUrl stays null when there are no arguments or no URL under the key, and init
            // then loads nothing.
            this.detailUrl = it.getString(ARG_DETAIL_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentPackageDetailBinding.inflate(inflater, container, false)
        val view = binding.root

        // init reads binding, so it must run after _binding is assigned above.
        init()

        return view
    }

    // The system calls this only when creating the layout in a dialog.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The only reason you might override this method when using onCreateView() is
        // to modify any dialog characteristics. For example, the dialog includes a
        // title by default, but your custom layout might not need it. So here you can
        // remove the dialog title, but you must call the superclass to get the Dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view hierarchy go; any later read of binding throws.
        _binding = null
    }

    private fun init(){
        binding.btnCancel.run {
            setOnClickListener {
                // The listener is notified before dismiss, while the fragment is still attached.
                listener.onDialogNegativeClick(this@PackageDetailDialogFragment)
                dismiss()
            }
        }
        binding.btnPayNow.run {
            setOnClickListener {
                listener.onDialogPositiveClick(this@PackageDetailDialogFragment)
                dismiss()
            }
        }
        // The WebView client gets the progress view and the chrome client gets the host activity.
        binding.webViewPackageDetail.setWebViewClient(LocoWebViewClient(binding.progressPackageDetail))
        binding.webViewPackageDetail.setWebChromeClient(LocoWebChromeClient(requireActivity()))
        val webSettings = binding.webViewPackageDetail.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setSupportMultipleWindows(true)
        // The page is loaded only when a URL was supplied through newInstance.
        detailUrl?.let { binding.webViewPackageDetail.loadUrl(it) }
    }

    /**
     * Implemented by the host; both callbacks receive this fragment, so one host can tell which
     * dialog fired.
     */
    interface PackageDetailDialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment?)
        fun onDialogNegativeClick(dialog: DialogFragment?)
    }

    companion object {

        @JvmStatic
        fun newInstance(detailUrl : String) : PackageDetailDialogFragment {
            val fragment = PackageDetailDialogFragment()
            val args = Bundle()
            args.putString(ARG_DETAIL_URL, detailUrl)
            fragment.arguments = args
            return fragment
        }

    }
}
