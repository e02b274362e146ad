/*
 * Builds a fresh GooglePayHostConfig on every provide call. Debuggable builds use the Wallet TEST
 * environment and all others use PRODUCTION. The Stripe publishable key comes from a string
 * resource looked up by name in the host package. A missing resource or a failed read yields an
 * empty key, which CheckoutGooglePayClient treats as not configured.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.gms.wallet.WalletConstants
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds [GooglePayHostConfig] from host app resources and debuggable flag.
 */
@Singleton
class GooglePayHostConfigProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun provide(): GooglePayHostConfig {
        val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val walletEnvironment = if (isDebuggable) {
            WalletConstants.ENVIRONMENT_TEST
        } else {
            WalletConstants.ENVIRONMENT_PRODUCTION
        }
        return GooglePayHostConfig(
            walletEnvironment = walletEnvironment,
            stripePublishableKey = resolveStripePublishableKey(context),
        )
    }

    companion object {
        fun resolveStripePublishableKey(context: Context): String {
            val resId = context.resources.getIdentifier(
                "STRIPE_PUBLISHABLE_KEY",
                "string",
                context.packageName,
            )
            // getIdentifier returns 0 when no resource with that name exists in the package.
            if (resId == 0) return ""
            return try {
                context.getString(resId)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
