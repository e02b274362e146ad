/*
 * Runs the Airwallex card flow from an Activity with no layout of its own and returns the outcome
 * through setResult. onCreate reads the client secret and customer id extras and cancels at once
 * if either is blank. onPostResume presents the card flow once, guarded by a flag that is saved
 * across recreation. The SDK listener passes each AirwallexPaymentStatus to deliver, which maps it
 * to a string extra. Apart from blank extras, which give RESULT_CANCELED, every path here returns
 * RESULT_OK, so callers tell success from failure by RESULT_STATUS, not by the result code.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexPaymentStatus
import com.airwallex.android.core.AirwallexRecurringSession
import com.airwallex.android.core.AirwallexSupportedCard
import com.airwallex.android.core.model.PaymentConsent
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import timber.log.Timber

/**
 * Host without its own UI: reads the extras in onCreate, presents the Airwallex card flow in
 * onPostResume, then delivers the result and finishes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AirwallexCardBindingActivity : Hilt_AirwallexCardBindingActivity() {

    /**
     * Set just before the flow is presented and saved in onSaveInstanceState, so a recreated
     * Activity does not present the flow a second time.
     */
    private var hasLaunchedCardUi = false
    /**
     * Set in onCreate; logHostStage reports the milliseconds elapsed since this point.
     */
    private var hostEnterNs: Long = 0L
    private lateinit var clientSecret: String
    private lateinit var customerId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostEnterNs = System.nanoTime()
        // orEmpty turns a missing extra into an empty string, so the blank check below catches
        // both missing and empty values.
        clientSecret = intent.getStringExtra(EXTRA_CLIENT_SECRET).orEmpty()
        customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID).orEmpty()

        // Blank extras finish with RESULT_CANCELED and no data; the isFinishing check in
        // onPostResume keeps the flow from opening afterwards.
        if (clientSecret.isBlank() || customerId.isBlank()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Restored only on recreation; a fresh launch leaves it false.
        hasLaunchedCardUi = savedInstanceState?.getBoolean(STATE_HAS_LAUNCHED_CARD_UI) == true
    }

    override fun onPostResume() {
        super.onPostResume()
        // onPostResume runs after every resume, so this check keeps the flow to one presentation
        // per host, recreation included.
        if (hasLaunchedCardUi || isFinishing) return

        logHostStage("T5_onPostResume")
        hasLaunchedCardUi = true
        openCardUi(clientSecret, customerId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_HAS_LAUNCHED_CARD_UI, hasLaunchedCardUi)
        super.onSaveInstanceState(outState)
    }

    private fun openCardUi(clientSecret: String, customerId: String) {
        try {
            // This is a zero-amount HKD session whose later payments are triggered by the
            // merchant. It requires a CVC but no billing details or email.
            val recurringSession = AirwallexRecurringSession.Builder(
                customerId = customerId,
                clientSecret = clientSecret,
                currency = "HKD",
                amount = BigDecimal("0.00"),
                nextTriggerBy = PaymentConsent.NextTriggeredBy.MERCHANT,
                countryCode = "HK",
            ).setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()

            // Every brand the SDK enum lists is offered.
            val supportedBrands = AirwallexSupportedCard.values().toList()

            logHostStage("T6_presentCardPaymentFlow")
            AirwallexStarter.presentCardPaymentFlow(
                this@AirwallexCardBindingActivity,
                recurringSession,
                supportedBrands,
                object : Airwallex.PaymentResultListener {
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        deliver(status)
                    }
                },
            )
        } catch (e: Exception) {
            // Any exception while building or presenting the session is reported as STATUS_FAILURE
            // with its message, under RESULT_OK like the listener's outcomes.
            Timber.e(e, "Failed to launch Airwallex card binding UI")
            setResult(
                RESULT_OK,
                Intent().putExtra(RESULT_STATUS, STATUS_FAILURE).putExtra(RESULT_MESSAGE, e.message),
            )
            finish()
        }
    }

    private fun deliver(status: AirwallexPaymentStatus) {
        val result = Intent()
        // Each status maps to one STATUS_* string. Only Failure adds RESULT_MESSAGE, which is null
        // when the exception has no message.
        when (status) {
            is AirwallexPaymentStatus.Success -> {
                result.putExtra(RESULT_STATUS, STATUS_SUCCESS)
            }
            is AirwallexPaymentStatus.InProgress -> {
                result.putExtra(RESULT_STATUS, STATUS_IN_PROGRESS)
            }
            is AirwallexPaymentStatus.Failure -> {
                result.putExtra(RESULT_STATUS, STATUS_FAILURE)
                result.putExtra(RESULT_MESSAGE, status.exception.message)
            }
            AirwallexPaymentStatus.Cancel -> {
                result.putExtra(RESULT_STATUS, STATUS_CANCEL)
            }
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun logHostStage(stage: String) {
        // Nanoseconds become whole milliseconds by integer division, so 1,499,999 ns gives 1 ms.
        val sinceHostMs = (System.nanoTime() - hostEnterNs) / 1_000_000L
        Timber.d("9H2B_airwallex stage=%s sinceHostMs=%d ok=true", stage, sinceHostMs)
    }

    companion object {
        const val EXTRA_CLIENT_SECRET = "checkout2026.airwallex.clientSecret"
        const val EXTRA_CUSTOMER_ID = "checkout2026.airwallex.customerId"
        const val RESULT_STATUS = "checkout2026.airwallex.status"
        const val RESULT_MESSAGE = "checkout2026.airwallex.message"

        const val STATUS_SUCCESS = "success"
        const val STATUS_CANCEL = "cancel"
        const val STATUS_FAILURE = "failure"
        const val STATUS_IN_PROGRESS = "in_progress"

        private const val STATE_HAS_LAUNCHED_CARD_UI = "checkout2026.airwallex.hasLaunchedCardUi"

        /**
         * Sets both extras that onCreate requires to be non-blank.
         */
        fun createIntent(
            context: Context,
            clientSecret: String,
            customerId: String,
        ): Intent = Intent(context, AirwallexCardBindingActivity::class.java)
            .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
            .putExtra(EXTRA_CUSTOMER_ID, customerId)
    }
}
