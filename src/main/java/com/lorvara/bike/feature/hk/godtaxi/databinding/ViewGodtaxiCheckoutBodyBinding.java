/*
 * Holds typed references to the views of the checkout body layout so callers reach its bars, card
 * rows, fee and total text, terms checkbox, pay button and progress bar without their own lookups.
 * Both inflate methods build the view tree from the layout resource and hand its root to bind.
 * bind looks up each of the twenty child views by ID and alone calls the private constructor,
 * which only stores what bind found. Once built an instance does not change, and getRoot returns
 * the ConstraintLayout at the top of the tree for a caller to place on screen.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ViewGodtaxiCheckoutBodyBinding implements ViewBinding {
  /**
   * The top of the inflated tree, private because callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is set once, in the constructor, from a lookup in bind that was
   * already checked non-null, so callers can read them without null checks.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout boundCardContainer;

  @NonNull
  public final MaterialButton btnPayNow;

  @NonNull
  public final LinearLayout cardBrandRow;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ImageView ivBoundCardBrand;

  @NonNull
  public final LinearLayout paymentMethodCard;

  @NonNull
  public final LinearLayout platformFeeRow;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rowAddCard;

  @NonNull
  public final LinearLayout taxiFeeRow;

  @NonNull
  public final TextView tvBoundCardNumber;

  @NonNull
  public final TextView tvCardActionBadge;

  @NonNull
  public final TextView tvCardLabel;

  @NonNull
  public final TextView tvCardSubtitle;

  @NonNull
  public final TextView tvPlatformFee;

  @NonNull
  public final TextView tvTaxiFee;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so that bind is the only way to build an instance, which means every argument was
   * checked non-null before it is stored.
   */
  private ViewGodtaxiCheckoutBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout boundCardContainer,
      @NonNull MaterialButton btnPayNow, @NonNull LinearLayout cardBrandRow, @NonNull CheckBox cbTerms,
      @NonNull NestedScrollView contentScroll, @NonNull ImageView ivBoundCardBrand,
      @NonNull LinearLayout paymentMethodCard, @NonNull LinearLayout platformFeeRow,
      @NonNull ProgressBar progress, @NonNull LinearLayout rowAddCard,
      @NonNull LinearLayout taxiFeeRow, @NonNull TextView tvBoundCardNumber,
      @NonNull TextView tvCardActionBadge, @NonNull TextView tvCardLabel,
      @NonNull TextView tvCardSubtitle, @NonNull TextView tvPlatformFee, @NonNull TextView tvTaxiFee,
      @NonNull TextView tvTerms, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.boundCardContainer = boundCardContainer;
    this.btnPayNow = btnPayNow;
    this.cardBrandRow = cardBrandRow;
    this.cbTerms = cbTerms;
    this.contentScroll = contentScroll;
    this.ivBoundCardBrand = ivBoundCardBrand;
    this.paymentMethodCard = paymentMethodCard;
    this.platformFeeRow = platformFeeRow;
    this.progress = progress;
    this.rowAddCard = rowAddCard;
    this.taxiFeeRow = taxiFeeRow;
    this.tvBoundCardNumber = tvBoundCardNumber;
    this.tvCardActionBadge = tvCardActionBadge;
    this.tvCardLabel = tvCardLabel;
    this.tvCardSubtitle = tvCardSubtitle;
    this.tvPlatformFee = tvPlatformFee;
    this.tvTaxiFee = tvTaxiFee;
    this.tvTerms = tvTerms;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ViewGodtaxiCheckoutBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, so the
    // caller must size and add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGodtaxiCheckoutBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, because LayoutInflater
    // would then return the parent instead of the inflated layout, and bind needs the layout's own
    // root; passing parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.view_godtaxi_checkout_body, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking happens in bind; inflate itself validates nothing.
    return bind(root);
  }

  @NonNull
  public static ViewGodtaxiCheckoutBodyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, for the error message below.
    int id;
    // Lookups run in field order and the first null result breaks out of the block, so only the
    // first missing view is reported even if several are absent; for example, if both tv_terms and
    // tv_total are missing, the break fires with id equal to R.id.tv_terms and tv_total is never
    // looked up.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bound_card_container;
      LinearLayout boundCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boundCardContainer == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      MaterialButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.card_brand_row;
      LinearLayout cardBrandRow = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandRow == null) {
        break missingId;
      }

      id = R.id.cb_terms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.iv_bound_card_brand;
      ImageView ivBoundCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBoundCardBrand == null) {
        break missingId;
      }

      id = R.id.payment_method_card;
      LinearLayout paymentMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCard == null) {
        break missingId;
      }

      id = R.id.platform_fee_row;
      LinearLayout platformFeeRow = ViewBindings.findChildViewById(rootView, id);
      if (platformFeeRow == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.row_add_card;
      LinearLayout rowAddCard = ViewBindings.findChildViewById(rootView, id);
      if (rowAddCard == null) {
        break missingId;
      }

      id = R.id.taxi_fee_row;
      LinearLayout taxiFeeRow = ViewBindings.findChildViewById(rootView, id);
      if (taxiFeeRow == null) {
        break missingId;
      }

      id = R.id.tv_bound_card_number;
      TextView tvBoundCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_card_action_badge;
      TextView tvCardActionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCardActionBadge == null) {
        break missingId;
      }

      id = R.id.tv_card_label;
      TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
        break missingId;
      }

      id = R.id.tv_card_subtitle;
      TextView tvCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_platform_fee;
      TextView tvPlatformFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFee == null) {
        break missingId;
      }

      id = R.id.tv_taxi_fee;
      TextView tvTaxiFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiFee == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the root passed in to be
      // a ConstraintLayout; any other view type fails here with ClassCastException, after all the
      // lookups.
      return new ViewGodtaxiCheckoutBodyBinding((ConstraintLayout) rootView, bottomBar,
          boundCardContainer, btnPayNow, cardBrandRow, cbTerms, contentScroll, ivBoundCardBrand,
          paymentMethodCard, platformFeeRow, progress, rowAddCard, taxiFeeRow, tvBoundCardNumber,
          tvCardActionBadge, tvCardLabel, tvCardSubtitle, tvPlatformFee, tvTaxiFee, tvTerms,
          tvTotal);
    }
    // Turns the numeric ID into its resource name so the message names the missing view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these IDs fails here at bind time, never later on a field access,
    // since the constructor is not reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
