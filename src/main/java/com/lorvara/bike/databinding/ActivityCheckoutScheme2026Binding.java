/*
 * Binds the activity_checkout_scheme_2026 layout to typed references for its toolbar, scroll area,
 * payment method list, consent and subscription rows, amount and balance labels, and confirm
 * button. The inflate overloads create the tree and delegate to bind. bind finds twenty-one
 * children by id in a fixed order and throws on the first absent one. When all are found, it
 * builds the binding through the private constructor, and each field is then final and non-null.
 * getRoot returns the ConstraintLayout at the top.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.R;

/**
 * Immutable after construction: each public field points into the one tree passed to bind and is
 * never reassigned.
 */
public final class ActivityCheckoutScheme2026Binding implements ViewBinding {
    /**
     * Exposed only through getRoot; its ConstraintLayout type is enforced by the cast at the end
     * of bind.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout balanceContainer;

    public final LinearLayout bottomBar;

    public final MaterialButton btnConfirm;

    public final CheckBox cbSubscription;

    public final CheckBox checkboxAgreeTnc;

    public final CheckBox checkboxOptInPayWell;

    public final LinearLayout consentContainer;

    public final LinearLayout consentItem1;

    public final LinearLayout consentItem2;

    public final LinearLayout creditCardContainers;

    /**
     * Only the RecyclerView is bound here; an adapter and layout manager still have to be set by
     * the code using the binding.
     */
    public final RecyclerView rvPaymentMethods;

    public final NestedScrollView scrollView;

    /**
     * A LinearLayoutCompat, unlike the plain LinearLayout containers, so code holding it as
     * LinearLayout would not compile.
     */
    public final LinearLayoutCompat subscriptionContainer;

    public final MaterialToolbar toolbar;

    public final TextView tvAmount;

    public final TextView tvBalanceLabel;

    public final TextView tvConsent1;

    public final TextView tvConsent2;

    public final TextView tvSubscriptionDesc;

    public final TextView tvSubscriptionPlanName;

    public final TextView tvSubscriptionTitle;

    /**
     * Reachable only from bind, which supplies each argument after its null check. Many parameters
     * share the LinearLayout, CheckBox or TextView type, so the argument order in bind must match
     * this list exactly or values land in the wrong fields without a compile error.
     */
    private ActivityCheckoutScheme2026Binding(ConstraintLayout rootView,
        LinearLayout balanceContainer, LinearLayout bottomBar, MaterialButton btnConfirm,
        CheckBox cbSubscription, CheckBox checkboxAgreeTnc, CheckBox checkboxOptInPayWell,
        LinearLayout consentContainer, LinearLayout consentItem1, LinearLayout consentItem2,
        LinearLayout creditCardContainers, RecyclerView rvPaymentMethods, NestedScrollView scrollView,
        LinearLayoutCompat subscriptionContainer, MaterialToolbar toolbar, TextView tvAmount,
        TextView tvBalanceLabel, TextView tvConsent1, TextView tvConsent2,
        TextView tvSubscriptionDesc, TextView tvSubscriptionPlanName, TextView tvSubscriptionTitle) {
        this.rootView = rootView;
        this.balanceContainer = balanceContainer;
        this.bottomBar = bottomBar;
        this.btnConfirm = btnConfirm;
        this.cbSubscription = cbSubscription;
        this.checkboxAgreeTnc = checkboxAgreeTnc;
        this.checkboxOptInPayWell = checkboxOptInPayWell;
        this.consentContainer = consentContainer;
        this.consentItem1 = consentItem1;
        this.consentItem2 = consentItem2;
        this.creditCardContainers = creditCardContainers;
        this.rvPaymentMethods = rvPaymentMethods;
        this.scrollView = scrollView;
        this.subscriptionContainer = subscriptionContainer;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvConsent1 = tvConsent1;
        this.tvConsent2 = tvConsent2;
        this.tvSubscriptionDesc = tvSubscriptionDesc;
        this.tvSubscriptionPlanName = tvSubscriptionPlanName;
        this.tvSubscriptionTitle = tvSubscriptionTitle;
    }

    /**
     * Hands back the very view given to bind, so edits through it reach the displayed tree.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the inflater builds no layout params for the root from a
     * container.
     */
    public static ActivityCheckoutScheme2026Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since parent.addView is called on it.
     */
    public static ActivityCheckoutScheme2026Binding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, while a non-null parent still
        // shapes the root's layout params; attaching is done below only when requested.
        View root = inflater.inflate(R.layout.activity_checkout_scheme_2026, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Bind runs after the optional attach, so a missing-view exception leaves root already
        // inside parent.
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several views are missing only the first is reported. A
     * found child of the wrong class throws ClassCastException at its assignment. A root that is
     * not a ConstraintLayout fails only at the final cast.
     */
    public static ActivityCheckoutScheme2026Binding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The block is left by its closing return or by a break; execution after it implies id
        // names the first missing view.
        missingId: {
            id = R.id.balance_container;
            // findChildViewById looks only among rootView's descendants, never at rootView itself.
            LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceContainer == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cb_subscription;
            CheckBox cbSubscription = ViewBindings.findChildViewById(rootView, id);
            if (cbSubscription == null) {
                break missingId;
            }

            id = R.id.checkbox_agree_tnc;
            CheckBox checkboxAgreeTnc = ViewBindings.findChildViewById(rootView, id);
            if (checkboxAgreeTnc == null) {
                break missingId;
            }

            id = R.id.checkbox_opt_in_pay_well;
            CheckBox checkboxOptInPayWell = ViewBindings.findChildViewById(rootView, id);
            if (checkboxOptInPayWell == null) {
                break missingId;
            }

            id = R.id.consent_container;
            LinearLayout consentContainer = ViewBindings.findChildViewById(rootView, id);
            if (consentContainer == null) {
                break missingId;
            }

            id = R.id.consent_item_1;
            LinearLayout consentItem1 = ViewBindings.findChildViewById(rootView, id);
            if (consentItem1 == null) {
                break missingId;
            }

            id = R.id.consent_item_2;
            LinearLayout consentItem2 = ViewBindings.findChildViewById(rootView, id);
            if (consentItem2 == null) {
                break missingId;
            }

            id = R.id.credit_card_containers;
            LinearLayout creditCardContainers = ViewBindings.findChildViewById(rootView, id);
            if (creditCardContainers == null) {
                break missingId;
            }

            id = R.id.rv_payment_methods;
            RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentMethods == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.subscription_container;
            LinearLayoutCompat subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionContainer == null) {
                break missingId;
            }

            // R.id.toolbar is one app-wide constant that can name views in other layouts too; the
            // search is limited to this root, so those cannot clash here.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_balance_label;
            TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceLabel == null) {
                break missingId;
            }

            id = R.id.tv_consent_1;
            TextView tvConsent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvConsent1 == null) {
                break missingId;
            }

            id = R.id.tv_consent_2;
            TextView tvConsent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvConsent2 == null) {
                break missingId;
            }

            id = R.id.tv_subscription_desc;
            TextView tvSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionDesc == null) {
                break missingId;
            }

            id = R.id.tv_subscription_plan_name;
            TextView tvSubscriptionPlanName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionPlanName == null) {
                break missingId;
            }

            id = R.id.tv_subscription_title;
            TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionTitle == null) {
                break missingId;
            }

            // Runs only when all twenty-one lookups succeeded; the cast requires a
            // ConstraintLayout root.
            return new ActivityCheckoutScheme2026Binding((ConstraintLayout) rootView,
                balanceContainer, bottomBar, btnConfirm, cbSubscription, checkboxAgreeTnc,
                checkboxOptInPayWell, consentContainer, consentItem1, consentItem2,
                creditCardContainers, rvPaymentMethods, scrollView, subscriptionContainer, toolbar,
                tvAmount, tvBalanceLabel, tvConsent1, tvConsent2, tvSubscriptionDesc,
                tvSubscriptionPlanName, tvSubscriptionTitle);
        }
        // Resolves the id to a package:type/entry name. For example, with tv_amount missing but
        // every view checked before it present, the message ends in :id/tv_amount.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException with a message, so callers wrapping bind must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
