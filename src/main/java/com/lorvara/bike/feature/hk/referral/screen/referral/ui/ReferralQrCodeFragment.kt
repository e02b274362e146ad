/*
 * Shows the invite code as a branded QR image on its own screen, with a toolbar that pops back.
 * The code comes from the activity-scoped ReferralViewModel. Its current value is read once in
 * onViewCreated, so later changes to the code do not redraw the image. The binding exists only
 * between onCreateView and onDestroyView. Any failure while drawing the code shows a short error
 * toast and leaves the screen.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.referral.databinding.FragmentHkReferralQrCodeBinding
import qrcode.QRCode

class ReferralQrCodeFragment : Fragment() {
    private val viewModel: ReferralViewModel by activityViewModels()
    private var _binding: FragmentHkReferralQrCodeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHkReferralQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This replaces the top padding with the status-bar inset rather than adding to it, so
            // repeated inset dispatches keep it at, say, 24px instead of growing.
            view.setPadding(view.paddingLeft, systemBarsInsets.top, view.paddingRight, view.paddingBottom)
            insets
        }
        // Asks for a fresh dispatch so the listener runs even if insets were already applied
        // before it was set.
        ViewCompat.requestApplyInsets(binding.toolbar)

        generateQrCode()
    }

    private fun generateQrCode() {
        try {
            val uiState = viewModel.uiState.value
            val inviteCode = uiState.inviteCode
            val backgroundColor = Color.WHITE
            val colorPrimary =
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_primary_2024,
                )
            val qr =
                QRCode
                    .ofRoundedSquares()
                    .withColor(colorPrimary)
                    .withBackgroundColor(backgroundColor)
            val logo = resources.openRawResource(R.raw.ic_qr_code_logo).use { it.readBytes() }
            val qrRender = qr
                .withLogo(logo, 264, 264)
                .build(inviteCode)
                .render()
            // The library's native image is expected to be an Android Bitmap; any other type
            // throws and lands in the catch below.
            val bitmap = qrRender.nativeImage() as Bitmap
            binding.qrCode.setImageBitmap(bitmap)
        } catch (_: Exception) {
            Toast
                .makeText(requireContext(), R.string.text_error_unknown_reason, Toast.LENGTH_SHORT)
                .show()
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, which the fragment can outlive while it
        // sits on the back stack.
        _binding = null
    }
}
