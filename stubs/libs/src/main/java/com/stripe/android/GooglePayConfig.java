// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** The Google Pay tokenization settings for the Stripe gateway, from the key given to PaymentConfiguration. */
public final class GooglePayConfig {
    private final String publishableKey;

    public GooglePayConfig(@NonNull Context context) {
        this.publishableKey = PaymentConfiguration.getInstance(context).getPublishableKey();
    }

    @NonNull
    public JSONObject getTokenizationSpecification() throws JSONException {
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:version", "2020-03-02")
                        .put("stripe:publishableKey", publishableKey));
    }
}
