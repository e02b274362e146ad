/*
 * Holds typed references to the ten views of the plan item layout, so callers reach them as fields
 * instead of looking them up each time. Both inflate overloads inflate
 * R.layout.item_purchase2026_plan and pass the new root to bind. bind finds each view by id under
 * that root and builds the instance through the private constructor. It checks the ids in a fixed
 * order and stops at the first one that is absent, throwing with that id's name, so a partly
 * filled binding is never returned.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class ItemPurchase2026PlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSubscribedPlan;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageView ivSubscribedArrow;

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
   * Private, so the only way to get an instance is through bind, after every view has been found
   * and is non-null.
   */
  private ItemPurchase2026PlanBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSubscribedPlan,
      @NonNull MaterialCardView cardContainer,
      @NonNull ImageView ivSubscribedArrow,
      @NonNull TextView tvDescription,
      @NonNull TextView tvDetails,
      @NonNull TextView tvFooterDesc,
      @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice,
      @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribedPlan = btnSubscribedPlan;
    this.cardContainer = cardContainer;
    this.ivSubscribedArrow = ivSubscribedArrow;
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
  public FrameLayout getRoot() {
    // Returns the FrameLayout the layout is rooted in; this is the view a list adapter or parent
    // actually holds and attaches.
    return rootView;
  }

  @NonNull
  public static ItemPurchase2026PlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchase2026PlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent while leaving the attach to the next step. If attachToParent is true but parent is
    // null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_purchase2026_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchase2026PlanBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id that
    // failed, for the message below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants but not
      // the root itself, and it returns null when the root is not a ViewGroup. In that case this
      // first lookup already fails, and the error names btn_subscribed_plan.
      id = R.id.btn_subscribed_plan;
      MaterialButton btnSubscribedPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribedPlan == null) {
        break missingId;
      }

      id = R.id.card_container;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iv_subscribed_arrow;
      ImageView ivSubscribedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribedArrow == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_footer_desc;
      TextView tvFooterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterDesc == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout, even if all ten ids
      // were found.
      return new ItemPurchase2026PlanBinding((FrameLayout) rootView,
          btnSubscribedPlan, cardContainer, ivSubscribedArrow, tvDescription, tvDetails, tvFooterDesc, tvOriginalPrice, tvPrice, tvTag, tvTitle);
    }
    // Reached only through a break. getResourceName turns the failing int id into its full
    // "package:id/name" form, so a missing tv_price yields a message ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
