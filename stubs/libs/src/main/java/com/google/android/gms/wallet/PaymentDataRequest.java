// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which is not served: Google Pay is never ready here and no payment data is given.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    @NonNull
    public static PaymentDataRequest fromJson(@NonNull String paymentDataRequestJson) {
        return new PaymentDataRequest(paymentDataRequestJson);
    }
}
