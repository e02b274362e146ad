/*
 * Builds a wrap-content TextView badge with the given text, background and text color, padded by
 * the small margin horizontally and the tiny margin vertically.
 */
package com.lorvara.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvara.assets.R;

public class BadgeUtils {

    public static TextView getBadgeView(Context context, String badge, Drawable bgDrawable, int textColor) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dimension resources are converted to whole pixels for this context's density, so the
        // padding scales with the screen.
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_tiny);

        TextView textView = new TextView(context);
        textView.setText(badge);
        textView.setBackground(bgDrawable);
        textView.setTextColor(textColor);
        textView.setLayoutParams(params);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        return textView;
    }
}
