/*
 * Binding for one info row: it inflates the row layout and finds a label text, a value text, a
 * chevron image and a hairline view, keeping them in final fields with the LinearLayout root. As
 * with the screen binding, inflate hands off to bind. bind returns only when all four children are
 * found. Otherwise it throws, naming the first absent ID in the order chevron, label, value,
 * hairline.
 */
package com.lorvara.bike.feature.hk.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.aboutus.R;

/**
 * ViewBinding for item_aboutus_row.xml.
 */
public final class ItemAboutusRowBinding implements ViewBinding {

    public final TextView tvAboutusRowLabel;

    public final TextView tvAboutusRowValue;

    public final ImageView ivAboutusRowChevron;

    /**
     * Typed as plain View, so the hairline child can be any view class.
     */
    public final View vAboutusRowHairline;

    private final LinearLayout rootView;

    private ItemAboutusRowBinding(
            LinearLayout rootView,
            ImageView ivAboutusRowChevron,
            TextView tvAboutusRowLabel,
            TextView tvAboutusRowValue,
            View vAboutusRowHairline
    ) {
    this.tvAboutusRowLabel = tvAboutusRowLabel;
    this.tvAboutusRowValue = tvAboutusRowValue;
    this.ivAboutusRowChevron = ivAboutusRowChevron;
    this.vAboutusRowHairline = vAboutusRowHairline;
    this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAboutusRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAboutusRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflated row itself, not the parent, comes back as the root.
        View root = inflater.inflate(R.layout.item_aboutus_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAboutusRowBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; after a break it identifies the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.iv_aboutus_row_chevron;
            ImageView ivAboutusRowChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivAboutusRowChevron == null) {
                break missingId;
            }

            id = R.id.tv_aboutus_row_label;
            TextView tvAboutusRowLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutusRowLabel == null) {
                break missingId;
            }

            id = R.id.tv_aboutus_row_value;
            TextView tvAboutusRowValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutusRowValue == null) {
                break missingId;
            }

            id = R.id.v_aboutus_row_hairline;
            // Last lookup; reaching the return below means none of the four results is null.
            View vAboutusRowHairline = ViewBindings.findChildViewById(rootView, id);
            if (vAboutusRowHairline == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast fails.
            return new ItemAboutusRowBinding((LinearLayout) rootView, ivAboutusRowChevron, tvAboutusRowLabel,
                    tvAboutusRowValue, vAboutusRowHairline);
        }
        // Converts the failing ID to its resource name; for example, the name of
        // v_aboutus_row_hairline if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
