/*
 * Binds the activity_checkout_scheme layout: it finds twenty-seven named child views under a
 * ConstraintLayout root and keeps them as typed public fields. The two inflate methods create the
 * tree and then call bind, which can also take a tree inflated elsewhere. bind checks the children
 * one at a time in field order and stops at the first absent ID. It constructs the object only
 * when every lookup succeeds, so a returned binding always has all its views. No state is shared
 * between instances, and nothing here sets listeners, adapters or text.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Only bind creates instances, because the constructor is private. Every field is final and set
 * once.
 */
public final class ActivityCheckoutSchemeBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot, which keeps its ConstraintLayout type visible
   * to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of five CardView fields, along with bottomBar, paymentMethodList, tncLink and
   * tncLinkPayWell. Nothing in this class attaches listeners or content to them.
   */
  @NonNull
  public final CardView addCreditCard;

  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final Button buttonCheckout;

  /**
   * One of three CheckBox fields, along with checkboxOptInPayWell and paymentSubscriptionCheckbox.
   * This class never reads or sets their checked state.
   */
  @NonNull
  public final CheckBox checkboxAgreeTnc;

  @NonNull
  public final CheckBox checkboxOptInPayWell;

  /**
   * icScrollDown and icScrollUp are plain ImageViews. Nothing here links them to scrollView or
   * changes their visibility.
   */
  @NonNull
  public final ImageView icScrollDown;

  @NonNull
  public final ImageView icScrollUp;

  /**
   * Typed as ConstraintLayout like the root, but it is a separate view found by its own ID, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout payWellOptInContainer;

  @NonNull
  public final RelativeLayout paymentMethodContainer;

  @NonNull
  public final CardView paymentMethodList;

  @NonNull
  public final TextView paymentMethodTitle;

  /**
   * No adapter is set on it in this class.
   */
  @NonNull
  public final RecyclerView paymentMethodsRecycler;

  @NonNull
  public final LinearLayout paymentSubscription;

  @NonNull
  public final CheckBox paymentSubscriptionCheckbox;

  @NonNull
  public final TextView paymentSubscriptionDescription;

  @NonNull
  public final TextView paymentSummaryAmount;

  @NonNull
  public final ConstraintLayout paymentSummaryContainer;

  @NonNull
  public final TextView paymentSummaryDescription;

  @NonNull
  public final TextView paymentSummaryDetailLink;

  @NonNull
  public final TextView paymentSummaryTitle;

  @NonNull
  public final TextView paymentTotalAmount;

  /**
   * A child found by ID, distinct from the ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CardView tncLink;

  @NonNull
  public final CardView tncLinkPayWell;

  /**
   * Looked up by the plain ID toolbar, unlike the longer toolbar IDs used in the other checkout
   * and coupon layouts in this package.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreeTnc;

  @NonNull
  public final TextView tvxOptInPayWell;

  /**
   * Takes the root plus twenty-seven children, positionally and in field order. Several neighbours
   * share a type, such as the TextView arguments, so swapping two of them in the call would still
   * compile but bind the wrong views. bind is its only caller.
   */
  private ActivityCheckoutSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addCreditCard, @NonNull CardView bottomBar, @NonNull Button buttonCheckout,
      @NonNull CheckBox checkboxAgreeTnc, @NonNull CheckBox checkboxOptInPayWell,
      @NonNull ImageView icScrollDown, @NonNull ImageView icScrollUp,
      @NonNull ConstraintLayout payWellOptInContainer,
      @NonNull RelativeLayout paymentMethodContainer, @NonNull CardView paymentMethodList,
      @NonNull TextView paymentMethodTitle, @NonNull RecyclerView paymentMethodsRecycler,
      @NonNull LinearLayout paymentSubscription, @NonNull CheckBox paymentSubscriptionCheckbox,
      @NonNull TextView paymentSubscriptionDescription, @NonNull TextView paymentSummaryAmount,
      @NonNull ConstraintLayout paymentSummaryContainer,
      @NonNull TextView paymentSummaryDescription, @NonNull TextView paymentSummaryDetailLink,
      @NonNull TextView paymentSummaryTitle, @NonNull TextView paymentTotalAmount,
      @NonNull ScrollView scrollView, @NonNull CardView tncLink, @NonNull CardView tncLinkPayWell,
      @NonNull Toolbar toolbar, @NonNull TextView tvAgreeTnc, @NonNull TextView tvxOptInPayWell) {
    this.rootView = rootView;
    this.addCreditCard = addCreditCard;
    this.bottomBar = bottomBar;
    this.buttonCheckout = buttonCheckout;
    this.checkboxAgreeTnc = checkboxAgreeTnc;
    this.checkboxOptInPayWell = checkboxOptInPayWell;
    this.icScrollDown = icScrollDown;
    this.icScrollUp = icScrollUp;
    this.payWellOptInContainer = payWellOptInContainer;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodTitle = paymentMethodTitle;
    this.paymentMethodsRecycler = paymentMethodsRecycler;
    this.paymentSubscription = paymentSubscription;
    this.paymentSubscriptionCheckbox = paymentSubscriptionCheckbox;
    this.paymentSubscriptionDescription = paymentSubscriptionDescription;
    this.paymentSummaryAmount = paymentSummaryAmount;
    this.paymentSummaryContainer = paymentSummaryContainer;
    this.paymentSummaryDescription = paymentSummaryDescription;
    this.paymentSummaryDetailLink = paymentSummaryDetailLink;
    this.paymentSummaryTitle = paymentSummaryTitle;
    this.paymentTotalAmount = paymentTotalAmount;
    this.scrollView = scrollView;
    this.tncLink = tncLink;
    this.tncLinkPayWell = tncLinkPayWell;
    this.toolbar = toolbar;
    this.tvAgreeTnc = tvAgreeTnc;
    this.tvxOptInPayWell = tvxOptInPayWell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is built without parent layout parameters and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. With true, inflate would return the parent
    // rather than this layout's root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_checkout_scheme, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutSchemeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent view in
    // field order. For example, if only tv_agree_tnc is absent, twenty-five lookups succeed and
    // the twenty-sixth breaks out, and the exception names tv_agree_tnc.
    missingId: {
      // Each result is assigned straight to its declared type. findChildViewById is generic, so a
      // view whose actual type differs fails with ClassCastException at this assignment, not with
      // the missing-view message.
      id = R.id.add_credit_card;
      CardView addCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCard == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      CardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_checkout;
      Button buttonCheckout = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckout == null) {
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

      id = R.id.ic_scroll_down;
      ImageView icScrollDown = ViewBindings.findChildViewById(rootView, id);
      if (icScrollDown == null) {
        break missingId;
      }

      id = R.id.ic_scroll_up;
      ImageView icScrollUp = ViewBindings.findChildViewById(rootView, id);
      if (icScrollUp == null) {
        break missingId;
      }

      // Also typed ConstraintLayout, the same type as paymentSummaryContainer. Both are separate
      // views found by ID.
      id = R.id.pay_well_opt_in_container;
      ConstraintLayout payWellOptInContainer = ViewBindings.findChildViewById(rootView, id);
      if (payWellOptInContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_container;
      RelativeLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_list;
      CardView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      // If the layout declares this ID on a view that is not a RecyclerView, the assignment throws
      // ClassCastException rather than reaching the break.
      id = R.id.payment_methods_recycler;
      RecyclerView paymentMethodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRecycler == null) {
        break missingId;
      }

      id = R.id.payment_subscription;
      LinearLayout paymentSubscription = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubscription == null) {
        break missingId;
      }

      id = R.id.payment_subscription_checkbox;
      CheckBox paymentSubscriptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubscriptionCheckbox == null) {
        break missingId;
      }

      id = R.id.payment_subscription_description;
      TextView paymentSubscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubscriptionDescription == null) {
        break missingId;
      }

      id = R.id.payment_summary_amount;
      TextView paymentSummaryAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryAmount == null) {
        break missingId;
      }

      id = R.id.payment_summary_container;
      ConstraintLayout paymentSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryContainer == null) {
        break missingId;
      }

      id = R.id.payment_summary_description;
      TextView paymentSummaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryDescription == null) {
        break missingId;
      }

      id = R.id.payment_summary_detail_link;
      TextView paymentSummaryDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryDetailLink == null) {
        break missingId;
      }

      id = R.id.payment_summary_title;
      TextView paymentSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryTitle == null) {
        break missingId;
      }

      id = R.id.payment_total_amount;
      TextView paymentTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalAmount == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tnc_link;
      CardView tncLink = ViewBindings.findChildViewById(rootView, id);
      if (tncLink == null) {
        break missingId;
      }

      id = R.id.tnc_link_pay_well;
      CardView tncLinkPayWell = ViewBindings.findChildViewById(rootView, id);
      if (tncLinkPayWell == null) {
        break missingId;
      }

      // The ID here is simply toolbar, so a layout that renames it, for example to match the other
      // checkout screen, makes bind throw for this ID.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agree_tnc;
      TextView tvAgreeTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTnc == null) {
        break missingId;
      }

      id = R.id.tvx_opt_in_pay_well;
      TextView tvxOptInPayWell = ViewBindings.findChildViewById(rootView, id);
      if (tvxOptInPayWell == null) {
        break missingId;
      }

      // The root is cast only after all twenty-seven children are found. A root of another type
      // therefore fails with ClassCastException only when no child is missing.
      return new ActivityCheckoutSchemeBinding((ConstraintLayout) rootView, addCreditCard, bottomBar,
          buttonCheckout, checkboxAgreeTnc, checkboxOptInPayWell, icScrollDown, icScrollUp,
          payWellOptInContainer, paymentMethodContainer, paymentMethodList, paymentMethodTitle,
          paymentMethodsRecycler, paymentSubscription, paymentSubscriptionCheckbox,
          paymentSubscriptionDescription, paymentSummaryAmount, paymentSummaryContainer,
          paymentSummaryDescription, paymentSummaryDetailLink, paymentSummaryTitle,
          paymentTotalAmount, scrollView, tncLink, tncLinkPayWell, toolbar, tvAgreeTnc,
          tvxOptInPayWell);
    }
    // Builds the message from the resource name of the ID left in id. The failure surfaces as an
    // unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
