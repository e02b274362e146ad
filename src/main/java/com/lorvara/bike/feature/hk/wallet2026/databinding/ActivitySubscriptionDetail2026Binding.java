/*
 * Binds the views of the subscription-detail layout to typed fields so callers never look them up
 * by ID. The two inflate methods turn the layout resource into a view tree and pass its root to
 * bind. Bind finds each of the 27 child views under that root, checks that none is missing, and
 * only then calls the private constructor. The result is a holder whose view fields are all
 * non-null and never change, with getRoot returning the ConstraintLayout that bind received.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.wallet2026.R;

/**
 * Every instance comes from bind, through inflate or directly, because the constructor is private;
 * an instance therefore only exists once all 27 child lookups have succeeded.
 */
public final class ActivitySubscriptionDetail2026Binding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor to the descendant of the root with
   * the matching layout ID, so it stays the same view for the life of this binding.
   */
  @NonNull
  public final Barrier barrierPlanContent;

  @NonNull
  public final MaterialButton btnCancelSubscription;

  @NonNull
  public final MaterialButton btnGoToPurchase;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView lblCreditCard;

  @NonNull
  public final TextView lblLastPaymentDate;

  @NonNull
  public final TextView lblNextPaymentDate;

  @NonNull
  public final TextView lblPaymentTotal;

  @NonNull
  public final TextView lblPlanContent;

  @NonNull
  public final TextView lblPlanEffectDate;

  @NonNull
  public final TextView lblPlanName;

  @NonNull
  public final TextView lblPlanPrice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout tncCard;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCardValue;

  @NonNull
  public final TextView tvLastPaymentDateValue;

  @NonNull
  public final TextView tvNextPaymentDateValue;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPaymentTotalValue;

  @NonNull
  public final TextView tvPlanContentValue;

  @NonNull
  public final TextView tvPlanEffectDateValue;

  @NonNull
  public final TextView tvPlanNameValue;

  @NonNull
  public final TextView tvPlanPriceValue;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * Only stores its arguments. The non-null guarantee on the fields comes from the checks in bind,
   * not from anything done here.
   */
  private ActivitySubscriptionDetail2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPlanContent, @NonNull MaterialButton btnCancelSubscription,
      @NonNull MaterialButton btnGoToPurchase, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout emptyContainer, @NonNull TextView lblCreditCard,
      @NonNull TextView lblLastPaymentDate, @NonNull TextView lblNextPaymentDate,
      @NonNull TextView lblPaymentTotal, @NonNull TextView lblPlanContent,
      @NonNull TextView lblPlanEffectDate, @NonNull TextView lblPlanName,
      @NonNull TextView lblPlanPrice, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollContent, @NonNull LinearLayout tncCard,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCardValue,
      @NonNull TextView tvLastPaymentDateValue, @NonNull TextView tvNextPaymentDateValue,
      @NonNull TextView tvPaymentTitle, @NonNull TextView tvPaymentTotalValue,
      @NonNull TextView tvPlanContentValue, @NonNull TextView tvPlanEffectDateValue,
      @NonNull TextView tvPlanNameValue, @NonNull TextView tvPlanPriceValue,
      @NonNull TextView tvPlanTitle) {
    this.rootView = rootView;
    this.barrierPlanContent = barrierPlanContent;
    this.btnCancelSubscription = btnCancelSubscription;
    this.btnGoToPurchase = btnGoToPurchase;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.lblCreditCard = lblCreditCard;
    this.lblLastPaymentDate = lblLastPaymentDate;
    this.lblNextPaymentDate = lblNextPaymentDate;
    this.lblPaymentTotal = lblPaymentTotal;
    this.lblPlanContent = lblPlanContent;
    this.lblPlanEffectDate = lblPlanEffectDate;
    this.lblPlanName = lblPlanName;
    this.lblPlanPrice = lblPlanPrice;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.tncCard = tncCard;
    this.toolbar = toolbar;
    this.tvCardValue = tvCardValue;
    this.tvLastPaymentDateValue = tvLastPaymentDateValue;
    this.tvNextPaymentDateValue = tvNextPaymentDateValue;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPaymentTotalValue = tvPaymentTotalValue;
    this.tvPlanContentValue = tvPlanContentValue;
    this.tvPlanEffectDateValue = tvPlanEffectDateValue;
    this.tvPlanNameValue = tvPlanNameValue;
    this.tvPlanPriceValue = tvPlanPriceValue;
    this.tvPlanTitle = tvPlanTitle;
  }

  /**
   * Returns the same object bind was given, so an activity can pass it to setContentView after
   * inflating.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then ignores the root element's own layout_
   * attributes, which suits a view that will become an activity's content.
   */
  @NonNull
  public static ActivitySubscriptionDetail2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root's layout_ attributes be turned into layout params even when
   * attachToParent is false. If attachToParent is true with a null parent, the addView call throws
   * a NullPointerException.
   */
  @NonNull
  public static ActivitySubscriptionDetail2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so inflate returns the layout's own root rather than the parent.
    // Passing true would hand the parent to bind, and the lookups and the root cast would then act
    // on the wrong view.
    View root = inflater.inflate(R.layout.activity_subscription_detail2026, parent, false);
    // Adding the view only after inflation keeps the attach step separate from the lookup. Bind
    // still runs on the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view tree that is already inflated. The root must be a
   * ConstraintLayout, or the cast at construction throws a ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static ActivitySubscriptionDetail2026Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The labeled block makes each break jump straight past the return to the error path. For
    // example, if tncCard were missing, the first 15 lookups would succeed, id would be set to
    // R.id.tncCard, and the break would lead to an exception naming that ID.
    missingId: {
      id = R.id.barrierPlanContent;
      // findChildViewById is generic, so the variable's type picks the cast. A view that has the
      // right ID but the wrong class fails with a ClassCastException, not through the missing-view
      // path.
      Barrier barrierPlanContent = ViewBindings.findChildViewById(rootView, id);
      if (barrierPlanContent == null) {
        break missingId;
      }

      id = R.id.btnCancelSubscription;
      MaterialButton btnCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSubscription == null) {
        break missingId;
      }

      id = R.id.btnGoToPurchase;
      MaterialButton btnGoToPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPurchase == null) {
        break missingId;
      }

      // The resource ID uses the layout's snake_case name while the field is camelCase. Renaming
      // the ID in the layout means changing this constant and the message it produces.
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.lblCreditCard;
      TextView lblCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditCard == null) {
        break missingId;
      }

      id = R.id.lblLastPaymentDate;
      TextView lblLastPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (lblLastPaymentDate == null) {
        break missingId;
      }

      id = R.id.lblNextPaymentDate;
      TextView lblNextPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (lblNextPaymentDate == null) {
        break missingId;
      }

      id = R.id.lblPaymentTotal;
      TextView lblPaymentTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentTotal == null) {
        break missingId;
      }

      id = R.id.lblPlanContent;
      TextView lblPlanContent = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanContent == null) {
        break missingId;
      }

      id = R.id.lblPlanEffectDate;
      TextView lblPlanEffectDate = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanEffectDate == null) {
        break missingId;
      }

      id = R.id.lblPlanName;
      TextView lblPlanName = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanName == null) {
        break missingId;
      }

      id = R.id.lblPlanPrice;
      TextView lblPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblPlanPrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The scroll view is looked up by ID under the root like any other view. Its own children,
      // such as the content fields, are found by the same descendant search, not through this
      // object.
      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tncCard;
      LinearLayout tncCard = ViewBindings.findChildViewById(rootView, id);
      if (tncCard == null) {
        break missingId;
      }

      // The toolbar is required like every other view here, so a layout variant without it fails
      // the whole bind rather than leaving this field null.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCardValue;
      TextView tvCardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardValue == null) {
        break missingId;
      }

      id = R.id.tvLastPaymentDateValue;
      TextView tvLastPaymentDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPaymentDateValue == null) {
        break missingId;
      }

      id = R.id.tvNextPaymentDateValue;
      TextView tvNextPaymentDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPaymentDateValue == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentTotalValue;
      TextView tvPaymentTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTotalValue == null) {
        break missingId;
      }

      id = R.id.tvPlanContentValue;
      TextView tvPlanContentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanContentValue == null) {
        break missingId;
      }

      id = R.id.tvPlanEffectDateValue;
      TextView tvPlanEffectDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEffectDateValue == null) {
        break missingId;
      }

      id = R.id.tvPlanNameValue;
      TextView tvPlanNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanNameValue == null) {
        break missingId;
      }

      id = R.id.tvPlanPriceValue;
      TextView tvPlanPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPriceValue == null) {
        break missingId;
      }

      // This is the last of the 27 lookups. Reaching the next statement means every local view is
      // non-null.
      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      // Only reached when no break fired. The arguments follow the constructor's parameter order,
      // so adding a view means adding it to the lookups, the fields and both lists in the same
      // position.
      return new ActivitySubscriptionDetail2026Binding((ConstraintLayout) rootView,
          barrierPlanContent, btnCancelSubscription, btnGoToPurchase, contentContainer,
          emptyContainer, lblCreditCard, lblLastPaymentDate, lblNextPaymentDate, lblPaymentTotal,
          lblPlanContent, lblPlanEffectDate, lblPlanName, lblPlanPrice, progressBar, scrollContent,
          tncCard, toolbar, tvCardValue, tvLastPaymentDateValue, tvNextPaymentDateValue,
          tvPaymentTitle, tvPaymentTotalValue, tvPlanContentValue, tvPlanEffectDateValue,
          tvPlanNameValue, tvPlanPriceValue, tvPlanTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, which makes the
    // error text point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind need no throws clause and callers see the
    // failure at binding time instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
