/*
 * Binds the activity_pending_charge_schema layout to typed references for its toolbar, package
 * list, coupon timer texts, selected package row and next button. The inflate overloads create the
 * tree and pass its root to bind. bind finds eleven children in a fixed order, stops at the first
 * missing one, and otherwise builds a binding whose final fields are all non-null. getRoot returns
 * the ConstraintLayout root.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Each field is set once by the private constructor and points into the single tree given to bind.
 */
public final class ActivityPendingChargeSchemaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout bottomBar;

    public final Button buttonNext;

    public final TextView couponTimer;

    /**
     * Also a ConstraintLayout, like the root, but a separate child found by its own id.
     */
    public final ConstraintLayout couponTimerContainer;

    public final TextView couponTimerEndText;

    public final TextView couponTimerText;

    public final RecyclerView pendingChargePackageList;

    /**
     * An androidx appcompat Toolbar, not the MaterialToolbar used by other bindings in this
     * package.
     */
    public final Toolbar toolbarPendingChargePackage;

    /**
     * A LinearLayout despite its tv prefix; its text lives in child views such as
     * tvSelectedPackageName.
     */
    public final LinearLayout tvSelectedPackage;

    public final TextView tvSelectedPackageDetailLink;

    public final TextView tvSelectedPackageName;

    /**
     * Only bind calls this, after checking each view for null. Six parameters are TextView or
     * LinearLayout, so the order of arguments in bind must follow this list exactly.
     */
    private ActivityPendingChargeSchemaBinding(ConstraintLayout rootView, LinearLayout bottomBar,
        Button buttonNext, TextView couponTimer, ConstraintLayout couponTimerContainer,
        TextView couponTimerEndText, TextView couponTimerText, RecyclerView pendingChargePackageList,
        Toolbar toolbarPendingChargePackage, LinearLayout tvSelectedPackage,
        TextView tvSelectedPackageDetailLink, TextView tvSelectedPackageName) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.buttonNext = buttonNext;
        this.couponTimer = couponTimer;
        this.couponTimerContainer = couponTimerContainer;
        this.couponTimerEndText = couponTimerEndText;
        this.couponTimerText = couponTimerText;
        this.pendingChargePackageList = pendingChargePackageList;
        this.toolbarPendingChargePackage = toolbarPendingChargePackage;
        this.tvSelectedPackage = tvSelectedPackage;
        this.tvSelectedPackageDetailLink = tvSelectedPackageDetailLink;
        this.tvSelectedPackageName = tvSelectedPackageName;
    }

    /**
     * Returns the object passed to bind, so changes through it affect the live tree.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the inflater derives no container layout params for the root.
     */
    public static ActivityPendingChargeSchemaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at parent.addView.
     */
    public static ActivityPendingChargeSchemaBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; parent, if given, only supplies layout params, and the
        // attach is done separately below.
        View root = inflater.inflate(R.layout.activity_pending_charge_schema, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eleven lookups in field order, and only the first missing view is named. A wrong-class child
     * throws ClassCastException at its assignment, and a non-ConstraintLayout root fails at the
     * final cast.
     */
    public static ActivityPendingChargeSchemaBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Code after this block runs only after a break, with id set to the missing view's id.
        missingId: {
            id = R.id.bottom_bar;
            // The search covers rootView's descendants only, so an id set on the root itself is
            // not found.
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.button_next;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.coupon_timer;
            TextView couponTimer = ViewBindings.findChildViewById(rootView, id);
            if (couponTimer == null) {
                break missingId;
            }

            id = R.id.coupon_timer_container;
            ConstraintLayout couponTimerContainer = ViewBindings.findChildViewById(rootView, id);
            if (couponTimerContainer == null) {
                break missingId;
            }

            id = R.id.coupon_timer_end_text;
            TextView couponTimerEndText = ViewBindings.findChildViewById(rootView, id);
            if (couponTimerEndText == null) {
                break missingId;
            }

            id = R.id.coupon_timer_text;
            TextView couponTimerText = ViewBindings.findChildViewById(rootView, id);
            if (couponTimerText == null) {
                break missingId;
            }

            id = R.id.pending_charge_package_list;
            RecyclerView pendingChargePackageList = ViewBindings.findChildViewById(rootView, id);
            if (pendingChargePackageList == null) {
                break missingId;
            }

            id = R.id.toolbar_pending_charge_package;
            Toolbar toolbarPendingChargePackage = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPendingChargePackage == null) {
                break missingId;
            }

            id = R.id.tv_selected_package;
            LinearLayout tvSelectedPackage = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPackage == null) {
                break missingId;
            }

            id = R.id.tv_selected_package_detail_link;
            TextView tvSelectedPackageDetailLink = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPackageDetailLink == null) {
                break missingId;
            }

            id = R.id.tv_selected_package_name;
            TextView tvSelectedPackageName = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPackageName == null) {
                break missingId;
            }

            // Reached once every lookup returned a view; the cast requires a ConstraintLayout
            // root.
            return new ActivityPendingChargeSchemaBinding((ConstraintLayout) rootView, bottomBar,
                buttonNext, couponTimer, couponTimerContainer, couponTimerEndText, couponTimerText,
                pendingChargePackageList, toolbarPendingChargePackage, tvSelectedPackage,
                tvSelectedPackageDetailLink, tvSelectedPackageName);
        }
        // Gives a package:type/entry name. For example, with coupon_timer absent the message ends
        // in :id/coupon_timer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
