/*
 * Shows the amount, payment status and duration of one rental, all passed in as intent extras.
 * start writes the three values under the companion's private keys, and onCreate reads them back
 * under the same keys. A missing extra falls back to 0.0, 0 or false. setupViews then fills the
 * layout's text views and wires the back button.
 */
package com.lorvara.bike.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.R
import com.lorvara.bike.utils.BikeUtils

class PowerBankRentalSummaryActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_AMOUNT = "extra_amount"
        private const val EXTRA_DURATION_SECONDS = "extra_duration_seconds"
        private const val EXTRA_PAID = "extra_paid"

        /**
         * Lets Java callers use PowerBankRentalSummaryActivity.start(...) directly, without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context, amount: Double, durationSeconds: Long, paid: Boolean) {
            val intent = Intent(context, PowerBankRentalSummaryActivity::class.java)
            intent.putExtra(EXTRA_AMOUNT, amount)
            intent.putExtra(EXTRA_DURATION_SECONDS, durationSeconds)
            intent.putExtra(EXTRA_PAID, paid)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_powerbank_rental_summary)

        val amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)
        val durationSeconds = intent.getLongExtra(EXTRA_DURATION_SECONDS, 0L)
        val paid = intent.getBooleanExtra(EXTRA_PAID, false)

        setupViews(amount, durationSeconds, paid)
    }

    private fun setupViews(amount: Double, durationSeconds: Long, paid: Boolean) {
        val tvAmount = findViewById<TextView>(R.id.tv_amount_value)
        // Shows two decimals, so 3.5 becomes "3.50". String.format uses the default locale, so the
        // decimal separator can be a comma.
        tvAmount.text = String.format("%.2f", amount)

        val tvStatus = findViewById<TextView>(R.id.tv_status_value)
        tvStatus.text = if (paid) getString(R.string.paid) else getString(R.string.unpaid)

        val tvDuration = findViewById<TextView>(R.id.tv_duration_value)
        // Receives the raw second count that the caller parsed, for example 3723 for "01:02:03".
        tvDuration.text = BikeUtils.formatDurationHms(durationSeconds)

        val btnBack = findViewById<Button>(R.id.btn_back)
        // Back only finishes this activity and passes no result to the screen that started it.
        btnBack.setOnClickListener { finish() }
    }
}
