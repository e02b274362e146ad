/*
 * Wraps an inflated region header row, a LinearLayout whose child with id region_header_title is
 * held as a TextView. Both inflate overloads end in bind, which does the lookup and builds the
 * instance through the private constructor. So every instance has a non-null title view, and bind
 * throws instead when the title is absent.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * View Binding cho layout item_shared_region_language_header_vn.xml
 */
public final class ItemSharedRegionLanguageHeaderVnBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; only getRoot exposes it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView regionHeaderTitle;

    private ItemSharedRegionLanguageHeaderVnBinding(@NonNull LinearLayout rootView,
            @NonNull TextView regionHeaderTitle) {
        this.rootView = rootView;
        this.regionHeaderTitle = regionHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSharedRegionLanguageHeaderVnBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSharedRegionLanguageHeaderVnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when the caller asks to attach, then added by
        // hand, so bind always receives this layout's own root and not the parent; parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_shared_region_language_header_vn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSharedRegionLanguageHeaderVnBinding bind(@NonNull View rootView) {
        TextView regionHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.region_header_title);
        if (regionHeaderTitle == null) {
            // Resolves the id to its resource name so the exception names the missing view; a root
            // that is not a LinearLayout would instead fail at the cast below.
            String missingViewName = rootView.getResources().getResourceName(R.id.region_header_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
        }
        return new ItemSharedRegionLanguageHeaderVnBinding((LinearLayout) rootView, regionHeaderTitle);
    }
}
