/*
 * Inflates the subscription detail layout and resolves its 27 child views into public final
 * fields, so callers work with one object instead of repeated lookups. Both inflate methods build
 * the view tree and pass it to bind. bind looks each view up in a fixed order and then either
 * builds the object through the private constructor or throws, naming the first id it could not
 * find. getRoot hands back the layout's top ConstraintLayout, and the public fields give direct
 * access to the buttons, containers, labels and value texts inside it.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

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
import com.lorvara.bike.feature.vn.wallet2026.R;

/**
 * Hiển thị chi tiết subscription package: price, credit card, next payment date, content, cancel button.
 *
 */
@SuppressWarnings("javadoc")
public final class ActivityVnSubscriptionDetailBinding implements ViewBinding {
  /**
   * The layout's top view. It stays private and is exposed only through getRoot, unlike the child
   * views, which are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every child field below is set once in the constructor and is non-null after bind succeeds,
   * because bind throws before construction if any lookup fails.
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
   * Private so that instances come only from bind, which has already checked every view. Many
   * parameters share the TextView type, so arguments are matched by position alone; passing two of
   * them in the wrong order would still compile but wire the wrong views to the fields.
   */
  private ActivityVnSubscriptionDetailBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the same ConstraintLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container; use the three-argument form when the view will sit inside a known ViewGroup.
   */
  @NonNull
  public static ActivityVnSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params for it; this keeps root the view that bind
    // expects to cast.
    View root = inflater.inflate(R.layout.activity_vn_subscription_detail, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a bind failure leaves root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVnSubscriptionDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step writes id before searching, so when a lookup returns null and breaks out, id still
    // names that view. Lookups run in field order: if barrierPlanContent and btnCancelSubscription
    // are found but btnGoToPurchase is not, the break leaves id as R.id.btnGoToPurchase and
    // nothing after it is searched.
    missingId: {
      // The lookup result is assigned straight to Barrier, so a view with this id but of another
      // type fails with a ClassCastException at this assignment instead of reaching the
      // missing-view message.
      id = R.id.barrierPlanContent;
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

      // The field is contentContainer but the id is content_container; ids in this layout mix both
      // spellings, so a rename in the layout XML has to be matched on this line rather than
      // guessed from the field name.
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

      // Another snake_case id, scroll_content, sits behind the camelCase field scrollContent.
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

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast needs the layout's top element to be a
      // ConstraintLayout; any other root type ends in a ClassCastException here rather than the
      // missing-view message.
      return new ActivityVnSubscriptionDetailBinding((ConstraintLayout) rootView,
          barrierPlanContent, btnCancelSubscription, btnGoToPurchase, contentContainer,
          emptyContainer, lblCreditCard, lblLastPaymentDate, lblNextPaymentDate, lblPaymentTotal,
          lblPlanContent, lblPlanEffectDate, lblPlanName, lblPlanPrice, progressBar, scrollContent,
          tncCard, toolbar, tvCardValue, tvLastPaymentDateValue, tvNextPaymentDateValue,
          tvPaymentTitle, tvPaymentTotalValue, tvPlanContentValue, tvPlanEffectDateValue,
          tvPlanNameValue, tvPlanPriceValue, tvPlanTitle);
    }
    // Turns the numeric id left over from the failed step into its resource name, in the
    // package:type/entry form, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup surfaces as this NullPointerException with the resource name appended, so
    // bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
