/*
 * Shows the invite code from the activity-scoped referral view model as a rounded, brand-coloured
 * QR code with a centred logo. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated wires the back button and top inset padding, then builds the image once. Any
 * exception while building it shows an unknown-error toast and pops the fragment.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lorvara.bike.feature.vn.profile.databinding.FragmentVnReferralQrCodeBinding
import qrcode.QRCode

class VNQrCodeFragment : Fragment() {
    private var _binding: FragmentVnReferralQrCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so it shares state with other fragments there.
     */
    private val viewModel by activityViewModels<VNReferralViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentVnReferralQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            onBackPress()
        }
        // Pad the toolbar below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        // Asks for a fresh inset pass so the listener also runs when insets were dispatched before
        // it was set.
        ViewCompat.requestApplyInsets(binding.toolbar)

        generateQrCode()
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment does not keep the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    private fun onBackPress() {
        parentFragmentManager.popBackStack()
    }

    private fun generateQrCode() {
        try {
            // Read once; later state changes do not redraw the code.
            val inviteCode = viewModel.uiState.value.inviteCode
            val logo = resources.openRawResource(com.lorvara.assets.R.raw.ic_qr_code_logo).use { it.readBytes() }
            val qRCode = QRCode.ofRoundedSquares()
                .withColor(ContextCompat.getColor(requireContext(), com.lorvara.assets.R.color.brand_primary_2024))
                .withBackgroundColor(Color.WHITE)
                .withLogo(logo, 264, 264)
                .build(inviteCode)
            val qrCode = qRCode.render()
            // A failed cast lands in the catch below, like any render error.
            val bitmap = qrCode.nativeImage() as Bitmap
            binding.qrCode.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), com.lorvara.assets.R.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
            onBackPress()
        }
    }
}
