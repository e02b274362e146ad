/*
 * Binds layout item_shared_region_language_header_hk, a LinearLayout root with one title TextView,
 * which bind finds by id and stores with the cast root.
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
 * Binding classs of layout item_shared_region_language_header_hk.xml
 */
public final class ItemSharedRegionLanguageHeaderHkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** id-(region_header_title) region title*/
    @NonNull
    public final TextView regionHeaderTitle;

    /**
     * Only bind calls this, with a non-null title view.
     */
    private ItemSharedRegionLanguageHeaderHkBinding(@NonNull LinearLayout rootView,
                                                    @NonNull TextView regionHeaderTitle) {
        this.rootView = rootView;
        this.regionHeaderTitle = regionHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_shared_region_language_header_hk.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemSharedRegionLanguageHeaderHkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_shared_region_language_header_hk.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemSharedRegionLanguageHeaderHkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself, and a non-null parent still gives it
        // layout params. attachToParent true needs that parent for addView.
        View root = inflater.inflate(R.layout.item_shared_region_language_header_hk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemSharedRegionLanguageHeaderHkBinding with root view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemSharedRegionLanguageHeaderHkBinding bind(@NonNull View rootView) {
        // A single lookup needs no labeled block or id variable; the id constant is reused for the
        // message if the view is absent.
        TextView regionHeaderTitle = ViewBindings.findChildViewById(rootView,
                R.id.region_header_title);
        if (regionHeaderTitle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.region_header_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs only after the title lookup succeeds.
        return new ItemSharedRegionLanguageHeaderHkBinding((LinearLayout) rootView,
                regionHeaderTitle);
    }
}
