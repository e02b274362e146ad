/*
 * Collects a bike code typed by the user and hands it back to the calling screen as an activity
 * result. onCreate inflates the binding, then setupUI styles the status bar and toolbar, and
 * setupActions sends both the submit button and the keyboard action to submitBikeCode.
 * submitBikeCode cleans up the text and rejects empty or short codes with a field error and a
 * toast. Otherwise it sets the result and finishes.
 */
package com.lorvara.bike.feature.shared.scan.screen.manualinput.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.WindowInsetsControllerCompat
import com.lorvara.assets.R
import com.lorvara.bike.core.ui.activity.LocoBaseActivity
import com.lorvara.bike.feature.shared.scan.databinding.ActivitySharedScanManualInputBinding
import java.util.Locale
import timber.log.Timber

/**
 * Manual bike-number entry screen.
 *
 * On valid input the screen finishes with [android.app.Activity.RESULT_OK] and returns the
 * trimmed, upper-cased bike code in both [MANUAL_INPUT_RESULT] and `com.lorvara.extra.manualInput`.
 */
class SharedScanManualInputActivity : LocoBaseActivity() {

    /**
     * Assigned in onCreate before setupUI and setupActions read it.
     */
    private lateinit var binding: ActivitySharedScanManualInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedScanManualInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Timber.d("SharedScanManualInput created")
        setupUI()
        setupActions()
    }

    private fun setupUI() {
        window.statusBarColor = Color.BLACK
        // Keeps the status bar icons light so they stay visible on the black bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false

        binding.toolbarManualInput.title = getString(R.string.ScanPasswordViewNavTitleLabel)
        // Finishing here sets no result.
        binding.toolbarManualInput.setNavigationOnClickListener { finish() }

        binding.edtInputNumber.requestFocus()
    }

    private fun setupActions() {
        binding.btnManualInputSubmit.setOnClickListener {
            submitBikeCode()
        }

        // Any editor action submits, whatever its action id.
        binding.edtInputNumber.setOnEditorActionListener { _, _, _ ->
            submitBikeCode()
            // Returning true marks the action as handled.
            true
        }
    }

    private fun submitBikeCode() {
        // For example, " ab12 " becomes "AB12". Locale.ROOT keeps upper-casing the same in every
        // device language.
        val bikeCode = binding.edtInputNumber.text
            .toString()
            .trim()
            .uppercase(Locale.ROOT)

        if (bikeCode.isEmpty()) {
            binding.edtInputNumber.error = getString(R.string.ScanPasswordViewBikeNumLabel)
            Toast.makeText(this, getString(R.string.QRScannerEnterBikeNum), Toast.LENGTH_SHORT).show()
            return
        }

        // The length is counted after trimming, so " ab " (two characters) is rejected while "abc"
        // passes.
        if (bikeCode.length < 3) {
            binding.edtInputNumber.error = getString(R.string.ScanPasswordViewPlaceHolder)
            Toast.makeText(this, getString(R.string.ScanPasswordViewWarningLabel), Toast.LENGTH_SHORT).show()
            return
        }

        val result = Intent()
        result.putExtra(MANUAL_INPUT_RESULT, bikeCode)
        result.putExtra("com.lorvara.extra.manualInput", bikeCode)
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {

        // Result extra holding the entered bike code.
        const val MANUAL_INPUT_RESULT = "manual_input_result"

        private const val TAG = "SharedScanManualInput"
    }
}
