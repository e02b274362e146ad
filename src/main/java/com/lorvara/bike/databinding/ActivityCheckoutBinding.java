/*
 * Wraps the activity_checkout view tree in one object that holds typed references to its root
 * ConstraintLayout and nine child views. Both inflate methods end in bind, and callers can also
 * pass an already inflated tree to bind directly. bind looks up every child by ID once and throws
 * if any is absent. After that, views are read through the public final fields with no further
 * lookups.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Instances come only from bind, since the constructor is private. Each reference is fixed for the
 * object's life.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root with its ConstraintLayout
   * type instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCheckout;

  @NonNull
  public final TextView paymentAmountTitle;

  @NonNull
  public final RelativeLayout paymentMethodContainer;

  @NonNull
  public final TextView paymentMethodTitle;

  @NonNull
  public final TextView paymentSummary;

  @NonNull
  public final RelativeLayout paymentSummaryContainer;

  @NonNull
  public final TextView paymentSummaryTitle;

  @NonNull
  public final TextView paymentTotalAmount;

  @NonNull
  public final Toolbar toolbarPaymentCheckout;

  /**
   * Only stores references that bind has already found. It does no lookups or checks of its own.
   */
  private ActivityCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCheckout,
      @NonNull TextView paymentAmountTitle, @NonNull RelativeLayout paymentMethodContainer,
      @NonNull TextView paymentMethodTitle, @NonNull TextView paymentSummary,
      @NonNull RelativeLayout paymentSummaryContainer, @NonNull TextView paymentSummaryTitle,
      @NonNull TextView paymentTotalAmount, @NonNull Toolbar toolbarPaymentCheckout) {
    this.rootView = rootView;
    this.buttonCheckout = buttonCheckout;
    this.paymentAmountTitle = paymentAmountTitle;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentMethodTitle = paymentMethodTitle;
    this.paymentSummary = paymentSummary;
    this.paymentSummaryContainer = paymentSummaryContainer;
    this.paymentSummaryTitle = paymentSummaryTitle;
    this.paymentTotalAmount = paymentTotalAmount;
    this.toolbarPaymentCheckout = toolbarPaymentCheckout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without a parent's layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Inflating with true would return the
    // parent instead of the layout's own root. The parent, when given, still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id holds the ID that failed. Lookups run
    // in field order: if both payment_summary and toolbar_payment_checkout are absent, the message
    // names payment_summary.
    missingId: {
      id = R.id.button_checkout;
      Button buttonCheckout = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckout == null) {
        break missingId;
      }

      id = R.id.payment_amount_title;
      TextView paymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTitle == null) {
        break missingId;
      }

      id = R.id.payment_method_container;
      RelativeLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.payment_summary;
      TextView paymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }

      id = R.id.payment_summary_container;
      RelativeLayout paymentSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryContainer == null) {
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

      id = R.id.toolbar_payment_checkout;
      Toolbar toolbarPaymentCheckout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPaymentCheckout == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-view
      // message.
      return new ActivityCheckoutBinding((ConstraintLayout) rootView, buttonCheckout,
          paymentAmountTitle, paymentMethodContainer, paymentMethodTitle, paymentSummary,
          paymentSummaryContainer, paymentSummaryTitle, paymentTotalAmount, toolbarPaymentCheckout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
