// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexPaymentStatus
import com.airwallex.android.core.AirwallexSession
import com.airwallex.android.core.AirwallexSupportedCard
import com.airwallex.android.core.exception.AirwallexException

/** There is no Airwallex card screen here: the flow ends at once with a Failure, nothing is saved or paid. */
class AirwallexStarter {
    companion object {
        fun presentCardPaymentFlow(
            activity: Activity,
            session: AirwallexSession,
            supportedCards: List<AirwallexSupportedCard> = AirwallexSupportedCard.entries,
            paymentResultListener: Airwallex.PaymentResultListener,
        ) {
            Handler(Looper.getMainLooper()).post {
                paymentResultListener.onCompleted(
                    AirwallexPaymentStatus.Failure(AirwallexException("Airwallex payments are not available")),
                )
            }
        }

        fun presentCardPaymentFlow(
            activity: Activity,
            session: AirwallexSession,
            listener: Airwallex.PaymentResultListener,
        ) = presentCardPaymentFlow(activity, session, AirwallexSupportedCard.entries, listener)
    }
}
