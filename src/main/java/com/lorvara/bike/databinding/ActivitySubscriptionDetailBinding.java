/*
 * Holds typed references to the views of the activity_subscription_detail layout: a
 * ConstraintLayout root and nineteen required children. Those children are two buttons, ten
 * TextViews, four layout containers, an ImageView, a CardView and a toolbar. Both inflate
 * overloads end in bind, which searches for each child by id in declaration order. It then either
 * builds the binding with all fields set or throws, naming the first absent id. Every field is
 * public final and assigned once in the private constructor, so the references never change after
 * construction.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivitySubscriptionDetailBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is typed as ConstraintLayout because
   * bind casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelSubscription;

  @NonNull
  public final Button buttonGoToRecharge;

  /**
   * emptyContainer, schemaContainer, subscriptionContainer and subscriptionDetailContainer are
   * four distinct ids of differing types. bind requires all four, so none can leave the layout
   * without a matching change to this class.
   */
  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final TextView schemaAmount;

  @NonNull
  public final ConstraintLayout schemaContainer;

  @NonNull
  public final TextView schemaDescription;

  /**
   * This class only looks views up and stores them; it sets no text, listeners or visibility on
   * any of them, including schemaDetailLink and tncLink.
   */
  @NonNull
  public final TextView schemaDetailLink;

  @NonNull
  public final TextView schemaTitle;

  @NonNull
  public final ScrollView subscriptionContainer;

  @NonNull
  public final TextView subscriptionDetailAmount;

  @NonNull
  public final RelativeLayout subscriptionDetailContainer;

  @NonNull
  public final TextView subscriptionDetailLatestPayment;

  @NonNull
  public final TextView subscriptionDetailNextPaymentAt;

  @NonNull
  public final TextView subscriptionDetailPaymentSrc;

  @NonNull
  public final ImageView subscriptionDetailPaymentSrcIcon;

  @NonNull
  public final TextView subscriptionDetailSubscribedAt;

  @NonNull
  public final TextView subscriptionDetailTitle;

  @NonNull
  public final CardView tncLink;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: the only way to obtain an instance is bind, which has already checked every argument
   * for null before calling it.
   */
  private ActivitySubscriptionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelSubscription, @NonNull Button buttonGoToRecharge,
      @NonNull ConstraintLayout emptyContainer, @NonNull TextView schemaAmount,
      @NonNull ConstraintLayout schemaContainer, @NonNull TextView schemaDescription,
      @NonNull TextView schemaDetailLink, @NonNull TextView schemaTitle,
      @NonNull ScrollView subscriptionContainer, @NonNull TextView subscriptionDetailAmount,
      @NonNull RelativeLayout subscriptionDetailContainer,
      @NonNull TextView subscriptionDetailLatestPayment,
      @NonNull TextView subscriptionDetailNextPaymentAt,
      @NonNull TextView subscriptionDetailPaymentSrc,
      @NonNull ImageView subscriptionDetailPaymentSrcIcon,
      @NonNull TextView subscriptionDetailSubscribedAt, @NonNull TextView subscriptionDetailTitle,
      @NonNull CardView tncLink, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancelSubscription = buttonCancelSubscription;
    this.buttonGoToRecharge = buttonGoToRecharge;
    this.emptyContainer = emptyContainer;
    this.schemaAmount = schemaAmount;
    this.schemaContainer = schemaContainer;
    this.schemaDescription = schemaDescription;
    this.schemaDetailLink = schemaDetailLink;
    this.schemaTitle = schemaTitle;
    this.subscriptionContainer = subscriptionContainer;
    this.subscriptionDetailAmount = subscriptionDetailAmount;
    this.subscriptionDetailContainer = subscriptionDetailContainer;
    this.subscriptionDetailLatestPayment = subscriptionDetailLatestPayment;
    this.subscriptionDetailNextPaymentAt = subscriptionDetailNextPaymentAt;
    this.subscriptionDetailPaymentSrc = subscriptionDetailPaymentSrc;
    this.subscriptionDetailPaymentSrcIcon = subscriptionDetailPaymentSrcIcon;
    this.subscriptionDetailSubscribedAt = subscriptionDetailSubscribedAt;
    this.subscriptionDetailTitle = subscriptionDetailTitle;
    this.tncLink = tncLink;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets default layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only informs layout params. Attaching happens
    // below, which means the binding is built from the same root in both cases and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Children are searched in alphabetical id order, and the first null ends the search. For
      // example, with both buttons present but empty_container missing, id holds
      // R.id.empty_container and the remaining sixteen lookups never run.
      id = R.id.button_cancel_subscription;
      Button buttonCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelSubscription == null) {
        break missingId;
      }

      id = R.id.button_go_to_recharge;
      Button buttonGoToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToRecharge == null) {
        break missingId;
      }

      id = R.id.empty_container;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.schema_amount;
      TextView schemaAmount = ViewBindings.findChildViewById(rootView, id);
      if (schemaAmount == null) {
        break missingId;
      }

      id = R.id.schema_container;
      ConstraintLayout schemaContainer = ViewBindings.findChildViewById(rootView, id);
      if (schemaContainer == null) {
        break missingId;
      }

      id = R.id.schema_description;
      TextView schemaDescription = ViewBindings.findChildViewById(rootView, id);
      if (schemaDescription == null) {
        break missingId;
      }

      id = R.id.schema_detail_link;
      TextView schemaDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (schemaDetailLink == null) {
        break missingId;
      }

      id = R.id.schema_title;
      TextView schemaTitle = ViewBindings.findChildViewById(rootView, id);
      if (schemaTitle == null) {
        break missingId;
      }

      // subscription_container is a ScrollView while subscription_detail_container is a
      // RelativeLayout. Each declared type must match the layout, because findChildViewById is
      // generic: a mismatched type surfaces as a ClassCastException at the assignment, not as the
      // missing-view error.
      id = R.id.subscription_container;
      ScrollView subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscription_detail_amount;
      TextView subscriptionDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailAmount == null) {
        break missingId;
      }

      id = R.id.subscription_detail_container;
      RelativeLayout subscriptionDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailContainer == null) {
        break missingId;
      }

      id = R.id.subscription_detail_latest_payment;
      TextView subscriptionDetailLatestPayment = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailLatestPayment == null) {
        break missingId;
      }

      id = R.id.subscription_detail_next_payment_at;
      TextView subscriptionDetailNextPaymentAt = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailNextPaymentAt == null) {
        break missingId;
      }

      id = R.id.subscription_detail_payment_src;
      TextView subscriptionDetailPaymentSrc = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailPaymentSrc == null) {
        break missingId;
      }

      id = R.id.subscription_detail_payment_src_icon;
      ImageView subscriptionDetailPaymentSrcIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailPaymentSrcIcon == null) {
        break missingId;
      }

      id = R.id.subscription_detail_subscribed_at;
      TextView subscriptionDetailSubscribedAt = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailSubscribedAt == null) {
        break missingId;
      }

      id = R.id.subscription_detail_title;
      TextView subscriptionDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailTitle == null) {
        break missingId;
      }

      id = R.id.tnc_link;
      CardView tncLink = ViewBindings.findChildViewById(rootView, id);
      if (tncLink == null) {
        break missingId;
      }

      // The id here is the bare toolbar, unlike the toolbar_* ids of the other activity bindings,
      // so the layout must keep exactly this name for bind to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Since ten parameters
      // share the TextView type, swapping two of them would still compile but wire fields to the
      // wrong views.
      return new ActivitySubscriptionDetailBinding((ConstraintLayout) rootView,
          buttonCancelSubscription, buttonGoToRecharge, emptyContainer, schemaAmount,
          schemaContainer, schemaDescription, schemaDetailLink, schemaTitle, subscriptionContainer,
          subscriptionDetailAmount, subscriptionDetailContainer, subscriptionDetailLatestPayment,
          subscriptionDetailNextPaymentAt, subscriptionDetailPaymentSrc,
          subscriptionDetailPaymentSrcIcon, subscriptionDetailSubscribedAt,
          subscriptionDetailTitle, tncLink, toolbar);
    }
    // Reached only through a break; getResourceName resolves the last id tried into its
    // package:type/entry name. For example, the message ends in id/tnc_link when every view before
    // the card is found but the card is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
