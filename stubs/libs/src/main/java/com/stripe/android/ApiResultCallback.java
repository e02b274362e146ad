// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android;

import androidx.annotation.NonNull;

public interface ApiResultCallback<ResultType> {
    void onSuccess(@NonNull ResultType result);

    void onError(@NonNull Exception e);
}
