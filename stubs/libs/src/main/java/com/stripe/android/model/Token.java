// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Token {
    private final String id;
    private final boolean livemode;

    public Token(@NonNull String id, boolean livemode) {
        this.id = id;
        this.livemode = livemode;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Reads a token object, or the token inside Google Pay's paymentMethodData
     * (tokenizationData.token). Null when neither holds a token id.
     */
    @Nullable
    public static Token fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) return null;
        try {
            JSONObject tokenJson = jsonObject;
            JSONObject tokenizationData = jsonObject.optJSONObject("tokenizationData");
            if (tokenizationData != null) {
                tokenJson = new JSONObject(tokenizationData.getString("token"));
            }
            String id = tokenJson.optString("id", "");
            if (id.isEmpty()) return null;
            return new Token(id, tokenJson.optBoolean("livemode", false));
        } catch (JSONException e) {
            return null;
        }
    }
}
