/*
 * Binds layout item_opening_hour, a LinearLayout root with a days TextView and an hours TextView.
 * Inflated roots go through bind, which finds both views by id and stores them with the cast root
 * in final fields.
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
 * Binding class of item_opening_hour.xml
 */
public final class ItemOpeningHourBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** id-(tv_days) Show opening days*/
    @NonNull
    public final TextView tvDays;

    /** id-(tv_hours) Show opening hours*/
    @NonNull
    public final TextView tvHours;

    /**
     * Only bind calls this, after both lookups succeed.
     */
    private ItemOpeningHourBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView tvDays,
                                   @NonNull TextView tvHours) {
        this.rootView = rootView;
        this.tvDays = tvDays;
        this.tvHours = tvHours;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_opening_hour.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemOpeningHourBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent supplying layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_opening_hour.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemOpeningHourBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the result; attachToParent true requires a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.item_opening_hour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemOpeningHourBinding, it will use item_opening_hour.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemOpeningHourBinding bind(@NonNull View rootView) {
        // id records which lookup is running, so if tv_days is found but tv_hours is not, the
        // message names tv_hours.
        int id;
        missingId: {
            id = R.id.tv_days;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tv_hours;
            TextView tvHours = ViewBindings.findChildViewById(rootView, id);
            if (tvHours == null) {
                break missingId;
            }

            return new ItemOpeningHourBinding((LinearLayout) rootView, tvDays, tvHours);
        }
        // Converts the missing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
