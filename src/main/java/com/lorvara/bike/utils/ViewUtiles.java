package com.lorvara.bike.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * View helpers of the legacy screens.
 */
public class ViewUtiles {

    /**
     * Locks button for seconds: it shows format with the seconds left, in the given background and
     * text colour, then comes back as it was and onFinish (may be null) runs.
     */
    public static void autoCountDown(final Activity activity, final TextView button, int backgroundRes, int textColorRes,
                                     final String format, int seconds, final Runnable onFinish) {
        final CharSequence text = button.getText();
        final Drawable background = button.getBackground();
        final ColorStateList textColors = button.getTextColors();
        button.setEnabled(false);
        button.setBackgroundResource(backgroundRes);
        button.setTextColor(ContextCompat.getColor(activity, textColorRes));
        new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(String.format(format, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setBackground(background);
                button.setTextColor(textColors);
                button.setEnabled(true);
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        }.start();
    }
}
