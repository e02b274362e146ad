// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.airwallex.android.core.exception.AirwallexException
import com.airwallex.android.core.model.DisablePaymentConsentParams
import com.airwallex.android.core.model.PaymentConsent

/**
 * No Airwallex server is reached. Disabling a consent answers at once with the consent marked
 * disabled, which moves no money.
 */
class Airwallex(private val activity: Activity) {

    interface PaymentResultListener {
        fun onCompleted(status: AirwallexPaymentStatus)
    }

    interface PaymentListener<T> {
        fun onSuccess(response: T)

        fun onFailed(exception: AirwallexException)
    }

    fun disablePaymentConsent(
        params: DisablePaymentConsentParams,
        listener: PaymentListener<PaymentConsent>,
    ) {
        Handler(Looper.getMainLooper()).post {
            listener.onSuccess(
                PaymentConsent(
                    id = params.paymentConsentId,
                    status = PaymentConsent.PaymentConsentStatus.DISABLED,
                ),
            )
        }
    }

    companion object {
        @Volatile
        internal var configuration: AirwallexConfiguration = AirwallexConfiguration.Builder().build()

        fun initialize(application: Application, configuration: AirwallexConfiguration) {
            this.configuration = configuration
        }
    }
}
