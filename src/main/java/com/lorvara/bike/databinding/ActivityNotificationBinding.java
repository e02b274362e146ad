/*
 * Binds the activity_notification layout (a confirmation button, a tick image and eight text views
 * for payment details) to typed final fields. inflate builds the view tree and passes its root to
 * bind, which looks up all ten views by ID in declared order and constructs the binding only if
 * every one is found. A missing view ends the lookup at once and raises a NullPointerException
 * carrying that view's resource name. getRoot returns the ConstraintLayout root.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout's IDs mix camelCase and snake_case, so each lookup uses the R.id name exactly as
   * declared, such as buttonOk next to circle_tick.
   */
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView circleTick;

  @NonNull
  public final TextView paidAmount;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView paymentSuccessViewMethod;

  @NonNull
  public final TextView paymentSuccessViewPlan;

  @NonNull
  public final TextView paymentSuccessViewPrice;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView textPaymentNotice;

  @NonNull
  public final TextView textTradeFinish;

  /**
   * Private, so bind is the only way to obtain an instance, and each field is assigned exactly
   * once.
   */
  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOk,
      @NonNull ImageView circleTick, @NonNull TextView paidAmount,
      @NonNull TextView paymentMethod, @NonNull TextView paymentSuccessViewMethod,
      @NonNull TextView paymentSuccessViewPlan, @NonNull TextView paymentSuccessViewPrice,
      @NonNull TextView planName, @NonNull TextView textPaymentNotice,
      @NonNull TextView textTradeFinish) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.circleTick = circleTick;
    this.paidAmount = paidAmount;
    this.paymentMethod = paymentMethod;
    this.paymentSuccessViewMethod = paymentSuccessViewMethod;
    this.paymentSuccessViewPlan = paymentSuccessViewPlan;
    this.paymentSuccessViewPrice = paymentSuccessViewPrice;
    this.planName = planName;
    this.textPaymentNotice = textPaymentNotice;
    this.textTradeFinish = textTradeFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching happens once, through
    // addView, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Ten lookups run in a fixed order and the block is left at the first null. With both
    // paid_amount and plan_name absent, the message names paid_amount, the earlier one.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.circle_tick;
      ImageView circleTick = ViewBindings.findChildViewById(rootView, id);
      if (circleTick == null) {
        break missingId;
      }

      id = R.id.paid_amount;
      TextView paidAmount = ViewBindings.findChildViewById(rootView, id);
      if (paidAmount == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.paymentSuccessViewMethod;
      TextView paymentSuccessViewMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessViewMethod == null) {
        break missingId;
      }

      id = R.id.paymentSuccessViewPlan;
      TextView paymentSuccessViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessViewPlan == null) {
        break missingId;
      }

      id = R.id.paymentSuccessViewPrice;
      TextView paymentSuccessViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessViewPrice == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.text_payment_notice;
      TextView textPaymentNotice = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentNotice == null) {
        break missingId;
      }

      id = R.id.text_trade_finish;
      TextView textTradeFinish = ViewBindings.findChildViewById(rootView, id);
      if (textTradeFinish == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a layout with another top-level type would
      // throw ClassCastException even after all ten lookups succeeded.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, buttonOk, circleTick,
          paidAmount, paymentMethod, paymentSuccessViewMethod, paymentSuccessViewPlan,
          paymentSuccessViewPrice, planName, textPaymentNotice, textTradeFinish);
    }
    // getResourceName turns the numeric ID into its package-qualified name, so the message names
    // the view's ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
