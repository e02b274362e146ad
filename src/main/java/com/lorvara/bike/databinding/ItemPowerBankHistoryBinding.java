/*
 * Binds layout item_power_bank_history, a CardView root with three value TextViews. Inflated roots
 * go through bind, which finds the three views by id and stores them with the cast root in final
 * fields of a new instance.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Binding class of item_power_bank_history.xml
 */
public final class ItemPowerBankHistoryBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its CardView type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvAmountValue;

    @NonNull
    public final TextView tvDurationValue;

    @NonNull
    public final TextView tvStateValue;

    /**
     * Called only from bind, once all three views are found.
     */
    private ItemPowerBankHistoryBinding(@NonNull CardView rootView,
                                        @NonNull TextView tvAmountValue,
                                        @NonNull TextView tvDurationValue,
                                        @NonNull TextView tvStateValue) {
        this.rootView = rootView;
        this.tvAmountValue = tvAmountValue;
        this.tvDurationValue = tvDurationValue;
        this.tvStateValue = tvStateValue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_power_bank_history.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemPowerBankHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached with default layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_power_bank_history.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemPowerBankHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the card root as the result. Attaching is manual, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_power_bank_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemPowerBankHistoryBinding, it will use item_power_bank_history.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemPowerBankHistoryBinding bind(@NonNull View rootView) {
        // Lookups stop at the first null. If tv_amount_value is absent, the message names it and
        // the other two ids are not checked.
        int id;
        missingId: {
            id = R.id.tv_amount_value;
            TextView tvAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAmountValue == null) {
                break missingId;
            }

            id = R.id.tv_duration_value;
            TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationValue == null) {
                break missingId;
            }

            id = R.id.tv_state_value;
            TextView tvStateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStateValue == null) {
                break missingId;
            }

            return new ItemPowerBankHistoryBinding((CardView) rootView, tvAmountValue,
                    tvDurationValue, tvStateValue);
        }
        // getResourceName gives the full resource name for the message, and throws
        // Resources.NotFoundException for an id these resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
