// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stripe.android.model.CardBrand;

public class CardNumberEditText extends StripeEditText {

    public CardNumberEditText(Context context) {
        super(context);
    }

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public CardBrand getCardBrand() {
        return CardBrand.Companion.fromCardNumber(digits());
    }

    /** 13 to 19 digits that pass the Luhn check. */
    public boolean isCardNumberValid() {
        String number = digits();
        // Any length from 13 to 19 passes here whatever the brand, whereas Stripe's own field also
        // checks the length that the card's brand needs.
        if (number.length() < 13 || number.length() > 19) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    @Nullable
    @Override
    String getErrorMessage() {
        return digits().length() >= 16 && !isCardNumberValid() ? "Your card's number is invalid." : null;
    }
}
