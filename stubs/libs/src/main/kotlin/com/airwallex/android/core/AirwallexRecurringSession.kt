// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

import com.airwallex.android.core.model.PaymentConsent
import java.math.BigDecimal

class AirwallexRecurringSession private constructor(
    override val customerId: String,
    val clientSecret: String,
    override val currency: String,
    override val amount: BigDecimal,
    val nextTriggerBy: PaymentConsent.NextTriggeredBy,
    override val countryCode: String,
    val isBillingInformationRequired: Boolean,
    val isEmailRequired: Boolean,
    val requiresCVC: Boolean,
) : AirwallexSession() {

    class Builder(
        private val customerId: String,
        private val clientSecret: String,
        private val currency: String,
        private val amount: BigDecimal,
        private val nextTriggerBy: PaymentConsent.NextTriggeredBy,
        private val countryCode: String,
    ) {
        private var requireBillingInformation = true
        private var requireEmail = false
        private var requireCvc = false

        fun setRequireBillingInformation(required: Boolean): Builder = apply { requireBillingInformation = required }

        fun setRequireEmail(required: Boolean): Builder = apply { requireEmail = required }

        fun setRequireCvc(required: Boolean): Builder = apply { requireCvc = required }

        fun build(): AirwallexRecurringSession = AirwallexRecurringSession(
            customerId, clientSecret, currency, amount, nextTriggerBy, countryCode,
            requireBillingInformation, requireEmail, requireCvc,
        )
    }
}
