/*
 * Binds the activity_bind_payment layout to typed view references so callers can reach its views
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one that is
 * absent. On success the private constructor stores each reference once in a public final field,
 * so a returned binding never holds a null view. getRoot returns the RelativeLayout at the top of
 * the tree.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.R;

/**
 * Holds the root plus one reference per required view, and nothing changes after construction. A
 * binding therefore stays tied to the single view tree it was built from.
 */
public final class ActivityBindPaymentBinding implements ViewBinding {
    /**
     * Top of the tree, reachable only through getRoot; its RelativeLayout type comes from the cast
     * in bind.
     */
    private final RelativeLayout rootView;

    public final ImageView brandAmex;

    public final LinearLayout brandBoundContainer;

    public final ImageView brandIconSingle;

    public final LinearLayout brandListContainer;

    public final ImageView brandMastercard;

    public final ImageView brandUnionpay;

    public final ImageView brandVisa;

    public final LinearLayout cardBindContainer;

    public final TextView cardNumberText;

    public final CheckBox checkboxPaywellOptIn;

    public final ImageView ivCardIcon;

    public final ImageView ivHelpIcon;

    public final LinearLayout paymentListContainer;

    public final LinearLayout paywellConsentContainer;

    public final ProgressBar pbLoading;

    public final MaterialToolbar toolbar;

    public final TextView tvBindStatusBadge;

    /**
     * Typed as a LinearLayout despite its tv prefix, so TextView methods cannot be called on it
     * directly.
     */
    public final LinearLayout tvBottomRemind;

    public final TextView tvCardTitle;

    public final TextView tvPaywellOptInHint;

    public final LinearLayout unboundEmptyContainer;

    /**
     * Private, so instances come only from bind, which passes each argument after its null check.
     * Argument order must match the call in bind: several neighbours share a type, so a swap would
     * still compile and silently cross two fields.
     */
    private ActivityBindPaymentBinding(RelativeLayout rootView, ImageView brandAmex,
        LinearLayout brandBoundContainer, ImageView brandIconSingle,
        LinearLayout brandListContainer, ImageView brandMastercard, ImageView brandUnionpay,
        ImageView brandVisa, LinearLayout cardBindContainer, TextView cardNumberText,
        CheckBox checkboxPaywellOptIn, ImageView ivCardIcon, ImageView ivHelpIcon,
        LinearLayout paymentListContainer, LinearLayout paywellConsentContainer,
        ProgressBar pbLoading, MaterialToolbar toolbar, TextView tvBindStatusBadge,
        LinearLayout tvBottomRemind, TextView tvCardTitle, TextView tvPaywellOptInHint,
        LinearLayout unboundEmptyContainer) {
        this.rootView = rootView;
        this.brandAmex = brandAmex;
        this.brandBoundContainer = brandBoundContainer;
        this.brandIconSingle = brandIconSingle;
        this.brandListContainer = brandListContainer;
        this.brandMastercard = brandMastercard;
        this.brandUnionpay = brandUnionpay;
        this.brandVisa = brandVisa;
        this.cardBindContainer = cardBindContainer;
        this.cardNumberText = cardNumberText;
        this.checkboxPaywellOptIn = checkboxPaywellOptIn;
        this.ivCardIcon = ivCardIcon;
        this.ivHelpIcon = ivHelpIcon;
        this.paymentListContainer = paymentListContainer;
        this.paywellConsentContainer = paywellConsentContainer;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvBindStatusBadge = tvBindStatusBadge;
        this.tvBottomRemind = tvBottomRemind;
        this.tvCardTitle = tvCardTitle;
        this.tvPaywellOptInHint = tvPaywellOptInHint;
        this.unboundEmptyContainer = unboundEmptyContainer;
    }

    /**
     * Returns the same object that was handed to bind, so changes made through it apply to the
     * live tree.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflater builds no layout params for the root from a container; the
     * caller decides where the root goes.
     */
    public static ActivityBindPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is then called and a
     * null parent throws NullPointerException.
     */
    public static ActivityBindPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Always passes false, so the inflater only uses parent to derive the root's layout
        // params; attaching, when asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.activity_bind_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing the exception comes after root
        // was already added to parent.
        return bind(root);
    }

    /**
     * Checks twenty-one children in field order, and when several are missing only the first in
     * that order is named. A child of the wrong class fails with ClassCastException at its
     * assignment instead. A root that is not a RelativeLayout fails at the final cast, after every
     * child was found.
     */
    public static ActivityBindPaymentBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The block ends either in the return at its end or in a break. Code after it therefore
        // runs only with id holding the first missing view's id.
        missingId: {
            id = R.id.brand_amex;
            // findChildViewById searches the children of rootView and not rootView itself, so an
            // id placed only on the root would count as missing.
            ImageView brandAmex = ViewBindings.findChildViewById(rootView, id);
            if (brandAmex == null) {
                break missingId;
            }

            id = R.id.brand_bound_container;
            LinearLayout brandBoundContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandBoundContainer == null) {
                break missingId;
            }

            id = R.id.brand_icon_single;
            ImageView brandIconSingle = ViewBindings.findChildViewById(rootView, id);
            if (brandIconSingle == null) {
                break missingId;
            }

            id = R.id.brand_list_container;
            LinearLayout brandListContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandListContainer == null) {
                break missingId;
            }

            id = R.id.brand_mastercard;
            ImageView brandMastercard = ViewBindings.findChildViewById(rootView, id);
            if (brandMastercard == null) {
                break missingId;
            }

            id = R.id.brand_unionpay;
            ImageView brandUnionpay = ViewBindings.findChildViewById(rootView, id);
            if (brandUnionpay == null) {
                break missingId;
            }

            id = R.id.brand_visa;
            ImageView brandVisa = ViewBindings.findChildViewById(rootView, id);
            if (brandVisa == null) {
                break missingId;
            }

            id = R.id.card_bind_container;
            LinearLayout cardBindContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardBindContainer == null) {
                break missingId;
            }

            id = R.id.card_number_text;
            TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberText == null) {
                break missingId;
            }

            id = R.id.checkbox_paywell_opt_in;
            CheckBox checkboxPaywellOptIn = ViewBindings.findChildViewById(rootView, id);
            if (checkboxPaywellOptIn == null) {
                break missingId;
            }

            id = R.id.iv_card_icon;
            ImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCardIcon == null) {
                break missingId;
            }

            id = R.id.iv_help_icon;
            ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHelpIcon == null) {
                break missingId;
            }

            id = R.id.payment_list_container;
            LinearLayout paymentListContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentListContainer == null) {
                break missingId;
            }

            id = R.id.paywell_consent_container;
            LinearLayout paywellConsentContainer = ViewBindings.findChildViewById(rootView, id);
            if (paywellConsentContainer == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_bind_status_badge;
            TextView tvBindStatusBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBindStatusBadge == null) {
                break missingId;
            }

            id = R.id.tv_bottom_remind;
            LinearLayout tvBottomRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRemind == null) {
                break missingId;
            }

            id = R.id.tv_card_title;
            TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCardTitle == null) {
                break missingId;
            }

            id = R.id.tv_paywell_opt_in_hint;
            TextView tvPaywellOptInHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPaywellOptInHint == null) {
                break missingId;
            }

            id = R.id.unbound_empty_container;
            LinearLayout unboundEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (unboundEmptyContainer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast assumes the layout's root is a
            // RelativeLayout.
            return new ActivityBindPaymentBinding((RelativeLayout) rootView, brandAmex,
                brandBoundContainer, brandIconSingle, brandListContainer, brandMastercard,
                brandUnionpay, brandVisa, cardBindContainer, cardNumberText, checkboxPaywellOptIn,
                ivCardIcon, ivHelpIcon, paymentListContainer, paywellConsentContainer, pbLoading,
                toolbar, tvBindStatusBadge, tvBottomRemind, tvCardTitle, tvPaywellOptInHint,
                unboundEmptyContainer);
        }
        // Converts the numeric id into its resource name in package:type/entry form. For example,
        // with brand_visa absent the message ends in :id/brand_visa.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a plain NullPointerException rather than a custom type, so a caller guarding bind
        // has to catch that.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
