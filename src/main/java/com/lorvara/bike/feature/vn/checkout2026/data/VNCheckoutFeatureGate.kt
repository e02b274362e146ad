/*
 * Answers checkout feature checks by loading the stored trade info from shared preferences on
 * every call and reading its allowed-features flags; nothing is cached, so each answer reflects
 * the latest saved value.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

import android.content.Context
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.utils.SharedPrefsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNCheckoutFeatureGate @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun isStripePaymentEnabled(): Boolean {
        val tradeInfo =
            SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
        // Missing trade info, missing features or a null flag all give false.
        return tradeInfo?.allowedFeatures?.paymentStripe == true
    }

    fun isAddCreditCardSupported(): Boolean {
        val tradeInfo =
            SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
        return tradeInfo?.allowedFeatures?.isSupportAddCreditCard() == true
    }
}
