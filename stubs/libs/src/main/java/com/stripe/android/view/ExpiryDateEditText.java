// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.stripe.android.model.ExpirationDate;

import java.util.Calendar;

/** Holds "MM/YY": the slash is put in as the digits are typed. */
public class ExpiryDateEditText extends StripeEditText {
    private boolean formatting;

    public ExpiryDateEditText(Context context) {
        this(context, null);
    }

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String d = digits();
                if (d.length() > 4) d = d.substring(0, 4);
                // A lone first digit above 1 stays as typed here, so "5" shows as "5", whereas
                // Stripe's own field turns it into "05/".
                String formatted = d.length() > 2 ? d.substring(0, 2) + "/" + d.substring(2) : d;
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public boolean isDateValid() {
        return getValidatedDate() != null;
    }

    /** The month and the four-digit year, or null unless the text is a whole date not in the past. */
    @Nullable
    public ExpirationDate.Validated getValidatedDate() {
        String d = digits();
        if (d.length() != 4) return null;
        int month = Integer.parseInt(d.substring(0, 2));
        int year = 2000 + Integer.parseInt(d.substring(2));
        if (month < 1 || month > 12) return null;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (year < thisYear || (year == thisYear && month < thisMonth)) return null;
        return new ExpirationDate.Validated(month, year);
    }

    @Nullable
    @Override
    String getErrorMessage() {
        return digits().length() == 4 && !isDateValid() ? "Your card's expiration date is invalid." : null;
    }
}
