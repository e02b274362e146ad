/*
 * Lets the user type a vehicle number and hands it back to the calling activity as a result.
 * setupActions sends both the submit button and the keyboard action to submitBikeCode, which
 * normalizes the text, rejects empty or too-short input with a field error and toast, and
 * otherwise returns it with RESULT_OK and finishes.
 */
package com.lorvara.bike.feature.scan.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.WindowInsetsControllerCompat
import com.lorvara.assets.R
import com.lorvara.bike.core.ui.activity.LocoBaseActivity
import com.lorvara.bike.feature.scan.databinding.ActivityVnManualInputBinding
import timber.log.Timber

/**
 * Manual vehicle number input
 */
class ManualInputActivity : LocoBaseActivity() {

    companion object {
        const val TAG = "ManualInputActivity"
        const val MANUAL_INPUT_RESULT = "manual_input_result"
    }

    /**
     * Set in onCreate before setupUI and setupActions run, since both of them touch it.
     */
    private lateinit var binding: ActivityVnManualInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVnManualInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Timber.d("ManualInputActivity created")

        setupUI()
        setupActions()
    }

    private fun setupUI() {
        // Set status bar background color (dark theme)
        window.statusBarColor = Color.BLACK
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false

        // Toolbar title
        binding.toolbarManualInput.title = getString(R.string.ScanPasswordViewNavTitleLabel)

        // Toolbar back navigation
        binding.toolbarManualInput.setNavigationOnClickListener {
            // Finishing here sets no result, so the caller receives the default canceled result.
            finish()
        }

        // Auto focus input field
        binding.edtInputNumber.requestFocus()
    }

    private fun setupActions() {
        binding.btnManualInputSubmit.setOnClickListener {
            submitBikeCode()
        }

        // Keyboard done action
        binding.edtInputNumber.setOnEditorActionListener { _, _, _ ->
            submitBikeCode()
            // The action id is ignored, so any editor action submits, and returning true consumes
            // the event.
            true
        }
    }

    private fun submitBikeCode() {
        // For example, " ab12 " becomes "AB12"; both checks below apply to this normalized text.
        val inputText = binding.edtInputNumber.text.toString().trim().uppercase()

        if (inputText.isEmpty()) {
            binding.edtInputNumber.error = getString(R.string.ScanPasswordViewBikeNumLabel)
            Toast.makeText(this, getString(R.string.QRScannerEnterBikeNum), Toast.LENGTH_SHORT).show()
            return
        }

        // Minimum 3 characters
        if (inputText.length < 3) {
            // Reached only for one or two characters, such as "ab" normalized to "AB".
            binding.edtInputNumber.error = getString(R.string.ScanPasswordViewPlaceHolder)
            Toast.makeText(this, getString(R.string.ScanPasswordViewWarningLabel), Toast.LENGTH_SHORT).show()
            return
        }

        Timber.d("ManualInputActivity Manual input submitted: $inputText")

        // Return result under both the local key and the shared manual-input extra key
        val resultIntent = Intent().apply {
            putExtra(MANUAL_INPUT_RESULT, inputText)
            // The same value goes under two keys, so a caller may read either one.
            putExtra("com.lorvara.extra.manualInput", inputText)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

}
