// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android;

import android.content.Context;

import androidx.annotation.NonNull;

public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static void init(@NonNull Context context, @NonNull String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    @NonNull
    public static PaymentConfiguration getInstance(@NonNull Context context) {
        // Kept only in memory, unlike Stripe, which also reloads the saved key from
        // SharedPreferences.
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }

    @NonNull
    public String getPublishableKey() {
        return publishableKey;
    }
}
