/*
 * Renders the invite code held by the activity-scoped view model as a QR bitmap and shows it, with
 * the toolbar's back button popping this fragment off the parent back stack. Generation runs once
 * the view exists and reads the code's current value only once. Any failure shows an error toast
 * and pops the fragment.
 */
package com.lorvara.bike.feature.referral.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lorvara.assets.R
import com.lorvara.bike.feature.referral.databinding.FragmentQrCodeBinding
import qrcode.QRCode
import java.io.InputStream

class QrCodeFragment : Fragment() {

    private lateinit var binding: FragmentQrCodeBinding

    /**
     * Shared with the hosting activity, so inviteCode holds whatever the activity's getInviteCode
     * request has posted; if nothing has arrived yet, value is null and toString() yields the text
     * null, which is what gets encoded.
     */
    private val viewModel: ReferralViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { onBackPress() }

        generateQrCode()
    }

    fun onBackPress(){
        parentFragmentManager.popBackStack()
    }

    fun generateQrCode() {
        try {
            // The logo bytes are read in full and the stream is closed by use before the code is
            // built.
            val inputStream: InputStream = this.resources.openRawResource(R.raw.ic_qr_code_logo)
            val qrLogo = inputStream.use { it.readBytes() }
            // The code colour comes from the brand colour resource on a white background, and the
            // logo is drawn at 264 by 264 inside the code.
            val qrCodeBitmap: Bitmap = QRCode.ofRoundedSquares()
                .withColor(ContextCompat.getColor(requireContext(), R.color.brand_primary_2024))
                .withBackgroundColor(Color.WHITE)
                .withLogo(
                    logo = qrLogo,
                    logoWidth = 264,
                    logoHeight = 264
                )
                .build(viewModel.inviteCode.value.toString())
                .render()
                .nativeImage() as Bitmap

            binding.qrCode.setImageBitmap(qrCodeBitmap)

        } catch (e: Exception) {
            // Exceptions from reading the resource, rendering or the Bitmap cast all land here,
            // and the fragment then removes itself, so a blank code is not left on screen.
            Toast.makeText(requireContext(), R.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
            onBackPress()
        }
    }
}
