/*
 * Wraps layout item_multi_ride_tag, a LinearLayout root holding a single tag-name TextView, which
 * bind finds and stores along with the cast root.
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
 * Binding class of item_multi_ride_tag.xml
 */
public final class ItemMultiRideTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** id-(tv_tag_name) tag name*/
    @NonNull
    public final TextView tvTagName;

    /**
     * Only bind calls this, and only with a non-null text view.
     */
    private ItemMultiRideTagBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTagName) {
        this.rootView = rootView;
        this.tvTagName = tvTagName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_multi_ride_tag.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemMultiRideTagBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets default layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_multi_ride_tag.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemMultiRideTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root. A true attachToParent therefore
        // needs a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.item_multi_ride_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemMultiRideTagBinding, it will use item_multi_ride_tag.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemMultiRideTagBinding bind(@NonNull View rootView) {
        // With a single view to find, the id is used directly and no labeled block is needed.
        // findChildViewById checks only descendants, so the text view cannot be the root itself.
        TextView tvTagName = ViewBindings.findChildViewById(rootView, R.id.tv_tag_name);
        if (tvTagName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tv_tag_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs only after the lookup succeeds; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new ItemMultiRideTagBinding((LinearLayout) rootView, tvTagName);
    }
}
