// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** Base of the card fields: after each edit it tells the listener the field's error, or null. */
public abstract class StripeEditText extends AppCompatEditText {

    public interface ErrorMessageListener {
        void displayErrorMessage(@Nullable String message);
    }

    private ErrorMessageListener errorMessageListener;

    public StripeEditText(Context context) {
        this(context, null);
    }

    public StripeEditText(Context context, AttributeSet attrs) {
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
                if (errorMessageListener != null) {
                    errorMessageListener.displayErrorMessage(getErrorMessage());
                }
            }
        });
    }

    public void setErrorMessageListener(@Nullable ErrorMessageListener listener) {
        this.errorMessageListener = listener;
    }

    /** The message to show for the current text, or null while it is valid or not complete. */
    @Nullable
    abstract String getErrorMessage();

    String digits() {
        CharSequence text = getText();
        return text == null ? "" : text.toString().replaceAll("[^0-9]", "");
    }
}
