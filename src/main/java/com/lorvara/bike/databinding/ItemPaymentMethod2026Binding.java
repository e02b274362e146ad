/*
 * Binds layout item_payment_method_2026, whose root is a ConstraintLayout holding two ImageViews
 * and a label TextView. Both inflate overloads pass the new root to bind. bind finds the three
 * children by id and gives them, with the cast root, to the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Binding class of layout item_payment_method_2026.xml
 */
public final class ItemPaymentMethod2026Binding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout; bind sets it by a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivPaymentIcon;

    @NonNull
    public final TextView tvPaymentLabel;

    /**
     * Only bind calls this, after all three lookups succeed.
     */
    private ItemPaymentMethod2026Binding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView ivAction,
                                         @NonNull ImageView ivPaymentIcon,
                                         @NonNull TextView tvPaymentLabel) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivPaymentIcon = ivPaymentIcon;
        this.tvPaymentLabel = tvPaymentLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_payment_method_2026.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemPaymentMethod2026Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_payment_method_2026.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemPaymentMethod2026Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root, while a non-null parent still
        // supplies layout params. attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_payment_method_2026, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemPaymentMethod2026Binding, it will use item_payment_method_2026.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemPaymentMethod2026Binding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break leaves it holding the first missing id. A tree
        // lacking iv_payment_icon reports that id and never checks tv_payment_label.
        int id;
        missingId: {
            id = R.id.iv_action;
            ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.iv_payment_icon;
            ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentIcon == null) {
                break missingId;
            }

            id = R.id.tv_payment_label;
            TextView tvPaymentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentLabel == null) {
                break missingId;
            }

            // Casting after the lookups means a missing child is reported before a wrong root type
            // can throw ClassCastException.
            return new ItemPaymentMethod2026Binding((ConstraintLayout) rootView, ivAction,
                    ivPaymentIcon, tvPaymentLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
