// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CvcEditText extends StripeEditText {

    public CvcEditText(Context context) {
        super(context);
    }

    public CvcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    @Override
    String getErrorMessage() {
        return null;
    }
}
