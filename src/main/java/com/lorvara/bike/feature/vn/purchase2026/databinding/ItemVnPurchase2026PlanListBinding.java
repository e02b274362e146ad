/*
 * Holds typed references to the views of the plan list item layout, so callers can reach them
 * without repeated lookups. The static inflate methods create the layout and hand its root to
 * bind, which looks up each required child by id and builds the holder. bind also works on a view
 * that was inflated elsewhere. A missing child makes bind throw rather than return a holder with
 * null fields, so every public field is non-null once an instance exists.
 */
package com.lorvara.bike.feature.vn.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.purchase2026.R;

public final class ItemVnPurchase2026PlanListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubscribedPlan;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageView ivSubscribedArrow;

  @NonNull
  public final Barrier priceColumnBarrier;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvFooterDesc;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view before calling
   * this.
   */
  private ItemVnPurchase2026PlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubscribedPlan, @NonNull MaterialCardView cardContainer,
      @NonNull ImageView ivSubscribedArrow, @NonNull Barrier priceColumnBarrier,
      @NonNull TextView tvDescription, @NonNull TextView tvDetails, @NonNull TextView tvFooterDesc,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribedPlan = btnSubscribedPlan;
    this.cardContainer = cardContainer;
    this.ivSubscribedArrow = ivSubscribedArrow;
    this.priceColumnBarrier = priceColumnBarrier;
    this.tvDescription = tvDescription;
    this.tvDetails = tvDetails;
    this.tvFooterDesc = tvFooterDesc;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent produce layout params for the root
    // while the item root itself is returned. Attaching is then done by hand below, so bind always
    // receives the item root and not the parent.
    View root = inflater.inflate(R.layout.item_vn_purchase2026_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnPurchase2026PlanListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on the first null, skipping the constructor
    // and falling to the error path. Lookups run in field order, so if both btnSubscribedPlan and
    // tvTitle were absent, only btnSubscribedPlan would be reported.
    missingId: {
      id = R.id.btnSubscribedPlan;
      MaterialButton btnSubscribedPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribedPlan == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ivSubscribedArrow;
      ImageView ivSubscribedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribedArrow == null) {
        break missingId;
      }

      id = R.id.priceColumnBarrier;
      Barrier priceColumnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceColumnBarrier == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvFooterDesc;
      TextView tvFooterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterDesc == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemVnPurchase2026PlanListBinding((ConstraintLayout) rootView, btnSubscribedPlan,
          cardContainer, ivSubscribedArrow, priceColumnBarrier, tvDescription, tvDetails,
          tvFooterDesc, tvOriginalPrice, tvPrice, tvTag, tvTitle);
    }
    // getResourceName turns the numeric id into its name in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
