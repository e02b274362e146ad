/*
 * Hosts the Airwallex card-binding flow: it reads a client secret and customer id from its launch
 * Intent, opens the SDK card UI once the activity has resumed, and passes the outcome back through
 * setResult before finishing. A launched flag, kept across instance-state saves, stops a recreated
 * activity from opening the UI again. Both the SDK callback and a launch failure finish with
 * RESULT_OK plus a STATUS_ string under RESULT_STATUS. Only missing inputs finish with
 * RESULT_CANCELED. Callers build the Intent with createIntent and read the RESULT_ and STATUS_
 * constants.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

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
 * Airwallex 银行卡绑定的承载 Activity：以 Recurring session（HKD / 金额 0 / 商户触发）
 * 拉起卡支付 UI，并把 [AirwallexPaymentStatus] 转成结果 Intent 回传。
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GodTaxiCardBindingActivity : Hilt_GodTaxiCardBindingActivity() {

    /**
     * onPostResume runs on every resume, so without this flag each return to this activity would
     * open the card UI again.
     */
    private var hasLaunchedCardUi = false

    /**
     * Both are assigned in onCreate before anything reads them, including when onCreate then
     * finishes early. The isFinishing check in onPostResume keeps blank values from reaching
     * openCardUi.
     */
    private lateinit var clientSecret: String
    private lateinit var customerId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // orEmpty maps a missing extra to an empty string, so the blank check below covers absent,
        // empty and whitespace-only values alike.
        clientSecret = intent.getStringExtra(EXTRA_CLIENT_SECRET).orEmpty()
        customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID).orEmpty()
        if (clientSecret.isBlank() || customerId.isBlank()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A first launch has no saved bundle, so the flag starts false. After recreation it keeps
        // its saved value.
        hasLaunchedCardUi = savedInstanceState
            ?.getBoolean(STATE_HAS_LAUNCHED_CARD_UI)
            ?: false
    }

    override fun onPostResume() {
        super.onPostResume()

        if (!hasLaunchedCardUi && !isFinishing) {
            // The flag is set before the call, so a launch that throws is not retried on the next
            // resume either.
            hasLaunchedCardUi = true
            openCardUi(clientSecret, customerId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_HAS_LAUNCHED_CARD_UI, hasLaunchedCardUi)
        super.onSaveInstanceState(outState)
    }

    private fun openCardUi(clientSecret: String, customerId: String) {
        try {
            // Recurring session：HK / HKD / 金额 0 / 商户触发
            val session = AirwallexRecurringSession.Builder(
                customerId,
                clientSecret,
                "HKD",
                BigDecimal("0.00"),
                PaymentConsent.NextTriggeredBy.MERCHANT,
                "HK",
            )
                .setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()

            // Every supported card brand is offered. The SDK reports its single result through the
            // listener, which hands it to deliver.
            AirwallexStarter.presentCardPaymentFlow(
                this,
                session,
                AirwallexSupportedCard.values().toList(),
                object : Airwallex.PaymentResultListener {
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        deliver(status)
                    }
                },
            )
        } catch (e: Exception) {
            // Any exception while building the session or presenting the UI is reported as a
            // failure rather than a cancel. Its message may be null.
            Timber.e(e, "Failed to launch Airwallex card binding UI")
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(RESULT_STATUS, STATUS_FAILURE)
                    .putExtra(RESULT_MESSAGE, e.message),
            )
            finish()
        }
    }

    /**
     * Maps each SDK status to a string, for example Cancel becomes "cancel", always with
     * RESULT_OK. Only Failure also attaches a message.
     */
    private fun deliver(status: AirwallexPaymentStatus) {
        val payload = Intent()
        when (status) {
            is AirwallexPaymentStatus.Success -> {
                payload.putExtra(RESULT_STATUS, STATUS_SUCCESS)
            }
            is AirwallexPaymentStatus.Failure -> {
                payload.putExtra(RESULT_STATUS, STATUS_FAILURE)
                payload.putExtra(RESULT_MESSAGE, status.exception.message)
            }
            AirwallexPaymentStatus.Cancel -> {
                payload.putExtra(RESULT_STATUS, STATUS_CANCEL)
            }
            is AirwallexPaymentStatus.InProgress -> {
                payload.putExtra(RESULT_STATUS, STATUS_IN_PROGRESS)
            }
        }
        setResult(RESULT_OK, payload)
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_SECRET = "godtaxi.airwallex.clientSecret"
        const val EXTRA_CUSTOMER_ID = "godtaxi.airwallex.customerId"
        private const val STATE_HAS_LAUNCHED_CARD_UI = "godtaxi.airwallex.hasLaunchedCardUi"
        const val RESULT_STATUS = "godtaxi.airwallex.status"
        const val RESULT_MESSAGE = "godtaxi.airwallex.message"
        const val STATUS_SUCCESS = "success"
        const val STATUS_CANCEL = "cancel"
        const val STATUS_FAILURE = "failure"

        // SDK 状态既非 Success 也非 Failure，仍在等待中
        const val STATUS_IN_PROGRESS = "in_progress"

        /**
         * Pairs each argument with the extra key that onCreate reads back.
         */
        fun createIntent(context: Context, clientSecret: String, customerId: String): Intent =
            Intent(context, GodTaxiCardBindingActivity::class.java)
                .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
                .putExtra(EXTRA_CUSTOMER_ID, customerId)
    }
}
