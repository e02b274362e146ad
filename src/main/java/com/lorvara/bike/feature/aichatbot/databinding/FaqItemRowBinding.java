/*
 * Maps the views of one FAQ entry row to typed fields: inflate creates the layout and passes its
 * root to bind, which finds the chevron, the icon and the title by ID, throwing with the name of
 * the first one missing. The root must be a LinearLayout.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.aichatbot.R;

public final class FaqItemRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivItemChevron;

    @NonNull
    public final ImageView ivItemIcon;

    @NonNull
    public final TextView tvItemTitle;

    /**
     * The parameters take the chevron before the icon; both are ImageViews, so swapping them in a
     * call would still compile and would bind the wrong images.
     */
    private FaqItemRowBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivItemChevron = imageView;
        this.ivItemIcon = imageView2;
        this.tvItemTitle = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FaqItemRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FaqItemRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false so that bind receives the row root; with z true, the parent
        // must be non-null for addView below.
        View inflate = layoutInflater.inflate(R.layout.faq_item_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FaqItemRowBinding bind(@NonNull View view) {
        // i holds the ID being looked up; e.g. if iv_item_chevron exists but iv_item_icon does
        // not, the exception names iv_item_icon.
        int i = R.id.iv_item_chevron;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_item_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.tv_item_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // If the row root is not a LinearLayout, the cast throws ClassCastException
                    // instead of the missing-view error.
                    return new FaqItemRowBinding((LinearLayout) view, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
