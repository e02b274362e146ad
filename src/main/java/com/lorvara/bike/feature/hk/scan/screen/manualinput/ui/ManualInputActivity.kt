/*
 * Lets the user type a bike number and returns it to the caller as a RESULT_OK result. The result
 * also passes back the admin-mode flag this screen was started with. A torch controller, created
 * in onCreate and released in onDestroy, drives the flash button. It reports each torch change, so
 * the bar label follows the real torch state.
 */
package com.lorvara.bike.feature.hk.scan.screen.manualinput.ui

import android.content.Intent
import android.os.Bundle
import com.lorvara.assets.R
import com.lorvara.bike.core.ui.activity.LocoBaseActivity
import com.lorvara.bike.feature.hk.scan.databinding.ActivityScanManualInputBinding

class ManualInputActivity : LocoBaseActivity() {

    private lateinit var binding: ActivityScanManualInputBinding
    private var torchController: ManualInputTorchController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScanManualInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarManualInput)
        supportActionBar?.title = getString(R.string.ScanPasswordViewNavTitleLabel)
        binding.toolbarManualInput.setNavigationOnClickListener { finish() }

        // The label changes only when the torch callback fires, not on tap, so a failed toggle
        // leaves it as it was.
        torchController = ManualInputTorchController(this) { isOn ->
            binding.layoutManualInputBar.tvManualInputText.text = getString(
                if (isOn) R.string.text_tv_flash_on else R.string.text_tv_flash_off,
            )
        }

        binding.layoutManualInputBar.llManualInputFlash.setOnClickListener {
            torchController?.toggle()
        }

        binding.layoutManualInputBar.llScanQrcode.setOnClickListener {
            finish()
        }

        binding.btnManualInputSubmit.setOnClickListener {
            val number = binding.edtInputNumber.text.toString()
            // Empty input is ignored and the screen stays open; nothing else is checked here.
            if (number.isNotEmpty()) {
                sendBikeNumberAndFinish(number)
            }
        }
    }

    private fun sendBikeNumberAndFinish(inputNumber: String) {
        val data = Intent().apply {
            putExtra("com.lorvara.extra.manualInput", inputNumber)
            // Defaults to false when the launching intent carries no flag.
            val scanAdminMode = intent.getBooleanExtra("com.lorvara.extra.scanAdminMode", false)
            putExtra("com.lorvara.extra.scanAdminMode", scanAdminMode)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing switches a lit torch off, so the flash does not stay on after this screen
        // closes.
        torchController?.release()
        torchController = null
    }

}
