/*
 * Gives typed access to the views of layout item_multi_rent_powerbank, whose root is a CardView.
 * The inflate overloads build the tree and hand its root to bind. bind casts that root, finds six
 * child views by id and passes them to the private constructor. The fields are final, so an
 * instance always reflects the single tree it was bound to.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Binding class of item_multi_rent_powerbank.xml
 */
public final class ItemMultiRentPowerbankBinding implements ViewBinding {
    /**
     * Returned by getRoot, and the same object as cardContainer.
     */
    @NonNull
    private final CardView rootView;

    /** The root card itself */
    @NonNull
    public final CardView cardContainer;

    /** id-(iv_battery_icon) battery icon*/
    @NonNull
    public final ImageView ivBatteryIcon;

    @NonNull
    public final View selectionBorder;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPowerbankId;

    @NonNull
    public final TextView tvStartLocation;

    @NonNull
    public final TextView tvStartTime;

    private ItemMultiRentPowerbankBinding(@NonNull CardView rootView,
                                          @NonNull CardView cardContainer,
                                          @NonNull ImageView ivBatteryIcon,
                                          @NonNull View selectionBorder,
                                          @NonNull TextView tvDuration,
                                          @NonNull TextView tvPowerbankId,
                                          @NonNull TextView tvStartLocation,
                                          @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.ivBatteryIcon = ivBatteryIcon;
        this.selectionBorder = selectionBorder;
        this.tvDuration = tvDuration;
        this.tvPowerbankId = tvPowerbankId;
        this.tvStartLocation = tvStartLocation;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_multi_rent_powerbank.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached with default layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_multi_rent_powerbank.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the card root as the inflater's result, while a non-null parent
        // still supplies its layout params. Attaching happens by hand, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_multi_rent_powerbank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemMultiRentPowerbankBinding, it will use item_multi_rent_powerbank.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemMultiRentPowerbankBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a CardView throws
            // ClassCastException before any missing child id can be reported. The root is not
            // looked up by id because findChildViewById searches descendants only.
            CardView cardContainer = (CardView) rootView;

            // Each id is stored before its lookup so that, after a break, the code below the block
            // can name the first view that was not found.
            id = R.id.iv_battery_icon;
            ImageView ivBatteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryIcon == null) {
                break missingId;
            }

            id = R.id.selection_border;
            View selectionBorder = ViewBindings.findChildViewById(rootView, id);
            if (selectionBorder == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_powerbank_id;
            TextView tvPowerbankId = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerbankId == null) {
                break missingId;
            }

            id = R.id.tv_start_location;
            TextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvStartLocation == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            return new ItemMultiRentPowerbankBinding((CardView) rootView, cardContainer,
                    ivBatteryIcon, selectionBorder, tvDuration, tvPowerbankId, tvStartLocation,
                    tvStartTime);
        }
        // Builds the message from the full resource name of the id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
