/*
 * Binding for the divider item layout, which exposes no child views, so only the inflated root is
 * kept. inflate inflates without attaching, adds the root to the parent only if asked, and hands
 * it to bind, which wraps any non-null view.
 */
package com.lorvara.bike.feature.hk.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.aboutus.R;

/**
 * ViewBinding for item_aboutus_divider.xml.
 */
public final class ItemAboutusDividerBinding implements ViewBinding {

    private final View rootView;

    private ItemAboutusDividerBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAboutusDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAboutusDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_aboutus_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAboutusDividerBinding bind(@NonNull View rootView) {
        // The annotation is not enforced at runtime, so a null root is rejected here rather than
        // producing a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemAboutusDividerBinding(rootView);
    }
}
